/*
 * Hosts the text-import layout under the import-flashcards title; other screens open it with
 * ImportTextIntent.
 */
package pl.milerio.view.importflashcards.importtext;

import android.content.Context;
import android.os.Bundle;

import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class ImportTextActivity extends BaseActivity {

	@Override
	public void onLayoutReady(Bundle savedInstanceState) {
		AppUtils.setTransparentStatusBar(this, false);

		setTitle(StringResources.fab_import_flashcards);
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.activity_import_text;
	}

	/**
	 * Intent aimed at this activity, so a caller only needs a Context to build it.
	 */
	public static class ImportTextIntent extends ActivityIntent {
		public ImportTextIntent(Context context) {
			super(context, ImportTextActivity.class);
		}
	}
}
