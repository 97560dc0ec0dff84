/*
 * Lists question and answer pairs in a RecyclerView and lets the user rewrite any answer in a
 * dialog. questions and answers are parallel lists read at the same position, so answers must hold
 * at least as many entries as questions, which set the item count. A confirmed edit writes into
 * the answers list the caller passed in and refreshes the static adapter held by
 * EnterStepViewActivity. The constructor also opens the DatabaseHandler, so building the adapter
 * can fail with an Error or an SQLException.
 */
package com.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activity.EnterStepViewActivity;
import com.brivetix.diaro.R;
import com.database.DatabaseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.ViewHolder> {

    private int lastPosition = -1;
    private Context context;
    private ArrayList<String> list;
    DatabaseHandler database;
    Activity activity;
    LayoutInflater inflater = null;
    CharSequence[] options = {"Edit", "Delete"};
    ArrayList<HashMap<String, String>> rowMaps = new ArrayList<>();
    Typeface regularFont, boldFont;
    ArrayList<String> questions;
    ArrayList<String> answers;

    /**
     * Fonts come from the app assets and the inflater from the activity. InitDatabase runs last
     * and throws if the database cannot be created or opened.
     */
    public PreviewAdapter(Activity activity, ArrayList<String> questions, ArrayList<String> answers) {
        this.questions = questions;
        this.activity = activity;
        this.answers = answers;
        regularFont = Typeface.createFromAsset(activity.getAssets(), "AvenirNextLTPro-Regular.otf");
        boldFont = Typeface.createFromAsset(activity.getAssets(), "AvenirNextLTPro-Demi.otf");
        inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        InitDatabase(activity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.preview_item, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Typefaces are set on every bind because holders are reused between rows.
        holder.questionText.setTypeface(boldFont);
        holder.answerText.setTypeface(regularFont);

        holder.questionText.setText(questions.get(position));
        holder.answerText.setText(answers.get(position));


        // Tapping the answer and tapping the edit icon open the same dialog and follow the same
        // rules.
        holder.answerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog has no title and a transparent window background, so only the
                // edit_dialog layout shows, and its field starts with the current answer.
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.edit_dialog);

                final EditText text = (EditText) dialog.findViewById(R.id.ed_box_alert);
                text.setText(answers.get(position));
                Button btn_done = (Button) dialog.findViewById(R.id.btn_box_done);
                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_box_cancel);


                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btn_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String name = text.getText().toString();
                        // Empty input is ignored and the dialog stays open. Otherwise the answer
                        // at this position is replaced, the list is redrawn and the dialog closes.
                        if (!name.equals("")) {

                            answers.set(position, name);
                            EnterStepViewActivity.adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                });

                dialog.show();

            }
        });

        // Follows the same edit flow as the answer tap: a non-empty entry replaces the answer at
        // this position and refreshes EnterStepViewActivity.adapter.
        holder.editImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(activity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.edit_dialog);

                final EditText text = (EditText) dialog.findViewById(R.id.ed_box_alert);
                text.setText(answers.get(position));
                Button btn_done = (Button) dialog.findViewById(R.id.btn_box_done);
                Button btn_cancel = (Button) dialog.findViewById(R.id.btn_box_cancel);


                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                btn_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String name = text.getText().toString();
                        if (!name.equals("")) {

                            answers.set(position, name);
                            EnterStepViewActivity.adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                });

                dialog.show();
            }
        });


    }


    /**
     * Holds the row's views, looked up once for each inflated preview_item and reused across
     * binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layoutCover;
        TextView questionText, answerText;
        ImageView editImage;


        public ViewHolder(View itemView) {
            super(itemView);
            layoutCover = (RelativeLayout) itemView.findViewById(R.id.layout_cover);
            questionText = (TextView) itemView.findViewById(R.id.question_main);
            answerText = (TextView) itemView.findViewById(R.id.answer_main);
            editImage = (ImageView) itemView.findViewById(R.id.img_edit_data);


        }
    }

    @Override
    public int getItemCount() {
        return questions.size();
    }

    /**
     * Creates the database first and turns an IOException into an Error with a fixed message. It
     * then opens the database and lets any SQLException propagate unchanged.
     */
    private void InitDatabase(Activity activity) {
        try {
            database = new DatabaseHandler(activity);
            database.createdatabase();
        } catch (IOException error) {

            throw new Error("Unable to create database");
        }

        try {
            database.opendatabase();
        } catch (SQLException mSQLExceptione) {
            throw mSQLExceptione;
        }
    }
}
