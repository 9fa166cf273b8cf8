package com.lanvitor.android.sdk.media.core.model;

import java.io.Serializable;

/**
 * A camera template: the position of the shot, its description and its value.
 */
public class CarModel implements Serializable {
    private final int index;
    private final String description;
    private final String value;

    public CarModel(int index, String description, String value) {
        this.index = index;
        this.description = description;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public String getDescription() {
        return description;
    }

    public String getValue() {
        return value;
    }
}
