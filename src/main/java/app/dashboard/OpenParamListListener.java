/*
 * Click handler that starts ParamListActivity from the gauge list activity, asking for a result
 * back.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.renvoria.ndsiilite.GaugeListActivity;
import com.renvoria.ndsiilite.ParamListActivity;

public class OpenParamListListener implements View.OnClickListener {
    public final GaugeListActivity activity;
    public OpenParamListListener(GaugeListActivity act) {
        activity = act;
    }
    @Override
    public void onClick(View v) {
        Intent openDialog = new Intent(activity.getBaseContext(), ParamListActivity.class);
        // Request code 1 sets this launch apart from OpenRegListListener's 2 and
        // OpenGpsListListener's 3 when results return.
        activity.startActivityForResult(openDialog, 1);
    }
}
