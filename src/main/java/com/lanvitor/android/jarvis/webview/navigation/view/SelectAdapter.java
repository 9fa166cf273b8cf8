/*
 * Shows each option as one full-width, centred text row, in the primary colour when the option is
 * flagged selected and dark grey otherwise. Rows are created once per holder and rebound by
 * position. A click goes to the listener with the holder's position at that moment; the adapter
 * does not change which option is selected, so the caller must update the flags and rebind.
 */
package com.lanvitor.android.jarvis.webview.navigation.view;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;
import com.lanvitor.android.jarvis.webview.navigation.util.ScreenUtil;

import java.util.List;

/**
 * The options of a "select" centre; the selected one in the primary colour.
 */
public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.Holder> {

    /**
     * The caller's list is kept by reference, so its flags and size are read again on each bind
     * and count.
     */
    private final List<NavigationConfig.CenterMode.Option> mOptions;
    private final int mPrimaryColor;
    private OnItemClickListener mListener;

    public SelectAdapter(List<NavigationConfig.CenterMode.Option> options, int primaryColor) {
        mOptions = options;
        mPrimaryColor = primaryColor;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        // 12 dp of padding on each side, truncated to whole pixels.
        int pad = (int) ScreenUtil.dp2px(12);
        textView.setPadding(pad, pad, pad, pad);
        textView.setGravity(Gravity.CENTER);
        // RecyclerView params are set here because the row is built without a parent; MATCH_PARENT
        // makes it as wide as the list.
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        NavigationConfig.CenterMode.Option option = mOptions.get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(option.getText());
        textView.setTextColor(option.getSelect() ? mPrimaryColor : Color.DKGRAY);
        // A new listener is set on every bind, replacing the one left from the row's earlier
        // position.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Read at click time rather than captured at bind, so it follows moved items;
                    // it is RecyclerView.NO_POSITION (-1) when the holder is not bound to an item.
                    mListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOptions.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
