// Stand-in for pl.droidsonroids.gif (android-gif-drawable): the served AAR decodes through its own
// Android-only native library, which cannot load on a JVM. This one reads the GIF's size from its
// header, shows its first frame (decoded by BitmapFactory) and keeps the play state.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int mWidth;
    private final int mHeight;
    private Bitmap mFrame;
    private boolean mRunning = true;
    private int mLoopCount;
    private int mFrameIndex;

    /** Throws IOException when the resource is not a GIF. */
    public GifDrawable(Resources res, int id) throws IOException {
        byte[] data;
        try (InputStream in = res.openRawResource(id)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            data = out.toByteArray();
        } catch (Resources.NotFoundException e) {
            // In this stub a missing resource comes out as IOException, whereas the library's
            // constructor declares Resources.NotFoundException and lets it through.
            throw new IOException(e);
        }
        if (data.length < 10 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F') {
            throw new IOException("not a GIF");
        }
        mWidth = (data[6] & 0xff) | (data[7] & 0xff) << 8;
        mHeight = (data[8] & 0xff) | (data[9] & 0xff) << 8;
        mFrame = BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public void setLoopCount(int loopCount) {
        mLoopCount = loopCount;
    }

    /**
     * Only the index is kept here, and the drawn picture stays the first frame; the library's
     * GifDrawable decodes and shows the frame asked for.
     */
    public void seekToFrame(int frameIndex) {
        mFrameIndex = frameIndex;
        invalidateSelf();
    }

    @Override
    public void start() {
        mRunning = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        mRunning = false;
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    public void recycle() {
        mRunning = false;
        if (mFrame != null) {
            mFrame.recycle();
            mFrame = null;
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return mHeight;
    }

    @Override
    public void draw(Canvas canvas) {
        if (mFrame != null && !mFrame.isRecycled()) {
            canvas.drawBitmap(mFrame, null, getBounds(), mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
