/*
 * Builds the path of an album folder under external storage's dcim folder without creating it;
 * FroyoAlbumDirFactory overrides where it points.
 */
package com.capture_image.utils;

import android.os.Environment;

import java.io.File;

/**
 * Album folders under the external storage's dcim folder (platforms before Froyo).
 */
public class BaseAlbumDirFactory {

    public File getAlbumStorageDir(String albumName) {
        return new File(Environment.getExternalStorageDirectory(), "dcim/" + albumName);
    }
}
