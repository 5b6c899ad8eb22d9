package com.fenlero.hifcampus.webparser;

import java.util.List;
import java.util.Map;

public class NorthWestISBNItemParser extends ItemParser {

	NorthWestItemParser itemParser;
	@Override
	public List<Map<String, String>> Parse(String httpContent) 
	{
		NorthWestListParser listParser= new NorthWestListParser();
		// Uses only the first hit; get(0) throws when the list page has none.
		Map<String, String> itemMap = listParser.Parse(httpContent).get(0);
		String url = LibrarySearchUrl.GetCurrentURL(5);
		String link = itemMap.get("link");
		String bookContent = URLUtil.GetRequest(url, link);
		itemParser = new NorthWestItemParser();
		return itemParser.Parse(bookContent);
	}

	@Override
	public String GetDescription()
	{
		// Valid only after Parse, since itemParser is null until then.
		return itemParser.GetDescription();
	}

}
