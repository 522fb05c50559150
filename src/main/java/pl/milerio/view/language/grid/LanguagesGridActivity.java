/*
 * Hosts LanguagesGridFragment in a blank container and passes it an optional map of chosen
 * languages and a second-step flag, both taken from the intent. The intent class offers two ways
 * in: one takes only the flag and can clear the task, and the other takes a language map.
 */
package pl.milerio.view.language.grid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class LanguagesGridActivity extends BaseActivity {
	public static class LanguagesGridIntent extends ActivityIntent {
		public LanguagesGridIntent(Context context, boolean newTask, boolean isSecondStep) {
			super(context, LanguagesGridActivity.class);
			putExtra("PARAM_IS_SECOND_STEP", isSecondStep);
			if (newTask) {
				// Starts the screen as the root of a fresh task and clears any activities already
				// in it, so Back leaves the app instead of returning to them.
				setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			}
		}

		public LanguagesGridIntent(HashMap<String, String> chosenLanguages, boolean isSecondStep, Context context) {
			super(context, LanguagesGridActivity.class);
			putExtra("PARAM_CHOSEN_LANGUAGES", chosenLanguages);
			putExtra("PARAM_IS_SECOND_STEP", isSecondStep);
		}
	}

	@Override
	public void onLayoutReady(Bundle savedInstanceState) {
		AppUtils.setTransparentStatusBar(this, false);
		setTitle(StringResources.languages_title);

		if (savedInstanceState == null) {
			// Only the second intent constructor puts this extra, so it is null when the first one
			// was used, and the fragment receives that null.
			HashMap<String, String> chosenLanguages = (HashMap) getIntent().getSerializableExtra("PARAM_CHOSEN_LANGUAGES");
			// Defaults to false when the extra is absent.
			boolean isSecondStep = getIntent().getBooleanExtra("PARAM_IS_SECOND_STEP", false);

			Fragment fragment = LanguagesGridFragment.newInstance(chosenLanguages, isSecondStep);
			getSupportFragmentManager().beginTransaction()
					.add(IdRes.flContainer, fragment)
					.commit();
		}
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.activity_blank;
	}
}
