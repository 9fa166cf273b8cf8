/*
 * Does the heat-map storage and upload work on whatever looper it is given. Save turns events into
 * send models, drops nulls, adds them to TempStore and flushes once enough are kept. Flush takes
 * and clears the kept models while locking the store, then writes them to a record file outside
 * the lock. Send walks the record directory and posts one file at a time, waiting for each
 * callback before going on.
 */
package com.lanvitor.android.sdk.heatmap.lib.worker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanvitor.android.sdk.heatmap.lib.HeatMapUtil;
import com.lanvitor.android.sdk.heatmap.lib.model.EventStoreModel;
import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;
import com.lanvitor.android.sdk.heatmap.lib.net.HeatMapApi;
import com.lanvitor.android.sdk.heatmap.lib.store.file.FileStoreHelper;
import com.lanvitor.android.sdk.heatmap.lib.store.file.TempStore;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;
import com.lanvitor.android.sdk.net.BaseSendImp;
import com.lanvitor.android.sdk.net.NetWorkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the worker jobs on its thread. 1000 save: the events (obj) become points, kept in TempStore
 * until SAVE_BATCH of them are written to a record file; 1002 flush: the kept points are written
 * now; 1001 send: each record file is posted to the heat-map server, one at a time, and deleted
 * once the server took it.
 */
public class EventHandler extends Handler {
    private static final String TAG = "HeatMap-EventHandler";
    public static final int MSG_SAVE = 1000;
    public static final int MSG_SEND = 1001;
    public static final int MSG_FLUSH = 1002;
    /**
     * Example: with 7 models kept, a save that yields 4 non-null models makes 11, and 11 ≥ 10, so
     * all 11 are written to one file.
     */
    static final int SAVE_BATCH = 10;
    /**
     * Upper bound on the wait for each file's callback. On a timeout the rest of the files wait
     * for the next send message.
     */
    private static final long SEND_TIMEOUT_S = 30;

    public EventHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        switch (msg.what) {
            case MSG_SAVE:
                // obj must be a List whose elements are EventStoreModel; any other element type
                // throws ClassCastException on this handler's thread.
                save((List<?>) msg.obj);
                break;
            case MSG_SEND:
                send();
                break;
            case MSG_FLUSH:
                flush();
                break;
        }
    }

    private void save(List<?> events) {
        List<SendInfoModel> models = new ArrayList<>();
        for (Object event : events) {
            SendInfoModel model = HeatMapUtil.constructSendModelByEvent((EventStoreModel) event);
            if (model != null) {
                models.add(model);
            }
        }
        TempStore.getINSTANCE().addModel(models);
        // The size is read without the store lock, and flush checks again under the lock.
        if (TempStore.getINSTANCE().getModelList().size() >= SAVE_BATCH) {
            flush();
        }
    }

    private void flush() {
        TempStore store = TempStore.getINSTANCE();
        List<SendInfoModel> models;
        // Taking the list and clearing happen together under the store's lock, so other code that
        // locks the same store cannot add models between those two steps.
        synchronized (store) {
            if (!store.hasEvent()) {
                return;
            }
            models = store.getModelList();
            store.clear();
        }
        // The file write runs outside the lock, so the store is not held during disk IO.
        FileStoreHelper.getINSTANCE().writeToFile(models);
        Logger.v(TAG, "flushed " + models.size());
    }

    private void send() {
        File[] files = FileStoreHelper.getINSTANCE().getEventRecordFileDir().listFiles();
        // listFiles gives null when the directory is missing or unreadable.
        if (files == null) {
            return;
        }
        for (final File file : files) {
            // Files whose names start with a dot are never sent or deleted here.
            if (file.getName().startsWith(".")) {
                continue;
            }
            String json = HeatMapUtil.makeJsonData(file);
            // A file that yields no JSON is deleted without being sent.
            if (json == null) {
                file.delete();
                continue;
            }
            // The latch turns the asynchronous send into a blocking one, so requests go out one
            // file at a time.
            final CountDownLatch done = new CountDownLatch(1);
            final RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            NetWorkUtil.sendEventData(new BaseSendImp<RequestBody>() {
                @Override
                public Request makeRequest() {
                    return new Request.Builder().url(HeatMapApi.getServerUrl()).post(body).build();
                }

                @Override
                public void onFailure(Call call, Throwable e) {
                    super.onFailure(call, e);
                    Logger.w(TAG, "send " + file.getName() + " failed: " + e);
                    // A failed file is kept for a later send; counting down lets the loop go on.
                    done.countDown();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Only a 2xx response deletes the file; any other code keeps it for a retry.
                    if (response.isSuccessful()) {
                        file.delete();
                    } else {
                        Logger.w(TAG, "send " + file.getName() + " -> " + response.code());
                    }
                    done.countDown();
                }
            });
            try {
                // If the callback is late, this round stops here, but that callback can still
                // delete its file afterwards.
                if (!done.await(SEND_TIMEOUT_S, TimeUnit.SECONDS)) {
                    return;
                }
            } catch (InterruptedException e) {
                // An interrupt also ends this round, and the remaining files are left for the next
                // send.
                return;
            }
        }
    }
}
