/*
 * Reads a detail page: rows of the first center element become holdings maps, and rows of the
 * first table in the body are appended to the inherited description as label: value lines.
 */
package com.fenlero.hifcampus.webparser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NorthWestItemParser extends ItemParser
{
	@Override
	public List<Map<String, String>> Parse(String httpContent)
	{
		List<Map<String,String> > resultList = new ArrayList<Map<String,String> >();
		Document document = Jsoup.parse(httpContent);//转换为Jsoup的Document对象
		Elements centers = document.body().select("center");//提取center，包含借阅情况

		if(centers.size() == 0)//如果未能找到内容，返回空list
		{
			return resultList;
		}

		Element center = centers.get(0);//获取center
		Elements rows = center.select("tr");

		//提取每一个tr，每个tr包含一个单本的借书信息，先不提取第一个tr
		int row_count = 0;
		for(Element row:rows)//对tr的提取
		{
			if(row_count == 0)//跳过第一个tr
			{
				row_count ++;
				continue;
			}

    		int count = 0;
    		BookItem item = new BookItem();
    		Elements cols = row.select("td");

			for(Element col:cols)//对td的提取
			{
				// Cells 0, 1 and 3 become id, place and status; other cells are ignored, and a row
				// with no cells still adds an empty map.
				switch (count)
				{
				case 0:
					{
						String id = col.text();
						item.SetID(id);
					}
					break;
				case 1:
					{
						String place = col.text();
						item.SetPlace(place);
					}
					break;
				case 3:
					{
						String status = col.text();
						item.SetStatus(status);
					}
					break;

				default:
					break;
				}
    			count++;
    		}	
    		resultList.add(item.GetValues());
		}	
		//提取书籍详情
		Elements tables = document.body().select("table");//提取table，包含书籍详情
		
		if(tables.size() == 0)
		{
			return resultList;
		}

		Element table = tables.get(0);
		Elements descElements = table.select("tr");

		for(Element desc:descElements)//对描述tr的提取
		{
			// Each row of that table needs a b element, or first() yields null here; the value is
			// the first link's text if any, else the row's own text, e.g. <b>Title</b>Foo gives
			// Title: Foo.
			String label = desc.select("b").first().text();
			Elements alinks = desc.select("a");
			String value;
			if( alinks.size() > 0)
			{
				value = alinks.first().text();
			}
			else
			{
				value = desc.ownText();
			}
			
			// description accumulates, so a second Parse on the same instance appends to the
			// earlier text.
			this.description += label + ": "+ value +"\n";
		}
		
    	return resultList;
	}
	
	@Override
	public String GetDescription()
	{
		return this.description;
	}
}
