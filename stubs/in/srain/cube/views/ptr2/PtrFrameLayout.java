// Stand-in for the "ptr2" fork of the Ultra-Pull-To-Refresh library (not served by any registry):
// a header above one content view; pulling the content down past the header's height and letting
// go starts a refresh, refreshComplete() puts the content back. Moves are immediate (no animation).
package in.srain.cube.views.ptr2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr2.indicator.PtrIndicator;

public class PtrFrameLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private static final float RESISTANCE = 1.7f;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private byte mStatus = PTR_STATUS_INIT;
    private boolean mCanMove = true;
    private boolean mReduceSensitive;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;
    private float mLastY;
    private int mOffset;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        addView(header);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getContentView() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeaderView) {
                    mContent = getChildAt(i);
                    break;
                }
            }
        }
        return mContent;
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.add(handler);
    }

    /** false: pulls are ignored (e.g. while the page below is not at its top). */
    public void setCanMove(boolean canMove) {
        mCanMove = canMove;
    }

    /** true: a drag that is more sideways than downwards does not pull. */
    public void setIsReduceSensitive(boolean reduceSensitive) {
        mReduceSensitive = reduceSensitive;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    /** Starts a refresh as if the user had pulled far enough. */
    public void autoRefresh() {
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        prepare();
        moveTo(headerHeight());
        startRefresh();
    }

    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        // The reset comes at once in this stub; the library can hold the loading state for a
        // minimum loading time before it moves the content back.
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshComplete(this);
        }
        reset();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isEnabled() || !mCanMove || mContent == null && getContentView() == null
                || mStatus == PTR_STATUS_LOADING) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = mLastY = ev.getY();
                mDragging = false;
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (!mDragging) {
                    boolean sideways = Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY);
                    if (dy <= 0 || (mReduceSensitive && sideways) || mPtrHandler == null
                            || !mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)) {
                        return super.dispatchTouchEvent(ev);
                    }
                    mDragging = true;
                    prepare();
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                moveTo(Math.max(0, mOffset + Math.round(dy / RESISTANCE)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Here a release at exactly the header height is enough to start a refresh;
                    // the library's default threshold is 1.2 times the header height.
                    if (mIndicator.isOverOffsetToRefresh()) {
                        moveTo(headerHeight());
                        startRefresh();
                    } else {
                        reset();
                    }
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void prepare() {
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshPrepare(this);
        }
    }

    private void startRefresh() {
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void reset() {
        moveTo(0);
        mStatus = PTR_STATUS_INIT;
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIReset(this);
        }
    }

    private int headerHeight() {
        return mHeaderView == null ? 0 : mHeaderView.getMeasuredHeight();
    }

    private void moveTo(int offset) {
        mOffset = offset;
        mIndicator.set(offset, headerHeight());
        for (PtrUIHandler h : mUIHandlers) {
            h.onUIPositionChange(this, mDragging, mStatus, mIndicator);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int wSpec = getChildMeasureSpec(widthMeasureSpec, 0, lp.width);
            int hSpec = child == mHeaderView
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
            child.measure(wSpec, hSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Header and content are placed at the left edge across the full width, ignoring the
        // frame's padding and the children's margins, which the library's layout applies.
        int width = r - l;
        if (mHeaderView != null) {
            int h = mHeaderView.getMeasuredHeight();
            mHeaderView.layout(0, mOffset - h, width, mOffset);
        }
        View content = getContentView();
        if (content != null) {
            content.layout(0, mOffset, width, mOffset + content.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }
}
