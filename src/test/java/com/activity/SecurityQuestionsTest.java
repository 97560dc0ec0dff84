/*
 * Walks the four-step security questions wizard, which start opens when a PIN is stored but no
 * step view is saved. Each step takes one answer in a single box. Next with an empty box stays put
 * unless that step already holds an answer. After step 4 the count shows 5 and the question panel
 * gives way to a preview list of all four answers. Answers can be changed there through an edit
 * dialog, or by going back with Previous. The values in effect when the preview's Done is pressed
 * are saved to the preferences together with step view 1.
 */
package com.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brivetix.diaro.CalenderActivity;
import com.brivetix.diaro.Launch;
import com.brivetix.diaro.R;
import com.utils.SettingPrefrenceValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The security questions wizard that Splash opens once a lock is set.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityQuestionsTest {

    private Activity wizard;

    /**
     * Leaving the step view unsaved is what makes start open the wizard instead of the lock
     * screen.
     */
    @Before
    public void openWizard() {
        Context context = RuntimeEnvironment.getApplication();
        SettingPrefrenceValue.SaveLockType(context, 1);
        SettingPrefrenceValue.SavePinLock(context, "1234");
        wizard = Launch.start();
        assertTrue(wizard instanceof EnterStepViewActivity);
    }

    private TextView text(int id) {
        return (TextView) wizard.findViewById(id);
    }

    /**
     * Types into the one answer box and presses Next, so an empty string tests how a blank answer
     * is refused.
     */
    private void answer(String answer) {
        ((EditText) wizard.findViewById(R.id.enter_edit_box1)).setText(answer);
        wizard.findViewById(R.id.btn_step_next).performClick();
    }

    private void previous() {
        wizard.findViewById(R.id.btn_step_previous).performClick();
    }

    /**
     * Counter text runs from "1" to "4" for the questions and becomes "5" once the preview is
     * shown.
     */
    private String step() {
        return text(R.id.txt_step_count).getText().toString();
    }

    /**
     * Answers all four steps in order, which ends on the preview.
     */
    private void answerAll() {
        answer("Titanic");
        answer("Anna");
        answer("Paris");
        answer("Mini");
    }

    private boolean shown(int id) {
        return wizard.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void answersPreviewEditAndDoneSaveThemAndOpenCalendar() {
        // A blank first answer keeps the wizard on step 1, where Previous is hidden.
        answer("");
        assertEquals("1", step());
        assertTrue(!shown(R.id.btn_step_previous));
        answer("Titanic");
        assertEquals("2", step());
        // Step 2 asks a new question and shows Previous.
        assertEquals("Your Favourite Friend Name ?", text(R.id.txt_step_question).getText().toString());
        assertTrue(shown(R.id.btn_step_previous));
        answer("");
        assertEquals("2", step());
        answer("Anna");
        answer("Paris");
        // Once step 3 is answered, the Next button reads "Done" for the last step.
        assertEquals("Done", text(R.id.btn_step_next).getText().toString());
        // A blank on step 4 with nothing stored yet keeps the wizard there.
        answer("");
        assertEquals("4", step());
        answer("Mini");
        assertTrue(shown(R.id.rl_recycler_main));
        assertTrue(!shown(R.id.question_main));

        RecyclerView list = (RecyclerView) wizard.findViewById(R.id.my_recycler_view);
        // The preview list lays out its rows on the main looper, so the looper is idled before
        // child views are read.
        ShadowLooper.idleMainLooper();
        assertEquals(4, list.getAdapter().getItemCount());
        // Child 1 is the row of the second answer.
        View row = list.getChildAt(1);
        assertEquals("Anna", ((TextView) row.findViewById(R.id.answer_main)).getText().toString());

        // an empty edit keeps the dialog open, cancel keeps the answer, done replaces it
        row.findViewById(R.id.img_edit_data).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText box = (EditText) dialog.findViewById(R.id.ed_box_alert);
        assertEquals("Anna", box.getText().toString());
        box.setText("");
        dialog.findViewById(R.id.btn_box_done).performClick();
        // Done with an empty box leaves the dialog showing; Cancel then closes it without changing
        // the answer.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_box_cancel).performClick();
        assertTrue(!dialog.isShowing());
        // Tapping the answer text itself also opens the edit dialog, here for the third answer.
        list.getChildAt(2).findViewById(R.id.answer_main).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_box_alert)).setText("Rome");
        dialog.findViewById(R.id.btn_box_done).performClick();
        assertTrue(!dialog.isShowing());
        // Idled again so the edited row is redrawn before its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("Rome", ((TextView) list.getChildAt(2).findViewById(R.id.answer_main)).getText().toString());

        // Finishing the preview shows "Complete", finishes the wizard and starts the calendar. It
        // stores the edited third answer rather than the one typed in step 3.
        wizard.findViewById(R.id.btn_done_preview).performClick();
        assertEquals("Complete", ShadowToast.getTextOfLatestToast());
        assertTrue(wizard.isFinishing());
        assertEquals(CalenderActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Titanic", SettingPrefrenceValue.getFirstAnswer(context));
        assertEquals("Anna", SettingPrefrenceValue.getSecondAnswer(context));
        assertEquals("Rome", SettingPrefrenceValue.getThirdAnswer(context));
        assertEquals("Mini", SettingPrefrenceValue.getFourthAnswer(context));
        assertEquals(1, SettingPrefrenceValue.getStepView(context));
        ForgotPasswordTest.assertNotLogged("Titanic", "Anna", "Rome", "Mini");
    }

    @Test
    public void previousFromPreviewBringsBackTheStepsAndNextReachesThePreviewAgain() {
        answerAll();
        assertEquals("5", step());

        // Previous from the preview shows step 4 again
        previous();
        assertEquals("4", step());
        // The question panel returns and the preview list hides; the box is prefilled with the
        // stored answer and the button reads Done again.
        assertTrue(shown(R.id.question_main));
        assertTrue(!shown(R.id.rl_recycler_main));
        assertEquals("Mini", text(R.id.enter_edit_box1).getText().toString());
        assertEquals("Done", text(R.id.btn_step_next).getText().toString());
        // Two more steps back reach step 2, where the label reverts to "Next".
        previous();
        previous();
        assertEquals("2", step());
        assertEquals("Anna", text(R.id.enter_edit_box1).getText().toString());
        assertEquals("Next", text(R.id.btn_step_next).getText().toString());

        // Next over the stored answers steps 3, 4, then the preview
        answer("Anna");
        assertEquals("3", step());
        // Each step forward prefills the box with that step's stored answer.
        assertEquals("Paris", text(R.id.enter_edit_box1).getText().toString());
        answer("Paris");
        assertEquals("4", step());
        assertEquals("Your Favourite Model ?", text(R.id.txt_step_question).getText().toString());
        answer("Mini");
        assertEquals("5", step());
        assertTrue(shown(R.id.rl_recycler_main));

        wizard.findViewById(R.id.btn_done_preview).performClick();
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Mini", SettingPrefrenceValue.getFourthAnswer(context));
        // Reaching the preview a second time and pressing Done saves the same way as the first
        // pass.
        assertEquals(1, SettingPrefrenceValue.getStepView(context));
    }

    @Test
    public void answersChangedAfterPreviousOrInThePreviewAreKept() {
        answerAll();
        RecyclerView list = (RecyclerView) wizard.findViewById(R.id.my_recycler_view);
        ShadowLooper.idleMainLooper();
        // The first answer is changed in the preview before any going back, to show that later
        // Previous and Next rounds keep it.
        list.getChildAt(0).findViewById(R.id.img_edit_data).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_box_alert)).setText("Amelie");
        dialog.findViewById(R.id.btn_box_done).performClick();

        // From the preview, Previous then Next replaces the fourth answer and lands on the preview
        // again.
        previous();
        answer("Moon");
        // Three Previous presses go from the preview back to step 2.
        previous();
        previous();
        previous();
        answer("Greta");
        answer("Kyoto");
        assertEquals("4", step());
        // Step 4 already holds an answer here, unlike in the first test, so a blank moves on to
        // the preview and keeps the stored one.
        answer("");
        assertEquals("5", step());
        wizard.findViewById(R.id.btn_done_preview).performClick();
        Context context = RuntimeEnvironment.getApplication();
        // Each saved value is the last one entered for its step, whether in a step or in the
        // preview.
        assertEquals("Amelie", SettingPrefrenceValue.getFirstAnswer(context));
        assertEquals("Greta", SettingPrefrenceValue.getSecondAnswer(context));
        assertEquals("Kyoto", SettingPrefrenceValue.getThirdAnswer(context));
        assertEquals("Moon", SettingPrefrenceValue.getFourthAnswer(context));
    }
}
