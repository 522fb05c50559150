/*
 * Runs the user profile screen: header, name and e-mail, photo, a day-by-day activity grid, a
 * points chart, rankings, stats, badges, per-language motivation text, premium status and a rating
 * prompt. A ProfilePresenter from createPresenter loads and saves data and calls back into the
 * view methods here. The fragment passes user actions such as editing, accepting, refreshing,
 * motivation edits and photo changes back to it. A bottom sheet leads to camera, gallery or
 * removal, and the results return through onActivityResult. Between onViewCreated and onDestroy
 * the fragment listens on EventBus, and premium, subscription, sync and upload events reload the
 * profile.
 */
package pl.milerio.view.profile;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.util.AppEnvironment;
import app.util.AppUtils;
import app.util.PhotoStore;
import app.util.ErrorMessages;
import app.util.RateAppHelper;
import app.util.ToastHelper;
import app.core.util.events.DataSyncEvent;
import app.util.events.PremiumCodeEvent;
import app.common.util.events.RateDoneEvent;
import app.core.util.events.SubscriptionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.MenuIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.PremiumBannerView;
import pl.milerio.component.SimpleLineChart;
import pl.milerio.component.rate.RateListener;
import pl.milerio.component.rate.RateView;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.EnrichApi;
import pl.milerio.connection.model.BadgeModel;
import pl.milerio.connection.model.IdModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.connection.model.UserProfileModel;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.dialogs.MessageDialogFragment;
import pl.milerio.dialogs.ProgressDialogFragment;
import pl.milerio.view.component.MotivationLanguageView;
import pl.milerio.view.drops.LearningDropsActivity;
import pl.milerio.view.flashcards.quiz.UploadAnswersService;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.main.ScreenCallbacks;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.profile.achievements.AchievementDialogFragment;
import pl.milerio.view.profile.achievements.AchievementsAdapter;
import pl.milerio.view.settings.SettingsActivity;
import pl.milerio.view.splash.SplashActivity;

/**
 * Serves as the ProfileView for its presenter and also as the listener for the language picker,
 * badge list, swipe refresh, rating view and text dialog, so most callbacks here end in a
 * presenter call or a visibility change. The widget fields below have no assignment in this class,
 * so they must be bound to the layout from getLayoutId before initViews runs.
 */
public class UserProfileFragment extends PresenterFragment<ProfilePresenter> implements ProfileView, MotivationLanguageView.OnLanguageSelectedListener, AchievementsAdapter.BadgeClickListener, ScreenCallbacks, SwipeRefreshLayout.OnRefreshListener, RateListener, EditTextDialogFragment.OnTextEnteredListener {

    Toolbar toolbar;

    LinearLayout llContent;

    ProgressBar progressBar;

    SwipeRefreshLayout swipeRefreshLayout;

    NestedScrollView nsvContent;

    EditText etUsername;

    HorizontalScrollView horizontalScrollView;

    MotivationLanguageView viewMotivationLangauges;

    AppCompatEditText etMotivation;

    AppCompatImageButton btnConfirmMotivation;

    AppCompatImageButton btnRevertMotivation;

    ImageButton ibEditProfile;

    TextView tvUsername;

    TextView tvUserEmail;

    ImageView ivUserImage;

    ImageButton ibAccept;

    ImageButton ibCancel;

    RecyclerView rvAchievements;

    TextView tvPremium;

    /**
     * Created in setupAchievements; showBadges feeds it, and badge taps come back through
     * onBadgeClick.
     */
    private AchievementsAdapter achievementsAdapter;

    TextView tvAku;

    TextView tvRankToday;

    TextView tvRankWeek;

    TextView tvRankGlobal;

    TextView tvPoints;

    TextView tvCreatedFlashcardsLabel;

    TextView tvCreatedFlashcards;

    TextView tvFollowers;

    ImageView ivInfluenceLock;

    ConstraintLayout clInfluence;

    TextView tvFollowing;

    SimpleLineChart slcAku;

    CardView cvGrit;

    RecyclerView rvGrit;

    TextView tvLearningDays;

    ImageView ivGritHelp;

    ImageView ivAkuHelp;

    View userProfilePremiumCard;

    LinearLayoutCompat bottom_sheet;

    View overlay;

    RateView rateView;

    EditText etUserEmail;

    TextView tvProfilePremiumDate;

    TextView tvFollowersBadge;

    TextView tvFollowingBadge;

    View viewPadding;

    TextView tvRegisterGuest;

    Button btCreateAccount;

    Button btSignIn;

    View touchCatcher;

    PremiumBannerView premiumBannerView;

