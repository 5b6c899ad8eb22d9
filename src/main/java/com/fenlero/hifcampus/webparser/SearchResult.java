/*
 * Serializable map-backed record of one search hit; getters return an empty string for unset keys,
 * and GetValues exposes the map itself, which list parsers collect.
 */
package com.fenlero.hifcampus.webparser;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 搜索结果基类
 */
public class SearchResult implements Serializable{
	Map<String,String> itemMap = new HashMap<String,String>();
	public String GetName()
	{
		String ret = itemMap.get("name");
	    if( ret == null) ret = "";
	    return ret;
	}
    public void SetName(String name)
    {
    	itemMap.put("name", name);
    }
    public String GetAliasName()
   	{
   		String ret = itemMap.get("aliasName");
   	    if( ret == null) ret = "";
   	    return ret;
   	}
    public void SetAliasName(String alias)
    {
    	itemMap.put("aliasName", alias);
    }
    public String GetYear()
	{
		String ret = itemMap.get("year");
	    if( ret == null) ret = "";
	    return ret;
	}
    public void SetYear(String year)
    {
    	itemMap.put("year", year);
    }
    public String GetLink()
   	{
   		String ret = itemMap.get("link");
   	    if( ret == null) ret = "";
   	    return ret;
   	}
    public void SetLink(String link)
    {
    	itemMap.put("link", link);
    }
    
    /**
     * Returns the backing map, so changes made through it and through the setters are shared.
     */
    public Map<String,String> GetValues()
    {
    	return this.itemMap;
    }
    
    /**
     * Replaces the backing map by reference; later setters write into the map passed in.
     */
    public void SetValues(Map<String,String> itemMap)
    {
    	this.itemMap = itemMap;
    }
}
