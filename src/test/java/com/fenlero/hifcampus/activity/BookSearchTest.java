/*
 * Drives the library search from BookInquireActivity. A search or scan makes that screen start
 * another activity by a SearchIntents action; follow resolves the action through the manifest and
 * builds the target. Assertions read the maps held in each list's adapter. The campus stored
 * through SharedPrefAccessor selects the catalogue, so setup stores campus 1, and the last test
 * walks campuses 2 to 4 against the same books.
 */
package com.fenlero.hifcampus.activity;

import static com.fenlero.hifcampus.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.datastorage.SharedPrefAccessor;
import com.fenlero.hifcampus.webparser.SearchIntents;
import com.google.zxing.client.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class BookSearchTest {

	private BookInquireActivity inquire;

	@Before
	public void start() throws Exception {
		StandInServer.start();
		// The main screen stores 西安电子科技大学 on the first start.
		SharedPrefAccessor.setCampus(RuntimeEnvironment.getApplication(), 1);
		inquire = Robolectric.buildActivity(BookInquireActivity.class).setup().get();
	}

	/** Waits for the activity to start another by an action, and starts it as the manifest says. */
	private <T extends Activity> T follow(Activity from, String action, Class<T> type) throws Exception {
		// A one-element array lets the lambda record the intent it finds, since a captured local
		// must be effectively final.
		Intent[] started = new Intent[1];
		waitFor(() -> {
			// Each poll consumes one started intent; intents with another action are dropped while
			// waiting.
			Intent next = shadowOf(from).getNextStartedActivity();
			if (next != null && action.equals(next.getAction())) started[0] = next;
			return started[0] != null;
		});
		Intent intent = started[0];
		// Resolving through the package manager checks that the manifest's intent filter maps the
		// action to type, not just that the intent names type.
		assertEquals(type.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private void search(String text) {
		((EditText) inquire.findViewById(R.id.search_edit)).setText(text);
		inquire.findViewById(R.id.search_button).performClick();
	}

	@Test
	public void aTitleWordListsTheBooksAndATapShowsTheCopiesAndDetails() throws Exception {
		search("java");
		BookListActivity books = follow(inquire, SearchIntents.BOOK_LIST, BookListActivity.class);
		ListView list = books.getListView();
		// The title search must give exactly two books, in this order.
		assertEquals(2, list.getCount());
		assertEquals("Java编程思想", ((Map<?, ?>) list.getItemAtPosition(0)).get("name"));
		assertEquals("Java核心技术 卷I", ((Map<?, ?>) list.getItemAtPosition(1)).get("name"));

		// Position 0 is the first book itself, since getItemAtPosition(0) above returned its map.
		shadowOf(list).performItemClick(0);
		BookItemActivity item = follow(books, SearchIntents.BOOK_ITEM, BookItemActivity.class);
		ListView copies = item.findViewById(R.id.book_item_list);
		assertEquals(2, copies.getCount());
		// Copy index 1 is the lent copy, whose status carries the due date.
		assertEquals("借出 到期 2013-05-10", ((Map<?, ?>) copies.getItemAtPosition(1)).get("status"));

		item.findViewById(R.id.book_info_button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String detail = ((TextView) dialog.findViewById(R.id.book_detail_text)).getText().toString();
		assertTrue(detail, detail.contains("ISBN: 9787111213826"));
	}

	@Test
	public void aTapLooksTheBookUpInTheStoredCampusLibrary() throws Exception {
		search("java");
		BookListActivity books = follow(inquire, SearchIntents.BOOK_LIST, BookListActivity.class);
		// 陕西师范大学's catalogue finds nothing at a link of another catalogue.
		SharedPrefAccessor.setCampus(books, 4);
		shadowOf(books.getListView()).performItemClick(0);
		waitFor(() -> "没有查询到该书的数据！".equals(ShadowToast.getTextOfLatestToast()));
		// A lookup that finds nothing only toasts; no activity is started.
		assertEquals(null, shadowOf(books).peekNextStartedActivity());
	}

	@Test
	public void anEmptyFieldOrNoMatchGivesAToast() throws Exception {
		// An empty field toasts at once, without waiting for any request.
		search("");
		assertEquals(inquire.getString(R.string.search_not_empty), ShadowToast.getTextOfLatestToast());
		search("量子力学");
		waitFor(() -> "没有查询到该书的数据！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(inquire).peekNextStartedActivity());
	}

	/** Scans the code with the barcode button and follows the search to the book's page. */
	private BookItemActivity scan(String code) throws Exception {
		inquire.findViewById(R.id.btnBarcode).performClick();
		// The barcode button starts the scanner for a result, with the CAPTURE action.
		ShadowActivity.IntentForResult scan = shadowOf(inquire).getNextStartedActivityForResult();
		assertEquals(SearchIntents.CAPTURE, scan.intent.getAction());
		assertEquals(CaptureActivity.class.getName(),
				inquire.getPackageManager().resolveActivity(scan.intent, 0).activityInfo.name);
		// The scanner gets a copy, leaving scan.intent as it was started for the receiveResult
		// call below.
		CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, new Intent(scan.intent)).setup().get();
		((EditText) scanner.findViewById(R.id.contents_text_view)).setText(code);
		scanner.findViewById(R.id.result_button_view).performClick();
		assertTrue(scanner.isFinishing());

		// Passes the scanner's own result code and intent back, as the system would.
		shadowOf(inquire).receiveResult(scan.intent, shadowOf(scanner).getResultCode(),
				shadowOf(scanner).getResultIntent());
		return follow(inquire, SearchIntents.BOOK_ITEM, BookItemActivity.class);
	}

	@Test
	public void aScannedBarcodeOpensThatBooksCopies() throws Exception {
		BookItemActivity item = scan("9787121200038");
		// A barcode search titles the book page with the code itself.
		assertEquals("9787121200038", item.getTitle());
		assertEquals("南校区图书馆 二层", ((Map<?, ?>) ((ListView) item.findViewById(R.id.book_item_list))
				.getItemAtPosition(0)).get("place"));
	}

	@Test
	public void theOtherCampusesSearchTheirOwnCataloguesByTitleAndBarcode() throws Exception {
		// For each campus, the campus is stored before a new BookInquireActivity is built, so the
		// new screen searches that campus's catalogue.
		for (int campus = 2; campus <= 4; campus++) {
			SharedPrefAccessor.setCampus(RuntimeEnvironment.getApplication(), campus);
			inquire = Robolectric.buildActivity(BookInquireActivity.class).setup().get();
			// Clearing toasts keeps the previous campus's no-result toast from satisfying the wait
			// below.
			ShadowToast.reset();
			search("量子力学");
			waitFor(() -> "没有查询到该书的数据！".equals(ShadowToast.getTextOfLatestToast()));

			search("数据库");
			BookListActivity books = follow(inquire, SearchIntents.BOOK_LIST, BookListActivity.class);
			ListView list = books.getListView();
			assertEquals(2, list.getCount());
			assertEquals("数据库原理与应用", ((Map<?, ?>) list.getItemAtPosition(1)).get("name"));
			shadowOf(list).performItemClick(0);
			BookItemActivity item = follow(books, SearchIntents.BOOK_ITEM, BookItemActivity.class);
			Map<?, ?> copy = (Map<?, ?>) ((ListView) item.findViewById(R.id.book_item_list)).getItemAtPosition(1);
			// Call number and status joined by a space, for the lent second copy.
			assertEquals("TP311.13/W24 c.2 借出 到期 2013-06-01", copy.get("id") + " " + copy.get("status"));
			assertTrue(String.valueOf(copy.get("place")).contains("主馆三层"));
			item.findViewById(R.id.book_info_button).performClick();
			String detail = ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.book_detail_text))
					.getText().toString();
			assertTrue(detail, detail.contains("ISBN: 9787040195835"));

			// Scanning that book's ISBN must find the same two copies as the title search.
			item = scan("9787040195835");
			assertEquals(2, ((ListView) item.findViewById(R.id.book_item_list)).getCount());
		}
	}
}
