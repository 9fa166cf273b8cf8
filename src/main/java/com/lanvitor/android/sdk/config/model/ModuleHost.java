/*
 * Parcelable holder of an RN module name and its host key list, so lists of modules can travel in
 * intent extras. copy gives a duplicate whose host list can be edited without touching the
 * original's.
 */
package com.lanvitor.android.sdk.config.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * An RN module's host keys, as read from its "*.rnjson" asset: {"module": "...", "hosts": [...]}.
 */
public class ModuleHost implements Parcelable {
    private String module;
    private List<String> hosts;

    public ModuleHost() {
    }

    protected ModuleHost(Parcel in) {
        // Fields are read in the order writeToParcel writes them; changing one order without the
        // other mixes up the fields.
        module = in.readString();
        hosts = in.createStringArrayList();
    }

    public String getModule() {
        return module;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }

    public ModuleHost copy() {
        ModuleHost copy = new ModuleHost();
        copy.module = module;
        // A new list is made so that edits to the copy's list leave this object's list unchanged;
        // a null list stays null.
        copy.hosts = hosts == null ? null : new ArrayList<>(hosts);
        return copy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(module);
        dest.writeStringList(hosts);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModuleHost> CREATOR = new Creator<ModuleHost>() {
        @Override
        public ModuleHost createFromParcel(Parcel in) {
            return new ModuleHost(in);
        }

        @Override
        public ModuleHost[] newArray(int size) {
            return new ModuleHost[size];
        }
    };
}
