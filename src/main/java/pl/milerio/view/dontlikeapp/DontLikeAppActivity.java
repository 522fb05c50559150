/*
 * Screen for the dislike-feedback form; it only sets its title from the report-error strings and
 * supplies the error layout id the base activity asks for.
 */
package pl.milerio.view.dontlikeapp;

import android.os.Bundle;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class DontLikeAppActivity extends BaseActivity {

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        setTitle(StringResources.report_error_flashcard_other_title);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_error;
    }
}
