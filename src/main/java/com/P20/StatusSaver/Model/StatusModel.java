package com.P20.StatusSaver.Model;

/* An entry of the dashboard's list, which holds images and videos together. */
public class StatusModel extends ImageModel {

    boolean video;

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
