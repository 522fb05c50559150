/*
 * Multiple-choice quiz mode. It builds one radio button per answer (the page's own text plus each
 * supplied distractor), in one column in portrait or two in landscape, and puts the correct answer
 * at a random position. Picking a button locks every button, tints the correct one green and a
 * wrong pick red, posts an AnswerRevealEvent and shows the next button, whose click posts a
 * FlashcardActionEvent with the result. The correct position and the picked text survive
 * recreation. showPage stores the latest page and distractors in the arguments so a rebuilt view
 * shows them.
 */
package pl.milerio.view.flashcards.quiz.modes;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.parceler.Parcels;

import app.util.AppUtils;
import app.core.common.events.AnswerRevealEvent;
import app.core.common.events.FlashcardActionEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DimenIds;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StyleResources;
import pl.milerio.connection.model.PageModel;

public class OneFromManyModeFragment extends BaseQuizModeFragment {

    LinearLayout llAnswersContainer;
    private PageModel page;
    /**
     * Text of the picked button, empty while none is picked; it is matched by text on restore.
     */
    private String selectedAnswer = "";
    Button btnNext;
    private boolean answerCorrect;

    private int answerCount;
    /**
     * Position of the correct answer among answerButtons, in the range 0 to answerCount-1.
     */
    private int correctAnswerIndex;

    /**
     * Buttons in display order; the one carrying a non-null tag is the correct answer.
     */
    private List<AppCompatRadioButton> answerButtons;

