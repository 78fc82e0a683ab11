/*
 * Click handler that starts RegListActivity from the gauge list activity, asking for a result
 * back.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.renvoria.ndsiilite.GaugeListActivity;
import com.renvoria.ndsiilite.RegListActivity;

public class OpenRegListListener implements View.OnClickListener {
    public final GaugeListActivity activity;
    public OpenRegListListener(GaugeListActivity act) {
        activity = act;
    }
    @Override
    public void onClick(View v) {
        Intent openDialog = new Intent(activity.getBaseContext(), RegListActivity.class);
        // Request code 2 sets this launch apart from OpenParamListListener's 1 and
        // OpenGpsListListener's 3 when results return.
        activity.startActivityForResult(openDialog, 2);
    }
}
