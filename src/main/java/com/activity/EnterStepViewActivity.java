/*
 * Walks the user through four fixed security questions, one per step, then shows the questions
 * with their answers in a preview list before saving. The visible step counter text is the state:
 * Next and Previous parse it, branch on 1 to 5, and rewrite it along with the question, the answer
 * box and the button label. Answers live in four string fields while the user steps and are copied
 * into answers when step 4 is completed. The preview's PreviewAdapter works on that list, Previous
 * from step 5 copies it back into the fields, and Done saves it to SettingPrefrenceValue and opens
 * CalenderActivity.
 */
package com.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.PreviewAdapter;
import com.brivetix.diaro.CalenderActivity;
import com.brivetix.diaro.R;
import com.utils.SettingPrefrenceValue;

import java.util.ArrayList;

public class EnterStepViewActivity extends AppCompatActivity {

    //User Questions
    Button nextButton, previousButton, doneButton;
    TextView stepCount;
    EditText answerEditBox;
    TextView stepQuestion;
    /**
     * An empty string means the step has not been answered yet; Next and Previous test for it to
     * tell a fresh step from a revisited one.
     */
    String firstAnswer = "", secondAnswer = "", thirdAnswer = "", fourthAnswer = "";


    //User Preview

    RecyclerView previewRecyclerView;
    /**
     * Static, replaced each time the preview is built, and cleared when this screen is destroyed
     * so that it does not keep the finished screen alive.
     */
    public static PreviewAdapter adapter;

    /**
     * Empty until step 4 is completed, then always rebuilt with exactly four entries in question
     * order: movie, friend, place, model.
     */
    ArrayList<String> answers = new ArrayList<>();
    /**
     * Preview labels, kept in the same order as answers so PreviewAdapter can pair the two by
     * index.
     */
    ArrayList<String> questions = new ArrayList<>();

