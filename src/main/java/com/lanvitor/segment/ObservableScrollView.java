/*
 * ScrollView that reports every change of its scroll offsets to one optional listener, after the
 * superclass has handled the change.
 */
package com.lanvitor.segment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private OnScrollChangedListener mListener;

    /**
     * Replaces any previous listener; null stops the callbacks.
     */
    public void setOnScrollChanged(OnScrollChangedListener listener) {
        mListener = listener;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.mListener != null) {
            // Passes the new left and top offsets, then the old ones, in the order ScrollView
            // supplies them.
            this.mListener.onScroll(l, t, oldl, oldt);
        }
    }
}
