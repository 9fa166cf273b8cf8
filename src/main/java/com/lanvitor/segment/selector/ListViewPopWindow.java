/*
 * Shows a RecyclerView list, with an optional no-limit row, in a fixed-size popup anchored to the
 * bottom-right of the Activity window. The popup and its list are built once in the constructor.
 * Callers set the adapter or fetch the RecyclerView, then call show. A permanent internal dismiss
 * listener forwards to whatever listener is stored at the time, and isDismiss records whether the
 * last close went through dismiss.
 */
package com.lanvitor.segment.selector;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.segment.R;
import com.lanvitor.segment.utils.SegmentUtil;

public class ListViewPopWindow {
    private Context mContext;
    private PopupWindow mPopupWindow;
    private int mWidth;
    private int mHeight;
    private RecyclerView mRecyView;
    private TextView mTvNolimit;
    /**
     * Set true only when dismiss closes a showing window, and set false by show; a close caused by
     * an outside touch leaves it unchanged.
     */
    private boolean isDismiss = false;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private NolimitClickListener mListener;

    public ListViewPopWindow(Context context, int width, int height) {
        this.mContext = context;
        this.mWidth = width;
        this.mHeight = height;

        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View mPopView = inflater.inflate(R.layout.segment_popup_listview, null);
        mRecyView = mPopView.findViewById(R.id.lv_level);
        mTvNolimit = mPopView.findViewById(R.id.tv_nolimit);
        mRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        // Fixed size tells RecyclerView that adapter changes do not resize the list view itself.
        mRecyView.setHasFixedSize(true);
        mPopupWindow = new PopupWindow(mPopView, mWidth, mHeight);
        mPopupWindow.setAnimationStyle(R.style.Segment_Anim_RightSheet);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // Registered once here, so setOnDismissListener can swap or clear the callback at any
        // time, even while the popup is shown.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
    }

    public void setNolimitOnclickListener(NolimitClickListener listener) {
        this.mListener = listener;
        // Supplying a listener also makes the no-limit row visible.
        mTvNolimit.setVisibility(View.VISIBLE);
        mTvNolimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onNolimitClick();
            }
        });
    }

    public void show() {
        if (mPopupWindow != null) {
            // Uses the same bottom-right anchoring against the decor view, so the Context must be
            // an Activity.
            mPopupWindow.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.RIGHT
                    , 0, SegmentUtil.dip2px(mContext, 0));
            isDismiss = false;
        }
    }

    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyView.setAdapter(adapter);
    }

    public RecyclerView getRecyView() {
        return mRecyView;
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            isDismiss = true;
        }
    }

    public boolean isDismiss() {
        return isDismiss;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.mOnDismissListener = onDismissListener;
    }

    public interface NolimitClickListener {
        void onNolimitClick();
    }
}
