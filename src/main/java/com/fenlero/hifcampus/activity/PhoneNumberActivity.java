/*
 * Shows a list of phone numbers read from an XML resource, filtered by a category code that the
 * top buttons select, and opens the dialer for a tapped entry. The list field is the one object
 * the adapter is bound to: getInfo clears and refills it in place, and onClick then calls
 * notifyDataSetChanged. That is why the redraw shows the new category. Tapping a row reads the
 * number from the same list at the tapped position.
 */
package com.fenlero.hifcampus.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fenlero.hifcampus.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class PhoneNumberActivity extends ListActivity implements
		View.OnClickListener {
	/**
	 * Must stay the same instance the adapter was built with. getInfo returns this object, so the
	 * reassignments in onCreate and onClick keep it unchanged.
	 */
	LinkedList<Map<String, Object>> list = new LinkedList<Map<String, Object>>();
	private SimpleAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_number);

		((TextView) findViewById(R.id.tvMainTitle)).setText("常用电话");

		// Category "1" is loaded first and matches the btnCampus button, so the screen opens on
		// that category.
		list = getInfo("1");
		adapter = new SimpleAdapter(this, list,
				R.layout.phone_list_item, new String[] { "name", "number" },
				new int[] { R.id.host_name, R.id.phone_number });
		setListAdapter(adapter);

		findViewById(R.id.btnCampus).setOnClickListener(this);
		findViewById(R.id.btnFly).setOnClickListener(this);
		findViewById(R.id.btnExpress).setOnClickListener(this);
		findViewById(R.id.btnLife).setOnClickListener(this);
		findViewById(R.id.btnBank).setOnClickListener(this);
		findViewById(R.id.btnBack).setOnClickListener(this);

	}

	// Refills the shared list with the <num> entries of the given type from res/xml/phone_number
	public LinkedList<Map<String, Object>> getInfo(String type) {
		XmlResourceParser xml = null;
		try {
			list.clear();
			xml = getResources().getXml(R.xml.phone_number);
			// Advances past the start-document event so the loop begins at the first real event.
			xml.next();
			int eventType = xml.getEventType();
			Boolean findnum = false;
			Map<String, Object> map = new HashMap<String, Object>();
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				if (eventType == XmlResourceParser.START_TAG
						&& xml.getName().equals("num")) {
					findnum = true;
					// Attributes are read by position, so each num element must list its type
					// attribute first and its name attribute second.
					map.put("type", xml.getAttributeValue(0));
					map.put("name", xml.getAttributeValue(1));
				}
				// Once a num tag has been seen, the next text event is taken as that entry's
				// number. The entry is kept only if its type equals the requested code, then a
				// fresh map is started for the next one.
				if (eventType == XmlResourceParser.TEXT && findnum) {
					map.put("number", xml.getText());
					if (map.get("type").equals(type))
						list.add(map);
					map = new HashMap<String, Object>();
				}
				xml.next();
				eventType = xml.getEventType();
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return list;
		} finally {
			if (xml != null)
				xml.close();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCampus:
			list = getInfo("1");
			// The list was refilled in place, so notifying the adapter is enough to redraw the
			// rows.
			adapter.notifyDataSetChanged();
			break;
		case R.id.btnFly:
			list = getInfo("101");
			adapter.notifyDataSetChanged();
			break;
		case R.id.btnExpress:
			list = getInfo("102");
			adapter.notifyDataSetChanged();
			break;
		case R.id.btnLife:
			list = getInfo("103");
			adapter.notifyDataSetChanged();
			break;
		case R.id.btnBank:
			list = getInfo("104");
			adapter.notifyDataSetChanged();
			break;
		case R.id.btnBack:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// ACTION_DIAL only fills in the dialer with the number from the tapped row; the user still
		// has to place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
				+ list.get(position).get("number")));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	public void onResume() {
		super.onResume();
		// Pairs with onPause so the analytics library can track the time spent on this screen.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
