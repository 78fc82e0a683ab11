/*
 * Custom View that draws a gauge: a rounded gradient frame, a bar track, a label, right-aligned
 * value text and a filled bar. initPaints derives all geometry and paints from width and height,
 * with colours taken from MainActivity.colourList. It then raises needsRedraw so that onDraw
 * rebuilds the cached frame bitmap once; text and bar are drawn fresh on every pass. The size
 * comes from the width and height fields rather than from layout. In edit mode a one-finger drag
 * moves the view and a pinch resizes it.
 */
package app.gauge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.renvoria.ndsiilite.MainActivity;

import java.text.NumberFormat;
import java.text.ParseException;

public final class GaugeView extends View {

    /**
     * Pixel size reported by onMeasure and used for all geometry; after changing it, call reset so
     * that initPaints rebuilds rects and paints.
     */
    public int width = 240;
    public int height = 160;
    /**
     * When true, the cached bitmap skips the background fill, so only the frame and track are
     * opaque.
     */
    public boolean transparent = false;

    public CharSequence name = "Gauge";
    /**
     * Chooses between a bar whose length scales with the numeric value (false) and a full-width
     * fill picked by the value text (true).
     */
    public boolean register = false;

    public CharSequence value = "";
    public short minValue = 0;
    public short maxValue = 100;

    public RectF outerRect;
    public RectF innerRect;
    public RectF valueRect;
    public RectF registerRect;

    /**
     * Pixels per value unit along the bar track, recomputed in initPaints only when register is
     * false.
     */
    public float scale;
    public float strokeWidth;

    public Paint backgroundPaint;
    public Paint arcPaint;
    public Paint valueTextPaint;
    public Paint labelPaint;
    public Paint barPaint;
    public Paint innerPaint;
    public Paint fillPaint;
    public Paint warnPaint;

    /**
     * Set by initPaints and onSizeChanged; onDraw rebuilds the bitmap only while this flag is set,
     * then clears it.
     */
    public boolean needsRedraw;
    public Bitmap bitmap;

    /**
     * Touch point in view-local coordinates recorded on ACTION_DOWN, and the view's accumulated
     * screen offset used by drags and setPosition.
     */
    public float touchStartX;
    public float touchStartY;
    public float offsetX;
    public float offsetY;
    public int pointerId = -1;

    public ScaleGestureDetector scaleDetector;

    public GaugeView(Context context) {
        super(context);
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        this.initPaints();
    }

    /**
     * Resets value to the minimum as text; scale keeps its old range until initPaints runs again.
     */
    public void setRange(short min, short warning, short max) {
        this.minValue = min;
        this.maxValue = max;
        this.value = String.valueOf(min);
    }

