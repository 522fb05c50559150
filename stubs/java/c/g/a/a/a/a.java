/*
 * Stand-in for an unidentified library's dp-to-pixel helper. The code names it only as c.g.a.a.a.a
 * (its one-letter form), and the library behind that name could not be identified, so the stand-in
 * keeps the written name. It converts with the system display density, as the callers pass no
 * Context.
 */
package c.g.a.a.a;

import android.content.res.Resources;

public final class a {

    private a() {
    }

    /** Converts density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int a(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
