package pl.milerio.base;

/**
 * Holds one int constant per dimension resource that the code names, each the number that aapt gave
 * it in R, so that a name used through two holders is one resource with one number.
 */
public final class DimenIds {
    public static final int filter_view_height = R.dimen.filter_view_height;
    public static final int flashcards_picture_height = R.dimen.flashcards_picture_height;
    public static final int flashcards_picture_small_height = R.dimen.flashcards_picture_small_height;
    public static final int learning_progress_radius = R.dimen.learning_progress_radius;
    public static final int quiz_container_padding = R.dimen.quiz_container_padding;
    public static final int quiz_corner_radius = R.dimen.quiz_corner_radius;
    public static final int summary_progressbar_answers_text_size = R.dimen.summary_progressbar_answers_text_size;
    public static final int summary_progressbar_line_width = R.dimen.summary_progressbar_line_width;
    public static final int summary_progressbar_percentage_text_size = R.dimen.summary_progressbar_percentage_text_size;
    public static final int summary_progressbar_tooltip_bottom_margin = R.dimen.summary_progressbar_tooltip_bottom_margin;
    public static final int summary_progressbar_tooltip_radius = R.dimen.summary_progressbar_tooltip_radius;
}
