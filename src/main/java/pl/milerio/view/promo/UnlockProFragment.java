/*
 * Offers two ways past a premium lock: buying premium, which hands over to PremiumActivity, or
 * watching a rewarded video ad. Tapping unlock loads an ad when none is ready and shows it
 * straight from the load callback. The listener restores the button after a close or a failure,
 * and on reward it finishes the activity with RESULT_OK. The ad object lives in rewardedAd from
 * the first load until onDestroy releases it, and the screen's styling comes from the inherited
 * language lookups.
 */
package pl.milerio.view.promo;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Guideline;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import app.util.AdUnitIds;
import app.util.AnalyticsTracker;
import app.util.AppUtils;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.view.premium.PremiumActivity;

public class UnlockProFragment extends OfferFragment<PromoPresenter> implements UnlockProView {

    public Button btBuy;
    public Button btUnlock;
    Guideline guidelineStatusBar;
    Guideline guidelineNavigationBar;
    ProgressBar progressBar;
    TextView tvPromo;
    ImageView ivLogo;
    ImageButton btClose;

    /**
     * Null until the first unlock tap, reassigned on each new load, and nulled in onDestroy.
     */
    private RewardedVideoAd rewardedAd;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_unlock_pro;
    }

    public void onClickBtBuy(View view) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.UNLOCK_PREMIUM, AnalyticsTracker.Action.CLICK, "Buy premium", "unlock_premium_click_buy_premium", null);
        // The premium screen replaces this one, so back navigation from it does not return here.
        startActivity(new PremiumActivity.IntentBuilder(getContext()));
        getActivity().finish();
    }

    /**
     * Closes without setting a result, unlike the reward path.
     */
    public void onClickBtClose(View view) {
        getActivity().finish();
    }

    public void onClickBtUnlock(View view) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.UNLOCK_PREMIUM, AnalyticsTracker.Action.CLICK, "Watch ad", "unlock_premium_click_watch_ad", null);
        // With no ad object yet, or when isLoaded() returns false, a new load starts. Progress is shown
        // and the button hidden so it cannot be tapped again mid-load. Otherwise the existing ad
        // is shown directly.
        if (rewardedAd == null || !rewardedAd.isLoaded()) {
            progressBar.setVisibility(View.VISIBLE);
            btUnlock.setVisibility(View.INVISIBLE);
            showRewardedAd();
        } else {
            rewardedAd.show();
        }

    }

    @Override
    protected PromoPresenter createPresenter() {
        return new PromoPresenter(this);
    }

    @Override
    public void initViews(View root, Bundle savedInstanceState) {
        ivBackground.setImageResource(getOfferBackgroundRes());
        ivLangAccent.setImageResource(getLangAccentRes());

        tvPromo.setTextColor(getOfferTextColor());
        // Tints the loading spinner with the text color by multiplying it into the indeterminate
        // drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(getOfferTextColor(), PorterDuff.Mode.MULTIPLY);

        // A logo color of 0 means no tint, so the logo and close button are left as they are.
        if (getOfferLogoColor() != 0) {
            ivLogo.setColorFilter(getOfferLogoColor());
            btClose.setColorFilter(getOfferLogoColor());
        }

        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.UNLOCK_PREMIUM, AnalyticsTracker.Action.SHOW, "Unlock premium", "unlock_premium_show_unlock_premium", null);

        if (getContext() != null) {
            guidelineStatusBar.setGuidelineBegin(AppUtils.getStatusBarHeight(getContext()));
            guidelineNavigationBar.setGuidelineEnd(AppUtils.getNavigationBarHeight(getContext()));
        }
    }

    // loads a rewarded video ad and shows it as soon as it is loaded
    private void showRewardedAd() {
        // Initialisation runs on every load request, before the shared rewarded ad instance is
        // fetched for this activity.
        MobileAds.initialize(getContext(), AdUnitIds.getAppId(getContext()));
        rewardedAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        rewardedAd.setRewardedVideoAdListener(new com.google.android.gms.ads.reward.RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // Shows the ad as soon as it loads, without a second tap. The progress bar and
                // hidden button are restored only in the close or failure callbacks.
                rewardedAd.show();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                // These null checks are needed because ad callbacks can arrive after unbind has
                // cleared the views.
                if (progressBar != null)
                    progressBar.setVisibility(View.INVISIBLE);
                if (btUnlock != null)
                    btUnlock.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRewardedVideoAdOpened() {
            }

            @Override
            public void onRewardedVideoStarted() {
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoCompleted() {
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // A reward ends the flow: RESULT_OK tells the launching screen the unlock
                // succeeded. The guard skips this when the fragment is no longer attached to an
                // activity.
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                if (getActivity() != null) {
                    // The toast is shown, and progress is hidden and the button restored so the user can try again.
                    Toast.makeText(getContext(), StringResources.ad_cant_be_displayed, Toast.LENGTH_SHORT).show();
                }
                if (progressBar != null)
                    progressBar.setVisibility(View.INVISIBLE);
                if (btUnlock != null)
                    btUnlock.setVisibility(View.VISIBLE);
            }
        });
        // The load is asynchronous; its outcome comes back through onRewardedVideoAdLoaded or
        // onRewardedVideoAdFailedToLoad above.
        rewardedAd.loadAd(AdUnitIds.getRewardAdId(getContext()), new com.google.android.gms.ads.AdRequest.Builder().build());
    }

    @Override
    public void onDestroy() {
        if (rewardedAd != null) {
            // Releases the ad before the fragment goes. Nulling it makes any later unlock tap
            // start a fresh load.
            rewardedAd.destroy(getContext());
            rewardedAd = null;
        }
        super.onDestroy();
    }

    /**
     * An empty bundle is attached; this fragment reads no arguments.
     */
    public static UnlockProFragment newInstance() {
        Bundle arguments = new Bundle();

        UnlockProFragment fragment = new UnlockProFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
