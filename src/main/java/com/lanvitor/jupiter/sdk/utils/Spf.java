/*
 * Wraps one named private SharedPreferences file. A single Editor is created in the constructor
 * and shared by every write. Each put, remove and clear commits synchronously at once, and commit
 * and commitAsync flush edits made through getEditor().
 */
package com.lanvitor.jupiter.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Spf {
    private final SharedPreferences mSpf;
    private final SharedPreferences.Editor editor;

    public Spf(Context context, String name) {
        mSpf = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Since the editor is shared, edits still pending from getEditor() are also committed by
        // the next put, remove or clear.
        editor = mSpf.edit();
    }

    public void remove(String key){
        editor.remove(key);
        editor.commit();
    }
    public void put(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void put(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void put(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void put(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void commit() {
        editor.commit();
    }

    public void commitAsync() {
        // apply updates memory at once and writes to disk in the background, without returning a
        // result.
        editor.apply();
    }

    public String get(String key, String defaultValue) {
        return mSpf.getString(key, defaultValue);
    }

    public int get(String key, int defaultValue) {
        return mSpf.getInt(key, defaultValue);
    }

    public long get(String key, long defaultValue) {
        return mSpf.getLong(key, defaultValue);
    }

    public boolean get(String key, boolean defaultValue) {
        return mSpf.getBoolean(key, defaultValue);
    }

    /**
     * No put overload takes a float; a float can be stored through getEditor().
     */
    public float get(String key, float defaultValue) {
        return mSpf.getFloat(key, defaultValue);
    }

    public boolean contains(String key) {
        return mSpf.contains(key);
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    public void clear() {
        editor.clear();
        editor.commit();
    }
}
