/*
 * Lets the user browse diary entries in three modes: by tag, by title, or favourites. The three
 * tab views act as mode switches. onCreate sets up views, storage folders and the database, then
 * wires the listeners. Each listener sets searchMode, restyles the tabs and fills the list through
 * setMyAdapter. The last non-empty tag and title keys are kept separately, so switching back to a
 * tab re-runs its earlier search. Returning from any launched activity re-runs the current mode's
 * query.
 */
package com.brivetix.diaro;

import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.activity.SplashPinLockActivity;
import com.adapter.SearchAdapter;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.SettingPrefrenceValue;

import java.io.IOException;
import java.util.ArrayList;

public class SearchTagActivity extends AppCompatActivity {

    DatabaseHandler database;
    TextView tagView, contentView, favouriteView;
    /**
     * The first three hold the latest result for each mode. displayedEntries is the single list
     * handed to every SearchAdapter, and setMyAdapter refills it in place.
     */
    ArrayList<ShowDataEntity> tagResults, favouriteResults, titleResults, displayedEntries;
    RecyclerView recyclerView;
    /**
     * Public and static, so it refers to the adapter built by the most recent setMyAdapter call.
     * It is replaced, not updated, on each search.
     */
    public static SearchAdapter adapter;
    EditText searchEditText;
    Button searchButton;

    /**
     * Chosen in initStorage and passed to every adapter together with both folder names.
     */
    Storage storage;
    String imageFolder, thumbFolder;

    Typeface regularTypeface, demiTypeface;

    /**
     * Defaults to title search, so pressing the search button before tapping any tab runs a title
     * query on the typed text.
     */
    int searchMode = SEARCH_BY_TITLE;
    /**
     * Last non-empty key searched in each mode. While one is empty, its tab listener clears the
     * list instead of re-querying.
     */
    String lastTagQuery = "", lastTitleQuery = "";

    /**
     * Mode codes for searchMode. The adapter type passed to setMyAdapter uses a different
     * numbering: 0 tag, 1 title, 2 favourite.
     */
    public static final int SEARCH_BY_TITLE = 0;
    public static final int SEARCH_BY_FAVOURITE = 1;
    public static final int SEARCH_BY_TAG = 2;


    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("DiaryDebug", "ActRestart  " + SettingPrefrenceValue.getActivityVisibleStatus(SearchTagActivity.this));

        // If the stored visible status still names this screen when it restarts,
        // SplashPinLockActivity is started on top. The string must match the one saved in
        // onCreate.
        if (SettingPrefrenceValue.getActivityVisibleStatus(SearchTagActivity.this).equals("activity_searchtag")) {
            startActivity(new Intent(getApplicationContext(), SplashPinLockActivity.class));
        }

