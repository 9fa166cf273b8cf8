/*
 * Extends the support Toolbar into a title bar with a centered title, up to two end-aligned menu
 * slots, an optional close button next to the navigation icon, and a divider drawn along the
 * bottom edge. Styling comes from XML attributes with resource defaults. These are read once in
 * init and cached in fields that the lazily created child views copy when they are built. The
 * navigation button and the close button both use this view as their click listener, which
 * finishes the hosting Activity.
 */
package com.lanvitor.segment.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanvitor.segment.R;

import java.util.ArrayList;

public class TitleBar extends Toolbar implements View.OnClickListener {

  /**
   * These are the child indices passed to addView: 0 inserts ahead of all existing children, and 1
   * inserts after the first one.
   */
  private static final int INDEX_VIEW_PRIORITY_HIGH = 0;
  private static final int INDEX_VIEW_PRIORITY_LOW = 1;

  private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private TextView mTvTitle;
  private MenuBarItem mRightItem;
  private MenuBarItem mSubRightItem;
  private ImageButton mNavSecondButtonView;

  private CharSequence mTitle = "";
  private int mTitleColor;
  private float mTitleSize;
  private int mDividerColor;
  private float mDividerSize;
  private boolean mDividerVisiable;
  /**
   * Holds 48 dp in pixels, reused for the minimum height, the end padding and the menu slot size.
   */
  private int dp48;

  private Context mContext;

  public TitleBar(Context context) {
    this(context, null);
  }

  public TitleBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    mContext = context;

    // ViewGroups skip onDraw by default, and the divider line is only painted if this is turned
    // off.
    setWillNotDraw(false);

