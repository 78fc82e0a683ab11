package app.util.graphics.paint;

import android.graphics.Paint;

/** Hands out the paints of a gauge's labels one after another. */
public final class AlignedPaintFactory {

    private AlignedPaintFactory() {
    }

    /** Aligns the text of {@code paint}, the label just set up, and returns a new paint for the next label. */
    public static Paint create(Paint paint, Paint.Align align) {
        paint.setTextAlign(align);
        return new Paint();
    }
}
