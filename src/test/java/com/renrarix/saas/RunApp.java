/*
 * Boots the app through AppBootRule and starts the launcher screen with the manifest's launch
 * intent. It prints the text of every visible TextView in that window and in any dialog that is
 * showing. It then renders both into a PNG file. Printing walks the view tree depth-first. Drawing
 * measures and lays out the decor view at the display size, then draws the dialog centred over a
 * dimmed layer.
 */
package com.renrarix.saas;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvitor.android.sdk.naughty.ShadowAssetList;
import com.renrarix.saas.ui.activity.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The run command (not a test: surefire's default names skip it):
 * mvn -B -ntp test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the gateway stand-in, boots the app from its manifest, opens the launcher screen as the launcher
 * intent does, prints the activity and the texts of its visible views (dialogs included) and saves
 * target/welcome.png.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowAssetList.class, qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Rule
    public final AppBootRule boot = new AppBootRule();

    @Test
    public void run() throws Exception {
        // Null here, and the test fails, if the manifest declares no launcher activity.
        Intent launcher = boot.app.getPackageManager().getLaunchIntentForPackage(boot.app.getPackageName());
        assertNotNull(launcher);
        // WelcomeActivity is built directly, with the launch intent as its starting intent.
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        System.out.println("application: " + boot.app.getClass().getName() + ", gateway: " + boot.gateway.url());
        System.out.println("screen: " + activity.getClass().getName());
        View screen = activity.getWindow().getDecorView();
        print(screen);
        // getLatestDialog can return a dialog that was already dismissed, so only one that is
        // still showing is printed and drawn.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            System.out.println("dialog: " + dialog.getClass().getName());
            print(dialogView);
        }

        // The qualifiers in @Config give 360x640 dp at xhdpi, a scale of 2, so the bitmap is
        // 720x1280 pixels.
        int width = screen.getResources().getDisplayMetrics().widthPixels;
        int height = screen.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The decor view is measured EXACTLY to the full bitmap and laid out at the origin, so it
        // fills the image when drawn.
        screen.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, width, height);
        screen.draw(canvas);
        if (dialogView != null) {
            // Semi-transparent black over the screen, dimming it behind the dialog.
            canvas.drawColor(0x99000000);
            // AT_MOST lets the dialog take its own size, capped at the screen; the canvas is then
            // translated so that size sits centred.
            dialogView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            dialogView.layout(0, 0, dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight());
            canvas.translate((width - dialogView.getMeasuredWidth()) / 2f, (height - dialogView.getMeasuredHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The path is relative to the working directory, so the file lands in that directory's
        // target folder.
        try (FileOutputStream out = new FileOutputStream("target/welcome.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/welcome.png (" + width + "x" + height + ")");
    }

    private static void print(View view) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views without an id print no bracket prefix; all others are labelled with their
            // resource entry name.
            String id = view.getId() == View.NO_ID ? "" : "[" + view.getResources().getResourceEntryName(view.getId()) + "] ";
            System.out.println("  " + id + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
