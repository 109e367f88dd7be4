/*
 * Draws a horizontal progress bar as two filled rectangles. The first covers the whole view in the
 * background color; the second starts at the left edge, in the progress color, with a width
 * proportional to progress out of 100. Colors come from resource defaults, which XML attributes
 * can override, and are copied into the paints once during construction. setProgress stores the
 * value and invalidates the view so that onDraw repaints.
 */
package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zenmebex.swiftfinder.R;
import com.zenmebex.swiftfinder.util.DensityUtil;

public class RingtoneProgressBar extends View {
  /**
   * Field initializers run after the View super constructor, so getContext() already returns the
   * context here. These values are the defaults obtainAttributes falls back to.
   */
  private int backgroundColor = ContextCompat.getColor(getContext().getApplicationContext(),R.color.bg_color22) ;
  private int progressColor = ContextCompat.getColor(getContext().getApplicationContext(),R.color.text_color6) ;


  private Context context;
  private Paint backgroundPaint;
  private Paint progressPaint;

  private float progress = 0;

  public RingtoneProgressBar(Context context) {
    this(context, null);
  }

  public RingtoneProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RingtoneProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    // Attributes must be read before initPaints, because the paints copy the colors only once.
    obtainAttributes(context, attrs);
    initPaints();
  }

  private void initPaints() {
    backgroundPaint = new Paint();
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setColor(backgroundColor);
    backgroundPaint.setStyle(Paint.Style.FILL);


    progressPaint = new Paint();
    progressPaint.setAntiAlias(true);
    progressPaint.setColor(progressColor);
    progressPaint.setStyle(Paint.Style.FILL);
  }

  private void obtainAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingtoneProgressBar);
    // Indexes 0 and 1 are the first two entries of the RingtoneProgressBar styleable.
    backgroundColor = typedArray.getColor(0, backgroundColor);
    progressColor = typedArray.getColor(1, progressColor);
    typedArray.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int measuredWidth = measureDimension(widthMeasureSpec);
    // Height follows the same rule as width, so without an exact size the bar is also 200dp tall.
    int measuredHeight = measureDimension(heightMeasureSpec);
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  private int measureDimension(int measureSpec) {
    int mode = MeasureSpec.getMode(measureSpec);
    int width = MeasureSpec.getSize(measureSpec);
    if (mode != MeasureSpec.EXACTLY) {
      // Default size of 200dp, capped by the available size under AT_MOST
      int defaultWidth = DensityUtil.dp2px(getContext(), 200);

      if (mode == MeasureSpec.AT_MOST) {
        width = Math.min(defaultWidth, width);
      } else {
        width = defaultWidth;
      }
    }
    return width;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), backgroundPaint);
    // For example, a bar 400px wide at progress 25 fills 400 * 25 / 100 = 100px.
    canvas.drawRect(0, 0, getMeasuredWidth() * progress / 100, getMeasuredHeight(), progressPaint);
  }

  /**
   * Negative values are raised to 0; only the lower bound is enforced here.
   */
  public void setProgress(int progress) {
    this.progress = progress;
    if (this.progress < 0) {
      this.progress = 0;
    }
    invalidate();
  }
}
