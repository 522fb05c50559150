/*
 * Browse-only quiz mode with previous and next buttons. Next works in two steps: it first reveals
 * the answer, then moves to the following card. Previous moves back one card. The fragment tracks
 * its own index and answer-shown flag, saves both across recreation, and reports each move with a
 * FlashcardActionEvent that carries a direction flag.
 */
package pl.milerio.view.flashcards.quiz.modes;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.core.common.events.AnswerRevealEvent;
import app.core.common.events.FlashcardActionEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.DimenIds;
import pl.milerio.base.LayoutIds;
import pl.milerio.connection.model.PageModel;

public class LookupModeFragment extends BaseQuizModeFragment {

    Button btnPrevious;
    Button btnNext;

    /**
     * Zero-based position among totalCount cards, taken from the arguments and then from saved
     * state.
     */
    private int currentIndex;
    private int totalCount;
    private boolean answerDisplayed = false;

    /**
     * Previous is disabled only on the first card. Next is disabled only on the last card once its
     * answer is shown; with totalCount 5 it disables at index 4 after the reveal. Disabled buttons
     * are dimmed to 0.6 alpha.
     */
    private void updateNavButtons() {
        if (currentIndex == 0) {
            btnPrevious.setEnabled(false);
            btnPrevious.setAlpha(0.6f);
        } else {
            btnPrevious.setEnabled(true);
            btnPrevious.setAlpha(1.0f);
        }
        if (currentIndex == totalCount-1 && answerDisplayed) {
            btnNext.setEnabled(false);
            btnNext.setAlpha(0.6f);
        } else {
            btnNext.setEnabled(true);
            btnNext.setAlpha(1.0f);
        }
    }

    public static LookupModeFragment newInstance(int previousIndex, int totalCount) {
        LookupModeFragment fragment = new LookupModeFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("CurrentIndexKey", previousIndex);
        arguments.putInt("TotalCountKey", totalCount);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_mode_lookup;
    }

    @Override
    public int getPictureHeight() {
        return DimenIds.flashcards_picture_height;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            currentIndex = getArguments().getInt("CurrentIndexKey");
        } else {
            currentIndex = savedInstanceState.getInt("CurrentIndexKey");
            answerDisplayed = savedInstanceState.getBoolean("AnswerDisplayedKey");
        }
        // The total count is never saved, so it always comes from the newInstance arguments.
        totalCount = getArguments().getInt("TotalCountKey");
        updateNavButtons();
    }

    @Override
    public void showPage(PageModel page, ArrayList<String> answers, boolean newFlashcard) {
        // A new page starts unrevealed, so the next press reveals the answer instead of advancing.
        answerDisplayed = false;
    }

    public void onNextClick(){
        if (!answerDisplayed) {
            EventBus.getDefault().post(new AnswerRevealEvent(true));
            answerDisplayed = true;
        } else {
            currentIndex++;
            answerDisplayed = false;
            // A second argument of true marks a forward move; onPreviousClick posts false.
            EventBus.getDefault().post(new FlashcardActionEvent(true, true));
        }
        updateNavButtons();
    }

    public void onPreviousClick(){
        currentIndex--;
        updateNavButtons();
        EventBus.getDefault().post(new FlashcardActionEvent(true, false));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CurrentIndexKey", currentIndex);
        outState.putBoolean("AnswerDisplayedKey", answerDisplayed);
    }
}
