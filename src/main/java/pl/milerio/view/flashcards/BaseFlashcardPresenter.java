package pl.milerio.view.flashcards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.AppPreferences;
import app.util.AppPreferences2;
import app.util.DataManager;
import app.util.ErrorMessages;
import app.util.ImageUtils;

import pl.milerio.base.DataCallback;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.SimpleCallback;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.ImageSource;
import pl.milerio.connection.api.EnrichApi;
import pl.milerio.connection.api.ImageApi;
import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.connection.model.Example;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.ImageModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.TranslationModel;
import pl.milerio.view.lesson.LessonLoader;
import pl.milerio.view.lesson.create.newl.LessonCreateRequest;

/**
 * Base presenter for creating and editing flashcards.
 *
 * @param <V> concrete view
 */
public abstract class BaseFlashcardPresenter<V extends FlashcardView> extends ViewPresenter<V> {
    public final AppPreferences2 appSettings;
    private final ExamplesRequest exampleSearch;
    private final FlashcardImagesTask imageSearch;
    private final TranslationTask questionTranslator;
    private final TranslationTask answerTranslator;
    protected List<LessonModel> lessons;
    protected boolean questionSet;
    protected boolean answerSet;
    protected LessonCreateRequest lessonCreator;
    protected boolean imageSelected;
    private DataManager languageRepository;
    private int lessonId;
    private boolean autoFill;
    private Uri imageUri;
    private String imageUrl;
    private String questionLang;
    private String answerLang;
    private boolean lessonsEnabled;
    private LessonLoader lessonLoader;
    private retrofit2.Call<ImageModel> imageRequest;
    private retrofit2.Call<FlashcardModel> recognizeRequest;
    private Target imageTarget;
    private boolean cameraPreviewVisible = false;

    /**
     * The search and translation tasks are built once, with the languages given here. Later
     * language changes reach only the two translators, through syncLanguagesToSearch.
     * ExamplesRequest keeps these languages for its whole lifetime.
     */
    protected BaseFlashcardPresenter(int lessonId, String oldQuestionLang, String oldAnswerLang, V view) {
        super(view);

        this.lessonId = lessonId;
        this.questionLang = oldQuestionLang;
        this.answerLang = oldAnswerLang;

        imageSearch = new FlashcardImagesTask(new ImagesCallback(), oldQuestionLang, oldAnswerLang, 1);
        exampleSearch = new ExamplesRequest(new ExamplesCallback(), oldQuestionLang, oldAnswerLang);
        questionTranslator = new TranslationTask(new QuestionTranslationCallback(), oldQuestionLang, oldAnswerLang);
        // The answer translator goes from the answer language to the question language, so its
        // source and target are the reverse of questionTranslator's.
        answerTranslator = new TranslationTask(new AnswerTranslationCallback(), oldAnswerLang, oldQuestionLang);
        lessonLoader = new LessonLoader(new LessonsCallback());
        appSettings = MilerioApplication.getInstance().getPreferences();
        lessons = new ArrayList<>();
        languageRepository = MilerioApplication.getInstance().getCache();
    }

   //cancels background jobs started in presenter
    private void cancelSearches() {
        exampleSearch.cancelPending();
        imageSearch.cancelPending();
        questionTranslator.cancelPending();
        answerTranslator.cancelPending();
    }

  //  cancels image request if there is one started
    private void cancelImageRequest() {
        if (imageRequest != null) {
            imageRequest.cancel();
        }
    }
    /**restores selected languages
     *
     */
    private void restoreLanguages() {
        setQuestionLanguage(questionLang);
        setAnswerLanguage(answerLang);
    }

    public boolean isImageSelected() {
        return imageSelected;
    }

    public boolean isAutoFill() {
        return autoFill;
    }

/**Reloads the lessons, delivered to LessonsCallback
 *
 */
    public void reloadLessons() {
        lessonLoader.load();
    }

   //invokes method in view which adds or removes x button on FlashcardView
    public void refreshClearButton() {
        getView().setClearVisible(hasImageOrText());
    }

    /**
     *
     *  Method creates a lesson for the current question and answer languages
     */
    protected void createLessonCreator() {
        // The folder code is the question language and the source code is the answer language. The
        // request starts at once, and its result goes to the callback supplied by the subclass.
        lessonCreator = new LessonCreateRequest(createLessonRequest());
        lessonCreator.setFolderCode(getQuestionLang());
        lessonCreator.setSourceCode(getAnswerLang());
        lessonCreator.load();
    }

