/*
 * Copies twelve view ids from R.id into the nested id class under the same names, so R2.id.x and
 * R.id.x hold the same number.
 */
package pl.milerio.base;

/**
 * The view ids that ButterKnife annotations name through R2, as aapt gave them in R.
 */
public final class R2 {
    /**
     * The nested class keeps the R2.id.name form that annotation arguments use; each field takes
     * its value from the matching R.id field when the class loads.
     */
    public static final class id {
        public static final int btnConfirmMotivation = R.id.btnConfirmMotivation;
        public static final int btnRevertMotivation = R.id.btnRevertMotivation;
        public static final int categoryHard = R.id.categoryHard;
        public static final int categoryNew = R.id.categoryNew;
        public static final int categoryRepeats = R.id.categoryRepeats;
        public static final int etMotivation = R.id.etMotivation;
        public static final int fabAddLesson = R.id.fabAddLesson;
        /**
         * ivThumb and tvName also appear in ViewIds from the same R.id fields, so both holders
         * give one number for each.
         */
        public static final int ivThumb = R.id.ivThumb;
        public static final int learning_progress = R.id.learning_progress;
        public static final int premiumBannerView = R.id.premiumBannerView;
        public static final int touchCatcher = R.id.touchCatcher;
        public static final int tvName = R.id.tvName;
    }
}
