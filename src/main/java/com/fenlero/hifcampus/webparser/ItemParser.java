/*
 * Base for detail-page parsers; description is the shared field subclasses append to and
 * GetDescription returns.
 */
package com.fenlero.hifcampus.webparser;

import java.util.List;
import java.util.Map;

/**单条详情解析器基类*/
public abstract class ItemParser
{
	String description = "";
	/**解析结果为多条的列表*/
	public abstract List<Map<String,String> >  Parse(String httpContent);

	public abstract String GetDescription();
}
