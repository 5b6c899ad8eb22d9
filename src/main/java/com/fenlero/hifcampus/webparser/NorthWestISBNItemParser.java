package com.fenlero.hifcampus.webparser;

import java.util.List;
import java.util.Map;

public class NorthWestISBNItemParser extends ItemParser {

	NorthWestItemParser itemParser = new NorthWestItemParser();
	@Override
	public List<Map<String, String>> Parse(String httpContent) 
	{
		NorthWestListParser listParser= new NorthWestListParser();
		// Uses only the first hit; with none the empty list is returned.
		List<Map<String, String>> hits = listParser.Parse(httpContent);
		if (hits.isEmpty()) return hits;
		Map<String, String> itemMap = hits.get(0);
		String url = LibrarySearchUrl.GetCurrentURL(5);
		String link = itemMap.get("link");
		String bookContent = URLUtil.GetRequest(url, link);
		itemParser = new NorthWestItemParser();
		return itemParser.Parse(bookContent);
	}

	@Override
	public String GetDescription()
	{
		// Empty until Parse has followed a hit.
		return itemParser.GetDescription();
	}

}
