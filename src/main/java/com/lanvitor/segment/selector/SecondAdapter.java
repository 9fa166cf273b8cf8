/*
 * RecyclerView adapter whose rows are built in code as plain TextViews: 44 dp high, 16 dp left
 * padding, 15 sp, using the segment text colour. Binding sets each row's text to getFieldIndexBy()
 * of the item at that position in getData(). setData swaps the whole list and redraws it. Click
 * handling is delegated to the base class with a SecondLevelItemClickListener.
 */
package com.lanvitor.segment.selector;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.segment.R;
import com.lanvitor.segment.utils.SegmentUtil;

import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * Second- and third-level list of ThreeLevelListView: one text row per item, showing its
 * getFieldIndexBy().
 */
public class SecondAdapter<T extends IndexableEntity> extends RecycleAdapter<T> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        // Height is converted with dip2px so rows keep the same physical height: 44 dp at density
        // 3 gives 132 px.
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                SegmentUtil.dip2px(parent.getContext(), 44)));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding(SegmentUtil.dip2px(parent.getContext(), 16), 0, 0, 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.segment_text_1));
        // onBindViewHolder casts itemView back to TextView, so the view created here must stay a
        // TextView.
        return new MyRecyViewHolder(tv);
    }

    /**
     * Relies on position being within getData().
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(getData().get(position).getFieldIndexBy());
    }

    /**
     * Replaces the rows and refreshes the list.
     */
    @Override
    public void setData(List<T> data) {
        super.setData(data);
        // Redraws every row with no per-item diff, so even a small change rebinds the whole list.
        notifyDataSetChanged();
    }

    @Override
    public void setOnItemClickListener(SecondLevelItemClickListener listener) {
        // Only delegates to the base class.
        super.setOnItemClickListener(listener);
    }
}
