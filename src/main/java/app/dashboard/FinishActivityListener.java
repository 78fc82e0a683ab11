/*
 * Closes the dashboard list activity it was built with whenever the attached view is clicked.
 */
package app.dashboard;

import android.view.View;

import com.renvoria.ndsiilite.Dash1ListActivity;

public class FinishActivityListener implements View.OnClickListener {

    public final Dash1ListActivity activity;

    public FinishActivityListener(final Dash1ListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
