/*
 * An AbsoluteLayout container whose behaviour lives in a ViewWrapperDelegate. Touch dispatch,
 * layout params, window attach and detach, and fragment and origin binding all go to the delegate.
 * Visibility, listener and tag setters apply to the container first and are then mirrored onto the
 * origin. The super* methods hand the plain AbsoluteLayout implementations back to the delegate,
 * which cannot call the overrides here without recursing.
 */
package com.lanvitor.android.sdk.heatmap.lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import androidx.fragment.app.Fragment;

public class WrapperAbsoluteLayout extends AbsoluteLayout implements IViewWrapper, IViewWrapperLayout {

    private ViewWrapperDelegate mDelegate;

    public WrapperAbsoluteLayout(Context context) {
        this(context, null);
    }

    public WrapperAbsoluteLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The delegate is created right after super returns and is given
     * this container as its layout.
     */
    public WrapperAbsoluteLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDelegate = new ViewWrapperDelegate(context, this);
    }

    /**
     * The delegate decides the whole result, calling superDispatchTouchEvent for the normal pass.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return mDelegate.dispatchTouchEvent(ev);
    }

    /**
     * super runs first so the container changes before the origin; the listener and tag setters
     * below follow the same order.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        mDelegate.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        mDelegate.setOnClickListener(l);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l) {
        super.setOnLongClickListener(l);
        mDelegate.setOnLongClickListener(l);
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        super.setOnTouchListener(l);
        mDelegate.setOnTouchListener(l);
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        mDelegate.setTag(tag);
    }

    @Override
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
        mDelegate.setTag(key, tag);
    }

    /**
     * There is no super call here; the delegate sets the container's params through
     * superSetLayoutParams and then syncs the origin.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        mDelegate.setLayoutParams(params);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return mDelegate.getLayoutParams();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mDelegate.onAttachedToWindow();
    }

    /**
     * The delegate runs before the framework detach, saving the origin's params and possibly
     * removing it.
     */
    @Override
    protected void onDetachedFromWindow() {
        mDelegate.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    public void bindFragment(Fragment fragment) {
        mDelegate.bindFragment(fragment);
    }

    @Override
    public void bindFragment(android.app.Fragment fragment) {
        mDelegate.bindFragment(fragment);
    }

    @Override
    public Fragment getBindFragmentV4() {
        return mDelegate.getBindFragmentV4();
    }

    @Override
    public android.app.Fragment getBindFragment() {
        return mDelegate.getBindFragment();
    }

    @Override
    public View getBindFragmentView() {
        return mDelegate.getBindFragmentView();
    }

    @Override
    public boolean isBindFragment() {
        return mDelegate.isBindFragment();
    }

    @Override
    public void bindOriginView(View origin) {
        mDelegate.bindOriginView(origin);
    }

    @Override
    public View getBindOriginView() {
        return mDelegate.getBindOriginView();
    }

    /**
     * Calls the framework dispatch directly, because dispatchTouchEvent would return into the
     * delegate and loop.
     */
    @Override
    public boolean superDispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void superSetLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    @Override
    public ViewGroup.LayoutParams superGetLayoutParams() {
        return super.getLayoutParams();
    }

    @Override
    public ViewGroup getSelf() {
        return this;
    }
}
