/*
 * Hosts one JarvisWebviewFragment in R.id.fl_content and hands back presses to it. On first
 * creation it builds the fragment from the intent extras; after recreation it looks up the one the
 * fragment manager restored. When destroyed, it removes the router callback tied to the intent's
 * router id.
 */
package com.lanvitor.android.jarvis.webview.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvitor.android.jarvis.webview.R;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;

public final class JarvisWebviewActivity extends AppCompatActivity {

    private JarvisWebviewFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jarvis_webview_activity_layout);
        // After recreation the fragment manager has already restored the fragment, so adding
        // another would stack a duplicate; only the reference is looked up.
        if (savedInstanceState == null) {
            initJarvisWebviewFragment();
        } else {
            mFragment = (JarvisWebviewFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
        }
    }

    private void initJarvisWebviewFragment() {
        String url = getIntent().getStringExtra("url");
        String entryUri = getIntent().getStringExtra("Tower_EXTRA_URL");
        HashMap navigation = (HashMap) getIntent().getSerializableExtra("nav");
        String bundleName = getIntent().getStringExtra("bundleName");
        boolean refreshEnable = getIntent().getBooleanExtra("refreshEnable", false);
        String refreshProtocol = getIntent().getStringExtra("refreshProtocol");
        // -1 marks an intent without a router id, and onDestroy uses the same default to skip the
        // callback removal.
        int routerId = getIntent().getIntExtra("__RouterId__", -1);
        boolean isAutoPlay = getIntent().getBooleanExtra("autoPlay", false);
        mFragment = JarvisWebviewFragment.newInstance(
                url,
                entryUri,
                navigation,
                bundleName,
                refreshEnable,
                refreshProtocol,
                isAutoPlay,
                routerId
        );
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, mFragment).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        int routerId = getIntent().getIntExtra("__RouterId__", -1);
        if (routerId != -1) {
            Router.removeCallback(routerId);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is fully handed to the fragment and super.onBackPressed is never called, so the
        // default of finishing the activity is not run here.
        if (mFragment == null) {
            return;
        }
        mFragment.onClickBackNative();
    }
}
