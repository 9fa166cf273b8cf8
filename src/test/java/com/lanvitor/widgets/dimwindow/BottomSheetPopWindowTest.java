/*
 * Shows each of the three bottom sheets on a Robolectric activity and checks the texts they bind,
 * the listeners they call and the window alpha around them. alpha reads the activity window's
 * attributes: a shown sheet lowers the value to 0.5, and dismissal brings it back to 1. The tests
 * reach the popup's content view through mPopupWindow or getPopupWindow to find and click the
 * sheet's views by id.
 */
package com.lanvitor.widgets.dimwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Bottom sheets (BottomSheetPopWindow, BottomBtnSheetPopWindow, BottomLeftRightSheetPopWindow) dim the activity while shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BottomSheetPopWindowTest {

    private static float alpha(Activity activity) {
        return activity.getWindow().getAttributes().alpha;
    }

    @Test
    public void buttonSheetShowsTextsAndReportsClicks() {
        // setup() takes the activity through to resumed, so the popup has a window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        // The bottom text is given as a string resource id, and the tv_bottom check below shows
        // that the resource's text is what gets bound.
        BottomBtnSheetPopWindow sheet = new BottomBtnSheetPopWindow.Builder(activity)
                .setTitle("选择图片")
                .setUpButtonText("拍照")
                .setBottomButtonText(R.string.dimpopupwindow_cancel)
                .setOnUpOrBottomClickListener(new BottomBtnSheetPopWindow.OnUpOrBottomClickListener() {
                    @Override
                    public void onUpClick() {
                        clicks.add("up");
                    }

                    @Override
                    public void onBottomClick() {
                        clicks.add("bottom");
                    }
                })
                .create();
        sheet.show();
        assertTrue(sheet.isShowing());
        assertEquals(0.5f, alpha(activity), 0);
        PopupWindow popup = sheet.mPopupWindow;
        View content = popup.getContentView();
        assertEquals("选择图片", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("取消", ((TextView) content.findViewById(R.id.tv_bottom)).getText().toString());
        TextView up = content.findViewById(R.id.tv_up);
        assertEquals("拍照", up.getText().toString());
        // One click on the up view both reports onUpClick and dismisses the sheet, which restores
        // the activity's alpha to 1.
        up.performClick();
        assertEquals("[up]", clicks.toString());
        assertFalse(sheet.isShowing());
        assertEquals(1f, alpha(activity), 0);
    }

    @Test
    public void customSheetAndLeftRightSheet() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView custom = new TextView(activity);
        custom.setText("自定义");
        List<String> events = new ArrayList<>();
        // Builder.show() builds and shows in one call; the custom view becomes the first child of
        // a wrapping ViewGroup rather than the content view itself.
        BottomSheetPopWindow sheet = new BottomSheetPopWindow.Builder(activity).setContentView(custom).show();
        // Registered after show, the listener still fires on the later dismiss.
        sheet.setOnDismissListener(() -> events.add("dismissed"));
        assertSame(custom, ((android.view.ViewGroup) sheet.getPopupWindow().getContentView()).getChildAt(0));
        sheet.dismiss();
        assertEquals("[dismissed]", events.toString());

        BottomSheetPopWindow fromLayout = new BottomSheetPopWindow.Builder(activity)
                .setContentView(R.layout.dimpopupwindow_btn_sheet).create();
        fromLayout.show();
        assertTrue(fromLayout.getPopupWindow().getContentView().findViewById(R.id.tv_up) != null);
        fromLayout.dismiss();

        // A one-element array lets the left listener reach the sheet, which is not yet assigned
        // when the lambda is created.
        final BottomLeftRightSheetPopWindow[] holder = new BottomLeftRightSheetPopWindow[1];
        holder[0] = new BottomLeftRightSheetPopWindow.Builder(activity)
                .setLeft(0, "拍照", v -> {
                    events.add("camera");
                    holder[0].dismiss();
                })
                .setRight(0, "相册", v -> events.add("album"))
                .create();
        holder[0].show();
        View content = holder[0].mPopupWindow.getContentView();
        assertEquals("相册", ((TextView) content.findViewById(R.id.tv_right)).getText().toString());
        // Clicks go to the fl_btn_ frames, not the tv_ texts; the right listener only records its
        // event, so the sheet stays shown.
        content.findViewById(R.id.fl_btn_right).performClick();
        assertTrue("the right button leaves the sheet to its listener", holder[0].isShowing());
        content.findViewById(R.id.fl_btn_left).performClick();
        assertFalse(holder[0].isShowing());
        // Shown again so that the cancel view can be checked; it dismisses without calling either
        // listener.
        holder[0].show();
        content.findViewById(R.id.tv_btn_cancel).performClick();
        assertFalse(holder[0].isShowing());
        // The order is the custom sheet's dismiss, then right, then left; neither the left
        // dismissal nor the cancel adds an entry, because this sheet has no dismiss listener.
        assertEquals("[dismissed, album, camera]", events.toString());
        // Once every sheet is dismissed, the activity's alpha is back at 1.
        assertEquals(1f, alpha(activity), 0);
    }
}
