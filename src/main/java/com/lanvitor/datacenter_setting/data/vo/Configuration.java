package com.lanvitor.datacenter_setting.data.vo;

import com.lanvitor.datacenter_setting.data.ConfigurationDTO;

/**
 * Settings as handed to callers, built by ConfigurationDTO.transform: no section and no list is
 * null except the ones transform leaves null (writeListF, writeListFv4, blackListM).
 */
public class Configuration {
    public boolean heatmap;

    public boolean isOpenSpm;

    /**
     * These sections use the DTO's nested types, so a change to the DTO reaches callers directly.
     */
    public ConfigurationDTO.HTMLConfiguration html;

    public ConfigurationDTO.HeatMapConfiguration heatMapCfg;
}
