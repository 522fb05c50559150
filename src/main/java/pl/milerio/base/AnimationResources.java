package pl.milerio.base;

/**
 * Holds one int constant per animation resource that the code names, each the number that aapt gave
 * it in R, so that a name used through two holders is one resource with one number.
 */
public final class AnimationResources {
    public static final int slide_from_bottom = R.anim.slide_from_bottom;
    public static final int slide_to_bottom = R.anim.slide_to_bottom;
}
