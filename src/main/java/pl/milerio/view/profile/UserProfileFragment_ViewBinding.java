/*
 * Connects UserProfileFragment's view fields and handler methods to views in an inflated layout.
 * The constructor looks up each required view by id in the source, stores it on the fragment, and
 * for clickable or editable views attaches a listener that forwards the event to a fragment
 * method. Views carrying listeners are also kept in this object's own fields. unbind reverses all
 * of this: it nulls the fragment's bound fields, detaches every listener from the kept views and
 * drops them. It may run only once, because the target reference serves as the bound flag.
 */
package pl.milerio.view.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;
import pl.milerio.component.PremiumBannerView;
import pl.milerio.component.SimpleLineChart;
import pl.milerio.component.rate.RateView;
import pl.milerio.view.component.MotivationLanguageView;

public class UserProfileFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled; unbind sets it to null, and that null is what marks the bindings
     * as cleared.
     */
    private UserProfileFragment target;
    /**
     * Each view that received a listener is kept here so unbind can detach exactly those
     * listeners. ivUserImageClick is the same instance as the fragment's ivUserImage.
     */
    private View ivUserImageClick;
    /**
     * The watcher instance itself is kept because removeTextChangedListener needs the identical
     * object added in the constructor. The paired View field holds the EditText it was added to.
     */
    private TextWatcher etUsername;
    private View etUsernameView;
    private TextWatcher etUserEmail;
    private View etUserEmailView;
    private View tvPremiumView;
    private View btnConfirmMotivationView;
    private View btnRevertMotivationView;
    private View ivGritHelpView;
    private View ibCancelView;
    private View ibAcceptView;
    private View ibEditProfileView;
    /**
     * Separate from the fragment's overlay field despite the shared name; after construction both
     * reference the same view, and unbind clears each.
     */
    private View overlay;
    private View cvGritView;
    private View ivAkuHelpView;
    private View btCreateAccountView;
    private View btSignInView;
    private View tvSelectFromCameraView;
    private View tvSelectFromGalleryView;
    private View tvRemoveView;
    private View btnOpenPremiumView;


    /**
     * Runs on the main thread. Every lookup is required, so a missing id or a view of the wrong
     * type makes the constructor throw IllegalStateException part-way, leaving the fields bound
     * before that point already set on the fragment.
     */
    @UiThread
    public UserProfileFragment_ViewBinding(final UserProfileFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType combines the id lookup and the cast; the quoted description
        // appears in the exception message when either step fails.
        target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
        target.llContent = Utils.findRequiredViewAsType(source, IdRes.llContent, "field 'llContent'", LinearLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, IdRes.progressBar, "field 'progressBar'", ProgressBar.class);

        // When a view needs both a field and a handler, it is fetched untyped first so the same
        // instance can be cast into the fragment field and also given a listener. The local view
        // variable is then reused for the next such lookup.
        View view = Utils.findRequiredView(source, IdRes.ivUserImage, "field 'ivUserImage' and method 'onIvUserImageClick'");
        target.ivUserImage = Utils.castView(view, IdRes.ivUserImage, "field 'ivUserImage'", ImageView.class);
        ivUserImageClick = view;
        // Butter Knife's DebouncingOnClickListener drops a click that arrives before the re-enable
        // posted after any debouncing listener's previous click has run on the main thread. Rapid
        // double taps therefore reach onIvUserImageClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvUserImageClick();
            }
        });
        target.tvUsername = Utils.findRequiredViewAsType(source, IdRes.tvUsername, "field 'tvUsername'", TextView.class);
        view = Utils.findRequiredView(source, IdRes.etUsername, "field 'etUsername' and method 'onEtUsernameChanged'");
        target.etUsername = Utils.castView(view, IdRes.etUsername, "field 'etUsername'", EditText.class);
        etUsernameView = view;
        // Only onTextChanged forwards, passing the full current text after each change, including
        // programmatic setText calls; the before and after callbacks are empty.
        etUsername = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onEtUsernameChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(etUsername);
        // Same pattern as the username field, with its own watcher instance so each can be removed
        // independently in unbind.
        view = Utils.findRequiredView(source, IdRes.etUserEmail, "field 'etUserEmail' and method 'onEtUserEmailChanged'");
        target.etUserEmail = Utils.castView(view, IdRes.etUserEmail, "field 'etUserEmail'", EditText.class);
        etUserEmailView = view;
        etUserEmail = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onEtUserEmailChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(etUserEmail);
        target.tvUserEmail = Utils.findRequiredViewAsType(source, IdRes.tvUserEmail, "field 'tvUserEmail'", TextView.class);
        // A TextView that acts as a button, forwarding its clicks to onPremiumClick.
        view = Utils.findRequiredView(source, IdRes.tvPremium, "field 'tvPremium' and method 'onPremiumClick'");
        target.tvPremium = Utils.castView(view, IdRes.tvPremium, "field 'tvPremium'", TextView.class);
        tvPremiumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPremiumClick();
            }
        });
        target.etMotivation = Utils.findRequiredViewAsType(source, IdRes.etMotivation, "field 'etMotivation'", AppCompatEditText.class);
        target.viewMotivationLangauges = Utils.findRequiredViewAsType(source, IdRes.viewMotivationLangauges, "field 'viewMotivationLangauges'", MotivationLanguageView.class);
        // The confirm and revert buttons are cast to AppCompatImageButton, so the layout must use
        // that class or a subclass, or castView throws.
        view = Utils.findRequiredView(source, IdRes.btnConfirmMotivation, "field 'btnConfirmMotivation' and method 'onBtnConfirmMotivationClicked'");
        target.btnConfirmMotivation = Utils.castView(view, IdRes.btnConfirmMotivation, "field 'btnConfirmMotivation'", AppCompatImageButton.class);
        btnConfirmMotivationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnConfirmMotivationClicked();
            }
        });
        view = Utils.findRequiredView(source, IdRes.btnRevertMotivation, "field 'btnRevertMotivation' and method 'onBtnRevertMotivation'");
        target.btnRevertMotivation = Utils.castView(view, IdRes.btnRevertMotivation, "field 'btnRevertMotivation'", AppCompatImageButton.class);
        btnRevertMotivationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnRevertMotivation();
            }
        });
        // Bound without a type, so any View at this id satisfies it and the fragment sees it as a
        // plain View.
        target.touchCatcher = Utils.findRequiredView(source, IdRes.touchCatcher, "field 'touchCatcher'");
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, IdRes.horizontalScrollView, "field 'horizontalScrollView'",HorizontalScrollView.class);
        target.rvGrit = Utils.findRequiredViewAsType(source, IdRes.rvGrit, "field 'rvGrit'", RecyclerView.class);
        // The grit and Aku help icons each forward taps to their own fragment method.
        view = Utils.findRequiredView(source, IdRes.ivGritHelp, "field 'ivGritHelp' and method 'ivGritHelpClick'");
        target.ivGritHelp = Utils.castView(view, IdRes.ivGritHelp, "field 'ivGritHelp'", ImageView.class);
        ivGritHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivGritHelpClick();
            }
        });
        // These statistics text views are display-only and get no listener here.
        target.tvLearningDays = Utils.findRequiredViewAsType(source, IdRes.tvLearningDays, "field 'tvLearningDays'", TextView.class);
        target.tvRankToday = Utils.findRequiredViewAsType(source, IdRes.tvRankToday, "field 'tvRankToday'", TextView.class);
        target.tvRankWeek = Utils.findRequiredViewAsType(source, IdRes.tvRankWeek, "field 'tvRankWeek'", TextView.class);
        target.tvRankGlobal = Utils.findRequiredViewAsType(source, IdRes.tvRankGlobal, "field 'tvRankGlobal'", TextView.class);
        target.tvPoints = Utils.findRequiredViewAsType(source, IdRes.tvPoints, "field 'tvPoints'", TextView.class);
        target.tvFollowers = Utils.findRequiredViewAsType(source, IdRes.tvFollowers, "field 'tvFollowers'", TextView.class);
        target.tvFollowing = Utils.findRequiredViewAsType(source, IdRes.tvFollowing, "field 'tvFollowing'", TextView.class);
        target.tvFollowingBadge = Utils.findRequiredViewAsType(source, IdRes.tvFollowingBadge, "field 'tvFollowingBadge'", TextView.class);
        target.tvFollowersBadge = Utils.findRequiredViewAsType(source, IdRes.tvFollowersBadge, "field 'tvFollowersBadge'", TextView.class);
        target.rvAchievements = Utils.findRequiredViewAsType(source, IdRes.rvAchievements, "field 'rvAchievements'", RecyclerView.class);
        // The cancel, accept and edit-profile buttons each get an independent debounced listener
        // forwarding to their own handler.
        view = Utils.findRequiredView(source, IdRes.ibCancel, "field 'ibCancel' and method 'onIbCancelClick'");
        target.ibCancel = Utils.castView(view, IdRes.ibCancel, "field 'ibCancel'", ImageButton.class);
        ibCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIbCancelClick();
            }
        });
        view = Utils.findRequiredView(source, IdRes.ibAccept, "field 'ibAccept' and method 'onIbAcceptClick'");
        target.ibAccept = Utils.castView(view, IdRes.ibAccept, "field 'ibAccept'", ImageButton.class);
        ibAcceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIbAcceptClick();
            }
        });
        view = Utils.findRequiredView(source, IdRes.ibEditProfile, "field 'ibEditProfile' and method 'onIbEditProfileClick'");
        target.ibEditProfile = Utils.castView(view, IdRes.ibEditProfile, "field 'ibEditProfile'", ImageButton.class);
        ibEditProfileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIbEditProfileClick();
            }
        });
        // The only clickable view stored as a plain View; it is assigned directly, with no
        // castView step.
        view = Utils.findRequiredView(source, IdRes.overlay, "field 'overlay' and method 'overlayClick'");
        target.overlay = view;
        overlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.overlayClick();
            }
        });
        target.bottom_sheet = Utils.findRequiredViewAsType(source, IdRes.bottom_sheet, "field 'bottom_sheet'", LinearLayoutCompat.class);
        target.tvCreatedFlashcards = Utils.findRequiredViewAsType(source, IdRes.tvCreatedFlashcards, "field 'tvCreatedFlashcards'", TextView.class);
        target.ivInfluenceLock = Utils.findRequiredViewAsType(source, IdRes.ivInfluenceLock, "field 'ivInfluenceLock'", ImageView.class);
        target.clInfluence = Utils.findRequiredViewAsType(source, IdRes.clInfluence, "field 'clInfluence'", ConstraintLayout.class);
        target.tvCreatedFlashcardsLabel = Utils.findRequiredViewAsType(source, IdRes.tvCreatedFlashcardsLabel, "field 'tvCreatedFlashcardsLabel'", TextView.class);
        target.tvAku = Utils.findRequiredViewAsType(source, IdRes.tvAku, "field 'tvAku'", TextView.class);
        target.slcAku = Utils.findRequiredViewAsType(source, IdRes.slcAku, "field 'slcAku'", SimpleLineChart.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, IdRes.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The grit card forwards its own clicks to onCvGritClick, independently of the ivGritHelp
        // listener.
        view = Utils.findRequiredView(source, IdRes.cvGrit, "field 'cvGrit' and method 'onCvGritClick'");
        target.cvGrit = Utils.castView(view, IdRes.cvGrit, "field 'cvGrit'", CardView.class);
        cvGritView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCvGritClick();
            }
        });
        view = Utils.findRequiredView(source, IdRes.ivAkuHelp, "field 'ivAkuHelp' and method 'ivAkuHelpClick'");
        target.ivAkuHelp = Utils.castView(view, IdRes.ivAkuHelp, "field 'ivAkuHelp'", ImageView.class);
        ivAkuHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.ivAkuHelpClick();
            }
        });
        target.rateView = Utils.findRequiredViewAsType(source, IdRes.rateView, "field 'rateView'", RateView.class);
        // Both account buttons must be Button instances in the layout, or castView throws.
        view = Utils.findRequiredView(source, IdRes.btCreateAccount, "field 'btCreateAccount' and method 'btCreateAccountClick'");
        target.btCreateAccount = Utils.castView(view, IdRes.btCreateAccount, "field 'btCreateAccount'", Button.class);
        btCreateAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btCreateAccountClick();
            }
        });
        view = Utils.findRequiredView(source, IdRes.btSignIn, "field 'btSignIn' and method 'btSignInClick'");
        target.btSignIn = Utils.castView(view, IdRes.btSignIn, "field 'btSignIn'", Button.class);
        btSignInView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btSignInClick();
            }
        });
        target.tvRegisterGuest = Utils.findRequiredViewAsType(source, IdRes.tvRegisterGuest, "field 'tvRegisterGuest'", TextView.class);
        target.premiumBannerView = Utils.findRequiredViewAsType(source, IdRes.premiumBannerView, "field 'premiumBannerView'", PremiumBannerView.class);
        target.nsvContent = Utils.findRequiredViewAsType(source, IdRes.nsvContent, "field 'nsvContent'", NestedScrollView.class);
        // viewPadding and userProfilePremiumCard are untyped lookups, so any View subclass
        // satisfies them.
        target.viewPadding = Utils.findRequiredView(source, IdRes.viewPadding, "field 'viewPadding'");
        target.tvProfilePremiumDate = Utils.findRequiredViewAsType(source, IdRes.tvProfilePremiumDate, "field 'tvProfilePremiumDate'", TextView.class);
        target.userProfilePremiumCard = Utils.findRequiredView(source, IdRes.userProfilePremiumCard, "field 'userProfilePremiumCard'");

        // These four views get only a click handler and no fragment field, so the description
        // names just the method. The fragment reaches them only through these callbacks.
        view = Utils.findRequiredView(source, IdRes.tvSelectFromCamera, "method 'onTvSelectFromCameraClick'");
        tvSelectFromCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvSelectFromCameraClick();
            }
        });

        view = Utils.findRequiredView(source, IdRes.tvSelectFromGallery, "method 'onTvSelectFromGallery'");
        tvSelectFromGalleryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvSelectFromGallery();
            }
        });


        view = Utils.findRequiredView(source, IdRes.tvRemove, "method 'onTvRemoveClick'");
        tvRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvRemoveClick();
            }
        });

        // Follows the same handler-only pattern; only this binding object holds the view, for
        // later detachment.
        view = Utils.findRequiredView(source, IdRes.btnOpenPremium, "method 'btnOpenPremiumClick'");
        btnOpenPremiumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnOpenPremiumClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UserProfileFragment target = this.target;
        // A second call finds target null and throws rather than touching fields that were already
        // cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The stored reference is cleared first so any later call fails the guard; the local copy
        // is used for the field clears below.
        this.target = null;
        // Nulling the fragment's view fields lets the view tree be collected while the fragment
        // object itself stays alive.
        target.toolbar = null;
        target.llContent = null;
        target.progressBar = null;
        target.ivUserImage = null;
        target.tvUsername = null;
        target.etUsername = null;
        target.etUserEmail = null;
        target.tvUserEmail = null;
        target.tvPremium = null;
        target.etMotivation = null;
        target.viewMotivationLangauges = null;
        target.btnConfirmMotivation = null;
        target.btnRevertMotivation = null;
        target.touchCatcher = null;
        target.horizontalScrollView = null;
        target.rvGrit = null;
        target.ivGritHelp = null;
        target.tvLearningDays = null;
        target.tvRankToday = null;
        target.tvRankWeek = null;
        target.tvRankGlobal = null;
        target.tvPoints = null;
        target.tvFollowers = null;
        target.tvFollowing = null;
        target.tvFollowingBadge = null;
        target.tvFollowersBadge = null;
        target.rvAchievements = null;
        target.ibCancel = null;
        target.ibAccept = null;
        target.ibEditProfile = null;
        target.overlay = null;
        target.bottom_sheet = null;
        target.tvCreatedFlashcards = null;
        target.ivInfluenceLock = null;
        target.clInfluence = null;
        target.tvCreatedFlashcardsLabel = null;
        target.tvAku = null;
        target.slcAku = null;
        target.swipeRefreshLayout = null;
        target.cvGrit = null;
        target.ivAkuHelp = null;
        target.rateView = null;
        target.btCreateAccount = null;
        target.btSignIn = null;
        target.tvRegisterGuest = null;
        target.premiumBannerView = null;
        target.nsvContent = null;
        target.viewPadding = null;
        target.tvProfilePremiumDate = null;
        target.userProfilePremiumCard= null;
        // Each listener is removed from its kept view, because the anonymous listeners capture
        // target and would otherwise keep the fragment reachable from the views.
        ivUserImageClick.setOnClickListener(null);
        ivUserImageClick = null;
        ((TextView)etUsernameView).removeTextChangedListener(etUsername);
        // The removal just above used the same watcher instance kept since construction; only
        // after it is removed is the reference dropped, together with the view.
        etUsername = null;
        etUsernameView = null;
        ((TextView)etUserEmailView).removeTextChangedListener(etUserEmail);
        etUserEmail = null;
        etUserEmailView = null;
        tvPremiumView.setOnClickListener(null);
        tvPremiumView = null;
        btnConfirmMotivationView.setOnClickListener(null);
        btnConfirmMotivationView = null;
        btnRevertMotivationView.setOnClickListener(null);
        btnRevertMotivationView = null;
        ivGritHelpView.setOnClickListener(null);
        ivGritHelpView = null;
        ibCancelView.setOnClickListener(null);
        ibCancelView = null;
        ibAcceptView.setOnClickListener(null);
        ibAcceptView = null;
        ibEditProfileView.setOnClickListener(null);
        ibEditProfileView = null;
        // This is the binding's own overlay field, not target.overlay, which was already nulled
        // above.
        overlay.setOnClickListener(null);
        overlay = null;
        cvGritView.setOnClickListener(null);
        cvGritView = null;
        ivAkuHelpView.setOnClickListener(null);
        ivAkuHelpView = null;
        btCreateAccountView.setOnClickListener(null);
        btCreateAccountView = null;
        btSignInView.setOnClickListener(null);
        btSignInView = null;

        // The handler-only views are detached the same way, even though the fragment never held
        // references to them.
        tvSelectFromCameraView.setOnClickListener(null);
        tvSelectFromCameraView = null;

        tvSelectFromGalleryView.setOnClickListener(null);
        tvSelectFromGalleryView = null;

        tvRemoveView.setOnClickListener(null);
        tvRemoveView = null;

        // After this, every listener and kept-view field is null, and nothing in this object
        // points at the fragment or its views.
        btnOpenPremiumView.setOnClickListener(null);
        btnOpenPremiumView = null;


    }
}
