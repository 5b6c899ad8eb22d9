/*
 * Base for parsers that turn a search-results page into a list of field maps.
 */
package com.fenlero.hifcampus.webparser;

import java.util.List;
import java.util.Map;

/**搜索列表解析器*/
public abstract class ListParser
{
	public abstract List<Map<String,String> > Parse(String httpContent);
}
