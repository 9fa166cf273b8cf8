/*
 * Keeps statistics records as files in three subdirectories of the app's private files directory:
 * one for sessions, one for pages and one for events. init must run first, because it sets the
 * directory fields that the create and list methods use. writeObject and getObject then move one
 * Java-serialized object into or out of a given file. I/O and class-loading errors are printed
 * rather than thrown, so callers get a null object or a file that may not exist instead of an
 * exception.
 */
package com.lanvitor.android.sdk.mobstat.lib;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;

/**
 * 私有文件的文件管理工具类
 */
public class StoreHelper {
    /**
     * The holder class is loaded on the first getInstance call, so the instance is created lazily,
     * and class initialization makes that creation happen once across threads.
     */
    private static class SingletonHelper {
        private static final StoreHelper INSTANCE = new StoreHelper();
    }

    /**
     * 获取单例对象
     *
     * @return 该类单例对象
     */
    public static StoreHelper getInstance() {
        return SingletonHelper.INSTANCE;
    }

    private File mCacheSessionDir;
    private File mCachePageDir;
    private File mCacheEventDir;

    private StoreHelper() {
    }

    /**
     * Each directory is created only when missing, so calling init again leaves files already
     * stored in place.
     */
    public void init(Context context) {
        File dirFiles = context.getFilesDir();
        mCacheSessionDir = new File(dirFiles, "stat_session");
        if (!mCacheSessionDir.exists()) {
            mCacheSessionDir.mkdirs();
        }
        mCachePageDir = new File(dirFiles, "stat_page");
        if (!mCachePageDir.exists()) {
            mCachePageDir.mkdirs();
        }
        mCacheEventDir = new File(dirFiles, "stat_event");
        if (!mCacheEventDir.exists()) {
            mCacheEventDir.mkdirs();
        }
    }

    /**
     * An existing file is returned as it is, without truncation; its content is replaced only when
     * writeObject later opens it.
     */
    private File createCacheFile(File dir, String fileName) {
        File dirFile = new File(dir, fileName);
        if (!dirFile.exists()) {
            try {
                dirFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return dirFile;
    }

    public File createSessionFile(String fileName) {
        return createCacheFile(mCacheSessionDir, fileName);
    }

    public File createPageFile(String fileName) {
        return createCacheFile(mCachePageDir, fileName);
    }

    public File createEventFile(String fileName) {
        return createCacheFile(mCacheEventDir, fileName);
    }

    /**
     * 存储序列化对象
     *
     * @param cacheFile cacheFile
     * @param object    object
     */
    public void writeObject(File cacheFile, Object object) {
        ObjectOutputStream objectOutputStream = null;
        try {
            // FileOutputStream truncates the file, so each call replaces the previously stored
            // object instead of appending to it.
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(cacheFile));
            objectOutputStream.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    // Closing flushes the buffered serialized bytes, so skipping it could leave
                    // the file incomplete.
                    objectOutputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 读取存储的序列化对象
     *
     * @param cacheFile 读取缓存文件
     * @return 读取对象
     */
    public Object getObject(File cacheFile) {
        // Returns null when the file is missing, is empty (EOFException), or holds a class that
        // cannot be loaded.
        ObjectInputStream objectInputStream = null;
        try {
            objectInputStream = new ObjectInputStream(new FileInputStream(cacheFile));
            return objectInputStream.readObject();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public List<File> getSessions() {
        return getCacheFiles(mCacheSessionDir);
    }

    public List<File> getPages() {
        return getCacheFiles(mCachePageDir);
    }

    public List<File> getEvents() {
        return getCacheFiles(mCacheEventDir);
    }

    private List<File> getCacheFiles(File dir) {
        // The list has a fixed size and no guaranteed file order.
        List<File> files = Arrays.asList(dir.listFiles());
        return files;
    }
}
