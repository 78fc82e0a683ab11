/*
 * A horizontal bar gauge view that draws in a virtual 1000 by 1000 space scaled to its real size.
 * The static frame (background, track, grid and edge lines, optional warning line, min, warning
 * and max labels, and the name) is rendered into a cached bitmap whenever needsRedraw is set.
 * Every onDraw then copies that bitmap and draws the current value text plus either a bar
 * proportional to the value or, in register mode, an on/off block. initPaints builds all paints
 * from MainActivity.colourList and computes the value-to-x scale, so setRange and setRegister take
 * full effect only after resetPaints runs.
 */
package com.renvoria.ndsiilite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import app.util.graphics.paint.AlignedPaintFactory;

import java.text.NumberFormat;
import java.text.ParseException;

public final class LinearGauge extends View {
    /**
     * Virtual x units per value unit: 590 divided by the value span, since the track runs from x
     * 400 to 990; e.g. range 0..100 gives 5.9.
     */
    public float scale;

    public CharSequence name = "Gauge";
    public CharSequence value = "";
    public boolean register = false;
    public short minValue = 0;
    public short maxValue = 100;
    public short warningValue = 80;

    public RectF backgroundRect;
    public RectF targetRect;
    public RectF barRect;
    public Bitmap cache;
    public Paint backgroundPaint;
    public Paint nameLabelPaint;
    public Paint valueLabelPaint;
    public Paint minLabelPaint;
    public Paint maxLabelPaint;
    public Paint gridPaint;
    public Paint limitPaint;
    public Paint edgePaint;
    public Paint barPaint;
    public Paint barFillPaint;
    public Paint onPaint;
    public Paint offPaint;

    /** Set when the cached frame bitmap has to be rebuilt. */
    public boolean needsRedraw;

    public LinearGauge(Context context) {
        super(context);
        initPaints();
    }

    public LinearGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public LinearGauge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    /**
     * Only stores the limits; scale and the cached frame keep their old values until resetPaints
     * runs.
     */
    public void setRange(short min, short warning, short max) {
        this.minValue = min;
        this.warningValue = warning;
        this.maxValue = max;
    }

    public final void initPaints() {

        // Renders this view in a software layer instead of a hardware-accelerated one.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // In register mode scale keeps its previous value because no scaled bar is drawn; a min
        // equal to max would make it infinite.
        if (!register) {
            scale = 590f / (maxValue - minValue);
        }
        backgroundPaint = new Paint();
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setShader(new LinearGradient(0f, 0f, 0f, 500f, 0xd02a2a2a, 0xe0000000, TileMode.CLAMP));
        backgroundPaint.setStyle(Paint.Style.FILL);
        // This and all later coordinates are in the 1000-unit virtual space set up by the canvas
        // scaling in onDraw.
        backgroundRect = new RectF(400f,300f,990f,950f);

        barPaint = new Paint();
        barPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Colours are read by fixed index, so MainActivity.colourList must hold entries 19 to 32
        // before any gauge is created.
        barPaint.setShader(new LinearGradient(0f, 200f, 0f, 500f, MainActivity.colourList.get(19), MainActivity.colourList.get(20), TileMode.CLAMP));

        barFillPaint = new Paint();
        barFillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        barFillPaint.setShader(new LinearGradient(600f, 0.0f, 990f, 0.0f, MainActivity.colourList.get(21), MainActivity.colourList.get(22), TileMode.CLAMP));
        // Block drawn in register mode, covering the same area the value bar fills at its maximum.
        targetRect = new RectF(400f,450f,990f,950f);

        onPaint = new Paint();
        onPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        onPaint.setColor(MainActivity.colourList.get(22));

        offPaint = new Paint();
        offPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        offPaint.setColor(MainActivity.colourList.get(21));

        gridPaint = new Paint();
        gridPaint.setShader(new LinearGradient(0f, 100f, 0f, 500f, MainActivity.colourList.get(23), MainActivity.colourList.get(24), TileMode.CLAMP));
        gridPaint.setStrokeWidth(2);
        gridPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.FILL);

        limitPaint = new Paint();
        limitPaint.setShader(new LinearGradient(0f, 100f, 0f, 500f, MainActivity.colourList.get(25), MainActivity.colourList.get(26), TileMode.CLAMP));
        limitPaint.setStrokeWidth(2);
        limitPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        limitPaint.setStyle(Paint.Style.FILL);

