/*
 * On click, builds a dialog through l and sets its A field to the current background colour of
 * colours.scaleValue1L, so the dialog starts from that colour. It also gives the dialog a callback
 * that applies any colour it reports to that same view's background.
 */
package app.dashboard;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.renvoria.ndsiilite.Colours;

import c.b.a.a.l;

public class ColourPickListenerD implements View.OnClickListener {

    public final Colours colours;

    public ColourPickListenerD(Colours colours) {
        this.colours = colours;
    }

    @Override
    public void onClick(View v) {
        l colorPickerDialog = l.a(colours, l.F);
        // Throws ClassCastException unless the view's background is a ColorDrawable.
        int color = ((ColorDrawable) colours.scaleValue1L.getBackground()).getColor();

        colorPickerDialog.A = color;

        colorPickerDialog.E = new l.a_2() {
            @Override
            public void a(int color, String hex) {
                colours.scaleValue1L.setBackgroundColor(color);
            }
        };

        colorPickerDialog.show();
    }
}
