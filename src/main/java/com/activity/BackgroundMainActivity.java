/*
 * Shows the app's background images as a horizontal card carousel and keeps a blurred copy of the
 * centred card behind it. init fills the card list, attaches CardScaleHelper to the RecyclerView,
 * and then calls initBlurBackground, which hooks scroll-idle events to notifyBackgroundChange.
 * notifyBackgroundChange posts a delayed blur of the current card's drawable into mBlurView.
 * onCreate stores "activity_background" as the visible-status value, and onRestart reads it back
 * to decide whether to open SplashPinLockActivity before it reschedules the alarm through
 * AlarmUtils.
 */
package com.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.adapter.BackgroundMainCardAdapter;
import com.brivetix.diaro.R;
import com.largecard.BlurBitmapUtils;
import com.largecard.CardScaleHelper;
import com.largecard.ViewSwitchUtils;
import com.utils.AlarmUtils;
import com.utils.SettingPrefrenceValue;

import java.util.ArrayList;
import java.util.List;

public class BackgroundMainActivity extends Activity {
    /**
     * Drawable ids, one per card; the five backgrounds repeat three times, giving 15 entries
     * indexed by CardScaleHelper's current position.
     */
    private List<Integer> mList = new ArrayList<>();
    /**
     * Parallel to mList: entry i is the index 0 to 4 of the background shown at card i, so card 7
     * maps to 2 (imageback33).
     */
    private List<Integer> mList_position = new ArrayList<>();
    private CardScaleHelper mCardScaleHelper = null;

    private Runnable mBlurRunnable;
    private ImageView mBlurView;
    private RecyclerView mRecyclerView;
    /**
     * -1 never equals a list index, so the first call to notifyBackgroundChange always goes ahead.
     */
    private int mLastPos = -1;


    @Override
    protected void onRestart() {
        super.onRestart();

        // The PIN screen opens on return only while the stored status still reads
        // "activity_background"; other screens overwrite this value, for example
        // ForgetLockActivity writes "others".
        if (SettingPrefrenceValue.getActivityVisibleStatus(BackgroundMainActivity.this).equals("activity_background")) {
            Intent i = new Intent(getApplicationContext(),
                    SplashPinLockActivity.class);
            startActivity(i);
        }
        // 4 * 1000 = 4000 ms, passed to AlarmUtils with the same status key that onCreate writes.
        long alarm = 1000 * 4;
        AlarmUtils.startAlarm(BackgroundMainActivity.this, alarm, "activity_background");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SettingPrefrenceValue.SaveActivityVisibleStatus("activity_background", BackgroundMainActivity.this);

        // setStatusBarColor exists only from API 21, so the layout flags and the transparent
        // status bar are applied only there; the flags let content draw under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setContentView(R.layout.background_main_activity);

        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);

        init();
    }

    private void init() {
        for (int i = 0; i < 3; i++) {
            mList.add(R.drawable.image11);
            mList.add(R.drawable.imageback22);
            mList.add(R.drawable.imageback33);
            mList.add(R.drawable.imageback44);
            mList.add(R.drawable.imageback55);

            mList_position.add(0);
            mList_position.add(1);
            mList_position.add(2);
            mList_position.add(3);
            mList_position.add(4);
        }

        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(llm);

        BackgroundMainCardAdapter adapter = new BackgroundMainCardAdapter(mList, mList_position, this);
        mRecyclerView.setAdapter(adapter);

        mCardScaleHelper = new CardScaleHelper();
        // Set before attachToRecyclerView; index 2 is the third card, imageback33.
        mCardScaleHelper.setCurrentItemPos(2);
        mCardScaleHelper.attachToRecyclerView(mRecyclerView);

        initBlurBackground();
    }

    private void initBlurBackground() {
        mBlurView = findViewById(R.id.blurView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    notifyBackgroundChange();
                }
            }
        });
        // Called once directly because no scroll has happened yet at start; mLastPos of -1 lets
        // this first call through.
        notifyBackgroundChange();
    }

    private void notifyBackgroundChange() {
        // Scroll-idle events also fire when the user settles back on the same card; this return
        // skips blurring that card again.
        if (mLastPos == mCardScaleHelper.getCurrentItemPos()) {
            return;
        }
        mLastPos = mCardScaleHelper.getCurrentItemPos();
        final int resId = mList.get(mCardScaleHelper.getCurrentItemPos());
        // Cancels a blur that is still waiting from an earlier settle, so quick swipes blur only
        // the last card reached.
        mBlurView.removeCallbacks(mBlurRunnable);
        mBlurRunnable = new Runnable() {
            @Override
            public void run() {
                // The posted runnable runs on the UI thread, where decoding and blurring happen;
                // an exception is only printed, and the previous background stays.
                Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
                try {
                    ViewSwitchUtils.startSwitchBackgroundAnim(mBlurView, BlurBitmapUtils.getBlurBitmap(
                            mBlurView.getContext(), bmp, 15));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The 500 ms delay is the window in which a newer settle can still cancel this blur.
        mBlurView.postDelayed(mBlurRunnable, 500);
    }

    public void finish() {
        super.finish();
        // Applies the exit animation after super.finish(), the reverse of the entry animation set
        // in onCreate.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
