/*
 * Hosts a three-level picker: an indexed first-level list inside this FrameLayout, a second-level
 * list in a popup that opens on a first-level tap, and a third-level list in a narrower popup that
 * opens on a second-level tap. setAdapter must come first, because it stores all three adapters
 * and wires the taps in initListener; the bind methods then fill those adapters. A third-level tap
 * closes both popups and clears their references. onHomeClick and onResume work together to hide
 * popups that are still open and later show them again.
 */
package com.lanvitor.segment.selector;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.segment.R;
import com.lanvitor.segment.utils.SegmentUtil;

import java.util.List;

import me.yokeyword.indexablerv.IndexableAdapter;
import me.yokeyword.indexablerv.IndexableEntity;
import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class ThreeLevelListView extends FrameLayout {
    private Context mContext;
    private IndexableLayout mFirstListView;
    private SecondAdapter mSecondAdapter;
    private SecondAdapter mThirdAdapter;
    private int mSecondSelectorWidth;
    private int mThirdSelectorWidth;
    private ListViewPopWindow mSecondSelectorPop;
    private ListViewPopWindow mThirdSelectorPop;
    private IndexableAdapter mFirstAdapter;
    private RecyclerView mThirdListView;
    private RecyclerView mSecondListView;
    private LayoutInflater mLayoutInflater;
    private OnItemLevelClickListener mOnItemLevelClickListener;
    private List<IndexableEntity> mItems;

    public ThreeLevelListView(Context context) {
        super(context);
        init(context);
    }

    public ThreeLevelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ThreeLevelListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Pan mode keeps the window from being resized when the soft keyboard opens.
        if (context instanceof Activity)
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.segment_threelevel_listview, null);
        addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams
                .MATCH_PARENT));
        // The second popup width is the device width minus 80 dp; if dip2px maps 80 dp to 240 px,
        // a 1080 px wide device gives 840 px. The cast requires an Activity context.
        mSecondSelectorWidth = SegmentUtil.getDeviceWidth((Activity) mContext) - SegmentUtil.dip2px(mContext, 80);
        mThirdSelectorWidth = SegmentUtil.dip2px(mContext, 180);
        mFirstListView = view.findViewById(R.id.lv_index);
    }


    private void initListener() {
        // Every first-level tap is reported before a branch is chosen, so the level listener must
        // be set before the first tap.
        mFirstAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, Object entity) {
                mOnItemLevelClickListener.onFirstListItemClick(v, (IndexableEntity) entity);
                String city = ((IndexableEntity) entity).getFieldIndexBy();
                // An originalPosition of -1 is handled as the location entry: its index field is
                // taken as the city name, which is reported only when it contains neither of the
                // two marker strings.
                if (originalPosition == -1) {
                    if (!city.contains("暂无") && !city.contains("失败")) {
                        mOnItemLevelClickListener.onLocationItemClick(city);
                    }
                } else {
                    if (mSecondAdapter != null) {
                        // A new popup is made on every first-level tap, sized to the second width
                        // and to this view's current height, and it replaces any earlier
                        // reference.
                        mSecondSelectorPop = new ListViewPopWindow(mContext, mSecondSelectorWidth, getHeight());

                        mSecondListView = mSecondSelectorPop.getRecyView();
                        mSecondListView.setAdapter(mSecondAdapter);
                        mSecondSelectorPop.show();

                        // The second adapter's click listener is registered again on each open, so
                        // it always refers to the newest popups.
                        mSecondAdapter.setOnItemClickListener(new SecondLevelItemClickListener() {
                            @Override
                            public void onItemClick(View v, int position) {
                                mOnItemLevelClickListener.onSecondListCLick(v, position);
                                if (mThirdAdapter != null) {
                                    // The third popup takes the second list's height and the third
                                    // width.
                                    mThirdSelectorPop = new ListViewPopWindow(mContext, mThirdSelectorWidth, mSecondListView.getHeight());

                                    mThirdListView = mThirdSelectorPop.getRecyView();
                                    mThirdListView.setAdapter(mThirdAdapter);
                                    mThirdSelectorPop.show();

                                    mThirdAdapter.setOnItemClickListener(new SecondLevelItemClickListener() {
                                        @Override
                                        public void onItemClick(View v, int position) {
                                            // Closing both popups and clearing their references
                                            // keeps onResume from reopening them after a final
                                            // choice.
                                            mSecondSelectorPop.dismiss();
                                            mThirdSelectorPop.dismiss();
                                            mSecondSelectorPop = null;
                                            mThirdSelectorPop = null;
                                            mOnItemLevelClickListener.onThirdListItemCLick(v, position);
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }
        });
        mFirstAdapter.setOnItemTitleClickListener(new IndexableAdapter.OnItemTitleClickListener() {
            @Override
            public void onItemClick(View v, int currentPosition, String indexTitle) {

            }
        });
    }

    public void setOnItemLevelClickListener(OnItemLevelClickListener listener) {
        this.mOnItemLevelClickListener = listener;
    }

    /**
     * All three bind methods need setAdapter called first, since they use the stored adapters.
     */
    public <T extends IndexableEntity> void bindDatas(List<T> datas) {
        mFirstAdapter.setDatas(datas);
    }


    public <T extends IndexableEntity> void bindSecondDatas(List<T> data) {
        mSecondAdapter.setData(data);
    }

    public <T extends IndexableEntity> void bindThirdDatas(List<T> data) {
        mThirdAdapter.setData(data);
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> firstAdapter
            , SecondAdapter secondAdapter, SecondAdapter thirdAdapter) {
        this.mFirstAdapter = firstAdapter;
        this.mSecondAdapter = secondAdapter;
        this.mThirdAdapter = thirdAdapter;
        mFirstListView.setOverlayStyle_Center();
        mFirstListView.setLayoutManager(new LinearLayoutManager(mContext));
        mFirstListView.setAdapter(firstAdapter);
        // The listeners are attached here, so setting new adapters through this method rewires the
        // taps.
        initListener();
    }

    public void onHomeClick() {
        // Closes through ListViewPopWindow.dismiss, which marks each popup as dismissed so
        // onResume can show it again.
        if (mThirdSelectorPop != null && mThirdSelectorPop.isShow()) {
            mThirdSelectorPop.dismiss();
        }
        if (mSecondSelectorPop != null && mSecondSelectorPop.isShow()) {
            mSecondSelectorPop.dismiss();
        }
    }

    /**
     * Reopens only popups that were closed through dismiss, for example by onHomeClick; a popup
     * closed by an outside touch keeps isDismiss false and stays hidden.
     */
    public void onResume() {
        if (mSecondSelectorPop != null) {
            if (mSecondSelectorPop.isDismiss()) {
                mSecondSelectorPop.show();
            }
        }
        if (mThirdSelectorPop != null) {
            if (mThirdSelectorPop.isDismiss()) {
                mThirdSelectorPop.show();
            }
        }
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> locationHeadAdapter) {
        mFirstListView.addHeaderAdapter(locationHeadAdapter);
    }


    /**
     * Width setters only affect popups created after the call, because each popup takes its width
     * when a tap creates it.
     */
    public void setSecondSelectorWidth(int secondWidth) {
        this.mSecondSelectorWidth = secondWidth;
    }

    public void setThirdSelectorWidth(int thirdWidth) {
        this.mThirdSelectorWidth = thirdWidth;
    }


    /**
     * Taps on the second and third lists report only the view and a position, so the caller maps
     * the position to its own data.
     */
    public interface OnItemLevelClickListener {
        void onFirstListItemClick(View v, IndexableEntity entity);

        void onSecondListCLick(View v, int position);

        void onThirdListItemCLick(View v, int position);

        void onLocationItemClick(String cityName);
    }
}
