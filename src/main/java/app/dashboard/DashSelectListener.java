/*
 * Syncs the shared MainActivity.dashGauges list with the entries in the list activity's adapter,
 * then closes that activity with RESULT_OK. A gauge matches an entry when its index equals the
 * entry's pid and its type equals the entry's kind. Entries with no matching gauge get a new gauge
 * at 0,0 with a size taken from the screen width, and gauges with no matching entry are removed.
 * dashGaugeCount is then set to the list size so the two agree.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvoria.ndsiilite.Dash1ListActivity;
import com.renvoria.ndsiilite.MainActivity;

public class DashSelectListener implements View.OnClickListener {

    public final Dash1ListActivity activity;

    public DashSelectListener(Dash1ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The screen width sets the last two GaugeSpec arguments: at 1080 px, kind 0 gets 360 and
        // 180, kind 1 gets 1080 and 72, and any other kind gets 270 and 270.
        int scrn_wid = activity.getResources().getDisplayMetrics().widthPixels;

        boolean present = false;

        // add a gauge for every selected entry that has none yet
        for (int i = 0; i < activity.adapter.getCount(); i++) {

            present = false;

            for (int j = 0; j < MainActivity.dashGauges.size(); j++) {
                if ((activity.adapter.getItem(i).pid == MainActivity.dashGauges.get(j).index) && (activity.adapter.getItem(i).kind == MainActivity.dashGauges.get(j).type)) {
                    present = true;
                }
            }

            if (!present) {
                if (activity.adapter.getItem(i).kind == 0) {
                    MainActivity.dashGauges.add(new GaugeSpec(activity.adapter.getItem(i).pid, activity.adapter.getItem(i).kind, 0, 0, scrn_wid / 3, scrn_wid / 6));
                } else if (activity.adapter.getItem(i).kind == 1) {
                    MainActivity.dashGauges.add(new GaugeSpec(activity.adapter.getItem(i).pid, activity.adapter.getItem(i).kind, 0, 0, scrn_wid, scrn_wid / 15));
                } else {
                    MainActivity.dashGauges.add(new GaugeSpec(activity.adapter.getItem(i).pid, 2, 0, 0, scrn_wid / 4, scrn_wid / 4));
                }
            }
        }


        // drop gauges whose entry is no longer selected, restarting the scan after each removal
        for (int i = 0; i < MainActivity.dashGauges.size(); i++) {

            present = false;

            for (int j = 0; j < activity.adapter.getCount(); j++) {
                if ((activity.adapter.getItem(j).pid == MainActivity.dashGauges.get(i).index) && (activity.adapter.getItem(j).kind == MainActivity.dashGauges.get(i).type)) {
                    present = true;
                }
            }

            if (!present) {
                MainActivity.dashGauges.remove(i);
                // Setting i to -1 lets the loop increment bring it back to 0, so the element that
                // shifts into slot i after the removal is not skipped.
                i = -1;
            }
        }

        MainActivity.dashGaugeCount = MainActivity.dashGauges.size();

        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
