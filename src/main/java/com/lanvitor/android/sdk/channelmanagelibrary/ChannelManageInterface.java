package com.lanvitor.android.sdk.channelmanagelibrary;

/**
 * Marker: interfaces extending it are the keys objects are registered under in a ChannelManager.
 */
public interface ChannelManageInterface {
}
