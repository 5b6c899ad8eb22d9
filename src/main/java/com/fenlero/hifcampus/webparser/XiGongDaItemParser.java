/*
 * Parses a book page into holding maps by reading td.whitetext cells in groups of five, then adds
 * each dl.booklist entry to the inherited description.
 */
package com.fenlero.hifcampus.webparser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class XiGongDaItemParser extends ItemParser {

	@Override
	public List<Map<String, String>> Parse(String content) {

		List<Map<String, String>> resultList = new ArrayList<Map<String, String>>();

		Document document = Jsoup.parse(content);
		Element body = document.body();
				
		int count = 0;
		
		Elements colsElements = body.select("td.whitetext");
		BookItem item = null;
		for (Element col : colsElements) {
			// Cell 0 of a group starts the item with its ID, and cells 3 and 4 set place and
			// status and add the item. A group cut short is never added, so twelve cells give two
			// items.
			switch (count%5) {
			case 0:
				item = new BookItem();
				item.SetID(col.text());
				break;
			case 3:
				item.SetPlace(col.text());
				break;
			case 4:
				item.SetStatus(col.text());
				resultList.add(item.GetValues());
				break;
			default:
				break;
			}

			count++;
		}
		
		
		Elements commentList = body.select("dl.booklist");
		for (Element comment : commentList) {
			description += comment.select("dt").text() + ": " + comment.select("dd").text() + "\n"; 
		}
		
		return resultList;
	}

	@Override
	public String GetDescription(){
		return description;
	}
}
