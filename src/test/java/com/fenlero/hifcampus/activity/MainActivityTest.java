/*
 * Drives MainActivity under Robolectric against replies from StandInServer: the first start, the
 * campus choice, switching category through the popup menu, pull-to-refresh, load-more, late or
 * failed replies, the sliding menu and the back key. Before each test, start() builds the activity
 * and waits until seven items have loaded. items() and field() read the adapter's data, while
 * list.getChildAt(1) is the first drawn item below the header. Network work is awaited with
 * waitFor, and idle advances main-looper time.
 */
package com.fenlero.hifcampus.activity;

import static com.fenlero.hifcampus.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.datamodel.InfoType;
import com.fenlero.hifcampus.datastorage.SharedPrefAccessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Rebuilt by start() before each test, so no state carries between tests.
	 */
	private MainActivity activity;
	private ListView list;

	@Before
	public void start() throws Exception {
		StandInServer.start();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		list = activity.findViewById(R.id.list);
		// Seven items, one per kind, make up the first screen.
		waitFor(() -> items().size() == 7);
	}

	/** The list's items, without its header and footer. */
	private List<Map<String, Object>> items() {
		List<Map<String, Object>> items = new ArrayList<>();
		// The bounds skip header and footer positions, so with one of each among nine positions
		// this returns positions 1 to 7.
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			items.add((Map<String, Object>) list.getItemAtPosition(i));
		}
		return items;
	}

	/**
	 * Collects one key from every item in list order; on the first screen field("type") gives 1 to
	 * 7.
	 */
	private List<Object> field(String key) {
		List<Object> values = new ArrayList<>();
		for (Map<String, Object> item : items()) values.add(item.get(key));
		return values;
	}

	/**
	 * Opens the popup from the main menu button, then clicks the given button inside the latest
	 * popup window the application has seen.
	 */
	private void chooseCategory(int buttonId) {
		activity.findViewById(R.id.mainMenu).performClick();
		shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(buttonId).performClick();
	}

	/**
	 * Advances the paused main looper's clock, running the messages and delayed runnables that
	 * fall due within millis.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void firstStartAsksForTheCampusAndShowsTheNewestOfEachKind() {
		// On the first start a campus dialog with five entries is shown; position 4 is the last.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(5, dialog.getListView().getCount());
		assertEquals("西北大学", dialog.getListView().getItemAtPosition(4));

		assertEquals(activity.getString(R.string.hi), activity.tvMainTitle.getText());
		// Types 1 to 7 in order, one newest item of each kind.
		assertEquals(List.of(1, 2, 3, 4, 5, 6, 7), field("type"));
		assertEquals("暑期社会实践团队立项名单公布", items().get(0).get("title"));
		// Rows of the hi list show a type label; the category lists hide it, as the next test
		// checks.
		assertEquals(activity.getString(R.string.cpp_news),
				((TextView) list.getChildAt(1).findViewById(R.id.tv_type_name)).getText());
	}

	@Test
	public void theSchoolMenuStoresTheChosenCampusOneBased() {
		activity.findViewById(R.id.school).performClick();
		// Clicking position 2 stores 3: the stored campus is the zero-based position plus one.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(3, SharedPrefAccessor.getCampus(activity));
	}

	@Test
	public void eachCategoryListsItsKindInItsOwnRowLayout() throws Exception {
		// Each entry is {menu button, type of the first item expected, a view shown only in that
		// kind's row layout}.
		int[][] categories = {{R.id.cpp_news, 1, R.id.tv_create_time}, {R.id.cpp_lecture, 3, R.id.tv_lecture_place},
				{R.id.cpp_part_job, 4, R.id.tv_company}, {R.id.cpp_buy, 7, R.id.tv_price}};
		for (int[] category : categories) {
			chooseCategory(category[0]);
			// category[1] is autoboxed to Integer, so equals compares it with the Integer stored
			// under "type".
			waitFor(() -> !items().isEmpty() && items().get(0).get("type").equals(category[1]));
			// Lets the list lay out its new rows before getChildAt reads them.
			idle(100);
			View row = list.getChildAt(1);
			assertTrue(row.findViewById(category[2]).isShown());
			assertFalse(row.findViewById(R.id.tv_type_name).isShown());
		}
		assertEquals(activity.getString(R.string.cpp_buy), activity.tvMainTitle.getText());
		assertEquals("考研英语资料一套", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText());
		ImageView picture = list.getChildAt(1).findViewById(R.id.iv_img);
		// The placeholder is 64 pixels wide, the served picture 96.
		waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 96);
	}

	@Test
	public void pullingDownReloadsFromTheServer() throws Exception {
		// The campus changes before the pull, and the reload then gets a three-item list with
		// another first title, unlike the seven items from start().
		SharedPrefAccessor.setCampus(activity, 2);
		long t = SystemClock.uptimeMillis();
		// A touch at y=10 dragged to y=300 pulls the header far enough to show the release label;
		// all events share downTime t.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
		TextView header = list.findViewById(R.id.pull_to_refresh_text);
		assertEquals(activity.getString(R.string.pull_to_refresh_release_label), header.getText());
		// Lifting the finger starts the refresh, which the refreshing label shows.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 300, 0));
		assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), header.getText());

		waitFor(() -> items().size() == 3);
		assertEquals("交大举行建校纪念活动", items().get(0).get("title"));
		// After the reply, the header returns to its pull label and shows the stored update time.
		assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), header.getText());
		assertEquals(SharedPrefAccessor.getLatestUpdateTime(activity),
				((TextView) list.findViewById(R.id.pull_to_refresh_updated_at)).getText().toString());
	}

	@Test
	public void loadMoreAppendsTheOlderPageUntilThereIsNoMore() throws Exception {
		chooseCategory(R.id.cpp_news);
		// The first news page holds ten items, newest first, and ends at id 5.
		waitFor(() -> items().size() == 10 && items().get(0).get("type").equals(1));
		assertEquals("5", items().get(9).get("id"));
		View footer = list.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, footer.getVisibility());

		// The next page asks for the 11 ids below the last one, 6 to -6: ids 4 to 1 remain.
		footer.performClick();
		waitFor(() -> items().size() == 14);
		assertEquals(List.of("14", "13", "12", "11", "10", "9", "8", "7", "6", "5", "4", "3", "2", "1"), field("id"));

		// A further page has nothing: the no-data toast is shown and the fourteen items stay.
		footer.performClick();
		waitFor(() -> activity.getString(R.string.error_no_data).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(14, items().size());

		// A request that fails ends the footer's wait.
		StandInServer.stop();
		footer.performClick();
		waitFor(() -> activity.getString(R.string.error_can_not_connect_to_server).equals(ShadowToast.getTextOfLatestToast()));
		// After the failure, the footer hint is back at its normal label.
		assertEquals(activity.getString(R.string.xlistview_footer_hint_normal),
				((TextView) list.findViewById(R.id.xlistview_footer_hint_textview)).getText());
	}

	@Test
	public void anOlderReplyIsDroppedAndAFailedReloadEndsTheRefresh() throws Exception {
		chooseCategory(R.id.cpp_news);
		// Nothing is cached for news yet, so the list is emptied at once.
		assertEquals(List.of(), items());
		// The news reply waits for the main thread while the job list is asked for, in vain.
		Thread.sleep(1000);
		// Stopping the server makes the job request fail.
		StandInServer.stop();
		chooseCategory(R.id.cpp_job);
		waitFor(() -> activity.getString(R.string.error_can_not_connect_to_server).equals(ShadowToast.getTextOfLatestToast()));
		// Neither reply fills the list: the news reply comes for a kind no longer shown, and the
		// job request failed, so nothing is cached for jobs.
		assertEquals(List.of(), items());
		assertEquals("", SharedPrefAccessor.getLastInfo(activity, InfoType.JOB));
		// The failed reload also returns the header to its pull label.
		assertEquals(activity.getString(R.string.pull_to_refresh_pull_label),
				((TextView) list.findViewById(R.id.pull_to_refresh_text)).getText());
	}

	@Test
	public void aReplyForAnotherKindIsDropped() throws Exception {
		chooseCategory(R.id.cpp_news);
		// Without a network the job list is shown from its (empty) cache and nothing is requested.
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		chooseCategory(R.id.cpp_job);
		assertEquals(activity.getString(R.string.no_available_network_hint), ShadowToast.getTextOfLatestToast());
		// The sleep and idle give the earlier news reply time to arrive and be handled; the job
		// screen must stay empty under the job title.
		Thread.sleep(1000);
		idle(100);
		assertEquals(activity.getString(R.string.cpp_job), activity.tvMainTitle.getText());
		assertEquals(List.of(), items());
	}

	/** Runs the scroll animation, as drawing frames would. */
	private static void settle(View scrollView) {
		// Sixty steps of 16 ms, about a second of frames, each calling computeScroll to move the
		// scroller on.
		for (int i = 0; i < 60; i++) {
			idle(16);
			scrollView.computeScroll();
		}
	}

	@Test
	public void theSlideButtonOpensAndClosesTheMenu() {
		View scrollView = activity.findViewById(R.id.myScrollView);
		// The offset at which the app is in view and the menu is hidden.
		int appShown = scrollView.getScrollX();
		// The spacer is the screen less the slide button, so the button stays in sight.
		assertEquals(320 - activity.findViewById(R.id.btnSlide).getWidth(), appShown);
		activity.findViewById(R.id.btnSlide).performClick();
		settle(scrollView);
		// Offset 0 shows the leftmost part of the scroll view, the menu.
		assertEquals(0, scrollView.getScrollX());

		// "hi" in the menu closes it and reloads under the hi title.
		activity.findViewById(R.id.hi).performClick();
		settle(scrollView);
		assertEquals(appShown, scrollView.getScrollX());
		assertEquals(activity.getString(R.string.hi), activity.tvMainTitle.getText());
	}

	@Test
	public void backTwiceExits() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press only shows a tip toast and keeps the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals(activity.getString(R.string.press_back_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// A second press, with no looper time advanced in between, finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
	}
}
