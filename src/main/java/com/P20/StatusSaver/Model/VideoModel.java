package com.P20.StatusSaver.Model;

/* A status or saved video file: the same fields as an image. */
public class VideoModel extends ImageModel {
}
