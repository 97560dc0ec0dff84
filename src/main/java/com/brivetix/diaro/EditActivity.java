/*
 * Lets the user edit one stored diary entry, chosen by the "dateid" intent extra. onCreate
 * measures the screen, binds the views, picks an image storage location and opens the database,
 * then loads the entry's rows and fills the views from the first one. Fields such as title,
 * entryDate, tagValue, textColor, backgroundColor, textSize and fontPosition hold the working
 * copy: pickers, the appearance dialog and child-activity results change them, and the done button
 * writes them back in one update. Images are file names joined by "breaker", and adding or
 * removing one rewrites the file store and the image column right away, apart from that save. A
 * preference status string set to "activity" or "other" around each child launch is what onRestart
 * reads to decide whether to show the PIN lock screen.
 */
package com.brivetix.diaro;

import android.Manifest;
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
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.SplashPinLockActivity;
import com.aigestudio.wheelpicker.WheelPicker;
import com.capture_image.utils.BaseAlbumDirFactory;
import com.capture_image.utils.DirectroryUtils;
import com.capture_image.utils.FroyoAlbumDirFactory;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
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
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

public class EditActivity extends FragmentActivity implements DatePickerDialog.OnDateSetListener {
    public static final String DATEPICKER_TAG = "datepicker";
    public static final String TIMEPICKER_TAG = "timepicker";
    /**
     * Static, so onCreate resets it to null; AsyncLoadImage.showResult uses null to decide whether
     * to build a new adapter or refresh the existing one.
     */
    public static HorizontalImgAdapter horizontalAdapter;
    private static final String JPEG_FILE_PREFIX = "IMG_";
    private static final int REQUEST_IMAGE = 2;
    private static final int ACTION_TAKE_PHOTO_B = 1;
    EmojiconEditText contentEdit;
    EditText titleEdit;
    EditText dialogEdit;
    ImageView deleteButton;
    ImageView backgroundButton;
    ImageView shareButton;
    ImageView favButton;
    ImageView addPhotoButton;
    Button deleteImageButton;
    ImageView doneButton;
    ImageView addImageButton;
    ImageView recordAudioButton;
    ImageView googleVoiceImage;
    Button addMoreButton;
    /**
     * Pixel sizes filled by initHeightWidth and used by setPic and the image tiles;
     * selectedPosition indexes entries and is set to 0 in onCreate.
     */
    int screenWidth, selectedPosition, screenHeight;

    DatabaseHandler databaseHandler;
    RelativeLayout rootLayout, containerBox, topLayout ,photoLayout;
    private TextView categoryText, dateClickText, dateView, timeText, monthText,
            yearText, dayText, barcodeValueText, selectedDateView, doneText;

    RecyclerView imageRecycler;

    /**
     * Working copy of the entry's columns, seeded by initdata and passed as a whole to UpdateItem
     * when the user saves.
     */
    String dayName, entryDateId, entryDate, title, description, imagesValue, tagValue, favourite;
    String category, syncFlag;
    int textColor, backgroundColor, textSize;
    String fontPosition;
    ArrayList<ShowDataEntity> entries = new ArrayList<>();
    private Bitmap largeBitmap, previousBitmap, scaledBitmap;
    /**
     * JPEG output of setPic, read by loadImages right after each setPic call; one buffer serves
     * every image, so each createFile must follow its own setPic.
     */
    byte[] imageBytes = null;

    /**
     * Key passed to UpdateItem on save; copied from the loaded row's dateid.
     */
    String savedDateId;
    int unusedCounter = 0;
    byte[] unusedBytes = null;
    /**
     * Set when an image is removed from the strip.
     */
    boolean imagesChanged = false;
    String[] categories = {"Dreams", "Family", "Friends", "Home", "Ideas", "Love", "Other", "Pets", "Cars",
            "Relaxation", "Study", "Work", "God"};
    Dialog progressDialog;
    int listIndex = 0;
    ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Starts at 6, is lowered by InitRecycler and InitRecycler2 and raised on each removal; the
     * picker cap and the drawing limit count imagePaths instead.
     */
    int remainingSlots = 6;
    String[] imageArray = new String[9];
    String imageDir, thumbDir, currentPath = "";
    /**
     * Names of every image in the strip; the same list object is handed to HorizontalImgAdapter,
     * so removals made there change this list too.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Names written by the latest image batch; onBackPressed deletes these files, loadImages
     * clears the list at the start of each batch, and the done button clears it before saving.
     */
    ArrayList<String> newImagePaths = new ArrayList<>();
    Typeface regularTypeface, demiTypeface;
    boolean isModified = false;
    /**
     * Gate for ShowTextColor: 0 means the next colour callback is only the seekbar reporting its
     * start colour and must not be applied.
     */
    int colorPickedOnce = 0;
    private Animation animHide, animShow;
    String draftTitle = "", draftText = "";
    Storage storage;

