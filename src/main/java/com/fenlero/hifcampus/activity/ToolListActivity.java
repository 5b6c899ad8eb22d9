/*
 * Shows a grid of tool buttons, one for each entry in the toollist string array. Each button opens
 * the screen that matches its grid position. The adapter builds or reuses a Button for each cell
 * and gives it a listener holding that position. The listener maps positions 0 to 3 to their
 * activities and sends any other position to the feedback screen.
 */
package com.fenlero.hifcampus.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenlero.hifcampus.R;
import com.umeng.fb.UMFeedbackService;

public class ToolListActivity extends BaseActivity {
	String[] toolList;
	GridView gridView;
	ImageView back;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("create");
		View view = LayoutInflater.from(this).inflate(R.layout.toollist, null);
		setContentView(view);
		back = (ImageView) view.findViewById(R.id.btnBack);
		back.setOnClickListener(new View.OnClickListener() {
	    	@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			}
		});
		gridView = (GridView) view.findViewById(R.id.list);
		toolList = getResources().getStringArray(R.array.toollist);
		gridView.setAdapter(new MyAdapter());
	}

	private class MyAdapter extends BaseAdapter {
		public int getCount() {
			return toolList.length;
		}

		public Object getItem(int position) {
			return toolList[position];
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled convertView is cast back to Button, since this adapter only ever creates
		 * Buttons. Its text and listener are reset for the new position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Button btn;
			if (convertView == null)
				btn = new Button(getApplicationContext());
			else {
				btn = (Button) convertView;
			}
			btn.setText(toolList[position]);
			btn.setHeight(80);
			btn.setTextColor(Color.BLACK);
			btn.setTextSize(18);
			btn.setBackgroundResource(R.drawable.hitools_bg);
			// A new listener is attached on every bind, so a recycled button opens the tool for
			// its current position, not the one it showed before.
			btn.setOnClickListener(new ButtonListener(position));
			return btn;
		}
	}

	private class ButtonListener implements View.OnClickListener {
		int position;

		ButtonListener(int position) {
			super();
			this.position = position;
		}

		public void onClick(View v) {
			Class c = null;
			// The order of the toollist array must match these cases. For example, the third entry
			// (position 2) opens PhoneNumberActivity.
			switch (position) {
			case 0:
				c = BookInquireActivity.class;
				break;
			case 1:
				c = ExpressInquireActivity.class;
				break;
			case 2:
				c = PhoneNumberActivity.class;
				break;
			case 3:
				c = CmapActivity.class;
				break;
			// Any position beyond 3 opens the feedback screen with a back button, and c stays null
			// so no activity is started below.
			default:
				UMFeedbackService.setGoBackButtonVisible();
				UMFeedbackService.openUmengFeedbackSDK(ToolListActivity.this);
				break;
			}
			if (c != null) {
				startActivity(new Intent(getApplicationContext(), c));
			}
		}
	}
}
