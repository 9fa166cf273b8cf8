/*
 * Provides the pull-down header for the smart-refresh layout, showing a status text and one
 * loading indicator chosen from JarvisWebviewConfig.getDefault(). The first available option wins:
 * a caller-supplied view driven by an AnimationCallback, then an icon with a view Animation, then
 * a frame AnimationDrawable, and finally the built-in ProgressLoadingView. initData must read the
 * config before initView picks what to show. startAnimation and stopAnimation repeat the same
 * priority checks, so the indicator that runs is the one that is visible. onStateChanged sets the
 * text for each state and starts the animation only while refreshing.
 */
package com.lanvitor.android.jarvis.webview.core.widget.refreshview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.jarvis.webview.connectors.JarvisWebviewConfig;
import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshHeader;
import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshKernel;
import com.lanvitor.android.sdk.smartrefresh.layout.api.RefreshLayout;
import com.lanvitor.android.sdk.smartrefresh.layout.constant.RefreshState;
import com.lanvitor.android.sdk.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 自定义下拉刷新头部，加载中显示动画
 */

public class CustomRefreshHeader extends FrameLayout implements RefreshHeader {

    private TextView mTvTitle;
    private ImageView mIvRefresh;
    private ProgressLoadingView mProcessLoading;
    private String mStrPullToRefresh;
    private String mStrRefreshing;
    private String mStrReleaseToRefresh;
    /**
     * Loaded from mRefreshIconAnimationResId in initData; it stays null if loading fails.
     */
    private Animation mIvRefreshIconAnimation;

    private int mRefreshIconResId;
    private int mRefreshAnimationResId;
    private int mRefreshIconAnimationResId;
    /**
     * When set, this view takes priority over every resource-based indicator, and its animation is
     * driven only through mAnimationCallback.
     */
    private View mConfigView;
    private JarvisWebviewConfig.AnimationCallback mAnimationCallback;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        // The layout is inflated before initView, which looks up the inflated children by id.
        super(context, attrs, 0);
        inflate(context, R.layout.jarvis_webview_refresh_head, this);

        initData();
        initView();
    }

    private void initData() {
        JarvisWebviewConfig defaultConfig = JarvisWebviewConfig.getDefault();
        mConfigView = defaultConfig.getAnimationView();
        mRefreshIconResId = defaultConfig.getRefreshLoadingIcon();
        mRefreshAnimationResId = defaultConfig.getRefreshAnimationListId();
        mStrPullToRefresh = defaultConfig.getPullRefreshText();
        // An empty configured text falls back to the library's string resource; the next two texts
        // follow the same rule.
        mStrPullToRefresh = TextUtils.isEmpty(mStrPullToRefresh) ? getResources().getText(R.string.jarvis_webview_refresh_pull_down).toString() : mStrPullToRefresh;
        mStrRefreshing = defaultConfig.getRefreshingText();
        mStrRefreshing = TextUtils.isEmpty(mStrRefreshing) ? getResources().getText(R.string.jarvis_webview_refresh_refresh).toString() : mStrRefreshing;
        mStrReleaseToRefresh = defaultConfig.getLoosenRefreshText();
        mStrReleaseToRefresh = TextUtils.isEmpty(mStrReleaseToRefresh) ? getResources().getText(R.string.jarvis_webview_refresh_loosen).toString() : mStrReleaseToRefresh;
        mAnimationCallback = defaultConfig.getAnimationCallback();
        mRefreshIconAnimationResId = defaultConfig.getRefreshIconAnimationSetId();
        mIvRefreshIconAnimation = null;
        // A failing load is caught and printed, leaving mIvRefreshIconAnimation null.
        try {
            mIvRefreshIconAnimation = AnimationUtils.loadAnimation(getContext(), mRefreshIconAnimationResId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initView() {
        mProcessLoading = findViewById(R.id.process_load_jarvis_refresh_head);
        mIvRefresh = findViewById(R.id.iv_jarvis_refresh_head_icon);
        mTvTitle = findViewById(R.id.tv_jarvis_refresh_head_title);
        // The order of these checks must match startAnimation and stopAnimation, or the animation
        // would start on a hidden view.
        if (mConfigView != null){
            mProcessLoading.setVisibility(GONE);
            mIvRefresh.setVisibility(GONE);
            LinearLayout rlAnimation = findViewById(R.id.ll_jarvis_refresh_head_animation);
            rlAnimation.addView(mConfigView);
        }else if (mRefreshIconResId != 0 && mRefreshIconAnimationResId != 0){
            mProcessLoading.setVisibility(GONE);
            mIvRefresh.setVisibility(VISIBLE);
            mIvRefresh.setImageResource(mRefreshIconResId);
        }else {
            if (mRefreshAnimationResId != 0) {
                Drawable animationDrawable = null;
                try {
                    animationDrawable = getContext().getResources().getDrawable(mRefreshAnimationResId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If the drawable fails to load or is not a frame animation, neither view's
                // visibility is changed here, so the layout's own visibility stays in effect.
                if (animationDrawable instanceof AnimationDrawable) {
                    mIvRefresh.setImageDrawable(animationDrawable);
                    mProcessLoading.setVisibility(GONE);
                    mIvRefresh.setVisibility(VISIBLE);
                }
            }else {
                mProcessLoading.setVisibility(VISIBLE);
                mIvRefresh.setVisibility(GONE);
            }
        }
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The header moves with the pulled content rather than staying fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        // The area behind the header is drawn in a fixed color resource.
        kernel.requestDrawBackgroundFor(this, getResources().getColor(R.color.color_F2F3F5));
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only Refreshing starts the animation; every other handled state stops it and shows the
        // pull or release text.
        switch (newState) {
            case None:
                mTvTitle.setText(mStrPullToRefresh);
                stopAnimation();
                break;
            case PullDownToRefresh:
                mTvTitle.setText(mStrPullToRefresh);
                stopAnimation();
                break;
            case Refreshing:
                mTvTitle.setText(mStrRefreshing);
                startAnimation();
                break;
            case ReleaseToRefresh:
                mTvTitle.setText(mStrReleaseToRefresh);
                stopAnimation();
                break;
            default:
                break;
        }
    }

    private void startAnimation(){
        if (mConfigView != null){
            if (mAnimationCallback != null){
                mAnimationCallback.startAnimation();
            }
        }else if (mRefreshIconResId != 0 && mRefreshIconAnimationResId != 0){
            // Uses the Animation loaded in initData.
            mIvRefresh.startAnimation(mIvRefreshIconAnimation);
        }else if (mRefreshAnimationResId != 0){
            // This cast relies on initView having set a frame animation on this ImageView in this
            // branch.
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvRefresh.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        }else {
            mProcessLoading.startAnimator();
        }
    }

    private void stopAnimation(){
        if (mConfigView != null){
            if (mAnimationCallback != null){
                mAnimationCallback.stopAnimation();
            }
        }else if (mRefreshIconResId != 0 && mRefreshIconAnimationResId != 0){
            mIvRefresh.clearAnimation();
        }else if (mRefreshAnimationResId != 0){
            AnimationDrawable animationDrawable = (AnimationDrawable) mIvRefresh.getDrawable();
            if (animationDrawable != null) {
                // Resetting to the first frame makes the next refresh start the frame sequence
                // from the beginning.
                animationDrawable.selectDrawable(0);// 回到第一帧
                animationDrawable.stop();
            }
        }else {
            mProcessLoading.stopAnimator();
        }
    }

    @Override
    public View getView() {
        // 真实的视图就是自己，不能返回null
        return this;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {}

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is reported as unsupported, so onHorizontalDrag is left empty.
        return false;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

}
