/*
 * Gauge drawn on the upper half of a centred circle: three 60-degree thick arcs (low colour,
 * neutral track and high colour, from left to right), thirteen tick marks, and a gradient needle
 * at the angle getRadian derives from voltage. Angles run from 0 at the left end, through π/2 at
 * the top, to π at the right. The setters store the voltage and limits and invalidate, and onDraw
 * recomputes the needle each time.
 */
package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.util.DensityUtil;

public class HalfPieChart extends View {

  private static final int TICK_COUNT = 12;
  private Paint lowPaint;
  private Paint trackPaint;
  private Paint highPaint;
  private Paint needlePaint;
  private Paint tickPaint;
  private Path lowPath;
  private Path highPath;
  private Path trackPath;
  private float lowLimit;
  private float midLimit;
  private float highLimit;
  private float voltage;
  private int width;
  private int height;
  private RectF bounds;
  /**
   * Field initialisers run after the View constructor, so getContext already works here; toPixels
   * returns an int, so each dp value becomes a whole number of pixels.
   */
  private float radius = toPixels(100);
  /**
   * onDraw reuses this field as the tick angle and resets it to 0 after the loop, so each draw
   * starts its ticks at the left end.
   */
  private double angle = 0;
  private Context context;

  public HalfPieChart(Context context) {
    super(context);
    this.context = context;
    initPaints();
  }

  public HalfPieChart(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initPaints();
  }

  public HalfPieChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    initPaints();
  }

  private void initPaints() {
    bounds = new RectF(-radius, -radius, radius, radius);
    lowPaint = new Paint();
    lowPaint.setStyle(Paint.Style.STROKE);
    lowPaint.setAntiAlias(true);
    lowPaint.setColor(resolveColor(R.color.voltage_low));
    lowPaint.setStrokeWidth(20);
    lowPaint.setStrokeCap(Paint.Cap.ROUND);

    trackPaint = new Paint();
    trackPaint.setStyle(Paint.Style.STROKE);
    trackPaint.setAntiAlias(true);
    trackPaint.setColor(resolveColor(R.color.text_color4));
    trackPaint.setStrokeWidth(20);
    trackPaint.setStrokeCap(Paint.Cap.BUTT);

    highPaint = new Paint();
    highPaint.setStyle(Paint.Style.STROKE);
    highPaint.setAntiAlias(true);
    highPaint.setColor(resolveColor(R.color.voltage_high));
    highPaint.setStrokeWidth(20);
    highPaint.setStrokeCap(Paint.Cap.ROUND);

    needlePaint = new Paint();
    needlePaint.setStyle(Paint.Style.STROKE);
    needlePaint.setAntiAlias(true);
    needlePaint.setStrokeWidth(3);
    needlePaint.setStrokeCap(Paint.Cap.ROUND);

    tickPaint = new Paint();
    tickPaint.setStyle(Paint.Style.STROKE);
    tickPaint.setAntiAlias(true);
    tickPaint.setStrokeWidth(3);
    tickPaint.setColor(resolveColor(R.color.bg_color11));
    tickPaint.setStrokeCap(Paint.Cap.BUTT);

    lowPath = new Path();
    trackPath = new Path();
    highPath = new Path();
  }

  public float getVoltage() {
    return voltage;
  }

  public void setVoltage(float voltage) {
    this.voltage = voltage;
    invalidate();
  }

  public void setVoltageAndLimits(float voltage, float low, float mid, float high) {
    this.voltage = voltage;
    this.lowLimit = low;
    this.midLimit = mid;
    this.highLimit = high;
    invalidate();
  }

  private double getRadian() {
    // Piecewise mapping that puts lowLimit at π/3, midLimit at 2π/3 and highLimit at π, and pins
    // anything above highLimit at π. For example, with low 3, mid 6 and high 9, a voltage of 4.5
    // gives 2π·4.5/18 = π/2, straight up, and 7.5 gives 7.5π/9, which is 150 degrees. Each limit
    // serves as a divisor.
    if (voltage <= lowLimit) {
      return (Math.PI * voltage) / (lowLimit * 3);
    } else if (voltage > lowLimit && voltage <= midLimit) {
      return (2 * Math.PI * voltage) / (midLimit * 3);
    } else if (voltage > highLimit) {
      return Math.PI;
    } else {
      return (Math.PI * voltage) / highLimit;
    }
  }

  private int resolveColor(int res) {
    return ContextCompat.getColor(context, res);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // resolveSize with the spec's own size keeps whatever size the parent offers, in every mode.
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    width = resolveSize(width, widthMeasureSpec);
    height = resolveSize(height, heightMeasureSpec);
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    width = w;
    height = h;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    canvas.translate(width / 2, height / 2);
    // An arc that starts at 180 degrees and sweeps 60 clockwise is the left third, running from
    // the left end up to 240.
    lowPath.arcTo(bounds, 180, 60, true);
    canvas.drawPath(lowPath, lowPaint);
    canvas.save();
    // Rotating the canvas 120 degrees puts the same arc at 300 to 360, the right third; save and
    // restore undo the rotation.
    canvas.rotate(120);
    highPath.arcTo(bounds, 180, 60, true);
    canvas.drawPath(highPath, highPaint);
    canvas.restore();
    canvas.save();
    // At 60 degrees the track fills 240 to 300, the top third. It is drawn after the other two, so
    // it covers where their round caps reach into the top third.
    canvas.rotate(60);
    trackPath.arcTo(bounds, 180, 60, true);
    canvas.drawPath(trackPath, trackPaint);
    canvas.restore();
    for (int i = 0; i <= TICK_COUNT; i++) {
      // Each tick is 4 dp long, between radius minus 24 dp and radius minus 20 dp, inside the
      // arcs. The thirteen ticks sit 15 degrees apart from 0 to π, and the negated cosine and sine
      // put 0 at the left and π/2 at the top.
      float startX = (float) (-(radius - toPixels(20)) * Math.cos(angle));
      float startY = (float) (-(radius - toPixels(20)) * Math.sin(angle));
      float stopX = (float) (-(radius - toPixels(24)) * Math.cos(angle));
      float stopY = (float) (-(radius - toPixels(24)) * Math.sin(angle));
      canvas.drawLine(startX, startY, stopX, stopY, tickPaint);
      angle += Math.PI / 12;
    }
    angle = 0;
    double radian = getRadian();

    // The needle runs from 10 dp outside the arc to 50 dp inside it. Its gradient is built on each
    // draw along that line, from text_color1 at the outer end to bg_color12 at the inner end.
    float sx = (float) (-(radius + toPixels(10)) * Math.cos(radian));
    float sy = (float) (-(radius + toPixels(10)) * Math.sin(radian));
    float dx = (float) (-(radius - toPixels(50)) * Math.cos(radian));
    float dy = (float) (-(radius - toPixels(50)) * Math.sin(radian));
    Shader shader =
        new LinearGradient(sx, sy, dx, dy, resolveColor(R.color.text_color1),
            resolveColor(R.color.bg_color12), Shader.TileMode.CLAMP);
    needlePaint.setShader(shader);
    canvas.drawLine(sx, sy, dx, dy, needlePaint);
  }

  private int toPixels(float dp) {
    return DensityUtil.dp2px(getContext(), dp);
  }
}
