/*
 * Gives a runnable demonstration rather than an assertion. It fills the adapter with eight PIDs
 * and a GPS fix, connects, prints the Info page fields and every dashboard gauge, and then renders
 * the window into a PNG. The fix and the PIDs are set before connectBluetooth, so the first poll
 * after connecting already has values to show.
 */
package com.renvoria.ndsiilite;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import elm327.Elm327;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches MainActivity under Robolectric, connects over Bluetooth to a paired device
 * answered by the ELM327 stand-in, prints the Info page and the dashboard, and writes a picture of
 * the screen showing the dashboard to target/dashboard.png. Run by `mvn -q test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        MainActivity activity = Apps.launch();
        System.out.println("Info page: " + Apps.text(activity, R.id.textStatus) + " | " + Apps.text(activity, R.id.butConnect));

        Elm327 elm = Apps.pairBluetooth();
        // By the OBD-II formulas, (0x1A*256 + 0xF8) / 4 = 6904 / 4 = 1726 rpm and 0x7B - 40 = 83
        // °C coolant.
        elm.setPid(0x0C, 0x1A, 0xF8);
        elm.setPid(0x05, 0x7B);
        elm.setPid(0x11, 0x33);
        elm.setPid(0x0D, 0x3C);
        elm.setPid(0x42, 0x37, 0x6E);
        elm.setPid(0x2F, 0x80);
        elm.setPid(0x46, 0x3C);
        elm.setPid(0x1F, 0x01, 0x2C);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5007);
        fix.setLongitude(-0.1246);
        fix.setSpeed(16.7f);
        fix.setTime(System.currentTimeMillis());
        // The fix goes to the activity's LocationManager, the same manager the app listens on.
        shadowOf((LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        Apps.connectBluetooth(activity);

        System.out.println("Status:      " + Apps.text(activity, R.id.textStatus));
        System.out.println("Device:      " + Apps.text(activity, R.id.textBluetooth));
        System.out.println("ELM version: " + Apps.text(activity, R.id.textELMversion));
        System.out.println("Protocol:    " + Apps.text(activity, R.id.textECUtype));
        System.out.println("VIN:         " + Apps.text(activity, R.id.textECUID));
        System.out.println("Dashboard:");
        for (String gauge : Apps.dashboard(activity)) {
            System.out.println("  " + gauge);
        }

        // Passing false switches pages without the smooth-scroll animation. The idle() that
        // follows lets the layout run, so the decor view has a size before it is measured.
        activity.pager.setCurrentItem(MainActivity.PAGE_DASH, false);
        Apps.idle();
        View screen = activity.getWindow().getDecorView();
        // Native graphics mode, set on the class, makes draw() produce real pixels. The bitmap
        // matches the window's laid-out width and height.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/dashboard.png");
        // try-with-resources closes the stream even if compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture:     " + file.getAbsolutePath());
        elm.stop();
    }
}
