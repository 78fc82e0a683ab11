/*
 * Runs the dashboard app: builds a catalogue of OBD-II items, restores gauges, colours and
 * settings from preferences, hosts a four-page pager and talks to an adapter over Bluetooth, USB
 * or WiFi. Link messages reach onLinkMessage through a main-looper handler. Once connected,
 * startPolling queues set-up commands and next sends one request per reply, each reply going
 * through onReply and back into next, so requests and replies alternate. A pass over the ids in
 * use ends in endCycle, which refreshes both pages' gauges and appends a row to the data log when
 * one is open. Almost all state is static, shared by the fragments, the handler and any re-created
 * activity.
 */
package com.renvoria.ndsiilite;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.dashboard.BluetoothService;
import app.dashboard.DashFragment;
import app.dashboard.DataDispFragment;
import app.dashboard.DisplayItem;
import app.dashboard.FaultRecord;
import app.dashboard.GaugeAdapter;
import app.dashboard.GaugeRow;
import app.dashboard.GaugeSpec;
import app.dashboard.GpsListener;
import app.dashboard.InfoFragment;
import app.dashboard.ResetColoursListener;
import app.dashboard.SelfDiagFragment;
import app.dashboard.UsbService;
import app.dashboard.WifiService;
import app.gauge.GaugeView;
import app.gauge.GaugeView2;
import app.gauge.GaugeView3;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;

