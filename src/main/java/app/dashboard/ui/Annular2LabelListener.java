/*
 * Handles clicks on the annular2L swatch of Colours: it builds an l from l.a, sets A to the
 * swatch's current background colour and sets E to a callback that paints the swatch with the
 * colour it is given.
 */
package app.dashboard.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import c.b.a.a.l;

import com.renvoria.ndsiilite.Colours;

public class Annular2LabelListener implements View.OnClickListener {
    public final Colours colours;
    public Annular2LabelListener(Colours act) { colours = act; }
    @Override
    public void onClick(View v) {
        l colorPicker = l.a(colours, l.F);
        // The cast only holds while annular2L's background is a ColorDrawable.
        colorPicker.A = ((ColorDrawable) colours.annular2L.getBackground()).getColor();
        colorPicker.E = new l.a_2() {
            @Override
            public void a(int color, String name) {
                colours.annular2L.setBackgroundColor(color);
            }
        };
        colorPicker.show();

    }
}
