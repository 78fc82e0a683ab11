/*
 * Binds each ListEntry to a row, reusing convertView when one is passed and otherwise inflating
 * the layout given to the constructor. It then writes the entry's label and stores the entry
 * itself as the tag of the removeGauge view.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renvoria.ndsiilite.R;

import java.util.List;

/** Lists the chosen gauges, each with a remove button that hands its entry to the activity's removeGaugeOnClickHandler. */
public class GaugeListAdapter extends ArrayAdapter<ListEntry> {
    public int layoutResourceId;

    public GaugeListAdapter(Context context, int resourceId, List<ListEntry> items) {
        super(context, resourceId, items);
        this.layoutResourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // The cast requires an Activity context, and attachToRoot is false because the
            // ListView attaches the row itself.
            row = ((Activity) getContext()).getLayoutInflater().inflate(layoutResourceId, parent, false);
        }
        ListEntry entry = getItem(position);
        ((TextView) row.findViewById(R.id.gaugeLabel)).setText(entry.label);
        // The tag is reset on every call, so a recycled row never keeps the entry of the position
        // it showed before.
        row.findViewById(R.id.removeGauge).setTag(entry);
        return row;
    }
}
