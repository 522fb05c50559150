/*
 * Shows the credits list and a floating menu of hiring buttons. initViews gives the RecyclerView a
 * vertical list layout, fills it through loadCredits from the Section constants, and sets up the
 * menu. The menu button toggles the menu, or starts a general hiring email when the menu is
 * already open. Each position button goes through onViewClicked, which logs an analytics event and
 * opens an email chooser with a subject for that position. Both email paths build the same mailto
 * intent to the hiring address and differ only in the subject.
 */
package pl.milerio.view.credits;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import app.util.AnalyticsTracker;

import pl.milerio.base.ArrayIds;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;

public class CreditsFragment extends PresenterFragment<CreditsPresenter> implements CreditsView {

    /**
     * These views are package-private and stay null until the binding class assigns them, and they
     * are null again after unbind, so code that uses them must run between bind and unbind.
     */
    RecyclerView rvCredits;

    FloatingActionMenu fabMenu;

    FloatingActionButton fabManager;

    FloatingActionButton fabSeller;

    FloatingActionButton fabMarketing;

    FloatingActionButton fabLinguist;

    FloatingActionButton fabProgrammer;

    @Override
    protected CreditsPresenter createPresenter() {
        return new CreditsPresenter(this);
    }

    /**
     * Each constant pairs a header title string with a string array of names. loadCredits iterates
     * values(), so declaration order is display order, and moving a constant moves its section on
     * screen.
     */
    enum Section {
        ANDROID_DEVELOPERS(StringResources.credits_android_developers_section_name, ArrayIds.employees_android_developers),
        API(StringResources.credits_api_and_backend_section_name, ArrayIds.employees_api),
        TESTING(StringResources.credits_testing_section_name, ArrayIds.employees_testing),
        DESIGN(StringResources.credits_design_and_ux_section_name, ArrayIds.employees_design),
        SUPPORT(StringResources.credits_support_section_name, ArrayIds.employees_support),
        HEAD_OF_CONTENT(StringResources.credits_head_of_content_section_name, ArrayIds.employees_head_of_content),
        LINGUISTS(StringResources.credits_linguists_and_natives_section_name, ArrayIds.employees_linguists),
        SPECIAL_THANKS(StringResources.credits_special_thanks_section_name, ArrayIds.employees_special_thanks),
        PRODUCT_OWNER(StringResources.credits_product_owner_section_name, ArrayIds.employees_product_owner);

        @StringRes
        private int titleRes;
        @ArrayRes
        private int itemsRes;

        Section(@StringRes int titleRes, @ArrayRes int itemsRes) {
            this.titleRes = titleRes;
            this.itemsRes = itemsRes;
        }

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_credits;
    }

    /**
     * Builds one flat adapter in which headers and names are interleaved rows told apart by
     * CreditsItem type. For example, with two names under ANDROID_DEVELOPERS, positions 0 to 2
     * hold that header and its names, and position 3 is the API header. A section whose array is
     * empty still shows its header. Calling this again replaces the adapter wholesale.
     */
    public void loadCredits() {
        com.mikepenz.fastadapter.commons.adapters.FastItemAdapter headerAdapter = new com.mikepenz.fastadapter.commons.adapters.FastItemAdapter();

        // Each section: a header row followed by one row per person
        for (Section section : Section.values()) {
            headerAdapter.add(new CreditsItem(CreditsItem.TYPE_HEADER, getString(section.titleRes)));
            for (String personName : getResources().getStringArray(section.itemsRes)) {
                headerAdapter.add(new CreditsItem(CreditsItem.TYPE_CONTENT, personName));
            }
        }
        rvCredits.setAdapter(headerAdapter);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        rvCredits.setLayoutManager(new LinearLayoutManager(getActivity()));

        loadCredits();

        fabMenu.setClosedOnTouchOutside(true);
        // A click on the open menu's button sends a general application, otherwise it opens the menu
        fabMenu.setOnMenuButtonClickListener(v -> {
            if (fabMenu.isOpened()) {
                fabMenu.close(true);
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.HIRING, AnalyticsTracker.Action.CLICK, "general", "hiring_click_general", null);
                sendGeneralHiringEmail();
            } else {
                fabMenu.open(true);
            }
        });
        // An AnimatorSet with no child animators replaces the menu's icon toggle animation, so
        // opening or closing the menu plays no icon animation.
        fabMenu.setIconToggleAnimatorSet(new AnimatorSet());
        Drawable drawable = AppCompatResources.getDrawable(getContext(), DrawableResources.ic_person_add_white_24dp);
        // Only on API 19 is the icon taken from the drawable already loaded through
        // AppCompatResources; on other versions the ImageView loads the resource id itself.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            fabMenu.getMenuIconView().setImageDrawable(drawable);
        } else {
            fabMenu.getMenuIconView().setImageResource(DrawableResources.ic_person_add_white_24dp);
        }

        // The same Drawable instance loaded above is assigned to all five position buttons.
        fabManager.setImageDrawable(drawable);
        fabSeller.setImageDrawable(drawable);
        fabLinguist.setImageDrawable(drawable);
        fabMarketing.setImageDrawable(drawable);
        fabProgrammer.setImageDrawable(drawable);
    }

    /**
     * Shared click handler for the five hiring buttons, wired in CreditsFragment_ViewBinding.
     * fabMenu.close(true) runs before any id check, so an unmatched id does only that.
     */
    public void onViewClicked(View view) {
        fabMenu.close(true);
        int id = view.getId();
        if (id == IdRes.fabManager) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.HIRING, AnalyticsTracker.Action.CLICK, "manager", "hiring_click_manager", null);
            sendHiringEmail(StringResources.credits_hiring_manager);
        } else if (id == IdRes.fabSeller) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.HIRING, AnalyticsTracker.Action.CLICK, "seller", "hiring_click_seller", null);
            sendHiringEmail(StringResources.credits_hiring_seller);
        } else if (id == IdRes.fabMarketing) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.HIRING, AnalyticsTracker.Action.CLICK, "marketing", "hiring_click_marketing", null);
            sendHiringEmail(StringResources.credits_hiring_marketer);
        } else if (id == IdRes.fabLinguist) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.HIRING, AnalyticsTracker.Action.CLICK, "linguist", "hiring_click_linguist", null);
            sendHiringEmail(StringResources.credits_hiring_linguist);
        } else if (id == IdRes.fabProgrammer) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.HIRING, AnalyticsTracker.Action.CLICK, "programmer", "hiring_click_programmer", null);
            sendHiringEmail(StringResources.credits_hiring_programmer);
        }
    }

    /**
     * The subject is the format string filled with the lowercased position name, so a position
     * string "Seller" puts "seller" into the subject; toLowerCase uses the default locale.
     * ACTION_SENDTO with a mailto URI limits handlers to mail apps, and the chooser asks the user
     * to pick one each time.
     */
    private void sendHiringEmail(@StringRes int positionRes) {
        String title = getString(StringResources.credits_hiring_specific_email_subject, getString(positionRes).toLowerCase());
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", getString(StringResources.hiring_email), null));
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        startActivity(Intent.createChooser(emailIntent, getString(StringResources.premium_dialog_course_exchange_email_intent_title)));
    }

    /**
     * Builds the same intent as sendHiringEmail, but the subject is a fixed string with no
     * position inserted.
     */
    private void sendGeneralHiringEmail() {
        String title = getString(StringResources.credits_hiring_email_subject);
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", getString(StringResources.hiring_email), null));
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        startActivity(Intent.createChooser(emailIntent, getString(StringResources.premium_dialog_course_exchange_email_intent_title)));
    }

}
