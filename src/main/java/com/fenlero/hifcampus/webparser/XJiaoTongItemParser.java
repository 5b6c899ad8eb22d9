/*
 * Parses a catalogue record page into holding maps and a text description. Each tr.bibItemsEntry
 * row becomes one BookItem. The bibInfoLabel and bibInfoData cells are paired into the
 * description, which GetDescription returns once Parse has run.
 */
package com.fenlero.hifcampus.webparser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class XJiaoTongItemParser extends ItemParser{

	@Override
	public List<Map<String, String>> Parse(String content) {
        ArrayList<Map<String, String>> resultList = new ArrayList<Map<String, String>>();
		
		Document document = Jsoup.parse(content);
		Element body = document.body();
		Elements resultRows = body.select("tr.bibItemsEntry");
		for(Element row : resultRows){
			BookItem item = new BookItem();
			Elements cols = row.select("td");
			int count = 0;
			for (Element col : cols){
				// Cells cycle through place, ID and status; in a row with six cells, cells 3 to 5
				// overwrite the first three values.
				switch (count%3){
					case 0:
						item.SetPlace(col.text());
						break;
					case 1:
						item.SetID(col.text());
						break;
					case 2:
						item.SetStatus(col.text());
					default:
						break;
				}
				count++;
			}
			resultList.add(item.GetValues());
			
		}
		
		Elements labels = body.select("td.bibInfoLabel");
		Elements datas = body.select("td.bibInfoData");
		description = new String();
		// Pairing stops at the shorter list, so three labels and two data cells give two lines.
		int max_count = Math.min(labels.size(), datas.size());
		for (int i = 0; i < max_count; i++) {
			description += labels.get(i).text() + ": " + datas.get(i).text() + "\n";
		}
		
		return resultList;
	}
	
	@Override
	public String GetDescription(){
		return description;
	}	
}
