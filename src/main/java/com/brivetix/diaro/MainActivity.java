/*
 * Shows the diary entries stored for one day and lets the user step to the previous or next day or
 * open the add screen. onCreate builds the views, storage directories and database, then starts a
 * load and wires the day buttons. date must already hold the Intent's value at that point, since
 * both the load and the buttons read it. Each load is an AsyncTask that queries the database by
 * date off the main thread and posts messages to messageHandler. The handler shows and hides a
 * progress dialog and then rebuilds the list. Results for request codes 11 and 4 change date or
 * dateId and load again.
 */
package com.brivetix.diaro;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.SplashPinLockActivity;
import com.adapter.HomeRecyclerAdapter;
import com.database.DatabaseHandler;
import com.entity.ShowDataEntity;
import com.sromku.simple.storage.SimpleStorage;
import com.sromku.simple.storage.Storage;
import com.utils.AlarmUtils;
import com.utils.DateUtils;
import com.utils.SettingPrefrenceValue;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

public class MainActivity extends FragmentActivity {

	/**
	 * dataList holds the latest query result and displayList is what the adapter gets; after each
	 * load both refer to the same list.
	 */
	ArrayList<ShowDataEntity> displayList,dataList;
	boolean paused;
	RecyclerView recyclerView;
	ImageView nextButton,prevButton,addButton;
	TextView dateText;
	RelativeLayout contentLayout;
	TextView noDiaryText;

	String thumbDir,imagesDir;
	Storage storage;
	DatabaseHandler databaseHandler;
	ArrayList<String> imageNames=new ArrayList<String>();
	public static int listgridtype=0;
	private ProgressDialog progress_dialog;
	private AsyncLoadLoadDataStart asyncLoaddata;
	/**
	 * Set when a load is asked for while one is running. The LOAD_CHAPTER_NUMBER_SUCCESS case
	 * clears it and starts one more load, so several requests made during one load lead to a
	 * single extra load.
	 */
	private boolean reloadPending;
	/**
	 * Written by the background step before it posts SHOW_PROG_DIALOG, then read on the main
	 * thread by showProgDialog.
	 */
	private String progress_dialog_msg="";


