package pl.milerio.base;

/**
 * Holds one int constant per menu resource that the code names, each the number that aapt gave
 * it in R, so that a name used through two holders is one resource with one number.
 */
public final class MenuIds {
    public static final int menu_choose_new_flashcards_order = R.menu.menu_choose_new_flashcards_order;
    public static final int menu_edit_flashcard = R.menu.menu_edit_flashcard;
    public static final int menu_edit_lesson = R.menu.menu_edit_lesson;
    public static final int menu_image = R.menu.menu_image;
    public static final int menu_language_grade = R.menu.menu_language_grade;
    public static final int menu_languages_list = R.menu.menu_languages_list;
    public static final int menu_my_courses = R.menu.menu_my_courses;
    public static final int menu_popup_existing_lesson = R.menu.menu_popup_existing_lesson;
    public static final int menu_quiz = R.menu.menu_quiz;
    public static final int menu_quiz_summary = R.menu.menu_quiz_summary;
    public static final int menu_save = R.menu.menu_save;
    public static final int menu_search = R.menu.menu_search;
    public static final int menu_settings = R.menu.menu_settings;
}
