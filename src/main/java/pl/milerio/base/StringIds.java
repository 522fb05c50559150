/*
 * Copies string and plurals resource numbers from R under one flat set of names, so callers can
 * reach both kinds through a single holder. Each field is a static final int read from R.string or
 * R.plurals when the class loads. The name does not say which kind a field is, so the field's
 * initializer is the only place that shows it.
 */
package pl.milerio.base;

/**
 * Holds one int constant per string or plurals resource that the code names, each the number that aapt gave
 * it in R, so that a name used through two holders is one resource with one number.
 */
public final class StringIds {
    /**
     * The first four entries, together with ok, come from R.string and are plain strings for
     * getString or setText.
     */
    public static final int add_flashcard_activity_login_need_toast = R.string.add_flashcard_activity_login_need_toast;
    public static final int add_flashcards_title = R.string.add_flashcards_title;
    public static final int add_lesson_choose_lesson = R.string.add_lesson_choose_lesson;
    public static final int cancel = R.string.cancel;
    /**
     * From here on, most entries come from R.plurals. These are resolved with getQuantityString
     * and a count, which picks the form for that number. For example, lessons_count with count 1
     * selects the singular form. Passing one of these to getString looks up a string resource by
     * that number instead.
     */
    public static final int course_tab_lessons_count = R.plurals.course_tab_lessons_count;
    public static final int flashcards = R.plurals.flashcards;
    /**
     * The same R.plurals.flashcards_count that PluralIds holds, so both holders yield one number.
     */
    public static final int flashcards_count = R.plurals.flashcards_count;
    public static final int flashcards_summ_failed_desc = R.plurals.flashcards_summ_failed_desc;
    public static final int flashcards_summ_final_desc = R.plurals.flashcards_summ_final_desc;
    public static final int flashcards_summ_percentage = R.plurals.flashcards_summ_percentage;
    public static final int flashcards_summ_success_desc = R.plurals.flashcards_summ_success_desc;
    public static final int learning_drops_max = R.plurals.learning_drops_max;
    public static final int learning_drops_rank = R.plurals.learning_drops_rank;
    public static final int lessons_count = R.plurals.lessons_count;
    public static final int my_courses_left_courses_label = R.plurals.my_courses_left_courses_label;
    /**
     * ok is a plain string like cancel, even though it sits among the plurals in alphabetical
     * order.
     */
    public static final int ok = R.string.ok;
    public static final int profesional_courses_count = R.plurals.profesional_courses_count;
    public static final int profesional_courses_count_with_diff_base = R.plurals.profesional_courses_count_with_diff_base;
    public static final int quiz_summary_next_flashcards = R.plurals.quiz_summary_next_flashcards;
    public static final int search_lessons_count = R.plurals.search_lessons_count;
    public static final int select_courses_label = R.plurals.select_courses_label;
    public static final int select_courses_selected_limit_exceded = R.plurals.select_courses_selected_limit_exceded;
    public static final int user_details_drops_count_label = R.plurals.user_details_drops_count_label;
    public static final int user_details_learnining_from_label = R.plurals.user_details_learnining_from_label;
    public static final int user_details_lessons_created_count_label = R.plurals.user_details_lessons_created_count_label;
}
