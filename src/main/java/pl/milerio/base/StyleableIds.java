/*
 * Copies the styleable arrays of four custom views from R and, for each array, the attribute
 * indices that point into it.
 */
package pl.milerio.base;

/**
 * Holds the styleable arrays and attribute indices that the custom views read, as aapt gave them
 * in R.
 */
public final class StyleableIds {
    /**
     * The int[] is the set of attributes to pass to obtainStyledAttributes. Each CategoryView_
     * index that follows is a position in the TypedArray that call returns. For example,
     * CategoryView_count selects the count attribute, as long as the TypedArray came from this
     * array.
     */
    public static final int[] CategoryView = R.styleable.CategoryView;
    public static final int CategoryView_categoryBackground = R.styleable.CategoryView_categoryBackground;
    public static final int CategoryView_count = R.styleable.CategoryView_count;
    public static final int CategoryView_description = R.styleable.CategoryView_description;
    public static final int CategoryView_title = R.styleable.CategoryView_title;
    /**
     * PremiumBannerView indices are valid only on a TypedArray obtained with this array, not with
     * any other.
     */
    public static final int[] PremiumBannerView = R.styleable.PremiumBannerView;
    public static final int PremiumBannerView_screen = R.styleable.PremiumBannerView_screen;
    public static final int PremiumBannerView_textStartMargin = R.styleable.PremiumBannerView_textStartMargin;
    public static final int[] QuizProgressView = R.styleable.QuizProgressView;
    public static final int QuizProgressView_backgroundColorValue = R.styleable.QuizProgressView_backgroundColorValue;
    public static final int[] SimpleLineChart = R.styleable.SimpleLineChart;
    public static final int SimpleLineChart_chartEndPadding = R.styleable.SimpleLineChart_chartEndPadding;
    public static final int SimpleLineChart_lineColor = R.styleable.SimpleLineChart_lineColor;
}
