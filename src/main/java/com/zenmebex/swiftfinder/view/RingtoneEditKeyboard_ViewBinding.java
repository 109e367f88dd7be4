/*
 * Connects the views of a RingtoneEditKeyboard's layout to that keyboard. The constructor looks up
 * each required view by id in the source view, stores the TextView keys in the target's fields,
 * and gives every view a debouncing click listener that forwards to the target. The fourteen keys,
 * one through seven and oneUp through sevenUp, plus pause, report to onViewClicked with the
 * clicked view, while delete calls onDeleteClick with no argument. The private view fields keep
 * each bound view so that unbind can detach its listener later. unbind may run once after
 * construction; it clears the target's fields, detaches every listener and drops the target.
 */
package com.zenmebex.swiftfinder.view;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenmebex.swiftfinder.R;

public class RingtoneEditKeyboard_ViewBinding<T extends RingtoneEditKeyboard> implements Unbinder {
  /**
   * Receives the bound fields and the click callbacks. unbind sets it to null, and that null is
   * how a second unbind call is detected.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove this view's listener; each view field below follows the
   * same pattern.
   */
  private View viewOne;

  private View viewTwo;

  private View viewThree;

  private View viewFour;

  private View viewFive;

  private View viewSix;

  private View viewSeven;

  private View viewOneUp;

  private View viewTwoUp;

  private View viewThreeUp;

  private View viewFourUp;

  private View viewFiveUp;

  private View viewSixUp;

  private View viewSevenUp;

  private View viewDelete;

  /**
   * The pause view is held only here because the target has no field for it; it is bound for its
   * click alone.
   */
  private View viewPause;

  /**
   * Must run on the UI thread because it touches views. findRequiredView throws an
   * IllegalStateException naming the field and method when an id is absent, and castView checks
   * the TextView type before the target field is set. A layout missing any of these ids therefore
   * fails when the binding is built, not at the first click.
   */
  @UiThread
  public RingtoneEditKeyboard_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.one, "field 'one' and method 'onViewClicked'");
    target.one = Utils.castView(view, R.id.one, "field 'one'", TextView.class);
    viewOne = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // it after a previous click, so a fast double tap across these keys reaches the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every key shares this handler, so the passed view is the only thing here that tells the
        // keys apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "field 'two' and method 'onViewClicked'");
    target.two = Utils.castView(view, R.id.two, "field 'two'", TextView.class);
    viewTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "field 'three' and method 'onViewClicked'");
    target.three = Utils.castView(view, R.id.three, "field 'three'", TextView.class);
    viewThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "field 'four' and method 'onViewClicked'");
    target.four = Utils.castView(view, R.id.four, "field 'four'", TextView.class);
    viewFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "field 'five' and method 'onViewClicked'");
    target.five = Utils.castView(view, R.id.five, "field 'five'", TextView.class);
    viewFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "field 'six' and method 'onViewClicked'");
    target.six = Utils.castView(view, R.id.six, "field 'six'", TextView.class);
    viewSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "field 'seven' and method 'onViewClicked'");
    target.seven = Utils.castView(view, R.id.seven, "field 'seven'", TextView.class);
    viewSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The Up row binds exactly like the first row and also feeds onViewClicked.
    view = Utils.findRequiredView(source, R.id.oneUp, "field 'oneUp' and method 'onViewClicked'");
    target.oneUp = Utils.castView(view, R.id.oneUp, "field 'oneUp'", TextView.class);
    viewOneUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.twoUp, "field 'twoUp' and method 'onViewClicked'");
    target.twoUp = Utils.castView(view, R.id.twoUp, "field 'twoUp'", TextView.class);
    viewTwoUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.threeUp, "field 'threeUp' and method 'onViewClicked'");
    target.threeUp = Utils.castView(view, R.id.threeUp, "field 'threeUp'", TextView.class);
    viewThreeUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fourUp, "field 'fourUp' and method 'onViewClicked'");
    target.fourUp = Utils.castView(view, R.id.fourUp, "field 'fourUp'", TextView.class);
    viewFourUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fiveUp, "field 'fiveUp' and method 'onViewClicked'");
    target.fiveUp = Utils.castView(view, R.id.fiveUp, "field 'fiveUp'", TextView.class);
    viewFiveUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sixUp, "field 'sixUp' and method 'onViewClicked'");
    target.sixUp = Utils.castView(view, R.id.sixUp, "field 'sixUp'", TextView.class);
    viewSixUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sevenUp, "field 'sevenUp' and method 'onViewClicked'");
    target.sevenUp = Utils.castView(view, R.id.sevenUp, "field 'sevenUp'", TextView.class);
    viewSevenUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Delete is the only key routed to a different method, and that method receives no view.
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    // No cast is done because nothing on the target holds this view; the description names only
    // the method.
    viewPause = Utils.findRequiredView(source, R.id.pause, "method 'onViewClicked'");
    viewPause.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super, as CallSuper marks.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the target's key fields are null, so any later use of them by the
    // target sees null.
    target.one = null;
    target.two = null;
    target.three = null;
    target.four = null;
    target.five = null;
    target.six = null;
    target.seven = null;
    target.oneUp = null;
    target.twoUp = null;
    target.threeUp = null;
    target.fourUp = null;
    target.fiveUp = null;
    target.sixUp = null;
    target.sevenUp = null;
    target.delete = null;

    // Each anonymous listener captured the final target parameter, so removing it breaks the
    // reference from the view back to the keyboard.
    viewOne.setOnClickListener(null);
    viewOne = null;
    viewTwo.setOnClickListener(null);
    viewTwo = null;
    viewThree.setOnClickListener(null);
    viewThree = null;
    viewFour.setOnClickListener(null);
    viewFour = null;
    viewFive.setOnClickListener(null);
    viewFive = null;
    viewSix.setOnClickListener(null);
    viewSix = null;
    viewSeven.setOnClickListener(null);
    viewSeven = null;
    viewOneUp.setOnClickListener(null);
    viewOneUp = null;
    viewTwoUp.setOnClickListener(null);
    viewTwoUp = null;
    viewThreeUp.setOnClickListener(null);
    viewThreeUp = null;
    viewFourUp.setOnClickListener(null);
    viewFourUp = null;
    viewFiveUp.setOnClickListener(null);
    viewFiveUp = null;
    viewSixUp.setOnClickListener(null);
    viewSixUp = null;
    viewSevenUp.setOnClickListener(null);
    viewSevenUp = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewPause.setOnClickListener(null);
    viewPause = null;

    // Nulling target last marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