    /**
     * Created in setupGrit; showProfileHeader replaces its items with dated GritDay entries.
     */
    private GritAdapter gritAdapter;
    /**
     * Holds the target Uri and path of the photo the camera app writes. onSaveInstanceState saves
     * the path and initViews restores it, so it survives recreation while the camera app is in
     * front.
     */
    private PhotoStore cameraImageHelper = new PhotoStore();
    /**
     * Request codes keep the camera and gallery results apart in onActivityResult; each must stay
     * distinct from the others.
     */
    private static final int OPEN_CAMERA_REQUEST_CODE = 3333;
    private static final int SELECT_FROM_GALLERY_CODE = 4444;
    /**
     * Passed to requestPermissions. onRequestPermissionsResult does not compare it, so any
     * permission result reaches the gallery branch.
     */
    private static final int READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2222;
    /**
     * Used when opening settings from the menu; onActivityResult has no case for it, so a settings
     * result changes nothing here.
     */
    private static final int SETTINGS_REQUEST_CODE = 4587;
    /**
     * Formats the premium expiry in showContent as day.month.year followed by a 24-hour time, in
     * the device locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

    /**
     * Shows a warning dialog with the given message, targeted at this fragment with request code
     * 0.
     */
    private void showErrorDialog(@StringRes int res) {
        MessageDialogFragment messageDialogFragment = MessageDialogFragment.newInstance(StringResources.warning, getString(res));
        messageDialogFragment.setTargetFragment(this, 0);
        messageDialogFragment.show(getFragmentManager(), "DIALOG_ERROR");
    }

    /**
     * The badge list scrolls horizontally in one row and reports taps to this fragment.
     */
    private void setupAchievements() {
        achievementsAdapter = new AchievementsAdapter(getActivity(), this);
        rvAchievements.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rvAchievements.setAdapter(achievementsAdapter);
    }

