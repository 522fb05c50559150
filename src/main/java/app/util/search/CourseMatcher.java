package app.util.search;

import java.util.Locale;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.LanguageModel;

/**
 * Matches a search query against a course's languages, so that searching a language's name finds
 * the courses of that language.
 */
public class CourseMatcher {

    public static boolean matches(CourseModel course, String query) {
        String lowerQuery = query.toLowerCase(Locale.getDefault());
        return languageMatches(course.getLearnLang(), lowerQuery) || languageMatches(course.getNativeLang(), lowerQuery);
    }

    private static boolean languageMatches(String code, String lowerQuery) {
        LanguageModel language = MilerioApplication.getInstance().getCache().findLanguage(code);
        return language != null && language.getName() != null
                && language.getName().toLowerCase(Locale.getDefault()).contains(lowerQuery);
    }
}
