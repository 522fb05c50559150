/*
 * Shows one professional course: a header themed by the learned language, language images,
 * flashcard and lesson counts, description rows, and an access panel with try, join, buy and
 * unhide actions. Data comes from the presenter built in createPresenter. showCourse stores
 * course, folder, premiums and prices back into the presenter, then calls refreshFolder and
 * bindCourse. The click handlers read those stored values afterwards, so they depend on showCourse
 * having run. Trying a course can pass through a rewarded video ad held in interstitialAd, which
 * refreshFolder, tryCourse and loadAndShowAd share.
 */
package pl.milerio.view.course.professional.detail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

import app.util.AdUnitIds;
import app.util.AnalyticsTracker;
import app.util.AppPreferences2;
import app.util.AppUtils;
import app.util.DataManager;
import app.util.ErrorMessages;
import app.util.RemoteConfig;
import app.util.ToastHelper;

import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.base.StringResources;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.PremiumsModel;
import pl.milerio.connection.model.PriceModel;
import pl.milerio.connection.model.Product;
import pl.milerio.view.component.DescriptionView;
import pl.milerio.view.course.CourseTabActivity;
import pl.milerio.view.course.professional.CourseAccessCompoundView;
import pl.milerio.view.course.professional.lessons.LessonsActivity;
import pl.milerio.view.purchase.PurchaseActivity;

/**
 * Also registered as the lesson item click listener, whose callback does nothing here.
 */
