/*
 * An animator is created when the view is attached and cancelled when it is detached. It moves a
 * phase from 0 to 1 every three seconds, repeating without end, and each update stores the phase
 * and redraws. onDraw turns that single phase into three staggered rings, each growing from the
 * centre to the shorter half-side as it fades.
 */
package com.zenmebex.swiftfinder.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Ripple behind the SOS button: rings spread from the centre and fade out, one after another,
 * while the view is on screen.
 */
public class SpreadView extends View {
    private static final int RINGS = 3;
    private static final long PERIOD_MS = 3000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;
    private int color = Color.rgb(0xFF, 0x45, 0x45);

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator on each attach, together with nulling it on detach, means a detached view
        // is not kept redrawing by a running animation.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PERIOD_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RINGS; i++) {
            // each ring is a third of a period behind the one before it
            float t = (phase + (float) i / RINGS) % 1f;
            paint.setColor(color);
            // Ring progress t sets both size and opacity: at t 0.5 the ring is at half the maximum
            // radius with alpha 80, and it is nearly invisible just before t wraps back to 0.
            paint.setAlpha((int) (160 * (1f - t)));
            canvas.drawCircle(cx, cy, maxRadius * t, paint);
        }
    }
}