public class MainActivity extends FragmentActivity implements InfoFragment.OnInfoFrag,
        DataDispFragment.DataDispListener, SelfDiagFragment.OnSelfDiagFrag {

    /* Gauge colours by colour index (see Colours) */
    public static ArrayList<Integer> colourList = new ArrayList<>();
    /* The dashboard's gauges in the current orientation */
    public static ArrayList<GaugeSpec> dashGauges = new ArrayList<>();
    /**
     * Read by loadDashGauges from the orientation's count key; saveDashGauges stores
     * dashGauges.size() instead of this field.
     */
    public static int dashGaugeCount;
    /* The data page's items and their count.
       Ids: below 100 a parameter, 100-199 a register, 200 and up a GPS item */
    public static ArrayList<Integer> dataGauges = new ArrayList<>();
    /**
     * Kept equal to dataGauges.size() by onCreate and onActivityResult; fillDataPage and
     * refreshGauges loop up to it.
     */
    public static int dataGaugeCount;
    /* The catalogue */
    public static DisplayItem[] parameters, registers, gpsParameters;

    /**
     * editMode is never stored: every onCreate clears it, and leaving it through the menu writes
     * the gauges' places back to preferences.
     */
    public static boolean editMode, altBackground;
    /* Imperial units */
    public static boolean imperialUnits;
    /* Connection: 0 Bluetooth, 1 USB, 2 WiFi, 3 last Bluetooth device */
    public static int connectionType;
    /* GPS: accuracy, a fix, a new fix */
    public static float gpsAccuracy;
    public static boolean gpsFix, gpsNewFix;

    /**
     * Position of DashFragment in the pager's getItem; page(PAGE_DASH) looks it up by that
     * position.
     */
    public static final int PAGE_DASH = 1;
    /**
     * Used in two places: the delay before next tries again when no item is in use, and the
     * timeout given to each startReading.
     */
    public static final int TIMEOUT = 1000;
    /**
     * Indexed by connectionType, so onCreateOptionsMenu needs the stored type to lie in 0..3.
     */
    public static final int[] CONNECTIONS = {R.id.menu_bluetooth, R.id.menu_usb, R.id.menu_wifi, R.id.menu_last_bt};
    /* Fault group descriptions of the codes P00xx to P0Axx (SAE J2012) */
    public static final String[] FAULT_GROUPS = {
            "Fuel and air metering and auxiliary emission controls", "Fuel and air metering",
            "Fuel and air metering (injector circuit)", "Ignition system or misfire",
            "Auxiliary emission controls", "Vehicle speed controls and idle control system",
            "Computer output circuit", "Transmission", "Transmission", "Transmission",
            "Hybrid propulsion"};

    /**
     * Set by every onCreate, so it names the latest activity; the static link handler and the
     * connect methods reach views and preferences through it and need it non-null.
     */
    public static MainActivity instance;
    /* The link to the adapter and the handler of its messages; a stopped link's messages are dropped */
    public static BluetoothService link;
    /**
     * Only the handler currently held here forwards messages; newLinkHandler swaps it and empties
     * the previous one's queue.
     */
    public static Handler linkHandler;
    /* Polling: the request awaiting its reply, the requests to send before the next poll,
       the ids polled in this cycle */
    public static boolean polling;
    /**
     * The last request written, without its carriage return; onReply chooses how to parse a reply
     * from it.
     */
    public static String command = "";
    /**
     * The item whose value the outstanding request reads, or null while a set-up or diagnosis
     * request is out; expectedBytes and onReply branch on it.
     */
    public static DisplayItem polled;
    /**
     * First in, first out; next drains it before taking another item, so requests queued mid-cycle
     * go out ahead of the rest of the cycle.
     */
    public static final ArrayDeque<String> requests = new ArrayDeque<>();
    /**
     * A snapshot taken at the start of each cycle, so gauge changes take effect from the next
     * cycle.
     */
    public static ArrayList<Integer> pollIds = new ArrayList<>();
    /**
     * Index of the next id of pollIds to send; reaching pollIds.size() ends the cycle.
     */
    public static int pollIndex;
    /**
     * Filled by addFaults from the replies to 03, 07 and 0A, and cleared by retrieveFaults before
     * each retrieval.
     */
    public static final ArrayList<FaultRecord> faults = new ArrayList<>();
    /* The data log */
    public static FileWriter log;
    public static File logFile;
    /**
     * Fixed when logging starts, so the columns stay the same even if the gauges change while
     * logging.
     */
    public static ArrayList<Integer> logIds;
    /**
     * Counts the data rows written, header excluded; onDataLogClick reports it when logging stops.
     */
    public static int logRows;

    public SharedPreferences preferences;
    public CustomViewPager pager;
    public GpsListener gpsListener;

    /**
     * Posted by next when no item is in use, so the check is retried after TIMEOUT instead of
     * looping at once.
     */
    public final Runnable nextRequest = new Runnable() {
        @Override
        public void run() {
            next();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        preferences = getPreferences(Context.MODE_PRIVATE);
        // A re-creation, such as after a rotation, passes a bundle, and then the static link and
        // its handler carry on with the new instance.
        if (savedInstanceState == null) {
            /* A fresh start begins without a link */
            stopLink();
            link = null;
        }
        // Rebuilt on every creation, replacing the previous DisplayItem objects.
        buildCatalogue();

        // One entry for each default colour; a stored ColourN overrides default N.
        colourList.clear();
        for (int i = 0; i < ResetColoursListener.DEFAULT_COLOURS.length; i++) {
            colourList.add(preferences.getInt("Colour" + i, ResetColoursListener.DEFAULT_COLOURS[i]));
        }
        loadDashGauges();
        dataGauges.clear();
        // With nothing stored the count is 0 and the data page stays empty.
        dataGaugeCount = preferences.getInt("DataGauges", 0);
        for (int i = 0; i < dataGaugeCount; i++) {
            dataGauges.add(preferences.getInt("DataGauge" + i, 0));
        }
        altBackground = preferences.getBoolean("AltBackground", false);
        imperialUnits = preferences.getBoolean("Imperial", false);
        connectionType = preferences.getInt("Connection", 0);
        editMode = false;

        /* GPS items are available while the provider is */
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Read once here: the GPS items stay enabled or disabled as the provider was when the
        // activity was created.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        for (DisplayItem item : gpsParameters) {
            item.enabled = gps;
        }
        gpsListener = new GpsListener(this);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsListener);

        setContentView(R.layout.activity_main);
        pager = (CustomViewPager) findViewById(R.id.pager);
        // A limit of 3 keeps all four pages alive once created, so findViewById on the activity
        // finds the views of any page, such as the status texts and the data list.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new InfoFragment();
                    case 1:
                        return new DashFragment();
                    case 2:
                        return new DataDispFragment();
                    default:
                        return new SelfDiagFragment();
                }
            }

            @Override
            public int getCount() {
                return 4;
            }
        });
        // Runs fillDataPage once, after the first layout, then removes itself; fillDataPage
        // returns early while R.id.params is not there.
        pager.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                pager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                fillDataPage();
            }
        });
    }

    @Override
    public void onDestroy() {
        ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(gpsListener);
        super.onDestroy();
    }

    /***************************************************************************
     *  The catalogue: mode 01 parameters, status registers and GPS items      *
     ***************************************************************************/

    public static void buildCatalogue() {
        // An item's id below 100 is its index here: Engine speed is 0, MIL distance 20. Engine
        // speed maps its two bytes, 0..65535, onto 0..16383.75, a quarter rpm a step; Coolant temp
        // maps one byte onto -40..215, one degree a step.
        parameters = new DisplayItem[]{
                parameter("Engine speed", "rpm", 0x0C, 2, 0, 16383.75f, 0, 0, 6000, 8000),
                parameter("Coolant temp", "\u00b0C", 0x05, 1, -40, 215, 0, -40, 110, 130),
                parameter("Throttle", "%", 0x11, 1, 0, 100, 1, 0, 90, 100),
                parameter("Engine load", "%", 0x04, 1, 0, 100, 1, 0, 90, 100),
                parameter("Intake pressure", "kPa", 0x0B, 1, 0, 255, 0, 0, 200, 255),
                parameter("Intake air temp", "\u00b0C", 0x0F, 1, -40, 215, 0, -40, 60, 100),
                parameter("Vehicle speed", "km/h", 0x0D, 1, 0, 255, 0, 0, 130, 240),
                parameter("MAF rate", "g/s", 0x10, 2, 0, 655.35f, 2, 0, 200, 300),
                parameter("Timing advance", "\u00b0", 0x0E, 1, -64, 63.5f, 1, -64, 40, 64),
                parameter("Short fuel trim", "%", 0x06, 1, -100, 99.21875f, 1, -100, 25, 100),
                parameter("Long fuel trim", "%", 0x07, 1, -100, 99.21875f, 1, -100, 25, 100),
                parameter("Fuel pressure", "kPa", 0x0A, 1, 0, 765, 0, 0, 600, 765),
                parameter("Baro pressure", "kPa", 0x33, 1, 0, 255, 0, 0, 200, 255),
                parameter("Module voltage", "V", 0x42, 2, 0, 65.535f, 2, 0, 15, 20),
                parameter("Fuel level", "%", 0x2F, 1, 0, 100, 0, 0, 10, 100),
                parameter("Rel throttle", "%", 0x45, 1, 0, 100, 1, 0, 90, 100),
                parameter("Ambient temp", "\u00b0C", 0x46, 1, -40, 215, 0, -40, 40, 60),
                parameter("Oil temp", "\u00b0C", 0x5C, 1, -40, 215, 0, -40, 130, 150),
                parameter("Run time", "s", 0x1F, 2, 0, 65535, 0, 0, 3600, 7200),
                parameter("Catalyst temp", "\u00b0C", 0x3C, 2, -40, 6513.5f, 1, 0, 800, 1000),
                parameter("MIL distance", "km", 0x21, 2, 0, 65535, 0, 0, 1000, 5000)};
        /* A register reads data byte `offset` of its PID's reply of `length` bytes, one bit of it
           (`precision`, or 8 for the whole byte); in low..high it is set: the first word of its
           unit, else the second */
        registers = new DisplayItem[]{
                register("MIL", "On/Off", 0x01, 4, 0, 7, 1, 1),
                register("Fuel system 1", "Close/Open", 0x03, 2, 0, 8, 2, 2),
                register("Catalyst monitor", "Cmplt/Incmplt", 0x01, 4, 3, 0, 0, 0),
                register("O2 B1S1", "Lean/Rich", 0x14, 2, 0, 8, 0, 89)};
        /* In GpsListener's order */
        gpsParameters = new DisplayItem[]{
                gpsItem("Latitude", "\u00b0", 5, -90, 0, 90),
                gpsItem("Longitude", "\u00b0", 5, -180, 0, 180),
                gpsItem("Altitude", "m", 0, 0, 1000, 3000),
                gpsItem("Speed", "km/h", 1, 0, 130, 240)};
    }

    /**
     * The range limits are narrowed to short after construction, so gauge ranges must fit in
     * -32768..32767.
     */
    public static DisplayItem parameter(String name, String unit, int pid, int bytes, float low, float high,
                                        int precision, int rangeMin, int rangeWarning, int rangeMax) {
        DisplayItem item = new DisplayItem((byte) 0, (byte) 0x01, (byte) pid, name, unit, (short) pid, (short) 0,
                (short) bytes, (byte) precision, "", true, false, low, high);
        item.rangeMin = (short) rangeMin;
        item.rangeWarning = (short) rangeWarning;
        item.rangeMax = (short) rangeMax;
        return item;
    }

    /**
     * Type 1 marks a register for setValue. MIL reads bit 7 of data byte 0 of the 4-byte PID 01
     * reply: a 1 lies in 1..1, giving On, else Off. O2 B1S1 takes the whole byte 0 of PID 14:
     * 0..89 gives Lean, 90 and up Rich.
     */
    public static DisplayItem register(String name, String words, int pid, int bytes, int offset, int bit,
                                       int low, int high) {
        return new DisplayItem((byte) 1, (byte) 0x01, (byte) pid, name, words, (short) pid, (short) offset,
                (short) bytes, (byte) bit, "", true, false, low, high);
    }

    /**
     * A parameter with no PID or bytes, retyped as 2; next never polls ids 200 and up, since it
     * asks idsInUse only for ids below 200.
     */
    public static DisplayItem gpsItem(String name, String unit, int precision, int rangeMin, int rangeWarning, int rangeMax) {
        DisplayItem item = parameter(name, unit, 0, 0, 0, 0, precision, rangeMin, rangeWarning, rangeMax);
        item.type = 2;
        return item;
    }

    public static DisplayItem item(int id) {
        // Ids past a table's end, such as 204, throw ArrayIndexOutOfBoundsException.
        if (id < 100) return parameters[id];
        if (id < 200) return registers[id - 100];
        return gpsParameters[id - 200];
    }

    /* The ids on the dashboard and the data page, each once */
    public static ArrayList<Integer> idsInUse(int below) {
        // A LinkedHashSet keeps the first-seen order and drops repeats: dashboard ids [0, 5] and
        // data ids [5, 100, 201] with below 200 give [0, 5, 100].
        LinkedHashSet<Integer> ids = new LinkedHashSet<>();
        for (GaugeSpec gauge : dashGauges) {
            if (gauge.index < below) ids.add(gauge.index);
        }
        for (int id : dataGauges) {
            if (id < below) ids.add(id);
        }
        return new ArrayList<>(ids);
    }

    /***************************************************************************
     *  Preferences                                                            *
     ***************************************************************************/

    public boolean landscape() {
        // ORIENTATION_UNDEFINED counts as portrait; only landscape, above portrait, gives true.
        return getResources().getConfiguration().orientation > Configuration.ORIENTATION_PORTRAIT;
    }

    /* The keys DashFragment writes its default layout under */
    public void loadDashGauges() {
        // Each orientation has its own layout: prefix LD1 or PD1 and count key GaugesDash1L or
        // GaugesDash1P. Missing keys read as 0.
        String prefix = landscape() ? "LD1" : "PD1";
        dashGauges.clear();
        dashGaugeCount = preferences.getInt(landscape() ? "GaugesDash1L" : "GaugesDash1P", 0);
        for (int i = 0; i < dashGaugeCount; i++) {
            dashGauges.add(new GaugeSpec(preferences.getInt(prefix + "Index" + i, 0),
                    preferences.getInt(prefix + "Type" + i, 0),
                    preferences.getFloat(prefix + "X" + i, 0f),
                    preferences.getFloat(prefix + "Y" + i, 0f),
                    preferences.getInt(prefix + "Width" + i, 0),
                    preferences.getInt(prefix + "Height" + i, 0)));
        }
    }

    public void saveDashGauges() {
        String prefix = landscape() ? "LD1" : "PD1";
        SharedPreferences.Editor editor = preferences.edit();
        // Entries past the new count remain from a longer earlier list but are ignored, since
        // loading reads only up to the count.
        editor.putInt(landscape() ? "GaugesDash1L" : "GaugesDash1P", dashGauges.size());
        for (int i = 0; i < dashGauges.size(); i++) {
            GaugeSpec gauge = dashGauges.get(i);
            editor.putInt(prefix + "Index" + i, gauge.index);
            editor.putInt(prefix + "Type" + i, gauge.type);
            editor.putFloat(prefix + "X" + i, gauge.x);
            editor.putFloat(prefix + "Y" + i, gauge.y);
            editor.putInt(prefix + "Width" + i, gauge.width);
            editor.putInt(prefix + "Height" + i, gauge.height);
        }
        editor.apply();
    }

    /***************************************************************************
     *  Menu                                                                   *
     ***************************************************************************/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.menu_edit_dash).setChecked(editMode);
        menu.findItem(R.id.menu_alt_background).setChecked(altBackground);
        menu.findItem(R.id.menu_imperial).setChecked(imperialUnits);
        // Marks the stored connection type as chosen in the menu.
        menu.findItem(CONNECTIONS[connectionType]).setChecked(true);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Request codes 1, 2 and 3 are matched again in onActivityResult.
        if (id == R.id.menu_colours) {
            startActivityForResult(new Intent(this, Colours.class), 1);
        } else if (id == R.id.menu_dash_gauges) {
            startActivityForResult(new Intent(this, Dash1ListActivity.class), 2);
        } else if (id == R.id.menu_data_gauges) {
            startActivityForResult(new Intent(this, GaugeListActivity.class), 3);
        } else if (id == R.id.menu_edit_dash) {
            editMode = !editMode;
            item.setChecked(editMode);
            // Paging stays off for as long as edit mode is on.
            pager.setPagingEnabled(!editMode);
            if (!editMode) {
                // Leaving edit mode stores the gauges' current places and sizes.
                keepGaugePlaces();
            }
        } else if (id == R.id.menu_alt_background) {
            altBackground = !altBackground;
            item.setChecked(altBackground);
            preferences.edit().putBoolean("AltBackground", altBackground).apply();
            rebuildDashboard();
        } else if (id == R.id.menu_imperial) {
            imperialUnits = !imperialUnits;
            item.setChecked(imperialUnits);
            preferences.edit().putBoolean("Imperial", imperialUnits).apply();
        } else {
            // Only chooses the connection type and stores it; no connection is made here.
            for (int i = 0; i < CONNECTIONS.length; i++) {
                if (id == CONNECTIONS[i]) {
                    connectionType = i;
                    item.setChecked(true);
                    preferences.edit().putInt("Connection", connectionType).apply();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /* Edit mode is over: each gauge's place and size go back into the layout */
    public void keepGaugePlaces() {
        RelativeLayout dash = (RelativeLayout) findViewById(R.id.dashcontainer);
        // Child i of the container must be the view of dashGauges entry i; the loop stops at the
        // shorter of the two.
        for (int i = 0; i < dash.getChildCount() && i < dashGauges.size(); i++) {
            View gauge = dash.getChildAt(i);
            GaugeSpec spec = dashGauges.get(i);
            spec.x = gauge.getX();
            spec.y = gauge.getY();
            // Measured sizes are stored, as laid out at the moment edit mode ends.
            spec.width = gauge.getMeasuredWidth();
            spec.height = gauge.getMeasuredHeight();
        }
        saveDashGauges();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A data-page list closed without OK still refills the page from the unchanged dataGauges,
        // before the return below skips the rest.
        if (requestCode == 3 && resultCode != Activity.RESULT_OK) fillDataPage();
        if (resultCode != Activity.RESULT_OK) return;
        if (requestCode == 1) {
            // The colours are taken from the static colourList, not from the Intent, and written
            // back under ColourN.
            SharedPreferences.Editor editor = preferences.edit();
            for (int i = 0; i < colourList.size(); i++) {
                editor.putInt("Colour" + i, colourList.get(i));
            }
            editor.apply();
            rebuildDashboard();
            fillDataPage();
        } else if (requestCode == 2) {
            // The list screen's changes are read from the static dashGauges and stored for the
            // current orientation.
            saveDashGauges();
            rebuildDashboard();
        } else if (requestCode == 3) {
            // On OK the Intent must carry newGaugeList; that list replaces dataGauges and is
            // stored as DataGaugeN keys.
            dataGauges = data.getIntegerArrayListExtra("newGaugeList");
            dataGaugeCount = dataGauges.size();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("DataGauges", dataGaugeCount);
            for (int i = 0; i < dataGaugeCount; i++) {
                editor.putInt("DataGauge" + i, dataGauges.get(i));
            }
            editor.apply();
            fillDataPage();
        }
    }

    /***************************************************************************
     *  Pages                                                                  *
     ***************************************************************************/

    public Fragment page(int position) {
        // FragmentPagerAdapter tags each page with the pager id and position; the result is null
        // until that page has been created.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    public void rebuildDashboard() {
        DashFragment dash = (DashFragment) page(PAGE_DASH);
        // Nothing happens while the dashboard page or its view does not exist yet.
        if (dash != null && dash.getView() != null) {
            dash.populateDashboard(dash.getView());
            // The repopulated gauges get the current values at once instead of waiting for the
            // next cycle end.
            refreshGauges();
        }
    }

    /* The data page's rows: the GaugeAdapter DataDispFragment made */
    public void fillDataPage() {
        ListView list = (ListView) findViewById(R.id.params);
        // Returns early while the data page's list is not in the layout yet.
        if (list == null) return;
        GaugeAdapter rows = (GaugeAdapter) list.getAdapter();
        rows.clear();
        for (int i = 0; i < dataGaugeCount; i++) {
            int id = dataGauges.get(i);
            DisplayItem item = item(id);
            // The third argument is true only for registers, ids 100 to 199.
            rows.add(new GaugeRow(item.shortName, item.value, id >= 100 && id < 200,
                    item.rangeMin, item.rangeMax, item.rangeWarning));
        }
    }

    /* Shows each item's value on its gauges of both pages */
    public void refreshGauges() {
        RelativeLayout dash = (RelativeLayout) findViewById(R.id.dashcontainer);
        // Child i of the container shows dashGauges entry i; each gauge class has its own redraw
        // call, and other views are skipped.
        for (int i = 0; dash != null && i < dash.getChildCount() && i < dashGauges.size(); i++) {
            CharSequence value = item(dashGauges.get(i).index).value;
            View gauge = dash.getChildAt(i);
            if (gauge instanceof GaugeView) {
                ((GaugeView) gauge).setValue(value);
                ((GaugeView) gauge).refresh();
            } else if (gauge instanceof GaugeView2) {
                ((GaugeView2) gauge).setValue(value);
                ((GaugeView2) gauge).redraw();
            } else if (gauge instanceof GaugeView3) {
                ((GaugeView3) gauge).setValue(value);
                ((GaugeView3) gauge).redraw();
            }
        }
        ListView list = (ListView) findViewById(R.id.params);
        if (list == null) return;
        GaugeAdapter rows = (GaugeAdapter) list.getAdapter();
        for (int i = 0; i < rows.getCount() && i < dataGaugeCount; i++) {
            CharSequence value = item(dataGauges.get(i)).value;
            // Only visible rows have a child view, at index i minus the first visible position:
            // with row 3 first, row 5 is child 2. Hidden rows just store the value for when they
            // are shown.
            if (i >= list.getFirstVisiblePosition() && i <= list.getLastVisiblePosition()) {
                rows.updateValue(i, value, list.getChildAt(i - list.getFirstVisiblePosition()));
            } else {
                rows.getItem(i).value = value;
            }
        }
    }

    public void setText(int id, CharSequence text) {
        TextView view = (TextView) findViewById(id);
        // A missing view, such as one on a page not yet created, is skipped without error.
        if (view != null) view.setText(text);
    }

    /***************************************************************************
     *  Connections                                                            *
     ***************************************************************************/

    @Override
    public void connect() {
        // Drops any link before the status text goes back to not connected.
        stopLink();
        setText(R.id.textStatus, getText(R.string.not_connected));
    }

    public static void stopLink() {
        // polling goes false first, so replies still on their way are ignored by onLinkMessage and
        // next sends nothing more. link itself is kept; onCreate clears it on a fresh start.
        polling = false;
        requests.clear();
        if (link != null) {
            link.stop();
        }
    }

    public static Handler newLinkHandler() {
        if (linkHandler != null) {
            // Emptying the old handler's queue also cancels a pending nextRequest and any messages
            // of the previous link.
            linkHandler.removeCallbacksAndMessages(null);
        }
        // Bound to the main looper, so onLinkMessage runs on the UI thread whatever thread the
        // link posts from.
        linkHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A replaced handler or a missing activity drops the message.
                if (this == linkHandler && instance != null) {
                    instance.onLinkMessage(msg);
                }
            }
        };
        return linkHandler;
    }

    /* Bluetooth */
    public static void connectBluetooth(String address) {
        // The address is stored before connecting, so connectLastDevice can reuse it even if this
        // attempt fails.
        instance.preferences.edit().putString("LastDevice", address).apply();
        link = new BluetoothService(newLinkHandler());
        link.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
    }

    /* USB: the FTDI device with this serial number */
    public static void connectUsb(String serial, Activity activity) {
        UsbService usb = new UsbService(newLinkHandler());
        link = usb;
        usb.connect(activity, serial);
    }

    /* WiFi: the adapter at the host and port of the preferences */
    public static void connectWifi(Activity activity) {
        // The host and port come from the preferences, with built-in defaults when none are
        // stored.
        WifiService wifi = new WifiService(newLinkHandler());
        link = wifi;
        wifi.connect(instance.preferences.getString("WifiHost", "192.168.0.10"),
                instance.preferences.getInt("WifiPort", 35000));
    }

    /* The last Bluetooth device */
    public static void connectLastDevice() {
        String address = instance.preferences.getString("LastDevice", null);
        // null means no device has gone through connectBluetooth yet.
        if (address == null) {
            Toast.makeText(instance, "No Bluetooth device was connected yet", Toast.LENGTH_SHORT).show();
        } else {
            connectBluetooth(address);
        }
    }

    public void onLinkMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Message 1 carries a state in arg1: 3 starts polling, 2 only shows connecting,
                // any other stops polling, and 5 among those is reported as a lost connection.
                if (msg.arg1 == 3) {
                    setText(R.id.textStatus, "Connected");
                    startPolling();
                } else if (msg.arg1 == 2) {
                    setText(R.id.textStatus, "Connecting");
                } else {
                    polling = false;
                    setText(R.id.textStatus, msg.arg1 == 5 ? "Connection lost" : getText(R.string.not_connected));
                }
                break;
            case 2:
                // Message 2 carries the reply bytes; it is ignored unless polling, and each
                // handled reply sends the next request.
                if (polling) {
                    onReply(new String((byte[]) msg.obj));
                    next();
                }
                break;
            case 4:
                setText(R.id.textBluetooth, msg.getData().getString("device_name"));
                break;
            case 5:
                Toast.makeText(this, msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /***************************************************************************
     *  Polling: the adapter's set-up, then the items in use in turn           *
     ***************************************************************************/

    public void startPolling() {
        // Clears leftovers, then queues in order: reset, echo off, automatic protocol, supported
        // PIDs, protocol name and vehicle number. onReply has no branch for 0100, so its reply is
        // read and dropped.
        requests.clear();
        requests.add("ATZ");
        requests.add("ATE0");
        requests.add("ATSP0");
        requests.add("0100");
        requests.add("ATDP");
        requests.add("0902");
        // GPS ids, 200 and up, are never polled.
        pollIds = idsInUse(200);
        pollIndex = 0;
        polling = true;
        next();
    }

    /* Sends the next request: a waiting one, else the next item of the cycle */
    public void next() {
        // After stopLink, a posted nextRequest or a late reply sends nothing.
        if (!polling) return;
        String request = requests.poll();
        // Reset so a queued request's reply is not taken for an item's value.
        polled = null;
        if (request == null) {
            // The cycle is over: the gauges and the log get the values, and a new snapshot of ids
            // starts. With none in use nothing is written, and nextRequest checks again after
            // TIMEOUT.
            if (pollIndex >= pollIds.size()) {
                endCycle();
                pollIds = idsInUse(200);
                pollIndex = 0;
                if (pollIds.isEmpty()) {
                    linkHandler.postDelayed(nextRequest, TIMEOUT);
                    return;
                }
            }
            polled = item(pollIds.get(pollIndex++));
            // Two upper-case hex digits follow 01: a pidBytes[1] of 0x0C gives 010C.
            request = String.format("01%02X", polled.pidBytes[1]);
        }
        // command is set before the write, so the reply is matched against this request and its
        // length from expectedBytes.
        command = request;
        link.write((request + "\r").getBytes());
        link.startReading(expectedBytes(request), TIMEOUT);
    }

    /* The length of the reply, "\r\r>" included, where it is known; else the whole buffer, so
       that the reading waits for the timeout */
    public static int expectedBytes(String request) {
        // For an item: 5 characters for a header such as "41 0C", 3 for each data byte such as "
        // 1A", and 3 for the line end and prompt; Engine speed's 2 bytes give 5 + 6 + 3 = 14.
        if (polled != null) return 5 + 3 * polled.length + 3;
        if (request.equals("ATE0")) return 10;
        if (request.equals("ATSP0") || request.equals("04")) return 5;
        if (request.equals("0100")) return 20;
        return 1024;
    }

    public void onReply(String reply) {
        // The first matching branch wins, so a polled item's reply is never parsed as a set-up
        // reply.
        if (polled != null) {
            setValue(polled, replyBytes(reply, command));
        } else if (command.equals("ATZ")) {
            setText(R.id.textELMversion, text(reply, command));
        } else if (command.equals("ATDP")) {
            setText(R.id.textECUtype, text(reply, command));
        } else if (command.equals("0902")) {
            int[] bytes = replyBytes(reply, command);
            StringBuilder vin = new StringBuilder();
            // The first byte after the 49 02 header is skipped and only printable ASCII, 0x20 to
            // 0x7E, is kept; only the first line whose header matches contributes.
            for (int i = 1; bytes != null && i < bytes.length; i++) {
                if (bytes[i] >= 0x20 && bytes[i] < 0x7F) vin.append((char) bytes[i]);
            }
            setText(R.id.textECUID, vin);
        } else if (command.equals("03") || command.equals("07") || command.equals("0A")) {
            addFaults(command, replyBytes(reply, command));
            // 0A is the last of the three requests retrieveFaults queues, so the list shown holds
            // all three kinds.
            if (command.equals("0A")) showFaults();
        } else if (command.equals("04")) {
            // Any line starting with 44 counts as cleared, even one with no data bytes, since that
            // gives an empty but non-null array.
            setText(R.id.textFaultCodes, replyBytes(reply, command) != null
                    ? "Fault codes cleared" : "Not cleared: " + text(reply, command));
        }
    }

    /* The reply's lines but the echo of the request */
    public static String text(String reply, String request) {
        StringBuilder text = new StringBuilder();
        // Splits on runs of carriage returns and prompts, drops blank lines and the echoed
        // request, and joins the rest with single spaces: "ATDP\rA B\r\r>" for ATDP gives "A B".
        for (String line : reply.split("[\r>]+")) {
            line = line.trim();
            if (line.length() > 0 && !line.equals(request)) {
                text.append(text.length() > 0 ? " " : "").append(line);
            }
        }
        return text.toString();
    }

    /* The bytes after the header of the reply line that answers the request ("010C" -> "41 0C"), or null */
    public static int[] replyBytes(String reply, String request) {
        // The header is 4 plus the request minus its first character: 010C gives 410C, 03 gives
        // 43. Spaces are removed and the line must be even-length hex, so a line with other
        // characters is skipped; "41 0C 1A F8" gives [26, 248].
        String header = "4" + request.substring(1);
        for (String line : reply.split("[\r>]+")) {
            String hex = line.replace(" ", "");
            if (hex.startsWith(header) && hex.length() % 2 == 0 && hex.matches("[0-9A-Fa-f]+")) {
                int[] bytes = new int[(hex.length() - header.length()) / 2];
                for (int i = 0; i < bytes.length; i++) {
                    int start = header.length() + 2 * i;
                    bytes[i] = Integer.parseInt(hex.substring(start, start + 2), 16);
                }
                return bytes;
            }
        }
        return null;
    }

    /* A parameter's value is low + raw * (high - low) / (256^n - 1), raw its n data bytes;
       a register's is its on or off word. No data, no value */
    public static void setValue(DisplayItem item, int[] data) {
        // A reply with fewer bytes than the item's length, or none, blanks the value.
        if (data == null || data.length < item.length) {
            item.value = "";
        } else if (item.type == 1) {
            int raw = data[item.offset];
            // Below 8, precision names one bit, reduced to 0 or 1; 8 keeps the whole byte.
            if (item.precision < 8) raw = (raw >> item.precision) & 1;
            String[] words = item.unit.toString().split("/");
            /* The gauges compare the words by identity */
            item.value = (raw >= item.low && raw <= item.high ? words[0] : words[1]).intern();
        } else {
            double raw = 0;
            for (int i = 0; i < item.length; i++) {
                // Data bytes are joined big-endian from offset: [0x1A, 0xF8] gives 6904, and
                // Engine speed's 0 + 6904 * 16383.75 / 65535 is 1726, shown as "1726".
                raw = raw * 256 + data[item.offset + i];
            }
            double reading = item.low + raw * (item.high - item.low) / (Math.pow(256, item.length) - 1);
            // The default locale sets the decimal separator, so one decimal may show as 12,5 in
            // some locales.
            item.value = String.format(Locale.getDefault(), "%." + item.precision + "f", reading);
        }
    }

    public void endCycle() {
        refreshGauges();
        if (log != null) {
            // One row per completed cycle: the time of day with milliseconds, then each logged
            // item's current value, comma-separated.
            StringBuilder row = new StringBuilder(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(new Date()));
            for (int id : logIds) {
                row.append(',').append(item(id).value);
            }
            try {
                log.write(row.append('\n').toString());
                // Flushed every row so written rows reach the file before logging stops.
                log.flush();
                logRows++;
            } catch (IOException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /***************************************************************************
     *  Data log                                                               *
     ***************************************************************************/

    @Override
    public void onDataLogClick() {
        Button button = (Button) findViewById(R.id.butDatalog);
        if (log == null) {
            // Logging covers every id in use, GPS items included, in idsInUse's order.
            logIds = idsInUse(Integer.MAX_VALUE);
            // Each log gets a new file in the app's private files directory, named with its start
            // time.
            logFile = new File(getFilesDir(), "log_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".csv");
            StringBuilder header = new StringBuilder("Time");
            for (int id : logIds) {
                header.append(',').append(item(id).shortName);
            }
            try {
                log = new FileWriter(logFile);
                log.write(header.append('\n').toString());
            } catch (IOException e) {
                // On failure log stays null, the button keeps its text and no log is running.
                log = null;
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            logRows = 0;
            button.setText(R.string.stop_log);
            setText(R.id.txtDataLog, "Logging to " + logFile.getName());
        } else {
            try {
                log.close();
            } catch (IOException e) {
            }
            // The log ends even if close fails.
            log = null;
            button.setText(R.string.start_log);
            setText(R.id.txtDataLog, "Saved " + logRows + " rows to " + logFile.getName());
        }
    }

    /***************************************************************************
     *  Self-diagnosis                                                         *
     ***************************************************************************/

    public boolean connected() {
        // A link in state 3 with polling on is required; otherwise a toast explains and false is
        // returned.
        if (link != null && link.state == 3 && polling) return true;
        Toast.makeText(this, R.string.not_connected, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void retrieveFaults() {
        if (!connected()) return;
        // Cleared first so the list holds only this retrieval's codes; the three requests go out
        // after the current reply, ahead of the rest of the cycle.
        faults.clear();
        requests.add("03");
        requests.add("07");
        requests.add("0A");
    }

    @Override
    public void clearFaults() {
        if (!connected()) return;
        // Queued like the retrieval requests; onReply reports the outcome in textFaultCodes.
        requests.add("04");
    }

    /* A reply's codes: a count, then two bytes a code */
    public static void addFaults(String request, int[] bytes) {
        if (bytes == null || bytes.length == 0) return;
        // The count is capped by the pairs present: [2, 0x01, 0x33, 0x43, 0x00] gives count 2 and
        // the codes P0133 and C0300.
        int count = Math.min(bytes[0], (bytes.length - 1) / 2);
        // Any request other than 03 and 07 is labelled Permanent.
        String status = request.equals("03") ? "Stored" : request.equals("07") ? "Pending" : "Permanent";
        for (int i = 0; i < count; i++) {
            int first = bytes[1 + 2 * i];
            int second = bytes[2 + 2 * i];
            String code = faultCode(first, second);
            faults.add(new FaultRecord((byte) first, (byte) second, code, faultGroup(code), status,
                    request.equals("07"), request.equals("0A"), (byte) count));
        }
    }

    /* SAE J2012: P, C, B or U from the top two bits, a digit from the next two, then three hex digits */
    public static String faultCode(int first, int second) {
        // 0x01, 0x33 gives P, 0, 1 and 33, so P0133; 0x43, 0x00 gives C, 0, 3 and 00, so C0300.
        return "PCBU".charAt(first >> 6) + Integer.toString((first >> 4) & 3)
                + String.format("%X%02X", first & 0x0F, second);
    }

    public static String faultGroup(String code) {
        if (code.startsWith("P0")) {
            // For P0 codes the third character, a hex digit, picks a group: P0133 gives 1, Fuel
            // and air metering. Digits B to F fall through to Powertrain.
            int group = Character.digit(code.charAt(2), 16);
            if (group < FAULT_GROUPS.length) return FAULT_GROUPS[group];
        }
        switch (code.charAt(0)) {
            case 'C':
                return "Chassis";
            case 'B':
                return "Body";
            case 'U':
                return "Network";
            default:
                return "Powertrain";
        }
    }

    public void showFaults() {
        StringBuilder text = new StringBuilder();
        for (FaultRecord fault : faults) {
            text.append(fault.code).append("  ").append(fault.status).append("  ").append(fault.description).append('\n');
        }
        // trim removes the last newline; an empty list shows No fault codes.
        setText(R.id.textFaultCodes, faults.isEmpty() ? "No fault codes" : text.toString().trim());
    }
}
