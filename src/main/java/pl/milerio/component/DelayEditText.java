/*
 * An auto-complete text field that reports its text to a listener only after typing pauses. The
 * watcher restarts a 500 ms delayed message on every change. The handler holds the view weakly and
 * calls notifyListener when that message arrives. setTextChangedListener attaches the watcher,
 * clearTextChangedListener removes it, and detaching from the window drops any pending message.
 */
package pl.milerio.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.lang.ref.WeakReference;

public class DelayEditText extends AppCompatAutoCompleteTextView {

    /**
     * Created with the view, so it delivers on the thread that built the view. Its weak reference
     * means a queued message does not keep the view alive.
     */
    private Handler handler = new DelayHandler(this);
    private TextChangedListener listener;

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example: edits at 0, 100 and 200 ms each cancel the earlier message, so the listener
            // is called once, at 700 ms, with the final text.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 500);
        }
    };

    public DelayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clearTextChangedListener() {
        listener = null;
        removeTextChangedListener(textWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeMessages(1);
    }

    public void setTextChangedListener(TextChangedListener listener) {
        this.listener = listener;
        addTextChangedListener(textWatcher);
    }

    public void notifyListener() {
        if (listener != null) {
            // Reads the text at delivery time, not at the time of the edit that scheduled the
            // message.
            listener.onDelayedTextChanged(getText().toString());
        }
    }

    public interface TextChangedListener {
        void onDelayedTextChanged(String text);
    }

    private static class DelayHandler extends Handler {

        private final WeakReference<DelayEditText> editText;

        DelayHandler(DelayEditText editText) {
            this.editText = new WeakReference<>(editText);
        }

        @Override
        public void handleMessage(Message msg) {
            DelayEditText editText = this.editText.get();
            if (msg.what == 1 && editText != null) {
                editText.notifyListener();
            }
        }
    }
}
