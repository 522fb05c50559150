/*
 * Keeps the app's per-user and per-device settings, flags, counters, dates and small JSON-encoded
 * models in one preferences store, through the get/put/remove helpers it inherits. Many values are
 * also held in nullable fields that act as a read-through cache: a getter loads the stored key
 * when the field is null, and a setter updates the field and the store together. clearUserData()
 * wipes the account-bound keys and their cached fields on logout, and reload() only drops the
 * cache so later reads come from storage. Lists and maps, such as purchases, trial ids and
 * per-course learnbox options, are kept as Gson JSON strings that are read, changed and written
 * back whole.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.AuthInterceptor;
import pl.milerio.connection.model.AnswerModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PurchasedItem;
import pl.milerio.connection.model.TokenModel;
import pl.milerio.connection.model.UserProfileModel;
import pl.milerio.view.audio.AudioPlayerState;
import pl.milerio.view.flashcards.quiz.FlashcardQuizFragment;
import pl.milerio.view.flashcards.quiz.dialogs.TutorialDialogFragment;
import pl.milerio.view.lesson.create.newl.CreateLessonMethod;
import app.util.events.CourseAddedEvent;
import app.util.events.CoursesCountEvent;

/**
 * The boxed fields below are null until first read. A null field means "not loaded yet", not
 * "false" or "zero". Getters that unbox them rely on the load step putting a non-null value in the
 * field before they return.
 */
public class AppPreferences2 extends PreferencesStore
{
    /**
     * Cached copy of the "UserToken" key. saveToken() sets it, and clearUserData() and reload()
     * set it back to null.
     */
    private String userToken;
    private String generatedUuid;
    private String userTokenUuid;
    /**
     * In-memory copy of the per-tutorial "shown" flags. The constructor builds it from storage,
     * markTutorialShown() adds to it, and clearUserData() empties it. reload() leaves it as it is.
     */
    private List<TutorialDialogFragment.TutorialType> shownTutorials;
    private Date lastLearningDate;
    private FolderModel lastUsedFolder;
    private Boolean lastUsedIsLessonPublic;
    private Integer wrongAnswersForCleaningRounds;
    private Boolean audioPlayerLoop;
    private Boolean ratedPositively;
    private Integer learningDays;
    private Date  firstAppOpenDate;
    private Date lastAppOpenDate;
    private Integer lastAppOpenCount;
    private Date vocappBannerDismissedDate;
    private Boolean audioPlayerAdvancedConfigExpanded;
    private Boolean flashcardSuggestionExpanded;
    private String dismissedPromoServerText;
    private Date dismissedPromoServerDate;
    private String dismissedPromoFirebaseText;
    private Date dismissedPromoFirebaseDate;
    private Date last7FreeDaysOfferDate;
    private Boolean guest;
    private Boolean subscriptionCheckedChangePrice;
    private Boolean huaweiBatterySaverChecked;
    private Boolean miuiPermissionsChecked;
    private Boolean miuiAutostartChecked;
    private Boolean prospectV1Sent;
    private Boolean prospectV2Sent;

    /**
     * For each TutorialType constant, reads the boolean stored under that type's pref key and adds
     * the type to shownTutorials when it is true, so isTutorialShown() can answer without touching
     * storage.
     */
    public AppPreferences2(Context context) {
        super(context);

        shownTutorials = new ArrayList<>();
        for (final TutorialDialogFragment.TutorialType type : TutorialDialogFragment.TutorialType.values()) {
            if (getBoolean(type.getPrefKey())) {
                shownTutorials.add(type);
            }
        }
    }

    /**
     * Loads the stored id list, appends trialId only if it is absent, and always writes the whole
     * list back as JSON. Adding the same id twice leaves a single entry.
     */
    public void addTrialEndedCourse(Integer trialId) {
        List<Integer> finishedTrialIds = getTrialEndedCourses();
        if (!finishedTrialIds.contains(trialId)) {
            finishedTrialIds.add(trialId);
        }

        putString("FinishedTrialsIds", new Gson().toJson(finishedTrialIds));
    }

    /**
     * When remote config turns tutorials off, every tap target is reported as already shown.
     * Otherwise the stored flag under the given key decides, and a missing key reads as false.
     */
    public boolean isTapTargetShown(final String tutorialPrefKey) {
        if (!RemoteConfig.getInstance().getTutorialEnabled()) {
            return true;
        }
        return getBoolean(tutorialPrefKey);
    }

    /**
     * The in-memory list is updated first, so isTutorialShown() is true at once. The flag is then
     * written with a synchronous commit().
     */
    public void markTutorialShown(final TutorialDialogFragment.TutorialType tutorialType) {
        if (!shownTutorials.contains(tutorialType)) {
            shownTutorials.add(tutorialType);
        }
        final SharedPreferences.Editor editor = edit();
        editor.putBoolean(tutorialType.getPrefKey(), true);
        editor.commit();
    }

    public void setWrongAnswersForCleaningRounds(int count) {
        wrongAnswersForCleaningRounds = count;
        putInt("WrongAnswersForCleaningRounds", count);
    }

    public void setAudioPlayerLoop(boolean loop) {
        this.audioPlayerLoop = loop;
        putBoolean("AudioPlayerLoop", loop);
    }

    public void setQuestionLang(String lang) {
        putString("QuestionLang", lang);
    }

    public void setAnswerLang(String lang) {
        putString("AnswerLang", lang);
    }

    /**
     * Removes the pause, repeat and speed keys for every level in AudioPlayerState.LEVELS. After
     * that the matching getters fall back to their defaults: repeat 1, speed 1F and pause 1F.
     */
    public void clearAudioPlayerSettings() {
        for (int level : AudioPlayerState.LEVELS) {
            remove("AudioPlayerPauseFloat_" + level);
            remove("AudioPlayerRepeat_" + level);
            remove("AudioPlayerSpeed_" + level);
        }
    }

    /**
     * Both the stored keys and the cached fields are cleared, so the next isMiui...Checked() call
     * reads storage again and gets false.
     */
    public void clearMiuiPermissionChecks() {
        remove("IsMiuiPermissionsChecked");
        miuiPermissionsChecked = null;
        remove("IsMiuiAutostartChecked");
        miuiAutostartChecked = null;
    }

    public void setStayOnCreateFlashcardsScreen(boolean stay) {
        putBoolean("StayOnCreateFlashcardsScreen", stay);
    }

    public boolean isStayOnCreateFlashcardsScreen() {
        return getBoolean("StayOnCreateFlashcardsScreen");
    }

