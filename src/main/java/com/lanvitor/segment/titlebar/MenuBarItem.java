/*
 * Provides a menu slot that shows either a text label or an icon, never both visible at once. Each
 * child view is created on first use and kept. Switching modes hides the other child instead of
 * removing it, so later calls reuse the same views.
 */
package com.lanvitor.segment.titlebar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanvitor.segment.R;

public class MenuBarItem extends FrameLayout {
  /**
   * Kept from init so the lazily created children use the same context.
   */
  private Context mContext;

  private TextView mTv;

  private ImageView mBarItem;

  public MenuBarItem(Context context) {
    this(context, null);
  }

  public MenuBarItem(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MenuBarItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, R.attr.toolbarNavigationButtonStyle);
    init(context);
  }

  private void init(Context context) {
    mContext = context;
  }

  /**
   * The first call creates a centered label at 16 sp, since setTextSize without a unit uses sp.
   * Later calls only make it visible again.
   */
  public void setTitle(String title) {
    if (null == mTv) {
      mTv = new TextView(mContext);
      mTv.setTextSize(16);
      mTv.setTextColor(ContextCompat.getColor(mContext, R.color.segment_text_1));
      LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.CENTER;
      mTv.setLayoutParams(layoutParams);
      addView(mTv);
    } else {
      mTv.setVisibility(VISIBLE);
    }
    if (null != mBarItem) {
      mBarItem.setVisibility(GONE);
    }
    mTv.setText(title);
  }

  /**
   * Does nothing until setTitle has created the label.
   */
  public void setTxtColor(int colorResId) {
    if (null != mTv) {
      mTv.setTextColor(colorResId);
    }
  }

  public void setImageDrawable(Drawable drawable) {
    initBarItem();
    mBarItem.setImageDrawable(drawable);
  }

  public void setImageResource(int drawableRes) {
    initBarItem();
    mBarItem.setImageResource(drawableRes);
  }

  private void initBarItem() {
    if (null == mBarItem) {
      mBarItem = new ImageView(mContext);
      // Converts 24 dp to pixels, for example 72 px at a density of 3.0.
      int showImgDpSize = (int) TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, 24f, getResources().getDisplayMetrics());
      LayoutParams layoutParams = new LayoutParams(showImgDpSize, showImgDpSize);
      layoutParams.gravity = Gravity.CENTER;
      mBarItem.setLayoutParams(layoutParams);
      addView(mBarItem);
    } else {
      // A reused icon may have been hidden by an earlier setTitle, so it is shown again here.
      mBarItem.setVisibility(VISIBLE);
    }
    if (null != mTv) {
      mTv.setVisibility(GONE);
    }
  }
}
