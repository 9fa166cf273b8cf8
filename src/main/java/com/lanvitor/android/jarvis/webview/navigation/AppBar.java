/*
 * Builds a configurable top navigation bar for a web page screen: a vertical LinearLayout holding
 * an optional notch filler strip and a ConstraintLayout row. The row is rebuilt from a
 * NavigationConfig at construction and after each updateConfig. setStyle clones a ConstraintSet,
 * adds the divider, progress bar, lead buttons, tail buttons and finally one center view (title,
 * search box, tab strip or select dropdown), then applies the set. Lead and tail builders add
 * their pixel widths to shared fields that the center builder reads to size and place itself, so
 * that order must hold. Clicks send route strings through Router or named IntellijCall actions.
 */
package com.lanvitor.android.jarvis.webview.navigation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.jarvis.webview.navigation.parser.ConfigReader;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.jarvis.webview.navigation.util.ColorUtil;
import com.lanvitor.android.jarvis.webview.navigation.util.ImageLoadAsync;
import com.lanvitor.android.jarvis.webview.navigation.util.Logger;
import com.lanvitor.android.jarvis.webview.navigation.util.ScreenUtil;
import com.lanvitor.android.jarvis.webview.navigation.util.StatusBarUtil;
import com.lanvitor.android.jarvis.webview.navigation.view.LineTabLayout;
import com.lanvitor.android.jarvis.webview.navigation.view.SearchImageView;
import com.lanvitor.android.jarvis.webview.navigation.view.SelectAdapter;
import com.lanvitor.android.jarvis.webview.navigation.view.SelectPopWindow;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.notchtools.NotchTools;

import java.util.ArrayList;
import java.util.List;

public class AppBar extends LinearLayout {

  /**
   * Height of the progress strip in pixels. It is used both as the strip's constraint height and
   * as the container height when the bar is disabled but progress is shown.
   */
  private static final int PROGRESS_HEIGHT = 6;
  /**
   * Cap on lead buttons. It also becomes the tail cap when the center shows a search box or tab
   * strip, leaving room for the wider center view.
   */
  private static final int MAX_LEAD_LENGTH = 2;
  /**
   * Default cap on tail buttons. It also matches the number of tail button ids, so no more than
   * four tail views can exist.
   */
  private static final int MAX_TAIL_LENGTH = 4;

  /**
   * Center type values compared against the configured center mode type; "select" is matched as a
   * literal in initTitleMode.
   */
  private static final String TITLE_MODE = "title";
  private static final String SEARCH_MODE = "search";
  private static final String TAB_MODE = "tab";

  private NavigationConfig mConfig;
  private ConstraintLayout mContainer;
  private Context mContext;
  /**
   * Reused across rebuilds: each setStyle clones the fresh container into it, collects constraints
   * for every added child, and applies it once at the end.
   */
  private final ConstraintSet mConstraintSet;
  /**
   * True while the invert mode is active, so builders tint icons, tab lines and arrows with the
   * invert color instead of the primary color.
   */
  private boolean mInvert = false;
  /**
   * Filler view above the row covering the part of a notch taller than the status bar; null when
   * there is no notch or no extra height.
   */
  private View mNotchView;
  /**
   * How many tail buttons initTailMode may create; setStyle recomputes it before the tail is
   * built.
   */
  private int mMaxLength = MAX_TAIL_LENGTH;

  /**
   * Pixel widths taken by lead buttons, tail buttons and the space left for the center view. Lead
   * and tail widths are reset at the start of each setStyle and filled in by initLeadMode and
   * initTailMode before initTitleMode reads them.
   */
  private int mLeadWidth = 0;
  private int mTailWidth = 0;
  private int mCenterWidth = 0;
  private int mScreenWidth;

  public AppBar(Context context) {
    this(context, null);
  }

