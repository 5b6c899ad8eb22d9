/*
 * Reads a detail page whose td.td1 cells come in label/value pairs, appending each pair to the
 * description, then fetches the all-copies page linked from one value cell and hands it with the
 * result list to ShaanxiNormalStatusParser; the list returned is whatever that call leaves in it.
 */
package com.fenlero.hifcampus.webparser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ShaanxiNormalItemParser extends ItemParser
{
	@Override
	public List<Map<String, String>> Parse(String httpContent)
	{
		List<Map<String,String> > resultList = new ArrayList<Map<String,String> >();
		Document document = Jsoup.parse(httpContent);//转换为Jsoup的Document对象
		Element body = document.body();
		Elements tds = body.select("td.td1");//提取td

		String linkAddr = "";
		// Expects an even number of matching cells; linkAddr stays empty unless a value cell's
		// text matches exactly.
		for( int i=0; i< tds.size(); i+=2 )
		{
			System.out.println(tds.get(i+1).text());
			if(tds.get(i+1).text().compareTo("所有单册") == 0 )
			{
				// The ⊂ character in the href is turned back into the literal text &sub before the
				// request.
				linkAddr = tds.get(i+1).select("a[href]").first().attr("href").replace("⊂","&sub");
			}
			this.description += tds.get(i).text() + ": " + tds.get(i+1).text() + "\n";
		}

		String statusContent = URLUtil.GetRequest(linkAddr);
		ShaanxiNormalStatusParser parser = new ShaanxiNormalStatusParser();
		parser.Parse(statusContent, resultList);

    	return resultList;
	}
	
	@Override
	public String GetDescription()
	{
		return this.description;
	}
}
