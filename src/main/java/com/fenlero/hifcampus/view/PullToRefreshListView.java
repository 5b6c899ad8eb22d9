package com.fenlero.hifcampus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlero.hifcampus.R;

/**
 * A list with a header that refreshes when pulled down past its height, and a footer that loads
 * more when tapped while load-more is enabled. The header is list position 0, so adapter item i
 * stands at position i + 1.
 */
public class PullToRefreshListView extends ListView {

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;

	private final View header;
	private final TextView headerText;
	private final TextView headerUpdatedAt;
	private final View headerProgress;
	private final int headerHeight;
	private final View footerContent;
	private final TextView footerHint;
	private final View footerProgress;

	private OnRefreshListener onRefreshListener;
	private int state = DONE;
	private float downY = -1;
	private boolean pullLoadEnable;
	private boolean loadingMore;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);

		header = inflater.inflate(R.layout.pull_to_refresh_header, this, false);
		headerText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		headerUpdatedAt = (TextView) header.findViewById(R.id.pull_to_refresh_updated_at);
		headerProgress = header.findViewById(R.id.pull_to_refresh_progress);
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		addHeaderView(header, null, false);
		onRefreshComplete();

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progressbar);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pullLoadEnable && !loadingMore && onRefreshListener != null) {
					loadingMore = true;
					footerProgress.setVisibility(View.VISIBLE);
					footerHint.setText(R.string.in_loading);
					onRefreshListener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/**
	 * Shows or hides the footer, and ends any load in progress.
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
		stopLoadMore();
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerProgress.setVisibility(View.GONE);
		footerHint.setText(R.string.xlistview_footer_hint_normal);
	}

	public void setLastUpdated(CharSequence lastUpdated) {
		headerUpdatedAt.setText(lastUpdated);
	}

	/** Shows the header in its refreshing state. */
	public void prepareForRefresh() {
		setState(REFRESHING);
		header.setPadding(0, 0, 0, 0);
	}

	/** Asks the listener for a refresh. */
	public void onRefresh() {
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	public void onRefreshComplete(CharSequence lastUpdated) {
		setLastUpdated(lastUpdated);
		onRefreshComplete();
	}

	/** Hides the header again. */
	public void onRefreshComplete() {
		setState(DONE);
		header.setPadding(0, -headerHeight, 0, 0);
	}

	public void stopRefresh() {
		onRefreshComplete();
	}

	private void setState(int newState) {
		state = newState;
		headerProgress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		if (state == REFRESHING) {
			headerText.setText(R.string.pull_to_refresh_refreshing_label);
		} else if (state == RELEASE_TO_REFRESH) {
			headerText.setText(R.string.pull_to_refresh_release_label);
		} else {
			headerText.setText(R.string.pull_to_refresh_pull_label);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (downY < 0) {
				downY = ev.getY();
			}
			// Half the finger's travel pulls the header down; past its own height it is ready.
			int pulled = (int) (ev.getY() - downY) / 2;
			if (state != REFRESHING && getFirstVisiblePosition() == 0 && pulled > 0) {
				header.setPadding(0, pulled - headerHeight, 0, 0);
				setState(pulled > headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			if (state == RELEASE_TO_REFRESH) {
				prepareForRefresh();
				onRefresh();
			} else if (state == PULL_TO_REFRESH) {
				onRefreshComplete();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public interface OnRefreshListener {
		/** The header was pulled past its height and let go. */
		void onRefresh();

		/** The footer was tapped while load-more is enabled. */
		void onLoadMore();
	}
}
