/*
 * Binds GaugeRow items to rows that hold a LinearGauge. getView inflates a row only when no
 * recycled one is offered, keeps the gauge in a ViewHolder stored as the row's tag, and rebinds
 * range, name, register and value on every call. updateValue later changes one row's value in both
 * the list and the visible gauge.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.renvoria.ndsiilite.LinearGauge;
import com.renvoria.ndsiilite.R;

import java.util.List;

public class GaugeAdapter extends ArrayAdapter<GaugeRow> {
    public Context context;
    public int layoutResourceId;
    public List<GaugeRow> items = null;

    public static class ViewHolder {
        public LinearGauge gauge;
    }

    public GaugeAdapter(Context context, int resourceId, List<GaugeRow> items) {
        super(context, resourceId, items);
        this.layoutResourceId = resourceId;
        this.context = context;
        this.items = items;
    }

    /**
     * row must be a view returned by getView, so its tag is a ViewHolder, and i the index of the
     * item it shows; writing items as well keeps the new value when the row is rebound later.
     */
    public void updateValue(int i, CharSequence val, View row) {
        GaugeAdapter.ViewHolder holder = (GaugeAdapter.ViewHolder) row.getTag();
        items.get(i).value = val;
        holder.gauge.setValue(val);
        holder.gauge.refresh();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();
            try {
                holder.gauge = (LinearGauge) row.findViewById(R.id.gaugeData);
            } catch (Exception ignored) {
            }
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Every field is set again because a recycled convertView may still show another
        // position's GaugeRow.
        GaugeRow gauge = items.get(position);
        holder.gauge.setRange(gauge.minValue, gauge.warning, gauge.maxValue);
        holder.gauge.setName(gauge.label);
        holder.gauge.setRegister(gauge.register);
        holder.gauge.resetPaints();
        holder.gauge.setValue(gauge.value);

        return row;
    }
}
