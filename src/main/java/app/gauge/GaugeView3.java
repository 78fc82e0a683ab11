/*
 * Draws a round dial gauge whose 270-degree scale runs clockwise from lower left to lower right.
 * The static parts (rings, scale band, warning arc, ticks, labels and name) are cached in a
 * bitmap. The value text and needle are drawn over that bitmap on every frame. initPaints derives
 * the unit size, center, arc bounds and step angles from width, height and the range, then sets
 * needsRedraw so the next onDraw rebuilds the cache. The setters only store values, so geometry
 * changes need rebuild(). In edit mode, dragging moves the view and pinching resizes it as a
 * square.
 */
package app.gauge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.util.graphics.paint.AlignedPaintFactory;

import com.renvoria.ndsiilite.MainActivity;

import java.text.NumberFormat;
import java.text.ParseException;

public final class GaugeView3 extends View {
	/**
	 * Every size is expressed in these units, so the drawing scales with the view width.
	 */
	private static final float UNITS = 85f;	// unscaled units
	private static final int MATRIX_SAVE_FLAG = 1;	// save matrix only
	/**
	 * For example, a width of 240 gives 240 / 85, about 2.82 pixels per unit.
	 */
	public float unitSize;	// view size adjusted

	/**
	 * Holds the static dial; it is rebuilt only while needsRedraw is set.
	 */
	public Bitmap cacheBitmap;
	public boolean needsRedraw;

	/**
	 * These drive the bitmap size and the measured size, and are not taken from layout.
	 */
	public int width = 240;	// default width
	public int height = 240;	// default height
	public PointF center;
	public Paint backgroundPaint, outerRingPaint, innerRingPaint, scalePaint, tickPaint;
	public RectF arcBounds;
	public Paint tickLabelPaint, valueArcPaint;
	public Paint valuePaint, namePaint, needlePaint, pivotPaint;

	public boolean transparent = false;
	public CharSequence name = "Gauge";
	/**
	 * When true, the needle only rests at the minimum or maximum end, chosen by the value text,
	 * instead of tracking a number.
	 */
	public boolean register = false;
	/**
	 * Parsed as a locale number in onDraw to place the needle; an empty value hides both the text
	 * and the needle.
	 */
	public CharSequence valueText = "";

	// user may modify Min, Actual, and Max to set range for linear readouts
	public short minValue = 0;
	public short maxValue = 100;
	public short warningValue = 80;
	/**
	 * All three angles are in degrees; they are computed only in initPaints while register is
	 * false.
	 */
	public float degreesPerUnit;
	public float majorStep, majorAngle, minorAngle;

	/**
	 * Stores the bounds and resets the shown value to the minimum; the angles keep their old
	 * values until rebuild() runs.
	 */
	public void setRange(short min, short warning, short max) {
		minValue = min;
		warningValue = warning;
		maxValue = max;
		valueText = String.valueOf(min);
	}

	// Pinch scaling and dragging; size kept square, minimum 20
	public ScaleGestureDetector scaleDetector;
	/**
	 * offsetX and offsetY track the view position that setX and setY apply while dragging.
	 */
	public float touchDownX, touchDownY, offsetX, offsetY;
	public int activePointerId = -1;

	public GaugeView3(Context context) {
		super(context);
		// Created before initPaints so pinch gestures can resize the view from the start.
		this.scaleDetector  = new ScaleGestureDetector(context, new ScaleListener());
		initPaints();
	}

