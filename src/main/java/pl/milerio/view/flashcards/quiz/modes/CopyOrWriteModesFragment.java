/*
 * Drives the copy and write quiz modes. The learner types or dictates an answer for the current
 * PageModel, and the text is checked against the page's text using the user's ignore settings. A
 * text watcher accepts a matching answer as soon as it is typed. The show answer button, the done
 * key or a failed speech result judge the current text instead and colour each character by
 * AnswerChecker's verdicts. Results leave the fragment as AnswerRevealEvent and
 * FlashcardActionEvent on the default EventBus. showPage resets the views for a new page, and
 * button visibility and the page survive recreation through saved instance state.
 */
package pl.milerio.view.flashcards.quiz.modes;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import org.parceler.Parcels;

import app.util.AppPreferences;
import app.util.ErrorMessages;
import app.util.SpeechRecognition;
import app.util.ToastHelper;
import app.core.common.events.AnswerRevealEvent;
import app.core.common.events.FlashcardActionEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DimenIds;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.connection.model.PageModel;
import pl.milerio.view.flashcards.quiz.AnswerChecker;

public class CopyOrWriteModesFragment extends BaseQuizModeFragment
{
    /**
     * Package-private so CopyOrWriteModesFragment_ViewBinding can assign it. It is shown when an
     * answer matches without a reveal, and a click posts a positive FlashcardActionEvent.
     */
    Button btnNextCorrect;

    Button btnShowAnswer;

    private int correctColor;

    EditText etWrittenAnswer;

    LinearLayout llAnswerButtonsContainer;

    private int neutralColor;

    private PageModel pageModel;

    /**
     * Whether the current page was revealed or judged. onShowAnswerClicked sets it and showPage
     * clears it, and the text watcher uses it to choose which buttons to show.
     */
    private boolean showAnswerClicked;

    private int wrongColor;

