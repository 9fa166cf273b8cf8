/*
 * Stores recorded touch points as serialized lists in files, one file per page. writeToFile groups
 * a batch by pageId and writes each group to a dot-prefixed temporary file, then renames it to its
 * final name. getSerializableObj reads a file back and skips dot-prefixed ones, so a reader never
 * sees a half-written file. initINSTANCE must run before getINSTANCE returns an instance.
 */
package com.lanvitor.android.sdk.heatmap.lib.store.file;

import android.content.Context;

import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The record files: each holds the points of one page, serialized, named
 * "mer_&lt;pageId&gt;_&lt;time&gt;_&lt;n&gt;" in the app's files dir "heatmap_record".
 */
public class FileStoreHelper {
    private static final String TAG = "HeatMap-FileStore";
    /**
     * Until initINSTANCE is called this is null. A later call replaces the instance.
     */
    private static volatile FileStoreHelper INSTANCE;

    private final File mDir;
    /**
     * This counter is only advanced inside the synchronized writeToFile. It keeps names distinct
     * when several files are written in the same millisecond.
     */
    private int mSeq;

    private FileStoreHelper(Context context) {
        mDir = new File(context.getFilesDir(), "heatmap_record");
    }

    public static void initINSTANCE(Context context) {
        INSTANCE = new FileStoreHelper(context.getApplicationContext());
    }

    public static FileStoreHelper getINSTANCE() {
        return INSTANCE;
    }

    public File getEventRecordFileDir() {
        // The directory is created lazily on each access if it is missing. The result of mkdirs is
        // not checked.
        if (!mDir.exists()) {
            mDir.mkdirs();
        }
        return mDir;
    }

    /**
     * Writes the points, one file per page. A file appears complete or not at all (written under
     * another name, then renamed).
     */
    public synchronized void writeToFile(List<SendInfoModel> models) {
        // The LinkedHashMap keeps pages in first-seen order. Points with a null pageId form their
        // own group, named with "null" by string concatenation.
        Map<String, ArrayList<SendInfoModel>> byPage = new LinkedHashMap<>();
        for (SendInfoModel model : models) {
            ArrayList<SendInfoModel> list = byPage.get(model.pageId);
            if (list == null) {
                list = new ArrayList<>();
                byPage.put(model.pageId, list);
            }
            list.add(model);
        }
        File dir = getEventRecordFileDir();
        for (Map.Entry<String, ArrayList<SendInfoModel>> entry : byPage.entrySet()) {
            // For example, page "home" as the fourth file written becomes "mer_home_<millis>_3".
            String name = "mer_" + entry.getKey() + "_" + System.currentTimeMillis() + "_" + (mSeq++);
            File tmp = new File(dir, "." + name);
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp))) {
                out.writeObject(entry.getValue());
            } catch (IOException e) {
                Logger.w(TAG, e);
                // The failed page's points are dropped and its temporary file is removed. The
                // other pages are still written.
                tmp.delete();
                continue;
            }
            // Renaming makes the finished file visible under the name that readers accept.
            tmp.renameTo(new File(dir, name));
        }
    }

    /**
     * The points of a record file; null when it cannot be read.
     */
    @SuppressWarnings("unchecked")
    public List<SendInfoModel> getSerializableObj(File file) {
        // Dot-prefixed names are unfinished temporary files and are treated as unreadable.
        if (file.getName().startsWith(".")) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (List<SendInfoModel>) in.readObject();
        } catch (Exception e) {
            Logger.w(TAG, "unreadable " + file.getName() + ": " + e);
            return null;
        }
    }
}
