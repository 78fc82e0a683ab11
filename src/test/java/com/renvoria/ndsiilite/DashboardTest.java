/*
 * Checks the dashboard that MainActivity builds: the first-run gauge sets for portrait and
 * landscape, gauges changed through Dash1ListActivity, a gauge dragged in edit mode and the
 * alternate background. Each change is checked again after Apps.launch() relaunches the activity,
 * through MainActivity's static fields or the new activity, which shows that the setting was
 * stored.
 */
package com.renvoria.ndsiilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.gauge.GaugeView;
import app.gauge.GaugeView2;
import app.gauge.GaugeView3;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Appends one letter per dashboard child in layout order: D for GaugeView, L for GaugeView2, R
     * for GaugeView3 and ? for anything else.
     */
    static String kinds(MainActivity activity) {
        RelativeLayout dash = (RelativeLayout) activity.findViewById(R.id.dashcontainer);
        StringBuilder kinds = new StringBuilder();
        for (int i = 0; i < dash.getChildCount(); i++) {
            View gauge = dash.getChildAt(i);
            kinds.append(gauge instanceof GaugeView ? "D" : gauge instanceof GaugeView2 ? "L" : gauge instanceof GaugeView3 ? "R" : "?");
        }
        return kinds.toString();
    }

    static List<String> names(MainActivity activity) {
        // Keeps each "name: value" entry up to its first colon, so values never reach the
        // comparison.
        return Apps.dashboard(activity).stream().map(g -> g.substring(0, g.indexOf(':'))).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void firstRunBuildsThePortraitLayout() {
        MainActivity activity = Apps.launch();
        assertEquals("RRRRDDL", kinds(activity));
        assertEquals(Arrays.asList("Engine speed", "Vehicle speed", "Coolant temp", "Ambient temp",
                "Module voltage", "Speed", "Throttle"), names(activity));
        // The saved gauge count uses a key that differs by orientation: GaugesDash1P here,
        // GaugesDash1L in landscape.
        assertEquals(7, activity.getPreferences(Context.MODE_PRIVATE).getInt("GaugesDash1P", 0));
        /* The engine speed gauge's scale: 0 to 8000, its warning at 6000 */
        GaugeView3 rpm = (GaugeView3) ((RelativeLayout) activity.findViewById(R.id.dashcontainer)).getChildAt(0);
        assertEquals(Arrays.asList(0, 6000, 8000), Arrays.asList((int) rpm.minValue, (int) rpm.warningValue, (int) rpm.maxValue));
    }

    @Test
    @Config(qualifiers = "land")
    public void firstRunBuildsTheLandscapeLayout() {
        MainActivity activity = Apps.launch();
        assertEquals("DDDRRRL", kinds(activity));
        assertEquals(Arrays.asList("Fuel level", "Run time", "Coolant temp", "Module voltage",
                "Engine speed", "Vehicle speed", "Throttle"), names(activity));
        assertEquals(7, activity.getPreferences(Context.MODE_PRIVATE).getInt("GaugesDash1L", 0));
    }

    @Test
    public void gaugesChosenInTheListLastAcrossARestart() {
        MainActivity activity = Apps.launch();
        Dash1ListActivity list = Apps.open(activity, R.id.menu_dash_gauges, Dash1ListActivity.class);
        assertEquals(names(activity), Apps.rows(list, R.id.current_gaugeList));

        list.findViewById(R.id.addParam).performClick();
        // Adds row 3 of the parameter chooser and row 0 of the register chooser, then removes row
        // 1, Vehicle speed, before saving.
        Apps.answer(list, ParamListwTypeActivity.class, R.id.param_name, 3);
        list.findViewById(R.id.addReg).performClick();
        Apps.answer(list, RegListwTypeActivity.class, R.id.param_name, 0);
        Apps.remove(list, 1);
        list.findViewById(R.id.Save).performClick();
        Apps.close(activity, list);

        List<String> expected = Arrays.asList("Engine speed", "Coolant temp", "Ambient temp",
                "Module voltage", "Speed", "Throttle", "Engine load", "MIL");
        assertEquals(expected, names(activity));
        // The two added gauges come last, and both are GaugeView, shown as D.
        assertEquals("RRRDDLDD", kinds(activity));
        // A fresh launch must rebuild the same names from storage.
        assertEquals(expected, names(Apps.launch()));
    }

    @Test
    public void leavingEditModeKeepsAMovedGauge() {
        MainActivity activity = Apps.launch();
        shadowOf(activity).clickMenuItem(R.id.menu_edit_dash);
        assertTrue(MainActivity.editMode);
        // Entering edit mode must turn pager paging off.
        assertFalse(activity.pager.getPagingEnabled());

        View gauge = ((RelativeLayout) activity.findViewById(R.id.dashcontainer)).getChildAt(1);
        float x = gauge.getX();
        float y = gauge.getY();
        // The drag goes from (10, 10) to (40, 60), a shift of 30 across and 50 down, which the
        // position saved across the relaunch must show.
        gauge.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        gauge.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 40, 60, 0));
        gauge.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 40, 60, 0));
        // A second click on the same menu entry leaves edit mode and must turn paging back on.
        shadowOf(activity).clickMenuItem(R.id.menu_edit_dash);
        assertTrue(activity.pager.getPagingEnabled());

        Apps.launch();
        assertEquals(x + 30, MainActivity.dashGauges.get(1).x, 0.01);
        assertEquals(y + 50, MainActivity.dashGauges.get(1).y, 0.01);
    }

    @Test
    public void alternateBackgroundIsShownAndKept() {
        MainActivity activity = Apps.launch();
        View dash = activity.findViewById(R.id.dashcontainer);
        // The dashboard has no background until the menu entry is chosen.
        assertNull(dash.getBackground());
        shadowOf(activity).clickMenuItem(R.id.menu_alt_background);
        assertNotNull(dash.getBackground());
        Apps.launch();
        assertTrue(MainActivity.altBackground);
    }
}
