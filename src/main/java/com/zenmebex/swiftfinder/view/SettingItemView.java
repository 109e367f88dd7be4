/*
 * A compound settings row that inflates its own layout into this LinearLayout. It fills an icon, a
 * label, an optional right-hand text, a right arrow and a bottom divider from XML attributes. The
 * constructor reads every attribute first; initView then inflates the layout, looks up the child
 * views and applies the values. The public setters update both the stored value and the child
 * view, and they rely on initView having run, which the constructor ensures.
 */
package com.zenmebex.swiftfinder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenmebex.swiftfinder.R;

public class SettingItemView extends LinearLayout {

  private TextView settingTextView;
  private ImageView iconView;
  private ImageView arrowView;
  private TextView rightTextView;
  private View bottomLineView;

  private String settingText;
  private Drawable iconDrawable;
  private int textColor;
  private String rightText;
  private int rightTextColor;
  private boolean showArrowRight;
  private boolean showBottomLine;

  private boolean showIcon;
  /**
   * When false, initView moves the label to sit directly right of the icon with no start margin.
   */
  private boolean textAttachedToIcon;

  public SettingItemView(Context context) {
    this(context, null);
  }

  public SettingItemView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SettingItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Values are read by index into the SettingItemView styleable. When an attribute is absent,
    // the four boolean flags default to true, the label color to colorBlack and the right text
    // color to text_color2.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
    // An unset drawable or string comes back as null, so in initView the icon is left clear and
    // the text empty.
    iconDrawable = typedArray.getDrawable(2);
    settingText = typedArray.getString(3);
    showArrowRight = typedArray.getBoolean(4, true);
    showBottomLine = typedArray.getBoolean(5, true);
    textColor = typedArray.getColor(8, ContextCompat.getColor(getContext(), R.color.colorBlack));
    rightText = typedArray.getString(0);
    rightTextColor = typedArray.getColor(1, ContextCompat.getColor(getContext(), R.color.text_color2));

    showIcon = typedArray.getBoolean(6, true);
    textAttachedToIcon = typedArray.getBoolean(7, true);
    // Recycled before initView, so everything needed later has already been copied into fields.
    typedArray.recycle();

    initView(context);
  }

  private void initView(Context context) {
    // attachToRoot is true, so the inflated children are added under this view and the
    // findViewById calls below can reach them.
    LayoutInflater.from(context).inflate(R.layout.fragment_setting_item, this, true);

    iconView = findViewById(R.id.setting_item_icon);
    settingTextView = findViewById(R.id.setting_item_text);
    arrowView = findViewById(R.id.iv_right_arrow);
    bottomLineView = findViewById(R.id.view_bottom_line);
    rightTextView = findViewById(R.id.setting_item_right_text);
    iconView.setImageDrawable(iconDrawable);
    // GONE rather than INVISIBLE, so hidden parts take up no space.
    iconView.setVisibility(showIcon ? VISIBLE : GONE);
    settingTextView.setText(settingText);
    settingTextView.setTextColor(textColor);
    rightTextView.setText(rightText);
    rightTextView.setTextColor(rightTextColor);
    arrowView.setVisibility(showArrowRight ? VISIBLE : GONE);
    bottomLineView.setVisibility(showBottomLine ? VISIBLE : GONE);

    if (!textAttachedToIcon) {
      // New params replace the label's layout from the inflated file: full width, wrapped height,
      // right of the icon, centred vertically, with zero start margin.
      RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      textLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.setting_item_icon);
      textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
      textLayoutParams.setMarginStart(0);
      settingTextView.setLayoutParams(textLayoutParams);
    }
  }


  public void setTextColor(int textColor) {
    this.textColor = textColor;
    settingTextView.setTextColor(textColor);
  }

  public void setSettingText(String settingText) {
    this.settingText = settingText;
    settingTextView.setText(settingText);
  }

  public void setRightTextColor(int rightTextColor) {
    this.rightTextColor = rightTextColor;
    rightTextView.setTextColor(rightTextColor);
  }

  public void setRightText(String rightText) {
    this.rightText = rightText;
    rightTextView.setText(rightText);
  }

  /**
   * Passing null clears the icon; visibility is left as it was, so a hidden icon stays hidden.
   */
  public void setIvLeftDrawable(Drawable drawable) {
    this.iconDrawable = drawable;
    iconView.setImageDrawable(drawable);
  }

  public void setShowArrowRight(boolean showArrowRight) {
    this.showArrowRight = showArrowRight;
    arrowView.setVisibility(showArrowRight ? VISIBLE : GONE);
  }

  /**
   * Takes a flag, not a view: true shows the divider, and false removes it from the layout.
   */
  public void setBottomLineView(boolean showBottomLine) {
    this.showBottomLine = showBottomLine;
    bottomLineView.setVisibility(showBottomLine ? VISIBLE : GONE);
  }
}
