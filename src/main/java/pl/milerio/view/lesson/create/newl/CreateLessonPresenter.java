/*
 * Backs the new-lesson screen: it collects a title, privacy flag, folder and question/answer
 * languages, then creates the lesson either through a direct request (manual, voice, text) or by
 * handing a photo to the view and waiting for result events. Setup happens in
 * onRestoreInstanceState, which builds the requests and either restores saved languages or loads
 * the last-used languages and folder. The direct path reports back through LessonCreatedCallback,
 * and the photo path reports through the EventBus handlers, which share handleCreatedLesson. After
 * success it stores the languages and method as defaults, posts a LessonAddedEvent and, when
 * opened from a folder, closes the screen.
 */
package pl.milerio.view.lesson.create.newl;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.DataManager;
import app.util.events.LessonAddedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.DataCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.SimpleCallback;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.DefaultLanguagesModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.view.lesson.base.BaseLessonPresenter;

public class CreateLessonPresenter extends BaseLessonPresenter<CreateLessonView> {

    /**
     * Bundle keys under which the chosen languages survive recreation; a key is written only when
     * its language is set.
     */
    private static final String STATE_QUESTION_LANGUAGE = "STATE_QUESTION_LANGUAGE";
    private static final String STATE_ANSWER_LANGUAGE = "STATE_ANSWER_LANGUAGE";

    /**
     * Created in onRestoreInstanceState, so this and languageRepository are null until that has
     * run.
     */
    private DefaultLanguagesRequest defaultLanguagesRequest;
    private DataManager languageRepository;

    /**
     * Stays null until a creation method is chosen; it drives the analytics label and the success
     * message, and it is saved as the last-used method.
     */
    private CreateLessonMethod lessonType;

    private LanguageModel questionLanguage;
    private LanguageModel answerLanguage;

    private LessonCreateRequest createRequest;
    /**
     * When true, a direct-request success shows the pending message with the new id instead of the
     * created-lesson message.
     */
    private boolean pendingSave;
    /**
     * Set when the screen opens with a folder, so that each success path ends by closing the
     * screen.
     */
    private boolean fromFolder;

    CreateLessonPresenter(boolean pendingSave, @Nullable FolderModel folderModel, CreateLessonView view) {
        super(view, AnalyticsTracker.Screen.NEW_LESSON);
        if (folderModel != null) {
            selectFolder(folderModel, false);
            fromFolder = true;
        }
        this.pendingSave = pendingSave;
        EventBus.getDefault().register(this);
    }

    @Nullable
    private String getQuestionLanguageCode() {
        // Null means no question language is selected, and callers pass that null on to the view
        // and request.
        return questionLanguage != null ? questionLanguage.getCode() : null;
    }

    @Nullable
    private String getAnswerLanguageCode() {
        return answerLanguage != null ? answerLanguage.getCode() : null;
    }

    private class LessonCreatedCallback implements DataCallback<IdModel> {

        @Override
        public void onStart() {
            // Fires when the create request starts; the progress is hidden in onError or on the
            // no-folder success path.
            getView().showProgress(StringResources.data_saving);

        }

        @Override
        public void onSuccess(IdModel model) {
            // Picks the analytics label: BY_VOICE gives "voice", BY_TEXT "by_text", FROM_PHOTO
            // "by_photo", and any other type, null included, gives "manually".
            boolean sendVoice = lessonType == CreateLessonMethod.BY_VOICE;
            boolean byText = lessonType == CreateLessonMethod.BY_TEXT;
            boolean fromPhoto = lessonType == CreateLessonMethod.FROM_PHOTO;
            String trackLabel = sendVoice ? "voice" : byText ? "by_text" : fromPhoto ? "by_photo" : "manually";


            // With a folder selected, the new id and label go to createLesson and only the
            // languages are stored here. The hiding, messages and event below run only when no
            // folder is selected.
            if(getSelectedFolder() != null) {
                createLesson(model.getId(), trackLabel);
                persistLanguages();
            } else {
                getView().hideProgress();

                if (pendingSave) {
                    getView().showPendingMessage(model.getId());
                } else {
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.NEW_LESSON, AnalyticsTracker.Action.CLICK, "voice", "new_lesson_click_" + trackLabel, null);
                    // TYPE_MANUALLY also shows the two language codes. Voice, text and photo show
                    // the basic message, and any other type shows no message.
                    if (lessonType == CreateLessonMethod.TYPE_MANUALLY) {
                        getView().showLessonCreatedWithLanguages(model.getId(), getLessonTitle(), getFolderName(), getQuestionLanguageCode(), getAnswerLanguageCode());
                    } else if (sendVoice || byText || fromPhoto) {
                        getView().showLessonCreated(model.getId(), getLessonTitle(), getFolderName());
                    }
                }
                // Runs after the message so the view already has the result when the title is
                // cleared and the event is posted.
                persistLanguages();
                getView().clearTitle();
                postLessonEvent(model.getId());
                closeIfFromFolder();
            }
        }

