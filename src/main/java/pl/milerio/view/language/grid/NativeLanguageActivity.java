/*
 * Hosts NativeLanguageFragment in a blank layout, passing the chosen language code and the
 * from-register flag from the launching intent as fragment arguments. NativeLanguageIntent builds
 * that intent and, for registration, starts a fresh task.
 */
package pl.milerio.view.language.grid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import core.utils.common.ActivityUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class NativeLanguageActivity extends BaseActivity {

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        ActivityUtils.setCollapseToolbar(this, false);

        setTitle(StringResources.native_language_title);

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = NativeLanguageFragment.newInstance(
                    getIntent().getStringExtra(NativeLanguageIntent.PARAM_CHOSEN_LANGUAGE),
                    getIntent().getBooleanExtra(NativeLanguageIntent.PARAM_FROM_REGISTER, false));

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(IdRes.flContainer, fragment)
                    .commit();
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_blank;
    }

    /**
     * The first constructor puts no chosen language, so the fragment and its presenter receive
     * null for it.
     */
    public static class NativeLanguageIntent extends ActivityIntent {


        static final String PARAM_CHOSEN_LANGUAGE = "PARAM_CHOSEN_LANGUAGE";

        static final String PARAM_FROM_REGISTER = "PARAM_FROM_REGISTER";

        public NativeLanguageIntent(boolean fromRegister, Context context) {
            super(context, NativeLanguageActivity.class);
            putExtra(PARAM_FROM_REGISTER, fromRegister);
            // FLAG_ACTIVITY_CLEAR_TASK with NEW_TASK drops the existing task, so Back from this
            // screen cannot return to the registration screens.
            if(fromRegister) {
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }

        public NativeLanguageIntent(String chosenLanguage,
                                    boolean fromRegister,
                                    Context context) {
            super(context, NativeLanguageActivity.class);
            putExtra(PARAM_CHOSEN_LANGUAGE, chosenLanguage);
            putExtra(PARAM_FROM_REGISTER, fromRegister);
            if(fromRegister) {
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        }

    }

}
