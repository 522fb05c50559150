/*
 * Holds one quiz session's progress: flashcard lists, collected answers, round results, status and
 * three counters. The fragment is retained, so these fields stay in memory across configuration
 * changes. When state is saved, onSaveInstanceState wraps each list with Parceler into the bundle.
 * On Android N and later, BundleStore then moves the whole bundle into a cache file and leaves
 * only its id. onCreate reverses this, merging the file's entries back before reading the keys,
 * and applyQuizState copies a QuizViewModel into the fields, which the getters hand back as the
 * stored references.
 */
package pl.milerio.view.flashcards.quiz;

import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.connection.model.AnswerModel;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;
import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;

public class QuizStateFragment extends Fragment {

    private List<FlashcardModel> allFlashcards;
    private List<FlashcardModel> remainingFlashcards;
    private List<QuizRoundResultDto> roundResults;
    private QuizStatusDto status;
    private ArrayList<AnswerModel> collectedAnswers;
    private ArrayList<AnswerModel> collectedLookup;
    private ArrayList<FlashcardModel> failedFlashcards;
    private int totalCount;
    private int remainingCount;
    private int newCount;
    /**
     * Created and initialised anew in each onCreate; onSaveInstanceState relies on it having been
     * set there.
     */
    private BundleStore stateStore;

    public static QuizStateFragment newInstance() {
        return new QuizStateFragment();
    }

