/*
 * Builds NavigationConfig objects by merging JSON trees with Gson. getConfig lays the app's asset
 * over a built-in default JSON, and mergeConfig lays one config over another. Both go through
 * merge, which recurses into objects present on both sides and otherwise lets the overlay's value
 * win.
 */
package com.lanvitor.android.jarvis.webview.navigation.parser;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvitor.android.jarvis.webview.navigation.parser.model.NavigationConfig;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Builds the bar's starting config: the built-in defaults, overlaid by the app's
 * assets/jarvis_webview_navigation.json when there is one.
 */
public class ConfigReader {

    private static final String CONFIG_ASSET = "jarvis_webview_navigation.json";
    /**
     * The keys mirror NavigationConfig's field names, since Gson maps them by name; keys absent
     * here keep the field initialisers.
     */
    private static final String DEFAULT_CONFIG = "{\"enable\":true,\"bgColor\":\"#FFFFFF\",\"primaryColor\":\"#2D7CF6\","
            + "\"centerMode\":{\"enable\":true,\"type\":\"title\",\"text\":\"\",\"size\":17,\"color\":\"#333333\",\"highlightColor\":\"#2D7CF6\"},"
            + "\"leadMode\":{\"enable\":true,\"size\":15,\"color\":\"#333333\"},"
            + "\"tailMode\":{\"enable\":true,\"size\":15,\"color\":\"#333333\"},"
            + "\"progressMode\":{\"enable\":true},"
            + "\"bottomDividerMode\":{\"enable\":true,\"color\":\"#E5E5E5\"},"
            + "\"invertMode\":{\"enable\":false,\"color\":\"#FFFFFF\"}}";

    private static final ConfigReader INSTANCE = new ConfigReader();
    private final Gson mGson = new Gson();

    public static ConfigReader getInstance() {
        return INSTANCE;
    }

    public NavigationConfig getConfig(Context context) {
        JsonObject config = JsonParser.parseString(DEFAULT_CONFIG).getAsJsonObject();
        // A missing asset, JSON that does not parse or a root that is not an object throws here
        // and is swallowed. Parsing finishes before merge, so the defaults are never half
        // overlaid.
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            // E.g. an asset of {"centerMode":{"size":20}} changes only centerMode.size; type, text
            // and the colours keep their default values.
            merge(config, JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (Exception e) {
            // no app config: the defaults stay
        }
        return mGson.fromJson(config, NavigationConfig.class);
    }

    /**
     * The update's values over src's; with overrideNulls false a value the update leaves out keeps
     * src's, with true the update is taken as it is.
     */
    public NavigationConfig mergeConfig(NavigationConfig src, NavigationConfig update, boolean overrideNulls) {
        if (update == null) {
            return src;
        }
        // With overrideNulls true, or with no src, the update object itself is returned, not a
        // copy.
        if (src == null || overrideNulls) {
            return update;
        }
        // Gson leaves null fields out when serialising by default, so only the update's non-null
        // values reach merge. Booleans and floats are never null, so within each object the update
        // carries, its enable, size and select values always replace src's.
        JsonObject merged = mGson.toJsonTree(src).getAsJsonObject();
        merge(merged, mGson.toJsonTree(update).getAsJsonObject());
        return mGson.fromJson(merged, NavigationConfig.class);
    }

    private static void merge(JsonObject dest, JsonObject src) {
        for (Map.Entry<String, com.google.gson.JsonElement> entry : src.entrySet()) {
            com.google.gson.JsonElement old = dest.get(entry.getKey());
            // Two values are merged key by key only when both are objects; arrays such as btn
            // lists and primitives are replaced whole, and a key new to dest is added.
            if (old != null && old.isJsonObject() && entry.getValue().isJsonObject()) {
                merge(old.getAsJsonObject(), entry.getValue().getAsJsonObject());
            } else {
                dest.add(entry.getKey(), entry.getValue());
            }
        }
    }
}
