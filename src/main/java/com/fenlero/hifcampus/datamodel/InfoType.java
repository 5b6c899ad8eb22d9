package com.fenlero.hifcampus.datamodel;

import com.fenlero.hifcampus.config.CampusConfig;

public enum InfoType {
	ALL(0),
	NEWS(1),
	JOB(2),
	LECTURE(3),
	PART_JOB(4),
	ACTIVITY(5),
	QIUSHI(6),
	BUY(7);
	/**
	 * ALL 所有信息    0
	 * NEWS学校新闻     1
	 * Job工作 2
	 * LECTURE 讲座 3
	 * PART_JOB 校内兼职 4
	 * ACTIVITY 校内活动   5
	 * QIUSHI 失物招领     6
	 * BUY 校园集市    7
	 */
	private int type;

	private InfoType(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
	
	public String getUrl(){
		String url = CampusConfig.API_URI;
		if (getType() == 0) {
			url += CampusConfig.PHP_GET_ALL_INFO;
		} else {
			url += CampusConfig.PHP_GET_INFO;
		}
		url += "?SECRET=YOUR_API_SECRET";
		if (getType() > 0) {
			url += "&TYPE=" + getType();
		}
		return url;
	}
}
