/*
 * Shows a swipeable pager of the images passed in the launching Intent under "img", opening on the
 * page given by "position". onCreate saves this screen's visible-status tag and reads the display
 * size. It then sets the shared album-directory factory by SDK level and picks external or
 * internal storage with matching image directories. Finally it hands the list, storage, image
 * directory and screen size to the pager adapter. onRestart opens the PIN lock screen when the
 * saved status still holds this screen's tag.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;

import com.activity.SplashPinLockActivity;
import com.adapter.ImageViewPagerAdapter;
import com.capture_image.utils.BaseAlbumDirFactory;
import com.capture_image.utils.DirectroryUtils;
import com.capture_image.utils.FroyoAlbumDirFactory;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.SettingPrefrenceValue;

import java.util.ArrayList;

public class LargeImageByteActivity  extends Activity{


	Storage storage;
	String imagesDir, thumbDir;
	ArrayList<String> imagePaths=new ArrayList<String>();
	int position=0;
	int screenHeight,screenWidth;

	@Override
	protected void onRestart() {
		super.onRestart();
		String passvalue=SettingPrefrenceValue.getActivityVisibleStatus(LargeImageByteActivity.this);
		if(passvalue.equals("largeimgbyte_activity")){

			startActivity(new Intent(getApplicationContext(),SplashPinLockActivity.class));
		}

		// Runs on every restart, whether or not the lock screen was opened, with the value 4000
		// and this screen's tag.
		AlarmUtils.startAlarm(LargeImageByteActivity.this, 4000,"largeimgbyte_activity");
	}	


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);			 

		setContentView(R.layout.largeimage);
		// Same tag that onRestart compares against.
		SettingPrefrenceValue.SaveActivityVisibleStatus("largeimgbyte_activity", this);

		DisplayMetrics displaymetricsA = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetricsA);
		screenHeight = displaymetricsA.heightPixels;
		screenWidth = displaymetricsA.widthPixels;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			DirectroryUtils.mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
		} else {
			DirectroryUtils.mAlbumStorageDirFactory = new BaseAlbumDirFactory();
		}	
		// External storage uses dot-prefixed directory names, internal storage plain ones.
		// imagesDir is where the adapter reads images from, so it must match where they were
		// written.
		if (SimpleStorage.isExternalStorageWritable()) {

			storage = SimpleStorage.getExternalStorage();
			imagesDir=".MySDiary/.Images";
			thumbDir=".MySDiary/.Thumb_Images";
			storage.createDirectory(".MySDiary/.Images");
			storage.createDirectory(".MySDiary/.Thumb_Images");


		} else {

			storage = SimpleStorage.getInternalStorage(this);
			imagesDir="MySDiary_Images";
			thumbDir="MySDiary_Thumb_Images";
			storage.createDirectory("MySDiary_Images");
			storage.createDirectory("MySDiary_Thumb_Images");

		}
		storage.createDirectory("My_SDiary");


		Intent myintent=getIntent();
		// Missing extras give position 0 and a null image list.
		position=myintent.getIntExtra("position", 0);
		ArrayList<String> images=myintent.getStringArrayListExtra("img");


		ImageViewPagerAdapter pagerAdapter = new ImageViewPagerAdapter(LargeImageByteActivity.this,images,storage,imagesDir,screenHeight,screenWidth);
		ViewPager pager = (ViewPager) findViewById(R.id.myfivepanelpager);
		pager.setAdapter(pagerAdapter);
		// Set after setAdapter, so the pager already has pages to move to.
		pager.setCurrentItem(position);


	}
}
