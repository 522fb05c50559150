/*
 * Entry point for the add-flashcard shortcut and widget, with no screen of its own. For a
 * shortcut-creation request it returns the shortcut description as its result. Otherwise it opens
 * the add-flashcard screen for a user with a stored token, or shows a not-logged-in toast. Every
 * path through onCreate ends by finishing this activity.
 */
package pl.milerio.view.flashcards.add.widget;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppPreferences;
import app.util.ToastHelper;

import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringResources;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.main.MainActivity;

public class AddFlashcardShortcutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The shortcut-creation action is answered before any login check.
        if ("android.intent.action.CREATE_SHORTCUT".equals(getIntent().getAction())) {
            createShortcut();
            finish();
            return;
        }

        final String token = MilerioApplication.getInstance().getPreferences().getUserToken();

        // A null token counts as logged out; only the toast is shown and nothing is started.
        if (token == null) {
            ToastHelper.show(this,
                    getString(StringResources.add_flashcard_shortut_user_not_logged_msg)
                    , Toast.LENGTH_SHORT
            );
        } else {
            final boolean stayInApp = AppPreferences.isCreateFlashcardShortcutStayInApp();

            final Intent addFlashcard = new AddFlashcardActivity.IntentBuilder(this, true);
            // Without stay-in-app the add screen starts alone, flagged to return to the home
            // screen when left; with it, the main screen is placed beneath it so going back leads
            // into the app.
            if (!stayInApp) {
                addFlashcard.setFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME);

                TaskStackBuilder.create(this)
                        .addNextIntent(addFlashcard)
                        .startActivities();
            } else {
                TaskStackBuilder.create(this)
                        .addNextIntent(new MainActivity.MainIntent(false, this))
                        .addNextIntent(addFlashcard)
                        .startActivities();
            }
        }

        // Finishes this activity and those below it in the task with the same affinity.
        finishAffinity();
    }

    /**
     * Builds the launcher's shortcut result: its target intent opens this same activity, with an
     * icon resource and a label.
     */
    void createShortcut() {
        // Intent is put in SHORTCUT_INTENT extra
        final Intent containerIntent = new Intent();
        final Intent shortcutIntent = new Intent("android.intent.action.MAIN");
        shortcutIntent.setClassName(this, AddFlashcardShortcutActivity.class.getName());

        containerIntent.putExtra(
                Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(this, DrawableResources.widget_home_add_flashcard)
        );
        containerIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(StringResources.activity_add_flashcard_widget));
        containerIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);

        setResult(RESULT_OK, containerIntent);
        finish();
    }

}
