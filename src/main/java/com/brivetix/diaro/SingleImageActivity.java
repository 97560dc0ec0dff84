/*
 * Full-screen pager over the image files in the diary's image directory, opened at the index
 * passed as "position". Storage is external when writable and internal otherwise. The file list
 * read in onCreate drives the pager, the "n/total" counter and the share and delete buttons, all
 * keyed on currentPosition, which page changes keep in step. Deleting strips the file name from
 * the matching database row, deletes the file and sets a flag that onBackPressed returns to the
 * caller. It records its own visible status, and a restart while that status is still set goes
 * through the PIN lock screen.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activity.SplashPinLockActivity;
import com.adapter.SingleImageAdapter;
import com.capture_image.utils.BaseAlbumDirFactory;
import com.capture_image.utils.DirectroryUtils;
import com.capture_image.utils.FroyoAlbumDirFactory;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.SettingPrefrenceValue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SingleImageActivity extends Activity {

    ViewPager fivePanelPager;
    SingleImageAdapter adapter;
    ImageView deleteButton, shareButton;
    Storage storage;
    String imagesDirectory, thumbDirectory;
    /**
     * Files in imagesDirectory, read once in onCreate and then shrunk in place by deletes; the
     * adapter is built from this list.
     */
    List<File> imageFiles;
    ArrayList<String> imageNames = new ArrayList<String>();
    /**
     * resultChanged becomes 1 on the first delete and stays 1; imageCount is tracked apart from
     * imageFiles.size() and decremented once per delete.
     */
    int currentPosition = 0, resultChanged = 0, imageCount = 0;
    DatabaseHandler databaseHandler;
    TextView leftCountText;
    /**
     * Screen size in pixels, handed to the adapter.
     */
    int screenHeight, screenWidth;

    @Override
    protected void onRestart() {
        super.onRestart();
        // Nothing in this class overwrites "single_activity", so any return from a stopped state,
        // including from an app picked in the share chooser, starts the PIN lock screen.
        if(SettingPrefrenceValue.getActivityVisibleStatus(SingleImageActivity.this).equals("single_activity")){
            startActivity(new Intent(getApplicationContext(),SplashPinLockActivity.class));
        }
        AlarmUtils.startAlarm(SingleImageActivity.this,4000,"single_activity");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.large_image_preview);
        SettingPrefrenceValue.SaveActivityVisibleStatus("single_activity",SingleImageActivity.this);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        deleteButton = (ImageView) findViewById(R.id.img_deletes);
        shareButton = (ImageView) findViewById(R.id.img_share);
        leftCountText = (TextView) findViewById(R.id.txt_left_count);

        InitDatabase();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // Static factory held by DirectroryUtils, chosen by platform level before any
            // directory lookups.
            DirectroryUtils.mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
        } else {
            DirectroryUtils.mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        }

        // The paths differ between the two branches, so code that reads or deletes files must use
        // imagesDirectory and thumbDirectory rather than literals.
        if (SimpleStorage.isExternalStorageWritable()) {
            storage = SimpleStorage.getExternalStorage();
            imagesDirectory = ".MySDiary/.Images";
            thumbDirectory = ".MySDiary/.Thumb_Images";
            storage.createDirectory(".MySDiary/.Images");
            storage.createDirectory(".MySDiary/.Thumb_Images");
        } else {
            storage = SimpleStorage.getInternalStorage(this);
            imagesDirectory = "MySDiary_Images";
            thumbDirectory = "MySDiary_Thumb_Images";
            storage.createDirectory("MySDiary_Images");
            storage.createDirectory("MySDiary_Thumb_Images");
        }

        // Created at the root of whichever storage was chosen above.
        storage.createDirectory("My_SDiary");
        imageFiles = storage.getNestedFiles(imagesDirectory);
        imageCount = imageFiles.size();

        // An index into imageFiles; it defaults to 0, the first image, when the caller passes
        // nothing.
        currentPosition = getIntent().getIntExtra("position", 0);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareImage();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no images there is nothing at currentPosition to delete, so the click is
                // ignored.
                if (imageFiles.size() == 0) return;
                Log.d("Imagessss00", "AA " + imageFiles.get(currentPosition).getName());


                // Set before the database step, so the caller is told of a change even if that
                // step fails.
                resultChanged = 1;
                try {
                    // Finds the diary rows whose image list mentions this file; only the first
                    // match is updated. If none is found, get(0) throws, the catch below logs it,
                    // and the file is still deleted.
                    ArrayList<ShowDataEntity> showDataEntities = databaseHandler.GetDataByImage(imageFiles.get(currentPosition).getName());
                    Log.d("Imagessss00", "AA " + imageFiles.get(currentPosition).getName()+"  "+showDataEntities.size()+"  "+showDataEntities.get(0).getImages());

                    String images = showDataEntities.get(0).getImages();
                    String replaced = "";

                    // Remove the image name together with its "breaker" separator from the stored list
                    if (images.contains("breaker" + imageFiles.get(currentPosition).getName())) {

                        // With "a.jpgbreakerb.jpg", deleting b.jpg matches "breakerb.jpg" and
                        // leaves "a.jpg". Deleting a.jpg matches the second case and leaves
                        // "b.jpg". A lone "a.jpg" becomes "". String.replace removes every
                        // occurrence, not just the first.
                        replaced = images.replace("breaker" + imageFiles.get(currentPosition).getName(), "");
                    } else if (images.contains(imageFiles.get(currentPosition).getName() + "breaker")) {
                        replaced = images.replace(imageFiles.get(currentPosition).getName() + "breaker", "");
                    } else
                        replaced = images.replace("" + imageFiles.get(currentPosition).getName(), "");

                    Log.d("Imagessss11", "AA " + replaced);

                    // Writes the trimmed list back under that row's date id.
                    databaseHandler.UpdateImageItem(showDataEntities.get(0).getDateid(), replaced);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs whether or not the database update succeeded.
                storage.deleteFile(imagesDirectory, imageFiles.get(currentPosition).getName());
                imageFiles.remove(currentPosition);

                imageCount = imageCount - 1;
                // currentPosition is not changed. Deleting at "3/5" shows "3/4", with the next
                // file now in that slot; deleting at "5/5" shows "4/4", and the last one "0/0".
                leftCountText.setText(Math.min(currentPosition+1, imageCount)+"/"+imageCount);
                // The pager keeps the same index, which now holds the next file.
                adapter.notifyDataSetChanged();
            }
        });

        // Built after the storage setup because it needs imageFiles filled and the directory
        // chosen there.
        adapter = new SingleImageAdapter(SingleImageActivity.this, imageFiles, storage, imagesDirectory, screenHeight, screenWidth);
        fivePanelPager = (ViewPager) findViewById(R.id.myfivepanelpager);
        fivePanelPager.setAdapter(adapter);

        // Called before the page listener is added, so this jump doesn't pass through
        // onPageSelected; the counter is set by hand on the next line.
        fivePanelPager.setCurrentItem(currentPosition);
        leftCountText.setText((currentPosition+1)+"/"+imageCount);

        fivePanelPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("MyPage", "AA " + position);
                // The delete and share handlers read this index.
                currentPosition = position;
                leftCountText.setText((currentPosition+1)+"/"+imageCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void ShareImage() {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + imageFiles.get(currentPosition).getAbsoluteFile()));
            startActivity(Intent.createChooser(share, "Share Image"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Reports 1 if any delete was attempted during this visit and 0 otherwise; this result is
        // only set on the back-key path.
        Intent intent = new Intent();
        intent.putExtra("value", resultChanged);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }


    private void InitDatabase() {
        try {
            databaseHandler = new DatabaseHandler(SingleImageActivity.this);
            // A failure to create the database ends in an Error rather than a checked exception,
            // so onCreate never continues without a database.
            databaseHandler.createdatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }

        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the handler opened in InitDatabase.
        databaseHandler.close();
    }
}
