/*
 * Drives the screen where a user picks courses to add within a premium allowance. On create it
 * shows progress and fetches premium data. That success stores the premium in preferences and
 * records how many courses may still be chosen, and only then loads courses, so the allowance is
 * known before the list appears. Courses are fetched, megapacks are dropped, then the language map
 * is fetched and its keys go to the view with the courses. Selecting sends the chosen ids,
 * announces the change on the event bus and re-reads the premium to refresh the allowance.
 */
package pl.milerio.view.course.professional.selectcourses;

import android.os.Bundle;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.DataManager;
import app.util.events.CourseAddedEvent;

import com.google.gson.Gson;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.CoursesCallback;
import pl.milerio.connection.api.CourseApi;
import pl.milerio.connection.api.LanguageApi;
import pl.milerio.connection.api.PremiumApi;
import pl.milerio.connection.call.ApiCall;
import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.connection.model.PremiumModel;

public class SelectCoursesPresenter extends ViewPresenter<SelectCoursesView> {

    /**
     * Handles for the three reads, kept so cancelPendingRequests can stop them; each is replaced
     * when its load runs again.
     */
    private Call<Map<String, String>> languagesRequest;
    private ApiCall<ListContainerModel<CourseModel>> courseRequest;
    private Call<PremiumModel> premiumRequest;
    /**
     * Remaining allowance from the last premium response; it stays 0 until one arrives, so until
     * then selectCourses rejects any non-empty selection.
     */
    private int coursesToSelect = 0;

    public SelectCoursesPresenter(SelectCoursesView view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Progress is shown here and hidden by whichever step ends the premium-then-courses chain,
        // on success or failure.
        getView().showProgress();
        // Passing true makes the premium success continue into loadCourses.
        loadPremium(true);
    }

    /**
     * Cancels the stored premium, course and language calls if they were started; a null field
     * means that load has not run yet.
     */
    void cancelPendingRequests() {
        if (premiumRequest != null) {
            premiumRequest.cancel();
        }
        if (courseRequest != null) {
            courseRequest.cancel();
        }
        if (languagesRequest != null) {
            languagesRequest.cancel();
        }
    }

    public void loadCourses() {
        getView().showProgress();

        // Shows the allowance already set by loadPremium, since loadCourses is reached from its
        // success.
        getView().showCoursesToSelect(coursesToSelect);

        // The course list is requested with 256-size images, and the result feeds loadLanguages
        // rather than the view directly.
        courseRequest = MilerioApplication.getInstance().getConnection().enqueueCached(new CoursesCallback<ListContainerModel<CourseModel>, CourseApi>() {

            @Override
            public void onSuccess(ListContainerModel<CourseModel> model, String token) {
                // filter megapacks out
                List<CourseModel> courses = new ArrayList<>();
                // Keeps input order; a list holding only megapacks yields an empty list that still
                // goes on to loadLanguages.
                for (CourseModel course : model.getItems()) {
                    if (!course.isMegapack()) {
                        courses.add(course);
                    }
                }

                loadLanguages(courses);
                // Runs right after the language request is started, not after it returns, so
                // progress is hidden while languages are still loading.
                getView().hideProgress();
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the chain stops here: no languages are fetched and the view gets no
                // course list.
                getView().hideProgress();
            }

            @Override
            public ApiCall<ListContainerModel<CourseModel>> createCall(CourseApi api) {
                return api.getCourses(ImageSizesModel.SIZE_256);
            }
        }, CourseApi.class, true);
    }

    /**
     * Second stage of loading: the courses reach the view only once the language map arrives.
     */
    private void loadLanguages(final List<CourseModel> courses) {
        languagesRequest = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Map<String, String>, LanguageApi>() {

            @Override
            public void onSuccess(Map<String, String> languages) {
                // Only the map's keys are used, in the map's own iteration order; the values are
                // ignored.
                ArrayList<String> refKeys = new ArrayList<>(languages.keySet());
                getView().showCourses(courses, refKeys);
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onFailure(Exception e) {
                // A language failure hides progress and leaves the view without courses.
                getView().hideProgress();
            }

            @Override
            public Call<Map<String, String>> createCall(LanguageApi api) {
                return api.getLangAndLevel();
            }

        }, LanguageApi.class);
    }

