/*
 * Drives the search screen through its three tabs, each a filter over the stored entries. The
 * content tab matches titles, the tag tab matches the tags field, and the favourite tab hides the
 * query field and lists entries whose favourite flag is "1". openSearch sets the search and root
 * fields and must run before any other helper; find types a query and taps the search button. The
 * second test works the per-row edit, share, delete and favourite icons, including the search
 * running again when the editor answers.
 */
package com.brivetix.diaro;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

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
import static com.brivetix.diaro.DayListTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search by title, by tag, favourites, and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    SearchTagActivity search;
    View root;

    void openSearch() {
        search = (SearchTagActivity) DayListTest.open(new Intent(RuntimeEnvironment.getApplication(), SearchTagActivity.class));
        root = search.getWindow().getDecorView();
    }

    EditText field() {
        return (EditText) search.findViewById(R.id.ed_serach_tag);
    }

    void find(String words) {
        field().setText(words);
        tap(root, R.id.btn_search_now);
    }

    RecyclerView results() {
        return (RecyclerView) search.findViewById(R.id.my_recycler_view);
    }

    /**
     * Before any search has run the list may have no adapter, so a missing adapter counts as zero
     * rows instead of throwing.
     */
    int count() {
        return results().getAdapter() == null ? 0 : results().getAdapter().getItemCount();
    }

    @Test
    public void findsByTitleByTagAndFavourites() throws Exception {
        add("1", "2024-07-21,Sunday", "Beach day", "Sun and sea", "", "travel", "1");
        add("2", "2024-07-22,Monday", "Work notes", "Meeting", "", "office", "0");
        add("3", "2024-07-23,Tuesday", "Office party", "Cake", "", "fun", "0");
        openSearch();

        find("Beach");
        assertEquals(1, count());
        View first = row(results(), 0);
        assertEquals("Beach day", title(results(), 0));
        assertEquals("Sun and sea", text(first, R.id.txt_desc_rowitemlayout));
        // The stored date string is split across three labels: day with month name, weekday, and
        // year.
        assertEquals("21,July", text(first, R.id.txt_search_top));
        assertEquals("Sunday", text(first, R.id.txt_search_middle));
        assertEquals("2024", text(first, R.id.txt_search_bottom));
        // Entry 1 is a favourite, yet its star stays hidden on the content tab; it shows only on
        // the favourite tab.
        assertEquals(View.GONE, first.findViewById(R.id.img_favourite_search).getVisibility());
        find("");
        // An empty query leaves the previous results in place rather than clearing them or listing
        // everything.
        assertEquals("an empty query changes nothing", 1, count());

        tap(root, R.id.txt_tag);
        assertEquals("", field().getText().toString());
        // The tag tab starts with an empty field and an empty list; "Office party" is not found by
        // "office" here because only tags are searched.
        assertEquals(0, count());
        find("office");
        assertEquals(1, count());
        assertEquals("Work notes", title(results(), 0));

        tap(root, R.id.txt_favourite);
        assertEquals(View.GONE, field().getVisibility());
        assertEquals(1, count());
        assertEquals("Beach day", title(results(), 0));
        assertEquals(View.VISIBLE, row(results(), 0).findViewById(R.id.img_favourite_search).getVisibility());

        // Each tab brings back its own last query.
        tap(root, R.id.txt_content);
        assertEquals("Beach", field().getText().toString());
        assertEquals("Beach day", title(results(), 0));
        tap(root, R.id.txt_tag);
        assertEquals("office", field().getText().toString());
        assertEquals("Work notes", title(results(), 0));
    }

    @Test
    public void rowsEditShareDeleteAndUnfavourite() throws Exception {
        File photo = image("IMG_1_0.jpg"), other = image("IMG_3_0.jpg");
        add("1", "2024-07-21,Sunday", "Beach day", "Sun", "IMG_1_0.jpg", "", "0");
        add("2", "2024-07-22,Monday", "Beach walk", "Sand", "", "", "1");
        add("3", "2024-07-23,Tuesday", "Garden", "Roses", "IMG_3_0.jpg", "", "1");
        openSearch();
        ShadowActivity shadow = shadowOf(search);
        find("Beach");
        assertEquals(2, count());

        tap(row(results(), 1), R.id.img_search_share);
        Intent send = DayListTest.shared(search);
        // Sharing a row sends the entry's title as the subject and its content as the text.
        assertEquals("Beach walk", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Sand", send.getStringExtra(Intent.EXTRA_TEXT));

        tap(row(results(), 0), R.id.img_search_edit);
        // The edit icon starts the editor with a plain start, passing the entry id as "dateid".
        assertEquals("1", shadow.getNextStartedActivity().getStringExtra("dateid"));
        tap(row(results(), 1), R.id.layout_cover);
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("2", edit.intent.getStringExtra("dateid"));
        // Tapping the row body instead starts EditActivity for a result, with request code 4.
        assertEquals(4, edit.requestCode);
        // EditActivity renames the entry and answers: the search runs again.
        DayListTest.db().UpdateItem("2", "2024-07-22,Monday", "Lake walk", "Sand", "", "", "1", -16777216, -1, 18, "0", "");
        // Result code 12 with the edited id makes the screen search again with its current query;
        // settle lets that finish before counting.
        shadow.receiveResult(edit.intent, 12, new Intent().putExtra("dateid", "2"));
        settle();
        assertEquals(1, count());
        assertEquals("Beach day", title(results(), 0));

        tap(row(results(), 0), R.id.delete_item_img);
        assertEquals(0, count());
        assertNull(entry("1"));
        // Deleting a row removes the entry and the photo named in its images field, but not
        // another entry's photo.
        assertFalse(photo.exists());
        assertTrue(other.exists());

        tap(root, R.id.txt_favourite);
        assertEquals(2, count());
        // Entries 2 and 3 are the favourites left, and the renamed entry is listed first.
        assertEquals("Lake walk", title(results(), 0));
        tap(row(results(), 0), R.id.img_favourite_search);
        // The star on the favourite tab clears the flag to "0", and the row leaves the list at
        // once.
        assertEquals("0", entry("2").getFavourite());
        assertEquals(1, count());
        assertEquals("Garden", title(results(), 0));
        tap(root, R.id.txt_favourite);
        // Tapping the active tab again reloads the same favourite list, still one row.
        assertEquals(1, count());
    }
}