    /**
     * Loaded in initViews before the watcher is attached. Its text ignore settings decide what
     * isAnswerCorrect treats as equal.
     */
    private AppPreferences.SettingsSnapshot answerCheckOptions;

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // The mask strips IME option flags from actionId so only the action itself is
            // compared. The done key then judges like the show answer button and also closes the
            // keyboard.
            if (EditorInfo.IME_ACTION_DONE == (actionId & EditorInfo.IME_MASK_ACTION)) {
                CopyOrWriteModesFragment.this.onShowAnswerClicked();
                CopyOrWriteModesFragment.this.hideKeyboard();
                return true;
            }
            return false;
        }
    };

    private TextWatcher answerTextWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Runs on every edit, including setText calls from speech results, showPage and
            // onShowAnswerClicked.
            if (CopyOrWriteModesFragment.this.isAnswerCorrect()) {
                // Locking the field stops further edits once the answer matches.
                CopyOrWriteModesFragment.this.setAnswerInputEnabled(false);
                CopyOrWriteModesFragment.this.etWrittenAnswer.setTextColor(CopyOrWriteModesFragment.this.correctColor);
                // If show answer was not pressed, the next button appears. After a wrong reveal,
                // typing the right text shows the judgement buttons instead.
                CopyOrWriteModesFragment.this.btnNextCorrect.setVisibility(CopyOrWriteModesFragment.this.showAnswerClicked ? View.GONE : View.VISIBLE);
                CopyOrWriteModesFragment.this.llAnswerButtonsContainer.setVisibility(CopyOrWriteModesFragment.this.showAnswerClicked ? View.VISIBLE : View.GONE);
                EventBus.getDefault().post(new AnswerRevealEvent(true));
            } else {
                CopyOrWriteModesFragment.this.etWrittenAnswer.setTextColor(CopyOrWriteModesFragment.this.neutralColor);
            }
        }
    };

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // Returns early while the field is gone, the keyboard is hidden or there is no parent
            // fragment. The parent is then cast to ParentLayoutListener, so a parent that does not
            // implement it throws ClassCastException.
            if (CopyOrWriteModesFragment.this.etWrittenAnswer == null || !CopyOrWriteModesFragment.this.isKeyboardVisible(CopyOrWriteModesFragment.this.etWrittenAnswer.getRootView()) || CopyOrWriteModesFragment.this.getParentFragment() == null) {
                return;
            }
            ((ParentLayoutListener)CopyOrWriteModesFragment.this.getParentFragment()).onKeyboardShown();
        }
    };

    private boolean isAnswerCorrect() {
        // Reads pageModel and answerCheckOptions, so both must be set before the watcher fires or
        // any judging runs.
        return AnswerChecker.equalsNormalized(this.etWrittenAnswer.getText().toString(), this.pageModel.getText(), this.answerCheckOptions.getTextIgnoreSettings());
    }

    private void focusAnswerField() {
        if (this.etWrittenAnswer != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            this.etWrittenAnswer.requestFocus();
            ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.etWrittenAnswer, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // The keyboard counts as shown when it hides more than 100dp of the view
    private boolean isKeyboardVisible(View view) {
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        // Example: at density 2.75 the threshold is 275 px. A root bottom of 2200 with a visible
        // frame bottom of 1300 hides 900 px, which counts as shown.
        return view.getBottom() - r.bottom > displayMetrics.density * 100.0f;
    }

    private void setAnswerInputEnabled(boolean enabled) {
        this.etWrittenAnswer.setEnabled(enabled);
        // Turning off focusability as well as enabled keeps a locked field from taking focus or
        // the keyboard.
        this.etWrittenAnswer.setFocusable(enabled);
        this.etWrittenAnswer.setFocusableInTouchMode(enabled);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_mode_copy_write;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used in onSpeechRecognitionClick.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // A non-OK result or another request code is ignored. An OK result for 101 is expected
            // to carry the results list in data.
            ArrayList<String> resultSpeech = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (this.etWrittenAnswer != null && !resultSpeech.isEmpty()) {
                // Only the first recognition result is used. A correct result is accepted by the
                // text watcher; otherwise it is judged right away, as if show answer had been pressed.
                this.etWrittenAnswer.setText(resultSpeech.get(0));
                if (!isAnswerCorrect()) {
                    onShowAnswerClicked();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        this.etWrittenAnswer.removeTextChangedListener(this.answerTextWatcher);
        super.onDestroyView();
        ((InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    @Override
    public int getPictureHeight() {
        return DimenIds.flashcards_picture_small_height;
    }

    public void onNegativeAnswerClick() {
        EventBus.getDefault().post(new FlashcardActionEvent(false));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The layout listener is added in onResume and removed here, so the parent is only told
        // about the keyboard while this fragment is resumed.
        this.etWrittenAnswer.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
    }

    public void onPositiveAnswerClick() {
        EventBus.getDefault().post(new FlashcardActionEvent(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        this.etWrittenAnswer.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Visibilities are stored as View constants and restored in initViews under the same keys.
        outState.putBoolean("WRITTEN_ANSWER_ENABLED_KEY", this.etWrittenAnswer.isEnabled());
        outState.putInt("SHOW_ANSWER_VISIBILITY_KEY", this.btnShowAnswer.getVisibility());
        outState.putInt("NEXT_CORRECT_VISIBILITY_KEY", this.btnNextCorrect.getVisibility());
        outState.putInt("ANSWERS_VISIBILITY_KEY", this.llAnswerButtonsContainer.getVisibility());
        outState.putBoolean("SHOW_ANSWERS_CLICKED_KEY", this.showAnswerClicked);
        // Parceler wraps the page so initViews can restore it from this bundle instead of the
        // arguments.
        outState.putParcelable("PageModelKey", Parcels.wrap(this.pageModel));
    }

    public void onShowAnswerClicked() {
        // correct stays false for a wrong answer, and the AnswerRevealEvent posted at the end
        // carries it.
        boolean correct = false;
        this.showAnswerClicked = true;
        this.btnShowAnswer.setVisibility(View.GONE);
        // A matching answer needs no per-character colouring. The field is locked, coloured and
        // offered the next button.
        if (isAnswerCorrect()) {
            correct = true;
            setAnswerInputEnabled(false);
            this.etWrittenAnswer.setTextColor(this.correctColor);
            this.btnNextCorrect.setVisibility(View.VISIBLE);
        } else {
            // Mark the whole answer wrong, then recolour the characters that match
            AnswerChecker.Verdict[] verdicts = AnswerChecker.compareAnswers(this.pageModel.getText(), this.etWrittenAnswer.getText().toString());
            Spannable spannable = new SpannableString(this.etWrittenAnswer.getText());
            // Verdict i colours character i of the typed text, so the verdicts must not outnumber
            // the typed characters.
            spannable.setSpan(new ForegroundColorSpan(this.wrongColor), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Example: page text cat typed as cut, with verdicts correct, not correct, correct,
            // leaves c and t green and u red.
            for (int i = 0; i < verdicts.length; i++) {
                if (verdicts[i] == AnswerChecker.Verdict.CORRECT) {
                    spannable.setSpan(new ForegroundColorSpan(this.correctColor), i, i + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            this.etWrittenAnswer.setText(spannable);
            // The setText above runs the watcher, which sets the neutral colour for a wrong
            // answer, so the wrong colour is applied afterwards.
            this.etWrittenAnswer.setTextColor(this.wrongColor);
            this.llAnswerButtonsContainer.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().post(new AnswerRevealEvent(correct));
    }

    public void onSpeechRecognitionClick() {
        try {
            // Request code 101 is matched in onActivityResult, and the page's meta language is
            // passed to the recognition intent. On a device with no recognition activity, the call
            // throws ActivityNotFoundException, which is shown as a short toast.
            startActivityForResult(SpeechRecognition.createIntent(this.pageModel.getMeta().getLang()), 101);
        } catch (ActivityNotFoundException e) {
            ToastHelper.showToast(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
        }
    }

    public static CopyOrWriteModesFragment newInstance(PageModel pageModel) {
        CopyOrWriteModesFragment fragment = new CopyOrWriteModesFragment();
        fragment.setArguments(BaseQuizModeFragment.createArguments(pageModel));
        return fragment;
    }

    @Override
    public void showPage(PageModel pageModel, ArrayList<String> choices, boolean answered) {
        // Called for each new page. The field is re-enabled and emptied, and the buttons return to
        // the show answer state.
        this.pageModel = pageModel;
        setAnswerInputEnabled(true);
        this.etWrittenAnswer.setText("");
        this.etWrittenAnswer.setTextColor(this.neutralColor);
        this.btnShowAnswer.setVisibility(View.VISIBLE);
        this.btnNextCorrect.setVisibility(View.GONE);
        this.llAnswerButtonsContainer.setVisibility(View.GONE);
        focusAnswerField();
        this.showAnswerClicked = false;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Settings and colours are loaded before state is restored and before the watcher is
        // attached, because the watcher and isAnswerCorrect use them.
        this.answerCheckOptions = MilerioApplication.getInstance().getPreferences().getSettings();
        this.correctColor = ContextCompat.getColor(getContext(), ColorResources.green);
        this.wrongColor = ContextCompat.getColor(getContext(), ColorResources.light_red);
        this.neutralColor = ContextCompat.getColor(getContext(), ColorResources.text_dark_gray);
        // With saved state, the field's lock, the button visibility and the page come from the
        // bundle written in onSaveInstanceState. Otherwise the page comes from the arguments under
        // the same key.
        if (savedInstanceState != null) {
            setAnswerInputEnabled(savedInstanceState.getBoolean("WRITTEN_ANSWER_ENABLED_KEY"));
            this.btnShowAnswer.setVisibility(savedInstanceState.getInt("SHOW_ANSWER_VISIBILITY_KEY"));
            this.btnNextCorrect.setVisibility(savedInstanceState.getInt("NEXT_CORRECT_VISIBILITY_KEY"));
            this.llAnswerButtonsContainer.setVisibility(savedInstanceState.getInt("ANSWERS_VISIBILITY_KEY"));
            this.showAnswerClicked = savedInstanceState.getBoolean("SHOW_ANSWERS_CLICKED_KEY");
            this.pageModel = Parcels.unwrap(savedInstanceState.getParcelable("PageModelKey"));
        } else {
            this.pageModel = Parcels.unwrap(getArguments().getParcelable("PageModelKey"));
        }
        // Focus is requested after 200 ms only when the field is enabled, so a restored answer
        // that is already locked does not reopen the keyboard.
        if (this.etWrittenAnswer.isEnabled()) {
            this.etWrittenAnswer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CopyOrWriteModesFragment.this.focusAnswerField();
                }
            }, 200L);
        }
        this.etWrittenAnswer.setOnEditorActionListener(this.editorActionListener);
        this.etWrittenAnswer.addTextChangedListener(this.answerTextWatcher);
    }

    /**
     * A parent fragment of this one must implement this interface. onGlobalLayout casts the parent
     * and calls onKeyboardShown when the keyboard appears.
     */
    public interface ParentLayoutListener {
        void onKeyboardShown();
    }
}
