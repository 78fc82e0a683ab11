/*
 * Starts the GPS list screen on top of the dashboard list activity when the attached view is
 * clicked.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.renvoria.ndsiilite.Dash1ListActivity;
import com.renvoria.ndsiilite.GPSListwTypeActivity;

public class GpsListOpenListener implements View.OnClickListener {

    public final Dash1ListActivity activity;

    public GpsListOpenListener(final Dash1ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity.getBaseContext(), GPSListwTypeActivity.class);
        // Request code 3 lets the activity tell this result apart from codes 1 and 2, used by the
        // parameter and register list openers.
        activity.startActivityForResult(intent, 3);
    }

}
