/*
 * Lets the user add and remove an entry's tags and hands the list back to the caller. onCreate
 * copies the non-empty strings from "mylist" into tags, which backs tagAdapter directly, so the
 * add and remove buttons change tags and then only notify. The done button joins the tags into
 * "result" and finishes with RESULT_OK; leaving any other way sets no result. onCreate saves the
 * "activity_tag" key, and onRestart checks it in the same way the other screens do to decide
 * whether to show the PIN screen.
 */
package com.brivetix.diaro;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.SplashPinLockActivity;
import com.utils.AlarmUtils;
import com.utils.SettingPrefrenceValue;

import java.util.ArrayList;

/**
 * Edits the tags of an entry. Takes them as "mylist" and returns RESULT_OK with "result", the tags
 * joined by "ta6g102br4eakf" ("" for none).
 */
public class TagActivity extends AppCompatActivity {

    /**
     * Kept in insertion order; the add button does not check for duplicates, so the same tag can
     * appear twice.
     */
    ArrayList<String> tags = new ArrayList<>();
    ArrayAdapter<String> tagAdapter;
    EditText tagEdit;
    Integer[] backgroundImages = {R.drawable.image11, R.drawable.imageback22, R.drawable.imageback33, R.drawable.imageback44, R.drawable.imageback55};

    @Override
    protected void onRestart() {
        super.onRestart();
        if (SettingPrefrenceValue.getActivityVisibleStatus(TagActivity.this).equals("activity_tag")) {
            startActivity(new Intent(getApplicationContext(), SplashPinLockActivity.class));
        }
        AlarmUtils.startAlarm(TagActivity.this, 4000, "activity_tag");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);
        // Saves the key that onRestart compares against.
        SettingPrefrenceValue.SaveActivityVisibleStatus("activity_tag", TagActivity.this);
        ((RelativeLayout) findViewById(R.id.tag_cover)).setBackgroundResource(backgroundImages[SettingPrefrenceValue.getBackground(TagActivity.this)]);
        ((TextView) findViewById(R.id.txt_tag_title)).setTypeface(Typeface.createFromAsset(getAssets(), "AvenirNextLTPro-Demi.otf"));

        // The caller may send one empty string for "no tags".
        for (String tag : getIntent().getStringArrayListExtra("mylist")) {
            // The caller must send "mylist"; empty strings in it are dropped.
            if (!tag.equals("")) {
                tags.add(tag);
            }
        }

        tagEdit = (EditText) findViewById(R.id.ed_tag);
        tagAdapter = new ArrayAdapter<String>(this, R.layout.tag_item, R.id.txt_tag_name, tags) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // The listener is set again on every getView, because a recycled row would
                // otherwise keep the listener for its previous position.
                row.findViewById(R.id.btn_remove_tag).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by position, so equal tags elsewhere in the list are kept.
                        tags.remove(position);
                        notifyDataSetChanged();
                    }
                });
                return row;
            }
        };
        ((ListView) findViewById(R.id.list_tags)).setAdapter(tagAdapter);

        findViewById(R.id.btn_add_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of whitespace adds nothing and leading or trailing
                // spaces are dropped.
                String tag = tagEdit.getText().toString().trim();
                if (!tag.equals("")) {
                    tags.add(tag);
                    tagAdapter.notifyDataSetChanged();
                    // Clears the field only after a tag was added.
                    tagEdit.setText("");
                }
            }
        });

        findViewById(R.id.btn_done_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Tags "a" and "b" come back as "a", the separator, then "b"; an empty list gives
                // "".
                intent.putExtra("result", TextUtils.join("ta6g102br4eakf", tags));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }
}
