package pl.milerio.base;

/**
 * Holds one int constant per animation resource that the code names, each the number that aapt gave
 * it in R, so that a name used through two holders is one resource with one number.
 */
public final class AnimResources {
    public static final int fab_scale_down = R.anim.fab_scale_down;
    public static final int fab_scale_up = R.anim.fab_scale_up;
}