  public AppBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Creates the constraint set and reads the screen width before initViewAndStyle, because
   * setStyle and the center sizing use both right away. initConfig must run first since every
   * builder reads mConfig.
   */
  public AppBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
    mContext = context;
    mConstraintSet = new ConstraintSet();
    mScreenWidth = ScreenUtil.getScreenWidth(mContext);
    initConfig();
    initViewAndStyle();
  }

  public NavigationConfig getConfig() {
    return mConfig;
  }

  /**
   * The show, hide and set-progress methods look the bar up by id, so they do nothing when
   * progress mode is disabled and no bar was added.
   */
  public void showProgress() {
    View view = mContainer.findViewById(R.id.jarvis_webview_navigation_progress);
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }
  }

  public void hideProgress() {
    View view = mContainer.findViewById(R.id.jarvis_webview_navigation_progress);
    if (view != null) {
      view.setVisibility(View.GONE);
    }
  }

  /**
   * Progress is on a 0 to 100 scale, set by initProgressMode with setMax(100).
   */
  public void setProgress(int progress) {
    ProgressBar progressBar = mContainer.findViewById(R.id.jarvis_webview_navigation_progress);
    if (progressBar != null) {
      progressBar.setProgress(progress);
    }
  }

  /**
   * Merges the new values into the current config and rebuilds the whole bar. Marking the config
   * as updated stops setBack from overwriting lead buttons that the merge supplied.
   */
  public void updateConfig(NavigationConfig updateConfig) {
    mConfig = ConfigReader.getInstance().mergeConfig(mConfig, updateConfig, false);
    mConfig.setUpdate(true);
    initViewAndStyle();
  }

  /**
   * Applies the config to a freshly created mContainer. The constraint set is cloned from the
   * empty container so stale constraints from an earlier build are dropped.
   */
  private void setStyle() {
    mLeadWidth = 0;
    mTailWidth = 0;
    mScreenWidth = ScreenUtil.getScreenWidth(mContext);
    boolean enable = mConfig.getEnable();
    mConstraintSet.clone(mContainer);
    mContainer.setVisibility(enable ? View.VISIBLE : View.GONE);
    // Disabled bar: the row stays hidden, but the status bar and notch strip are still colored,
    // and onlyShowProgress may make the row visible again with just the progress strip.
    if (!enable) {
      if (mContext instanceof Activity) {
        StatusBarUtil.setColor((Activity) mContext, getPrimaryColor());
        if (mNotchView != null) {
          int colorInt = StatusBarUtil.getStatusColor((Activity)mContext);
          // A white status bar color is replaced by the primary color on the notch strip, so the
          // strip only copies the status bar when it is not white.
          if (colorInt == Color.parseColor("#FFFFFF")) {
            mNotchView.setBackgroundColor(getPrimaryColor());
          } else {
            mNotchView.setBackgroundColor(colorInt);
          }
        }
      }

      onlyShowProgress();
      return;
    }

    // Must run before the background is read, because invert mode overwrites the config's
    // background color with the primary color.
    mInvert = initInvertMode();
    // Color.parseColor throws IllegalArgumentException if the configured string is not a valid
    // color, so bad config fails here.
    int bgColor = Color.parseColor(mConfig.getBgColor());
    setBackgroundColor(bgColor);
    mContainer.setBackgroundColor(bgColor);
    if (mContext instanceof Activity) {
      StatusBarUtil.setColor((Activity) mContext, getPrimaryColor());
      if (mNotchView != null) {
        int colorInt = StatusBarUtil.getStatusColor((Activity)mContext);
        if (colorInt == Color.parseColor("#FFFFFF")) {
          mNotchView.setBackgroundColor(getPrimaryColor());
        } else {
          mNotchView.setBackgroundColor(colorInt);
        }
      }
    }

    // Divider and progress bar are added first; both are pinned to the bottom of the row and do
    // not depend on the button widths.
    initBottomDividerMode();
    initProgressMode();
    NavigationConfig.CenterMode centerMode = mConfig.getCenterMode();
    String centerType = centerMode.getType();
    final boolean centerEnabel = centerMode.getEnable();
    boolean leadEnable = mConfig.getLeadMode().getEnable();
    boolean isSetLeadBtn = false;
    if (mConfig.getLeadMode().getBtn() != null && mConfig.getLeadMode().getBtn().size() > 0) {
      isSetLeadBtn = true;
    }

    // Tail cap: 4 by default, 2 when an enabled center shows a search box or tab strip, and 1 for
    // a tab strip with more than two options. For example, three tab options leave room for only
    // one tail button.
    boolean isSearchBarOrTab =
        TextUtils.equals(centerType, SEARCH_MODE) || TextUtils.equals(centerType, TAB_MODE);
    mMaxLength = MAX_TAIL_LENGTH;
    if (centerEnabel && isSearchBarOrTab) {
      mMaxLength = MAX_LEAD_LENGTH;
    }
    if (TextUtils.equals(centerType, TAB_MODE)
        && centerEnabel
        && mConfig.getCenterMode().getOption() != null
        && mConfig.getCenterMode().getOption().size() > 2) {
      mMaxLength = 1;
    }

    // A back button is added when a non-title center view is shown, lead mode is on, and no lead
    // buttons were configured; a "select" center also qualifies.
    if (centerEnabel && !TextUtils.equals(centerType, TITLE_MODE) && leadEnable && !isSetLeadBtn) {
      setBack();
    }

    // Lead and tail must be built before the center view, because initTitleMode computes the
    // center width from their totals and setSearch and setCenterConstraint look up their view ids.
    initLeadMode();
    initTailMode();
    initTitleMode();
    mConstraintSet.applyTo(mContainer);
  }

  /**
   * Used when the bar is disabled: adds only the progress strip and makes the row visible so
   * initViewAndStyle can size it to PROGRESS_HEIGHT. Without progress mode the row stays GONE.
   */
  private void onlyShowProgress() {
    NavigationConfig.ProgressMode progressMode = mConfig.getProgressMode();
    if (progressMode == null || !progressMode.getEnable()) {
      return;
    }
    initProgressMode();
    mConstraintSet.applyTo(mContainer);
    mContainer.setVisibility(View.VISIBLE);
  }

  /**
   * Replaces the lead button list with one "#Back" icon button, which initLeadMode turns into the
   * backClick action. It is skipped after updateConfig so merged lead buttons stay.
   */
  private void setBack() {
    if (mConfig.isUpdate()) {
      return;
    }
    List<NavigationConfig.BtnBean> btnBeanList = new ArrayList<>();
    NavigationConfig.BtnBean btnBean = new NavigationConfig.BtnBean();
    btnBean.setIcon("#Back");
    btnBeanList.add(btnBean);
    mConfig.getLeadMode().setBtn(btnBeanList);
  }

  /**
   * Changes mConfig in place: the background takes the primary color, and center, lead and tail
   * text colors take the invert color. These values stay in the config for later rebuilds.
   */
  private boolean initInvertMode() {
    NavigationConfig.InvertMode invertMode = mConfig.getInvertMode();
    if (!invertMode.getEnable()) {
      return false;
    }

    mConfig.setBgColor(mConfig.getPrimaryColor());
    mConfig.getCenterMode().setColor(invertMode.getColor());
    mConfig.getLeadMode().setColor(invertMode.getColor());
    mConfig.getTailMode().setColor(invertMode.getColor());
    return true;
  }

  private void initProgressMode() {
    NavigationConfig.ProgressMode progressMode = mConfig.getProgressMode();
    if (!progressMode.getEnable()) {
      return;
    }
    // Creates a horizontal determinate bar starting at 0 of 100. Its id is what the public
    // progress methods use to find it.
    ProgressBar progressView =
        new ProgressBar(
            mContext, null, android.R.attr.progressBarStyleHorizontal);
    progressView.setId(R.id.jarvis_webview_navigation_progress);
    progressView.setIndeterminate(false);
    progressView.setProgress(0);
    progressView.setMax(100);
    progressView.setIndeterminateDrawable(
        ResourcesCompat.getDrawable(
            mContext.getResources(),
            android.R.drawable.progress_indeterminate_horizontal,
            null));
    progressView.setMinimumHeight(PROGRESS_HEIGHT);
    progressView.setProgressDrawable(
        ResourcesCompat.getDrawable(
            mContext.getResources(),
            R.drawable.jarvis_webview_navigation_progressbar,
            null));

    // Fill color is the progress mode color, or the primary color when none is set.
    int color = progressMode.getColor() == null ? getPrimaryColor() : Color.parseColor(progressMode.getColor());
    // The cast requires the progress drawable resource to be a layer-list; otherwise it throws
    // ClassCastException. The android.R.id.progress layer is replaced by a solid color clipped
    // horizontally from the start edge, so the fill grows left to right with the progress level.
    LayerDrawable layerDrawable = (LayerDrawable) progressView.getProgressDrawable();
    GradientDrawable colorDrawable = new GradientDrawable();
    colorDrawable.setColor(color);
    ClipDrawable clipDrawable =
        new ClipDrawable(colorDrawable, Gravity.START, ClipDrawable.HORIZONTAL);
    layerDrawable.setDrawableByLayerId(android.R.id.progress, clipDrawable);
    progressView.setProgressDrawable(layerDrawable);
    mContainer.addView(progressView);
    // Full width, pinned to the bottom of the row, so it sits over the bottom edge of the other
    // views.
    mConstraintSet.constrainWidth(progressView.getId(), ViewGroup.LayoutParams.MATCH_PARENT);
    mConstraintSet.constrainHeight(progressView.getId(), PROGRESS_HEIGHT);
    mConstraintSet.connect(progressView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
    mConstraintSet.connect(progressView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
    mConstraintSet.connect(progressView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
  }

  private void initBottomDividerMode() {
    NavigationConfig.BottomDividerMode bottomDividerMode = mConfig.getBottomDividerMode();
    if (!bottomDividerMode.getEnable()) {
      return;
    }

    // One-pixel line pinned across the bottom of the row in the configured divider color.
    View view = new View(mContext);
    view.setId(R.id.jarvis_webview_navigation_bottom_line);
    view.setBackgroundColor(Color.parseColor(bottomDividerMode.getColor()));
    mContainer.addView(view);
    mConstraintSet.constrainWidth(view.getId(), ViewGroup.LayoutParams.MATCH_PARENT);
    mConstraintSet.constrainHeight(view.getId(), 1);
    mConstraintSet.connect(view.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
    mConstraintSet.connect(view.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);
    mConstraintSet.connect(view.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
  }

  private void initTitleMode() {
    final NavigationConfig.CenterMode centerMode = mConfig.getCenterMode();
    if (!centerMode.getEnable()) {
      return;
    }

    // Space left for the center view. For example, on a 1080 px screen with one lead icon (104)
    // and two tail icons (104 + 102 = 206), the center gets 1080 - 104 - 206 = 770 px.
    mCenterWidth = mScreenWidth - mLeadWidth - mTailWidth;
    switch (centerMode.getType()) {
      case SEARCH_MODE:
        setSearch(centerMode);
        break;
      case TAB_MODE:
        setTab(centerMode);
        break;
      case "select":
        setSelect(centerMode);
        break;
      // Any other type, including "title", shows plain text. The title is left out when tail mode
      // is on with four or more buttons, since four tail icons can take most of the row.
      default:
        boolean isTailsMode = mConfig.getTailMode() != null && mConfig.getTailMode().getEnable()
                    && mConfig.getTailMode().getBtn() != null
                    && mConfig.getTailMode().getBtn().size() >= MAX_TAIL_LENGTH;
        if (isTailsMode) {
          break;
        }
        setTitle(centerMode);
        break;
    }
  }

  /**
   * Single-line title cut with an ellipsis at the end, no wider than the center width both as a
   * view max width and as a constraint max width. Text size is given in dp and turned into pixels.
   */
  private void setTitle(final NavigationConfig.CenterMode centerMode) {
    mMaxLength = MAX_TAIL_LENGTH;
    TextView titleView = new TextView(mContext);
    titleView.setId(R.id.jarvis_webview_navigation_title);
    titleView.setText(centerMode.getText());
    titleView.setTextColor(Color.parseColor(centerMode.getColor()));
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp2px(centerMode.getSize()));
    titleView.setGravity(Gravity.CENTER_VERTICAL);
    titleView.setSingleLine(true);
    titleView.setLines(1);
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setMaxWidth(mCenterWidth);
    mContainer.addView(titleView);
    mConstraintSet.constrainWidth(titleView.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
    mConstraintSet.constrainMaxWidth(titleView.getId(), mCenterWidth);
    mConstraintSet.constrainHeight(titleView.getId(), ViewGroup.LayoutParams.MATCH_PARENT);
    setCenterConstraint(titleView);
  }

  /**
   * Does nothing without options. The foot line uses the invert color when invert mode is on,
   * otherwise the primary color.
   */
  private void setTab(final NavigationConfig.CenterMode centerMode) {
    if (centerMode.getOption() == null || centerMode.getOption().isEmpty()) {
      return;
    }
    LineTabLayout tabLayout = new LineTabLayout(mContext);
    tabLayout.setId(R.id.jarvis_webview_navigation_tab);
    if (mInvert) {
      tabLayout.setFootLineColor(Color.parseColor(mConfig.getInvertMode().getColor()));
    } else {
      tabLayout.setFootLineColor(getPrimaryColor());
    }
    tabLayout.setTextSizeNormal(centerMode.getSize());
    tabLayout.setTextColorNormal(Color.parseColor(centerMode.getColor()));
    tabLayout.setTextSizeSelected(centerMode.getSize());
    tabLayout.setTextColorSelected(Color.parseColor(centerMode.getHighlightColor()));
    tabLayout.removeAllViews();
    // The first tab (index 0) starts selected with the configured options.
    tabLayout.init(0, centerMode.getOption());
    tabLayout.setIndicatorListener(
        new LineTabLayout.OnIndiacatorClickListener() {
          @Override
          public void onClick(final int position) {
            // Adds the tapped tab index to the click route as a query parameter: "a/b" becomes
            // "a/b?index=2" and "a/b?x=1" becomes "a/b?x=1&index=2". Routing errors are logged and
            // do not crash the tap.
            final String clickRoute = centerMode.getClick();
            if (TextUtils.isEmpty(clickRoute)) {
              return;
            }

            String targetRoute;
            if (clickRoute.contains("?")) {
              targetRoute = clickRoute + "&" + "index=" + position;
            } else {
              targetRoute = clickRoute + "?" + "index=" + position;
            }

            try {
              Router.parse(targetRoute).call(mContext);
            } catch (Exception e) {
              Logger.d(e);
            }
          }
        });
    mContainer.addView(tabLayout);
    mConstraintSet.constrainWidth(tabLayout.getId(), mCenterWidth);
    mConstraintSet.constrainHeight(tabLayout.getId(), ViewGroup.LayoutParams.MATCH_PARENT);
    setCenterConstraint(tabLayout);
  }

  /**
   * Search box made of a stretched background image plus a placeholder label laid over it. Tapping
   * the box only routes the click string and has no text input.
   */
  private void setSearch(final NavigationConfig.CenterMode centerMode) {
    SearchImageView searchBarView = new SearchImageView(mContext);
    searchBarView.setId(R.id.jarvis_webview_navigation_search_bg);
    searchBarView.setImageResource(R.drawable.jarvis_webview_navigation_search_bg_shape);
    searchBarView.setScaleType(ImageView.ScaleType.FIT_XY);
    searchBarView.setOnClickListener(
        new OnClickListener() {
          @Override
          public void onClick(View view) {
            final String clickRoute = centerMode.getClick();
            if (TextUtils.isEmpty(clickRoute)) {
              return;
            }
            try {
              Router.parse(clickRoute).call(mContext);
            } catch (Exception e) {
              Logger.d(e);
            }
          }
        });
    mContainer.addView(searchBarView);

    // The 28 px margins at top and bottom set the box height from the row height.
    mConstraintSet.connect(searchBarView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID,
        ConstraintSet.TOP, 28);
    mConstraintSet.connect(searchBarView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
        ConstraintSet.BOTTOM, 28);
    // Starts after the innermost lead button. With no lead button the start edge gets no
    // constraint here.
    if (mContainer.findViewById(R.id.jarvis_webview_navigation_lead_button_second) != null) {
      mConstraintSet.connect(searchBarView.getId(), ConstraintSet.START,
          R.id.jarvis_webview_navigation_lead_button_second, ConstraintSet.END, 32);
    } else if (mContainer.findViewById(R.id.jarvis_webview_navigation_lead_button_first) != null) {
      mConstraintSet.connect(searchBarView.getId(), ConstraintSet.START,
          R.id.jarvis_webview_navigation_lead_button_first, ConstraintSet.END, 32);
    }

    // Ends before the innermost tail button, or 112 px from the right edge when no tail buttons
    // exist.
    if (mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_second) != null) {
      mConstraintSet.connect(searchBarView.getId(), ConstraintSet.END,
          R.id.jarvis_webview_navigation_tail_button_second, ConstraintSet.START, 32);
    } else if (mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_first) != null) {
      mConstraintSet.connect(searchBarView.getId(), ConstraintSet.END,
          R.id.jarvis_webview_navigation_tail_button_first, ConstraintSet.START, 32);
    } else {
      mConstraintSet.connect(searchBarView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,
          ConstraintSet.END, 112);
    }

    TextView searchTextView = new TextView(mContext);
    searchTextView.setId(R.id.jarvis_webview_navigation_search_placeholder);
    searchTextView.setTextColor(Color.parseColor("#B0B1B8"));
    searchTextView.setCompoundDrawablesWithIntrinsicBounds(
        R.drawable.jarvis_webview_navigation_search, 0, 0, 0);
    searchTextView.setCompoundDrawablePadding(16);
    // A fixed default placeholder text is shown when the center mode has no text.
    if (TextUtils.isEmpty(centerMode.getText())) {
      searchTextView.setText("搜索");
    } else {
      searchTextView.setText(centerMode.getText());
    }
    mContainer.addView(searchTextView);
    mConstraintSet.constrainWidth(searchTextView.getId(),
            ViewGroup.LayoutParams.WRAP_CONTENT);
    mConstraintSet.constrainHeight(searchTextView.getId(),
            ViewGroup.LayoutParams.WRAP_CONTENT);
    // Placeholder starts 64 px inside the box and is vertically centered on it through top and
    // bottom links.
    mConstraintSet.connect(searchTextView.getId(),
        ConstraintSet.START, searchBarView.getId(), ConstraintSet.START, 64);
    mConstraintSet.connect(searchTextView.getId(),
        ConstraintSet.TOP, searchBarView.getId(), ConstraintSet.TOP);
    mConstraintSet.connect(searchTextView.getId(),
        ConstraintSet.BOTTOM, searchBarView.getId(), ConstraintSet.BOTTOM);
  }

  /**
   * Dropdown-style center label with an arrow drawable on its right. Without options, a tap routes
   * the click string. With options, a tap opens a popup list whose choice routes the index and
   * becomes the label text.
   */
  private void setSelect(final NavigationConfig.CenterMode centerMode) {
    final TextView selectView = new TextView(mContext);
    selectView.setId(R.id.jarvis_webview_navigation_select);
    selectView.setText(centerMode.getText());
    selectView.setTextColor(Color.parseColor(centerMode.getColor()));
    selectView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp2px(centerMode.getSize()));
    selectView.setGravity(Gravity.CENTER_VERTICAL);
    selectView.setMaxWidth(mCenterWidth);
    selectView.setCompoundDrawablesWithIntrinsicBounds(0,
        0, R.drawable.jarvis_webview_navigation_select_triangle_down, 0);
    if (mInvert) {
      // Index 2 of getCompoundDrawables is the right-hand drawable, the arrow set just above.
      selectView.getCompoundDrawables()[2]
          .setColorFilter(new PorterDuffColorFilter(
              Color.parseColor(mConfig.getInvertMode().getColor()),
              PorterDuff.Mode.SRC_IN));
    }
    selectView.setCompoundDrawablePadding(8);

    if (centerMode.getOption() == null || centerMode.getOption().isEmpty()) {
      selectView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          final String clickRoute = centerMode.getClick();
          if (TextUtils.isEmpty(clickRoute)) {
            return;
          }
          try {
            Router.parse(clickRoute).call(mContext);
          } catch (Exception e) {
            Logger.d(e);
          }
        }
      });
    } else {
      // Popup list built from a layout with a RecyclerView. The adapter gets the options and the
      // primary color.
      View contentView = LayoutInflater.from(mContext).inflate(R.layout.jarvis_webview_navigation_select_view, null);
      final SelectPopWindow selectPopWindow = new SelectPopWindow(contentView);

      RecyclerView recyclerView = contentView.findViewById(R.id.jarvis_webview_navigation_select_recycler_view);
      recyclerView.setHasFixedSize(true);
      recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
      final SelectAdapter adapter = new SelectAdapter(centerMode.getOption(), getPrimaryColor());
      adapter.setOnItemClickListener(new SelectAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

          // The early return means the selection and label only change when a click route is set.
          // The route gets the index the same way as tabs: "?index=" or "&index=" depending on
          // whether the route already has a query.
          final String clickRoute = centerMode.getClick();
          if (TextUtils.isEmpty(clickRoute)) {
            return;
          }

          String targetRoute;
          if (clickRoute.contains("?")) {
            targetRoute = clickRoute + "&" + "index=" + position;
          } else {
            targetRoute = clickRoute + "?" + "index=" + position;
          }

          try {
            Router.parse(targetRoute).call(mContext);
          } catch (Exception e) {
            Logger.d(e);
          }

          // Keeps exactly one option marked selected, then refreshes the whole list so the adapter
          // redraws the highlight.
          for (NavigationConfig.CenterMode.Option option : centerMode.getOption()) {
            option.setSelect(false);
          }
          final NavigationConfig.CenterMode.Option option = centerMode.getOption().get(position);
          option.setSelect(true);
          selectView.setText(option.getText());
          adapter.notifyDataSetChanged();
          selectPopWindow.hide();
        }
      });
      recyclerView.setAdapter(adapter);

      // Dismissing the popup by any path resets the arrow to point down.
      selectPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          selectView.setCompoundDrawablesWithIntrinsicBounds(0,
              0, R.drawable.jarvis_webview_navigation_select_triangle_down, 0);
        }
      });

      selectView.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          if (mInvert) {
            selectView.getCompoundDrawables()[2]
                .setColorFilter(new PorterDuffColorFilter(
                    Color.parseColor(mConfig.getInvertMode().getColor()),
                    PorterDuff.Mode.SRC_IN));
          }
          // Toggles the popup anchored to the whole bar, then shows the arrow up or down based on
          // the new popup state.
          selectPopWindow.toggle(AppBar.this);
          selectView.setCompoundDrawablesWithIntrinsicBounds(0,
              0,
              selectPopWindow.isShow() ? R.drawable.jarvis_webview_navigation_select_triangle_up
                  : R.drawable.jarvis_webview_navigation_select_triangle_down, 0);
        }
      });
    }

    mConstraintSet.constrainWidth(selectView.getId(),
            ViewGroup.LayoutParams.WRAP_CONTENT);
    mConstraintSet.constrainHeight(selectView.getId(),
            ViewGroup.LayoutParams.MATCH_PARENT);

    // Constraints are set before the view is added; the set only refers to the id, so this works
    // as long as the view is added before applyTo runs.
    setCenterConstraint(selectView);
    mContainer.addView(selectView);
  }

  /**
   * Builds up to mMaxLength tail buttons from right to left: button 0 is 16 px from the right edge
   * and each next one is chained 14 px before the previous. Old tail views with these ids are
   * removed first so the ids stay unique.
   */
  private void initTailMode() {
    NavigationConfig.TailMode tailMode = mConfig.getTailMode();
    View tail1 = mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_first);
    if (tail1 != null) {
      mContainer.removeView(tail1);
    }
    View tail2 = mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_second);
    if (tail2 != null) {
      mContainer.removeView(tail2);
    }

    View tail3 = mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_third);
    if (tail3 != null) {
      mContainer.removeView(tail3);
    }

    View tail4 = mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_fourth);
    if (tail4 != null) {
      mContainer.removeView(tail4);
    }

    if (tailMode == null || !tailMode.getEnable()) {
      return;
    }
    List<NavigationConfig.BtnBean> tails = tailMode.getBtn();
    if (tails == null) {
      return;
    }

    int size = tails.size();
    // Null entries are skipped, but the index still counts, so ids and chaining follow list
    // position.
    for (int i = 0; i < size && i < mMaxLength; i++) {
      final NavigationConfig.BtnBean btnConfig = tails.get(i);
      if (btnConfig == null) {
        continue;
      }

      String btnIcon = btnConfig.getIcon();
      if (!TextUtils.isEmpty(btnIcon)) {
        // Icon buttons are 88 px squares with 20 px padding on every side.
        float padding = 20;
        float widthAndHeight = 88;
        ImageView imageView = new ImageView(mContext);
        imageView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        if (i == 0) {
          imageView.setId(R.id.jarvis_webview_navigation_tail_button_first);
        } else if (i == 1) {
          imageView.setId(R.id.jarvis_webview_navigation_tail_button_second);
        } else if (i == 2) {
          imageView.setId(R.id.jarvis_webview_navigation_tail_button_third);
        } else {
          imageView.setId(R.id.jarvis_webview_navigation_tail_button_fourth);
        }

        // "#More" uses the built-in icon and calls the moreClick action. Other icons load only
        // when they are http or https URLs, tinted with the tail color, and route their own click
        // string.
        if (TextUtils.equals(btnIcon, "#More")) {
          Drawable drawable = ContextCompat.getDrawable(mContext,
              R.drawable.jarvis_webview_navigation_more);
          if (mInvert) {
            if (drawable != null) {
              Drawable temp = ScreenUtil.getTintDrawable(
                  drawable,
                  Color.parseColor(mConfig.getInvertMode().getColor()));
              imageView.setImageDrawable(temp);
            }
          } else {
            imageView.setImageResource(R.drawable.jarvis_webview_navigation_more);
            ColorUtil.setImageViewTint(imageView, mConfig.getTailMode().getColor());
          }
          imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
              try {
                IntellijCall intellijCall = IntellijCall.create("jarvisWebviewNavigation", "moreClick");
                intellijCall.call(view.getContext());
              } catch (Exception e) {
                Logger.d(e);
              }
            }
          });
        } else {
          if (URLUtil.isNetworkUrl(btnIcon)) {
            new ImageLoadAsync(imageView, btnIcon, mConfig.getTailMode().getColor()).execute();
          }
          imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
              final String clickRoute = btnConfig.getClick();
              if (TextUtils.isEmpty(clickRoute)) {
                return;
              }
              try {
                Router.parse(clickRoute).call(mContext);
              } catch (Exception e) {
                Logger.d(e);
              }
            }
          });
        }
        mContainer.addView(imageView);
        // Each icon adds 88 + 14 px, plus 2 more for the first, giving 104 for the first (88 + 16
        // edge margin) and 102 for each later one (88 + 14 gap).
        mTailWidth += widthAndHeight;

        mConstraintSet.constrainWidth(imageView.getId(), (int) widthAndHeight);
        mConstraintSet.constrainHeight(imageView.getId(), (int) widthAndHeight);
        mConstraintSet.connect(imageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        mConstraintSet.connect(imageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        mTailWidth += 14;
        if (i == 0) {
          mConstraintSet.connect(imageView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,
              ConstraintSet.END, 16);
          mTailWidth += 2;
        } else if (i == 1) {
          mConstraintSet.connect(imageView.getId(), ConstraintSet.END,
              R.id.jarvis_webview_navigation_tail_button_first, ConstraintSet.START, 14);
        } else if (i == 2) {
          mConstraintSet.connect(imageView.getId(), ConstraintSet.END,
              R.id.jarvis_webview_navigation_tail_button_second, ConstraintSet.START, 14);
        } else {
          mConstraintSet.connect(imageView.getId(), ConstraintSet.END,
              R.id.jarvis_webview_navigation_tail_button_third, ConstraintSet.START, 14);
        }
      } else if (!TextUtils.isEmpty(btnConfig.getText())) {
        // Text buttons use the tail mode text size in dp and its color, or the primary color when
        // no color is set.
        float textSize = tailMode.getSize();
        int textColor = TextUtils.isEmpty(tailMode.getColor()) ? getPrimaryColor()
                : Color.parseColor(tailMode.getColor());

        TextView textView = new TextView(mContext);
        if (i == 0) {
          textView.setId(R.id.jarvis_webview_navigation_tail_button_first);
        } else if (i == 1) {
          textView.setId(R.id.jarvis_webview_navigation_tail_button_second);
        } else if (i == 2) {
          textView.setId(R.id.jarvis_webview_navigation_tail_button_third);
        } else {
          textView.setId(R.id.jarvis_webview_navigation_tail_button_fourth);
        }
        textView.setText(btnConfig.getText());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp2px(textSize));
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            final String clickRoute = btnConfig.getClick();
            if (TextUtils.isEmpty(clickRoute)) {
              return;
            }
            try {
              Router.parse(clickRoute).call(mContext);
            } catch (Exception e) {
              Logger.d(e);
            }
          }
        });
        mContainer.addView(textView);
        // Adds the width reported by ScreenUtil.getViewWidth for the unlaid-out view, then the
        // same 14 and 2 px margin amounts as icons.
        mTailWidth += ScreenUtil.getViewWidth(textView);
        mConstraintSet.constrainWidth(textView.getId(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Text buttons get the same 88 px height as icons but wrap their width.
        mConstraintSet.constrainHeight(textView.getId(), 88);
        mConstraintSet.connect(textView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        mConstraintSet.connect(textView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        mTailWidth += 14;
        if (i == 0) {
          mConstraintSet.connect(textView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,
              ConstraintSet.END, 16);
          mTailWidth += 2;
        } else if (i == 1) {
          mConstraintSet.connect(textView.getId(), ConstraintSet.END,
              R.id.jarvis_webview_navigation_tail_button_first, ConstraintSet.START, 14);
        } else if (i == 2) {
          mConstraintSet.connect(textView.getId(), ConstraintSet.END,
              R.id.jarvis_webview_navigation_tail_button_second, ConstraintSet.START, 14);
        } else {
          mConstraintSet.connect(textView.getId(), ConstraintSet.END,
              R.id.jarvis_webview_navigation_tail_button_third, ConstraintSet.START, 14);
        }
      }
    }
  }

  /**
   * Builds up to two lead buttons from left to right: the first 16 px from the left edge, the
   * second 14 px after it. Old lead views with these ids are removed first.
   */
  private void initLeadMode() {
    NavigationConfig.LeadMode leadMode = mConfig.getLeadMode();

    View lead1 = mContainer.findViewById(R.id.jarvis_webview_navigation_lead_button_first);
    if (lead1 != null) {
      mContainer.removeView(lead1);
    }
    View lead2 = mContainer.findViewById(R.id.jarvis_webview_navigation_lead_button_second);
    if (lead2 != null) {
      mContainer.removeView(lead2);
    }

    if (!leadMode.getEnable()) {
      return;
    }
    List<NavigationConfig.BtnBean> leads = leadMode.getBtn();
    if (leads == null) {
      return;
    }

    int size = leads.size();

    for (int i = 0; i < size && i < MAX_LEAD_LENGTH; i++) {
      final NavigationConfig.BtnBean btnConfig = leads.get(i);
      if (btnConfig == null) {
        continue;
      }

      String btnIcon = btnConfig.getIcon();
      if (!TextUtils.isEmpty(btnIcon)) {
        float padding = 20;
        float widthAndHeight = 88;
        ImageView imageView = new ImageView(mContext);
        imageView.setPadding((int) padding, (int) padding, (int) padding, (int) padding);
        if (i == 0) {
          imageView.setId(R.id.jarvis_webview_navigation_lead_button_first);
        } else {
          imageView.setId(R.id.jarvis_webview_navigation_lead_button_second);
        }

        boolean needNetwork = false;
        // "#Back" and "#Close" use built-in icons, tinted with the invert color in invert mode or
        // the lead color otherwise, and call the backClick or closeClick action. Any other icon
        // string is treated like a remote image.
        switch (btnIcon) {
          case "#Back":
            if (mInvert) {
              Drawable drawable = ContextCompat.getDrawable(mContext,
                  R.drawable.jarvis_webview_navigation_back);
              if (drawable != null) {
                Drawable temp = ScreenUtil.getTintDrawable(
                    drawable,
                    Color.parseColor(mConfig.getInvertMode().getColor()));
                imageView.setImageDrawable(temp);
              }
            } else {
              imageView.setImageResource(R.drawable.jarvis_webview_navigation_back);
              ColorUtil.setImageViewTint(imageView, mConfig.getLeadMode().getColor());
            }
            imageView.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View view) {
                try {
                  IntellijCall intellijCall = IntellijCall.create("jarvisWebviewNavigation", "backClick");
                  intellijCall.call(view.getContext());
                } catch (Exception e) {
                  Logger.d(e);
                }
              }
            });
            break;
          case "#Close":
            if (mInvert) {
              Drawable drawable =
                  ContextCompat.getDrawable(mContext, R.drawable.jarvis_webview_navigation_close);
              if (drawable != null) {
                Drawable temp = ScreenUtil.getTintDrawable(
                    drawable,
                    Color.parseColor(mConfig.getInvertMode().getColor()));
                imageView.setImageDrawable(temp);
              }
            } else {
              imageView.setImageResource(R.drawable.jarvis_webview_navigation_close);
              ColorUtil.setImageViewTint(imageView, mConfig.getLeadMode().getColor());
            }
            imageView.setOnClickListener(new OnClickListener() {
              @Override
              public void onClick(View view) {
                try {
                  IntellijCall intellijCall = IntellijCall.create("jarvisWebviewNavigation", "closeClick");
                  intellijCall.call(view.getContext());
                } catch (Exception e) {
                  Logger.d(e);
                }
              }
            });
            break;
          default:
            needNetwork = true;
            break;
        }

        // Only http or https icons are loaded; the button still routes its click string either
        // way.
        if (needNetwork) {
          if (URLUtil.isNetworkUrl(btnIcon)) {
            new ImageLoadAsync(imageView, btnIcon, mConfig.getLeadMode().getColor()).execute();
          }
          imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
              final String clickRoute = btnConfig.getClick();
              if (TextUtils.isEmpty(clickRoute)) {
                return;
              }
              try {
                Router.parse(clickRoute).call(mContext);
              } catch (Exception e) {
                Logger.d(e);
              }
            }
          });
        }
        mContainer.addView(imageView);

        // First icon adds 88 + 16 = 104 px and the second 88 + 14 = 102 px to the lead width.
        mLeadWidth += widthAndHeight;
        mConstraintSet.constrainWidth(imageView.getId(), (int) widthAndHeight);
        mConstraintSet.constrainHeight(imageView.getId(), (int) widthAndHeight);
        mConstraintSet.connect(imageView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        mConstraintSet.connect(imageView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        if (i == 0) {
          mConstraintSet.connect(imageView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID,
              ConstraintSet.START, 16);
          mLeadWidth += 16;
        } else {
          mConstraintSet.connect(imageView.getId(), ConstraintSet.START,
              R.id.jarvis_webview_navigation_lead_button_first, ConstraintSet.END, 14);
          mLeadWidth += 14;
        }
      } else if (!TextUtils.isEmpty(btnConfig.getText())) {
        // Text lead buttons use the lead size and color, falling back to the primary color.
        float textSize = leadMode.getSize();
        int textColor = TextUtils.isEmpty(leadMode.getColor()) ? getPrimaryColor()
                : Color.parseColor(leadMode.getColor());

        TextView textView = new TextView(mContext);
        if (i == 0) {
          textView.setId(R.id.jarvis_webview_navigation_lead_button_first);
        } else {
          textView.setId(R.id.jarvis_webview_navigation_lead_button_second);
        }
        textView.setText(btnConfig.getText());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp2px(textSize));
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View view) {
            final String clickRoute = btnConfig.getClick();
            if (TextUtils.isEmpty(clickRoute)) {
              return;
            }
            try {
              Router.parse(clickRoute).call(mContext);
            } catch (Exception e) {
              Logger.d(e);
            }
          }
        });
        mContainer.addView(textView);
        // Width is added from ScreenUtil.getViewWidth, then the 16 or 14 px margin that matches
        // the start link.
        mLeadWidth += ScreenUtil.getViewWidth(textView);
        mConstraintSet.constrainWidth(textView.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mConstraintSet.constrainHeight(textView.getId(), 88);
        mConstraintSet.connect(textView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        mConstraintSet.connect(textView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

        if (i == 0) {
          mConstraintSet.connect(textView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID,
              ConstraintSet.START, 16);
          mLeadWidth += 16;
        } else {
          mConstraintSet.connect(textView.getId(), ConstraintSet.START,
              R.id.jarvis_webview_navigation_lead_button_first, ConstraintSet.END, 14);
          mLeadWidth += 14;
        }
      }
    }
  }

  /**
   * Throws away the old row and notch strip and builds new ones, so every rebuild starts from
   * empty views.
   */
  private void initViewAndStyle() {
    if (mContainer != null) {
      removeView(mContainer);
    }
    if (mNotchView != null) {
      removeView(mNotchView);
      mNotchView = null;
    }
    addNotchView();
    mContainer = new ConstraintLayout(mContext);

    setStyle();
    // Row height: action bar height when enabled, PROGRESS_HEIGHT when disabled with progress on,
    // otherwise action bar height with the row left GONE by setStyle.
    if (mConfig.getEnable()) {
      LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getActionBarHeight());
      addView(mContainer, lp);
    } else {
      if (mConfig.getProgressMode() != null && mConfig.getProgressMode().getEnable()) {
        //onlyShowProgress
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, PROGRESS_HEIGHT);
        addView(mContainer, lp);
      } else {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getActionBarHeight());
        addView(mContainer, lp);
      }

    }
  }

  /**
   * Adds the notch strip only for an Activity context whose window reports a notch taller than the
   * status bar. For example, a 120 px notch with a 96 px status bar gives a 24 px strip. Added
   * before the row, it sits above it.
   */
  private void addNotchView() {
    boolean isNotch = false;
    if (mContext instanceof Activity) {
      Window window = ((Activity) getContext()).getWindow();
      isNotch = NotchTools.getFullScreenTools().isNotchScreen(window);
    }

    if (isNotch) {
      Window window = ((Activity) getContext()).getWindow();
      int notchHeight = NotchTools.getFullScreenTools().getNotchHeight(window);
      int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
      if (notchHeight > 0 && notchHeight > statusBarHeight) {
        mNotchView = new View(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            notchHeight - statusBarHeight);
        addView(mNotchView, lp);
      }
    }
  }

  /**
   * Loads the base config and marks it as not updated, so setBack may add a default back button on
   * the first build.
   */
  private void initConfig() {
    mConfig = ConfigReader.getInstance().getConfig(mContext);
    mConfig.setUpdate(false);
  }

  /**
   * Uses the theme's actionBarSize in pixels, or 88 px when the theme does not define it.
   */
  private int getActionBarHeight() {
    int actionBarHeight = 88;
    final TypedValue tv = new TypedValue();
    if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
      actionBarHeight =
              TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
    }
    return actionBarHeight;
  }

  private int getPrimaryColor() {
    return Color.parseColor(mConfig.getPrimaryColor());
  }

  /**
   * True when the center view can be truly centered on the screen: half its width must fit between
   * the screen middle and both the lead and tail widths. With a 1080 px screen, lead 104, tail 206
   * and width 300: 436 > 150 and 334 > 150, so true. With width 700: 334 > 350 fails, so false.
   * Zero or negative widths return false.
   */
  private boolean isHalfCenter(int titleViewWidth) {
    if (titleViewWidth <= 0) {
      return false;
    }
    return ((mScreenWidth / 2 - mLeadWidth > titleViewWidth / 2)
            & (mScreenWidth / 2 - mTailWidth > titleViewWidth / 2));
  }

  /**
   * Returns the id of the innermost existing lead button, or 0 when there is none; getLastTailId
   * does the same for the tail side.
   */
  private int getLastLeadId() {
    if (mContainer.findViewById(R.id.jarvis_webview_navigation_lead_button_second) != null) {
      return R.id.jarvis_webview_navigation_lead_button_second;
    }
    if (mContainer.findViewById(R.id.jarvis_webview_navigation_lead_button_first) != null) {
      return R.id.jarvis_webview_navigation_lead_button_first;
    }
    return 0;
  }

  private int getLastTailId() {
    if (mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_fourth) != null) {
      return R.id.jarvis_webview_navigation_tail_button_fourth;
    }
    if (mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_third) != null) {
      return R.id.jarvis_webview_navigation_tail_button_third;
    }
    if (mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_second) != null) {
      return R.id.jarvis_webview_navigation_tail_button_second;
    }
    if (mContainer.findViewById(R.id.jarvis_webview_navigation_tail_button_first) != null) {
      return R.id.jarvis_webview_navigation_tail_button_first;
    }
    return 0;
  }

  /**
   * Centers the view between the row edges when it fits around the screen middle. Otherwise it
   * chains the view between the innermost lead and tail buttons, falling back to the row edges on
   * a side with no buttons.
   */
  private void setCenterConstraint(View centerView) {
    int viewWidth = ScreenUtil.getViewWidth(centerView);
    if (isHalfCenter(viewWidth)) {
      mConstraintSet.connect(centerView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID,
          ConstraintSet.START);
      mConstraintSet.connect(centerView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,
          ConstraintSet.END);
    } else {
      int lead = getLastLeadId();
      int tail = getLastTailId();
      if (lead != 0) {
        mConstraintSet.connect(centerView.getId(), ConstraintSet.START, lead, ConstraintSet.END);
      } else {
        mConstraintSet.connect(centerView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID,
            ConstraintSet.START);
      }

      if (tail != 0) {
        mConstraintSet.connect(centerView.getId(), ConstraintSet.END, tail, ConstraintSet.START);
      } else {
        mConstraintSet.connect(centerView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID,
            ConstraintSet.END);
      }
    }
  }
}