    /**
     * Ties a dimming overlay to the photo bottom sheet: while the sheet slides the overlay alpha
     * follows the offset, and it stays fully shown only in the expanded state.
     */
    private void setupBottomSheet() {
        BottomSheetBehavior.from(bottom_sheet).setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Any state other than expanded, including dragging and settling, hides the
                // overlay; onSlide makes it visible again as soon as the offset goes above zero.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    overlay.setVisibility(View.VISIBLE);
                    overlay.setAlpha(1);
                } else {
                    overlay.setAlpha(0);
                    overlay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The overlay becomes visible only above zero, but its alpha always follows the
                // offset, so when the sheet is halfway open it is at half opacity.
                if (slideOffset > 0) {
                    overlay.setVisibility(View.VISIBLE);
                }
                overlay.setAlpha(slideOffset);
            }
        });
    }

    /**
     * Prepares the activity grid so touches on it act on the card around it, and picks the number
     * of grid columns from the screen width.
     */
    private void setupGrit() {
        rvGrit.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
                // Every touch on the grid goes to the card, so the grid behaves like part of the
                // card.
                cvGrit.onTouchEvent(e);
                // Returning true takes every gesture from the grid items and sends it to
                // onTouchEvent below, so individual day cells never receive touches.
                return true;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                cvGrit.onTouchEvent(e);
                super.onTouchEvent(rv, e);
            }
        });
        // Width left for the grid is the screen width minus a 90 dp margin and 32 dp padding on
        // each side, then divided by a 32 dp month width. With a density factor of 3, a 1080 px
        // screen gives (1080 - 270 - 192) / 96 ≈ 6.4, so 4 columns. A 1440 px screen gives about
        // 10.2, so 7 columns.
        gritAdapter = new GritAdapter(getActivity());
        Point point = new Point();
        Display display = getActivity().getWindowManager()
                                       .getDefaultDisplay();
        display.getSize(point);
        float horizontalMargin = AppUtils.dpToPx(90, getActivity());
        float horizontalPadding = AppUtils.dpToPx(32 * 2, getActivity());
        float monthWidth = AppUtils.dpToPx(32, getActivity());
        float monthsCount = (point.x - horizontalMargin - horizontalPadding) / monthWidth;
        // Seven columns when the screen is wide enough, four otherwise
        rvGrit.setLayoutManager(new GridLayoutManager(getActivity(), monthsCount > 7 ? 7 : 4));
        rvGrit.setAdapter(gritAdapter);
    }

    /**
     * Wires the language picker to this fragment and makes the motivation field show its confirm
     * and revert buttons only while it has focus.
     */
    private void setupMotivation() {
        viewMotivationLangauges.setListener(this);
        etMotivation.setOnFocusChangeListener((v, hasFocus) -> {
            // Focus can change when these views are not set, so the listener does nothing in that
            // case.
            if (etMotivation == null || btnConfirmMotivation == null || btnRevertMotivation == null) {
                return;
            }

            // A focused field gets the accent underline tint, and an unfocused one gets the hint
            // colour.
            @ColorInt int color = ContextCompat.getColor(MilerioApplication.getInstance(), hasFocus
                    ? ColorResources.accent
                    : ColorResources.user_profile_hint_color);
            etMotivation.setSupportBackgroundTintList(ColorStateList.valueOf(color));
            // Confirm turns INVISIBLE and keeps its space, while revert turns GONE and gives its
            // space up, so the layout differs between the two.
            btnConfirmMotivation.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            btnRevertMotivation.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
        });
        // Moving focus to the hidden catcher view makes the motivation field start out unfocused,
        // with its buttons hidden.
        touchCatcher.requestFocus();
    }

    /**
     * The upgrade banner appears only for signed-in users who are not premium. Guests and premium
     * users never see it.
     */
    private void updatePremiumBanner() {
        boolean isPremium = MilerioApplication.getInstance().getPreferences().isPremium();
        boolean isGuest = MilerioApplication.getInstance().getPreferences().isGuestUser();
        boolean shouldBeVisible = !isPremium && !isGuest;
        premiumBannerView.setVisibility(shouldBeVisible ? View.VISIBLE : View.GONE);
    }

    public static UserProfileFragment newInstance() {
        return new UserProfileFragment();
    }


    /**
     * Launches the camera app with a Uri from PhotoStore as the output target. The result arrives
     * in onActivityResult under OPEN_CAMERA_REQUEST_CODE.
     */
    private void openCamera() {
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // When no app can handle image capture, nothing happens and no message is shown.
        if (captureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            try {
                Uri photoURI = cameraImageHelper.createPhotoUri(getContext());
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Grants read and write access on the photo Uri to each app that can handle the
                // capture intent, so whichever camera app runs can write the file.
                List<ResolveInfo> resInfoList = getContext().getPackageManager()
                                                            .queryIntentActivities(captureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    getContext().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // If createPhotoUri throws, this call is skipped and the catch below shows a toast
                // instead.
                startActivityForResult(captureIntent, OPEN_CAMERA_REQUEST_CODE);
            } catch (IOException e) {
                ToastHelper.show(getActivity(), StringResources.open_photo_failed, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Sets the profile title and makes the toolbar the action bar of the host, which must be a
     * MainActivity, then asks for the options menu to be rebuilt so onCreateOptionsMenu runs.
     */
    private void setupToolbar() {
        if (toolbar != null) {
            toolbar.setTitle(StringResources.profile_title);
            ((MainActivity) getActivity()).setSupportActionBar(toolbar);
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Opens an image picker on external media. When no app can handle it, the call returns
     * quietly, and the chosen image arrives in onActivityResult under SELECT_FROM_GALLERY_CODE.
     */
    private void pickFromGallery() {

        Intent getImageFromStorageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        if (getImageFromStorageIntent.resolveActivity(getActivity().getPackageManager()) == null) {
            return;
        }

        try {
            startActivityForResult(getImageFromStorageIntent, SELECT_FROM_GALLERY_CODE);
        } catch (ActivityNotFoundException e) {
            showError(e);
        }
    }

    @Override
    public void onRateDone() {
        rateView.setVisibility(View.GONE);
    }

    /**
     * After hiding the rating view, opens the negative-feedback text dialog with request code 4.
     * onTextEntered checks for that code before sending a report.
     */
    @Override
    public void onRateDeclined() {
        rateView.setVisibility(View.GONE);
        EditTextDialogFragment editTextDialogFragment = RateView.getNegativeDialog();
        editTextDialogFragment.setTargetFragment(this, 4);
        editTextDialogFragment.show(getFragmentManager(), EditTextDialogFragment.class.getSimpleName());
    }

    /**
     * Also stops the swipe refresh spinner that onRefresh started. showLoading does not touch the
     * spinner.
     */
    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        llContent.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyNameError() {
        etUsername.setError(getString(StringResources.user_profile_empty_username_err));
    }

    @Override
    public void onScreenSelected() {
        setupToolbar();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_user_profile;
    }

    /**
     * Returns true only when storage read permission is already granted. Otherwise it shows an
     * explanation dialog or asks for the permission and returns false, and the gallery then opens
     * from onRequestPermissionsResult once access is granted.
     */
    public boolean checkStoragePermission() {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        int grant = ContextCompat.checkSelfPermission(getActivity(), permission);
        if (grant != PackageManager.PERMISSION_GRANTED) {
            if (shouldShowRequestPermissionRationale(permission)) {
                showErrorDialog(StringResources.no_permission_for_choosing_photo);
            } else {
                // The system prompt is used only when no rationale is due; otherwise the user sees
                // only the warning dialog and nothing is requested.
                String[] permission_list = new String[1];
                permission_list[0] = permission;
                requestPermissions(permission_list, READ_EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
            }
            return false;
        }
        return true;
    }

    /**
     * Keeps the camera photo path across recreation, so a photo taken while the fragment was
     * destroyed can still be found when the result returns.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PHOTO_PATH", cameraImageHelper.getPhotoPath());
    }

    /**
     * Sets up the screen once the views exist. It restores the saved photo path, adds the toolbar
     * only when the host has no action bar yet, and runs the setup steps in order. It then decides
     * whether the rating prompt and the billing padding appear.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            // A null saved path is passed through as is when the saved state had none.
            cameraImageHelper.setPhotoPath(savedInstanceState.getString("PHOTO_PATH"));
        }
        // A toolbar set here is set only once per host; onScreenSelected sets it again each time
        // this screen is chosen.
        if (((MainActivity) getActivity()).getSupportActionBar() == null) {
            setupToolbar();
        }
        swipeRefreshLayout.setOnRefreshListener(this);
        updatePremiumBanner();
        setupGrit();
        setupAchievements();
        setupMotivation();
        setupBottomSheet();
        showContent();

        // The rating prompt is shown only when the user has not rated yet and the environment does
        // not hide rating.
        boolean hasRated = MilerioApplication.getInstance().getPreferences().hasRated();
        boolean hasPremiumPromo = AppEnvironment.isRatingHidden();
        boolean shouldShowRateView = !hasRated && !hasPremiumPromo;
        rateView.setVisibility(shouldShowRateView ? View.VISIBLE : View.GONE);
        rateView.setListener(this);
        // The extra padding view appears only in the billing and alternative billing flavors.
        boolean isBillingFlavourAvailable = AppEnvironment.isBillingFlavor() || AppEnvironment.isAlternativeBillingFlavor();
        viewPadding.setVisibility(isBillingFlavourAvailable ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRateAccepted() {
        rateView.setVisibility(View.GONE);
        RateAppHelper.openPlayStoreRating(getActivity());
    }

    /**
     * Turns the grit list into dated days. Index 0 of the list is today, and the entries are
     * reversed into oldest-first order.
     */
    @Override
    public void showProfileHeader(UserProfileModel model) {
        int daysCount = model.getGrit()
                             .size();
        List<Integer> drops = model.getGrit();
        ArrayList<GritDay> gritDays = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Starting from today minus n days and adding one day before each entry gives the dates
        // today-n+1 up to today. For n = 3 the result is drops[2] on today-2, drops[1] on
        // yesterday and drops[0] today.
        calendar.add(Calendar.DAY_OF_YEAR, -daysCount);
        for (int i = drops.size() - 1; i >= 0; i--) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
            gritDays.add(new GritDay(calendar.getTime(), drops.get(i)));
        }
        gritAdapter.setItems(gritDays);
        // The learning-days counter uses the model's drop total and is formatted as a plain
        // integer in the device locale.
        tvLearningDays.setText(String.format(Locale.getDefault(), "%d", model.getDrops()));
    }

    /**
     * Opens the splash flow; this differs from btSignInClick only in the last LaunchIntent
     * argument.
     */
    public void btCreateAccountClick() {
        final SplashActivity.LaunchIntent registerIntent = new SplashActivity.LaunchIntent(getContext(), false, 2);
        getContext().startActivity(registerIntent);
    }

    public void btSignInClick() {
        final SplashActivity.LaunchIntent loginIntent = new SplashActivity.LaunchIntent(getContext(), false, 1);
        getContext().startActivity(loginIntent);
    }

    public void btnOpenPremiumClick() {
        startActivity(new PremiumActivity.IntentBuilder(getContext()));
    }

    /**
     * Shows a modal tooltip without an arrow under the points help icon, using the shared tooltip
     * layout and its text view. Any touch, inside or outside, closes it.
     */
    public void ivAkuHelpClick() {
        View tooltipLayout = LayoutInflater.from(getContext())
                                           .inflate(LayoutIds.tooltip, null, false);
        SimpleTooltip.Builder builder = new SimpleTooltip.Builder(getActivity());
        builder.anchorView(ivAkuHelp);
        builder.animated(true);
        builder.backgroundColor(ContextCompat.getColor(getContext(), ColorResources.tab_indicator));
        builder.contentView(tooltipLayout, IdRes.tooltipText);
        builder.modal(true);
        builder.arrowHeight(0f);
        builder.arrowWidth(0f);
        builder.text(getString(StringResources.tooltip_user_profile_aku));
        builder.dismissOnOutsideTouch(true);
        builder.dismissOnInsideTouch(true);
        SimpleTooltip tooltip = builder.build();
        tooltip.show();
    }

    /**
     * Same tooltip setup as ivAkuHelpClick, anchored to the grit help icon with the grit help
     * text.
     */
    public void ivGritHelpClick() {
        View tooltipLayout = LayoutInflater.from(getContext())
                                           .inflate(LayoutIds.tooltip, null, false);
        SimpleTooltip.Builder builder = new SimpleTooltip.Builder(getActivity());
        builder.anchorView(ivGritHelp);
        builder.animated(true);
        builder.backgroundColor(ContextCompat.getColor(getContext(), ColorResources.tab_indicator));
        builder.contentView(tooltipLayout, IdRes.tooltipText);
        builder.arrowHeight(0f);
        builder.arrowWidth(0f);
        builder.modal(true);
        builder.text(getString(StringResources.tooltip_grit_help));
        builder.dismissOnOutsideTouch(true);
        builder.dismissOnInsideTouch(true);
        SimpleTooltip tooltip = builder.build();
        tooltip.show();
    }

    @Override
    public void showBadges(List<BadgeModel> badges) {
        achievementsAdapter.setItems(badges);
    }

    /**
     * Shows the premium card with its expiry line only when a premium model is stored, is valid
     * and has an end date; otherwise the card is hidden.
     */
    @Override
    public void showContent() {
        PremiumModel model = MilerioApplication.getInstance().getPreferences().getUserPremium();
        if (model != null && model.isValid() && model.getValidTo() != null) {
            userProfilePremiumCard.setVisibility(View.VISIBLE);
            tvProfilePremiumDate.setText(String.format("%s %s", getString(StringResources.premium_valid_to), dateFormat.format(model.getValidTo())));
        } else {
            userProfilePremiumCard.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMotivation(String motivation) {
        etMotivation.setText(motivation);
    }

    /**
     * Draws the whole series on the chart and shows its last value as the current number, so the
     * list must not be empty.
     */
    @Override
    public void showAchievements(List<Integer> acus) {
        slcAku.setValues(acus);
        tvAku.setText(String.valueOf(acus.get(acus.size() - 1)));
    }

    /**
     * Handles results only when they come back RESULT_OK; cancelled camera or gallery results
     * leave the image unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // The gallery result carries the chosen image Uri. The presenter receives it as a
                // string and Glide shows it right away.
                case SELECT_FROM_GALLERY_CODE:
                    if (data.getData() != null) {
                        getPresenter().updateImage(data.getData()
                                                       .toString());
                        Glide
                                .with(getActivity())
                                .load(data.getData())
                                .into(ivUserImage);
                    }
                    break;
                // The camera result has no Uri of its own. The image is read from the Uri that
                // PhotoStore prepared before launch, restored after recreation if needed.
                case OPEN_CAMERA_REQUEST_CODE:
                    Uri photoUri = cameraImageHelper.getPhotoUri();
                    if (photoUri != null) {
                        Glide
                                .with(getActivity())
                                .load(photoUri)
                                .into(ivUserImage);
                        getPresenter().updateImage(photoUri.toString());
                    }
                    break;
            }
        }
    }

    /**
     * Saves the typed text for the language chosen in the picker. Moving focus to the catcher then
     * hides the confirm and revert buttons through the focus listener.
     */
    public void onBtnConfirmMotivationClicked() {
        String language = viewMotivationLangauges.getSelectedLanguage();
        getPresenter().saveMotivation(language, etMotivation.getText()
                                                            .toString());
        // Focus moves before the keyboard hides, so the field loses focus along with it.
        touchCatcher.requestFocus();
        hideKeyboard();
    }

    /**
     * Drops the edit and lets the presenter restore the stored motivation for the selected
     * language, which presumably comes back through setMotivation.
     */
    public void onBtnRevertMotivation() {
        touchCatcher.requestFocus();
        hideKeyboard();
        getPresenter().revertMotivation(viewMotivationLangauges.getSelectedLanguage());
    }

    /**
     * The settings item uses a custom action view, so its icon, title and click handler are set on
     * that view rather than through onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.menu_settings, menu);
        MenuItem settingsItem = menu.findItem(IdRes.action_settings);

        ((ImageView) settingsItem.getActionView()
                                 .findViewById(IdRes.ivIcon)).setImageResource(DrawableResources.ic_menu_settings);
        ((TextView) settingsItem.getActionView()
                                .findViewById(IdRes.tvTitle)).setText(StringResources.nav_settings);

        // Clicks on the action view open settings with this class name as the caller.
        settingsItem.getActionView()
                    .setOnClickListener(v -> startActivityForResult(new SettingsActivity.SettingsIntent(getActivity(), UserProfileFragment.class.getSimpleName()), SETTINGS_REQUEST_CODE));
    }

    public void onCvGritClick() {
        startActivity(new LearningDropsActivity.Launcher(getActivity()));
    }

    /**
     * Unregisters from EventBus only if registered, matching the guarded registration in
     * onViewCreated, and closes any progress shown through hideProgress.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault()
                    .isRegistered(this)) {
            EventBus.getDefault()
                    .unregister(this);
        }
        hideProgress();
    }

    public void onEtUserEmailChanged(CharSequence charSequence) {
        etUserEmail.setError(null);
    }

    public void onEtUsernameChanged(CharSequence charSequence) {
        etUsername.setError(null);
    }

    /**
     * Hides the rating view when a rating is reported from elsewhere; no thread mode is set, so it
     * runs on the thread that posts the event.
     */
    @Subscribe
    public void onEvent(RateDoneEvent rateEvent) {
        rateView.setVisibility(View.GONE);
    }

    /**
     * Sends the edited name and e-mail to the presenter, which may answer with showEmptyNameError
     * or onUsernameSaved.
     */
    public void onIbAcceptClick() {
        hideKeyboard();
        getPresenter().updateProfile(etUsername.getText()
                                               .toString(), etUserEmail.getText()
                                                                       .toString());
    }

    public void onIbCancelClick() {
        hideKeyboard();
        getPresenter().cancelEditing();
    }

    /**
     * The presenter answers by calling setRefreshing(true), which switches the header into edit
     * mode.
     */
    public void onIbEditProfileClick() {
        getPresenter().setEditMode(true);
    }

    /**
     * The photo opens the camera, gallery and remove sheet only in edit mode; outside edit mode
     * taps do nothing.
     */
    public void onIvUserImageClick() {
        if (getPresenter().isEditMode()) {
            BottomSheetBehavior.from(bottom_sheet)
                               .setState(BottomSheetBehavior.STATE_EXPANDED);
            hideKeyboard();
        }
    }

    public void onPremiumClick() {
        startActivity(new PremiumActivity.IntentBuilder(getActivity()));
    }

    /**
     * The spinner is cleared again in hideLoading once the presenter finishes loading.
     */
    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        getPresenter().loadProfile(false);
    }

    /**
     * Looks only at the first result. A grant opens the gallery, and a denial or an empty result,
     * as when the request is interrupted, shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickFromGallery();
        } else {
            ToastHelper.show(getActivity(), StringResources.no_permission_for_choosing_photo, Toast.LENGTH_SHORT);
        }
    }

    /**
     * An empty string tells the presenter to remove the image; the view is cleared locally and the
     * sheet is closed.
     */
    public void onTvRemoveClick() {
        getPresenter().updateImage("");
        ivUserImage.setImageDrawable(null);
        BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * The sheet collapses before the camera opens, so the overlay is gone when the user comes
     * back.
     */
    public void onTvSelectFromCameraClick() {
        BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
        openCamera();
    }

    /**
     * The gallery opens only if permission is already granted; otherwise checkStoragePermission
     * asks for it and the gallery opens after the grant.
     */
    public void onTvSelectFromGallery() {
        BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
        if (checkStoragePermission()) {
            pickFromGallery();
        }
    }

    /**
     * Registers with EventBus only once, since registering the same subscriber twice makes
     * EventBus throw.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault()
                     .isRegistered(this)) {
            EventBus.getDefault()
                    .register(this);
        }
    }

    /**
     * A tap on the dimming overlay closes the photo sheet.
     */
    public void overlayClick() {
        BottomSheetBehavior.from(bottom_sheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Despite its name, the flag switches the header between edit mode and view mode. Edit mode
     * swaps the name label for the text field, shows accept and cancel, makes the photo clickable
     * with an edit background and removes the premium label's top margin, which is 8 dp otherwise.
     */
    @Override
    public void setRefreshing(boolean isEditable) {
        if (isEditable) {
            ivUserImage.setClickable(true);
            ivUserImage.setFocusable(true);

            // In view mode the edit button is VISIBLE and accept and cancel are INVISIBLE; in edit
            // mode it is the other way around, so the header keeps its size.
            tvUsername.setVisibility(View.GONE);
            etUsername.setVisibility(View.VISIBLE);
            ibAccept.setVisibility(View.VISIBLE);
            ibCancel.setVisibility(View.VISIBLE);
            ibEditProfile.setVisibility(View.INVISIBLE);
            ivUserImage.setBackgroundResource(DrawableResources.user_profile_photo_edit_background);
            ((ConstraintLayout.LayoutParams) tvPremium.getLayoutParams()).topMargin = (int) AppUtils.dpToPx(0, getActivity());
        } else {
            ivUserImage.setClickable(false);
            ivUserImage.setFocusable(false);

            tvUsername.setVisibility(View.VISIBLE);
            etUsername.setVisibility(View.GONE);
            ibAccept.setVisibility(View.INVISIBLE);
            ibCancel.setVisibility(View.INVISIBLE);
            ibEditProfile.setVisibility(View.VISIBLE);
            ivUserImage.setBackgroundResource(DrawableResources.motivation_circle_gray_with_border);
            ((ConstraintLayout.LayoutParams) tvPremium.getLayoutParams()).topMargin = (int) AppUtils.dpToPx(8, getActivity());
        }
    }

    /**
     * Sends user feedback as an error report, showing a blocking progress dialog from the child
     * fragment manager while the request runs.
     */
    public void sendReport(String text) {
        ProgressDialogFragment progressDialog = ProgressDialogFragment.newInstance(getString(StringResources.please_wait));
        progressDialog.show(getChildFragmentManager(), "progressDialogFragment");
        // The progress dialog is dismissed on success, failure and cancel; success and failure show
        // a message. Both endpoints get the text with the same "#DontLikeApp" suffix.
        MilerioApplication.getInstance().getConnection().execute(new ApiCallback<IdModel, EnrichApi>() {
            @Override
            public void onSuccess(IdModel item) {
                ToastHelper.show(getActivity(), StringResources.report_error_success, Toast.LENGTH_SHORT);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Exception ex) {
                progressDialog.dismiss();
                ToastHelper.show(getActivity(), StringResources.report_error_failed, Toast.LENGTH_SHORT);
            }

            @Override
            public void onCancelled() {
                progressDialog.dismiss();
            }

            // The class name goes into buildDebugInfo as the source of the report.
            @Override
            public retrofit2.Call<IdModel> createCall(EnrichApi api) {
                String appInfo = UserProfileFragment.class.getSimpleName();
                // Without a stored token the report goes through the other endpoint
                if (TextUtils.isEmpty(MilerioApplication.getInstance().getPreferences()
                                                                          .getUserToken())) {

                    return api.reportErrorWithoutAuth(text + "#DontLikeApp", "user", AppUtils.buildDebugInfo(appInfo));
                } else {
                    return api.reportError(text + "#DontLikeApp", "user", AppUtils.buildDebugInfo(appInfo));
                }
            }
        }, EnrichApi.class);
    }

    /**
     * Called by the presenter after a successful profile update.
     */
    @Override
    public void onUsernameSaved() {
        ToastHelper.showMessage(getActivity(), getString(StringResources.profile_updated_profile_msg), Toast.LENGTH_SHORT);
    }

    @Override
    protected ProfilePresenter createPresenter() {
        return new ProfilePresenter(this);
    }

    /**
     * A premium code hides the upgrade banner at once, without waiting for the reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PremiumCodeEvent event) {
        getPresenter().loadProfile(false);
        premiumBannerView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadAnswersService.ReloadEvent event) {
        getPresenter().loadProfile(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscriptionEvent event) {
        getPresenter().loadProfile(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataSyncEvent event) {
        getPresenter().loadProfile(false);
    }

    /**
     * Capitalises only the first letter of the language name, so "polish" becomes "Polish", for
     * the hint. It then passes the code to the presenter and takes focus off the motivation field.
     */
    @Override
    public void onLanguageSelected(String languageCode, String languageName) {
        languageName = languageName.substring(0, 1).toUpperCase() + languageName.substring(1);
        getPresenter().selectMotivationLanguage(languageCode);
        etMotivation.setHint(getString(StringResources.user_profile_motovation_hint, languageName));
        touchCatcher.requestFocus();
    }

    /**
     * Hides both the progress bar and the content, so after an error only the toast appears until
     * hideLoading shows the content again.
     */
    @Override
    public void showError(Exception exception) {
        progressBar.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        ToastHelper.showMessage(getActivity(), ErrorMessages.getDefaultErrorMessage(exception, getContext()), Toast.LENGTH_SHORT);
    }

    /**
     * Fills the header from the model. For guests it hides the e-mail and edit button and shows
     * the registration text with the create-account and sign-in buttons.
     */
    @Override
    public void showProfile(UserProfileModel profile) {
        boolean isGuest = MilerioApplication.getInstance().getPreferences().isGuestUser();
        tvUserEmail.setVisibility(isGuest ? View.GONE : View.VISIBLE);
        ibEditProfile.setVisibility(isGuest ? View.INVISIBLE : View.VISIBLE);
        btCreateAccount.setVisibility(isGuest ? View.VISIBLE : View.GONE);
        btSignIn.setVisibility(isGuest ? View.VISIBLE : View.GONE);
        tvRegisterGuest.setVisibility(isGuest ? View.VISIBLE : View.GONE);

        // The name and e-mail go into both the label and the edit field, so switching modes shows
        // the current values.
        etUsername.setText(profile.getUsername());
        tvUsername.setText(profile.getUsername());
        etUserEmail.setText(profile.getEmail());
        tvUserEmail.setText(profile.getEmail());
        // The premium label comes from stored preferences, not from the profile model.
        String premiumLabel = getPremiumLabel(MilerioApplication.getInstance().getPreferences().getUserPremium());
        tvPremium.setText(premiumLabel);
        Glide
                .with(getActivity())
                .load(profile.getImage())
                .into(ivUserImage);
    }

    @Override
    public void showMotivations(Map<String, String> motivations) {
        viewMotivationLangauges.setLanguages(motivations);
    }

    /**
     * Each value is printed as a plain integer in the device locale.
     */
    @Override
    public void showRanking(int rank_points, int rank_daily, int rank_weekly, int rank_global) {
        tvPoints.setText(String.format(Locale.getDefault(), "%d", rank_points));
        tvRankToday.setText(String.format(Locale.getDefault(), "%d", rank_daily));
        tvRankWeek.setText(String.format(Locale.getDefault(), "%d", rank_weekly));
        tvRankGlobal.setText(String.format(Locale.getDefault(), "%d", rank_global));
    }

    /**
     * Premium users see only their flashcard count, such as "42", while free users see count and
     * limit, such as "42/50". Followers and following are abbreviated, and the lock icon shows
     * only for free users.
     */
    @Override
    public void showStats(int flashcards, int created_flashcards_limit, int followings, int followers, int newFollowings, int newFollowers, boolean premium) {
        if (premium) {
            tvCreatedFlashcards.setText(String.valueOf(flashcards));
        } else {
            tvCreatedFlashcards.setText(String.format(Locale.getDefault(), "%d/%d", flashcards, created_flashcards_limit));
        }
        tvFollowers.setText(AppUtils.abbreviateNumber(getActivity(), followers));
        tvFollowing.setText(AppUtils.abbreviateNumber(getActivity(), followings));
        ivInfluenceLock.setVisibility(premium ? View.GONE : View.VISIBLE);
        // A badge appears only when there is at least one new follower or following.
        tvFollowersBadge.setVisibility(newFollowers > 0 ? View.VISIBLE : View.GONE);
        tvFollowingBadge.setVisibility(newFollowings > 0 ? View.VISIBLE : View.GONE);
        // Counts up to 9 are shown as they are; 10 or more show as "9+", so 12 new followers read
        // "9+".
        if (newFollowers < 10) {
            tvFollowersBadge.setText(String.format(Locale.getDefault(), "%d", newFollowers));
        } else {
            tvFollowersBadge.setText(String.format(Locale.getDefault(), "%d+", 9));
        }
        if (newFollowings < 10) {
            tvFollowingBadge.setText(String.format(Locale.getDefault(), "%d", newFollowings));
        } else {
            tvFollowingBadge.setText(String.format(Locale.getDefault(), "%d+", 9));
        }

    }

    /**
     * Premium counts only when the model is valid and has an end date; the caller must pass a
     * non-null model.
     */
    @NonNull
    private String getPremiumLabel(PremiumModel model) {
        boolean isPremoim = model.isValid() && model.getValidTo() != null;
        String premiumLabel;
        if (isPremoim) {
            premiumLabel = getString(StringResources.label_user_profile_premium);
        } else {
            premiumLabel = getString(StringResources.label_user_profile_free);
        }
        return premiumLabel;
    }

    /**
     * Opens the badge details dialog from the child fragment manager.
     */
    @Override
    public void onBadgeClick(BadgeModel badge) {
        AchievementDialogFragment.newInstance(badge)
                                 .show(getChildFragmentManager(), AchievementDialogFragment.class.getSimpleName());
    }

    /**
     * Only the text from the negative-rating dialog, code 4 as set in onRateDeclined, is sent as a
     * report; other codes are ignored.
     */
    @Override
    public void onTextEntered(String text, int modalCode) {
        if (modalCode == 4) {
            sendReport(text);
        }
    }
}
