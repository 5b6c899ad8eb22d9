/*
 * Shows a drop-down menu of info categories under the clicked view and tells MainActivity which
 * category was picked. The constructor builds one PopupWindow that is reused for every click.
 * Clicks on the anchor toggle it, and the dismiss listener records the time so that a tap outside
 * the popup, which dismisses it, does not also reopen it when that tap lands on the anchor. Each
 * menu button maps its id to a title and an InfoType, closes the popup and calls refreshList.
 */
package com.fenlero.hifcampus.listener;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.activity.MainActivity;
import com.fenlero.hifcampus.datamodel.InfoType;

public class MainMenuListener implements OnClickListener {
	private MainActivity context;
	private PopupWindow window;
	/**
	 * Time of the last dismissal in milliseconds. It starts at 0, so the first click always passes
	 * the 300 ms check.
	 */
	private long last;
	public MainMenuListener(MainActivity context, View anchor) {
		this.context = context;
		View view = LayoutInflater.from(this.context).inflate(R.layout.custom_popup, null);
		Button btnHi = (Button) view.findViewById(R.id.cpp_hi);
		Button btnNews = (Button) view.findViewById(R.id.cpp_news);
		Button btnJob = (Button) view.findViewById(R.id.cpp_job);
		Button btnLecture = (Button) view.findViewById(R.id.cpp_lecture);
		Button btnPartJob = (Button) view.findViewById(R.id.cpp_part_job);
		Button btnActivity = (Button) view.findViewById(R.id.cpp_activity);
		Button btnQiuShi = (Button) view.findViewById(R.id.cpp_qiushi);
		Button btnBuy = (Button) view.findViewById(R.id.cpp_buy);
		view.setBackgroundColor(context.getResources().getColor(R.color.cpp));
		System.out.println(anchor);
		window = new PopupWindow(anchor);
		window.setContentView(view);
		window.setWidth(LayoutParams.WRAP_CONTENT);
		window.setHeight(LayoutParams.WRAP_CONTENT);
		// An outside-touchable popup needs a background drawable for outside touches to dismiss
		// it. Being non-focusable, it does not take focus away from the activity.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setFocusable(false);
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new DismissListener());
		btnHi.setOnClickListener(new BtnListener(window));
		btnNews.setOnClickListener(new BtnListener(window));
		btnJob.setOnClickListener(new BtnListener(window));
		btnLecture.setOnClickListener(new BtnListener(window));
		btnPartJob.setOnClickListener(new BtnListener(window));
		btnActivity.setOnClickListener(new BtnListener(window));
		btnQiuShi.setOnClickListener(new BtnListener(window));
		btnBuy.setOnClickListener(new BtnListener(window));		
	}

	@Override
	public void onClick(View v) {
		initPopWindow(v);
	}
	
	private void initPopWindow(View v) {
		// a click right after the popup was dismissed must not reopen it
		if (window.isShowing()) window.dismiss();
		else if (System.currentTimeMillis() - last >= 300)
			window.showAsDropDown(v, 20, 0);
	}
	
	private class DismissListener implements OnDismissListener {

		@Override
		public void onDismiss() {
			last = System.currentTimeMillis();
		}
		
	}
	
	private class BtnListener implements OnClickListener {
		/**
		 * Holds the same PopupWindow as the outer field, passed in by the constructor.
		 */
		PopupWindow window;
		public BtnListener(PopupWindow window) {
			this.window = window;
		}
		@Override
		public void onClick(View v) {
			// If the id matches no case, refreshList still runs with a null type and an empty
			// title, and the popup stays open.
			InfoType type = null;
			String title = "";
			switch (v.getId()) {
			case R.id.cpp_hi:
				title = context.getString(R.string.cpp_hi);
				type = InfoType.ALL;
				window.dismiss();
				break;
			case R.id.cpp_news:
				title = context.getString(R.string.cpp_news);
				type = InfoType.NEWS;
				window.dismiss();
				break;
			case R.id.cpp_job:
				title = context.getString(R.string.cpp_job);
				type = InfoType.JOB;
				window.dismiss();
				break;
			case R.id.cpp_lecture:
				title = context.getString(R.string.cpp_lecture);
				type = InfoType.LECTURE;
				window.dismiss();
				break;
			case R.id.cpp_part_job:
				title = context.getString(R.string.cpp_part_job);
				type = InfoType.PART_JOB;
				window.dismiss();
				break;
			case R.id.cpp_activity:
				title = context.getString(R.string.cpp_activity);
				type = InfoType.ACTIVITY;
				window.dismiss();
				break;
			case R.id.cpp_qiushi:
				title = context.getString(R.string.cpp_qiushi);
				type = InfoType.QIUSHI;
				window.dismiss();
				break;
			case R.id.cpp_buy:
				title = context.getString(R.string.cpp_buy);
				type = InfoType.BUY;
				window.dismiss();
				break;
			}
			context.refreshList(type, title);
		}
		
	}
}
