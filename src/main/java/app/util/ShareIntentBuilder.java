/*
 * Builds a share chooser for plain text whose targets are ordered by a fixed package list.
 * withText must be called first to create the base ACTION_SEND intent. buildChooser then makes one
 * explicit copy per app that can handle it, sorts the copies, and passes all but the last as extra
 * initial intents.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ShareIntentBuilder {

	private static final List<String> excludedSharePackages = Arrays.asList("org.thoughtcrime.securesms", "com.Slack", "com.whatsapp", "com.snapchat.android", "com.twitter.android", "com.google.android.gm", "com.facebook.katana");
	private static Comparator<? super Intent> packageOrder = new Comparator<Intent>() {
		@Override
		public int compare(Intent o1, Intent o2) {
			int indexOf1 = excludedSharePackages.indexOf(o1.getPackage());
			int indexOf2 = excludedSharePackages.indexOf(o2.getPackage());
			// Sorts by descending list position; packages not in the list get -1 and end up last.
			return Integer.compare(indexOf2, indexOf1);
		}
	};

	private Intent shareIntent;

	private ShareIntentBuilder() {
	}

	public static ShareIntentBuilder create() {
		return new ShareIntentBuilder();
	}

	public ShareIntentBuilder withText(String text) {
		shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, text);

		return this;
	}

	public Intent buildChooser(Context context, String title) {
		if (shareIntent == null) {
			throw new UnsupportedOperationException("Init not called, share intent is null");
		}

		List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(shareIntent, 0);
		if (resolveInfoList.isEmpty()) {
			return Intent.createChooser(shareIntent, title);
		}

		List<Intent> intentList = new ArrayList<>(resolveInfoList.size());
		for (ResolveInfo resolveInfo : resolveInfoList) {
			String packageName = resolveInfo.activityInfo.packageName;

			// Cloned so each target gets its own package and class while the base intent stays
			// untouched.
			Intent targetedShareIntent = (Intent) shareIntent.clone();
			targetedShareIntent.setPackage(packageName);
			targetedShareIntent.setClassName(packageName, resolveInfo.activityInfo.name);

			intentList.add(targetedShareIntent);
		}

		Collections.sort(intentList, packageOrder);

		// For example, facebook (6), gmail (5) and an unlisted app sort as facebook, gmail,
		// unlisted; the unlisted app becomes the chooser's main target and the other two its
		// initial intents.
		Intent chosenIntent = intentList.remove(intentList.size() - 1);
		chosenIntent = Intent.createChooser(chosenIntent, title);
		chosenIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[intentList.size()]));

		return chosenIntent;
	}

}