        edgePaint = new Paint();
        edgePaint.setShader(new LinearGradient(0f, 100f, 0f, 500f, MainActivity.colourList.get(27), MainActivity.colourList.get(28), TileMode.CLAMP));
        edgePaint.setStrokeWidth(2);
        edgePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        edgePaint.setStyle(Paint.Style.FILL);

        minLabelPaint = new Paint();
        minLabelPaint.setStyle(Paint.Style.FILL);
        minLabelPaint.setShader(new LinearGradient(0f, 100f, 0f, 800f, MainActivity.colourList.get(29), MainActivity.colourList.get(30), TileMode.CLAMP));
        minLabelPaint.setAntiAlias(true);
        minLabelPaint.setTextSize(330f);
        minLabelPaint.setTypeface(Typeface.SANS_SERIF);
        minLabelPaint.setTextScaleX(0.1f);

        maxLabelPaint = AlignedPaintFactory.create(minLabelPaint, Paint.Align.LEFT);
        maxLabelPaint.setStyle(Paint.Style.FILL);
        maxLabelPaint.setShader(new LinearGradient(0f, 100f, 0f, 800f, MainActivity.colourList.get(29), MainActivity.colourList.get(30), TileMode.CLAMP));
        maxLabelPaint.setAntiAlias(true);
        maxLabelPaint.setTextSize(330f);
        maxLabelPaint.setTypeface(Typeface.SANS_SERIF);
        maxLabelPaint.setTextScaleX(0.1f);

        // Name label
        nameLabelPaint = AlignedPaintFactory.create(maxLabelPaint, Paint.Align.RIGHT);
        nameLabelPaint.setStyle(Paint.Style.FILL);
        nameLabelPaint.setColor(MainActivity.colourList.get(31));
        nameLabelPaint.setAntiAlias(true);
        nameLabelPaint.setTextSize(500f);
        nameLabelPaint.setTypeface(Typeface.SANS_SERIF);
        nameLabelPaint.setTextScaleX(0.063f);

        // Value label
        valueLabelPaint = AlignedPaintFactory.create(nameLabelPaint, Paint.Align.LEFT);
        valueLabelPaint.setStyle(Paint.Style.FILL);
        valueLabelPaint.setColor(MainActivity.colourList.get(32));
        valueLabelPaint.setAntiAlias(true);
        valueLabelPaint.setTextSize(750f);
        valueLabelPaint.setTypeface(Typeface.SANS_SERIF);
        valueLabelPaint.setTextScaleX(0.07f);
        valueLabelPaint.setTextAlign(Paint.Align.LEFT);

