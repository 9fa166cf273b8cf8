/*
 * A custom view that draws a grey 270 degree arc inside its bounds. While its animator runs, the
 * arc's start angle turns once per second. startAnimator and stopAnimator control the spin, and
 * detaching the view stops it.
 */
package com.lanvitor.android.jarvis.webview.core.widget.refreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The built-in refresh indicator: a grey arc that turns while refreshing.
 */
public class ProgressLoadingView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private ValueAnimator mAnimator;
    private float mStartAngle;

    public ProgressLoadingView(Context context) {
        this(context, null);
    }

    public ProgressLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        // The stroke is 4dp converted to pixels, e.g. 8px at density 2.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void startAnimator() {
        // Any running animator is stopped first, so two never drive the angle at once.
        stopAnimator();
        // The start angle runs linearly from 0 to 360 over each 1000 ms and repeats, and each step
        // redraws the view.
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(1000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStartAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    public void stopAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the repeating animator so it does not keep invalidating a view that is no longer
        // attached.
        stopAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The arc is inset by half the stroke so the stroke stays inside the view: a 100px view
        // with an 8px stroke draws between 4 and 96.
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // The 90 degree gap left by a 270 degree sweep is what makes the rotation visible.
        canvas.drawArc(mRect, mStartAngle, 270f, false, mPaint);
    }
}