    public void setNewCount(int newCount) {
        this.newCount = newCount;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns every field to null or 0, so the list getters return null until new state is
     * applied.
     */
    public void reset() {
        allFlashcards = null;
        remainingFlashcards = null;
        roundResults = null;
        status = null;
        collectedAnswers = null;
        collectedLookup = null;
        failedFlashcards = null;
        totalCount = 0;
        remainingCount = 0;
        newCount = 0;
    }

    public List<FlashcardModel> getRemainingFlashcards() {
        return remainingFlashcards;
    }

    public List<FlashcardModel> getAllFlashcards() {
        return allFlashcards;
    }

    public ArrayList<AnswerModel> getCollectedAnswers() {
        return collectedAnswers;
    }

    public ArrayList<AnswerModel> getCollectedLookup() {
        return collectedLookup;
    }

    public List<QuizRoundResultDto> getRoundResults() {
        return roundResults;
    }

    public QuizStatusDto getStatus() {
        return status;
    }

    public ArrayList<FlashcardModel> getFailedFlashcards() {
        return failedFlashcards;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public int getNewCount() {
        return newCount;
    }

    public void setAllFlashcards(List<FlashcardModel> allFlashcards) {
        this.allFlashcards = allFlashcards;
    }

    public void setRemainingFlashcards(List<FlashcardModel> remainingFlashcards) {
        this.remainingFlashcards = remainingFlashcards;
    }

    public void setCollectedAnswers(ArrayList<AnswerModel> collectedAnswers) {
        this.collectedAnswers = collectedAnswers;
    }

    public void setCollectedLookup(ArrayList<AnswerModel> collectedLookup) {
        this.collectedLookup = collectedLookup;
    }

    public void setFailedFlashcards(ArrayList<FlashcardModel> failedFlashcards) {
        this.failedFlashcards = failedFlashcards;
    }

    public void setRoundResults(List<QuizRoundResultDto> roundResults) {
        this.roundResults = roundResults;
    }

    public void setStatus(QuizStatusDto status) {
        this.status = status;
    }

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; renaming one on only one side loses
     * that value on restore.
     */
    private static final String AllFlashcardsKey = "AllFlashcardsKey";
    private static final String RemainingFlashcardsKey = "RemainingFlashcardsKey";
    private static final String CollectedAnswersKey = "CollectedAnswersKey";
    private static final String CollectedLookupKey = "CollectedLookupKey";
    private static final String ResultsKey = "ResultsKey";
    private static final String StatusKey = "StatusKey";
    private static final String FailedFlashcardsKey = "FailedFlashcardsKey";
    private static final String TotalCountFlashcardsKey = "TotalCountFlashcardsKey";
    private static final String RemainingCountFlashcardsKey = "RemainingCountFlashcardsKey";
    private static final String NewCountFlashcardsKey = "NewCountFlashcardsKey";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained fragment keeps its fields across configuration changes, so the restore path
        // below matters mainly when the fragment is rebuilt from saved state.
        setRetainInstance(true);

        // Hard-coded version name and code; BundleStore.init deletes earlier stored files when
        // these or the device build differ from the saved stamps.
        stateStore = new BundleStore("4.7.7", 40000707);
        stateStore.init();

        if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Must run before the keys are read: after storeBundle the bundle holds only a
                // file id, and this call merges the file's entries back. Passing false keeps the
                // file on disk.
                stateStore.restoreBundle(savedInstanceState, false);
            }

            allFlashcards = org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(AllFlashcardsKey));
            remainingFlashcards = org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(RemainingFlashcardsKey));
            roundResults = org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(ResultsKey));
            status = org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(StatusKey));
            collectedAnswers = org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(CollectedAnswersKey));
            collectedLookup = org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(CollectedLookupKey));
            failedFlashcards = org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(FailedFlashcardsKey));
            // getInt gives 0 for a missing key, so an absent count restores as 0.
            totalCount = savedInstanceState.getInt(TotalCountFlashcardsKey);
            remainingCount = savedInstanceState.getInt(RemainingCountFlashcardsKey);
            newCount = savedInstanceState.getInt(NewCountFlashcardsKey);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // super runs first so the fragment's own entries are also in outState when BundleStore
        // moves them.
        super.onSaveInstanceState(outState);
        outState.putParcelable(AllFlashcardsKey, org.parceler.Parcels.wrap(allFlashcards));
        outState.putParcelable(RemainingFlashcardsKey, org.parceler.Parcels.wrap(remainingFlashcards));
        outState.putParcelable(ResultsKey, org.parceler.Parcels.wrap(roundResults));
        outState.putParcelable(StatusKey, org.parceler.Parcels.wrap(status));
        outState.putParcelable(CollectedAnswersKey, org.parceler.Parcels.wrap(collectedAnswers));
        outState.putParcelable(CollectedLookupKey, org.parceler.Parcels.wrap(collectedLookup));
        outState.putParcelable(FailedFlashcardsKey, org.parceler.Parcels.wrap(failedFlashcards));
        outState.putInt(TotalCountFlashcardsKey, totalCount);
        outState.putInt(RemainingCountFlashcardsKey, remainingCount);
        outState.putInt(NewCountFlashcardsKey, newCount);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Has to be the last step: it writes every key above to a file and clears outState, so
            // anything put after it would stay in the bundle.
            stateStore.storeBundle(outState);
        }

    }

    /**
     * Copies the view model's state into the fields by reference, and the mapping does not follow
     * the names. Wrong answers go to collectedLookup, repeat flashcards to failedFlashcards, the
     * correct count to totalCount, the wrong count to remainingCount and the current index to
     * newCount. For example, correct 8, wrong 3 and index 11 store totalCount 8, remainingCount 3
     * and newCount 11.
     */
    public void applyQuizState(QuizViewModel quiz)
    {
        setCollectedLookup(quiz.getWrongAnswers());
        setAllFlashcards(quiz.getFlashcards());
        setCollectedAnswers(quiz.getCorrectAnswers());
        setRemainingFlashcards(quiz.getRemainingFlashcards());
        setStatus(quiz.getStatus());
        setFailedFlashcards(quiz.getRepeatFlashcards());
        setRoundResults(quiz.getRoundResults());

        setTotalCount(quiz.getCorrectCount());
        setRemainingCount(quiz.getWrongCount());
        setNewCount(quiz.getCurrentIndex());
    }
}
