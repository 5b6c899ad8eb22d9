/*
 * Download thread for a single book's detail page: ParseResult stores the parser's holdings list
 * and description in fields, and NotifyParsingEnd packs them with the title into a message for the
 * handler.
 */
package com.fenlero.hifcampus.webparser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenlero.hifcampus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**书籍详情获取*/
public class BookItemThread extends DownloadThread
{
	String bookTitle;
	ItemParser parser;
	List<Map<String,String> > itemDetailInfo;
	String detail;
	
	public BookItemThread(Handler handler, String url, String params, String bookTitle, ItemParser parser, boolean bPost, String encode)
	{
		super(handler, url, params, bPost, encode);
		this.bookTitle = bookTitle;
		this.parser = parser;
	}

	@Override
	public void ParseResult(String httpContent)
	{
		itemDetailInfo = parser.Parse(httpContent);
		detail = parser.GetDescription();
	}
	
	List<Map<String,String> > GetBookItemInfo()
	{
		return itemDetailInfo;
	}
	
	String GetBookItemDetail()
	{
		return detail;
	}

	@Override
	void NotifyParsingEnd()
	{
		// The empty-result message goes out only when the description is empty and no holding rows
		// were found; either one alone counts as a result.
		if(detail.compareTo("") == 0 && itemDetailInfo.size() == 0)//未找到书目
		{
			Message msg = Message.obtain(handler, R.id.end_parsing_item_empty);
            msg.sendToTarget();
		}
		else//正常
		{
			Message msg = Message.obtain(handler, R.id.end_parsing_item);

	  		Bundle bundle = new Bundle();
	  		// The cast requires the parser's list to be an ArrayList so it can be stored as
	  		// Serializable.
	  		bundle.putSerializable("book_info", (ArrayList<Map<String, String>>)itemDetailInfo);
	  		bundle.putString("book_detail", detail);
	  		bundle.putString("book_title", bookTitle);

	  		msg.setData(bundle);
	  		msg.sendToTarget();
		}
	}
}
