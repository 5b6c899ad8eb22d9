/*
 * Toggles a small user popup below the clicked view. Its only button logs the user out by clearing
 * the user on the application object and asking MainActivity to refresh its user display. It uses
 * the same 300 ms dismissal guard as the menu popup, so a tap outside does not close the popup and
 * then reopen it.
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

import com.fenlero.hifcampus.HifcampusApplication;
import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.activity.MainActivity;

public class UserListener implements OnClickListener {
	
	private PopupWindow window;
	private MainActivity context;
	/**
	 * Dismissal time in milliseconds. It is 0 at the start, so the first click always shows the
	 * popup.
	 */
	private long last;

	public UserListener(MainActivity context) {
		this.context = context;
		// The view passed here is only the initial content; setContentView below replaces it with
		// the inflated layout.
		window = new PopupWindow(this.context.findViewById(R.id.llTop));
		View view = LayoutInflater.from(context).inflate(R.layout.user_popup, null);
		view.setBackgroundColor(context.getResources().getColor(R.color.cpp));
		Button btnOut = (Button) view.findViewById(R.id.upp_out);
		window.setContentView(view);
		window.setWidth(LayoutParams.WRAP_CONTENT);
		window.setHeight(LayoutParams.WRAP_CONTENT);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setFocusable(false);
		window.setOutsideTouchable(true);
		window.setOnDismissListener(new DismissListener());
		btnOut.setOnClickListener(new BtnListener(window));		
	}
	@Override
	public void onClick(View v) {
		initWindow(v);
	}
	private void initWindow(View v) {
		// a click right after the popup was dismissed must not reopen it
		if (window.isShowing()) window.dismiss();
		else if (System.currentTimeMillis() - last >= 300)
			window.showAsDropDown(v);
	}
	
	private class BtnListener implements OnClickListener {
		PopupWindow window;
		public BtnListener(PopupWindow window) {
			this.window = window;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.upp_out:
				// Dismissing also fires DismissListener, which updates last before the user is
				// cleared.
				window.dismiss();
				((HifcampusApplication) context.getApplication()).setUser(null);
				context.refreshUser();
				break;
			}
		}		
	}
	private class DismissListener implements OnDismissListener {

		@Override
		public void onDismiss() {
			last = System.currentTimeMillis();
		}
		
	}
}
