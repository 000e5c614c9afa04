/*
 * Runs the trivia quiz in a ViewFlipper whose pages are advanced with showNext. onCreate takes
 * questions from QuestionsLoader's cache, shuffles them and may trim them to 10. With fewer than
 * 10 it also starts a fetch, whose TriviaLoadCallback calls onQuestionsLoaded. The play, submit,
 * play-again and share clicks arrive through onClick. On each submit the dialog button is rewired
 * to a listener that shows the next question or finishes the quiz. score, questionIndex and
 * currentQuestion are shared with those listeners and are reset when Play is pressed.
 */
package com.bridania.master.trivia;

import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridania.master.DrawableRes;
import com.bridania.master.FeatureToggleIds;
import com.bridania.master.IdRes;
import com.bridania.master.LayoutRes;
import com.bridania.master.StringRes;
import com.bridania.master.analytics.AnalyticsTracker;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.settings3.PreferencesRegistry;
import com.bridania.master.trivia.model.TriviaQuestion;
import com.bridania.master.trivia.questions.QuestionsLoader;
import com.bridania.master.util.DialogUtils;
import com.bridania.master.util.LoadingDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment that displays the Trivia questions
 */
public class TriviaFragment extends BaseFragment {

    /**
     * Play moves it off the intro page, FinishTriviaListener moves it to the results page, and
     * Play again advances it once more.
     */
    protected ViewFlipper flipper;

    /**
     * Always passes through shuffleAndLimit before being stored, so after onCreate it may be empty
     * but is never null.
     */
    protected List<TriviaQuestion> questions;

    /**
     * Set by showNextQuestion and read on submit to grade the answer and show the correct one.
     */
    protected TriviaQuestion currentQuestion;

    /**
     * Correct answers in the current round; Play resets it, and FinishTriviaListener and
     * onClickShare read it.
     */
    protected int score;

    private TextView introTitle, introMessage;

    private LinearLayout submitDialogView;
    /**
     * One dialog serves every submit result; its button text and click listener are replaced on
     * each submit.
     */
    Dialog submitDialog;
    private TextView submitTitle, submitMessage, submitCorrectAnswer;
    private Button submitNextButton;

    private TextView questionText, questionNumberText;

    // Answer radio buttons
    private RadioButton answerA, answerB, answerC, answerD, answerE;
    private RadioGroup answerGroup;
    private List<RadioButton> answerButtons;

    /**
     * Package-visible so that FinishTriviaListener can write the final score text.
     */
    TextView correctAnswersText;

    /**
     * Points at the next question rather than the shown one: showNextQuestion reads it and then
     * increments it, so after question 3 is shown it holds 3.
     */
    private int questionIndex;

    private LoadingDialog progressDialog;

    /*
     * True if we're waiting for the question loader to complete the download for us.
     * False if we have the questions loaded already
     */
    private boolean loadingQuestions = false;

