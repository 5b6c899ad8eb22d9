/*
 * Turns a search result page into a list of result maps. ParseElement walks each table with class
 * items and reads the title link, year and library alias from it. Parse first builds a jsoup
 * document from raw HTML and then delegates, so callers that already hold a parsed document can
 * call ParseElement directly.
 */
package com.fenlero.hifcampus.webparser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ShaanxiNormalListParser extends ListParser{

	public List<Map<String, String>> ParseElement(Element doc){
		List<Map<String,String>> resultList = new ArrayList<Map<String,String>>();

		Elements tables = doc.select("table.items");

		for (Element table : tables){
			Element a = table.select("div.itemtitle").first().select("a").first();
			String linkAddr = a.attr("href");
			String bookName = a.text();
			// The year is the fourth td.content cell, so each table needs at least four of them.
			String year = table.select("td.content").get(3).text();
			String aliasName = table.select("td.libs").first().select("a").first().text();

			SearchResult itemResult = new SearchResult();
			itemResult.SetName(bookName);
			itemResult.SetLink(linkAddr);
			itemResult.SetYear(year);
			itemResult.SetAliasName(aliasName);

			if (!bookName.equals("")){
				resultList.add(itemResult.GetValues());
			}
		}

		return resultList;
	}

	@Override
	public List<Map<String, String>> Parse(String content) {

		Document document = Jsoup.parse(content);
		return ParseElement(document);

	}

}
