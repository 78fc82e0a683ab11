/*
 * Builds a dashboard of gauge views from a gauge list held in static fields of MainActivity, and
 * saves a default seven-gauge layout in the activity's preferences when that list is empty.
 * onCreateView either fills the new view at once or, if the list is empty, waits for a layout pass
 * to learn the view size. It then calls writeDashLayout to store the layout and reload the list,
 * and posts a message to uiHandler, which calls populateDashboard on the main thread.
 * populateDashboard clears the container and adds one gauge per list entry, choosing the view
 * class by type and the data source by index range.
 */
package app.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.gauge.GaugeView;
import app.gauge.GaugeView2;
import app.gauge.GaugeView3;

import com.renvoria.ndsiilite.MainActivity;
import com.renvoria.ndsiilite.R;

import android.support.v4.app.Fragment;

public class DashFragment extends Fragment {

    /**
     * Bound to the main looper, so populateDashboard always runs on the UI thread. Only what 1 is
     * handled, and the arg values sent with it are never read. The container is looked up through
     * getActivity, so the fragment must still be attached when the message arrives.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message uiMsg) {
            if (uiMsg.what == 1) {
                /* Reload the dashboard */
                final RelativeLayout dashContainer = (RelativeLayout) getActivity().findViewById(R.id.dashcontainer);
                // populateDashboard searches the view it is given for the dashcontainer id, so
                // handing it the root view lets it find this same container again.
                final View layout = dashContainer.getRootView();
                populateDashboard(layout);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             final Bundle savedInstanceState) {
        /* Inflate the layout for this fragment */
        final View layout = inflater.inflate(R.layout.dash_1_frag, container, false);

        /* If there are no gauges in the dashboard yet... */
        if (MainActivity.dashGauges.size() == 0) {
            /* ...wait until the view size is known to build the default layout */
            layout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                // Runs on every layout change and is never removed. The size check makes later
                // passes do nothing once the list is filled. writeDashLayout fills the list only
                // when the width is positive, so a zero-width pass leaves it empty and a later
                // pass tries again. Sizes are the new bounds; for example, right 1080 minus left 0
                // gives a width of 1080.
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Population is posted to uiHandler rather than called here, so it runs only
                    // after this layout callback has returned. The message carries what 1, arg1 1
                    // and arg2 -1.
                    if (MainActivity.dashGauges.size() == 0) {
                        /* Write the default layout for this size and load it into the gauge list */
                        writeDashLayout(DashFragment.this, right - left, bottom - top);
                        /* Populate it */
                        uiHandler.obtainMessage(1, 1, -1).sendToTarget();
                    }
                }
            });
        } else {
            // With a non-empty list, gauges go straight into the freshly inflated view before it
            // is returned, because populateDashboard finds the container inside the view it is
            // given.
            populateDashboard(layout);
        }
        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Rebuilds every gauge from scratch on each call. Emptying the container first means repeated
     * calls from onCreateView and uiHandler never stack duplicate views. The loop runs to
     * MainActivity.dashGaugeCount, not to the list size, so that count must not exceed
     * dashGauges.size(), or get(i) throws. writeDashLayout sets both from the same saved layout.
     */
    public void populateDashboard(final View layout) {
        final RelativeLayout container = (RelativeLayout) layout.findViewById(R.id.dashcontainer);
        /* Set the background */
        if (MainActivity.altBackground) {
            container.setBackgroundResource(R.drawable.backrepeat2);
        } else {
            // Resource 0 removes any background left by an earlier call made while altBackground
            // was true.
            container.setBackgroundResource(0);
        }

        /* Clear existing gauges */
        container.removeAllViews();

        /* If no gauges to build return */
        if (MainActivity.dashGauges == null) return;

        /* Each gauge is created by its type, its properties set, then
           added to the container at its list position
        */
        GaugeView gauge;
        GaugeView2 gauge2;
        GaugeView3 gauge3;
        // Each entry's index picks its source by range: below 100 reads parameters[index]; 100 to
        // 199 reads registers[index - 100], marks the gauge as a register and sets no range; 200
        // and up reads gpsParameters[index - 200]. Type 0 builds a GaugeView, type 1 a GaugeView2,
        // and any other type a GaugeView3.
        for(int i = 0; i < MainActivity.dashGaugeCount; i++) {
            if(MainActivity.dashGauges.get(i).type == 0) {
                // A GaugeView is placed with setPosition and finished with reset, while the other
                // two classes use setOffset and finish with rebuild.
                gauge = new GaugeView(getActivity());
                /* Set the size and position */
                gauge.setSize(MainActivity.dashGauges.get(i).width, MainActivity.dashGauges.get(i).height);
                gauge.setPosition(MainActivity.dashGauges.get(i).x, MainActivity.dashGauges.get(i).y);
                /* Type and range */
                if (MainActivity.dashGauges.get(i).index < 100) {
                    gauge.setRange(MainActivity.parameters[MainActivity.dashGauges.get(i).index].rangeMin,
                            MainActivity.parameters[MainActivity.dashGauges.get(i).index].rangeWarning,
                            MainActivity.parameters[MainActivity.dashGauges.get(i).index].rangeMax);
                    final CharSequence parameter = MainActivity.parameters[MainActivity.dashGauges.get(i).index].shortName;
                    gauge.setName(parameter);
                } else if(MainActivity.dashGauges.get(i).index < 200) {
                    /* register */
                    gauge.setRegister(true);
                    // For example, index 105 names the gauge from registers[5]. The register array
                    // must hold an entry for each index used.
                    final CharSequence register = MainActivity.registers[MainActivity.dashGauges.get(i).index - 100].shortName;
                    gauge.setName(register);
                } else {
                    // The index is shifted down by 200, so the portrait default index 203 reads
                    // gpsParameters[3].
                    gauge.setRange(MainActivity.gpsParameters[MainActivity.dashGauges.get(i).index - 200].rangeMin,
                            MainActivity.gpsParameters[MainActivity.dashGauges.get(i).index - 200].rangeWarning,
                            MainActivity.gpsParameters[MainActivity.dashGauges.get(i).index - 200].rangeMax);
                    final CharSequence parameter = MainActivity.gpsParameters[MainActivity.dashGauges.get(i).index - 200].shortName;
                    gauge.setName(parameter);
                }
                /* Colours */
                gauge.setTransparent(true);
                gauge.reset();
                // The container starts empty and every branch adds exactly one view per entry, so
                // i always equals the current child count. Each gauge is therefore appended, and
                // child order matches list order.
                container.addView(gauge, i);
            } else if(MainActivity.dashGauges.get(i).type == 1) {
                gauge2 = new GaugeView2(getActivity());
                /* Set the size and position */
                gauge2.setSize(MainActivity.dashGauges.get(i).width, MainActivity.dashGauges.get(i).height);
                /* Position */
                gauge2.setOffset(MainActivity.dashGauges.get(i).x, MainActivity.dashGauges.get(i).y);
                /* Type and range */
                if (MainActivity.dashGauges.get(i).index < 100) {
                    gauge2.setRange(MainActivity.parameters[MainActivity.dashGauges.get(i).index].rangeMin,
                            MainActivity.parameters[MainActivity.dashGauges.get(i).index].rangeWarning,
                            MainActivity.parameters[MainActivity.dashGauges.get(i).index].rangeMax);
                    gauge2.setName(MainActivity.parameters[MainActivity.dashGauges.get(i).index].shortName);
                } else if(MainActivity.dashGauges.get(i).index < 200) {
                    /* register */
                    gauge2.setRegister(true);
                    gauge2.setName(MainActivity.registers[MainActivity.dashGauges.get(i).index - 100].shortName);
                } else {
                    gauge2.setRange(MainActivity.gpsParameters[MainActivity.dashGauges.get(i).index - 200].rangeMin,
                            MainActivity.gpsParameters[MainActivity.dashGauges.get(i).index - 200].rangeWarning,
                            MainActivity.gpsParameters[MainActivity.dashGauges.get(i).index - 200].rangeMax);
                    gauge2.setName(MainActivity.gpsParameters[MainActivity.dashGauges.get(i).index - 200].shortName);
                }
                /* Colours */
                gauge2.setTransparent(true);
                gauge2.rebuild();
                container.addView(gauge2, i);
            } else {
                // Type 2, the value writeDashLayout uses for square gauges, lands here, but so
                // does any type other than 0 or 1.
                gauge3 = new GaugeView3(getActivity());
                /* Size */
                gauge3.setSize(MainActivity.dashGauges.get(i).width, MainActivity.dashGauges.get(i).height);
                /* Position */
                gauge3.setOffset(MainActivity.dashGauges.get(i).x, MainActivity.dashGauges.get(i).y);
                /* Type and range */
                if (MainActivity.dashGauges.get(i).index < 100) {
                    gauge3.setRange(MainActivity.parameters[MainActivity.dashGauges.get(i).index].rangeMin,
                            MainActivity.parameters[MainActivity.dashGauges.get(i).index].rangeWarning,
                            MainActivity.parameters[MainActivity.dashGauges.get(i).index].rangeMax);
                    gauge3.setName(MainActivity.parameters[MainActivity.dashGauges.get(i).index].shortName);
                } else if(MainActivity.dashGauges.get(i).index < 200) {
                    /* register */
                    gauge3.setRegister(true);
                    gauge3.setName(MainActivity.registers[MainActivity.dashGauges.get(i).index - 100].shortName);
                } else {
                    gauge3.setRange(MainActivity.gpsParameters[MainActivity.dashGauges.get(i).index - 200].rangeMin,
                            MainActivity.gpsParameters[MainActivity.dashGauges.get(i).index - 200].rangeWarning,
                            MainActivity.gpsParameters[MainActivity.dashGauges.get(i).index - 200].rangeMax);
                    gauge3.setName(MainActivity.gpsParameters[MainActivity.dashGauges.get(i).index - 200].shortName);
                }
                /* Colours */
                gauge3.setTransparent(true);
                gauge3.rebuild();
                container.addView(gauge3, i);
            }
        }

    }

    /**
     * Saves a default layout for the given pixel size under orientation-specific preference keys,
     * then reads it back into MainActivity.dashGauges and dashGaugeCount. The list is cleared
     * before the width check, so a call with width 0 writes nothing and leaves the list empty.
     */
    public static void writeDashLayout(DashFragment fragment, int width, int height) {

        int dashID, dashIndex, width0, height0, width1, height1, width2, height2;
        int orientation = fragment.getResources().getConfiguration().orientation;
        /* The activity's private preferences */
        final SharedPreferences preferences = fragment.getActivity().getPreferences(Context.MODE_PRIVATE);
        /* Clear existing gauges */
        MainActivity.dashGauges.clear();

        // ORIENTATION_PORTRAIT is 1, so landscape (2) and square (3) take this branch, while
        // portrait and undefined (0) take the portrait branch.
        if(orientation > Configuration.ORIENTATION_PORTRAIT) {
            // Each gauge n is saved under LD1Index, LD1Type, LD1X, LD1Y, LD1Width and LD1Height
            // with n appended, and the count under GaugesDash1L. The read-back loop below uses the
            // same keys.
            final SharedPreferences.Editor editor = preferences.edit();

            /* Seven gauges: three across the top, three square ones below them
               and one along the bottom.
               Nothing is written until the view has a width.
            */
            if (width > 0) {
                /* Number of gauges */
                editor.putInt("GaugesDash1L", 7);
                /* New top left gauge */
                dashID = 0;
                dashIndex = 14;
                editor.putInt("LD1Index" + dashID, dashIndex);
                editor.putInt("LD1Type" + dashID, 0);
                editor.putFloat("LD1X" + dashID, 0f);
                editor.putFloat("LD1Y" + dashID, 0f);
                // For a 1200 by 800 view, each top gauge is 400 by 200, placed at x 0, 400 and
                // 800. Integer division drops remainders: a width of 1000 gives 333-wide columns
                // and leaves 1 pixel unused at the right.
                width0 = width / 3;
                editor.putInt("LD1Width" + dashID, width0);
                height0 = height / 4;
                editor.putInt("LD1Height" + dashID, height0);
                /* New top middle gauge */
                dashID++;
                dashIndex = 18;
                editor.putInt("LD1Index" + dashID, dashIndex);
                editor.putInt("LD1Type" + dashID, 0);
                // Positions are stored as floats and sizes as ints, matching the getFloat and
                // getInt calls on read-back. A mismatched type there would throw
                // ClassCastException.
                editor.putFloat("LD1X" + dashID, width0);
                editor.putFloat("LD1Y" + dashID, 0f);
                editor.putInt("LD1Width" + dashID, width0);
                editor.putInt("LD1Height" + dashID, height0);
                /* New top right gauge */
                dashID++;
                dashIndex = 1;
                editor.putInt("LD1Index" + dashID, dashIndex);
                editor.putInt("LD1Type" + dashID, 0);
                editor.putFloat("LD1X" + dashID, (width0 * 2));
                editor.putFloat("LD1Y" + dashID, 0f);
                editor.putInt("LD1Width" + dashID, width0);
                editor.putInt("LD1Height" + dashID, height0);
                /* The bottom gauge takes a tenth of the height */
                height1 = height / 10;
                int tempHeight = height - height1;
                /* Square gauges fit the smaller of the column width and the height left between the rows */
                int remaining = tempHeight - height0;
                int shortest = width0;
                // Here min(400, 520) is 400, so the middle squares are 400 by 400 at y 200. On a
                // flatter view the remaining height is smaller, and the squares leave a gap to the
                // right within each column.
                if(shortest > remaining) shortest = remaining;
                /* New middle left gauge */
                dashID++;
                dashIndex = 13;
                editor.putInt("LD1Index" + dashID, dashIndex);
                editor.putInt("LD1Type" + dashID, 2);
                editor.putFloat("LD1X" + dashID, 0f);
                editor.putFloat("LD1Y" + dashID, height0);
                editor.putInt("LD1Width" + dashID, shortest);
                editor.putInt("LD1Height" + dashID, shortest);
                /* New middle centre gauge */
                dashID++;
                dashIndex = 0;
                editor.putInt("LD1Index" + dashID, dashIndex);
                editor.putInt("LD1Type" + dashID, 2);
                editor.putFloat("LD1X" + dashID, width0);
                editor.putFloat("LD1Y" + dashID, height0);
                editor.putInt("LD1Width" + dashID, shortest);
                editor.putInt("LD1Height" + dashID, shortest);
                /* New middle right gauge */
                dashID++;
                dashIndex = 6;
                editor.putInt("LD1Index" + dashID, dashIndex);
                editor.putInt("LD1Type" + dashID, 2);
                editor.putFloat("LD1X" + dashID, (width0 * 2));
                editor.putFloat("LD1Y" + dashID, height0);
                editor.putInt("LD1Width" + dashID, shortest);
                editor.putInt("LD1Height" + dashID, shortest);
                /* Gauge along the bottom */
                dashID++;
                dashIndex = 2;
                editor.putInt("LD1Index" + dashID, dashIndex);
                // Type 1 is a GaugeView2 spanning the full width, 1200 by 80 at y 720 in the
                // example.
                editor.putInt("LD1Type" + dashID, 1);
                editor.putFloat("LD1X" + dashID, 0f);
                editor.putFloat("LD1Y" + dashID, tempHeight);
                editor.putInt("LD1Width" + dashID, width);
                editor.putInt("LD1Height" + dashID, height1);
                // apply updates the in-memory preferences immediately and writes to disk later, so
                // the reads just below already see these values.
                editor.apply();

                /* Rebuild the gauge list from the saved landscape layout */
                MainActivity.dashGaugeCount = preferences.getInt("GaugesDash1L", 0);
                for (int i = 0; i < MainActivity.dashGaugeCount; i++) {
                    // GaugeSpec receives index, type, x, y, width, height in that order. The 0
                    // defaults apply only to absent keys.
                    MainActivity.dashGauges.add(new GaugeSpec(preferences.getInt("LD1Index" + i, 0),
                            preferences.getInt("LD1Type" + i, 0),
                            preferences.getFloat("LD1X" + i, 0f),
                            preferences.getFloat("LD1Y" + i, 0f),
                            preferences.getInt("LD1Width" + i, 0),
                            preferences.getInt("LD1Height" + i, 0)));
                }
            }
        } else {
            // Same scheme as the landscape branch, but with the PD1 prefix and the GaugesDash1P
            // count, so both layouts can be stored side by side.
            final SharedPreferences.Editor editor = preferences.edit();

            /* Seven gauges: four square ones in two rows at the left and right edges,
               two side by side below them and one along the bottom.
               Nothing is written until the view has a width.
            */
            if (width > 0) {
                editor.putInt("GaugesDash1P", 7);
                /* The square gauges are limited by the width, or else by the height */
                double ratio = 0.81;
                int shortest;
                // Worked cases: for 720 by 1280, 1280 * 0.81 = 1036.8 exceeds 720, so the square
                // block is 720 wide. For 1000 by 1000, 810 does not exceed 1000, so the block is
                // (int)(1000 * 0.8) = 800.
                if(height * ratio > width) {
                    shortest = width;
                } else {
                    shortest = (int)((double)height * 0.8);
                }
                /* New top left gauge */
                dashID = 0;
                dashIndex = 0;
                editor.putInt("PD1Index" + dashID, dashIndex);
                editor.putInt("PD1Type" + dashID, 2);
                editor.putFloat("PD1X" + dashID, 0f);
                editor.putFloat("PD1Y" + dashID, 0f);
                // Each square is half the block, 360 in the 720 by 1280 case, so four squares form
                // a two-by-two grid.
                width0 = shortest / 2;
                height0 = width0;
                editor.putInt("PD1Width" + dashID, width0);
                editor.putInt("PD1Height" + dashID, height0);
                /* New top right gauge */
                dashID++;
                dashIndex = 6;
                editor.putInt("PD1Index" + dashID, dashIndex);
                editor.putInt("PD1Type" + dashID, 2);
                // Right-hand squares are pinned to the right edge. For 720 wide, x is 720 - 360 =
                // 360 and the columns touch. For 1000 by 1000, x is 1000 - 400 = 600, leaving a
                // 200-pixel gap between the columns.
                editor.putFloat("PD1X" + dashID, width - width0);
                editor.putFloat("PD1Y" + dashID, 0f);
                width1 = width0;
                height1 = height0;
                editor.putInt("PD1Width" + dashID, width1);
                editor.putInt("PD1Height" + dashID, height1);
                /* New middle left gauge */
                dashID++;
                dashIndex = 1;
                editor.putInt("PD1Index" + dashID, dashIndex);
                editor.putInt("PD1Type" + dashID, 2);
                editor.putFloat("PD1X" + dashID, 0f);
                editor.putFloat("PD1Y" + dashID, height0);
                width2 = width0;
                height2 = height0;
                editor.putInt("PD1Width" + dashID, width2);
                editor.putInt("PD1Height" + dashID, height2);
                /* New middle right gauge */
                dashID++;
                dashIndex = 16;
                editor.putInt("PD1Index" + dashID, dashIndex);
                editor.putInt("PD1Type" + dashID, 2);
                editor.putFloat("PD1X" + dashID, width - width1);
                editor.putFloat("PD1Y" + dashID, height0);
                editor.putInt("PD1Width" + dashID, width1);
                editor.putInt("PD1Height" + dashID, height1);
                /* New bottom left gauge */
                dashID++;
                dashIndex = 13;
                editor.putInt("PD1Index" + dashID, dashIndex);
                editor.putInt("PD1Type" + dashID, 0);
                editor.putFloat("PD1X" + dashID, 0);
                editor.putFloat("PD1Y" + dashID, shortest);
                // The two bottom gauges start just below the square block at y shortest and split
                // the width in half. For 720 by 1280, bottomHeight is 560, so each gauge is 360 by
                // (int)(560 * 0.75) = 420.
                int halfWidth = width / 2;
                editor.putInt("PD1Width" + dashID, halfWidth);
                int bottomHeight = height - shortest;
                editor.putInt("PD1Height" + dashID, (int)((double)bottomHeight * .75));
                /* New bottom right gauge */
                dashID++;
                // 203 is at least 200, so populateDashboard reads this gauge from
                // gpsParameters[3].
                dashIndex = 203;
                editor.putInt("PD1Index" + dashID, dashIndex);
                editor.putInt("PD1Type" + dashID, 0);
                editor.putFloat("PD1X" + dashID, halfWidth);
                editor.putFloat("PD1Y" + dashID, shortest);
                editor.putInt("PD1Width" + dashID, halfWidth);
                editor.putInt("PD1Height" + dashID, (int) ((double) bottomHeight * .75));
                /* Gauge along the bottom */
                dashID++;
                dashIndex = 2;
                editor.putInt("PD1Index" + dashID, dashIndex);
                editor.putInt("PD1Type" + dashID, 1);
                editor.putFloat("PD1X" + dashID, 0);
                // The strip sits below the bottom pair, at y (int)(720 + 420) = 1140, and is
                // (int)(560 * 0.25) = 140 tall, ending at 1280. The two truncations can leave at
                // most one pixel unused at the bottom.
                editor.putFloat("PD1Y" + dashID, (int) ((double) shortest + ((double) bottomHeight * .75)));
                editor.putInt("PD1Width" + dashID, width);
                editor.putInt("PD1Height" + dashID, (int) ((double) bottomHeight * .25));
                // As in the landscape branch, apply makes the new values readable by the loop
                // below at once.
                editor.apply();

                /* Rebuild the gauge list from the saved portrait layout */
                MainActivity.dashGaugeCount = preferences.getInt("GaugesDash1P", 0);
                for (int i = 0; i < MainActivity.dashGaugeCount; i++) {
                    MainActivity.dashGauges.add(new GaugeSpec(preferences.getInt("PD1Index" + i, 0),
                            preferences.getInt("PD1Type" + i, 0),
                            preferences.getFloat("PD1X" + i, 0f),
                            preferences.getFloat("PD1Y" + i, 0f),
                            preferences.getInt("PD1Width" + i, 0),
                            preferences.getInt("PD1Height" + i, 0)));
                }
            }
        }
    }
}
