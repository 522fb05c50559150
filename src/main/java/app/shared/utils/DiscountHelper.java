package app.shared.utils;

/**
 * Whether the yearly subscription is shown with the big discount. No discount campaign is
 * configured for this build, so it is not.
 */
public class DiscountHelper {

    public static boolean isBigDiscountEnabled() {
        return false;
    }
}
