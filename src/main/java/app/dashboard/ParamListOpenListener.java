/*
 * Starts the parameter list screen on top of the dashboard list activity when the attached view is
 * clicked.
 */
package app.dashboard;

import android.content.Intent;
import android.view.View;

import com.renvoria.ndsiilite.Dash1ListActivity;
import com.renvoria.ndsiilite.ParamListwTypeActivity;

public class ParamListOpenListener implements View.OnClickListener {

    public final Dash1ListActivity activity;

    public ParamListOpenListener(final Dash1ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(activity.getBaseContext(), ParamListwTypeActivity.class);
        // Request code 1 lets the activity tell this result apart from codes 2 and 3, used by the
        // register and GPS list openers.
        activity.startActivityForResult(intent, 1);
    }

}
