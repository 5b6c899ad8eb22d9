/*
 * Searches the library catalogue of the campus saved in shared preferences, either by a typed
 * title or by a scanned barcode. The campus id picks the base URL, request parameters, result
 * parser, HTTP method and encoding. A BookListThread (title search) or BookItemThread (barcode
 * lookup) is then started with those settings and reports back through a DownloadHandler bound to
 * this activity. The campus is read once in onCreate, so a change made while the activity is alive
 * is not seen here.
 */
package com.fenlero.hifcampus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.datastorage.SharedPrefAccessor;
import com.fenlero.hifcampus.util.ViewUtils;
import com.fenlero.hifcampus.webparser.BookItemThread;
import com.fenlero.hifcampus.webparser.BookListThread;
import com.fenlero.hifcampus.webparser.DownloadHandler;
import com.fenlero.hifcampus.webparser.ItemParser;
import com.fenlero.hifcampus.webparser.LibrarySearchUrl;
import com.fenlero.hifcampus.webparser.ListParser;
import com.fenlero.hifcampus.webparser.NorthWestISBNItemParser;
import com.fenlero.hifcampus.webparser.NorthWestListParser;
import com.fenlero.hifcampus.webparser.SearchIntents;
import com.fenlero.hifcampus.webparser.ShaanxiNormalItemParser;
import com.fenlero.hifcampus.webparser.ShaanxiNormalListWrapParser;
import com.fenlero.hifcampus.webparser.XJiaoTongItemParser;
import com.fenlero.hifcampus.webparser.XJiaoTongListParser;
import com.fenlero.hifcampus.webparser.XiGongDaISBNItemParser;
import com.fenlero.hifcampus.webparser.XiGongDaListParser;
import com.fenlero.hifcampus.webparser.XidianItemParser;
import com.fenlero.hifcampus.webparser.XidianListParser;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

public class BookInquireActivity extends BaseActivity {
	
	private String[] searchType = { "", "", "", "", "" };
	private int searchTypeIndex = 0;
	
	EditText content = null;
	static String searchURL = "http://opac.lib.xidian.edu.cn";
	/**
	 * Request code for the barcode scanner; onActivityResult acts only on results that carry this
	 * code.
	 */
	static int CAPTURE_REQUEST = 0;
	
	/**
	 * Stays 0 until onCreate reads the saved campus; an id outside 1 to 5 falls to the default
	 * branch of both switches.
	 */
	int campus_id = 0;
	
	DownloadHandler handler;
	
	List<Map<String, String>> resultList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_inquire);
		
		((TextView) findViewById(R.id.tvMainTitle)).setText("");
		
		content = (EditText) findViewById(R.id.search_edit);
		// Created before any listener is set up, so every search thread started later gets the
		// same handler.
		handler = new DownloadHandler(this);
		
		// 设置查询按钮响应
		Button searchButton = (Button) findViewById(R.id.search_button);
		
		campus_id = SharedPrefAccessor.getCampus(getApplicationContext());
		
		searchButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ViewUtils.changeInput(false, getApplicationContext());
				
				// An empty query shows a toast and no request is sent.
				if (content.getEditableText().length() == 0) {
					Toast.makeText(BookInquireActivity.this,
							R.string.search_not_empty, Toast.LENGTH_SHORT)
							.show();
					return;					
				}
				
				// The one-argument URLEncoder.encode uses the platform default charset, for
				// example a space becomes "+".
				String searchString = URLEncoder.encode(content.getEditableText().toString());				
				String params = "";
				// Base address for the campus; campus 5 later appends its search page and switches
				// to POST.
				String url = LibrarySearchUrl.GetCurrentURL(campus_id);				
				ListParser parser = null;
				
				// Defaults used by campuses 1 to 4: a GET request decoded as UTF-8.
				boolean bPost = false;
				String encode = "UTF-8";
				
				switch (campus_id)
				{
				case 1:
					params = LibrarySearchUrl.XiDianByName(searchString);
					Log.v("searchString", searchString);
					parser = new XidianListParser();
					break;
				case 2:
					params = LibrarySearchUrl.XiJiaoTongByName(searchString);
					parser = new XJiaoTongListParser();
					break;
				case 3:
					params = LibrarySearchUrl.XiGongDaByName(searchString);
					parser = new XiGongDaListParser();
					break;
				case 4:
					params = LibrarySearchUrl.ShaanxiNormalByName(searchString);
					parser = new ShaanxiNormalListWrapParser();
					break;
				case 5:
					try
					{
						searchString = URLEncoder.encode(
								content.getEditableText().toString(), "");
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					params = LibrarySearchUrl.NorthWestByName(searchString);
					url += LibrarySearchUrl.NorthWestSearchPage();
					parser = new NorthWestListParser();
					bPost = true;
					encode = "";
					break;
				default:
					Toast.makeText(BookInquireActivity.this, "对不起,暂不支持您的学校",
							Toast.LENGTH_LONG).show();
					return;
				}
				
				// The raw, unencoded text is passed as well as the encoded params, so results can
				// be labelled with what the user typed.
				BookListThread thread = new BookListThread(handler, url, params, content.getEditableText().toString(), parser, bPost, encode);
				thread.start();			
			}});
		
		Button barcodeButton = (Button) findViewById(R.id.btnBarcode);
		barcodeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Launches the scanner by intent action; its result comes back to onActivityResult
				// under CAPTURE_REQUEST.
				Intent intent = new Intent(SearchIntents.CAPTURE);
				startActivityForResult(intent, CAPTURE_REQUEST);
			}
		});
		
		findViewById(R.id.btnBack).setOnClickListener(backOnClickListener);
	}

	private final View.OnClickListener backOnClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			finish();
		}
	};
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		
		if (requestCode == CAPTURE_REQUEST) {
			// Only result code 1 starts a lookup; any other code, such as a cancelled scan, is
			// ignored.
			if (resultCode == 1) {
				// The scanned code, used as an ISBN in each campus's ISBN query.
				String result = intent.getExtras().getString("scan_result");
				String params = "";
				String url = LibrarySearchUrl.GetCurrentURL(campus_id);
				ItemParser parser = null;
				
				boolean bPost = false;
				String encode = "UTF-8";
				
				switch (campus_id)
				{
				case 1:
					params = LibrarySearchUrl.XiDianByISBN(result);
					parser = new XidianItemParser();
					break;
				case 2:
					params = LibrarySearchUrl.XiJiaoTongByISBN(result);
					parser = new XJiaoTongItemParser();
					break;
				case 3:
					params = LibrarySearchUrl.XiGongDaByISBN(result);
					parser = new XiGongDaISBNItemParser();
					break;
				case 4:
					parser = new ShaanxiNormalItemParser();
					params = LibrarySearchUrl.ShaanxiNormalByISBN(result);
					break;
				case 5:
					bPost = true;
					parser = new NorthWestISBNItemParser();
					url += LibrarySearchUrl.NorthWestSearchPage();
					params = LibrarySearchUrl.NorthWestByISBN(result);
					encode = "";
					break;
				default:
					Toast.makeText(BookInquireActivity.this, "",
							Toast.LENGTH_LONG).show();
					return;
				}
				
				// Looks up a single item directly instead of a result list, with the scanned code
				// passed as the title.
				BookItemThread thread = new BookItemThread(handler, url, params, result, parser, bPost, encode);
				thread.start();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The hint is set again on every resume, not only when the activity is created.
		content.setHint(R.string.edit_view_hint);
	}
}