    @Override
    protected void onRestart() {
        super.onRestart();
        // onCreate and the done button store "activity", while every launch of this screen's own
        // child activities stores "other" first, so coming back from those children does not bring
        // up the PIN lock.
        String status = SettingPrefrenceValue.getActivityVisibleStatus(this);
        if (status.equals("activity")) {
            startActivity(new Intent(getApplicationContext(), SplashPinLockActivity.class));
        }
        AlarmUtils.startAlarm(this, 4000L, "activity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_secret);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
        SettingPrefrenceValue.SaveActivityVisibleStatus("activity", this);
        // Start from the first row and drop any adapter a previous instance left in the static
        // field.
        listIndex = 0;
        selectedPosition = 0;
        entryDateId = getIntent().getStringExtra("dateid");
        horizontalAdapter = null;

        // Order matters: screen sizes are needed by the image tiles, views must exist before
        // loadTask writes to them, storage before images are read, and the database handler before
        // loadTask queries it.
        initHeightWidth();
        inItUi();
        initDirectry();
        initDataBase();
        loadTask();
    }

    private void loadTask() {
        // Needs at least one row for the dateid; initdata reads entries.get(0), so an empty result
        // throws IndexOutOfBoundsException.
        entries = databaseHandler.ShowAllDatabydateId(entryDateId);
        initdata();
        InItAction();
        initCalendar();
    }

    private void initdata() {
        // Copies the first row into the working fields; syncFlag is set to "0" so each saved edit
        // is written with that flag.
        entryDateId = entries.get(0).getDateid();
        savedDateId = entryDateId;
        entryDate = entries.get(0).getSetdate();
        title = entries.get(0).getContent();
        description = entries.get(0).getDesc();
        imagesValue = entries.get(0).getImages();
        tagValue = entries.get(0).getTag();
        syncFlag = "0";
        favourite = entries.get(0).getFavourite();
        textColor = entries.get(0).getTextcolor();
        backgroundColor = entries.get(0).getBackgroundcolor();
        textSize = entries.get(0).getTextsize();
        fontPosition = entries.get(0).getFont_position();
    }

    private void initCalendar() {
        Calendar selectedDate = Calendar.getInstance();
        // setdate is yyyy-MM-dd,Weekday. Part 0 is the year, part 1 the month and part 2 the day.
        String[] dateParts = entries.get(listIndex).getSetdate().split(",")[0].split("-");
        // Fills the day, month and year labels from the stored parts as they are, so a stored "05"
        // stays "05".
        dateView.setText("" + dateParts[2]);
        String month = dateParts[1];
        String year = dateParts[0];
        yearText.setText("" + year);
        monthText.setText("" + month);

        selectedDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the text is "yyyy-MM-dd,Weekday"
                String shownDate = selectedDateView.getText().toString();
                String[] dateAndWeekday = shownDate.split(",");
                int year = Integer.parseInt(dateAndWeekday[0].split("-")[0]);
                // The picker takes a zero-based month, as Calendar does, so stored month 03
                // becomes 2; onDateSet adds the 1 back.
                int month = Integer.parseInt(dateAndWeekday[0].split("-")[1]) - 1;
                int day = Integer.parseInt(dateAndWeekday[0].split("-")[2]);

                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(EditActivity.this, year, month, day);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });
    }

    private void InItAction() {
        // fontPosition is stored as a string and must parse as an int, or NumberFormatException
        // stops the whole setup.
        int font_store = Integer.parseInt(entries.get(selectedPosition).getFont_position());
        Log.d("SavePosition0", "AA " + font_store);
        Typeface typeface = FontsUtils.getFonts(EditActivity.this, font_store);

        titleEdit.setTypeface(typeface);
        contentEdit.setTypeface(typeface);

        tagValue = entries.get(selectedPosition).getTag();
        // "0" means not a favourite; any other value shows the favourite icon.
        if (favourite.equals("0")) {
            favButton.setImageResource(R.drawable.unfav5);
        } else {
            favButton.setImageResource(R.drawable.fav5);
        }

        favButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the flag from the row object, flips it between "0" and "1" and writes
                // it to the database at once, apart from the done-button save.
                favourite = entries.get(selectedPosition).getFavourite();
                if (favourite.equals("0")) {
                    favButton.setImageResource(R.drawable.fav5);
                    favourite = "1";
                    entries.get(selectedPosition).setFavourite("1");
                    databaseHandler.UpdateFavourite(entryDateId, favourite);
                } else {
                    favButton.setImageResource(R.drawable.unfav5);
                    favourite = "0";
                    entries.get(selectedPosition).setFavourite("0");
                    databaseHandler.UpdateFavourite(entryDateId, favourite);
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowCustomDialog(EditActivity.this,
                        "Delete", "Are you sure want to Delete this entry ?", 0);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditActivity.this, TagActivity.class);
                ArrayList<String> mList = new ArrayList<>();
                String tagValuee = tagValue;
                // Guarded because splitting an empty string yields one empty element, which would
                // send a blank tag; the list is then split on the tag separator stored in
                // tagValue.
                if (!tagValuee.equals("")) {
                    mList.addAll(Arrays.asList(tagValuee.split("ta6g102br4eakf")));
                }
                intent.putStringArrayListExtra("mylist", mList);
                // The edited tag string comes back through request code 123 in onActivityResult
                // and is saved with the rest on done.
                startActivityForResult(intent, 123);
                AlarmUtils.CancelNotification(EditActivity.this, 1);
                SettingPrefrenceValue.SaveActivityVisibleStatus("other", EditActivity.this);
            }
        });
        ImageView editTextAppearance = (ImageView) findViewById(R.id.other1);
        editTextAppearance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorPickedOnce = 0;
                ShowDialog();
            }
        });

        ImageView imgotherDraw = (ImageView) findViewById(R.id.other3);
        imgotherDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The limit of six counts imagePaths, which holds both the loaded and the newly
                // added images.
                if (imagePaths.size() >= 6) {
                    Toast.makeText(EditActivity.this,
                            "Sorry You Can Not Add More than 6 Image, Please Delete First", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainPaintActivity.class);
                    // The drawing returns through request code 7 with result code 6 and an
                    // "imagee" extra holding the drawn file's path.
                    startActivityForResult(intent, 7);
                    AlarmUtils.CancelNotification(EditActivity.this, 1);
                    SettingPrefrenceValue.SaveActivityVisibleStatus("other", EditActivity.this);
                }
            }
        });
        ImageView otherdrawPreview = (ImageView) findViewById(R.id.other_text_view_show);
        otherdrawPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), PreviewTextViewActivity.class);
                intent.putExtra("text", "" + contentEdit.getText().toString());
                startActivity(intent);
                AlarmUtils.CancelNotification(EditActivity.this, 1);
                SettingPrefrenceValue.SaveActivityVisibleStatus("other", EditActivity.this);
            }
        });

        // Applies the stored appearance: text colour, date text, background on both the container
        // and the top bar, and text size.
        savedDateId = entries.get(selectedPosition).getDateid();
        titleEdit.setTextColor(entries.get(selectedPosition).getTextcolor());
        contentEdit.setTextColor(entries.get(selectedPosition).getTextcolor());

        selectedDateView.setText(entries.get(selectedPosition).getSetdate());

        titleEdit.setBackgroundColor(getResources().getColor(R.color.transparent));
        contentEdit.setBackgroundColor(getResources().getColor(R.color.transparent));
        containerBox.setBackgroundColor(entries.get(selectedPosition).getBackgroundcolor());
        topLayout.setBackgroundColor(entries.get(selectedPosition).getBackgroundcolor());
        titleEdit.setTextSize(entries.get(selectedPosition).getTextsize());
        contentEdit.setTextSize(entries.get(selectedPosition).getTextsize());
        // Emoji are drawn 20 units larger than the text, so a text size of 18 gives an emoji size
        // of 38.
        contentEdit.setEmojiconSize(entries.get(selectedPosition).getTextsize() + 20);

        Log.d("DemoEditTextSize0", "AA " + entries.get(selectedPosition).getTextsize());

        titleEdit.setText("" + entries.get(selectedPosition).getContent());
        contentEdit.setText("" + entries.get(selectedPosition).getDesc());

        Log.d("SavedImage11", "AA " + imagesValue);

        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SelectCategoryActivity.class);
                startActivityForResult(intent, 5);
                AlarmUtils.CancelNotification(EditActivity.this, 1);
                SettingPrefrenceValue.SaveActivityVisibleStatus("other", EditActivity.this);
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first means that a later back press no longer treats the images added
                // in this session as unsaved.
                newImagePaths.clear();
                SettingPrefrenceValue.SaveActivityVisibleStatus("activity", EditActivity.this);
                SaveDatainDb();
            }
        });

        // Must run after initdata, because it reads imagesValue.
        InitImageShow();

        addPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On API 16 and later, reading storage needs a runtime grant; the request uses
                // code 101, and onRequestPermissionsResult opens the picker once it is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(EditActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), 101);
                } else {
                    pickImage();
                }
            }
        });
    }

    private void InitImageShow() {
        try {
            // A null image value hides the photo area; an empty string leaves it visible with no
            // adapter, so the first added batch builds one through InitRecycler2.
            if (imagesValue != null) {
                try {
                    // image names are stored joined by "breaker"
                    if (!imagesValue.equals("")) {
                        // For example "IMG_a.jpgbreakerIMG_b.jpg" splits into two names, which
                        // InitRecycler appends to imagePaths.
                        imageArray = imagesValue.split("breaker");
                        InitRecycler(imageArray, imageDir);

                    } else {
                        remainingSlots = 6;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                remainingSlots = 6;
                photoLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void SaveDatainDb() {
        title = titleEdit.getText().toString();
        description = contentEdit.getText().toString();
        category = categoryText.getText().toString();

        // Nothing is saved, and no message shown, unless both the title and the body are
        // non-empty.
        if (!title.equals("") && !description.equals("")) {
            DateFormat df = DateFormat.getDateTimeInstance();
            String result = df.format(Calendar.getInstance().getTime());

            Log.d("dayname", "AA " + dayName + "   " + entryDate + "  " + fontPosition);
            // Both branches make the same update with the working fields and show the same
            // confirmation, whose OK button closes the screen.
            if (imagesValue.equals("")) {
                databaseHandler.UpdateItem(savedDateId, entryDate, title, description, imagesValue, tagValue, favourite, textColor, backgroundColor, textSize, fontPosition, syncFlag);
                ShowCustomDialogSaved(EditActivity.this, "Alert", "Edit Item Successfully");
            } else {
                databaseHandler.UpdateItem(savedDateId, entryDate, title, description, imagesValue, tagValue, favourite, textColor, backgroundColor, textSize, fontPosition, syncFlag);
                ShowCustomDialogSaved(EditActivity.this, "Alert", "Edit Item Successfully");
            }
        }
    }

    private void inItUi() {
        topLayout = (RelativeLayout) findViewById(R.id.rl_top_edit);
        // Both fonts are loaded from the app's assets and used for the dialogs' titles, messages
        // and buttons.
        regularTypeface = Typeface.createFromAsset(getAssets(), "AvenirNextLTPro-Regular.otf");
        demiTypeface = Typeface.createFromAsset(getAssets(), "AvenirNextLTPro-Demi.otf");

        shareButton = (ImageView) findViewById(R.id.img_share_item);
        favButton = (ImageView) findViewById(R.id.img_fav_item);
        deleteButton = (ImageView) findViewById(R.id.img_delete_item);
        backgroundButton = (ImageView) findViewById(R.id.img_background);
        imageRecycler = (RecyclerView) findViewById(R.id.my_recycler_view);
        imageRecycler.setVisibility(View.VISIBLE);
        categoryText = (TextView) findViewById(R.id.txt_catvalue_mainlayout);
        dateView = (TextView) findViewById(R.id.txt_date_mainlayout);
        dayText = (TextView) findViewById(R.id.txt_day_mainlayout);
        selectedDateView = (TextView) findViewById(R.id.txt_selected_date);
        selectedDateView.setTypeface(demiTypeface);
        dateClickText = (TextView) findViewById(R.id.date_clickkk);
        timeText = (TextView) findViewById(R.id.txt_tym_mainlayout);
        dateView = (TextView) findViewById(R.id.txt_date_mainlayout);
        monthText = (TextView) findViewById(R.id.txt_month_mainlayout);
        yearText = (TextView) findViewById(R.id.txt_year_mainlayout);
        addMoreButton = (Button) findViewById(R.id.btn_addmore_mainlayout);
        photoLayout=(RelativeLayout) findViewById(R.id.layout_photo_mainlayout);
        photoLayout.setVisibility(View.VISIBLE);
        addPhotoButton = (ImageView) findViewById(R.id.addphoto);
        deleteImageButton = (Button) findViewById(R.id.delete_img_mainlayoutnn);
        doneButton = (ImageView) findViewById(R.id.add_done);
        addImageButton = (ImageView) findViewById(R.id.img_addimg_mainlayout);
        recordAudioButton = (ImageView) findViewById(R.id.recordaudio);
        googleVoiceImage = (ImageView) findViewById(R.id.imggooglevoice);
        googleVoiceImage.setVisibility(View.GONE);
        titleEdit = (EditText) findViewById(R.id.edttxt_title_mainlayout);
        contentEdit = (EmojiconEditText) findViewById(R.id.edttxt_content_mainlayout);
        dateClickText.setTypeface(SettingPrefrenceValue.SettypeFace(EditActivity.this));
        categoryText.setTypeface(SettingPrefrenceValue.SettypeFace(EditActivity.this));
        dayText.setTypeface(SettingPrefrenceValue.SettypeFace(EditActivity.this));
        dateView.setTypeface(SettingPrefrenceValue.SettypeFace(EditActivity.this));
        timeText.setTypeface(SettingPrefrenceValue.SettypeFace(EditActivity.this));
        monthText.setTypeface(SettingPrefrenceValue.SettypeFace(EditActivity.this));
        yearText.setTypeface(SettingPrefrenceValue.SettypeFace(EditActivity.this));
        ImageView emojiButton = (ImageView) findViewById(R.id.photocrop);
        rootLayout = (RelativeLayout) findViewById(R.id.root_vieww);
        containerBox = (RelativeLayout) findViewById(R.id.rl_container_box);

        // Connects the emoji button to the body field, with the root layout hosting the emoji
        // popup and the three hex strings setting its colours.
        final EmojIconActions emojIcon = new EmojIconActions(this, rootLayout, contentEdit, emojiButton, "#495C66", "#DCE1E2", "#E6EBEF");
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

    private boolean isVibrate() {
        return true;
    }

    private boolean isCloseOnSingleTapDay() {
        return true;
    }

    private boolean isCloseOnSingleTapMinute() {
        return true;
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // Pads to two digits for the stored form: monthOfYear 2 becomes "03" and dayOfMonth 7
        // becomes "07".
        String monthh = "" + (monthOfYear + 1);
        if ((monthOfYear + 1) < 10) {
            monthh = "0" + (monthOfYear + 1);
        }
        String day = "" + dayOfMonth;
        if (dayOfMonth < 10) {
            day = "0" + dayOfMonth;
        }

        // The labels are padded through DateUtils.setpading, while the stored string uses the
        // padding built just above.
        dateView.setText(DateUtils.setpading(dayOfMonth + ""));
        monthText.setText(DateUtils.setpading((monthOfYear + 1) + ""));
        yearText.setText(DateUtils.setpading(year + ""));

        GregorianCalendar date = new GregorianCalendar(year, monthOfYear, dayOfMonth);

        int dayOfWeek = date.get(Calendar.DAY_OF_WEEK);

        selectedDateView.setText(year + "-" + monthh + "-" + day + "," + DateUtils.SetWeekDay(dayOfWeek));

        // Stored on save in the same yyyy-MM-dd,Weekday form as a new entry.
        entryDate = year + "-" + monthh + "-" + day + "," + DateUtils.SetWeekDay(dayOfWeek);
        dayText.setText(DateUtils.SetWeekDay(dayOfWeek));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Runs for every result, whatever the request code.
        AlarmUtils.startAlarm(EditActivity.this, 6000L, "activity");
        switch (requestCode) {
            case 5:
                // The category screen replies with result code 3 and the choice in "datee"; the
                // label is only shown and is not part of the saved update.
                if (resultCode == 3 && intent != null) {
                    String selectedCategory = intent.getStringExtra("datee");
                    categoryText.setText("" + selectedCategory);
                }
                break;

            case 7:
                // Paths are reset through InitPath before the single drawn file is loaded and
                // stored like a picked image.
                if (resultCode == 6) {
                    InitPath();
                    photoLayout.setVisibility(View.VISIBLE);
                    String resultSigniture = intent.getStringExtra("imagee");
                    ArrayList<String> drawingPaths = new ArrayList<>();
                    drawingPaths.add(resultSigniture);
                    AsyncLoadImage image = new AsyncLoadImage(drawingPaths);
                    image.execute();
                }
                // falls through
            case 22:// get image from Image picker
                // The picker replies with RESULT_OK and a "select_result" list; a drawing's result
                // code 6 is not RESULT_OK, so after the fall-through from case 7 this block is
                // skipped.
                if (resultCode == RESULT_OK && intent != null) {
                    ArrayList<String> selectedPaths = intent.getStringArrayListExtra("select_result");

                    Log.d("CurrentPath", "A " + currentPath);
                    AsyncLoadImage image = new AsyncLoadImage(selectedPaths);
                    image.execute();
                    Log.d("CurrentPath11", "A " + currentPath);
                }

                break;
            case 123:
                // Wrapped because a cancelled tag screen can return a null intent or extra; the
                // exception is caught and tagValue keeps its old value.
                try {
                    String tagValuee = intent.getStringExtra("result");
                    if (!tagValuee.equals(tagValue)) {
                        tagValue = tagValuee;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Adds a leading zero to values below 10, so "7" gives "07" and "12" stays "12"; text that is
     * not a number throws NumberFormatException.
     */
    private String setpading(String str) {
        int valll = Integer.parseInt(str);
        String ansStrr = str;
        if (valll < 10) {
            ansStrr = "0" + str;
        }

        return ansStrr;
    }

    /**
     * Only OK has a listener: it closes the dialog, marks the status "other" and finishes with
     * result code 12 and the dateid so the caller can refresh that entry.
     */
    public void ShowCustomDialogSaved(final Activity activity, String title, String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);
        TextView titletxt = (TextView) dialog.findViewById(R.id.txt_title);
        titletxt.setTypeface(demiTypeface);
        TextView messaget = (TextView) dialog.findViewById(R.id.txt_message);
        titletxt.setTypeface(regularTypeface);
        messaget.setText("" + msg);
        Button ok = (Button) dialog.findViewById(R.id.btn_ok);
        ok.setTypeface(demiTypeface);
        Button no = (Button) dialog.findViewById(R.id.btn_cancel);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SettingPrefrenceValue.SaveActivityVisibleStatus("other", EditActivity.this);
                Intent i = new Intent();
                i.putExtra("dateid", entryDateId);
                setResult(12, i);
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Frees the bitmap memory at once instead of waiting for garbage collection; the fields
        // are nulled so nothing uses a recycled bitmap.
        try {
            if (previousBitmap != null) {
                previousBitmap.recycle();
                previousBitmap = null;
            }
            if (largeBitmap != null) {
                largeBitmap.recycle();
                largeBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes a photo at reduced size and leaves its JPEG bytes at quality 80 in imageBytes for
     * the caller to write; the first pass reads only the dimensions.
     */
    private void setPic(String mCurrentPhotoPath) {
        /* Target size is the screen size */
        int targetW = screenWidth;
        int targetH = screenHeight;
        /* Get the size of the image */
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
        int photoW = bmOptions.outWidth;
        int photoH = bmOptions.outHeight;

        /* Figure out which way needs to be reduced less */
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);

        /* Set bitmap options to scale the image decode target */
        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = scaleFactor;
        // Lets the system reclaim the pixel memory on older Android versions; newer ones ignore
        // this option.
        bmOptions.inPurgeable = true;

        // The previous batch item's bitmap is released before the field is reused for the next
        // decode.
        if (scaledBitmap != null) {
            scaledBitmap.recycle();
        }
        /* Decode the JPEG file into a Bitmap */
        scaledBitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);

        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bs);

        if (previousBitmap != null) {
            previousBitmap.recycle();
        }

        imageBytes = bs.toByteArray();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // Android reports true once the user has declined before, so an explanation dialog comes
        // first and the request runs only if OK is tapped; otherwise the system dialog opens
        // directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(EditActivity.this, new
                                            String[]{permission}, requestCode);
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
        // Only code 101 is handled here: on a grant, storage paths are set up and the picker
        // opens, and on a denial nothing happens.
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
     * Opens the multi-image picker with the camera tile, capped at the free slots: with 2 images
     * already listed, up to 4 more may be picked; the result comes back with request code 22.
     */
    private void pickImage() {
        Intent intent = new Intent(EditActivity.this, MultiImageSelectorActivity.class);
        // whether show camera
        intent.putExtra("show_camera", true);
        // max select image amount
        intent.putExtra("max_select_count", 6 - imagePaths.size());
        // select mode (multi)
        intent.putExtra("select_count_mode", 1);
        // default selected picture path list
        intent.putStringArrayListExtra("default_list", selectedImages);
        startActivityForResult(intent, 22);
        AlarmUtils.CancelNotification(EditActivity.this, 1);
        SettingPrefrenceValue.SaveActivityVisibleStatus("other", EditActivity.this);
    }

    /**
     * Repeats the storage setup of initDirectry: external storage when writable, with dot-prefixed
     * folders, otherwise app-internal storage with plain names; imageDir must match the chosen
     * storage for later reads and deletes to find the files.
     */
    private void InitPath() {
        if (SimpleStorage.isExternalStorageWritable()) {
            storage = SimpleStorage.getExternalStorage();
            imageDir = ".MySDiary/.Images";
            thumbDir = ".MySDiary/.Thumb_Images";
            storage.createDirectory(".MySDiary/.Images"); // create directory if no exist

            storage.createDirectory(".MySDiary/.Thumb_Images"); // create directory if no exist
        } else {
            // when external storage is not writable
            storage = SimpleStorage.getInternalStorage(this);
            imageDir = "MySDiary_Images";
            thumbDir = "MySDiary_Thumb_Images";
            storage.createDirectory("MySDiary_Images"); // create directory if no exist
            storage.createDirectory("MySDiary_Thumb_Images"); // create directory if no exist
        }

        storage.createDirectory("My_SDiary"); // create directory if no exist

    }

    /**
     * Appends the given names to imagePaths, lowers the free slot count by the same number and
     * attaches a fresh horizontal adapter over imagePaths.
     */
    public void InitRecycler(String[] imgPath, String path) {
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false);
        for (int i = 0; i < imgPath.length; i++) {
            imagePaths.add(imgPath[i]);
        }
        imageRecycler.setVisibility(View.VISIBLE);
        imageRecycler.setLayoutManager(horizontalLayoutManagaer);
        remainingSlots = remainingSlots - imgPath.length;
        horizontalAdapter = new HorizontalImgAdapter(imagePaths, screenHeight);
        imageRecycler.setAdapter(horizontalAdapter);

        // The strip is hidden while the soft keyboard is open and shown again when it closes.
        KeyboardVisibilityEvent.setEventListener(this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        // hide the image strip while the keyboard is open
                        if (isOpen) {
                            imageRecycler.setVisibility(View.GONE);
                        } else {
                            imageRecycler.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Builds the adapter over the current imagePaths without adding names; called when the first
     * batch is added to an entry that had no strip yet.
     */
    public void InitRecycler2() {
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false);
        imageRecycler.setVisibility(View.VISIBLE);
        imageRecycler.setLayoutManager(horizontalLayoutManagaer);
        // Subtracts the full list size, which already includes the batch just added.
        remainingSlots = remainingSlots - imagePaths.size();
        horizontalAdapter = new HorizontalImgAdapter(imagePaths, screenHeight);
        imageRecycler.setAdapter(horizontalAdapter);

        KeyboardVisibilityEvent.setEventListener(this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        // hide the image strip while the keyboard is open
                        if (isOpen) {
                            imageRecycler.setVisibility(View.GONE);
                        } else {
                            imageRecycler.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Builds the appearance dialog with three tabs: tapping a tab label shows its panel, hides the
     * other two and highlights that label.
     */
    private void ShowDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.notes_dialog);
        dialog.setTitle("Title...");
        final TextView txt1 = (TextView) dialog.findViewById(R.id.textView_dl1);
        final TextView txt2 = (TextView) dialog.findViewById(R.id.textView_dl2);
        final TextView txt3 = (TextView) dialog.findViewById(R.id.textView_dl3);
        dialogEdit = (EditText) dialog.findViewById(R.id.edit_textcheck);
        final RelativeLayout rl1 = (RelativeLayout) dialog.findViewById(R.id.rl_ntdl1);
        final RelativeLayout rl2 = (RelativeLayout) dialog.findViewById(R.id.rl_ntdl2);
        final RelativeLayout rl3 = (RelativeLayout) dialog.findViewById(R.id.rl_ntdl3);
        txt1.setTypeface(demiTypeface);
        txt2.setTypeface(demiTypeface);
        txt3.setTypeface(demiTypeface);
        TextView t4 = (TextView) dialog.findViewById(R.id.textView2_txt2);
        TextView t5 = (TextView) dialog.findViewById(R.id.textView3_size);
        t4.setTypeface(regularTypeface);
        t5.setTypeface(regularTypeface);
        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.GONE);
                txt1.setBackgroundResource(R.color.colorPrimary);
                txt2.setBackgroundResource(R.color.colorAccent);
                txt3.setBackgroundResource(R.color.colorAccent);
            }
        });
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundResource(R.color.colorAccent);
                txt2.setBackgroundResource(R.color.colorPrimary);
                txt3.setBackgroundResource(R.color.colorAccent);
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.GONE);
            }
        });
        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt1.setBackgroundResource(R.color.colorAccent);
                txt2.setBackgroundResource(R.color.colorAccent);
                txt3.setBackgroundResource(R.color.colorPrimary);
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.VISIBLE);
            }
        });
        // The four helpers wire their controls before show; each listener also styles dialogEdit,
        // so that field must be assigned first, as it is above.
        ShowTextColor(dialog);
        ShowTextSize(dialog);
        ShowBackGroundColr(dialog);
        ShowFonts(dialog);
        dialog.show();
    }

    private void ShowBackGroundColr(Dialog dialog) {
        final ColorPicker picker = (ColorPicker) dialog.findViewById(R.id.picker);
        SVBar svBar = (SVBar) dialog.findViewById(R.id.svbar);
        OpacityBar opacityBar = (OpacityBar) dialog.findViewById(R.id.opacitybar);
        picker.addSVBar(svBar);
        picker.addOpacityBar(opacityBar);
        picker.getColor(); // get color as int
        // The picker starts on the entry's current background colour, and the old-colour half of
        // its centre is hidden below.
        picker.setOldCenterColor(picker.getColor());
        picker.setColor(backgroundColor);
        picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                titleEdit.setBackgroundColor(getResources().getColor(R.color.transparent));
                contentEdit.setBackgroundColor(getResources().getColor(R.color.transparent));
                // Only the container and the preview field change live, along with the first row
                // and backgroundColor, which the next save stores; the top bar keeps the colour
                // set in InItAction.
                containerBox.setBackgroundColor(color);

                dialogEdit.setBackgroundColor(color);
                entries.get(0).setBackgroundcolor(color);
                backgroundColor = color;
            }
        });
        picker.setShowOldCenterColor(false);
    }

    private void ShowTextSize(Dialog dialog) {
        SeekBar txtSize = (SeekBar) dialog.findViewById(R.id.seekBar2_txtsize);
        // The seekbar is offset by 15, so a stored size of 20 sets progress 5, and moving to
        // progress 10 gives size 25 with emoji at 45.
        txtSize.setProgress(textSize - 15);
        txtSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                textSize = 15 + progress;
                titleEdit.setTextSize(textSize);
                contentEdit.setTextSize(textSize);
                contentEdit.setEmojiconSize(textSize + 20);
                dialogEdit.setTextSize(textSize);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void ShowFonts(Dialog dialog) {
        List<String> data = new ArrayList<>();
        // Thirteen labels numbered from 1, while the wheel position stays zero-based, so "Font
        // Style 1" is position 0.
        for (int i = 0; i < 13; i++) {
            data.add("Font Style " + (i + 1));
        }
        WheelPicker wheelCenter = (WheelPicker) dialog.findViewById(R.id.main_wheel_center_dialog);
        wheelCenter.setData(data);
        wheelCenter.setVisibleItemCount(4);
        // fontPosition must parse as an int within the wheel's 13 items.
        wheelCenter.setSelectedItemPosition(Integer.parseInt(fontPosition));

        wheelCenter.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {

                Typeface typeface = FontsUtils.getFonts(EditActivity.this, position);

                titleEdit.setTypeface(typeface);
                contentEdit.setTypeface(typeface);
                dialogEdit.setTypeface(typeface);
                // Stored as a string, the same form InItAction and ShowFonts parse on the next
                // load.
                fontPosition = position + "";

                entries.get(0).setFont_position(fontPosition);
            }
        });
    }

    private void ShowTextColor(Dialog dialog) {
        ColorPickerSeekBar colorPicker = (ColorPickerSeekBar) dialog.findViewById(R.id.seekBar);

        // Reset on each opening so the first callback of this dialog is ignored again.
        colorPickedOnce = 0;

        colorPicker.setOnColorSeekbarChangeListener(new ColorPickerSeekBar.OnColorSeekBarChangeListener() {
            @Override
            public void onColorChanged(SeekBar seekBar, int color, boolean fromUser) {
                // the first callback only reports the initial color
                if (colorPickedOnce != 0) {
                    titleEdit.setTextColor(color);
                    contentEdit.setTextColor(color);
                    dialogEdit.setTextColor(color);
                    entries.get(0).setTextcolor(color);
                    textColor = color;
                }
                colorPickedOnce = 1;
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
     * Shows a non-cancelable overlay; the field holds only the latest dialog, so hideProgress
     * closes only the one shown last.
     */
    public void ShowProgressDialog(String msg) {
        progressDialog = new Dialog(EditActivity.this);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.alert_dialog_progress);
        TextView titletxt = (TextView) progressDialog.findViewById(R.id.txt_alert_save);
        titletxt.setTypeface(demiTypeface);
        titletxt.setText("" + msg);
        progressDialog.show();
    }

    /**
     * Requires ShowProgressDialog to have run first, or progressDialog is null; AsyncLoadImage
     * pairs the two calls.
     */
    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * A failed database creation becomes an Error that stops the app, and an SQLException from
     * opening is rethrown unchanged.
     */
    private void initDataBase() {
        try {
            databaseHandler = new DatabaseHandler(EditActivity.this);
            databaseHandler.createdatabase();

        } catch (IOException ioe) {
            throw new Error("Unable to create database");

        }
        try {
            databaseHandler.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    private void initDirectry() {
        //step 1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            DirectroryUtils.mAlbumStorageDirFactory = new FroyoAlbumDirFactory();
        } else {
            DirectroryUtils.mAlbumStorageDirFactory = new BaseAlbumDirFactory();
        }

        //step 2
        if (SimpleStorage.isExternalStorageWritable()) {
            storage = SimpleStorage.getExternalStorage();
            imageDir = ".MySDiary/.Images";
            thumbDir = ".MySDiary/.Thumb_Images";
            storage.createDirectory(".MySDiary/.Images"); // create directory if no exist

            storage.createDirectory(".MySDiary/.Thumb_Images"); // create directory if no exist
        } else {
            // when external storage is not writable
            storage = SimpleStorage.getInternalStorage(this);
            imageDir = "MySDiary_Images";
            thumbDir = "MySDiary_Thumb_Images";
            storage.createDirectory("MySDiary_Images"); // create directory if no exist
            storage.createDirectory("MySDiary_Thumb_Images"); // create directory if no exist
        }

        storage.createDirectory("My_SDiary"); // create directory if no exist

    }

    /**
     * Reads the display size in pixels once; setPic scales against it and the image tiles are
     * sized from the height.
     */
    private void initHeightWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        Log.d("width height", "AA  " + screenWidth + "    " + screenHeight);
    }

    /**
     * A general confirm dialog; only action 0 does anything on OK, and only then is the cancel
     * button made visible.
     */
    public void ShowCustomDialog(final Activity activity, String title, String msg, final int action) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alert_dialog);
        TextView titletxt = (TextView) dialog.findViewById(R.id.txt_title);
        titletxt.setTypeface(demiTypeface);
        TextView messaget = (TextView) dialog.findViewById(R.id.txt_message);
        messaget.setTypeface(regularTypeface);
        messaget.setText("" + msg);
        Button ok = (Button) dialog.findViewById(R.id.btn_ok);
        ok.setTypeface(demiTypeface);
        Button no = (Button) dialog.findViewById(R.id.btn_cancel);
        if (action == 0) {
            no.setVisibility(View.VISIBLE);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // action 0 deletes the entry together with its image files
                if (action == 0) {
                    String imagess = entries.get(selectedPosition).getImages();
                    // Deletes each named file from imageDir, then the database row, and finishes
                    // with result 12 and the dateid so the caller can drop the entry.
                    String[] myList = imagess.split("breaker");
                    for (int i = 0; i < myList.length; i++) {
                        storage.deleteFile(imageDir, myList[i]);
                    }

                    databaseHandler.DeleteItem(entryDateId);
                    SettingPrefrenceValue.SaveActivityVisibleStatus("other", EditActivity.this);
                    Intent i = new Intent();
                    i.putExtra("dateid", entryDateId);
                    setResult(12, i);
                    finish();
                }
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super finishes the screen first; the cleanup below still runs in this call.
        super.onBackPressed();

        // discard images added since the last save
        try {
            // Removes the last added batch from both the file store and the stored image string;
            // once done has cleared newImagePaths, the loop does nothing.
            String images = entries.get(0).getImages();
            String imageslist="";
         // Rebuilds the batch names joined by "breaker" in the same order loadImages used, so that
         // the exact substring can be cut out.
         for (int i = 0; i < newImagePaths.size(); i++) {
                storage.deleteFile(imageDir, newImagePaths.get(i));
              if(i==0) {
                  imageslist = newImagePaths.get(i);
              } else {
                  imageslist = imageslist + "breaker" + newImagePaths.get(i);
              }


          }
            // Plain substring removal: with stored "AbreakerBbreakerC" and new [B, C], "BbreakerC"
            // is removed and "Abreaker" is stored.
            String remainingImages = images.replace(imageslist,"");
            Log.d("AllSize2_ListDtsd11", "AA " + remainingImages);
            databaseHandler.UpdateImageItem(entryDateId, remainingImages);
            horizontalAdapter = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        AlarmUtils.CancelNotification(this, 1);
        SettingPrefrenceValue.SaveActivityVisibleStatus("activityback", this);
    }

    @Override
    public void finish() {
        // The closing slide animation runs for every exit, including the result-returning finishes
        // in the dialogs.
        super.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    /**
     * Shows the entry's images as a horizontal strip of tiles; each tile opens a full-size view,
     * and its cancel button deletes that image from the files, the lists and the database.
     */
    public class HorizontalImgAdapter extends RecyclerView.Adapter<HorizontalImgAdapter.MyViewHolder> {

        private ArrayList<String> pathlist;
        int screenHeight;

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
         * Keeps the list reference it is given, so it works on imagePaths itself.
         */
        public HorizontalImgAdapter(ArrayList<String> pathlist, int screenHeight) {
            this.pathlist = pathlist;
            this.screenHeight = screenHeight;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.image_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Tiles are one fifth of the screen height tall with a 9:16 width: a 1920 px screen
            // gives 384 tall and 216 wide.
            int tileWidth = screenHeight / 5 * 9 / 16;

            Log.d("HeightWidth", "AA " + screenHeight / 5 + "   " + tileWidth);

            Log.d("Pathssss", "AA " + pathlist.get(position));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(tileWidth, screenHeight / 5);

            holder.image_add_item.setLayoutParams(layoutParams);

            // entries marked "_withlocalpath" hold a full file path, others a name in the image directory
            if (pathlist.get(position).contains("_withlocalpath")) {
                String pathhh = pathlist.get(position).replace("_withlocalpath", "");
                File imgFile11 = new File(pathhh);
                // Picasso decodes a 90x150 centre-cropped thumbnail in the background, whatever
                // the tile size.
                Picasso.with(EditActivity.this).load(imgFile11).resize(90, 150).centerCrop().into(holder.image_add_item);
            } else {
                File imgFile = storage.getFile(imageDir, pathlist.get(position));
                Picasso.with(EditActivity.this).load(imgFile).resize(90, 150).centerCrop().into(holder.image_add_item);
            }

            holder.image_add_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tapped position and the full name list, so the large view can
                    // start on that image.
                    Intent intent = new Intent(EditActivity.this, LargeImageByteActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("img", pathlist);
                    startActivity(intent);
                    AlarmUtils.CancelNotification(EditActivity.this, 1);
                    SettingPrefrenceValue.SaveActivityVisibleStatus("other", EditActivity.this);

                }
            });

            holder.imageButton_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal order matters: the name is read for the file delete and the batch
                    // list before it leaves pathlist, and the shortened list is then rejoined and
                    // stored.
                    imagesChanged = true;
                    remainingSlots++;

                    storage.deleteFile(imageDir, pathlist.get(position));
                    newImagePaths.remove(pathlist.get(position));
                    pathlist.remove(position);
                    String ListDtsd = "";
                    for (int i = 0; i < pathlist.size(); i++) {
                        // Joins with "breaker" and no trailing separator; removing the only image
                        // stores an empty string.
                        ListDtsd = i == 0 ? pathlist.get(i) : ListDtsd + "breaker" + pathlist.get(i);
                    }
                    Log.d("ListDtsd11", "AA " + ListDtsd);
                    entries.get(0).setImages(ListDtsd);
                    databaseHandler.UpdateImageItem(entryDateId, ListDtsd);
                    // Rebinds every row, so the positions captured by the click listeners are
                    // refreshed after the shift.
                    horizontalAdapter.notifyDataSetChanged();
                }
            });
        }
        @Override
        public int getItemCount() {
            return pathlist.size();
        }
    }

    /**
     * Scales, names and writes a list of image files off the main thread behind a progress
     * overlay, then saves the new name list and refreshes or builds the strip.
     */
    private class AsyncLoadImage extends AsyncTask<String, Void, String> {
        ArrayList<String> paths;
        String savedPath;

        @Override
        protected String doInBackground(String... params) {
            // Works from the paths given to the constructor; the varargs are unused because
            // execute is called with no arguments.
            return loadImages(params);
        }

        public AsyncLoadImage(
                ArrayList<String> path) {
            this.paths = path;

        }

        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the background work; onPostExecute hides this same
            // overlay through showResult.
            ShowProgressDialog("Loading..");
        }

        protected String loadImages(String... params) {
            savedPath = currentPath;
            Log.d("CurrentPath000", "B " + currentPath);

            // Clearing here means that only the latest batch counts as unsaved for onBackPressed.
            newImagePaths.clear();
            for (int i = 0; i < paths.size(); i++) {
                // Fills imageBytes, which createFile below writes under the new name.
                setPic(paths.get(i));

                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                Log.d("timeStamp", "aa " + timeStamp);
                // The timestamp is to the second, so the loop index tells images in one batch
                // apart, giving names like IMG_<timestamp>_0.jpg and IMG_<timestamp>_1.jpg.
                String imgName = JPEG_FILE_PREFIX + timeStamp + "_" + i + ".jpg";
                newImagePaths.add(imgName);
                imagePaths.add(imgName);

                storage.createFile(imageDir, imgName, imageBytes);
            }
            Log.d("CurrentPath0000", "BCount " + remainingSlots);
            String ListDtsd = "";
            // Joins every name, old and new, so the database and the first row hold the full list
            // after the batch.
            for (int i = 0; i < imagePaths.size(); i++) {
                ListDtsd = i == 0 ? imagePaths.get(i) : ListDtsd + "breaker" + imagePaths.get(i);
            }

            databaseHandler.UpdateImageItem(entryDateId, ListDtsd);
            entries.get(0).setImages(ListDtsd);
            Log.d("CurrentPath11", "BCount " + currentPath);
            Log.d("CurrentPath", "B " + imageArray.length + currentPath);
            return null;
        }

        protected void showResult(String result) {
            super.onPostExecute(result);
            hideProgress();

            // An adapter built earlier in this screen already wraps imagePaths and only needs a
            // refresh; without one, InitRecycler2 builds it now.
            if (horizontalAdapter != null) {
                Log.d("AllSize0", "AA " + imagePaths);
                horizontalAdapter.notifyDataSetChanged();
            } else {
                Log.d("AllSize1", "AA " + imagePaths);
                InitRecycler2();
            }


        }

        @Override
        protected void onPostExecute(String o) {
            showResult(o);
        }

    }
}
