package pl.milerio.base;

/**
 * Holds one int constant per string array resource that the code names, each the number that aapt gave
 * it in R, so that a name used through two holders is one resource with one number.
 */
public final class ArrayIds {
    public static final int cell_learning_plan_repeats_knowledge = R.array.cell_learning_plan_repeats_knowledge;
    public static final int employees_android_developers = R.array.employees_android_developers;
    public static final int employees_api = R.array.employees_api;
    public static final int employees_design = R.array.employees_design;
    public static final int employees_head_of_content = R.array.employees_head_of_content;
    public static final int employees_linguists = R.array.employees_linguists;
    public static final int employees_product_owner = R.array.employees_product_owner;
    public static final int employees_special_thanks = R.array.employees_special_thanks;
    public static final int employees_support = R.array.employees_support;
    public static final int employees_testing = R.array.employees_testing;
    public static final int flashcard_summary_completion_options_bad = R.array.flashcard_summary_completion_options_bad;
    public static final int flashcard_summary_completion_options_good = R.array.flashcard_summary_completion_options_good;
    public static final int flashcard_summary_completion_options_neutral = R.array.flashcard_summary_completion_options_neutral;
    public static final int learnbox_widget_close_options = R.array.learnbox_widget_close_options;
    public static final int learnbox_widget_close_options_values = R.array.learnbox_widget_close_options_values;
    public static final int supported_languages = R.array.supported_languages;
}
