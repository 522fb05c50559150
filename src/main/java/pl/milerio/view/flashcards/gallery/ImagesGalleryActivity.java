/*
 * Hosts the image gallery screen. It shows an up arrow and a title, and on first creation reads
 * four strings from its intent and adds an ImagesGalleryFragment built from them.
 * ImagesGalleryIntent writes those extras under the fragment's own keys, so the two must stay in
 * step.
 */
package pl.milerio.view.flashcards.gallery;

import android.content.Context;
import android.os.Bundle;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class ImagesGalleryActivity extends BaseActivity {

    @Override public int getLayoutId() {
        return LayoutIds.activity_images_gallery;
    }

    @Override public void onLayoutReady(Bundle savedInstanceState) {
        setHomeUpEnabled(true);
        setTitle(StringResources.hint_image_gallery);

        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second one.
        if (savedInstanceState == null) {
            // A missing extra comes back as null and is passed on to the fragment as null.
            String text = getIntent().getStringExtra(ImagesGalleryFragment.PARAM_TEXT);
            String language = getIntent().getStringExtra(ImagesGalleryFragment.PARAM_LANGUAGE);
            String text2 = getIntent().getStringExtra(ImagesGalleryFragment.PARAM_TEXT_2);
            String language2 = getIntent().getStringExtra(ImagesGalleryFragment.PARAM_LANGUAGE_2);
            getSupportFragmentManager().beginTransaction()
                .add(IdRes.container, ImagesGalleryFragment.newInstance(text, language, text2, language2), "IMAGES_GALLERY_FRAGMENT")
                .commit();
        }
    }

    public static class ImagesGalleryIntent extends ActivityIntent {

        public ImagesGalleryIntent(String text, String language, String text2, String language2, Context context) {
            super(context, ImagesGalleryActivity.class);
            putExtra(ImagesGalleryFragment.PARAM_TEXT, text);
            putExtra(ImagesGalleryFragment.PARAM_LANGUAGE, language);
            putExtra(ImagesGalleryFragment.PARAM_TEXT_2, text2);
            putExtra(ImagesGalleryFragment.PARAM_LANGUAGE_2, language2);
        }
    }
}
