/*
 * Wraps an indexed list (IndexableLayout) and an optional location row in a fixed-size popup
 * anchored to the bottom-right of the Activity window. init inflates the layout once at
 * construction. Callers then supply the adapter, headers and location text, call show, and can
 * read isDismiss to learn whether the last close went through dismiss. The Context must be an
 * Activity, since both show and getScreenWidth cast it.
 */
package com.lanvitor.segment.selector;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvitor.segment.R;
import com.lanvitor.segment.utils.SegmentUtil;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableEntity;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class IndexLayoutPopWindow {

    private Context mContext;
    private PopupWindow mPopupWindow;
    private IndexableLayout mIndexableLayout;
    private int mWidth;
    private int mHeight;
    private TextView mTvTip;
    /**
     * True only after dismiss has closed a showing window, and show resets it; a close caused by
     * an outside touch goes straight to PopupWindow and leaves it unchanged.
     */
    private boolean isDismiss = false;
    private LinearLayout mLlLoca;
    private TextView mTvLoc;
    private OnLocationClickListener mLocationClickListener;
    private boolean isShowLoacation = false;

    public IndexLayoutPopWindow(Context context, int width, int height) {
        this.mContext = context;
        this.mWidth = width;
        this.mHeight = height;

        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View mPopView = inflater.inflate(R.layout.segment_popup_indexlistview, null);
        mIndexableLayout = mPopView.findViewById(R.id.lv_index);
        mTvLoc = mPopView.findViewById(R.id.tv_loc_name);
        mTvTip = mPopView.findViewById(R.id.tv_lc_tip);
        mLlLoca = mPopView.findViewById(R.id.ll_loca);
        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The list is sized to the full screen width, whatever popup width is passed in.
        layoutParams.width = getScreenWidth();
        mIndexableLayout.setLayoutManager(new LinearLayoutManager(mContext));
        mIndexableLayout.setLayoutParams(layoutParams);
        mIndexableLayout.setOverlayStyle_Center();
        mPopupWindow = new PopupWindow(mPopView, mWidth, mHeight);
        mPopupWindow.setAnimationStyle(R.style.Segment_Anim_RightSheet);
        // Focusable, with outside touch enabled and a transparent background, so a tap outside the
        // popup closes it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setOnDissmissListener(PopupWindow.OnDismissListener onDissmissListener) {
        if (mPopupWindow != null) {
            mPopupWindow.setOnDismissListener(onDissmissListener);
        }
    }

    public void show() {
        if (mPopupWindow != null) {
            // Anchored to the decor view, so BOTTOM|RIGHT places the popup against the window's
            // bottom-right corner.
            mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT
                    , 0, SegmentUtil.dip2px(mContext, 0));
            isDismiss = false;
        }
    }

    /**
     * Reveals the location row and binds its tap: the listener receives the row view, a null
     * entity and the name, then the popup closes; setLocationListener must be called before the
     * row is tapped.
     */
    public void setLocaion(final String name , String tip) {
        mTvLoc.setText(name);
        mTvTip.setText(tip);
        mLlLoca.setVisibility(View.VISIBLE);
        mLlLoca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocationClickListener.onLocationClick(v, null,name);
                dismiss();
            }
        });
    }

    public TextView getTvTip() {
        return mTvTip;
    }

    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mIndexableLayout.setAdapter(adapter);
    }

    public IndexableLayout getListView() {
        return mIndexableLayout;
    }

    public <T extends IndexableEntity> void addHeader(IndexableHeaderAdapter<T> headAdapter) {
        mIndexableLayout.addHeaderAdapter(headAdapter);
    }

    public void dismiss() {
        // Only a window that is showing gets closed, so calling this on a hidden popup does not
        // set isDismiss.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            isDismiss = true;
        }
    }

    public boolean isDismiss() {
        return isDismiss;
    }


    /**
     * Reads the default display's size in pixels and returns its x value as the width used for the
     * list.
     */
    private int getScreenWidth() {
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        return outSize.x;
    }

    public void setLocationListener(OnLocationClickListener locationListener) {
        mLocationClickListener = locationListener;
    }

    /**
     * Receives taps on the location row; the entity is null for these taps, and the name is the
     * one passed to setLocaion.
     */
    public interface OnLocationClickListener {
        void onLocationClick(View view, IndexableEntity entity, String name);
    }
}
