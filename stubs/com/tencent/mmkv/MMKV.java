// Stand-in for com.tencent:mmkv (served, but its AAR loads an Android-only native library): a key-value store
// per id, kept in memory and saved as a properties file under the initialize() root on every write.
package com.tencent.mmkv;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps each id's values in memory and rewrites the whole id as a Java properties file under the
 * root on every write, tagging each value with its type, unlike MMKV, which keeps values in
 * memory-mapped files in its own binary format.
 */
public class MMKV {
    private static final String BOOL_PREFIX = "b:";
    private static final String STRING_PREFIX = "s:";
    private static String sRootDir;
    private static final Map<String, MMKV> INSTANCES = new HashMap<>();

    private final File file;
    private final Properties values = new Properties();

    private MMKV(File file) {
        this.file = file;
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("MMKV cannot read " + file, e);
            }
        }
    }

    public static String initialize(String rootDir) {
        synchronized (INSTANCES) {
            if (!rootDir.equals(sRootDir)) {
                INSTANCES.clear();
            }
            sRootDir = rootDir;
        }
        new File(rootDir).mkdirs();
        return rootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        synchronized (INSTANCES) {
            if (sRootDir == null) {
                throw new IllegalStateException("You should Call MMKV.initialize() first.");
            }
            MMKV kv = INSTANCES.get(mmapID);
            if (kv == null) {
                kv = new MMKV(new File(sRootDir, mmapID));
                INSTANCES.put(mmapID, kv);
            }
            return kv;
        }
    }

    public boolean encode(String key, boolean value) {
        return put(key, BOOL_PREFIX + value);
    }

    public boolean encode(String key, @Nullable String value) {
        return value == null ? remove(key) : put(key, STRING_PREFIX + value);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String raw = get(key, BOOL_PREFIX);
        return raw == null ? defaultValue : Boolean.parseBoolean(raw);
    }

    @Nullable
    public String decodeString(String key) {
        return decodeString(key, null);
    }

    @Nullable
    public String decodeString(String key, @Nullable String defaultValue) {
        String raw = get(key, STRING_PREFIX);
        return raw == null ? defaultValue : raw;
    }

    private synchronized String get(String key, String typePrefix) {
        String raw = values.getProperty(key);
        return raw != null && raw.startsWith(typePrefix) ? raw.substring(typePrefix.length()) : null;
    }

    private synchronized boolean put(String key, String raw) {
        values.setProperty(key, raw);
        return save();
    }

    private synchronized boolean remove(String key) {
        values.remove(key);
        return save();
    }

    private boolean save() {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
