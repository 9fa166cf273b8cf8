/*
 * Builds a web-page title bar with back, close, share and more items, a centre title and a divider
 * line. The constructor inflates the outer frame and reads the divider colour and height.
 * onFinishInflate then fills the frame with the default item layout, binds the item fields and
 * applies the divider settings, so until it has run the item fields are null. setCustomTitleBar
 * swaps in a caller's view and rebinds the fields and listeners. Taps on back and close go to one
 * listener, and the colour helpers tint text, compound drawables and icons.
 */
package com.lanvitor.fengche.android.sdk.basicwebview.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.lanvitor.fengche.android.sdk.basicwebview.R;

public class BasicWebViewTitleBar extends FrameLayout implements View.OnClickListener {

    private FrameLayout mTitleBarFlyt;

    private BasicTitleBarItem mBackView;
    private BasicTitleBarItem mCloseView;
    private TextView mTitleTv;
    private BasicTitleBarItem mShareView;
    private BasicTitleBarItem mMoreView;

    private View dividerView;
    /**
     * These values are held from the constructor until onFinishInflate applies them to the
     * divider.
     */
    int dividerHeight;
    int dividerColor;

    /**
     * There is a single listener; while it is null, taps on the items are ignored.
     */
    private OnTitleBarOnClickListener mOnTitleBarOnClickListener;

    /**
     * 点击事件监听接口
     */
    public interface OnTitleBarOnClickListener {

        void onClickBack();

        void onClickClose();

    }

    public void setOnTitleBarOnClickListener(OnTitleBarOnClickListener onTitleBarOnClickListener) {
        mOnTitleBarOnClickListener = onTitleBarOnClickListener;
    }

    public BasicWebViewTitleBar(Context context) {
        this(context, null);
    }

