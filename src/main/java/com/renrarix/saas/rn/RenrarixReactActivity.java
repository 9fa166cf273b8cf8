/*
 * Shows a React Native screen under a fixed toolbar whose back button finishes the activity, and
 * covers the content with a loading view until React Native has drawn. After the base onCreate
 * runs, initLoadView finds the ReactRootView, records its child count and removes the loading view
 * on the first layout pass where that count differs.
 */
package com.renrarix.saas.rn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.lanvitor.android.sdk.naughty.activity.SCRNActivity;
import com.lanvitor.segment.LoadDataView;
import com.renrarix.saas.R;

public class RenrarixReactActivity extends SCRNActivity {

    public static Intent newIntent(Context context){
        return new Intent(context,RenrarixReactActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate; if the content container holds no ReactRootView at this
        // point, only the toolbar is added.
        initLoadView();
    }

    private void initLoadView() {
        try {
            ViewGroup root = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            View activity_rn_toolbar = View.inflate(RenrarixReactActivity.this,R.layout.layout_toolbar_rn,null);
            TextView tv_title_toolbar = activity_rn_toolbar.findViewById(R.id.tv_title);
            tv_title_toolbar.setText("选择车辆品牌");
            activity_rn_toolbar.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            activity_rn_toolbar.findViewById(R.id.iv_back).setOnClickListener(v -> finish());
            // The toolbar and loading view go into the same content container as the React view,
            // not into the ReactRootView itself.
            root.addView(activity_rn_toolbar);

            ReactRootView reactrootview=null;
            for (int i=0;i<root.getChildCount();i++){
                View view = root.getChildAt(i);
                if (view instanceof ReactRootView){
                    reactrootview = (ReactRootView) view;
                    break;
                }
            }
            // Without a ReactRootView no loading view is added, so nothing waits to be removed.
            if (reactrootview==null) return;
            final int initialChildCount=reactrootview.getChildCount();
            //这里已经是rn的容器，可以将加载动画添加到这里(加载动画自己添加)
            final LoadDataView loadDataView = new LoadDataView(this);
            root.addView(loadDataView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            ReactRootView finalReactrootview = reactrootview;
            reactrootview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //监听rn容器内子view个数是否发生变化 （变化则认为rn的界面已经绘制完毕）
                    if (initialChildCount != finalReactrootview.getChildCount()) {
                        finalReactrootview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        try {
                            root.removeView(loadDataView);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }



    }
}
