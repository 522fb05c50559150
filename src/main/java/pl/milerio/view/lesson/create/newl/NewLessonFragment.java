/*
 * A screen for creating a lesson that reads a folder, a creation method, an image URI and a text
 * from its arguments, and acts on them when the save action is chosen. The save action hands the
 * matching step to CreateLessonPresenter. The presenter answers through the CreateLessonView
 * methods here: showing languages and progress dialogs, starting the OCR or photo service, or
 * closing the screen and opening the next one. Language picks and voice input come back through
 * onActivityResult, told apart by request codes 1111, 2222 and 6666. The sending and saving
 * dialogs share one progressDialog field, which hidePhotoProgress dismisses and clears.
 */
package pl.milerio.view.lesson.create.newl;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import app.util.DialogUtils;
import app.util.ResultDispatcher;
import app.util.SpeechRecognition;
import app.util.AppEnvironment;
import app.util.ToastHelper;
import app.util.events.CourseAddedEvent;

import org.parceler.Parcels;

import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.MenuIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.dialogs.ProgressDialogFactory;
import pl.milerio.dialogs.MessageDialogFragment;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.language.list.LanguagesListActivity;
import pl.milerio.view.lesson.base.BaseLessonFragment;
import pl.milerio.view.lesson.details.LessonTabActivity;

