package com.lanvitor.datacenter_setting;

import com.lanvitor.datacenter_setting.data.vo.Configuration;

/**
 * Answer of DataCenterSetting.getConfiguration: the transformed settings, or why they could not be
 * fetched.
 */
public interface Callback {
    void onSuccess(Configuration configuration);

    /**
     * Receives the cause when no configuration could be produced.
     */
    void onFailure(Throwable throwable);
}
