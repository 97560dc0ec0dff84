/*
 * Lists backup database files in a ListView, one row per file, showing its name with ".sqlite"
 * removed. An arrow on each row shows or hides a panel that holds the restore and delete buttons.
 * Delete asks for confirmation, removes the file from folderName in whichever storage is writable,
 * drops it from backupFiles and refreshes through BackupRestoreActivity.adpt. Restore asks for
 * confirmation and checks that the backup opens and has a diary table. It then calls
 * deleteAllDatabase on the current database, creates and opens a DatabaseHandler named after the
 * backup, and starts CalenderActivity. Every handler reads backupFiles at the row index captured
 * when the row was built.
 */
package com.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetix.diaro.BackupRestoreActivity;
import com.brivetix.diaro.CalenderActivity;
import com.brivetix.diaro.R;
import com.database.DatabaseHandler;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.SettingPrefrenceValue;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BackupRestoreAdapter extends BaseAdapter {

    Activity activity;
    DatabaseHandler databaseHandler;
    String folderName,fileName,backupName;
    Storage storage;
    LayoutInflater layoutInflater = null;
    /**
     * Holds the holder of the row built most recently. Each row's own holder is also stored as the
     * tag of the row and of its arrow, and the arrow listener reads it from there.
     */
    ViewHolder holder;

    ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

    /**
     * This is the caller's list held by reference, so removing an entry on delete also changes the
     * caller's list.
     */
    List<File> backupFiles;

    /**
     * storage is stored here, but the delete action chooses its storage again when it runs.
     */
    public BackupRestoreAdapter(Activity activity,List<File> backupFiles,Storage storage,String folderName,String fileName,String backupName)
    {
        this.activity=activity;
        this.backupFiles=backupFiles;
        this.storage=storage;
        this.folderName=folderName;
        this.fileName=fileName;
        this.backupName=backupName;
        layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The row count follows backupFiles, so a file removed on delete drops its row once the
        // list is refreshed.
        return backupFiles.size();
    }

    @Override
    public Item getItem(int i) {
        // Rows are not backed by Item objects; getView reads backupFiles directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the row index.
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        {
            getItem(i);

            View row = null;
            if (row == null) {
                row = layoutInflater.inflate(R.layout.backuprestore_item, null);
                holder = new ViewHolder();
                holder.dateText = (TextView) row.findViewById(R.id.txtbackupdate);
                holder.restoreButton = (Button) row.findViewById(R.id.btnrestoreitemn);
                holder.deleteButton = (Button) row.findViewById(R.id.deletedbn);
                holder.expandIcon = (ImageView) row.findViewById(R.id.btnrestoreitemnexpand);
                holder.layout = (RelativeLayout) row.findViewById(R.id.lnbrefile);
                // Text size and typeface come from the user's settings and are read each time a
                // row is built.
                holder.dateText.setTextSize(SettingPrefrenceValue.GettextSize(activity));
                holder.dateText.setTypeface(SettingPrefrenceValue.SettypeFace(activity));
                holder.deleteButton.setTypeface(SettingPrefrenceValue.SettypeFace(activity));
                holder.restoreButton.setTypeface(SettingPrefrenceValue.SettypeFace(activity));
                row.setTag(holder);
            } else {
                holder = (ViewHolder) row.getTag();
            }

            // Tagging the arrow with its own holder lets the click listener find this row's panel
            // from the clicked view alone.
            holder.expandIcon.setTag(holder);

            // String.replace removes every ".sqlite", not only a trailing one. For example,
            // "a.sqlite" shows as "a".
            holder.dateText.setText(""+backupFiles.get(i).getName().replace(".sqlite",""));

            holder.expandIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("click","skjs");
                    ViewHolder hol= (ViewHolder) view.getTag();
                    // A hidden panel is shown with the arrow up; a shown one is hidden again.
                    if(hol.layout.getVisibility()!=View.VISIBLE){
                        hol.expandIcon.setImageResource(R.drawable.up_arrow);
                        hol.layout.setVisibility(View.VISIBLE);
                    }
                    else{
                        hol.expandIcon.setImageResource(R.drawable.down_arrow);
                        hol.layout.setVisibility(View.GONE);
                    }
                }
            });

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View view) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    // Set the Alert Dialog Title
                    builder.setTitle("Delete Backup");
                    // Set the Alert Dialog Icon
                    builder.setIcon(R.drawable.filedbleft);
                    // Set the Alert Dialog Message
                    builder.setMessage("Are you sure to delete this backup?");
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Close dialog
                                    dialog.dismiss();
                                    // The storage is picked again at confirm time: external when
                                    // it is writable, internal otherwise. The file is therefore
                                    // looked up in whichever one is available at that moment.
                                    if (SimpleStorage.isExternalStorageWritable())
                                        storage = SimpleStorage.getExternalStorage();
                                    else
                                        storage = SimpleStorage.getInternalStorage(activity);


                                    storage.createDirectory("Secret_Diary");
                                    storage.createDirectory(folderName);

                                    Log.d("name","A  "+backupFiles.get(i).getName());
                                    // The file is identified only by folderName and its bare name,
                                    // so it has to sit directly inside folderName of the chosen
                                    // storage.
                                    storage.deleteFile(folderName, backupFiles.get(i).getName());

                                    // Removing by index shifts each later file down by one. The
                                    // refresh goes through the adapter held in
                                    // BackupRestoreActivity.adpt.
                                    backupFiles.remove(i);
                                    BackupRestoreActivity.adpt.notifyDataSetChanged();
                                }
                            });
                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Close dialog
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();
                }
            });

            holder.restoreButton.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View view) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Restore data");
                    builder.setIcon(R.drawable.filedbleft);
                    builder.setMessage("Please dont forget to backup your current data before restore .All Current data will be remove and restore with backup data. Are you sure you want to continue?");
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();

                                    // The name is read before any database work, because the
                                    // second DatabaseHandler below is built from it.
                                    String nm= backupFiles.get(i).getName();

                                    // The backup is opened and read before the current data is
                                    // removed, so a file that is not a diary database leaves the
                                    // current data as it is.
                                    try {
                                        SQLiteDatabase backup = SQLiteDatabase.openDatabase(backupFiles.get(i).getPath(), null, SQLiteDatabase.OPEN_READONLY);
                                        try {
                                            // The query only has to compile and run. It throws
                                            // SQLiteException when the file is not a database or
                                            // has no diary table, and the cursor is closed without
                                            // reading any rows.
                                            backup.rawQuery("SELECT  * " + " FROM  diary", null).close();
                                        } finally {
                                            // finally closes the read-only handle whether the
                                            // query succeeds or throws, so the file is not left
                                            // open during the steps below.
                                            backup.close();
                                        }
                                    } catch (SQLiteException e) {
                                        Toast.makeText(activity,"Restore failed", Toast.LENGTH_LONG).show();
                                        // Returning here skips every later step: nothing is
                                        // deleted, and the activity stays open with the toast
                                        // shown.
                                        return;
                                    }

                                    // The current database is set up with the same
                                    // create-then-open order as elsewhere. A creation IOException
                                    // becomes an Error, and an opening SQLException is rethrown.
                                    DatabaseHandler mDBHelper=null;
                                    try
                                    {
                                        mDBHelper = new DatabaseHandler(activity);
                                        mDBHelper.createdatabase();

                                    } catch (IOException mIOException)
                                    {
                                        throw new Error("Unable to create database");
                                    }
                                    try
                                    {
                                        mDBHelper.opendatabase();

                                    } catch (SQLException mSQLException)
                                    {
                                        throw mSQLException;
                                    }

                                    // From this point the current data is gone, which is why the
                                    // backup was read above first.
                                    mDBHelper.deleteAllDatabase();
                                    // This handler is closed before the one named after the backup
                                    // is created.
                                    mDBHelper.close();


                                    try {
                                        // The handler is built with the backup's file name nm and
                                        // is created, opened and closed in the same order as
                                        // above. Nothing is read from it here.
                                        databaseHandler=new DatabaseHandler(activity,nm);
                                        databaseHandler.createdatabase();
                                    } catch (IOException e) {
                                        throw new Error("Unable to create database");
                                    }
                                    try {
                                        databaseHandler.opendatabase();
                                    } catch (SQLException e) {
                                        throw e;
                                    }
                                    databaseHandler.close();
                                    Toast.makeText(activity,"Restore Success", Toast.LENGTH_LONG).show();


                                    Intent intent=new Intent(activity,CalenderActivity.class);
                                    // CLEAR_TOP removes any activities above an existing
                                    // CalenderActivity in the task, and finish() closes this
                                    // screen. Back therefore does not return to the backup list.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    activity.startActivity(intent);
                                    activity.finish();
                                }
                            });
                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Close dialog
                                    dialog.dismiss();
                                }
                            });

                    builder.create().show();


                }
            });




            return row;
        }
    }

    /**
     * Pairs a name with a selection flag; the one-argument constructor starts unselected.
     */
    class Item {

       String name;
       boolean selected;


        public Item(String name, boolean selected) {

            this.name = name;

            this.selected = selected;
        }

        public  Item(String name){


            this.name=name;

            this.selected=false;

        }

    }

    /**
     * Views of one row. The date text shows the file name, and layout is the collapsible panel
     * that the arrow toggles.
     */
    private class ViewHolder
    {
        TextView dateText;
        Button restoreButton;
        Button deleteButton;
        ImageView expandIcon;
        RelativeLayout layout;
    }
}
