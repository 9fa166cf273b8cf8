package com.lanvitor.android.sdk.media.tag;

import java.util.ArrayList;
import java.util.List;

/**
 * One-shot setting for the next tag screen: the tags offered, whether at most one may be chosen,
 * the confirm button's text and the listener of the outcome.
 */
public class ImageTagConfig {
    /**
     * This single shared instance is read by the next TagImageActivity.
     */
    private static final ImageTagConfig INSTANCE = new ImageTagConfig();

    private List<String> labels = new ArrayList<>();
    private boolean maxOne;
    private String optionBtnName;
    private TagImageListener listener;

    public static ImageTagConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Overwrites every setting. Null labels become an empty list and a null maxOne becomes false.
     * The labels list is kept as given, so later changes to it reach the screen.
     */
    public void disposableConfig(List<String> labels, Boolean maxOne, String optionBtnName, TagImageListener listener) {
        this.labels = labels == null ? new ArrayList<String>() : labels;
        this.maxOne = maxOne != null && maxOne;
        this.optionBtnName = optionBtnName;
        this.listener = listener;
    }

    public List<String> getLabels() {
        return labels;
    }

    public boolean isMaxOne() {
        return maxOne;
    }

    public String getOptionBtnName() {
        return optionBtnName;
    }

    /** Hands the listener to the screen once. */
    TagImageListener takeListener() {
        // Only the listener is cleared. A screen opened without a new config gets no listener but
        // still sees the old labels and flags.
        TagImageListener l = listener;
        listener = null;
        return l;
    }
}
