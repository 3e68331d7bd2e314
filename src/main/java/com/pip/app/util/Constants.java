package com.pip.app.util;

import app.photo.common.data.FrameData;

/** The editor's settings: the same picture folder and frames as the PIP screen's. */
public class Constants {
    /**
     * These take FrameData's values when this class loads; reassigning FrameData's fields later
     * does not change them.
     */
    public static String savePath = FrameData.savePath;
    public static int[] frameMasks = FrameData.frameImages;
    public static int[] frameOverlays = FrameData.frameBackgrounds;

    /** Asset folders of sticker images, each an album after the ones on disk. */
    public static String[] assetFolders = {"dots", "stars"};
}
