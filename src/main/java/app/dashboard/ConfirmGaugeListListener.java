/*
 * Confirms the edited gauge list: the pid of each adapter item, in adapter order, is returned
 * under the newGaugeList extra with RESULT_OK, and the activity closes.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvoria.ndsiilite.GaugeListActivity;

import java.util.ArrayList;

public class ConfirmGaugeListListener implements View.OnClickListener {
    public final GaugeListActivity activity;
    public ConfirmGaugeListListener(GaugeListActivity act) {
        activity = act;
    }
    @Override
    public void onClick(View v) {
        ArrayList<Integer> gaugePids = new ArrayList<>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            gaugePids.add(activity.adapter.getItem(i).pid);
        }
        Intent returnIntent = new Intent();
        returnIntent.putIntegerArrayListExtra("newGaugeList", gaugePids);
        // The result is set before finish() so it reaches the caller; an empty adapter still
        // returns an empty list.
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }
}
