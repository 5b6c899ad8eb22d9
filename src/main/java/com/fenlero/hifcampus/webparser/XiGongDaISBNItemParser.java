/*
 * Resolves a search page to its first hit and returns that book's holdings. The hit's link is
 * appended to LibrarySearchUrl.GetCurrentURL(3), then fetched and parsed by a fresh
 * XiGongDaItemParser, whose description GetDescription exposes.
 */
package com.fenlero.hifcampus.webparser;

import java.util.List;
import java.util.Map;

public class XiGongDaISBNItemParser extends ItemParser {
	
	XiGongDaItemParser itemParser = new XiGongDaItemParser();
	
	@Override
	public List<Map<String, String>> Parse(String content) {

		XiGongDaListParser parser = new XiGongDaListParser();
		List<Map<String, String>> resultList = parser.Parse(content);
		// With no hits, the empty list is returned unchanged.
		if (resultList.size() >= 1){
			String linkAddr = resultList.get(0).get("link");
			
			String bookContent = URLUtil.GetRequest(LibrarySearchUrl.GetCurrentURL(3), linkAddr, "UTF-8");
			
			itemParser = new XiGongDaItemParser();
			
			resultList = itemParser.Parse(bookContent);
		}

		return resultList;
	}

	@Override
	public String GetDescription(){
		return itemParser.GetDescription();
	}
}
