/*
 * Lists the app's database backups and makes new ones. onCreate picks external storage when it is
 * writable and internal storage otherwise, creates the backup folder, and hands storage, folder
 * and the shared backupFiles list to the static adpt before the first loadBackups. The backup
 * button copies the live database file byte for byte into a new timestamped .sqlite file in that
 * folder, then reloads the list so the new file appears. onCreate saves the "activity_backup"
 * visible-status key, and onRestart opens SplashPinLockActivity only while the stored status still
 * equals that key.
 */
package com.brivetix.diaro;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.SplashPinLockActivity;
import com.adapter.BackupRestoreAdapter;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.SettingPrefrenceValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the *.sqlite backups in the folder DatabaseHandler restores from, and copies the live
 * database there as a new backup. Restore and delete are BackupRestoreAdapter's.
 */
public class BackupRestoreActivity extends AppCompatActivity {

    /**
     * BackupRestoreAdapter refreshes this after it deletes a backup.
     */
    public static BackupRestoreAdapter adpt;
    /**
     * Shared with adpt: loadBackups refills this same list in place, so the adapter sees changes
     * without being rebuilt.
     */
    List<File> backupFiles = new ArrayList<>();
    Storage storage;
    String folderName;
    /**
     * Indexed by SettingPrefrenceValue.getBackground, so the stored background index must be 0 to
     * 4.
     */
    Integer[] backgroundImages = {R.drawable.image11, R.drawable.imageback22, R.drawable.imageback33, R.drawable.imageback44, R.drawable.imageback55};

    @Override
    protected void onRestart() {
        super.onRestart();
        // The PIN screen is shown on return only while the stored status is still this screen's
        // key.
        if (SettingPrefrenceValue.getActivityVisibleStatus(BackupRestoreActivity.this).equals("activity_backup")) {
            startActivity(new Intent(getApplicationContext(), SplashPinLockActivity.class));
        }
        AlarmUtils.startAlarm(BackupRestoreActivity.this, 4000, "activity_backup");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_restore);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
        // Saves the key that onRestart compares against.
        SettingPrefrenceValue.SaveActivityVisibleStatus("activity_backup", BackupRestoreActivity.this);
        ((RelativeLayout) findViewById(R.id.backup_cover)).setBackgroundResource(backgroundImages[SettingPrefrenceValue.getBackground(BackupRestoreActivity.this)]);
        ((TextView) findViewById(R.id.txt_backup_title)).setTypeface(Typeface.createFromAsset(getAssets(), "AvenirNextLTPro-Demi.otf"));

        // The same folder as DatabaseHandler.copydatabasebackup.
        if (SimpleStorage.isExternalStorageWritable()) {
            storage = SimpleStorage.getExternalStorage();
            // External storage gets a nested folder under the app's folder.
            folderName = "My_SDiary" + "/" + "Dbdirectry";
        } else {
            storage = SimpleStorage.getInternalStorage(this);
            // Internal storage gets the same two names joined by an underscore, as a single
            // folder.
            folderName = "My_SDiary" + "_" + "Dbdirectry";
        }
        // The folder must exist before the adapter and loadBackups read from it.
        storage.createDirectory(folderName);

        // The adapter receives the live database name to restore over; the last argument is passed
        // empty.
        adpt = new BackupRestoreAdapter(this, backupFiles, storage, folderName, "mysdiary.db", "");
        ((ListView) findViewById(R.id.list_backups)).setAdapter(adpt);
        loadBackups();

        findViewById(R.id.btn_backup_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locale.US keeps the timestamp digits ASCII whatever the device language, and the
                // fixed-width fields make names sort by time.
                String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US).format(new Date()) + ".sqlite";
                try {
                    // Reads the database file directly from the app's databases folder.
                    InputStream input = new FileInputStream(getApplicationInfo().dataDir + "/databases/mysdiary.db");
                    OutputStream output = new FileOutputStream(storage.getFile(folderName, name));
                    byte[] buff = new byte[1024];
                    int length;
                    // read returns -1 at end of file, which ends the loop; each write covers only
                    // the bytes actually read into buff.
                    while ((length = input.read(buff)) > 0) {
                        output.write(buff, 0, length);
                    }
                    output.close();
                    input.close();
                    Toast.makeText(BackupRestoreActivity.this, "Backup saved", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(BackupRestoreActivity.this, "Backup failed", Toast.LENGTH_SHORT).show();
                }
                // Runs after both success and failure, so the list matches what is on disk.
                loadBackups();
            }
        });
    }

    /**
     * Refills the list the adapter shows with the folder's *.sqlite files.
     */
    private void loadBackups() {
        // Cleared first so that files are not listed twice.
        backupFiles.clear();
        for (File file : storage.getNestedFiles(folderName)) {
            // Files in the folder without the .sqlite ending are not listed.
            if (file.getName().endsWith(".sqlite")) {
                backupFiles.add(file);
            }
        }
        // adpt must already be set; onCreate assigns it before the first call.
        adpt.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        super.finish();
        // Every way of leaving goes through finish, so the slide-out animation plays for all of
        // them.
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
