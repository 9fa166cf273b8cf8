// Stand-in for me.yokeyword:indexablerecyclerview (not served by any registry): a RecyclerView that
// lists the header adapters' items, then the adapter's items grouped and sorted by their index
// letter (first letter of getFieldIndexBy, upper-cased; anything else goes under "#", last), each
// group under a title row. The centre overlay shows the title of the group at the top while
// scrolling.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * No side index bar is drawn, so groups can only be reached by scrolling; the library shows a
 * letter bar at the right edge for jumping to a group.
 */
public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_HEADER = 3;

    private final RecyclerView mRecyclerView;
    private final List<IndexableHeaderAdapter<?>> mHeaders = new ArrayList<>();
    private final List<Row> mRows = new ArrayList<>();
    private IndexableAdapter<?> mAdapter;
    private TextView mOverlay;

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /** A centred overlay that shows the index title of the group at the top while scrolling. */
    public void setOverlayStyle_Center() {
        if (mOverlay != null) {
            return;
        }
        mOverlay = new TextView(getContext());
        mOverlay.setTextColor(Color.WHITE);
        mOverlay.setBackgroundColor(0xAA000000);
        mOverlay.setTextSize(28);
        mOverlay.setGravity(Gravity.CENTER);
        mOverlay.setVisibility(GONE);
        int size = (int) (70 * getResources().getDisplayMetrics().density);
        addView(mOverlay, new LayoutParams(size, size, Gravity.CENTER));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                mOverlay.setVisibility(state == RecyclerView.SCROLL_STATE_IDLE ? GONE : VISIBLE);
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                View top = rv.getChildAt(0);
                int pos = top == null ? RecyclerView.NO_POSITION : rv.getChildAdapterPosition(top);
                if (pos >= 0 && pos < mRows.size()) {
                    mOverlay.setText(mRows.get(pos).title);
                }
            }
        });
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = adapter;
        adapter.setObserver(this::rebuild);
        mRecyclerView.setAdapter(new RowAdapter());
        rebuild();
    }

    public <T> void addHeaderAdapter(IndexableHeaderAdapter<T> adapter) {
        mHeaders.add(adapter);
        rebuild();
    }

    /**
     * Only ASCII letters get their own group, and anything else goes under #; the library first
     * turns Chinese text into pinyin, so such names get a letter group there.
     */
    static String indexOf(String field) {
        if (field != null && !field.isEmpty()) {
            String first = field.substring(0, 1).toUpperCase(Locale.ROOT);
            if (first.charAt(0) >= 'A' && first.charAt(0) <= 'Z') {
                return first;
            }
        }
        return "#";
    }

    private void rebuild() {
        mRows.clear();
        for (IndexableHeaderAdapter<?> header : mHeaders) {
            if (header.mIndexTitle != null) {
                mRows.add(new Row(TYPE_TITLE, header.mIndexTitle, null, -1, null));
            }
            for (Object item : header.mDatas) {
                // The header adapter's mIndex is never read in this stub; in the library it is the
                // letter that header shows in the side bar.
                mRows.add(new Row(TYPE_HEADER, header.mIndexTitle, item, -1, header));
            }
        }
        if (mAdapter != null) {
            TreeMap<String, List<Integer>> groups = new TreeMap<>((a, b) ->
                    a.equals(b) ? 0 : "#".equals(a) ? 1 : "#".equals(b) ? -1 : a.compareTo(b));
            for (int i = 0; i < mAdapter.mDatas.size(); i++) {
                String index = indexOf(mAdapter.mDatas.get(i).getFieldIndexBy());
                groups.computeIfAbsent(index, k -> new ArrayList<>()).add(i);
            }
            for (String index : groups.keySet()) {
                mRows.add(new Row(TYPE_TITLE, index, null, -1, null));
                for (int i : groups.get(index)) {
                    mRows.add(new Row(TYPE_CONTENT, index, mAdapter.mDatas.get(i), i, null));
                }
            }
        }
        if (mRecyclerView.getAdapter() != null) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    private static final class Row {
        final int type;
        final String title;
        final Object item;
        final int originalPosition;
        final IndexableHeaderAdapter<?> header;

        Row(int type, String title, Object item, int originalPosition, IndexableHeaderAdapter<?> header) {
            this.type = type;
            this.title = title;
            this.item = item;
            this.originalPosition = originalPosition;
            this.header = header;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            Row row = mRows.get(position);
            return row.type == TYPE_HEADER ? TYPE_HEADER + 10 * mHeaders.indexOf(row.header) : row.type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return mAdapter.onCreateTitleViewHolder(parent);
            } else if (viewType == TYPE_CONTENT) {
                return mAdapter.onCreateContentViewHolder(parent);
            }
            return mHeaders.get((viewType - TYPE_HEADER) / 10).onCreateContentViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = mRows.get(position);
            if (row.type == TYPE_TITLE) {
                mAdapter.onBindTitleViewHolder(holder, row.title);
            } else if (row.type == TYPE_CONTENT) {
                ((IndexableAdapter) mAdapter).onBindContentViewHolder(holder, (IndexableEntity) row.item);
            } else {
                ((IndexableHeaderAdapter) row.header).onBindContentViewHolder(holder, row.item);
            }
            holder.itemView.setOnClickListener(v -> {
                int current = holder.getAdapterPosition();
                if (row.type == TYPE_TITLE) {
                    if (mAdapter.mTitleListener != null) {
                        mAdapter.mTitleListener.onItemClick(v, current, row.title);
                    }
                } else if (mAdapter.mContentListener != null) {
                    ((IndexableAdapter.OnItemContentClickListener) mAdapter.mContentListener)
                            .onItemClick(v, row.originalPosition, current, row.item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mAdapter == null ? 0 : mRows.size();
        }
    }
}