    public BasicWebViewTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicWebViewTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inflated layout must contain title_bar_flyt and divider_line, which onFinishInflate
        // looks up.
        LayoutInflater.from(context).inflate(R.layout.saas_basic_webview_titlebar, this);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BasicWebViewTitleBar);
        dividerColor = ta.getColor(R.styleable.BasicWebViewTitleBar_dividerColor,
                ContextCompat.getColor(context, R.color.saas_basic_webview_titlebar_dividercolor));

        dividerHeight = ta.getDimensionPixelSize(R.styleable.BasicWebViewTitleBar_dividerHeight,
                getResources().getDimensionPixelSize(R.dimen.saas_basic_webview_titlebar_dividerheight));

        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mTitleBarFlyt = (FrameLayout) findViewById(R.id.title_bar_flyt);


        // With attachToRoot true, inflate returns mTitleBarFlyt itself rather than the new layout,
        // so initView searches the whole frame for the item ids.
        View defaultView = LayoutInflater.from(getContext()).inflate(R.layout.saas_basic_webview_default_titlebar, mTitleBarFlyt, true);

        initView(defaultView);

        dividerView = findViewById(R.id.divider_line);

        // Reuses the existing layout params so only the height changes; setting them back triggers
        // a new layout pass.
        ViewGroup.LayoutParams lp = dividerView.getLayoutParams();
        lp.height = dividerHeight;
        dividerView.setLayoutParams(lp);

        dividerView.setBackgroundColor(dividerColor);
    }

    private void initView(View view) {
        // Any view passed here must contain every one of these ids, with the four items as
        // BasicTitleBarItem, because initListener calls each of them without a null check.
        mBackView = view.findViewById(R.id.saas_basic_webview_titlebar_back_item);
        mCloseView = view.findViewById(R.id.saas_basic_webview_titlebar_close_item);
        mShareView = view.findViewById(R.id.saas_basic_webview_titlebar_share_item);
        mMoreView = view.findViewById(R.id.saas_basic_webview_titlebar_more_item);
        mTitleTv = view.findViewById(R.id.saas_basic_webview_titlebar_title_item);

        initListener();

    }

    private void initListener() {
        // Share and more also get this as their listener, but onClick only forwards back and
        // close, so taps on those two produce no callback.
        mMoreView.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mOnTitleBarOnClickListener == null) {
            return;
        }
        // The callback is chosen by view id, so a custom bar gets callbacks only if it reuses the
        // default back and close ids.
        int id = v.getId();
        if (id == R.id.saas_basic_webview_titlebar_back_item) {
            mOnTitleBarOnClickListener.onClickBack();
        } else if (id == R.id.saas_basic_webview_titlebar_close_item) {
            mOnTitleBarOnClickListener.onClickClose();
        }
    }

    /**
     * 自定义标题栏
     *
     * @param customView 自定义标题栏view
     */
    public void setCustomTitleBar(View customView) {
        // The view is swapped in before initView runs, so the fields are bound to the new items
        // and not to the removed ones.
        replaceView(customView);
        initView(customView);
    }

    /**
     * 替换自定义标题栏
     *
     * @param customView 自定义view
     */
    private void replaceView(View customView) {
        // Only the first child is removed, so the frame is expected to hold one bar view at a
        // time.
        View child = mTitleBarFlyt.getChildAt(0);
        mTitleBarFlyt.removeView(child);
        // addView throws if the view already has a parent, so the view is detached from any
        // earlier parent first.
        if (customView.getParent() != null)
            ((ViewGroup) customView.getParent()).removeView(customView);
        mTitleBarFlyt.addView(customView, 0);
    }

    /********************************************************************************************
     * 获取各部分view
     *******************************************************************************************/

    /**
     * 获取左边item view,之所以不提供直接获取TextView方法，是因为有可能左边是Text或Icon两种不同控件
     *
     */
    public BasicTitleBarItem getLeftItem() {
        return mBackView;
    }

    /**
     * 获取关闭item view
     *
     */
    public BasicTitleBarItem getCloseItem() {
        return mCloseView;
    }

    /**
     * 获取分享icon
     *
     */
    public BasicTitleBarItem getRightSubItem() {//分享
        return mShareView;
    }

    /**
     * 获取右边item view,之所以不提供直接获取TextView方法，是因为有可能右边是Text或Icon两种不同控件
     *
     */
    public BasicTitleBarItem getRightItem() { //更多
        return mMoreView;
    }

    /**
     * 获取中间TextView
     *
     */
    public View getTitleView() {
        return mTitleTv;
    }

    /**
     * 获取分割线view
     *
     */
    public View getDividerView() {
        return dividerView;
    }

    /********************************************************************************************
     * 隐藏、显示某个item
     *******************************************************************************************/

    /**
     * 隐藏某个item
     *
     * @param item BasicTitleBarItem
     */
    public void hideItem(BasicTitleBarItem item) {
        // GONE removes the item from the layout, so neighbouring views can take its space.
        item.setVisibility(GONE);
    }

    /**
     * showItem提供更新item的功能，此方法用于title类型item
     *
     * @param str  item显示title
     * @param item 需要更新的item
     */
    public void showItem(BasicTitleBarItem item, String str) {
        item.setVisibility(VISIBLE);
        item.setTitle(str);
    }

    /**
     * showItem提供更新item的功能，此方法用于url类型item
     *
     * @param item 需要更新的item
     */
    public void showItemWithURL(BasicTitleBarItem item) {
        // Only makes the existing icon visible; the image itself must be set by the caller, for
        // example through getItemIv.
        item.setVisibility(VISIBLE);
        item.showIv();
    }

    /**
     * showItem提供更新item的功能，此方法用于显示Drawable类型
     *
     * @param drawable item显示Drawable
     * @param item     需要更新的item
     */
    public void showItem(BasicTitleBarItem item, Drawable drawable) {
        item.setVisibility(VISIBLE);
        item.setImageDrawable(drawable);
    }

    /**
     * showItem提供更新item的功能，此方法用于显示资源Id类型
     *
     * @param resid item显示资源Id
     * @param item  需要更新的item
     */
    public void showItem(BasicTitleBarItem item, int resid) {
        item.setVisibility(VISIBLE);
        item.setImageResourceId(resid);
    }

    public void changeTitle(String title) {
        mTitleTv.setText(title);
    }

    public void changeTitle(String title, @ColorInt int color) {
        mTitleTv.setText(title);
        mTitleTv.setTextColor(color);
    }


    /********************************************************************************************
     * 切换标题栏背景
     *******************************************************************************************/

    public void setTitleBackground(@ColorInt int backgroundColorInt) {
        // Color.TRANSPARENT is used to mean leave unchanged, so a fully transparent text, image or
        // divider colour cannot be applied through these overloads. For example,
        // setTitleBackground(red) changes only the background.
        setTitleBackground(backgroundColorInt, Color.TRANSPARENT, Color.TRANSPARENT, Color.TRANSPARENT);
    }

    public void setTitleBackground(@ColorInt int backgroundColorInt, @ColorInt int textColorInt, @ColorInt int imageColorInt) {
        setTitleBackground(backgroundColorInt, textColorInt, imageColorInt, Color.TRANSPARENT);
    }

    public void setTitleBackground(@ColorInt int backgroundColorInt, @ColorInt int textColorInt, @ColorInt int imageColorInt, @ColorInt int dividerColorInt) {
        // The background is applied in every case, including a transparent one.
        setBackgroundColor(backgroundColorInt);
        if (textColorInt != Color.TRANSPARENT) {
            setAllTextViewColor(textColorInt);
        }
        if (imageColorInt != Color.TRANSPARENT) {
            setAllImageViewColor(imageColorInt);
        }
        if (dividerColorInt != Color.TRANSPARENT) {
            setDividerViewColor(dividerColorInt);
        }
    }

    /**
     * Tints only the views bound now; a title bar swapped in later keeps its own colours until
     * this is called again.
     */
    private void setAllTextViewColor(@ColorInt int colorInt) {
        setTextViewTint(mTitleTv, colorInt);
        setTextViewTint(mBackView.getItemTv(), colorInt);
        setTextViewTint(mCloseView.getItemTv(), colorInt);
        setTextViewTint(mShareView.getItemTv(), colorInt);
        setTextViewTint(mMoreView.getItemTv(), colorInt);
    }

    private void setAllImageViewColor(@ColorInt int colorInt) {
        setImageViewTint(mBackView.getItemIv(), colorInt);
        setImageViewTint(mCloseView.getItemIv(), colorInt);
        setImageViewTint(mShareView.getItemIv(), colorInt);
        setImageViewTint(mMoreView.getItemIv(), colorInt);
    }

    private void setDividerViewColor(@ColorInt int backgroundColorInt) {
        dividerView.setBackgroundColor(backgroundColorInt);
    }

    public void hideDivider() {
        dividerView.setVisibility(GONE);
    }

    public void showDivider() {
        dividerView.setVisibility(VISIBLE);
    }

    /********************************************************************************************
     * 改变Item字体、背景色
     *******************************************************************************************/

    /**
     * 改变TextView 颜色
     *
     * @param textView 需要更改的TextView
     * @param colorInt 颜色值
     */
    private static void setTextViewTint(TextView textView, @ColorInt int colorInt) {
        textView.setTextColor(colorInt);
        // The array holds four entries (left, top, right, bottom), and any of them may be null.
        Drawable[] compoundDrawables = textView.getCompoundDrawables();

        for (int i = 0; i < compoundDrawables.length; i++) {
            Drawable drawable = compoundDrawables[i];
            if (drawable == null) {
                continue;
            }
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // views that share the same drawable resource.
            compoundDrawables[i] = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTint(compoundDrawables[i], colorInt);
        }
        // setCompoundDrawables keeps each drawable's current bounds rather than resetting them to
        // intrinsic size.
        textView.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }

    /**
     * 改变ImageView 颜色
     *
     * @param imageView 需要更改的ImageView
     * @param colorInt  颜色值
     */
    private static void setImageViewTint(ImageView imageView, @ColorInt int colorInt) {
        // Only the image shown now is tinted; an image set later, for example through showItem,
        // replaces it untinted.
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            imageView.setImageDrawable(drawable);
            DrawableCompat.setTint(drawable, colorInt);
        }
    }
}