public class NewLessonFragment extends BaseLessonFragment<CreateLessonPresenter> implements CreateLessonView,
        MessageDialogFragment.MessageDialogListener {

    /**
     * Holds whichever dialog showSendingMessage or showSavingMessage opened last, and is null
     * after hidePhotoProgress, so readers other than those two check for null first.
     */
    private ProgressDialog progressDialog;

    /**
     * Its dispatch runs at the end of every onActivityResult, whatever the request or result code.
     */
    private ResultDispatcher resultDispatcher = new ResultDispatcher();

    /**
     * This and the three views below are set by NewLessonFragment_ViewBinding and nulled on
     * unbind, so they can be used only while the view is bound.
     */
    ImageView ivQuestionLanguageFlag;

    TextView tvQuestionLanguage;

    ImageView ivAnswerLanguageFlag;

    TextView tvAnswerLanguage;

    /**
     * The method string must be empty, null or the exact name of a CreateLessonMethod constant,
     * because saveLesson passes any non-empty value to valueOf, which throws on other strings. The
     * folder is stored only when non-null, wrapped with Parceler for createPresenter to unwrap.
     */
    public static Fragment newInstance(FolderModel folder, boolean createForResult, String uri, String text, String method) {
        Bundle args = new Bundle(1);
        if(folder != null)
            args.putParcelable("PARAM_FOLDER", Parcels.wrap(folder));
        args.putBoolean("PARAM_CREATE_LESSON_FOR_RESULT", createForResult);
        args.putString("PARAM_URI", uri);
        args.putString("PARAM_METHOD", method);
        args.putString("PARAM_TEXT", text);

        Fragment frg = new NewLessonFragment();
        frg.setArguments(args);
        return frg;
    }

    @Override
    protected CreateLessonPresenter createPresenter() {
        boolean saveLessonForResult = getArguments().getBoolean("PARAM_CREATE_LESSON_FOR_RESULT");
        FolderModel presetFolder = Parcels.unwrap(getArguments().getParcelable("PARAM_FOLDER"));
        return new CreateLessonPresenter(saveLessonForResult, presetFolder, this);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_new_lesson;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // Without this, onCreateOptionsMenu is not called and the create button never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void showPendingMessage(int messageId) {
        // The message id goes back to the caller under PARAM_LESSON_ID, and CourseAddedEvent is
        // posted before the activity finishes so subscribers can refresh their lists.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("PARAM_LESSON_ID", messageId);
        EventBus.getDefault().post(new CourseAddedEvent());
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    @Override
    public void sendPhotoForLesson(Uri imageUri, String name, boolean isPublic, String questionLang, String answerLang) {
        // From here the photo is handled by CreateLessonOCRService, so the work carries on after
        // this screen closes.
        Intent startServiceIntent = new Intent(getActivity(), CreateLessonOCRService.class);
        startServiceIntent.putExtra("PARAM_IMAGE_URI", imageUri);
        startServiceIntent.putExtra("PARAM_LESSON_NAME", name);
        startServiceIntent.putExtra("PARAM_LESSON_PRIVATE", isPublic);
        startServiceIntent.putExtra("PARAM_QUESTION_LANG", questionLang);
        startServiceIntent.putExtra("PARAM_ANSWER_LANG", answerLang);
        getActivity().startService(startServiceIntent);
    }

    @Override
    public void showFolderPicker() {
        resetCourseSpinner();
    }

    @Override
    public void sendPhotoForText(Uri imageUri, String name, boolean isPublic, String questionLang, String answerLang) {
        // Takes the same extras as sendPhotoForLesson, but starts CreateLessonFromPhotoService
        // instead.
        Intent photoService = new Intent(getActivity(), CreateLessonFromPhotoService.class);
        photoService.putExtra("PARAM_LESSON_NAME", name);
        photoService.putExtra("PARAM_IMAGE_URI", imageUri);
        photoService.putExtra("PARAM_LESSON_PRIVATE", isPublic);
        photoService.putExtra("PARAM_QUESTION_LANG", questionLang);
        photoService.putExtra("PARAM_ANSWER_LANG", answerLang);
        getActivity().startService(photoService);
    }

    @Override
    public void showNoQuestionLanguage() {
        // An empty label and no drawable show that no question language is set.
        tvQuestionLanguage.setText("");
        ivQuestionLanguageFlag.setImageDrawable(null);
    }

    @Override
    public void clearSelection() {
        // Only the answer side is cleared; the question side is cleared by showNoQuestionLanguage.
        tvAnswerLanguage.setText("");
        ivAnswerLanguageFlag.setImageDrawable(null);
    }

    @Override
    public void showLessonCreated(int lessonId, String lessonName, String praktykaTitle) {
        // The host activity finishes with RESULT_OK before the lesson tabs open. Request code 7777
        // has no case in onActivityResult, so on return only resultDispatcher.dispatch runs.
        EventBus.getDefault().post(new CourseAddedEvent());
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
        LessonTabActivity.LessonTabIntent intent = new LessonTabActivity.LessonTabIntent(lessonId, lessonName, praktykaTitle, true, true, this.getActivity());
        startActivityForResult(intent, 7777);
    }

    @Override
    public void showLessonCreatedBasic(int lessonId, String practiceTitle) {
        // The lesson id becomes the horizontal bar's progress on the 0 to 100 range set in
        // showSavingMessage, so 40 fills it to 40. Nothing happens if no dialog is open.
        if (progressDialog != null) {
            progressDialog.setProgress(lessonId);
            progressDialog.setMessage(practiceTitle);
        }
    }

    @Override
    public void showLessonCreatedWithLanguages(int lessonId, String lessonName, String lang, String answer, String hint) {
        EventBus.getDefault().post(new CourseAddedEvent());
        closeScreen();

        // The flashcard screen is started from the activity rather than the fragment, so its
        // result with request code 8888 goes to the activity.
        AddFlashcardActivity.IntentBuilder intent = new AddFlashcardActivity.IntentBuilder(lessonId, lessonName, answer, hint, true, true, lang, true, false ,false, getActivity());
        getActivity().startActivityForResult(intent, 8888);
    }


    @Override
    public void showVoiceLanguage(String langCode) {
        // The recognizer is set to langCode, and its spoken results return under request code
        // 6666. If no activity can handle the intent, the error is shown instead.
        try {
            Intent intent = SpeechRecognition.createIntent(langCode);
            startActivityForResult(intent, 6666);
        } catch (ActivityNotFoundException e) {
            showError(e);
        }
    }

    /**
     * The dialog is kept in progressDialog so hidePhotoProgress can hide it later.
     */
    @Override
    public void showSendingMessage(int messageId) {
        progressDialog = ProgressDialogFactory.buildProgressDialogById(messageId, false, getContext());
        progressDialog.show();
    }

    @Override
    public void showSavingMessage(int messageId) {
        // The bar runs from 0 to 100 and starts at 0; showLessonCreatedBasic moves it, and
        // onViewCreated builds it again after recreation.
        progressDialog = ProgressDialogFactory.createHorizontalProgressDialogById(messageId, false, getContext());
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    @Override
    public void showAnswerLanguage(LanguageModel language) {
        // When premium restriction applies and the language is unavailable, only a dialog is shown
        // and the current answer flag and name stay as they were.
        if (AppEnvironment.isPremiumRestricted() && !language.isAvailable()) {
            DialogUtils.showLanguageUnavailableDialog(getContext());
        } else {
            com.bumptech.glide.DrawableTypeRequest request = Glide.with(getContext().getApplicationContext())
                    .load(language.getCircleImage256());
            // Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the flag loads
            // at its source dimensions. dontAnimate skips the fade-in.
            request.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            request.dontAnimate();
            request.into(ivAnswerLanguageFlag);
            tvAnswerLanguage.setText(language.getName());
        }
    }

    @Override
    public void showQuestionLanguage(LanguageModel language) {
        // Uses the same premium check and flag loading as showAnswerLanguage, but for the question
        // side.
        if (AppEnvironment.isPremiumRestricted() && !language.isAvailable()) {
            DialogUtils.showLanguageUnavailableDialog(getContext());
        } else {
            com.bumptech.glide.DrawableTypeRequest request = Glide.with(getContext().getApplicationContext())
                    .load(language.getCircleImage256());
            request.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
            request.dontAnimate();
            request.into(ivQuestionLanguageFlag);
            tvQuestionLanguage.setText(language.getName());
        }
    }

    private boolean isProgressShowing() {
        // True only while a dialog exists and is on screen; onSaveInstanceState uses it to decide
        // whether to keep the dialog across recreation.
        return progressDialog != null && progressDialog.isShowing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Also reached from the button inside the menu's action view, which forwards its clicks
        // here.
        if (item.getItemId() == IdRes.action_save) {
            saveLesson();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing unless validateLessonTitle passes. With a URI, only TAKE_A_TEXT_PHOTO and
     * FROM_PHOTO start work, and other methods or no method do nothing. Without a URI, no method
     * or TYPE_MANUALLY sets manual typing, BY_VOICE sets voice input, and BY_TEXT passes
     * PARAM_TEXT to startByText.
     */
    public void saveLesson() {
        if (!validateLessonTitle())
            return;

        CreateLessonMethod method = null;
        if (!TextUtils.isEmpty(getArguments().getString("PARAM_METHOD"))) {
            method = CreateLessonMethod.valueOf(getArguments().getString("PARAM_METHOD"));
        }

        String uri = getArguments().getString("PARAM_URI");
        if (!TextUtils.isEmpty(uri)) {
            // For example, method "FROM_PHOTO" with a URI parses the URI and calls
            // createFromPhoto, while "BY_VOICE" with a URI matches no case and does nothing.
            if (method != null) switch (method) {
                case TAKE_A_TEXT_PHOTO:
                    getPresenter().createFromTextPhoto(Uri.parse(uri));
                    break;
                case FROM_PHOTO:
                    getPresenter().createFromPhoto(Uri.parse(uri));
                    break;
            }
        } else if (method == null) {
            // With neither a URI nor a method, saving falls back to manual typing.
            getPresenter().setLessonType(CreateLessonMethod.TYPE_MANUALLY);
            return;
        } else {
            switch (method) {
                case TYPE_MANUALLY:
                    getPresenter().setLessonType(CreateLessonMethod.TYPE_MANUALLY);
                    break;
                case BY_VOICE:
                    getPresenter().setLessonType(CreateLessonMethod.BY_VOICE);
                    break;
                case BY_TEXT:
                    getPresenter().startByText(getArguments().getString("PARAM_TEXT"));
                    break;
            }
        }
    }

    void onQuestionLanguageClicked() {
        // Both language rows open the same list; only the request code tells onActivityResult
        // which side to set (1111 for question, 2222 for answer).
        Intent intent = new LanguagesListActivity.LanguagesListIntentBuilder(getActivity(), true);
        startActivityForResult(intent, 1111);
    }

    void onAnswerLanguageClicked() {
        Intent intent = new LanguagesListActivity.LanguagesListIntentBuilder(getActivity(), true);
        startActivityForResult(intent, 2222);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results skip every case but still reach resultDispatcher.dispatch below.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1111:
                    // The language is read before the swap flag is checked. When a swap was
                    // flagged, resetLanguages runs and the picked language is not used.
                    LanguageModel language = Parcels.unwrap(data.getParcelableExtra("LANGUAGE_KEY"));
                    boolean swapLanguagesTriggered = data.getBooleanExtra("SWAP_LANGUAGES_KEY", false);
                    if (swapLanguagesTriggered) {
                        getPresenter().resetLanguages();
                    } else {
                        getPresenter().setQuestionLanguage(language);
                    }

                    break;
                case 2222:
                    boolean swapLanguagesTriggered2 = data.getBooleanExtra("SWAP_LANGUAGES_KEY", false);
                    if (swapLanguagesTriggered2) {
                        getPresenter().resetLanguages();
                    } else {
                        // Unlike the question case, the language is read only when no swap was
                        // flagged.
                        LanguageModel language2 = Parcels.unwrap(data.getParcelableExtra("LANGUAGE_KEY"));
                        getPresenter().setAnswerLanguage(language2);
                    }
                    break;
                case 6666:
                    // Only the first recognized phrase starts a typed lesson, and an empty list
                    // does nothing.
                    ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (!thingsYouSaid.isEmpty()) {
                        getPresenter().startTypedLesson(thingsYouSaid.get(0));
                    }
                    break;
            }
        }

        resultDispatcher.dispatch();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.menu_save, menu);
        // saveMenuItem comes from the base class. Title and button text are both set to the create
        // string, and the button sends clicks to onOptionsItemSelected so that both paths reach
        // saveLesson.
        saveMenuItem = menu.findItem(IdRes.action_save);
        saveMenuItem.setTitle(StringResources.create);
        MaterialButton button = saveMenuItem.getActionView().findViewById(IdRes.btnSave);
        button.setText(StringResources.create);
        button.setOnClickListener(view -> this.onOptionsItemSelected(saveMenuItem));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    protected boolean shouldHaveOptionsMenu() {
        return true;
    }

    @Override
    public void onConfirmed(int requestCode) {
        // Confirming the message dialog requests storage read permission; the answer arrives in
        // onRequestPermissionsResult under code 5555.
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5555);
    }

    /**
     * Left empty: clearing a selection needs no action here.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 5555: {
                // An empty grantResults array means the request was interrupted, and it is treated
                // like a denial. When permission is granted, saveLesson runs again from the start.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveLesson();
                } else {
                    ToastHelper.show(getActivity(), StringResources.no_permission_for_choosing_photo, Toast.LENGTH_SHORT);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isProgressShowing()) {
            // Only the presence of this key matters on restore; onViewCreated never reads the
            // stored value back.
            outState.putLong("DIALOG_PROGRESS_VALUE", progressDialog.getProgress());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Show the saving dialog again if it was open before recreation
        if (savedInstanceState != null && savedInstanceState.containsKey("DIALOG_PROGRESS_VALUE")) {
            // The dialog comes back as the saving bar at 0 with the data_saving message, even if
            // the sending dialog was the one open.
            showSavingMessage(StringResources.data_saving);
        }
        getActivity().setTitle(StringResources.create_lesson_new);
    }

    @Override
    public void hideProgress() {
        // The base class progress is closed first, then this fragment's own dialog.
        super.hideProgress();
        hidePhotoProgress();
    }

    @Override
    public void hidePhotoProgress() {
        // Clearing the field makes repeated calls do nothing and keeps isProgressShowing false.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
