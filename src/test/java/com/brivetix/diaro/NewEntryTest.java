/*
 * Tests the new-entry screen reached from CalenderActivity's add button, and holds the helpers
 * that EditEntryTest and DayListTest reuse. The helpers drive the UI synchronously: each click
 * runs the main looper until idle, and screens the form starts are opened with Launch.open, with
 * their results passed back through answer or receiveResult. Saved data is read straight from the
 * mysdiary.db file with a read-only SQLite handle. Stored photos are checked in the files-dir
 * image folder, and picked pictures are PNG files the test writes to the cache directory. started
 * and pick take the next intent off the shadow's queue, so a test must consume started intents in
 * the order they happen.
 */
package com.brivetix.diaro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.activity.SplashPinLockActivity;
import com.aigestudio.wheelpicker.WheelPicker;
import com.larswerkman.holocolorpicker.ColorPicker;
import com.utils.DateUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Executor;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewEntryTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void setUp() {
        prepare();
    }

    /** Saving tasks run their background part at once; their result waits for the main looper. */
    static void prepare() {
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable command) {
                // doInBackground now runs on the calling thread, but onPostExecute is still posted
                // to the main looper, so idle or settle is needed to see its effect.
                command.run();
            }
        });
        // With both permissions granted, the photo button opens the picker directly;
        // photosAreCappedRemovedViewedAndKeptAfterBack denies read to test the request path.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Moves the style dialog's colour bar to its end and text size to step 5, opens its second tab and picks 0xFF3366CC. */
    static void pickColoursAndSize(Dialog style) {
        ((SeekBar) style.findViewById(R.id.seekBar)).setProgress(100);
        ((SeekBar) style.findViewById(R.id.seekBar2_txtsize)).setProgress(5);
        style.findViewById(R.id.textView_dl2).performClick();
        ((ColorPicker) style.findViewById(R.id.picker)).setColor(0xFF3366CC);
    }

    static void idle() {
        // idle runs only tasks that are due now and does not move the clock, unlike
        // DayListTest.settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Gives the caller the result the finished screen set, as Android does. */
    static void answer(Activity caller, Intent started, Activity screen) {
        // The screen must already have called finish; its result code and intent reach the caller
        // as an activity result, and idle runs the work that follows.
        assertTrue(screen.isFinishing());
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    static Intent started(Activity activity, Class<?> type) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The next queued start must be the expected class, or the test fails here.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Real picture files, as the gallery picker returns them. */
    static ArrayList<String> pictures(int count) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Files are named pick0.png, pick1.png and so on, so a later call overwrites earlier
            // files with the same content.
            File file = new File(app().getCacheDir(), "pick" + i + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // A blank 40 by 60 bitmap is encoded as PNG so that the app decodes a valid image.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    static void pick(Activity activity, ArrayList<String> paths) {
        Intent intent = started(activity, MultiImageSelectorActivity.class);
        // "select_result" is the extra in which the gallery picker returns the chosen paths.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        idle();
    }

    /** Turns the date label's picker to the day and presses its OK. */
    static void pickDate(Activity activity, int year, int month, int day) {
        click(activity, R.id.txt_selected_date);
        // executePendingTransactions commits the dialog fragment the click added, so it can be
        // found by its tag at once.
        activity.getFragmentManager().executePendingTransactions();
        DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The month is zero-based: (2024, 1, 29) selects 29 February 2024.
        picker.onDayOfMonthSelected(year, month, day);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        idle();
    }

    /** Opens the tag screen from the given button and returns it. */
    static Activity tagScreen(Activity activity, int button) {
        click(activity, button);
        // peekNextStartedActivity leaves the intent queued, so that closeTags or answer can take
        // it later with started.
        return Launch.open(shadowOf(activity).peekNextStartedActivity());
    }

    static void addTag(Activity tags, String tag) {
        type(tags, R.id.ed_tag, tag);
        click(tags, R.id.btn_add_tag);
    }

    static void closeTags(Activity caller, Activity tags) {
        // Done finishes the tag screen, and answer then delivers its result to the form.
        click(tags, R.id.btn_done_tag);
        answer(caller, started(caller, TagActivity.class), tags);
    }

    static Activity categoryScreen(Activity activity) {
        click(activity, R.id.txt_catvalue_mainlayout);
        return Launch.open(shadowOf(activity).peekNextStartedActivity());
    }

    static void pickCategory(Activity caller, Activity categories, String name) {
        ListView list = (ListView) categories.findViewById(R.id.listViewselectlocation);
        int position = ((ArrayList<?>) listItems(list)).indexOf(name);
        // A null view is enough for performItemClick to call the list's item listener with that
        // position as both position and id.
        list.performItemClick(null, position, position);
        answer(caller, started(caller, SelectCategoryActivity.class), categories);
    }

    static ArrayList<Object> listItems(ListView list) {
        ArrayList<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }

    /** Saves the picture of the paint screen the Draw button opened and hands it back. */
    static void draw(Activity activity) {
        click(activity, R.id.other3);
        Intent intent = started(activity, MainPaintActivity.class);
        Activity paint = Launch.open(intent);
        click(paint, R.id.save_btn);
        // The paint screen returns the saved drawing's path as "imagee", and that file must exist
        // before the result is handed back.
        assertTrue(new File(shadowOf(paint).getResultIntent().getStringExtra("imagee")).isFile());
        answer(activity, intent, paint);
    }

    static Dialog styleDialog(Activity activity) {
        click(activity, R.id.other1);
        // getLatestDialog returns the dialog shown most recently, which is the style dialog the
        // click opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the Font tab of the style dialog and returns its wheel. */
    static WheelPicker fontWheel(Dialog dialog) {
        dialog.findViewById(R.id.textView_dl3).performClick();
        idle();
        return (WheelPicker) dialog.findViewById(R.id.main_wheel_center_dialog);
    }

    static void turn(WheelPicker wheel) {
        // The value the wheel settles on is saved as the font: it gives 9 on an entry stored with
        // 8, and 1 on a new entry, as the saved rows show.
        wheel.scrollBy(0, -wheel.getHeight() / 3);
        idle();
    }

    static void pressOk(Dialog dialog) {
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    static SQLiteDatabase database() {
        // A read-only handle is opened per query and closed after, so the test never holds a
        // connection while the app writes.
        return SQLiteDatabase.openDatabase(app().getDatabasePath("mysdiary.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /** The diary rows as "Dateadded|Content|description|tag|Favourite|Textcolor|BackgroundColor|TextSize|extra1". */
    static ArrayList<String> rows() {
        ArrayList<String> rows = new ArrayList<>();
        SQLiteDatabase db = database();
        Cursor cursor = db.rawQuery("SELECT Dateadded, Content, description, tag, Favourite, Textcolor, BackgroundColor, TextSize, extra1 FROM diary", null);
        while (cursor.moveToNext()) {
            StringBuilder row = new StringBuilder(cursor.getString(0));
            // Column 0 starts the string and columns 1 to 8 follow, each after a "|", which gives
            // the nine fields named above.
            for (int i = 1; i < 9; i++) {
                row.append('|').append(cursor.getString(i));
            }
            rows.add(row.toString());
        }
        cursor.close();
        db.close();
        return rows;
    }

    static String images() {
        SQLiteDatabase db = database();
        Cursor cursor = db.rawQuery("SELECT Images FROM diary", null);
        // This reads only the first row and needs at least one diary row to exist.
        cursor.moveToFirst();
        String images = cursor.getString(0);
        cursor.close();
        db.close();
        return images;
    }

    /** The image folder used while external storage is not mounted. */
    static File imageFile(String name) {
        return new File(new File(app().getFilesDir(), "MySDiary_Images"), name);
    }

    static AdditemActivity newEntry(Activity calender) {
        click(calender, R.id.btn_add_entry);
        // getNextStartedActivity takes the intent off the queue, so the AdditemActivity start is
        // consumed here.
        return (AdditemActivity) Launch.open(shadowOf(calender).getNextStartedActivity());
    }

    @Test
    public void newEntryIsSavedWithEveryField() throws Exception {
        Activity calender = Launch.open(new Intent(app(), CalenderActivity.class));
        AdditemActivity add = newEntry(calender);
        type(add, R.id.edttxt_title_mainlayout, "Trip");
        type(add, R.id.edttxt_content_mainlayout, "By the sea");
        click(add, R.id.img_fav_item);
        // (2024, 1, 29) is month index 1, so the label shows "2024-02-29,Thursday".
        pickDate(add, 2024, 1, 29);
        assertEquals("2024-02-29,Thursday", ((TextView) add.findViewById(R.id.txt_selected_date)).getText().toString());

        Activity tags = tagScreen(add, R.id.img_background);
        addTag(tags, "sea");
        addTag(tags, "sun");
        closeTags(add, tags);

        pickCategory(add, categoryScreen(add), "Family");
        assertEquals("Family", ((TextView) add.findViewById(R.id.txt_catvalue_mainlayout)).getText().toString());

        click(add, R.id.addphoto);
        pick(add, pictures(1));
        draw(add);
        RecyclerView strip = (RecyclerView) add.findViewById(R.id.my_recycler_view);
        assertEquals(2, strip.getAdapter().getItemCount());

        Dialog style = styleDialog(add);
        pickColoursAndSize(style);
        WheelPicker wheel = fontWheel(style);
        turn(wheel);
        style.dismiss();

        click(add, R.id.add_done);
        pressOk(ShadowDialog.getLatestDialog());

        // The tags "sea" and "sun" are joined by "ta6g102br4eakf". The colour bar at its end gives
        // text colour 0xFFFF0000 and the picker gives background 0xFF3366CC; size step 5 is saved
        // as 20 and the turned wheel as font "1".
        assertEquals(Arrays.asList("2024-02-29,Thursday|Trip|By the sea|seata6g102br4eakfsun|1|" + 0xFFFF0000 + "|" + 0xFF3366CC + "|20|1"), rows());
        String[] names = images().split("breaker");
        assertEquals(2, names.length);
        for (String name : names) {
            assertTrue(name, imageFile(name).isFile());
        }
        assertEquals(11, shadowOf(add).getResultCode());
        // Code 11 with the chosen date is the answer the day list moves on.
        assertEquals("2024-02-29", shadowOf(add).getResultIntent().getStringExtra("date"));
    }

    @Test
    public void saveNeedsTitleAndTextAndKeepsTheDefaults() {
        AdditemActivity add = newEntry(Launch.open(new Intent(app(), CalenderActivity.class)));
        click(add, R.id.add_done);
        type(add, R.id.edttxt_title_mainlayout, "Only a title");
        click(add, R.id.add_done);
        type(add, R.id.edttxt_title_mainlayout, "");
        type(add, R.id.edttxt_content_mainlayout, "Only a text");
        // With a title alone or a text alone, Done shows no confirm dialog and writes no row.
        click(add, R.id.add_done);
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(rows().isEmpty());

        type(add, R.id.edttxt_title_mainlayout, "Title");
        // With both filled in and nothing styled, Done saves at once, without a confirm dialog.
        click(add, R.id.add_done);
        Calendar today = Calendar.getInstance();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(today.getTime());
        // The defaults are today's date with its weekday, no tag, not favourite, black text on
        // white, size 16 and font "8".
        assertEquals(Arrays.asList(date + "," + DateUtils.SetWeekDay(today.get(Calendar.DAY_OF_WEEK)) + "|Title|Only a text||0|" + 0xFF000000 + "|" + 0xFFFFFFFF + "|16|8"), rows());
        assertEquals("", images());
    }

    @Test
    public void tagsGoToTheTagScreenAndComeBack() {
        AdditemActivity add = newEntry(Launch.open(new Intent(app(), CalenderActivity.class)));
        Activity tags = tagScreen(add, R.id.img_background);
        addTag(tags, "a");
        addTag(tags, "b");
        closeTags(add, tags);

        tags = tagScreen(add, R.id.img_background);
        ListView list = (ListView) tags.findViewById(R.id.list_tags);
        assertEquals(Arrays.<Object>asList("a", "b"), listItems(list));
        // getView builds a fresh row for position 0, and its remove button acts on the adapter's
        // first tag.
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_remove_tag).performClick();
        closeTags(add, tags);

        tags = tagScreen(add, R.id.img_background);
        addTag(tags, "not kept");
        // Back discards the tag added on this visit, so the next visit still shows only "b".
        tags.onBackPressed();
        answer(add, started(add, TagActivity.class), tags);

        tags = tagScreen(add, R.id.img_background);
        list = (ListView) tags.findViewById(R.id.list_tags);
        assertEquals(Arrays.<Object>asList("b"), listItems(list));
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_remove_tag).performClick();
        closeTags(add, tags);

        tags = tagScreen(add, R.id.img_background);
        assertTrue(listItems((ListView) tags.findViewById(R.id.list_tags)).isEmpty());
        addTag(tags, "c");
        closeTags(add, tags);

        type(add, R.id.edttxt_title_mainlayout, "T");
        type(add, R.id.edttxt_content_mainlayout, "X");
        click(add, R.id.add_done);
        // Index 3 of the row is the tag column, and it holds only "c".
        assertEquals("c", rows().get(0).split("\\|")[3]);
    }

    @Test
    public void categoryPickerClosesOrAddsANewCategory() {
        AdditemActivity add = newEntry(Launch.open(new Intent(app(), CalenderActivity.class)));
        TextView label = (TextView) add.findViewById(R.id.txt_catvalue_mainlayout);
        Activity categories = categoryScreen(add);
        click(categories, R.id.imageclosecat);
        answer(add, started(add, SelectCategoryActivity.class), categories);
        assertEquals("", label.getText().toString());

        categories = categoryScreen(add);
        click(categories, R.id.imagenewww);
        Intent intent = started(categories, AddCategoriesActivity.class);
        Activity adder = Launch.open(intent);
        click(adder, R.id.buttonaddcatss);
        // An empty name shows a toast and keeps the add screen open.
        assertEquals("Please Enter Category", ShadowToast.getTextOfLatestToast());
        assertFalse(adder.isFinishing());
        type(adder, R.id.editTextforaddcategory, "Travel");
        click(adder, R.id.buttonaddcatss);
        // The new category comes back to the category screen, which then lists it for
        // pickCategory.
        answer(categories, intent, adder);
        pickCategory(add, categories, "Travel");
        assertEquals("Travel", label.getText().toString());
    }

    @Test
    public void photosAreCappedRemovedViewedAndKeptAfterBack() throws Exception {
        // With read denied, the photo button asks for the permission with request code 101 instead
        // of opening the picker.
        shadowOf(app()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AdditemActivity add = newEntry(Launch.open(new Intent(app(), CalenderActivity.class)));
        click(add, R.id.addphoto);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(add).getNextStartedActivity().getAction());
        assertEquals(101, shadowOf(add).getLastRequestedPermission().requestCode);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The permission answer is delivered by hand, and the picker then opens.
        add.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // At most six photos: the first picker allows 6, and after 4 are picked the next allows 6
        // - 4 = 2.
        assertEquals(6, shadowOf(add).peekNextStartedActivity().getIntExtra("max_select_count", 0));
        ArrayList<String> paths = pictures(6);
        pick(add, new ArrayList<>(paths.subList(0, 4)));
        click(add, R.id.addphoto);
        assertEquals(2, shadowOf(add).peekNextStartedActivity().getIntExtra("max_select_count", 0));
        pick(add, new ArrayList<>(paths.subList(4, 6)));

        click(add, R.id.other3);
        // With six photos, the draw button shows this toast and starts nothing.
        assertEquals("Sorry You Can Not Add More than 6 Image, Please Delete First", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());

        RecyclerView strip = (RecyclerView) add.findViewById(R.id.my_recycler_view);
        strip.getChildAt(0).findViewById(R.id.imageButton_cancel).performClick();
        idle();
        // Removing one photo leaves five, so the draw button opens the paint screen again.
        assertEquals(5, strip.getAdapter().getItemCount());
        click(add, R.id.other3);
        started(add, MainPaintActivity.class);

        strip.getChildAt(1).findViewById(R.id.image_add_item).performClick();
        Intent intent = started(add, LargeImageActivity.class);
        // The viewer gets paths 1 to 5, the five left after the first was removed, and opens at
        // index 1, the tapped item.
        assertEquals(paths.subList(1, 6), intent.getStringArrayListExtra("img"));
        ViewPager pager = (ViewPager) Launch.open(intent).findViewById(R.id.myfivepanelpager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        type(add, R.id.edttxt_title_mainlayout, "T");
        type(add, R.id.edttxt_content_mainlayout, "X");
        click(add, R.id.add_done);
        // The confirm dialog is dismissed with back and the form is then left with back; all five
        // photos stay listed in Images, and their files stay in the image folder.
        ShadowDialog.getLatestDialog().onBackPressed();
        add.onBackPressed();
        String[] names = images().split("breaker");
        assertEquals(5, names.length);
        for (String name : names) {
            assertTrue(name, imageFile(name).isFile());
        }
    }

    @Test
    public void previewAndViewerLockWhenLeftAndReopened() throws Exception {
        AdditemActivity add = newEntry(Launch.open(new Intent(app(), CalenderActivity.class)));
        type(add, R.id.edttxt_content_mainlayout, "Hello");
        click(add, R.id.other_text_view_show);
        ActivityController<PreviewTextViewActivity> preview = Robolectric.buildActivity(PreviewTextViewActivity.class, started(add, PreviewTextViewActivity.class)).setup();
        // One second of looper time lets the preview's delayed work run before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Hello", ((TextView) preview.get().findViewById(R.id.custom_preview_text)).getText().toString());
        // Pausing, stopping and restarting stands for leaving the screen and coming back; the
        // preview then starts the PIN lock screen, and so does the image viewer below.
        preview.pause().stop().restart();
        started(preview.get(), SplashPinLockActivity.class);

        click(add, R.id.addphoto);
        pick(add, pictures(1));
        RecyclerView strip = (RecyclerView) add.findViewById(R.id.my_recycler_view);
        strip.getChildAt(0).findViewById(R.id.image_add_item).performClick();
        ActivityController<LargeImageActivity> viewer = Robolectric.buildActivity(LargeImageActivity.class, started(add, LargeImageActivity.class)).setup();
        viewer.pause().stop().restart();
        started(viewer.get(), SplashPinLockActivity.class);
    }
}