    //removes the selected image and clears it in the view
    public void clearImage() {
        imageUri = null;
        imageSelected = false;

        getView().clearFields();
    }

    /**
     * Method swaps question and answer languages together with the entered texts
     */
    public void validateLanguages() {
        // Texts are read before the languages change, then shown again afterwards. When the
        // language check is enabled, both languages must be known and available, otherwise nothing
        // changes. When the check is disabled, no lookup result is checked.
        String oldQuestionLang = getQuestionLang();
        String oldAnswerLang = getAnswerLang();

        String questionText = getView().getQuestionText();
        String answerText = getView().getAnswerText();

        languageRepository = MilerioApplication.getInstance().getCache();
        LanguageModel oldLangQuestion = languageRepository.getLanguage(oldAnswerLang);
        LanguageModel oldLangAnswer = languageRepository.getLanguage(oldQuestionLang);

        if (AppEnvironment.isLanguageCheckEnabled() && (oldLangQuestion == null || !oldLangQuestion.isAvailable()
                || oldLangAnswer == null || !oldLangAnswer.isAvailable())) {
            getView().showLanguageUnavailable();
        } else {
            setQuestionLanguage(oldAnswerLang);
            setAnswerLanguage(oldQuestionLang);

            getView().showAnswer(answerText);
            getView().showQuestion(questionText);
        }
    }

    /**
     * Hides the camera preview from View
     */
    public void hideCameraPreview() {
        cameraPreviewVisible = false;
        getView().hideCameraPreview();
    }

    public void showCameraPreview() {
        cameraPreviewVisible = true;
        getView().showCameraPreview();
    }

    /**
     * method shows the image from passed url in View and loads it into a Bitmap.
     * when bitmap is loaded successfully the recognizeFlashcard(byte[]) is invoked
     * @param imageUrl  A string variable representing a location of picture on server
     */
    public void loadImageUrl(final String imageUrl) {
        // The URL replaces any local image. Marking the image as selected stops saveFlashcard from
        // starting an automatic image search. If the bitmap fails to load, nothing happens and the
        // URL stays shown as selected.
        imageUri = null;
        this.imageUrl = imageUrl;

        getView().showImageUrl(imageUrl);
        imageSelected = true;

        Picasso.get()
                .load(imageUrl)
                .into(imageTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        byte[] image = compressBitmap(bitmap);
                        recognizeFlashcard(image);
                    }

                    @Override
                    public void onPrepareLoad(Drawable errorDrawable) {
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    }
                });
    }

    /**
     * Method is responsible for setting question lang in view
     * @param questionLang A string variable which represents a language
     */
    public void setQuestionLanguage(String questionLang) {
        // A code with no cached language is still stored and synced, but nothing is shown for it.
        // Only a known, unavailable language is refused.
        languageRepository = MilerioApplication.getInstance().getCache();
        LanguageModel langQuestion = languageRepository.getLanguage(questionLang);

        if (AppEnvironment.isLanguageCheckEnabled() && langQuestion != null && !langQuestion.isAvailable()) {
            getView().showLanguageUnavailable();
        } else {
            this.questionLang = questionLang;

            syncLanguagesToSearch();

            if (langQuestion != null) {
                getView().showQuestionLanguage(langQuestion);
            }
        }
    }

    /**
     *cancels the image upload and all pending searches
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelImageRequest();
        if (imageTarget != null) {
            Picasso.get().cancelRequest(imageTarget);
        }
        if (recognizeRequest != null) {
            recognizeRequest.cancel();
        }
        cancelSearches();
    }


    /**
     * Unlike clearImage, this also drops the URL and leaves the view untouched.
     */
    public void resetImage() {
        imageUri = null;
        imageUrl = null;
        imageSelected = false;
    }

    protected abstract DataCallback<IdModel> createLessonRequest();

    protected String getAnswerLang() {
        return answerLang;
    }

    protected Uri getImageUri() {
        return imageUri;
    }

    /**
     * Never returns null, so callers can use TextUtils or equals directly.
     */
    protected String getImageUrlOrEmpty() {
        return imageUrl == null ? "" : imageUrl;
    }

    public int getLessonId() {
        return lessonId;
    }

    protected String getQuestionLang() {
          return questionLang;
    }

    public boolean isLessonsEnabled() {
        return lessonsEnabled;
    }

    public boolean isCameraPreviewVisible() {
        return cameraPreviewVisible;
    }

    protected boolean hasImageOrText() {
        // True when either a local image or a non-empty URL is held. The text fields are not
        // checked.
        return getImageUri() != null || !TextUtils.isEmpty(getImageUrlOrEmpty());
    }

    /**
     *  method shows that question language is not available if check of availability is enabled or
     *  makes new translation of answerText if it is not empty and autofill is disabled
     * @param questionLang instance of LanguageModel class
     */
    public void selectQuestionLanguage(LanguageModel questionLang) {
        // questionLang must not be null. When an answer is already typed and autofill is off, the
        // answer is translated again into the new question language.
        if (AppEnvironment.isLanguageCheckEnabled() && !questionLang.isAvailable()) {
            getView().showLanguageUnavailable();
        } else {
            this.questionLang = questionLang.getCode();

            syncLanguagesToSearch();

            getView().showQuestionLanguage(questionLang);

            if (!TextUtils.isEmpty(getView().getAnswerText()) && !isAutoFill()) {
                answerTranslator.setWord(getView().getAnswerText());
                answerTranslator.load();
            }
        }
    }
