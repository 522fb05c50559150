package pl.milerio.base;

/**
 * Holds one int constant per plurals resource that the code names, each the number that aapt gave
 * it in R, so that a name used through two holders is one resource with one number.
 */
public final class PluralIds {
    public static final int flashcards_count = R.plurals.flashcards_count;
}
