package com.renvoria.ndsiilite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dashboard.BluetoothService;
import app.gauge.GaugeView;
import app.gauge.GaugeView2;
import app.gauge.GaugeView3;

import elm327.Elm327;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Test helpers: start the app, wait for its background threads, connect it as a user would. */
public final class Apps {

    private Apps() {
    }

    public static MainActivity launch() {
        return launch(Robolectric.buildActivity(MainActivity.class));
    }

    public static MainActivity launch(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.setup().get();
        idle();
        return activity;
    }

    /**
     * Advances the paused main looper by 20 ms and runs whatever was posted for that window.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper until the condition holds, for at most the given seconds. */
    public static void waitFor(BooleanSupplier condition, int seconds) {
        // The deadline is wall-clock time. Multiplying as long keeps a large second count from
        // overflowing int.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The real sleep gives background threads time to work. idle then runs what they
            // posted to the main looper.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of leaving it looping.
                throw new AssertionError(e);
            }
            idle();
        }
    }

    public static final String ADDRESS = "00:1D:A5:68:98:8B";

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of a list's rows. */
    public static List<String> rows(Activity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time. A row is either a
            // bare TextView or a layout holding gaugeLabel.
            View row = list.getAdapter().getView(i, null, list);
            TextView label = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.gaugeLabel);
            rows.add(label.getText().toString());
        }
        return rows;
    }

    /** Taps the remove button of a gauge list's row. */
    public static void remove(Activity activity, int row) {
        ListView list = (ListView) activity.findViewById(R.id.current_gaugeList);
        list.getAdapter().getView(row, null, list).findViewById(R.id.removeGauge).performClick();
    }

    /** Each dashboard gauge as "name: value". */
    public static List<String> dashboard(Activity activity) {
        RelativeLayout dash = (RelativeLayout) activity.findViewById(R.id.dashcontainer);
        List<String> gauges = new ArrayList<>();
        for (int i = 0; i < dash.getChildCount(); i++) {
            View gauge = dash.getChildAt(i);
            if (gauge instanceof GaugeView) {
                gauges.add(((GaugeView) gauge).name + ": " + ((GaugeView) gauge).value);
            } else if (gauge instanceof GaugeView2) {
                gauges.add(((GaugeView2) gauge).name + ": " + ((GaugeView2) gauge).value);
            } else {
                gauges.add(((GaugeView3) gauge).name + ": " + ((GaugeView3) gauge).valueText);
            }
        }
        return gauges;
    }

    /** A paired Bluetooth adapter answered by the stand-in. */
    public static Elm327 pairBluetooth() throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("OBDII");
        // Bonding is what puts the device among the paired devices the chooser lists.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(BluetoothService.SPP_UUID);
        Elm327 elm = new Elm327();
        // The Elm327 reads what the app writes to the socket, and its answers feed the app's
        // input.
        elm.attach(shadowOf(socket).getOutputStreamSink(), shadowOf(socket).getInputStreamFeeder());
        return elm;
    }

    /** Runs the activity that the app started for a result, taps a row of its list, hands its result back. */
    public static <T extends Activity> T answer(Activity activity, Class<T> type, int listId) {
        return answer(activity, type, listId, 0);
    }

    public static <T extends Activity> T answer(Activity activity, Class<T> type, int listId, int row) {
        // This consumes the pending start. Call it only after an action that started an activity
        // for a result; otherwise started is null.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        T chooser = Robolectric.buildActivity(type, started.intent).setup().get();
        ListView list = (ListView) chooser.findViewById(listId);
        // Passes the row's view, its position and an id equal to the position, as a tap would.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        close(activity, chooser);
        return chooser;
    }

    /** Opens the activity of a menu entry, as the app starts it. */
    public static <T extends Activity> T open(Activity activity, int menuId, Class<T> type) {
        shadowOf(activity).clickMenuItem(menuId);
        return Robolectric.buildActivity(type, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    /** Hands a finished activity's result back to the one that started it. */
    public static void close(Activity activity, Activity child) {
        shadowOf(activity).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Lets the main looper run the work that handling the result posted.
        idle();
    }

    /** Connects over Bluetooth as a user: Connect, then the paired device; waits for the first polling cycle. */
    public static void connectBluetooth(MainActivity activity) {
        activity.findViewById(R.id.butConnect).performClick();
        answer(activity, DeviceListActivity.class, R.id.paired_devices);
        waitForPolling();
    }

    /** Waits until the adapter is set up and one polling cycle is through. */
    public static void waitForPolling() {
        // First wait: set-up is done (no requests pending) and polling is past its first item.
        waitFor(() -> MainActivity.polling && MainActivity.requests.isEmpty() && MainActivity.pollIndex > 0, 20);
        // The list reference is kept on purpose. The second wait compares identity, so it ends
        // once a new pollIds list replaces this one or polling stops.
        final List<Integer> cycle = MainActivity.pollIds;
        waitFor(() -> MainActivity.pollIds != cycle || !MainActivity.polling, 20);
    }
}