    /**
     * A null or empty stored string yields a new empty list. Otherwise Gson decodes the JSON array
     * into a mutable ArrayList that callers may change and write back.
     */
    public ArrayList<Integer> getTrialEndedCourses() {
        String finishedTrialsIdsJson = getString("FinishedTrialsIds");

        return TextUtils.isEmpty(finishedTrialsIdsJson) ? new ArrayList<>() :
            new Gson().fromJson(
                    finishedTrialsIdsJson,
                    new TypeToken<ArrayList<Integer>>(){}.getType()
            );
    }

    /**
     * Scans the decoded purchases for the first item whose item id and price id both match.
     * Returns null when none does.
     */
    public PurchasedItem getPurchase(int itemId, int priceId) {
        for (PurchasedItem item : getPurchases()) {
            if (item.getItemId() == itemId && item.getPriceId() == priceId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Only a null string is treated as "no purchases". A stored value is decoded into a new
     * ArrayList on every call, so changes to the result stay local until they are written back.
     */
    public List<PurchasedItem> getPurchases() {
        String purchasesJson = getString("PurchasesJSON");
        if (purchasesJson == null) {
            return new ArrayList<>();
        } else {
            return new Gson().fromJson(purchasesJson, new TypeToken<ArrayList<PurchasedItem>>(){}.getType());
        }
    }

    /**
     * Appends without checking for an existing order, then rewrites the whole JSON list.
     */
    public void addPurchase(PurchasedItem purchase) {
        List<PurchasedItem> purchases = getPurchases();
        purchases.add(purchase);
        putString("PurchasesJSON", new Gson().toJson(purchases));
    }

    /**
     * Matches on order id, not object identity. Only the first match is removed and saved. Calling
     * getOrderId() on the argument means the purchase passed in must carry an order id.
     */
    public void removePurchase(PurchasedItem purchase) {
        List<PurchasedItem> purchases = getPurchases();
        for (PurchasedItem p : purchases) {
            if (purchase.getOrderId().equals(p.getOrderId())) {
                purchases.remove(p);
                putString("PurchasesJSON", new Gson().toJson(purchases));
                // Leaving the loop right after remove() stops the for-each iterator from being
                // advanced over a list it has just changed.
                break;
            }
        }
    }

    /**
     * Stores the login name, the password and the email login method in one editor commit, so the
     * three keys are written together.
     */
    public void saveEmailLogin(String email, String password) {
        final SharedPreferences.Editor editor = edit();
        editor.putString("UserEmailOrName", email);
        editor.putString("UserPassword", password);
        editor.putString("UserLoginMethod", AuthInterceptor.AuthMethod.AUTH_METHOD_EMAIL.toString());
        editor.commit();
    }

    /**
     * Stores a sign-in token together with the method that produced it. Any email or password
     * saved earlier stays in place.
     */
    public void saveSignInToken(String token, AuthInterceptor.AuthMethod method) {
        final SharedPreferences.Editor editor = edit();
        editor.putString("UserSignInToken", token);
        editor.putString("UserLoginMethod", method.toString());
        editor.commit();
    }

    /**
     * Created once per install. The cached field is checked first, then the stored key, and only
     * when both are null is a random UUID made and saved. Later calls return the same value.
     */
    public String getGeneratedUuid() {
        if (generatedUuid == null) {
            generatedUuid = getString("GeneratedUUID");
            if (generatedUuid == null) {
                generatedUuid = UUID.randomUUID().toString();
                putString("GeneratedUUID", generatedUuid);
            }
        }

        return generatedUuid;
    }

    /**
     * For example, a generated UUID u gives "+g" followed by u.
     */
    public String getUuidSuffix() {
        return "+g" + getGeneratedUuid();
    }

    /**
     * Builds the auth header value as the token plus the UUID suffix. With token "abc" the result
     * is "abc+g" followed by the UUID.
     */
    public String getAuthToken() throws MissingCredentialsException {
        String token = getUserToken();
        if (token == null) {
            if (getUserPassword() == null) {
                throw new MissingCredentialsException();
            } else {
                // With no token but a saved password, the token part is empty, so the result is
                // just the suffix. MissingCredentialsException is thrown only when both the token
                // and the password are absent.
                token = "";
            }
        }

        return token + getUuidSuffix();
    }

    /**
     * Logout path. All key removals are queued on one editor and committed once. Each cached field
     * tied to a removed key is set to null alongside, so its getter reads storage again instead of
     * returning the old user's value.
     */
    public void clearUserData() {
        final SharedPreferences.Editor editor = edit();
        editor.remove("UserEmailOrName");
        editor.remove("UserPassword");
        editor.remove("UserSignInToken");
        editor.remove("UserLoginMethod");
        editor.remove("UserToken");
        userToken = null;
        editor.remove("UserTokenExpires");
        editor.remove("UserTokenUuid");
        userTokenUuid = null;
        editor.remove("UserId");
        editor.remove("UserPremium");
        editor.remove("LastUsedAddLessonMethod");
        lastUsedIsLessonPublic = null;
        editor.remove("LastUsedIsLessonPublic");
        editor.remove("RemainingAnswersJSON");
        // Removing every tutorial flag and clearing shownTutorials lets the tutorials show again
        // for the next user.
        for (TutorialDialogFragment.TutorialType tutorialType : TutorialDialogFragment.TutorialType.values()) {
            editor.remove(tutorialType.getPrefKey());
        }
        shownTutorials.clear();
        editor.remove("HasCreatedLessons");

        lastLearningDate = null;
        editor.remove("LastLearningDate");
        lastAppOpenDate = null;
        editor.remove("LastAppOpenDate");
        editor.remove("LastAppOpenCount");
        wrongAnswersForCleaningRounds = null;
        editor.remove("WrongAnswersForCleaningRounds");
        audioPlayerLoop = null;
        editor.remove("AudioPlayerLoop");
        flashcardSuggestionExpanded = null;
        editor.remove("FlashcardSuggestionExpanded");
        editor.remove("QuestionLang");
        editor.remove("AnswerLang");
        editor.remove("SentUUIDToFirebase");

        editor.remove("DismissedPromoFirebaseText");
        dismissedPromoFirebaseText = null;
        editor.remove("DismissedPromoFirebaseDate");
        dismissedPromoFirebaseDate = null;
        editor.remove("DismissedPromoServerText");
        dismissedPromoServerText = null;
        editor.remove("DismissedPromoServerDate");
        dismissedPromoServerDate = null;
        editor.remove("Last7FreeDaysOfferDate");
        editor.remove("Guest");
        editor.remove("DismissedWidgetDialog");
        editor.remove("IsMiuiPermissionsChecked");
        miuiPermissionsChecked = null;
        guest = null;
        editor.commit();
        // Runs after the commit and goes through the setter, so both the "LastUsedFolder" key and
        // its cached field are cleared.
        setLastUsedFolder(null);

        // Also empties the application-wide cache, so data loaded for the previous account is not
        // reused.
        MilerioApplication.getInstance().getCache().clear();
    }

    public boolean hasUserEmail() {
        return getUserEmailOrName() != null;
    }

    public void setUserEmailOrName(String userEmail) {
        final SharedPreferences.Editor editor = edit();
        editor.putString("UserEmailOrName", userEmail);
        editor.commit();
    }

    /**
     * Lazily loads the token's UUID, with null as the default. It stays null until saveToken()
     * stores one.
     */
    public String getUserTokenUuid() {
        if (userTokenUuid == null) {
            userTokenUuid = getString("UserTokenUuid", null);
        }
        return userTokenUuid;
    }

    public String getUserToken() {
        if (userToken == null) {
            userToken = getString("UserToken");
        }
        return userToken;
    }

    /**
     * Updates the cached token and UUID, then commits the token, its expiry and its UUID in one
     * write.
     */
    public void saveToken(TokenModel token) {
        userToken = token.getToken();
        userTokenUuid = token.getUuid();
        final SharedPreferences.Editor editor = edit();
        editor.putString("UserToken", token.getToken());
        editor.putLong("UserTokenExpires", token.getExpires());
        editor.putString("UserTokenUuid", userTokenUuid);
        editor.commit();
    }

    /**
     * False when no premium model is stored, because getUserPremium() then returns null. Otherwise
     * the model decides.
     */
    public boolean hasPremiumAccount() {
        PremiumModel premiumModel = getUserPremium();
        return premiumModel != null && premiumModel.hasPremiumAccount();
    }

    public void setUserId(int userId) {
        putInt("UserId", userId);
    }

    /**
     * A stored -1 is treated as "no user id" and returned as null.
     */
    public Integer getUserId() {
        final int userId = getInt("UserId");
        return userId == -1 ? null : userId;
    }

    public void setSentUUIDToFirebase() {
        putBoolean("SentUUIDToFirebase", true);
    }

    public boolean isSentUuidToFirebase() {
        return getBoolean("SentUUIDToFirebase");
    }

    public void setSentRAMToFirebase() {
        putBoolean("SentRAMToFirebase", true);
    }

    public boolean isSentRamToFirebase() {
        return getBoolean("SentRAMToFirebase");
    }

    /**
     * The stored JSON is decoded into a fresh list, and a null string gives an empty list.
     */
    public List<AnswerModel> getRemainingAnswers() {
        final String remainingAnswersJson = getRemainingAnswersJson();
        if (remainingAnswersJson == null) {
            return new ArrayList<>();
        } else {
            return new Gson().fromJson(remainingAnswersJson, new TypeToken<ArrayList<AnswerModel>>(){}.getType());
        }
    }

    /**
     * Read, append and write back as JSON. The same answer added twice is stored twice.
     */
    public void addRemainingAnswer(AnswerModel answer) {
        final List<AnswerModel> remainingAnswers = getRemainingAnswers();
        remainingAnswers.add(answer);
        setRemainingAnswersJson(new Gson().toJson(remainingAnswers));
    }

    public void setRemainingAnswersJson(String json) {
        putString("RemainingAnswersJSON", json);
    }

    public String getRemainingAnswersJson() {
        return getString("RemainingAnswersJSON");
    }

    /**
     * Answers from the in-memory list filled by the constructor and markTutorialShown(). Unlike
     * isTapTargetShown(), remote config is not consulted.
     */
    public boolean isTutorialShown(TutorialDialogFragment.TutorialType tutorialType) {
        return shownTutorials.contains(tutorialType);
    }

    public Long getFlashcardsCreatedCount() {
        return getLong("FlashcardsCreatedCount");
    }

    /**
     * A stored -1 is taken as "no count yet", so the first increment stores 1. A stored 4 becomes
     * 5.
     */
    public void incrementFlashcardsCreatedCount() {
        final Long flashcardsCreatedCount = getFlashcardsCreatedCount();
        final long newFlashcardsCreatedCount = flashcardsCreatedCount == -1 ? Long.valueOf(1) : flashcardsCreatedCount + 1;
        putLong("FlashcardsCreatedCount", newFlashcardsCreatedCount);
    }

    public void incrementFinalSummaryQuizShowCount() {
        final int finalSummaryQuizShowCount = getFinalSummaryQuizShowCount() + 1;
        putInt("FinalSummaryQuizShowCount", finalSummaryQuizShowCount);
    }

    public int getFinalSummaryQuizShowCount() {
        return getInt("FinalSummaryQuizShowCount", 0);
    }

    /**
     * Writes the current count back before reading it, with 0 when the key is absent. The
     * following read then returns the stored value.
     */
    public int getPremiumShowCount() {
        putInt("PremiumTabTapCount", getInt("PremiumTabTapCount", 0));
        return getInt("PremiumTabTapCount");
    }

    /**
     * Read-add-write: an absent key counts as 0, so the first call stores 1.
     */
    public void incrementCheckoutCount() {
        putInt("CheckoutCount", getCheckoutCount() + 1);
    }

    public int getCheckoutCount() {
        return getInt("CheckoutCount", 0);
    }

    public void setLastAppOpenDate(Date appOpenDate) {
        lastAppOpenDate = appOpenDate;
        putDate("LastAppOpenDate", appOpenDate);
    }

    public Date getLastAppOpenDate() {
        if (lastAppOpenDate == null) {
            lastAppOpenDate = getDate("LastAppOpenDate");
        }
        return lastAppOpenDate;
    }

    public void setLastAppOpenCount(int appOpenCount) {
        lastAppOpenCount = appOpenCount;
        putInt("LastAppOpenCount", appOpenCount);
    }

    public void setVocappBannerDismissedDate(Date vocappBannerDismissedDate) {
        this.vocappBannerDismissedDate = vocappBannerDismissedDate;
        putDate("VocappBannerDismissedDate", vocappBannerDismissedDate);
    }

    public Date getVocappBannerDismissedDate() {
        if (vocappBannerDismissedDate == null) {
            vocappBannerDismissedDate = getDate("VocappBannerDismissedDate");
        }
        return vocappBannerDismissedDate;
    }

    /**
     * Reads the stored value each time with a default of 0. The cached lastAppOpenCount field is
     * not consulted here.
     */
    public int getLastAppOpenCount() {
        return getInt("LastAppOpenCount", 0);
    }

    /**
     * Updates both the cached field and the store. From an absent key the first call stores 1.
     */
    public void incrementLastAppOpenCount() {
        lastAppOpenCount = getLastAppOpenCount() + 1;
        putInt("LastAppOpenCount", lastAppOpenCount);
    }

    /**
     * Delegates the date check to AppUtils.isToday with the cached or stored last learning date.
     * That date may be null when nothing has been learned yet.
     */
    public boolean isLearnedToday() {
        final Date lastLearningDate = getLastLearningDate();
        return AppUtils.isToday(lastLearningDate);
    }

    public Date getLastLearningDate() {
        if (lastLearningDate == null) {
            lastLearningDate = getDate("LastLearningDate");
        }
        return lastLearningDate;
    }

    public void setLastLearningDate(Date lastLearningDate) {
        this.lastLearningDate = lastLearningDate;
        putDate("LastLearningDate", lastLearningDate);
    }

    /**
     * Defaults to 20 when nothing is stored. The value is cached after the first read.
     */
    public int getWrongAnswersForCleaningRounds() {
        if (wrongAnswersForCleaningRounds == null) {
            wrongAnswersForCleaningRounds = getInt("WrongAnswersForCleaningRounds", 20);
        }
        return wrongAnswersForCleaningRounds;
    }

    /**
     * Unboxing the cached field is safe here, because the branch above always fills it from
     * getBoolean before the return.
     */
    public boolean isAudioPlayerLoop() {
        if (audioPlayerLoop == null) {
            audioPlayerLoop = getBoolean("AudioPlayerLoop");
        }
        return audioPlayerLoop;
    }

    // region onboarding and misc flags

    public void markFinishedFirstLearning() {
        putBoolean("FinishedFirstLearning", true);
    }

    public Boolean getFinishedFirstLearning() {
        return getBoolean("FinishedFirstLearning");
    }

    public void markFinishedFirstRound() {
        putBoolean("FinishedFirstRound", true);
    }

    public Boolean isFinishedFirstRound() {
        return getBoolean("FinishedFirstRound");
    }

    public void markFinishedFirstLearningWidget() {
        putBoolean("FinishedFirstLearningWidget", true);
    }

    public Boolean isFinishedFirstLearningWidget() {
        return getBoolean("FinishedFirstLearningWidget");
    }

    public void setRated(boolean rated) {
        Boolean.valueOf(rated);
        putBoolean("Rated", rated);
    }

    public void setIntroShown() {
        final SharedPreferences.Editor editor = edit();
        editor.putBoolean("IntroShown", true);
        editor.commit();
    }

    public boolean isIntroShown() {
        return getBoolean("IntroShown");
    }

    public void setAudioPlayerRepeat(int level, int repeat) {
        putInt("AudioPlayerRepeat_" + level, repeat);
    }

    public int getAudioPlayerRepeat(int level) {
        return getInt("AudioPlayerRepeat_" + level, 1);
    }

    public void setAudioPlayerSpeed(int level, float speed) {
        putFloat("AudioPlayerSpeed_" + level, speed);
    }

    public float getAudioPlayerSpeed(int level) {
        return getFloat("AudioPlayerSpeed_" + level, 1F);
    }

    public void setAudioPlayerPauseFloat(int level, float pause) {
        putFloat("AudioPlayerPauseFloat_" + level, pause);
    }

    public float getAudioPlayerPauseFloat(int level) {
        return getFloat("AudioPlayerPauseFloat_" + level, 1F);
    }

    /**
     * A level of 0 or below reads one global flag under defaultKey. A positive level looks up a
     * per-course entry in a JSON map stored under mapKey. A missing map or a missing entry reads
     * as false.
     */
    private boolean readLearnboxFlag(int level, String courseId, String mapKey, String defaultKey) {
        String serialized = getString(mapKey);

        if (level <= 0) {
            return getBoolean(defaultKey, false);
        } else {
            if (TextUtils.isEmpty(serialized)) return false;
            final Map<String, Boolean> map = new Gson().fromJson(serialized, new TypeToken<HashMap<String, Boolean>>(){}.getType());
            // The map key is the level followed by the course id as text. For example, level 3 and
            // course "12" give the key "312".
            return map.containsKey(level + courseId) ? map.get(level + courseId) : false;
        }
    }

    /**
     * Same lookup as readLearnboxFlag, but a missing global key, a missing map or a missing entry
     * returns defaultValue instead of false.
     */
    private boolean readLearnboxFlagOrDefault(int level, String courseId, String mapKey, String defaultKey, boolean defaultValue) {
        String serialized = getString(mapKey);

        if (level <= 0) {
            return getBoolean(defaultKey, defaultValue);
        } else {
            if (TextUtils.isEmpty(serialized)) return defaultValue;
            final Map<String, Boolean> map = new Gson().fromJson(serialized, new TypeToken<HashMap<String, Boolean>>(){}.getType());
            return map.containsKey(level + courseId) ? map.get(level + courseId) : defaultValue;
        }
    }

    /**
     * Mirrors the read helpers. A level of 0 or below writes the global key. Otherwise the stored
     * map is decoded, or a new one is started when the key is null, then the level+courseId entry
     * is set and the whole map is stored again through putObject.
     */
    private void writeLearnboxFlag(int level, boolean value, String courseId, String mapKey, String defaultKey) {
        if (level <= 0) {
            putBoolean(defaultKey, value);
        } else {
            String serialized = getString(mapKey);
            final Map<String, Boolean> map = serialized == null
                    ? new HashMap<String, Boolean>()
                    : new Gson().fromJson(serialized, new TypeToken<HashMap<String, Boolean>>(){}.getType());
            map.put(level + courseId, value);
            putObject(mapKey, map);
        }
    }

    public void setLearnboxRandomOrder(int level, String courseId, boolean on) {
        writeLearnboxFlag(level, on, courseId, "LastLearnboxRandomOrderMap", "LastLearnboxRandomOrder");
    }

    public boolean isLearnboxRandomOrder(int level, String courseId) {
        return readLearnboxFlag(level, courseId, "LastLearnboxRandomOrderMap", "LastLearnboxRandomOrder");
    }

    public void setLearnboxSoundEnabled(int level, String courseId, boolean on) {
        writeLearnboxFlag(level, on, courseId, "LastLearnboxSoundEnabledMap", "LastLearnboxSoundEnabled");
    }

    /**
     * Sound defaults to on, both globally and for a course with no saved entry.
     */
    public boolean isLearnboxSoundEnabled(int level, String courseId) {
        return readLearnboxFlagOrDefault(level, courseId, "LastLearnboxSoundEnabledMap", "LastLearnboxSoundEnabled", true);
    }

    /**
     * Same storage scheme as writeLearnboxFlag, done inline. Note the parameter order here: the
     * value comes before courseId.
     */
    public void setLearnboxSwitchFlashcardSide(int level, boolean on, String courseId) {
        if (level <= 0) {
            putBoolean("LastLearnboxSwitchFlashcardSide", on);
        } else {
            String serialized = getString("LastLearnboxSwitchFlashcardSideMap");
            final Map<String, Boolean> map = serialized == null
                    ? new HashMap<String, Boolean>()
                    : new Gson().fromJson(serialized, new TypeToken<HashMap<String, Boolean>>(){}.getType());
            map.put(level + courseId, on);
            putObject("LastLearnboxSwitchFlashcardSideMap", map);
        }
    }

    public boolean isLearnboxSwitchFlashcardSide(int level, String courseId) {
        String serialized = getString("LastLearnboxSwitchFlashcardSideMap");

        if (level <= 0) {
            return getBoolean("LastLearnboxSwitchFlashcardSide", false);
        } else {
            if (TextUtils.isEmpty(serialized)) return false;
            final Map<String, Boolean> map = new Gson().fromJson(serialized, new TypeToken<HashMap<String, Boolean>>(){}.getType());
            return map.containsKey(level + courseId) ? map.get(level + courseId) : false;
        }
    }

    /**
     * Level 0 or below keeps one global mode string. Higher levels store the mode name in a
     * per-course map keyed by level followed by course id, the same scheme as the learnbox flags.
     */
    public void setLearningMode(int level, String courseId, FlashcardQuizFragment.LearningMode learningMode) {
        String serializedMap = getString("LastLearningModeMap");

        if (level <= 0) {
            putString("LastLearningMode", learningMode.toString());
        } else {
            final Map<String, String> map = serializedMap == null
                    ? new HashMap<String, String>()
                    : new Gson().fromJson(serializedMap, new TypeToken<HashMap<String, String>>(){}.getType());
            map.put(level + courseId, learningMode.toString());
            putObject("LastLearningModeMap", map);
        }
    }

    public FlashcardQuizFragment.LearningMode getLearningMode(int level, String courseId) {
        String serializedMap = getString("LastLearningModeMap");

        if (level <= 0) {
            // The global mode is whatever LearningMode.fromName makes of the stored string, which
            // may be null when nothing was saved.
            return FlashcardQuizFragment.LearningMode.fromName(getString("LastLearningMode"));
        } else {
            FlashcardQuizFragment.LearningMode defaultLearningMode;

            // remote config value: 0 = know/don't know, 1 = writing
            switch (RemoteConfig.getInstance().getQuizDefaultLearningMode().intValue()) {
                case 0:
                    defaultLearningMode = FlashcardQuizFragment.LearningMode.MODE_KNOW_DONTKNOW;
                    break;
                case 1:
                    defaultLearningMode = FlashcardQuizFragment.LearningMode.MODE_WRITING;
                    break;
                default:
                    defaultLearningMode = FlashcardQuizFragment.LearningMode.MODE_KNOW_DONTKNOW;
                    break;
            }

            // With no saved map, or no entry for this level and course, the remote-config default
            // computed above is returned.
            if (TextUtils.isEmpty(serializedMap)) return defaultLearningMode;
            final Map<String, String> map = new Gson().fromJson(serializedMap, new TypeToken<HashMap<String, String>>(){}.getType());

            return map.containsKey(level + courseId) ? FlashcardQuizFragment.LearningMode.fromName(map.get(level + courseId)) : defaultLearningMode;
        }
    }

    // endregion

    public boolean isAudioPlayerAdvancedConfigExpanded() {
        if (audioPlayerAdvancedConfigExpanded == null) {
            audioPlayerAdvancedConfigExpanded = getBoolean("AudioPlayerAdvancedConfigExpanded", true);
        }
        return audioPlayerAdvancedConfigExpanded;
    }

    public void setAudioPlayerAdvancedConfigExpanded(boolean audioPlayerAdvancedConfigExpanded) {
        this.audioPlayerAdvancedConfigExpanded = audioPlayerAdvancedConfigExpanded;
        putBoolean("AudioPlayerAdvancedConfigExpanded", audioPlayerAdvancedConfigExpanded);
    }

    /**
     * Also defaults to expanded. clearUserData() removes this key and its cached field, so it goes
     * back to true after logout.
     */
    public boolean isFlashcardSuggestionExpanded() {
        if (flashcardSuggestionExpanded == null) {
            flashcardSuggestionExpanded = getBoolean("FlashcardSuggestionExpanded", true);
        }
        return flashcardSuggestionExpanded;
    }

    public void setFlashcardSuggestionExpanded(boolean flashcardSuggestionExpanded) {
        this.flashcardSuggestionExpanded = flashcardSuggestionExpanded;
        putBoolean("FlashcardSuggestionExpanded", flashcardSuggestionExpanded);
    }

    public boolean isAddFlashcardMoreQuestionExpanded() {
        return getBoolean("AddFlashcardMoreQuestionExpanded");
    }

    public void setAddFlashcardMoreQuestionExpanded(boolean addFlashcardMoreQuestionExpanded) {
        putBoolean("AddFlashcardMoreQuestionExpanded", addFlashcardMoreQuestionExpanded);
    }

    public boolean isAddFlashcardMoreAnswerExpanded() {
        return getBoolean("AddFlashcardMoreAnswerExpanded");
    }

    public void setAddFlashcardMoreAnswerExpanded(boolean addFlashcardMoreAnswerExpanded) {
        putBoolean("AddFlashcardMoreAnswerExpanded", addFlashcardMoreAnswerExpanded);
    }

    /**
     * The four dismissed-promo getters lazily cache their stored values. Only clearUserData() and
     * reload() reset them, because no setter is shown.
     */
    public String getDismissedPromoServerText() {
        if (dismissedPromoServerText == null) {
            dismissedPromoServerText = getString("DismissedPromoServerText");
        }
        return dismissedPromoServerText;
    }

    public Date getDismissedPromoServerDate() {
        if (dismissedPromoServerDate == null) {
            dismissedPromoServerDate = getDate("DismissedPromoServerDate");
        }
        return dismissedPromoServerDate;
    }

    public String getDismissedPromoFirebaseText() {
        if (dismissedPromoFirebaseText == null) {
            dismissedPromoFirebaseText = getString("DismissedPromoFirebaseText");
        }
        return dismissedPromoFirebaseText;
    }

    public Date getDismissedPromoFirebaseDate() {
        if (dismissedPromoFirebaseDate == null) {
            dismissedPromoFirebaseDate = getDate("DismissedPromoFirebaseDate");
        }
        return dismissedPromoFirebaseDate;
    }

    /**
     * Due only when subscriptions are enabled remotely and either no offer date is stored or at
     * least the configured number of days lie between it and now. For example, with a frequency of
     * 7, an offer 8 days ago gives 8 >= 7, so the offer is due. Because the day count is absolute,
     * a stored date in the future is measured the same way.
     */
    public boolean isLast7FreeDaysOfferDue() {
        return RemoteConfig.getInstance().getSubscriptionEnabled()
                && (
                        getLast7FreeDaysOfferDate() == null
                        ||
                        AppUtils.absDaysBetween(
                                getLast7FreeDaysOfferDate(),
                                new Date()
                        ) >= RemoteConfig.getInstance().getSubscriptionOfferFrequencyDays()
                );
    }

    public Date getLast7FreeDaysOfferDate() {
        if (last7FreeDaysOfferDate == null) {
            last7FreeDaysOfferDate = getDate("Last7FreeDaysOfferDate");
        }
        return last7FreeDaysOfferDate;
    }

    public void setLast7FreeDaysOfferDate(Date date) {
        last7FreeDaysOfferDate = date;
        putDate("Last7FreeDaysOfferDate", date);
    }

    /**
     * Defaults to false and is cached. clearUserData() removes the key and nulls the field.
     */
    public boolean isGuestUser() {
        if (guest == null) {
            guest = getBoolean("Guest", false);
        }
        return guest;
    }

    public void setGuest(boolean value) {
        guest = value;
        putBoolean("Guest", value);
    }

    /**
     * Needs billing to be both supported and ready. On top of that, either the question or the
     * answer language must still be unset, unless the build is a debug build.
     */
    public boolean canPurchasePremium() {
        return MilerioApplication.getInstance().getCache().isBillingSupported() &&
                MilerioApplication.getInstance().getCache().isBillingReady() &&
                (getQuestionLang() == null || getAnswerLang() == null || AppEnvironment.isDebug());
    }

    public boolean isWidgetCardHidden() {
        return getBoolean("DismissedWidgetDialog");
    }

    public void setWidgetCardHidden(boolean value) {
        putBoolean("DismissedWidgetDialog", value);
    }

    public boolean isSubscriptionCheckedChangePrice() {
        if (subscriptionCheckedChangePrice == null) {
            subscriptionCheckedChangePrice = getBoolean("SubscriptionCheckedChangePrice");
        }
        return subscriptionCheckedChangePrice;
    }

    public void setSubscriptionCheckedChangePrice(boolean checked) {
        subscriptionCheckedChangePrice = checked;
        putBoolean("SubscriptionCheckedChangePrice", checked);
    }

    /**
     * Adds one learning day and stores the count. Then, at most once per install (the
     * SentAdlRateEvent flag guards it), it tracks the rate-banner event. That happens only from
     * the second day on and only for users who rated positively. For example, going from 1 to 2
     * days with a positive rating and no event sent yet tracks the event and sets the flag.
     */
    public void onLearningDayCompleted() {
        learningDays = getLearningDays() + 1;
        putInt("LearningDays", learningDays);

        if (learningDays > 1 && isRatedPositively() && !isSentAdlRateEvent()) {
            AnalyticsTracker.trackEvent(
                    AnalyticsTracker.Screen.QUIZ_SUMMARY,
                    AnalyticsTracker.Action.SHOW,
                    "rate_adl",
                    "learnbox_summary_show_adl_rate_banner",
                    null
            );
            setSentAdlRateEvent();
        }

        // Posted on every call, whether or not the analytics event fired.
        EventBus.getDefault().post(new CourseAddedEvent());
    }

    /**
     * A stored -1 is reported as 0, so the first onLearningDayCompleted() stores 1. The cached
     * field keeps the raw stored value.
     */
    public int getLearningDays() {
        if (learningDays == null) {
            learningDays = getInt("LearningDays");
        }
        return learningDays == -1 ? 0 : learningDays;
    }

    public boolean isSentAdlRateEvent() {
        return getBoolean("SentAdlRateEvent");
    }

    public void setSentAdlRateEvent() {
        putBoolean("SentAdlRateEvent", true);
    }

    /**
     * Defaults to false. setRatedPositively() can only set it to true, and clearUserData() leaves
     * it as it is.
     */
    public boolean isRatedPositively() {
        if (ratedPositively == null) {
            ratedPositively = getBoolean("RatedPositively", false);
        }
        return ratedPositively;
    }

    public void setRatedPositively() {
        ratedPositively = true;
        putBoolean("RatedPositively", ratedPositively);
    }

    public Date getFirstAppOpenDate() {
        if (firstAppOpenDate == null) {
            firstAppOpenDate = getDate("FirstAppOpenDate");
        }
        return firstAppOpenDate;
    }

    public void setFirstAppOpenDate(Date firstAppOpenDate) {
        this.firstAppOpenDate = firstAppOpenDate;
        putDate("FirstAppOpenDate", firstAppOpenDate);
    }

    public float getLastLearnboxPlaybackSpeed() {
        return getFloat("LastLearnboxPlaybackSpeed", 1.0F);
    }

    public void setLastLearnboxPlaybackSpeed(float playbackSpeed) {
        putFloat("LastLearnboxPlaybackSpeed", playbackSpeed);
    }

    public boolean isMiuiPermissionsChecked() {
        if (miuiPermissionsChecked == null) {
            miuiPermissionsChecked = getBoolean("IsMiuiPermissionsChecked");
        }
        return miuiPermissionsChecked;
    }

    public void setMiuiPermissionsChecked(boolean checked) {
        miuiPermissionsChecked = checked;
        putBoolean("IsMiuiPermissionsChecked", checked);
    }

    public boolean isMiuiAutostartChecked() {
        if (miuiAutostartChecked == null) {
            miuiAutostartChecked = getBoolean("IsMiuiAutostartChecked");
        }
        return miuiAutostartChecked;
    }

    public void setMiuiAutostartChecked(boolean checked) {
        miuiAutostartChecked = checked;
        putBoolean("IsMiuiAutostartChecked", checked);
    }

    public boolean isHuaweiBatterySaverChecked() {
        if (huaweiBatterySaverChecked == null) {
            huaweiBatterySaverChecked = getBoolean("IsHuaweiBatterySaverChecked");
        }
        return huaweiBatterySaverChecked;
    }

    public void setHuaweiBatterySaverChecked(boolean checked) {
        huaweiBatterySaverChecked = checked;
        putBoolean("IsHuaweiBatterySaverChecked", checked);
    }

    // region repositories

    public PremiumModel getUserPremium() {
        return getObject("UserPremium", PremiumModel.class);
    }

    /**
     * The previous premium must be read before putObject overwrites it. It is read through the
     * application's preferences instance. A CoursesCountEvent is posted only when a previous model
     * exists and its courses-to-select value differs, so the very first save posts nothing.
     */
    public void setUserPremium(PremiumModel premium) {
        final PremiumModel prevPremium = MilerioApplication.getInstance().getPreferences().getUserPremium();
        if (prevPremium != null && prevPremium.getCoursesToSelect() != premium.getCoursesToSelect()) {
            EventBus.getDefault().post(new CoursesCountEvent(premium.getCoursesToSelect()));
        }
        putObject("UserPremium", premium);
    }

    public UserProfileModel getUserProfile() {
        return getObject("UserProfile", UserProfileModel.class);
    }

    public void setUserProfile(UserProfileModel userProfile) {
        putObject("UserProfile", userProfile);
    }

    public PremiumsModel getUserPremiums() {
        return getObject("UserPremiums", PremiumsModel.class);
    }

    public void setUserPremiums(PremiumsModel userPremiums) {
        putObject("UserPremiums", userPremiums);
    }

    /**
     * Lazily decodes the stored folder model and caches it until setLastUsedFolder(),
     * clearUserData() or reload() resets it.
     */
    public FolderModel getLastUsedFolder() {
        if (lastUsedFolder == null) {
            lastUsedFolder = getObject("LastUsedFolder", FolderModel.class);
        }
        return lastUsedFolder;
    }

    public Boolean getLastUsedIsLessonPublic() {
        if (lastUsedIsLessonPublic == null) {
            lastUsedIsLessonPublic = getBoolean("LastUsedIsLessonPublic");
        }
        return lastUsedIsLessonPublic;
    }

    /**
     * Null removes the stored key instead of storing an empty object. The cache is set to the
     * argument in both cases.
     */
    public void setLastUsedFolder(FolderModel folder) {
        lastUsedFolder = folder;
        if (folder == null) {
            remove("LastUsedFolder");
        } else {
            putObject("LastUsedFolder", folder);
        }
    }

    public void setLastUsedAddLessonMethod(CreateLessonMethod lastUsedAddLessonMethod) {
        putString("LastUsedAddLessonMethod", lastUsedAddLessonMethod.name());
    }

    public void setLastUsedIsLessonPublic(boolean lastUsedIsLessonPublic) {
        this.lastUsedIsLessonPublic = lastUsedIsLessonPublic;
        putBoolean("LastUsedIsLessonPublic", lastUsedIsLessonPublic);
    }

    public void setHasCreatedLessons(boolean hasCreatedLessons) {
        Boolean.valueOf(hasCreatedLessons);
        putBoolean("HasCreatedLessons", hasCreatedLessons);
    }

    public void setShouldRefreshMegapacks(boolean shouldRefreshMegapacks) {
        Boolean.valueOf(shouldRefreshMegapacks);
        putBoolean("ShouldRefreshMegapacks", shouldRefreshMegapacks);
    }

    public Date getLastDropsSentDate() {
        return getDate("LastDropsSentDate");
    }

    public void setLastDropsSentDate(Date lastDropsSentDate) {
        putDate("LastDropsSentDate", lastDropsSentDate);
    }

    // endregion

    // region dates

    public Date getLastPremiumLoad() {
        return getDate("LastPremiumLoad");
    }

    public void setLastPremiumLoad() {
        putDate("LastPremiumLoad", new Date());
    }

    public Date getLastUserModelLoad() {
        return getDate("LastUserModelLoad");
    }

    public void setLastUserModelLoad() {
        putDate("LastUserModelLoad", new Date());
    }

    public Date getLoginDate() {
        return getDate("LoginDate");
    }

    /**
     * Writes the current date only when no login date is stored yet, so later logins keep the
     * first date.
     */
    public void setLoginDateIfAbsent() {
        if (getDate("LoginDate") == null) {
            putDate("LoginDate", new Date());
        }
    }

    // endregion

    // region auth data

    public AuthInterceptor.AuthMethod getUserLoginMethod() {
        // Converts the stored method name back to an enum through AuthMethod.fromName.
        // clearUserData() removes the key, so after logout the name passed in is null.
        return AuthInterceptor.AuthMethod.fromName(getString("UserLoginMethod"));
    }

    public String getUserEmailOrName() {
        return getString("UserEmailOrName");
    }

    public String getUserPassword() {
        return getString("UserPassword");
    }

    /**
     * Settings mode is read from the preferences returned by AppPreferences.getDefaultPreferences,
     * not from the inherited store.
     */
    public SettingsHelper.Mode getSettingsMode() {
        return SettingsHelper.getMode(getSharedPrefs());
    }

    private SharedPreferences getSharedPrefs() {
        return AppPreferences.getDefaultPreferences(getContext());
    }

    public String getUserSignInToken() {
        return getString("UserSignInToken");
    }

    // endregion

    // region flags

    public boolean isRateBannerHidden() {
        return getBoolean("DismissedRateDialog");
    }

    public void setDismissedRateDialog(boolean dismissedRateDialog) {
        putBoolean("DismissedRateDialog", dismissedRateDialog);
    }

    public boolean canShowShareProposal() {
        return getBoolean("CAN_SHOW_SHARE_PROPOSAL", true);
    }

    public void setCanShowShareProposal(boolean can) {
        putBoolean("CAN_SHOW_SHARE_PROPOSAL", can);
    }

    public void setCanShowRateDialog(boolean canShowRateDialog) {
        putBoolean("CanShowRateDialog", canShowRateDialog);
    }

    public String getQuestionLang() {
        return getString("QuestionLang");
    }

    public String getAnswerLang() {
        return getString("AnswerLang");
    }

    // endregion

    public ArrayList<Integer> getStartedTrialsIds() {
        String startedTrialsIdsJson = getString("StartedTrialsIds");

        return TextUtils.isEmpty(startedTrialsIdsJson) ? new ArrayList<Integer>() :
                new Gson().fromJson(
                        startedTrialsIdsJson,
                        new TypeToken<ArrayList<Integer>>(){}.getType()
                );
    }

    /**
     * Same append-if-absent and always-rewrite pattern as addTrialEndedCourse, but under its own
     * key.
     */
    public void addStartedTrialId(Integer trialId) {
        ArrayList<Integer> startedTrialsIds = getStartedTrialsIds();
        if (!startedTrialsIds.contains(trialId)) {
            startedTrialsIds.add(trialId);
        }
        putString("StartedTrialsIds", new Gson().toJson(startedTrialsIds));
    }

    // region experiments

    public void setProspectV1Sent(boolean value) {
        prospectV1Sent = value;
        putBoolean("ProspectV1Sent", value);
    }

    public boolean isProspectV1Sent() {
        if (prospectV1Sent == null) {
            prospectV1Sent = getBoolean("ProspectV1Sent", false);
        }
        return prospectV1Sent;
    }

    public void setProspectV2Sent(boolean value) {
        prospectV2Sent = value;
        putBoolean("ProspectV2Sent", value);
    }

    public boolean isProspectV2Sent() {
        if (prospectV2Sent == null) {
            prospectV2Sent = getBoolean("ProspectV2Sent", false);
        }
        return prospectV2Sent;
    }

    /**
     * Splits users into two halves per experiment. The user's token UUID is joined with the
     * experiment name, hashed, and even hashes count as in the bucket. The same user and name
     * always give the same answer.
     */
    public static boolean isInExperimentBucket(final String experimentName) {
        final AppPreferences2 prefs = MilerioApplication.getInstance().getPreferences();
        final String userSeed = prefs.getUserTokenUuid() + experimentName;
        // An empty seed returns false.
        if (TextUtils.isEmpty(userSeed)) {
            return false;
        }
        int hash;
        try {
            // The SHA-256 hex digest is parsed as a base-16 int. When parsing or hashing throws,
            // the catch below uses String.hashCode of the seed instead.
            hash = Integer.parseInt(AppUtils.sha256(userSeed), 16);
        } catch (final NumberFormatException | NoSuchAlgorithmException | UnsupportedEncodingException e) {
            hash = userSeed.hashCode();
        }
        // Parity decides the bucket: a hash of 10 gives 0 and is in, 7 gives 1 and is out, and a
        // negative odd hash gives -1 and is also out.
        return hash % 2 == 0;
    }

    // endregion

    // region account, settings and counters

    public PremiumModel getUser() {
        // getUser(), isLoggedIn() and isPremium() are plain aliases for getUserPremium(),
        // hasUserEmail() and hasPremiumAccount().
        return getUserPremium();
    }

    public boolean isLoggedIn() {
        return hasUserEmail();
    }

    public boolean isPremium() {
        return hasPremiumAccount();
    }

    /**
     * Default question and answer languages are fetched on the same terms as canPurchasePremium.
     */
    public boolean shouldFetchDefaultLanguages() {
        return canPurchasePremium();
    }

    /**
     * A fresh copy of the user's settings, read from the default preferences on each call.
     */
    public AppPreferences.SettingsSnapshot getSettings() {
        return AppPreferences.getSettingsSnapshot(getContext());
    }

    /**
     * The user's own language, or the device language when none is set.
     */
    public Locale getLocale() {
        return new Locale(DataManager.getUserLanguageCode());
    }

    public boolean hasRated() {
        return getBoolean("Rated");
    }

    public boolean isReloadDisabled() {
        return getBoolean("ReloadDisabled");
    }

    public int getSessionCount() {
        return getInt("SessionCount", 0);
    }

    /**
     * Read-add-write with 0 as the default, so the first session stores 1.
     */
    public void incrementSessionCount() {
        putInt("SessionCount", getSessionCount() + 1);
    }

    public boolean isSessionGoalReached() {
        return getBoolean("SessionGoalReached");
    }

    public void setSessionGoalReached(boolean reached) {
        putBoolean("SessionGoalReached", reached);
    }

    public int getDaysInRow() {
        return getInt("DaysInRow", 0);
    }

    public void setDaysInRow(int daysInRow) {
        putInt("DaysInRow", daysInRow);
    }

    /**
     * Goes through the setter, so the increment and an explicit setDaysInRow() use the same key.
     */
    public void incrementDaysInRow() {
        setDaysInRow(getDaysInRow() + 1);
    }

    /**
     * The first open of the main screen sets the first-open date; every open adds one to the open
     * count.
     */
    public void markMainScreenOpened() {
        if (getFirstAppOpenDate() == null) {
            setFirstAppOpenDate(new Date());
        }
        incrementLastAppOpenCount();
    }

    /**
     * Drops the values held in memory, so the next reads come from the stored preferences.
     */
    public void reload() {
        // Covers only the lazily cached fields. generatedUuid keeps its value, and shownTutorials
        // is not rebuilt.
        userToken = null;
        userTokenUuid = null;
        lastLearningDate = null;
        lastUsedFolder = null;
        lastUsedIsLessonPublic = null;
        wrongAnswersForCleaningRounds = null;
        audioPlayerLoop = null;
        ratedPositively = null;
        learningDays = null;
        firstAppOpenDate = null;
        lastAppOpenDate = null;
        lastAppOpenCount = null;
        vocappBannerDismissedDate = null;
        audioPlayerAdvancedConfigExpanded = null;
        flashcardSuggestionExpanded = null;
        dismissedPromoServerText = null;
        dismissedPromoServerDate = null;
        dismissedPromoFirebaseText = null;
        dismissedPromoFirebaseDate = null;
        last7FreeDaysOfferDate = null;
        guest = null;
        subscriptionCheckedChangePrice = null;
        huaweiBatterySaverChecked = null;
        miuiPermissionsChecked = null;
        miuiAutostartChecked = null;
        prospectV1Sent = null;
        prospectV2Sent = null;
    }

    // endregion

    public void setVersionUpgraded(boolean upgraded) {
        putBoolean("VersionUpgraded", upgraded);
    }

    /**
     * Marks any tap-target key as shown. isTapTargetShown() then reads it back, unless remote
     * config has tutorials turned off.
     */
    public void setTapTargetShown(final String prefKey) {
        putBoolean(prefKey, true);
    }

    /**
     * Thrown by getAuthToken() when neither a user token nor a saved password is stored. Being an
     * inner class, it is created from an instance method of this class.
     */
    public class MissingCredentialsException extends Exception {
        public MissingCredentialsException() {
            super("Missing credentials information in SharedPrefs");
        }
    }
}
