/*
 * An EditText that reports every cursor or selection change to an optional listener. When it is
 * built with attributes, it also blocks long-press selection and the cut, copy and paste action
 * mode. The listener is set through setOnSelectionChangedListener and is called from
 * onSelectionChanged after the platform has handled the change.
 */
package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

public class SeletionChangedEditText extends EditText{
  private OnSelectionChangedListener selectionChangedListener;

  public SeletionChangedEditText(Context context) {
    super(context);
  }

  /**
   * Only this two-argument constructor, the one used when inflating from XML, turns off long
   * click, text selection and the action mode; the other two constructors skip this setup.
   */
  public SeletionChangedEditText(Context context, AttributeSet set) {
    super(context, set);
    setLongClickable(false);
    setTextIsSelectable(false);
    setCustomSelectionActionModeCallback(new ActionMode.Callback() {

      @Override
      public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
      }

      //当ActionMode被销毁的时候回调。
      @Override
      public void onDestroyActionMode(ActionMode mode) {

      }

      //长按的时候，会生成ActionMode。
      @Override
      public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false stops the action mode from starting, so no selection toolbar appears.
        return false;
      }

      //点击ActionMode上的Item会回调。这里可以对Item的点击事件进行拦截。
      @Override
      public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
      }
    });
  }

  public SeletionChangedEditText(Context context, AttributeSet set, int defStyle) {
    super(context, set, defStyle);
  }

  @Override
  protected void onSelectionChanged(int selStart, int selEnd) {
    super.onSelectionChanged(selStart, selEnd);
    // The listener is null until one is set, and passing null to the setter removes it again.
    if(selectionChangedListener!=null){
      selectionChangedListener.onSelectionChanged2(selStart, selEnd);
    }
  }

  public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
    this.selectionChangedListener = listener;
  }

  public interface OnSelectionChangedListener {
    void onSelectionChanged2(int selStart, int selEnd);
  }

  @Override
  public boolean onTextContextMenuItem(int id) {
    // Returns true without calling super, so context menu actions such as paste are consumed and
    // never carried out.
    return true;
  }
}
