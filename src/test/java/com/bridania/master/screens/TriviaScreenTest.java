package com.bridania.master.screens;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridania.master.IdRes;
import com.bridania.master.trivia.TriviaActivity;
import com.bridania.master.trivia.TriviaFragment;
import com.bridania.master.trivia.TriviaShareFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.festapi.FestApiServer;

import java.io.File;

/** The trivia quiz takes its questions from the festival API, scores the answers and shares the score. */
@RunWith(RobolectricTestRunner.class)
public class TriviaScreenTest {
    private FestApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new FestApiServer(new File("stubs/festapi"), 80);
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void quizScoresTheServedQuestionsAndSharesTheScore() throws Exception {
        AppData.launchAndLoad();
        TriviaActivity trivia = Robolectric.buildActivity(TriviaActivity.class,
                TriviaActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppData.settle();
        TriviaFragment fragment = AppData.fragment(trivia, TriviaFragment.class);
        trivia.findViewById(IdRes.trivia_play_btn).performClick();
        AppData.settle();
        // The stand-in serves three English questions; the first is answered wrongly, the others rightly.
        String[] rightAnswers = {"Ohio", "Spaghetti, chili and cheese", "Three"};
        String[] questions = {"Which river runs past the Main Stage?", "What is a three-way?", "How many festival days are there?"};
        for (int n = 0; n < 3; n++) {
            String question = ((TextView) trivia.findViewById(IdRes.trivia_question)).getText().toString();
            int q = java.util.Arrays.asList(questions).indexOf(question);
            assertEquals("QUESTION " + (n + 1) + " OF 3", ((TextView) trivia.findViewById(IdRes.trivia_question_number)).getText().toString());
            RadioGroup group = (RadioGroup) trivia.findViewById(IdRes.trivia_answer_group);
            int pick = -1;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView answer = (TextView) group.getChildAt(i);
                if (answer.getText().toString().equals(rightAnswers[q]) != (n == 0) && pick == -1 && answer.isShown()) pick = i;
            }
            group.getChildAt(pick).performClick();
            trivia.findViewById(IdRes.trivia_submit_btn).performClick();
            Dialog submit = ShadowDialog.getLatestDialog();
            if (n == 0) {
                assertEquals(rightAnswers[q], ((TextView) submit.findViewById(IdRes.trivia_submit_correct_answer)).getText().toString());
            }
            submit.findViewById(IdRes.trivia_submit_next_btn).performClick();
        }
        assertEquals(trivia.getString(com.bridania.master.StringRes.trivia_finished_score, 2, 3),
                ((TextView) trivia.findViewById(IdRes.trivia_correct_answers)).getText().toString());

        trivia.findViewById(IdRes.trivia_share_btn).performClick();
        trivia.getSupportFragmentManager().executePendingTransactions();
        TriviaShareFragment share = (TriviaShareFragment) trivia.getSupportFragmentManager().findFragmentByTag(TriviaFragment.class.getSimpleName());
        share.getDialog().findViewById(IdRes.post_dialog_sms_btn).performClick();
        String sent = AppData.next(trivia).getStringExtra(android.content.Intent.EXTRA_TEXT);
        assertEquals(trivia.getString(com.bridania.master.StringRes.trivia_share_message, 2, 3,
                com.bridania.master.settings3.PreferencesRegistry.getUserPrefs().getFestivalName()), sent);
    }
}