        // Runs on every restart after the check above, with 4000L and this screen's tag.
        AlarmUtils.startAlarm(this, 4000L, "activity_searchtag");
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_tag);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);

        // Records this screen's tag, which onRestart later compares against.
        SettingPrefrenceValue.SaveActivityVisibleStatus("activity_searchtag", this);
        // Order matters: the listeners set up in initAction use the views, storage and database
        // prepared by the three calls before it.
        initView();
        initStorage();
        InitDatabase();
        initAction();
    }

    /**
     * Picks external storage when it is writable, otherwise app-internal storage, and creates the
     * image and thumbnail folders there. The two branches use different folder names, so the paths
     * differ between the cases. My_SDiary is created in either case.
     */
    private void initStorage() {
        if (SimpleStorage.isExternalStorageWritable()) {
            storage = SimpleStorage.getExternalStorage();
            imageFolder = ".MySDiary/.Images";
            thumbFolder = ".MySDiary/.Thumb_Images";

            storage.createDirectory(imageFolder);
            storage.createDirectory(thumbFolder);

        } else {
            storage = SimpleStorage.getInternalStorage(this);
            imageFolder = "MySDiary_Images";
            thumbFolder = "MySDiary_Thumb_Images";

            storage.createDirectory(imageFolder);
            storage.createDirectory(thumbFolder);
        }

        storage.createDirectory("My_SDiary");
    }

    /**
     * Loads two bundled font files; the tab labels and the search button get the demi weight.
     */
    private void initView() {
        regularTypeface = Typeface.createFromAsset(this.getAssets(),

                "AvenirNextLTPro-Regular.otf");

        demiTypeface = Typeface.createFromAsset(this.getAssets(), "AvenirNextLTPro-Demi.otf");

        searchEditText = findViewById(R.id.ed_serach_tag);
        tagView = findViewById(R.id.txt_tag);
        contentView = findViewById(R.id.txt_content);
        favouriteView = findViewById(R.id.txt_favourite);
        searchButton = findViewById(R.id.btn_search_now);
        recyclerView = findViewById(R.id.my_recycler_view);

        tagView.setTypeface(demiTypeface);
        contentView.setTypeface(demiTypeface);
        favouriteView.setTypeface(demiTypeface);
        searchButton.setTypeface(demiTypeface);
    }

    /**
     * Creates the result lists before any listener can fill them, then wires the three tabs and
     * the search button.
     */
    private void initAction() {
        favouriteResults = new ArrayList<>();
        tagResults = new ArrayList<>();
        titleResults = new ArrayList<>();
        displayedEntries = new ArrayList<>();

        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching tab clears the text field. If a tag search was run before, its key is
                // put back and the query re-run; otherwise the list is emptied by detaching the
                // adapter.
                searchMode = SEARCH_BY_TAG;

                searchEditText.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                searchEditText.setText("");

                tagView.setBackgroundResource(R.drawable.rounded_corner_rightpink);
                contentView.setBackgroundResource(R.drawable.rounded_corner_leftgreen);
                favouriteView.setBackgroundResource(R.color.colorPrimary);

                if (!lastTagQuery.equals("")) {
                    searchEditText.setText("" + lastTagQuery);
                    tagResults = database.ShowAllDatabytag(lastTagQuery);
                    setMyAdapter(tagResults, 0);
                } else {
                    recyclerView.setAdapter(null);
                }
            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchMode = SEARCH_BY_TITLE;

                searchEditText.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);
                searchEditText.setText("");

                tagView.setBackgroundResource(R.drawable.rounded_corner_rightgreen);
                contentView.setBackgroundResource(R.drawable.rounded_corner_leftpink);
                favouriteView.setBackgroundResource(R.color.colorPrimary);

                if (!lastTitleQuery.equals("")) {
                    searchEditText.setText("" + lastTitleQuery);
                    // The title re-query is guarded: an exception is printed and the list keeps
                    // whatever it showed before.
                    try {
                        titleResults = database.ShowAllDatabyTitle(lastTitleQuery);
                        setMyAdapter(titleResults, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    recyclerView.setAdapter(null);
                }
            }
        });

        favouriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Favourites need no key, so the field and button are hidden and the query runs at
                // once.
                searchMode = SEARCH_BY_FAVOURITE;

                searchEditText.setVisibility(View.GONE);
                searchButton.setVisibility(View.GONE);
                searchEditText.setText("");

                tagView.setBackgroundResource(R.drawable.rounded_corner_rightgreen);
                contentView.setBackgroundResource(R.drawable.rounded_corner_leftgreen);
                favouriteView.setBackgroundResource(R.color.colorAccent);

                displayedEntries.clear();
                favouriteResults = database.ShowAllDatabyfavourite();
                setMyAdapter(favouriteResults, 2);
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the query for the current mode. In title and tag mode an empty field is
                // ignored, leaving both the list and the remembered key unchanged. For example,
                // tag mode with the text "work" sets lastTagQuery to "work" and lists the rows
                // from ShowAllDatabytag("work").
                switch (searchMode) {
                    case SEARCH_BY_TITLE:
                        String key = searchEditText.getText().toString();
                        if (!key.equals("")) {
                            lastTitleQuery = key;
                            titleResults = database.ShowAllDatabyTitle(key);
                            setMyAdapter(titleResults, 1);
                        }
                        break;


                    case SEARCH_BY_TAG:
                        key = searchEditText.getText().toString();
                        if (!key.equals("")) {
                            lastTagQuery = key;
                            try {
                                tagResults = database.ShowAllDatabytag(key);
                                setMyAdapter(tagResults, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;


                    // The favourite tab hides this button, so this branch just mirrors that tab's
                    // query.
                    case SEARCH_BY_FAVOURITE:
                        favouriteResults = database.ShowAllDatabyfavourite();
                        setMyAdapter(favouriteResults, 2);


                        break;

                }
            }
        });
    }

    /**
     * Copies results into the shared displayedEntries list and builds a new SearchAdapter over it
     * with a fresh LinearLayoutManager. type tells the adapter which mode produced the rows (0
     * tag, 1 title, 2 favourite); the other constructor values are fixed here.
     */
    private void setMyAdapter(ArrayList<ShowDataEntity> results, int type) {
        displayedEntries.clear();
        displayedEntries.addAll(results);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SearchAdapter(this, displayedEntries, 1, null, 0, 0, storage, thumbFolder, imageFolder, type);
        recyclerView.setAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    /**
     * If createdatabase fails, the IOException becomes an Error and the activity ends. An
     * SQLException from opendatabase propagates unchanged. This must finish before any listener
     * queries database.
     */
    private void InitDatabase() {
        try {
            database = new DatabaseHandler(this);
            database.createdatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            database.opendatabase();
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the handler opened in InitDatabase.
        super.onDestroy();
        database.close();
    }

    @Override
    public void finish() {
        // Plays the reverse slide after finishing, pairing with the entry animation set in
        // onCreate.
        super.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Re-runs the current mode's query whenever any launched activity returns, whatever the
        // request or result code, so the list reflects changes made there. Title and tag modes
        // read the text field, update the remembered key, and skip an empty field.
        super.onActivityResult(requestCode, resultCode, intent);

        Log.d("DiaryDebug", "ActResult  " + SettingPrefrenceValue.getActivityVisibleStatus(SearchTagActivity.this));

        switch (searchMode) {
            case SEARCH_BY_TITLE:
                String key = searchEditText.getText().toString();
                if (!key.equals("")) {
                    lastTitleQuery = key;
                    titleResults = database.ShowAllDatabyTitle(key);
                    setMyAdapter(titleResults, 1);
                }
                break;


            case SEARCH_BY_TAG:
                key = searchEditText.getText().toString();
                if (!key.equals("")) {
                    lastTagQuery = key;
                    tagResults = database.ShowAllDatabytag(key);
                    setMyAdapter(tagResults, 0);
                }
                break;


            case SEARCH_BY_FAVOURITE:
                favouriteResults = database.ShowAllDatabyfavourite();
                setMyAdapter(favouriteResults, 2);
                break;

        }
    }
}
