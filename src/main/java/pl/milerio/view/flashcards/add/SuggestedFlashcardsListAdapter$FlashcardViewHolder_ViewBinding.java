/*
 * Connects one suggested-flashcard row to its FlashcardViewHolder: it fills the image, question
 * and answer view fields and sends taps on the btnFlashcardPlus button to onFlashcardImageClicked.
 * unbind clears these links and throws if it is called a second time.
 */
package pl.milerio.view.flashcards.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class SuggestedFlashcardsListAdapter$FlashcardViewHolder_ViewBinding implements Unbinder {
    private SuggestedFlashcardsListAdapter.FlashcardViewHolder target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View flashcardPlusView;

    @UiThread
    public SuggestedFlashcardsListAdapter$FlashcardViewHolder_ViewBinding(final SuggestedFlashcardsListAdapter.FlashcardViewHolder target, View source) {
        this.target = target;

        target.ivFlashcardImage = Utils.findRequiredViewAsType(source, IdRes.ivFlashcardImage, "field 'ivFlashcardImage'", ImageView.class);
        target.tvFlashcardQuestion = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardQuestion, "field 'tvFlashcardQuestion'", TextView.class);
        target.tvFlashcardAnswer = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardAnswer, "field 'tvFlashcardAnswer'", TextView.class);
        View view;
        // The listener is placed on the plus button, not on ivFlashcardImage, even though the
        // method name refers to the image.
        view = Utils.findRequiredView(source, IdRes.btnFlashcardPlus, "method 'onFlashcardImageClicked'");
        flashcardPlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFlashcardImageClicked();
            }
        });
    }

    /**
     * Nulling target first makes any later unbind call fail fast instead of clearing the links
     * twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        SuggestedFlashcardsListAdapter.FlashcardViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivFlashcardImage = null;
        target.tvFlashcardQuestion = null;
        target.tvFlashcardAnswer = null;

        flashcardPlusView.setOnClickListener(null);
        flashcardPlusView = null;

    }
}
