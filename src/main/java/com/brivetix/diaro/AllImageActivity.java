/*
 * Shows every file found under the images directory in a three-column grid, or a no-images message
 * when there are none. onCreate picks storage through InitPath, reads the nested file list into
 * files_all and hands that same list object to AllImageAdapter. Later refreshes therefore refill
 * it in place and only need notifyDataSetChanged. A child screen started with request code 4 that
 * returns RESULT_OK with extra value 1 triggers a reload. A saved screen marker lets onRestart
 * send the user through the PIN lock screen.
 */
package com.brivetix.diaro;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.activity.SplashPinLockActivity;
import com.adapter.AllImageAdapter;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.SettingPrefrenceValue;
import com.utils.SpacesItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AllImageActivity extends AppCompatActivity {


    RecyclerView recyclerView;
    Storage storage;
    int screenHeight, screenWidth;
    String imagesPath, thumbsPath;
    public AllImageAdapter adapter;
    /**
     * files_all is created once and given to the adapter; it must be cleared and refilled rather
     * than replaced, or the adapter would keep showing the old list.
     */
    private List<File> files, files_all = new ArrayList<>();

    protected void onRestart() {
        super.onRestart();
        // If the stored visible-screen marker still names this screen when the activity comes
        // back, the PIN lock screen is started on top; the alarm is then restarted with this
        // screen's tag either way.
        if(SettingPrefrenceValue.getActivityVisibleStatus(AllImageActivity.this).equals("allimg_activity")){
            startActivity(new Intent(getApplicationContext(), SplashPinLockActivity.class));
        }
        AlarmUtils.startAlarm(this,4000,"allimg_activity");
    }

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_image);
        // Recording this tag is what lets onRestart recognise that the app is returning to this
        // screen.
        SettingPrefrenceValue.SaveActivityVisibleStatus("allimg_activity", AllImageActivity.this);
        overridePendingTransition(R.anim.right_to_left,R.anim.left_to_right);
        InitPath();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        files = storage.getNestedFiles(imagesPath);
        files_all.clear();
        files_all.addAll(files);

        Log.d("ValueSize00", "AA"+files.size());

        GridLayoutManager manager = new GridLayoutManager(AllImageActivity.this, 3);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpacesItemDecoration(5));


        TextView txt_noimg = (TextView) findViewById(R.id.txt_no_img);

        // With an empty list only the message is shown and no adapter is set, so the adapter field
        // stays null in that case.
        if (files_all.size() == 0) {
            txt_noimg.setVisibility(View.VISIBLE);
        } else {
            txt_noimg.setVisibility(View.GONE);

            adapter = new AllImageAdapter(AllImageActivity.this, files_all, screenHeight, screenWidth, imagesPath);
            recyclerView.setAdapter(adapter);
        }
    }


    private void InitPath() {
        // Writable external storage gets dot-prefixed folder names, otherwise app-internal storage
        // with plain names; imagesPath must name a directory created here, since both onCreate and
        // onActivityResult list files from it.
        if (SimpleStorage.isExternalStorageWritable()) {
            storage = SimpleStorage.getExternalStorage();
            // ExternalStorage
            imagesPath = ".MySDiary/.Images";
            thumbsPath = ".MySDiary/.Thumb_Images";

            storage.createDirectory(".MySDiary/.Images");
            storage.createDirectory(".MySDiary/.Thumb_Images");
        } else {
            // InternalStorage
            storage = SimpleStorage.getInternalStorage(AllImageActivity.this);
            imagesPath = "MySDiary_Images";
            thumbsPath = "MySDiary_Thumb_Images";

            storage.createDirectory("MySDiary_Images");
            storage.createDirectory("MySDiary_Thumb_Images");
        }
        storage.createDirectory("My_SDiary");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                // A missing extra reads as 0 and leaves the grid unchanged; only 1 causes the
                // reload.
                int value = data.getIntExtra("value", 0);
                Log.d("Value", "AA "+value);
                if (value == 1) {
                    files = storage.getNestedFiles(imagesPath);
                    files_all.clear();
                    files_all.addAll(files);
                    Log.d("ValueSize11", "AA "+files.size());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish so it replaces the default transition,
        // mirroring the entry animation set in onCreate.
        overridePendingTransition(R.anim.slide_from_left,R.anim.slide_to_right);
    }
}
