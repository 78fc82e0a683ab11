/*
 * Lists the short names of the enabled entries in MainActivity.gpsParameters. Tapping a row
 * returns that name under "GPSName" with RESULT_OK and finishes, and backing out leaves the
 * RESULT_CANCELED set at the start.
 */
package com.renvoria.ndsiilite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class GPSListActivity extends Activity {
	public ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setResult(Activity.RESULT_CANCELED);

		// Window features must be requested before setContentView, so this call has to stay above
		// it.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.param_list);
		adapter = new ArrayAdapter<String>(this, R.layout.device_name);
		ListView deviceListView = (ListView) findViewById(R.id.param_name);
		deviceListView.setAdapter(adapter);
		deviceListView.setOnItemClickListener(itemClickListener);

		for (int i = 0; i < MainActivity.gpsParameters.length; i++) {
			if (MainActivity.gpsParameters[i].enabled) {
				adapter.add(MainActivity.gpsParameters[i].shortName.toString());
			}
		}

	}

	// Returns the chosen GPS item to the caller
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			// Reads the name from the row's TextView, so each row view inflated from device_name
			// must be a TextView.
			String name = ((TextView) v).getText().toString();

			Intent intent = new Intent();
			intent.putExtra("GPSName", name);

			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};
}
