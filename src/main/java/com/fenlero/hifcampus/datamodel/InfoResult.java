/*
 * Plain holder for one info response: a status code, an int next-page flag, a single JSON object
 * and a JSON array of items. It has only getters and setters and makes no checks.
 */
package com.fenlero.hifcampus.datamodel;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoResult {
	private int status;
	private int haveNext;
	private JSONObject info;
	private JSONArray infoList;
	
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public int getHaveNext() {
		return haveNext;
	}
	public void setHaveNext(int haveNext) {
		this.haveNext = haveNext;
	}
	public JSONObject getInfo() {
		return info;
	}
	public void setInfo(JSONObject info) {
		this.info = info;
	}
	public JSONArray getInfoList() {
		return infoList;
	}
	public void setInfoList(JSONArray infoList) {
		this.infoList = infoList;
	}
	
	
}
