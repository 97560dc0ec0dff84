/*
 * Static and instance helpers for a media-style screen: a storage permission check that asks for
 * access when it is missing, and conversions between millisecond positions, "m:ss" text and 0-100
 * seek-bar progress. The time helpers are instance methods, so callers need an instance, but they
 * keep no state.
 */
package com.sharper.constants;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class Utilities {

    /**
     * True when writing to storage is allowed; otherwise asks for it and returns false (the
     * answer comes to the activity's onRequestPermissionsResult).
     */
    public static boolean isStoragePermissionGranted(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Request code 1 comes back to onRequestPermissionsResult; the false return means only
        // "not yet", so the caller must resume its work from that callback.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return false;
    }

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from an hour up.
     */
    public String milliSecondsToTimer(long milliseconds) {
        long hours = milliseconds / (1000 * 60 * 60);
        long minutes = (milliseconds / (1000 * 60)) % 60;
        long seconds = (milliseconds / 1000) % 60;
        String secondsText = seconds < 10 ? "0" + seconds : "" + seconds;
        if (hours > 0) {
            // Worked: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, so "1:02:05"; under an
            // hour, 65,000 ms gives "1:05" with the minutes unpadded.
            return hours + ":" + (minutes < 10 ? "0" + minutes : "" + minutes) + ":" + secondsText;
        }
        return minutes + ":" + secondsText;
    }

    /**
     * Play position as a percentage 0-100 of the total.
     */
    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentDuration * 100 / totalDuration);
    }

    /**
     * A percentage 0-100 of the total duration, in milliseconds.
     */
    public int progressToTimer(int progress, int totalDuration) {
        // Widened to long before multiplying, because 100 times a total of 30,000,000 ms would
        // pass the int range; 25 percent of 240,000 gives 60,000.
        return (int) ((long) progress * totalDuration / 100);
    }
}
