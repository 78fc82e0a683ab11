/*
 * Opens a dialog primed with the tickerMin2 tile's current background colour, and when the
 * dialog's callback fires it repaints that tile with the colour it receives.
 */
package app.dashboard;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.renvoria.ndsiilite.Colours;

import c.b.a.a.l;
import c.b.a.a.l.a_2;

public class ColourTileClickListenerY implements View.OnClickListener {

    public final Colours colours;

    public ColourTileClickListenerY(final Colours colours) {
        this.colours = colours;
    }

    @Override
    public void onClick(View view) {

        /* Launch the color picker dialog */
        final l dialog = l.a(colours, l.F);
        // The cast requires the tile's background to be a ColorDrawable; any other drawable type
        // throws ClassCastException before the dialog opens.
        dialog.A = ((ColorDrawable) colours.tickerMin2.getBackground()).getColor();
        dialog.E = new a_2() {
            @Override
            public void a(int color, String dialogId) {
                colours.tickerMin2.setBackgroundColor(color);
            }
        };
        dialog.show();
    }
}
