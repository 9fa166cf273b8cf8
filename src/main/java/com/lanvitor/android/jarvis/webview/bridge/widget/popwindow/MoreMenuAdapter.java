/*
 * RecyclerView adapter that builds each cell in code as a 72 dp column with a 44 dp icon over a
 * title. It keeps its own copy of the MenuItem list, refilled by setDatas. Icons come from a
 * resource id when one is set, otherwise from the URL through the optional image loader. Clicks
 * are reported with the cell's adapter position, and getMenuId turns that position back into the
 * entry's id.
 */
package com.lanvitor.android.jarvis.webview.bridge.widget.popwindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitor.android.jarvis.webview.bridge.model.MenuItem;
import com.lanvitor.android.jarvis.webview.bridge.widget.UIDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the more sheet: each entry an icon over its title.
 */
public class MoreMenuAdapter extends RecyclerView.Adapter<MoreMenuAdapter.Holder> {

    private final Activity mActivity;
    /**
     * The adapter's own list; callers' lists are copied in, so later changes to them do not affect
     * this adapter.
     */
    private final List<MenuItem> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private UIDelegate.LoadImageListener mLoadImageListener;

    public MoreMenuAdapter(Activity activity) {
        mActivity = activity;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setLoadImageListener(UIDelegate.LoadImageListener listener) {
        mLoadImageListener = listener;
    }

    /**
     * Null clears the list; in both cases the whole row is redrawn.
     */
    public void setDatas(List<MenuItem> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list, including -1.
     */
    public int getMenuId(int position) {
        return mDatas.get(position).getId();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = mActivity.getResources().getDisplayMetrics().density;
        LinearLayout item = new LinearLayout(mActivity);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        // At a density of 2.0 this makes each cell 144 px wide, with an 88 px icon below.
        item.setLayoutParams(new RecyclerView.LayoutParams((int) (72 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        item.setPadding(0, (int) (12 * density), 0, (int) (12 * density));
        ImageView icon = new ImageView(mActivity);
        item.addView(icon, new LinearLayout.LayoutParams((int) (44 * density), (int) (44 * density)));
        TextView title = new TextView(mActivity);
        title.setTextColor(Color.DKGRAY);
        title.setGravity(Gravity.CENTER);
        item.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(item, icon, title);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        MenuItem menuItem = mDatas.get(position);
        holder.title.setText(menuItem.getTitle());
        // A resource id wins over a URL; with neither set, or with no loader, the icon is left
        // untouched.
        if (menuItem.getIconRes() != 0) {
            holder.icon.setImageResource(menuItem.getIconRes());
        } else if (menuItem.getIconUrl() != null && mLoadImageListener != null) {
            mLoadImageListener.loadImage(holder.icon, menuItem.getIconUrl());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens, not when the cell was bound, so
                    // it follows later moves; RecyclerView gives -1 (NO_POSITION) while a removal
                    // is pending.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Keeps direct references to the icon and title so that binding needs no view lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        Holder(View itemView, ImageView icon, TextView title) {
            super(itemView);
            this.icon = icon;
            this.title = title;
        }
    }
}