    RelativeLayout questionLayout, recyclerLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_step_view);

        overridePendingTransition(R.anim.right_to_left, R.anim.left_to_right);

        initView();
        initAction();
    }

    private void initAction() {
        // Done saves answers by index 0 to 3 as the first to fourth answer, which
        // ForgetPassordActivity reads back in the same order, stores 1 as the step-view value, and
        // then closes this screen before opening CalenderActivity.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Save Data
                SettingPrefrenceValue.SaveFirstAnswer(answers.get(0), EnterStepViewActivity.this);
                SettingPrefrenceValue.SaveSecondAnswer(answers.get(1), EnterStepViewActivity.this);
                SettingPrefrenceValue.SaveThirdAnswer(answers.get(2), EnterStepViewActivity.this);
                SettingPrefrenceValue.SaveFourthAnswer(answers.get(3), EnterStepViewActivity.this);
                SettingPrefrenceValue.saveStepView(EnterStepViewActivity.this, 1);
                Toast.makeText(EnterStepViewActivity.this, "Complete", Toast.LENGTH_LONG).show();
                finish();
                Intent intent = new Intent(EnterStepViewActivity.this, CalenderActivity.class);
                startActivity(intent);
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current step back from the counter text; step 1 has no case, so
                // Previous does nothing there.
                int stepValue = Integer.parseInt(stepCount.getText().toString());
                switch (stepValue) {
                    case 2:
                        stepCount.setText("1");
                        answerEditBox.setText("" + firstAnswer);
                        stepQuestion.setText("Your Favourite Movie Name ?");
                        nextButton.setText("Next");
                        break;
                    case 3:
                        stepCount.setText("2");
                        answerEditBox.setText("" + secondAnswer);
                        stepQuestion.setText("Your Favourite Friend Name ?");
                        nextButton.setText("Next");
                        break;
                    case 4:
                        stepCount.setText("3");
                        answerEditBox.setText("" + thirdAnswer);
                        stepQuestion.setText("Your Favourite Place ?");
                        nextButton.setText("Next");
                        break;
                    case 5:
                        // The preview's edit dialog changes only answers.
                        firstAnswer = answers.get(0);
                        secondAnswer = answers.get(1);
                        thirdAnswer = answers.get(2);
                        fourthAnswer = answers.get(3);
                        stepCount.setText("4");
                        answerEditBox.setText("" + fourthAnswer);
                        stepQuestion.setText("Your Favourite Model ?");
                        nextButton.setText("Done");
                        // Leaving the preview swaps back to the question layout that setMyAdapter
                        // hid.
                        questionLayout.setVisibility(View.VISIBLE);
                        recyclerLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The step comes from the counter; answer is the box's text and may be empty.
                int stepValue = Integer.parseInt(stepCount.getText().toString());
                String answer = answerEditBox.getText().toString();
                Log.d("MyCount", "AA " + stepValue);
                switch (stepValue) {
                    case 1:

                        // A stored answer for the next step means the user came back with
                        // Previous. A typed answer is kept, and the stored one is shown again
                        // instead of an empty box.
                        if (!secondAnswer.equals("")) {
                            // A newly typed answer replaces the stored first answer; an empty box
                            // keeps the stored one.
                            if (!answer.equals("")) {
                                firstAnswer = answer;
                            }
                            answer = secondAnswer;
                            answerEditBox.setText(secondAnswer);
                            stepCount.setText("2");
                            stepQuestion.setText("Your Favourite Friend Name ?");
                        } else if (!answer.equals("")) {
                            // Previous is shown here, on the first forward move from step 1; the
                            // stored-answer path above is reachable only after this branch has run
                            // once, since secondAnswer starts empty.
                            previousButton.setVisibility(View.VISIBLE);
                            firstAnswer = answer;
                            stepCount.setText("2");
                            answerEditBox.setText("");
                            stepQuestion.setText("Your Favourite Friend Name ?");
                        }
                        // An empty box with nothing stored ahead matches neither branch, so the
                        // step does not advance.
                        break;
                    case 2:
                        // Same pattern as step 1: a stored third answer means the user came back
                        // to this step.
                        if (!thirdAnswer.equals("")) {
                            if (!answer.equals("")) {
                                secondAnswer = answer;
                            }
                            answer = thirdAnswer;
                            answerEditBox.setText(thirdAnswer);
                            stepCount.setText("3");
                            stepQuestion.setText("Your Favourite Place ?");
                        } else if (!answer.equals("")) {
                            secondAnswer = answer;
                            stepCount.setText("3");
                            answerEditBox.setText("");
                            stepQuestion.setText("Your Favourite Place ?");
                        }
                        break;
                    case 3:
                        // Moving on to step 4 relabels Next as Done on both paths.
                        if (!fourthAnswer.equals("")) {
                            if (!answer.equals("")) {
                                thirdAnswer = answer;
                            }
                            answer = fourthAnswer;
                            answerEditBox.setText(fourthAnswer);
                            stepCount.setText("4");
                            nextButton.setText("Done");
                            stepQuestion.setText("Your Favourite Model ?");
                        } else if (!answer.equals("")) {
                            thirdAnswer = answer;
                            stepCount.setText("4");
                            nextButton.setText("Done");
                            answerEditBox.setText("");
                            stepQuestion.setText("Your Favourite Model ?");
                        }
                        break;

                    case 4:

                        // At step 4, an empty box falls back to the answer already stored.
                        if (answer.equals("")) {
                            answer = fourthAnswer;
                            answerEditBox.setText(fourthAnswer);
                        }

                        // Example: fourthAnswer "X" and an empty box give answer "X", so the list
                        // is rebuilt and the preview opens; if both are empty nothing changes.
                        if (!answer.equals("")) {
                            fourthAnswer = answer;
                            // Cleared first so that repeated trips through step 4 never grow the
                            // list beyond four entries.
                            answers.clear();
                            answers.add(firstAnswer);
                            answers.add(secondAnswer);
                            answers.add(thirdAnswer);
                            answers.add(fourthAnswer);

                            // Step 5 is the preview state that case 5 of Previous handles.
                            stepCount.setText("5");
                            nextButton.setText("Preview");
                            answerEditBox.setText("");
                            setMyAdapter();
                            Log.d("AllText", "AA four answers entered");
                        }
                        break;

                }

            }
        });

    }

    private void initView() {
        // This wording is used only by the preview; the step screens set their own question text
        // in the listeners.
        questions.add("What is Your Favourite Movie Name");
        questions.add("Your Favourite Friend Name");
        questions.add("Your Favourite Place");
        questions.add("Your Favourite Model");

        previewRecyclerView = findViewById(R.id.my_recycler_view);

        nextButton = (Button) findViewById(R.id.btn_step_next);
        previousButton = findViewById(R.id.btn_step_previous);
        stepCount = findViewById(R.id.txt_step_count);
        stepQuestion = findViewById(R.id.txt_step_question);
        answerEditBox = findViewById(R.id.enter_edit_box1);
        doneButton = findViewById(R.id.btn_done_preview);
        questionLayout = findViewById(R.id.question_main);
        recyclerLayout = findViewById(R.id.rl_recycler_main);

        // Starts on the question layout; the preview layout stays hidden until setMyAdapter runs.
        questionLayout.setVisibility(View.VISIBLE);
        recyclerLayout.setVisibility(View.GONE);

    }

    /**
     * Swaps to the preview layout and binds a new adapter over the current questions and answers;
     * Next at step 4 calls it, and each call replaces the static adapter with a fresh one.
     */
    private void setMyAdapter() {
        questionLayout.setVisibility(View.GONE);
        recyclerLayout.setVisibility(View.VISIBLE);

        LinearLayoutManager recylerViewLayoutManager = new LinearLayoutManager(EnterStepViewActivity.this);
        previewRecyclerView.setLayoutManager(recylerViewLayoutManager);
        adapter = new PreviewAdapter(this, questions, answers);
        previewRecyclerView.setAdapter(null);
        previewRecyclerView.setAdapter(adapter);
    }

    /**
     * Applies the reverse slide after super.finish(), so it also runs when Done closes this
     * screen.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter = null;
    }

}
