/*
 * Shows one diary entry picked by the "dateid" extra: onCreate opens the database, chooses
 * external or internal storage and builds the views in inItUi, then loadTask queries the entries
 * and inItAction fills the title, description, date, photo and audio from the selected one. Audio
 * bytes are copied into a cache temp file whose open stream the single MediaPlayer reads in
 * playMp3. Playback is driven from a non-cancelable dialog whose seek bar a self-reposting
 * Runnable updates every 100 ms. Tapping the header opens EditActivity with request code 12, and a
 * result code of 12 reloads the entry; Back returns the dateid with result code 4.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.capture_image.utils.BitmpaUtils;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.sharper.constants.Utilities;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.SettingPrefrenceValue;

import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DetailActivity extends Activity {
    /**
     * Rows returned by ShowAllDatabydateId for dateId, replaced whole on each loadTask; every read
     * indexes into it, so an empty result throws at the first get.
     */
    ArrayList<ShowDataEntity> entries = new ArrayList<ShowDataEntity>();
    EmojiconTextView descriptionText;
    TextView titleText, categoryText, dateText, moodText;
    Button backButton,deleteButton;
    ImageView photoImage,largeImage,emojiImage,playPauseImage,playImage;

    RelativeLayout photoLayout, largeLayout,smallLayout;
    Dialog recordDialog;
    /**
     * Open stream on the temp copy of the current recording, kept open because playMp3 hands its
     * file descriptor to the player; it is closed on reload and in onDestroy.
     */
    FileInputStream audioStream;

    TextView totalTimeText,startTimeText;
    boolean audioReady = false, imageReady=false,visible=true;
     SeekBar seekBar;
    private Handler mHandler = new Handler();
    Utilities utilities = new Utilities();
    Integer demo[] = {R.drawable.a,};

/**
 * Index of the shown entry in entries; only ever set to 0 here, and the header click reads index 0
 * directly.
 */
int selectedIndex;
    MediaPlayer mediaPlayer;

    /**
     * True once playMp3 has set the data source and prepared; inItAction clears it after reset so
     * the next play prepares again, and showRecordDialog uses it to restart progress updates.
     */
    boolean audioPrepared = false;
   ImageView headerImage;

    int screenWidth;

    String dateId;
