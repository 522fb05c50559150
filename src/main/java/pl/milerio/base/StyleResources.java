package pl.milerio.base;

/**
 * Holds one int constant per style resource that the code names, each the number that aapt gave
 * it in R, so that a name used through two holders is one resource with one number.
 */
public final class StyleResources {
    public static final int FRadio = R.style.FRadio;
    public static final int TextInputLayoutErrorApperance = R.style.TextInputLayoutErrorApperance;
    public static final int TextInputLayoutNormalApperance = R.style.TextInputLayoutNormalApperance;
}
