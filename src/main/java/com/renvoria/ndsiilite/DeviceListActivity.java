/*
 * Lists the bonded Bluetooth devices as "name\naddress" rows; tapping one returns its address as
 * the device_address extra with RESULT_OK, and leaving without a tap keeps the RESULT_CANCELED set
 * in onCreate.
 */
package com.renvoria.ndsiilite;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Set;

public class DeviceListActivity extends Activity {
	public ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requested before setContentView, since window features must be set before any content is
		// added.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.device_list);
		setResult(Activity.RESULT_CANCELED);

		adapter = new ArrayAdapter<String>(this, R.layout.device_name);
		ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
		pairedListView.setAdapter(adapter);

		// The paired devices, each as its name and address
		Set<BluetoothDevice> pairedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
		if (pairedDevices != null && pairedDevices.size() > 0) {
			findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
			for (BluetoothDevice device : pairedDevices) {
				adapter.add(device.getName() + "\n" + device.getAddress());
			}
			// The listener is attached only when real devices are listed, so tapping the "none
			// paired" row does nothing.
			pairedListView.setOnItemClickListener(itemClickListener);
		} else {
			adapter.add(getResources().getText(R.string.none_paired).toString());
		}
	}

	// Returns the chosen device's address to the caller
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			String info = ((TextView) v).getText().toString();
			// The address is the text after the first newline, so "OBD\nAA:BB:CC:DD:EE:FF" gives
			// "AA:BB:CC:DD:EE:FF".
			String address = info.substring(info.indexOf("\n") + 1);

			Intent intent = new Intent();
			intent.putExtra("device_address", address);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};
}
