package com.lanvitor.apps.cloud.webview.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public final class JsonUtil {
    private JsonUtil() {
    }

    /**
     * The JSON text as a tree (so Tower sends it to the page as JSON); text that is not JSON becomes a JSON
     * string when lenient, else JSON null.
     */
    public static JsonElement stringToJson(String json, boolean lenient) {
        // Null input gives JSON null in either mode.
        if (json == null) {
            return JsonNull.INSTANCE;
        }
        try {
            return JsonParser.parseString(json);
        } catch (Exception e) {
            // Lenient mode keeps the raw text as a JSON string, so the page still receives it.
            return lenient ? new JsonPrimitive(json) : JsonNull.INSTANCE;
        }
    }
}
