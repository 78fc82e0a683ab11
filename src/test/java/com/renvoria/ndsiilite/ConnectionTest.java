/*
 * Connects MainActivity to an Elm327 object over Bluetooth, USB, Wi-Fi and the last Bluetooth
 * device, and checks the Info page, the first gauges, stored settings and the requests the adapter
 * received. Bluetooth goes through Apps.pairBluetooth, USB through two pipe pairs and Wi-Fi
 * through a loopback server socket. Each test calls elm.stop() at its end. The last test checks
 * that stopping the adapter ends polling.
 */
package com.renvoria.ndsiilite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import c.c.a.b_2;

import elm327.Elm327;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {

    /**
     * These answers follow the standard OBD-II formulas. PID 0x0C gives (0x1A * 256 + 0xF8) / 4 =
     * 6904 / 4 = 1726 rpm, and PID 0x05 gives 0x7B - 40 = 123 - 40 = 83 degrees.
     */
    static Elm327 car() {
        Elm327 elm = new Elm327();
        elm.setPid(0x0C, 0x1A, 0xF8);
        elm.setPid(0x05, 0x7B);
        return elm;
    }

    /* The Info page and the first gauges show what the adapter answered */
    static void assertConnected(MainActivity activity, String device) {
        assertEquals("Connected", Apps.text(activity, R.id.textStatus));
        assertEquals(device, Apps.text(activity, R.id.textBluetooth));
        assertEquals("ELM327 v1.5", Apps.text(activity, R.id.textELMversion));
        assertEquals("AUTO, ISO 15765-4 (CAN 11/500)", Apps.text(activity, R.id.textECUtype));
        assertEquals("1G1JC5444R7252367", Apps.text(activity, R.id.textECUID));
        // Vehicle speed is expected blank, because no setPid call here gives PID 0x0D a value.
        assertEquals(Arrays.asList("Engine speed: 1726", "Vehicle speed: ", "Coolant temp: 83"),
                Apps.dashboard(activity).subList(0, 3));
    }

    static SharedPreferences preferences(MainActivity activity) {
        return activity.getPreferences(Context.MODE_PRIVATE);
    }

    @Test
    public void bluetooth() throws Exception {
        MainActivity activity = Apps.launch();
        Elm327 elm = Apps.pairBluetooth();
        elm.setPid(0x0C, 0x1A, 0xF8);
        elm.setPid(0x05, 0x7B);
        Apps.connectBluetooth(activity);
        assertConnected(activity, "OBDII");
        assertEquals(Apps.ADDRESS, preferences(activity).getString("LastDevice", null));
        synchronized (elm) {
            // The setup requests must come in this order and before 010C, the first gauge request,
            // which asks mode 01 for engine speed.
            assertEquals(Arrays.asList("ATZ", "ATE0", "ATSP0", "0100", "ATDP", "0902", "010C"), elm.requests.subList(0, 7));
        }
        elm.stop();
    }

    @Test
    public void usb() throws Exception {
        MainActivity activity = Apps.launch();
        // The pipes cross: what elm writes, the app reads from appReads, and what the app writes
        // to appWrites, elm reads from elmReads.
        PipedInputStream appReads = new PipedInputStream();
        PipedOutputStream elmWrites = new PipedOutputStream(appReads);
        PipedInputStream elmReads = new PipedInputStream();
        PipedOutputStream appWrites = new PipedOutputStream(elmReads);
        b_2.attach("FT5R3X1A", 5, appReads, appWrites);
        Elm327 elm = car();
        elm.attach(elmReads, elmWrites);

        shadowOf(activity).clickMenuItem(R.id.menu_usb);
        activity.findViewById(R.id.butConnect).performClick();
        DeviceListActivityUSB list = Apps.answer(activity, DeviceListActivityUSB.class, R.id.usb_devices);
        assertEquals("Device : FT232R\nFT5R3X1A", list.adapter.getItem(0));
        Apps.waitForPolling();
        assertConnected(activity, "FT5R3X1A");
        // The app must have opened the USB device at 38400 baud.
        assertEquals(38400, b_2.instance.devices.get(0).baudRate);
        elm.stop();
    }

    @Test
    public void wifi() throws Exception {
        MainActivity activity = Apps.launch();
        final Elm327 elm = car();
        // Port 0 takes any free port, with a backlog of 1, on loopback. accept() runs on its own
        // thread because it blocks until the app connects.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread() {
            @Override
            public void run() {
                try {
                    Socket socket = server.accept();
                    elm.attach(socket.getInputStream(), socket.getOutputStream());
                } catch (Exception e) {
                    // the test fails on its own
                }
            }
        }.start();
        preferences(activity).edit().putString("WifiHost", "127.0.0.1").putInt("WifiPort", server.getLocalPort()).commit();

        shadowOf(activity).clickMenuItem(R.id.menu_wifi);
        assertEquals(2, preferences(activity).getInt("Connection", 0));
        activity.findViewById(R.id.butConnect).performClick();
        Apps.waitForPolling();
        // For Wi-Fi, the device shown is host:port.
        assertConnected(activity, "127.0.0.1:" + server.getLocalPort());
        server.close();
        elm.stop();
    }

    @Test
    public void lastBluetoothDevice() throws Exception {
        MainActivity activity = Apps.launch();
        shadowOf(activity).clickMenuItem(R.id.menu_last_bt);
        activity.findViewById(R.id.butConnect).performClick();
        // Running the main looper makes the toast from the tap readable.
        Apps.idle();
        assertEquals("No Bluetooth device was connected yet", ShadowToast.getTextOfLatestToast());

        Elm327 elm = Apps.pairBluetooth();
        elm.setPid(0x0C, 0x1A, 0xF8);
        elm.setPid(0x05, 0x7B);
        // With an address stored under LastDevice, the relaunched activity must come back with
        // connection type 3 and connect without a device chooser.
        preferences(activity).edit().putString("LastDevice", Apps.ADDRESS).commit();
        activity = Apps.launch();
        assertEquals(3, MainActivity.connectionType);
        activity.findViewById(R.id.butConnect).performClick();
        Apps.waitForPolling();
        assertConnected(activity, "OBDII");
        elm.stop();
    }

    @Test
    public void valuesFollowTheRules() throws Exception {
        // These values go straight into the "MainActivity" preferences before launch, so the first
        // launch loads seven data gauges with these ids in this order.
        SharedPreferences.Editor editor = org.robolectric.RuntimeEnvironment.getApplication()
                .getSharedPreferences("MainActivity", Context.MODE_PRIVATE).edit();
        List<Integer> ids = Arrays.asList(1, 19, 100, 101, 102, 103, 0);
        editor.putInt("DataGauges", ids.size());
        for (int i = 0; i < ids.size(); i++) editor.putInt("DataGauge" + i, ids.get(i));
        editor.commit();
        MainActivity activity = Apps.launch();
        Elm327 elm = Apps.pairBluetooth();
        elm.setPid(0x05, 0x7B);
        // For PID 0x3C, 0x012C = 300, and 300 / 10 - 40 = -10.0 degrees.
        elm.setPid(0x3C, 0x01, 0x2C);
        // For PID 0x01, the top bit of 0x80 sets MIL on. The catalyst bits, 0x01 in both the third
        // and fourth bytes, mean the monitor is available but incomplete.
        elm.setPid(0x01, 0x80, 0x07, 0x01, 0x01);
        elm.setPid(0x03, 0x02, 0x00);
        elm.setPid(0x14, 0xC8, 0x80);
        Apps.connectBluetooth(activity);

        assertEquals(Arrays.asList("Coolant temp: 83", "Catalyst temp: -10.0", "MIL: On", "Fuel system 1: Close",
                "Catalyst monitor: Incmplt", "O2 B1S1: Rich", "Engine speed: "), DataPageTest.rows(activity));
        // assertSame requires the value to be the interned literal "On" itself; an equal string
        // built at run time would fail.
        assertSame("On", MainActivity.registers[0].value);
        elm.stop();
    }

    @Test
    public void lostLinkStopsPolling() throws Exception {
        MainActivity activity = Apps.launch();
        Elm327 elm = Apps.pairBluetooth();
        elm.setPid(0x0C, 0x1A, 0xF8);
        Apps.connectBluetooth(activity);
        elm.stop();
        // Once elm stops, the app must stop polling within ten seconds, show Connection lost and
        // leave its link in state 5.
        Apps.waitFor(() -> !MainActivity.polling, 10);
        assertEquals("Connection lost", Apps.text(activity, R.id.textStatus));
        assertEquals(5, MainActivity.link.state);
    }
}
