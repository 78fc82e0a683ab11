/*
 * Shows the short names of the enabled entries in MainActivity.parameters as a tappable list and
 * returns the chosen name to the calling activity. onCreate fills the adapter once, and the click
 * listener sends back the tapped row's text in the "ParamName" extra with RESULT_OK, then closes.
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

public class ParamListActivity extends Activity
{
    /**
     * This Activity is used to generate a list of the parameters that are available.
     */

    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that leaving without tapping a row, such as with the back key, reports a
        // cancelled result.
        setResult(RESULT_CANCELED);

        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        setContentView(R.layout.param_list);

        adapter = new ArrayAdapter<>(this, R.layout.device_name);

        ListView lv = (ListView) findViewById(R.id.param_name);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(itemClickListener);

        // Disabled parameters are skipped, so row positions need not match array indices; the
        // listener therefore sends the row text, not its position.
        for (int n = 0; n < MainActivity.parameters.length; n++) {
            if (MainActivity.parameters[n].enabled) {
                adapter.add(MainActivity.parameters[n].shortName.toString());
            }
        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
            // The ArrayAdapter was given only a layout id, so each row is a TextView and this cast
            // holds.
            String str = ((TextView) view).getText().toString();

            Intent intent = new Intent();
            intent.putExtra("ParamName", str);
            setResult(RESULT_OK, intent);

            finish();
        }
    };
}
