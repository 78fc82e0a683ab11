/*
 * Click handler that finishes the Colours activity it was built with.
 */
package app.dashboard;

import android.view.View;

import com.renvoria.ndsiilite.Colours;

public class CloseClickListener implements View.OnClickListener {

    public final Colours activity;

    public CloseClickListener(Colours activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ignores which view was clicked.
        activity.finish();
    }
}
