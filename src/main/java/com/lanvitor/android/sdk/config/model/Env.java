package com.lanvitor.android.sdk.config.model;

import com.lanvitor.android.sdk.config.view.IPickerModel;

/**
 * An environment of the config centre (e.g. "test1").
 */
public class Env implements IPickerModel {
    private String id;
    private String name;

    /**
     * The picker keys a choice by id and shows name.
     */
    @Override
    public String getPickerId() {
        return id;
    }

    @Override
    public String getPickerName() {
        return name;
    }
}
