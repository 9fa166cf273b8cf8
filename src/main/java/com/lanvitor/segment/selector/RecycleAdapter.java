/*
 * Abstract RecyclerView adapter that owns the item list and routes each row tap, by adapter
 * position, to a single click listener; subclasses create and bind the rows and use
 * MyRecyViewHolder.
 */
package com.lanvitor.segment.selector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

public abstract class RecycleAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> mItems = new ArrayList<>();
    private SecondLevelItemClickListener mSecondLevelItemClickListener;

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Copies the entries into the adapter's own list, replacing the old ones; it does not notify
     * observers, so the caller must refresh the view.
     */
    protected void setData(List<T> data) {
        mItems.clear();
        mItems.addAll(data);
    }

    protected List<T> getData() {
        return mItems;
    }

    protected SecondLevelItemClickListener getItemClickListener() {
        return mSecondLevelItemClickListener;
    }

    protected void setOnItemClickListener(SecondLevelItemClickListener listener) {
        this.mSecondLevelItemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    protected class MyRecyViewHolder extends RecyclerView.ViewHolder {

        public MyRecyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before any row is tapped; the position can be
                    // RecyclerView.NO_POSITION (-1) while the adapter is updating.
                    getItemClickListener().onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