    /**
     * One listener is shared by every button. After the loop, answerCorrect is true only when the
     * picked button carries the tag. A wrong pick sets false both on itself and on the tagged
     * button, so the order of iteration does not change the result.
     */
    private CompoundButton.OnCheckedChangeListener answerListener=new CompoundButton.OnCheckedChangeListener() {

        private void tintAnswer(AppCompatRadioButton answerButton, int color) {
            answerButton.setTextColor(ContextCompat.getColor(getContext(), color));
            answerButton.setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(), color));
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            for (AppCompatRadioButton answerButton : answerButtons) {
                answerButton.setEnabled(false);
                if (buttonView == answerButton && answerButton.getTag() != null) {
                    tintAnswer(answerButton, ColorResources.green);
                    answerCorrect = true;
                } else if (buttonView == answerButton && answerButton.getTag() == null) {
                    tintAnswer(answerButton, ColorResources.light_red);
                    answerCorrect = false;
                } else if (answerButton.getTag() != null) {
                    tintAnswer(answerButton, ColorResources.green);
                    answerCorrect = false;
                }
            }
            // The pick is stored by text so it can be re-checked on restore, while only
            // correctAnswerIndex keeps the positions.
            selectedAnswer = buttonView.getText().toString();
            btnNext.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new AnswerRevealEvent(answerCorrect));
        }
    };

    private AppCompatRadioButton createAnswerButton() {
        boolean ltr = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR;
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getContext(), StyleResources.FRadio);
        AppCompatRadioButton answerButton = new AppCompatRadioButton(contextThemeWrapper);
        answerButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Opposite direction puts the radio indicator after the text
        answerButton.setLayoutDirection(ltr ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        answerButton.setTextAlignment(ltr ? View.TEXT_ALIGNMENT_TEXT_START : View.TEXT_ALIGNMENT_TEXT_END);
        answerButton.setOnCheckedChangeListener(answerListener);
        answerButton.setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(), ColorResources.navy_blue));
        answerButton.setButtonDrawable(DrawableResources.selector_radio_custom);
        return answerButton;
    }

    private void addTwoColumnAnswers() {
        // The left column takes the smaller half. With 5 answers middle is 2, so the left column
        // gets buttons 0 and 1 and the right gets 2 to 4. Both columns take weight 1 of a sum of
        // 2.
        int middle = answerCount / 2;
        llAnswersContainer.setWeightSum(2);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        LinearLayout llLeftColumn = new LinearLayout(getContext());
        llLeftColumn.setOrientation(LinearLayout.VERTICAL);
        llLeftColumn.setLayoutParams(params);
        int padding = (int)(getResources().getDimension(DimenIds.quiz_container_padding));
        llLeftColumn.setPadding(0,0,padding,0);
        for (int i = 0; i < middle; i++) {
            AppCompatRadioButton answerButton = createAnswerButton();
            llLeftColumn.addView(answerButton);
            answerButtons.add(answerButton);
        }
        llAnswersContainer.addView(llLeftColumn);
        LinearLayout llRightColumn = new LinearLayout(getContext());
        llRightColumn.setOrientation(LinearLayout.VERTICAL);
        llRightColumn.setLayoutParams(params);
        for (int i = middle; i < answerCount; i++) {
            AppCompatRadioButton answerButton = createAnswerButton();
            llRightColumn.addView(answerButton);
            answerButtons.add(answerButton);
        }
        llAnswersContainer.addView(llRightColumn);
    }

    private void addSingleColumnAnswers() {
        for (int i = 0; i < answerCount; i++) {
            AppCompatRadioButton answerButton = createAnswerButton();
            llAnswersContainer.addView(answerButton);
            answerButtons.add(answerButton);
            // A 1dp gray separator goes between buttons, never after the last one.
            if (i != answerCount-1) {
                View separator = new View(getContext());
                separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) AppUtils.dpToPx(1.0F, getContext())));
                separator.setBackgroundColor(ContextCompat.getColor(getContext(), ColorResources.separator_gray));
                llAnswersContainer.addView(separator);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_mode_onefrommany;
    }

    @Override
    public int getPictureHeight() {
        return DimenIds.flashcards_picture_small_height;
    }

    public void onNextClick(){
        EventBus.getDefault().post(new FlashcardActionEvent(answerCorrect));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("CORRECT_ANSWER_INDEX", correctAnswerIndex);
        outState.putString("SELECTED_ANSWER_INDEX", selectedAnswer);
    }

    @Override
    public void showPage(PageModel page, ArrayList<String> answers, boolean newFlashcard) {
        this.page = page;
        // Writing the page and answers back into the arguments lets initViews rebuild from the
        // current card after recreation, not from the one given to newInstance.
        getArguments().putParcelable("PageModelKey", Parcels.wrap(this.page));
        getArguments().putSerializable("AnswersKey", answers);
        btnNext.setVisibility(View.GONE);
        // The listener is detached while resetting, so setChecked(false) does not fire
        // onCheckedChanged and post a reveal; it is reattached at the end.
        for (AppCompatRadioButton button : answerButtons) {
            button.setOnCheckedChangeListener(null);
            button.setTag(null);
            button.setChecked(false);
            button.setEnabled(true);
            button.setTextColor(ContextCompat.getColor(getContext(), ColorResources.text_dark_gray));
            button.setSupportButtonTintList(ContextCompat.getColorStateList(getActivity(), ColorResources.navy_blue));
            button.setOnCheckedChangeListener(answerListener);
        }
        // Buttons are not rebuilt here, so answers must hold answerCount-1 items. With fewer,
        // iterator.next in fillAnswers throws; with more, the extra items go unused.
        correctAnswerIndex = new Random().nextInt(answerCount);
        selectedAnswer = "";
        fillAnswers(answers, correctAnswerIndex);
    }

    public static OneFromManyModeFragment newInstance(PageModel page, ArrayList<String> answers) {
        OneFromManyModeFragment fragment = new OneFromManyModeFragment();
        Bundle arguments = createArguments(page);
        arguments.putSerializable("AnswersKey", answers);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        List<String> answers = (List<String>) getArguments().getSerializable("AnswersKey");
        // One extra slot holds the correct answer: 3 distractors give 4 buttons and a random
        // correct position from 0 to 3.
        answerCount = answers.size() + 1;
        answerButtons = new ArrayList<>(answers.size()+1);
        // Clears any buttons left from an earlier view before building new ones.
        llAnswersContainer.removeAllViews();
        if (AppUtils.isLandscape(getActivity())) {
            addTwoColumnAnswers();
        } else {
            addSingleColumnAnswers();
        }
        page = Parcels.unwrap(getArguments().getParcelable("PageModelKey"));
        // On recreation the saved position is reused, so the correct answer stays where the user
        // saw it.
        if (savedInstanceState != null) {
            correctAnswerIndex = savedInstanceState.getInt("CORRECT_ANSWER_INDEX");
            selectedAnswer = savedInstanceState.getString("SELECTED_ANSWER_INDEX");
        } else {
            correctAnswerIndex = new Random().nextInt(answerCount);
        }
        fillAnswers(answers, correctAnswerIndex);
    }

    /**
     * Places the page text at correctAnswerIndex and fills the other slots with distractors in
     * list order. For example, index 1 of 4 gives distractor, correct, distractor, distractor.
     */
    private void fillAnswers(List<String> answers, int correctAnswerIndex) {
        answerButtons.get(correctAnswerIndex).setText(page.getText());
        answerButtons.get(correctAnswerIndex).setTag(true);
        Iterator<String> iterator = answers.listIterator();
        for (int i = 0; i < answerButtons.size(); i++) {
            if (i != correctAnswerIndex) {
                answerButtons.get(i).setText(iterator.next());
            }
        }
        for (AppCompatRadioButton answerButton : answerButtons) {
            // Re-checking a restored pick fires answerListener, which locks and tints the buttons,
            // shows next and posts AnswerRevealEvent again.
            if (!TextUtils.isEmpty(selectedAnswer) && selectedAnswer.equals(answerButton.getText())) {
                answerButton.setChecked(true);
            }
        }
    }
}
