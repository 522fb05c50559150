/*
 * Runs the add-flashcard screen on top of BaseFlashcardFragment, taking all of its setup from the
 * arguments Bundle that one of two newInstance factories builds. createPresenter turns the lesson,
 * language and course arguments into an AddFlashcardPresenter. initViews fills the question,
 * answer and image only on a fresh start and wires up a collapsible list of suggested flashcards.
 * The presenter then drives the screen through AddFlashcardView callbacks such as showFlashcards,
 * setPremiumVisible, showLesson and the two showAdded methods. Taps on the language flags go to
 * LanguagesListActivity, and its results come back through onActivityResult into the presenter.
 */
package pl.milerio.view.flashcards.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.VocappInstaller;
import app.util.ToastHelper;

import org.parceler.Parcels;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.component.ExpandableButton;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.view.flashcards.BaseFlashcardFragment;
import pl.milerio.view.language.list.LanguagesListActivity;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.premium.PremiumActivity;

/**
 * Plays three roles: the view the presenter calls back, the click target for suggestion rows, and
 * the item listener that showLesson sets on spinnerLessons.
 */
public class AddFlashcardFragment
    extends BaseFlashcardFragment<AddFlashcardPresenter>
    implements AddFlashcardView, SuggestedFlashcardsListAdapter.OnSuggestedFlashcardListener, AdapterView.OnItemSelectedListener {

    /**
     * These three fields have no access modifier because AddFlashcardFragment_ViewBinding assigns
     * them directly; they are null again after unbind.
     */
    LinearLayout ellMoreSuggested;
    ExpandableButton btnMoreSuggested;
    RecyclerView rvSuggestedFlashcards;
    /**
     * Created in initViews; until then showFlashcards ignores any list it is given.
     */
    private SuggestedFlashcardsListAdapter suggestedFlashcardsAdapter;

    /**
     * Factory for a start with only the answer prefilled. It sets no question or image keys and is
     * the only factory that stores PARAM_IS_FROM_SHORTCUT, which showAddedFlashcard reads.
     */
    public static AddFlashcardFragment newInstance(String answer, int lessonId, String lessonName, String questionLanguage,
                                                   String answerLanguage, String courseName, boolean showLessonDetails, boolean newlyCreatedLesson,
                                                   boolean hasSuggestedFlashcards, boolean fillQuestion, boolean calledFromShortcut) {

        Bundle arguments = new Bundle();
        arguments.putInt("PARAM_LESSON_ID", lessonId);
        arguments.putString("PARAM_LESSON_NAME", lessonName);
        arguments.putString("PARAM_QUESTION_LANG", questionLanguage);
        arguments.putString("PARAM_ANSWER_LANG", answerLanguage);
        arguments.putString("PARAM_COURSE_NAME", courseName);
        arguments.putString("PARAM_FLASHCARD_ANSWER", answer);
        arguments.putBoolean("PARAM_SHOW_LESSON_DETAILS", showLessonDetails);
        arguments.putBoolean("PARAM_NEWLY_CREATED_LESSON", newlyCreatedLesson);
        arguments.putBoolean("PARAM_SHOW_SUGGESTED", hasSuggestedFlashcards);
        arguments.putBoolean("PARAM_FOCUS_ET_ON_START", fillQuestion);
        arguments.putBoolean("PARAM_IS_FROM_SHORTCUT", calledFromShortcut);

        AddFlashcardFragment fragment = new AddFlashcardFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    /**
     * Factory for prefilling a whole card, with question, answer and image URL. It never stores
     * PARAM_IS_FROM_SHORTCUT, so getBoolean returns false for that key.
     */
    public static AddFlashcardFragment newInstance(String question, String answer,
                                                   int lessonId, String lessonName, String questionLanguage, String answerLanguage,
                                                   String courseName, String imageUrl, boolean showLessonDetails, boolean newlyCreatedLesson,
                                                   boolean hasSuggestedFlashcards, boolean fillQuestion) {

        Bundle arguments = new Bundle();
        arguments.putInt("PARAM_LESSON_ID", lessonId);
        arguments.putString("PARAM_LESSON_NAME", lessonName);
        arguments.putString("PARAM_QUESTION_LANG", questionLanguage);
        arguments.putString("PARAM_ANSWER_LANG", answerLanguage);
        arguments.putString("PARAM_COURSE_NAME", courseName);
        arguments.putString("PARAM_FLASHCARD_ANSWER", answer);
        arguments.putString("PARAM_FLASHCARD_QUESTION", question);
        arguments.putString("PARAM_FLASHCARD_QUESTION", question);
        arguments.putString("PARAM_FLASHCARD_IMAGE_URL", imageUrl);
        arguments.putBoolean("PARAM_SHOW_LESSON_DETAILS", showLessonDetails);
        arguments.putBoolean("PARAM_NEWLY_CREATED_LESSON", newlyCreatedLesson);
        arguments.putBoolean("PARAM_SHOW_SUGGESTED", hasSuggestedFlashcards);
        arguments.putBoolean("PARAM_FOCUS_ET_ON_START", fillQuestion);

        AddFlashcardFragment fragment = new AddFlashcardFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Each toggle of the suggestions button logs an analytics event and saves the new expanded
     * state to the preferences, so the panel reopens the same way next time.
     */
    @Override
    protected void initViews() {
        btnMoreSuggested.setLessTextRes(StringResources.add_flashcard_flashcards_suggestion);
        btnMoreSuggested.setMoreTextRes(StringResources.add_flashcard_flashcards_suggestion);
        btnMoreSuggested.setExpandableLayout(ellMoreSuggested);
        btnMoreSuggested.setOnExpandableStateChangedListener(new ExpandableButton.ExpandedStateListener() {
            @Override
            public void onExpandedChanged(boolean expanded) {
                if (expanded) {
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK,
                            "Show Suggested", "flashcard_show_show_suggested", null);
                } else {
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK,
                            "Hide Suggested", "flashcard_show_hide_suggested", null);
                }

                MilerioApplication.getInstance().getPreferences().setFlashcardSuggestionExpanded(expanded);
            }
        });

        // When PARAM_SHOW_SUGGESTED is false, both the toggle and its panel are hidden;
        // setPremiumVisible later applies this same flag again.
        boolean showSuggested = getArguments().getBoolean("PARAM_SHOW_SUGGESTED");
        btnMoreSuggested.setVisibility(showSuggested ? View.VISIBLE : View.GONE);
        ellMoreSuggested.setVisibility(showSuggested ? View.VISIBLE : View.GONE);

        rvSuggestedFlashcards.setLayoutManager(new LinearLayoutManager(getContext()));
        suggestedFlashcardsAdapter = new SuggestedFlashcardsListAdapter(getContext(), this);
        rvSuggestedFlashcards.setAdapter(suggestedFlashcardsAdapter);
        // Restores the expanded state that the listener above last saved.
        btnMoreSuggested.setExpanded(MilerioApplication.getInstance().getPreferences().isFlashcardSuggestionExpanded());

        checkCameraPermissionForPhoto();
    }

    /**
     * Without valid premium (invalid, or no validTo date), shows the flashcard-limit text followed
     * by a tappable upgrade link that opens PremiumActivity; otherwise hides the info text.
     */
    private void checkCameraPermissionForPhoto() {
        PremiumModel premium = MilerioApplication.getInstance().getPreferences().getUserPremium();
        if (!premium.isValid() || premium.getValidTo() == null) {
            final String info = getString(StringResources.add_flashcards_max_flashcards_info);
            final String upgradeAccount = getString(StringResources.add_flashcards_max_flashcards_upgrade_account);
            // The text is info + ". " + upgradeAccount, and the spans start at info.length() + 1
            // and run to the end. For example, info "Limit" (5 chars) gives "Limit. Upgrade" (14
            // chars), so the spans cover indices 6 to 14, which is the space and "Upgrade".
            final Spannable spannable = new SpannableString(String.format("%s. %s", info, upgradeAccount));
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.PREMIUM, AnalyticsTracker.Action.SHOW,
                            "Adding flashcards", "premium_show_adding_flashcards", null);
                    startActivity(new PremiumActivity.IntentBuilder(getContext()));
                }
            };
            spannable.setSpan(clickSpan, info.length() + 1, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Covering the same range with NoUnderlineSpan removes the underline that the
            // clickable link would otherwise show.
            spannable.setSpan(new NoUnderlineSpan(), info.length() + 1, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvMaximumFlashcardsInfo.setText(spannable);
            // Without LinkMovementMethod, taps on the ClickableSpan are never passed to onClick.
            tvMaximumFlashcardsInfo.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            tvMaximumFlashcardsInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the click listener from the view binding; onActivityResult matches the result by
     * this request code.
     */
    void onQuestionFlagClick() {
        startActivityForResult(new LanguagesListActivity.LanguagesListIntentBuilder(getActivity(), true), 1111);
    }

    void onAnswerFlagClick() {
        startActivityForResult(new LanguagesListActivity.LanguagesListIntentBuilder(getActivity(), true), 2222);
    }


    /**
     * Prefilled arguments are applied only when savedInstanceState is null, so text restored after
     * recreation is not overwritten. Each field that gets prefilled text also clears the base
     * class's selectionPending.
     */
    @Override
    public void initViews(View root, Bundle savedInstanceState) {
        super.initViews(root, savedInstanceState);
        if (savedInstanceState == null) {
            String answer = getArguments().getString("PARAM_FLASHCARD_ANSWER");
            if (!TextUtils.isEmpty(answer)) {
                etFlashcardAnswer.setText(answer);
                selectionPending = false;
            }
            String question = getArguments().getString("PARAM_FLASHCARD_QUESTION");
            if (!TextUtils.isEmpty(question)) {
                etFlashcardQuestion.setText(question);
                selectionPending = false;
            }
            String imageUrl = getArguments().getString("PARAM_FLASHCARD_IMAGE_URL");
            if (!TextUtils.isEmpty(imageUrl)) {
                getPresenter().setImageUrl(imageUrl, true, true);
            }
        }
        if (switchStayOnScreen != null) {
            switchStayOnScreen.setVisibility(View.VISIBLE);
        }
        if (tvStayOnScreen != null) {
            tvStayOnScreen.setVisibility(View.VISIBLE);
        }
        // The focus request is used up once: resetting the flag inside the arguments Bundle, which
        // stays with the fragment, stops a later view setup from taking focus again.
        if (getArguments().getBoolean("PARAM_FOCUS_ET_ON_START")) {
            etFlashcardQuestion.requestFocus();
            getArguments().putBoolean("PARAM_FOCUS_ET_ON_START", false);
        }
    }

    /**
     * The presenter reads only the arguments, so a factory must have called setArguments before
     * this runs.
     */
    @Override
    protected AddFlashcardPresenter createPresenter() {
        int lessonId = getArguments().getInt("PARAM_LESSON_ID");
        String lessonName = getArguments().getString("PARAM_LESSON_NAME");
        String questionLang = getArguments().getString("PARAM_QUESTION_LANG");
        String answerLang = getArguments().getString("PARAM_ANSWER_LANG");
        String courseName = getArguments().getString("PARAM_COURSE_NAME");
        boolean hasSuggestedFlashcards = getArguments().getBoolean("PARAM_SHOW_SUGGESTED");
        return new AddFlashcardPresenter(lessonId, lessonName, questionLang, answerLang,
                courseName, hasSuggestedFlashcards, this);
    }

    @Override
    public void showInstallVocappDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(StringResources.install_vocapp_title);
        alertDialog.setMessage(StringResources.install_vocapp_content);
        alertDialog.setPositiveButton(StringResources.install_vocapp_download, (dialog, which) ->
                VocappInstaller.install(getContext()));
        alertDialog.setNegativeButton(StringResources.cancel, null);

        alertDialog.create().show();
    }

    /**
     * Results other than RESULT_OK are ignored. A swap result makes the presenter check the
     * languages instead of unwrapping LANGUAGE_KEY, and on both paths any running searches are
     * cancelled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1111: question language picked, 2222: answer language picked
        switch (requestCode) {
            case 1111:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getBooleanExtra("SWAP_LANGUAGES_KEY", false)) {
                        getPresenter().validateLanguages();
                        getPresenter().cancelSearches();
                        // This break leaves the whole switch, so the single-language selection
                        // below is skipped.
                        break;
                    }
                    LanguageModel languageModel = Parcels.unwrap(data.getParcelableExtra("LANGUAGE_KEY"));
                    getPresenter().selectQuestionLanguage(languageModel);
                    getPresenter().cancelSearches();
                }
                break;
            case 2222:
                if (resultCode == Activity.RESULT_OK) {
                    if (data.getBooleanExtra("SWAP_LANGUAGES_KEY", false)) {
                        getPresenter().validateLanguages();
                        getPresenter().cancelSearches();
                        break;
                    }
                    LanguageModel languageModel = Parcels.unwrap(data.getParcelableExtra("LANGUAGE_KEY"));
                    getPresenter().selectAnswerLanguage(languageModel);
                    getPresenter().cancelSearches();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Opens AddFlashcardActivity again with the languages of the card just added, carrying over
     * this fragment's lesson-details and newly-created-lesson flags.
     */
    @Override
    public void showAddedWithLanguages(int lessonId, String question, String answer, String questionLanguage, String answerLanguage) {
        boolean showLessonDetails = getArguments().getBoolean("PARAM_SHOW_LESSON_DETAILS");
        boolean newlyCreatedLesson = getArguments().getBoolean("PARAM_NEWLY_CREATED_LESSON");
        startActivity(new AddFlashcardActivity.IntentBuilder(lessonId, question, questionLanguage, answerLanguage,
                showLessonDetails, showLessonDetails, answer, newlyCreatedLesson, true, true, getActivity()));
    }

    @Override
    public void showAddedFlashcard(int lessonId, String question, String answer, boolean newlyCreatedLesson) {
        // True only when launched from the shortcut and the preference to stay in the app is off.
        boolean isFromShortcut = getArguments().getBoolean("PARAM_IS_FROM_SHORTCUT") && !AppPreferences.isCreateFlashcardShortcutStayInApp();
        Intent intent = new LessonTabActivity.LessonTabIntent(lessonId, question, answer, true,
                newlyCreatedLesson, isFromShortcut, getActivity());
        // If LessonTabActivity is already in the task, CLEAR_TOP removes the activities above it
        // instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public String getQuestionText() {
        return etFlashcardQuestion.getText().toString();
    }

    @Override
    public String getAnswerText() {
        return etFlashcardAnswer.getText().toString();
    }

    @Override
    public void showFlashcards(List<FlashcardModel> flashcards) {
        if (suggestedFlashcardsAdapter != null) {
            suggestedFlashcardsAdapter.setItems(flashcards);
        }
    }

    /**
     * The three suggestion views are shown only when both visible and PARAM_SHOW_SUGGESTED are
     * true. For example, visible=true with the flag false keeps them GONE.
     */
    @Override
    public void setPremiumVisible(boolean visible) {
        boolean showSuggested = getArguments().getBoolean("PARAM_SHOW_SUGGESTED");
        btnMoreSuggested.setVisibility(visible && showSuggested ? View.VISIBLE : View.GONE);
        ellMoreSuggested.setVisibility(visible && showSuggested ? View.VISIBLE : View.GONE);
        rvSuggestedFlashcards.setVisibility(visible && showSuggested ? View.VISIBLE : View.GONE);
        btnMoreSuggested.setExpanded(MilerioApplication.getInstance().getPreferences().isFlashcardSuggestionExpanded());
    }

    /**
     * Copies a suggestion into the form with its sides swapped: the suggestion's question text
     * goes to the answer field and its first answer goes to the question field. The image is
     * cleared in both the presenter and the view when the suggestion has none. Examples are
     * searched only if at least one answer exists.
     */
    @Override
    public void onSuggestedFlashcardClick(FlashcardModel flashcard) {
        PageModel question = flashcard.getQuestion();
        String imageUrl = question.getImage();
        if (TextUtils.isEmpty(imageUrl)) {
            getPresenter().resetImage();
            resetImage();
        } else {
            getPresenter().setImageUrl(imageUrl, true, true);
        }

        showAnswer(question.getText());
        if (!flashcard.getAnswers().isEmpty()) {
            showQuestion(flashcard.getAnswers().get(0).getText());
            getPresenter().searchExamples(question.getText(), flashcard.getAnswers().get(0).getText());
        }

        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK, "Suggestion",
                "flashcard_click_suggestion", null);
    }

    @Override
    public void showNoLessonError() {
        ToastHelper.show(getActivity(), StringResources.add_flashcard_added, Toast.LENGTH_SHORT);
    }

    /**
     * The item listener is removed while the selection is set in code, so onItemSelected does not
     * fire for that change, and then it is put back. A null lesson selects position 0 and sets
     * lesson id 0; a lesson also sets the presenter's languages from that lesson.
     */
    @Override
    public void showLesson(LessonModel lesson) {
        if (lesson == null) {
            spinnerLessons.setOnItemSelectedListener(null);
            spinnerLessons.setSelection(0, false);
            spinnerLessons.setOnItemSelectedListener(this);
            getPresenter().setLessonId(0);
        } else {
            spinnerLessons.setOnItemSelectedListener(null);
            spinnerLessons.setSelection(lessonAdapter.getItems().indexOf(lesson), true);
            getPresenter().setLessonId(lesson.getId());
            getPresenter().setQuestionLanguage(lesson.getqLang());
            getPresenter().setAnswerLanguage(lesson.getaLang());
            spinnerLessons.setOnItemSelectedListener(this);
        }
    }

    /**
     * Keeps the span type but turns off underline drawing for its range.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }
    }
}
