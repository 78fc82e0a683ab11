package app.dashboard;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.renvoria.ndsiilite.Colours;
import com.renvoria.ndsiilite.MainActivity;

public class SaveLayoutListener implements View.OnClickListener {

    public final Colours colours;

    public SaveLayoutListener(final Colours colours) {
        this.colours = colours;
    }

    @Override
    public void onClick(View v) {

        /* Store each tile's colour in its slot of the colour list */
        MainActivity.colourSettings.set(0, ((ColorDrawable) colours.colourTile0.getBackground()).getColor());
        MainActivity.colourSettings.set(1, ((ColorDrawable) colours.colourTile1.getBackground()).getColor());
        MainActivity.colourSettings.set(2, ((ColorDrawable) colours.colourTile2.getBackground()).getColor());
        MainActivity.colourSettings.set(3, ((ColorDrawable) colours.colourTile3.getBackground()).getColor());
        MainActivity.colourSettings.set(4, ((ColorDrawable) colours.colourTile4.getBackground()).getColor());
        MainActivity.colourSettings.set(5, ((ColorDrawable) colours.colourTile5.getBackground()).getColor());
        MainActivity.colourSettings.set(6, ((ColorDrawable) colours.colourTile6.getBackground()).getColor());
        MainActivity.colourSettings.set(7, ((ColorDrawable) colours.colourTile7.getBackground()).getColor());
        MainActivity.colourSettings.set(8, ((ColorDrawable) colours.colourTile8.getBackground()).getColor());
        MainActivity.colourSettings.set(9, ((ColorDrawable) colours.colourTile9.getBackground()).getColor());
        MainActivity.colourSettings.set(10, ((ColorDrawable) colours.colourTile10.getBackground()).getColor());
        MainActivity.colourSettings.set(11, ((ColorDrawable) colours.colourTile11.getBackground()).getColor());
        MainActivity.colourSettings.set(12, ((ColorDrawable) colours.colourTile12.getBackground()).getColor());
        MainActivity.colourSettings.set(13, ((ColorDrawable) colours.colourTile13.getBackground()).getColor());
        MainActivity.colourSettings.set(14, ((ColorDrawable) colours.colourTile14.getBackground()).getColor());
        MainActivity.colourSettings.set(15, ((ColorDrawable) colours.colourTile15.getBackground()).getColor());
        MainActivity.colourSettings.set(16, ((ColorDrawable) colours.colourTile16.getBackground()).getColor());
        MainActivity.colourSettings.set(17, ((ColorDrawable) colours.colourTile17.getBackground()).getColor());
        MainActivity.colourSettings.set(18, ((ColorDrawable) colours.colourTile18.getBackground()).getColor());
        MainActivity.colourSettings.set(19, ((ColorDrawable) colours.colourTile19.getBackground()).getColor());
        MainActivity.colourSettings.set(20, ((ColorDrawable) colours.colourTile20.getBackground()).getColor());
        MainActivity.colourSettings.set(21, ((ColorDrawable) colours.colourTile21.getBackground()).getColor());
        MainActivity.colourSettings.set(22, ((ColorDrawable) colours.colourTile22.getBackground()).getColor());
        MainActivity.colourSettings.set(23, ((ColorDrawable) colours.colourTile23.getBackground()).getColor());
        MainActivity.colourSettings.set(24, ((ColorDrawable) colours.colourTile24.getBackground()).getColor());
        MainActivity.colourSettings.set(25, ((ColorDrawable) colours.colourTile25.getBackground()).getColor());
        MainActivity.colourSettings.set(26, ((ColorDrawable) colours.colourTile26.getBackground()).getColor());
        MainActivity.colourSettings.set(27, ((ColorDrawable) colours.colourTile27.getBackground()).getColor());
        MainActivity.colourSettings.set(28, ((ColorDrawable) colours.colourTile28.getBackground()).getColor());
        MainActivity.colourSettings.set(29, ((ColorDrawable) colours.colourTile29.getBackground()).getColor());
        MainActivity.colourSettings.set(30, ((ColorDrawable) colours.colourTile30.getBackground()).getColor());
        MainActivity.colourSettings.set(31, ((ColorDrawable) colours.colourTile31.getBackground()).getColor());
        MainActivity.colourSettings.set(32, ((ColorDrawable) colours.colourTile32.getBackground()).getColor());
        MainActivity.colourSettings.set(33, ((ColorDrawable) colours.colourTile33.getBackground()).getColor());

        /* Return to calling activity */
        colours.setResult(Activity.RESULT_OK);
        colours.finish();
    }
}
