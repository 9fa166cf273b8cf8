/*
 * Overlay that shows one of three states over other content: loading with an animated gif, no data
 * with an image, text and optional retry button, or an error with image, text and retry button.
 * The retry button switches back to loading and then calls the OnRetryListener. A static
 * ToastListener, shared by every instance, receives error messages while the view is not visible.
 * The gif drawable is built by invalide and recycled when the view leaves the window.
 */
package com.lanvitor.segment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.segment.utils.SegmentUtil;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoadDataView extends FrameLayout {

    GifImageView mGifImageView;
    TextView mTvTip;
    ImageView mImgTip;
    Button mBtnRetry;
    GifDrawable mGifDrawable;
    int mGifResource = R.drawable.gif_loading;
    private OnRetryListener retryClickListener;
    /**
     * Static, so the listener set by init(ToastListener) serves every LoadDataView.
     */
    private static ToastListener mToastListener;
    private Context mContext;

    public LoadDataView(Context context) {
        super(context);
        init(context);
    }

    public LoadDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setLoadingGif(int gifRes) {
        mGifResource = gifRes;
        invalide();
    }

    public static void init(ToastListener listener) {
        mToastListener = listener;
    }

    public interface ToastListener {
        void toast(String message);
    }

    private void init(final Context context) {
        mContext = context;
        // Being clickable, the overlay consumes touches, so views beneath it can't be tapped while
        // it shows.
        setClickable(true);
        // Inflated without a parent, so the layout's root size attributes are dropped and addView
        // gives the child FrameLayout's default MATCH_PARENT size.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.segment_widget_load_gif_data, null);
        mGifImageView = (GifImageView) view.findViewById(R.id.gif);
        mImgTip = (ImageView) view.findViewById(R.id.img_tip);
        mTvTip = (TextView) view.findViewById(R.id.tv_tip);
        mBtnRetry = (Button) view.findViewById(R.id.btn_retry);
        addView(view);
        // Runs after the views are found, since it sets the drawable on mGifImageView.
        invalide();
        mBtnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the listener runs, so the listener can switch to the
                // data, empty or error state at once.
                showLoding();
                if (retryClickListener != null) {
                    retryClickListener.retry(v);
                }
            }
        });
    }

    /**
     * Unlike the refresh header, the new drawable is not stopped here; showGIf and hideGif start
     * and stop it. An IOException leaves the previous drawable in place.
     */
    private void invalide() {
        try {
            mGifDrawable = new GifDrawable(getResources(), mGifResource);
            mGifDrawable.setLoopCount(0);
            mGifImageView.setImageDrawable(mGifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Button getButton() {
        return mBtnRetry;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryClickListener = listener;
    }

    public void hide() {
        if (isVisiable()) {
            hideGif();
            setVisibility(View.GONE);
        }
    }

    public void remove(){
        ViewGroup parent = (ViewGroup) getParent();
        if(parent != null){
            parent.removeView(this);
        }
    }

    public boolean isVisiable() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * If the view is already visible with the gif showing, loading is in progress, so it returns
     * without restarting the animation from frame 0.
     */
    public void showLoding() {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        } else {
            if (mGifImageView.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        showGIf();
        mImgTip.setVisibility(View.GONE);
        mTvTip.setVisibility(View.GONE);
        mBtnRetry.setVisibility(View.GONE);
    }

    public void hideIcon() {
        if (mImgTip.getVisibility() != View.GONE)
            mImgTip.setVisibility(View.GONE);
    }

    public void showNoData() {
        showNoData(R.string.segment_no_data);
    }

    public void showNoData(int msg) {
        showNoData(mContext.getString(msg));
    }

    public void showNoData(String msg) {
        showNoData(msg, 0, true);
    }

    public void showNoData(String msg, int resId) {
        showNoData(msg, resId, true);
    }

    public void showNoData(String msg, boolean adviceRetry) {
        showNoData(msg, 0, adviceRetry);
    }

    /**
     * A resId of 0 selects segment_bg_nodata. For example, showNoData("Empty") shows that image,
     * the text and the retry button.
     */
    public void showNoData(String msg, int resId, boolean adviceRetry) {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        hideGif();
        mBtnRetry.setVisibility(adviceRetry ? View.VISIBLE : View.GONE);
        mImgTip.setVisibility(View.VISIBLE);
        mTvTip.setVisibility(View.VISIBLE);
        mTvTip.setText(msg);
        if (resId != 0) {
            mImgTip.setImageResource(resId);
        } else {
            mImgTip.setImageResource(R.drawable.segment_bg_nodata);
        }
    }

    public void showError(Throwable throwable) {
        // When checkNet is false, the network message wins over the throwable. Otherwise the
        // throwable's non-empty message is shown, or else the server error text.
        if (SegmentUtil.checkNet(getContext())) {
            if ((throwable != null) && (!TextUtils.isEmpty(throwable.getMessage()))) {
                showError(throwable.getMessage());
            } else {
                showServerError();
            }
        } else {
            showNetError();
        }

    }

    public void showServerError() {
        showError(getResources().getString(R.string.segment_server_error));
    }

    public void showNetError() {
        showError(getResources().getString(R.string.segment_no_net));
    }

    public void showError(int resId) {
        showError(getResources().getString(resId));
    }

    public void showError(String msg) {
        // While hidden, the message goes to the static toast listener, if one is set, and the view
        // stays hidden.
        if (!isVisiable()) {
            if (mToastListener != null)
                mToastListener.toast(msg);
            return;
        }
        mImgTip.setImageResource(R.drawable.segment_bg_error);
        hideGif();
        mBtnRetry.setVisibility(View.VISIBLE);
        mImgTip.setVisibility(View.VISIBLE);
        mTvTip.setVisibility(View.VISIBLE);
        mTvTip.setText(msg);
    }

    private void showGIf() {
        mGifImageView.setVisibility(View.VISIBLE);
        if (mGifDrawable != null) {
            mGifDrawable.seekToFrame(0);
            mGifDrawable.start();
        }
    }

    private void hideGif() {
        mGifImageView.setVisibility(View.GONE);
        if (mGifDrawable != null) {
            mGifDrawable.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mGifDrawable != null) {
            // Frees the drawable's decoded frames when the view leaves the window, for example
            // after remove().
            mGifDrawable.recycle();
        }
        super.onDetachedFromWindow();
    }

    public interface OnRetryListener {
        void retry(View view);
    }
}
