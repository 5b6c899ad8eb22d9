/*
 * Static helpers that ask the platform ConnectivityManager about the active network and walk the
 * device's network interfaces for a local IP address. No method keeps state; the Context-taking
 * ones only use it to look up the connectivity service.
 */
package com.fenlero.hifcampus.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils{
	private static final String TAG = "NetworkUtils";

	/**
	 * Returns true only when an active network exists and reports itself connected; a missing
	 * service or no active network both give false.
	 */
	public static boolean isNetworkAvailable(Context context) {  
        ConnectivityManager connectivity = (ConnectivityManager) context  
            .getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (connectivity == null) {  
            return false;  
        } else {  
            NetworkInfo netInfo = connectivity.getActiveNetworkInfo();  
            if (netInfo != null && netInfo.isConnected()) { 
            	  return true;  
            } 
        } 
         
        return false;  
    }  
	/**
	 * wifi or 3g or other type
	 */
    public static int getNetworkType(Context context) {  
        // Gives the ConnectivityManager type constant of the active network, or -1 when the
        // service or an active network is missing.
        ConnectivityManager connMn = (ConnectivityManager)
        		context.getSystemService(Context.CONNECTIVITY_SERVICE);  
        if(connMn != null){
        	NetworkInfo netInfo = connMn.getActiveNetworkInfo();  
        	if(netInfo != null)
        		return netInfo.getType();
        }
        return -1;
    }
    
    /**
     * Returns the first non-loopback address in enumeration order across all interfaces, which may
     * be IPv4 or IPv6; null when none is found or the interfaces can't be listed.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String ipStr = inetAddress.getHostAddress().toString();
                		// Strips an IPv6 scope suffix, so an address ending in %wlan0 loses that
                		// suffix.
                		int index = ipStr.indexOf("%");
                		if(index != -1){
                			ipStr = ipStr.substring(0, index);
                		}
                		
                		Log.i(TAG, "get ip = "+ipStr);
                        return ipStr;
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        return null;
    }
    

}
