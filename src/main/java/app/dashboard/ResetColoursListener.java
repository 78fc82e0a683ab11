package app.dashboard;

import android.view.View;

import com.renvoria.ndsiilite.Colours;

public class ResetColoursListener implements View.OnClickListener {
    public final Colours colours;
    public ResetColoursListener(Colours act) { colours = act; }
    @Override
    public void onClick(View v) {
        colours.blueSwatch1.setBackgroundColor(-16776961);
        colours.lightBlueSwatch1.setBackgroundColor(-7302913);

        colours.blueSwatch2.setBackgroundColor(-16776961);
        colours.orangeSwatch.setBackgroundColor(-23296);
        colours.lightCyanSwatch.setBackgroundColor(-4259841);
        colours.greenSwatch1.setBackgroundColor(-16711936);
        colours.whiteSwatch1.setBackgroundColor(-1);
        colours.yellowSwatch1.setBackgroundColor(-256);
        colours.redSwatch1.setBackgroundColor(-65536);
        colours.greySwatch1.setBackgroundColor(-9605779);
        colours.greySwatch2.setBackgroundColor(-9605779);
        colours.greenSwatch2.setBackgroundColor(-16711936);
        colours.redSwatch2.setBackgroundColor(-65536);

        colours.blueSwatch3.setBackgroundColor(-16776961);
        colours.lightBlueSwatch2.setBackgroundColor(-7302913);

        colours.whiteSwatch2.setBackgroundColor(-1);
        colours.yellowSwatch2.setBackgroundColor(-256);

        colours.blueSwatch4.setBackgroundColor(-16776961);
        colours.lightBlueSwatch3.setBackgroundColor(-7302913);

        colours.whiteSwatch3.setBackgroundColor(-1);
        colours.blueSwatch5.setBackgroundColor(-16776961);

        colours.greenSwatch3.setBackgroundColor(-16711936);
        colours.redSwatch3.setBackgroundColor(-65536);

        colours.whiteSwatch4.setBackgroundColor(-1);
        colours.greenSwatch4.setBackgroundColor(-16711936);

        colours.whiteSwatch5.setBackgroundColor(-1);
        colours.darkOrangeSwatch.setBackgroundColor(-2725376);

        colours.whiteSwatch6.setBackgroundColor(-1);
        colours.redSwatch4.setBackgroundColor(-65536);

        colours.whiteSwatch7.setBackgroundColor(-1);
        colours.blackSwatch.setBackgroundColor(-16777216);

        colours.yellowSwatch3.setBackgroundColor(-256);
        colours.whiteSwatch8.setBackgroundColor(-1);

        colours.holoBlueSwatch.setBackgroundColor(-13388315);
    }
}
