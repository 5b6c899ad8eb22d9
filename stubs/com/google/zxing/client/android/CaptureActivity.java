// Stand-in for the barcode scanner (a camera device, not rebuilt): answers the scan intent with
// the code that the user types in place of the camera's reading.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.fenlero.hifcampus.R;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);
		final EditText code = (EditText) findViewById(R.id.contents_text_view);
		findViewById(R.id.result_button_view).setOnClickListener(v -> {
			setResult(1, new Intent().putExtra("scan_result", code.getText().toString().trim()));
			finish();
		});
	}
}
