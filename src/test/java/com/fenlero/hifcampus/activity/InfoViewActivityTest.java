/*
 * Checks that tapping each of the seven kinds of row in the main list opens InfoViewActivity on a
 * page that shows that item's fields. The test clicks a row on MainActivity and takes the Intent
 * that the click recorded. It then builds InfoViewActivity from that Intent and reads the HTML
 * last loaded into its WebView.
 */
package com.fenlero.hifcampus.activity;

import static com.fenlero.hifcampus.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlero.hifcampus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class InfoViewActivityTest {

	@Test
	public void eachKindOpensOnAPageWithItsOwnFields() throws Exception {
		StandInServer.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.list);
		// Waits for nine positions: the seven items between the list's header and footer, so the
		// first item sits at position 1 and the loop runs over positions 1 to 7.
		waitFor(() -> list.getCount() == 9);

		// Rows 1 to 7 of the hi list: news, job, lecture, part-time job, activity, lost and found, market.
		String[][] shown = {{"暑期社会实践团队立项名单公布", "2013-04-16 09:14:00"}, {"西安某软件公司招聘Java开发工程师"},
				{"如何做好职业生涯规划", "4月25日 19:30", "大学生活动中心", "就业指导中心"},
				{"校园活动摄影", "2013-04-15", "2013-06-30"}, {"周末义务植树活动", "2013-04-28 19:00", "2013-04-28 21:00"},
				{"寻找黑色双肩包", "有酬谢"}, {"考研英语资料一套", "40元", "http://127.0.0.1:18080/img/books.png"}};
		for (int row = 1; row <= 7; row++) {
			// Position and id are both the row number, and the started activity is only recorded
			// by Robolectric, not launched.
			list.performItemClick(list.getChildAt(row), row, row);
			Intent intent = shadowOf(main).getNextStartedActivity();
			InfoViewActivity view = Robolectric.buildActivity(InfoViewActivity.class, intent).setup().get();
			// The page is the data string passed to loadDataWithBaseURL, so each expected field is
			// looked for in that HTML text.
			String page = shadowOf((WebView) view.findViewById(R.id.wvInfo)).getLastLoadDataWithBaseURL().data;
			for (String field : shown[row - 1]) {
				assertTrue(field + " on page " + row, page.contains(field));
			}
			// No text of the form #lowercase_word# may be left in the page; (?s) lets .* cross
			// line breaks.
			assertFalse(page.matches("(?s).*#[a-z_]+#.*"));
			// The first expected field of each row is its title, which also becomes the screen's
			// main title.
			assertEquals(shown[row - 1][0], ((TextView) view.findViewById(R.id.tvMainTitle)).getText());
		}
	}
}
