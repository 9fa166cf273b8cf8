package com.lanvitor.android.sdk.media.core.model;

import java.io.Serializable;

/**
 * One picked, shot or browsed media item: its local file, its uploaded (online) address and the
 * facts the callers report.
 */
public class MediaEntity implements Serializable {
    private int fileType;
    private String localPath;
    private String onlinePath;
    private String onlineThumbnailPath;
    private long duration;
    private String introduce;
    private long createTime;
    private int width;
    private int height;
    private double latitude;
    private double longitude;

    public MediaEntity() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public int getFileType() {
        return fileType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getOnlinePath() {
        return onlinePath;
    }

    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
    }

    public String getOnlineThumbnailPath() {
        return onlineThumbnailPath;
    }

    public long getDuration() {
        return duration;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public static class Builder {
        private final MediaEntity entity = new MediaEntity();

        public Builder fileType(int fileType) {
            entity.fileType = fileType;
            return this;
        }

        public Builder localPath(String localPath) {
            entity.localPath = localPath;
            return this;
        }

        public Builder onlinePath(String onlinePath) {
            entity.onlinePath = onlinePath;
            return this;
        }

        public Builder onlineThumbnailPath(String onlineThumbnailPath) {
            entity.onlineThumbnailPath = onlineThumbnailPath;
            return this;
        }

        public Builder duration(long duration) {
            entity.duration = duration;
            return this;
        }

        public Builder introduce(String introduce) {
            entity.introduce = introduce;
            return this;
        }

        public Builder time(long time) {
            entity.createTime = time;
            return this;
        }

        public Builder width(int width) {
            entity.width = width;
            return this;
        }

        public Builder height(int height) {
            entity.height = height;
            return this;
        }

        public Builder location(double latitude, double longitude) {
            entity.latitude = latitude;
            entity.longitude = longitude;
            return this;
        }

        public MediaEntity build() {
            return entity;
        }
    }
}
