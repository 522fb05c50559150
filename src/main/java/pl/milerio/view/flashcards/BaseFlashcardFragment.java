/*
 * Runs the shared screen for writing a flashcard. The screen has question and answer fields with
 * suggestions, optional example and hint fields, a lesson spinner, and one image. The image can
 * come from the camera app, the gallery, an in-app camera preview or a database image gallery.
 * Edits, clicks and delayed text changes go to a presenter of type P, which calls back through the
 * FlashcardView methods to fill fields, show languages, lessons and images. Outside activities and
 * permission requests go out with request codes and come back through onActivityResult,
 * onConfirmed and onRequestPermissionsResult. Subclasses supply their own view setup through the
 * abstract initViews(), which runs before any listener is attached.
 */
package pl.milerio.view.flashcards;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.gesture.Gesture;
import com.otaliastudios.cameraview.gesture.GestureAction;
import com.otaliastudios.cameraview.PictureResult;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.AppUtils;
import app.util.DataManager;
import app.util.DialogUtils;
import app.util.ErrorMessages;
import app.util.PhotoStore;
import app.util.SpeechRecognition;
import app.util.ToastHelper;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.MenuIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.StyleResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.DelayEditText;
import pl.milerio.component.ExpandableButton;
import pl.milerio.component.NDSpinner;
import pl.milerio.connection.model.FlashcardQASuggestionModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.dialogs.MessageDialogFragment;
import pl.milerio.dialogs.PremiumDialogFragment;
import pl.milerio.view.flashcards.add.AddFlashcardAdapter;
import pl.milerio.view.flashcards.add.AddFlashcardFragment;
import pl.milerio.view.flashcards.gallery.ImagesGalleryActivity;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;

/**
 * Abstract base parameterised by its presenter type. The fragment listens to the image popup menu,
 * the permission explanation dialog and the lesson spinner itself, so those events arrive in
 * onMenuItemClick, onConfirmed and onItemSelected below.
 */
