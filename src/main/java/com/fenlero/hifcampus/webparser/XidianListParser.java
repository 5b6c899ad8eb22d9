/*
 * Builds one result map per tr.browseEntry row of a browse page. Data cells give link, name and
 * alias, year cells give the year, and rows with an empty name are left out.
 */
package com.fenlero.hifcampus.webparser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class XidianListParser extends ListParser{
	
	@Override
	public List<Map<String, String>> Parse(String content) {
		
		List<Map<String,String>> resultList = new ArrayList<Map<String,String>>();

		Document document = Jsoup.parse(content);
		Elements resultRows = document.select("tr.browseEntry");
		for(Element row : resultRows){
			SearchResult currentResult = new SearchResult();
			Elements cols = row.select("td");
			
			for (Element col : cols){
				// Matching uses the exact class attribute string, so a cell with several classes
				// matches neither branch.
				if (col.attr("class").equals("browseEntryData")){
					Element link = col.select("a[href]").first();
					String linkAddr = link.attr("href");
					String bookName = link.text();
					// ownText leaves out text inside the anchor, so the alias holds only text
					// written directly in the cell.
					String aliasName = col.ownText();
					

					currentResult.SetLink(linkAddr);
					currentResult.SetName(bookName);
					currentResult.SetAliasName(aliasName);
					
				}
				else if (col.attr("class").equals("browseEntryYear")){
					currentResult.SetYear(col.text());
				}
			}
			
			if (!currentResult.GetName().equals(""))
				resultList.add(currentResult.GetValues());			
			
		}
			
		return resultList;
	}
	
}
