/*
 * Same flow as ColourPickC, but for the barMin view: its current background colour is passed to a
 * new l object. The callback repaints barMin with the colour it receives, then the object is
 * shown.
 */
package app.dashboard;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import c.b.a.a.l;

import com.renvoria.ndsiilite.Colours;

public class ColourPickN implements View.OnClickListener {
    public final Colours colours;
    public ColourPickN(Colours act) { colours = act; }
    @Override
    public void onClick(View v) {
        l colorPicker = l.a(colours, l.F);
        // barMin's background must be a ColorDrawable here, or the cast throws ClassCastException.
        colorPicker.A = ((ColorDrawable) colours.barMin.getBackground()).getColor();
        colorPicker.E = new l.a_2() {
            @Override
            public void a(int color, String name) {
                colours.barMin.setBackgroundColor(color);
            }
        };
        colorPicker.show();

    }
}
