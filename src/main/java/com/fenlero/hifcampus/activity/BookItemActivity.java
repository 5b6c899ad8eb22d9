/*
 * Shows the holdings of one book passed in the launching intent: a list of copies from "book_info"
 * and a detail text from "book_detail" that opens in a dialog. The extras are read in onCreate.
 * The list and button are bound in onStart, so both are set up again each time the activity
 * starts.
 */
package com.fenlero.hifcampus.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fenlero.hifcampus.R;

import java.util.List;
import java.util.Map;

public class BookItemActivity extends BaseActivity {

	List<Map<String, String>> itemInfo;
	String itemTitle;
	String bookDetailString;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.result_item);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Unchecked cast: the extra must be a serializable List of String maps, one map per copy.
		itemInfo = (List<Map<String, String>>) bundle
				.getSerializable("book_info");
		itemTitle = bundle.getString("book_title");
		bookDetailString = bundle.getString("book_detail");
	}

	@Override
	public void onStart()
	{
		super.onStart();
		
		ShowBookResult(itemInfo);
		setTitle(itemTitle);
		
		Button bookInfoButton = (Button) findViewById(R.id.book_info_button);
		// One builder is made per onStart and reused on each click; each click sets a freshly
		// inflated view before create().
		final AlertDialog.Builder detailBuilder = new AlertDialog.Builder(this);
		
		bookInfoButton.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v)
			{
				LinearLayout bookDetailLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.book_detail, null);
				TextView textView = (TextView) bookDetailLayout.findViewById(R.id.book_detail_text);
				textView.setText(bookDetailString);
				
				detailBuilder.setView(bookDetailLayout);
				detailBuilder.setTitle(R.string.book_detail);
				detailBuilder.setPositiveButton(R.string.button_ok, null);
				AlertDialog dlg = detailBuilder.create();
				dlg.show();
			}		
		});
	}
	
	/**
	 * Each map fills one row, with the "place" and "status" values shown in the place and status
	 * text views.
	 */
	public void ShowBookResult(List<Map<String, String>> resultList) {
		SimpleAdapter adapter = new SimpleAdapter(this, resultList,
				R.layout.result_item_view, new String[] { "place", "", "status" },
				new int[] { R.id.book_place_text, R.id.book_id_text, R.id.book_status_text });

		ListView listView = (ListView) findViewById(R.id.book_item_list);
		listView.setAdapter(adapter);
	}
}
