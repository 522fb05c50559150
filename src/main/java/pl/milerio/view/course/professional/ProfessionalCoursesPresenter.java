/*
 * Loads the language map, then the course list, and turns the courses into flat rows for
 * ProfessionalCoursesView. loadLanguages passes the map's keys to loadCourses as the expanded
 * languages. On success, buildItems groups the courses by learning language, sorts the groups and
 * the courses within them, and emits for each language a header, an optional select hint and the
 * course rows. The view reference comes from the constructor or attachView and is nulled in
 * onDetach, which also cancels pending work; every network callback checks view before using it.
 */
package pl.milerio.view.course.professional;

import android.os.Bundle;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.AppPreferences2;
import app.util.DataManager;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.BasePresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.CoursesCallback;
import pl.milerio.connection.api.CourseApi;
import pl.milerio.connection.api.LanguageApi;
import pl.milerio.connection.call.ApiCall;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LanguageModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.view.course.UpdateCourseTask;
import pl.milerio.view.course.professional.listitems.CourseItem;
import pl.milerio.view.course.professional.listitems.LanguageHeaderItem;
import pl.milerio.view.course.professional.listitems.LanguageSelectItem;
import pl.milerio.view.course.professional.listitems.ListItem;

import retrofit2.Call;

public class ProfessionalCoursesPresenter extends BasePresenter {

    /**
     * Null after onDetach until attachView sets it again.
     */
    private ProfessionalCoursesView view;
    private UpdateCourseTask courseLoader;
    /**
     * The most recently built rows, replaced on each successful course load.
     */
    private List<ListItem> items;
    /**
     * The cache key of the last response that was shown; onSuccess compares against it in cached
     * mode.
     */
    private String lastRequestKey;
    /**
     * Overwritten by each loadCourses, so onDetach cancels only the latest call.
     */
    private ApiCall<ListContainerModel<CourseModel>> coursesCall;

    ProfessionalCoursesPresenter(ProfessionalCoursesView view) {
        this.view = view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (null != coursesCall) {
            coursesCall.cancel();
        }

        if (null != courseLoader) {
            courseLoader.cancelPending();
        }
        view = null;
    }