    /*
     * True if the user is waiting for questions to load, then hit play
     */
    private boolean startPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        questions = QuestionsLoader.getQuestions();
        questions = shuffleAndLimit(questions);
        // A list shorter than 10, including the empty list made from a null cache, triggers a
        // download, and Play waits until the callback clears loadingQuestions.
        if (questions == null || questions.size() < 10) {
            QuestionsLoader.fetchQuestions(getActivity(), new TriviaLoadCallback(this));
            loadingQuestions = true;
        }
    }

    /**
     * TriviaLoadCallback calls this on success, and on failure with the old questions. Every call
     * clears the loading state and dismisses the progress dialog before any early return; if
     * questions arrived, it fills in the first question and, when Play was pressed during loading,
     * moves to the question page.
     */
    protected final void onQuestionsLoaded(List<TriviaQuestion> downloadedQuestions) {
        questions = shuffleAndLimit(downloadedQuestions);
        loadingQuestions = false;
        progressDialog.dismiss();
        // The check uses the raw downloaded list; when it is null or empty the player stays on the
        // intro page and startPending stays set.
        if (downloadedQuestions == null || downloadedQuestions.size() == 0) {
            return;
        }
        // The first question is filled in even if Play has not been pressed; Play later resets
        // questionIndex to 0 and fills it in again.
        showNextQuestion();
        if (startPending) {
            flipper.showNext();
            startPending = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.trivia_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        flipper = (ViewFlipper) view.findViewById(IdRes.trivia_view_flip);

        // The intro texts are set inside a NoSuchFieldError guard; if the resource fields used
        // here are missing at run time, the error is printed and the rest of the setup still runs.
        try {
            introTitle = (TextView) flipper.findViewById(IdRes.trivia_intro_title);
            introMessage = (TextView) flipper.findViewById(IdRes.trivia_intro_message);

            String festivalName = PreferencesRegistry.getCorePrefs().getStringRes(StringRes.GP_FESTIVAL_NAME);
            introTitle.setText(getString(StringRes.trivia_intro, festivalName));
            introMessage.setText(getString(StringRes.trivia_welcome, festivalName));
        } catch (NoSuchFieldError e){
            e.printStackTrace();
        }

        submitDialogView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(LayoutRes.trivia_submit_dialog, null);
        submitDialog = DialogUtils.createDialog(submitDialogView, submitDialog, getActivity());
        submitTitle = (TextView) submitDialogView.findViewById(IdRes.trivia_submit_title);
        submitMessage = (TextView) submitDialogView.findViewById(IdRes.trivia_submit_message);
        submitCorrectAnswer = (TextView) submitDialogView.findViewById(IdRes.trivia_submit_correct_answer);
        submitNextButton = (Button) submitDialogView.findViewById(IdRes.trivia_submit_next_btn);

        // Play shows this while questions are still loading, and onQuestionsLoaded dismisses it.
        progressDialog = new LoadingDialog(getActivity());

        questionText = (TextView) flipper.findViewById(IdRes.trivia_question);
        questionNumberText = (TextView) flipper.findViewById(IdRes.trivia_question_number);

        ColorMatrix colorMatrix = new ColorMatrix();

        // Remove colour
        colorMatrix.setSaturation(0);

        // One filter instance is shared by all five answer drawables.
        ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(
                colorMatrix);

        answerButtons = new ArrayList<>();

        this.answerGroup = (RadioGroup) flipper.findViewById(IdRes.trivia_answer_group);

        answerA = (RadioButton) flipper.findViewById(IdRes.trivia_answer_a);
        // Each answer drawable is loaded, greyed and set as its radio button's indicator, and
        // answerButtons keeps the buttons in order A to E.
        Drawable drawable = getResources().getDrawable(DrawableRes.trivia_answer_a);
        applyGrayscale(answerA, drawable, colorMatrixColorFilter);
        answerButtons.add(answerA);

        answerB = (RadioButton) flipper.findViewById(IdRes.trivia_answer_b);
        drawable = getResources().getDrawable(DrawableRes.trivia_answer_b);
        applyGrayscale(answerB, drawable, colorMatrixColorFilter);
        answerButtons.add(answerB);

        answerC = (RadioButton) flipper.findViewById(IdRes.trivia_answer_c);
        drawable = getResources().getDrawable(DrawableRes.trivia_answer_c);
        applyGrayscale(answerC, drawable, colorMatrixColorFilter);
        answerButtons.add(answerC);

        answerD = (RadioButton) flipper.findViewById(IdRes.trivia_answer_d);
        drawable = getResources().getDrawable(DrawableRes.trivia_answer_d);
        applyGrayscale(answerD, drawable, colorMatrixColorFilter);
        answerButtons.add(answerD);

        answerE = (RadioButton) flipper.findViewById(IdRes.trivia_answer_e);
        drawable = getResources().getDrawable(DrawableRes.trivia_answer_e);
        applyGrayscale(answerE, drawable, colorMatrixColorFilter);
        answerButtons.add(answerE);

        correctAnswersText = (TextView) flipper.findViewById(IdRes.trivia_correct_answers);

        // Setup click listeners
        setClickListeners(IdRes.trivia_play_btn, IdRes.trivia_submit_btn, IdRes.trivia_play_again_btn,
                IdRes.trivia_share_btn);
    }

    /**
     * Sets the colour filter on the drawable before installing it as the button indicator, so the
     * button shows the desaturated version.
     */
    private static void applyGrayscale(RadioButton button, Drawable drawable, ColorMatrixColorFilter colorMatrixColorFilter) {
        drawable.setColorFilter(colorMatrixColorFilter);
        button.setButtonDrawable(drawable);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == IdRes.trivia_play_btn) {
            // Each Play starts a new round at the first question with a score of zero.
            score = 0;
            questionIndex = 0;
            // While the fetch started in onCreate is still running, Play only shows the progress
            // dialog and sets startPending; onQuestionsLoaded then completes the start.
            if (loadingQuestions) {
                progressDialog.show();
                startPending = true;
            } else if (questions != null && questions.size() != 0) {
                showNextQuestion();
                flipper.showNext();

                AnalyticsTracker.trackScreen(getActivity(),
                        getString(StringRes.analytics_screen_trivia_questions));
            }
        } else if (id == IdRes.trivia_submit_btn) {
            // correctAnswer is an index into answers, from 0 for button A to 4 for button E.
            final long answerIndex = currentQuestion.correctAnswer;
            final int checkedId = answerGroup.getCheckedRadioButtonId();

            // -1 is RadioGroup's value for no selection; the dialog then only asks for an answer,
            // and score and questionIndex are left alone so the same question stays on screen.
            if (checkedId == -1) {
                // Display please select answer
                submitTitle.setText(StringRes.trivia_please_select_answer);
                submitMessage.setVisibility(View.GONE);
                submitCorrectAnswer.setVisibility(View.GONE);

                submitNextButton.setText(StringRes.general_ok);
                submitNextButton.setOnClickListener(new DismissSubmitDialogListener(this));
            } else {
                // Each index is paired with its own button's id; for example, correctAnswer 2 with
                // C checked scores a point, and any other pairing counts as wrong.
                if (answerIndex == 0L && checkedId == answerA.getId()
                        || answerIndex == 1L && checkedId == answerB.getId()
                        || answerIndex == 2L && checkedId == answerC.getId()
                        || answerIndex == 3L && checkedId == answerD.getId()
                        || answerIndex == 4L && checkedId == answerE.getId()) {
                    // Correct answer
                    submitTitle.setText(StringRes.trivia_submit_correct_title);
                    submitMessage.setVisibility(View.GONE);
                    submitCorrectAnswer.setVisibility(View.GONE);

                    score++;
                } else {
                    // Wrong answer
                    submitTitle.setText(StringRes.trivia_submit_wrong_title);
                    submitMessage.setText(StringRes.trivia_submit_wrong_message);
                    // The correct answer's text is looked up by indexing answers with
                    // correctAnswer.
                    submitCorrectAnswer.setText(currentQuestion.answers.get((int) answerIndex).text);
                    submitCorrectAnswer.setVisibility(View.VISIBLE);
                    submitMessage.setVisibility(View.VISIBLE);
                }

                // questionIndex already points past the shown question, so it equals size on the
                // last one; with 10 questions, after question 10 it is 10 and the button becomes
                // Finish.
                if (questionIndex < questions.size()) {
                    // A new listener is attached on each submit and replaces the previous one.
                    submitNextButton.setOnClickListener(new NextQuestionListener(this));
                    submitNextButton.setText(StringRes.trivia_next_question);
                } else {
                    submitNextButton.setOnClickListener(new FinishTriviaListener(this));
                    submitNextButton.setText(StringRes.trivia_finish);
                }

            }
            // The dialog is shown in all three cases: no selection, a correct answer and a wrong
            // answer.
            submitDialog.show();
        } else if (id == IdRes.trivia_play_again_btn) {
            // Refresh questions
            questions = QuestionsLoader.getQuestions();
            // Reshuffling gives a new order and, when trimming is on, possibly a different set of
            // 10 from the cache; score and index are reset only when Play is pressed again.
            questions = shuffleAndLimit(questions);

            // Moves on from the results page; the next round starts only when Play is pressed.
            flipper.showNext();
        } else if (id == IdRes.trivia_share_btn) {
            onClickShare();
        } else {
            // Ids not handled here go to BaseFragment.
            super.onClick(v);
        }
    }

    /**
     * Logs a share event and builds the score message with the festival name from user
     * preferences, using the singular string when the score is 1. It then shows
     * TriviaShareFragment with that message.
     */
    public void onClickShare() {
        // Send GA Event
        AnalyticsTracker.trackEvent(getActivity(),
                getString(StringRes.analytics_category_trivia),
                getString(StringRes.analytics_action_trivia_share_score));

        String message;

        if (score == 1) {
            message = getString(StringRes.trivia_share_message_1, questions.size(),
                    PreferencesRegistry.getUserPrefs().getFestivalName());
        } else {
            message = getString(StringRes.trivia_share_message, score, questions.size(),
                    PreferencesRegistry.getUserPrefs().getFestivalName());
        }

        TriviaShareFragment newFragment = TriviaShareFragment.newInstance(message);
        newFragment.show(getFragmentManager(), TriviaFragment.class.getSimpleName());
    }

    /**
     * Fills the question page from the question at questionIndex and then advances the index;
     * package-visible for NextQuestionListener. NextQuestionListener is attached only while
     * questionIndex is below size, and an empty list returns with nothing changed.
     */
    final void showNextQuestion() {
        if (questions == null || questions.size() == 0) {
            return;
        }

        currentQuestion = questions.get(questionIndex);

        String questionString = currentQuestion.text;

        questionText.setText(questionString);
        // Shows a 1-based position; index 0 of 10 questions displays "QUESTION 1 OF 10".
        questionNumberText.setText("QUESTION " + (questionIndex + 1)
                + " OF " + questions.size());

        // Clears the previous selection so that a new answer must be chosen before submit grades
        // it.
        this.answerGroup.clearCheck();

        // Answers A and B are always filled in, so the code relies on every question having at
        // least two answers.
        answerA.setText(currentQuestion.answers.get(0).text);
        answerB.setText(currentQuestion.answers.get(1).text);

        // Stops old questions with less answers from covering up buttons
        answerC.setVisibility(View.GONE);
        answerD.setVisibility(View.GONE);
        answerE.setVisibility(View.GONE);
        // The cases fall through without break: 5 answers show E, D and C; 4 show D and C; 3 show
        // C; any other count leaves C to E hidden.
        switch (currentQuestion.answers.size()) {
            case 5:
                answerE.setVisibility(View.VISIBLE);
                answerE.setText(currentQuestion.answers.get(4).text);
            case 4:
                answerD.setVisibility(View.VISIBLE);
                answerD.setText(currentQuestion.answers.get(3).text);
            case 3:
                answerC.setVisibility(View.VISIBLE);
                answerC.setText(currentQuestion.answers.get(2).text);
                break;
        }

        questionIndex++;
    }

    /**
     * Prepares the question list for the quiz
     * 1. Shuffles the list of questions
     * 2. If there are at least 10 questions and AP_LIMIT_TRIVIA is true
     * then trim to the first 10 elements
     *
     * @param questions A list of questions to be prepared for the quiz
     * @return The prepared list of Trivia questions
     */
    private List<TriviaQuestion> shuffleAndLimit(List<TriviaQuestion> questions) {
        // A null input becomes a new empty list, so every caller receives a non-null list.
        if (questions == null) {
            //trivia questions may be null
            questions = new ArrayList<>();
        } else {
            // Collections.shuffle reorders the list it is given in place, not a copy.
            Collections.shuffle(questions);
            int numberOfQuestions = 10;
            // Trimming requires both at least 10 questions and the AP_LIMIT_TRIVIA boolean
            // resource; 25 questions become 10 with the toggle on and stay 25 with it off, and 7
            // stay 7 either way.
            boolean needToTrimNumberOfQuestions = questions.size() >= numberOfQuestions && getResources().getBoolean(FeatureToggleIds.AP_LIMIT_TRIVIA);
            if (needToTrimNumberOfQuestions) {
                // subList returns a view backed by the shuffled list, not a separate list.
                questions = questions.subList(0, numberOfQuestions);
            }
        }

        return questions;
    }
}