    public final void initPaints() {

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        this.backgroundPaint = new Paint();

        // Example: for the default 240x160 size the stroke is 160/30 ≈ 5.33 px.
        this.strokeWidth = Math.min(this.width, this.height) / 30f;

        // The track spans width minus 8 strokes; for 240x160 with range 0..100 this gives (240 −
        // 42.67) / 100 ≈ 1.97 px per unit.
        if (!this.register)
            this.scale = (this.width - 8 * this.strokeWidth) / (this.maxValue - this.minValue);

        // Inset by half a stroke so that the stroked outline stays inside the bitmap.
        this.outerRect = new RectF(
                this.strokeWidth / 2,
                this.strokeWidth / 2,
                this.width - this.strokeWidth / 2,
                this.height - this.strokeWidth / 2
        );

        this.arcPaint = new Paint();
        this.arcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.arcPaint.setStyle(Paint.Style.STROKE);
        // Vertical gradient from colour entry 14 at the top to entry 13 at half height; CLAMP
        // keeps the lower half at entry 13.
        this.arcPaint.setShader(new LinearGradient(0, 0, 0, 0.5f * this.height, MainActivity.colourList.get(14), MainActivity.colourList.get(13), Shader.TileMode.CLAMP));
        this.arcPaint.setStrokeWidth(this.strokeWidth);

        // Bar track: for 240x160 it spans x 21.3 to 218.7 and y 8 to 40.
        this.innerRect = new RectF(
                4 * this.strokeWidth,
                1.5f * this.strokeWidth,
                this.width - 4 * this.strokeWidth,
                this.height / 4f
        );

        this.innerPaint = new Paint();
        this.innerPaint.setColor(MainActivity.colourList.get(10));

        this.valueTextPaint = new Paint();
        this.valueTextPaint.setStyle(Paint.Style.FILL);
        this.valueTextPaint.setColor(MainActivity.colourList.get(15));
        this.valueTextPaint.setAntiAlias(true);
        this.valueTextPaint.setTextSize(this.height * 0.7f);
        this.valueTextPaint.setTypeface(Typeface.DEFAULT);
        this.valueTextPaint.setTextAlign(Paint.Align.RIGHT);

        this.labelPaint = new Paint();
        this.labelPaint.setStyle(Paint.Style.FILL);
        this.labelPaint.setColor(MainActivity.colourList.get(16));
        this.labelPaint.setAntiAlias(true);
        this.labelPaint.setTextSize(this.height / 6f);
        this.labelPaint.setTypeface(Typeface.DEFAULT);
        this.labelPaint.setTextScaleX(0.9f);
        this.labelPaint.setTextAlign(Paint.Align.CENTER);

        this.barPaint = new Paint();
        this.barPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The gradient spans the whole track, so a partial bar shows only the start of the colour
        // run.
        this.barPaint.setShader(new LinearGradient(4 * this.strokeWidth, 0, this.width - 4 * this.strokeWidth, 0, MainActivity.colourList.get(11), MainActivity.colourList.get(12), Shader.TileMode.CLAMP));

        // Uses the same bounds as innerRect, so the register fill covers exactly the bar track.
        this.registerRect = new RectF(
                4 * this.strokeWidth,
                1.5f * this.strokeWidth,
                this.width - 4 * this.strokeWidth,
                this.height / 4f
        );

        this.fillPaint = new Paint();
        this.fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.fillPaint.setColor(MainActivity.colourList.get(12));

        this.warnPaint = new Paint();
        this.warnPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        this.warnPaint.setColor(MainActivity.colourList.get(11));

        // initPaints does not invalidate; the new geometry appears at the next draw pass.
        this.needsRedraw = true;
    }

