/*
 * Stateless helpers that turn display metrics into pixel sizes and prepare drawables and views for
 * the navigation bar's layout.
 */
package com.lanvitor.android.jarvis.webview.navigation.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float dp2px(float dp) {
        // Uses the system resources' density rather than a context's, so 12 dp at density 3.0
        // gives 36.0 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static Drawable getTintDrawable(Drawable drawable, int color) {
        // mutate() comes first so the tint changes only this drawable and not the state it shares
        // with others loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /**
     * The width the view wants when nothing limits it.
     */
    public static int getViewWidth(View view) {
        // UNSPECIFIED with size 0 lets the view pick any size; the call overwrites the view's
        // measured size until its next layout pass.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }
}
