/*
 * Lists search results passed in the intent as "book_list". When a row is tapped, it wraps that
 * row in a SearchResult, picks the item parser for the saved campus, and starts a BookItemThread
 * to fetch that book's details. Results come back through a DownloadHandler bound to this
 * activity. Resume and pause are also reported to Umeng analytics.
 */
package com.fenlero.hifcampus.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.datastorage.SharedPrefAccessor;
import com.fenlero.hifcampus.webparser.BookItemThread;
import com.fenlero.hifcampus.webparser.DownloadHandler;
import com.fenlero.hifcampus.webparser.ItemParser;
import com.fenlero.hifcampus.webparser.LibrarySearchUrl;
import com.fenlero.hifcampus.webparser.NorthWestItemParser;
import com.fenlero.hifcampus.webparser.SearchResult;
import com.fenlero.hifcampus.webparser.ShaanxiNormalItemParser;
import com.fenlero.hifcampus.webparser.XJiaoTongItemParser;
import com.fenlero.hifcampus.webparser.XiGongDaItemParser;
import com.fenlero.hifcampus.webparser.XidianItemParser;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public class BookListActivity extends ListActivity
{

	List<Map<String, String>> itemInfo;
	DownloadHandler handler;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		handler = new DownloadHandler(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Each map must have "name", "aliasName" and "year" keys to fill the row views.
		itemInfo = (List<Map<String, String>>) bundle.getSerializable("book_list");
		String searchContent = bundle.getString("search_content");

		setTitle(searchContent);
		SimpleAdapter adapter = new SimpleAdapter(this, itemInfo, R.layout.book_list_view,
				new String[] { "name", "aliasName",
						"year" }, new int[] { R.id.item_name,
						R.id.item_alias_name, R.id.item_year });
		setListAdapter(adapter);
	}

	/**
	 * Reads the campus id stored as a string in the "campus_info" preferences; if nothing is
	 * stored, parseInt gets null and throws NumberFormatException.
	 */
	public int GetCurrentID()
	{
		SharedPreferences settings = getSharedPreferences("campus_info", 0);
		String campus_id_str = settings.getString("", null);
		return Integer.parseInt(campus_id_str);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		SearchResult item = new SearchResult();
		item.SetValues(itemInfo.get(position));

		// The campus is read again on every tap, so the parser always matches the current setting.
		int mcampus_id = SharedPrefAccessor.getCampus(getApplicationContext());
		String url = LibrarySearchUrl.GetCurrentURL(mcampus_id);
		// The row's own link is sent as the request params, rather than a query built from search
		// text.
		String params = item.GetLink();
		
		ItemParser parser = null;
		
		// Detail requests are always GET here; only campus 5 changes the encoding.
		boolean bPost = false;
		String encode = "UTF-8";
		
		switch (mcampus_id)
		{
		case 1:
			parser = new XidianItemParser();
			break;
		case 2:
			parser = new XJiaoTongItemParser();
			break;
		case 3:
			parser = new XiGongDaItemParser();
			break;
		case 4:
			parser = new ShaanxiNormalItemParser();
			// Campus 4 overrides the base URL returned by GetCurrentURL.
			url = "";
			break;
		case 5:
			parser = new NorthWestItemParser();
			encode = "";
			break;
		default:
			// An unknown campus makes the tap do nothing.
			return ;
		}
		
		BookItemThread thread = new BookItemThread(handler, url, params, item.GetName(), parser, bPost, encode);
		thread.start();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Analytics session tracking is paired with onPause and runs after the superclass call.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
