/*
 * Plays audio from a FileInputStream on a dialog-style screen with a play/pause button and a seek
 * bar. The first play tap calls playMp3, which sets the stream's file descriptor as the data
 * source, prepares synchronously and starts playback. It also sets isPrepared, so later taps only
 * resume. While the screen is open, mUpdateTimeTask runs on the Handler every 100 ms to refresh
 * the time labels and the bar. Dragging the bar suspends those updates, and releasing it converts
 * the bar position to a time, seeks there and restarts them. onDestroy removes pending updates
 * before releasing the player.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sharper.constants.Utilities;
import com.sromku.simple.storage.Storage;
import com.utils.SettingPrefrenceValue;

import java.io.FileInputStream;

public class AudioRecorderActivity extends Activity {

    SeekBar seekBar;
    FileInputStream audioInputStream;
    boolean isStarted = false;
    boolean isStopped = false;
    boolean autoPlay = true;
    private Handler mHandler = new Handler();
    Utilities timeUtils = new Utilities();
    Integer[] imageIds = {R.drawable.a,};
    TextView startTimeText, totalTimeText;
    String savedDate;
    MediaPlayer mediaPlayer;
    boolean isPrepared = false;
    ImageView playPauseButton;
    Storage storage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_dialog);
        mediaPlayer = new MediaPlayer();

        final TextView audioText, savedText;
        audioText = (TextView) findViewById(R.id.txt_audio);
        startTimeText = (TextView) findViewById(R.id.txt_startingtym_datetym);
        totalTimeText = (TextView) findViewById(R.id.txt_totaltym_datetym);
        savedText = (TextView) findViewById(R.id.txt_saved_datetym);
        savedText.setText("" + savedDate);
        startTimeText.setTypeface(SettingPrefrenceValue.SettypeFace(AudioRecorderActivity.this));
        totalTimeText.setTypeface(SettingPrefrenceValue.SettypeFace(AudioRecorderActivity.this));
        savedText.setTypeface(SettingPrefrenceValue.SettypeFace(AudioRecorderActivity.this));
        audioText.setTypeface(SettingPrefrenceValue.SettypeFace(AudioRecorderActivity.this));
        playPauseButton = (ImageView) findViewById(R.id.btn_playpause);
        playPauseButton.setImageResource(R.drawable.btn_play);
        ImageView closeImageView = (ImageView) findViewById(R.id.imgremoved);

        seekBar = (SeekBar) findViewById(R.id.seekbar_recorddialog);


        closeImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Pausing stops the sound at once; the player itself is released only later, in
                // onDestroy.
                mediaPlayer.pause();
                finish();
            }
        });


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
                // Removing the update task while the finger is down stops the timer from moving
                // the thumb under the user.
                mHandler.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onProgressChanged(SeekBar arg0, int progress,
                                          boolean arg2) {


            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(mUpdateTimeTask);
                int totalDuration = mediaPlayer.getDuration();
                // progressToTimer turns the bar's position into a playback position within
                // totalDuration, which seekTo then uses.
                int currentPosition = timeUtils.progressToTimer(seekBar.getProgress(), totalDuration);

                mediaPlayer.seekTo(currentPosition);
                // Restores the 100 ms refresh cycle that was removed when dragging began and again
                // just above.
                startProgressUpdate();
            }
        });

        // Toggles between pause and play (resume or first start)
        playPauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // isPlaying is false before the first play, while paused and after completion, so
                // the else branch handles first start, resume and replay; after completion, start
                // plays again from the beginning.
                if (mediaPlayer.isPlaying()) {

                    Log.d("kkk00000", "jjjj");
                    if (mediaPlayer != null) {


                        mediaPlayer.pause();
                        Log.d("kkk", "jjjj");
                        playPauseButton.setImageResource(R.drawable.btn_play);

                    }
                } else {
                    // The icon switches to pause before playback is attempted; playMp3 sets it
                    // back to play if anything throws.
                    playPauseButton.setImageResource(R.drawable.btn_pause);

                    if (isPrepared) {
                        mediaPlayer.start();
                    } else
                        playMp3();
                }
            }
        });

    }
    /**
     * Each run reposts itself, so a single post keeps it going every 100 ms until removeCallbacks;
     * it keeps reposting the same values while paused, and an exception skips the repost and so
     * ends the cycle.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            try {

                long totalDuration = mediaPlayer.getDuration();
                long currentDuration = mediaPlayer.getCurrentPosition();

                totalTimeText.setText("" + timeUtils.milliSecondsToTimer(totalDuration));


                startTimeText.setText("" + timeUtils.milliSecondsToTimer(currentDuration));

                // Updating progress bar
                int progress = timeUtils.getProgressPercentage(currentDuration, totalDuration);

                seekBar.setProgress(progress);

                // Running this thread after 100 milliseconds
                mHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    private void playMp3() {
        try {
            mediaPlayer.setDataSource(audioInputStream.getFD());
            mediaPlayer.prepare();
            mediaPlayer.start();
            startProgressUpdate();

            // Set only after prepare and start have returned without throwing, so the next tap
            // after a failure goes through playMp3 again.
            isPrepared = true;
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                // Completion only resets the icon; the update task keeps running.
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {

                    playPauseButton.setImageResource(R.drawable.btn_play);

                }
            });
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
            playPauseButton.setImageResource(R.drawable.btn_play);
        }
    }

    /**
     * Every call queues another chain of updates, so callers that may already have one pending,
     * like the seek handler, remove callbacks first.
     */
    protected void startProgressUpdate() {

        try {

            mHandler.postDelayed(mUpdateTimeTask, 100);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending updates are removed before release so the task never queries a released player.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mediaPlayer.release();
    }
}
