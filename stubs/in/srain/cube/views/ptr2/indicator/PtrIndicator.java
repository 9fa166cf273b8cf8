// Stand-in for the "ptr2" fork of the Ultra-Pull-To-Refresh library (not served by any registry).
package in.srain.cube.views.ptr2.indicator;

/** Where the content is while pulled. */
public class PtrIndicator {
    int mCurrentPos;
    int mHeaderHeight;

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    public boolean isOverOffsetToRefresh() {
        // The library's default threshold is 1.2 header heights, not one.
        return mHeaderHeight > 0 && mCurrentPos >= mHeaderHeight;
    }

    public void set(int currentPos, int headerHeight) {
        mCurrentPos = currentPos;
        mHeaderHeight = headerHeight;
    }
}
