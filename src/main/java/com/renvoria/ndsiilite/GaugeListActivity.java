/*
 * Shows the dashboard's current gauge selection in an editable list and lets the user add
 * parameter, register or GPS gauges through child pickers. Each gauge is an integer id shared with
 * MainActivity: below 100 it indexes parameters, 100 to 199 indexes registers after subtracting
 * 100, and 200 upward indexes gpsParameters after subtracting 200. onCreate first prunes
 * MainActivity.dataGauges of gauges whose source is disabled and then fills the adapter in the
 * same order. onActivityResult appends each pick by mapping the returned name back to an id.
 */
package com.renvoria.ndsiilite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.dashboard.CloseGaugeListListener;
import app.dashboard.ConfirmGaugeListListener;
import app.dashboard.GaugeListAdapter;
import app.dashboard.ListEntry;
import app.dashboard.OpenGpsListListener;
import app.dashboard.OpenParamListListener;
import app.dashboard.OpenRegListListener;

import java.util.ArrayList;

public class GaugeListActivity extends Activity
{
    /**
     * This Activity lists the selected gauges using the GaugeListAdapter.
     */

    public GaugeListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gauge_list);
        // Leaving without pressing Save or Cancel therefore reports a cancelled result to the
        // caller.
        setResult(RESULT_CANCELED);
        adapter = new GaugeListAdapter(this, R.layout.gauge_item,
                new ArrayList<ListEntry>());

        ListView lv = (ListView) findViewById(R.id.current_gaugeList);
        lv.setAdapter(adapter);

        findViewById(R.id.addParam).setOnClickListener(new OpenParamListListener(this));

        findViewById(R.id.addReg).setOnClickListener(new OpenRegListListener(this));

        findViewById(R.id.addGPS).setOnClickListener(new OpenGpsListListener(this));

        findViewById(R.id.Cancel).setOnClickListener(new CloseGaugeListListener(this));

        findViewById(R.id.Save).setOnClickListener(new ConfirmGaugeListListener(this));

        // Drop gauges whose source is no longer available and restart the scan
        for (int n = 0;n <  MainActivity.dataGaugeCount; n++) {
            // Example: id 105 is checked as registers[5], id 203 as gpsParameters[3].
            if (MainActivity.dataGauges.get(n)<100){
                if (MainActivity.parameters[MainActivity.dataGauges.get(n)].enabled == false){
                    // This edits MainActivity's shared list in place, so dataGaugeCount is
                    // decremented alongside to keep the two in step.
                    MainActivity.dataGauges.remove(n);
                    MainActivity.dataGaugeCount--;
                    // Setting n to -1 makes the loop's n++ resume at 0, so after the later entries
                    // shift down every remaining entry is checked again against the reduced count.
                    n = -1;
                }
            }else if (MainActivity.dataGauges.get(n)<200){
                if (MainActivity.registers[MainActivity.dataGauges.get(n)-100].enabled== false){
                    MainActivity.dataGauges.remove(n);
                    MainActivity.dataGaugeCount--;
                    n = -1;
                }
            }else{
                if (MainActivity.gpsParameters[MainActivity.dataGauges.get(n)-200].enabled == false){
                    MainActivity.dataGauges.remove(n);
                    MainActivity.dataGaugeCount--;
                    n = -1;
                }
            }
        }

        for (int n = 0; n < MainActivity.dataGaugeCount; n++)  {
            if (MainActivity.dataGauges.get(n)<100){
                // Inserting at position n while n rises from 0 keeps the adapter in the same order
                // as dataGauges, and each entry keeps its id.
                adapter.insert(new ListEntry(MainActivity.parameters[MainActivity.dataGauges.get(n)].shortName,
                        MainActivity.dataGauges.get(n)), n);
            }else if (MainActivity.dataGauges.get(n)<200){
                adapter.insert(new ListEntry(MainActivity.registers[MainActivity.dataGauges.get(n)-100].shortName,
                        MainActivity.dataGauges.get(n)), n);
            }else{
                adapter.insert(new ListEntry(MainActivity.gpsParameters[MainActivity.dataGauges.get(n)-200].shortName,
                        MainActivity.dataGauges.get(n)), n);
            }
        }
    }

    public void removeGaugeOnClickHandler(View v)
    {
        // Expects the clicked view's tag to hold its row's ListEntry; only the adapter changes
        // here, not MainActivity.dataGauges.
        ListEntry entry = (ListEntry)v.getTag();
        adapter.remove(entry);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code selects which extra key holds the chosen name and which id range
        // applies; other codes are ignored.
        switch (requestCode)
        {
            case 1: // Parameter
                if (resultCode == RESULT_OK)
                {
                    Bundle extras = data.getExtras();
                    String title = extras.getString("ParamName");


                    int index = 0;
                    // The picker returns only a name, so the index is found by scanning for the
                    // first entry whose shortName equals it; that index is the parameter id
                    // directly.
                    while (!MainActivity.parameters[index].shortName.equals(title)){
                        index++;
                    }

                    adapter.add(new ListEntry(title, index));
                }
                break;
            case 2: // Register
                if (resultCode == RESULT_OK)
                {
                    Bundle extras = data.getExtras();
                    String title = extras.getString("RegName");

                    int index = 0;
                    while (!MainActivity.registers[index].shortName.equals(title)){
                        index++;
                    }

                    // Offset by 100 into the register range, e.g. registers[2] becomes id 102.
                    adapter.add(new ListEntry(title, index + 100));
                }
                break;
            case 3: // GPS
                if (resultCode == RESULT_OK)
                {
                    Bundle extras = data.getExtras();
                    String title = extras.getString("GPSName");

                    int index = 0;
                    while (!MainActivity.gpsParameters[index].shortName.equals(title)){
                        index++;
                    }

                    // Offset by 200 into the GPS range, e.g. gpsParameters[0] becomes id 200.
                    adapter.add(new ListEntry(title, index + 200));
                }
                break;
        }


    }
}
