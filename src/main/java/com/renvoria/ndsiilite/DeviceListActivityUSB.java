/*
 * Shows the attached USB devices as a pick list and hands the chosen row's second line back to the
 * calling activity. onCreate queries b_2 and fills the adapter. The click listener cuts each row's
 * text at its first newline and returns the rest as the "device_address" extra.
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

import c.c.a.b_2;

public class DeviceListActivityUSB extends Activity {
	public ArrayAdapter<String> adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.device_list_usb);
		// Leaving without a pick reports a cancel, because only a click replaces this result.
		setResult(Activity.RESULT_CANCELED);

		adapter = new ArrayAdapter<String>(this, R.layout.device_name);
		ListView pairedListView = (ListView) findViewById(R.id.usb_devices);
		pairedListView.setAdapter(adapter);
		pairedListView.setOnItemClickListener(itemClickListener);

		try {
			b_2 ftD2xx = b_2.b(this);

			// A count of zero falls through to the single "none" row.
			int deviceCount = ftD2xx.a(this);

			if (deviceCount > 0) {
				b_2.e[] deviceList = new b_2.e[deviceCount];
				// The array is sized to the count and filled by this second call.
				ftD2xx.a(deviceCount, deviceList);

				findViewById(R.id.title_usb_devices).setVisibility(
						View.VISIBLE);
				for (int i = 0; i < deviceCount; i++) {
					// Any .c value without a case below, such as 0 or 2, keeps this label.
					String devicename = "Device : FT232B";
					switch (deviceList[i].c) {
					case 1:
						devicename = "Device : FT8U232AM";
						break;
					case 3:
						devicename = "Device : Unknown";
						break;
					case 4:
						devicename = "Device : FT2232";
						break;
					case 5:
						devicename = "Device : FT232R";
						break;
					case 6:
						devicename = "Device : FT2232H";
						break;
					case 7:
						devicename = "Device : FT4232H";
						break;
					case 8:
						devicename = "Device : FT232H";
						break;
					case 9:
						devicename = "Device : FTDI X_SERIES";
						break;
					default:
						break;
					}
					// The newline splits the label from .h; the click handler depends on it.
					adapter.add(devicename + "\n" + deviceList[i].h);
				}
			} else {
				String noDevices = getResources().getText(R.string.none_usb)
						.toString();
				adapter.add(noDevices);
			}
		} catch (b_2.c_2 e1) {
			e1.printStackTrace();
			// A failed query shows the same row as finding zero devices.
			adapter.add(getResources().getText(R.string.none_usb).toString());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
			// The row view is cast straight to TextView.
			String info = ((TextView) v).getText().toString();
			// The "no devices" row names no device
			if (info.indexOf("\n") < 0) return;
			// For example, "Device : FT232R\nX" yields "X".
			String address = info.substring(info.indexOf("\n") + 1);

			Intent intent = new Intent();
			intent.putExtra("device_address", address);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};
}
