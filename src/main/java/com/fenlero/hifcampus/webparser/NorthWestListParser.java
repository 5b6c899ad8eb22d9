/*
 * Reads a search-results page: each table row inside the second div, after the first row, becomes
 * a map with name, aliasName and link, and the link is what NorthWestISBNItemParser follows to the
 * detail page.
 */
package com.fenlero.hifcampus.webparser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NorthWestListParser extends ListParser
{
	@Override
	public List<Map<String, String> > Parse(String httpContent)
	{
		List<Map<String,String> > resultList = new ArrayList<Map<String,String> >();
		Document document = Jsoup.parse(httpContent);//转换为Jsoup的Document对象
		Elements divs = document.body().select("div");//提取div

		// Fewer than two div elements means no result table, so the list comes back empty.
		if(divs.size() < 2)//如果未能找到内容，返回空list
		{
			return resultList;
		}

		Element goal = divs.get(1);//获取第二个div
		Elements rows = goal.select("tr");

		//提取每一个tr，每个tr包含一条搜索结果信息，先不提取第一个tr
		int row_count = 0;
		for(Element row:rows)//对tr的提取
		{
			if(row_count == 0)//跳过第一个tr
			{
				row_count ++;
				continue;
			}

    		Elements cols = row.select("td");
    		int count = 0;

			SearchResult item = new SearchResult();

			for(Element col:cols)//对td的提取
			{
				switch (count)
				{
				case 0:
					{
						String name = col.text();
						item.SetName(name);
					}
					break;
				case 1:
					{
						String aliasName = col.text();
						item.SetAliasName(aliasName);
					}
					break;
				case 6:
					{
						Elements linkElements = col.select("a");
						// Cell 6 must hold a link; get(0) throws when it has none.
						Element linkNode = linkElements.get(0);
						String linkAddr = linkNode.attr("href");
						item.SetLink(linkAddr);
					}
					break;
				default:
					break;
				}
        			count++;
    		}	
			// Rows without a name, such as ones with no cells, are dropped.
			if(!item.GetName().equals(""))
			{
				resultList.add(item.GetValues());
			}
		}	
	
	    return resultList;
	}
}
