/*
 * Draws a horizontal bar gauge: a name, a text value and a fill bar over a scale from minValue to
 * maxValue with a warning marker, or, in register mode, a two-colour state block instead of the
 * scale. initPaints derives all paints and geometry from the width and height fields and the
 * range, then marks the view dirty. onDraw renders the frame, track, ticks, scale labels and name
 * into an offscreen bitmap only when dirty, and on every draw copies that bitmap and paints the
 * value text and fill on top. Callers set size, range, register, name or transparency and then
 * call rebuild. While MainActivity.editMode is set, pinching resizes the view and dragging moves
 * it.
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
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.renvoria.ndsiilite.MainActivity;

import app.util.graphics.paint.AlignedPaintFactory;

import java.text.NumberFormat;
import java.text.ParseException;

public final class GaugeView2 extends View {
    /**
     * Pixel size that onMeasure reports and that all geometry in initPaints scales from, together
     * with width; pinch resizing keeps both at 20 or more.
     */
    public int height = 100;
    public RectF stateRect;
    public Paint onPaint;
    public Paint offPaint;
    public int width = 500;
    public ScaleGestureDetector scaleDetector;
    /**
     * Right edge of the drawn name text, set while the bitmap is rebuilt; the value text starts
     * here or at 24% of the width, whichever is further right.
     */
    public float nameWidth;
    /**
     * Touch position in view coordinates at the last ACTION_DOWN; drag deltas are measured from
     * it.
     */
    public float downX;
    public float downY;
    public float offsetY;
    /**
     * Id of the pointer that started the drag, -1 until the first ACTION_DOWN.
     */
    public int pointerId = -1;
    public boolean transparent = false;
    public CharSequence name = "Gauge";
    /**
     * When true the scale, its labels and the warning marker are left out, the value is shown as a
     * state block, and pixelsPerUnit is not recomputed.
     */
    public boolean register = false;
    public Paint scalePaint;
    public CharSequence value = "0";
    public short minValue = 0;
    public short maxValue = 100;
    public short warningValue = 80;
    /**
     * Horizontal pixels per gauge unit; the track runs from 0.4 to 0.99 of the width, so 59% of
     * the width covers maxValue minus minValue.
     */
    public float pixelsPerUnit;
    /**
     * Set by initPaints and onSizeChanged; the next onDraw rebuilds the bitmap and clears it.
     */
    public boolean dirty;
    public Paint namePaint;
    public Paint valuePaint;
    public Paint backgroundPaint;
    public Paint framePaint;
    public float strokeWidth;
    public RectF frameRect;
    public Paint trackPaint;
    public RectF trackRect;
    public Paint fillPaint;
    public RectF fillRect;
    public Paint tickPaint;
    public Paint markerPaint;
    public Paint labelPaint;
    public Paint maxPaint;
    public Bitmap buffer;
    /**
     * Position in the parent applied through setX and setY; drags add to it.
     */
    public float offsetX;

    public GaugeView2(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        // Builds paints and geometry from the default 500 by 100 size and the 0 to 100 range.
        initPaints();
    }

    /**
     * Only stores the bounds; pixelsPerUnit and the labels change once rebuild runs. A warning
     * equal to min or max gets no marker or label.
     */
    public void setRange(short min, short warning, short max) {
        minValue = min;
        warningValue = warning;
        maxValue = max;
    }

    /**
     * Only schedules onDraw; the cached bitmap is reused unless dirty is set.
     */
    public void redraw() {
        invalidate();
    }

    public class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (MainActivity.editMode) {
                // Span deltas are the change in finger spread since the last handled scale event,
                // so spreading 30 px wider horizontally grows the width by 30.
                int scaledX = Math.round(detector.getCurrentSpanX() - detector.getPreviousSpanX());
                int scaledY = Math.round(detector.getCurrentSpanY() - detector.getPreviousSpanY());
                width += scaledX;
                height += scaledY;
                if (width < 20) {
                    width = 20;
                }
                if (height < 20) {
                    height = 20;
                }
                setMinimumWidth(width);
                setMinimumHeight(height);
                // Recomputes geometry for the new size and marks the bitmap stale.
                initPaints();
            }
            // Returning true marks the event handled, so the next delta is measured from this one
            // rather than accumulated.
            return true;
        }
    }

    public final void initPaints() {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        backgroundPaint = new Paint();
        int tickWidth = 2;

        // With width 500 and range 0 to 100 this gives 2.95 px per unit, so a value of 50 ends the
        // fill at 200 + 147.5 = 347.5 px.
        if (!register) pixelsPerUnit = width * 0.59f / (maxValue - minValue);
        // Frame stroke is a thirtieth of the shorter side, 3.33 px for 500 by 100; the frame rect
        // is inset by half of it so the stroke stays inside the bitmap.
        strokeWidth = (float) Math.min(width, height) / 30;
        frameRect = new RectF(strokeWidth / 2, strokeWidth / 2, width - strokeWidth / 2, height - strokeWidth / 2);
        framePaint = new Paint();
        framePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        // Colours come from fixed indices 17 to 32 of MainActivity.colourList, so that list needs
        // at least 33 entries before this runs.
        framePaint.setShader(new LinearGradient(0, 0, 0, height * 0.5f, MainActivity.colourList.get(18).intValue(), MainActivity.colourList.get(17).intValue(), Shader.TileMode.CLAMP));
        framePaint.setStrokeWidth(strokeWidth);
        // Track spans 30% to 95% of the height; the fill and the state block use only its lower
        // part, from 45%.
        trackRect = new RectF(width * 0.4f, height * 0.3f, width * 0.99f, height * 0.95f);
        trackPaint = new Paint();
        trackPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setShader(new LinearGradient(0, height * 0.2f, 0, height * 0.5f, MainActivity.colourList.get(19).intValue(), MainActivity.colourList.get(20).intValue(), Shader.TileMode.CLAMP));
        fillPaint = new Paint();
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setShader(new LinearGradient(width * 0.6f, 0, width * 0.99f, 0, MainActivity.colourList.get(21).intValue(), MainActivity.colourList.get(22).intValue(), Shader.TileMode.CLAMP));
        stateRect = new RectF(width * 0.4f, height * 0.45f, width * 0.99f, height * 0.95f);
        onPaint = new Paint();
        onPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        onPaint.setColor(MainActivity.colourList.get(22).intValue());
        offPaint = new Paint();
        offPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        offPaint.setColor(MainActivity.colourList.get(21).intValue());
        tickPaint = new Paint();
        tickPaint.setShader(new LinearGradient(0, height * 0.1f, 0, height * 0.5f, MainActivity.colourList.get(23).intValue(), MainActivity.colourList.get(24).intValue(), Shader.TileMode.CLAMP));
        tickPaint.setStrokeWidth(tickWidth);
        tickPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.FILL);
        markerPaint = new Paint();
        markerPaint.setShader(new LinearGradient(0, height * 0.1f, 0, height * 0.5f, MainActivity.colourList.get(25).intValue(), MainActivity.colourList.get(26).intValue(), Shader.TileMode.CLAMP));
        markerPaint.setStrokeWidth(tickWidth);
        markerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        markerPaint.setStyle(Paint.Style.FILL);
        maxPaint = new Paint();
        maxPaint.setShader(new LinearGradient(0, height * 0.1f, 0, height * 0.5f, MainActivity.colourList.get(27).intValue(), MainActivity.colourList.get(28).intValue(), Shader.TileMode.CLAMP));
        maxPaint.setStrokeWidth(tickWidth);
        maxPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        maxPaint.setStyle(Paint.Style.FILL);
        labelPaint = new Paint();
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setShader(new LinearGradient(0, height * 0.1f, 0, height * 0.8f, MainActivity.colourList.get(29).intValue(), MainActivity.colourList.get(30).intValue(), Shader.TileMode.CLAMP));
        labelPaint.setAntiAlias(true);
        // Scale labels use a baseline at 29% of the height, just above the track's top at 30%.
        labelPaint.setTextSize((float) (height) * 0.33f);
        labelPaint.setTypeface(Typeface.SANS_SERIF);
        labelPaint.setTextScaleX(1.445f);
        // Each text paint is derived from the previous one through AlignedPaintFactory, then given
        // its own size, scale and colour.
        scalePaint = AlignedPaintFactory.create(labelPaint, Paint.Align.LEFT);
        scalePaint.setStyle(Paint.Style.FILL);
        scalePaint.setShader(new LinearGradient(0, height * 0.1f, 0, height * 0.8f, MainActivity.colourList.get(29).intValue(), MainActivity.colourList.get(30).intValue(), Shader.TileMode.CLAMP));
        scalePaint.setAntiAlias(true);
        scalePaint.setTextSize((float) (height) * 0.33f);
        scalePaint.setTypeface(Typeface.SANS_SERIF);
        scalePaint.setTextScaleX(1.445f);
        namePaint = AlignedPaintFactory.create(scalePaint, Paint.Align.RIGHT);
        namePaint.setStyle(Paint.Style.FILL);
        namePaint.setColor(MainActivity.colourList.get(31).intValue());
        namePaint.setAntiAlias(true);
        namePaint.setTextSize((float) (height) * 0.5f);
        namePaint.setTypeface(Typeface.SANS_SERIF);
        namePaint.setTextScaleX(0.95f);
        valuePaint = AlignedPaintFactory.create(namePaint, Paint.Align.LEFT);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setColor(MainActivity.colourList.get(32).intValue());
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize((float) (height) * 0.75f);
        valuePaint.setTypeface(Typeface.SANS_SERIF);
        valuePaint.setTextScaleX(0.80f);
        valuePaint.setTextAlign(Paint.Align.LEFT);
        dirty = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sw;
        if (dirty) {
            // Releases the old bitmap before allocating one at the current size.
            if (buffer != null) buffer.recycle();

            try {
                buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } catch (Exception ignored) {
            }
            if (buffer != null) {
                Canvas g = new Canvas(buffer);
                // Unless transparent, the bitmap is filled with backgroundPaint, a default Paint,
                // which is opaque black.
                if (!transparent) g.drawPaint(backgroundPaint);
                g.drawRoundRect(frameRect, 3 * strokeWidth, 3 * strokeWidth, framePaint);
                g.drawRect(trackRect, trackPaint);
                // Tick at the track's left end marks minValue; the one at 0.99 of the width marks
                // maxValue.
                g.drawLine(width * 0.4f, height * 0.1f, width * 0.4f, height * 0.95f, tickPaint);
                if (!register) {
                    if (warningValue != minValue && warningValue != maxValue) {
                        // sw is 0.988 of the width minus the measured width of the max label; e.g.
                        // width 500 and a label 60 px wide give sw 434, so a warning of 80 at x
                        // 436 gets a short marker and no label.
                        sw = width * 0.988f - scalePaint.measureText(Short.toString(maxValue));
                        // shorten the marker when it would run into the max label
                        if (sw > width * 0.4f + (float) (warningValue - minValue) * pixelsPerUnit) {
                            g.drawLine(width * 0.4f + (float) (warningValue - minValue) * pixelsPerUnit, height * 0.1f, width * 0.4f + (float) (warningValue - minValue) * pixelsPerUnit, height * 0.95f, markerPaint);
                        } else {
                            // Starting at 30% of the height keeps the marker below the label band.
                            g.drawLine(width * 0.4f + (float) (warningValue - minValue) * pixelsPerUnit, height * 0.3f, width * 0.4f + (float) (warningValue - minValue) * pixelsPerUnit, height * 0.95f, markerPaint);
                        }
                    }
                }
                g.drawLine(width * 0.99f, height * 0.1f, width * 0.99f, height * 0.95f, maxPaint);
                if (!register) {
                    g.drawText(Short.toString(minValue), width * 0.401f, height * 0.29f, labelPaint);
                    if (warningValue != minValue && warningValue != maxValue) {
                        sw = width * 0.988f - scalePaint.measureText(Short.toString(maxValue));
                        if (sw > width * 0.4f + (float) (warningValue - minValue) * pixelsPerUnit) {
                            // Warning label is drawn only alongside a full-height marker, just
                            // left of it.
                            g.drawText(Short.toString(warningValue), (width * 0.398f) + (float) (warningValue - minValue) * pixelsPerUnit, height * 0.29f, scalePaint);
                        }
                    }
                    g.drawText(Short.toString(maxValue), width * 0.988f, height * 0.29f, scalePaint);
                }
                // Name plus colon is measured so the value text can start right after it.
                g.drawText(name.toString() + ":", width * 0.015f, height * 0.78f, namePaint);
                sw = namePaint.measureText(name.toString() + ":");
                nameWidth = width * 0.015f + sw;
            }
            dirty = false;
        }
        if (buffer != null) canvas.drawBitmap(buffer, 0, 0, backgroundPaint);
        if (value != "") {
            // For width 500 and a name ending at 157.5 px, the value starts at 157.5 rather than
            // 120.
            if (nameWidth > width * 0.24f) {
                canvas.drawText(value.toString(), nameWidth, height * 0.8f, valuePaint);
            } else {
                canvas.drawText(value.toString(), width * 0.24f, height * 0.8f, valuePaint);
            }
        }
        float v;
        // NumberFormat uses the default locale and parses only the leading number, so "45 km"
        // gives 45; text with no leading number falls back to minValue, which leaves the fill
        // empty.
        NumberFormat format = NumberFormat.getInstance();
        try {
            v = format.parse(value.toString()).floatValue();
        } catch (ParseException ex) {
            v = minValue;
        }
        if (value != "") {
            if (!register) {
                // sw is the fill's right edge: track start plus the value's offset from minValue
                // in pixels.
                sw = width * 0.4f + (v - minValue) * pixelsPerUnit;
                // Values past the right tick are clamped to the full track width.
                if (sw > width * 0.99f) {
                    fillRect = new RectF(width * 0.4f, height * 0.45f, width * 0.99f, height * 0.95f);
                    canvas.drawRect(fillRect, fillPaint);
                } else {
                    // Values at or below minValue draw no fill.
                    if ((v - minValue) * pixelsPerUnit > 0) {
                        fillRect = new RectF(width * 0.4f, height * 0.45f, width * 0.4f + (v - minValue) * pixelsPerUnit, height * 0.95f);
                        canvas.drawRect(fillRect, fillPaint);
                    }
                }
            } else {
                // Register mode shows no bar; the whole state block is drawn in onPaint or
                // offPaint depending on the value text.
                if (value == "On" || value == "Cmplt" || value == "Lean" || value == "Close") {
                    canvas.drawRect(stateRect, onPaint);
                } else {
                    canvas.drawRect(stateRect, offPaint);
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so the size comes only from the width and height
        // fields.
        setMeasuredDimension(width, height);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState; only the superclass state is kept, none
        // of the gauge's fields.
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable("superState");
        super.onRestoreInstanceState(superState);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        Bundle state = new Bundle();
        state.putParcelable("superState", superState);
        return state;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The width and height fields are not changed here; only the bitmap is marked stale.
        dirty = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event reaches the scale detector first so pinches are tracked alongside drags.
        scaleDetector.onTouchEvent(ev);
        if (MainActivity.editMode) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    final int pointerIndex = ev.getActionIndex();
                    final float x = ev.getX(pointerIndex);
                    final float y = ev.getY(pointerIndex);
                    downX = x;
                    downY = y;
                    pointerId = ev.getPointerId(0);
                }
                break;

                case MotionEvent.ACTION_UP:
                    break;

                case MotionEvent.ACTION_MOVE: {
                    // For ACTION_MOVE the action index is 0, so only the first pointer's moves can
                    // match pointerId.
                    final int pointerIndex = ev.getActionIndex();
                    final int activePointerId = ev.getPointerId(pointerIndex);
                    if (activePointerId == pointerId) {
                        // Calculate distance moved
                        final float x = ev.getX(pointerIndex);
                        final float y = ev.getY(pointerIndex);
                        // Since setX and setY shift the view by the same delta, the next event's
                        // view-relative position is again near downX and downY, so dx and dy stay
                        // per-event steps rather than totals.
                        float dx = x - downX;
                        float dy = y - downY;
                        offsetX += dx;
                        offsetY += dy;
                        this.setX(offsetX);
                        this.setY(offsetY);
                    }
                    break;
                }
            }
        }
        // Consuming every event keeps the rest of the gesture coming here, even outside edit mode.
        return true;
    }

    /**
     * Reaches the bitmap only after rebuild sets dirty.
     */
    public void setName(CharSequence value) {
        name = value;
    }

    public void setRegister(boolean b) {
        register = b;
    }

    public void setTransparent(Boolean transparent) {
        this.transparent = transparent;
    }

    /**
     * Value text and fill are redrawn on every onDraw, so a new value needs only redraw.
     */
    public void setValue(CharSequence v) {
        value = v;
    }

    public void rebuild() {
        initPaints();
    }

    /**
     * Only stores the size; rebuild recomputes geometry and onMeasure reports it on the next
     * measure pass.
     */
    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    /**
     * Sets the absolute position and the base that later drags add to.
     */
    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
        this.setX(offsetX);
        this.setY(offsetY);
    }
}
