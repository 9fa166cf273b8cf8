/*
 * Opens the widget routes by URL as a page would and checks the dialogs and activities they
 * produce. The date picker test reads the dialog's title, confirm button, wheels and labels,
 * checks that the wheels are clamped to minDate and maxDate, and checks that the answer uses the
 * given format. The alert test checks title, text, buttons and the tapped index. The theme test
 * compares the answered colours with an activity's resolved theme attributes. The player test
 * follows the started intent into the video activity.
 */
package com.lanvitor.android.sdk.widget.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.widget.R;
import com.lanvitor.android.sdk.scmedia.api.player.standard.SCMediaStandardVideoActivity;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.BuildType;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The date picker, alert, theme and video player routes, opened by protocol as pages and RN call them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetRoutesTest {

    /**
     * Collects the NumberPicker children of the column row in order and skips the label TextViews
     * between them.
     */
    private static List<NumberPicker> wheels(ViewGroup columns) {
        List<NumberPicker> wheels = new ArrayList<>();
        for (int i = 0; i < columns.getChildCount(); i++) {
            if (columns.getChildAt(i) instanceof NumberPicker) {
                wheels.add((NumberPicker) columns.getChildAt(i));
            }
        }
        return wheels;
    }

    @Test
    public void datePickerAnswersThePickedDateInFormatWithinMinAndMax() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<Map<String, Object>> answers = new ArrayList<>();
        // value 2019-01 lies before minDate 2020-03; format yyyy-MM gives two wheels, year and
        // month; each dateLabels[] entry labels one wheel; %23 keeps the colour's # from being
        // read as a URL fragment.
        Router.parse("renrarix://open/datePicker?format=yyyy-MM&title=" + Uri.encode("上牌时间")
                + "&value=2019-01&minDate=2020-03&maxDate=2021-05&rightText=" + Uri.encode("完成")
                + "&rightColor=%23FF0443FF&rightSize=18&dateLabels[]=" + Uri.encode("年") + "&dateLabels[]=" + Uri.encode("月"))
                .call(page, answers::add);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("上牌时间", ((TextView) dialog.findViewById(R.id.widget_date_title)).getText().toString());
        TextView done = dialog.findViewById(R.id.widget_date_right);
        assertEquals("完成", done.getText().toString());
        // rightColor FF0443FF comes back unchanged as the ARGB int of the button text.
        assertEquals(0xFF0443FF, done.getCurrentTextColor());
        ViewGroup columns = dialog.findViewById(R.id.widget_date_columns);
        List<NumberPicker> wheels = wheels(columns);
        assertEquals(2, wheels.size());
        // Each label follows its wheel, so the row runs wheel, label, wheel, label and the labels
        // sit at indexes 1 and 3.
        assertEquals("年", ((TextView) columns.getChildAt(1)).getText().toString());
        assertEquals("月", ((TextView) columns.getChildAt(3)).getText().toString());
        // value lies before minDate: the wheels start at minDate
        NumberPicker year = wheels.get(0);
        NumberPicker month = wheels.get(1);
        // The year wheel spans 2020 to 2021, the years of minDate and maxDate.
        assertEquals(2020, year.getMinValue());
        assertEquals(2021, year.getMaxValue());
        assertEquals(2020, year.getValue());
        // In 2020 the months start at 3, the month of minDate, and the too-early value is raised
        // to it.
        assertEquals(3, month.getMinValue());
        assertEquals(3, month.getValue());

        // the user turns to 2021: its months end at May
        year.setValue(2021);
        // setValue does not fire the listener, so the test calls it itself with old year 2020 and
        // new year 2021 to make the month range recompute.
        shadowOf(year).getOnValueChangeListener().onValueChange(year, 2020, 2021);
        // 2021 is maxDate's year, so its months run from 1 to 5; the current month 3 is still in
        // range and is kept.
        assertEquals(1, month.getMinValue());
        assertEquals(5, month.getMaxValue());
        assertEquals(3, month.getValue());
        month.setValue(5);
        done.performClick();

        assertFalse(dialog.isShowing());
        assertEquals(1, answers.size());
        // The picked year 2021 and month 5 are formatted with yyyy-MM as 2021-05.
        assertEquals("2021-05", answers.get(0).get("value"));

        // left button: cancelled
        Router.parse("renrarix://open/datePicker?value=2022-02-28").call(page, answers::add);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals(3, wheels(dialog.findViewById(R.id.widget_date_columns)).size());
        dialog.findViewById(R.id.widget_date_left).performClick();
        // The left button answers a map with cancel set to true.
        assertEquals(Boolean.TRUE, answers.get(1).get("cancel"));
    }

    @Test
    public void wirelessAlertShowsTitleTextButtonsAndAnswersTheTappedIndex() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<Map<String, Object>> answers = new ArrayList<>();
        // Each buttonArr[] entry adds one button, in order; the answer's index is its 0-based
        // position.
        Router.parse("renrarix://open/wirelessAlert?title=" + Uri.encode("提示") + "&text=" + Uri.encode("确认删除该车辆？")
                + "&buttonArr[]=" + Uri.encode("取消") + "&buttonArr[]=" + Uri.encode("删除"))
                .call(page, answers::add);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.widget_alert_title)).getText().toString());
        assertEquals("确认删除该车辆？", ((TextView) dialog.findViewById(R.id.widget_alert_text)).getText().toString());
        LinearLayout buttons = dialog.findViewById(R.id.widget_alert_buttons);
        assertEquals(2, buttons.getChildCount());
        assertEquals("取消", ((TextView) buttons.getChildAt(0)).getText().toString());
        assertEquals("删除", ((TextView) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(1).performClick();
        // Tapping a button dismisses the dialog; the second button answers index 1.
        assertFalse(dialog.isShowing());
        assertEquals(1, answers.get(0).get("index"));

        // no title, three buttons stacked
        Router.parse("renrarix://open/wirelessAlert?text=t&buttonArr[]=a&buttonArr[]=b&buttonArr[]=c").call(page, answers::add);
        dialog = ShadowDialog.getLatestDialog();
        // Without a title parameter the title view is GONE rather than empty.
        assertEquals(View.GONE, dialog.findViewById(R.id.widget_alert_title).getVisibility());
        buttons = dialog.findViewById(R.id.widget_alert_buttons);
        // With three buttons the button row is vertical.
        assertEquals(LinearLayout.VERTICAL, buttons.getOrientation());
        buttons.getChildAt(0).performClick();
        assertEquals(0, answers.get(1).get("index"));
    }

    @Test
    public void sthemeAnswersTheAppTheme() {
        Application app = RuntimeEnvironment.getApplication();
        // Starts the SDK with no login before the route runs.
        Sdk.init(app, BuildType.TEST, () -> AccountInfo.NOT_LOGIN);
        List<Map<String, Object>> answers = new ArrayList<>();
        Router.parse("renrarix://getTheme/stheme").call(app, answers::add);
        // Idles the main looper before reading, since the test expects the answer only after
        // posted work has run.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, answers.size());
        Map<String, Object> theme = answers.get(0);
        assertEquals("AppTheme", theme.get("theme"));
        // the colours a screen of the app shows
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TypedValue color = new TypedValue();
        screen.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, color, true);
        // Colours are answered as # and eight uppercase hex digits of the ARGB value, for example
        // 0xFF0443FF gives #FF0443FF.
        assertEquals(String.format("#%08X", color.data), theme.get("colorPrimary"));
        screen.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorAccent, color, true);
        assertEquals(String.format("#%08X", color.data), theme.get("colorAccent"));
        // colorPrimaryDark is only required to be present.
        assertNotNull(theme.get("colorPrimaryDark"));
    }

    @Test
    public void scmediaPlayerPlaysTheVideoUrlInItsActivity() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The URL is never fetched; only the URI handed to the VideoView is checked.
        String url = "http://127.0.0.1:9/videos/car.mp4";
        // The open form starts the player for a result, and the request code it returns must match
        // the recorded start.
        int requestCode = Router.start(page, "renrarix://open/scmedia_player?url=" + Uri.encode(url));
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Intent intent = started.intent;
        assertEquals(SCMediaStandardVideoActivity.class.getName(), intent.getComponent().getClassName());
        SCMediaStandardVideoActivity player = Robolectric.buildActivity(SCMediaStandardVideoActivity.class, intent).setup().get();
        VideoView video = player.findViewById(com.lanvitor.android.sdk.scmedia.R.id.scmedia_video);
        assertEquals(url, shadowOf(video).getVideoURIString());
        // START means the player began playback during setup.
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // play: from any context
        Application app = RuntimeEnvironment.getApplication();
        // The play form starts the player from an Application context and passes the address as
        // the url extra.
        Router.start(app, "renrarix://play/scmedia_player?url=" + Uri.encode(url));
        Intent played = shadowOf(app).getNextStartedActivity();
        assertEquals(SCMediaStandardVideoActivity.class.getName(), played.getComponent().getClassName());
        assertEquals(url, played.getStringExtra("url"));
    }
}
