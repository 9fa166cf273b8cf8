/*
 * Holds one bundle module's name, branch, version, host list and min-package flag as plain mutable
 * fields, with no checks. Each getter returns what was last set, or Java's default (null or false)
 * before any setter runs.
 */
package com.lanvitor.android.sdk.naughty.model;

/**
 * 一个 bundle 模块的信息（来自 module_info.json 或本地记录）
 */
public class BundleModel {

    private String name;//模块名
    private String branch;//分支
    private String version;//版本
    /**
     * Kept as one String; nothing here splits it into separate hosts.
     */
    private String hosts;//host 列表
    private boolean hasMin;//是否为 min 包（index.android.smallest.jsbundle）

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getHosts() {
        return hosts;
    }

    public void setHosts(String hosts) {
        this.hosts = hosts;
    }

    public boolean isHasMin() {
        return hasMin;
    }

    public void setHasMin(boolean hasMin) {
        this.hasMin = hasMin;
    }
}