/**
 *
 * @param savedInstanceState Bundle variable which is used when creating fragment
 */
    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        // Re-applies the constructor languages so the view shows them and the translators point at
        // them.
        restoreLanguages();
        getView().setPremiumVisible(appSettings.getSettings().isSuggestFlashcards());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState.
            imageUri = savedInstanceState.getParcelable("IMAGE_URI");
            imageUrl = savedInstanceState.getString("IMAGE_URL");
        }
    }
  /**
   * method responsible for showing that answer language is not available or, when it is available,
   * remembering it and showing it on screen
   * @param answerLang code of the language
   */
    public void setAnswerLanguage(String answerLang) {
        // This uses the language cache as it was last fetched; it is not refreshed here.
        LanguageModel langAnswer = languageRepository.getLanguage(answerLang);

        if (AppEnvironment.isLanguageCheckEnabled() && langAnswer != null && !langAnswer.isAvailable()) {
            if (AppEnvironment.isLanguageCheckEnabled()) {
                // Shows the answer language that is still current, so the picker goes back from
                // the refused choice.
                LanguageModel firstAvailable = languageRepository.getLanguage(this.answerLang);

                if (firstAvailable != null) {
                    getView().showAnswerLanguage(firstAvailable);
                }
            }

            getView().showLanguageUnavailable();
        } else {
            this.answerLang = answerLang;

            syncLanguagesToSearch();

            if (langAnswer != null) {
                getView().showAnswerLanguage(langAnswer);
            }
        }
    }

    /**
     * sets the question and answer texts in exampleSearch which is object of ExamplesRequest
     * and then loads examples, if examples are enabled in settings
     * @param searchPhrase  question text
     * @param response answer text
     */
    public void searchExamples(String searchPhrase, String response) {
        if (AppPreferences.getSettingsSnapshot(MilerioApplication.getInstance()).isSuggestExamples()) {
            exampleSearch.setQuestionText(searchPhrase);
            exampleSearch.setAnswerText(response);
            exampleSearch.load();
        }
    }
