/*
 * Connects a CopyOrWriteModesFragment to its inflated layout. The constructor finds the answer
 * field, the show answer and next buttons, the judgement button container and three click-only
 * views inside source, stores them in the fragment's fields and routes their clicks to the
 * fragment's handlers. Each click goes through a DebouncingOnClickListener, whose doClick forwards
 * it to the handler. unbind reverses this once, clearing the fragment's view fields and every
 * click listener. A second call to unbind throws IllegalStateException.
 */
package pl.milerio.view.flashcards.quiz.modes;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;

public class CopyOrWriteModesFragment_ViewBinding implements Unbinder
{
    private CopyOrWriteModesFragment target;

    /**
     * Each clickable view is kept so unbind can detach its listener. The three views with no
     * fragment field are reachable only through these references.
     */
    private View viewShowAnswer;

    private View viewNextCorrect;

    private View viewSpeechRecognition;

    private View viewImRight;

    private View viewNextFailed;

    @UiThread
    public CopyOrWriteModesFragment_ViewBinding(CopyOrWriteModesFragment target, View source)
    {
        this.target = target;
        // The findRequired lookups throw when an id is missing from source, and the message names
        // the field or method. A layout without one of these ids therefore fails at binding time.
        target.etWrittenAnswer = Utils.findRequiredViewAsType(source, IdRes.etWrittenAnswer, "field 'etWrittenAnswer'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, IdRes.btnShowAnswer, "field 'btnShowAnswer' and method 'onShowAnswerClicked'");
        target.btnShowAnswer = Utils.castView(view, IdRes.btnShowAnswer, "field 'btnShowAnswer'", Button.class);
        this.viewShowAnswer = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onShowAnswerClicked();
            }
        });
        view = Utils.findRequiredView(source, IdRes.btnNextCorrect, "field 'btnNextCorrect' and method 'onPositiveAnswerClick'");
        target.btnNextCorrect = Utils.castView(view, IdRes.btnNextCorrect, "field 'btnNextCorrect'", Button.class);
        this.viewNextCorrect = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onPositiveAnswerClick();
            }
        });
        target.llAnswerButtonsContainer = Utils.findRequiredViewAsType(source, IdRes.llAnswerButtonsContainer, "field 'llAnswerButtonsContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, IdRes.ibAnswerSpeechRecognition, "method 'onSpeechRecognitionClick'");
        this.viewSpeechRecognition = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onSpeechRecognitionClick();
            }
        });
        // btnImRight and btnNextCorrect both call onPositiveAnswerClick, so both post a positive
        // FlashcardActionEvent. btnNextFailed posts the negative one.
        view = Utils.findRequiredView(source, IdRes.btnImRight, "method 'onPositiveAnswerClick'");
        this.viewImRight = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onPositiveAnswerClick();
            }
        });
        view = Utils.findRequiredView(source, IdRes.btnNextFailed, "method 'onNegativeAnswerClick'");
        this.viewNextFailed = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onNegativeAnswerClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        CopyOrWriteModesFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call throw instead of clearing twice.
        this.target = null;
        target.etWrittenAnswer = null;
        target.btnShowAnswer = null;
        target.btnNextCorrect = null;
        target.llAnswerButtonsContainer = null;
        // Each listener is removed before its reference is dropped, so a click after unbind no
        // longer reaches the fragment.
        this.viewShowAnswer.setOnClickListener(null);
        this.viewShowAnswer = null;
        this.viewNextCorrect.setOnClickListener(null);
        this.viewNextCorrect = null;
        this.viewSpeechRecognition.setOnClickListener(null);
        this.viewSpeechRecognition = null;
        this.viewImRight.setOnClickListener(null);
        this.viewImRight = null;
        this.viewNextFailed.setOnClickListener(null);
        this.viewNextFailed = null;
    }
}
