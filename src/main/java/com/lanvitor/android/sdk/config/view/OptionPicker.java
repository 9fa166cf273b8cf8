/*
 * Shows a titled list dialog of IPickerModel items with a cancel button and reports the tapped
 * item's id and name to the listener. Call withData and withOptionPickedListener before show().
 * The dialog reads the picker's own list when an item is tapped.
 */
package com.lanvitor.android.sdk.config.view;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A list dialog of choices; picking one reports its id and name.
 */
public class OptionPicker {
    public interface OnOptionPickedListener {
        void onOptionPicked(String id, String name);
    }

    private final Context mContext;
    private final List<IPickerModel> mData = new ArrayList<>();
    private OnOptionPickedListener mListener;

    public OptionPicker(Context context) {
        mContext = context;
    }

    /**
     * Copies the caller's items into the picker's own list, replacing any earlier data. A null
     * list throws from addAll.
     */
    public OptionPicker withData(List<IPickerModel> data) {
        mData.clear();
        mData.addAll(data);
        return this;
    }

    public OptionPicker withOptionPickedListener(OnOptionPickedListener listener) {
        mListener = listener;
        return this;
    }

    public AlertDialog show() {
        String[] names = new String[mData.size()];
        // The names are built in list order, so the index the dialog reports for a tap is also
        // that item's index in mData.
        for (int i = 0; i < names.length; i++) {
            names[i] = mData.get(i).getPickerName();
        }
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("选择环境")
                .setItems(names, (d, which) -> {
                    // With no listener set, tapping an item reports nothing.
                    if (mListener != null) {
                        IPickerModel picked = mData.get(which);
                        mListener.onOptionPicked(picked.getPickerId(), picked.getPickerName());
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        return dialog;
    }
}
