package com.lanvitor.segment.selector;

import android.view.View;

/**
 * Click on a row of a second- or third-level list.
 */
public interface SecondLevelItemClickListener {
    /**
     * position is the index of the clicked row in its list.
     */
    void onItemClick(View v, int position);
}
