package com.lanvitor.android.sdk.heatmap.lib.store.file;

import com.lanvitor.android.sdk.heatmap.lib.model.SendInfoModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * In memory: the recorded points not yet written to a file, and the points prepared for the
 * heat-map display.
 */
public class TempStore {
    private static final TempStore INSTANCE = new TempStore();

    /**
     * Guarded by this object's lock; every method that touches it is synchronized.
     */
    private final List<SendInfoModel> mModels = new ArrayList<>();
    /**
     * Synchronized list: anyone iterating it must hold its lock, as ShowHeatMapWebAC.makePage
     * does.
     */
    private final List<SendInfoModel> mModelsToShow = Collections.synchronizedList(new ArrayList<SendInfoModel>());

    public static TempStore getINSTANCE() {
        return INSTANCE;
    }

    public synchronized boolean hasEvent() {
        return !mModels.isEmpty();
    }

    public synchronized void addModel(List<SendInfoModel> models) {
        mModels.addAll(models);
    }

    /** A copy of the points not yet written. */
    public synchronized List<SendInfoModel> getModelList() {
        // A copy, so callers may iterate it while other threads add points.
        return new ArrayList<>(mModels);
    }

    public synchronized void clear() {
        mModels.clear();
    }

    public void clearModelToShow() {
        mModelsToShow.clear();
    }

    public void addModelToShow(List<SendInfoModel> models) {
        mModelsToShow.addAll(models);
    }

    /** The live list: the display preparation filters it in place. */
    public List<SendInfoModel> getModelToShow() {
        return mModelsToShow;
    }
}