/**if no image is selected and image search is enabled in settings,
 * method searches images for the entered texts
 * @param questionText  question input field value
 * @param answerText    answer input field value
 */
    private void saveFlashcard(String questionText, String answerText) {
        // This only starts an image search, and only when no image is selected. With both texts,
        // the question is the term and the answer is its translation. With only one text, that
        // text is searched in its own language. With both empty, nothing runs.
        if (!imageSelected && appSettings.getSettings().isSuggestImage()) {
            if (!TextUtils.isEmpty(questionText) && !TextUtils.isEmpty(answerText)) {
                imageSearch.setTerm(questionText);
                imageSearch.setLang(questionLang);
                imageSearch.setTranslation(answerText);
                imageSearch.setTargetLang(answerLang);
                imageSearch.load();
            } else if (TextUtils.isEmpty(questionText) && !TextUtils.isEmpty(answerText)) {
                imageSearch.setTerm(answerText);
                imageSearch.setLang(answerLang);
                imageSearch.setTranslation(null);
                imageSearch.setTargetLang(null);
                imageSearch.load();
            } else if (!TextUtils.isEmpty(questionText)) {
                imageSearch.setTerm(questionText);
                imageSearch.setLang(questionLang);
                imageSearch.setTranslation(null);
                imageSearch.setTargetLang(null);
                imageSearch.load();
            }
        }
    }

    /**
     * method is responsible for selection of answer language
     * @param answerLang language which was selected which is object of LanguageModel
     */
    public void selectAnswerLanguage(LanguageModel answerLang) {
        // Unlike selectQuestionLanguage, the re-translation here depends on lessons being
        // disabled, not on autofill.
        if (AppEnvironment.isLanguageCheckEnabled() && !answerLang.isAvailable()) {
            getView().showLanguageUnavailable();
        } else {
            this.answerLang = answerLang.getCode();

            syncLanguagesToSearch();

            getView().showAnswerLanguage(answerLang);

            if (!TextUtils.isEmpty(getView().getQuestionText()) && !isLessonsEnabled()) {
                questionTranslator.setWord(getView().getQuestionText());
                questionTranslator.load();
            }
        }
    }

    /**
     * setting answer and question language
     */
    private void syncLanguagesToSearch() {
        answerTranslator.setSourceLang(answerLang);
        answerTranslator.setTargetLang(questionLang);
        questionTranslator.setSourceLang(questionLang);
        questionTranslator.setTargetLang(answerLang);
    }

    /**
     *sets autofill mode
     */
    public void setAutoFill(boolean autofill) {
        this.autoFill = autofill;
    }

    /**
     *
     * @param outState Bundle variable which is used when saving fragment
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("IMAGE_URI", imageUri);
        outState.putString("IMAGE_URL", imageUrl);
    }

    /**
     * Method which shows the chosen picture and recognizes a flashcard from its bytes
     * @param imageUri new_image_uri
     */
    public void recognizeImageUri(Uri imageUri) {
        this.imageUri = imageUri;
        this.imageUrl = null;

        // If reading the bytes fails, the error is only printed and the image stays shown as
        // selected.
        getView().showImage(imageUri);
        imageSelected = true;

        try {
            byte[] image = ImageUtils.readBytes(MilerioApplication.getInstance(), imageUri);

            recognizeFlashcard(image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method called when the question text changes; translates it or searches examples and images
     * @param question edited_question text
     * @param answer edited_answer_text
     */
    void updateQuestionAndAnswer(String question, String answer) {
        // questionSet follows only the question text. If the answer was already typed, examples
        // and images are searched. Otherwise, with auto-translate on, the question is translated
        // and the rest happens in QuestionTranslationCallback.
        cancelSearches();

        questionSet = !TextUtils.isEmpty(question);

        if (answerSet) {
            searchExamples(question, answer);
            saveFlashcard(question, answer);
        } else {
            if (appSettings.getSettings().isAutoTranslateEnabled()) {
                questionTranslator.setWord(question);
                questionTranslator.load();
            } else {
                saveFlashcard(question, answer);
            }
        }
    }

    public void setLessonsEnabled(boolean lessonsEnabled) {
        this.lessonsEnabled = lessonsEnabled;
    }

    /**
     * Method for setting imageuri and showing image in FlashcardView
     * @param imageUri represents new image uri
     */
    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
        this.imageUrl = null;

        getView().showImage(imageUri);
        imageSelected = true;
    }

    /**
     * Method for compressing bitmap, scaled down when larger than 1920x1080
     * @param bitmap instance of bitmap
     * @return the bitmap as JPEG bytes
     */
    private byte[] compressBitmap(Bitmap bitmap) {
            // The limit is on pixel count, 2,073,600. For example, 4000x3000 is 12,000,000 pixels
            // and gets scaled. 1000x2000 is 2,000,000 pixels and is sent at full size, as JPEG at
            // quality 90.
            int maxSquare = 1920 * 1080;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        if (bitmap.getWidth() * bitmap.getHeight() > maxSquare) {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                bitmap = ImageUtils.scale(bitmap, 1080, 1920);
            } else {
                bitmap = ImageUtils.scale(bitmap, 1920, 1080);
            }
        }

        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        return bytes.toByteArray();
    }

    /**
     * method for setting the image url
     * @param imageUrl represents a link or location of resource saved on server
     * @param askForUrl whether the url is shown in the View
     * @param clear whether the image counts as selected
     */
    public void setImageUrl(final String imageUrl, boolean askForUrl, boolean clear) {
        // The flag named clear becomes imageSelected. ImagesCallback passes false, so an image
        // found automatically can be replaced by a later search. An uploaded image passes true.
        this.imageUrl = imageUrl;
        this.imageSelected = clear;

        if (askForUrl) {
            getView().showImageUrl(imageUrl);
        }
    }

    /**
     * method for showing the Api error message in the View
     * @param e an instance of an Exception class
     */
    private void showErrorText(Exception e) {
        String message = ErrorMessages.getApiErrorText(e);

        getView().showQuestionText(message);
    }

    /**
     *Method for uploading image file to server using image api service
     * @param textFields texts of the flashcard being saved
     * @param context context used to read the image
     */
    protected void uploadImage(final TextFields textFields, final Context context) {
        // imageUri must be set before this is called. The call is kept so onDestroy can cancel it.
        imageRequest = MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<ImageModel, ImageApi>() {
            @Override
            public void onSuccess(ImageModel result) {
                setImageUrl(result.getImage(), false, true);
                onImageSaved(textFields, result.getImage());
            }

            @Override
            public void onError(Exception e) {
                getView().hideProgress();
                getView().showError(e);
            }

            @Override
            public void onFinish() {
                if (getView() != null) {
                    getView().hideProgress();
                }
            }

            @Override
            public retrofit2.Call<ImageModel> createCall(ImageApi api) {
                // The image is sent as a multipart part named "file".
                return api.uploadImage(ImageSource.createPart("file", imageUri, context));
            }
        }, ImageApi.class);
        getView().showProgress(StringResources.data_saving);
    }

    protected abstract void onImageSaved(TextFields textFields, String newImageUrl);

    protected abstract void onSaveRequested(TextFields textFields, boolean imageDeleted, Context context);


    protected void handleError(Exception e) {
        // A premium-limit error is tracked and its text is put into the question field. Every
        // other error goes to the view's generic error display.
        if (isPremiumRequired(e)) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.PREMIUM_RESTRICTION,
                    AnalyticsTracker.Action.SHOW,
                    "Flashcard limit",
                    "no_premium_show_flashcards_limit",
                    (Integer) null);

            showErrorText(e);
        } else {
            getView().showError(e);
        }
    }

