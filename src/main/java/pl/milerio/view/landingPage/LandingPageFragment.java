/*
 * Fills a landing screen from Firebase Remote Config and sends the user onward from its two
 * buttons. initViews creates the preferences session and the Remote Config instance, then starts a
 * fetch. When the fetch completes, whether or not it succeeded, applyRemoteConfig copies the
 * header, the three dash lines, the picture, the colours and the button labels into the bound
 * views, and stores the course id. The two click handlers, wired by the view binding, use that
 * course id and the session's login method to pick the next screen. Each handler finishes the host
 * activity after starting that screen.
 */
package pl.milerio.view.landingPage;

import air.biz.krokodyl.Fiszkoteka.AppEntry;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.AppPreferences2;
import app.util.ErrorMessages;
import app.util.NavTab;
import app.util.ToastHelper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.picasso.Picasso;

import pl.milerio.base.BaseFragment;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.main.MainActivity;

public class LandingPageFragment extends BaseFragment {
	/**
	 * Assigned by LandingPageFragment_ViewBinding from the inflated layout and set back to null on
	 * unbind, so they can only be used between those two points.
	 */
	LinearLayout llBase;
	ImageView ivThumb;
	TextView tvTitle;
	TextView tvDash1;
	TextView tvDash2;
	TextView tvDash3;
	Button btCta1;
	Button btCta2;

	private FirebaseRemoteConfig remoteConfig;
	/**
	 * Set only by applyRemoteConfig, so it stays null until the first fetch completes; a click
	 * before then by a user with a login method opens nothing.
	 */
	private String courseId;
	private AppPreferences2 session;

	@Override
	public int getLayoutId() {
		return LayoutIds.fragment_landing_page;
	}

	@Override
	public void initViews(View view, Bundle savedInstanceState) {
		session = new AppPreferences2(getContext());
		remoteConfig = FirebaseRemoteConfig.getInstance();
		FirebaseRemoteConfigSettings.Builder configBuilder = new FirebaseRemoteConfigSettings.Builder();
		// With developer mode off, fetchRemoteConfig keeps the one-hour cache expiration instead
		// of switching to 0.
		configBuilder.setDeveloperModeEnabled(false);
		FirebaseRemoteConfigSettings configSettings = configBuilder.build();
		remoteConfig.setConfigSettings(configSettings);
		fetchRemoteConfig();
	}

	private void applyRemoteConfig() {
		String firstHeaderText = remoteConfig.getString("First_Header_text");
		String picture = remoteConfig.getString("LP_Picture");
		String firstCtaText = remoteConfig.getString("First_CTA_text");
		String secondCtaText = remoteConfig.getString("Second_CTA_text");
		String firstCtaColour = remoteConfig.getString("First_CTA_colour");
		String secondCtaColour = remoteConfig.getString("Second_CTA_colour");
		String backgroundColour = remoteConfig.getString("LP_Background_colour");
		String firstDash = remoteConfig.getString("First_dash_text");
		String secondDash = remoteConfig.getString("Second_dash_text");
		String thirdDash = remoteConfig.getString("Third_dash_text");
		courseId = remoteConfig.getString("Course_id");
		// Colour values must be strings that Color.parseColor accepts, such as "#1E88E5"; an empty
		// value leaves the layout's own background.
		if (!TextUtils.isEmpty(backgroundColour)) {
			llBase.setBackgroundColor(Color.parseColor(backgroundColour));
		}
		// Picasso loads the picture URL into ivThumb asynchronously; an empty value hides the
		// image instead.
		if (!TextUtils.isEmpty(picture)) {
			Picasso.get().load(picture).into(ivThumb);
		} else {
			ivThumb.setVisibility(View.GONE);
		}
		if (firstHeaderText != null) {
			tvTitle.setText(firstHeaderText);
		} else {
			tvTitle.setVisibility(View.GONE);
		}
		if (firstDash != null) {
			tvDash1.setText(firstDash);
		} else {
			tvDash1.setVisibility(View.GONE);
		}
		if (secondDash != null) {
			tvDash2.setText(secondDash);
		} else {
			tvDash2.setVisibility(View.GONE);
		}
		if (thirdDash != null) {
			tvDash3.setText(thirdDash);
		} else {
			tvDash3.setVisibility(View.GONE);
		}
		if (firstCtaText != null) {
			btCta1.setText(firstCtaText);
			if (!TextUtils.isEmpty(firstCtaColour)) {
				btCta1.setBackgroundColor(Color.parseColor(firstCtaColour));
			}
		} else {
			btCta1.setVisibility(View.GONE);
		}
		if (secondCtaText != null) {
			btCta2.setText(secondCtaText);
			if (!TextUtils.isEmpty(secondCtaColour)) {
				btCta2.setBackgroundColor(Color.parseColor(secondCtaColour));
			}
		} else {
			btCta2.setVisibility(View.GONE);
		}

	}

	private void fetchRemoteConfig() {
		// In seconds: a fetch within 3600 s, one hour, of the last successful one may be answered
		// from the cached values.
		long cacheExpiration = 3600;
// If your app is using developer mode, cacheExpiration is set to 0, so each fetch will retrieve values from the service.
		if (remoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
			cacheExpiration = 0;
		}
		Task<Void> fetch = remoteConfig.fetch(cacheExpiration);
		fetch.addOnFailureListener(new OnFailureListener() {
			@Override
			public void onFailure(@NonNull Exception e) {
				ToastHelper.showMessage(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
			}
		});
		fetch.addOnCompleteListener(new OnCompleteListener<Void>() {
			@Override
			public void onComplete(@NonNull Task<Void> task) {
				if (task.isSuccessful()) {
					// Activation makes the fetched values the ones getString returns; without it,
					// applyRemoteConfig would still read the previous set.
					remoteConfig.activateFetched();
				} else {
					ToastHelper.showMessageRes(getActivity(), StringResources.data_loading_failed, Toast.LENGTH_SHORT);
				}
				// Also runs after a failure, so the views are then filled from whatever values are
				// already active.
				applyRemoteConfig();
			}
		});
	}

	/**
	 * A user with no stored login method goes to the login screen. Otherwise a non-empty
	 * Course_id, which must parse as an int, opens that course's detail screen. Both paths finish
	 * the landing activity, so Back does not return to it.
	 */
	public void btCta1OnClick() {
		if (session.getUserLoginMethod() == null) {
			startActivity(new AppEntry.AppEntryIntent(getContext()));// to login screen
			getActivity().finish();
		} else if (!TextUtils.isEmpty(courseId)) {
			startActivity(new ProfessionalCourseDetailActivity.CourseIntent(getContext(), Integer.parseInt(courseId))); // to course detail screen
			getActivity().finish();
		}
	}

	public void btCta2OnClick() {
		if (session.getUserLoginMethod() == null) {
			startActivity(new AppEntry.AppEntryIntent(getContext()));// to login screen
			getActivity().finish();
		} else if (courseId != null) {
			startActivity(new MainActivity.MainIntent(NavTab.PROFESSIONAL_FLASHCARDS.getMenuId(), 0, true, getContext()));
			getActivity().finish();
		}
	}

}