public abstract class BaseFlashcardFragment<P extends BaseFlashcardPresenter> extends PresenterFragment<P> implements
        PopupMenu.OnMenuItemClickListener, FlashcardView, MessageDialogFragment.MessageDialogListener,
        AdapterView.OnItemSelectedListener {
    /**
     * PARAM_LESSON_ID is read back from a new-lesson result in onActivityResult. The two language
     * keys are read from the fragment arguments in showLessons when selectionPending is false.
     */
    public static final String PARAM_LESSON_ID = "PARAM_LESSON_ID";
    public static final String PARAM_QUESTION_LANG = "PARAM_QUESTION_LANG";
    public static final String PARAM_ANSWER_LANG = "PARAM_ANSWER_LANG";
    private static final String TAG = BaseFlashcardFragment.class.getSimpleName();
    /**
     * Bundle key that carries the pending camera photo path from onSaveInstanceState back into
     * initViews when the fragment is recreated.
     */
    private static final String PHOTO_PATH = "PHOTO_PATH";
    /**
     * These request codes are passed to requestPermissions or startActivityForResult. They are
     * matched again in onConfirmed and onRequestPermissionsResult for permissions, and in
     * onActivityResult for started activities.
     */
    private static final int REQUEST_CODE_EXTERNAL_STORAGE_PERMISSION = 5555;
    private static final int REQUEST_CODE_CAMERA_PREVIEW_PERMISSION = 9999;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 4444;
    private static final int REQUEST_CODE_TAKE_PHOTO = 3333;
    private static final int REQUEST_CODE_TAKE_PHOTO_PERMISSION = 5588;
    private static final int REQUEST_CODE_RECOGNIZE_SPEECH_QUESTION = 7777;
    private static final int REQUEST_CODE_RECOGNIZE_SPEECH_ANSWER = 8888;
    private static final int REQUEST_CODE_ADD_NEW_LESSON = 9999;
    private static final int REQUEST_CODE_DATABASE_GALLERY = 6666;
    protected DelayEditText etFlashcardQuestion;
    protected DelayEditText etFlashcardAnswer;
    protected SwitchCompat switchStayOnScreen;
    protected NDSpinner spinnerLessons;
    protected ExpandableButton btnMoreQuestion;
    protected ExpandableButton btnMoreAnswer;
    ImageView ivQuestionLanguageFlag;
    ImageView ivAnswerLanguageFlag;
    ImageButton ibToggleCamera;
    ImageButton ibCloseCamera;
    protected ImageView ivImage;
    CameraView camera;
    TextInputLayout tilFlashcardQuestionExample;
    TextInputLayout tilFlashcardAnswerExample;
    TextInputLayout tilFlashcardQuestion;
    TextInputLayout tilFlashcardAnswer;
    TextInputLayout tilFlashcardQuestionHint;
    TextInputLayout tilFlashcardAnswerHint;
    RelativeLayout rlFlashcardImage;
    TextInputEditText etFlashcardQuestionExample;
    TextInputEditText etFlashcardAnswerExample;
    TextInputEditText etFlashcardQuestionHint;
    TextInputEditText etFlashcardAnswerHint;
    LinearLayout ellMoreQuestion;
    LinearLayout ellMoreAnswer;
    TextView tvQuestionTextLimit;
    TextView tvAnswerTextLimit;
    ImageButton ibQuestionExampleTip;
    ImageButton ibQuestionHintTip;
    ImageButton ibAnswerHintTip;
    ImageButton ibAnswerExampleTip;
    TextView tvExampleTextLimit;
    TextView tvAnswerExampleTextLimit;
    TextView tvQuestionHintTextLimit;
    TextView tvAnswerHintTextLimit;
    protected TextView tvStayOnScreen;
    protected TextView tvMaximumFlashcardsInfo;
    protected AddFlashcardAdapter lessonAdapter;
    /**
     * While true, showLessons picks the presenter's lesson or the first real lesson. When false,
     * the next showLessons call instead selects the lesson matching the argument languages and
     * sets the flag back to true.
     */
    protected boolean selectionPending = true;
    /**
     * Set in onCreateOptionsMenu. animateSaveButton does nothing until it is set.
     */
    protected MenuItem saveMenuItem;
    /**
     * The listeners are kept as fields so that showQuestion and showAnswer can reattach the same
     * instance after detaching it.
     */
    private QuestionTextListener questionListener = new QuestionTextListener();
    private AnswerTextListener answerListener = new AnswerTextListener();
    /**
     * Time in milliseconds of the last save click that was accepted; onOptionsItemSelected
     * compares new clicks against it.
     */
    private long lastSaveClickTime = 0;
    /**
     * True while the save button fade runs, so animateSaveButton cannot start a second,
     * overlapping fade.
     */
    private boolean hintAnimating = false;
    /**
     * Remembers the photo that was requested from the camera app until its result arrives.
     * onActivityResult clears it after every result.
     */
    private PhotoStore photoStore = new PhotoStore();

    /**
     * The three permission checks differ only in permission, explanation text and request code.
     * The request code decides which action onRequestPermissionsResult runs once the permission is
     * granted.
     */
    private boolean checkCameraPermissionForPhoto() {
        return checkPermission(Manifest.permission.CAMERA, StringResources.no_permission_for_flashcard_from_camera,
                REQUEST_CODE_TAKE_PHOTO_PERMISSION);
    }

    private boolean checkCameraPermissionForPreview() {
        return checkPermission(Manifest.permission.CAMERA, StringResources.no_permission_for_flashcard_from_camera,
                REQUEST_CODE_CAMERA_PREVIEW_PERMISSION);
    }

    private boolean checkStoragePermission() {
        return checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, StringResources.no_permission_for_choosing_photo,
                REQUEST_CODE_EXTERNAL_STORAGE_PERMISSION);
    }

    /**
     * Should be called to update hints in hints fields
     */
    private void refreshHints() {
        // Passing false for both flags makes updateHints rely only on the fields' current focus
        // and text.
        updateHints(false, false);
    }

    /**
     * Set "next" ime action and plain text raw input type on all text fields
     */
    private void configureInputTypes() {
        // initViews later switches the question and answer fields to IME_ACTION_DONE, so this
        // setup must run before those calls or it would overwrite them.
        etFlashcardQuestion.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etFlashcardQuestion.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etFlashcardQuestionExample.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etFlashcardQuestionExample.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etFlashcardQuestionHint.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etFlashcardQuestionHint.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etFlashcardAnswer.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etFlashcardAnswer.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etFlashcardAnswerExample.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etFlashcardAnswerExample.setRawInputType(InputType.TYPE_CLASS_TEXT);
        etFlashcardAnswerHint.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etFlashcardAnswerHint.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Start photo database gallery activity
     */
    private void openDatabaseGallery() {
        // When exactly one of question and answer is filled, its text and language are sent for
        // both sides. Example: question empty, answer "dog" in language B gives qText = aText =
        // "dog" with qLang = aLang = B. When both are filled or both are empty, the values pass
        // through unchanged.
        String qLang = getPresenter().getQuestionLang();
        String aLang = getPresenter().getAnswerLang();
        String qText = getQuestionText();
        String aText = getAnswerText();
        if (AppUtils.isBlank(qText) && !AppUtils.isBlank(aText)) {
            qText = aText.trim();
            qLang = aLang;
            aText = aText.trim();
            aLang = qLang;
        } else if (AppUtils.isBlank(aText) && !AppUtils.isBlank(qText)) {
            aText = qText.trim();
            aLang = qLang;
            qText = qText.trim();
        }
        Intent intent = new ImagesGalleryActivity.ImagesGalleryIntent(qText, qLang, aText, aLang, getActivity());
        // The gallery's result comes back under REQUEST_CODE_DATABASE_GALLERY with the chosen
        // image's URL in the IMAGE_URL extra.
        startActivityForResult(intent, REQUEST_CODE_DATABASE_GALLERY);
    }

    private void openGalleryPicker() {
        // Picks from external image storage. If no installed app can handle ACTION_PICK, nothing
        // happens and the user gets no message.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_PHOTO);
            } catch (ActivityNotFoundException exc) {
                showError(exc);
            }
        }
    }

    private void filterAvailableLessons(List<LessonModel> lessonModels) {
        // Only language-restricted builds filter the list. A lesson is dropped when either of its
        // languages is unavailable. The loop walks backwards so that removing index i does not
        // shift entries not yet visited. The caller's list itself is changed.
        if (AppEnvironment.isLanguageRestricted()) {
            for (int i = lessonModels.size() - 1; i >= 0; i--) {
                String aLang = lessonModels.get(i).getaLang();
                String qLang = lessonModels.get(i).getqLang();
                DataManager dm = MilerioApplication.getInstance().getDataManager();
                if (!dm.getLanguage(aLang).isAvailable() || !dm.getLanguage(qLang).isAvailable()) {
                    lessonModels.remove(i);
                }
            }
        }
    }

    private void openCameraCapture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                // The URI is created and remembered in photoStore before the camera app starts.
                // ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT writes the picture to that URI, and the
                // REQUEST_CODE_TAKE_PHOTO branch reads it back from photoStore. If creating the
                // file fails, a toast is shown and no activity starts.
                Uri photoUri = photoStore.createPhotoUri(getContext());
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Every activity that can handle the capture intent gets read and write access to
                // the URI, so whichever camera app the user picks can write the picture there.
                for (ResolveInfo resolveInfo : getContext().getPackageManager().queryIntentActivities(takePictureIntent,
                        PackageManager.MATCH_DEFAULT_ONLY)) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getContext().grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
            } catch (IOException e) {
                Log.e(TAG, "Creating file failed", e);
                ToastHelper.showToastRes(getActivity(), StringResources.open_photo_failed, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_add_edit_flashcard_v2;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // camera init
        if (camera != null) {
            // Listeners are cleared first so a repeated initViews does not stack duplicates. A tap
            // on the preview then takes a picture.
            camera.clearCameraListeners();
            camera.mapGesture(Gesture.TAP, GestureAction.TAKE_PICTURE);
            camera.addCameraListener(new CameraListener() {
                @Override
                public void onPictureTaken(@NonNull PictureResult result) {
                    super.onPictureTaken(result);
                    // The captured bitmap is saved through photoStore, and the resulting URI
                    // becomes the presenter's image. The bitmap is also shown in ivImage and
                    // handed to the presenter for recognition.
                    result.toBitmap(new BitmapCallback() {
                        @Override
                        public void onBitmapReady(@Nullable Bitmap bitmap) {
                            getPresenter().setImageUri(photoStore.saveBitmap(bitmap));
                            ivImage.setImageBitmap(bitmap);
                            getPresenter().recognizeBitmap(bitmap);
                        }
                    });
                }
            });
        }
        setHasOptionsMenu(true);
        // The text fields and their layouts are used unconditionally from here on, so they must be
        // set when this call returns. camera, the expand buttons and the stay switch are
        // null-checked and may be absent.
        initViews();
        // ime action "next" and plain text input for all text fields
        configureInputTypes();
        // Each focus listener passes its new focus state into the matching argument of updateHints
        // (answer first, question second). This lets the label change as focus arrives, even
        // before hasFocus reports it.
        etFlashcardAnswer.setOnFocusChangeListener((view1, hasFocus) -> updateHints(hasFocus, false));
        etFlashcardQuestion.setOnFocusChangeListener((view1, hasFocus) -> updateHints(false, hasFocus));
        etFlashcardQuestion.setTextChangedListener(questionListener);
        etFlashcardQuestion.setAdapter(new FlashcardSuggestionAdapter(getActivity(), getPresenter().getAnswerLang(), getPresenter().getQuestionLang()));
        etFlashcardQuestion.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // On Done, if the field's suggestion adapter holds any items, the first suggestion
        // replaces the typed text. The caret moves to the end, the dropdown and keyboard close,
        // and returning true consumes the action. With no suggestions, false leaves the Done
        // action to default handling.
        etFlashcardQuestion.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE && etFlashcardQuestion.getAdapter().getCount() > 0) {
                etFlashcardQuestion.setText(((FlashcardQASuggestionModel) etFlashcardQuestion.getAdapter().getItem(0)).getText());
                etFlashcardQuestion.setSelection(etFlashcardQuestion.getText().length());
                etFlashcardQuestion.dismissDropDown();
                hideKeyboard();
                handled = true;
            }
            return handled;
        });
        etFlashcardAnswer.setTextChangedListener(answerListener);
        etFlashcardAnswer.setAdapter(new FlashcardSuggestionAdapter(getActivity(), getPresenter().getQuestionLang(), getPresenter().getAnswerLang()));
        etFlashcardAnswer.setImeOptions(EditorInfo.IME_ACTION_DONE);
        etFlashcardAnswer.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_DONE && etFlashcardAnswer.getAdapter().getCount() > 0) {
                etFlashcardAnswer.setText(((FlashcardQASuggestionModel) etFlashcardAnswer.getAdapter().getItem(0)).getText());
                etFlashcardAnswer.setSelection(etFlashcardAnswer.getText().length());
                etFlashcardAnswer.dismissDropDown();
                hideKeyboard();
                handled = true;
            }
            return handled;
        });
        if (btnMoreQuestion != null) {
            btnMoreQuestion.setTextVisibility(View.GONE);
            btnMoreQuestion.setExpandableLayout(ellMoreQuestion);
            btnMoreQuestion.setOnExpandableStateChangedListener(new ExpandableButton.ExpandedStateListener() {
                @Override
                public void onExpandedChanged(boolean expanded) {
                    // Only AddFlashcardFragment stores the expanded state in app settings and
                    // restores it below. Other subclasses keep the button's own initial state.
                    // Both directions log an analytics event.
                    if (BaseFlashcardFragment.this instanceof AddFlashcardFragment) {
                        getPresenter().appSettings.setAddFlashcardMoreQuestionExpanded(expanded);
                    }
                    if (expanded) {
                        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK, "More",
                                "flashcard_click_more", null);
                    } else {
                        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK, "Less",
                                "flashcard_click_less", null);
                    }
                }
            });
            if (this instanceof AddFlashcardFragment) {
                btnMoreQuestion.setExpanded(getPresenter().appSettings.isAddFlashcardMoreQuestionExpanded());
            }
        }
        if (btnMoreAnswer != null) {
            btnMoreAnswer.setTextVisibility(View.GONE);
            btnMoreAnswer.setExpandableLayout(ellMoreAnswer);
            btnMoreAnswer.setOnExpandableStateChangedListener(new ExpandableButton.ExpandedStateListener() {
                @Override
                public void onExpandedChanged(boolean expanded) {
                    if (BaseFlashcardFragment.this instanceof AddFlashcardFragment) {
                        getPresenter().appSettings.setAddFlashcardMoreAnswerExpanded(expanded);
                    }
                    if (expanded) {
                        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK, "More",
                                "flashcard_click_more", null);
                    } else {
                        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK, "Less",
                                "flashcard_click_less", null);
                    }
                }
            });
            if (this instanceof AddFlashcardFragment) {
                btnMoreAnswer.setExpanded(getPresenter().appSettings.isAddFlashcardMoreAnswerExpanded());
            }
        }

        // Restores the camera photo path saved in onSaveInstanceState. A photo taken while the
        // fragment was recreated can then still be found when its result arrives.
        if (savedInstanceState != null) {
            photoStore.setPhotoPath(savedInstanceState.getString(PHOTO_PATH));
        }
        // set stay on screen
        if (switchStayOnScreen != null) {
            switchStayOnScreen.setChecked(MilerioApplication.getInstance().getPreferences().isStayOnCreateFlashcardsScreen());
        }
        // All six text fields get the same 255-character counter and error styling; see
        // addLimitWatcher for the thresholds.
        addLimitWatcher(etFlashcardQuestion, tvQuestionTextLimit, tilFlashcardQuestion, 255);
        addLimitWatcher(etFlashcardAnswer, tvAnswerTextLimit, tilFlashcardAnswer, 255);
        addLimitWatcher(etFlashcardQuestionExample, tvExampleTextLimit, tilFlashcardQuestionExample, 255);
        addLimitWatcher(etFlashcardAnswerExample, tvAnswerExampleTextLimit, tilFlashcardAnswerExample, 255);
        addLimitWatcher(etFlashcardQuestionHint, tvQuestionHintTextLimit, tilFlashcardQuestionHint, 255);
        addLimitWatcher(etFlashcardAnswerHint, tvAnswerHintTextLimit, tilFlashcardAnswerHint, 255);

    }

    /**
     * Called when the permission explanation dialog is confirmed, requests the permission again
     *
     * @param requestCode on of request code
     */
    @Override
    public void onConfirmed(int requestCode) {
        // Called after the user confirms the explanation dialog. Each case re-requests the same
        // permission with the same code, so the answer lands in onRequestPermissionsResult just
        // like a first request. Any other code is ignored.
        switch (requestCode) {
            case REQUEST_CODE_EXTERNAL_STORAGE_PERMISSION:
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_EXTERNAL_STORAGE_PERMISSION);
                break;
            case REQUEST_CODE_TAKE_PHOTO_PERMISSION:
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_TAKE_PHOTO_PERMISSION);
                break;
            case REQUEST_CODE_CAMERA_PREVIEW_PERMISSION:
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PREVIEW_PERMISSION);
                break;
        }
    }

    @Override
    public void clearFields() {
        // Resets the image area only when the presenter reports no image selected, so a chosen
        // image survives. No text field is touched here.
        if (!getPresenter().isImageSelected()) {
            getPresenter().hideCameraPreview();
            ivImage.setImageResource(DrawableResources.no_photo);
            rlFlashcardImage.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), ColorResources.divider)));
            if (camera != null) {
                camera.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), ColorResources.divider)));
            }
        }
    }

    /**
     * @return formated question from EditText
     */
    @Override
    public String getQuestionText() {
        return etFlashcardQuestion.getText().toString().trim();
    }

    /**
     * @return formated answer from EditText
     */
    @Override
    public String getAnswerText() {
        return etFlashcardAnswer.getText().toString().trim();
    }

    /**
     * @return text of question example
     */
    protected String getQuestionExample() {
        return etFlashcardQuestionExample.getText().toString();
    }

    /**
     * @return text of question hint
     */
    protected String getQuestionHint() {
        return etFlashcardQuestionHint.getText().toString();
    }

    /**
     * @return text of answer example
     */
    protected String getAnswerExample() {
        return etFlashcardAnswerExample.getText().toString();
    }

    /**
     * @return text of answer hint
     */
    protected String getAnswerHint() {
        return etFlashcardAnswerHint.getText().toString();
    }

    protected void showAnswerHint(String answerHint) {
        setFieldText(answerHint, etFlashcardAnswerHint, tilFlashcardAnswerHint);
    }

    protected void showQuestionHint(String questionHint) {
        setFieldText(questionHint, etFlashcardQuestionHint, tilFlashcardQuestionHint);
    }

    @Override
    public void setClearVisible(boolean visible) {
        // A new popup anchored to the image is built on every call. The delete entry shows only
        // when visible is true, and any choice goes to onMenuItemClick.
        PopupMenu popup = new PopupMenu(getContext(), ivImage);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(MenuIds.menu_image);
        Menu menu = popup.getMenu();
        menu.findItem(IdRes.action_delete).setVisible(visible);
        popup.show();
    }

    @Override
    public void showAnswerLanguage(LanguageModel languageModel) {
        // As built in initViews, each suggestion adapter completes in its answer language, its own
        // field's, and translates from its question language, the other field's. The answer code
        // therefore goes to the answer adapter's answer side and to the question adapter's
        // question side; showQuestionLanguage mirrors this.
        Glide.with(getActivity())
                .load(languageModel.getCircleImage90())
                .into(ivAnswerLanguageFlag);
        ((FlashcardSuggestionAdapter) etFlashcardAnswer.getAdapter()).setAnswerLanguage(languageModel.getCode());
        ((FlashcardSuggestionAdapter) etFlashcardQuestion.getAdapter()).setQuestionLanguage(languageModel.getCode());
    }

    @Override
    public void showQuestionLanguage(LanguageModel languageModel) {
        Glide.with(getActivity())
                .load(languageModel.getCircleImage90())
                .into(ivQuestionLanguageFlag);
        ((FlashcardSuggestionAdapter) etFlashcardQuestion.getAdapter()).setAnswerLanguage(languageModel.getCode());
        ((FlashcardSuggestionAdapter) etFlashcardAnswer.getAdapter()).setQuestionLanguage(languageModel.getCode());
    }

    @Override
    public void showQuestion(String question) {
        etFlashcardAnswer.clearTextChangedListener(); // detach the delayed listener so setting the text does not trigger it
        // The text is written into etFlashcardAnswer while its delayed listener is detached.
        // refreshHints runs afterwards so the label matches the new text.
        setFieldText(question, etFlashcardAnswer, tilFlashcardAnswer);
        refreshHints();
        etFlashcardAnswer.setTextChangedListener(answerListener);
    }

    @Override
    public void showAnswer(String answer) {
        etFlashcardQuestion.clearTextChangedListener(); // detach the delayed listener so setting the text does not trigger it
        // The text is written into etFlashcardQuestion while its delayed listener is detached.
        // That is why callers such as the speech result branch then update the presenter
        // themselves.
        setFieldText(answer, etFlashcardQuestion, tilFlashcardQuestion);
        refreshHints();
        etFlashcardQuestion.setTextChangedListener(questionListener);
    }

    @Override
    public void showImage(Uri imageUri) {
        // The camera preview is hidden first. The backgrounds then switch from the divider tint to
        // white, and the image loads with a corner radius of 20 and margin 0, under the
        // image_overlay colour filter.
        getPresenter().hideCameraPreview();
        rlFlashcardImage.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        if (camera != null) {
            camera.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        }
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(getActivity(), 20, 0);
        Glide.with(getActivity()).load(imageUri).bitmapTransform(transformation).into(ivImage);
        ivImage.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.image_overlay));
    }

    /**
     * Reset image to the placeholder and default tint
     */
    protected void resetImage() {
        // Brings back the placeholder and the divider tint that clearFields also applies. Unlike
        // clearFields, it does not check the presenter or hide the preview.
        ivImage.setImageResource(DrawableResources.no_photo);
        rlFlashcardImage.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), ColorResources.divider)));
        if (camera != null) {
            camera.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), ColorResources.divider)));
        }
    }

    @Override
    public void showLessons(List<LessonModel> lessons) {
        // Unavailable lessons are removed from the caller's list first, so the isEmpty test below
        // sees the filtered list. The adapter gets its own copy.
        filterAvailableLessons(lessons);
        lessonAdapter = new AddFlashcardAdapter(getContext(), LayoutIds.lesson_spinner_item, new ArrayList<>(lessons));
        spinnerLessons.setAdapter(lessonAdapter);
        // Only when no listener is attached yet, which is the first population, does it start at
        // position 0, without animation.
        if (spinnerLessons.getOnItemSelectedListener() == null) {
            spinnerLessons.setSelection(0, false);
        }

        // Position 0 is the entry that opens the new-lesson screen (see onItemSelected), so real
        // lessons start at 1. With a presenter lesson id above 0, that lesson's position is
        // selected; otherwise the first real lesson is.
        if (!lessons.isEmpty() && selectionPending) {
            if (getPresenter().getLessonId() > 0) {
                LessonModel model = getPresenter().findLessonById(getPresenter().getLessonId());
                spinnerLessons.setSelection(lessonAdapter.getPosition(model), false);
            } else {
                if (lessons.size() > 0) {
                    spinnerLessons.setSelection(1);
                }
            }
        } else {
            // When selectionPending is false, the lesson whose languages match the fragment
            // arguments is selected and the flag is reset. This branch also runs when the list is
            // empty.
            if (!selectionPending) {
                selectionPending = true;
                String preSelectedQuestionLang = getArguments().getString(PARAM_QUESTION_LANG);
                String preSelectedAnswerLang = getArguments().getString(PARAM_ANSWER_LANG);
                LessonModel lesson = getPresenter().findLessonByLanguages(preSelectedQuestionLang, preSelectedAnswerLang);
                spinnerLessons.setSelection(lessonAdapter.getPosition(lesson), false);
            } else {
                // No lessons: position 0 stays selected and the languages come from app settings.
                // In restricted builds a null or unavailable code falls back to "en". Example:
                // stored answer code unavailable gives answer = "en" while the question keeps its
                // stored value.
                spinnerLessons.setSelection(0, false);
                String question = getPresenter().appSettings.getQuestionLang();
                String answer = getPresenter().appSettings.getAnswerLang();
                if (AppEnvironment.isLanguageRestricted()) {
                    if (question == null || !MilerioApplication.getInstance().getDataManager().getLanguage(question).isAvailable()) {
                        question = "en";
                    }
                    if (answer == null || !MilerioApplication.getInstance().getDataManager().getLanguage(answer).isAvailable()) {
                        answer = "en";
                    }
                }
                getPresenter().setQuestionLanguage(question);
                getPresenter().setAnswerLanguage(answer);
            }
        }
        // Whatever was chosen above, a real lesson's id and both of its languages are pushed to
        // the presenter. Position 0 leaves the presenter's languages as already set.
        int position = spinnerLessons.getSelectedItemPosition();
        if (position > 0) {
            getPresenter().setLessonId(lessonAdapter.getItem(position).getId());
            getPresenter().setQuestionLanguage(lessonAdapter.getItem(position).getqLang());
            getPresenter().setAnswerLanguage(lessonAdapter.getItem(position).getaLang());
        }
        // The listener is attached last. Selections made above may still be delivered to it, which
        // is why onItemSelected ignores events before the user has interacted.
        spinnerLessons.setOnItemSelectedListener(this);
        spinnerLessons.setFocusOnFirstPositionEnabled(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera photo path so initViews can restore it after recreation.
        outState.putString(PHOTO_PATH, photoStore.getPhotoPath());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled or failed results skip straight to clearing
        // photoStore.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD_NEW_LESSON:
                    if (resultCode == Activity.RESULT_OK) {
                        // Stores the new lesson's id, or 0 when the extra is missing, and asks the
                        // presenter to reload the lessons.
                        getPresenter().setLessonId(data.getIntExtra(PARAM_LESSON_ID, 0));
                        getPresenter().reloadLessons();
                    }
                    break;
                case REQUEST_CODE_TAKE_PHOTO:
                    // The camera app wrote to the EXTRA_OUTPUT URI, so the image comes from
                    // photoStore rather than from the result intent.
                    Uri imageUri = photoStore.getPhotoUri();
                    if (imageUri != null) {
                        getPresenter().setImageUri(imageUri);
                    }
                    break;
                case REQUEST_CODE_CHOOSE_PHOTO:
                    if (data.getData() != null) {
                        // The picked image's content URI goes to the presenter for recognition
                        // instead of being shown here directly.
                        getPresenter().recognizeImageUri(data.getData());
                    }
                    break;
                case REQUEST_CODE_RECOGNIZE_SPEECH_QUESTION:
                    // Only the first recognition result is used. showAnswer sets the field with
                    // its listener detached, so the presenter is given the new question and the
                    // current answer explicitly.
                    ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (!results.isEmpty()) {
                        String question = results.get(0);
                        showAnswer(question);
                        getPresenter().updateQuestionAndAnswer(question, getAnswerText());
                    }
                    break;
                case REQUEST_CODE_RECOGNIZE_SPEECH_ANSWER:
                    // Mirror of the question branch: the first result goes through showQuestion,
                    // then the presenter gets the answer and the current question text.
                    results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    if (!results.isEmpty()) {
                        String answer = results.get(0);
                        showQuestion(answer);
                        getPresenter().updateAnswerAndQuestion(answer, getQuestionText());
                    }
                    break;
                case REQUEST_CODE_DATABASE_GALLERY:
                    // The database gallery returns the chosen image's address in the IMAGE_URL
                    // extra; the presenter loads it.
                    String url = data.getStringExtra("IMAGE_URL");
                    getPresenter().loadImageUrl(url);
                    break;
            }
        }
        // Runs after every result, including cancelled and unrelated ones. The TAKE_PHOTO branch
        // reads the URI before this point.
        photoStore.clear();
    }

    @Override
    public void showEmptyState() {
        ToastHelper.showToast(getActivity(), getString(StringResources.add_flashcard_error_empty_fields), Toast.LENGTH_SHORT);
    }

    @Override
    public void showExampleQuestion(String exampleQuestion) {
        setFieldText(exampleQuestion, etFlashcardQuestionExample, tilFlashcardQuestionExample);
    }

    @Override
    public void showExampleAnswer(String exampleAnswer) {
        setFieldText(exampleAnswer, etFlashcardAnswerExample, tilFlashcardAnswerExample);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The save item shows a MaterialButton action view. Its click is routed through
        // onOptionsItemSelected so both paths share the one-second guard.
        inflater.inflate(MenuIds.menu_save, menu);
        saveMenuItem = menu.findItem(IdRes.action_save);

        saveMenuItem.setTitle(StringResources.create);
        Button btnSave = (MaterialButton) saveMenuItem.getActionView().findViewById(IdRes.btnSave);
        btnSave.setText(StringResources.create);
        btnSave.setOnClickListener(view -> {
            onOptionsItemSelected(saveMenuItem);
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == IdRes.action_save) {
            // ignore repeated clicks within a second
            if (System.currentTimeMillis() - lastSaveClickTime > 1000) {
                // Example: after an accepted click at 10000 ms, a click at 10800 ms gives 800,
                // which is not over 1000, so it is dropped; one at 11001 ms saves. Only accepted
                // clicks move the timestamp.
                lastSaveClickTime = System.currentTimeMillis();
                saveFlashcard(false);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The camera is destroyed, closed and reopened only while the presenter's camera-preview
        // flag is set.
        if (getPresenter().isCameraPreviewVisible() && camera != null) {
            camera.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The preview camera is released on pause and reopened on resume, but only while the
        // presenter says the preview is shown.
        if (camera != null && getPresenter().isCameraPreviewVisible()) {
            camera.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (camera != null && getPresenter().isCameraPreviewVisible()) {
            camera.open();
        }
    }

    @Optional
    public void switchStayOnScreenChanged(boolean checked) {
        // The switch state is written straight to preferences; initViews reads it back to set the
        // switch on the next visit.
        MilerioApplication.getInstance().getPreferences().setStayOnCreateFlashcardsScreen(checked);
    }

    @Optional
    public void onIbToogleCameraClick() {
        // Toggles the preview. Without camera permission, the check starts a request, and the
        // preview then opens from onRequestPermissionsResult if the user grants it.
        if (getPresenter().isCameraPreviewVisible()) {
            getPresenter().hideCameraPreview();
        } else {
            if (checkCameraPermissionForPreview()) {
                getPresenter().showCameraPreview();
            }
        }
    }

    @Optional
    public void onIbCloseCameraClick() {
        getPresenter().hideCameraPreview();
    }

    @Optional
    public void onIbGalleryClick() {
        // The analytics event is logged whether or not storage permission is already granted; the
        // picker may open later from onRequestPermissionsResult.
        if (checkStoragePermission()) {
            openGalleryPicker();
        }
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK, "Image:Choose from gallery",
                "flashcard_image_choose_from_gallery", null);
    }

    @Optional
    public void onIbDatabaseGalleryClick() {
        openDatabaseGallery();
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK, "Image:Choose from database",
                "flashcard_image_choose_from_database", null);
    }

    public void llCreateFlashcardChoosePhoto() {
        Toast.makeText(getContext(), "choose photo", Toast.LENGTH_SHORT).show();
    }

    public void llCreateFlashcardPhoto() {
        Toast.makeText(getContext(), "photo", Toast.LENGTH_SHORT).show();
    }

    public void llCreateFlashcardRecord() {
        Toast.makeText(getContext(), "record", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Log.d("myApp", "item selected: " + i);
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // Selections before the user has touched the activity are ignored. Programmatic
            // selections from showLessons therefore neither open the new-lesson screen nor
            // overwrite the presenter. If the activity is null, this guard is skipped.
            if (!((BaseActivity) fragmentActivity).hasUserInteracted()) {
                return;
            }
        }
        // Position 0 opens NewLessonActivity, whose result returns under
        // REQUEST_CODE_ADD_NEW_LESSON. Any positive position copies that lesson's id and languages
        // to the presenter, as showLessons does.
        if (i == 0) {
            startActivityForResult(new NewLessonActivity.NewLessonIntentBuilder(getContext(), true), REQUEST_CODE_ADD_NEW_LESSON);
        } else if (i > 0) {
            getPresenter().setLessonId(lessonAdapter.getItem(i).getId());
            getPresenter().setQuestionLanguage(lessonAdapter.getItem(i).getqLang());
            getPresenter().setAnswerLanguage(lessonAdapter.getItem(i).getaLang());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case IdRes.action_take_a_photo:
                // Taking a photo needs camera permission and choosing from the gallery needs
                // storage permission. Either action may instead continue from
                // onRequestPermissionsResult. The database gallery needs neither, and every choice
                // logs an analytics event.
                if (checkCameraPermissionForPhoto()) {
                    openCameraCapture();
                }
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK, "Image:Take a photo",
                        "flashcard_click_image_take_a_photo", null);

                return true;
            case IdRes.action_choose_from_gallery:
                if (checkStoragePermission()) {
                    openGalleryPicker();
                }
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK, "Image:Choose from gallery",
                        "flashcard_image_choose_from_gallery", null);
                return true;
            case IdRes.action_choose_from_database:
                openDatabaseGallery();
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK, "Image:Choose from database",
                        "flashcard_image_choose_from_database", null);
                return true;
            case IdRes.action_delete:
                // Delete resets both the view and the presenter's image state.
                resetImage();
                getPresenter().resetImage();
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK, "Image:Delete",
                        "flashcard_click_image_take_a_photo", null);
                return true;
            default:
                return false;
        }
    }

    private void saveFlashcard(boolean createAnother) {
        // Collects the current field values into a TextFields object and hands it, with
        // createAnother, to the presenter's save request. The question and answer texts arrive
        // already trimmed.
        BaseFlashcardPresenter.TextFields textFields = new BaseFlashcardPresenter.TextFields();
        textFields.questionText = getQuestionText();
        textFields.answerText = getAnswerText();
        textFields.questionLanguage = getQuestionExample();
        textFields.answerLanguage = getAnswerExample();
        textFields.exampleQuestion = getQuestionHint();
        textFields.exampleAnswer = getAnswerHint();
        if (!btnMoreAnswer.isExpanded()) {
            btnMoreQuestion.isExpanded();
        }
        getPresenter().onSaveRequested(textFields, createAnother, getContext());
    }

    @Override
    public void showMessageWithFlag(int lessonId, boolean createAnother) {
        // The lesson id is stored before saving so that the save request uses this lesson.
        getPresenter().setLessonId(lessonId);
        saveFlashcard(createAnother);
    }

    void onQuestionSpeechClicked() {
        // Recognition uses the language the presenter holds for that side. If no recognizer app
        // exists, startSpeechRecognition shows the error instead.
        startSpeechRecognition(getPresenter().getQuestionLang(), REQUEST_CODE_RECOGNIZE_SPEECH_QUESTION);
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK, "Speech Recognition:Question",
                "flashcard_speech_recognition_question", null);
    }

    void onAnswerSpeechClicked() {
        startSpeechRecognition(getPresenter().getAnswerLang(), REQUEST_CODE_RECOGNIZE_SPEECH_ANSWER);
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK, "Speech Recognition:Answer",
                "flashcard_speech_recognition_answer", null);
    }

    void onQuestionFlagClick() {
        ToastHelper.showToast(getActivity(), getString(StringResources.flashcard_language_change_msg), Toast.LENGTH_SHORT);
    }

    void onAnswerFlagClick() {
        ToastHelper.showToast(getActivity(), getString(StringResources.flashcard_language_change_msg), Toast.LENGTH_SHORT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CODE_EXTERNAL_STORAGE_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGalleryPicker();
            } else {
                ToastHelper.showToastRes(getActivity(), StringResources.no_permission_for_choosing_photo, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == REQUEST_CODE_CAMERA_PREVIEW_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getPresenter().showCameraPreview();
            } else {
                ToastHelper.showToastRes(getActivity(), StringResources.no_permission_for_flashcard_from_camera, Toast.LENGTH_SHORT);
            }
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraCapture();
            } else {
                ToastHelper.showToastRes(getActivity(), StringResources.no_permission_for_flashcard_from_camera, Toast.LENGTH_SHORT);
            }
        }
    }

    public void etFlashcardQuestionTextChanged(CharSequence text, int start, int before, int count) {
        // The save button animates only when the other field already has text, that is when this
        // edit leaves both fields filled.
        if (!TextUtils.isEmpty(etFlashcardAnswer.getText().toString())) {
            animateSaveButton(start, before, count);
        }
    }

    public void etFlashcardAnswerTextChanged(CharSequence text, int start, int before, int count) {
        if (!TextUtils.isEmpty(etFlashcardQuestion.getText().toString())) {
            animateSaveButton(start, before, count);
        }
    }

    void onAddImageClicked() {
        getPresenter().refreshClearButton();
    }

    void onQuestionExampleTipClicked() {
        showTooltip(ibQuestionExampleTip, StringResources.add_flashcard_question_example_tip);
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK,
                "Hint:Example of use", "flashcard_click_hint_example_of_use", null);
    }

    void onQuestionHintTipClicked() {
        showTooltip(ibQuestionHintTip, StringResources.add_flashcard_question_hint_tip);
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK,
                "Hint:Disambiguation", "flashcard_click_hint_disambiguation", null);
    }

    void onAnswerHintTipClicked() {
        showTooltip(ibAnswerHintTip, StringResources.add_flashcard_answer_hint_tip);
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK,
                "Hint:Explanation", "flashcard_click_hint_explanation", null);
    }

    void onAnswerExampleTipClicked() {
        showTooltip(ibAnswerExampleTip, StringResources.add_flashcard_answer_example_tip);
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK,
                "Hint:Example of translation", "flashcard_hint_example_of_translation", null);
    }

    private void startSpeechRecognition(String inputLanguage, int requestCode) {
        try {
            // If no activity handles the recognizer intent, the ActivityNotFoundException is shown
            // as an error toast instead of crashing.
            startActivityForResult(SpeechRecognition.createIntent(inputLanguage), requestCode);
        } catch (ActivityNotFoundException exc) {
            showError(exc);
        }
    }

    @Override
    public void showCameraPreview() {
        // Shows the preview: the toggle is tinted accent, the still image is hidden and the close
        // button appears. camera.open is posted so it runs after the visibility change has been
        // handled.
        ibToggleCamera.setImageTintList(ColorStateList.valueOf(getResources().getColor(ColorResources.accent)));
        ivImage.setVisibility(View.GONE);
        ibCloseCamera.setVisibility(View.VISIBLE);
        camera.setVisibility(View.VISIBLE);
        camera.post(() -> camera.open());
    }

    @Override
    public void hideCameraPreview() {
        // Reverses showCameraPreview and releases the camera. The close button becomes INVISIBLE,
        // keeping its place in the layout, while the camera view is removed with GONE.
        ibToggleCamera.setImageTintList(ColorStateList.valueOf(getResources().getColor(ColorResources.gray)));
        ivImage.setVisibility(View.VISIBLE);
        ibCloseCamera.setVisibility(View.INVISIBLE);
        camera.setVisibility(View.GONE);
        camera.close();
    }

    public void stopCameraPreview() {
        camera.close();
    }

    @Override
    public void showLoading() {
        getActivity().finish();
    }

    private void animateSaveButton(int start, int before, int count) {
        // Runs only when the save item exists, no fade is running, and the change inserted text at
        // offset 0 without replacing any, e.g. the first character typed into an empty field
        // (start 0, before 0, count 1).
        if (saveMenuItem != null && !hintAnimating && start == 0 && before == 0 && count >= 0) {
            final long duration = 300;
            hintAnimating = true;
            final View actionView = saveMenuItem.getActionView();
            // The button fades to 50% over 300 ms, then back to full over 300 ms. The flag clears
            // 300 ms after the fade-in starts, so a new fade can begin about 600 ms after the
            // first one began.
            final Animation fadeOut = new AlphaAnimation(1, 0.5f);
            fadeOut.setDuration(duration);
            final Animation fadeIn = new AlphaAnimation(0.5f, 1);
            fadeIn.setDuration(duration);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    actionView.startAnimation(fadeIn);
                    actionView.postDelayed(() -> hintAnimating = false, duration);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            actionView.startAnimation(fadeOut);
        }
    }

    /**
     * Method that show hints when edit and only placeholders if not edit
     *
     * @param answerFocused   whether the answer field has just gained focus
     * @param questionFocused whether the question field has just gained focus
     */
    private void updateHints(boolean answerFocused, boolean questionFocused) {
        if (etFlashcardAnswer != null && etFlashcardQuestion != null) {
            // The answer label uses add_flashcards_answer when the field just gained focus, has
            // focus, or holds text. Otherwise it uses the without_eg variant. The question label
            // follows the same rule with its own strings.
            boolean isAnswerWithEg = answerFocused || etFlashcardAnswer.hasFocus()
                    || !TextUtils.isEmpty(etFlashcardAnswer.getText().toString());
            tilFlashcardAnswer.setHint(
                    isAnswerWithEg
                            ? getString(StringResources.add_flashcards_answer)
                            : getString(StringResources.add_flashcards_answer_without_eg)
            );
            boolean isQuestionWithEg = questionFocused || etFlashcardQuestion.hasFocus()
                    || !TextUtils.isEmpty(etFlashcardQuestion.getText().toString());
            tilFlashcardQuestion.setHint(
                    isQuestionWithEg
                            ? getString(StringResources.add_flashcards_question)
                            : getString(StringResources.add_flashcards_question_without_eg)
            );
        }
    }

    @Override
    public void showError(Exception e) {
        ToastHelper.showToast(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showQuestionText(String message) {
        PremiumDialogFragment.newInstance(message).show(getFragmentManager(), "no_premium_dialog");
    }

    @Override
    public void showImageUrl(String url) {
        // Same display steps as showImage, but Glide loads from a URL string instead of a URI.
        getPresenter().hideCameraPreview();
        rlFlashcardImage.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        if (camera != null) {
            camera.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
        }
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(getActivity(), 20, 0);
        Glide.with(getActivity()).load(url).bitmapTransform(transformation).into(ivImage);
        ivImage.setColorFilter(ContextCompat.getColor(getContext(), ColorResources.image_overlay));
    }

    @Override
    public void showLanguageUnavailable() {
        DialogUtils.showLanguageUnavailableDialog(getContext());
    }

    /**
     * Add character limit watcher to given edit text and show it on given text view when given limit is reached.
     *
     * @param editText  edit text for which limit text watcher will be added
     * @param counter   text view which will show character counter
     * @param maxLength maximum length of text
     */
    private void addLimitWatcher(DelayEditText editText, TextView counter, TextInputLayout textInputLayout, int maxLength) {
        editText.addTextChangedListener(new TextWatcher() {
            // Captured once, when the watcher is created and before any red styling, so the
            // under-limit branch can restore the layout's original hint colour.
            private ColorStateList defaultHintColor = textInputLayout.getDefaultHintTextColor();

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (counter != null) {
                    // With maxLength 255, integer division gives 127. At 127 characters the
                    // counter is blank; at 128 it reads "128 / 255". Only above 255, from 256 on,
                    // do the red styles apply. Without a counter view, no styling happens at all.
                    if (charSequence.length() > maxLength / 2) {
                        counter.setText(String.format(Locale.getDefault(), "%d / %d", charSequence.length(), maxLength));
                    } else {
                        counter.setText("");
                    }
                    if (charSequence.length() > maxLength) {
                        counter.setTextColor(getResources().getColor(ColorResources.red));
                        textInputLayout.setHintTextAppearance(StyleResources.TextInputLayoutErrorApperance);
                        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(ColorResources.red)));
                        editText.setSupportBackgroundTintList(ColorStateList.valueOf(getResources().getColor(ColorResources.red)));
                    } else {
                        textInputLayout.setDefaultHintTextColor(defaultHintColor);
                        textInputLayout.setHintTextAppearance(StyleResources.TextInputLayoutNormalApperance);
                        counter.setTextColor(getResources().getColor(ColorResources.text_color));
                        // Below the limit, the tint set in the error branch is removed with null
                        // so the field goes back to its default tint.
                        editText.setSupportBackgroundTintList(null);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Add character limit watcher to given edit text and show it on given text view when given limit is reached.
     *
     * @param editText  edit text for which limit text watcher will be added
     * @param counter   text view which will show character counter
     * @param maxLength maximum length of text
     */
    private void addLimitWatcher(TextInputEditText editText, TextView counter, TextInputLayout textInputLayout, int maxLength) {
        // Java picks between the two overloads by the field's declared type. The question and
        // answer fields use the DelayEditText version above, and the example and hint fields use
        // this one. This version sets both background tints and restores them to accent_blue
        // rather than clearing them.
        editText.addTextChangedListener(new TextWatcher() {
            private ColorStateList defaultHintColor = textInputLayout.getDefaultHintTextColor();

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (counter != null) {
                    if (charSequence.length() > maxLength / 2) {
                        counter.setText(String.format(Locale.getDefault(), "%d / %d", charSequence.length(), maxLength));
                    } else {
                        counter.setText("");
                    }
                    if (charSequence.length() > maxLength) {
                        counter.setTextColor(getResources().getColor(ColorResources.red));
                        textInputLayout.setHintTextAppearance(StyleResources.TextInputLayoutErrorApperance);
                        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(ColorResources.red)));
                        editText.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(ColorResources.red)));
                        editText.setSupportBackgroundTintList(ColorStateList.valueOf(getResources().getColor(ColorResources.red)));
                    } else {
                        textInputLayout.setDefaultHintTextColor(defaultHintColor);
                        textInputLayout.setHintTextAppearance(StyleResources.TextInputLayoutNormalApperance);
                        counter.setTextColor(getResources().getColor(ColorResources.text_color));
                        editText.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(ColorResources.accent_blue)));
                        editText.setSupportBackgroundTintList(ColorStateList.valueOf(getResources().getColor(ColorResources.accent_blue)));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Sets up the views of the concrete screen
     */
    protected abstract void initViews();

    /**
     * Listener for question edit text
     */
    private class QuestionTextListener implements DelayEditText.TextChangedListener {
        @Override
        public void onDelayedTextChanged(String text) {
            // Runs after the delayed question change. The answer adapter records the trimmed text
            // as its last search, and the presenter gets the trimmed question with the current
            // answer. Auto-fill follows the untrimmed length, so "  " sends "" yet sets auto-fill
            // to true.
            AutoCompleteTextView etAnswer = etFlashcardAnswer;
            if (etAnswer == null)
                return;
            ((FlashcardSuggestionAdapter) etAnswer.getAdapter()).setLastSearch(text.trim());
            getPresenter().updateQuestionAndAnswer(text.trim(), getAnswerText());
            getPresenter().setAutoFill(text.length() != 0);
        }
    }

    /**
     * Listener for answer edit text
     */
    private class AnswerTextListener implements DelayEditText.TextChangedListener {
        @Override
        public void onDelayedTextChanged(String text) {
            if (etFlashcardQuestion == null)
                return;
            // Mirror of the question listener: the presenter gets the trimmed answer with the
            // current question. Lesson selection is enabled by the untrimmed length, so any
            // character, even a space, enables it.
            getPresenter().updateAnswerAndQuestion(text.trim(), getQuestionText());
            getPresenter().setLessonsEnabled(text.length() != 0);
        }
    }

    private void showTooltip(View view, @StringRes int resourcesId) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated without a parent because the tooltip builder takes it as content
        // and writes the text into its tooltipText view. The tooltip is modal, sits above the
        // anchor and has a zero-size arrow.
        View inflatedLayout = inflater.inflate(LayoutIds.tooltip, null, false);

        io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder tip = new io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip.Builder(getContext());
        tip.anchorView(view);
        tip.backgroundColor(ContextCompat.getColor(getContext(), ColorResources.text_dark));
        tip.contentView(inflatedLayout, IdRes.tooltipText);
        tip.arrowHeight(0.0F);
        tip.arrowWidth(0.0F);
        tip.text(resourcesId);
        tip.gravity(Gravity.TOP);
        tip.modal(true);
        tip.build().show();
    }

    /**
     * Set given text to given edit text and disable animation on floating layout hint
     * @param text text to be set
     * @param editText edit text of fields
     * @param layout edit text layout
     */
    private void setFieldText(String text, @NonNull EditText editText, @NonNull TextInputLayout layout) {
        // Hint animation is turned off while the text is set from code, so the floating label
        // jumps to place instead of animating. It is turned back on for typing.
        layout.setHintAnimationEnabled(false);
        editText.setText(text);
        layout.setHintAnimationEnabled(true);
    }

    /**
     * Check if app has the given permission with the given request code. Show explanation of requested permission if needed.
     * @param permission permission to be checked
     * @param explanation resource id of explanation string, which will be showed if needed
     * @param requestCode request code for permission request
     * @return true if permission is granted false otherwise
     */
    private boolean checkPermission(String permission, @StringRes int explanation, int requestCode) {
        // Returns true only if the permission is already granted. Otherwise it starts either the
        // explanation dialog or the system request and returns false. The caller's action then
        // resumes from onRequestPermissionsResult, after onConfirmed when the dialog was shown.
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission)) {
                showPermissionDialog(explanation, requestCode);
            } else {
                requestPermissions(new String[]{permission}, requestCode);
            }
            return false;
        }
        return true;
    }

    /**
     * Show explanation message dialog.
     * @param explanation resource id of explanation string, which will be showed if needed
     * @param requestCode request code for permission request
     */
    private void showPermissionDialog(@StringRes int explanation, int requestCode) {
        // This fragment is set as the dialog's target with the same request code. onConfirmed
        // switches on that code to request the permission again.
        MessageDialogFragment dialog = MessageDialogFragment.newInstanceWithRequestCode(StringResources.warning,
                getString(explanation), requestCode);
        dialog.setTargetFragment(BaseFlashcardFragment.this, requestCode);
        dialog.show(getFragmentManager(), "DIALOG_ERROR");
    }
}
