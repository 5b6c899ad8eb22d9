/*
 * The user picks a company in a single-choice dialog and types a tracking number. query builds a
 * GET URL, fetches it on a background thread and posts the parsed text back to the UI thread. The
 * chosen index in company drives three things: the button label, the dialog's preselected item and
 * the URL's type value.
 */
package com.fenlero.hifcampus.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.config.CampusConfig;
import com.fenlero.hifcampus.util.ViewUtils;
import com.fenlero.hifcampus.webparser.URLUtil;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Express tracking: a company of CampusConfig.EXPRESS and a tracking number are sent to the
 * express service, and the parcel's steps are shown, newest first.
 */
public class ExpressInquireActivity extends BaseActivity {

	/**
	 * Keys of CampusConfig.EXPRESS in the map's iteration order. The array is built once in
	 * onCreate, so a dialog index always maps to the same key for the life of the activity.
	 */
	private String[] companies;
	/**
	 * Starts at 0, so EXPRESS needs at least one entry for companies[company] to exist when the
	 * button label is first set.
	 */
	private int company = 0;
	private Button btnExpress;
	private EditText number;
	private TextView result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.express_inquire);

		((TextView) findViewById(R.id.tvMainTitle)).setText(R.string.express_title);
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		companies = CampusConfig.EXPRESS.keySet().toArray(new String[0]);
		btnExpress = (Button) findViewById(R.id.btnExpress);
		btnExpress.setText(companies[company]);
		btnExpress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(ExpressInquireActivity.this)
						.setTitle(R.string.tv_express)
						.setSingleChoiceItems(companies, company,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Storing the index here also makes it the preselected
										// item the next time the dialog opens.
										company = which;
										btnExpress.setText(companies[which]);
										dialog.dismiss();
									}
								}).show();
			}
		});

		number = (EditText) findViewById(R.id.search_edit);
		result = (TextView) findViewById(R.id.result);
		findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				query();
			}
		});
	}

	private void query() {
		String postId = number.getText().toString().trim();
		// A number that is empty or only spaces stops here with a toast, and no request is sent.
		if (TextUtils.isEmpty(postId)) {
			Toast.makeText(this, R.string.order_hint, Toast.LENGTH_SHORT).show();
			return;
		}
		ViewUtils.changeInput(false, getApplicationContext());
		result.setText(R.string.in_loading);
		// Only the number is URL-encoded; the company code from EXPRESS is put into the query as
		// it stands. Example: number " 123 " is trimmed, so postid=123.
		final String url = CampusConfig.EXPRESS_URL + "?type="
				+ CampusConfig.EXPRESS.get(companies[company]) + "&postid="
				+ URLEncoder.encode(postId);
		// The request runs off the UI thread because Android refuses network calls on the main
		// thread. The result view is touched only inside runOnUiThread.
		new Thread() {
			@Override
			public void run() {
				final String reply = URLUtil.GetRequest(url);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						result.setText(parseSteps(reply));
					}
				});
			}
		}.start();
	}

	/**
	 * Status "200" carries the steps in data; any other status carries the service's message.
	 */
	private String parseSteps(String reply) {
		try {
			JSONObject joReply = new JSONObject(reply);
			// optString turns a missing status into an empty string, so such a reply takes the
			// message branch. A missing message gives an empty result text.
			if (!"200".equals(joReply.optString("status"))) {
				return joReply.optString("message");
			}
			// Each step needs both time and context. One missing key, or a reply that is not JSON,
			// throws JSONException, and the whole result becomes the server-error text.
			JSONArray steps = joReply.getJSONArray("data");
			StringBuilder sb = new StringBuilder();
			// Steps are written in array order. Example: two steps give "t1\nc1\n\nt2\nc2\n\n".
			for (int i = 0; i < steps.length(); i++) {
				JSONObject step = steps.getJSONObject(i);
				sb.append(step.getString("time")).append('\n')
						.append(step.getString("context")).append("\n\n");
			}
			return sb.toString();
		} catch (JSONException e) {
			return getString(R.string.error_server);
		}
	}
}
