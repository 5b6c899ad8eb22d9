/*
 * Exercises the tools screens: the tools grid and the activity each tile opens, the feedback form
 * and the file it appends to, the parcel lookup, the phone number tabs, the about screen and the
 * invite share. StandInServer is started before each test so the parcel lookup has replies to
 * read.
 */
package com.fenlero.hifcampus.activity;

import static com.fenlero.hifcampus.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlero.hifcampus.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Before
	public void start() throws Exception {
		StandInServer.start();
	}

	@Test
	public void theGridOpensEachTool() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tools).performClick();
		Intent tools = shadowOf(main).getNextStartedActivity();
		ToolListActivity grid = Robolectric.buildActivity(ToolListActivity.class, tools).setup().get();
		GridView gridView = grid.findViewById(R.id.list);
		// Five tiles: the first four open activities in this order, and the fifth, feedback, opens
		// a dialog.
		assertEquals(5, gridView.getCount());

		Class<?>[] opened = {BookInquireActivity.class, ExpressInquireActivity.class,
				PhoneNumberActivity.class, CmapActivity.class};
		for (int i = 0; i < opened.length; i++) {
			gridView.getChildAt(i).performClick();
			// getNextStartedActivity removes the intent it returns, so each loop round reads only
			// the activity its own click started.
			assertEquals(opened[i].getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals("意见反馈", ((Button) gridView.getChildAt(4)).getText());
		// Feedback is appended to this file in the app's files directory; it must not exist until
		// a non-empty text has been sent.
		File inbox = new File(grid.getFilesDir(), "umeng_feedback.txt");
		gridView.getChildAt(4).performClick();
		AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
		// Sending an empty text keeps the dialog open, shows a toast and writes nothing.
		form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(form.isShowing());
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		assertFalse(inbox.exists());
		String[] sent = {"地图加载太慢", "希望增加课表"};
		for (String feedback : sent) {
			gridView.getChildAt(4).performClick();
			form = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(form).getView()).setText(feedback);
			form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// A non-empty text closes the dialog and appends one line.
			assertFalse(form.isShowing());
		}
		List<String> lines = Files.readAllLines(inbox.toPath());
		assertEquals(2, lines.size());
		for (int i = 0; i < sent.length; i++) {
			// Each line is a yyyy-MM-dd HH:mm:ss stamp, a space and the text, in the order the
			// texts were sent.
			assertTrue(lines.get(i).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d " + sent[i]));
		}
	}

	@Test
	public void expressShowsTheParcelsStepsOrTheServicesAnswer() throws Exception {
		ExpressInquireActivity express = Robolectric.buildActivity(ExpressInquireActivity.class).setup().get();
		TextView result = express.findViewById(R.id.result);
		express.findViewById(R.id.search_button).performClick();
		// Searching with no order number only shows the hint.
		assertEquals(express.getString(R.string.order_hint), ShadowToast.getTextOfLatestToast());

		express.findViewById(R.id.btnExpress).performClick();
		// Picking position 15 in the company dialog puts that company's name on the button.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(15);
		assertEquals("圆通速递", ((Button) express.findViewById(R.id.btnExpress)).getText());
		((EditText) express.findViewById(R.id.search_edit)).setText("8800123456");
		express.findViewById(R.id.search_button).performClick();
		waitFor(() -> result.getText().toString().contains("已签收"));
		// The result starts with the latest step's time, then its place and state on the next
		// line.
		assertTrue(result.getText().toString().startsWith("2013-04-18 16:20:00\n西安电子科技大学 已签收"));

		((EditText) express.findViewById(R.id.search_edit)).setText("0000");
		express.findViewById(R.id.search_button).performClick();
		// An unknown number shows the service's own message in place of steps.
		waitFor(() -> result.getText().toString().equals("单号不存在或者已经过期"));
	}

	@Test
	public void eachPhoneTabListsOnlyItsNumbersAndATapDials() {
		PhoneNumberActivity phones = Robolectric.buildActivity(PhoneNumberActivity.class).setup().get();
		ListView list = phones.getListView();
		int[] tabs = {R.id.btnFly, R.id.btnExpress, R.id.btnLife, R.id.btnBank, R.id.btnCampus};
		// counts and first are indexed like tabs: the first tab lists three numbers, each of the
		// others four.
		int[] counts = {3, 4, 4, 4, 4};
		String[] first = {"中国国际航空", "顺丰速运", "报警", "中国工商银行", "校医院"};
		for (int i = 0; i < tabs.length; i++) {
			phones.findViewById(tabs[i]).performClick();
			assertEquals(counts[i], list.getCount());
			assertEquals(first[i], ((Map<?, ?>) list.getItemAtPosition(0)).get("name"));
		}
		// Item 1 of the last tab shown, campus, is tapped; ACTION_DIAL opens the dialler with the
		// number rather than calling it.
		shadowOf(list).performItemClick(1);
		Intent dial = shadowOf(phones).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:029-88201110", dial.getDataString());
	}

	@Test
	public void aboutShowsTheVersionAndOpensFeedback() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("HiFCampus 1.0", ((TextView) about.findViewById(R.id.about_version)).getText());
		about.findViewById(R.id.about_feedback).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The feedback button on the about screen opens a dialog.
		assertTrue(dialog.isShowing());
	}

	@Test
	public void inviteSharesTheOnlineShareText() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.invite).performClick();
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the ACTION_SEND intent in its EXTRA_INTENT extra.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我在用 HiFCampus"));
	}
}
