/*
 * Reads the HTML template from assets and has InfoParser.replaceHtml fill in eleven intent extras.
 * The result is loaded into the web view with no base URL. Because extra turns an absent extra
 * into an empty string, replaceHtml never receives null from here.
 */
package com.fenlero.hifcampus.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.dataparser.InfoParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one item of the main list: the extras that MainActivity puts for its kind fill the page
 * template in assets, and a field that the kind does not carry is left empty.
 */
public class InfoViewActivity extends BaseActivity {

	private static final String TEMPLATE = "info_view.html";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_view);

		((TextView) findViewById(R.id.tvMainTitle)).setText(extra("title"));
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		String html = InfoParser.replaceHtml(readTemplate(), extra("title"),
				extra("create_time"), extra("content"), extra("img_url"), extra("price"),
				extra("start_time"), extra("end_time"), extra("lec_time"), extra("location"),
				extra("organizer"), extra("link"));
		((WebView) findViewById(R.id.wvInfo)).loadDataWithBaseURL(null, html, "text/html",
				"utf-8", null);
	}

	private String extra(String name) {
		String value = getIntent().getStringExtra(name);
		return value == null ? "" : value;
	}

	/**
	 * Copies the asset in 4096-byte chunks until read stops returning bytes. The whole buffer is
	 * then decoded as UTF-8 at once, so a multi-byte character split across two chunks still
	 * decodes correctly.
	 */
	private String readTemplate() {
		try {
			InputStream in = getAssets().open(TEMPLATE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			// A missing template ends onCreate with an unchecked exception instead of showing a
			// page.
			throw new IllegalStateException("missing asset " + TEMPLATE, e);
		}
	}
}
