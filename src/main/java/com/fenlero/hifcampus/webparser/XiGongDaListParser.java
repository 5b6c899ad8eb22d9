/*
 * Parses a search result page into one map per div.list_books block. It takes link and name from
 * the first anchor and the alias from the first paragraph; no year is set.
 */
package com.fenlero.hifcampus.webparser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class XiGongDaListParser extends ListParser {
	
	@Override
	public List<Map<String, String>> Parse(String content) {

		List<Map<String,String>> resultList = new ArrayList<Map<String,String>>();
		
		Document document = Jsoup.parse(content);
		
		Elements resultRows = document.select("div.list_books");
		for(Element row : resultRows){
			SearchResult currentResult = new SearchResult();
			
			Element link = row.select("a[href]").first();
			String linkAddr = link.attr("href");
			String bookName = link.text();
			
			Element p =  row.select("p").first();
			// ownText keeps only text placed directly in the paragraph and leaves out the text of
			// nested tags.
			String aliasName = p.ownText();
			
			currentResult.SetLink(linkAddr);
			currentResult.SetName(bookName);
			currentResult.SetAliasName(aliasName);
			// Blocks whose anchor has no text are dropped.
			if (!currentResult.GetName().equals(""))
				resultList.add(currentResult.GetValues());			
			
		}
		
		return resultList;
	}

}
