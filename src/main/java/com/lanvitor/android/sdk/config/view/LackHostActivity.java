/*
 * Activity that shows, in one scrollable text view, the RN modules and host keys read from two
 * ModuleHost list extras: one for the test environment and one for the live one. Each section has
 * a title line, then one line per module, or 无 when its list is absent or empty.
 */
package com.lanvitor.android.sdk.config.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvitor.android.sdk.config.model.ModuleHost;

import java.util.List;

/**
 * Lists, per RN module, the host keys missing from the test hosts (EXTRA_LACK_DEBUG) and from the
 * product hosts (EXTRA_LACK_RELEASE).
 */
public class LackHostActivity extends Activity {
    public static final String EXTRA_LACK_DEBUG = "EXTRA_LACK_DEBUG";
    public static final String EXTRA_LACK_RELEASE = "EXTRA_LACK_RELEASE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("缺少的Host");
        StringBuilder text = new StringBuilder();
        append(text, "测试环境缺少：", getIntent().<ModuleHost>getParcelableArrayListExtra(EXTRA_LACK_DEBUG));
        text.append('\n');
        append(text, "线上环境缺少：", getIntent().<ModuleHost>getParcelableArrayListExtra(EXTRA_LACK_RELEASE));
        TextView tv = new TextView(this);
        // 16 density-independent pixels converted to pixels; e.g. density 2.0 gives 32 px of
        // padding.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setText(text);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(tv);
        setContentView(scroll);
    }

    private static void append(StringBuilder text, String title, List<ModuleHost> modules) {
        text.append(title).append('\n');
        if (modules == null || modules.isEmpty()) {
            text.append("无\n");
            return;
        }
        for (ModuleHost module : modules) {
            // The host list prints in List.toString form, e.g. HOST_API, HOST_H5 inside brackets.
            text.append(module.getModule()).append(": ").append(module.getHosts()).append('\n');
        }
    }
}
