package com.pip.app.model;

import java.util.ArrayList;

/** A folder of sticker images: its name, its folder path ("0" for an asset folder) and its images. */
public class Album {
    /**
     * The tab title; for a disk folder its name, e.g. "hats".
     */
    public String name;
    public String path;
    public ArrayList<String> images;
}