public class ProfessionalCourseDetailFragment extends PresenterFragment<CourseDetailPresenter>
        implements ProfessionalCourseDetailView, ItemAdapter.ItemClickListener<LessonModel> {

    private final static String EXTRA_COURSE_ID = "EXTRA_COURSE_ID";
    private final static String EXTRA_PREVIEW = "EXTRA_PREVIEW";
    ImageView ivBackground;
    RelativeLayout rlCourseImages;
    ImageView ivLearnLang;
    ImageView ivNativeLang;
    TextView tvCourseName;
    TextView tvCourseDescription;
    TextView tvFlashcardsCount;
    TextView tvLessonsCount;
    TextView tvLevelRange;
    Toolbar toolbar;
    LinearLayout llDescription;
    CollapsingToolbarLayout collapsingToolbar;
    CourseAccessCompoundView courseAccessCompoundView;
    AppBarLayout appBarLayout;
    CircleImageView civSeparator;
    View divider;

    /**
     * Read from the arguments in createPresenter and passed to the presenter's constructor.
     */
    private int courseId;
    /**
     * Assigned in refreshFolder, for a course neither in a folder nor accessible, or in
     * loadAndShowAd when still null. Until then it stays null on a fresh instance.
     */
    private com.google.android.gms.ads.reward.RewardedVideoAd interstitialAd;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_professional_course_detail;
    }

    @Override
    protected CourseDetailPresenter createPresenter() {
        // Needs the arguments bundle built by newInstance; without it getArguments returns null
        // and this line throws.
        courseId = getArguments().getInt(EXTRA_COURSE_ID);
        return new CourseDetailPresenter(this, courseId);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the fragment instance, with courseId and interstitialAd,
        // outlives activity recreation. The activity then finds it by tag instead of adding a new
        // one.
        setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // Assumes the host is ProfessionalCourseDetailActivity; any other host makes these casts
        // throw ClassCastException.
        super.onViewCreated(view, savedInstanceState);
        ((ProfessionalCourseDetailActivity) getActivity()).setSupportActionBar(toolbar);
        ((ProfessionalCourseDetailActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initViews(View v, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        // Refreshes at once only when the presenter already holds both a course and a folder.
        // Otherwise showCourse calls refreshFolder once data arrives.
        if (getPresenter().getCourse() != null && getPresenter().getFolder() != null) {
            refreshFolder();
        }
        // Preview mode hides the access buttons and the divider. bindCourse later sets the divider
        // back to visible.
        if (getArguments().getBoolean(EXTRA_PREVIEW)) {
            courseAccessCompoundView.hideButtons();
            divider.setVisibility(View.GONE);
        }

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> {
            // The title shows once the bar has scrolled at least half its height. With height 600,
            // an offset of -300 shows the course name, while -299 clears it.
            if (Math.abs(verticalOffset) >= layout.getHeight() * 0.5) {
                collapsingToolbar.setTitle(getPresenter().getCourseName());
            } else {
                collapsingToolbar.setTitle("");
            }
        });
    }

    /**
     * A course in a hidden folder unhides that folder, a course in a visible folder opens its tab
     * screen, and a course outside any folder goes through tryCourse.
     */
    public void btTryOnClick() {
        if (getPresenter().getCourse().isInFolder()) {
            if (getPresenter().getFolder().isHidden()) {
                getPresenter().unhideFolder(getPresenter().getFolder());
            } else {
                startActivity(new CourseTabActivity.IntentBuilder(getContext(), getPresenter().getFolder()));
            }
        } else {
            tryCourse();
        }
    }

    /**
     * Without a stored user email, the app entry flow opens. A restricted course loads premium
     * access when the user's premium has at least one course left to select; otherwise it opens
     * the purchase screen with the presenter's premiums and prices. An unrestricted course is
     * joined, passing its access flag and whether it is outside a folder.
     */
    public void btGetAccessOnClick() {
       AppPreferences2 appPreferences = MilerioApplication.getInstance().getPreferences();
       if (appPreferences.hasUserEmail()) {
           if (getPresenter().getCourse().isRestricted()) {
               if (appPreferences.getUserPremium() != null && appPreferences.getUserPremium().getCoursesToSelect() > 0) {
                   getPresenter().loadPremiumAccess();
               } else {
                   startPurchase(getPresenter().getPremiums(), getPresenter().getPrices());
               }
           } else {
               getPresenter().joinCourse(getPresenter().getCourse().isAccess(), !getPresenter().getCourse().isInFolder());
           }
       } else {
           openAppEntry();
       }
    }

    @Override
    public void showCourseUnlocked() {
        ToastHelper.showResMessage(getActivity(), StringResources.signed_up_for_free_course, Toast.LENGTH_SHORT);
    }

    /**
     * The learned language must not be null, because a switch on a null String throws
     * NullPointerException. The divider circle is tinted with getLanguageColor before the
     * per-language theme is applied.
     */
    private void applyLanguageTheme(CourseModel course) {
        int languageTextColor = AppUtils.getLanguageTextColor(getContext(), course.getLearnLang());
        int languageColor = getLanguageColor(getContext(), course.getLearnLang());
        civSeparator.setBackgroundTintList(ColorStateList.valueOf(languageColor));

        // Each known code picks a background drawable and a colour pair passed to applyColors as
        // status bar and scrim colours. Any other code uses the default set.
        switch (course.getLearnLang()) {
            case "en":
                ivBackground.setImageResource(DrawableResources.course_en);
                applyColors(
                        languageTextColor,
                        ContextCompat.getColor(getContext(), ColorResources.course_en),
                        ContextCompat.getColor(getContext(), ColorResources.course_en_light)
                );
                break;
            case "de":
                ivBackground.setImageResource(DrawableResources.course_de);
                applyColors(
                        languageTextColor,
                        ContextCompat.getColor(getContext(), ColorResources.course_de),
                        ContextCompat.getColor(getContext(), ColorResources.course_de_light)
                );
                break;
            case "fr":
                ivBackground.setImageResource(DrawableResources.course_fr);
                applyColors(
                        languageTextColor,
                        ContextCompat.getColor(getContext(), ColorResources.course_fr),
                        ContextCompat.getColor(getContext(), ColorResources.course_fr_light)
                );
                break;
            case "it":
                ivBackground.setImageResource(DrawableResources.course_it);
                applyColors(
                        languageTextColor,
                        ContextCompat.getColor(getContext(), ColorResources.course_it),
                        ContextCompat.getColor(getContext(), ColorResources.course_it_light)
                );
                break;
            case "zh":
                ivBackground.setImageResource(DrawableResources.course_zh);
                applyColors(
                        languageTextColor,
                        ContextCompat.getColor(getContext(), ColorResources.course_zh),
                        ContextCompat.getColor(getContext(), ColorResources.course_zh_light)
                );
                break;
            case "es":
                ivBackground.setImageResource(DrawableResources.course_es);
                applyColors(
                        languageTextColor,
                        ContextCompat.getColor(getContext(), ColorResources.course_es),
                        ContextCompat.getColor(getContext(), ColorResources.course_es_light)
                );
                break;
            case "pt":
                ivBackground.setImageResource(DrawableResources.course_pt);
                applyColors(
                        languageTextColor,
                        ContextCompat.getColor(getContext(), ColorResources.course_es),
                        ContextCompat.getColor(getContext(), ColorResources.course_es_light)
                );
                break;
            case "ru":
                ivBackground.setImageResource(DrawableResources.course_ru);
                applyColors(
                        languageTextColor,
                        ContextCompat.getColor(getContext(), ColorResources.course_ru),
                        ContextCompat.getColor(getContext(), ColorResources.course_ru_light)
                );
                break;
            default:
                ivBackground.setImageResource(DrawableResources.course_default);
                applyColors(
                        languageTextColor,
                        ContextCompat.getColor(getContext(), ColorResources.course_default),
                        ContextCompat.getColor(getContext(), ColorResources.course_default_light)
                );
                break;
        }

        AppUtils.tintNavigationIcon(toolbar, languageTextColor);
    }

    /**
     * Called only from btTryOnClick, for a course outside any folder. Its joinCourse passes false
     * as the second argument.
     */
    private void tryCourse() {

        // With reward ads enabled, joining happens only in the ad callback onRewarded below. Without
        // them, it happens right away.
        boolean isReward = RemoteConfig.getInstance().getTrialRewardAdsEnabled();
        if (isReward) {
            // No ad object, or isLoaded() returning false, means a new load with progress shown.
            // Otherwise the held ad is shown.
            if (interstitialAd == null || !interstitialAd.isLoaded()) {
                showProgress(StringResources.pro_course_watch_add);
                // Posting to a Handler on this thread's looper runs the ad load after tryCourse
                // returns, with the progress already shown.
                new Handler().post(() -> loadAndShowAd());
            } else {
                interstitialAd.show();
            }
        } else {
            getPresenter().joinCourse(getPresenter().getCourse().isAccess(), false);
            AnalyticsTracker.trackEvent(
                    AnalyticsTracker.Screen.PROFESSIONAL_COURSE,
                    AnalyticsTracker.Action.CLICK,
                    "Try",
                    "professional_course_click_try",
                    (Integer) null);
        }
    }

    /**
     * Callbacks are set before the request is made. onRewardedVideoAdLoaded() shows the ad, onRewardedVideoAdClosed() hides the progress, and
     * onRewarded(RewardItem) joins the course with the same analytics event as the ad-free path.
     */
    private void loadAndShowAd() {
        // Reuses the instance prepared by refreshFolder when there is one; otherwise it
        // initializes MobileAds and obtains a new instance.
        if (interstitialAd == null) {
            MobileAds.initialize(getContext(), AdUnitIds.getAppId(getContext()));
            interstitialAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        }
        // Each call installs a fresh listener, replacing any set earlier on the same ad instance.
        interstitialAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                hideProgress();
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i2) {
                // A null activity means the fragment is detached, so the progress and toast steps
                // are skipped.
                if (getActivity() != null) {
                    hideProgress();
                    Toast.makeText(getContext(), StringResources.ad_cant_be_displayed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                getPresenter().joinCourse(getPresenter().getCourse().isAccess(), false);
                AnalyticsTracker.trackEvent(
                        AnalyticsTracker.Screen.PROFESSIONAL_COURSE,
                        AnalyticsTracker.Action.CLICK,
                        "Try",
                        "professional_course_click_try",
                        (Integer) null);            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // The ad is shown as soon as it loads. The progress from tryCourse stays up until
                // the ad closes or loading fails.
                interstitialAd.show();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }
        });

        // Starts fetching an ad
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(AdUnitIds.getRewardAdId(getContext()),adRequest);
    }

    @Override
    public void showError(Exception error) {
        // Turns the exception into a default user-facing message and shows it as a short toast.
        ToastHelper.showTextMessage(getActivity(), ErrorMessages.getDefaultErrorMessage(error, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void showCourse(CourseModel course, FolderModel folder, PremiumsModel premiums, List<PriceModel> prices) {
        // The setters run before refreshFolder because it reads course, folder and premiums back
        // from the presenter.
        if (getPresenter() != null) {
            getPresenter().setCourse(course);
            getPresenter().setFolder(folder);
            getPresenter().setPremiums(premiums);
            getPresenter().setPrices(prices);
            refreshFolder();
        }

        // Runs even when there is no presenter, so the header is filled from the passed course
        // either way.
        bindCourse(course);
    }

    @Override
    public void showJoinPrompt() {
        ToastHelper.showTextMessage(getActivity(), getString(StringResources.professional_course_startes_trial_msg), Toast.LENGTH_SHORT);
    }

    @Override
    public void onItemClick(LessonModel lesson, View v, int position) {

    }

    /**
     * Makes the header, the language images row and the divider visible, themes them by language,
     * then fills the texts, images and counts from the course and cached language image sizes.
     */
    private void bindCourse(CourseModel course) {
        appBarLayout.setVisibility(View.VISIBLE);
        rlCourseImages.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
        applyLanguageTheme(course);
        DataManager dataManager = MilerioApplication.getInstance().getCache();
        tvCourseName.setText(course.getName());
        tvCourseDescription.setText(course.getDescriptionText());
        ImageSizesModel imageSizesModelLearn = dataManager.getLanguageImageSizes(course.getLearnLang());
        ImageSizesModel imageSizesModelNative = dataManager.getLanguageImageSizes(course.getNativeLang());

        // Without cached image sizes for a language, its image view is hidden instead of loaded.
        if (imageSizesModelLearn != null) {
            RequestCreator learnRequestCreator = Picasso.get().load(imageSizesModelLearn.getCircleImage64());
            learnRequestCreator.noFade();
            learnRequestCreator.into(ivLearnLang);
        } else {
            ivLearnLang.setVisibility(View.GONE);
        }

        if (imageSizesModelNative != null) {
            RequestCreator nativeRequestCreator = Picasso.get().load(imageSizesModelNative.getCircleImage64());
            nativeRequestCreator.noFade();
            nativeRequestCreator.into(ivNativeLang);
        } else {
            ivNativeLang.setVisibility(View.GONE);
        }

        int flashcardsCount = course.getFlashcardsCount();
        // Grouped number used only for its length. With an English default locale, 12345 becomes
        // "12,345", which is six characters.
        String flashcardsCountFormated = String.format(Locale.getDefault(), "%,d", flashcardsCount);
        // The plural string's %d is changed to %,d so the full text uses the same grouped number,
        // for example "12,345 flashcards".
        String flashcardsCountFull = MilerioApplication.getInstance().getResources().getQuantityString(StringIds.flashcards_count, flashcardsCount)
                .replace("%d", "%,d");
        flashcardsCountFull = String.format(Locale.getDefault(), flashcardsCountFull, flashcardsCount);
        SpannableString flashcardsCountSpannable = new SpannableString(flashcardsCountFull);
        // Bolds the first flashcardsCountFormated.length() characters, so the number must start
        // the plural text. For "12,345 flashcards" the span covers 0 to 6.
        flashcardsCountSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, flashcardsCountFormated.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvFlashcardsCount.setText(flashcardsCountSpannable);

        String lessonsCountFull = MilerioApplication.getInstance().getResources().getQuantityString(StringIds.lessons_count, course.getLessonsCount(), course.getLessonsCount());
        SpannableString lessonsCountSpannable = new SpannableString(lessonsCountFull);
        // Bolds the first place the plain count appears. "8 lessons" gives start 0 and end 1. When
        // the digits are not found, start is -1 and no span is set.
        int start = lessonsCountSpannable.toString().indexOf(String.valueOf(course.getLessonsCount()));
        int end = start + String.valueOf(course.getLessonsCount()).length();
        if (start != -1) {
            lessonsCountSpannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvLessonsCount.setText(lessonsCountSpannable);
        tvLevelRange.setText(course.getLevelRangeText());
    }

    /**
     * Applies the language text colour to all header texts, the collapsed title and the up arrow,
     * and sets the scrim colour. The status bar colour is applied only on some API levels.
     */
    private void applyColors(final int languageTextColor, final int statusBarColor, final int contentScrimColor) {
        tvCourseName.setTextColor(languageTextColor);
        tvCourseDescription.setTextColor(languageTextColor);
        tvFlashcardsCount.setTextColor(languageTextColor);
        tvLessonsCount.setTextColor(languageTextColor);
        tvLevelRange.setTextColor(languageTextColor);

        // The status bar colour is set only below API 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getActivity().getWindow().setStatusBarColor(statusBarColor);
        }
        collapsingToolbar.setContentScrimColor(contentScrimColor);
        collapsingToolbar.setCollapsedTitleTextColor(languageTextColor);
        // Tints the current up arrow by multiplying it with the text colour, then sets it again on
        // the toolbar.
        final Drawable upArrow = toolbar.getNavigationIcon();
        if (upArrow != null) {
            upArrow.setColorFilter(languageTextColor, PorterDuff.Mode.MULTIPLY);
            toolbar.setNavigationIcon(upArrow);
        }
    }

    /**
     * showSubscriptionVersion comes from the presenter's premiums, not from the argument. The call
     * in btGetAccessOnClick passes the presenter's own premiums, so the two match there.
     */
    public void startPurchase(PremiumsModel premiums, List<PriceModel> prices) {
        boolean showSubscriptionVersion = getPresenter().getPremiums().hasSubscription();
        // The course product repeats the course id in its first two slots. The premium product has
        // null in the first slot and type "premium", and carries the given prices.
        Product selectedCourse = new Product(getPresenter().getCourse().getId(), getPresenter().getCourse().getId(),
                getPresenter().getCourse().getName(), getPresenter().getCourse().getType(),
                getPresenter().getCourse().getJnId(), getPresenter().getCourse().getPrices());
        Product selectedPremium = new Product(null, premiums.getId(), premiums.getName(),
                "premium", premiums.getJnId(), prices);

        startActivity(new PurchaseActivity.PurchaseIntent(selectedCourse, selectedPremium,
                getPresenter().getCourse().getValidTo(),
                showSubscriptionVersion,
                AnalyticsTracker.Screen.PROFESSIONAL_COURSE,
                getActivity()));
    }

    /**
     * The six listed codes get the darker divider colour; every other code, including en and fr,
     * gets the light one. A null language throws, as with any String switch.
     */
    public static int getLanguageColor(Context context, String language) {
        switch (language) {
            case "zh":
            case "de":
            case "it":
            case "ru":
            case "es":
            case "pt":
                return ContextCompat.getColor(context, ColorResources.pro_courses_circle_divider);
            default:
                return ContextCompat.getColor(context, ColorResources.pro_courses_circle_divider_light);
        }
    }

    /**
     * Stores the id and preview flag under the keys that createPresenter and initViews read.
     */
    public static Fragment newInstance(final int courseId, final boolean isPreview) {
        final Fragment result = new ProfessionalCourseDetailFragment();
        final Bundle args = new Bundle();
        args.putInt(EXTRA_COURSE_ID, courseId);
        args.putBoolean(EXTRA_PREVIEW, isPreview);
        result.setArguments(args);
        return result;
    }

    /**
     * Colours the text from index 0 up to the first space. For "Browse all lessons", end is 6 and
     * "Browse" is coloured.
     */
    private SpannableString highlightLink(String description) {
        int linkColor = ContextCompat.getColor(getContext(), ColorResources.link_color);
        SpannableString descriptionSpan = new SpannableString(description);
        int end = description.indexOf(" ");
        descriptionSpan.setSpan(new ForegroundColorSpan(linkColor), 0, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return descriptionSpan;
    }

    private void setupDescription() {
        String descriptionBase = getString(StringResources.pro_course_see_content);
        // A resource text containing both brackets has them turned into font tags, so the part
        // between them is coloured. Other text gets its first word coloured by highlightLink.
        boolean isOtherLanguage = descriptionBase.contains("[") && descriptionBase.contains("]");
        if (isOtherLanguage) {
            descriptionBase = descriptionBase
                    .replace("[", "<font color=\"#1E88E5\">")
                    .replace("]", "</font>");
        }
        DescriptionView descriptionView = new DescriptionView(getContext(), descriptionBase);
        if (!isOtherLanguage) {
            descriptionView.setSpanText(highlightLink(descriptionBase));
        }
        // Tapping the row opens the lessons screen for the presenter's current course.
        descriptionView.setOnClickListener(view -> startActivity(new LessonsActivity.LessonsIntent(getActivity(), getPresenter().getCourse())));
        applyRippleBackground(descriptionView);
        llDescription.addView(descriptionView);
    }

    private void showDescriptions(CourseModel course) {
        // Clears earlier rows first so repeated refreshes do not duplicate descriptions. The
        // clickable content row is added last, after one row per description line.
        llDescription.removeAllViews();
        for (String line : course.getDescriptionList()) {
            DescriptionView descriptionView = new DescriptionView(getContext(), line);
            llDescription.addView(descriptionView);
        }
        setupDescription();
    }

    @Override
    public void refreshFolder() {
        // Skipped while detached. Description rows are rebuilt only when the course has a
        // description.
        if (getActivity() != null) {
            CourseModel course = getPresenter().getCourse();
            FolderModel folder = getPresenter().getFolder();
            PremiumsModel premiums = getPresenter().getPremiums();
            if (course.getDesc() != null) {
                showDescriptions(course);
            }
            // The ad instance is prepared only for a course that is neither in a folder nor
            // accessible, so tryCourse can use it later.
            if (!course.isInFolder() && !course.isAccess()) {
                MobileAds.initialize(getContext(), AdUnitIds.getAppId(getContext()));
                interstitialAd = MobileAds.getRewardedVideoAdInstance(getActivity());
            }
            // The access panel receives course, folder and premiums, which showCourse stored
            // before calling this.
            courseAccessCompoundView.bindCourse(course, folder, premiums);
        }
    }

    /**
     * Resolves the theme's selectableItemBackground attribute to a drawable id and uses it as the
     * row's background, giving touch feedback on the clickable row.
     */
    private void applyRippleBackground(DescriptionView descriptionView) {
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        descriptionView.setBackground(getContext().getDrawable(outValue.resourceId));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }
}