DatabaseHandler databaseHandler;
    String formattedDate;

    Storage storage = null;
    String imageDirName,thumbDirName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.secret_detail_layout);
        selectedIndex  = 0;
        headerImage = (ImageView) findViewById(R.id.imageVieedittt);
        final Intent intent = getIntent();
        InitDatabase();
        dateId = intent.getStringExtra("dateid");
        Log.d("cursorfav", "cinside");
        // External storage uses dot-prefixed folders when writable, otherwise app-internal
        // folders; imageDirName must name the folder the entry's image was saved under for the
        // later read to find it.
        if (SimpleStorage.isExternalStorageWritable()) {
            storage = SimpleStorage.getExternalStorage();
            imageDirName=".MySDiary/.Images";
            thumbDirName=".MySDiary/.Thumb_Images";
            storage.createDirectory(".MySDiary/.Images");
            storage.createDirectory(".MySDiary/.Thumb_Images");
        } else {
            storage =  SimpleStorage.getInternalStorage(this);
            imageDirName="MySDiary_Images";
            thumbDirName="MySDiary_Thumb_Images";
            storage.createDirectory("MySDiary_Images");
            storage.createDirectory("MySDiary_Thumb_Images");

        }
        storage.createDirectory("My_SDiary");
        // One player serves the whole screen. Its data source is set once per loaded entry, in
        // playMp3, and audioPrepared records that this has happened.
        mediaPlayer = new MediaPlayer();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
        // Passes the dateid of the entry at index 0 so EditActivity works on the same record;
        // request code 12 is what onActivityResult checks before reloading.
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DetailActivity.this,EditActivity.class);
                intent.putExtra("dateid",""+entries.get(0).getDateid());
                startActivityForResult(intent,12);
            }
        });
        // Views must exist before loadTask, since inItAction writes into them and sets their
        // listeners.
        inItUi();
      loadTask();

    }


    private void loadTask(){
        // Re-queries on every call, so a reload after editing shows the saved changes.
        entries = databaseHandler.ShowAllDatabydateId(dateId);
        Log.d("PPPP00"," "+entries.get(selectedIndex).getSetdate());
        inItAction();
    }
    private void inItAction() {
        try {
            // A reload drops the recording loaded before, so the next play prepares this entry's.
            mediaPlayer.reset();
            audioPrepared = false;
            if (audioStream != null) audioStream.close();
            audioStream = null;
            // An empty audio name hides the play button; a null name would throw here, and the
            // outer catch then skips only the audio setup, leaving the text and image steps below
            // to run.
            if (entries.get(selectedIndex).getAudio().equals("")) {
                playImage.setVisibility(View.GONE);


            } else {
                playImage.setVisibility(View.VISIBLE);
                try {
                    String audioName=entries.get(selectedIndex).getAudio();
                    Log.d("name","A "+audioName+"m");
                    // The recording is read from the Secret_Diary folder under its stored name
                    // with an "a" prefix, not from imageDirName.
                    byte[] audiobyte=storage.readFile("Secret_Diary", "a"+audioName);
                    Log.d("byte","A "+audiobyte);
                    Log.d("byte","A "+audiobyte);
                    // Copy the stored audio into a temp file so MediaPlayer can read it by descriptor
                    File temp = File.createTempFile("kurchina", "mp3", getCacheDir());
                    // Removal is left to deleteOnExit, which acts only when the VM exits.
                    temp.deleteOnExit();
                    FileOutputStream fos = new FileOutputStream(temp);
                    fos.write(audiobyte);
                    fos.close();
                    // A read or write failure is caught here and leaves audioStream null; playMp3
                    // then fails on getFD and puts the button back to play.
                    audioStream = new FileInputStream(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set again on every reload; each new listener replaces the previous one.
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
       showRecordDialog();
            }
        });
        titleText.setText(""+entries.get(selectedIndex).getContent());
        descriptionText.setText(""+entries.get(selectedIndex).getDesc());
        String daaate=entries.get(selectedIndex).getSetdate();
        Log.d("PPPP"," "+daaate);
        // setdate is split on '-' and needs at least five parts, since index 4 is read; for parts
        // A-B-C-D-E, formattedDate becomes "C-B-A,D" for the dialog and dateText shows "C-B-A".
        String [] date_array=daaate.split("-");
        formattedDate=(""+date_array[2]+"-"+date_array[1]+"-"+date_array[0])+","+date_array[3];
        String month=date_array[1];
        String year=date_array[0];
        String ffff=date_array[3];
        String ggg=date_array[4];
        dateText.setText(""+date_array[2]+"-"+month+"-"+year);
        String imageePath=entries.get(selectedIndex).getImages();
        try{
            // A null path hides the photo and an empty one leaves its visibility unchanged;
            // otherwise the bytes are decoded down to fit a screenWidth by screenWidth box and
            // both the photo and its layout are shown.
            if(imageePath!=null){
                if(!imageePath.equals("")){
                    byte[] bitmapArray=storage.readFile(imageDirName, imageePath);
                    photoImage.setVisibility(View.VISIBLE);
                    photoImage.setImageBitmap(BitmpaUtils.
                            decodeSampledBitmapFromResource(bitmapArray, screenWidth, screenWidth));
                    photoLayout.setVisibility(View.VISIBLE);
                }
            }else {photoImage.setVisibility(View.GONE);}
        }catch (Exception e){e.printStackTrace();}

        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The path is read again at click time so an image loaded by a later reload is
                // used; the viewer resolves it with the same storage choice.
                String imageePath=entries.get(selectedIndex).getImages();
                if(imageePath!=null &&!imageePath.equals("")){
                    Intent in=new Intent(DetailActivity.this,LargeActivity.class);
                    in.putExtra("name",imageePath);
                    startActivity(in);
                }
            }
        });
        // Switches from the large-image layout back to the normal one.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smallLayout.setVisibility(View.VISIBLE);
                largeLayout.setVisibility(View.GONE);
            }
        });
    }




    /**
     * Builds a fresh dialog on each call and rebinds the time texts, seek bar and play button
     * fields to it, so mUpdateTimeTask writes to the latest dialog.
     */
    protected void showRecordDialog() {

        recordDialog = new Dialog(DetailActivity.this);
        recordDialog.getWindow();
        recordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        recordDialog.setContentView(R.layout.record_dialog);
        // Not cancelable, so the remove image is the only way out; it pauses playback and stops
        // the progress task before dismissing.
        recordDialog.setCancelable(false);
        recordDialog.show();
        TextView dialogheading=(TextView)recordDialog.findViewById(R.id.txt_audio);
          startTimeText = (TextView) recordDialog.findViewById(R.id.txt_startingtym_datetym);
          totalTimeText = (TextView) recordDialog.findViewById(R.id.txt_totaltym_datetym);
        TextView dateTextVie=(TextView)recordDialog.findViewById(R.id.txt_saved_datetym);

        dateTextVie.setText(""+formattedDate);
        startTimeText.setTypeface(SettingPrefrenceValue.SettypeFace(DetailActivity.this));
        totalTimeText.setTypeface(SettingPrefrenceValue.SettypeFace(DetailActivity.this));
        dateTextVie.setTypeface(SettingPrefrenceValue.SettypeFace(DetailActivity.this));
        dialogheading.setTypeface(SettingPrefrenceValue.SettypeFace(DetailActivity.this));

        playPauseImage=(ImageView) recordDialog.findViewById(R.id.btn_playpause);
        playPauseImage.setImageResource(R.drawable.btn_play);

        ImageView removeImage = (ImageView)recordDialog. findViewById(R.id.imgremoved);

        seekBar = (SeekBar) recordDialog.findViewById(R.id.seekbar_recorddialog);
        // Closing the dialog stops the updates, so a reopened one starts them again.
        if (audioPrepared) scheduleProgressUpdate();
        removeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mediaPlayer.pause();
                mHandler.removeCallbacks(mUpdateTimeTask);
                recordDialog.dismiss();
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the bar's progress to a position with progressToTimer against the full
                // duration, seeks there, then restarts the 100 ms updates.
                mHandler.removeCallbacks(mUpdateTimeTask);
                int totalDuration = mediaPlayer.getDuration();
                int currentPosition = utilities.progressToTimer(seekBar.getProgress(), totalDuration);
                mediaPlayer.seekTo(currentPosition);
                // update timer progress again
                scheduleProgressUpdate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // remove message Handler from updating progress bar
                mHandler.removeCallbacks(mUpdateTimeTask);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });

        playPauseImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A playing track is paused; otherwise the icon turns to pause and playback
                // resumes if already prepared, or playMp3 prepares and starts it the first time.
                if (mediaPlayer.isPlaying()) {
                    Log.d("kkk00000", "jjjj");
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                        Log.d("kkk", "jjjj");
                        // Changing button image to play button
                        playPauseImage.setImageResource(R.drawable.btn_play);
                    }
                } else {
                    // Changing button image to pause button
                    playPauseImage.setImageResource(R.drawable.btn_pause);
                    if (audioPrepared) {
                        mediaPlayer.start();
                    } else {
                        playMp3();
                    }
                }
            }
        });
    }



    /**
     * Prepares synchronously from the temp file's descriptor, starts, begins progress updates and
     * only then sets audioPrepared; any failure leaves audioPrepared false and the icon at play,
     * so the next tap calls playMp3 again.
     */
    private void playMp3() {
        try {

            mediaPlayer.setDataSource(audioStream.getFD());
            mediaPlayer.prepare();
            mediaPlayer.start();
            scheduleProgressUpdate();
            audioPrepared = true;
            // On completion only the icon resets; the update task keeps reposting until the dialog
            // is closed or the activity is destroyed.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    playPauseImage.setImageResource(R.drawable.btn_play);

                }
            });
        } catch (Exception e) {
            e.toString();
            e.printStackTrace();
            playPauseImage.setImageResource(R.drawable.btn_play);
        }
    }
    /**
     * Reads duration and position, shows both as timer text, sets the bar to getProgressPercentage
     * of them, then reposts itself 100 ms later; an exception skips the repost and so ends the
     * loop.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {

            try {
                long totalDuration = mediaPlayer.getDuration();
                long currentDuration = mediaPlayer.getCurrentPosition();
                totalTimeText.setText("" + utilities.milliSecondsToTimer(totalDuration));
                startTimeText.setText("" + utilities.milliSecondsToTimer(currentDuration));
                int progress = utilities.getProgressPercentage(currentDuration, totalDuration);
                seekBar.setProgress(progress);
                mHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Starts the tick chain 100 ms out; each tick reposts itself, so stopping needs
     * removeCallbacks on mUpdateTimeTask.
     */
    protected void scheduleProgressUpdate() {
        try {
            mHandler.postDelayed(mUpdateTimeTask, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Looks up the views and applies text sizes and the typeface from saved preferences;
     * description, title and category each read their own size setting.
     */
    private void inItUi() {


        photoImage = (ImageView) findViewById(R.id.img_addimg_secretdetaillayout);
        largeImage = (ImageView) findViewById(R.id.imglargenn);
        playImage = (ImageView) findViewById(R.id.imgdetplay);
        emojiImage = (ImageView) findViewById(R.id.imgemojidesc);
        titleText = (TextView) findViewById(R.id.txt_title_secretdetaillayout);
        descriptionText = (EmojiconTextView) findViewById(R.id.txt_desc_secretdetaillayout);
        categoryText = (TextView) findViewById(R.id.txt_cat_secretdetaillayout);
        moodText = (TextView) findViewById(R.id.txt_tym_secretdetaillayout);
        photoLayout = (RelativeLayout) findViewById(R.id.layout_photo_secretdetaillayout);
        largeLayout=(RelativeLayout)findViewById(R.id.rllarge);
        smallLayout=(RelativeLayout)findViewById(R.id.rlsmall);
        deleteButton=(Button)findViewById(R.id.buttonimgdel_secretdetaillayout);
        backButton=(Button)findViewById(R.id.buttondescback);
        dateText=(TextView)findViewById(R.id.textv_date);
        descriptionText.setTextSize(SettingPrefrenceValue.GettextSize(DetailActivity.this));
        titleText.setTextSize(SettingPrefrenceValue.GettextSize_title(DetailActivity.this));
        categoryText.setTextSize(SettingPrefrenceValue.GettextSize_cat(DetailActivity.this));
        descriptionText.setTypeface(SettingPrefrenceValue.SettypeFace(DetailActivity.this));
        titleText.setTypeface(SettingPrefrenceValue.SettypeFace(DetailActivity.this));
        categoryText.setTypeface(SettingPrefrenceValue.SettypeFace(DetailActivity.this));
        dateText.setTypeface(SettingPrefrenceValue.SettypeFace(DetailActivity.this));
        moodText.setTypeface(SettingPrefrenceValue.SettypeFace(DetailActivity.this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks are removed first so no queued tick touches the player after release; the
        // database and the temp-file stream are closed after.
        mHandler.removeCallbacks(mUpdateTimeTask);
        mediaPlayer.release();
        databaseHandler.close();
        try {
            if (audioStream != null) audioStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * A creation failure becomes an Error and an SQLException from opening is rethrown unchanged,
     * so either propagates out of onCreate rather than continuing without an open database.
     */
    private void InitDatabase() {
        try {
            databaseHandler = new DatabaseHandler(this);
            databaseHandler.createdatabase();
        } catch (IOException e) {
            throw new Error("Unable to create database");
        }
        try {
            databaseHandler.opendatabase();
        } catch (SQLException e) {
            throw e;
        }
    }

    /**
     * Maps the saved font style to a typeface for the description: values 1 to 6 load bundled font
     * assets, 7 to 9 use system families, and any other value leaves it unchanged; a missing asset
     * makes open throw before createFromAsset, and the catch keeps the current typeface.
     */
    private void SettypeFace() {
        /*Fontstyle value-
         adorable-1
         aspire- 2
         astigma-3
         boomerang-4
         calligrapher-5
         Sans serif-7
         serif-8
         monospace-9*/
        AssetManager assetManager = getAssets();
        try {
            switch (SettingPrefrenceValue.Getfontstyle(DetailActivity.this)) {

                case 1:
                    assetManager.open("adorable.TTF");
                    Typeface tf = Typeface.createFromAsset(assetManager, "adorable.TTF");
                    descriptionText.setTypeface(tf);
                    break;
                case 2:
                    assetManager.open("aspire.ttf");
                    Typeface tf1 = Typeface.createFromAsset(assetManager, "aspire.ttf");
                    descriptionText.setTypeface(tf1);
                    break;
                case 3:
                    assetManager.open("astigma.TTF");
                    Typeface tf2 = Typeface.createFromAsset(assetManager, "astigma.TTF");
                    descriptionText.setTypeface(tf2);
                    break;
                case 4:
                    assetManager.open("boomerang.TTF");
                    Typeface tf3 = Typeface.createFromAsset(assetManager, "boomerang.TTF");
                    descriptionText.setTypeface(tf3);
                    break;
                case 5:
                    assetManager.open("calligrapher.TTF");
                    Typeface tf4 = Typeface.createFromAsset(assetManager, "calligrapher.TTF");
                    descriptionText.setTypeface(tf4);
                    break;
                case 6:
                    assetManager.open("calligrapher.TTF");
                    Typeface tf5 = Typeface.createFromAsset(assetManager, "calligrapher.TTF");
                    descriptionText.setTypeface(tf5);
                    break;
                case 7:
                    descriptionText.setTypeface(Typeface.SANS_SERIF);
                    break;
                case 8:
                    descriptionText.setTypeface(Typeface.SERIF);
                    break;
                case 9:
                    descriptionText.setTypeface(Typeface.MONOSPACE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the edit screen's request code 12 with a result code of 12 triggers a reload; other
        // results leave the shown entry as it was.
        if(requestCode==12){
            if(resultCode==12){
                loadTask();
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Returns the shown entry's dateid with result code 4 in place of the default back
        // handling.
        Intent intent=new Intent();
        intent.putExtra("dateid", entries.get(selectedIndex).getDateid());
        setResult(4,intent);
        finish();

    }


}
