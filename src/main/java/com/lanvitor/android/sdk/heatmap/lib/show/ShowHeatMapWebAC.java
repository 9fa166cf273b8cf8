/*
 * Renders the points in TempStore's display list as an HTML page inside a WebView. makePage
 * snapshots the list, writes a header with the page id and the point count, then adds one
 * absolutely positioned radial-gradient spot per point.
 */
package com.lanvitor.android.sdk.heatmap.lib.show;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.store.file.TempStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the prepared points (TempStore's points to show, with xAxis/yAxis in percent of the page)
 * as a heat map laid over the page: a see-through web page with one warm spot per point.
 */
public class ShowHeatMapWebAC extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pageId = getIntent().getStringExtra(DataPrepareActivity.EXTRA_HOT_MAP_PAGE);
        setTitle(pageId == null ? "热力图" : pageId);
        WebView webView = new WebView(this);
        // A color of 0 is fully transparent, matching the transparent body, so only the spots are
        // drawn.
        webView.setBackgroundColor(0);
        setContentView(webView);
        webView.loadDataWithBaseURL(null, makePage(pageId), "text/html", "utf-8", null);
    }

    static String makePage(String pageId) {
        List<SendInfoModel> models;
        // Iterating a synchronizedList needs its lock. Copying under the lock lets the HTML be
        // built without holding it.
        synchronized (TempStore.getINSTANCE().getModelToShow()) {
            models = new ArrayList<>(TempStore.getINSTANCE().getModelToShow());
        }
        StringBuilder html = new StringBuilder("<html><body style=\"margin:0;background:transparent\">")
                .append("<div style=\"position:fixed;left:0;top:0;font:12px sans-serif\">")
                .append(pageId == null ? "" : escape(pageId)).append(" (").append(models.size()).append(")</div>");
        for (SendInfoModel model : models) {
            // Each spot is 40px wide and centred on the point by the -20px margins. For example,
            // xAxis "50" and yAxis "25" put its centre at half the width and a quarter of the
            // height. The axis strings are inserted as they are stored.
            html.append("<div class=\"p\" style=\"position:absolute;left:").append(model.xAxis).append("%;top:")
                    .append(model.yAxis).append("%;width:40px;height:40px;margin:-20px 0 0 -20px;border-radius:20px;")
                    .append("background:radial-gradient(rgba(255,0,0,.8),rgba(255,255,0,0))\"></div>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String text) {
        // The ampersand is replaced first so that the entities added for the angle brackets are
        // not escaped a second time.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
