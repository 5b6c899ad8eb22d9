/*
 * Extracts holding rows from a status page into the caller's list. It locates the first tr.tr1
 * row, scans every row under that row's parent, and turns each qualifying row into a BookItem map.
 */
package com.fenlero.hifcampus.webparser;

import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ShaanxiNormalStatusParser {
	//Only appends book status entries to resultList
	public void Parse(String content, List<Map<String, String>> resultList){

		Document document = Jsoup.parse(content);
		Element body = document.body();
		Elements trtr1s = body.select("tr.tr1");
		if (trtr1s.size() >= 1) {		
			Element tr1 = trtr1s.first();
			Elements trs = tr1.parent().select("tr");
			for (int i = 0; i < trs.size(); i++){
				// Row 0 of the container is skipped, and rows with fewer than seven td.td1 cells
				// are ignored.
				if (i != 0){
					Elements tds = trs.get(i).select("td.td1");
					if (tds.size()>=7){
						BookItem item = new BookItem();
						String id = tds.get(6).text();
						// Place joins cell 5 and then cell 4, so cells "A" and "B" give "A-B".
						String place = tds.get(5).text() + "-" + tds.get(4).text();
						String status = tds.get(3).text();
						item.SetID(id);
						item.SetPlace(place);
						item.SetStatus(status);
						resultList.add(item.GetValues());
					}
				}
			}
		}
	}	
}