    public void refresh() {
        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        if (this.needsRedraw) {

            // Frees the previous bitmap's pixels before a replacement is allocated at the new
            // size.
            if (this.bitmap != null) {
                this.bitmap.recycle();
            }

            try {
                this.bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
            } catch (Exception ex) {
                // allocation failures are ignored
            }

            if (this.bitmap != null) {
                Canvas bCanvas = new Canvas(this.bitmap);

                // A default Paint fills the whole bitmap with its default colour.
                if (!this.transparent)
                    bCanvas.drawPaint(this.backgroundPaint);

                // Corner radius is three strokes on both axes.
                bCanvas.drawRoundRect(this.outerRect, 3 * this.strokeWidth, 3 * this.strokeWidth, this.arcPaint);
                bCanvas.drawRect(this.innerRect, this.innerPaint);
            }

            // Cleared even when allocation failed, so no rebuild is tried until initPaints or a
            // size change sets it again.
            this.needsRedraw = false;
        }

        // The cached frame is painted first; value text, bar and label are drawn over it on every
        // pass.
        if (this.bitmap != null)
            canvas.drawBitmap(this.bitmap, 0, 0, this.backgroundPaint);

        if (this.value != "") {
            // Right-aligned two strokes from the right edge, with the baseline at 90% of the
            // height; for 240x160 this is x ≈ 229.3, y = 144 and text size 112.
            canvas.drawText(this.value.toString(), this.width - 2 * this.strokeWidth, this.height * 0.9f, this.valueTextPaint);
        }

        // The parse uses the default locale, and a leading number is accepted even when text
        // follows it; non-numeric text such as "On" falls back to minValue.
        NumberFormat nf = NumberFormat.getInstance();

        float fVal;

        try {
            fVal = nf.parse(this.value.toString()).floatValue();
        } catch (ParseException e) {
            fVal = minValue;
        }

        if (this.value != "") {
            if (!this.register) {
                // Example: value "50", minimum 0 and scale 1.97 give right = 21.3 + 98.7 = 120 px.
                float right = 4 * this.strokeWidth + (fVal - this.minValue) * this.scale;

                // Values past the maximum draw the full track, and values at or below the minimum
                // draw no bar.
                if (right > this.width - 4 * this.strokeWidth) {
                    this.valueRect = new RectF(
                            4 * this.strokeWidth,
                            1.5f * this.strokeWidth,
                            this.width - 4 * this.strokeWidth,
                            this.height / 4f
                    );

                    canvas.drawRect(this.valueRect, this.barPaint);
                } else if (right > 4 * this.strokeWidth) {
                    this.valueRect = new RectF(
                            4 * this.strokeWidth,
                            1.5f * this.strokeWidth,
                            right,
                            this.height / 4f
                    );

                    canvas.drawRect(this.valueRect, this.barPaint);
                }
            } else {
                // Values identical to one of these four literals use fillPaint (entry 12); every
                // other value uses warnPaint (entry 11).
                if ((this.value == "On") || (this.value == "Cmplt") || (this.value == "Lean") || (this.value == "Close")) {
                    canvas.drawRect(this.registerRect, this.fillPaint);
                } else {
                    canvas.drawRect(this.registerRect, this.warnPaint);
                }
            }
        }

        // Label centred horizontally with its baseline at a fifth of the height, for example y =
        // 32 for a height of 160.
        canvas.drawText(this.name.toString(), this.width / 2f, this.height / 5f, this.labelPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so the view always takes the size held in its
        // fields.
        this.setMeasuredDimension(this.width, this.height);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only flags the bitmap; the rects still reflect the width and height fields, not w and h.
        this.needsRedraw = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, even outside edit mode, and returning true makes
        // the view consume all touches.
        this.scaleDetector.onTouchEvent(event);
        if (MainActivity.editMode) {
            float _x, _y, deltaX, deltaY;

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    final int pointerIndex = event.getActionIndex();
                    _x = event.getX(pointerIndex);
                    _y = event.getY(pointerIndex);
                    this.touchStartX = _x;
                    this.touchStartY = _y;
                    this.pointerId = event.getPointerId(0);
                    break;
                }
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_MOVE: {
                    final int pointerIndex = event.getActionIndex();
                    final int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == this.pointerId) {
                        _x = event.getX(pointerIndex);
                        _y = event.getY(pointerIndex);
                        // touchStart stays fixed while the view moves under the finger, so each
                        // delta is the finger's new drift; for example, moving 10 px right shifts
                        // the view 10 px, and the next event yields 0.
                        deltaX = _x - this.touchStartX;
                        deltaY = _y - this.touchStartY;
                        this.offsetX += deltaX;
                        this.offsetY += deltaY;
                        this.setX(this.offsetX);
                        this.setY(this.offsetY);
                    }
                    break;
                }
            }
        }
        return true;
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (MainActivity.editMode) {
                // Width and height grow or shrink by the change in pinch span on each axis, with a
                // floor of 20 px.
                width += Math.round(detector.getCurrentSpanX() - detector.getPreviousSpanX());
                height += Math.round(detector.getCurrentSpanY() - detector.getPreviousSpanY());
                if (width < 20)
                    width = 20;

                if (height < 20)
                    height = 20;

                setMinimumWidth(width);
                setMinimumHeight(height);

                // Rebuilds geometry for the new size and flags the bitmap for a rebuild.
                initPaints();
            }

            return true;
        }
    }

    public void setName(CharSequence value) {
        this.name = value;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public void setTransparent(Boolean transparent) {
        this.transparent = transparent;
    }

    public void setValue(CharSequence value) {
        this.value = value;
    }

    public void reset() {
        this.initPaints();
    }

    /**
     * Stores the size only; call reset afterwards to recompute geometry.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Also syncs offsetX and offsetY, so that later drags continue from this position.
     */
    public void setPosition(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
        this.setX(offsetX);
        this.setY(offsetY);
    }
}