        // Forces the next onDraw to rebuild the cached frame with the new paints.
        needsRedraw = true;
    }

    /**
     * Call whenever a new value is ready to display
     */
    public void refresh() {
        // Only schedules a redraw: unless needsRedraw is set, the cached frame is reused and just
        // the value text and bar are drawn again.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvasReal) {
        super.onDraw(canvasReal);

        if (needsRedraw){

            // Frees the previous frame's pixels before replacing it, since a rebuild may follow a
            // size change.
            if (cache != null){
                cache.recycle();
            }

            // Create the cache bitmap
            cache = Bitmap.createBitmap(getWidth(), getHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(cache);
            // Maps the virtual space onto the bitmap, e.g. a 500 by 132 pixel view gives factors
            // 0.5 and 0.132.
            canvas.scale(getWidth() / 1000f, getHeight() / 1000f);

            // Draw frame
            canvas.drawPaint(backgroundPaint);
            canvas.drawRect(backgroundRect,barPaint);
            canvas.drawLine( 400f, 10f, 400f, 950f, gridPaint);

            if (!register) {

                // No warning line or label is drawn when the warning equals either end of the
                // range.
                if (warningValue != minValue && warningValue != maxValue) {

                    // The line runs full height only if it lies left of where the max label begins
                    // (988 minus its width); otherwise it starts at y 300, below the labels.
                    // Example: range 0..100 with warning 80 puts it at x 872.
                    if (988f - maxLabelPaint.measureText(Short.toString(maxValue)) > (warningValue - minValue) * scale + 400f) {
                        canvas.drawLine((warningValue - minValue) * scale + 400f, 10f, (warningValue - minValue) * scale + 400f, 950f, limitPaint);
                    } else {
                        canvas.drawLine((warningValue - minValue) * scale + 400f, 300f, (warningValue - minValue) * scale + 400f, 950f, limitPaint);
                    }
                }
            }

            canvas.drawLine(990f, 10f, 990f, 950f, edgePaint);

            if (!register) {
                // Draw min and max limits
                canvas.drawText(Short.toString(minValue) , 401f, 290f, minLabelPaint);

                if (warningValue != minValue && warningValue != maxValue) {

                    if (988f - maxLabelPaint.measureText(Short.toString(maxValue)) > (warningValue - minValue) * scale + 400f) {
                        // Drawn 2 units left of its line, and only when the same test shows it
                        // cannot run into the max label.
                        canvas.drawText(Short.toString(warningValue), (warningValue - minValue) * scale + 398f, 290f, maxLabelPaint);
                    }
                }

                canvas.drawText(Short.toString(maxValue) , 988f, 290f, maxLabelPaint);
            }

            // Draw name
            canvas.drawText(name.toString() + ":", 10f, 780f, nameLabelPaint);

            // Later draws reuse this bitmap until onSizeChanged or initPaints sets the flag again.
            needsRedraw = false;
        }

        // Draw the cached frame, then the live value on top of it
        if (cache != null) {
            // The cache already matches the view's pixel size, so it is drawn before the scale
            // below is applied.
            canvasReal.drawBitmap(cache, 0, 0, backgroundPaint);
        }

        // From here the live layer uses the same virtual coordinates as the cached frame.
        canvasReal.scale(getWidth() / 1000f, getHeight() / 1000f);

        // Draw value
        if (value != ""){
            canvasReal.drawText(value.toString(), 245f, 800f, valueLabelPaint);
        }

        float v = 0;
        NumberFormat nf = NumberFormat.getInstance();

        try {
            // Uses the default locale's number format; text that does not begin with a number
            // leaves v at minValue, which draws no bar.
            v = nf.parse(value.toString()).floatValue();
        } catch (ParseException e) {
            v = minValue;
        }

        if (value != ""){
            if (!register) {
                // Values past the top of the range fill the whole track, e.g. 150 on 0..100 would
                // reach x 1285, so the bar stops at 990.
                if (((v - minValue) * scale + 400f) > 990f) {
                    barRect = new RectF(400f, 450f, 990f, 950f);
                    canvasReal.drawRect(barRect, barFillPaint);
                } else if ((v - minValue) * scale > 0) {
                    barRect = new RectF(400f, 450f, (v - minValue) * scale + 400f, 950f);
                    canvasReal.drawRect(barRect, barFillPaint);
                }
            } else {
                // When value is one of these four literals the block is drawn with onPaint,
                // otherwise with offPaint.
                if (value == "On" || value == "Cmplt"|| value == "Lean" || value == "Close") {
                    canvasReal.drawRect(targetRect, onPaint);
                } else {
                    canvasReal.drawRect(targetRect, offPaint);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Height is fixed at 66 density-independent pixels rounded to the nearest pixel, e.g.
        // density 2 gives 132; width takes the size the parent offers.
        int height = (int) (66 *
                getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(width, height);
    }



    @Override
    public void onSizeChanged (int w, int h, int oldw, int oldh) {

        // The cached bitmap has the old size, so it is rebuilt on the next draw.
        needsRedraw = true;
    }

    @Override
    public void onRestoreInstanceState(Parcelable p)
    {
        // Expects the Bundle written by onSaveInstanceState and hands its wrapped superclass state
        // back to View.
        super.onRestoreInstanceState(((Bundle)p).getParcelable("superState"));
    }

    @Override
    public Parcelable onSaveInstanceState()
    {
        Parcelable parcelable = super.onSaveInstanceState();
        Bundle state = new Bundle();
        // No gauge fields are saved; only the superclass state is wrapped.
        state.putParcelable("superState", parcelable);
        return state;
    }

    public void setName(CharSequence name) {
        // The name is drawn into the cached frame, so a change shows only after that frame is
        // rebuilt.
        this.name = name;
    }

    public void setRegister(boolean register){
        // The live layer follows at once, but the warning line and limit labels in the frame
        // change only after a rebuild.
        this.register = register;
    }
    public void setValue(CharSequence value) {
        // Takes effect on the next draw; call refresh to request one.
        this.value = value;
    }

    public void resetPaints() {
        // Recreates every paint, recomputes scale from the current range and marks the frame for
        // rebuild.
        initPaints();
    }
}
