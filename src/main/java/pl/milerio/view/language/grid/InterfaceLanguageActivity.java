/*
 * Hosts InterfaceLanguageFragment in a blank container layout and passes on the language code
 * carried by its intent.
 */
package pl.milerio.view.language.grid;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class InterfaceLanguageActivity extends BaseActivity {

	public static class InterfaceLanguageIntent extends ActivityIntent {
		public InterfaceLanguageIntent(String chosenLanguage, Context context) {
			super(context, InterfaceLanguageActivity.class);
			// Read back in onLayoutReady under the same key.
			putExtra("PARAM_CHOSEN_LANGUAGE", chosenLanguage);
		}
	}

	@Override
	public void onLayoutReady(Bundle savedInstanceState) {
		AppUtils.setTransparentStatusBar(this, false);
		setTitle(StringResources.settings_language_interface);

		// Runs only on a fresh start; after recreation the fragment manager restores the existing
		// fragment, so adding again would stack a second copy.
		if (savedInstanceState == null){
			String chosenLanguage = getIntent().getStringExtra("PARAM_CHOSEN_LANGUAGE");

			Fragment fragment = InterfaceLanguageFragment.newInstance(chosenLanguage);
			getSupportFragmentManager().beginTransaction()
					.add(IdRes.flContainer, fragment)
					.commit();
		}
	}

	@Override
	public int getLayoutId(){
		return LayoutIds.activity_blank;
	}
}