    /**
     * Sorts each group in place in four tiers. First come courses whose native language is the
     * user's language and whose learning language is expanded; then those whose native language is
     * the user's language; then those that teach a language in itself; then the rest, ordered by
     * native language. Within a tier, courses are ordered by name. Because every course in a group
     * shares its learning language, the expanded check gives the same answer for both sides.
     * Example with user language pl: (en,pl), (en,en), (en,de) sort in that order.
     */
    private void sortCoursesByLanguage(final HashMap<String, List<CourseModel>> array, final List<String> expandedLangs) {
        String userLang = MilerioApplication.getInstance().getPreferences().getUserPremium().getLanguage();

        for (String key : array.keySet()) {
            Collections.sort(array.get(key), (first, second) -> {
                if (expandedLangs.contains(first.getLearnLang()) && first.getNativeLang().equals(userLang)
                        && expandedLangs.contains(second.getLearnLang()) && second.getNativeLang().equals(userLang)) {

                    return Collator.getInstance().compare(first.getName(), second.getName());
                }

                if (expandedLangs.contains(first.getLearnLang()) && first.getNativeLang().equals(userLang)) {
                    return -1;
                }
                if (expandedLangs.contains(second.getLearnLang()) && second.getNativeLang().equals(userLang)) {
                    return 1;
                }

                if (first.getNativeLang().equals(userLang) && second.getNativeLang().equals(userLang)) {
                    return Collator.getInstance().compare(first.getName(), second.getName());
                }

                if (first.getNativeLang().equals(userLang)) {
                    return -1;
                }
                if (second.getNativeLang().equals(userLang)) {
                    return 1;
                }

                if (first.getLearnLang().equals(first.getNativeLang()) && second.getLearnLang().equals(second.getNativeLang())) {
                    return Collator.getInstance().compare(first.getName(), second.getName());
                }

                if (first.getLearnLang().equals(first.getNativeLang())) {
                    return -1;
                }
                if (second.getLearnLang().equals(second.getNativeLang())) {
                    return 1;
                }

                if (Collator.getInstance().compare(first.getNativeLang(), second.getNativeLang()) == 0) {
                    return Collator.getInstance().compare(first.getName(), second.getName());
                }

                return Collator.getInstance().compare(first.getNativeLang(), second.getNativeLang());
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppPreferences2 pref = MilerioApplication.getInstance().getPreferences();
        if (null != pref.getUserPremium()) {
            this.view.showSelectedCount(pref.getUserPremium().getCoursesToSelect());
        }
    }

    /**
     * Puts expanded languages first and orders each part by the display name from the cache, using
     * the default-locale Collator. If either name is missing, the two languages compare as equal,
     * and the stable Collections.sort keeps their key-set order. Example: with keys {fr, en, de}
     * and de and en expanded, de and en come before fr.
     */
    public List<String> sortLanguages(final HashMap<String, List<CourseModel>> data, final List<String> expandedLangs) {
        List<String> languageSet = new ArrayList<>(data.keySet());
        DataManager dm = MilerioApplication.getInstance().getCache();

        Collections.sort(languageSet, (lang1, lang2) -> {
            final LanguageModel model1 = dm.getLanguageModel(lang1), model2 = dm.getLanguageModel(lang2);
            final String name1 = (null != model1) ? model1.getName() : null, name2 = (null != model2) ? model2.getName() : null;

            if (null != name1 && null != name2 && expandedLangs.contains(lang1) && expandedLangs.contains(lang2)) {
                return Collator.getInstance(Locale.getDefault()).compare(name1, name2);
            }

            if (expandedLangs.contains(lang1) && !expandedLangs.contains(lang2)) {
                return -1;
            }
            if (!expandedLangs.contains(lang1) && expandedLangs.contains(lang2)) {
                return 1;
            }

            if (null != name1 && null != name2) {
                return Collator.getInstance(Locale.getDefault()).compare(name1, name2);
            }

            return 0;
        });

        return languageSet;
    }

    /**
     * Each list keeps the input order of its courses until sortCoursesByLanguage reorders it; a
     * language with no courses gets no key.
     */
    public HashMap<String, List<CourseModel>> groupByLearnLanguage(final List<CourseModel> megapacks, final List<String> expandedLangs) {
        HashMap<String, List<CourseModel>> array = new HashMap<>();

        for (CourseModel megapack : megapacks) {
            String key = megapack.getLearnLang();

            if (null == array.get(key)) {
                array.put(key, new ArrayList<>());
            }

            array.get(key).add(megapack);
        }

        sortCoursesByLanguage(array, expandedLangs);
        return array;
    }

    /**
     * A null course list yields an empty row list, which shows an empty screen rather than an
     * error.
     */
    private List<ListItem> buildItems(final List<CourseModel> courses, final List<String> expandedLangs, final String userLang) {
        final List<ListItem> items = new ArrayList<>();

        if (null != courses) {
            final HashMap<String, List<CourseModel>> data = groupByLearnLanguage(courses, expandedLangs);
            final List<String> languageSet = sortLanguages(data, expandedLangs);

            final DataManager dm = MilerioApplication.getInstance().getCache();

            for (String language : languageSet) {
                addLanguageSection(userLang, items, data, language, dm);
            }
        }

        return items;
    }

    /**
     * Counts the courses the header can report. A course is counted as displayed when its native
     * language is the user's premium language, or when it both teaches and is taught in the
     * section language; the rest are counted as toBeDisplayed. Example for section en with user
     * language pl: (en,pl) and (en,en) are displayed and (en,de) is not, giving 2 and 1. The
     * header gets the cached 128 px circle image, or null when the language is not cached.
     */
    private void addLanguageSection(final String userLang, final List<ListItem> items, final HashMap<String, List<CourseModel>> data, final String language, final DataManager dm) {
        int displayed = 0, toBeDisplayed = 0;
        final String langByEmail = MilerioApplication.getInstance().getPreferences().getUserPremium().getLanguage();

        for (CourseModel course : data.get(language)) {
            boolean learnLangEqNativeLang = course.getLearnLang().equals(language) && course.getNativeLang().equals(language);
            boolean nativeLangEqLangByEmail = course.getNativeLang().equals(langByEmail);

            if (learnLangEqNativeLang || nativeLangEqLangByEmail) {
                displayed++;
            } else {
                toBeDisplayed++;
            }
        }

        ImageSizesModel languageModel = dm.getLanguageModel(language);
        if (languageModel != null) {
            String circleImage = languageModel.getCircleImage128();
            items.add(new LanguageHeaderItem(language, displayed, toBeDisplayed, circleImage));
        } else {
            items.add(new LanguageHeaderItem(language, displayed, toBeDisplayed, null));
        }

        addCourseItems(userLang, items, data, language);
    }

    /**
     * Adds at most one select hint per section. It goes before the first course whose native
     * language is neither the user's language nor its own learning language; after the sort, that
     * is where the last tier begins. For example, (en,pl), (en,en), (en,de), (en,fr) become
     * header, (en,pl), (en,en), hint, (en,de), (en,fr).
     */
    private void addCourseItems(final String userLang, final List<ListItem> items, final HashMap<String, List<CourseModel>> data, final String language) {
        boolean hintHasBeenAdded = false;

        for (CourseModel course : data.get(language)) {
            new ArrayList<>();
            if (!hintHasBeenAdded) {
                hintHasBeenAdded = addHintIfNeeded(userLang, items, language, course);

            }
            items.add(new CourseItem(course));
        }
    }

    /**
     * Returns true only when a hint was added, which stops further checks for this section.
     */
    private boolean addHintIfNeeded(final String userLang, final List<ListItem> items, final String language, final CourseModel course) {
        if (!course.getNativeLang().equals(userLang) && !course.getNativeLang().equals(course.getLearnLang())) {
            items.add(new LanguageSelectItem(language));
            return true;
        }
        return false;
    }

    /**
     * With reload=false the progress message is shown; with true it is skipped. onFinish is empty
     * because either onError or the courses callbacks hide the progress.
     */
    public void loadLanguages(boolean reload) {
        if (!reload) {
            this.view.showProgress(StringResources.please_wait);
        }

        final MilerioApplication application = MilerioApplication.getInstance();
        application.getConnection().execute(
                new ApiCallback<Map<String, String>, LanguageApi>() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(Map<String, String> langSet) {
                        if (null == view) {
                            return;
                        }

                        final List<String> languages = new ArrayList<>();
                        // Only the map's keys are used; they become the expanded languages.
                        for (String language : langSet.keySet()) {
                            languages.add(language);
                        }

                        // Passes ignoreCache=true, so useCache is false and the lastRequestKey
                        // check in onSuccess never skips this path.
                        loadCourses(true, languages);
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (null != view) {
                            view.hideProgress();
                            view.showError(ex);
                        }
                    }

                    @Override
                    public Call<Map<String, String>> createCall(final LanguageApi api) {
                        return api.getLangAndLevel();
                    }
                },
                LanguageApi.class
        );
    }

    public void loadCourses(boolean ignoreCache, final List<String> expandedLangs) {
        final boolean useCache = !ignoreCache;
        coursesCall = MilerioApplication.getInstance().getConnection().enqueueCached(
                new CoursesCallback<ListContainerModel<CourseModel>, CourseApi>() {
                    @Override
                    public void onSuccess(final ListContainerModel<CourseModel> result, final String key) {
                        // In cached mode, a response whose key matches the last one shown is
                        // already on screen and is not rebuilt.
                        if (useCache && null != lastRequestKey && null != key && lastRequestKey.equals(key)) {
                            return;
                        }

                        final String userLang = MilerioApplication.getInstance().getPreferences().getUserPremium().getLanguage();
                        items = buildItems(result.getItems(), expandedLangs, userLang);

                        if (null != view) {
                            view.hideProgress();
                            view.showCourses(expandedLangs, items);
                        }

                        // Recorded even when view is null, so a later cached response with the
                        // same key is still skipped.
                        lastRequestKey = key;
                    }

                    @Override
                    public void onError(Exception ex) {
                        if (null != view) {
                            view.hideProgress();
                            view.showError(ex);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (null != view) {
                            view.hideProgress();
                        }
                    }

                    @Override
                    public ApiCall<ListContainerModel<CourseModel>> createCall(final CourseApi api) {
                        // Uses the authenticated endpoint when an email is stored and the public
                        // one otherwise; both request 256 px images.
                        if (MilerioApplication.getInstance().getPreferences().hasUserEmail()) {
                            return api.getCourses(ImageSizesModel.SIZE_256);
                        }
                        return api.getCoursesPublic(ImageSizesModel.SIZE_256);
                    }
                },
                CourseApi.class,
                useCache
        );
    }

    /**
     * Re-binds the view after onDetach has cleared it; the fragment calls this in initViews before
     * loading.
     */
    public void attachView(ProfessionalCoursesView view) {
        this.view = view;
    }
}
