/*
 * Click handler that ends the given gauge list activity by calling finish on it whenever the bound
 * view is tapped.
 */
package app.dashboard;

import android.view.View;

import com.renvoria.ndsiilite.GaugeListActivity;

public class CloseGaugeListListener implements View.OnClickListener {
    public final GaugeListActivity activity;
    public CloseGaugeListListener(GaugeListActivity act) {
        activity = act;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
