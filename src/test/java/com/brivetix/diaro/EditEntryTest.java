/*
 * Tests EditActivity on an entry that is written straight into the database. Each test opens the
 * editor with the entry id and drives its fields, pickers, photo strip and dialogs through the
 * NewEntryTest helpers. It then reads the stored row and the image folder to check what was saved,
 * kept or deleted. Screens the editor starts are opened by hand and their results handed back, so
 * each step follows the order the editor expects: click, open the started screen, act, then
 * answer. The Images column is a list joined by "breaker", which storedImages splits.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.activity.SplashPinLockActivity;
import com.aigestudio.wheelpicker.WheelPicker;
import com.database.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static com.brivetix.diaro.NewEntryTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditEntryTest {

    @Before
    public void setUp() {
        // Runs saving tasks in place and grants the storage permissions before each test.
        prepare();
    }

    /** A stored entry as the new-entry screen writes it: font "8" (never picked), one photo or none. */
    static void entry(String id, String image) throws Exception {
        DatabaseHandler database = new DatabaseHandler(app());
        database.opendatabase();
        // The stored values are tag "old", not favourite, colours 0xFF000000 and 0xFFFFFFFF, size
        // 16 and font "8"; cancelledPickersChangeNothing expects exactly these back.
        database.AddNewItem2(id, "2024-03-10,Sunday", "Old title", "Old text", image, "old", "0", 0xFF000000, 0xFFFFFFFF, 16, "8", "");
        // imageFile("") is the image folder itself, and it must exist before createNewFile can
        // make the photo in it.
        imageFile("").mkdirs();
        if (!image.equals("")) {
            // The photo file is left empty; the tests check only whether it exists.
            assertTrue(imageFile(image).createNewFile());
        }
    }

    /** Opens the entry as the day list and the search rows do. */
    static EditActivity edit(String id) {
        // Launch.open returns the activity resumed but does not run the looper; callers use idle
        // or click for that.
        return (EditActivity) Launch.open(new Intent(app(), EditActivity.class).putExtra("dateid", id));
    }

    static List<String> storedImages() {
        // An empty Images string splits into one empty name, so an entry without photos gives [""]
        // with size 1.
        return Arrays.asList(images().split("breaker"));
    }

    static RecyclerView strip(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.my_recycler_view);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void editChangesEveryFieldAndAnswers12() throws Exception {
        entry("id1", "a.jpg");
        EditActivity edit = edit("id1");
        assertEquals("Old title", text(edit, R.id.edttxt_title_mainlayout));
        // The date label shows only the day of the month: 2024-03-10 is shown as "10".
        assertEquals("10", text(edit, R.id.txt_date_mainlayout));
        type(edit, R.id.edttxt_title_mainlayout, "New title");
        type(edit, R.id.edttxt_content_mainlayout, "New text");
        click(edit, R.id.img_fav_item);
        // The favourite toggle is written to the database at once, before Done; index 4 of a
        // rows() entry is Favourite.
        assertEquals("1", rows().get(0).split("\\|")[4]);

        Activity tags = tagScreen(edit, R.id.img_background);
        // The tag screen opens with the entry's stored tag.
        assertEquals(Arrays.<Object>asList("old"), listItems((ListView) tags.findViewById(R.id.list_tags)));
        addTag(tags, "new");
        closeTags(edit, tags);
        pickCategory(edit, categoryScreen(edit), "Work");
        assertEquals("Work", text(edit, R.id.txt_catvalue_mainlayout));
        // The month is zero-based, so (2024, 2, 5) selects 5 March 2024, a Tuesday.
        pickDate(edit, 2024, 2, 5);
        assertEquals("2024-03-05,Tuesday", text(edit, R.id.txt_selected_date));

        Dialog style = styleDialog(edit);
        pickColoursAndSize(style);
        WheelPicker wheel = fontWheel(style);
        // The font wheel starts at the stored font "8".
        assertEquals(8, wheel.getValue());
        turn(wheel);
        style.dismiss();

        click(edit, R.id.addphoto);
        pick(edit, pictures(1));
        draw(edit);
        // The three strip items are a.jpg, the picked picture and the drawing.
        assertEquals(3, strip(edit).getAdapter().getItemCount());
        List<String> names = storedImages();
        assertEquals(3, names.size());
        // Removing the first strip item deletes a.jpg's file and rewrites Images without it,
        // before any Done.
        strip(edit).getChildAt(0).findViewById(R.id.imageButton_cancel).performClick();
        idle();
        assertFalse(imageFile("a.jpg").exists());
        assertEquals(names.subList(1, 3), storedImages());
        for (String name : storedImages()) {
            assertTrue(imageFile(name).isFile());
        }

        strip(edit).getChildAt(1).findViewById(R.id.image_add_item).performClick();
        Intent intent = started(edit, LargeImageByteActivity.class);
        // The viewer gets the two remaining names and opens at index 1, the item that was tapped.
        assertEquals(names.subList(1, 3), intent.getStringArrayListExtra("img"));
        ActivityController<LargeImageByteActivity> viewer = Robolectric.buildActivity(LargeImageByteActivity.class, intent).setup();
        ViewPager pager = (ViewPager) viewer.get().findViewById(R.id.myfivepanelpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Leaving the viewer and coming back makes it start the PIN lock screen.
        viewer.pause().stop().restart();
        started(viewer.get(), SplashPinLockActivity.class);

        click(edit, R.id.add_done);
        pressOk(ShadowDialog.getLatestDialog());
        // Tags are joined by "ta6g102br4eakf", so "old" and "new" are stored as
        // "oldta6g102br4eakfnew"; the size bar at step 5 is saved as 20 and the turned wheel as
        // font 9.
        assertEquals(Arrays.asList("2024-03-05,Tuesday|New title|New text|oldta6g102br4eakfnew|1|" + 0xFFFF0000 + "|" + 0xFF3366CC + "|20|9"), rows());
        // Code 12 with the entry id is the answer the day list reloads on.
        assertEquals(12, shadowOf(edit).getResultCode());
        assertEquals("id1", shadowOf(edit).getResultIntent().getStringExtra("dateid"));
    }

    @Test
    public void deleteRemovesTheRowAndEveryPhotoFile() throws Exception {
        entry("id1", "a.jpg");
        EditActivity edit = edit("id1");
        click(edit, R.id.addphoto);
        pick(edit, pictures(1));
        String added = storedImages().get(1);
        assertTrue(imageFile(added).isFile());

        click(edit, R.id.img_delete_item);
        // Cancel in the confirm dialog leaves the row in place.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(1, rows().size());
        click(edit, R.id.img_delete_item);
        pressOk(ShadowDialog.getLatestDialog());
        // OK removes the row and every photo file, including the one added in this session.
        assertTrue(rows().isEmpty());
        assertFalse(imageFile("a.jpg").exists());
        assertFalse(imageFile(added).exists());
        assertEquals(12, shadowOf(edit).getResultCode());
        assertEquals("id1", shadowOf(edit).getResultIntent().getStringExtra("dateid"));
    }

    @Test
    public void backDropsOnlyPhotosNotYetKept() throws Exception {
        entry("id1", "a.jpg");
        EditActivity edit = edit("id1");
        click(edit, R.id.addphoto);
        pick(edit, pictures(1));
        String dropped = storedImages().get(1);
        // Back without saving deletes the newly added file and puts Images back to the stored
        // list.
        edit.onBackPressed();
        assertFalse(imageFile(dropped).exists());
        assertEquals(Arrays.asList("a.jpg"), storedImages());

        edit = edit("id1");
        click(edit, R.id.addphoto);
        pick(edit, pictures(1));
        List<String> kept = storedImages();
        // An empty title stops the save, so the row keeps its old date and title; the Done press
        // still counts the added photo as kept, and the later back leaves it in place.
        type(edit, R.id.edttxt_title_mainlayout, "");
        click(edit, R.id.add_done);
        assertTrue(rows().get(0).startsWith("2024-03-10,Sunday|Old title|"));
        edit.onBackPressed();
        assertEquals(kept, storedImages());
        assertTrue(imageFile(kept.get(1)).isFile());
    }

    @Test
    public void backDropsTheRestOfABatchAfterOneOfItIsRemoved() throws Exception {
        entry("id1", "a.jpg");
        EditActivity edit = edit("id1");
        click(edit, R.id.addphoto);
        pick(edit, pictures(2));
        // With two pictures added, the second is removed; back must still drop the first, leaving
        // only a.jpg.
        strip(edit).getChildAt(1).findViewById(R.id.imageButton_cancel).performClick();
        idle();
        edit.onBackPressed();
        assertEquals(Arrays.asList("a.jpg"), storedImages());
    }

    @Test
    public void cancelledPickersChangeNothing() throws Exception {
        entry("id1", "");
        EditActivity edit = edit("id1");
        Activity categories = categoryScreen(edit);
        click(categories, R.id.imageclosecat);
        // The closed category screen's result leaves the label empty.
        answer(edit, started(edit, SelectCategoryActivity.class), categories);
        assertEquals("", text(edit, R.id.txt_catvalue_mainlayout));

        Activity tags = tagScreen(edit, R.id.img_background);
        addTag(tags, "not kept");
        tags.onBackPressed();
        answer(edit, started(edit, TagActivity.class), tags);

        click(edit, R.id.addphoto);
        // A cancelled picker with no data adds no photo.
        shadowOf(edit).receiveResult(started(edit, MultiImageSelectorActivity.class), Activity.RESULT_CANCELED, null);
        click(edit, R.id.add_done);
        pressOk(ShadowDialog.getLatestDialog());
        // Every column still holds the stored values, and Images stays empty.
        assertEquals(Arrays.asList("2024-03-10,Sunday|Old title|Old text|old|0|" + 0xFF000000 + "|" + 0xFFFFFFFF + "|16|8"), rows());
        assertEquals("", images());
    }

    @Test
    public void photoStripOfAnEntryWithoutPhotosShowsAddedOnes() throws Exception {
        // An entry with a photo is saved first, so the check below shows that a later editor on a
        // photo-less entry starts with an empty strip.
        entry("id1", "a.jpg");
        EditActivity first = edit("id1");
        click(first, R.id.add_done);
        pressOk(ShadowDialog.getLatestDialog());

        entry("id2", "");
        EditActivity edit = edit("id2");
        click(edit, R.id.addphoto);
        pick(edit, pictures(1));
        // Only the one picked picture is shown.
        assertEquals(1, strip(edit).getAdapter().getItemCount());
    }
}
