package pl.milerio.base;

/**
 * Holds one int constant per view id resource that the code names, each the number that aapt gave
 * it in R, so that a name used through two holders is one resource with one number.
 */
public final class ViewIds {
    public static final int dividerAudio = R.id.dividerAudio;
    public static final int ibAudio = R.id.ibAudio;
    public static final int ibDelete = R.id.ibDelete;
    public static final int ibHide = R.id.ibHide;
    public static final int ibPin = R.id.ibPin;
    public static final int ibSettings = R.id.ibSettings;
    public static final int ivExpandable = R.id.ivExpandable;
    public static final int ivNewTodayTick = R.id.ivNewTodayTick;
    public static final int ivThumb = R.id.ivThumb;
    public static final int learningProgress = R.id.learningProgress;
    public static final int llAction = R.id.llAction;
    public static final int rateView = R.id.rateView;
    public static final int swipe = R.id.swipe;
    public static final int tvAction = R.id.tvAction;
    public static final int tvExpandable = R.id.tvExpandable;
    public static final int tvFlashcardsRemaining = R.id.tvFlashcardsRemaining;
    public static final int tvName = R.id.tvName;
    public static final int viewDetails = R.id.viewDetails;
    public static final int widgetView = R.id.widgetView;
}
