/*
 * Checks the library page parsers on small HTML pages. List rows become maps of name, aliasName,
 * year and link. Item pages give their copies and a label and data description. ISBNs get hyphens,
 * and the ISBN item parsers return nothing for a page without a hit.
 */
package com.fenlero.hifcampus.webparser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class LibraryParsersTest {

	@Test
	public void listRowsWithoutATitleAreDropped() {
		String page = "<table>"
				+ "<tr class=\"browseEntry\"><td class=\"browseEntryData\"><a href=\"/record=b1\">数据结构</a> 严蔚敏</td>"
				+ "<td class=\"browseEntryYear\">2011</td></tr>"
				+ "<tr class=\"browseEntry\"><td class=\"browseEntryData\"><a href=\"/record=b2\"></a> 无题</td></tr>"
				+ "<tr class=\"browseEntry\"><td class=\"browseEntryYear\">2000</td></tr></table>";
		// Only the first row is kept: the second has an empty link text, and the third has no data
		// cell.
		List<Map<String, String>> rows = new XidianListParser().Parse(page);
		assertEquals(1, rows.size());
		assertEquals("数据结构", rows.get(0).get("name"));
		// aliasName is the text after the link in the same cell, without the leading space.
		assertEquals("严蔚敏", rows.get(0).get("aliasName"));
		assertEquals("2011", rows.get(0).get("year"));
		assertEquals("/record=b1", rows.get(0).get("link"));
	}

	@Test
	public void anItemPageGivesItsCopiesAndPairedDescription() {
		String page = "<table><tr><td class=\"bibInfoLabel\">题名</td><td class=\"bibInfoData\">数据结构</td></tr>"
				+ "<tr><td class=\"bibInfoLabel\">作者</td><td class=\"bibInfoData\">严蔚敏</td></tr>"
				+ "<tr><td class=\"bibInfoLabel\">附注</td></tr></table>"
				+ "<table><tr class=\"bibItemsEntry\"><td>二层</td><td>TP311.12</td><td>在架</td></tr>"
				+ "<tr class=\"bibItemsEntry\"><td>三层</td><td>TP311.12 c.2</td><td>借出</td></tr></table>";
		XidianItemParser parser = new XidianItemParser();
		List<Map<String, String>> copies = parser.Parse(page);
		assertEquals(2, copies.size());
		assertEquals("三层", copies.get(1).get("place"));
		assertEquals("TP311.12 c.2", copies.get(1).get("id"));
		assertEquals("借出", copies.get(1).get("status"));
		// The 附注 row has a label but no data and is left out; each kept pair ends with a newline.
		assertEquals("题名: 数据结构\n作者: 严蔚敏\n", parser.GetDescription());
	}

	@Test
	public void isbnsAreHyphenatedByTheirSecondDigit() {
		// The publisher part's length follows the digit after group 7: 1 gives three digits (111),
		// 5 gives four (5600), 8 gives five (80123); a 13-digit ISBN keeps 978 in front.
		assertEquals("978-7-111-21382-6", LibrarySearchUrl.InsertSeparator("9787111213826"));
		assertEquals("7-5600-1234-5", LibrarySearchUrl.InsertSeparator("7560012345"));
		assertEquals("7-80123-456-7", LibrarySearchUrl.InsertSeparator("7801234567"));
	}

	@Test
	public void anIsbnSearchWithoutAHitGivesNoCopiesAndNoDescription() {
		for (ItemParser parser : new ItemParser[] {new XiGongDaISBNItemParser(), new NorthWestISBNItemParser()}) {
			// An empty page gives an empty list and an empty description, not null.
			assertEquals(List.of(), parser.Parse("<html><body><div></div></body></html>"));
			assertEquals("", parser.GetDescription());
		}
	}
}
