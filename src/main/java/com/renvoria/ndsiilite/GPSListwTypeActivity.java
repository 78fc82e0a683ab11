/*
 * Works like the plain GPS picker but adds a gauge-type spinner. Tapping an enabled GPS item
 * returns its short name under "GPSName" and the spinner's selected position under "GaugeType",
 * the keys that Dash1ListActivity reads, then finishes with RESULT_OK.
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
import android.widget.Spinner;
import android.widget.TextView;

public class GPSListwTypeActivity extends Activity {
	public ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setResult(Activity.RESULT_CANCELED);

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.param_list_w_type);
		Spinner sItems = (Spinner) findViewById(R.id.gauge_type);
		String item [] = {
				"Digital",
				"Linear",
				"Round"
		} ;
		// This local adapter feeds only the spinner and hides the field of the same name, which is
		// why the list code below uses this.adapter.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sItems.setAdapter(adapter);

		this.adapter = new ArrayAdapter<String>(this, R.layout.device_name);
		ListView deviceListView = (ListView) findViewById(R.id.param_name);
		deviceListView.setAdapter(this.adapter);
		deviceListView.setOnItemClickListener(itemClickListener);

		for (int i = 0; i < MainActivity.gpsParameters.length; i++) {
			if (MainActivity.gpsParameters[i].enabled) {
				this.adapter.add(MainActivity.gpsParameters[i].shortName.toString());
			}
		}

	}

	// Returns the chosen GPS item and the selected gauge type to the caller
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			String name = ((TextView) v).getText().toString();
			
			// The spinner is looked up again at tap time, so the selection is read as it stands
			// when the row is tapped.
			Spinner gaugeType = (Spinner) findViewById(R.id.gauge_type);

			Intent intent = new Intent();
			intent.putExtra("GPSName", name);
			// Sends the position, not the label: Digital is 0, Linear is 1 and Round is 2, so
			// picking Round sends 2.
			intent.putExtra("GaugeType", gaugeType.getSelectedItemPosition());

			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};
}
