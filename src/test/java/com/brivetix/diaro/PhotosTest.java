/*
 * Exercises the photo grid and the single-photo pager it opens, with DayListTest helpers seeding
 * entries and image files and tapping views. The first test opens the pager from the grid for a
 * result and swipes through it. It deletes photos one by one, checking that each deletion removes
 * the file and drops the name from its entry's images field, then feeds the pager's answer back so
 * the grid reloads. The second test covers the empty-grid message, sharing, and the answer when
 * nothing was deleted.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static com.brivetix.diaro.DayListTest.add;
import static com.brivetix.diaro.DayListTest.entry;
import static com.brivetix.diaro.DayListTest.image;
import static com.brivetix.diaro.DayListTest.row;
import static com.brivetix.diaro.DayListTest.settle;
import static com.brivetix.diaro.DayListTest.tap;
import static com.brivetix.diaro.DayListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every stored photo in a grid, one full screen: swipe, delete, share. */
@RunWith(RobolectricTestRunner.class)
public class PhotosTest {

    /**
     * Each call builds a fresh grid activity, so a grid opened before entries were added shows
     * none of them.
     */
    AllImageActivity openGrid() {
        return (AllImageActivity) DayListTest.open(new Intent(RuntimeEnvironment.getApplication(), AllImageActivity.class));
    }

    static RecyclerView grid(Activity photos) {
        return (RecyclerView) photos.findViewById(R.id.my_recycler_view);
    }

    /**
     * The counter reads as one-based position over total, e.g. "2/4" for pager index 1 of four
     * photos.
     */
    static String counter(Activity single) {
        return text(single.getWindow().getDecorView(), R.id.txt_left_count);
    }

    /**
     * Moves the pager straight to a zero-based page, then calls settle so the counter has caught
     * up before the caller reads it.
     */
    static void swipe(Activity single, int page) {
        ((ViewPager) single.findViewById(R.id.myfivepanelpager)).setCurrentItem(page);
        settle();
    }

    @Test
    public void swipesAndDeletesPhotosAndTheirEntriesFollow() throws Exception {
        File[] files = {image("IMG_1_0.jpg"), image("IMG_1_1.jpg"), image("IMG_1_2.jpg"), image("IMG_2_0.jpg")};
        // An entry's images field joins file names with the literal "breaker"; these two entries
        // give the grid four photos, entry 1's three first.
        add("1", "2024-05-01,Wednesday", "Trip", "Three photos", "IMG_1_0.jpgbreakerIMG_1_1.jpgbreakerIMG_1_2.jpg", "", "0");
        add("2", "2024-05-02,Thursday", "Home", "One photo", "IMG_2_0.jpg", "", "0");
        AllImageActivity photos = openGrid();
        assertEquals(4, grid(photos).getAdapter().getItemCount());

        tap(row(grid(photos), 1), R.id.layout_cover);
        ShadowActivity.IntentForResult opened = shadowOf(photos).getNextStartedActivityForResult();
        // The grid passes the tapped row's zero-based index as "position" and starts the pager
        // with request code 4.
        assertEquals(1, opened.intent.getIntExtra("position", -1));
        assertEquals(4, opened.requestCode);
        Activity single = DayListTest.open(opened.intent);
        assertEquals("2/4", counter(single));
        swipe(single, 3);
        assertEquals("4/4", counter(single));
        swipe(single, 1);

        View root = single.getWindow().getDecorView();
        tap(root, R.id.img_deletes); // the middle photo of entry 1
        assertFalse(files[1].exists());
        // Deleting keeps the pager at index 1, which now holds IMG_1_2, so the counter becomes
        // "2/3".
        assertEquals("IMG_1_0.jpgbreakerIMG_1_2.jpg", entry("1").getImages());
        assertEquals("2/3", counter(single));
        swipe(single, 0);
        tap(root, R.id.img_deletes); // its first photo
        assertEquals("IMG_1_2.jpg", entry("1").getImages());
        assertEquals("1/2", counter(single));
        swipe(single, 1);
        // After this delete one photo remains and the position falls back onto it, giving "1/1"
        // instead of pointing past the end.
        tap(root, R.id.img_deletes); // the last photo in the pager, entry 2's only one
        assertEquals("", entry("2").getImages());
        assertEquals("1/1", counter(single));
        tap(root, R.id.img_deletes);
        assertEquals("", entry("1").getImages());
        assertEquals("0/0", counter(single));
        tap(root, R.id.img_deletes); // nothing left: a further tap does nothing
        for (File file : files) {
            assertFalse(file.exists());
        }
        // Removing every photo leaves the entry itself in place.
        assertEquals("Trip", entry("1").getContent());

        single.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());
        Intent answer = shadowOf(single).getResultIntent();
        // A value of 1 in the answer marks that photos were deleted; the grid reloads on receiving
        // it and ends with no items.
        assertEquals(1, answer.getIntExtra("value", 0));
        shadowOf(photos).receiveResult(opened.intent, Activity.RESULT_OK, answer);
        assertEquals(0, grid(photos).getAdapter().getItemCount());
    }

    @Test
    public void sharesAPhotoAndShowsWhenThereAreNone() throws Exception {
        AllImageActivity empty = openGrid();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.txt_no_img).getVisibility());

        File photo = image("IMG_1_0.jpg");
        image("IMG_1_1.jpg");
        add("1", "2024-05-01,Wednesday", "Trip", "Two photos", "IMG_1_0.jpgbreakerIMG_1_1.jpg", "", "0");
        AllImageActivity photos = openGrid();
        assertEquals(View.GONE, photos.findViewById(R.id.txt_no_img).getVisibility());
        tap(row(grid(photos), 0), R.id.layout_cover);
        Activity single = DayListTest.open(shadowOf(photos).getNextStartedActivity());
        assertEquals("1/2", counter(single));
        tap(single.getWindow().getDecorView(), R.id.img_share);
        Intent send = DayListTest.shared(single);
        assertEquals("image/jpg", send.getType());
        // The share intent points at the file of the photo being shown, and sharing keeps the
        // file.
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(photo.exists());

        single.onBackPressed();
        // With nothing deleted the answer carries 0, in contrast to the 1 of the first test.
        assertEquals(0, shadowOf(single).getResultIntent().getIntExtra("value", -1));
    }
}
