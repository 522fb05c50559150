/*
 * Self-assessment quiz mode. The user first taps show-answer, which swaps that button for a pair
 * of positive and negative buttons and posts an AnswerRevealEvent. The user then picks one, which
 * posts a FlashcardActionEvent with the verdict. Whether the card is new and whether the answer
 * buttons were showing survive recreation through saved state. The button labels depend on the
 * tutorial flag, the new-card flag and the round.
 */
package pl.milerio.view.flashcards.quiz.modes;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import app.core.common.events.AnswerRevealEvent;
import app.core.common.events.FlashcardActionEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.DimenIds;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.PageModel;

public class KnowDontKnowModeFragment extends BaseQuizModeFragment {

    Button btnShowAnswer;
    private boolean newFlashcard;
    LinearLayout llAnswerButtonsContainer;
    Button btnAnswerPositive;

    Button btnAnswerNegative;

    /**
     * The two controls are mutually exclusive: true hides the show-answer button and shows the
     * answer buttons, and false does the opposite.
     */
    private void setAnswersVisible(boolean isVisible) {
        btnShowAnswer.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        llAnswerButtonsContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public static KnowDontKnowModeFragment newInstance(boolean newFlashcard, boolean tutorial){
        KnowDontKnowModeFragment fragment = new KnowDontKnowModeFragment();
        Bundle arguments = new Bundle(1);
        arguments.putBoolean("PARAM_NEW_FLASHCARD", newFlashcard);
        arguments.putBoolean("PARAM_TUTORIAL", tutorial);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Tutorial mode always uses the past-tense labels. Otherwise only a new card in round 1 gets
     * the present tense: a new card in round 1 gives i_know, while round 2 or a card that is not
     * new gives i_knew.
     */
    private void updateAnswerLabels(boolean newFlashcard) {
        if (getArguments().getBoolean("PARAM_TUTORIAL")) {
            btnAnswerPositive.setText(StringResources.flashcards_i_knew);
            btnAnswerNegative.setText(StringResources.flashcards_i_didnt);
        } else {
            boolean firstRound = newFlashcard && getRound() == 1;
            btnAnswerPositive.setText(firstRound ? StringResources.flashcards_i_know : StringResources.flashcards_i_knew);
            btnAnswerNegative.setText(firstRound ? StringResources.flashcards_i_dont : StringResources.flashcards_i_didnt);
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_mode_knowdontknow;
    }

    @Override
    public int getPictureHeight() {
        return DimenIds.flashcards_picture_height;
    }

    @Override
    public void showPage(PageModel page, ArrayList<String> answers, boolean newFlashcard) {
        // Each new page starts with the answer hidden, so the user must reveal it again.
        setAnswersVisible(false);
        this.newFlashcard = newFlashcard;
        updateAnswerLabels(newFlashcard);
    }

    public void onNegativeAnswerClick() {
        EventBus.getDefault().post(new FlashcardActionEvent(false));
    }

    public void onPositiveAnswerClick(){
        EventBus.getDefault().post(new FlashcardActionEvent(true));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("PARAM_NEW_FLASHCARD", newFlashcard);
        // Answers count as visible exactly when the show-answer button is GONE, which mirrors
        // setAnswersVisible.
        outState.putBoolean("PARAM_ANSWERS_VISIBLE", btnShowAnswer.getVisibility() == View.GONE);
    }

    public void onShowAnswerClick(){
        setAnswersVisible(true);
        EventBus.getDefault().post(new AnswerRevealEvent(true));
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // On first creation the flag comes from the newInstance arguments; after recreation saved
        // state wins, since showPage may have changed it in the meantime.
        if (savedInstanceState == null) {
            newFlashcard = getArguments().getBoolean("PARAM_NEW_FLASHCARD", false);
        } else {
            newFlashcard = savedInstanceState.getBoolean("PARAM_NEW_FLASHCARD");
            setAnswersVisible(savedInstanceState.getBoolean("PARAM_ANSWERS_VISIBLE"));
        }
        updateAnswerLabels(newFlashcard);
    }
}
