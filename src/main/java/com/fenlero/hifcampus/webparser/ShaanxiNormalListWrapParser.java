package com.fenlero.hifcampus.webparser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ShaanxiNormalListWrapParser extends ListParser{

	/**
	 * Handles three page shapes: a result list, a not-found page marked by "td.bar", or a page
	 * whose first link under "#operate" leads to the list.
	 */
	@Override
	public List<Map<String, String>> Parse(String content) {
		List<Map<String,String>> list;
		//first check whether the page is a list or not
		Document document = Jsoup.parse(content);
		Element body = document.body();

		Elements items = body.select("table.items");

		if (items.size() > 0){
			//already at the list page
			ShaanxiNormalListParser parser = new ShaanxiNormalListParser();
			list = parser.ParseElement(document);
		}
		else {
			Elements status = body.select("td.bar");
			if (status.size() > 0){
				//not found
				list = new ArrayList<Map<String, String>> ();
			}
			else {
				//follow the first link to the list page
				String linkAddr = body.select("div[id=operate]").select("a").first().attr("href");
				// An empty href gives an empty list without any request.
				if (linkAddr.equals("")){
					list = new ArrayList<Map<String, String>> ();
				}
				else {
					// A second blocking request; an empty response parses to an empty list.
					String listContent = URLUtil.GetRequest(linkAddr);
					ShaanxiNormalListParser parser = new ShaanxiNormalListParser();
					list = parser.Parse(listContent);
				}

			}
		}

		return list;
	}

}
