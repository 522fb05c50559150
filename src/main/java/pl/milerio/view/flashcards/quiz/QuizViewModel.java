/*
 * Holds a quiz session's state as an Android ViewModel, so it outlives configuration changes: the
 * flashcard lists, the answer lists, the repeat list, the current index, two counters, the title,
 * the status and the per-round results. State is filled field by field through the setters or all
 * at once from a QuizStateFragment with copyFrom. clear resets most of it when the framework
 * clears the ViewModel. Getters and setters pass list references directly, so changes made through
 * them affect the stored state.
 */
package pl.milerio.view.flashcards.quiz;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.connection.model.AnswerModel;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;
import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;

public class QuizViewModel extends ViewModel {
    private List<FlashcardModel> flashcards;
    private List<FlashcardModel> remainingFlashcards;
    private ArrayList<AnswerModel> correctAnswers = new ArrayList<>();
    private ArrayList<AnswerModel> wrongAnswers = new ArrayList<>();
    private ArrayList<FlashcardModel> repeatFlashcards = new ArrayList<>();
    private int currentIndex = 0;
    private int correctCount = 0;
    private int wrongCount = 0;
    private String title;
    private QuizStatusDto status;
    private List<QuizRoundResultDto> roundResults;

    /**
     * The framework calls this when the owner is finished for good; it delegates to clear.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        clear();
    }

    /**
     * Resets the counters and index to 0 and nulls the flashcard lists, status and round results.
     * The title and the correct, wrong and repeat lists keep their values. Afterwards
     * getFlashcards returns null and isStatusMissing returns true.
     */
    public void clear() {
        remainingFlashcards = null;
        flashcards = null;
        currentIndex = 0;
        correctCount = 0;
        wrongCount = 0;
        status = null;
        roundResults = null;
    }

    /**
     * Replaces the state from the fragment's getters, assigning the returned references unchanged.
     * Wrong answers come from getCollectedLookup, the correct count from getTotalCount, the wrong
     * count from getRemainingCount and the current index from getNewCount. The title is not
     * copied.
     */
    public void copyFrom(QuizStateFragment dialog) {
        setWrongAnswers(dialog.getCollectedLookup());
        setFlashcards(dialog.getAllFlashcards());
        setCorrectAnswers(dialog.getCollectedAnswers());
        setRemainingFlashcards(dialog.getRemainingFlashcards());
        setStatus(dialog.getStatus());
        setRepeatFlashcards(dialog.getFailedFlashcards());
        setRoundResults(dialog.getRoundResults());
        setCorrectCount(dialog.getTotalCount());
        setWrongCount(dialog.getRemainingCount());
        setCurrentIndex(dialog.getNewCount());

    }

    /**
     * True before any status is set and again after clear.
     */
    public boolean isStatusMissing() {
        return status == null;
    }

    public QuizStatusDto getStatus() {
        return status;
    }

    public List<QuizRoundResultDto> getRoundResults() {
        return roundResults;
    }

    public String getTitle() {
        return title;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    /**
     * Returns the stored list itself, so additions made by the caller change this ViewModel's
     * state.
     */
    public ArrayList<FlashcardModel> getRepeatFlashcards() {
        return repeatFlashcards;
    }

    public ArrayList<AnswerModel> getWrongAnswers() {
        return wrongAnswers;
    }

    public ArrayList<AnswerModel> getCorrectAnswers() {
        return correctAnswers;
    }

    public List<FlashcardModel> getRemainingFlashcards() {
        return remainingFlashcards;
    }

    public List<FlashcardModel> getFlashcards() {
        return flashcards;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(QuizStatusDto status) {
        this.status = status;
    }

    public void setRemainingFlashcards(List<FlashcardModel> flashcards) {
        remainingFlashcards = flashcards;
    }

    public void setRoundResults(List<QuizRoundResultDto> roundResults) {
        this.roundResults = roundResults;
    }

    public void setFlashcards(List<FlashcardModel> flashcards) {
        this.flashcards = flashcards;
    }

    public void setWrongAnswers(ArrayList<AnswerModel> wrongAnswers) {
        this.wrongAnswers = wrongAnswers;
    }

    public void setRepeatFlashcards(ArrayList<FlashcardModel> repeatFlashcards) {
        this.repeatFlashcards = repeatFlashcards;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setCorrectAnswers(ArrayList<AnswerModel> correctAnswers) {
        this.correctAnswers = correctAnswers;
    }

    public void setWrongCount(int count) {
        wrongCount = count;
    }

    public void setCorrectCount(int count) {
        correctCount = count;
    }
}
