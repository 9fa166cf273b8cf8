package com.lanvitor.android.sdk.dataupload.upload;

/**
 * What a triggered CollectPlugin may do with the data it collects (of type T). No caller uses a
 * member yet.
 */
public interface CollectBehavior<T> {
}
