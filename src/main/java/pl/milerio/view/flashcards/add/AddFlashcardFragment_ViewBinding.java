/*
 * Connects AddFlashcardFragment to its layout: it finds the three suggestion views by id, stores
 * them in the fragment's fields, and gives the two language flag images debounced click listeners
 * that call onAnswerFlagClick and onQuestionFlagClick. unbind undoes all of this and may run only
 * once.
 */
package pl.milerio.view.flashcards.add;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;
import pl.milerio.component.ExpandableButton;
import pl.milerio.view.flashcards.BaseFlashcardFragment_ViewBinding;

public class AddFlashcardFragment_ViewBinding extends BaseFlashcardFragment_ViewBinding {
    private AddFlashcardFragment target;

    /**
     * Kept so that unbind can remove the click listener and drop the reference.
     */
    private View answerFlagView;

    private View questionFlagView;

    @UiThread
    public AddFlashcardFragment_ViewBinding(final AddFlashcardFragment target, View source) {
        // The base binding connects the inherited fields first; unbind calls super last, reversing
        // this order.
        super(target, source);

        this.target = target;

        target.ellMoreSuggested = Utils.findRequiredViewAsType(source, IdRes.ellMoreSuggested, "field 'ellMoreSuggested'", LinearLayout.class);
        target.btnMoreSuggested = Utils.findRequiredViewAsType(source, IdRes.btnMoreSuggested, "field 'btnMoreSuggested'", ExpandableButton.class);
        target.rvSuggestedFlashcards = Utils.findRequiredViewAsType(source, IdRes.rvSuggestedFlashcards, "field 'rvSuggestedFlashcards'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, IdRes.ivAnswerLanguageFlag, "method 'onAnswerFlagClick'");
        answerFlagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAnswerFlagClick();
            }
        });
        view = Utils.findRequiredView(source, IdRes.ivQuestionLanguageFlag, "method 'onQuestionFlagClick'");
        questionFlagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onQuestionFlagClick();
            }
        });
    }

    /**
     * A second call throws because target is set to null on the first one. The flag listeners are
     * removed so the views no longer call into the fragment.
     */
    @Override
    public void unbind() {
        AddFlashcardFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ellMoreSuggested = null;
        target.btnMoreSuggested = null;
        target.rvSuggestedFlashcards = null;

        answerFlagView.setOnClickListener(null);
        answerFlagView = null;
        questionFlagView.setOnClickListener(null);
        questionFlagView = null;

        super.unbind();
    }
}
