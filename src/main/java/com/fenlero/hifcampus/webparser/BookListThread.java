/*
 * Download thread for a search: ParseResult stores the list parser's rows, then NotifyParsingEnd
 * sends either the list with the search text or an empty-result message to the handler.
 */
package com.fenlero.hifcampus.webparser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.fenlero.hifcampus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**书籍列表获取*/
public class BookListThread extends DownloadThread
{
	ListParser parser;
	String searchText;
	List<Map<String,String> > resultList;
	
	public BookListThread(Handler handler, String url, String params, String searchText, ListParser parser, boolean bPost, String encode)
	{
		super(handler, url, params, bPost, encode);
		this.searchText = searchText;
		this.parser = parser;
	}
	
	@Override
	public void ParseResult(String httpContent)
	{
		resultList = parser.Parse(httpContent);
	}
	
	List<Map<String,String> > GetBookList()
	{
		return resultList;
	}

	@Override
	void NotifyParsingEnd() {
		
		// An empty list selects the empty-result message; ParseResult must have run first or
		// resultList is still null.
		if(resultList.size() > 0)//找到了相关书单
		{
			Message msg = Message.obtain(handler, R.id.end_parsing_list);

	  		Bundle bundle = new Bundle();
	  		// The ArrayList cast assumes the parser built an ArrayList, as NorthWestListParser
	  		// does.
	  		bundle.putSerializable("book_list", (ArrayList<Map<String, String>>)resultList);
	  		bundle.putString("search_content", searchText);

	  		msg.setData(bundle);
            msg.sendToTarget();
		}
		else//未找到相关书单
		{
			Message msg = Message.obtain(handler, R.id.end_parsing_list_empty);
            msg.sendToTarget();
		}
	}
}
