package com.lanvitor.android.jarvis.webview.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

public class GsonUtil {

    /**
     * Bridges declared with Void read nothing from the page and answer nothing.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
                @Override
                public void write(JsonWriter out, Void value) throws IOException {
                    // Void has no value, so null is always written.
                    out.nullValue();
                }

                @Override
                public Void read(JsonReader in) throws IOException {
                    // Consumes whatever value the page sent, of any type, so the reader stays in
                    // step.
                    in.skipValue();
                    return null;
                }
            })
            .create();

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Copies every member of src into dest: nested objects are merged member by member, any other
     * value replaces dest's. An object meeting a non-object of the same name is a conflict.
     */
    public static void extendJsonObject(JsonObject dest, JsonObject src) throws JsonObjectExtensionConflictException {
        for (Map.Entry<String, JsonElement> entry : src.entrySet()) {
            String key = entry.getKey();
            JsonElement value = entry.getValue();
            JsonElement old = dest.get(key);
            // A JSON null on either side never conflicts; it is simply replaced or stored.
            if (old != null && !old.isJsonNull() && !value.isJsonNull() && old.isJsonObject() != value.isJsonObject()) {
                // Keys handled earlier are already merged into dest; they are not rolled back.
                throw new JsonObjectExtensionConflictException("conflict on key: " + key);
            }
            // Merges into dest's own object, so members that src lacks are kept: {a:{x:1}} plus
            // {a:{y:2}} gives {a:{x:1,y:2}}.
            if (old != null && old.isJsonObject() && value.isJsonObject()) {
                extendJsonObject(old.getAsJsonObject(), value.getAsJsonObject());
            } else {
                dest.add(key, value);
            }
        }
    }

    public static class JsonObjectExtensionConflictException extends Exception {
        public JsonObjectExtensionConflictException(String message) {
            super(message);
        }
    }
}
