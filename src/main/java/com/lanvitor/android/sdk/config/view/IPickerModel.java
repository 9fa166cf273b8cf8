package com.lanvitor.android.sdk.config.view;

/**
 * One choice of an OptionPicker.
 */
public interface IPickerModel {
    /**
     * The id tells choices apart; the name is what the picker shows.
     */
    String getPickerId();

    String getPickerName();
}
