/*
 * Hosts the premium screen inside a collapsing app bar. PremiumActivity_ViewBinding assigns the
 * view fields. onLayoutReady adds a PremiumFragment on first creation and colours the toolbar,
 * title and subtitle. On each app bar offset change it switches the collapsed title and the
 * navigation icon tint. It also forwards a derived offset to the fragment through PageListener, so
 * the fragment can shift its floating views. The fragment calls setSubtitle once prices are shown.
 */
package pl.milerio.view.premium;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.util.AppEnvironment;
import app.util.AppUtils;

import pl.milerio.base.ActivityIntent;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.ColorResources;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.component.PageListener;

public class PremiumActivity extends BaseActivity {

    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    Toolbar toolbar;

    TextView tvTitle;
    TextView tvSubtitle;


    @Override
    public int getLayoutId() {
        return LayoutIds.activity_premium;
    }

    @Override
    public void onLayoutReady(Bundle bundle) {
        AppUtils.setTransparentStatusBar(this,false);

        // The title text and support action bar are only set up when the toolbar view was bound.
        if (toolbar != null) {
            tvTitle.setText(StringResources.premium_fragment_account);
            setSupportActionBar(toolbar);
            invalidateOptionsMenu();
        }
        setTitle(StringResources.premium_title);
        setHomeUpEnabled(true);

        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one under the same tag, and adding again would stack a second
        // copy.
        if (bundle == null) {
            PremiumFragment fragment = PremiumFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction().add(IdRes.container, fragment, PremiumFragment.class.getSimpleName()).commit();
        }

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            // The title appears once the bar has scrolled at least 11.5% of its height; for a 400
            // px bar, an offset of -46 or beyond shows it.
            if (Math.abs(offset) >= appBarLayout.getHeight() * 0.115) {

                collapsingToolbar.setTitle(getString(StringResources.premium_fragment_account));
                if (!AppEnvironment.isDarkMode()) {
                    AppUtils.tintNavigationIcon(toolbar, ContextCompat.getColor(this, ColorResources.text_color));
                }
            } else {
                // While expanded, the collapsing title stays empty because tvTitle already shows
                // the text.
                collapsingToolbar.setTitle("");
                if (!AppEnvironment.isDarkMode()) {
                    int navIcon = AppUtils.getLanguageTextColor(
                            PremiumActivity.this, "en"
                    );
                    AppUtils.tintNavigationIcon(toolbar, navIcon);
                }
            }

            // Lets the fragment move its floating views along with the collapsing toolbar
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(PremiumFragment.class.getSimpleName());
            if (fragment instanceof PageListener) {
                // The offset runs from 0 when expanded to -totalScrollRange when collapsed, so
                // this goes from -range up to 0; for example, range 300 and offset -100 gives
                // -200.
                int minHeight = -(appBarLayout.getTotalScrollRange() + offset);
                ((PageListener) fragment).onPageChanged(minHeight - c.g.a.a.a.a.a(56));
            }
        });

        // Both colours are looked up for the fixed "en" key, and the text and icons always use the
        // language colour before any scrolling happens.
        int languageColor = AppUtils.getLanguageTextColor(PremiumActivity.this, "en");
        int courseColor = AppUtils.getCourseColor(PremiumActivity.this, "en");

        AppUtils.tintNavigationIcon(toolbar, languageColor);
        tvTitle.setTextColor(languageColor);
        tvSubtitle.setTextColor(languageColor);

        collapsingToolbar.setContentScrimColor(courseColor);
        // When collapsed, the title uses the language colour in dark mode and the theme text
        // colour otherwise, matching the icon tint chosen in the offset listener.
        if (AppEnvironment.isDarkMode()) {
            collapsingToolbar.setCollapsedTitleTextColor(languageColor);
        } else {
            collapsingToolbar.setCollapsedTitleTextColor(ContextCompat.getColor(this, ColorResources.text_color));
        }
    }

    /**
     * The subtitle is parsed as HTML; PremiumFragment passes the premium description text here.
     */
    public void setSubtitle(String subtitle) {
        tvSubtitle.setText(Html.fromHtml(subtitle));
    }

    public static class IntentBuilder extends ActivityIntent {

        public IntentBuilder(Context from) {
            super(from, PremiumActivity.class);
        }

    }
}
