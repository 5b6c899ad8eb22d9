package com.fenlero.hifcampus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontal scroll view that only code moves: its children stand side by side in its one
 * LinearLayout, are sized by a SizeCallback once the first layout has measured the view, and
 * touches pass through it to the views below.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds the children, and after layout sizes them and scrolls to the left edge of child
	 * scrollToViewIdx.
	 */
	public void initViews(final View[] children, final int scrollToViewIdx,
			final SizeCallback sizeCallback) {
		ViewGroup parent = (ViewGroup) getChildAt(0);
		for (View child : children) {
			child.setVisibility(View.INVISIBLE);
			parent.addView(child);
		}
		getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					private int scrollX = -1;

					@Override
					public void onGlobalLayout() {
						if (scrollX >= 0) {
							// Second pass: the children have their sizes, so the scroll is not
							// clamped to the old width.
							getViewTreeObserver().removeOnGlobalLayoutListener(this);
							scrollTo(scrollX, 0);
							return;
						}
						sizeCallback.onGlobalLayout();
						int[] dims = new int[2];
						scrollX = 0;
						for (int i = 0; i < children.length; i++) {
							sizeCallback.getViewSize(i, getMeasuredWidth(),
									getMeasuredHeight(), dims);
							children[i].setLayoutParams(new LinearLayout.LayoutParams(
									dims[0], dims[1]));
							children[i].setVisibility(View.VISIBLE);
							if (i < scrollToViewIdx) {
								scrollX += dims[0];
							}
						}
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	public interface SizeCallback {
		/** Called once the scroll view is laid out, before any getViewSize. */
		void onGlobalLayout();

		/** Writes the width and height of child idx into dims, given the scroll view's w and h. */
		void getViewSize(int idx, int w, int h, int[] dims);
	}
}
