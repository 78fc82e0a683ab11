/*
 * Copies the background colour of each tile on the Colours screen into the static
 * MainActivity.colourList, then reports success and closes that screen. Each tile maps to a fixed
 * index from 0 to 33, so the list must already hold at least 34 entries or set throws
 * IndexOutOfBoundsException. The index order is what readers of colourList depend on, so
 * reordering these lines or inserting a tile shifts every later slot.
 */
package app.dashboard;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.renvoria.ndsiilite.Colours;
import com.renvoria.ndsiilite.MainActivity;

public class SaveLayoutListener implements View.OnClickListener {

    /**
     * The colour-editing activity whose tile views are read and which is closed once they are
     * saved.
     */
    public final Colours colours;

    public SaveLayoutListener(final Colours colours) {
        this.colours = colours;
    }

    /**
     * Every read casts the background to ColorDrawable, so a tile with any other drawable throws
     * ClassCastException partway through, leaving the earlier slots already overwritten.
     */
    @Override
    public void onClick(View v) {

        /* Store each tile's colour in its slot of the colour list */
        MainActivity.colourList.set(0, ((ColorDrawable) colours.bezel1.getBackground()).getColor());
        MainActivity.colourList.set(1, ((ColorDrawable) colours.bezel2.getBackground()).getColor());
        MainActivity.colourList.set(2, ((ColorDrawable) colours.annular.getBackground()).getColor());
        MainActivity.colourList.set(3, ((ColorDrawable) colours.annularWar.getBackground()).getColor());
        MainActivity.colourList.set(4, ((ColorDrawable) colours.scaleValue.getBackground()).getColor());
        MainActivity.colourList.set(5, ((ColorDrawable) colours.ticker.getBackground()).getColor());
        MainActivity.colourList.set(6, ((ColorDrawable) colours.value.getBackground()).getColor());
        MainActivity.colourList.set(7, ((ColorDrawable) colours.name.getBackground()).getColor());
        MainActivity.colourList.set(8, ((ColorDrawable) colours.needle.getBackground()).getColor());
        MainActivity.colourList.set(9, ((ColorDrawable) colours.needleBase.getBackground()).getColor());
        MainActivity.colourList.set(10, ((ColorDrawable) colours.barBack.getBackground()).getColor());
        MainActivity.colourList.set(11, ((ColorDrawable) colours.barMin.getBackground()).getColor());
        MainActivity.colourList.set(12, ((ColorDrawable) colours.barMax.getBackground()).getColor());
        // Indices 13 to 16 take the tiles whose names end in D.
        MainActivity.colourList.set(13, ((ColorDrawable) colours.bezel1D.getBackground()).getColor());
        MainActivity.colourList.set(14, ((ColorDrawable) colours.bezel2D.getBackground()).getColor());
        MainActivity.colourList.set(15, ((ColorDrawable) colours.valueD.getBackground()).getColor());
        MainActivity.colourList.set(16, ((ColorDrawable) colours.nameD.getBackground()).getColor());
        // Indices 17 to 22 take the tiles whose names end in L.
        MainActivity.colourList.set(17, ((ColorDrawable) colours.bezel1L.getBackground()).getColor());
        MainActivity.colourList.set(18, ((ColorDrawable) colours.bezel2L.getBackground()).getColor());
        MainActivity.colourList.set(19, ((ColorDrawable) colours.annular1L.getBackground()).getColor());
        MainActivity.colourList.set(20, ((ColorDrawable) colours.annular2L.getBackground()).getColor());
        MainActivity.colourList.set(21, ((ColorDrawable) colours.barMinL.getBackground()).getColor());
        MainActivity.colourList.set(22, ((ColorDrawable) colours.barMaxL.getBackground()).getColor());
        MainActivity.colourList.set(23, ((ColorDrawable) colours.tickerMin1.getBackground()).getColor());
        // Slot 24 holds tickerMin2, the tile repainted by ColourTileClickListenerY, so a colour
        // picked there reaches colourList only when this save runs.
        MainActivity.colourList.set(24, ((ColorDrawable) colours.tickerMin2.getBackground()).getColor());
        MainActivity.colourList.set(25, ((ColorDrawable) colours.tickerWar1.getBackground()).getColor());
        MainActivity.colourList.set(26, ((ColorDrawable) colours.tickerWar2.getBackground()).getColor());
        MainActivity.colourList.set(27, ((ColorDrawable) colours.tickerMax1.getBackground()).getColor());
        MainActivity.colourList.set(28, ((ColorDrawable) colours.tickerMax2.getBackground()).getColor());
        MainActivity.colourList.set(29, ((ColorDrawable) colours.scaleValue1L.getBackground()).getColor());
        MainActivity.colourList.set(30, ((ColorDrawable) colours.scaleValue2L.getBackground()).getColor());
        MainActivity.colourList.set(31, ((ColorDrawable) colours.nameL.getBackground()).getColor());
        MainActivity.colourList.set(32, ((ColorDrawable) colours.valueL.getBackground()).getColor());
        // Slot 33 is the last one written; any entries past it keep their earlier values.
        MainActivity.colourList.set(33, ((ColorDrawable) colours.progBar.getBackground()).getColor());

        /* Return to calling activity */
        colours.setResult(Activity.RESULT_OK);
        // The result is set before finishing so the caller receives RESULT_OK, and colourList is
        // already fully updated by then.
        colours.finish();
    }
}
