/*
 * Restores every colour swatch on the Colours screen to its default: each of the 34 views takes
 * the DEFAULT_COLOURS entry at its own fixed index, 0 through 33, with each index used once. The
 * method only sets view backgrounds.
 */
package app.dashboard;

import android.graphics.Color;
import android.view.View;

import com.renvoria.ndsiilite.Colours;

public class ResetColoursListener implements View.OnClickListener {
    /** The gauge colours by colour index, also MainActivity's colours on the first run. */
    public static final int[] DEFAULT_COLOURS = {
            Color.BLUE, -7302913, Color.BLUE, -23296, -4259841, Color.GREEN,
            Color.WHITE, Color.YELLOW, Color.RED, -9605779, -9605779, Color.GREEN,
            Color.RED, Color.BLUE, -7302913, Color.WHITE, Color.YELLOW, Color.BLUE,
            -7302913, Color.WHITE, Color.BLUE, Color.GREEN, Color.RED, Color.WHITE,
            Color.GREEN, Color.WHITE, -2725376, Color.WHITE, Color.RED, Color.WHITE,
            Color.BLACK, Color.YELLOW, Color.WHITE, -13388315
    };
    /**
     * Screen whose swatch views are repainted; the ColourPick listeners read and edit these same
     * views.
     */
    public final Colours colours;
    public ResetColoursListener(Colours act) { colours = act; }
    @Override
    public void onClick(View v) {
        // Index order is the contract: reordering or inserting into DEFAULT_COLOURS moves colours
        // onto other swatches, so swapping entries 0 and 1 would swap the bezel1 and bezel2
        // defaults.
        colours.bezel1.setBackgroundColor(DEFAULT_COLOURS[0]);
        colours.bezel2.setBackgroundColor(DEFAULT_COLOURS[1]);

        // setBackgroundColor leaves a ColorDrawable, which the ColourPick listeners cast the
        // background to when they read a swatch's colour.
        colours.annular.setBackgroundColor(DEFAULT_COLOURS[2]);
        colours.annularWar.setBackgroundColor(DEFAULT_COLOURS[3]);
        colours.scaleValue.setBackgroundColor(DEFAULT_COLOURS[4]);
        colours.ticker.setBackgroundColor(DEFAULT_COLOURS[5]);
        colours.value.setBackgroundColor(DEFAULT_COLOURS[6]);
        colours.name.setBackgroundColor(DEFAULT_COLOURS[7]);
        colours.needle.setBackgroundColor(DEFAULT_COLOURS[8]);
        colours.needleBase.setBackgroundColor(DEFAULT_COLOURS[9]);
        colours.barBack.setBackgroundColor(DEFAULT_COLOURS[10]);
        colours.barMin.setBackgroundColor(DEFAULT_COLOURS[11]);
        colours.barMax.setBackgroundColor(DEFAULT_COLOURS[12]);

        colours.bezel1D.setBackgroundColor(DEFAULT_COLOURS[13]);
        colours.bezel2D.setBackgroundColor(DEFAULT_COLOURS[14]);

        colours.valueD.setBackgroundColor(DEFAULT_COLOURS[15]);
        colours.nameD.setBackgroundColor(DEFAULT_COLOURS[16]);

        colours.bezel1L.setBackgroundColor(DEFAULT_COLOURS[17]);
        colours.bezel2L.setBackgroundColor(DEFAULT_COLOURS[18]);

        colours.annular1L.setBackgroundColor(DEFAULT_COLOURS[19]);
        colours.annular2L.setBackgroundColor(DEFAULT_COLOURS[20]);

        colours.barMinL.setBackgroundColor(DEFAULT_COLOURS[21]);
        colours.barMaxL.setBackgroundColor(DEFAULT_COLOURS[22]);

        colours.tickerMin1.setBackgroundColor(DEFAULT_COLOURS[23]);
        colours.tickerMin2.setBackgroundColor(DEFAULT_COLOURS[24]);

        colours.tickerWar1.setBackgroundColor(DEFAULT_COLOURS[25]);
        colours.tickerWar2.setBackgroundColor(DEFAULT_COLOURS[26]);

        colours.tickerMax1.setBackgroundColor(DEFAULT_COLOURS[27]);
        colours.tickerMax2.setBackgroundColor(DEFAULT_COLOURS[28]);

        colours.scaleValue1L.setBackgroundColor(DEFAULT_COLOURS[29]);
        colours.scaleValue2L.setBackgroundColor(DEFAULT_COLOURS[30]);

        colours.nameL.setBackgroundColor(DEFAULT_COLOURS[31]);
        colours.valueL.setBackgroundColor(DEFAULT_COLOURS[32]);

        // Index 33 is the last entry; an array shorter than 34 would make this line throw
        // ArrayIndexOutOfBoundsException.
        colours.progBar.setBackgroundColor(DEFAULT_COLOURS[33]);
    }
}