//sets the lessonId variable
    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }



/**
 * Mirror of updateQuestionAndAnswer for answer edits. Without a typed question and with
 * auto-translate on, the answer is translated and the rest happens in AnswerTranslationCallback.
 */
void updateAnswerAndQuestion(String answer, String question) {
            cancelSearches();

            answerSet = !TextUtils.isEmpty(answer);

            if (questionSet) {
                searchExamples(question, answer);
                saveFlashcard(question, answer);
            } else {
                if (appSettings.getSettings().isAutoTranslateEnabled()) {
                    answerTranslator.setWord(answer);
                    answerTranslator.load();
                } else {
                    saveFlashcard(question, answer);
                }
            }
    }

    /**
     * Returns null when no loaded lesson has the id. The list is empty until the first lesson load
     * succeeds.
     */
    public LessonModel findLessonById(int id) {
        for (LessonModel lesson : lessons) {
            if (lesson.getId() == id) {
                return lesson;
            }
        }
        return null;
    }

    public LessonModel findLessonByLanguages(String questionLang, String answerLang) {
        for (LessonModel lesson : lessons) {
            // The order of the pair matters. A lesson with the languages swapped does not match,
            // and the first match wins.
            if (lesson.getqLang().equals(questionLang) && lesson.getaLang().equals(answerLang)) {
                return lesson;
            }
        }
        return null;
    }

/**
     * Shows the first found example in the View
     */
private class ExamplesCallback extends SimpleCallback<List<Example>> {
    @Override
    public void onSuccess(List<Example> data) {
        // Uses the first example. An empty result clears both example fields with null.
        if (!data.isEmpty()) {
            Example randomExample = data.get(0);
            getView().showExampleQuestion(randomExample.getQuestion());
            getView().showExampleAnswer(randomExample.getAnswer());
        } else {
            getView().showExampleQuestion(null);
            getView().showExampleAnswer(null);
        }
    }
}
    /**
     * Sets the first found image or clears the image when nothing was found
     */
private class ImagesCallback extends SimpleCallback<List<ImageModel>> {
    @Override
    public void onSuccess(List<ImageModel> data) {
        // Uses the first image. An empty result drops the image and clears the view's fields.
        if (!data.isEmpty()) {
            setImageUrl(data.get(0).getImage(), true, false);
        } else {
            clearImage();
        }
    }
}


