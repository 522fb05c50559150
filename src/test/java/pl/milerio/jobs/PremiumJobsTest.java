/*
 * These Robolectric tests drive the app's premium screens against one test backend that is started
 * once for the class: the premium offer, checkout, the subscription offer shown from the main
 * screen, unlocking Pro, the payment web view and the My courses banner. Each test builds a real
 * activity with the shared open helper and taps views through TestBackend.tap. It then checks the
 * next started intent, the latest toast or the activity's result. Asynchronous loads are awaited
 * with TestBackend.waitFor rather than assumed to be finished.
 */
package pl.milerio.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static pl.milerio.jobs.ProCoursesJobsTest.open;
import static pl.milerio.jobs.ProCoursesJobsTest.shows;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.squareup.picasso.PicassoProvider;

import pl.milerio.base.IdRes;
import pl.milerio.base.StringResources;
import pl.milerio.testing.TestBackend;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.promo.SubscriptionOfferActivity;
import pl.milerio.view.promo.UnlockProActivity;
import pl.milerio.view.purchase.PurchaseActivity;
import pl.milerio.view.webview.CustomWebViewActivity;
import pl.milerio.view.webview.CustomWebViewFragment;

/**
 * Jobs J90-J96: the premium offer, checkout, the subscription offer, unlocking Pro, the payment browser, banners.
 * Purchase sync (J94) has no test: Google Play billing never connects here, so it never runs.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumJobsTest {

    /**
     * Runs once for the class, so every test's user and data live on the same running backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void signIn() throws Exception {
        // Picasso takes its context from this provider, so the provider is registered before any
        // screen that loads images is built.
        Robolectric.setupContentProvider(PicassoProvider.class, "pl.milerio.base.com.squareup.picasso");
        // Runs before each test, so each test starts from a newly signed-in user with premium data
        // stored.
        TestBackend.signInNewUser();
        TestBackend.storePremium();
    }

    @Test
    public void j90_premiumScreenShowsTheOfferAndGetAccessOpensCheckout() throws Exception {
        // open runs Robolectric's setup, so the screen is resumed and its first load has been
        // requested when open returns.
        Activity premium = open(new PremiumActivity.IntentBuilder(RuntimeEnvironment.getApplication()));
        // The offer text arrives asynchronously, so the tap waits until the screen has been
        // filled.
        TestBackend.waitFor(() -> shows(premium, "All Pro courses"));
        TestBackend.tap(premium.findViewById(IdRes.btGetAccess));
        // getNextStartedActivity removes and returns the oldest intent the activity started, or
        // null if it started none.
        Intent next = Shadows.shadowOf(premium).getNextStartedActivity();
        assertEquals(PurchaseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void j91_checkoutListsThePricesAndPayingEndsUnpaid() throws Exception {
        Activity premium = open(new PremiumActivity.IntentBuilder(RuntimeEnvironment.getApplication()));
        TestBackend.waitFor(() -> shows(premium, "All Pro courses"));
        TestBackend.tap(premium.findViewById(IdRes.btGetAccess));
        // The checkout is built from the very intent the tap produced, so it gets the same extras
        // it would get on a device.
        Activity checkout = open(Shadows.shadowOf(premium).getNextStartedActivity());
        // Google Play answers "billing unavailable": it offers no plans, so its method is hidden and
        // the web payment's lifetime price is listed (49.99 EUR by PayPal).
        TestBackend.waitFor(() -> shows(checkout, "49.99€"));
        // GONE rather than INVISIBLE: the Google Play option takes no room in the layout.
        assertEquals(View.GONE, checkout.findViewById(IdRes.rbGooglePlay).getVisibility());

        TestBackend.tap(checkout.findViewById(IdRes.btnBuy));
        String error = checkout.getString(StringResources.dialog_premium_response_error);
        // waitFor polls until the latest toast carries exactly this error text, which ties the
        // check to the failed payment.
        TestBackend.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // After the failed payment the checkout closes itself, unlike the subscription offer
        // below.
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void j96_premiumBannerOnMyCoursesOpensThePremiumScreen() throws Exception {
        Activity main = open(new MainActivity.MainIntent(false, RuntimeEnvironment.getApplication()));
        View banner = main.findViewById(IdRes.premiumBannerView);
        // The banner is checked straight after setup with no wait, so it must be shown without any
        // backend answer.
        assertEquals(View.VISIBLE, banner.getVisibility());
        TestBackend.tap(banner);
        assertEquals(PremiumActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j92_theMainScreenOpensTheSubscriptionOfferAndBuyingItIsNotCompleted() throws Exception {
        Activity main = open(new MainActivity.MainIntent(false, RuntimeEnvironment.getApplication()));
        // The main screen starts the subscription offer by itself during setup, so the first
        // queued intent must be that offer.
        Intent shown = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SubscriptionOfferActivity.class.getName(), shown.getComponent().getClassName());
        Activity offer = open(shown);
        assertTrue(shows(offer, "Try Premium for 7 days"));
        TestBackend.tap(offer.findViewById(IdRes.btBuy));
        String error = offer.getString(StringResources.dialog_premium_response_error);
        TestBackend.waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        // The same error toast as in checkout, but here the offer stays open.
        assertFalse(offer.isFinishing());
    }

    @Test
    public void j93_unlockingProNeedsARewardedAdWhichIsNotServed() throws Exception {
        Activity unlock = open(new UnlockProActivity.IntentBuilder(RuntimeEnvironment.getApplication()));
        TestBackend.tap(unlock.findViewById(IdRes.btUnlock));
        String refusal = unlock.getString(StringResources.ad_cant_be_displayed);
        TestBackend.waitFor(() -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        // The screen has not reported a successful unlock to its caller.
        assertNotEquals(Activity.RESULT_OK, Shadows.shadowOf(unlock).getResultCode());
        assertFalse(unlock.isFinishing());

        // The other way to get Pro: the buy button leads to the premium screen.
        TestBackend.tap(unlock.findViewById(IdRes.btBuy));
        assertEquals(PremiumActivity.class.getName(), Shadows.shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void j95_paymentBrowserLoadsThePageAndReturnsThePayUTransactionOnSuccess() throws Exception {
        Activity browser = open(new CustomWebViewActivity.CustomWebViewIntent(RuntimeEnvironment.getApplication(), "https://example.org/pay"));
        // The web view sits inside a fragment, so it is found by walking the window's view tree
        // rather than by id.
        WebView web = findWebView(browser.getWindow().getDecorView());
        assertEquals("https://example.org/pay", Shadows.shadowOf(web).getLastLoadedUrl());
        // No result is set before any page of the payment site has started.
        assertNotEquals(Activity.RESULT_OK, Shadows.shadowOf(browser).getResultCode());

        // Robolectric's WebView loads no page: hand its client the start of the page the payment site sends the user to
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "https://milerio.pl/payment/payUTransaction/success/abc123", null);
        // The success address ending in /success/abc123 makes the screen set RESULT_OK with
        // abc123, the last path segment, as the transaction extra.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(browser).getResultCode());
        assertEquals("abc123", Shadows.shadowOf(browser).getResultIntent().getStringExtra(CustomWebViewFragment.PAYU_SESSION_KEY));
    }

    /**
     * Depth-first search in child order: the first WebView found is returned, or null if the tree
     * holds none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
