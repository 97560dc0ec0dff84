/*
 * Returns the folder that camera photos are saved in, named "DiaroS" under the current album
 * folder rule.
 */
package com.capture_image.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PhotoUtils {

    /**
     * The camera photos' album folder, made if needed (the app's own pictures folder when the
     * album cannot be made).
     */
    public static File getAlbumDir(Context context) {
        File dir = DirectroryUtils.mAlbumStorageDirFactory.getAlbumStorageDir("DiaroS");
        // Uses the album folder if it already exists or can be created; otherwise falls back to
        // the app's own Pictures folder.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        return dir;
    }
}
