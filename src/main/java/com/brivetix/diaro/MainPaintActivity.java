/*
 * Hosts a finger-painting screen made of a DrawingView canvas, a row of color swatches, and draw,
 * erase, opacity, new and save buttons that share one seek-bar panel. The brush, eraser and
 * opacity tools each install their own listener on that single seek bar. The toolMode field
 * decides whether a slider change updates brushSize, eraserSize or opacity. Saving prepares
 * storage directories, writes the view's drawing cache to a new file, and returns its path to the
 * caller with result code 6 before closing. On restart, the PIN lock screen opens if the stored
 * visible-screen tag is still this screen's.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.SplashPinLockActivity;
import com.capture_image.utils.BaseAlbumDirFactory;
import com.capture_image.utils.DirectroryUtils;
import com.capture_image.utils.FroyoAlbumDirFactory;
import com.sharper.constants.Utilities;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.DrawingView;
import com.utils.FileUtil;
import com.utils.SettingPrefrenceValue;

import java.io.File;

public class MainPaintActivity extends Activity implements View.OnClickListener {
	private DrawingView drawView;
	private ImageButton currPaint, drawBtn, eraseBtn, newBtn, saveBtn, opacityBtn;
	private float smallBrush, mediumBrush, largeBrush;
	ImageView cancelImage;
	TextView leftText;
	/**
	 * Which seek-bar tool is active: 0 before any tool button is tapped, 1 for brush size, 2 for
	 * eraser size, 3 for opacity. Each slider listener acts only when toolMode matches its own
	 * value.
	 */
	int toolMode=0;
	/**
	 * These slider values start at 20, 30 and 100, and the seek bar is set to the matching one
	 * each time a tool panel opens.
	 */
	int brushSize=20;
	int eraserSize=30;
	int opacity=100;
	SeekBar seekBar;
	RelativeLayout seekbarLayout;
    /**
     * Player for the swatch click sound; playMp3 replaces it on every swatch tap.
     */
    MediaPlayer clickSound;

    Animation pencilZoomAnim;
    @Override
    protected void onRestart() {
        super.onRestart();
        // The tag saved in onCreate is compared with the stored value, and the PIN lock screen is
        // pushed over this one only when they still match.
        if (SettingPrefrenceValue.getActivityVisibleStatus(this).equals("activity_paint")) {
            startActivity(new Intent(getApplicationContext(), SplashPinLockActivity.class));
        }
        // Runs on every restart, whether or not the lock screen was opened, passing 4000 and this
        // screen's tag.
        AlarmUtils.startAlarm(this, 4000, "activity_paint");
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_paint3);
        pencilZoomAnim = AnimationUtils.loadAnimation(this, R.anim.pencil_zoom);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
        // Records this screen's tag so onRestart can tell it was the visible one.
        SettingPrefrenceValue.SaveActivityVisibleStatus("activity_paint",this);
		drawView = (DrawingView)findViewById(R.id.drawing);
		seekbarLayout = (RelativeLayout) findViewById(R.id.rl_top_seekbar);
		seekBar = (SeekBar) findViewById(R.id.id_seekbar);
		leftText = (TextView) findViewById(R.id.id_left_text);
		//get the palette and first color button
		LinearLayout paintLayout = (LinearLayout)findViewById(R.id.alph_paint_colors);
		// The palette's first child starts as the selected swatch and shows the pressed image;
		// paintClicked compares each tap against it.
		currPaint = (ImageButton)paintLayout.getChildAt(0);
		currPaint.setImageDrawable(getResources().getDrawable(R.drawable.paint_pressed));
		//sizes from integer resources
		smallBrush = getResources().getInteger(R.integer.small_size);
		mediumBrush = getResources().getInteger(R.integer.medium_size);
		largeBrush = getResources().getInteger(R.integer.large_size);
		//draw button
		drawBtn = (ImageButton)findViewById(R.id.draw_btn);
		drawBtn.setOnClickListener(this);
		//set initial size
		drawView.setBrushSize(mediumBrush);
		//erase button
		eraseBtn = (ImageButton)findViewById(R.id.erase_btn);
		eraseBtn.setOnClickListener(this);
		//new button
		newBtn = (ImageButton)findViewById(R.id.new_btn);
		newBtn.setOnClickListener(this);
		//save button
		saveBtn = (ImageButton)findViewById(R.id.save_btn);
		saveBtn.setOnClickListener(this);
		opacityBtn = (ImageButton)findViewById(R.id.opacity_btn);
		opacityBtn.setOnClickListener(this);
		cancelImage = (ImageView) findViewById(R.id.img_cancel);
		cancelImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Closing the panel only hides it; toolMode keeps its value, so the last installed
				// listener stays active.
				seekbarLayout.setVisibility(View.GONE);
			}
		});;
	}
	//user clicked paint
	public void paintClicked(View view){
        // Runs for any swatch tap. It always leaves erase mode, reapplies the current opacity and
        // restores the last brush size, so picking a color after erasing returns to the drawing
        // brush.
        view.startAnimation(pencilZoomAnim);
        playMp3();
		//use chosen color
		drawView.setErase(false);
		drawView.setPaintAlpha(opacity);
		drawView.setBrushSize(drawView.getLastBrushSize());
		// Retapping the selected swatch stops here. Otherwise the color string comes from the
		// tapped view's tag, and the pressed image moves from the old swatch to the new one.
		if(view!=currPaint){
			//update color
			ImageButton imgView = (ImageButton)view;
			String color = view.getTag().toString();
			drawView.setColor(color);
			//update ui
			imgView.setImageDrawable(getResources().getDrawable(R.drawable.paint_pressed));
			currPaint.setImageDrawable(getResources().getDrawable(R.drawable.paint5));
			currPaint = (ImageButton)view;
		}
	}

    /**
     * Releases the previous player before creating a new one. Failures in either step are printed
     * and swallowed, so paintClicked goes on to change the color. The completion listener releases
     * each player once it finishes playing.
     */
    private void playMp3() {
        try {
            clickSound.release();
            clickSound = null;
        } catch (Exception er) {
            er.printStackTrace();
        }
        try {
           clickSound = MediaPlayer.create(MainPaintActivity.this, R.raw.paintclick3);

            clickSound.start();
            clickSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {

                    mp.release();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
	@Override
	public void onClick(View view){
		if(view.getId()==R.id.draw_btn){
			//draw button clicked
			toolMode=1;
			// Tapping the same tool button again hides the panel, but the mode is still switched
			// and the seek bar is still reset below.
			if(seekbarLayout.getVisibility()==View.VISIBLE)
				seekbarLayout.setVisibility(View.GONE);
			else{
				leftText.setText("Brush Size: " + brushSize);
				seekbarLayout.setVisibility(View.VISIBLE);
			}
			// Progress is set before this tool's listener is installed, so the change reaches the
			// previous tool's listener, whose toolMode check now fails. For example, after
			// erasing, opening the brush sets progress to 20 while toolMode is already 1, and the
			// eraser listener ignores it.
			seekBar.setProgress(brushSize);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					if(toolMode==1){
						brushSize=progress;
						leftText.setText("Brush Size: " + brushSize);
						drawView.setErase(false);
						// The size is also stored as the last brush size, which paintClicked
						// restores after erasing.
						drawView.setBrushSize(progress);
						drawView.setLastBrushSize(progress);
					}
				}
			});
		
		}
		else if(view.getId()==R.id.erase_btn){
			//switch to erase - choose size
			toolMode=2;
			if(seekbarLayout.getVisibility()==View.VISIBLE)
				seekbarLayout.setVisibility(View.GONE);
			else{
				leftText.setText("Eraser Size: " + eraserSize);
				seekbarLayout.setVisibility(View.VISIBLE);
			}
			seekBar.setProgress(eraserSize);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					if(toolMode==2){
						eraserSize=progress;
						leftText.setText("Eraser Size: " + eraserSize);
						// Moving the eraser slider re-enters erase mode even if a swatch was
						// tapped since. The eraser size is not stored as the last brush size.
						drawView.setErase(true);
						drawView.setBrushSize(progress);
					}
				}
			});
			
			
		}
		else if(view.getId()==R.id.new_btn){
			//new button
			AlertDialog.Builder newDialog = new AlertDialog.Builder(this);
			// Only the Yes button clears the canvas through startNew; Cancel leaves the drawing as
			// it is.
			newDialog.setTitle("New drawing");
			newDialog.setMessage("Start new drawing (you will lose the current drawing)?");
			newDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					drawView.startNew();
					dialog.dismiss();
				}
			});
			newDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which){
					dialog.cancel();
				}
			});
			newDialog.show();
			
		}
		else if(view.getId()==R.id.save_btn){
			// Save here
			if(Utilities.isStoragePermissionGranted(this) == true) {
                // If the check reports no permission, this click saves nothing; a later grant
                // reaching onRequestPermissionsResult triggers the save.
                SaveMyFile();
            }

		}
		else if(view.getId()==R.id.opacity_btn){
			toolMode=3;
			if(seekbarLayout.getVisibility()==View.VISIBLE)
				seekbarLayout.setVisibility(View.GONE);
			else{
				leftText.setText("Opacity Size: " + opacity);
				seekbarLayout.setVisibility(View.VISIBLE);
			}
			seekBar.setProgress(opacity);
			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onStartTrackingTouch(SeekBar arg0) {

				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					if(toolMode==3){
						opacity=progress;
						leftText.setText("Opacity Size: " + opacity);
						// Opacity uses the same seek bar as the sizes. The value goes straight to
						// setPaintAlpha and is reapplied on every swatch tap.
						drawView.setPaintAlpha(progress);
					}
				}
			});

		}
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked and the request code is not, so any granted
        // request starts a save.
        if (grantResults.length > 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED){
            Log.v("Permi","Permission: "+permissions[0]+ "was "+grantResults[0]);
            SaveMyFile();
        }
    }
    /**
     * Directories are created before the file is requested. The drawing cache is enabled before it
     * is read. save catches IllegalArgumentException and IllegalStateException; after either one
     * the screen stays open with the drawing, and no result is set.
     */
    private void SaveMyFile(){
        initDirectry();
        File file=FileUtil.getNewFile(MainPaintActivity.this,"DiaroS");
        Intent returnIntent = new Intent();
        // With the cache disabled, getDrawingCache would not build a bitmap of the canvas for
        // save.
        drawView.setDrawingCacheEnabled(true);
        if (!save(file,drawView.getDrawingCache())) {
            Toast.makeText(this, "The drawing could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        returnIntent.putExtra("imagee",file.getAbsolutePath());
        // The calling screen receives result code 6 with the absolute path under the imagee key.
        setResult(6,returnIntent);
        finish();

    }
    String imageDirPath;
    String thumbDirPath;
    Storage storage;
    /**
     * Picks the album directory factory by SDK level and stores it in the static DirectroryUtils
     * field, which other code shares. When external storage is writable, dot-prefixed folders are
     * created under .MySDiary; otherwise the folders are created in the app's internal storage.
     * My_SDiary is created in whichever storage was chosen.
     */
    private void initDirectry(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        {
            DirectroryUtils.mAlbumStorageDirFactory = new FroyoAlbumDirFactory();

        }
        else
        {
            DirectroryUtils.mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        }
        boolean externalStorageAvailable = SimpleStorage.isExternalStorageWritable();
        if (externalStorageAvailable)
        {
            // SD card is available for read and write
            // using SD card
            storage = SimpleStorage.getExternalStorage();
            imageDirPath = ".MySDiary/.Images";
            thumbDirPath = ".MySDiary/.Thumb_Images";
            storage.createDirectory(".MySDiary/.Images");
            storage.createDirectory(".MySDiary/.Thumb_Images");

        }
        else
        {
            // SD card is NOT available for read and write
            // using PRIVATE memory
            storage = SimpleStorage.getInternalStorage(this);

            imageDirPath = "MySDiary_Images";
            thumbDirPath = "MySDiary_Thumb_Images";
            storage.createDirectory("MySDiary_Images");
            storage.createDirectory("MySDiary_Thumb_Images");

        }
        storage.createDirectory("My_SDiary");
    }

	/**
	 * Returns false only for IllegalArgumentException or IllegalStateException; any other
	 * exception propagates to SaveMyFile's caller. Both calls share one try, so the gallery is
	 * notified only after the write returns normally.
	 */
	public boolean save(File file,Bitmap  myBitmap) {


		try {



			FileUtil.saveImageToGallery(file, myBitmap );

		FileUtil.notifySystemGallery(MainPaintActivity.this, file);

		} catch (IllegalArgumentException e) {
			return false;
		} catch (IllegalStateException e) {
			return false;
		}
		return true;
	}
	@Override
	public void finish() {
		super.finish();
		// Applied on every finish, including the one after a successful save, so leaving always
		// uses the slide-out transition.
		overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
	}

}
