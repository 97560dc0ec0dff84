/*
 * Opens one SQLite database file in the app's databases directory and serves reads and writes on
 * its diary, secret, reminder and categorylist tables. When the file does not exist yet, it first
 * copies it in, either from the bundled asset or from a named backup file. The constructors work
 * out DB_PATH, test for the file, and then either open it or call createdatabase to copy data in.
 * Query and write methods use the db field that opendatabase sets. Read methods run a raw SELECT,
 * walk the cursor from the first row to the last and map fixed column positions into entity
 * objects, returning an empty list when nothing matches. Write methods build ContentValues keyed
 * by column name and call insert, update or delete without checking the returned row ids or
 * counts.
 */
package com.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.entity.ShowDataEntity;
import com.entity.Show_My_Event_Entity;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public class DatabaseHandler extends SQLiteOpenHelper {
    public static final String TAG = DatabaseHandler.class.getSimpleName();

    /**
     * Connection used by the query and write methods; only opendatabase assigns it, and close()
     * closes it.
     */
    private SQLiteDatabase db;
    /**
     * The same name is handed to SQLiteOpenHelper and joined with DB_PATH for the existence check
     * and the copy target, so both refer to one file.
     */
    private static String DB_NAME = "mysdiary.db";
    private String prefName = "MyPref";
    // "no" copies the bundled asset database, anything else names a backup file to restore
    String backupFileName = "no";
    /**
     * Absolute databases directory with a trailing slash. It stays empty until a constructor fills
     * it, and checkdatabase and both copy methods build their paths from it.
     */
    private String DB_PATH = "";
    /**
     * Source of the data directory, assets, internal storage and deleteDatabase; the Activity
     * constructor stores its Activity here.
     */
    private Context activity;


    /**
     * The backup name only matters when no database file exists for this path yet; if the file is
     * already there, it is opened and the named backup is not restored.
     */
    public DatabaseHandler(Activity activity, String backupFileName) throws IOException {

        // Version 1 is fixed and onCreate and onUpgrade are empty, so the helper never builds or
        // migrates tables; the schema comes wholly from the copied file.
        super(activity, DB_NAME, null, 1);
        this.backupFileName = backupFileName;
        this.activity = activity;


        // API 17 and later read the data directory from ApplicationInfo, and older releases use
        // the /data/data/<package> layout. This must run before checkdatabase, which reads
        // DB_PATH.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = this.activity.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + this.activity.getPackageName() + "/databases/";
        }
        // If the file exists it is opened read-write; otherwise createdatabase copies one in.
        boolean dbexist = checkdatabase();
        if (dbexist) {
            Log.d("Trong", "Database exists");
            opendatabase();
        } else {
            System.out.println("Database doesn't exist");
            createdatabase();
        }
    }

    /**
     * backupFileName keeps its default here, so a missing database is copied from the bundled
     * asset.
     */
    public DatabaseHandler(Context activity) throws IOException {
        super(activity, DB_NAME, null, 1);
        this.activity = activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = this.activity.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + this.activity.getPackageName() + "/databases/";
        }
        boolean dbexist = checkdatabase();
        if (dbexist) {
            Log.d("Trong", "Database exists");
            opendatabase();
        } else {
            System.out.println("Database doesn't exist");
            createdatabase();
        }
    }

    /**
     * Calling this again once the file exists does nothing, because it rechecks the file before
     * copying.
     */
    public void createdatabase() throws IOException {
        boolean dbexist = checkdatabase();
        if (!dbexist) {
            // Opening through the helper creates the databases directory and an empty database
            // file at the target path, so the FileOutputStream in either copy method has a
            // directory to write into; the copy then overwrites that file.
            this.getReadableDatabase();
            try {
                // equals is called on backupFileName, so a null name passed to the Activity
                // constructor throws NullPointerException here.
                if (backupFileName.equals("no")) {
                    this.copydatabase();
                } else {
                    this.copydatabasebackup();
                }

            } catch (IOException e) {
                e.printStackTrace();
                // The placeholder would otherwise pass for a database on the next check.
                activity.deleteDatabase(DB_NAME);
                throw e;
            }
        }
    }

    /**
     * Only tests whether a file exists at DB_PATH + DB_NAME; the file is not opened, so an empty
     * or partly copied file also counts as present.
     */
    private boolean checkdatabase() {

        boolean checkdb = false;
        try {
            String myPath = DB_PATH + DB_NAME;
            File dbfile = new File(myPath);
            Log.d("Trong", "DB_PATH + DB_NAME " + DB_PATH + DB_NAME);
            checkdb = dbfile.exists();

        } catch (SQLiteException e) {
            Log.d("Trong", "Database doesn't exist");
        }
        return checkdb;
    }


    /**
     * Restores by copying a backup file byte for byte over the database file. The file is looked
     * up only in the folder for the storage chosen at this moment; if it is absent there,
     * FileInputStream throws FileNotFoundException, an IOException, which createdatabase catches,
     * deletes the placeholder and rethrows.
     */
    private void copydatabasebackup() throws IOException {

        Storage storage = null;
        String folderName = null;
        boolean isExternalStorageAvailable = SimpleStorage.isExternalStorageWritable();
        if (isExternalStorageAvailable)// SD card mounted
        {

            // Writable external storage gets the nested folder My_SDiary/Dbdirectry, created
            // before the lookup so the folder exists.
            storage = SimpleStorage.getExternalStorage();
            // create folder
            storage.createDirectory("My_SDiary" + "/" + "Dbdirectry");
            folderName = "My_SDiary" + "/" + "Dbdirectry";
        } else {
            // Internal storage uses a single flat folder name joined with an underscore instead of
            // a slash.
            storage = SimpleStorage.getInternalStorage(activity);
            // create folder
            storage.createDirectory("My_SDiary" + "_" + "Dbdirectry");
            folderName = "My_SDiary" + "_" + "Dbdirectry";

        }

        Log.d("name", "AA " + backupFileName);
        String fileName = backupFileName;
        File file = storage.getFile(folderName, fileName);
        InputStream myInput = new FileInputStream(file);

        // Same path that checkdatabase tests, so the restored file is the one later opened by
        // opendatabase.
        String outputfilename = DB_PATH + DB_NAME;

        OutputStream myOutput = new FileOutputStream(outputfilename);
        byte[] buff = new byte[1024];
        int length;
        // read returns -1 at end of stream and returns 0 only for a zero-length buffer, so with
        // 1024 bytes the > 0 test stops exactly at end of file. Example: a 2500-byte backup is
        // written as 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buff)) > 0) {
            myOutput.write(buff, 0, length);
        }
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Copies the asset named mysdiary.db to the database path in 1024-byte chunks, overwriting the
     * empty file the helper created.
     */
    private void copydatabase() throws IOException {
        String DATABASE_NAME = "mysdiary.db";
        AssetManager assets = activity.getAssets();
        OutputStream myOutput = new FileOutputStream(DB_PATH + DB_NAME);
        byte[] buff = new byte[1024];
        int length;
        String[] files = assets.list("");
        Arrays.sort(files);
        // copy the bundled database from the assets in a single part
        for (int i = 1; i <= 1; i++) {
            InputStream myInput = assets.open(DATABASE_NAME);
            // Example: a 3000-byte asset is written as 1024, 1024 and 952 bytes before read
            // returns -1 and the loop ends.
            while ((length = myInput.read(buff)) != -1) {
                myOutput.write(buff, 0, length);
            }
            Log.i("BABY_DATABASE_HELPER", "Copying the database (part " + i + " of 9)");
            myInput.close();
        }
        // Close the output stream.
        myOutput.close();

    }

    /**
     * Opens a connection straight from the file, separate from the one the helper may hold.
     * Because OPEN_READWRITE does not include create, a missing or non-database file throws
     * SQLiteException, which is a subclass of SQLException.
     */
    public void opendatabase() throws SQLException {
        db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the direct connection first; super.close then closes any connection the helper opened
     * through getReadableDatabase in createdatabase.
     */
    @Override
    public synchronized void close() {

        if (db != null)
            db.close();

        super.close();

    }

    /**
     * Empty, so the placeholder file the helper creates gets no tables before the copy replaces
     * it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Empty; the helper calls it only when the requested version rises above the stored one, and
     * the version passed here is always 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * DISTINCT collapses the repeated names that AddCategories can store. With rows Work, Home and
     * Work, the list holds two entries. An empty table gives an empty list, because moveToFirst
     * returns false.
     */
    public ArrayList<String> getAllCategories() {
        ArrayList<String> LS = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT  DISTINCT catname " + " FROM  categorylist", null);
        // LOOPING THROUGH ALL ROWS AND ADDING TO LIST
        if (cursor.moveToFirst()) {
            do {
                String s = cursor.getString(0);

                LS.add(s);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return LS;
    }

    /**
     * Reads every diary row and puts column 2 into both the start and the end of each entry; no
     * other column is read.
     */
    public ArrayList<Show_My_Event_Entity> ShowAllDataForCalender() {
        ArrayList<Show_My_Event_Entity> LS = new ArrayList<Show_My_Event_Entity>();
        Cursor cursor = db.rawQuery("SELECT  * " + " FROM  diary", null);
        Log.d("cursorfav", "c" + cursor.getCount() + " " + "SELECT  * " + " FROM  diary");
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                Show_My_Event_Entity holiday = new Show_My_Event_Entity();

                Log.d("Okkk", "AAA  " + cursor.getString(2));
                holiday.setHoliday_start(cursor.getString(2));
                holiday.setHoliday_end(cursor.getString(2));

                LS.add(holiday);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return LS;


    }

    /**
     * Reads every row of secret. The mapping is 0 to id, 2 to date, 3 to content, 4 to
     * description, 5 to tag, 6 to images, 7 to favourite, 8 to 10 to the ints and 12 to font
     * position, with 1 and 11 skipped. It relies on column order, because SELECT * returns columns
     * in schema order, so adding or moving a column shifts every field.
     */
    public ArrayList<ShowDataEntity> ShowAllData() {
        ArrayList<ShowDataEntity> LS = new ArrayList<ShowDataEntity>();
        Cursor cursor = db.rawQuery("SELECT  * " + " FROM  secret", null);
        Log.d("cursorfav", "c" + cursor.getCount() + " " + "SELECT  * " + " FROM  secret");
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                ShowDataEntity user = new ShowDataEntity();
                user.setDateid(cursor.getString(0));
                user.setSetdate(cursor.getString(2));
                user.setContent(cursor.getString(3));
                user.setDesc(cursor.getString(4));
                user.setTag(cursor.getString(5));
                user.setImages(cursor.getString(6));
                user.setFavourite(cursor.getString(7));
                // getInt returns 0 for a NULL column, so rows without a stored colour or size give
                // 0 here.
                user.setTextcolor(cursor.getInt(8));
                user.setBackgroundcolor(cursor.getInt(9));
                user.setTextsize(cursor.getInt(10));
                user.setFont_position(cursor.getString(12));


                LS.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return LS;


    }

    /**
     * Substring match on Images through a bound parameter. % and _ in imagename act as wildcards,
     * and an empty name gives '%%', which matches every row whose Images value is not NULL. Only
     * the id and images are filled; the other fields keep the entity's defaults.
     */
    public ArrayList<ShowDataEntity> GetDataByImage(String imagename) {
        ArrayList<ShowDataEntity> LS = new ArrayList<ShowDataEntity>();

        String query = "SELECT  * " + " FROM  diary WHERE Images LIKE ?";
        Cursor cursor = db.rawQuery(query, new String[]{"%" + imagename + "%"});
        Log.d("cursorfav", "c" + cursor.getCount() + " " + query);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                ShowDataEntity user = new ShowDataEntity();
                user.setDateid(cursor.getString(0));
                user.setImages(cursor.getString(6));


                LS.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return LS;


    }

    /**
     * Prefix match on extra2 of secret: '1', '10' and '1x' match, '01' does not. AddNewItem writes
     * its extra2 argument to this column.
     */
    public ArrayList<ShowDataEntity> GetAllFavourite() {
        ArrayList<ShowDataEntity> LS = new ArrayList<ShowDataEntity>();
        Cursor cursor = db.rawQuery("SELECT  * " + " FROM  secret where " +
                " extra2 LIKE '1%'", null);
        Log.d("cursorfav", "c" + cursor.getCount() + " " + "SELECT  * " + " FROM  secret where " +
                " extra2 LIKE '1%'");
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                ShowDataEntity user = new ShowDataEntity();
                user.setDateid(cursor.getString(0));
                user.setSetdate(cursor.getString(2));
                user.setContent(cursor.getString(3));
                user.setDesc(cursor.getString(4));
                user.setTag(cursor.getString(5));
                user.setImages(cursor.getString(6));
                user.setFavourite(cursor.getString(7));
                user.setTextcolor(cursor.getInt(8));
                user.setBackgroundcolor(cursor.getInt(9));
                user.setTextsize(cursor.getInt(10));
                user.setFont_position(cursor.getString(12));


                LS.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return LS;


    }

    /**
     * Inserts a diary row under the caller's Id. insert returns -1 instead of throwing when SQLite
     * rejects the row, and that result is dropped, so callers cannot tell whether the row was
     * stored.
     */
    public void AddNewItem2(String Id, String Dateadded, String Content, String Desc,
                            String Images, String tag, String Favourite, int textcolor,
                            int backgroundColor, int textsize, String extra1, String audio) {

        ContentValues values = new ContentValues();
        values.put("Id", Id);
        values.put("Dateadded", Dateadded);
        values.put("Content", Content);
        values.put("description", Desc);
        values.put("Images", Images);
        values.put("tag", tag);
        values.put("Favourite", Favourite);
        values.put("Textcolor", Integer.valueOf(textcolor));
        values.put("BackgroundColor", Integer.valueOf(backgroundColor));
        values.put("TextSize", Integer.valueOf(textsize));
        values.put("extra1", extra1);
        values.put("audio", audio);


        db.insert("diary", null, values);

    }

    /**
     * Inserts into secret keyed by column, not by parameter name: textcolor goes to extra1, extra1
     * to audio, id to idn, backgroundColor to emoji and Images to image.
     */
    public void AddNewItem(String categoryName, String Content, String Desc,
                           String Images, String id, String textcolor, String dateupdatedTime,
                           int backgroundColor, String extra1, String extra2) {

        ContentValues values = new ContentValues();
        values.put("categoryname", categoryName);
        values.put("content", Content);
        values.put("description", Desc);
        values.put("image", Images);
        values.put("idn", id);
        values.put("extra1", textcolor);
        values.put("setdate", dateupdatedTime);
        values.put("extra2", extra2);
        values.put("emoji", Integer.valueOf(backgroundColor));
        values.put("audio", extra1);

        Log.d("extra1", "k" + categoryName);

        db.insert("secret", null, values);

    }

    /**
     * Inserts into reminder, storing Images and textcolor as byte blobs. fontstyle goes to ymdhms
     * and TextSize to remid, and extra1 is written to both extra2 and audio. DeleteReminderItem
     * later matches the idn set from id.
     */
    public void AddNewReminder(String categoryName, String Content, String Desc,
                               byte[] Images, String id, byte[] textcolor, String dateupdatedTime, String fontstyle,
                               String TextSize, String extra1, int backgroundColor) {

        ContentValues values = new ContentValues();
        values.put("categoryname", categoryName);
        values.put("content", Content);
        values.put("description", Desc);
        values.put("image", Images);
        values.put("idn", id);
        values.put("extra1", textcolor);
        values.put("setdate", dateupdatedTime);
        values.put("ymdhms", fontstyle);
        values.put("remid", TextSize);
        values.put("extra2", extra1);
        values.put("emoji", Integer.valueOf(backgroundColor));
        values.put("audio", extra1);

        Log.d("extra1", "k" + categoryName);

        db.insert("reminder", null, values);

    }

    /**
     * No check for an existing name, so repeated calls store repeated rows; getAllCategories hides
     * the repeats with DISTINCT.
     */
    public void AddCategories(String categoryName) {

        ContentValues values = new ContentValues();
        values.put("catname", categoryName);


        Log.d("dbidadd", "k" + categoryName);

        db.insert("categorylist", null, values);

    }


    /**
     * Chooses among three searches on secret: text only, category only, or both conditions
     * together. Both arguments must be non-null, because equals runs on each of them on every
     * path. Two empty arguments fall into the combined branch, where '%%' with categoryname=''
     * matches only rows whose category is the empty string.
     */
    public ArrayList<ShowDataEntity> getSearchUsingText(String categoryName, String TextTitle) {

        String query = null;
        String[] args = null;

        ArrayList<ShowDataEntity> LS = new ArrayList<ShowDataEntity>();

        if (categoryName.equals("") && !TextTitle.equals("")) {
            // SQLite's LIKE ignores case for ASCII letters by default, so a search for trip also
            // finds Trip.
            query = "SELECT  * " + " FROM  secret WHERE content LIKE ?";
            args = new String[]{"%" + TextTitle + "%"};

        } else if (!categoryName.equals("") && TextTitle.equals("")) {
            query = "SELECT  * " + " FROM  secret WHERE categoryname=?";
            args = new String[]{categoryName};
        } else {
            // Example: TextTitle "trip" and categoryName "Work" give args {"%trip%", "Work"}, matching
            // rows in category Work whose content contains "trip".
            query = "SELECT  * " + " FROM  secret WHERE content LIKE ? AND categoryname=?";
            args = new String[]{"%" + TextTitle + "%", categoryName};
        }

        Cursor cursor = db.rawQuery(query, args);
        Log.d("cursorfav", "c" + cursor.getCount() + " " + query);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                Log.d("cursorfav", "cinside");
                ShowDataEntity user = new ShowDataEntity();
                user.setDateid(cursor.getString(0));
                user.setSetdate(cursor.getString(2));
                user.setContent(cursor.getString(3));
                user.setDesc(cursor.getString(4));
                user.setTag(cursor.getString(5));
                user.setImages(cursor.getString(6));
                user.setFavourite(cursor.getString(7));
                user.setTextcolor(cursor.getInt(8));
                user.setBackgroundcolor(cursor.getInt(9));
                user.setTextsize(cursor.getInt(10));
                user.setFont_position(cursor.getString(12));

                LS.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return LS;
    }

    /**
     * Exact match with SQLite's default case-sensitive comparison, unlike the LIKE searches.
     * String.valueOf turns a null argument into the text "null", so null matches only a category
     * stored under that literal name.
     */
    public ArrayList<ShowDataEntity> getSearchUsingCategories(String TextTitle) {

        String query = null;

        ArrayList<ShowDataEntity> LS = new ArrayList<ShowDataEntity>();

        query = "SELECT  * " + " FROM  secret WHERE categoryname = ?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(TextTitle)});
        Log.d("cursorfav", "c" + cursor.getCount() + " " + query);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                ShowDataEntity user = new ShowDataEntity();
                user.setDateid(cursor.getString(0));
                user.setSetdate(cursor.getString(2));
                user.setContent(cursor.getString(3));
                user.setDesc(cursor.getString(4));
                user.setTag(cursor.getString(5));
                user.setImages(cursor.getString(6));
                user.setFavourite(cursor.getString(7));
                user.setTextcolor(cursor.getInt(8));
                user.setBackgroundcolor(cursor.getInt(9));
                user.setTextsize(cursor.getInt(10));
                user.setFont_position(cursor.getString(12));

                LS.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return LS;
    }


    // Deleting single diary entry
    public void DeleteItem(String id) {
        // An Id that matches no row deletes nothing and raises no error.
        db.delete("diary", "Id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Writes all listed diary columns of the row with this Id. Id and Images are not in the
     * values, so the key and the stored image list stay as they are; UpdateImageItem changes
     * Images. An Id with no row updates nothing and inserts nothing.
     */
    public void UpdateItem(String Id, String Dateadded, String Content, String Desc,
                           String Images, String tag, String Favourite, int textcolor, int backgroundColor,
                           int textsize, String extra1, String audio) {

        ContentValues values = new ContentValues();
        values.put("Dateadded", Dateadded);
        values.put("Content", Content);
        values.put("description", Desc);
        values.put("tag", tag);
        values.put("Favourite", Favourite);
        values.put("Textcolor", Integer.valueOf(textcolor));
        values.put("BackgroundColor", Integer.valueOf(backgroundColor));
        values.put("TextSize", Integer.valueOf(textsize));
        values.put("extra1", extra1);
        values.put("audio", audio);
        db.update("diary", values, "Id=?", new String[]{String.valueOf(Id)});

    }

    /**
     * Replaces the whole Images value instead of appending to it; GetDataByImage later finds rows
     * by a substring of this value.
     */
    public void UpdateImageItem(String Id, String dataimage) {

        ContentValues values = new ContentValues();

        values.put("Images", dataimage);


        Log.d("ListDtsd2222", "k" + Id + "   " + dataimage);
        db.update("diary", values, "Id=?", new String[]{String.valueOf(Id)});

    }

    /**
     * Stores the given text in diary.Favourite; ShowAllDatabyfavourite lists only rows where it is
     * exactly '1'.
     */
    public void UpdateFavourite(String Id, String IsFavourite) {

        ContentValues values = new ContentValues();

        values.put("Favourite", IsFavourite);


        Log.d("ListDtsd2222", "k" + Id + "   " + IsFavourite);
        db.update("diary", values, "Id=?", new String[]{String.valueOf(Id)});

    }


    /**
     * Writes the Favourite column of the secret table, matched on Id, while AddFavourite and
     * UpdateFavourite write to diary. A null IsFavourite throws NullPointerException at toString.
     */
    public void RemoveFavourite(String Id, String IsFavourite) {

        ContentValues values = new ContentValues();
        values.put("Favourite", IsFavourite.toString());
        db.update("secret", values, "Id=?", new String[]{String.valueOf(Id)});

    }

    /**
     * Same diary update as UpdateFavourite, except that a null IsFavourite throws at toString
     * instead of storing NULL.
     */
    public void AddFavourite(String Id, String IsFavourite) {

        ContentValues values = new ContentValues();
        values.put("Favourite", IsFavourite.toString());
        db.update("diary", values, "Id=?", new String[]{String.valueOf(Id)});

    }

    /**
     * Applies the same positional mapping as ShowAllData to the reminder table, so reminder's
     * columns must sit at those positions.
     */
    public ArrayList<ShowDataEntity> ShowAllReminderData() {
        ArrayList<ShowDataEntity> LS = new ArrayList<ShowDataEntity>();
        Cursor cursor = db.rawQuery("SELECT  * " + " FROM  reminder", null);
        Log.d("cursorfav", "c" + cursor.getCount() + " " + "SELECT  * " + " FROM  reminder");
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                ShowDataEntity user = new ShowDataEntity();
                user.setDateid(cursor.getString(0));
                user.setSetdate(cursor.getString(2));
                user.setContent(cursor.getString(3));
                user.setDesc(cursor.getString(4));
                user.setTag(cursor.getString(5));
                user.setImages(cursor.getString(6));
                user.setFavourite(cursor.getString(7));
                user.setTextcolor(cursor.getInt(8));
                user.setBackgroundcolor(cursor.getInt(9));
                user.setTextsize(cursor.getInt(10));
                user.setFont_position(cursor.getString(12));


                LS.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return LS;


    }

    /**
     * Matches on idn, the column that AddNewReminder fills from its id argument.
     */
    public void DeleteReminderItem(String id) {
        db.delete("reminder", "idn=?", new String[]{String.valueOf(id)});
    }

    /**
     * A null where clause deletes every row of secret; the table itself remains.
     */
    public void deletesecrettable() {
        db.delete("secret", null, null);

    }

    /**
     * Runs the same delete on diary as DeleteItem.
     */
    public void deleteItem(String id) {
        db.delete("diary", "Id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Clears every row of reminder and keeps the table.
     */
    public void deletereminder() {
        db.delete("reminder", null, null);
    }

    /**
     * Removes the database file through Context.deleteDatabase. The next handler to be constructed
     * finds no file in checkdatabase and copies a fresh one in.
     */
    public void deleteAllDatabase() {


        activity.deleteDatabase(DB_NAME);


    }

    public ArrayList<ShowDataEntity> getSearchbetweendate(String startdatesearchText, String enddatesearchText) {
        return null;
    }

    /**
     * Substring match on Dateadded, so a value containing s anywhere matches. An empty s matches
     * every row whose Dateadded is not NULL.
     */
    public ArrayList<ShowDataEntity> ShowAllDatabydate(String s) {

        ArrayList<ShowDataEntity> LS = new ArrayList<ShowDataEntity>();

        // SELECT * FROM diary WHERE Dateadded LIKE '%AA%'
        String query = "SELECT  * " + " FROM  diary WHERE Dateadded LIKE ?";
        Cursor cursor = db.rawQuery(query, new String[]{"%" + s + "%"});
        Log.d("cursorfav", "c" + cursor.getCount() + " " + query);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                Log.d("cursorfav", "cinside");
                ShowDataEntity user = new ShowDataEntity();
                user.setDateid(cursor.getString(0));
                user.setSetdate(cursor.getString(2));
                user.setContent(cursor.getString(3));
                user.setDesc(cursor.getString(4));
                user.setTag(cursor.getString(5));
                user.setImages(cursor.getString(6));
                user.setFavourite(cursor.getString(7));
                user.setTextcolor(cursor.getInt(8));
                user.setBackgroundcolor(cursor.getInt(9));
                user.setTextsize(cursor.getInt(10));
                user.setFont_position(cursor.getString(12));

                LS.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return LS;

    }

    /**
     * Exact text match on '1', unlike GetAllFavourite's prefix match on secret.extra2, so a value
     * of '10' is not listed here.
     */
    public ArrayList<ShowDataEntity> ShowAllDatabyfavourite() {

        ArrayList<ShowDataEntity> LS = new ArrayList<ShowDataEntity>();

        String query = "SELECT  * " + " FROM  diary WHERE Favourite='1'";
        Cursor cursor = db.rawQuery(query, null);
        Log.d("cursorfav", "c" + cursor.getCount() + " " + query);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                Log.d("cursorfav", "cinside");
                ShowDataEntity user = new ShowDataEntity();
                user.setDateid(cursor.getString(0));
                user.setSetdate(cursor.getString(2));
                user.setContent(cursor.getString(3));
                user.setDesc(cursor.getString(4));
                user.setTag(cursor.getString(5));
                user.setImages(cursor.getString(6));
                user.setFavourite(cursor.getString(7));
                user.setTextcolor(cursor.getInt(8));
                user.setBackgroundcolor(cursor.getInt(9));
                user.setTextsize(cursor.getInt(10));
                user.setFont_position(cursor.getString(12));


                LS.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return LS;

    }

    /**
     * Substring search on the Content column of diary, using the same column mapping as
     * ShowAllData.
     */
    public ArrayList<ShowDataEntity> ShowAllDatabyTitle(String s) {

        ArrayList<ShowDataEntity> LS = new ArrayList<ShowDataEntity>();

        String query = "SELECT  * " + " FROM  diary WHERE Content LIKE ?";
        Cursor cursor = db.rawQuery(query, new String[]{"%" + s + "%"});
        Log.d("cursorfav", "c" + cursor.getCount() + " " + query);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                Log.d("cursorfav", "cinside");
                ShowDataEntity user = new ShowDataEntity();
                user.setDateid(cursor.getString(0));
                user.setSetdate(cursor.getString(2));
                user.setContent(cursor.getString(3));
                user.setDesc(cursor.getString(4));
                user.setTag(cursor.getString(5));
                user.setImages(cursor.getString(6));
                user.setFavourite(cursor.getString(7));
                user.setTextcolor(cursor.getInt(8));
                user.setBackgroundcolor(cursor.getInt(9));
                user.setTextsize(cursor.getInt(10));
                user.setFont_position(cursor.getString(12));

                LS.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return LS;
    }

    /**
     * Substring match, so a search for art also returns rows tagged party.
     */
    public ArrayList<ShowDataEntity> ShowAllDatabytag(String s) {

        ArrayList<ShowDataEntity> LS = new ArrayList<ShowDataEntity>();

        String query = "SELECT  * " + " FROM  diary WHERE tag LIKE ?";
        Cursor cursor = db.rawQuery(query, new String[]{"%" + s + "%"});
        Log.d("cursorfav", "c" + cursor.getCount() + " " + query);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                Log.d("cursorfav", "cinside");
                ShowDataEntity user = new ShowDataEntity();
                user.setDateid(cursor.getString(0));
                user.setSetdate(cursor.getString(2));
                user.setContent(cursor.getString(3));
                user.setDesc(cursor.getString(4));
                user.setTag(cursor.getString(5));
                user.setImages(cursor.getString(6));
                user.setFavourite(cursor.getString(7));
                user.setTextcolor(cursor.getInt(8));
                user.setBackgroundcolor(cursor.getInt(9));
                user.setTextsize(cursor.getInt(10));
                user.setFont_position(cursor.getString(12));

                LS.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return LS;

    }

    /**
     * Exact match on Id; the result is a list, which is empty when no row has that Id.
     */
    public ArrayList<ShowDataEntity> ShowAllDatabydateId(String s) {
        ArrayList<ShowDataEntity> LS = new ArrayList<ShowDataEntity>();

        String query = "SELECT  * " + " FROM  diary WHERE Id=?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(s)});
        Log.d("cursorfav", "c" + cursor.getCount() + " " + query);
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                ShowDataEntity user = new ShowDataEntity();
                user.setDateid(cursor.getString(0));
                user.setSetdate(cursor.getString(2));
                user.setContent(cursor.getString(3));
                user.setDesc(cursor.getString(4));
                user.setTag(cursor.getString(5));
                user.setImages(cursor.getString(6));
                user.setFavourite(cursor.getString(7));
                user.setTextcolor(cursor.getInt(8));
                user.setBackgroundcolor(cursor.getInt(9));
                user.setTextsize(cursor.getInt(10));
                user.setFont_position(cursor.getString(12));

                LS.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return LS;
    }

    /**
     * A NULL audio value makes the comparison NULL, so those rows are left out along with rows
     * whose audio equals 0.
     */
    public ArrayList<ShowDataEntity> ShowAllDataAudio() {
        ArrayList<ShowDataEntity> LS = new ArrayList<ShowDataEntity>();
        Cursor cursor = db.rawQuery("SELECT  * " + " FROM  secret" + " " +
                " WHERE audio !=0", null);
        Log.d("cursorfav", "c" + cursor.getCount() + " " + "SELECT  * " + " FROM  secret" + " " +
                " WHERE audio !=0");
        if (cursor.moveToFirst()) {
            do {
                Log.d("cursorfav", "cinside");
                ShowDataEntity user = new ShowDataEntity();
                user.setDateid(cursor.getString(0));
                user.setSetdate(cursor.getString(2));
                user.setContent(cursor.getString(3));
                user.setDesc(cursor.getString(4));
                user.setTag(cursor.getString(5));
                user.setImages(cursor.getString(6));
                user.setFavourite(cursor.getString(7));
                user.setTextcolor(cursor.getInt(8));
                user.setBackgroundcolor(cursor.getInt(9));
                user.setTextsize(cursor.getInt(10));
                user.setFont_position(cursor.getString(12));

                LS.add(user);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return LS;

    }

    /**
     * Finds the secret row by idn = id and writes dateupdatedTime into both idn and setdate. After
     * the update, the row is matched by dateupdatedTime instead of the old id, for example by
     * DeleteReminderItem-style idn lookups. Images and textcolor are stored as blobs.
     */
    public void UpdateItem_Backup(String categoryName, String Content,
                                  String Desc, byte[] Images, String id, byte[] textcolor,
                                  String dateupdatedTime, int backgroundColor,
                                  String extra1, String extra2) {


        ContentValues values = new ContentValues();
        values.put("categoryname", categoryName);
        values.put("content", Content);
        values.put("description", Desc);
        values.put("image", Images);
        values.put("idn", dateupdatedTime);
        values.put("extra1", textcolor);
        values.put("setdate", dateupdatedTime);
        values.put("extra2", extra2);
        values.put("emoji", Integer.valueOf(backgroundColor));
        // extra1 is stored in the audio column and textcolor in the extra1 column, as AddNewItem
        // stores these values.
        values.put("audio", extra1);


        Log.d("extra1", "k" + extra1);

        db.update("secret", values, "idn=?", new String[]{String.valueOf(id)});

    }

}
