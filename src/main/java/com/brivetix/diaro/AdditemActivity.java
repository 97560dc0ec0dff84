/*
 * Drives the screen for composing a new diary entry: a title, emoji-capable content, a chosen
 * date, a category, tags, a favorite flag, text styling and up to six attached images. onCreate
 * reads the screen size, sets up the storage folders, binds the views, reads the date extras,
 * opens the database and then wires the click handlers, in that order, because later steps use
 * fields filled by earlier ones. Helper screens report back through onActivityResult, keyed by
 * request codes 5, 7, 22 and 123, and update shared fields such as imagePaths, remainingSlots and
 * tags. The styling dialog writes textColor, backgroundColor, textSize and fontIndex, and these
 * are stored with the entry. Saving inserts a row straight away when there are no images;
 * otherwise an AsyncTask first re-encodes each image into imageDir. Before each helper screen
 * opens, a visibility status string is written to preferences, and onRestart reads it to decide
 * whether to show the PIN lock.
 */
package com.brivetix.diaro;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cafe.adriel.androidaudiorecorder.AndroidAudioRecorder;
import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;
import cafe.adriel.androidaudiorecorder.model.AudioSource;

import com.activity.SplashPinLockActivity;
import com.aigestudio.wheelpicker.WheelPicker;
import com.capture_image.utils.PhotoUtils;
import com.database.DatabaseHandler;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;
import com.squareup.picasso.Picasso;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.ColorPickerSeekBar;
import com.utils.DateUtils;
import com.utils.FontsUtils;
import com.utils.SettingPrefrenceValue;
import com.utils.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class AdditemActivity extends FragmentActivity implements DatePickerDialog.OnDateSetListener {

    String imageName = "";

    EditText titleEdit;
    EmojiconEditText contentEdit;

    RelativeLayout photoLayout;
    ImageView imageView;
    Button deleteImageButton;
    Button addMoreButton;

    private static final int REQUEST_IMAGE = 2;

    ImageView addPhotoButton;
    ImageView doneButton;

    ImageView recordAudioButton;
    ImageView googleVoiceButton;

    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";

    private TextView txt_category, txt_day, txt_month, txt_year;

    DatabaseHandler dbHandler;
    TextView selectedDateText;
    TextView txt_tym, dateText, dateClickText;
    String[] categories = {"Dreams", "Family", "Friends", "Home", "Ideas", "Love", "Other", "Pets", "Cars", "Relaxation", "Study", "Work", "God"};


    private static final int REQUEST_CODE = 1234;

    private static final int[] ITEM_DRAWABLES = {R.drawable.bold_text, R.drawable.italina_text, R.drawable.normal_text};

    String category, dayName;
    RelativeLayout topBoxLayout;
    ImageView emojiButton, textSettingsButton, tagButton;

    /**
     * compressedImage holds the JPEG bytes from the most recent setPic call. saveImages reads it
     * right after each setPic, so it only ever describes the image processed last.
     */
    byte[] imageData, compressedImage;

    String currentDate;
    String initialDate;

    private Bitmap selectedBitmap;
    private Bitmap mainBitmap;
    Bitmap previewBitmap;


    private static final int ACTION_TAKE_PHOTO_B = 1;
    String photoPath;

    int pendingIndex = 0;

    /**
     * Both fields start at 0 and are filled by initHeightWidth. setPic uses them as its decode
     * target, and the thumbnail adapter gets screenHeight to size its items.
     */
    int screenWidth, screenHeight = 0;


    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final String JPEG_FILE_SUFFIX = ".jpg";

    String dateSettings;
    RelativeLayout containerLayout;
    RelativeLayout rootLayout;


    RecyclerView rec_imgvertical;
    /**
     * Relative folder names picked by InitPath to match the storage in use. saveImages writes
     * full-size files into imageDir, and onBackPressed deletes from that same folder.
     */
    String imageDir, thumbDir;


    ImageView favButton;
    /**
     * Static, because the adapter's own remove button refreshes through this field. InitRecycler
     * swaps in a new adapter on every call, so the field always points at the one attached to the
     * list.
     */
    public static HorizontalImgAdapter adapter;

    Typeface regularTypeface, demiTypeface;
    EditText checkEditText;


    /**
     * Source paths of the images chosen for this entry, in display order. The same list object is
     * passed to the adapter, so a removal there also changes what saveImages writes.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Sent to the image picker as its default_list of preselected paths.
     */
    ArrayList<String> selectedPaths = new ArrayList<>();

    /**
     * Stays null until InitPath runs. onCreate calls InitPath before anything reads or writes
     * files.
     */
    Storage storage = null;

    int itemCount = 0;
    ArrayList<Bitmap> imageBitmaps = new ArrayList<>();

    // Number of images that can still be attached
    int remainingSlots = 6;
    /**
     * Styling defaults. The entry is saved with these values if the user never changes them in the
     * settings dialog.
     */
    int textColor = Color.parseColor("#000000");
    int backgroundColor = Color.parseColor("#ffffff");
    int textSize = 16;
    /**
     * Font choice kept as the wheel position in string form. ShowFonts overwrites it with the
     * selected index.
     */
    String fontIndex = "8";
    /**
     * 0 until the text-color bar has fired its first callback after the dialog opens, then 1.
     * ShowTextColor sets it back to 0 each time it runs.
     */
    int colorPickerReady = 0;


    /**
     * Shows the PIN lock only if the stored status still names this screen. That is true when the
     * app was left some other way, because every helper launch from here first writes "other". The
     * alarm is then rearmed through AlarmUtils with 4000 and this screen's tag.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (SettingPrefrenceValue.getActivityVisibleStatus(this).equals("activity_additem")) {
            Intent intent = new Intent(getApplicationContext(), SplashPinLockActivity.class);
            startActivity(intent);
        }

        AlarmUtils.startAlarm(this, 4000, "activity_additem");


    }


    /**
     * The order of the steps matters. initHeightWidth must come before InItAction, whose
     * InitRecycler call sizes thumbnails from screenHeight. inItUi must come before initCalendar
     * and InItAction, which both use the bound views. The intent extras must be read before
     * initCalendar uses initialDate.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.addnewsecret);
        // Marks this screen as the visible one, which the check in onRestart relies on.
        SettingPrefrenceValue.SaveActivityVisibleStatus("activity_additem", this);

        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);

        textSettingsButton = (ImageView) findViewById(R.id.other1);

        textSettingsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowDialog();
            }


        });

        initHeightWidth();


        InitPath();
        inItUi();


        Intent intent = getIntent();
        dateSettings = intent.getStringExtra("date_settings");
        initialDate = intent.getStringExtra("current_date");


        InitDatabase();
        initCalendar();

        InItAction();


    }


    /**
     * The day, month, year and time labels show the device's current clock. The selected-date
     * label shows the date passed in. currentDate takes the "current_date" extra, which must be
     * present and look like year-month-day joined by dashes; otherwise the split and parse below
     * throw.
     */
    private void initCalendar() {

        currentDate = initialDate;

        Calendar c = Calendar.getInstance();
        int dayint = c.get(Calendar.DAY_OF_WEEK);
        String dayName = DateUtils.SetWeekDay(dayint);
        txt_day.setText(dayName);


        int date1 = c.get(Calendar.DAY_OF_MONTH);
        dateText.setText(DateUtils.setpading("" + date1));
        int month = c.get(Calendar.MONTH);

        // Calendar.MONTH counts from zero, so the third month reads 2 and is shown as "03".
        month = month + 1;
        txt_month.setText(DateUtils.setpading("" + month));
        int year = c.get(Calendar.YEAR);
        txt_year.setText(DateUtils.setpading("" + year));
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);


        txt_tym.setText(DateUtils.setpading("" + hour) + ":" + DateUtils.setpading("" + minute));
        String paddedDay = DateUtils.setpading("" + c.get(Calendar.DAY_OF_MONTH));

        String month1 = "" + month;
        if (month < 10) {
            month1 = "0" + month;
        }


        // Reuses the calendar to find the weekday of the passed-in date. For year Y, month 03 and
        // day 05 it calls set(Y, 2, 5), with the month moved back to zero-based form.
        c.set(Integer.parseInt(currentDate.split("-")[0]), Integer.parseInt(currentDate.split("-")[1]) - 1, Integer.parseInt(currentDate.split("-")[2]));
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        String selectedDayName = DateUtils.SetWeekDay(dayOfWeek);
        // The label takes the form "date,weekday". Its click handler later splits on the comma to
        // get the date back.
        selectedDateText.setText(currentDate + "," + selectedDayName);
    }

    /**
     * Reads the default display's size in pixels into screenWidth and screenHeight.
     */
    private void initHeightWidth() {

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        Log.d("width height", "AA  " + screenWidth + "    " + screenHeight);
    }


    /**
     * Uses external storage with dot-prefixed folders when it is writable, and falls back to
     * internal app storage with plain folder names. It also creates "My_SDiary" at the storage
     * root. It runs again after read permission is granted and when a painted image comes back,
     * which reassigns storage and both folder names.
     */
    private void InitPath() {


        if (SimpleStorage.isExternalStorageWritable()) {
            storage = SimpleStorage.getExternalStorage();
            imageDir = ".MySDiary/.Images";
            thumbDir = ".MySDiary/.Thumb_Images";
            storage.createDirectory(".MySDiary/.Images");
            storage.createDirectory(".MySDiary/.Thumb_Images");

        } else {
            storage = SimpleStorage.getInternalStorage(this);
            imageDir = "MySDiary_Images";
            thumbDir = "MySDiary_Thumb_Images";
            storage.createDirectory("MySDiary_Images");
            storage.createDirectory("MySDiary_Thumb_Images");
        }

        storage.createDirectory("My_SDiary");


    }

    /**
     * Wires the favorite, tag, category, delete, done, date and add-photo handlers, and shows the
     * image list, which is empty at first.
     */
    private void InItAction() {

        // Toggles favorite between the strings "0" and "1" and swaps the icon to match. The string
        // is stored as-is in the saved row.
        favButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (favorite.equals("0")) {
                    favButton.setImageResource(R.drawable.fav5);
                    favorite = "1";
                } else {
                    favButton.setImageResource(R.drawable.unfav5);
                    favorite = "0";
                }

            }
        });

        tagButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Passes the current tag list so TagActivity starts from it; the reply arrives
                // under request code 123. Cancels notification id 1 and sets the status to "other"
                // so that coming back does not bring up the lock.
                Intent intent = new Intent(AdditemActivity.this, TagActivity.class);
                intent.putStringArrayListExtra("mylist", tagList);
                startActivityForResult(intent, 123);

                AlarmUtils.CancelNotification(AdditemActivity.this, 1);
                SettingPrefrenceValue.SaveActivityVisibleStatus("other", AdditemActivity.this);
            }
        });


        InitRecycler(imagePaths);


        txt_category.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Request code 5; only result code 3 with a "datee" extra changes the category
                // label.
                Intent intent = new Intent(getApplicationContext(), SelectCategoryActivity.class);
                startActivityForResult(intent, 5);
                SettingPrefrenceValue.SaveActivityVisibleStatus("other", AdditemActivity.this);

            }
        });

        deleteImageButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                confirmDeleteImage();
            }
        });

        // Saves only when both title and content are non-empty. Otherwise the tap does nothing and
        // shows no message.
        doneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = titleEdit.getText().toString();
                String content = contentEdit.getText().toString();
                // The category is read from the label but is not among the values sent to
                // AddNewItem2 below.
                category = txt_category.getText().toString();

                SettingPrefrenceValue.SaveActivityVisibleStatus("activity_additem", AdditemActivity.this);

                if (!title.equals("") && !content.equals("")) {
                    // The timestamp uses the default locale's date-time format and is stored as
                    // the entry's creation time.
                    String timeStamp = DateFormat.getDateTimeInstance().format(Calendar.getInstance().getTime());

                    String dateDetails = currentDate;

                    // Splits currentDate, which has the form year-month-day with dashes, into
                    // numbers. The month is made zero-based for GregorianCalendar.
                    int day = Integer.parseInt(dateDetails.split("-")[2]);
                    int month = Integer.parseInt(dateDetails.split("-")[1]) - 1;
                    int year = Integer.parseInt(dateDetails.split("-")[0]);


                    Calendar mycal = new GregorianCalendar(year, month, day);

                    mycal.set(Integer.parseInt(currentDate.split("-")[0]), Integer.parseInt(currentDate.split("-")[1]) - 1, Integer.parseInt(currentDate.split("-")[2]));
                    int dayOfWeek = mycal.get(Calendar.DAY_OF_WEEK);
                    dayName = DateUtils.SetWeekDay(dayOfWeek);

                    // The date key has the same "date,weekday" shape as the selected-date label,
                    // for example "Y-03-05,<weekday>".
                    String dateKey = dateDetails + "," + dayName;

                    Log.d("dayname", "AA " + dayName + "   " + dateKey);


                    // savedImageNames lists files written during a save. It is emptied first so a
                    // back press only deletes files from the current attempt.
                    savedImageNames.clear();

                    Log.d("SavePosition12222", "AA " + fontIndex);
                    // With no images, the row is inserted on the UI thread and the success dialog
                    // appears straight away. With images, the task writes the files and then
                    // inserts the row with their names.
                    if (imagePaths.size() == 0) {

                        Log.d("DanaEditTextSizeA0", "AA " + textSize);
                        dbHandler.AddNewItem2(timeStamp, dateKey, title, content, "", tags, favorite, textColor, backgroundColor, textSize, fontIndex, "");
                        itemCount = 0;
                        ShowCustomDialog(AdditemActivity.this, "Alert", "Item Added Successfully");
                    } else {
                        new AsyncLoadLoadDataSaave(dateKey, timeStamp, content, title).execute(new String[0]);
                    }


                }

            }
        });

        // Rebuilds the picker's starting date from the label text before the comma. The chosen
        // date arrives in onDateSet.
        selectedDateText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                String dat = selectedDateText.getText().toString().split(",")[0];
                int year = Integer.parseInt(dat.split("-")[0]);
                int month = Integer.parseInt(dat.split("-")[1]) - 1;
                int day = Integer.parseInt(dat.split("-")[2]);

                Calendar.getInstance();

                DatePickerDialog dpd = DatePickerDialog.newInstance(AdditemActivity.this, year, month, day);
                dpd.show(getFragmentManager(), "Datepickerdialog");

            }
        });


        // On API 16 and up, READ_EXTERNAL_STORAGE must be granted before the picker opens. If it
        // is missing, it is requested with code 101, and onRequestPermissionsResult opens the
        // picker once it is granted.
        addPhotoButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    int rc1 = ActivityCompat.checkSelfPermission(AdditemActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (rc1 != PackageManager.PERMISSION_GRANTED) {
                        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                                getString(R.string.mis_permission_rationale), 101);
                    } else {
                        pickImage();
                    }

                } else {

                    pickImage();
                }

            }
        });


    }

    /**
     * Starts the audio recorder at a fixed file in the external storage root: microphone source,
     * stereo, 48 kHz, starting on its own and keeping the screen on. Its reply arrives under
     * request code 10.
     */
    private void AddAudio() {
        String filePath = Environment.getExternalStorageDirectory() + "/recorded_audio.mp3";
        int color = getResources().getColor(R.color.colorPrimaryDark);
        int requestCode = 10;

        AndroidAudioRecorder.with(this)
                .setFilePath(filePath)
                .setColor(color)
                .setRequestCode(requestCode)
                .setSource(AudioSource.MIC)
                .setChannel(AudioChannel.STEREO)
                .setSampleRate(AudioSampleRate.HZ_48000)
                .setAutoStart(true)
                .setKeepDisplayOn(true)
                .record();

    }

    /**
     * Uses the Holo light dialog theme on API 11 and up and the default theme below that. "Yes"
     * clears the single-image fields and hides the photo area; imagePaths and remainingSlots are
     * not changed here.
     */
    @SuppressLint("NewApi")
    protected void confirmDeleteImage() {
        AlertDialog.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        } else {
            builder = new AlertDialog.Builder(this);
        }

        builder.setMessage("Are you sure to delete this image?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                imageData = null;
                compressedImage = null;
                selectedBitmap = null;
                previewBitmap = null;
                imageView.setImageBitmap(null);
                photoLayout.setVisibility(View.GONE);
                imageName = "";
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }


    /**
     * Binds the views and loads two typefaces from assets: demi for headings and regular for body
     * text. It applies the typeface saved in settings to the labels and editors, wires the paint
     * and preview buttons, and attaches the emoji panel to the content editor.
     */
    private void inItUi() {

        topBoxLayout = (RelativeLayout) findViewById(R.id.rl_container_top_box);

        regularTypeface = Typeface.createFromAsset(getAssets(), "AvenirNextLTPro-Regular.otf");
        demiTypeface = Typeface.createFromAsset(getAssets(), "AvenirNextLTPro-Demi.otf");

        favButton = (ImageView) findViewById(R.id.img_fav_item);
        rec_imgvertical = (RecyclerView) findViewById(R.id.my_recycler_view);
        // Hidden until InitRecycler makes it visible.
        rec_imgvertical.setVisibility(View.GONE);
        tagButton = (ImageView) findViewById(R.id.img_background);
        dateClickText = (TextView) findViewById(R.id.date_clickkk);
        selectedDateText = (TextView) findViewById(R.id.txt_selected_date);
        selectedDateText.setTypeface(demiTypeface);
        txt_category = (TextView) findViewById(R.id.txt_catvalue_mainlayout);
        txt_day = (TextView) findViewById(R.id.txt_day_mainlayout);
        dateText = (TextView) findViewById(R.id.txt_date_mainlayout);
        txt_tym = (TextView) findViewById(R.id.txt_tym_mainlayout);
        dateText = (TextView) findViewById(R.id.txt_date_mainlayout);
        txt_month = (TextView) findViewById(R.id.txt_month_mainlayout);
        txt_year = (TextView) findViewById(R.id.txt_year_mainlayout);
        TextView txt_select_cat = (TextView) findViewById(R.id.txt_select_cat_mainlayout);
        addMoreButton = (Button) findViewById(R.id.btn_addmore_mainlayout);
        photoLayout = (RelativeLayout) findViewById(R.id.layout_photo_mainlayout);
        photoLayout.setVisibility(View.VISIBLE);
        addPhotoButton = (ImageView) findViewById(R.id.addphoto);
        doneButton = (ImageView) findViewById(R.id.add_done);
        deleteImageButton = (Button) findViewById(R.id.delete_img_mainlayoutnn);
        emojiButton = (ImageView) findViewById(R.id.add_emoji);
        emojiButton.setBackgroundResource(Utils.imgAry[0]);
        this.recordAudioButton = (ImageView) findViewById(R.id.recordaudio);
        this.recordAudioButton.setVisibility(View.GONE);
        this.googleVoiceButton = (ImageView) findViewById(R.id.imggooglevoice);


        ImageView addpic = (ImageView) findViewById(R.id.other3);

        addpic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // Refuses when no slots remain. Otherwise it opens the paint screen with request
                // code 7; result code 6 there adds the painted file's path and uses up one slot.
                if (remainingSlots <= 0) {
                    Toast.makeText(AdditemActivity.this, "Sorry You Can Not Add More than " + 6 + " Image, Please Delete First", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainPaintActivity.class);
                    startActivityForResult(intent, 7);

                    AlarmUtils.CancelNotification(AdditemActivity.this, 1);

                    SettingPrefrenceValue.SaveActivityVisibleStatus("other", AdditemActivity.this);

                }
            }
        });


        ImageView changetext_view_new = (ImageView) findViewById(R.id.other_text_view_show);
        changetext_view_new.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Sends the current content text to the preview screen, which does not send
                // anything back.
                Intent intent = new Intent(getApplicationContext(), PreviewTextViewActivity.class);
                intent.putExtra("text", "" + contentEdit.getText().toString());
                startActivity(intent);
                AlarmUtils.CancelNotification(AdditemActivity.this, 1);

                SettingPrefrenceValue.SaveActivityVisibleStatus("other", AdditemActivity.this);
            }
        });

        imageView = (ImageView) findViewById(R.id.img_addimg_mainlayout);
        titleEdit = (EditText) findViewById(R.id.edttxt_title_mainlayout);
        contentEdit = (EmojiconEditText) findViewById(R.id.edttxt_content_mainlayout);


        txt_select_cat.setTypeface(SettingPrefrenceValue.SetstatictypeFace(this));
        dateClickText.setTypeface(SettingPrefrenceValue.SetstatictypeFace(this));
        txt_category.setTypeface(SettingPrefrenceValue.SetstatictypeFace(this));
        txt_day.setTypeface(SettingPrefrenceValue.SetstatictypeFace(this));
        dateText.setTypeface(SettingPrefrenceValue.SetstatictypeFace(this));
        txt_tym.setTypeface(SettingPrefrenceValue.SetstatictypeFace(this));
        txt_month.setTypeface(SettingPrefrenceValue.SetstatictypeFace(this));
        txt_year.setTypeface(SettingPrefrenceValue.SetstatictypeFace(this));
        titleEdit.setTypeface(SettingPrefrenceValue.SetstatictypeFace(this));
        contentEdit.setTypeface(SettingPrefrenceValue.SetstatictypeFace(this));


        ImageView emojiIcon1 = (ImageView) findViewById(R.id.imageView_emojicon);
        ImageView photoCrop1 = (ImageView) findViewById(R.id.photocrop);


        rootLayout = (RelativeLayout) findViewById(R.id.root_vieww);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container_box);


        // Attaches the emoji library's panel to contentEdit inside rootLayout, with photoCrop1 as
        // its trigger view and the three colors passed in as strings. The keyboard listener below
        // only logs.
        final EmojIconActions emojIcon = new EmojIconActions(this, rootLayout, contentEdit, photoCrop1, "#495C66", "#DCE1E2", "#E6EBEF");
        emojIcon.setIconsIds(R.drawable.keyboard, R.drawable.emojisettings);
        emojIcon.ShowEmojIcon();
        emojIcon.setKeyboardListener(new EmojIconActions.KeyboardListener() {
            @Override
            public void onKeyboardOpen() {
                Log.e("Keyboard", "open");
            }

            @Override
            public void onKeyboardClose() {
                Log.e("Keyboard", "close");
            }
        });


    }


    /**
     * monthOfYear is zero-based. For monthOfYear 2 and dayOfMonth 5, the padded parts become "03"
     * and "05", and currentDate becomes "Y-03-05". The header labels, the weekday and currentDate
     * are all updated, and the done button saves under currentDate.
     */
    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        String paddedMonth = "" + (monthOfYear + 1);

        String paddedDay = "" + dayOfMonth;

        //Add a zero to date If the month and day is single
        if (((monthOfYear + 1) < 10)) {
            paddedMonth = "0" + (monthOfYear + 1);
        }
        if (dayOfMonth < 10) {
            paddedDay = "0" + dayOfMonth;
        }


        String date1 = "" + dayOfMonth;
        date1 = DateUtils.setpading(date1);
        dateText.setText(date1);
        String month1 = (monthOfYear + 1) + "";
        month1 = DateUtils.setpading(month1);
        txt_month.setText(month1);
        String yearText = "" + year;
        txt_year.setText(DateUtils.setpading(yearText));


        month1 = (monthOfYear + 1) - 1 + "";
        // GregorianCalendar takes the zero-based month directly, so the weekday matches the picked
        // date.
        Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);


        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String weekDay = DateUtils.SetWeekDay(dayOfWeek);
        selectedDateText.setText(year + "-" + paddedMonth + "-" + paddedDay + "," + weekDay);


        currentDate = year + "-" + paddedMonth + "-" + paddedDay;

        txt_day.setText(weekDay);


    }

    private boolean isVibrate() {
        return true;
    }

    private boolean isCloseOnSingleTapDay() {
        return true;
    }

    private boolean isCloseOnSingleTapMinute() {
        return true;
    }


    /**
     * Sends each helper screen's reply to the matching case by request code. Each case also checks
     * the result code the helper is expected to send.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 5: {
                if (resultCode == 3 && data != null) {
                    String s = data.getStringExtra("datee");
                    txt_category.setText("" + s);
                }
                break;
            }

            case 7: {

                // Result code 6 carries the painted image's path under "imagee". The path is
                // appended, one slot is used up and the list is rebuilt.
                if (resultCode == 6) {
                    InitPath();
                    photoLayout.setVisibility(View.VISIBLE);
                    String imagee = data.getStringExtra("imagee");
                    remainingSlots--;
                    imagePaths.add(imagee);
                    InitRecycler(imagePaths);

                }
            }

            case 10: {
                if (resultCode == Activity.RESULT_OK) {
                    // Reply from the audio recorder launched under request code 10; it only shows
                    // a toast.
                    Toast.makeText(this, "Camera " + data, Toast.LENGTH_SHORT).show();
                }
            }

            case 123: {
                if (resultCode == Activity.RESULT_OK) {
                    // The tag reply is one string with the tags joined by a fixed delimiter. The
                    // raw string is what gets saved; it is also split into tagList so the next
                    // TagActivity launch starts from the current tags.
                    tags = data.getStringExtra("result");

                    String[] tagParts = tags.split("ta6g102br4eakf");

                    tagList.clear();

                    for (int i = 0; i < tagParts.length; i++) {
                        tagList.add(tagParts[i]);
                    }

                }
                break;
            }

            case 22: {

                if (resultCode == RESULT_OK && data != null) {
                    // Adds the picked paths and lowers the slot count by how many were picked. For
                    // example, 6 slots with 2 picked leaves 4, which becomes the next picker's
                    // max_select_count.
                    ArrayList<String> paths = data.getStringArrayListExtra("select_result");
                    Log.d("DanaSize000", "A " + remainingSlots);
                    remainingSlots = remainingSlots - paths.size();
                    Log.d("DanaSize", "A " + remainingSlots);
                    imagePaths.addAll(paths);

                    InitRecycler(imagePaths);

                }

                break;
            }

            default:
                break;
        }
    }


    /**
     * Recycles the two bitmaps still held and logs any exception instead of throwing it during
     * teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("destroy", "AA");
        try {
            if (selectedBitmap != null) {
                selectedBitmap.recycle();
                selectedBitmap = null;
            }

            if (previewBitmap != null) {
                previewBitmap.recycle();
                previewBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the capture file and records its path in photoPath, which galleryAddPic reads later.
     */
    private File setUpPhotoFile() throws IOException {
        File f = createImageFile();
        photoPath = f.getAbsolutePath();
        return f;

    }

    /**
     * createTempFile puts unique characters between the "IMG_<timestamp>_" prefix and ".jpg" and
     * places the file in the album folder from PhotoUtils.
     */
    private File createImageFile() throws IOException {

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        String imageFileName = JPEG_FILE_PREFIX + timeStamp + "_";
        File image = File.createTempFile(
                imageFileName,
                JPEG_FILE_SUFFIX,
                PhotoUtils.getAlbumDir(AdditemActivity.this)
        );


        return image;
    }

    /**
     * Decodes a file at reduced size and re-encodes it as JPEG at quality 80 into compressedImage.
     * The first decode reads only the bounds. The sample size is the smaller whole-number ratio
     * between the photo and the screen. A 4000x3000 photo on a 1080x1920 screen gives min(3, 1) =
     * 1, so the image is decoded at full size; any value of 1 or less also means full size. When
     * called from saveImages, this runs on the task's background thread.
     */
    private void setPic(String picturePath) {

        Log.d("picturepath", "AA  " + picturePath);

        int targetW = screenWidth;
        int targetH = screenHeight;

        /* Get the size of the image */
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picturePath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        /* Figure out which way needs to be reduced less */
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        /* Set bitmap options to scale the image decode target */
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        bmOptions.inPurgeable = true;


        /* Decode the JPEG file into a Bitmap */
        if (mainBitmap != null) {
            mainBitmap.recycle();
        }
        // The previous decode is recycled before mainBitmap is replaced, so only one full decode
        // is held at a time.
        mainBitmap = BitmapFactory.decodeFile(picturePath, bmOptions);

        if (selectedBitmap != null) {
            selectedBitmap.recycle();
        }

        // Compresses before recycling, because the bitmap's pixels are needed for encoding. Only
        // the byte array remains afterwards.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        mainBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);


        if (mainBitmap != null) {
            mainBitmap.recycle();
        }
        compressedImage = out.toByteArray();

    }


    /**
     * Asks the media scanner to index the file at photoPath so the gallery shows it.
     * setUpPhotoFile must have set photoPath first.
     */
    private void galleryAddPic() {

        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(photoPath);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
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
     * An IOException from createdatabase becomes an Error, which stops the activity from starting.
     * A SQLException from opendatabase passes through unchanged.
     */
    private void InitDatabase() {
        try {
            dbHandler = new DatabaseHandler(this);
            dbHandler.createdatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            dbHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }


    /**
     * Builds the text-settings dialog with three tab headers. Each header shows its own panel
     * (one→dl1, two→dl2, three→dl3), hides the other two and marks itself with colorPrimary while
     * the others get colorAccent. checkEditText is a field so that every styling listener can
     * reach this dialog's sample editor.
     */
    private void ShowDialog() {


        final Dialog d = new Dialog(this);


        d.setContentView(R.layout.notes_dialog);
        d.setTitle("Title...");

        final TextView one = (TextView) d.findViewById(R.id.textView_dl1);
        final TextView two = (TextView) d.findViewById(R.id.textView_dl2);
        final TextView three = (TextView) d.findViewById(R.id.textView_dl3);

        checkEditText = (EditText) d.findViewById(R.id.edit_textcheck);

        final RelativeLayout dl1 = (RelativeLayout) d.findViewById(R.id.rl_ntdl1);
        final RelativeLayout dl2 = (RelativeLayout) d.findViewById(R.id.rl_ntdl2);
        final RelativeLayout dl3 = (RelativeLayout) d.findViewById(R.id.rl_ntdl3);

        one.setTypeface(demiTypeface);
        two.setTypeface(demiTypeface);
        three.setTypeface(demiTypeface);

        TextView text2 = (TextView) d.findViewById(R.id.textView2_txt2);
        TextView text3 = (TextView) d.findViewById(R.id.textView3_size);

        text2.setTypeface(regularTypeface);
        text3.setTypeface(regularTypeface);

        one.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dl1.setVisibility(View.VISIBLE);
                dl2.setVisibility(View.GONE);
                dl3.setVisibility(View.GONE);

                one.setBackgroundResource(R.color.colorPrimary);
                two.setBackgroundResource(R.color.colorAccent);
                three.setBackgroundResource(R.color.colorAccent);

            }
        });
        two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                one.setBackgroundResource(R.color.colorAccent);
                two.setBackgroundResource(R.color.colorPrimary);
                three.setBackgroundResource(R.color.colorAccent);
                dl1.setVisibility(View.GONE);
                dl2.setVisibility(View.VISIBLE);
                dl3.setVisibility(View.GONE);


            }
        });

        three.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                one.setBackgroundResource(R.color.colorAccent);
                two.setBackgroundResource(R.color.colorAccent);
                three.setBackgroundResource(R.color.colorPrimary);

                dl1.setVisibility(View.GONE);
                dl2.setVisibility(View.GONE);
                dl3.setVisibility(View.VISIBLE);
            }
        });

        // Each helper finds its own controls inside this dialog and attaches listeners that
        // restyle the entry's editors live.
        ShowTextColor(d);
        ShowTextSize(d);
        ShowBackGroundColr(d);
        ShowFonts(d);


        d.show();

    }

    /**
     * The saturation/value bar and the opacity bar feed into the picker. Every color change goes
     * to both editors, the container and the sample editor, and is stored as backgroundColor for
     * saving.
     */
    private void ShowBackGroundColr(final Dialog d) {

        ColorPicker picker = (ColorPicker) d.findViewById(R.id.picker);
        SVBar svBar = (SVBar) d.findViewById(R.id.svbar);
        OpacityBar opacityBar = (OpacityBar) d.findViewById(R.id.opacitybar);
        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        int initialColor = picker.getColor();
        picker.setOldCenterColor(picker.getColor());
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                titleEdit.setBackgroundColor(color);
                contentEdit.setBackgroundColor(color);
                containerLayout.setBackgroundColor(color);
                checkEditText.setBackgroundColor(color);

                backgroundColor = color;
            }
        });
        picker.setShowOldCenterColor(false);
    }

    /**
     * Maps bar progress to a text size 15 above it. For example, progress 5 gives 20 sp text and
     * 40 sp emoji. Only onProgressChanged does anything; the touch callbacks are empty.
     */
    private void ShowTextSize(Dialog d) {

        SeekBar seekBar = (SeekBar) d.findViewById(R.id.seekBar2_txtsize);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                textSize = progress + 15;

                titleEdit.setTextSize(textSize);
                contentEdit.setTextSize(textSize);
                contentEdit.setEmojiconSize(textSize + 20);
                checkEditText.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


    }

    /**
     * The base back handling runs first. After that, any image files listed from a save that has
     * not finished are deleted from imageDir, with errors logged rather than thrown. The status
     * becomes "activityback".
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        try {
            for (int i = 0; i < savedImageNames.size(); i++) {
                storage.deleteFile(imageDir, savedImageNames.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AlarmUtils.CancelNotification(AdditemActivity.this, 1);
        SettingPrefrenceValue.SaveActivityVisibleStatus("activityback", AdditemActivity.this);

    }

    /**
     * Fills the wheel with 13 labels, "Font Style 1" to "Font Style 13". The zero-based position
     * picks the typeface from FontsUtils, and fontIndex keeps it as a string; choosing the third
     * label stores "2".
     */
    private void ShowFonts(Dialog d) {

        List<String> data = new ArrayList<>();
        for (int i = 0; i < 13; i++) {
            data.add("Font Style " + (i + 1));
        }
        final WheelPicker wheelSetting = (WheelPicker) d.findViewById(R.id.main_wheel_center_dialog);

        wheelSetting.setData(data);

        wheelSetting.setVisibleItemCount(4);
        wheelSetting.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {

                Typeface fontFam = FontsUtils.getFonts(AdditemActivity.this, position);
                titleEdit.setTypeface(fontFam);
                contentEdit.setTypeface(fontFam);
                checkEditText.setTypeface(fontFam);
                fontIndex = "" + position;
                Log.d("SavePosition1", "AA " + fontIndex);
            }
        });

    }

    private void ShowTextColor(final Dialog d) {

        final ColorPickerSeekBar customColorSeekbar = (ColorPickerSeekBar) d.findViewById(R.id.seekBar);

        // Reset on every dialog opening so the first callback from the new bar's setup is skipped
        // again, as the check inside explains.
        colorPickerReady = 0;

        customColorSeekbar.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {

                // The first callback comes from the initial setup, not from the user
                if (colorPickerReady != 0) {

                    titleEdit.setTextColor(color);
                    contentEdit.setTextColor(color);
                    checkEditText.setTextColor(color);
                    textColor = color;
                }
                // Set after every callback, so later changes reach the editors and textColor.
                colorPickerReady = 1;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }


    /**
     * Each call makes a new horizontal layout manager and a new adapter over the given list, shows
     * the list and updates the static adapter field. The list passed in is shared, not copied.
     */
    public void InitRecycler(ArrayList<String> imgPaths) {

        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(AdditemActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rec_imgvertical.setVisibility(View.VISIBLE);
        rec_imgvertical.setLayoutManager(horizontalLayoutManagaer);
        adapter = new HorizontalImgAdapter(imgPaths, screenHeight);
        rec_imgvertical.setAdapter(adapter);
    }

    /**
     * When the system asks for a rationale, the request is only made after the user taps OK in the
     * explanation dialog; Cancel does nothing. Otherwise the request is made straight away. The
     * result arrives in onRequestPermissionsResult with the same requestCode.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(AdditemActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 101 is the add-photo request. When it is granted, storage is set up again and the
        // picker opens; when it is denied, nothing happens.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                InitPath();
                pickImage();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Caps the picker at remainingSlots and turns on its camera option. The picked paths come back
     * under request code 22 in the "select_result" list.
     */
    private void pickImage() {
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        intent.putExtra("show_camera", true);
        intent.putExtra("max_select_count", remainingSlots);
        intent.putExtra("select_count_mode", 1);
        intent.putStringArrayListExtra("default_list", selectedPaths);
        startActivityForResult(intent, 22);
        AlarmUtils.CancelNotification(this, 1);
        SettingPrefrenceValue.SaveActivityVisibleStatus("other", this);
    }

    /**
     * Shows the image paths as tappable thumbnails, each with a remove button. Its list is the
     * activity's imagePaths, so edits here change what gets saved.
     */
    public class HorizontalImgAdapter extends RecyclerView.Adapter<HorizontalImgAdapter.MyViewHolder> {

        private ArrayList<String> horizontalList;
        int itemSize;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textView8name;
            public ImageView image_add_item;
            public ImageButton imageButton_cancel;


            public MyViewHolder(View view) {
                super(view);
                image_add_item = (ImageView) view.findViewById(R.id.image_add_item);
                imageButton_cancel = (ImageButton) view.findViewById(R.id.imageButton_cancel);


            }
        }


        /**
         * The screen height is stored as the base size for each item's image view.
         */
        public HorizontalImgAdapter(ArrayList<String> horizontalList, int screenHeight) {
            this.horizontalList = horizontalList;
            this.itemSize = screenHeight;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            File imgFile = new File(horizontalList.get(position));
            // The view's height is a fifth of the screen height, and its width is 9/16 of that
            // height. For 1920 that gives 384 high and 384*9/16 = 216 wide, using integer division
            // in that order.
            holder.image_add_item.setLayoutParams(new RelativeLayout.LayoutParams(itemSize / 5 * 9 / 16, itemSize / 5));
            int newHeight = itemSize / 5 * 9 / 16;
            Log.d("HeightWidth", "AA " + itemSize / 5 + "   " + newHeight);
            // Loads the file into a 90x150 bitmap with center crop, independent of the view size
            // set above.
            Picasso
                    .with(AdditemActivity.this)
                    .load(imgFile).resize(90, 150).centerCrop()
                    .into(holder.image_add_item);


            holder.image_add_item.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Sends the whole list and the tapped index so the large-image screen can open
                    // at that image.
                    Intent intent = new Intent(AdditemActivity.this, LargeImageActivity.class);
                    intent.putStringArrayListExtra("img", horizontalList);
                    intent.putExtra("position", position);
                    startActivity(intent);


                    AlarmUtils.CancelNotification(AdditemActivity.this, 1);

                    SettingPrefrenceValue.SaveActivityVisibleStatus("other", AdditemActivity.this);
                }
            });


            // Frees a slot and removes the path at the position this view was bound to. It then
            // rebinds every item, so each remaining row gets a new position before the next tap.
            holder.imageButton_cancel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    remainingSlots++;
                    horizontalList.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return horizontalList.size();
        }
    }


    /**
     * tags is the raw delimited string from TagActivity and is saved as-is. favorite is "0" or
     * "1". tagList is the split form sent back to TagActivity.
     */
    String tags = "";
    String favorite = "0";
    ArrayList<String> tagList = new ArrayList<>();


    /**
     * Names of files written to imageDir during the save in progress. onBackPressed deletes them
     * if the save has not yet cleared the list.
     */
    ArrayList<String> savedImageNames = new ArrayList<>();

    /**
     * Shows a progress dialog on the UI thread, writes the images and inserts the row in
     * doInBackground, then hides the progress and shows the success dialog on the UI thread.
     */
    public class AsyncLoadLoadDataSaave extends AsyncTask {

        boolean saving = false;
        String dayLabel;
        String timestamp;
        String content;
        String title;

        public AsyncLoadLoadDataSaave(String dayLabel, String timeStamp, String content, String title) {

            this.dayLabel = dayLabel;
            this.timestamp = timeStamp;
            this.content = content;
            this.title = title;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            ShowProgressDialog("Saving Data..");


        }

        /**
         * All images in one save share a single timestamp, and each gets its index:
         * IMG_<ts>_0.jpg, IMG_<ts>_1.jpg, and so on. The names are joined with the literal
         * "breaker" and no separator after the last, so three images give "a" + "breaker" + "b" +
         * "breaker" + "c". A failed image is logged and skipped. imageField stays "0" until a
         * write succeeds. The list is cleared after the insert so a later back press cannot delete
         * files the row now points to.
         */
        protected String saveImages(String... arg) {


            String imageField = "0";

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageNames = "";
            savedImageNames.clear();
            for (int tmpCount = 0; tmpCount < imagePaths.size(); tmpCount++) {
                try {

                    String picname = JPEG_FILE_PREFIX + timeStamp + "_" + tmpCount + JPEG_FILE_SUFFIX;

                    // setPic fills compressedImage, which is written under the new name on the
                    // next line. The two calls must stay together and in this order.
                    setPic(imagePaths.get(tmpCount));
                    storage.createFile(imageDir, picname, compressedImage);

                    savedImageNames.add(picname);

                    if (!(tmpCount == imagePaths.size() - 1)) {
                        imageNames = imageNames + picname + "breaker";
                    } else {
                        imageNames = imageNames + picname;
                    }

                    Log.d("Saved", "AA " + tmpCount);
                    imageField = imageNames;


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Log.d("SavedImage0", "AA " + imageField);

            Log.d("DanaEditTextSizeAd", "AA " + textSize);
            dbHandler.AddNewItem2(timestamp, dayLabel, title, content, imageField, tags, favorite, textColor, backgroundColor, textSize, fontIndex, "");
            savedImageNames.clear();
            itemCount = 0;

            return null;

        }


        @Override
        protected Object doInBackground(Object[] params) {
            // execute was called with a String array as its varargs, so params is that array and
            // the cast holds.
            return saveImages((String[]) params);
        }

        @Override
        protected void onPostExecute(Object o) {

            // saveImages always returns null, and the cast passes it through unchanged.
            onItemSaved((String) o);

        }


        /**
         * Runs on the UI thread after the insert. It closes the progress dialog opened in
         * onPreExecute and then shows the success dialog.
         */
        protected void onItemSaved(String s) {
            super.onPostExecute(s);

            hideProgress();
            ShowCustomDialog(AdditemActivity.this, "Alert", "Item Added Successfully");

        }
    }


	/**
	 * A non-cancelable, untitled dialog with a transparent background, kept in progressDialog.
	 * hideProgress dismisses that field, so it must come after this call.
	 */
	public void ShowProgressDialog(String message) {
		progressDialog = new Dialog(this);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		progressDialog.setCancelable(false);

		progressDialog.setContentView(R.layout.alert_dialog_progress);
		TextView txt = (TextView) progressDialog.findViewById(R.id.txt_alert_save);
		txt.setTypeface(demiTypeface);
		txt.setText("" + message);

		progressDialog.show();
	}

	Dialog progressDialog;

	public void hideProgress() {
		progressDialog.dismiss();
	}


	/**
	 * The OK button returns result code 11 with currentDate under "date" and sets the status to
	 * "others" before finishing. Because of this, the calling screen learns which date the entry
	 * was saved under.
	 */
	public void ShowCustomDialog(final Activity activity, String heading, String message) {

		final Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		dialog.setContentView(R.layout.alert_dialog);

		TextView txt_tile = (TextView) dialog.findViewById(R.id.txt_title);
		txt_tile.setTypeface(demiTypeface);

		TextView txt_detail = (TextView) dialog.findViewById(R.id.txt_message);
		txt_detail.setText("" + message);
		txt_detail.setTypeface(regularTypeface);

		Button btn_save = (Button) dialog.findViewById(R.id.btn_ok);
		btn_save.setTypeface(demiTypeface);

		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);

		btn_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {


				dialog.dismiss();
				Intent i = new Intent();
				i.putExtra("date",currentDate);
				setResult(11,i);
				SettingPrefrenceValue.SaveActivityVisibleStatus("others", AdditemActivity.this);


				finish();
				dialog.dismiss();

			}
		});

		dialog.show();

	}

	/**
	 * Runs the slide-out transition right after the base finish, so every exit from this screen
	 * animates the same way.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
	}

}
