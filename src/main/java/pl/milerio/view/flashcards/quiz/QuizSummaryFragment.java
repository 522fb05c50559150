/*
 * Shows the results screen at the end of a quiz. It has three modes: a per-round summary, a
 * limited-round failure summary, and a final summary after a perfect round that lists every round.
 * newInstance packs the launch data into the fragment arguments. createPresenter unpacks them and
 * hands the presenter an activity-scoped QuizViewModel, with this fragment as its view, so the
 * overridden QuizSummaryView methods are the entry points for filling the screen. The host
 * activity must implement QuizSummaryCallback, which onAttach enforces; the buttons hand retry,
 * finish and relaunch back to it. initViews loads premium state and may preload an interstitial ad
 * that btnCloseOnClick shows before the activity finishes.
 */
package pl.milerio.view.flashcards.quiz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.wrappers.InstantApps;

import java.util.Date;
import java.util.List;
import java.util.Random;

import app.util.AdUnitIds;
import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.AppPreferences2;
import app.util.AppUtils;
import app.util.RemoteConfig;
import pl.milerio.view.flashcards.quiz.ViewModelFactory;

import butterknife.BindView;

import pl.milerio.base.ArrayIds;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.ColorResources;
import pl.milerio.base.DimenIds;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.MenuIds;
import pl.milerio.base.StringIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.SummaryProgressBar;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.flashcards.quiz.components.QuizRoundResultRow;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.promo.SubscriptionOfferActivity;

public class QuizSummaryFragment extends PresenterFragment<QuizSummaryPresenter> implements QuizSummaryView
{
	@BindView(IdRes.llRoundResultsContainer)
	LinearLayout llRoundResultsContainer;
	@BindView(IdRes.btnNextRound)
	Button btnNextRound;
	@BindView(IdRes.btnClose)
	Button btnClose;
	@BindView(IdRes.btnContinueLearning)
	Button btnContinueLearning;
	@BindView(IdRes.btnContinueLearningWidget)
	Button btnContinueLearningWidget;
	@BindView(IdRes.btnInstallApp)
	Button btnInstallApp;
	@BindView(IdRes.btnNextFlashcards)
	Button btnNextFlashcards;
	@BindView(IdRes.ivSummaryImage)
	ImageView ivSummaryImage;
	@BindView(IdRes.tvSummaryPercentage)
	TextView tvSummaryPercentage;
	@BindView(IdRes.tvSummaryTitle)
	TextView tvSummaryTitle;
	@BindView(IdRes.toolbar)
	Toolbar toolbar;
	@BindView(IdRes.llBase)
	LinearLayout llBase;
	@BindView(IdRes.tvSummaryDesc)
	TextView tvSummaryDesc;
	@BindView(IdRes.pbMainProgress)
	SummaryProgressBar pbMainProgress;
	@BindView(IdRes.pbNextFlashcards)
	ProgressBar pbNextFlashcards;

	private Menu optionsMenu;
	private AppPreferences2 preferences;
	private int totalFlashcards;
	/**
	 * Stays null unless the CourseToBuyKey argument was supplied, and is reset to null once
	 * showBoughtCourse sees that course bought; it decides whether purchase buttons and the
	 * shopping menu item appear.
	 */
	private Integer courseToBuyId;
	/**
	 * Created only in initViews when its ad conditions hold, so it is null otherwise;
	 * btnCloseOnClick checks for that.
	 */
	private InterstitialAd interstitialAd;
	// days since the first app open
	private int sessionCount;
	private PremiumModel premiumModel;
	private QuizViewModel viewModel;

