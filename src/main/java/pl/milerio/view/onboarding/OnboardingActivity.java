package pl.milerio.view.onboarding;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.view.onboarding.learninglanguage.SingleLearningLanguageOnboardingFragment;

/**
 * Hosts the onboarding screen, where a new user picks the native language and the learning level.
 * The fragment opens the main screen and finishes this activity when the choice is saved.
 */
public class OnboardingActivity extends BaseActivity {

    /**
     * Set by the view binding.
     */
    Toolbar toolbar;

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_onboarding;
    }

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        hideActionBar();
        // Added only on first creation; a recreated activity gets the fragment back from the
        // fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(IdRes.flContainer, new SingleLearningLanguageOnboardingFragment())
                    .commit();
        }
    }

    /**
     * Carries no extras, because the fragment takes no arguments.
     */
    public static class IntentBuilder extends ActivityIntent {

        public IntentBuilder(Context context) {
            super(context, OnboardingActivity.class);
        }
    }
}
