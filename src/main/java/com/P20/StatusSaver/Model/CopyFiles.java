package com.P20.StatusSaver.Model;

import java.io.File;

/* One file to save: where it is and where its copy goes. */
public class CopyFiles {

    File source;
    File destination;

    public File getSource() {
        return source;
    }

    public void setSource(File source) {
        this.source = source;
    }

    public File getDestination() {
        return destination;
    }

    public void setDestination(File destination) {
        this.destination = destination;
    }
}