        @Override
        public void onError(Exception e) {
            getView().hideProgress();
            handleError(e);
        }
    }

    /**
     * The four handlers below run on the main thread, so they can touch the view directly; both
     * failure events only hide the photo progress and pass the error on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateLessonFromPhotoSuccess(CreateLessonFromPhotoService.PhotoLessonCreatedEvent event) {
        handleCreatedLesson(event.getLessonId(), event.getLessonName(), "by_photo");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateLessonFromPhotoFailed(CreateLessonFromPhotoService.PhotoLessonErrorEvent event) {
        getView().hidePhotoProgress();
        handleError(event.getError());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateLessonOCRSuccess(CreateLessonOCRService.OcrLessonCreatedEvent event) {
        handleCreatedLesson(event.getLessonId(), event.getLessonName(), "ocr");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateLessonOCRFailed(CreateLessonOCRService.OcrErrorEvent event) {
        getView().hidePhotoProgress();
        handleError(event.getError());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateLessonOCRUpdate(CreateLessonOCRService.OcrProgressEvent event) {
        // Passes the OCR progress percent and text on for display while recognition runs.
        getView().showLessonCreatedBasic(event.getPercent(), event.getText());
    }

    /**
     * Shared success path for the photo and OCR events; label2 ("by_photo" or "ocr") serves as the
     * analytics category and as the suffix of the event name.
     */
    private void handleCreatedLesson(Integer lessonId, String lessonName, String label2) {

        if(getSelectedFolder() != null) {
            createLesson(lessonId, label2);
            persistLanguages();
        } else {
            getView().hidePhotoProgress();
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.NEW_LESSON, AnalyticsTracker.Action.CLICK, label2, "new_lesson_click_" + label2, null);
            getView().showLessonCreated(lessonId, lessonName, getFolderName());
            persistLanguages();
            closeIfFromFolder();
        }
    }


    void createFromPhoto(Uri imageUri) {
        // The type is set before the handoff so that later callbacks and persistLanguages see the
        // photo method.
        lessonType = CreateLessonMethod.FROM_PHOTO;
        getView().sendPhotoForText(imageUri, getLessonTitle(), isPrivate(), getQuestionLanguageCode(), getAnswerLanguageCode());
        getView().showSendingMessage(StringResources.sending_photo);
    }

    void createFromTextPhoto(Uri imageUri) {
        lessonType = CreateLessonMethod.TAKE_A_TEXT_PHOTO;
        getView().sendPhotoForLesson(imageUri, getLessonTitle(), isPrivate(), getQuestionLanguageCode(), getAnswerLanguageCode());
        getView().showSavingMessage(StringResources.sending_photo);

    }


    /**
     * Swaps the two languages. The old values are copied to locals first because
     * setQuestionLanguage overwrites the field before the answer side is handled. For example,
     * question en and answer de become question de and answer en; if no answer was set, the
     * question is cleared and the view shows it empty.
     */
    public void resetLanguages() {
        LanguageModel questionLanguage = this.questionLanguage;
        LanguageModel answerLanguage = this.answerLanguage;
        if(answerLanguage != null) {
            setQuestionLanguage(answerLanguage);
        } else {
            this.questionLanguage = null;
            getView().showNoQuestionLanguage();
        }
        if(questionLanguage != null) {
            setAnswerLanguage(questionLanguage);
        } else {
            this.answerLanguage = null;
            getView().clearSelection();
        }
    }

    private class DefaultLanguagesCallback extends SimpleCallback<DefaultLanguagesModel> {

        @Override
        public void onSuccess(DefaultLanguagesModel defaultLanguages) {
            // Each default code is looked up in the cache, and only a language that is found and
            // available gets applied; others leave the current choice alone.
            LanguageModel questionLanguage = languageRepository.findLanguage(defaultLanguages.getQuestionLang());
            if (questionLanguage != null && questionLanguage.isAvailable()) {
                setQuestionLanguage(questionLanguage);
            }

            LanguageModel answerLanguage = languageRepository.findLanguage(defaultLanguages.getAnswerLang());
            if (answerLanguage != null && answerLanguage.isAvailable()) {
                setAnswerLanguage(answerLanguage);
            }
        }
    }

    /**
     * Codes are saved only when present, so a missing selection never overwrites a stored default
     * with null.
     */
    private void persistLanguages() {
        persistPrivateSetting();
        MilerioApplication.getInstance().getPreferences().setLastUsedAddLessonMethod(lessonType);

        if (getQuestionLanguageCode() != null) {
            MilerioApplication.getInstance().getPreferences().setQuestionLang(getQuestionLanguageCode());
        }

        if (getAnswerLanguageCode() != null) {
            MilerioApplication.getInstance().getPreferences().setAnswerLang(getAnswerLanguageCode());
        }
    }

    /**
     * Runs from both onDestroy and onDestroyed, so it must tolerate being called twice.
     */
    private void cancelOwnRequests() {
        // Both null checks cover teardown before onRestoreInstanceState has built the requests.
        if (createRequest != null) {
            createRequest.cancelPending();
            createRequest.detach();
        }

        if (defaultLanguagesRequest != null) {
            defaultLanguagesRequest.cancelPending();
        }
    }

    private void createFromText(String text) {
        createLesson(text, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Parceler wraps the model so it can go into the Bundle as a Parcelable;
        // onRestoreInstanceState unwraps it with the same key.
        if (questionLanguage != null) {
            outState.putParcelable(STATE_QUESTION_LANGUAGE,
                    org.parceler.Parcels.wrap(LanguageModel.class, questionLanguage));
        }

        if (answerLanguage != null) {
            outState.putParcelable(STATE_ANSWER_LANGUAGE,
                    org.parceler.Parcels.wrap(LanguageModel.class, answerLanguage));
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        logError("Add Lesson");

        // These must exist before restoreLastLanguages, which reads languageRepository, and before
        // any create call.
        createRequest = new LessonCreateRequest(new LessonCreatedCallback());
        defaultLanguagesRequest = new DefaultLanguagesRequest(new DefaultLanguagesCallback());
        languageRepository = MilerioApplication.getInstance().getCache();

        // A saved Bundle means recreation, so only the saved languages are shown again. A null
        // Bundle means a fresh screen: the last languages, the folder list and the privacy
        // defaults are loaded.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(STATE_QUESTION_LANGUAGE)) {
                questionLanguage = org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(STATE_QUESTION_LANGUAGE));
                getView().showQuestionLanguage(questionLanguage);
            }

            if (savedInstanceState.containsKey(STATE_ANSWER_LANGUAGE)) {
                answerLanguage = org.parceler.Parcels.unwrap(savedInstanceState.getParcelable(STATE_ANSWER_LANGUAGE));
                getView().showAnswerLanguage(answerLanguage);
            }
        } else {
            restoreLastLanguages();

            // Runs once folders are loaded. A folder chosen in the constructor is selected again
            // with true; otherwise the last-used folder is picked, and with none the picker opens.
            // The view null check covers a callback that arrives after the view is gone.
            loadFolders(() -> {
                if (getSelectedFolder() == null) {
                    FolderModel latestSelectedFolder = session.getLastUsedFolder();
                    if (latestSelectedFolder != null) {
                        selectFolder(latestSelectedFolder, true);
                    } else {
                        if (getView() != null) {
                            getView().showFolderPicker();
                        }
                    }
                } else {
                    selectFolder(getSelectedFolder(), true);
                }
                loadSelectedFolder();
            });

            // Both privacy settings need a valid premium: without one the flag is set to false and
            // the public option is disabled.
            boolean userIsPremium = session.getUserPremium() != null && session.getUserPremium().isValid();
            getView().setPrivate(userIsPremium && session.getLastUsedIsLessonPublic());
            getView().setPublicEnabled(userIsPremium);
        }
    }

    private void restoreLastLanguages() {
        // Uses the session's stored codes, which persistLanguages writes, and keeps the same
        // found-and-available rule as the default-language callback.
        String questionLangCode = session.getQuestionLang();
        if (questionLangCode != null) {
            LanguageModel questionLanguage = languageRepository.findLanguage(questionLangCode);
            if (questionLanguage != null && questionLanguage.isAvailable()) {
                setQuestionLanguage(questionLanguage);
            }
        }

        String answerLangCode = session.getAnswerLang();
        if (answerLangCode != null) {
            LanguageModel answerLanguage = languageRepository.findLanguage(answerLangCode);
            if (answerLanguage != null && answerLanguage.isAvailable()) {
                setAnswerLanguage(answerLanguage);
            }
        }
    }

    void startTypedLesson(String title) {
        createFromText(title);
    }

    void startByText(String text) {
        lessonType = CreateLessonMethod.BY_TEXT;
        createLesson(null, text);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelOwnRequests();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyed() {
        super.onDestroyed();
        cancelOwnRequests();
    }

    void setAnswerLanguage(LanguageModel language) {
        // With the availability check on, an unavailable language is still shown but not stored,
        // so the field keeps its earlier value.
        if (!AppEnvironment.isLanguageAvailabilityChecked() || language.isAvailable()) {
            answerLanguage = language;
        }
        getView().showAnswerLanguage(language);
    }

    void setQuestionLanguage(LanguageModel language) {
        // The same rule applies here: when the check is on and the language is unavailable, it is
        // displayed while questionLanguage stays unchanged.
        if (!AppEnvironment.isLanguageAvailabilityChecked() || language.isAvailable()) {
            questionLanguage = language;
        }
        getView().showQuestionLanguage(language);
    }

    private void postLessonEvent(int id) {
        EventBus.getDefault().post(new LessonAddedEvent(id));
    }

    /**
     * TYPE_MANUALLY starts creating at once and BY_VOICE shows the question language code for
     * voice input. Other types are only recorded, since the switch has no default.
     */
    void setLessonType(CreateLessonMethod type) {
        lessonType = type;

        switch (type) {
            case TYPE_MANUALLY:
                createFromText(null);
                break;

            case BY_VOICE:
                getView().showVoiceLanguage(getQuestionLanguageCode());
                break;
        }
    }

    /**
     * Fills the request from the two arguments, the current title, the private flag and the two
     * selected language codes, then starts it with load.
     */
    private void createLesson(String questionLang, String answerLang) {
        // A new request per call replaces the one from onRestoreInstanceState, so cancelOwnRequests
        // always targets the latest.
        createRequest = new LessonCreateRequest(new LessonCreatedCallback());
        createRequest.setQuestionLanguageCode(questionLang);
        createRequest.setAnswerLanguageCode(answerLang);
        createRequest.setQuestionText(getLessonTitle());
        createRequest.setPremium(isPrivate());
        createRequest.setFolderCode(getQuestionLanguageCode());
        createRequest.setSourceCode(getAnswerLanguageCode());
        createRequest.load();
    }

    private void closeIfFromFolder() {
        if (fromFolder) {
            getView().closeScreen();
        }
    }

    @Override
    protected void onLessonCreated(int lessonId) {
        if (lessonType == CreateLessonMethod.TYPE_MANUALLY) {
            getView().showLessonCreatedWithLanguages(lessonId, getLessonTitle(), getFolderName(), getQuestionLanguageCode(), getAnswerLanguageCode());
        } else if (lessonType == CreateLessonMethod.BY_VOICE || lessonType == CreateLessonMethod.BY_TEXT) {
            getView().showLessonCreated(lessonId, getLessonTitle(), getFolderName());
        } else {
            getView().hidePhotoProgress();
            getView().showLessonCreated(lessonId, getLessonTitle(), getFolderName());
        }
        postLessonEvent(lessonId);
        closeIfFromFolder();
    }
}
