/*
 * Intent action strings; DownloadHandler starts activities with BOOK_LIST and BOOK_ITEM to show
 * results.
 */
package com.fenlero.hifcampus.webparser;

public class SearchIntents {
	
	public static String BOOK_LIST = "com.google.bookreader.BOOKLIST";
	public static String BOOK_ITEM = "com.google.bookreader.BOOKITEM";
	public static String CAPTURE = "com.google.zxing.client.android.CAPTURE";
	
}
