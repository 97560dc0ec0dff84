/*
 * Tests the day screen of MainActivity under Robolectric. Entries are written straight into the
 * app database with add, the screen is opened for one date through openDay, and the helpers read
 * labels and RecyclerView rows, tap views and let the main looper run before each assertion. The
 * helpers keep no state of their own, and every call to db opens a fresh DatabaseHandler.
 * Activities the screen starts are never run: their intents are read from the shadow's queue and
 * their answers are fed back with receiveResult.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The day list. Also holds the helpers the calendar, search and photo tests share. */
@RunWith(RobolectricTestRunner.class)
public class DayListTest {

    /** MainActivity loads in an AsyncTask: run it in place, its results come through the main looper. */
    @Before
    public void runTasksInPlace() {
        // prepare makes AsyncTask background work run at once on the calling thread and grants
        // both storage permissions, so loading never waits on an executor and permission checks
        // pass.
        NewEntryTest.prepare();
    }

    static DatabaseHandler db() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // createdatabase runs before opendatabase so that a fresh test sandbox has the tables; the
        // caller owns the returned handler.
        db.createdatabase();
        db.opendatabase();
        return db;
    }

    /** Saves an entry the way AdditemActivity does (Id, "yyyy-MM-dd,Weekday", title, text, images...). */
    static void add(String id, String dateKey, String title, String text, String images, String tag, String favourite) throws Exception {
        DatabaseHandler db = db();
        // The trailing arguments are the style values the row starts with: -16777216 and -1 are
        // 0xFF000000 and 0xFFFFFFFF as signed ints, then size 18, "0" and an empty string.
        db.AddNewItem2(id, dateKey, title, text, images, tag, favourite, -16777216, -1, 18, "0", "");
        db.close();
    }

    static ShowDataEntity entry(String id) throws Exception {
        ArrayList<ShowDataEntity> rows = db().ShowAllDatabydateId(id);
        // An empty result becomes null, so a deleted entry can be checked with assertNull.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** An image file where AdditemActivity writes it: internal storage (Robolectric has no external storage). */
    static File image(String name) throws Exception {
        // This is the same folder that NewEntryTest.imageFile points at, so files made here are
        // the ones the app deletes along with an entry.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "MySDiary_Images");
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // The file gets the bytes decoded from the embedded Base64 text; the thumbnail check in
        // editsSharesDeletesAndAddsEntries waits for this content to be drawn.
        out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        out.close();
        return file;
    }

    static void settle() {
        // Runs the queued main-looper tasks and moves its clock 500 ms, so posts delayed by up to
        // that much also run; anything scheduled later stays pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    static Activity open(Intent intent) {
        Activity activity = Launch.open(intent);
        // Launch.open leaves the activity resumed, and settle then delivers the result that the
        // loading task posted to the main looper.
        settle();
        return activity;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // that ends in a NullPointerException here, so only ask for rows the list has bound.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(RecyclerView list, int position) {
        return text(row(list, position), R.id.txt_title_rowitemlayout);
    }

    static void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        // performClick runs the listener synchronously; settle then runs whatever it posted, such
        // as the reload after the date changes.
        settle();
    }

    /** The intent inside a share chooser. */
    static Intent shared(Activity activity) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // intent can be read only once.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static MainActivity openDay(String date) {
        // The extra carries only "yyyy-MM-dd"; the header adds the weekday, so "2024-02-29" is
        // shown as "2024-02-29,Thursday".
        return (MainActivity) open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("date", date));
    }

    static RecyclerView list(Activity day) {
        return (RecyclerView) day.findViewById(R.id.listView1kdkknn);
    }

    @Test
    public void listsTheDayAndStepsToOtherDays() throws Exception {
        // Each entry is on a different day, so every date shows one entry or none.
        add("1", "2024-02-29,Thursday", "Leap", "A rare day", "", "", "0");
        add("2", "2024-03-01,Friday", "March", "Spring", "", "", "0");
        add("3", "2025-01-01,Wednesday", "New year", "Fresh start", "", "", "0");
        MainActivity day = openDay("2024-02-29");
        View root = day.getWindow().getDecorView();
        assertEquals("2024-02-29,Thursday", text(root, R.id.text_dateall));
        assertEquals(1, list(day).getAdapter().getItemCount());
        assertEquals("Leap", title(list(day), 0));
        assertEquals("A rare day", text(row(list(day), 0), R.id.txt_desc_rowitemlayout));

        // One step forward from the leap day goes to 2024-03-01.
        tap(root, R.id.image_next_all);
        assertEquals("2024-03-01,Friday", text(root, R.id.text_dateall));
        assertEquals(1, list(day).getAdapter().getItemCount());
        assertEquals("March", title(list(day), 0));

        // Two steps back from 2024-03-01 pass 02-29 and land on 02-28, a day without entries, so
        // the empty text shows and the list is gone.
        tap(root, R.id.img_prev_all);
        tap(root, R.id.img_prev_all);
        assertEquals("2024-02-28,Wednesday", text(root, R.id.text_dateall));
        assertEquals(View.VISIBLE, day.findViewById(R.id.no_diary_text).getVisibility());
        assertEquals(View.GONE, list(day).getVisibility());

        // Checks the year boundary: from 2024-12-31, next reaches 2025-01-01 and the empty text
        // hides again once that day's entry loads.
        MainActivity yearEnd = openDay("2024-12-31");
        root = yearEnd.getWindow().getDecorView();
        assertEquals(View.VISIBLE, yearEnd.findViewById(R.id.no_diary_text).getVisibility());
        tap(root, R.id.image_next_all);
        assertEquals("2025-01-01,Wednesday", text(root, R.id.text_dateall));
        assertEquals(View.GONE, yearEnd.findViewById(R.id.no_diary_text).getVisibility());
        assertEquals("New year", title(list(yearEnd), 0));
    }

    @Test
    public void editsSharesDeletesAndAddsEntries() throws Exception {
        // Two images belong to entry 1 and one to entry 9, so the delete can be shown to remove
        // only the deleted entry's files.
        File first = image("IMG_1_0.jpg"), second = image("IMG_1_1.jpg"), other = image("IMG_9_0.jpg");
        // An entry's image names are stored as one string joined by "breaker".
        add("1", "2024-02-29,Thursday", "Morning", "Woke up", "IMG_1_0.jpgbreakerIMG_1_1.jpg", "", "0");
        add("2", "2024-02-29,Thursday", "Evening", "Slept", "", "", "0");
        add("9", "2024-03-01,Friday", "Other day", "Kept", "IMG_9_0.jpg", "", "0");
        MainActivity day = openDay("2024-02-29");
        ShadowActivity shadow = shadowOf(day);
        assertEquals(2, list(day).getAdapter().getItemCount());

        tap(row(list(day), 0), R.id.img_search_edit);
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("1", edit.intent.getStringExtra("dateid"));
        // The row's edit button starts EditActivity for result with request code 4 and passes the
        // entry id as "dateid".
        assertEquals(4, edit.requestCode);
        // EditActivity saves the row and answers 12: the list reloads.
        db().UpdateItem("1", "2024-02-29,Thursday", "Early morning", "Woke up", "", "", "0", -16777216, -1, 18, "0", "");
        // The database is updated before the answer arrives because the screen reloads from the
        // database when it gets code 12.
        shadow.receiveResult(edit.intent, 12, new Intent().putExtra("dateid", "1"));
        settle();
        assertEquals("Early morning", title(list(day), 0));

        tap(row(list(day), 1), R.id.layout_cover);
        // Tapping the second row's cover starts a screen carrying that row's id, "2".
        assertEquals("2", shadow.getNextStartedActivity().getStringExtra("dateid"));

        tap(row(list(day), 0), R.id.img_search_share);
        Intent send = shared(day);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Subject and text come from the row's title and description; "Early morning" shows that
        // the share uses the reloaded row.
        assertEquals("Early morning", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Woke up", send.getStringExtra(Intent.EXTRA_TEXT));

        // The first row shows its thumbnail; once it is deleted the row taking its place has no picture.
        ImageView thumb = (ImageView) row(list(day), 0).findViewById(R.id.img_rowitemlayout);
        // The thumbnail may load off the main thread, so this polls up to 100 times at 50 ms
        // (about 5 s), running the looper each round, until a drawable appears.
        for (int i = 0; i < 100 && thumb.getDrawable() == null; i++) {
            Thread.sleep(50);
            settle();
        }
        assertNotNull(thumb.getDrawable());
        // Deleting through the row removes the database row and both files named in its Images
        // string, while IMG_9_0.jpg of entry 9 stays.
        tap(row(list(day), 0), R.id.delete_item_img);
        assertNull(entry("1"));
        assertFalse(first.exists());
        assertFalse(second.exists());
        assertTrue(other.exists());
        assertEquals(1, list(day).getAdapter().getItemCount());
        assertEquals("Evening", title(list(day), 0));
        // The row that moves up to position 0 must not keep the deleted row's picture in its
        // ImageView.
        assertNull(((ImageView) row(list(day), 0).findViewById(R.id.img_rowitemlayout)).getDrawable());

        tap(day.getWindow().getDecorView(), R.id.img_add_item_bottom);
        ShadowActivity.IntentForResult addItem = shadow.getNextStartedActivityForResult();
        assertEquals(AdditemActivity.class.getName(), addItem.intent.getComponent().getClassName());
        assertEquals("2024-02-29", addItem.intent.getStringExtra("current_date"));
        // The add button starts AdditemActivity for result with code 11 and passes the shown date,
        // without the weekday, as "current_date".
        assertEquals(11, addItem.requestCode);
        // AdditemActivity saved an entry on another day and answers 11 with that date: the list moves there.
        add("10", "2024-03-02,Saturday", "Added", "New", "", "", "0");
        // Answering with code 11 and a "date" extra moves the screen to that day: "2024-03-02"
        // becomes the header "2024-03-02,Saturday".
        shadow.receiveResult(addItem.intent, 11, new Intent().putExtra("date", "2024-03-02"));
        settle();
        assertEquals("2024-03-02,Saturday", text(day.getWindow().getDecorView(), R.id.text_dateall));
        assertEquals("Added", title(list(day), 0));
    }
}