    dp48 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                                           getResources().getDisplayMetrics());
    // Uses one twelfth of 48 dp, i.e. 4 dp of end padding. At density 2.0 that is 96 / 12 = 8 px.
    int mRoundRadius = dp48 / 12;
    setPadding(0, 0, mRoundRadius, 0);


    // Gives the bar its own layout params, built from the XML attributes or from defaults, and
    // centered vertically.
    Toolbar.LayoutParams titleBarLp = null != attrs ? generateLayoutParams(attrs)
        : generateDefaultLayoutParams();
    titleBarLp.gravity = Gravity.CENTER_VERTICAL;
    setLayoutParams(titleBarLp);

    final TypedArray arr = mContext.obtainStyledAttributes(attrs, R.styleable.TitleBar);
    mTitle = arr.getString(R.styleable.TitleBar_barTitle);
    mTitleColor = arr.getColor(R.styleable.TitleBar_barTitleColor,
                               ContextCompat.getColor(mContext, R.color.titlebar_default_title_color));
    mTitleSize = arr.getDimensionPixelSize(R.styleable.TitleBar_barTitleSize,
                                           getResources().getDimensionPixelSize(R.dimen.titlebar_default_title_size));

    mDividerColor = arr.getColor(R.styleable.TitleBar_barDividerColor,
                                 ContextCompat.getColor(mContext, R.color.titlebar_default_divider_color));
    mDividerSize = arr.getDimensionPixelSize(R.styleable.TitleBar_barDividerSize,
                                             getResources().getDimensionPixelSize(R.dimen.titlebar_default_divider_size));
    // An attribute value of 0 shows the divider, and any other value hides it.
    final int _vis = arr.getInt(R.styleable.TitleBar_barDividerVisibility, 0);
    mDividerVisiable = _vis == 0;
    arr.recycle();

    int[] initAttrs = {
            android.R.attr.layout_height
    };
    final TypedArray arr2 = mContext.obtainStyledAttributes(attrs, initAttrs);
    // The minimum height is always 48dp, regardless of layout_height.
    setMinimumHeight(dp48);
    arr2.recycle();

    mPaint.setColor(mDividerColor);
    mPaint.setStrokeWidth(mDividerSize);

    // Only a non-empty title creates the title view, so a bar without barTitle starts with no
    // title child.
    if (!TextUtils.isEmpty(mTitle)) {
      setTitle(mTitle);
    }

    // Sets the default back behaviour. Callers can replace it through
    // setNavigationOnClickListener.
    setNavigationOnClickListener(this);

  }

  /**
   * Creates the right slot if needed. The color reaches the label only if the slot is already
   * showing text.
   */
  public void setRightTxtColor(int colorResId) {
    initRightBar();
    mRightItem.setTxtColor(colorResId);
  }

  public void showRightBar(Drawable drawable) {
    initRightBar();
    mRightItem.setImageDrawable(drawable);
  }

  public void showRightBar(int drawableRes) {
    initRightBar();
    mRightItem.setImageResource(drawableRes);
  }

  public void showRightBar(String title) {
    initRightBar();
    mRightItem.setTitle(title);
  }

  /**
   * Does nothing when the slot was never created. It hides the whole slot view, not only its label
   * or icon.
   */
  public void hideRightBar() {
    if (null == mRightItem) {
      return;
    }
    mRightItem.setVisibility(GONE);
  }

  public View getRightBar() {
    initRightBar();
    return mRightItem;
  }

  public void showSubRightBar(Drawable drawable) {
    initRubRightBar();
    mSubRightItem.setImageDrawable(drawable);
  }

  public void showSubRightBar(int drawableRes) {
    initRubRightBar();
    mSubRightItem.setImageResource(drawableRes);
  }

  public void showSubRightBar(String title) {
    initRubRightBar();
    mSubRightItem.setTitle(title);
  }

  public void hideSubRightBar() {
    if (null == mSubRightItem) {
      return;
    }
    mSubRightItem.setVisibility(GONE);
  }

  public View getSubRightBar() {
    initRubRightBar();
    return mSubRightItem;
  }

  private void initRightBar() {
    if (null == mRightItem) {
      mRightItem = new MenuBarItem(mContext);
      addMenuItem(mRightItem, INDEX_VIEW_PRIORITY_HIGH);
    }
  }

  /**
   * If the right slot does not exist yet, the sub slot takes index 0, and a right slot created
   * later is also inserted at 0, ahead of it. Otherwise the sub slot goes in at index 1.
   */
  private void initRubRightBar() {
    if (null == mSubRightItem) {
      mSubRightItem = new MenuBarItem(mContext);
      if(null == mRightItem){
        addMenuItem(mSubRightItem, INDEX_VIEW_PRIORITY_HIGH);
      } else {
        addMenuItem(mSubRightItem, INDEX_VIEW_PRIORITY_LOW);
      }
    }
  }

  private void addMenuItem(MenuBarItem barItem, int index) {
    // Slots are 48 dp tall and at least 48 dp wide, growing with content such as a long label.
    // They sit at the end and are vertically centered.
    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp48);
    barItem.setMinimumWidth(dp48);
    layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
    barItem.setLayoutParams(layoutParams);
    addView(barItem, index);
  }

  @Override
  public void setTitle(int resId) {
    setTitle(getResources().getString(resId));
  }

  /**
   * Builds the single-line, end-ellipsized, centered title view once, using the size and color
   * cached at init. Later calls only change the text.
   */
  @Override
  public void setTitle(CharSequence title) {
    mTitle = title;
    if (null == mTvTitle) {
      mTvTitle = new TextView(mContext);
      mTvTitle.setSingleLine();
      mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
      mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
      mTvTitle.setTextColor(mTitleColor);
      LayoutParams layoutParams = new LayoutParams(
              LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.CENTER;
      mTvTitle.setLayoutParams(layoutParams);
      addView(mTvTitle);
    }
    mTvTitle.setText(title);
  }

  /**
   * Unlike setTitle(CharSequence), this applies the given color on every call, including to an
   * existing title view, and caches it for views built later.
   */
  public void setTitle(CharSequence title, int colorResId) {
    mTitle = title;
    mTitleColor = colorResId;
    if (null == mTvTitle) {
      mTvTitle = new TextView(mContext);
      mTvTitle.setSingleLine();
      mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
      mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleSize);
      LayoutParams layoutParams = new LayoutParams(
              LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      layoutParams.gravity = Gravity.CENTER;
      mTvTitle.setLayoutParams(layoutParams);
      addView(mTvTitle);
    }
    mTvTitle.setTextColor(mTitleColor);
    mTvTitle.setText(title);
  }


  @Override
  public void setNavigationOnClickListener(OnClickListener listener) {
    super.setNavigationOnClickListener(listener);
  }

  /**
   * 设置返回按钮图标
   */
  public void setNavigationIcon() {
    setNavigationIcon(R.drawable.segment_ic_navigation_back);
  }

  @Override
  public void setNavigationIcon(int resId) {
    super.setNavigationIcon(resId);
  }

  /**
   * 隐藏返回按钮图标
   */
  public void hideNavigationView() {
    setNavigationIcon(null);
  }


  /**
   * 获取返回按钮
   */
  public View getNavigationView() {
    // Finds the navigation button by its content description. When none is set, a placeholder is
    // set first, the tree is searched for it, and the placeholder is cleared again before
    // returning.
    boolean isNullContentDesc = TextUtils.isEmpty(getNavigationContentDescription());
    final CharSequence cd = !isNullContentDesc ? getNavigationContentDescription()
        : "navigationIcon";
    setNavigationContentDescription(cd);
    ArrayList<View> outViews = new ArrayList<View>();
    findViewsWithText(outViews, cd, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);

    View v = null;
    // Returns the first match, or null when no view carries that description.
    if (outViews.size() > 0) {
      v = outViews.get(0);
    }
    if (isNullContentDesc) {
      setNavigationContentDescription(null);
    }
    return v;
  }

  /**
   * 显示关闭
   */
  public void showClose() {
    // The close button is created hidden on first use and then shown here.
    if (null == mNavSecondButtonView) {
      initCloseButton();
    }
    mNavSecondButtonView.setVisibility(VISIBLE);
  }

  private void initCloseButton() {
    mNavSecondButtonView = new ImageButton(getContext());
    final Toolbar.LayoutParams lp = generateDefaultLayoutParams();
    lp.gravity = Gravity.START | Gravity.TOP;
    mNavSecondButtonView.setLayoutParams(lp);
    // Uses a ripple background from API 21. Older versions fall back to the theme's
    // selectableItemBackground, applied with setBackground from API 16 and with
    // setBackgroundDrawable below that.
    if (Build.VERSION.SDK_INT >= 21) {
      mNavSecondButtonView.setBackgroundResource(R.drawable.segment_ripple_40dp);
    } else {
      final TypedArray arr = mContext.obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
      Drawable drawable = arr.getDrawable(0);
      if (Build.VERSION.SDK_INT >= 16) {
        mNavSecondButtonView.setBackground(drawable);
      } else {
        mNavSecondButtonView.setBackgroundDrawable(drawable);
      }
      arr.recycle();
    }
    mNavSecondButtonView.setImageResource(R.drawable.segment_ic_navigation_close);
    mNavSecondButtonView.setOnClickListener(this);
    mNavSecondButtonView.setVisibility(GONE);
    addView(mNavSecondButtonView);
  }

  /**
   * 隐藏关闭按钮
   */
  public void hideClose() {
    if (null != mNavSecondButtonView) {
      mNavSecondButtonView.setVisibility(GONE);
    }
  }

  /**
   * 获取关闭按钮
   */
  public View getCloseView() {
    // Returns null until showClose has created the button.
    if (null != mNavSecondButtonView) {
      return mNavSecondButtonView;
    }
    return null;
  }

  public void setDividerVisibility(int visibility) {
    // View.VISIBLE is 0, so VISIBLE shows the divider while INVISIBLE or GONE hide it.
    mDividerVisiable = visibility == 0;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (mDividerVisiable) {
      // The line is drawn at y = height before super.onDraw, so anything drawn by super paints
      // over it.
      canvas.drawLine(0, getHeight(), getWidth(), getHeight(), mPaint);
    }
    super.onDraw(canvas);
  }

  @Override
  public void onClick(View v) {
    // Handles both the navigation and close buttons. With a context that is not an Activity, such
    // as a wrapper, nothing happens.
    if (getContext() instanceof Activity) {
      ((Activity) getContext()).finish();
    }
  }
}
