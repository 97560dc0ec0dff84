/*
 * Points album folders at the shared Pictures folder instead of dcim; like the base class, it only
 * builds the path and does not create the folder.
 */
package com.capture_image.utils;

import android.os.Environment;

import java.io.File;

/**
 * Album folders in the shared Pictures folder (Froyo and later).
 */
public class FroyoAlbumDirFactory extends BaseAlbumDirFactory {

    @Override
    public File getAlbumStorageDir(String albumName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
    }
}
