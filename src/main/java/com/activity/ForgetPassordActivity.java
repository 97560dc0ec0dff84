/*
 * Checks the user's answers to two different security questions against the four stored answers
 * before allowing a lock change. Both spinners list the same four questions in the order the
 * answers were saved, so a spinner position is also an index into answerList. Done first checks
 * that the questions differ and that both boxes are filled. It then compares the answers with
 * spaces removed and case ignored; a match opens ForgetLockActivity and closes this screen.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatSpinner;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brivetix.diaro.R;
import com.utils.SettingPrefrenceValue;

import java.util.ArrayList;
import java.util.List;

public class ForgetPassordActivity extends AppCompatActivity {

    EditText answerEditBox1, answerEditBox2;
    /**
     * Spinner positions 0 to 3, updated by the listeners and used as answerList indexes.
     */
    int selectedPosition1, selectedPosition2;
    AppCompatSpinner questionSpinner1, questionSpinner2;
    Button doneButton;

    /**
     * Indexed by the stored background value, which must be 0 to 4.
     */
    Integer[] backgroundImages = {
            R.drawable.image11,R.drawable.imageback22,
            R.drawable.imageback33,R.drawable.imageback44,R.drawable.imageback55
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpassword);

        questionSpinner1 = (AppCompatSpinner) findViewById(R.id.forgot_spinner);
        doneButton=(Button)findViewById(R.id.btn_done_forget);
        //Lock Theme
        int backgroundPosition = SettingPrefrenceValue.getBackground(this);
        RelativeLayout linearLayout = findViewById(R.id.ln_cover_top);
        linearLayout.setBackgroundResource(backgroundImages[backgroundPosition]);


        // The order must match the stored answers: first movie, second friend, third place, fourth
        // model, as EnterStepViewActivity saves them.
        List<String> questionList = new ArrayList<>();
        questionList.add("Your Favourite Movie Name ?");
        questionList.add("Your Favourite Friend Name ?");
        questionList.add("Your Favourite Place ?");
        questionList.add("Your Favourite Model ?");

        final List<String> allQuestionList1 = new ArrayList<>();
        final List<String> allQuestionList2 = new ArrayList<>();

        allQuestionList1.addAll(questionList);
        allQuestionList2.addAll(questionList);

        final List<String> answerList = new ArrayList<>();
        // Spaces are stripped from the stored answers here, the same way typed answers are
        // stripped on Done; for example "Star Wars" becomes "StarWars".
        answerList.add(SettingPrefrenceValue.getFirstAnswer(this).replace(" ","") );
        answerList.add(SettingPrefrenceValue.getSecondAnswer(this).replace(" ","") );
        answerList.add(SettingPrefrenceValue.getThirdAnswer(this).replace(" ","") );
        answerList.add(SettingPrefrenceValue.getFourthAnswer(this).replace(" ","") );

        Log.d("Value1", "A first answer read");
        Log.d("Value2", "A second answer read");
        answerEditBox1 = findViewById(R.id.forget_edit_box);
        answerEditBox2 = findViewById(R.id.forget_edit_box2);


        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, questionList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionSpinner1.setAdapter(dataAdapter);

        questionSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPosition1 = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        questionSpinner2 = (AppCompatSpinner) findViewById(R.id.forgot_spinner2);
        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, allQuestionList1);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        questionSpinner2.setAdapter(dataAdapter2);
        // Starts the second spinner on index 1 so it does not show the same question as the first
        // spinner, which shows index 0.
        questionSpinner2.setSelection(1);
        questionSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedPosition2 = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer1 = answerEditBox1.getText().toString().replace(" ","");
                String answer2 = answerEditBox2.getText().toString().replace(" ","");
                // Checks run in order: same question, empty first answer, empty second answer,
                // then the comparison; only the first failing check shows a toast.
                if (selectedPosition1 == selectedPosition2){
                    Toast.makeText(ForgetPassordActivity.this,"Please Select Different Questions",Toast.LENGTH_LONG).show();
                }else if (answer1.equals("")){
                    Toast.makeText(ForgetPassordActivity.this,"Please Enter Answer1 ",Toast.LENGTH_LONG).show();
                }
                else if (answer2.equals("")){
                    Toast.makeText(ForgetPassordActivity.this,"Please Enter Answer2 ",Toast.LENGTH_LONG).show();
                }
                else {
                    // Example: the stored "New York" became "NewYork", the typed "new york"
                    // becomes "newyork", and equalsIgnoreCase accepts the pair; each answer must
                    // match its own selected question.
                    if (answer1.equalsIgnoreCase(answerList.get(selectedPosition1)) && answer2.equalsIgnoreCase(answerList.get(selectedPosition2))){
                        Toast.makeText(ForgetPassordActivity.this,"Correct ",Toast.LENGTH_LONG).show();
                        startActivity(new Intent(ForgetPassordActivity.this,ForgetLockActivity.class));
                        // Finishing means Back from ForgetLockActivity does not return to this
                        // check.
                        finish();
                    }
                    else {
                        Toast.makeText(ForgetPassordActivity.this,"Answer is Wrong ",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }
}
