// Stand-in for yanzhenjie SwipeRecyclerView (not served): a RecyclerView whose adapter is shown followed by
// footer views, and that asks for the next page (LoadMoreListener) when the list is scrolled to its end and
// the last page said there is more.
package com.yanzhenjie.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only footer views and load-more are imitated here; the library's SwipeRecyclerView also offers
 * item swipe menus, item drag and swipe, and header views, and none of these exist in this stub.
 */
public class SwipeRecyclerView extends RecyclerView {
    private final List<View> footers = new ArrayList<>();
    private FooterAdapter footerAdapter;
    private LoadMoreView loadMoreView;
    private LoadMoreListener loadMoreListener;
    private boolean loading;
    private boolean loadError;
    private boolean hasMore;

    public SwipeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (footerAdapter != null) {
            footerAdapter.release();
        }
        footerAdapter = adapter == null ? null : new FooterAdapter(adapter);
        super.setAdapter(footerAdapter);
    }

    public void addFooterView(View view) {
        footers.add(view);
        if (footerAdapter != null) {
            footerAdapter.notifyItemInserted(footerAdapter.getItemCount() - 1);
        }
    }

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** A page arrived: dataEmpty when the list is empty, hasMore when another page can be asked for. */
    public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
        loading = false;
        loadError = false;
        this.hasMore = hasMore;
        if (loadMoreView != null) {
            loadMoreView.onLoadFinish(dataEmpty, hasMore);
        }
    }

    public void loadMoreError(int errorCode, String errorMessage) {
        loading = false;
        loadError = true;
        if (loadMoreView != null) {
            loadMoreView.onLoadError(errorCode, errorMessage);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (!canScrollVertically(1)) {
            dispatchLoadMore();
        }
    }

    private void dispatchLoadMore() {
        // Nothing here ever calls LoadMoreView.onWaitToLoadMore, so reaching the end always starts
        // a load when the flags allow it; the library calls onWaitToLoadMore instead once
        // automatic load-more has been turned off with setAutoLoadMore(false).
        if (loading || loadError || !hasMore || loadMoreListener == null) {
            return;
        }
        loading = true;
        if (loadMoreView != null) {
            loadMoreView.onLoading();
        }
        loadMoreListener.onLoadMore();
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    /** The footer that shows the load-more state. */
    public interface LoadMoreView {
        void onLoading();

        void onLoadFinish(boolean dataEmpty, boolean hasMore);

        /** Loading waits for a tap; the view calls listener.onLoadMore() then. */
        void onWaitToLoadMore(LoadMoreListener loadMoreListener);

        void onLoadError(int errorCode, String errorMessage);
    }

    /** The caller's adapter followed by the footer views (view types from FOOTER_TYPE up). */
    private final class FooterAdapter extends Adapter<ViewHolder> {
        private static final int FOOTER_TYPE = 0x7ff00000;
        @SuppressWarnings("rawtypes")
        private final Adapter inner;
        private final AdapterDataObserver forward = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start, count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, @Nullable Object payload) {
                notifyItemRangeChanged(start, count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start, count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start, count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                for (int i = 0; i < count; i++) {
                    notifyItemMoved(from + i, to + i);
                }
            }
        };

        @SuppressWarnings("rawtypes")
        FooterAdapter(Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(forward);
        }

        void release() {
            inner.unregisterAdapterDataObserver(forward);
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            int innerCount = inner.getItemCount();
            return position < innerCount ? inner.getItemViewType(position) : FOOTER_TYPE + position - innerCount;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType >= FOOTER_TYPE && viewType - FOOTER_TYPE < footers.size()) {
                View footer = footers.get(viewType - FOOTER_TYPE);
                if (footer.getParent() instanceof ViewGroup) {
                    ((ViewGroup) footer.getParent()).removeView(footer);
                }
                return new ViewHolder(footer) { };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position < inner.getItemCount()) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() < FOOTER_TYPE) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() < FOOTER_TYPE) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
