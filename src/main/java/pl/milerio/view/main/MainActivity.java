/*
 * Hosts a single MainFragment in the container and passes system callbacks on to it. On a fresh
 * start it builds the fragment from intent extras (tab id and data URL), may open a folder chosen
 * from a widget, and may show a subscription offer. Later intents, back presses, tab reselection
 * and activity results go to the fragment, which is found by its tag. onResume applies scheduled
 * night-mode changes, and MainIntent builds the intents that launch this screen, using the extra
 * keys read here.
 */
package pl.milerio.view.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util.AnalyticsTracker;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.NavTab;
import app.util.NightModeScheduler;
import app.util.ToastHelper;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.view.course.CourseTabActivity;
import pl.milerio.view.premium.PremiumFragment;
import pl.milerio.view.promo.SubscriptionOfferActivity;

public class MainActivity extends BaseActivity  implements MainTabListener {
    private MainFragment mainFragment;

    /**
     * Back handling runs in order: an open add-menu overlay closes first, then any tab other than
     * Courses switches to Courses; only when neither applies does the default back run. For
     * example, on the Profile tab with the menu closed, the first back press shows Courses and the
     * second one leaves.
     */
    private boolean consumeBackPress() {
        MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        if (fragment != null) {
            if (fragment.closeOverlayIfOpen()) {
                return true;
            } else if (fragment.navigateToCoursesIfNotThere()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onLayoutReady(Bundle savedInstanceState) {
        AppUtils.setTransparentStatusBar(this, false);
        AnalyticsTracker.setAnalyticsUserId(this);

        // A null bundle means a fresh start; after recreation the fragment manager restores the
        // fragment, so it is looked up by tag instead of being created again.
        if (null == savedInstanceState) {
            int section = getIntent().getIntExtra("NAVIGATION_SELECTED_ID", 0);
            String url = getIntent().getDataString();
            mainFragment = MainFragment.newInstance(section, url);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(IdRes.flContainer, mainFragment, MainFragment.TAG)
                    .commit();

            // A nonzero folder id, set by the folder-id MainIntent constructor, opens that course
            // on top of the main screen; 0 means no extra was given.
            int folderId = getIntent().getIntExtra("FolderIdWidgetKey",0);

            if (folderId != 0) {
                FolderModel folderModel = new FolderModel();
                folderModel.setId(folderId);
                startActivity(new CourseTabActivity.IntentBuilder(this, folderModel, true));
            }
        } else if (null == mainFragment) {
            mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        }
        // This runs on every call, including after recreation: a user with no premium account gets
        // the offer screen whenever isLast7FreeDaysOfferDue reports true.
        PremiumModel model = MilerioApplication.getInstance().getPreferences().getUserPremium();
        if ( (model == null || !model.hasPremiumAccount()) && (MilerioApplication.getInstance().getPreferences().isLast7FreeDaysOfferDue())) {
            startActivity(new SubscriptionOfferActivity.IntentBuilder(MainActivity.this));
        }

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_main;
    }

    /**
     * Forwards the tap to the fragment, which reacts only when the id matches its current tab.
     */
    @Override
    public void onTabSelected(int menuId) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        if (null != fragment) {
            ((MainFragment) fragment).onTabSelected(menuId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on so the fragment can hand them to its visible tab.
        MainFragment fragment = (MainFragment) getSupportFragmentManager().findFragmentByTag(MainFragment.TAG);
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onBackPressed() {
        if (!consumeBackPress()) {
            super.onBackPressed();
        }
    }


    public static class NavigationSectionProvider {
        public NavTab getNavigationSection() {
            throw null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // promo is copied onto the activity's own intent so later reads through getIntent see the
        // newest value. A positive id switches tab, and if the fragment at that tab's position is
        // a PremiumFragment, its premiums are reloaded.
        int navigtionId = intent.getIntExtra("NAVIGATION_SELECTED_ID", 0);
        int promo = intent.getIntExtra("promo", 0);
        getIntent().putExtra("promo", promo);
        if (navigtionId > 0) {
            NavTab tab = NavTab.fromMenuId(navigtionId);
            mainFragment.selectSection(tab);

            Fragment fragment = mainFragment.getFragments().get(tab.getPosition());

            if (fragment != null && fragment instanceof PremiumFragment){
                ((PremiumFragment) fragment).getPresenter().loadPremiums();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        NightModeScheduler.NightModeResult nightModeResult = NightModeScheduler.resolveNightModeChange(MilerioApplication.getInstance());

        // On TURNED_ON or TURNED_OFF a long toast is shown first; the preference and the mode are
        // changed 500 ms later through a Handler.
        if(nightModeResult != NightModeScheduler.NightModeResult.DIDNT_CHANGE){

            switch(nightModeResult){
                case TURNED_OFF:
                    ToastHelper.showText(MilerioApplication.getInstance(),getString(StringResources.main_turning_off_night_mode), Toast.LENGTH_LONG);
                    new Handler().postDelayed(() -> {
                        AppPreferences.setNightMode(this, false);
                        NightModeScheduler.setNightMode(false);
                    }, 500);
                    break;


                case TURNED_ON:
                    ToastHelper.showText(MilerioApplication.getInstance(),getString(StringResources.main_turning_on_night_mode), Toast.LENGTH_LONG);
                    new Handler().postDelayed(() -> {
                        AppPreferences.setNightMode(this, true);
                        NightModeScheduler.setNightMode(true);
                    }, 500);

                    break;


            }
        }
    }

    /**
     * Builds intents for this screen with the same extra keys that onLayoutReady and onNewIntent
     * read. With useHistory, the flags clear the existing task so this screen starts a new one as
     * its root.
     */
    public static class MainIntent extends ActivityIntent {
        public MainIntent(boolean useHistory, Context ctx) {
            super(ctx, MainActivity.class);

            if(useHistory){
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

        }

        public MainIntent(int section , int promo, boolean useHistory, Context ctx) {
            super(ctx, MainActivity.class);

            if(useHistory){
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            putExtra("NAVIGATION_SELECTED_ID", section);
            putExtra("promo", promo);


        }

        /**
         * A null folderId leaves the extra out; onLayoutReady then reads 0 and opens no course.
         */
        public MainIntent(boolean useHistory,Integer folderId, Context context) {
            super(context, MainActivity.class);

            if (folderId != null)
                putExtra("FolderIdWidgetKey", folderId);
            if(useHistory){
                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }

        }
    }
}
