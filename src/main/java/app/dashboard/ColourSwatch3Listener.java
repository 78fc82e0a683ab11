/*
 * Shows an l built by l.a with A set to valueD's background colour, which must be a ColorDrawable
 * or the cast throws; E's a method repaints valueD with the colour it receives.
 */
package app.dashboard;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import c.b.a.a.l;

import com.renvoria.ndsiilite.Colours;

public class ColourSwatch3Listener implements View.OnClickListener {

    public final Colours activity;

    public ColourSwatch3Listener(Colours activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        l dialog = l.a(activity, l.F);
        dialog.A = ((ColorDrawable) activity.valueD.getBackground()).getColor();
        dialog.E = new l.a_2() {
            @Override
            public void a(int color, String tag) {
                activity.valueD.setBackgroundColor(color);
            }
        };
        dialog.show();
    }
}
