/*
 * Hosts the purchase fragment, building it from the extras that the nested PurchaseIntent writes.
 * The intent carries the product, an optional subscription product, a validity date, a
 * lifetime-only flag and an analytics screen. Activity results are passed on to the fragment,
 * which is found by its tag.
 */
package pl.milerio.view.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.Date;

import org.parceler.Parcels;

import app.util.AnalyticsTracker;
import app.util.AppUtils;

import pl.milerio.base.BaseActivity;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.connection.model.Product;

public class PurchaseActivity extends BaseActivity {

	@Override
	public void onLayoutReady(Bundle savedInstanceState) {
        AppUtils.setTransparentStatusBar(this, true);

        setHomeUpEnabled(true);
		// The fragment is added only on first creation; after recreation the fragment manager
		// restores it, so adding it again would create a duplicate.
		if (savedInstanceState == null) {
			getSupportFragmentManager()
				.beginTransaction()
				.add(IdRes.container,
						 PurchaseFragment.newInstance(
								 (Product) Parcels.unwrap(getIntent().getExtras().getParcelable("KEY_PRODUCT")),
								 (Product) Parcels.unwrap(getIntent().getExtras().getParcelable("KEY_SUBS_PRODUCT")),
                                 new Date(getIntent().getExtras().getLong("KEY_VALID_TO")),
								 getIntent().getExtras().getBoolean("KEY_LIFETIME_ONLY"),
								 AnalyticsTracker.Category.valueOf(((AnalyticsTracker.Screen) getIntent().getExtras().getSerializable("KEY_TRACKER_CATEGORY")).name())),
								"purchase_fragment")
				.commit();
		}
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.activity_purchase;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The tag must match the one used when the fragment was added, or results are dropped.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag("purchase_fragment");
		if (fragment != null) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static class PurchaseIntent extends Intent {

		public PurchaseIntent(Product product, Product subsProduct, Date validTo, boolean lifetimeOnly,
                              AnalyticsTracker.Screen screen, Context context) {
			super(context, PurchaseActivity.class);

			putExtra("KEY_PRODUCT", Parcels.wrap(product));
			putExtra("KEY_SUBS_PRODUCT", Parcels.wrap(subsProduct));
			// Stores milliseconds since the epoch, with 0 standing for no date.
			putExtra("KEY_VALID_TO",
					validTo == null ? 0 : validTo.getTime());
			putExtra("KEY_TRACKER_CATEGORY", screen);
			putExtra("KEY_LIFETIME_ONLY", lifetimeOnly);
		}

        /**
         * Writes no subscription product extra, so the activity reads none for it.
         */
        public PurchaseIntent(Product product, Date validTo, boolean lifetimeOnly, AnalyticsTracker.Screen screen, Context context) {
            super(context, PurchaseActivity.class);

            putExtra("KEY_PRODUCT", Parcels.wrap(product));
            putExtra("KEY_VALID_TO",
                    validTo == null ? 0 : validTo.getTime());
            putExtra("KEY_TRACKER_CATEGORY", screen);
            putExtra("KEY_LIFETIME_ONLY", lifetimeOnly);
        }

	}
}
