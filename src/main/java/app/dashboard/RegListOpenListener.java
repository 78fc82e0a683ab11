/*
 * Starts the register list screen on top of the dashboard list activity when the attached view is
 * clicked.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.renvoria.ndsiilite.Dash1ListActivity;
import com.renvoria.ndsiilite.RegListwTypeActivity;

public class RegListOpenListener implements View.OnClickListener {

    public final Dash1ListActivity activity;

    public RegListOpenListener(final Dash1ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity.getBaseContext(), RegListwTypeActivity.class);
        // Request code 2 lets the activity tell this result apart from codes 1 and 3, used by the
        // parameter and GPS list openers.
        activity.startActivityForResult(intent, 2);
    }

}
