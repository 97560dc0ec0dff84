/*
 * Lets the user pick a category from the database and returns it to the caller. ShowData loads the
 * list. Tapping a row returns its name under the extra datee with result code 3. The add button
 * opens AddCategoriesActivity, and a returning result code of 21 reloads the list. The database
 * handler is opened in onCreate and closed in onDestroy.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.adapter.SelectCategoryAdapter;
import com.database.DatabaseHandler;

import java.io.IOException;
import java.util.ArrayList;

public class SelectCategoryActivity extends Activity {

    DatabaseHandler database;

    ArrayList<String> categories;
    ListView listView;
    ImageView closeImage, addImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectlocation);
        categories = new ArrayList<>();
        // Must run before ShowData, which reads the categories from database.
        InitDatabase();
        categories = new ArrayList<>();
        closeImage = (ImageView) findViewById(R.id.imageclosecat);
        addImage = (ImageView) findViewById(R.id.imagenewww);
        listView = (ListView) findViewById(R.id.listViewselectlocation);


        ShowData();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // categories is the same list given to the adapter in ShowData, so position maps
                // directly to the tapped row's name.
                intent.putExtra("datee", "" + categories.get(position));
                setResult(3, intent);
                finish();


            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sets no result, so the caller receives RESULT_CANCELED with no data.
                finish();
            }
        });


        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), AddCategoriesActivity.class);
                // Request code 21 is matched in onActivityResult.
                startActivityForResult(intent, 21);
            }
        });
    }


    /**
     * Replaces categories with a fresh query and a new adapter, so the click handler and the shown
     * rows stay on the same list.
     */
    private void ShowData() {

        categories = database.getAllCategories();

        SelectCategoryAdapter selectCategoryAdapter = new SelectCategoryAdapter(SelectCategoryActivity.this, categories);
        listView.setAdapter(selectCategoryAdapter);
    }

    /**
     * If createdatabase fails, the IOException becomes an Error. An SQLException from opendatabase
     * propagates unchanged.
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
        super.onDestroy();
        // Closes the handler opened in InitDatabase.
        database.close();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Only request 21 returning result code 21 reloads the list; any other result leaves the
        // list as it is.
        if (requestCode == 21) {
            if (resultCode == 21) {
                ShowData();

            }

        }
    }

}
