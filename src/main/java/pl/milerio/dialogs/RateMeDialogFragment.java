/*
 * Asks the user to rate the app and records the answer in preferences. All four buttons go to
 * onClick, which logs an analytics event for the choice, updates the rated flags where needed and
 * dismisses the dialog.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import app.util.AnalyticsTracker;
import app.util.AppPreferences2;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.view.dontlikeapp.DontLikeAppActivity;

public class RateMeDialogFragment extends DialogFragment {

    Button btnRate;
    Button btnDontLike;
    Button btnRemindLater;
    Button btnDontWantRate;

    /**
     * The button id decides the branch. Every choice except "remind later" calls setRated(true),
     * so only that choice leaves the rated flag untouched.
     */
    public void onClick(View view) {
        AppPreferences2 appPreferences = MilerioApplication.getInstance().getPreferences();
        int id = view.getId();
        if (id == IdRes.btnRate) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.RATE, AnalyticsTracker.Action.CLICK, "Like", "rate_click_like", null);
            appPreferences.setRated(true);
            appPreferences.setRatedPositively();
            final Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                // ignore
            }
            dismiss();
        } else if (id == IdRes.btnDontLike) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.RATE, AnalyticsTracker.Action.CLICK, "Dont like", "rate_click_dont_like", null);
            appPreferences.setRated(true);
            // A negative answer still marks the app as rated, then opens DontLikeAppActivity
            // instead of the store.
            Intent intent = new Intent(getActivity(), DontLikeAppActivity.class);
            startActivity(intent);
            dismiss();
        } else if (id == IdRes.btnRemindLater) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.RATE, AnalyticsTracker.Action.CLICK, "Remind later", "rate_click_remind_later", null);
            dismiss();
        } else if (id == IdRes.btnDontRate) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.RATE, AnalyticsTracker.Action.CLICK, "Dont rate", "rate_click_dont_rate", null);
            appPreferences.setRated(true);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.fragment_rate_me_dialog, null, false);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(StringResources.rate_app_title).setView(view).create();
        // Binding after create() works because it only needs the inflated view, not the dialog's
        // window.
        ButterKnife.bind(this, view);
        return dialog;
    }
}
