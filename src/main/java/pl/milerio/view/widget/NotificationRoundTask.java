package pl.milerio.view.widget;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.WidgetExtraModel;

/**
 * Prepares a notification widget round off the main thread: the question images of the round's
 * cards are loaded into Picasso's cache, so each card shows its picture at once. The round is then
 * handed to the listener on the main thread.
 */
public class NotificationRoundTask extends AsyncTask<Void, Void, Void> {

    public interface RoundListener {
        void setRound(List<FlashcardModel> flashcards, WidgetExtraModel widgetExtra);
    }

    private final WeakReference<Context> contextRef;
    private final List<FlashcardModel> flashcards;
    private final WidgetExtraModel widgetExtra;
    private final RoundListener listener;

    public NotificationRoundTask(Context context, List<FlashcardModel> flashcards, WidgetExtraModel widgetExtra, RoundListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.flashcards = flashcards;
        this.widgetExtra = widgetExtra;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (flashcards == null) {
            return null;
        }
        for (FlashcardModel flashcard : flashcards) {
            // Stops early once the service is gone.
            if (isCancelled() || contextRef.get() == null) {
                break;
            }
            String image = flashcard.getQuestion() != null ? flashcard.getQuestion().getImage() : null;
            if (!TextUtils.isEmpty(image)) {
                // A card whose image cannot be loaded now loads it when shown.
                Picasso.get().load(image).fetch();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (listener != null) {
            listener.setRound(flashcards, widgetExtra);
        }
    }
}
