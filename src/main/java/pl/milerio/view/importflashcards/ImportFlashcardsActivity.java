/*
 * Screen shell for importing flashcards: it supplies the layout id, sets the title and calls
 * AppUtils.setTransparentStatusBar once the layout is ready.
 */
package pl.milerio.view.importflashcards;

import android.content.Context;
import android.os.Bundle;

import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class ImportFlashcardsActivity extends BaseActivity {

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        AppUtils.setTransparentStatusBar(this, false);
        setTitle(StringResources.fab_import_flashcards);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_import_flashcards;
    }

    /**
     * Intent for launching this activity from any Context, built through ActivityIntent with this
     * class.
     */
    public static class Starter extends ActivityIntent {
        public Starter(Context context) {
            super(context, ImportFlashcardsActivity.class);
        }
    }
}
