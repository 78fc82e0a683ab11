/*
 * Click handler that starts GPSListActivity from the gauge list activity, asking for a result
 * back.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.renvoria.ndsiilite.GPSListActivity;
import com.renvoria.ndsiilite.GaugeListActivity;

public class OpenGpsListListener implements View.OnClickListener {
    public final GaugeListActivity activity;
    public OpenGpsListListener(GaugeListActivity act) {
        activity = act;
    }
    @Override
    public void onClick(View v) {
        Intent openDialog = new Intent(activity.getBaseContext(), GPSListActivity.class);
        // Request code 3 sets this launch apart from OpenParamListListener's 1 and
        // OpenRegListListener's 2 when results return to the activity.
        activity.startActivityForResult(openDialog, 3);
    }
}
