package com.lanvitor.sdk.webv.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.webkit.WebView;

public final class CaptureUtils {
    private CaptureUtils() {
    }

    /**
     * The region (pixels, page coordinates) of the web view's drawing; a width or height of 0 means up to the
     * view's edge. Null when the view has no size or the region is outside it.
     */
    public static Bitmap getWebViewCapture(WebView webView, int x, int y, int width, int height) {
        int viewWidth = webView.getWidth();
        int viewHeight = webView.getHeight();
        // x and y count from the visible top-left, so a region starting outside the view gives
        // null.
        if (viewWidth <= 0 || viewHeight <= 0 || x < 0 || y < 0 || x >= viewWidth || y >= viewHeight) {
            return null;
        }
        // Clamped to the view. In a 1080 px wide view with x = 100, width 0 or 2000 gives 980.
        int w = width <= 0 ? viewWidth - x : Math.min(width, viewWidth - x);
        int h = height <= 0 ? viewHeight - y : Math.min(height, viewHeight - y);
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 capture holds about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Subtracting the scroll brings the visible area to the bitmap origin before the view
        // draws.
        canvas.translate(-x - webView.getScrollX(), -y - webView.getScrollY());
        webView.draw(canvas);
        return bitmap;
    }
}
