/*
 * Hosts the edit-flashcard screen: the flashcard arrives wrapped with Parceler in the
 * EditFlashcardIntent extra, is unwrapped and handed to a new EditFlashcardFragment in the
 * container.
 */
package pl.milerio.view.flashcards.edit;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.FlashcardModel;

public class EditFlashcardActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_edit_flashcard;
    }

    @Override
    public void onLayoutReady(final Bundle savedInstanceState) {
        AppUtils.setTransparentStatusBar(this, false);
        setTitle(StringResources.edit_flashcard_title);

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            final FlashcardModel flashcard = (FlashcardModel) org.parceler.Parcels
                    .unwrap(getIntent().getParcelableExtra(EditFlashcardIntent.EDIT_FLASHCARD));
            final FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .add(IdRes.container, EditFlashcardFragment.newInstance(flashcard), "EDIT_FLASHCARD_FRAGMENT")
                    .commit();
        }
    }

    /**
     * Intent that wraps the flashcard with Parceler under the key onLayoutReady reads back.
     */
    public static class EditFlashcardIntent extends ActivityIntent {

        public static final String EDIT_FLASHCARD = "FLASHCARD";

        public EditFlashcardIntent(final FlashcardModel flashcard, final Context context) {
            super(context, EditFlashcardActivity.class);
            putExtra(EDIT_FLASHCARD, org.parceler.Parcels.wrap(FlashcardModel.class, flashcard));
        }

    }

}
