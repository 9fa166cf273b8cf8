package com.lanvitor.android.sdk.naughty;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Robolectric 4.18's AssetManager (binary resources) lists a folder's files recursively:
 * list("rnbundle") gives "RNCarBrandSelect/module_info.json", ... where Android gives the folder's own
 * entries, "RNCarBrandSelect". This shadow keeps the first path segment of each name, as Android does.
 */
@Implements(value = AssetManager.class, minSdk = 34)
public class ShadowAssetList extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] names = ShadowArscAssetManager14.nativeList(ptr, path);
        // A null listing passes through unchanged.
        if (names == null) return null;
        // The set drops repeats when a folder holds several files and keeps first-seen order.
        // "A/x.json" and "A/y.js" give the single entry "A".
        Set<String> entries = new LinkedHashSet<>();
        for (String name : names) {
            // A name without "/" is kept whole.
            entries.add(name.split("/")[0]);
        }
        return entries.toArray(new String[0]);
    }
}