	private static final int STYLE_INNER_RIM = 0;
	private static final int STYLE_OUTER_GAUGE = 1;
	private static final int STYLE_MID_SCALE = 2;
	private static final int STYLE_VALUE_ARC_TEXT = 4;
	private static final int STYLE_VALUE_ARC_LINE = 3;
	private static final int STYLE_MINOR_TICKS = 5;
	private static final int STYLE_NEEDLE_TEXT = 6;
	private static final int STYLE_TITLE_TEXT = 7;
	private static final int STYLE_GAUGE_NEEDLE = 8;
	private static final int STYLE_CENTER_PIVOT = 9;
	/**
	 * Must run after any change to size, range or register, because every paint, the center and
	 * the angle steps depend on them.
	 */
	public final void initPaints() {
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		backgroundPaint = new Paint();
		backgroundPaint.setColor(Color.BLACK);
		unitSize = (float) width / UNITS;
		center = new PointF();
		center.x = width / 2;
		center.y = height / 2;

		if (!register) {
			float range = maxValue - minValue;
			// For the default range of 0 to 100, this gives 2.7 degrees per unit, a 20-unit major
			// step, 54-degree major ticks and 10.8-degree minor ticks; five major steps of 54
			// degrees fill the 270-degree sweep.
			degreesPerUnit = 270 / range;
			majorStep = range / 5;
			majorAngle = majorStep * degreesPerUnit;
			minorAngle = majorAngle / 5;
		}

		innerRingPaint = new Paint();
		innerRingPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		innerRingPaint.setStyle(Style.STROKE);
		// The gradient runs top to bottom; the outer ring below uses the same two colours swapped,
		// so the rings shade in opposite directions.
		innerRingPaint.setShader(new LinearGradient(width/2, 0, width/2, height,
			MainActivity.colourList.get(STYLE_INNER_RIM), MainActivity.colourList.get(STYLE_OUTER_GAUGE),
			Shader.TileMode.CLAMP));
		innerRingPaint.setStrokeWidth(1 * unitSize);

		outerRingPaint = new Paint();
		outerRingPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		outerRingPaint.setStyle(Style.STROKE);
		outerRingPaint.setShader(new LinearGradient(width/2, 0, width/2, height,
			MainActivity.colourList.get(STYLE_OUTER_GAUGE), MainActivity.colourList.get(STYLE_INNER_RIM),
			Shader.TileMode.CLAMP));
		outerRingPaint.setStrokeWidth(1 * unitSize);

		scalePaint = new Paint();
		scalePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		scalePaint.setStyle(Style.STROKE);
		scalePaint.setStrokeWidth(8 * unitSize);
		scalePaint.setColor(MainActivity.colourList.get(STYLE_MID_SCALE));
		// The scale stroke is 8 units wide and centred on an arc inset 7 units, so it covers 3 to
		// 11 units from the edge, the same span as the major ticks.
		float off = 7 * unitSize;
		arcBounds = new RectF(off, off, width-off, height-off);

		tickLabelPaint = new Paint();
		tickLabelPaint.setStyle(Style.FILL);
		tickLabelPaint.setColor(MainActivity.colourList.get(STYLE_VALUE_ARC_TEXT));
		tickLabelPaint.setAntiAlias(true);
		tickLabelPaint.setTextSize((float)height * 0.07f);
		tickLabelPaint.setTypeface(Typeface.DEFAULT);
		tickLabelPaint.setTextScaleX(0.9f);

		valueArcPaint = AlignedPaintFactory.create(tickLabelPaint, Align.LEFT);
		valueArcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		valueArcPaint.setStyle(Style.STROKE);
		valueArcPaint.setStrokeWidth(4 * unitSize);
		valueArcPaint.setColor(MainActivity.colourList.get(STYLE_VALUE_ARC_LINE));

		tickPaint = new Paint();
		tickPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		tickPaint.setStyle(Style.STROKE);
		tickPaint.setStrokeWidth(.5f * unitSize);
		tickPaint.setColor(MainActivity.colourList.get(STYLE_MINOR_TICKS));

		valuePaint = new Paint();
		valuePaint.setStyle(Style.FILL);
		valuePaint.setColor(MainActivity.colourList.get(STYLE_NEEDLE_TEXT));
		valuePaint.setAntiAlias(true);
		valuePaint.setTextSize((float)height * 0.2f);
		valuePaint.setTypeface(Typeface.DEFAULT);
		valuePaint.setTextScaleX(0.9f);

		namePaint = AlignedPaintFactory.create(valuePaint, Align.CENTER);
		namePaint.setStyle(Style.FILL);
		namePaint.setColor(MainActivity.colourList.get(STYLE_TITLE_TEXT));
		namePaint.setAntiAlias(true);
		namePaint.setTextSize((float)height / 9.0f);
		namePaint.setTypeface(Typeface.DEFAULT);
		namePaint.setTextScaleX(0.9f);

		needlePaint = AlignedPaintFactory.create(namePaint, Align.CENTER);
		needlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		needlePaint.setStyle(Style.STROKE);
		needlePaint.setStrokeWidth(1.1f * unitSize);
		needlePaint.setColor(MainActivity.colourList.get(STYLE_GAUGE_NEEDLE));

		pivotPaint = new Paint();
		pivotPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		pivotPaint.setStyle(Style.STROKE);
		pivotPaint.setStrokeWidth(2 * unitSize);
		pivotPaint.setColor(MainActivity.colourList.get(STYLE_CENTER_PIVOT));

		// Forces the next onDraw to rebuild the cached bitmap with the new paints.
		needsRedraw = true;
	}

