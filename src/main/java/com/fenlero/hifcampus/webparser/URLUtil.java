/*
 * Performs blocking HTTP GET and POST requests through URLConnection and returns the response body
 * as a string. Every request sends the same accept, keep-alive and browser user-agent headers; the
 * overloads only fill in UTF-8 or join a URL with its parameters. Failures are printed and
 * swallowed, so callers receive whatever text was read, often an empty string, instead of an
 * exception.
 */
package com.fenlero.hifcampus.webparser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

public class URLUtil {  
    public static String GetRequest(String fullUrl){
        return GetRequest(fullUrl, "UTF-8");
    }

    public static String GetRequest(String fullUrl, String encode) {
        String result = "";
        BufferedReader in = null;
        try {
            URL realURL = new URL(fullUrl);
            URLConnection connection = realURL.openConnection();
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
                    connection.connect();
            // Every response header is printed to standard output before the body is read.
            Map<String, List<String>> map = connection.getHeaderFields();
			for (String key : map.keySet()) 
		    {
		        System.out.println(key + "----->" + map.get(key));
		    }
			in = new BufferedReader(new InputStreamReader(connection.getInputStream(), encode));
            String line;
            // Each line is prefixed with a newline, so lines "a" and "b" produce "\na\nb", and a
            // non-empty result always starts with a newline.
            while ((line = in.readLine()) != null) {
                result += "\n" + line;
            }
        } catch (Exception e) {
            System.out.println("GET ERROR:" + e);
            e.printStackTrace();
        }
        finally {
        	// Closing runs whether or not reading succeeded, and a failed close is only printed.
        	if ( in != null ) {
        			try {
        				in.close();
        			} catch (Exception e) {
        				e.printStackTrace();
        			}
        	}
        }
        return result;
    }

    
    public static String GetRequest(String url, String params, String encode) {
        // The two strings are joined with no separator, so params must carry any "?" or "&" the
        // URL needs.
        String urlName = url + params;
        return GetRequest(urlName, encode);
    }
    
    public static String PostRequest(String url, String params)
    {
        return PostRequest(url, params, "UTF-8");
    }


    public static String PostRequest(String url, String params, String encode) {

        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try {
            URL realUrl = new URL(url);
            URLConnection conn = realUrl.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)");
            
            // Output must be enabled before getOutputStream is called, and params are written and
            // flushed as the raw request body before the response stream is opened.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            out = new PrintWriter(conn.getOutputStream());
            out.print(params);
            out.flush();
            in = new BufferedReader(new InputStreamReader(conn.getInputStream(), encode));
            String line;
            while ((line = in.readLine()) != null) {
                result += "\n" + line;
            }
        } catch (Exception e) {
            System.out.println("POST ERROR" + e);
            e.printStackTrace();
        }
        finally{
        	try{
        		if (in != null)
        			in.close();
        		if (out != null)
        			out.close();
        	}
        	catch (Exception e) {
        				e.printStackTrace();
        	}
        }
        return result;
    }
}
