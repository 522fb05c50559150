/*
 * Callback contract through which quiz logic drives the screen: loading and error states, rounds
 * and pages, the active mode fragment, progress counts, wrong answers and final results, plus an
 * Android Context. It declares no state and no required call order.
 */
package pl.milerio.view.flashcards.quiz;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.connection.model.AnswerModel;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.view.flashcards.quiz.dialogs.TutorialDialogFragment;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;
import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;
import pl.milerio.view.flashcards.quiz.modes.BaseQuizModeFragment;

public interface QuizView {

    void showConnectionError();

    void setLoading(boolean loading);

    void showFinished();

    void showRound(int roundNumber);

    void showTitle(String title);

    void showPage(PageModel page);

    /**
     * Lets callers obtain a Context from the implementing screen without holding its concrete
     * type.
     */
    Context getViewContext();

    void onFlashcardStatusChanged(int timeInSeconds, long NumberOfReviewedCards);

    void showFlashcards(List<FlashcardModel> flashcards);

    /**
     * answerChecked says whether the current page's answer was already checked; showPreviousFlashcard,
     * showFlashcardPage and showModeFragment take the same flag.
     */
    void showPageOptions(PageModel page, ArrayList<String> answerList, boolean answerChecked);

    void showPreviousFlashcard(PageModel page, String answer, boolean answerChecked);

    void showFlashcardPage(PageModel page, String answer, boolean answerChecked);

    void showRepeatFlashcards(List<FlashcardModel> flashcards);

    void updateProgress(int correctAnswerCount, int wrongAnswerCount, ArrayList<AnswerModel> answers);

    void showProgress(Integer value);

    void showWrongAnswers(List<AnswerModel> answers);

    void showResults(List<FlashcardModel> flashcards, QuizRoundResultDto currentRoundResult, QuizStatusDto status);

    void onPremiumUnlockClick();

    /**
     * Replaces the current mode fragment; answerChecked follows the same rule as in
     * showPageOptions.
     */
    void showModeFragment(BaseQuizModeFragment newMode, FlashcardQuizFragment.LearningMode mode, boolean answerChecked);

    void showTutorial(TutorialDialogFragment.TutorialType tutorialType);

    void showImage(String string);

    void hideLoading();
}
