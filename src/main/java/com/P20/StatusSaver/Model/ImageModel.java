package com.P20.StatusSaver.Model;

/* A status or saved image file: its name, its path and whether it is ticked in a grid. */
public class ImageModel {

    String name;
    String path;
    boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
