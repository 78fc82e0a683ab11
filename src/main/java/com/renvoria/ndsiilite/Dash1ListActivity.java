/*
 * Edits the dashboard's gauge list. onCreate copies MainActivity.dashGauges into a
 * GaugeListAdapter and resolves each stored index to a short name in one of three tables chosen by
 * range. The add buttons open pickers whose results come back to onActivityResult under request
 * codes 1, 2 and 3, and each result is appended with an index offset of 0, 100 or 200 so it falls
 * in the same ranges.
 */
package com.renvoria.ndsiilite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.dashboard.GaugeListAdapter;
import app.dashboard.ListEntry;
import app.dashboard.ParamListOpenListener;
import app.dashboard.RegListOpenListener;
import app.dashboard.GpsListOpenListener;
import app.dashboard.FinishActivityListener;
import app.dashboard.DashSelectListener;

import java.util.ArrayList;

public class Dash1ListActivity extends Activity {
	public GaugeListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gauge_list);

		setResult(Activity.RESULT_CANCELED);


		adapter = new GaugeListAdapter(this, R.layout.gauge_item,
				new ArrayList<ListEntry>());

		ListView current = (ListView) findViewById(R.id.current_gaugeList);
		current.setAdapter(adapter);

		findViewById(R.id.addParam).setOnClickListener(
				new ParamListOpenListener(this));
		findViewById(R.id.addReg)
				.setOnClickListener(new RegListOpenListener(this));
		findViewById(R.id.addGPS).setOnClickListener(
				new GpsListOpenListener(this));
		findViewById(R.id.Cancel).setOnClickListener(
				new FinishActivityListener(this));
		findViewById(R.id.Save).setOnClickListener(
				new DashSelectListener(this));

		// Ids below 100 are parameters, 100-199 registers, 200 and above GPS items
		for (int i = 0; i < MainActivity.dashGaugeCount; i++) {
			// Loops up to dashGaugeCount, not the list size. Example: index 105 is not below 100
			// but is below 200, so its name comes from registers[5].
			if (MainActivity.dashGauges.get(i).index < 100) {
				adapter.insert(
						new ListEntry(
								MainActivity.parameters[MainActivity.dashGauges.get(i).index].shortName,
								MainActivity.dashGauges.get(i).index, MainActivity.dashGauges.get(i).type), i);
			} else if (MainActivity.dashGauges.get(i).index < 200) {
				adapter.insert(
						new ListEntry(
								MainActivity.registers[MainActivity.dashGauges.get(i).index - 100].shortName,
								MainActivity.dashGauges.get(i).index, MainActivity.dashGauges.get(i).type), i);
			} else {
				adapter.insert(
						new ListEntry(MainActivity.gpsParameters[MainActivity.dashGauges.get(i).index - 200].shortName,
								MainActivity.dashGauges.get(i).index, MainActivity.dashGauges.get(i).type), i);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		int gaugeType = 0;
		int c;

		// Case 1 handles parameters, case 2 registers and case 3 GPS items; any other code, or a
		// result other than RESULT_OK, adds nothing.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				String ename = data.getExtras().getString("ParamName");
				gaugeType = data.getExtras().getInt("GaugeType");
				c = 0;
				// A linear search from 0 for the first short name equal to the returned name, and
				// the position found becomes the gauge index, so the name must be present in the
				// array.
				while (!MainActivity.parameters[c].shortName.equals(ename)) {
					c++;
				}
				adapter.add(new ListEntry(ename, c, gaugeType));
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK) {
				String ename = data.getExtras().getString("RegName");
				gaugeType = data.getExtras().getInt("GaugeType");
				c = 0;
				while (!MainActivity.registers[c].shortName.equals(ename)) {
					c++;
				}
				// The offset puts registers in the 100 to 199 range; for example, registers[3] is
				// stored as 103 and maps back to it in onCreate.
				adapter.add(new ListEntry(ename, c + 100, gaugeType));
			}
			break;
		case 3:
			if (resultCode == Activity.RESULT_OK) {
				String ename = data.getExtras().getString("GPSName");
				gaugeType = data.getExtras().getInt("GaugeType");
				c = 0;
				while (!MainActivity.gpsParameters[c].shortName.equals(ename)) {
					c++;
				}
				adapter.add(new ListEntry(ename, c + 200, gaugeType));
			}
			break;
		}
	}

	/**
	 * The clicked view's tag must hold the ListEntry to remove, because it is cast without a
	 * check.
	 */
	public void removeGaugeOnClickHandler(View view) {
		ListEntry item = (ListEntry) view.getTag();
		adapter.remove(item);
	}
}
