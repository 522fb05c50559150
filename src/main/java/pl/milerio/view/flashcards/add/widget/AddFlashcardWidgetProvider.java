/*
 * Updates add-flashcard home-screen widgets so a tap on the widget layout opens
 * AddFlashcardShortcutActivity.
 */
package pl.milerio.view.flashcards.add.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;

public class AddFlashcardWidgetProvider extends AppWidgetProvider {

    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Request code 0 and the same intent are used for every widget, so all widgets share one
        // PendingIntent.
        final PendingIntent pendingIntent
                = PendingIntent.getActivity(context, 0, new Intent(context, AddFlashcardShortcutActivity.class), 0);

        final RemoteViews views
                = new RemoteViews(context.getPackageName(), LayoutIds.widget_add_flashcard);

        views.setOnClickPendingIntent(IdRes.llWidgetAddFlashcard, pendingIntent);
        // All ids in the batch receive the same RemoteViews.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

}
