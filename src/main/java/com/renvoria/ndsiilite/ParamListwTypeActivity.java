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

public class ParamListwTypeActivity extends Activity
{
    /**
     * This Activity is used to generate a list of the parameters that are available,
     * together with a choice of gauge type.
     */

    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(R.layout.param_list_w_type);

        // Setup the spinner
        Spinner s = (Spinner) findViewById(R.id.gauge_type);

        // Spinner list
        String[] items = new String[]{"Digital","Linear","Round"};

        // Creating adapter for spinner
        ArrayAdapter adapterSpinner = new ArrayAdapter<>(
                this, android.R.layout.simple_spinner_item,items);

        // Drop down layout style - list view with radio button
        adapterSpinner.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        s.setAdapter(adapterSpinner);

        // Setup the list of elements
        adapter = new ArrayAdapter<>(this, R.layout.device_name);
        ListView lv = (ListView) findViewById(R.id.param_name);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(itemClickListener);

        for (int n = 0; n < MainActivity.parameters.length; n++) {
            if (MainActivity.parameters[n].enabled) {
                adapter.add(MainActivity.parameters[n].shortName.toString());
            }
        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
            String str = ((TextView) view).getText().toString();

            Spinner s = (Spinner) findViewById(R.id.gauge_type);

            Intent intent = new Intent();
            intent.putExtra("ParamName", str);
            intent.putExtra("GaugeType", s.getSelectedItemPosition());
            setResult(RESULT_OK, intent);

            finish();
        }
    };

}
