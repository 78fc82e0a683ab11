/*
 * Checks that startup works. The main activity's pager has four pages, each with a created view,
 * and each listed activity reaches a resumed state with a decor view after the main activity has
 * launched once.
 */
package com.renvoria.ndsiilite;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.dashboard.DashFragment;
import app.dashboard.DataDispFragment;
import app.dashboard.InfoFragment;
import app.dashboard.SelfDiagFragment;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchShowsFourPages() {
        MainActivity activity = Apps.launch();
        assertTrue(activity.page(0) instanceof InfoFragment);
        assertTrue(activity.page(1) instanceof DashFragment);
        assertTrue(activity.page(2) instanceof DataDispFragment);
        assertTrue(activity.page(3) instanceof SelfDiagFragment);
        // page(i).getView() is non-null only when the fragment has run onCreateView, so a page
        // that was added but never shown fails here.
        for (int i = 0; i < 4; i++) {
            assertNotNull(activity.page(i).getView());
        }
    }

    @Test
    public void everyActivityStarts() {
        Apps.launch();
        Class<?>[] activities = {Colours.class, Dash1ListActivity.class, GaugeListActivity.class,
                ParamListActivity.class, ParamListwTypeActivity.class, RegListActivity.class,
                RegListwTypeActivity.class, GPSListActivity.class, GPSListwTypeActivity.class,
                DeviceListActivity.class, DeviceListActivityUSB.class};
        for (Class<?> type : activities) {
            // asSubclass throws ClassCastException for an entry that is not an Activity. setup()
            // runs create, start and resume.
            assertNotNull(Robolectric.buildActivity(type.asSubclass(Activity.class)).setup().get().getWindow().getDecorView());
        }
    }
}