    /**
     * Buckets courses by learn language, then orders each bucket with sortByLanguage. Example:
     * learn languages en, de, en give two keys, en holding two courses and de one. The result is a
     * HashMap, so its key order carries no meaning; sortLanguages supplies the display order of
     * the keys.
     */
    public HashMap<String, List<CourseModel>> groupByLearnLanguage(List<CourseModel> courses, List<String> selectedLang) {
        HashMap<String, List<CourseModel>> tempCourses = new HashMap<>();
        for (CourseModel course : courses) {
            String coursePrefix = course.getLearnLang();

            // The first course for a learn language creates its bucket; later ones append to it.
            if (tempCourses.get(coursePrefix) == null) {
                tempCourses.put(coursePrefix, new ArrayList<CourseModel>());
            }
            tempCourses.get(coursePrefix).add(course);
        }

        sortByLanguage(tempCourses, selectedLang);
        return tempCourses;
    }

    /**
     * Orders the group keys: languages in selectedLang come first, then the rest, and each part is
     * sorted by its cached display name with a collator for the default locale. Example: keys de,
     * en, fr with selectedLang [fr] give fr first, then de and en by their names.
     */
    public List<String> sortLanguages(HashMap<String, List<CourseModel>> tempCourses, List<String> selectedLang) {
        List<String> refKeys = new ArrayList<>(tempCourses.keySet());
        final DataManager cache = MilerioApplication.getInstance().getCache();

        Collections.sort(
                refKeys,
                (object1, object2) -> {

                    // Names come from the application cache, keyed by language code.
                    String name1 = cache.getLanguage(object1).getName();
                    String name2 = cache.getLanguage(object2).getName();

                    // A pair that is both selected or both unselected compares by name; a mixed
                    // pair puts the selected key first.
                    if ((selectedLang.contains(object1) && selectedLang.contains(object2))) {
                        return Collator.getInstance(Locale.getDefault()).compare(name1, name2);
                    } else if (selectedLang.contains(object1) && !selectedLang.contains(object2)) {
                        return -1;
                    } else if (!selectedLang.contains(object1) && selectedLang.contains(object2)) {
                        return 1;
                    } else {
                        return Collator.getInstance(Locale.getDefault()).compare(name1, name2);
                    }
                });

        return refKeys;
    }

    /**
     * Sorts each bucket in place in tiers checked in order: learn language selected and native
     * language equal to the app locale's language; native language equal to the locale language;
     * learn language equal to native language; then everything else by native language and then
     * name. Inside each tier courses sort by collated name. A bucket shares one learn language, so
     * the selected test holds for all its courses or none, and the first two tiers sort alike
     * within a bucket.
     */
    private void sortByLanguage(HashMap<String, List<CourseModel>> tempCourses,
                                final List<String> selectedLang) {
        // Language code of the app's stored locale, such as pl, compared against each course's
        // native language.
        final String currentLanguage = MilerioApplication.getInstance().getPreferences().getLocale().getLanguage();

        for (String key : tempCourses.keySet()) {
            List<CourseModel> courses = tempCourses.get(key);
            Collections.sort(
                    courses,
                    (object1, object2) -> {

                        if (selectedLang.contains(object1.getLearnLang()) && object1.getNativeLang().equals(currentLanguage)
                                && selectedLang.contains(object2.getLearnLang()) && object2.getNativeLang().equals(currentLanguage)) {
                            return Collator.getInstance().compare(object1.getName(), object2.getName());

                        } else if (selectedLang.contains(object1.getLearnLang()) && object1.getNativeLang().equals(currentLanguage)) {
                            return -1;
                        } else if (selectedLang.contains(object2.getLearnLang()) && object2.getNativeLang().equals(currentLanguage)) {
                            return 1;

                        } else if (object1.getNativeLang().equals(currentLanguage) && object2.getNativeLang().equals(currentLanguage)) {
                            return Collator.getInstance().compare(object1.getName(), object2.getName());
                        } else if (object1.getNativeLang().equals(currentLanguage)) {
                            return -1;
                        } else if (object2.getNativeLang().equals(currentLanguage)) {
                            return 1;

                        } else if (object1.getLearnLang().equals(object1.getNativeLang()) && object2.getLearnLang().equals(object2.getNativeLang())) {
                            return Collator.getInstance().compare(object1.getName(), object2.getName());
                        } else if (object1.getLearnLang().equals(object1.getNativeLang())) {
                            return -1;
                        } else if (object2.getLearnLang().equals(object2.getNativeLang())) {
                            return 1;

                        } else {
                            // Last tier: native languages are ordered by the collator and ties are
                            // broken by course name, so natives de and fr put de first.
                            int compare = Collator.getInstance().compare(object1.getNativeLang(), object2.getNativeLang());
                            if (compare == 0) {
                                return Collator.getInstance().compare(object1.getName(), object2.getName());
                            } else {
                                return compare;
                            }
                        }
                    });
        }
    }

