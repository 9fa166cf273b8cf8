// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad, not served): rows of several types, each type with
// its own layout, chosen by a BaseMultiTypeDelegate.
package com.chad.library.adapter.base;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseDelegateMultiAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    private BaseMultiTypeDelegate<T> multiTypeDelegate;

    public BaseDelegateMultiAdapter(@Nullable List<T> data) {
        super(0, data);
    }

    public void setMultiTypeDelegate(BaseMultiTypeDelegate<T> multiTypeDelegate) {
        this.multiTypeDelegate = multiTypeDelegate;
    }

    @Nullable
    public BaseMultiTypeDelegate<T> getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    @Override
    public int getItemViewType(int position) {
        // The library resolves header, footer, empty and load-more view types before asking the
        // delegate; this stub has none of those and asks it for every position.
        if (multiTypeDelegate == null) {
            throw new IllegalStateException("Please use setMultiTypeDelegate first!");
        }
        return multiTypeDelegate.getItemType(getData(), position);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return multiTypeDelegate.getLayoutId(viewType);
    }
}