	// Redraw without changing view parameters
	public void redraw() {
		// Reuses the cache and redraws only the value text and needle.
		invalidate();
	}

	@Override public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (needsRedraw) {
			if (cacheBitmap != null) cacheBitmap.recycle();
			try {
				cacheBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			} catch (Exception e) {
			}
			if (cacheBitmap != null) {
				Canvas c = new Canvas(cacheBitmap);
				// Fill background unless transparent
				if (!transparent) c.drawPaint(backgroundPaint);
				// The radius is inset by half the 1-unit stroke so the outer ring stays inside the
				// bitmap.
				c.drawCircle(center.x, center.y, center.x-(unitSize/2), outerRingPaint);
				c.drawCircle(center.x, center.y, center.x-(1.5f*unitSize), innerRingPaint);
				// The arc starts at 135 degrees, lower left, and sweeps 270 degrees clockwise.
				// With the defaults, the warning arc below starts at 80 × 2.7 + 135 = 351 degrees
				// and sweeps 54 degrees to the end of the scale.
				c.drawArc(arcBounds, 135, 270, false, scalePaint);
				// Draw the warning arc from the warning value to max; drawn only when it exceeds min
				if (warningValue > minValue)
					c.drawArc(arcBounds, (warningValue-minValue)*degreesPerUnit+135,
						(maxValue-warningValue)*degreesPerUnit, false, valueArcPaint);
				// Draw major ticks long
				c.save(MATRIX_SAVE_FLAG);
				// Start at minimum value on left edge
				c.rotate(-45, center.x, center.y); // minValue
				// Each tick is drawn pointing left from the left edge; the -45 rotation first
				// turns it to 135 degrees, where the arc starts. Six ticks cover both ends.
				for (int each = 0; each < 6; each++) {
					c.drawLine(3*unitSize, height/2, 11*unitSize, height/2, tickPaint);
					c.rotate(majorAngle, center.x, center.y);
				}
				c.restore();
				// Draw minor ticks short
				c.save(MATRIX_SAVE_FLAG);
				// Start at minimum value on left edge
				c.rotate(-45, center.x, center.y); // minValue
				// The minor ticks, 3 to 7 units from the edge, fill the outer half of the scale
				// band.
				for (int each = 0; each < 25; each++) {
					c.drawLine(3*unitSize, height/2, 7*unitSize, height/2, tickPaint);
					c.rotate(minorAngle, center.x, center.y);
				}
				c.restore();
				// Draw gauge name at 40% down
				c.drawText(name.toString(), width / 2.0f, height / 2.5f, namePaint);
				// Draw major tick labels last to go over ticks and value arc
				Rect r = new Rect();
				for (int each = 0; each < 6; each++) {
					c.save(MATRIX_SAVE_FLAG);
					String valstr;
					// With the defaults the labels are 0, 20, 40, 60, 80 and 100. A range of 0 to
					// 12 gives steps of 2.4, so the labels read 0, 2.4, 4.8 and so on.
					float val = minValue + (majorStep*each); // increase by majorStep
					if (val - (int)val != 0f) valstr = String.format("%.1f", val);
					else valstr = String.format("%.0f", val);
					// The label is placed on a circle at 135 + each × majorAngle degrees, then
					// shifted by half its bounds so the text centres on that point.
					tickLabelPaint.getTextBounds(valstr, 0, valstr.length(), r);
					// Convert from degrees to radians
					double insideAngle = Math.toRadians(135+(each*majorAngle));
					// Position on a circle around the center, centered on the text bounds
					c.drawText(valstr, (float)((center.x-(17*unitSize))*Math.cos(insideAngle)+center.x-(r.width()/2.0f)), (float)((center.x-(16*unitSize))*Math.sin(insideAngle)+center.y+(r.height()/2.0f)), tickLabelPaint);
					c.restore();
				}
			}
			// Cleared even if bitmap creation failed, so it is not retried until something sets
			// the flag again.
			needsRedraw = false;
		}

