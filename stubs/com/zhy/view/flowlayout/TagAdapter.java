// Stand-in for hongyangAndroid FlowLayout (not served): the tags of a TagFlowLayout, one view per item;
// notifyDataChanged() rebuilds the layout's tags.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * The real TagAdapter's preselection (setSelectedList) is absent here.
 */
public abstract class TagAdapter<T> {
    private final List<T> datas;
    private Runnable onDataChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** A tag was selected. */
    public void onSelected(int position, View view) {
    }

    /** A tag was unselected. */
    public void unSelected(int position, View view) {
    }

    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
