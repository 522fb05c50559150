/*
 * Shows the landing-page layout and, once the base activity reports the layout ready, hides the
 * action bar.
 */
package pl.milerio.view.landingPage;

import android.os.Bundle;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.LayoutIds;

public class LandingPageActivity extends BaseActivity {
	@Override
	public void onLayoutReady(Bundle savedInstanceState) {
		hideActionBar();
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.activity_landing_page;
	}
}
