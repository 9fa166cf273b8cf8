/*
 * Drives the segment widgets inside plain Robolectric activities and checks what a user would see:
 * texts, visibility, popup and dialog state, and listener calls recorded into lists. Most tests
 * build a widget, attach it with setContentView and idle the main looper so layout and posted work
 * run. They then act through performClick or synthetic touch events. idle and text are shared
 * helpers. Place, RowHolder and Cities form a minimal indexable adapter reused by the three-level
 * picker and the index popup.
 */
package com.lanvitor.segment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.segment.dialog.DestinyDialog;
import com.lanvitor.segment.dialog.DialogHelper;
import com.lanvitor.segment.popup.FilterPopWindow;
import com.lanvitor.segment.selector.IndexLayoutPopWindow;
import com.lanvitor.segment.selector.SecondAdapter;
import com.lanvitor.segment.selector.ThreeLevelListView;
import com.lanvitor.segment.titlebar.MenuBarItem;
import com.lanvitor.segment.titlebar.TitleBar;
import com.lanvitor.segment.toast.ToastHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr2.PtrDefaultHandler;
import in.srain.cube.views.ptr2.PtrFrameLayout;
import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableEntity;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/** The segment UI kit: loading overlay, pull to refresh, dialogs, the three-level picker, the filter and index popups and the title bar. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SegmentWidgetsTest {

    /**
     * Runs everything queued on the main looper, such as shown popups or posted toasts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads a TextView's text by id and throws ClassCastException if the id names another kind of
     * view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void loadDataViewStatesAndRetry() {
        Application app = RuntimeEnvironment.getApplication();
        // Initialises the kit with the application, and the LoadDataView hook collects toast
        // messages into toasts.
        Segment.init(app);
        List<String> toasts = new ArrayList<>();
        LoadDataView.init(toasts::add);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadDataView view = new LoadDataView(activity);
        activity.setContentView(view);
        View gif = view.findViewById(R.id.gif);
        // The loading animation is a GifDrawable from the start.
        assertTrue(((GifImageView) gif).getDrawable() instanceof GifDrawable);

        // The no-data state hides the gif and shows the tip and a retry button.
        view.showNoData();
        assertEquals(View.GONE, gif.getVisibility());
        assertEquals("暂无数据", text(view, R.id.tv_tip));
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_retry).getVisibility());

        List<View> retries = new ArrayList<>();
        view.setOnRetryListener(retries::add);
        // A retry click calls the listener once and returns to loading: gif shown, tip hidden.
        view.getButton().performClick();
        assertEquals(1, retries.size());
        assertEquals(View.VISIBLE, gif.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_tip).getVisibility());

        view.showError(new RuntimeException("服务器繁忙"));
        assertEquals("服务器繁忙", text(view, R.id.tv_tip));
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // With no active network, the message passed in is replaced by the fixed network tip.
        shadowOf(cm).setActiveNetworkInfo(null);
        view.showError(new RuntimeException("服务器繁忙"));
        assertEquals("网络不可用，请检查网络设置", text(view, R.id.tv_tip));

        view.hide();
        assertFalse(view.isVisiable());
        // While hidden, showError hands the text to the toast hook set by init instead of the
        // view.
        view.showError("稍后再试");
        assertEquals("a hidden view hands the error to the toast listener", "[稍后再试]", toasts.toString());

        // The looper is idled so the toast is actually shown before it is read.
        ToastHelper.show("已复制");
        idle();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Synthesises one gesture at x = 100: DOWN at ys[0], a MOVE for each later y 10 ms apart, then
     * UP at the last y. drag(v, 100, 120, 140) sends DOWN 100, MOVE 120 at +10 ms, MOVE 140 at +20
     * ms and UP 140 at +30 ms. At least one y is required.
     */
    private static void drag(View v, float... ys) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ys.length * 10, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    @Test
    public void pullToRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DestinyRefreshLayout layout = new DestinyRefreshLayout(activity);
        // A full-size content child gives the layout something to pull.
        layout.addView(new FrameLayout(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(layout);
        List<String> refreshes = new ArrayList<>();
        layout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshes.add("refresh");
            }
        });
        // Idles so the layout is measured before any gesture.
        idle();
        GifDrawable gif = (GifDrawable) ((GifImageView) layout.getHeaderView().findViewById(R.id.gif)).getDrawable();
        // Before a refresh the header gif is stopped and the header shows its pull prompt.
        assertFalse(gif.isRunning());
        assertEquals("下拉刷新", text(layout.getHeaderView(), R.id.tv_title));

        // A 40 px pull does not reach the refresh threshold.
        drag(layout, 100, 120, 140);
        assertTrue("a short pull springs back", refreshes.isEmpty());

        // A 600 px pull starts one refresh and runs the gif, and refreshComplete stops both.
        drag(layout, 100, 200, 400, 700);
        assertEquals(1, refreshes.size());
        assertTrue(layout.isRefreshing());
        assertTrue(gif.isRunning());
        layout.refreshComplete();
        assertFalse(layout.isRefreshing());
        assertFalse(gif.isRunning());

        // With setCanMove(false) even a long pull starts nothing.
        layout.setCanMove(false);
        drag(layout, 100, 400, 700);
        assertEquals(1, refreshes.size());
        layout.setCanMove(true);
        // With reduced sensitivity, a drag 700 px sideways and 200 px down is not taken as a pull.
        layout.setIsReduceSensitive(true);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 700, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 700, 300, 0));
        assertEquals("a sideways drag does not pull", 1, refreshes.size());
    }

    @Test
    public void dialogs() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicks = new ArrayList<>();
        // A confirm dialog with both buttons, the negative one given no listener.
        DestinyDialog dialog = new DestinyDialog.Builder(activity)
                .setType(DestinyDialog.TYPE_CONFIRM)
                .setTitle("提示")
                .setMessage("确认删除该订单？")
                .setPositiveButton("删除", (d, which) -> clicks.add(which))
                .setNegativeButton("取消", null)
                .show();
        assertEquals("提示", text(dialog.getWindow().getDecorView(), R.id.title));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.title).getVisibility());
        assertEquals("确认删除该订单？", text(dialog.getWindow().getDecorView(), R.id.content));
        // The positive click reports BUTTON_POSITIVE but leaves the dialog open, while the
        // negative button with a null listener dismisses it.
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE), clicks);
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_negative).performClick();
        assertFalse(dialog.isShowing());

        // a button disabled and coloured before the dialog is shown keeps that once shown
        DestinyDialog pending = new DestinyDialog.Builder(activity).setType(DestinyDialog.TYPE_CONFIRM)
                .setPositiveButton("删除", null).create();
        // Set on a created dialog before show(); the values must carry over into the shown views.
        pending.setButtonEnable(DialogInterface.BUTTON_POSITIVE, false);
        pending.setButtonColor(DialogInterface.BUTTON_POSITIVE, Color.RED);
        pending.show();
        TextView positive = pending.findViewById(R.id.btn_positive);
        assertFalse(positive.isEnabled());
        assertEquals(Color.RED, positive.getCurrentTextColor());
        pending.dismiss();

        DestinyDialog sweet = new DestinyDialog.Builder(activity).setType(DestinyDialog.TYPE_SWEET)
                .setMessage("已保存").setIcon(R.drawable.segment_bg_nodata).show();
        // The sweet type has a close image button that dismisses it.
        sweet.findViewById(R.id.img_btn_close).performClick();
        assertFalse(sweet.isShowing());

        DialogHelper helper = new DialogHelper(activity);
        // getDialog returns the loading dialog that showLoadingDialog and hideLoadingDialog
        // toggle.
        helper.showLoadingDialog();
        assertTrue(helper.getDialog().isShowing());
        assertEquals("加载中…", text(helper.getDialog().getWindow().getDecorView(), R.id.tv_tip));
        helper.hideLoadingDialog();
        assertFalse(helper.getDialog().isShowing());
    }

    /**
     * Indexed by its name. As the expected rows show, names are grouped under their first Latin
     * letter and others fall under #.
     */
    static final class Place implements IndexableEntity {
        final String name;

        Place(String name) {
            this.name = name;
        }

        @Override
        public String getFieldIndexBy() {
            return name;
        }
    }

    /**
     * One 40 px tall TextView row, used for both titles and content.
     */
    static final class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(ViewGroup parent) {
            super(new TextView(parent.getContext()));
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
        }
    }

    static final class Cities extends IndexableAdapter<Place> {
        @Override
        public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
            return new RowHolder(parent);
        }

        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            return new RowHolder(parent);
        }

        @Override
        public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
            ((TextView) holder.itemView).setText(indexTitle);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Place entity) {
            ((TextView) holder.itemView).setText(entity.name);
        }
    }

    /**
     * Texts of the rows currently attached, in order; rows not laid out are missing from the
     * result.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void threeLevelPicker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThreeLevelListView picker = new ThreeLevelListView(activity);
        activity.setContentView(picker);
        Cities cities = new Cities();
        SecondAdapter<Place> districts = new SecondAdapter<>();
        SecondAdapter<Place> streets = new SecondAdapter<>();
        List<String> events = new ArrayList<>();
        picker.setOnItemLevelClickListener(new ThreeLevelListView.OnItemLevelClickListener() {
            @Override
            public void onFirstListItemClick(View v, IndexableEntity entity) {
                events.add("first " + entity.getFieldIndexBy());
                picker.bindSecondDatas(Arrays.asList(new Place("Xihu"), new Place("Binjiang")));
            }

            @Override
            public void onSecondListCLick(View v, int position) {
                events.add("second " + position);
                picker.bindThirdDatas(Arrays.asList(new Place("Wenyi Rd"), new Place("Wensan Rd")));
            }

            @Override
            public void onThirdListItemCLick(View v, int position) {
                events.add("third " + position);
            }

            @Override
            public void onLocationItemClick(String cityName) {
                events.add("location " + cityName);
            }
        });
        picker.setAdapter(cities, districts, streets);
        picker.bindDatas(Arrays.asList(new Place("Hangzhou"), new Place("Beijing"), new Place("Anqing"), new Place("重庆")));
        idle();
        // The index view holds its RecyclerView as the first child, with titles and entries
        // interleaved as asserted.
        RecyclerView first = (RecyclerView) ((ViewGroup) picker.findViewById(R.id.lv_index)).getChildAt(0);
        assertEquals(Arrays.asList("A", "Anqing", "B", "Beijing", "H", "Hangzhou", "#", "重庆"), rows(first));

        // Child 5 is Hangzhou, counting A, Anqing, B, Beijing, H, Hangzhou. Its click binds the
        // districts, which open in a popup.
        first.getChildAt(5).performClick();
        idle();
        // The second level appears in the latest popup window.
        RecyclerView second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_level);
        assertEquals(Arrays.asList("Xihu", "Binjiang"), rows(second));
        // Position 1 is Binjiang, whose click opens the third level.
        second.getChildAt(1).performClick();
        idle();
        android.widget.PopupWindow thirdPop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView third = thirdPop.getContentView().findViewById(R.id.lv_level);
        assertEquals(Arrays.asList("Wenyi Rd", "Wensan Rd"), rows(third));
        third.getChildAt(0).performClick();
        // A third-level click closes that popup.
        assertFalse(thirdPop.isShowing());
        assertEquals("[first Hangzhou, second 1, third 0]", events.toString());
    }

    @Test
    public void filterAndIndexPopups() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView tab = new TextView(activity);
        tab.setText("筛选");
        // A 48 px tall tab, so the popup height can be derived from it.
        activity.setContentView(tab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48));
        idle();
        List<String> picked = new ArrayList<>();
        FilterPopWindow filter = new FilterPopWindow(activity);
        TextView option = new TextView(activity);
        option.setText("待付款");
        option.setOnClickListener(v -> {
            picked.add(((TextView) v).getText().toString());
            filter.dismiss();
        });
        filter.setContentView(option);
        filter.setOnDismissListener(() -> picked.add("closed"));
        filter.show(tab);
        idle();
        assertTrue(filter.isShowing());
        int[] at = new int[2];
        tab.getLocationOnScreen(at);
        // Expected height is the display height minus the tab's top on screen minus the tab's own
        // height.
        assertEquals("the popup fills the screen below the tab",
                activity.getWindowManager().getDefaultDisplay().getHeight() - at[1] - tab.getHeight(),
                filter.getPopupWindow().getHeight());
        // The option dismisses the popup, so the dismiss listener adds closed right after the
        // pick.
        option.performClick();
        assertFalse(filter.isShowing());
        assertEquals("[待付款, closed]", picked.toString());
        filter.show(tab);
        idle();
        // The root view serves as the backdrop; clicking it dismisses the popup.
        filter.getRootView().performClick();
        assertFalse("a tap on the backdrop closes it", filter.isShowing());

        IndexLayoutPopWindow index = new IndexLayoutPopWindow(activity, 600, 800);
        Cities cities = new Cities();
        cities.setOnItemContentClickListener((v, original, current, place) -> {
            picked.add(original + " " + place.name);
            index.dismiss();
        });
        index.setAdapter(cities);
        // Set after setAdapter. Rows come out grouped B then S, and entries keep their input order
        // within a group: Beijing before Baoding.
        cities.setDatas(Arrays.asList(new Place("Shanghai"), new Place("Beijing"), new Place("Baoding")));
        View locationRow = index.getListView().getRootView().findViewById(R.id.ll_loca);
        assertEquals("no location row until one is set", View.GONE, locationRow.getVisibility());
        index.setLocationListener((v, entity, name) -> picked.add("location " + name));
        index.setLocaion("杭州", "当前定位");
        index.show();
        idle();
        assertTrue(index.isShow());
        RecyclerView list = (RecyclerView) index.getListView().getChildAt(0);
        assertEquals(Arrays.asList("B", "Beijing", "Baoding", "S", "Shanghai"), rows(list));
        // Child 2 is Baoding, and original is its index 2 in the input list, giving "2 Baoding".
        list.getChildAt(2).performClick();
        assertFalse(index.isShow());
        // isShow and isDismiss both report the closed state.
        assertTrue(index.isDismiss());
        index.show();
        idle();
        // The location row, shown once setLocaion was called, passes the city name to the location
        // listener and closes the popup.
        locationRow.performClick();
        assertFalse(index.isShow());
        assertEquals("[待付款, closed, closed, 2 Baoding, location 杭州]", picked.toString());
    }

    @Test
    public void titleBar() {
        // The AppCompat theme is set before setup because AppCompatActivity needs one to build its
        // views.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity activity = controller.setup().get();
        // barTitle given as an XML attribute becomes the text of the bar's only TextView child.
        TitleBar bar = new TitleBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "match_parent")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(R.attr.barTitle, "订单详情")
                .build());
        activity.setContentView(bar);
        List<String> found = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) {
                found.add(((TextView) bar.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("订单详情"), found);

        // The right bar's label is its last child.
        bar.showRightBar("保存");
        bar.showSubRightBar(R.drawable.segment_bg_nodata);
        MenuBarItem right = (MenuBarItem) bar.getRightBar();
        assertEquals("保存", ((TextView) right.getChildAt(right.getChildCount() - 1)).getText().toString());
        assertNotNull(bar.getSubRightBar());
        bar.hideRightBar();
        assertEquals(View.GONE, right.getVisibility());

        // setNavigationIcon creates the back view, whose click finishes the activity.
        bar.setNavigationIcon();
        View nav = bar.getNavigationView();
        assertNotNull(nav);
        nav.performClick();
        assertTrue("the back button finishes the activity", activity.isFinishing());
    }
}
