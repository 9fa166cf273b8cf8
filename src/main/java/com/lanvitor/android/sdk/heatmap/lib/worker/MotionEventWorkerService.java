/*
 * Runs as a started service that sets up the file store and two workers, one for saving and one
 * for sending, each driven by an EventHandler bound to that worker's looper. Callers send an
 * Intent whose int extra "HeatMap.MotionEventWorkerService" selects a WorkTAG. onStartCommand
 * turns that tag into a message on the matching handler, so the actual work runs on the worker's
 * looper rather than inside onStartCommand.
 */
package com.lanvitor.android.sdk.heatmap.lib.worker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.lanvitor.android.sdk.heatmap.lib.store.file.FileStoreHelper;
import com.lanvitor.android.sdk.heatmap.lib.util.Logger;

import java.util.ArrayList;

/**
 * 大图标:
 * 收集服务 -> 保存数据 -> 发送数据
 * <p>
 * 小图标:
 * 写文件和发送数据的执行器单例
 */
public class MotionEventWorkerService extends Service {
    private static final String TAG = "HeatMap-" + MotionEventWorkerService.class.getSimpleName();

    /**
     * Values of the intent extra; -1 is also the default read when the extra is missing.
     */
    public interface WorkTAG {
        int SEND = 0;
        int SAVE = 1;
        int SAVE_FLUSH_CACHE = 2;
        int UNDEFINE = -1;
    }

    private EventHandler mSaveWorkerHandler;
    private EventHandler mSendWorkerHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        // The store is set up first, then the save and send workers, each started before its
        // handler is created.
        initStore();

        initSaveWorker();

        initSendWorker();

    }

    private void initStore() {
        FileStoreHelper.initINSTANCE(this);
    }

    private void initSaveWorker() {
        // The guard keeps one worker and handler per service instance; the worker is also
        // published through setINSTANCE for static access.
        if (mSaveWorkerHandler == null) {
            MotionEventSaveWorker.setINSTANCE(new MotionEventSaveWorker("MotionEventSaveWorker"));
            MotionEventSaveWorker.getINSTANCE().start();
            // getLooper is called after start, so the handler is bound to the worker's own looper.
            mSaveWorkerHandler = new EventHandler(MotionEventSaveWorker.getINSTANCE().getLooper());
        }
    }

    private void initSendWorker() {
        if (mSendWorkerHandler == null) {
            MotionEventSendWorker.setINSTANCE(new MotionEventSendWorker("MotionEventSendWorker"));
            MotionEventSendWorker.getINSTANCE().start();
            mSendWorkerHandler = new EventHandler(MotionEventSendWorker.getINSTANCE().getLooper());
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts a sticky service; nothing is queued,
        // and no further restart is requested.
        if (intent == null) {
            //not pending restart
            return START_NOT_STICKY;
        }
        int tag = intent.getIntExtra("HeatMap.MotionEventWorkerService", -1);

        if (tag == WorkTAG.SAVE) {
            constructEventDataToSave(intent);
        } else if (tag == WorkTAG.SEND) {
            startSendEventDataToServer();
        } else if (tag == WorkTAG.SAVE_FLUSH_CACHE) {
            saveEventDataFlushCache();
        }
        // Every non-null intent keeps the service sticky, including one with an unknown or missing
        // tag.
        return START_STICKY;
    }

    /**
     * Parcelable
     *
     * @param intent
     */
    private void constructEventDataToSave(Intent intent) {
        // Raw list of parcelables read from "MotionEvent_Model"; a missing or empty list is only
        // logged.
        ArrayList eventModels = intent.getParcelableArrayListExtra("MotionEvent_Model");
        if (eventModels != null && eventModels.size() > 0) {
            Logger.v(TAG, "constructEventDataToSave(" + eventModels.size() + ")");
            // The whole list travels as the message obj, with code 1000, to the save handler.
            mSaveWorkerHandler.sendMessage(Message.obtain(mSaveWorkerHandler, 1000, eventModels));
        } else {
            Logger.v(TAG, "constructEventDataToSave(0)");
        }
    }

    private void startSendEventDataToServer() {
        Logger.v(TAG, "startSendEventDataToServer()");
        mSendWorkerHandler.sendEmptyMessage(1001);
    }

    private void saveEventDataFlushCache() {
        Logger.v(TAG, "saveEventDataFlushCache()");
        // Code 1002 goes to the save handler, not the send one, so it is queued behind any save
        // messages already pending.
        mSaveWorkerHandler.sendEmptyMessage(1002);
    }
}
