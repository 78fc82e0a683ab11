package app.dashboard;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.renvoria.ndsiilite.MainActivity;

import java.util.Locale;

public class GpsListener implements LocationListener{

    public GpsListener(MainActivity activity){
    }

    @Override
    public void onLocationChanged(Location location) {
        MainActivity.I[0].label = String.format(Locale.getDefault(),"%." + MainActivity.I[0].precision + "f",location.getLatitude());
        MainActivity.I[1].label = String.format(Locale.getDefault(),"%." + MainActivity.I[1].precision + "f",location.getLongitude());
        MainActivity.I[2].label = String.format(Locale.getDefault(),"%." + MainActivity.I[2].precision + "f",location.getAltitude());
        if(MainActivity.o0){
            MainActivity.I[3].label = String.format(Locale.getDefault(),"%." + MainActivity.I[3].precision + "f", location.getSpeed() * 2.236932);
        }else{
            MainActivity.I[3].label = String.format(Locale.getDefault(),"%." + MainActivity.I[3].precision + "f", location.getSpeed() * 3.6);
        }
        MainActivity.U = location.getAccuracy();
        MainActivity.x0 = true;
        MainActivity.w0 = true;
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {
        MainActivity.I[0].enabled  = true;
        MainActivity.I[1].enabled  = true;
        MainActivity.I[2].enabled  = true;
        MainActivity.I[3].enabled  = true;
    }

    @Override
    public void onProviderDisabled(String s) {
        MainActivity.I[0].enabled  = false;
        MainActivity.I[1].enabled  = false;
        MainActivity.I[2].enabled  = false;
        MainActivity.I[3].enabled  = false;
        MainActivity.x0 = false;
    }
}