    /**
     * Saves a course selection against the premium allowance and, on success, refreshes that
     * allowance.
     */
    public void selectCourses(final List<CourseModel> courses) {

        // Limit check against the stored allowance: with 2 left, 3 courses show the limit message
        // with 2 and send nothing, while 2 or fewer go through.
        if (courses.size() > coursesToSelect) {
            getView().showLimitExceeded(coursesToSelect);
            return;
        }

        getView().showProgress();
        // Only course ids are sent, in the order of the given list.
        final List<Integer> ids = new ArrayList<>();
        for (CourseModel model : courses) {
            ids.add(model.getId());
        }

        MilerioApplication.getInstance().getConnection().execute(new ApiCallback<String, PremiumApi>() {

            @Override
            public void onSuccess(String model) {
                // Listeners on the default event bus learn that courses were added before the
                // allowance is re-read.
                EventBus.getDefault().post(new CourseAddedEvent());
                // False re-reads the premium only to update coursesToSelect and preferences,
                // without reloading the list or showing the new count.
                loadPremium(false);
                getView().hideProgress();
                getView().showSelectionSaved();
            }

            @Override
            public void onFailure(Exception e) {
                // Only an API error carries error text to show; any other failure just hides
                // progress.
                if (e instanceof ApiErrorException) {
                    ApiErrorException apiError = (ApiErrorException) e;
                    getView().showError(apiError.getErrorModel().getErrorText());
                }
                getView().hideProgress();
            }

            @Override
            public void onCancelled() {
                getView().hideProgress();
            }

            @Override
            public Call<String> createCall(PremiumApi api) {
                // Ids are serialized with Gson, so ids 12 and 40 are sent as [12,40].
                return api.selectPremiums(new Gson().toJson(ids));
            }
        }, PremiumApi.class);
    }

    /**
     * Fetches premium status. reloadCourses picks between the start-up path, which continues into
     * loadCourses, and the post-selection refresh, which only updates state.
     */
    private void loadPremium(final boolean reloadCourses) {

        premiumRequest = MilerioApplication.getInstance().getConnection()
                .execute(new ApiCallback<PremiumModel, PremiumApi>() {

                    @Override
                    public void onSuccess(PremiumModel premiumModel) {
                        // Stores the premium model in preferences before the new allowance is read
                        // anywhere.
                        MilerioApplication.getInstance().getPreferences().setUserPremium(premiumModel);

                        coursesToSelect = premiumModel.getCoursesToSelect();
                        if (reloadCourses) {
                            loadCourses();
                        }
                    }

                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Progress is hidden only on the start-up path, where this call owns it;
                        // after a selection, the selection callback has already hidden it.
                        if (reloadCourses) {
                            getView().hideProgress();
                        }
                    }

                    @Override
                    public Call<PremiumModel> createCall(PremiumApi api) {
                        return api.getPremium();
                    }
                }, PremiumApi.class);
    }
}
