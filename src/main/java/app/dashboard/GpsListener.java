/*
 * Copies each location update into the four shared MainActivity.gpsParameters entries as formatted
 * text (latitude, longitude, altitude, speed), records accuracy and the fix flags, then asks the
 * activity to redraw its gauges. Turning the provider on or off switches the enabled flag of the
 * same four entries.
 */
package app.dashboard;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.renvoria.ndsiilite.MainActivity;

import java.util.Locale;

public class GpsListener implements LocationListener{

    public final MainActivity activity;

    public GpsListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Each entry's precision picks the number of decimals: precision 4 builds "%.4f", so
        // 51.50123 becomes "51.5012"; the default locale picks the decimal separator, giving
        // "51,5012" under a locale that uses commas.
        MainActivity.gpsParameters[0].value = String.format(Locale.getDefault(),"%." + MainActivity.gpsParameters[0].precision + "f",location.getLatitude());
        MainActivity.gpsParameters[1].value = String.format(Locale.getDefault(),"%." + MainActivity.gpsParameters[1].precision + "f",location.getLongitude());
        MainActivity.gpsParameters[2].value = String.format(Locale.getDefault(),"%." + MainActivity.gpsParameters[2].precision + "f",location.getAltitude());
        // getSpeed is in metres per second: 10 m/s becomes 22.37 (times 2.236932, mph) in imperial
        // mode or 36 (times 3.6, km/h) otherwise.
        if(MainActivity.imperialUnits){
            MainActivity.gpsParameters[3].value = String.format(Locale.getDefault(),"%." + MainActivity.gpsParameters[3].precision + "f", location.getSpeed() * 2.236932);
        }else{
            MainActivity.gpsParameters[3].value = String.format(Locale.getDefault(),"%." + MainActivity.gpsParameters[3].precision + "f", location.getSpeed() * 3.6);
        }
        MainActivity.gpsAccuracy = location.getAccuracy();
        // Both flags are set before refreshGauges, so the redraw already sees the new fix.
        MainActivity.gpsFix = true;
        MainActivity.gpsNewFix = true;
        activity.refreshGauges();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    /**
     * Only the entries are re-enabled here; gpsFix stays as it was until the next location update
     * sets it.
     */
    @Override
    public void onProviderEnabled(String s) {
        MainActivity.gpsParameters[0].enabled  = true;
        MainActivity.gpsParameters[1].enabled  = true;
        MainActivity.gpsParameters[2].enabled  = true;
        MainActivity.gpsParameters[3].enabled  = true;
    }

    @Override
    public void onProviderDisabled(String s) {
        MainActivity.gpsParameters[0].enabled  = false;
        MainActivity.gpsParameters[1].enabled  = false;
        MainActivity.gpsParameters[2].enabled  = false;
        MainActivity.gpsParameters[3].enabled  = false;
        MainActivity.gpsFix = false;
    }
}