//stores loaded lessons and shows them in the View
private class LessonsCallback extends SimpleCallback<ListContainerModel<LessonModel>> {
    @Override
    public void onSuccess(ListContainerModel<LessonModel> data) {
        // Stored even when the view is gone, so the lesson lookups still work later.
        lessons = data.getItems();

        if (getView() != null) {
            getView().showLessons(data.getItems());
        }
    }

    @Override
    public void onError(Exception error) {
        if (getView() != null) {
            getView().showError(error);
        }
    }

    @Override
    public void onStart() {

    }
}

public void recognizeBitmap(Bitmap bitmap) {
        // Closes the camera preview first. Recognition shows its own progress indicator.
        hideCameraPreview();

        byte[] image = compressBitmap(bitmap);

        recognizeFlashcard(image);
}

private void recognizeFlashcard(final  byte[] image) {
        // Runs only when neither text was typed and both languages are set. Otherwise the image is
        // kept but nothing is recognized.
        if (!questionSet && !answerSet && !TextUtils.isEmpty(questionLang) && !TextUtils.isEmpty(answerLang)) {
            getView().showProgress(StringResources.progress_flashcard_from_photo);

            recognizeRequest = MilerioApplication.getInstance().getConnection()
                    .enqueue(new ApiCallback<FlashcardModel, EnrichApi>() {
                        @Override
                        public void onSuccess(FlashcardModel freshModel) {
                            // Checked again because the user may type while the request runs. The
                            // fields are crossed: the question field gets the first answer and the
                            // answer field gets the question. At least one answer is expected.
                            if (getView() == null) {
                                return;
                            }

                            if (!answerSet) {
                                getView().showQuestion(freshModel.getAnswers().get(0).getText());
                            }

                            if (!questionSet) {
                                getView().showAnswer(freshModel.getQuestion().getText());
                            }

                            getView().hideProgress();
                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                            if (getView() != null) {
                                getView().showError(e);
                                getView().hideProgress();
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (getView() != null) {
                                getView().hideProgress();
                            }
                        }

                        @Override
                        public retrofit2.Call<FlashcardModel> createCall(EnrichApi api) {
                            // The bytes go as Base64. DEFAULT inserts line breaks every 76
                            // characters.
                            return api.createFlashcardFromPhoto(
                                    Base64.encodeToString(image, Base64.DEFAULT),
                                    "jpeg",
                                    getQuestionLang(),
                                    getAnswerLang());
                        }
                    }, EnrichApi.class);
        }
}


private boolean isPremiumRequired(Exception error) {
        if (error instanceof ApiErrorException) {
            return ((ApiErrorException) error).isNoPremiumError();
        }

        return false;
}
/**
  *Shows the translation of the answer and searches examples and images for it
     */
private class AnswerTranslationCallback extends SimpleCallback<List<TranslationModel>> {
    /**
     * The translation is shown with showAnswer and used as the question text for examples and
     * images. The original answer is used as the answer text.
     */
    @Override
    public void onSuccess(List<TranslationModel> data) {
        String oldWord = answerTranslator.getWord();
        String newTranslation = null;

        if (!data.isEmpty()) {
            newTranslation = data.get(0).getText();
            getView().showAnswer(newTranslation);
            searchExamples(newTranslation, oldWord);
        } else {
            getView().showAnswer(null);
            getView().clearFields();
        }

        // This runs even on an empty result. newTranslation is then null, so the image search
        // falls back to the answer alone.
        saveFlashcard(newTranslation, oldWord);

        // Reset so the next answer edit translates again instead of only searching.
        questionSet = false;
    }
}
/**
   Shows the translation of the question and searches examples and images for it
     */
private class QuestionTranslationCallback extends SimpleCallback<List<TranslationModel>> {
    @Override
    public void onSuccess(List<TranslationModel> data) {
        String oldWord = questionTranslator.getWord();
        String newWord = null;

        if (!data.isEmpty()) {
            newWord = data.get(0).getText();
            getView().showQuestion(newWord);
            searchExamples(oldWord, newWord);
        } else {
            getView().showQuestion(null);
            getView().clearFields();
        }


        // With an empty result newWord is null, so the image search uses the question alone. The
        // answer flag is reset so the next question edit translates again.
        saveFlashcard(oldWord, newWord);
        answerSet = false;
    }

}

/**Texts and languages of a flashcard being saved*/
            public static class TextFields {
            public String exampleQuestion;
            public String questionText;
            public String answerText;
            public String exampleAnswer;
            public String questionLanguage;
            public String answerLanguage;
}

}
