/*
 * Builds search addresses for five library catalogues: GetCurrentURL picks a base address by id,
 * and each ByName or ByISBN method returns the path or query to pair with it. Base addresses come
 * from system properties, falling back to built-in defaults, and are read once when the class
 * loads.
 */
package com.fenlero.hifcampus.webparser;

/**返回各个图书搜索的URL*/
public class LibrarySearchUrl
{
	/**
	 * Setting the matching hifcampus.* system property before this class is first used replaces a
	 * default.
	 */
	static String xidianURL = System.getProperty("hifcampus.xidian", "http://opac.lib.xidian.edu.cn");
	static String xijiaotongURL = System.getProperty("hifcampus.xijiaotong", "http://innopac.lib.xjtu.edu.cn");
	static String xigongdaURL = System.getProperty("hifcampus.xigongda", "http://202.117.255.187:8080/opac/");
	static String shaanxiNormalURL = System.getProperty("hifcampus.shaanxinormal", "http://219.244.185.7:8991/F");
	static String northwestURL = System.getProperty("hifcampus.northwest", "http://202.117.102.160/cgi-bin/");
	
	/**
	 * Ids 1 to 5 select a base address; any other id gives an empty string.
	 */
	public static String GetCurrentURL(int id)
	{
		String url;
		switch (id) 
		{
		case 1://"西安电子科技大学"
			url = xidianURL;
			break;
		case 2://"西安交通大学"
			url = xijiaotongURL;
			break;
		case 3://"西安工业大学"
			url = xigongdaURL;
			break;
		case 4://"陕西师范大学"
			url = shaanxiNormalURL;
			break;
		case 5://"西北大学"
			url = northwestURL;
			break;
		default:
			url = "";
			break;
		}
		return url;
	}
	/**ISBN插入-*/
	static String InsertSeparator(String scancode)
	{
		String code;
		// A 13-character code loses its first three characters before separators are placed and
		// has 978- prefixed at the end whatever those three were, so at least 10 characters must
		// remain after this step.
		if(scancode.length() == 13)
		{
			code = scancode.substring(3); //ISBN
		}
		else
		{
			code = scancode;
		}
		
		// The second character decides the group lengths, e.g. 9787111213826 becomes 7111213826,
		// whose '1' selects 1-3-5-rest, giving 978-7-111-21382-6.
		if(code.charAt(1) < '5'){  //1~4
			code = code.substring(0, 1) + "-" + 
				   code.substring(1, 4) + "-" + 
				   code.substring(4, 9) + "-" + 
				   code.substring(9);
		}
		else if(code.charAt(1) < '8'){ 
			code = code.substring(0, 1) + "-" + 
				   code.substring(1, 5) + "-" + 
				   code.substring(5, 9) + "-" + 
				   code.substring(9);
		}
		else{     //8~9
			code = code.substring(0, 1) + "-" + 
				   code.substring(1, 6) + "-" + 
				   code.substring(6, 9) + "-" + 
				   code.substring(9);
		}
		
		if(scancode.length() == 13){
			code = "978-" + code;
		}
		
		return code;
	}
	
	/**
	 * keyWord is inserted as given, so any URL encoding is left to the caller; the same holds for
	 * every builder below.
	 */
	public static String XiDianByName(String keyWord)
	{
		String params = "/search~/a?searchtype=t&searcharg="+keyWord+"&SORT=D";
		return params;
	}
	
	public static String XiJiaoTongByName(String keyWord)
	{
		String params = "/search~S3*chx/?searchtype=t&searcharg="+keyWord;
		return params;
	}
	
	public static String XiGongDaByName(String keyWord)
	{
		String params = "openlink.php?strSearchType=title&historyCount=1&strText="+keyWord;
		return params;
	}
	
	public static String NorthWestSearchPage()
	{
		return "IlaswebBib";
	}
	
	public static String NorthWestByName(String keyWord)
	{
		String params = "v_index=TITLE&v_value="+keyWord+"&v_pagenum=20&v_seldatabase=0&v_LogicSrch=0";
		return params;
	}
	
	public static String ShaanxiNormalByName(String keyWord)
	{
		String params = "/?func=find-b&find_code=WRD&request="+keyWord;
		return params;
	}
	
	public static String XiDianByISBN(String keyWord)
	{
		String params = "/search~/a?searchtype=i&searcharg="+keyWord+"&SORT=D";
		return params;
	}
	
	public static String XiJiaoTongByISBN(String keyWord)
	{
		String params = "/search*chx/i?SEARCH="+keyWord;
		return params;
	}
	
	public static String XiGongDaByISBN(String keyWord)
	{
		String params = "openlink.php?strSearchType=isbn&historyCount=1&strText="+keyWord;
		return params;
	}
	
	public static String NorthWestByISBN(String keyWord)
	{
		// Unlike the ByName variant, the ISBN is hyphenated by InsertSeparator first.
		String params = "v_index=ISBN&v_value="+InsertSeparator(keyWord)+
				"&FLD_DAT_BEG=&FLD_DAT_END=&v_pagenum=20&v_seldatabase=0&v_LogicSrch=0&submit=%B2%E9%26%23160%3B%D1%AF";
		return params;
	}
	
	public static String ShaanxiNormalByISBN(String keyWord)
	{
		String params = "/?func=find-b&find_code=ISB&request="+InsertSeparator(keyWord);
		return params;
		
	}
}