	/**
	 * Marks a reload on the presenter before asking the host to retry, so the presenter knows the
	 * next round comes from a retry.
	 */
	private View.OnClickListener retryListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			getPresenter().setReloadRequested(true);
			((QuizSummaryCallback) getActivity()).onRetry();
		}
	};

	private View.OnClickListener backListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			((QuizSummaryCallback) getActivity()).onFinish();
		}
	};

	/**
	 * Tints every menu icon with the given color; does nothing until onCreateOptionsMenu has
	 * stored the menu.
	 */
	private void tintMenuIcons(@ColorRes int colorId)
	{
		if (optionsMenu != null)
		{
			for (int i = 0; i < optionsMenu.size(); i++)
			{
				if (optionsMenu.getItem(i).getIcon() != null)
				{
					// Mutating gives this item its own drawable state, so the tint does not spread
					// to other users of the same icon resource.
					Drawable d = optionsMenu.getItem(i).getIcon().mutate();
					DrawableCompat.setTint(d, getActivity().getResources().getColor(colorId));
					optionsMenu.getItem(i).setIcon(d);
				}
			}
		}
	}

	/**
	 * Computes the correct share of totalFlashcards as a truncated whole percentage, e.g. 20 cards
	 * with 5 failed gives 15/20*100 = 75, then styles that number inside a plural string chosen by
	 * the percentage.
	 */
	private void showPercentage(int failedFlashcardsCount)
	{
		int percentage = (int) ((float) (totalFlashcards - failedFlashcardsCount) / totalFlashcards * 100);
		String percentageStr = Integer.toString(percentage);
		String style = getResources().getQuantityString(StringIds.flashcards_summ_percentage, percentage, percentage);
		int startIndex = style.indexOf(percentageStr);
		// the span also covers the character following the number
		int endIndex = startIndex + 1 + percentageStr.length();
		SpannableString spanString = new SpannableString(style);

		// If the formatted text does not contain the number, indexOf returns -1 and the text is
		// shown without bold, size or color spans.
		if (startIndex >= 0)
		{
			spanString.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new AbsoluteSizeSpan(20, true), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), ColorResources.green)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tvSummaryPercentage.setText(spanString);
	}

	/**
	 * Decodes the drawable resource into a bitmap and wraps it in a rounded drawable whose corner
	 * radius comes from the quiz dimension.
	 */
	private void showSummaryImage(int resourceId)
	{
		Bitmap bm = BitmapFactory.decodeResource(getResources(), resourceId);

		RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), bm);
		roundedBitmapDrawable.setCornerRadius(getResources().getDimension(DimenIds.quiz_corner_radius));
		ivSummaryImage.setImageDrawable(roundedBitmapDrawable);
	}

	private void initViewModel()
	{
		ViewModelFactory viewModelFactory = ViewModelFactory.getInstance(getContext());
		// Scoping to the activity rather than the fragment means this fragment shares one
		// QuizViewModel instance with anything else in the same activity.
		viewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(QuizViewModel.class);
	}

	/**
	 * Nullable ids are written only when non-null, so later code can use containsKey to tell a
	 * missing id from a stored value; the results list is wrapped with Parceler so it fits in the
	 * Bundle.
	 */
	public static QuizSummaryFragment newInstance(boolean showTutorial, QuizActivity.LaunchSource launchSource, List<QuizRoundResultDto> roundResults, int totalFlashcardsCount, Integer courseToBuyId, Integer folderId, Integer flashcardsFolderIdWidget)
	{
		QuizSummaryFragment fragment = new QuizSummaryFragment();
		Bundle args = new Bundle();
		args.putBoolean("TutorialKey", showTutorial);
		args.putSerializable("LaunchSourceKey", launchSource);
		args.putParcelable("ResultsKey", org.parceler.Parcels.wrap(roundResults));
		args.putInt("TotalFlashcardsKey", totalFlashcardsCount);
		if (folderId != null)
		{
			args.putInt("FolderIdKey", folderId);
		}
		if (courseToBuyId != null)
		{
			args.putInt("CourseToBuyKey", courseToBuyId);
		}
		if (flashcardsFolderIdWidget != null)
		{
			args.putInt("FolderIdWidgetKey", flashcardsFolderIdWidget);
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getLayoutId()
	{
		return LayoutIds.fragment_quiz_summary;
	}

	/**
	 * Adds one row per round, numbered from 1. Each row gets the overall good count (whole set
	 * minus that round's failures) and the round's own good count; e.g. 10 cards in total and a
	 * round of 4 with 1 failed gives 9 and 3.
	 */
	private void populateRoundResults(List<QuizRoundResultDto> roundResults)
	{
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int c = roundResults.size();
		for (int i = 0; i < c; i++)
		{
			QuizRoundResultDto resultDto = roundResults.get(i);
			QuizRoundResultRow roundResultRow = new QuizRoundResultRow(getContext());
			int totalGoodCount = totalFlashcards - resultDto.getFailedFlashcards();
			int roundGoodCount = resultDto.getTotalFlashcards() - resultDto.getFailedFlashcards();
			roundResultRow.setLayoutParams(layoutParams);
			roundResultRow.setRoundNumber(i + 1);
			roundResultRow.setCounts(totalGoodCount, roundGoodCount, totalFlashcards);
			llRoundResultsContainer.addView(roundResultRow);
		}
	}

	/**
	 * Installs the fragment toolbar as the action bar with a close icon, then asks the host to
	 * start the quiz fragment.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		((BaseActivity) getActivity()).setSupportActionBar(toolbar);
		ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(DrawableResources.ic_action_close);
		}
		((QuizSummaryCallback) getActivity()).startQuizFragment();
	}

	/**
	 * With a course to buy, the next-flashcards button becomes a purchase button that opens the
	 * course detail, and the presenter is asked to check the course trial end. Without one, the
	 * button and its spinner are hidden.
	 */
	@Override
	public void showEmptyNewCount()
	{
		if (courseToBuyId != null)
		{
			btnNextFlashcards.setClickable(true);
			pbNextFlashcards.setVisibility(View.GONE);
			btnNextFlashcards.setText(StringResources.quiz_summary_buy_full_access);
			btnNextFlashcards.setOnClickListener(v ->
			{
				startActivity(new ProfessionalCourseDetailActivity.CourseIntent(getContext(), courseToBuyId));
				AnalyticsTracker.trackEvent(getPresenter().isWidgetMode() ? AnalyticsTracker.Screen.WIDGET_QUIZ_SUMMARY : AnalyticsTracker.Screen.QUIZ_SUMMARY,
						AnalyticsTracker.Action.CLICK,
						"Buy:QuizSummaryBtn",
						"learnbox_summary_buy_quizsummarybtn",
						null);
			});
			getPresenter().checkCourseTrialEnd(courseToBuyId);
		}
		else
		{
			pbNextFlashcards.setVisibility(View.GONE);
			btnNextFlashcards.setVisibility(View.GONE);
		}
	}

	/**
	 * Replaces the spinner with a button whose label is pluralized by the number of new
	 * flashcards; a click marks a reload and asks the host to relaunch with new flashcards.
	 */
	@Override
	public void showNewCountValue(int newCount)
	{
		btnNextFlashcards.setClickable(true);
		pbNextFlashcards.setVisibility(View.GONE);
		btnNextFlashcards.setText(getResources().getQuantityString(StringIds.quiz_summary_next_flashcards, newCount, newCount));
		btnNextFlashcards.setOnClickListener(v ->
		{
			getPresenter().setReloadRequested(true);
			((QuizSummaryCallback) getActivity()).relaunchNewFlashcards();
		});
	}

	public interface QuizSummaryCallback
	{
		void startQuizFragment();

		void relaunchNewFlashcards();

		void relaunchAsWidget();

		void onRetry();

		void onFinish();
	}

	/**
	 * initViewModel must run first because the presenter takes viewModel. totalFlashcards is also
	 * set here, and showPercentage, populateRoundResults and updateProgress all depend on it.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected QuizSummaryPresenter createPresenter()
	{
		initViewModel();
		QuizActivity.LaunchSource launchSource = (QuizActivity.LaunchSource) getArguments().getSerializable("LaunchSourceKey");
		List<QuizRoundResultDto> roundResults = (List<QuizRoundResultDto>) org.parceler.Parcels.unwrap(getArguments().getParcelable("ResultsKey"));
		totalFlashcards = getArguments().getInt("TotalFlashcardsKey");
		return new QuizSummaryPresenter(viewModel, launchSource, roundResults, this);
	}

	/**
	 * Acts only when the bought id matches the course being offered. The button is hidden only if
	 * its label is still the buy text set by showEmptyNewCount, so a button showing new flashcards
	 * stays visible.
	 */
	@Override
	public void showBoughtCourse(Integer boughtCourseId)
	{
		if (courseToBuyId != null &&
				courseToBuyId.equals(boughtCourseId))
		{
			courseToBuyId = null;
			if (btnNextFlashcards != null &&
					btnNextFlashcards.getText().equals(getString(StringResources.quiz_summary_buy_full_access)))
			{
				btnNextFlashcards.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Picks a random title from one of three string arrays. Scores up to 0.3 use the bad list,
	 * scores below 0.75 use neutral, and all others use good; e.g. 0.3 is bad and 0.75 is good.
	 */
	private void showTitleForScore(float score)
	{
		int resId;
		if (score <= 0.3f)
		{
			resId = ArrayIds.flashcard_summary_completion_options_bad;
		}
		else if (score < 0.75f)
		{
			resId = ArrayIds.flashcard_summary_completion_options_neutral;
		}
		else
		{
			resId = ArrayIds.flashcard_summary_completion_options_good;
		}
		String[] options = getResources().getStringArray(resId);
		String title = options[new Random().nextInt(options.length)];
		tvSummaryTitle.setText(title);
	}

	/**
	 * A non-premium user with the seven-day offer due sees the subscription offer instead of
	 * closing. In widget mode this happens only after the first widget learning has finished.
	 * Otherwise a loaded interstitial may be shown.
	 */
	public void btnCloseOnClick()
	{
		if ((premiumModel == null || !premiumModel.hasPremiumAccount()) &&
				MilerioApplication.getInstance().getPreferences().isLast7FreeDaysOfferDue() &&
				!getPresenter().isWidgetMode())
		{
			startActivity(new SubscriptionOfferActivity.IntentBuilder(getContext()));
			getActivity().finish();
		}
		else if ((premiumModel == null || !premiumModel.hasPremiumAccount()) &&
				MilerioApplication.getInstance().getPreferences().isLast7FreeDaysOfferDue() &&
				getPresenter().isWidgetMode() &&
				MilerioApplication.getInstance().getPreferences().isFinishedFirstLearningWidget())
		{
			startActivity(new SubscriptionOfferActivity.IntentBuilder(getContext()));
			getActivity().finish();
		}
		else
		{
			if (sessionCount > 2 && interstitialAd != null && interstitialAd.isLoaded() && ((premiumModel == null || !premiumModel.hasPremiumAccount()) && RemoteConfig.getInstance().getAdInterstitialEnabled()))
			{
				interstitialAd.show();
				// Returning here leaves finishing the activity to the ad listener's onAdClosed set
				// in initViews.
				return;
			}
			getActivity().finish();
		}
	}

	/**
	 * Does nothing unless a widget folder id was passed; if one was, it opens the main activity on
	 * that folder.
	 */
	public void btnContinueLearning()
	{
		if (getArguments().containsKey("FolderIdWidgetKey"))
		{
			AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_QUIZ,
					AnalyticsTracker.Action.CLICK,
					"Continue app",
					"learnbox_widget_continue_app",
					null);
			startActivity(new MainActivity.MainIntent(true, getArguments().getInt("FolderIdWidgetKey"), getContext()));
		}
	}

	/**
	 * Records the choice, then lets the host restart the quiz in widget mode.
	 */
	public void btnContinueLearningWidget()
	{
		AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_QUIZ,
				AnalyticsTracker.Action.CLICK,
				"Continue widget",
				"learnbox_widget_continue_widget",
				null);
		((QuizSummaryCallback) getActivity()).relaunchAsWidget();
	}

	public void btnInstallApp()
	{
		AppEnvironment.showInstallPrompt(getContext());
	}

	/**
	 * Final summary after a perfect round; roundResults must be non-empty because the progress bar
	 * uses its last element.
	 */
	@Override
	public void showPerfectRound(List<QuizRoundResultDto> roundResults)
	{
		getPresenter().syncAccountState();
		getPresenter().showProspectIfEligible(getContext());
		QuizActivity.LaunchSource launchSource = (QuizActivity.LaunchSource) getArguments().getSerializable("LaunchSourceKey");

		// Elevation exists from Lollipop on; giving the spinner the button's elevation keeps it
		// drawn at the same level as the button it overlays.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			pbNextFlashcards.setElevation(btnNextFlashcards.getElevation());
		}
		// Answers are uploaded only when a folder id was supplied; without one, the
		// next-flashcards controls are hidden for good.
		if (getArguments().containsKey("FolderIdKey"))
		{
			getPresenter().startAnswerUpload(getArguments().getInt("FolderIdKey"));
		}
		else
		{
			pbNextFlashcards.setVisibility(View.GONE);
			btnNextFlashcards.setVisibility(View.GONE);
		}

		// A perfect round always picks from the good title list.
		showTitleForScore(1.0f);
		showSummaryImage(DrawableResources.flashcard_success_small);
		String pluralDesc = getResources().getQuantityString(StringIds.flashcards_summ_final_desc, roundResults.size());
		tvSummaryDesc.setText(String.format(pluralDesc, roundResults.size()));
		// In the tutorial, the next-round button is reused as a back button that finishes through
		// the host; otherwise it is hidden.
		if (getArguments().getBoolean("TutorialKey"))
		{
			btnNextRound.setText(StringResources.summary_tutorial_back);
			btnNextRound.setOnClickListener(backListener);
		}
		else
		{
			btnNextRound.setVisibility(View.GONE);
		}
		llRoundResultsContainer.setVisibility(View.VISIBLE);
		populateRoundResults(roundResults);
		updateProgress(roundResults.get(roundResults.size() - 1));
		tvSummaryPercentage.setVisibility(View.GONE);
		// Instant apps get an install prompt in place of the close button; the close button is
		// also withheld in the tutorial.
		if (InstantApps.isInstantApp(getContext()))
		{
			btnInstallApp.setText(getString(StringResources.install_app, getString(StringResources.application_name_to_upgrade)));
			btnInstallApp.setVisibility(View.VISIBLE);
		}
		else if (!getArguments().getBoolean("TutorialKey"))
		{
			btnClose.setVisibility(View.VISIBLE);
		}

		if (!getArguments().getBoolean("TutorialKey"))
		{
			if (getPresenter().isWidgetMode())
			{
				AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_QUIZ,
						AnalyticsTracker.Action.CLICK,
						"Finish learn",
						"learnbox_widget_finish_learn",
						null);
			}
			else
			{

				AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.QUIZ_SUMMARY,
						AnalyticsTracker.Action.SHOW,
						"Finished learning",
						"learnbox_summary_show_finished_learning",
						null);
			}

			// The first-finish event and the app event are sent only once, because the preference
			// flag is set right after.
			if (!MilerioApplication.getInstance().getPreferences().getFinishedFirstLearning())
			{
				AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.QUIZ_SUMMARY,
						AnalyticsTracker.Action.SHOW,
						"First Finished Learning",
						"learnbox_summary_show_first_finish_learn",
						null);
				MilerioApplication.getInstance().getPreferences().markFinishedFirstLearning();
				AnalyticsTracker.logAppEvent("fb_mobile_tutorial_completion");
			}
		}

		if (getPresenter().isWidgetMode())
		{
			// Remote config value 1 shows only the continue-in-app button and 2 shows only the
			// continue-in-widget button; null or any other value shows both.
			Long continueLearningPref = RemoteConfig.getInstance().getWidgetContinueLearning();
			if (continueLearningPref != null && continueLearningPref == 1)
			{
				btnContinueLearning.setVisibility(View.VISIBLE);
			}
			else if (continueLearningPref != null && continueLearningPref == 2)
			{
				btnContinueLearningWidget.setVisibility(View.VISIBLE);
			}
			else
			{
				btnContinueLearning.setVisibility(View.VISIBLE);
				btnContinueLearningWidget.setVisibility(View.VISIBLE);
			}
			// Setting this flag is what later allows btnCloseOnClick to show the subscription
			// offer in widget mode.
			if (!MilerioApplication.getInstance().getPreferences().isFinishedFirstLearningWidget())
			{
				MilerioApplication.getInstance().getPreferences().markFinishedFirstLearningWidget();
			}
		}
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		// Every cast of getActivity() to QuizSummaryCallback in this fragment relies on this
		// check.
		if (!(getActivity() instanceof QuizSummaryCallback))
		{
			throw new IllegalStateException("This fragment shall be associated with QuizSummaryFragmentCallback");
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// The menu is kept so tintMenuIcons and the toolbar tint can reach its items later.
		optionsMenu = menu;
		inflater.inflate(MenuIds.menu_quiz_summary, menu);
		// The shopping item is revealed only when a course is offered.
		if (courseToBuyId != null)
		{
			menu.findItem(IdRes.action_shopping).setVisible(true);
		}
		tintMenuIcons(ColorResources.toolbar_elements_color);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Opens the offered course detail and logs the basket click under the widget or regular
		// screen; returning true marks the item as handled.
		if (item.getItemId() == IdRes.action_shopping)
		{
			startActivity(new ProfessionalCourseDetailActivity.CourseIntent(getContext(), courseToBuyId));
			if (getPresenter().isWidgetMode())
			{
				AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_QUIZ_SUMMARY,
						AnalyticsTracker.Action.CLICK,
						"Buy:Basket",
						"widget_learnbox_click_buy_basket",
						null);
			}
			else
			{
				AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.QUIZ_SUMMARY,
						AnalyticsTracker.Action.CLICK,
						"Buy:Basket",
						"learnbox_summary_click_buy_basket",
						null);
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Also sets courseToBuyId before the options menu is built, since onCreateOptionsMenu reads
	 * it.
	 */
	@Override
	public void initViews(View view, Bundle savedInstanceState)
	{
		AppUtils.applyToolbarTint(ColorResources.toolbar_elements_color, toolbar, getContext(), ((BaseActivity) getActivity()).getSupportActionBar(), optionsMenu);
		preferences = MilerioApplication.getInstance().getPreferences();
		premiumModel = preferences.getUserPremium();

		if (getArguments().containsKey("CourseToBuyKey"))
		{
			courseToBuyId = getArguments().getInt("CourseToBuyKey");
		}
		// The indeterminate drawable is mutated before the white filter is applied, so other
		// progress bars using it are not recolored.
		Drawable progressDrawable = pbNextFlashcards.getIndeterminateDrawable().mutate();
		progressDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
		pbNextFlashcards.setProgressDrawable(progressDrawable);
		setHasOptionsMenu(true);
		MobileAds.initialize(getContext(), AdUnitIds.getAppId(getContext()));
		if (preferences.getFirstAppOpenDate() != null)
		{
			// Left at 0 when no first-open date is stored, which keeps interstitials off.
			sessionCount = AppUtils.absDaysBetween(preferences.getFirstAppOpenDate(), new Date());
		}
		// The ad is preloaded only after more than 2 days, for non-premium users, when the remote
		// flag allows it and the seven-day offer is not due.
		if (sessionCount > 2 && ((premiumModel == null || !premiumModel.hasPremiumAccount()) && RemoteConfig.getInstance().getAdInterstitialEnabled() && !MilerioApplication.getInstance().getPreferences().isLast7FreeDaysOfferDue()))
		{
			interstitialAd = new InterstitialAd(getContext());
			interstitialAd.setAdUnitId(AdUnitIds.getInterstitialAdId(getContext()));
			interstitialAd.loadAd(new AdRequest.Builder().build());
			interstitialAd.setAdListener(new AdListener()
			{
				@Override
				public void onAdClosed()
				{
					super.onAdClosed();
					getActivity().finish();
				}
			});
		}
	}

	/**
	 * Splits the whole card set into good and failed for the main bar; e.g. 10 cards with 2 failed
	 * in this round gives 8 and 2.
	 */
	private void updateProgress(QuizRoundResultDto qrd)
	{
		int totalGoodCount = totalFlashcards - qrd.getFailedFlashcards();
		pbMainProgress.setValues(totalGoodCount, qrd.getFailedFlashcards());
	}

	/**
	 * Failure screen with a preset wrong-answer count. The next-round button takes the look of the
	 * next-flashcards button, which is then hidden, and it triggers a retry.
	 */
	@Override
	public void showLimitedRoundSummary(QuizRoundResultDto roundDto, int totalRounds)
	{
		showSummaryImage(DrawableResources.flashcard_failure_small);
		tvSummaryTitle.setText(StringResources.flashcards_summ_failed);
		// The description is pluralized by the stored wrong-answer setting, not by this round's
		// failures.
		int wrongAnswers = MilerioApplication.getInstance().getPreferences().getWrongAnswersForCleaningRounds();
		tvSummaryDesc.setText(getResources().getQuantityString(
				StringIds.flashcards_summ_failed_desc, wrongAnswers,
				wrongAnswers));
		btnNextRound.setBackground(btnNextFlashcards.getBackground());
		btnNextRound.setPadding(
				btnNextFlashcards.getPaddingLeft(),
				btnNextFlashcards.getPaddingTop(),
				btnNextFlashcards.getPaddingRight(),
				btnNextFlashcards.getPaddingBottom());
		btnNextFlashcards.setVisibility(View.GONE);
		pbNextFlashcards.setVisibility(View.GONE);
		btnNextRound.setOnClickListener(retryListener);
		pbMainProgress.setVisibility(View.GONE);
		showPercentage(roundDto.getFailedFlashcards());
	}

	/**
	 * Summary after a round that was not perfect. Events are logged outside the tutorial, and the
	 * first-round event fires once thanks to the preference flag.
	 */
	@Override
	public void showRoundSummary(QuizRoundResultDto resultDto)
	{
		if (!getArguments().getBoolean("TutorialKey"))
		{
			if (getPresenter().isWidgetMode())
			{
				AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_QUIZ,
						AnalyticsTracker.Action.CLICK,
						"Finish round",
						"learnbox_widget_finish_round",
						null);
			}
			else
			{
				AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.QUIZ_SUMMARY,
						AnalyticsTracker.Action.SHOW,
						"Finished round",
						"learnbox_summary_show_finished_round",
						null);
			}
			if (!MilerioApplication.getInstance().getPreferences().isFinishedFirstRound())
			{
				AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.QUIZ_SUMMARY,
						AnalyticsTracker.Action.SHOW,
						"First Finished Round",
						"learnbox_summary_show_first_finish_round",
						null);
				MilerioApplication.getInstance().getPreferences().markFinishedFirstRound();
			}
		}

		// The score is the correct share of this round, e.g. 8 cards with 2 failed gives 0.75,
		// which selects the good title list.
		float score = (float) (resultDto.getTotalFlashcards() - resultDto.getFailedFlashcards()) / resultDto.getTotalFlashcards();
		showTitleForScore(score);
		btnNextFlashcards.setVisibility(View.GONE);
		pbNextFlashcards.setVisibility(View.GONE);
		// Background and padding are copied before the source button is used to style next-round,
		// so next-round looks like the hidden next-flashcards button.
		btnNextRound.setBackground(btnNextFlashcards.getBackground());
		btnNextRound.setPadding(
				btnNextFlashcards.getPaddingLeft(),
				btnNextFlashcards.getPaddingTop(),
				btnNextFlashcards.getPaddingRight(),
				btnNextFlashcards.getPaddingBottom());
		showSummaryImage(DrawableResources.flashcard_success_small);
		// The description is pluralized and formatted with the number of failed cards in this
		// round.
		String pluralDesc = getResources().getQuantityString(StringIds.flashcards_summ_success_desc, resultDto.getFailedFlashcards());
		tvSummaryDesc.setText(String.format(pluralDesc, resultDto.getFailedFlashcards()));
		btnNextRound.setOnClickListener(retryListener);
		updateProgress(resultDto);
		showPercentage(resultDto.getFailedFlashcards());
	}

	@Override
	protected boolean shouldHaveOptionsMenu()
	{
		return false;
	}
}
