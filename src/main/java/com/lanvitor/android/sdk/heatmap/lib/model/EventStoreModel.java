/*
 * Carries one recorded touch as a Parcelable so it can travel in an Intent. The Parcel constructor
 * and writeToParcel must list the same fields with the same types in the same order. Any field
 * added has to go into both at the same position.
 */
package com.lanvitor.android.sdk.heatmap.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One recorded MotionEvent with the page, session and touched view it belongs to; passed to the
 * worker service in the intent.
 */
public class EventStoreModel implements Parcelable {
    public String pageTag;
    public String sessionId;
    public int action;
    public int metaState;
    public int deviceId;
    public int edgeFlags;
    public long downTime;
    public long eventTime;
    public float pressure;
    public float size;
    public float x;
    public float rawX;
    public float y;
    public float rawY;
    public float xPrecision;
    public float yPrecision;
    public long timestamp;
    /** Touch position inside the touched view (or its scrollable parent), 0..1. */
    public float xPercent;
    public float yPercent;
    public String viewResourceID;
    public String viewLocalUUID;
    public String viewLocalUUIDEx;
    public String viewParentLocalUUID;
    public String viewParentLocalUUIDEx;

    public EventStoreModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. One read out of place shifts every later
     * field to the wrong value, or throws on a type mismatch.
     */
    protected EventStoreModel(Parcel in) {
        pageTag = in.readString();
        sessionId = in.readString();
        action = in.readInt();
        metaState = in.readInt();
        deviceId = in.readInt();
        edgeFlags = in.readInt();
        downTime = in.readLong();
        eventTime = in.readLong();
        pressure = in.readFloat();
        size = in.readFloat();
        x = in.readFloat();
        rawX = in.readFloat();
        y = in.readFloat();
        rawY = in.readFloat();
        xPrecision = in.readFloat();
        yPrecision = in.readFloat();
        timestamp = in.readLong();
        xPercent = in.readFloat();
        yPercent = in.readFloat();
        viewResourceID = in.readString();
        viewLocalUUID = in.readString();
        viewLocalUUIDEx = in.readString();
        viewParentLocalUUID = in.readString();
        viewParentLocalUUIDEx = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pageTag);
        dest.writeString(sessionId);
        dest.writeInt(action);
        dest.writeInt(metaState);
        dest.writeInt(deviceId);
        dest.writeInt(edgeFlags);
        dest.writeLong(downTime);
        dest.writeLong(eventTime);
        dest.writeFloat(pressure);
        dest.writeFloat(size);
        dest.writeFloat(x);
        dest.writeFloat(rawX);
        dest.writeFloat(y);
        dest.writeFloat(rawY);
        dest.writeFloat(xPrecision);
        dest.writeFloat(yPrecision);
        dest.writeLong(timestamp);
        dest.writeFloat(xPercent);
        dest.writeFloat(yPercent);
        dest.writeString(viewResourceID);
        dest.writeString(viewLocalUUID);
        dest.writeString(viewLocalUUIDEx);
        dest.writeString(viewParentLocalUUID);
        dest.writeString(viewParentLocalUUIDEx);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android unparcels through a public static final field that must be named CREATOR. newArray
     * serves the typed arrays that Parcel builds for lists of this type.
     */
    public static final Creator<EventStoreModel> CREATOR = new Creator<EventStoreModel>() {
        @Override
        public EventStoreModel createFromParcel(Parcel in) {
            return new EventStoreModel(in);
        }

        @Override
        public EventStoreModel[] newArray(int size) {
            return new EventStoreModel[size];
        }
    };
}
