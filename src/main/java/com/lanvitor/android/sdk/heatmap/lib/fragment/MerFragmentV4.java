/*
 * Androidx Fragment base class that, once its view is created, hands that view to
 * HookHelper.hookFragmentView unless HeatMapHelper.checkFragmentV4 rejects this fragment;
 * subclasses overriding onViewCreated must call super to keep this.
 */
package com.lanvitor.android.sdk.heatmap.lib.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.HookHelper;

public class MerFragmentV4 extends Fragment implements IMerFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (!HeatMapHelper.checkFragmentV4(this)) {
            return;
        }
        HookHelper.hookFragmentView(this, view);
    }
}
