/*
 * Exercises the backup screen against real files. Backups are .sqlite copies kept in a folder
 * under the app's files directory or, with external storage mounted, under the external storage
 * directory. The list shows one row per .sqlite file, labelled with the name minus its extension.
 * Each row has an arrow for its own panel, plus restore and delete buttons that ask for
 * confirmation in an alert dialog. A confirmed restore replaces the database and returns to the
 * calendar; a file that isn't a database leaves both the data and the file as they were.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.database.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Backups of the database in the folder DatabaseHandler restores from.
 */
@RunWith(RobolectricTestRunner.class)
public class BackupRestoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Activity openBackups() {
        Activity screen = Launch.open(new Intent(context, BackupRestoreActivity.class));
        // Idles so any work the screen posts while starting has run.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static ListView list(Activity screen) {
        // Idled before each read so a reload posted after a backup, restore or delete shows in the
        // list.
        ShadowLooper.idleMainLooper();
        return (ListView) screen.findViewById(R.id.list_backups);
    }

    private static View row(Activity screen, int i) {
        return list(screen).getChildAt(i);
    }

    private static void answer(int button) {
        // The first idle lets the confirmation dialog show; the second lets the chosen button's
        // work, such as a toast, reload or finish, run.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int entries(DatabaseHandler database) {
        // The count of all calendar entries is the measure of what the database holds.
        return database.ShowAllDataForCalender().size();
    }

    @Test
    public void backupThenRestoreBringsBackTheSavedDatabase() throws Exception {
        // the calendar creates the database before anything is backed up
        Launch.open(new Intent(context, CalenderActivity.class));
        DatabaseHandler database = new DatabaseHandler(context);
        // Taken before the backup, to compare against after the restore.
        int before = entries(database);

        Activity screen = openBackups();
        // No backups exist yet, so the list starts empty.
        assertEquals(0, list(screen).getCount());
        screen.findViewById(R.id.btn_backup_now).performClick();
        assertEquals("Backup saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list(screen).getCount());
        File folder = new File(context.getFilesDir(), "My_SDiary_Dbdirectry");
        // The only file in the folder is the new backup.
        String name = folder.list()[0];
        assertTrue(name.endsWith(".sqlite"));
        assertEquals(name.replace(".sqlite", ""), ((TextView) row(screen, 0).findViewById(R.id.txtbackupdate)).getText().toString());

        // An entry added after the backup must be gone once that backup is restored.
        database.AddNewItem2("99", "2020-02-29,Saturday", "Title", "Text", "", "", "0", 0, 0, 16, "", "");
        assertEquals(before + 1, entries(database));

        row(screen, 0).findViewById(R.id.btnrestoreitemnexpand).performClick();
        row(screen, 0).findViewById(R.id.btnrestoreitemn).performClick();
        // Cancelling the confirmation leaves the added entry in place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(before + 1, entries(database));
        row(screen, 0).findViewById(R.id.btnrestoreitemn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Restore Success", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(CalenderActivity.class.getName(), home.getComponent().getClassName());
        // The calendar is started with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // A fresh DatabaseHandler reads the restored file, which holds the count from before the
        // added entry.
        assertEquals(before, entries(new DatabaseHandler(context)));
    }

    @Test
    public void aBackupThatIsNotADatabaseLeavesTheCurrentData() throws Exception {
        Launch.open(new Intent(context, CalenderActivity.class));
        DatabaseHandler database = new DatabaseHandler(context);
        database.AddNewItem2("99", "2020-02-29,Saturday", "Title", "Text", "", "", "0", 0, 0, 16, "", "");
        int before = entries(database);
        File folder = new File(context.getFilesDir(), "My_SDiary_Dbdirectry");
        folder.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(folder, "broken.sqlite"));
        // 4096 bytes written directly make a .sqlite-named file that isn't a database, listed as
        // the only row.
        out.write(new byte[4096]);
        out.close();

        Activity screen = openBackups();
        row(screen, 0).findViewById(R.id.btnrestoreitemn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Restore failed", ShadowToast.getTextOfLatestToast());
        // After a failed restore the screen stays open.
        assertFalse(screen.isFinishing());
        assertEquals(before, entries(new DatabaseHandler(context)));
        assertTrue(new File(folder, "broken.sqlite").exists());
    }

    @Test
    public void externalBackupsAreListedExpandedPerRowAndDeleted() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This external folder is separate from the files-directory folder used above.
        File folder = new File(Environment.getExternalStorageDirectory(), "My_SDiary/Dbdirectry");
        folder.mkdirs();
        // notes.txt isn't listed: only .sqlite files count, which gives two rows.
        for (String name : new String[]{"old1.sqlite", "old2.sqlite", "notes.txt"}) {
            new FileOutputStream(new File(folder, name)).close();
        }
        Activity screen = openBackups();
        assertEquals(2, list(screen).getCount());
        assertEquals("old2", ((TextView) row(screen, 1).findViewById(R.id.txtbackupdate)).getText().toString());

        // Each row's arrow opens its own panel
        row(screen, 0).findViewById(R.id.btnrestoreitemnexpand).performClick();
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.lnbrefile).getVisibility());
        row(screen, 1).findViewById(R.id.btnrestoreitemnexpand).performClick();
        assertEquals(View.VISIBLE, row(screen, 1).findViewById(R.id.lnbrefile).getVisibility());
        // Tapping row 0's arrow again hides its panel.
        row(screen, 0).findViewById(R.id.btnrestoreitemnexpand).performClick();
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.lnbrefile).getVisibility());

        row(screen, 0).findViewById(R.id.deletedbn).performClick();
        // Declining the delete keeps both rows.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, list(screen).getCount());
        row(screen, 0).findViewById(R.id.deletedbn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming removes only row 0's file; the list reloads to one row, now holding the other
        // backup.
        assertFalse(new File(folder, "old1.sqlite").exists());
        assertTrue(new File(folder, "old2.sqlite").exists());
        assertEquals(1, list(screen).getCount());
        assertEquals("old2", ((TextView) row(screen, 0).findViewById(R.id.txtbackupdate)).getText().toString());
    }
}
