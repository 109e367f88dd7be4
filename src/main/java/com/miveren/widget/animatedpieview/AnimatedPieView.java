/*
 * Animated ring chart view. applyConfig hands the config to a PieRenderer. start runs a
 * ValueAnimator from 0 to 1 and stores each value as progress, then invalidates so onDraw passes
 * that progress to the renderer. Size and padding go to a LayoutHelper, whose rect the renderer
 * reads to place the ring.
 */
package com.miveren.widget.animatedpieview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.miveren.widget.animatedpieview.layout.LayoutHelper;
import com.miveren.widget.animatedpieview.render.PieRenderer;
import com.miveren.widget.animatedpieview.utils.PieLogger;

/**
 * A ring chart whose slices sweep in clockwise when started: {@code applyConfig(config).start()}.
 */
public class AnimatedPieView extends View implements PieView {
    private final LayoutHelper layoutHelper;
    private final PieRenderer renderer;
    private AnimatedPieViewConfig config;
    private ValueAnimator animator;
    /**
     * Fraction of the full turn to draw, from 0 to 1; it stays 0 until start runs, so a configured
     * view is blank before it animates.
     */
    private float progress;

    public AnimatedPieView(Context context) {
        this(context, null);
    }

    public AnimatedPieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The helper is built first because the renderer takes it in its constructor and reads its
        // rect for the ring bounds.
        layoutHelper = new LayoutHelper(this);
        renderer = new PieRenderer(layoutHelper);
        layoutHelper.addRenderer(renderer);
    }

    public AnimatedPieView applyConfig(AnimatedPieViewConfig config) {
        this.config = config;
        renderer.setConfig(config);
        return this;
    }

    public AnimatedPieViewConfig getConfig() {
        return config;
    }

    /** Sweeps the slices in from nothing over the config's duration. */
    public void start() {
        if (config == null) {
            return;
        }
        // A second start restarts the sweep from 0 rather than leaving two animators both writing
        // progress.
        if (animator != null) {
            animator.cancel();
        }
        PieLogger.log("start");
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(config.getDuration());
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutHelper.onSizeChanged(w, h, getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        renderer.draw(canvas, progress);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unlike cancel, end jumps to the final value and fires the update listener, so progress
        // is left at 1 and the whole chart shows if the view is drawn again.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }
}
