/*
 * Scrolls the list by 2 pixels on each axis about every 16 ms. startPolling posts a PollRunnable
 * to the view's own queue, and each run reposts itself while polling and pollEnabled are both
 * true. A touch down pauses the scroll and a release or cancel resumes it. stopPolling clears only
 * polling, so once polling has started, later releases keep restarting the scroll.
 */
package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class AutoPollRecyclerView extends RecyclerView {

  private static final long POLL_INTERVAL_MS = 16;

  private boolean polling;
  private boolean pollEnabled;
  PollRunnable pollTask = new PollRunnable(this);

  public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public void startPolling() {
    if (polling) {
      // Removing the queued task first keeps a second start from running two chains at double
      // speed.
      stopPolling();
    }
    pollEnabled = true;
    polling = true;
    postDelayed(pollTask, POLL_INTERVAL_MS);
  }

  public void stopPolling() {
    polling = false;
    removeCallbacks(pollTask);
  }

  @Override
  public boolean onTouchEvent(MotionEvent e) {
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        if (polling) {
          stopPolling();
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_OUTSIDE:
        if (pollEnabled) {
          startPolling();
        }
        break;
    }
    return super.onTouchEvent(e);
  }

  static class PollRunnable implements Runnable {

    /**
     * The reference is weak so a queued task does not keep the view alive; run stops once it reads
     * null.
     */
    private final WeakReference<AutoPollRecyclerView> viewRef;

    public PollRunnable(AutoPollRecyclerView view) {
      viewRef = new WeakReference<>(view);
    }

    @Override
    public void run() {
      AutoPollRecyclerView view = viewRef.get();
      if (view == null || !view.polling || !view.pollEnabled) {
        return;
      }
      view.scrollBy(2, 2);
      view.postDelayed(view.pollTask, POLL_INTERVAL_MS);
    }
  }
}