	@Override
	protected void onRestart() {
		super.onRestart();
		String passvalue=SettingPrefrenceValue.getActivityVisibleStatus(MainActivity.this);
		// Opens the PIN lock screen only when the saved status still equals this screen's tag,
		// which onCreate saves and onBackPressed replaces.
		if(passvalue.equals("activity")){

			startActivity(new Intent(getApplicationContext(),SplashPinLockActivity.class));
		}

		AlarmUtils.startAlarm(MainActivity.this, 4000,"activity");
	}	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);

		SettingPrefrenceValue.SaveActivityVisibleStatus("activity", MainActivity.this);

		InitUi();

		// Both the first load and inItAction read this field, so the Intent must carry "date" as
		// three '-'-separated integers: year, month counted from 1, and day.
		date=getIntent().getStringExtra("date");
		Log.d("datee", "AAA " + date);

		contentLayout=(RelativeLayout)findViewById(R.id.dsjfjddjdfjj);
		recyclerView=(RecyclerView)findViewById(R.id.listView1kdkknn);

		noDiaryText=(TextView)findViewById(R.id.no_diary_text);
		addButton=(ImageView)findViewById(R.id.img_add_item_bottom);
		addButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent addItemIntent=new Intent(getApplicationContext(),AdditemActivity.class);
				addItemIntent.putExtra("date_settings", "main");
				// dateText holds date, then a comma, then the weekday name, so the part before the
				// first comma is the bare date string.
				addItemIntent.putExtra("current_date", dateText.getText().toString().split(",")[0]);
				paused=false;
				// Only a result that also has code 11 changes the shown day in onActivityResult.
				startActivityForResult(addItemIntent, 11);
			}
		});
		displayList=new ArrayList<ShowDataEntity>();

		initStorage();
		initDataBase();
		loadTask();
		inItAction();
	}	

	/**
	 * An IOException from creating the database becomes an Error that ends the activity; a
	 * SQLException from opening it is rethrown as is.
	 */
	private void initDataBase() {
		try {
			databaseHandler = new DatabaseHandler(this);
			databaseHandler.createdatabase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}
		try {
			databaseHandler.opendatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}
	}

	/**
	 * Chooses the same directory names as the image pager screen. thumbDir and imagesDir go to the
	 * list adapter, so they must match where images were saved.
	 */
	private void initStorage() {

		if (SimpleStorage.isExternalStorageWritable()) {

			storage = SimpleStorage.getExternalStorage();
			imagesDir=".MySDiary/.Images";
			thumbDir=".MySDiary/.Thumb_Images";
			storage.createDirectory(".MySDiary/.Images");
			storage.createDirectory(".MySDiary/.Thumb_Images");

		} else {

			storage = SimpleStorage.getInternalStorage(this);
			imagesDir="MySDiary_Images";
			thumbDir="MySDiary_Thumb_Images";
			storage.createDirectory("MySDiary_Images");
			storage.createDirectory("MySDiary_Thumb_Images");

		}
		storage.createDirectory("My_SDiary");

	}

	private void InitUi()	{
		Typeface tfRO=Typeface.createFromAsset(getAssets(),"AvenirNextLTPro-Regular.otf");
		Typeface tfBOLD=Typeface.createFromAsset(getAssets(),"AvenirNextLTPro-Demi.otf");

		dateText=(TextView)findViewById(R.id.text_dateall);
		dateText.setTypeface(tfBOLD);
		nextButton=(ImageView)findViewById(R.id.image_next_all);
		prevButton=(ImageView)findViewById(R.id.img_prev_all);

		int backimgIndex = SettingPrefrenceValue.getBackground(MainActivity.this);
		RelativeLayout layout=(RelativeLayout)findViewById(R.id.setting_rl_cover);
		// backgroundIds is a field set before onCreate runs and has five entries, so the saved
		// index must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
		layout.setBackgroundResource(backgroundIds[backimgIndex]);
	}

	String date =null;
	private void inItAction() {

		Calendar c=Calendar.getInstance();
		// Calendar months count from 0, so the month part is lowered by one: a month part of 3
		// becomes index 2, March. The calendar serves only to find the weekday name shown after
		// the comma.
		c.set(Integer.parseInt(date.split("-")[0]), Integer.parseInt(date.split("-")[1])-1, Integer.parseInt(date.split("-")[2]));

		String day=DateUtils.SetWeekDay(c.get(Calendar.DAY_OF_WEEK));
		dateText.setText(date+","+day);
		prevButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both the read and the write use the activity's date field, the one the
				// background load queries, so the new day is in place before loadTask runs. The
				// calendar c from inItAction is reused.
				MainActivity.this.date=DateUtils.getprevDate(date);
				c.set(Integer.parseInt(MainActivity.this.date.split("-")[0]), Integer.parseInt(MainActivity.this.date.split("-")[1])-1, Integer.parseInt(MainActivity.this.date.split("-")[2]));
				String day=DateUtils.SetWeekDay(c.get(Calendar.DAY_OF_WEEK));

				dateText.setText(MainActivity.this.date+","+day);

				loadTask();
			}
		});;

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.this.date=DateUtils.getnextDate(date);
				c.set(Integer.parseInt(MainActivity.this.date.split("-")[0]),Integer.parseInt( MainActivity.this.date.split("-")[1])-1, Integer.parseInt(MainActivity.this.date.split("-")[2]));
				String day=DateUtils.SetWeekDay(c.get(Calendar.DAY_OF_WEEK));

				dateText.setText(MainActivity.this.date + ","+day);

				loadTask();
			}
		});

	}

	private void loadTask() {

		// A load requested while another is running is run once that one has shown its list. The
		// running task reads date only when its background step starts.
		if((asyncLoaddata==null) || (asyncLoaddata.getStatus() != AsyncTask.Status.RUNNING )){

			asyncLoaddata=new AsyncLoadLoadDataStart();
			asyncLoaddata.execute();
		} else {
			reloadPending=true;
		}
	}




	// Sorts entries by date id, newest first
	class DateComptile implements Comparator<ShowDataEntity>{

		/**
		 * Dateids are comma-separated day, month, year and are rearranged to month/day/year for
		 * the MM/dd/yyyy parser, so d,m,y becomes m/d/y. A later first date returns -1; any other
		 * pair, equal dates included, returns 1, never 0.
		 */
		public int compare(ShowDataEntity g1, ShowDataEntity g2) {

			Date date1t = null;
			Date date2t = null;
			SimpleDateFormat simpledateformat = new SimpleDateFormat("MM/dd/yyyy");

			String datea = g1.getDateid();
			String dateb = g2.getDateid();
			String[] splitdararray1 = datea.split(",");
			String[] splitdararray2 = dateb.split(",");

			String date1 = splitdararray1[1] + "/" + splitdararray1[0] + "/" + splitdararray1[2];
			String date2 = splitdararray2[1] + "/" + splitdararray2[0] + "/" + splitdararray2[2];
			try
			{
				date1t = simpledateformat.parse(date1);
				date2t = simpledateformat.parse(date2);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
			if (date1t.getTime() > date2t.getTime()) {
				return -1;
			}
			return 1;
		}
	}

	class NameCompdesc implements Comparator<ShowDataEntity> {

		@Override
		public int compare(ShowDataEntity g1, ShowDataEntity g2) {
			// Orders descriptions ascending while ignoring letter case, by comparing upper-cased
			// copies.
			return g1.getDesc().toUpperCase().compareTo(g2.getDesc().toUpperCase());
		}
	}

	class NameComptile implements Comparator<ShowDataEntity> {

		@Override
		public int compare(ShowDataEntity g1, ShowDataEntity g2) {
			// Same ordering, applied to the entry content.
			return g1.getContent().toUpperCase().compareTo(g2.getContent().toUpperCase());
		}
	}


	/**
	 * Message code for a finished load; it must differ from SHOW_PROG_DIALOG (0) and
	 * HIDE_PROG_DIALOG (1), which share the handler's switch.
	 */
	private final int LOAD_CHAPTER_NUMBER_SUCCESS=2;
	String progressText="";
	Integer[] placeholderIds={R.drawable.a};
	Integer[] backgroundIds={R.drawable.image11,R.drawable.imageback22,R.drawable.imageback33,R.drawable.imageback44,R.drawable.imageback55};

	class AsyncLoadLoadDataStart extends AsyncTask<Void, Void, Void> {


		boolean loaded=false;

		@Override
		protected Void doInBackground(Void... params) {

			progress_dialog_msg="loading";
			messageHandler.sendEmptyMessage(SHOW_PROG_DIALOG);
			// A new list, so the one the shown adapter holds is not changed off the main thread.
			displayList=new ArrayList<ShowDataEntity>();
			// Reads date as it is at this moment. displayList then points to the same returned
			// list.
			dataList=databaseHandler.ShowAllDatabydate(date);
			displayList=dataList;
			return null;

		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread. The messages it posts are handled after this returns, hide
			// before show-list, since they are queued in send order.
			finishLoad(result);
		}

		protected void finishLoad(Void result) {
			try {

				messageHandler.sendEmptyMessage(HIDE_PROG_DIALOG);
				messageHandler.sendEmptyMessage(LOAD_CHAPTER_NUMBER_SUCCESS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}  
	private final int SHOW_PROG_DIALOG=0;
	private final int HIDE_PROG_DIALOG=1;

	/**
	 * Created with the activity on the main thread, so every message is handled there in the order
	 * sent, including those from doInBackground. SHOW_PROG_DIALOG from the background step
	 * therefore comes before the hide and list messages from finishLoad.
	 */
	Handler messageHandler=new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch(msg.what){

			case SHOW_PROG_DIALOG:
				showProgDialog();
				break;

			case HIDE_PROG_DIALOG:
				hideProgDialog();
				break;

			case LOAD_CHAPTER_NUMBER_SUCCESS:
				try {
					showDataList();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This runs after the finished task's onPostExecute has returned, when its status
				// is no longer RUNNING. loadTask therefore starts a new task for the latest date
				// instead of setting the flag again.
				if(reloadPending){
					reloadPending=false;
					loadTask();
				}
				break;
			default:
				break;
			}
			// Returning false lets Handler.handleMessage run too, which does nothing in the base
			// class.
			return false;
		}


	});

	private void showProgDialog() {

		progress_dialog = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			progress_dialog = new ProgressDialog(MainActivity.this,android.app.AlertDialog.THEME_HOLO_LIGHT);

		} else {
			progress_dialog = new ProgressDialog(MainActivity.this);
		}

		progress_dialog.setMessage(progress_dialog_msg);
		// Not cancelable, so only a HIDE_PROG_DIALOG message closes it.
		progress_dialog.setCancelable(false);
		progress_dialog.show();

	}

	protected void showDataList()  {
		// An empty result hides the list and shows the no-diary text. Otherwise a fresh adapter is
		// built on displayList and stored in the static adapter field.
		if(dataList.size()==0){
			noDiaryText.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}
		else{
			noDiaryText.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			recyclerView.setHasFixedSize(true);
			LinearLayoutManager linearLayoutManager=new LinearLayoutManager(MainActivity.this);
			recyclerView.setLayoutManager(linearLayoutManager);
			adapter=new HomeRecyclerAdapter(MainActivity.this, displayList, 1, placeholderIds,listgridtype,0,storage,thumbDir,imagesDir);
			recyclerView.setAdapter(adapter);
		}
	}

	private void hideProgDialog() {

		// Does nothing when no dialog was made or it is already closed.
		if(progress_dialog!=null && progress_dialog.isShowing()){
			progress_dialog.dismiss();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause() {
		paused=true;
		super.onPause();
	}
	@Override
	public void onStop() {
		super.onStop();
	}

	int pendingCount=0;
	String dateId;
	int loadMode=0;


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		// Restarted for every result, before the codes are checked, with the value 6000.
		AlarmUtils.startAlarm(MainActivity.this, 6000,"activity");
		// The add screen returns the date it used; the header and list switch to that day.
		if(requestCode==11 && resultCode==11){

			loadMode=0;
			date=data.getStringExtra("date");
			Log.d("MyDate7"," "+date);

			Calendar c=Calendar.getInstance();
			c.set(Integer.parseInt(date.split("-")[0]), Integer.parseInt(date.split("-")[1])-1, Integer.parseInt(date.split("-")[2]));

			String day=DateUtils.SetWeekDay(c.get(Calendar.DAY_OF_WEEK));
			dateText.setText(date+","+day);


			loadTask();

		}
		// Result codes 4 and 12 both set dateId and loadMode 1, then reload. The load queries by
		// date, which these results leave unchanged, so the same day is shown again.
		if(requestCode==4 && resultCode==4){

			loadMode=1;
			dateId=data.getStringExtra("dateid");
			loadTask();

		}
		if(requestCode==4 && resultCode==12){

			loadMode=1;
			dateId=data.getStringExtra("dateid");
			loadTask();
		}
	}

	/**
	 * Static, so it outlives this activity instance; each non-empty load replaces it.
	 */
	public static HomeRecyclerAdapter adapter;

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
	}

	@Override
	public void onBackPressed() {
		AlarmUtils.CancelNotification(MainActivity.this,1);
		// Replaces the "activity" tag, so onRestart's lock check no longer matches. Result code 10
		// goes back to the caller.
		SettingPrefrenceValue.SaveActivityVisibleStatus("activityback", MainActivity.this);
		setResult(10,new Intent());
		finish();
		super.onBackPressed();
	}

	static class NoEntryDialogListener implements DialogInterface.OnClickListener {
		String message;
		MainActivity activity;

		NoEntryDialogListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// message must be set before a click. Only this exact text sends the activity back;
			// any other text just closes the dialog.
			if (message.equals("You dont have any secret of this date")) {
				activity.onBackPressed();
			}
		}
	}
}
