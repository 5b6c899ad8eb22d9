package com.fenlero.hifcampus.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class ViewUtils {

	/**
	 * Shows or hides the soft keyboard. Callers pass only a context, with no window token, so the
	 * keyboard is toggled, and hiding is done only while an editor is active.
	 */
	public static void changeInput(boolean show, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		} else if (imm.isActive()) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
