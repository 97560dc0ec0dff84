/*
 * Lets the user type a category name and store it through DatabaseHandler. onCreate opens the
 * database before wiring the buttons. A blank entry only shows a toast. Otherwise the name is
 * saved, result code 21 is returned to the caller and the screen closes. onDestroy closes the
 * database opened here.
 */
package com.brivetix.diaro;

import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.database.DatabaseHandler;

import java.io.IOException;

public class AddCategoriesActivity extends Activity {
	
	EditText categoryInput;
	ImageView closeButton;
	Button addButton;
	String categoryName;
	DatabaseHandler database;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addcategories);
		
		InitDatabase();

		categoryInput = (EditText) findViewById(R.id.editTextforaddcategory);
		addButton=(Button) findViewById(R.id.buttonaddcatss);
		
		closeButton = (ImageView) findViewById(R.id.imaclosecattt);
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		addButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				categoryName = categoryInput.getText().toString();

				// Only the exact empty string is rejected; a name made of spaces is stored as
				// typed.
				if(categoryName.equals("")){
					Toast.makeText(getApplicationContext(), "Please Enter Category",
							Toast.LENGTH_LONG).show();
				}else{
					database.AddCategories(categoryName);
					Toast.makeText(getApplicationContext(), "Category Added Successfully",
							Toast.LENGTH_LONG).show();
					
					Intent i = new Intent();
					// The caller has to look for result code 21 to know a category was added; the
					// empty Intent carries no extras.
					setResult(21, i);
					finish();
				}
			}
		});
		
	}
	
	/**
	 * createdatabase must run before opendatabase; an IOException from creation becomes an Error
	 * that ends the app, while an SQLException from opening is rethrown unchanged.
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
		database.close();
	}

}