		if (cacheBitmap != null) canvas.drawBitmap(cacheBitmap, 0, 0, backgroundPaint);
		// Draw current value at 93% down
		if (valueText != "")
			canvas.drawText(valueText.toString(), width / 2.0f, (float)height * 0.93f, valuePaint);
		// NumberFormat parses a leading number in the default locale. Text with no leading number,
		// such as "On", throws and falls back to the minimum.
		NumberFormat format = NumberFormat.getInstance();
		float floatValue;
		try {
			floatValue = format.parse(valueText.toString()).floatValue();
		} catch (ParseException e) {
			floatValue = minValue;
		}
		if (valueText != "") {
			if (!register) {
				// Value is linear range, set min to max
				canvas.save(MATRIX_SAVE_FLAG);
				// Calculate angle from minimum, increasing to max
				float currentAngle = ((floatValue-minValue)*degreesPerUnit-45);
				canvas.rotate(currentAngle, center.x, center.y);
				canvas.drawLine(center.x, center.y, 3 * unitSize, center.y, needlePaint);
				canvas.drawCircle(center.x, center.y, 1 * unitSize, pivotPaint);
				canvas.restore();
			} else if (valueText == "On" || valueText == "Cmplt" || valueText == "Lean" || valueText == "Close") {
				// Set needle max
				canvas.save(MATRIX_SAVE_FLAG);
				// Equals 270 − 45 = 225 degrees, the maximum end of the scale.
				float currentAngle = ((maxValue-minValue)*degreesPerUnit-45);
				canvas.rotate(currentAngle, center.x, center.y);
				canvas.drawLine(center.x, center.y, 3 * unitSize, center.y, needlePaint);
				canvas.drawCircle(center.x, center.y, 1 * unitSize, pivotPaint);
				canvas.restore();
			} else {
				// Set needle min
				canvas.save(MATRIX_SAVE_FLAG);
				// Only the base rotation is applied, which leaves the needle at the minimum end.
				canvas.rotate(-45, center.x, center.y);
				canvas.drawLine(center.x, center.y, 3 * unitSize, center.y, needlePaint);
				canvas.drawCircle(center.x, center.y, 1 * unitSize, pivotPaint);
				canvas.restore();
			}
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always reports the gauge's own size.
		setMeasuredDimension(width, height);
	}

	@Override public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only marks the cache stale; the paints keep the geometry from the last initPaints call.
		needsRedraw = true;
	}

	// Draggable while edit mode is on
	@Override public boolean onTouchEvent(MotionEvent event) {
		// Fed every event, even outside edit mode, so its span tracking stays consistent.
		this.scaleDetector.onTouchEvent(event);

		if (MainActivity.editMode) {
			int ptr;
			float curX, curY, dx, dy;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				ptr = event.getActionIndex();
				curX = event.getX(ptr);
				curY = event.getY(ptr);
				touchDownX = curX;
				touchDownY = curY;
				// The down point is kept as the reference, so each move adds its whole distance
				// from that point to the offset.
				activePointerId = event.getPointerId(0);
				break;
			case MotionEvent.ACTION_MOVE:
				ptr = event.getActionIndex();
				curX = event.getX(ptr);
				curY = event.getY(ptr);
				int id = event.getPointerId(ptr);
				if (id == activePointerId) {
					dx = curX - touchDownX;
					dy = curY - touchDownY;
					offsetX += dx;
					offsetY += dy;
					setX(offsetX);
					setY(offsetY);
				}
				break;
			}
		}
		// Always consume the event
		return true;
	}

	public void setName(CharSequence n) {
		name = n;
	}
	public void setRegister(boolean b) {
		register = b;
	}
	public void setTransparent(Boolean b) {
		transparent = b;
	}
	public void setValue(CharSequence v) {
		valueText = v;
	}

	// Rebuild paints and geometry after changing a parameter
	public void rebuild() {
		initPaints();
	}
	public void setSize(int w, int h) {
		width = w;
		height = h;
	}
	public void setOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
		setX(offsetX);
		setY(offsetY);
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override public boolean onScale(ScaleGestureDetector detector) {
			if (MainActivity.editMode) {
				// Width changes by the change in horizontal finger span. For example, a span going
				// from 100 to 130 adds 30 pixels.
				width += Math.round(detector.getCurrentSpanX() - detector.getPreviousSpanX());
				if (width<20) width = 20;
				setMinimumWidth(width);
				// Height copies width to keep the gauge square, after the 20-pixel lower bound is
				// applied.
				height = width;
				setMinimumHeight(height);
				// Recomputes the unit size and paints for the new size, and flags the cache for
				// rebuilding.
				initPaints();	// Reconstruct Bitmap
			}
			// Always consume the event
			return true;
		}
	}
}
