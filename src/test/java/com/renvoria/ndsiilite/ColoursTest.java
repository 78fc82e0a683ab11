/*
 * Drives the Colours activity through its swatches and colour-picker dialog, then checks
 * MainActivity.colourList, where each swatch owns one index in SWATCHES order. MainActivity is
 * launched first in each test because launching fills colourList, which Colours reads and Save
 * writes. The last test also clears the list and relaunches, to show that saved colours are
 * reloaded and reach the round gauges.
 */
package com.renvoria.ndsiilite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.dashboard.ResetColoursListener;
import app.gauge.GaugeView3;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColoursTest {
    /* The swatches in colour-index order */
    static final int[] SWATCHES = {R.id.Bezel1, R.id.Bezel2, R.id.Annular, R.id.AnnularWar, R.id.ScaleValue,
            R.id.Ticker, R.id.Value, R.id.Name, R.id.Needle, R.id.NeedleBase, R.id.BarBack, R.id.BarMin,
            R.id.BarMax, R.id.Bezel1D, R.id.Bezel2D, R.id.ValueD, R.id.NameD, R.id.Bezel1L, R.id.Bezel2L,
            R.id.Annular1L, R.id.Annular2L, R.id.BarMinL, R.id.BarMaxL, R.id.TickerMin1, R.id.TickerMin2,
            R.id.TickerWar1, R.id.TickerWar2, R.id.TickerMax1, R.id.TickerMax2, R.id.ScaleValue1L,
            R.id.ScaleValue2L, R.id.NameL, R.id.ValueL, R.id.ProgBar};

    /**
     * Gives each index its own opaque colour, and no channel carries into the next for indices 0
     * to 33. For index 8, 8 * 0x070503 = 0x382818, plus 0x102030 is 0x484848, so the result is
     * 0xFF484848.
     */
    static int colour(int index) {
        return 0xFF000000 | (index * 0x070503 + 0x102030);
    }

    /* Taps the swatch and picks the colour in the dialog, as a user would */
    static void pick(Colours colours, int swatch, int colour) {
        colours.findViewById(swatch).performClick();
        // The swatch click opens this dialog. Its text field takes the colour as eight hex digits
        // with alpha, such as "#FF484848", and button1, the positive button, applies it.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((EditText) picker.findViewById(android.R.id.edit)).setText(String.format("#%08X", colour));
        picker.findViewById(android.R.id.button1).performClick();
    }

    static int shown(Colours colours, int swatch) {
        return ((ColorDrawable) colours.findViewById(swatch).getBackground()).getColor();
    }

    static List<Integer> defaults() {
        List<Integer> colours = new ArrayList<>();
        for (int colour : ResetColoursListener.DEFAULT_COLOURS) colours.add(colour);
        return colours;
    }

    @Test
    public void eachSwatchPicksAndSaveStoresItsIndex() {
        Apps.launch();
        Colours colours = Robolectric.buildActivity(Colours.class).setup().get();
        // Each swatch must first show the default at its own index, which ties SWATCHES order to
        // the colour indices.
        for (int i = 0; i < SWATCHES.length; i++) {
            assertEquals(ResetColoursListener.DEFAULT_COLOURS[i], shown(colours, SWATCHES[i]));
            pick(colours, SWATCHES[i], colour(i));
        }
        colours.findViewById(R.id.Save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(colours).getResultCode());
        for (int i = 0; i < SWATCHES.length; i++) {
            assertEquals("colour " + i, colour(i), (int) MainActivity.colourList.get(i));
        }
    }

    @Test
    public void defaultThenSaveGivesDefaultColoursAndCancelNothing() {
        Apps.launch();
        // With non-default values in the list, any change made by Default or Cancel would show up.
        for (int i = 0; i < SWATCHES.length; i++) MainActivity.colourList.set(i, colour(i));
        List<Integer> before = new ArrayList<>(MainActivity.colourList);

        Colours cancelled = Robolectric.buildActivity(Colours.class).setup().get();
        pick(cancelled, R.id.Needle, 0xFF00FF00);
        cancelled.findViewById(R.id.Default).performClick();
        // Cancel must drop both the picked green and the Default press, leaving colourList as it
        // was.
        cancelled.findViewById(R.id.Cancel).performClick();
        assertEquals(before, MainActivity.colourList);

        Colours colours = Robolectric.buildActivity(Colours.class).setup().get();
        // A fresh Colours reads the list again. Needle is index 8, so it must show colour(8) and
        // not the discarded green.
        assertEquals(colour(8), shown(colours, R.id.Needle));
        colours.findViewById(R.id.Default).performClick();
        colours.findViewById(R.id.Save).performClick();
        assertEquals(defaults(), MainActivity.colourList);
    }

    @Test
    public void savedColoursLastAndRedrawTheGauges() {
        MainActivity activity = Apps.launch();
        Colours colours = Apps.open(activity, R.id.menu_colours, Colours.class);
        pick(colours, R.id.Name, 0xFF123456);
        colours.findViewById(R.id.Save).performClick();
        Apps.close(activity, colours);

        /* A round gauge's name is drawn in colour 7 */
        RelativeLayout dash = (RelativeLayout) activity.findViewById(R.id.dashcontainer);
        // In the default first-run layout the first dashboard child is a round gauge, a
        // GaugeView3.
        GaugeView3 round = (GaugeView3) dash.getChildAt(0);
        assertEquals(0xFF123456, round.namePaint.getColor());

        // Clearing the static list makes the relaunch load the colours from storage. Index 7
        // (Name) must then hold the picked value, and index 6 (Value) its default.
        MainActivity.colourList.clear();
        Apps.launch();
        assertEquals(0xFF123456, (int) MainActivity.colourList.get(7));
        assertEquals(ResetColoursListener.DEFAULT_COLOURS[6], (int) MainActivity.colourList.get(6));
    }
}
