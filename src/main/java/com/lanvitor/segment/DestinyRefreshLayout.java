/*
 * Pull-to-refresh container whose header shows a looping gif and a title. initViews inflates the
 * header, builds the gif drawable through invalide and registers a UI handler. That handler stops
 * the gif on reset, rewinds it on prepare and starts it when refreshing begins. setLoadingGif
 * swaps the gif, and startAnima and stopAnima let callers drive it directly.
 */
package com.lanvitor.segment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import in.srain.cube.views.ptr2.PtrFrameLayout;
import in.srain.cube.views.ptr2.PtrUIHandler;
import in.srain.cube.views.ptr2.indicator.PtrIndicator;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class DestinyRefreshLayout extends PtrFrameLayout {

    private GifImageView mGifImageView;
    private GifDrawable mGifDrawable;
    private TextView mRefreshTitle;
    /**
     * Drawable resource loaded by invalide and replaced by setLoadingGif.
     */
    private int mGifResource = R.drawable.gif_loading;

    public DestinyRefreshLayout(Context context) {
        super(context);
        initViews(context);
    }

    public DestinyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DestinyRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Null or empty text falls back to the ptr_hint string resource.
     */
    public void setRefreshTitle(String refreshTitle) {
        if (mRefreshTitle != null) {
            if (TextUtils.isEmpty(refreshTitle)) {
                refreshTitle = getResources().getString(R.string.ptr_hint);
            }
            mRefreshTitle.setText(refreshTitle);
        }
    }

    public void hideHintTitle() {
        mRefreshTitle.setVisibility(GONE);
    }

    public void setLoadingGif(int gifRes) {
        mGifResource = gifRes;
        invalide();
    }

    /**
     * The views must be found before invalide runs, since it puts the drawable into mGifImageView.
     */
    private void initViews(Context context) {
        View header = LayoutInflater.from(context).inflate(R.layout.layout_ptr_destiny_header, null);
        mGifImageView = (GifImageView) header.findViewById(R.id.gif);
        mRefreshTitle = (TextView) header.findViewById(R.id.tv_title);
        setHeaderView(header);
        invalide();
        addPtrUIHandler(new PtrUIHandler() {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                if (mGifDrawable != null) {
                    mGifDrawable.stop();
                }
            }

            @Override
            public void onUIRefreshPrepare(PtrFrameLayout frame) {
                if (mGifDrawable != null) {
                    // Rewinding on prepare makes each refresh start from the first frame.
                    mGifDrawable.seekToFrame(0);
                }
            }

            @Override
            public void onUIRefreshBegin(PtrFrameLayout frame) {
                if (mGifDrawable != null) {
                    mGifDrawable.start();
                }
            }

            @Override
            public void onUIRefreshComplete(PtrFrameLayout frame) {

            }

            @Override
            public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

            }
        });
    }

    /**
     * Builds a new drawable on every call. Loop count 0 makes it repeat endlessly, and stopping it
     * right away means it plays only once refreshing begins. If loading throws IOException,
     * mGifDrawable keeps its previous value.
     */
    private void invalide() {
        try {
            mGifDrawable = new GifDrawable(getResources(), mGifResource);
            mGifDrawable.setLoopCount(0);
            mGifImageView.setImageDrawable(mGifDrawable);
            mGifDrawable.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startAnima() {
        if (mGifDrawable != null) {
            mGifDrawable.start();
        }
    }

    public void stopAnima() {
        if (mGifDrawable != null) {
            mGifDrawable.stop();
            // Rewinds after stopping so the next start plays from the first frame.
            mGifDrawable.seekToFrame(0);
        }
    }
}
