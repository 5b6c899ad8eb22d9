/*
 * Each test starts StandInServer and a fresh MainActivity, then drives the screens by clicks.
 * Robolectric does not launch started activities by itself, so follow takes the intent the
 * previous screen started for a result and builds that activity. Results are handed back with
 * receiveResult. Mails carry System.nanoTime, so each registration uses a new address. waitFor
 * covers the asynchronous replies that User's requests produce.
 */
package com.fenlero.hifcampus.activity;

import static com.fenlero.hifcampus.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fenlero.hifcampus.HifcampusApplication;
import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.datamodel.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Log in, register and log out, from the main screen's user panel. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private MainActivity main;

	@Before
	public void start() throws Exception {
		StandInServer.start();
		// setup() takes MainActivity through create, start and resume, so its panels are ready for
		// clicks.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Starts the activity that the last one started for a result, as the system would. */
	private <T extends Activity> T follow(Activity from, Class<T> type) {
		// Takes the oldest pending start-for-result and asserts that it targets type. Its request
		// code is not checked.
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String uniqueMail() {
		// nanoTime in the local part keeps registrations in one run from reusing a mail the server
		// already knows.
		return "user" + System.nanoTime() + "@stu.xidian.edu.cn";
	}

	/**
	 * Kept in a field so that register can hand results back to the same LoginActivity that
	 * openRegist built.
	 */
	private LoginActivity login;

	private RegistActivity openRegist() {
		main.findViewById(R.id.user_nologin).performClick();
		login = follow(main, LoginActivity.class);
		login.findViewById(R.id.login_regist).performClick();
		return follow(login, RegistActivity.class);
	}

	private static void fill(RegistActivity regist, String mail, String password, int school, String nickname) {
		type(regist, R.id.reg_mail, mail);
		type(regist, R.id.reg_password, password);
		((Spinner) regist.findViewById(R.id.reg_campus)).setSelection(school);
		type(regist, R.id.reg_nickname, nickname);
	}

	/** Registers from the main screen and hands each result back as the system would. */
	private void register(String mail, String password, int school, String nickname) throws Exception {
		RegistActivity regist = openRegist();
		fill(regist, mail, password, school, nickname);
		// The girl choice is stored as sex 2, which registeringLogsInAndShowsTheNickname asserts.
		regist.findViewById(R.id.reg_girl).performClick();
		regist.findViewById(R.id.submit).performClick();
		// The reply arrives asynchronously. RegistActivity finishing means it has handled the
		// server's answer.
		waitFor(regist::isFinishing);
		assertEquals(1, shadowOf(regist).getResultCode());
		// Result 1 for the RegistActivity intent makes LoginActivity set 1 itself and finish,
		// which the next two lines check.
		shadowOf(login).receiveResult(shadowOf(login).peekNextStartedActivity(), 1, null);
		assertTrue(login.isFinishing());
		assertEquals(1, shadowOf(login).getResultCode());
		// MainActivity then receives result 1 and shows the new user in its panel.
		shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), 1, null);
	}

	@Test
	public void registeringLogsInAndShowsTheNickname() throws Exception {
		register(uniqueMail(), "secret", 2, "小明");
		assertEquals("小明", ((TextView) main.findViewById(R.id.userName)).getText());
		assertEquals(View.GONE, main.findViewById(R.id.user_nologin).getVisibility());
		User user = ((HifcampusApplication) main.getApplication()).getCurrentUser();
		// Campus and sex on the current user come from the form: spinner position 2 and the girl
		// choice.
		assertEquals(2, user.campus_id);
		assertEquals(2, user.sex);
	}

	@Test
	public void logInRefusesAWrongPasswordThenTakesTheRightOne() throws Exception {
		String mail = uniqueMail();
		register(mail, "right", 1, "阿强");
		// Log out, then log in again.
		main.findViewById(R.id.userName).performClick();
		// Tapping the name opens a popup window. Its logout entry clears the user and brings the
		// not-logged-in panel back.
		shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.upp_out).performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.user_nologin).getVisibility());

		main.findViewById(R.id.user_nologin).performClick();
		login = follow(main, LoginActivity.class);
		login.findViewById(R.id.login_login).performClick();
		// With both fields empty, the mail check stops the tap before any request is made.
		assertEquals(login.getString(R.string.reg_nomail), ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_mail, mail);
		type(login, R.id.login_password, "wrong");
		login.findViewById(R.id.login_login).performClick();
		waitFor(() -> login.getString(R.string.error_nameOrPassword).equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password only toasts; the screen stays open for another try.
		assertFalse(login.isFinishing());

		type(login, R.id.login_password, "right");
		login.findViewById(R.id.login_login).performClick();
		waitFor(login::isFinishing);
		assertEquals(1, shadowOf(login).getResultCode());
		shadowOf(main).receiveResult(new Intent(main, LoginActivity.class), 1, null);
		assertEquals("阿强", ((TextView) main.findViewById(R.id.userName)).getText());
	}

	@Test
	public void aLogInThatCannotReachTheServerEndsItsWait() throws Exception {
		main.findViewById(R.id.user_nologin).performClick();
		login = follow(main, LoginActivity.class);
		type(login, R.id.login_mail, uniqueMail());
		type(login, R.id.login_password, "pw");
		// The server stops after the screen is set up, so only the login request fails. The test
		// then checks that the handler's default branch still dismisses the wait dialog.
		StandInServer.stop();
		login.findViewById(R.id.login_login).performClick();
		waitFor(() -> login.getString(R.string.error_unknow).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.dialog.isShowing());
	}

	@Test
	public void registrationChecksItsFieldsInOrder() {
		RegistActivity regist = openRegist();
		// Each row fills one more field than the row before. The toast must name the first field
		// still missing or wrong: mail, mail format, password, school, nickname, then sex.
		String[][] steps = {{"", "", "0", ""}, {"not-a-mail", "", "0", ""}, {"a@b.cn", "", "0", ""},
				{"a@b.cn", "pw", "0", ""}, {"a@b.cn", "pw", "1", ""}, {"a@b.cn", "pw", "1", "nick"}};
		int[] messages = {R.string.reg_nomail, R.string.reg_wrongmail, R.string.reg_nopassword,
				R.string.reg_noschool, R.string.reg_nonickname, R.string.reg_nosex};
		for (int i = 0; i < steps.length; i++) {
			fill(regist, steps[i][0], steps[i][1], Integer.parseInt(steps[i][2]), steps[i][3]);
			regist.findViewById(R.id.submit).performClick();
			assertEquals(regist.getString(messages[i]), ShadowToast.getTextOfLatestToast());
		}
		// With sex chosen, the only remaining fault is the five-digit phone number, which is
		// refused.
		regist.findViewById(R.id.reg_boy).performClick();
		type(regist, R.id.reg_phone, "12345");
		regist.findViewById(R.id.submit).performClick();
		assertEquals(regist.getString(R.string.reg_wrongphone), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theServersRefusalsReachTheirMessages() throws Exception {
		String mail = uniqueMail();
		register(mail, "pw", 1, "first");

		// The same mail again: 31. A mail or an empty password that the form would have stopped:
		// 23 and 24.
		RegistActivity again = openRegist();
		String[][] users = {{mail, "pw"}, {"not-a-mail", "pw"}, {uniqueMail(), ""}};
		int[] messages = {R.string.error_reg_fail, R.string.error_wrongmail, R.string.error_wrongpassword};
		for (int i = 0; i < users.length; i++) {
			// Calling User.reg directly skips the form's checks, so the server's own refusals
			// reach the handler. showProgress first puts up the wait that the form would show.
			again.showProgress("");
			new User(users[i][0], "second", users[i][1], 1, 1, "").reg(again, again.handler);
			String expected = again.getString(messages[i]);
			waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		}
		// None of the three refusals finishes the activity.
		assertFalse(again.isFinishing());
	}
}
