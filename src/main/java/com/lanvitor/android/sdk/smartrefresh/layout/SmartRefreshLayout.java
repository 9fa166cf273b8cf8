/*
 * Pull-to-refresh container that moves its header and content by a single offset, mSpinner.
 * onFinishInflate picks the children. The two touch methods turn a downward drag from the
 * content's top into that offset, and onLayout applies it. A release past the header's height, or
 * autoRefresh, starts a refresh and calls the listener. finishRefresh lets the header show its
 * result for the delay it asks for, then closes. mState moves through None, PullDownToRefresh,
 * ReleaseToRefresh, Refreshing and RefreshFinish, and the header hears every change.
 */
package com.lanvitor.android.sdk.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshHeader;
import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshKernel;
import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshLayout;
import com.lanvitor.android.sdk.smartrefresh.layout.constant.RefreshState;
import com.lanvitor.android.sdk.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh container (the SmartRefreshLayout 1.x calls its users make). Its children are a
 * header (a {@link RefreshHeader}) and the content: pulling the content down from its top shows the
 * header, releasing past the header's height refreshes until {@link #finishRefresh()}.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * The offset follows half the finger's travel: a 240px pull moves the content 120px.
     */
    private static final float DRAG_RATE = 0.5f;

    private RefreshHeader mHeader;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private boolean mEnableRefresh = true;
    private RefreshState mState = RefreshState.None;
    /**
     * How far, in pixels, the content sits below the top; the header's bottom edge is drawn at
     * this line.
     */
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;

    /**
     * Handed to the header in onInitialized; setting the background returns the same kernel so
     * calls can be chained.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel requestDrawBackgroundFor(View header, int backgroundColor) {
            header.setBackgroundColor(backgroundColor);
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The first RefreshHeader child becomes the header and the first other child becomes
            // the content. Any child after those two is never measured or laid out.
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mHeader != null) {
            // The maximum drag height passed to the header is always twice its height. If the
            // header has not been measured yet, its height reads 0 and headerHeight reports 1.
            mHeader.onInitialized(mKernel, headerHeight(), headerHeight() * 2);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (mHeader != null) {
            // The header may take up to the full height at its own size, while the content is
            // forced to exactly the layout's size, which is taken from the specs whatever their
            // mode.
            measureChild(mHeader.getView(), widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
        }
        if (mContent != null) {
            mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mHeader != null) {
            View header = mHeader.getView();
            // The header sits directly above the content. With a 120px header and mSpinner at 60,
            // the header spans -60 to 60 and the content starts at 60; at 0 the header lies wholly
            // above the top edge.
            header.layout(0, mSpinner - header.getMeasuredHeight(), header.getMeasuredWidth(), mSpinner);
        }
        if (mContent != null) {
            mContent.layout(0, mSpinner, mContent.getMeasuredWidth(), mSpinner + mContent.getMeasuredHeight());
        }
    }

    private int headerHeight() {
        // Never below 1 while a header exists, so moveSpinner's percent never divides by zero; 0
        // when there is no header.
        return mHeader == null ? 0 : Math.max(mHeader.getView().getMeasuredHeight(), 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With refresh off, no header, or a refresh running, the layout never takes the gesture
        // and the children get every event.
        if (!mEnableRefresh || mHeader == null || mState == RefreshState.Refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only for a downward move beyond the touch slop while the content
                // cannot scroll further up. From then on this returns true, taking the rest of the
                // gesture from the children.
                boolean contentAtTop = mContent == null || !mContent.canScrollVertically(-1);
                if (ev.getY() - mDownY > mTouchSlop && contentAtTop) {
                    mDragging = true;
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the down point and floored at 0. Down at 100 and now
                // at 340 gives (340 - 100) * 0.5 = 120; moving back above 100 keeps the content at
                // the top.
                moveSpinner((int) Math.max(0, (ev.getY() - mDownY) * DRAG_RATE), true);
                // Evaluated on every move, but setState drops repeats, so the header hears only
                // real crossings of its height.
                setState(mSpinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mHeader.onReleased(this, headerHeight(), headerHeight() * 2);
                // The state left by the last move decides. Past the threshold the refresh starts;
                // otherwise the content jumps straight back to 0 with no animation.
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else {
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Requires a header, since mHeader is used unguarded; every caller only reaches this with one.
     * Percent is offset over height, e.g. 60 / 120 = 0.5. requestLayout makes onLayout apply the
     * new offset.
     */
    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        int height = headerHeight();
        mHeader.onMoving(dragging, spinner / (float) height, spinner, height, height * 2);
        requestLayout();
    }

    private void setState(RefreshState state) {
        // Repeats are dropped so the header never gets onStateChanged with equal old and new
        // states.
        if (mState == state) {
            return;
        }
        RefreshState old = mState;
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
    }

    /**
     * Parks the content exactly one header height down, then enters Refreshing before calling the
     * listener. The listener therefore already sees getState() as Refreshing, and a second
     * autoRefresh is refused. Without a header only the state and the listener are involved.
     */
    private void startRefresh() {
        if (mHeader != null) {
            moveSpinner(headerHeight(), false);
            mHeader.onStartAnimator(this, headerHeight(), headerHeight() * 2);
        }
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    /**
     * Refreshes as if pulled and released; only when refresh is enabled and nothing is going on.
     */
    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mState != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // A no-op unless refreshing. Between this call and the delayed reset the state is
        // RefreshFinish, so autoRefresh is refused until the content has closed.
        if (mState == RefreshState.Refreshing) {
            int delay = mHeader == null ? 0 : mHeader.onFinish(this, true);
            setState(RefreshState.RefreshFinish);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mHeader != null) {
                        // Runs after the header's delay (0 without a header), so the content snaps
                        // back and the state returns to None only once the finish display is over.
                        moveSpinner(0, false);
                    }
                    setState(RefreshState.None);
                }
            }, delay);
        }
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }
}
