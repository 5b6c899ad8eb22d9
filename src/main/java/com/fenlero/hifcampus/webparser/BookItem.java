/*
 * Holds one copy's id, place and status in a string map that list builders collect through
 * GetValues.
 */
package com.fenlero.hifcampus.webparser;

import java.util.HashMap;
import java.util.Map;

public class BookItem
{
	Map<String,String> itemMap = new HashMap<String,String>();
	/**
	 * Getters return an empty string for a field never set.
	 */
	public String GetPlace()
	{
		String ret = itemMap.get("place");
	    if( ret == null) ret = "";
	    return ret;
	}
    public void SetPlace(String place)
    {
    	itemMap.put("place", place);
    }
    
    public String GetID()
	{
		String ret = itemMap.get("id");
	    if( ret == null) ret = "";
	    return ret;
	}
    public void SetID(String id)
    {
    	itemMap.put("id", id);
    }
    
    public String GetStatus()
	{
		String ret = itemMap.get("status");
	    if( ret == null) ret = "";
	    return ret;
	}
    public void SetStatus(String status)
    {
    	itemMap.put("status", status);
    }
    
    /**
     * Returns the live backing map, not a copy, so later setters also change maps already added to
     * a result list.
     */
    Map<String,String> GetValues()
    {
    	return itemMap;
    }
}
