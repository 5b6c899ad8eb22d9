/*
 * Formats timestamps for display as a relative age or an absolute date; the long and String
 * overloads take epoch seconds and funnel into the Date version.
 */
package com.fenlero.hifcampus.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
	/**
	 * More than five days gives formatTime's absolute date; otherwise the largest whole unit, e.g.
	 * 90000 s ago gives 1 day; 60 s or less, or a future date, gives the just-now text.
	 */
	public  static  String converTime(Date date) {
		long delt = 0;
		long dateSec = date.getTime() / 1000;
		long nowSec = System.currentTimeMillis() / 1000;
		delt = nowSec - dateSec;
		if (delt > 5 * 24 * 3600) {
			 return formatTime(date.getTime());
		} else if (delt > 24 * 3600) {
			return delt / (24 * 3600)+ "天前";
		} else if (delt > 3600) {
			return delt / 3600 + "小时前";
		} else if (delt > 60) {
			return delt / 60 + "分钟前";
		}
		return "刚刚";
	}

	public static String converTime(long sec) {
		Date date = new Date();
		date.setTime(sec * 1000);
		return converTime(date);
	}

	/**
	 * Null or empty becomes 0, the epoch; non-numeric text throws NumberFormatException.
	 */
	public static String converTime(String sec) {
		long second = 0;
		if (sec == null || TextUtils.isEmpty(sec)) {
			sec = "0";
		}
		second = Long.parseLong(sec);

		return converTime(second);
	}

	/**
	 * Takes seconds, while formatTime takes milliseconds; the pattern has no year.
	 */
	public static String getStandardTime(long second) {
		SimpleDateFormat formatBuilder = new SimpleDateFormat("MM月dd日 HH:mm");
		Date date = new Date(second * 1000);
		return formatBuilder.format(date);
	}
	/**
     * 时间Formatline的格式如下
     *    yyyy-MM-dd HH:mm   2011-12-08 10:42
     */
    public static String formatTime(long millSec)
    {
        SimpleDateFormat formatBuilder = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(millSec);
        return formatBuilder.format(date);
    }
}
