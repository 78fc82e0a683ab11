/*
 * Checks the GPS items: fixes are pushed through Robolectric's shadow LocationManager, and the
 * results are read from the data rows and the dashboard in both km/h and mph. It also checks that
 * the items disappear when the GPS provider is disabled. The helpers here are shared with
 * DataPageTest: dataGauges seeds the saved gauge list before launch, and locations returns the
 * manager that the shadow controls.
 */
package com.renvoria.ndsiilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GpsTest {

    /**
     * Writes the count under "DataGauges" and each id under "DataGauge" + index. commit() stores
     * them at once, so they must be written before Apps.launch() for the activity to read them.
     */
    static void dataGauges(int... ids) {
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit();
        editor.putInt("DataGauges", ids.length);
        for (int i = 0; i < ids.length; i++) editor.putInt("DataGauge" + i, ids[i]);
        editor.commit();
    }

    static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /* A fix, a while after the last: the app asks for one a second at most */
    static void fix(double latitude, double longitude, double altitude, float speed) {
        // Advances the main looper's virtual clock by 2 seconds so the new fix falls outside the
        // one-second minimum interval. Without this, a second fix sent right after the first could
        // be skipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAltitude(altitude);
        fix.setSpeed(speed);
        fix.setTime(System.currentTimeMillis());
        // Sets the elapsed-realtime stamp from the same virtual clock that idleFor moved.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations()).simulateLocation(fix);
        Apps.idle();
    }

    @Test
    public void fixesShowOnTheGpsGaugesInKmhOrMph() {
        dataGauges(200, 201, 202, 203);
        MainActivity activity = Apps.launch();
        fix(51.5007292, -0.1246254, 35.4, 10f);
        // The latitude 51.5007292 shows as 51.50073 and the altitude 35.4 as 35. The speed of 10
        // m/s times 3.6 gives 36.0 km/h.
        assertEquals(Arrays.asList("Latitude: 51.50073", "Longitude: -0.12463", "Altitude: 35", "Speed: 36.0"),
                DataPageTest.rows(activity));
        assertEquals("Speed: 36.0", Apps.dashboard(activity).get(5));

        shadowOf(activity).clickMenuItem(R.id.menu_imperial);
        fix(51.5007292, -0.1246254, 35.4, 10f);
        // In imperial units, 10 m/s is about 22.37 mph, which shows as 22.4. The relaunch below
        // checks that the choice is saved.
        assertEquals("Speed: 22.4", Apps.dashboard(activity).get(5));
        Apps.launch();
        assertEquals(true, MainActivity.imperialUnits);
    }

    @Test
    public void withTheProviderOffGpsItemsAreGone() {
        dataGauges(0, 203);
        // The provider is disabled before launch, so the GPS items are dropped while the app
        // loads. Id 203 disappears from the saved list, and only id 0, "Engine speed", is left.
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Apps.launch();
        assertFalse(MainActivity.gpsParameters[3].enabled);
        assertEquals(0, Robolectric.buildActivity(GPSListActivity.class).setup().get().adapter.getCount());
        assertEquals(0, Robolectric.buildActivity(GPSListwTypeActivity.class).setup().get().adapter.getCount());
        GaugeListActivity list = Robolectric.buildActivity(GaugeListActivity.class).setup().get();
        assertEquals(Collections.singletonList("Engine speed"), Apps.rows(list, R.id.current_gaugeList));
    }
}
