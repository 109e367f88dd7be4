/*
 * Draws a filled disc with a gradient pie-slice sector and, unless nearby is set, a thin
 * kite-shaped needle along the middle of the sector, all centred in a square area. The sector's
 * start and sweep are degrees passed straight to drawArc; onDraw turns their midpoint into
 * radians, and drawNeedle places the needle's vertices in polar form through Point2. The setters
 * for nearby, radius and startAngle invalidate, but setSweepAngle does not, so a new sweep shows
 * only on the next redraw.
 */
package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zenmebex.swiftfinder.R;

public class CompassView extends View {

  private Paint backgroundPaint;
  private Paint gradientPaint;
  private Paint strokePaint;
  private Paint needlePaint;
  private Path needlePath;
  /**
   * Angles are in degrees, clockwise from the positive x axis as drawArc takes them. The default
   * -135 with a 30 sweep centres the sector at -120, which is up and to the left on screen.
   */
  private float startAngle = -135f;
  private float sweepAngle = 30;
  /**
   * The radius is in plain pixels, not scaled by density; the needle is laid out 20 to 60 pixels
   * inside it.
   */
  private float radius = 160;
  private boolean nearby = false;
  private Context context;
  private RectF bounds;
  private int width;
  private int height;

  public CompassView(Context context) {
    super(context);
    initPaints(context);
  }

  public CompassView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initPaints(context);
  }

  public CompassView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints(context);
  }

  private void initPaints(Context context) {
    this.context = context;
    // bounds is built from the radius here and again in setRadius, and both arcs use it. Only the circle
    // and the needle read radius when drawing.
    bounds = new RectF(-radius, -radius, radius, radius);

    backgroundPaint = new Paint();
    backgroundPaint.setStyle(Paint.Style.FILL);
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setColor(ContextCompat.getColor(context, R.color.bg_color15));

    gradientPaint = new Paint();
    gradientPaint.setStyle(Paint.Style.FILL);
    gradientPaint.setAntiAlias(true);
    // The gradient radius is a fixed 200 around the centre, whatever radius is; beyond 200, CLAMP
    // repeats the outer colour.
    RadialGradient shader = new RadialGradient(0,
        0,
        200,
        ContextCompat.getColor(context, R.color.bg_color16),
        ContextCompat.getColor(context, R.color.bg_color17),
        Shader.TileMode.CLAMP);
    gradientPaint.setShader(shader);

    strokePaint = new Paint();
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setAntiAlias(true);
    strokePaint.setStrokeWidth(10);
    strokePaint.setColor(ContextCompat.getColor(context, R.color.text_color4));

    needlePaint = new Paint();
    needlePaint.setStyle(Paint.Style.FILL);
    needlePaint.setStrokeJoin(Paint.Join.MITER);
    needlePaint.setAntiAlias(true);
    needlePaint.setStrokeMiter(100);
    needlePaint.setStrokeWidth(5);
    needlePaint.setColor(ContextCompat.getColor(context, R.color.white));
    needlePath = new Path();
  }

  public boolean isNearby() {
    return nearby;
  }

  public void setNearby(boolean nearby) {
    this.nearby = nearby;
    invalidate();
  }

  public void setSweepAngle(float sweepAngle) {
    this.sweepAngle = sweepAngle;
  }

  public void setRadius(float radius) {
    this.radius = radius;
    // bounds must follow radius so that the arcs stay on the circle's edge.
    bounds.set(-radius, -radius, radius, radius);
    invalidate();
  }

  public float getStartAngle() {
    return startAngle;
  }

  public void setStartAngle(float startAngle) {
    this.startAngle = startAngle;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width;
    int height;

    int defaultWidth = 400;
    int defaultHeight = 400;
    // measureDimension takes the offered size for both EXACTLY and AT_MOST, and uses the 400
    // default only when the size is unspecified. For example, EXACTLY 500 wide and AT_MOST 300
    // high gives 300 by 300 after squaring.
    width = measureDimension(defaultWidth, widthMeasureSpec);
    height = measureDimension(defaultHeight, heightMeasureSpec);
    // Keep the view square, using the smaller side
    if (width < height) {
      height = width;
    } else {
      width = height;
    }
    setMeasuredDimension(width, height);
  }

  private int measureDimension(int defaultSize, int measureSpec) {
    int result;

    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);

    if (specMode == MeasureSpec.EXACTLY) {
      //We were told how big to be
      result = specSize;
    } else if (specMode == MeasureSpec.AT_MOST) {
      //We were told how big we can be
      result = specSize;
    } else {
      //No constraint, so use the default size
      result = defaultSize;
    }

    return result;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.width = w;
    this.height = h;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.save();
    // Moves the origin to the view's centre so every shape is drawn around (0, 0); both halves
    // come from integer division.
    canvas.translate(width / 2, height / 2);

    canvas.drawCircle(0, 0, radius, backgroundPaint);
    // With useCenter true the gradient fills a wedge back to the centre; the stroked pass with
    // false outlines only the curve.
    canvas.drawArc(bounds, startAngle, sweepAngle, true, gradientPaint);
    canvas.drawArc(bounds, startAngle, sweepAngle, false, strokePaint);

    // This is the middle of the sector in radians; for the defaults, -135 + 15 = -120 degrees,
    // about -2.094.
    float midAngle = (float) ((startAngle + sweepAngle / 2) / 180 * Math.PI);
    drawNeedle(canvas, midAngle);
  }

  private void drawNeedle(Canvas canvas, float angle) {
    Point2 p1 = new Point2();
    p1.radius = radius - 50;
    p1.angle = angle;
    Point2 p2 = new Point2();
    p2.radius = radius - 20;
    p2.angle = angle;
    Point2 p3 = new Point2();
    p3.angle = angle - Math.PI / 70;
    p3.radius = radius - 60;
    Point2 p4 = new Point2();
    p4.angle = angle + Math.PI / 70;
    p4.radius = radius - 60;
    // drawLines reads the array four floats per segment, so these ten points form five segments:
    // the outline p1-p3-p2-p4-p1 of a thin kite plus its axis p1-p2. With radius 160 the tip is at
    // 140, the back point at 110 and the wings at 100, each about 2.57 degrees off the axis.
    float[] pts = {
        p1.getX(), p1.getY(),
        p3.getX(), p3.getY(),
        p3.getX(), p3.getY(),
        p2.getX(), p2.getY(),
        p2.getX(), p2.getY(),
        p4.getX(), p4.getY(),
        p4.getX(), p4.getY(),
        p1.getX(), p1.getY(),
        p1.getX(), p1.getY(),
        p2.getX(), p2.getY()
    };
    // Only the needle is hidden while nearby is set; the disc and the sector are still drawn.
    if (!nearby) {
      canvas.drawLines(pts, needlePaint);
    }
  }

  /**
   * Polar point: getX and getY turn radius and angle, in radians, into coordinates around the
   * translated origin.
   */
  class Point2 {
    float x;
    float y;
    double radius;
    double angle;

    public float getX() {
      return (float) (radius * Math.cos(angle));
    }

    public float getY() {
      return (float) (radius * Math.sin(angle));
    }
  }
}
