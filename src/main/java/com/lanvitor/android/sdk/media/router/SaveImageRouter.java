/*
 * Downloads an image from a URL into shared storage and reports success or failure to the router
 * callback for requestCode. open hops to the main thread and checks write-storage permission,
 * requesting it through RxPermissions when it is missing and the context is an Activity.
 * downloadMedia then runs downloadMediaRun on a new thread. Below Q that method copies the raw
 * bytes into a file under an app-named folder. From Q on it decodes a Bitmap and inserts it into
 * MediaStore Downloads. The listener results go back through runOnUiThread, where the gallery
 * scan, the optional toast and the result map are produced.
 */
package com.lanvitor.android.sdk.media.router;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.media.core.permissions.RxPermissions;
import com.lanvitor.android.sdk.media.util.PictureFileUtils;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

public class SaveImageRouter {
    /**
     * A main-looper handler, so the permission check and request in open run on the UI thread even
     * when open is called from a worker thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void open(Context context, final int requestCode, String url, Integer type) {


        // type doubles as the optionCode echoed back to the caller. Null becomes 2000, and only
        // 2000 shows a toast. For example, type 5 saves silently and returns optionCode 5.
        final int code =  (type==null)?2000:type;

        final Context finalContext = context;
        final String finalUrl = url;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (ContextCompat.checkSelfPermission(finalContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // RxPermissions needs an Activity to host the permission request.
                    if (context instanceof Activity) {
                        new RxPermissions((Activity) finalContext)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Observer<Boolean>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {

                                    }

                                    @Override
                                    public void onNext(Boolean aBoolean) {
                                        if (aBoolean) {
                                            // From here on the listener is called on the download
                                            // thread, so each result hops back to the UI thread
                                            // before it touches Toast or the router.
                                            downloadMedia(finalContext, finalUrl, new OnDownloadListener() {
                                                @Override
                                                public void onSuccess(final String imagePath) {

                                                    ((Activity)finalContext).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            // The gallery scan happens before the callback, so
                                                            // the saved item is queued for indexing by the time
                                                            // the caller hears of success.
                                                            galleryAddPic(finalContext,imagePath);
                                                            if (code==2000) {
                                                                Toast.makeText(finalContext, "图片保存成功", Toast.LENGTH_SHORT).show();
                                                            }
                                                            // The result map holds a success flag and the echoed
                                                            // optionCode. It is passed to invokeCallback
                                                            // unwrapped, without RouterResultUtils.
                                                            Map<String,Object> map = new HashMap<>();
                                                            map.put("success",true);
                                                            map.put("optionCode",code);
                                                            Router.invokeCallback(requestCode,map);

                                                        }
                                                    });

                                                }

                                                @Override
                                                public void onFail() {
                                                    ((Activity)finalContext).runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {

                                                            if (code==2000) {
                                                                Toast.makeText(finalContext, "图片保存失败", Toast.LENGTH_SHORT).show();
                                                            }
                                                            Map<String,Object> map = new HashMap<>();
                                                            map.put("success",false);
                                                            map.put("optionCode",code);
                                                            Router.invokeCallback(requestCode,map);

                                                        }
                                                    });
                                                }
                                            });
                                        }

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                } else {
                    // Permission is already granted, so the download starts at once on a
                    // background thread.
                    downloadMedia(finalContext, finalUrl, new OnDownloadListener() {
                        @Override
                        public void onSuccess(final String imagePath) {
                            // runOnUiThread needs an Activity, so the toast and the callback
                            // happen only when the context is an Activity.
                            if (context instanceof Activity) {
                                ((Activity)finalContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        galleryAddPic(finalContext,imagePath);
                                        if (code==2000) {
                                            Toast.makeText(finalContext, "图片保存成功", Toast.LENGTH_SHORT).show();
                                        }
                                        Map<String,Object> map = new HashMap<>();
                                        map.put("success",true);
                                        map.put("optionCode",code);
                                        Router.invokeCallback(requestCode,map);

                                    }
                                });

                            }

                        }

                        @Override
                        public void onFail() {
                            if (context instanceof Activity) {
                                ((Activity)finalContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (code==2000) {
                                            Toast.makeText(finalContext, "图片保存失败", Toast.LENGTH_SHORT).show();
                                        }
                                        Map<String,Object> map = new HashMap<>();
                                        map.put("success",false);
                                        map.put("optionCode",code);
                                        Router.invokeCallback(requestCode,map);

                                    }
                                });

                            }
                        }
                    });
                }
            }
        });


    }


    /**
     * Bridge from the background download back to open. onSuccess receives a file path below Q and
     * a content URI string from Q on. onFail receives no detail.
     */
    interface OnDownloadListener {
        void onSuccess(String imagePath);

        void onFail();
    }

    /**
     * Each call starts its own thread, keeping network I/O off the main thread. As a result, the
     * listener runs on that thread, not the UI thread.
     */
    private static void downloadMedia(final Context context, final String urlPath, final OnDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadMediaRun(context, urlPath, listener);
            }
        }).start();
    }

    private static void downloadMediaRun(Context context, String urlPath, OnDownloadListener listener) {
        //图片文件夹文件夹
        String diskPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Sdk.getHostInfo().getAppName();
        try {

            URL url = new URL(urlPath);
            URLConnection conn = url.openConnection();

            // The current time in milliseconds names the file, so two saves in the same
            // millisecond share a name.
            String savePath = PictureFileUtils.createDir(context, System.currentTimeMillis() + ".png", diskPath);

            // An 8192-byte buffer is reused for every read in the copy loop below.
            byte[] bytes = new byte[8192];

            BufferedInputStream bis = new BufferedInputStream(url.openStream());

            // Below Q the file is written directly through its filesystem path. Q and later go
            // through ContentResolver into MediaStore instead.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){

                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(savePath));

                int count;
                // read returns -1 at end of stream. Each chunk of up to 8192 bytes is written
                // unchanged, so the file holds exactly the bytes the server sent.
                while ((count = bis.read(bytes)) > -1) {
                    bos.write(bytes, 0, count);
                }
                bos.flush();
                bos.close();
                listener.onSuccess(savePath);
            } else {

                Bitmap mBitmap = BitmapFactory.decodeStream(conn.getInputStream());
                // decodeStream returns null for data it cannot decode. Throwing here sends that
                // case through the catch to onFail.
                if (mBitmap == null) {
                    throw new IOException("Image could not be decoded");
                }
                ContentValues values = new ContentValues();
                //如果下载的是视频可定义为mp4等
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, System.currentTimeMillis() + ".png");
                //定义媒体类型,如果需要保存为mp4等视频格式的话，就定义为video/mp4
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
                // insert creates the MediaStore row from the display name, MIME type and
                // time-taken values above and returns its content URI.
                Uri uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                // Quality 100 is the top of compress's 0 to 100 scale.
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();

                // On this path the caller receives the content URI as a string rather than a
                // filesystem path.
                listener.onSuccess(String.valueOf(uri));
            }
        } catch (IOException e) {
            // Any IOException from connecting, reading, inserting or writing reports onFail. The
            // stack trace is printed after the listener has run.
            listener.onFail();
            e.printStackTrace();
        }

    }

    /**
     * 通知相册更新
     *
     * @param context
     * @param imagePath
     */
    public static void galleryAddPic(Context context, String imagePath) {
        // Asks the media scanner to index the saved item so it appears in galleries. A null MIME
        // array lets the scanner infer the type from the file extension, and the empty completion
        // callback means nothing waits for the scan.
        MediaScannerConnection.scanFile(context, new String[]{imagePath}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }



}
