package pl.milerio.base;

/**
 * Holds one int constant per attribute resource that the code names, each the number that aapt gave
 * it in R, so that a name used through two holders is one resource with one number.
 */
public final class AttrIds {
    public static final int dialogPreferenceStyle = R.attr.dialogPreferenceStyle;
}
