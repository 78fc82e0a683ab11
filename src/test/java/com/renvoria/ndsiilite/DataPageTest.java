/*
 * Drives the data page through the real activity: it reads each row back as "name: value" from the
 * gauge views, picks gauges through the list activities, and checks that the choice is saved and
 * reloaded on the next launch. Values come from the Elm327 adapter after a Bluetooth connect, and
 * each test calls elm.stop() at its end to end the adapter's thread. The last test starts a log,
 * lets two polling cycles pass, stops it and reads the file back.
 */
package com.renvoria.ndsiilite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.LocationManager;

import android.widget.ListView;

import app.dashboard.GaugeAdapter;

import elm327.Elm327;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataPageTest {

    /* Each row of the data page as "name: value", read from its linear gauge */
    static List<String> rows(MainActivity activity) {
        ListView list = (ListView) activity.findViewById(R.id.params);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a fresh gauge for each
            // row, so the text read is the value the adapter holds now.
            LinearGauge gauge = (LinearGauge) list.getAdapter().getView(i, null, list);
            rows.add(gauge.name + ": " + gauge.value);
        }
        return rows;
    }

    /* Data gauges: adds a parameter, a register and a GPS item, removes one, saves */
    static void chooseDataGauges(MainActivity activity) {
        // Picks parameter 1, then parameter 0, then register 0, and removes row 0, which is
        // parameter 1. The saved list is therefore parameter 0 and register 0, which the tests
        // below see as ids 0 and 100.
        GaugeListActivity list = Apps.open(activity, R.id.menu_data_gauges, GaugeListActivity.class);
        list.findViewById(R.id.addParam).performClick();
        Apps.answer(list, ParamListActivity.class, R.id.param_name, 1);
        list.findViewById(R.id.addParam).performClick();
        Apps.answer(list, ParamListActivity.class, R.id.param_name, 0);
        list.findViewById(R.id.addReg).performClick();
        Apps.answer(list, RegListActivity.class, R.id.param_name, 0);
        Apps.remove(list, 0);
        list.findViewById(R.id.Save).performClick();
        Apps.close(activity, list);
    }

    @Test
    public void chosenListShowsAsRowsAndLasts() {
        MainActivity activity = Apps.launch();
        // With no saved choice, a fresh launch shows no rows.
        assertEquals(0, rows(activity).size());
        chooseDataGauges(activity);
        assertEquals(Arrays.asList("Engine speed: ", "MIL: "), rows(activity));

        // A second launch reads the list back from preferences, so the rows match the ones shown
        // before the restart.
        MainActivity restarted = Apps.launch();
        assertEquals(Arrays.asList(0, 100), MainActivity.dataGauges);
        assertEquals(Arrays.asList("Engine speed: ", "MIL: "), rows(restarted));
    }

    @Test
    public void afterCancelEachRowShowsItsOwnItem() throws Exception {
        // Writes the gauge ids straight to preferences before launch, and rows follow the stored
        // order. The Speed row stays empty because no GPS fix has come in.
        GpsTest.dataGauges(203, 0, 1);
        MainActivity activity = Apps.launch();
        Elm327 elm = Apps.pairBluetooth();
        // By the OBD-II formula, engine speed is (0x0B*256 + 0xB8) / 4 = 3000 / 4 = 750, and
        // coolant is 0x82 - 40 = 130 - 40 = 90.
        elm.setPid(0x0C, 0x0B, 0xB8);
        elm.setPid(0x05, 0x82);
        Apps.connectBluetooth(activity);
        assertEquals(Arrays.asList("Speed: ", "Engine speed: 750", "Coolant temp: 90"), rows(activity));

        // With GPS off, reopening the list and cancelling rebuilds the rows without the Speed
        // item. The two polling cycles then check that each remaining row still shows its own
        // value.
        shadowOf(GpsTest.locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Apps.idle();
        GaugeListActivity list = Apps.open(activity, R.id.menu_data_gauges, GaugeListActivity.class);
        list.findViewById(R.id.Cancel).performClick();
        Apps.close(activity, list);
        Apps.waitForPolling();
        Apps.waitForPolling();
        elm.stop();
        assertEquals(Arrays.asList("Engine speed: 750", "Coolant temp: 90"), rows(activity));
    }

    @Test
    public void logWritesAHeaderAndARowEachPollingCycle() throws Exception {
        MainActivity activity = Apps.launch();
        chooseDataGauges(activity);
        Elm327 elm = Apps.pairBluetooth();
        // Engine speed is (0x0F*256 + 0xA0) / 4 = 4000 / 4 = 1000. Bit 7 of PID 01's first byte
        // (0x80) is the MIL flag, shown as "On".
        elm.setPid(0x0C, 0x0F, 0xA0);
        elm.setPid(0x01, 0x80, 0x00, 0x00, 0x00);
        Apps.connectBluetooth(activity);
        assertEquals(Arrays.asList("Engine speed: 1000", "MIL: On"), rows(activity));
        GaugeAdapter adapter = (GaugeAdapter) ((ListView) activity.findViewById(R.id.params)).getAdapter();
        assertEquals("1000", adapter.getItem(0).value.toString());

        activity.findViewById(R.id.butDatalog).performClick();
        assertEquals("Stop log", Apps.text(activity, R.id.butDatalog));
        Apps.waitForPolling();
        Apps.waitForPolling();
        activity.findViewById(R.id.butDatalog).performClick();
        elm.stop();

        assertEquals("Start log", Apps.text(activity, R.id.butDatalog));
        assertEquals("Saved 2 rows to " + MainActivity.logFile.getName(), Apps.text(activity, R.id.txtDataLog));
        List<String> lines = Files.readAllLines(MainActivity.logFile.toPath());
        // There is one header line plus one row for each of the two polling cycles.
        assertEquals(3, lines.size());
        String header = "Time,Engine speed,Vehicle speed,Coolant temp,Ambient temp,Module voltage,Speed,Throttle,MIL";
        assertEquals(header, lines.get(0));
        assertEquals(new File(activity.getFilesDir(), MainActivity.logFile.getName()), MainActivity.logFile);
        // The time column changes from run to run, so only the text from the first comma on is
        // compared. The header has more columns than the gauges chosen, and the unchosen ones stay
        // empty.
        assertEquals(",1000,,,,,,,On", lines.get(1).substring(lines.get(1).indexOf(',')));
        assertEquals(",1000,,,,,,,On", lines.get(2).substring(lines.get(2).indexOf(',')));
    }
}
