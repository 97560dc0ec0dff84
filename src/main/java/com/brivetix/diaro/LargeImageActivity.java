/*
 * Pages through a list of image paths passed in the "img" extra, opening at the "position" extra,
 * or 0 if absent. onCreate records its visible-activity tag, sets the album directory factory by
 * SDK level, chooses the image folder as the other viewers do and hands paths, folder and screen
 * size to the pager adapter.
 */
package com.brivetix.diaro;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.activity.SplashPinLockActivity;
import com.adapter.ImageViewPagerPathAdapter;
import com.capture_image.utils.BaseAlbumDirFactory;
import com.capture_image.utils.DirectroryUtils;
import com.capture_image.utils.FroyoAlbumDirFactory;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.SettingPrefrenceValue;

import java.util.ArrayList;

public class LargeImageActivity extends Activity{
    ArrayList<String> imagePathList=new ArrayList<String>();
    int startPosition;
    int screenHeight,screenWidth;
    Storage storage;
    String imageDirName,thumbDirName;

    @Override
    protected void onRestart() {
        super.onRestart();
        // onCreate saves this same tag, so on restart the PIN lock screen opens unless another tag
        // has been stored since; the alarm then starts with 4000 under this tag.
        if (SettingPrefrenceValue.getActivityVisibleStatus(LargeImageActivity.this).equals("largeimg_activity")) {
            Intent intent = new Intent(getApplicationContext(), SplashPinLockActivity.class);
            startActivity(intent);
        }

        AlarmUtils.startAlarm(LargeImageActivity.this, 4 * 1000, "largeimg_activity");
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.largeimage);
        SettingPrefrenceValue.SaveActivityVisibleStatus("largeimg_activity", this);
        Intent intent=getIntent();
        imagePathList=intent.getStringArrayListExtra("img");
        startPosition=intent.getIntExtra("position",0);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight= displayMetrics.heightPixels;
        screenWidth= displayMetrics.widthPixels;
        // Devices at FROYO or later get the Froyo album factory, older ones the base one; the
        // choice is kept in a static field of DirectroryUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            DirectroryUtils.mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
        } else {
            DirectroryUtils.mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        }
        if (SimpleStorage.isExternalStorageWritable()) {
            storage = SimpleStorage.getExternalStorage();
            imageDirName=".MySDiary/.Images";
            thumbDirName=".MySDiary/.Thumb_Images";
            storage.createDirectory(".MySDiary/.Images");
            storage.createDirectory(".MySDiary/.Thumb_Images");

        } else {
            storage =  SimpleStorage.getInternalStorage(LargeImageActivity.this);
            imageDirName="MySDiary_Images";
            thumbDirName="MySDiary_Thumb_Images";
            storage.createDirectory("MySDiary_Images");
            storage.createDirectory("MySDiary_Thumb_Images");
        }
        storage.createDirectory("My_SDiary");
        // The adapter receives the height before the width, matching its constructor's parameter
        // order.
        ImageViewPagerPathAdapter adapter = new ImageViewPagerPathAdapter(LargeImageActivity.this,imagePathList,imageDirName, screenHeight, screenWidth);

        ViewPager viewPager = (ViewPager) findViewById(R.id.myfivepanelpager);
        viewPager.setAdapter(adapter);
        // The start page is set after setAdapter so the index applies to the loaded list.
        viewPager.setCurrentItem(startPosition);
    }





}
