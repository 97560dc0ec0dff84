/*
 * Full-screen viewer for one stored image named by the "name" extra: onCreate picks the same
 * external-or-internal image folder as the detail screen, decodes the bytes into a zoomable view
 * and wires the share and close controls. Sharing copies the bytes to a JPEG at the external
 * storage root and sends its file Uri through a chooser. On restart it may send the user to the
 * PIN lock screen and then starts an alarm tagged for this screen.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.SplashPinLockActivity;
import com.capture_image.utils.BitmpaUtils;
import com.sharper.constants.TouchImageView;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.SettingPrefrenceValue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class LargeActivity extends Activity {
    ImageView shareImage;
    byte[] imageBytes;
    String imageName;
    TextView closeText;
    Storage storage;
    String imageDirName, thumbDirName;


    @Override
    protected void onRestart() {
        super.onRestart();
        // The lock screen opens only when the stored visible-activity tag equals this screen's
        // tag; the alarm is started with 4 * 1000, that is 4000, under the same tag either way.
        if (SettingPrefrenceValue.getActivityVisibleStatus(LargeActivity.this).equals("large_activity")) {
            Intent intent = new Intent(getApplicationContext(), SplashPinLockActivity.class);
            startActivity(intent);
        }

        AlarmUtils.startAlarm(LargeActivity.this, 4 * 1000, "large_activity");
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.large);
        shareImage = (ImageView) findViewById(R.id.img_share_img_detail);
        closeText = (TextView) findViewById(R.id.ima1_cancelyc);
        closeText.setTypeface(SettingPrefrenceValue.SettypeFace(LargeActivity.this));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Both bounds are the screen size plus 10 and serve as the target size for sampled
        // decoding.
        int screenHeight = metrics.heightPixels + 10;
        int screenWidth = metrics.widthPixels + 10;
        if (SimpleStorage.isExternalStorageWritable()) {
            storage = SimpleStorage.getExternalStorage();
            imageDirName=".MySDiary/.Images";
            thumbDirName=".MySDiary/.Thumb_Images";
            storage.createDirectory(".MySDiary/.Images");
            storage.createDirectory(".MySDiary/.Thumb_Images");
        } else {
            storage =  SimpleStorage.getInternalStorage(LargeActivity.this);
            imageDirName="MySDiary_Images";
            thumbDirName="MySDiary_Thumb_Images";
            storage.createDirectory("MySDiary_Images");
            storage.createDirectory("MySDiary_Thumb_Images");

        }
        storage.createDirectory("My_SDiary");
        TouchImageView imageView = (TouchImageView) findViewById(R.id.imglarge);
        imageName = getIntent().getStringExtra("name");
        // The name is resolved under imageDirName, so the image must have been saved under the
        // same storage choice.
        imageBytes = storage.readFile(imageDirName, imageName);;
        imageBytes = storage.readFile(imageDirName, imageName);;
        imageView.setImageBitmap(BitmpaUtils.decodeSampledBitmapFromResource(imageBytes, screenWidth, screenHeight));

        shareImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // The bytes are read again on each tap and the temp file is overwritten on
                    // each share; if writing fails the method returns without opening the chooser.
                    imageBytes = storage.readFile(imageDirName, imageName);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/jpeg");
                    File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temporary_file.jpg");
                    try {
                        f.createNewFile();
                        FileOutputStream fo = new FileOutputStream(f);
                        fo.write(imageBytes);
                        fo.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
                    startActivity(Intent.createChooser(share, "Share Image"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Closing just finishes this screen and returns to the one that opened it.
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }
}
