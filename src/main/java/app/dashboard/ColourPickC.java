/*
 * On click, reads the current background colour of the Colours screen's bezel2 view and passes it
 * to a new l object. It also attaches a callback that repaints bezel2 with whatever colour it
 * receives, then shows that object.
 */
package app.dashboard;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import c.b.a.a.l;

import com.renvoria.ndsiilite.Colours;

public class ColourPickC implements View.OnClickListener {
    public final Colours colours;
    public ColourPickC(Colours act) { colours = act; }
    @Override
    public void onClick(View v) {
        l colorPicker = l.a(colours, l.F);
        // bezel2's background must be a ColorDrawable at this point, or the cast throws
        // ClassCastException.
        colorPicker.A = ((ColorDrawable) colours.bezel2.getBackground()).getColor();
        colorPicker.E = new l.a_2() {
            @Override
            public void a(int color, String name) {
                colours.bezel2.setBackgroundColor(color);
            }
        };
        colorPicker.show();

    }
}
