package pl.milerio.base;

/**
 * Holds one int constant per plurals resource that the code names, each the number that aapt gave
 * it in R, so that a name used through two holders is one resource with one number.
 */
public final class PluralResources {
    public static final int my_courses_drops_label = R.plurals.my_courses_drops_label;
}
