/*
 * Binds a list of AudioPlayerState rows to hand-built views and keeps that list as the one shared
 * copy: setItems stores the caller's list, drag moves swap entries in it, and edits in a row write
 * straight into that row's state object. Each edit is then saved to AppPreferences2 under the
 * row's index and reported to the action listener, while a finished move is reported through
 * Listener. A binding flag in each holder keeps values set during bind from counting as edits.
 */
package pl.milerio.view.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.AppPreferences2;

import pl.milerio.base.StringResources;
import pl.milerio.component.drag.DragListener;
import pl.milerio.component.drag.ItemActionListener;

/**
 * Rows of the audio player's playlist types: question, answer, question example and answer
 * example. A row is switched on or off and has its speed, repetitions and pause after it; the
 * rows are reordered by dragging their handle, and the order is the order of play. A null item is
 * an empty header row that does not move. Row views are made in code. The spinners are enabled
 * only for premium users.
 */
public class AudioTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DragListener {

    /**
     * Callbacks from the host: onStartDrag receives the row whose handle was pressed, and
     * onOrderChanged is called from onMoveCompleted, not on each swap.
     */
    public interface Listener {
        void onStartDrag(RecyclerView.ViewHolder holder);

        void onOrderChanged();
    }

    /**
     * Null entries in items use the header type; every other entry uses the item type.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Choices of the three spinners. A row shows the position whose value equals the state's
     * value, and a selection writes the array value at that position back into the state.
     */
    private static final Float[] SPEEDS = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
    private static final Integer[] REPEATS = {0, 1, 2, 3};
    private static final Float[] PAUSES = {0f, 0.5f, 1f, 2f, 3f};

    private final ItemActionListener<AudioPlayerState> actionListener;
    private final Context context;
    private final AppPreferences2 preferences;
    private Listener listener;
    /**
     * Starts empty so counting works before setItems. The list passed in is kept, not copied, so
     * swaps from dragging also reorder the caller's list.
     */
    private List<AudioPlayerState> items = new ArrayList<>();
    /**
     * False until set, so the spinners start disabled; the handle and checkbox are not affected by
     * it.
     */
    private boolean spinnersEnabled;

    public AudioTypeAdapter(ItemActionListener<AudioPlayerState> actionListener, Context context) {
        this.actionListener = actionListener;
        this.context = context;
        this.preferences = new AppPreferences2(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public List<AudioPlayerState> getItems() {
        return items;
    }

    public void setItems(List<AudioPlayerState> items) {
        this.items = items;
        // Rebinds all rows, since the new list may differ in size and order.
        notifyDataSetChanged();
    }

    /**
     * Takes effect on the next bind.
     */
    public void setSpinnersEnabled(boolean spinnersEnabled) {
        this.spinnersEnabled = spinnersEnabled;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) == null ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header is a full-width view of zero height; RecyclerView.ViewHolder is abstract,
        // hence the empty anonymous subclass.
        if (viewType == TYPE_HEADER) {
            View header = new View(parent.getContext());
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return new AudioTypeViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AudioTypeViewHolder) {
            ((AudioTypeViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public void onItemMoved(int fromPos, int toPos) {
        // Swaps the two entries and tells the view the row moved; moving 1 to 2 in [null, Q, A]
        // gives [null, A, Q].
        Collections.swap(items, fromPos, toPos);
        notifyItemMoved(fromPos, toPos);
    }

    @Override
    public void onMoveCompleted() {
        // Reported here rather than in onItemMoved, so the listener hears once per completed move.
        if (listener != null) {
            listener.onOrderChanged();
        }
    }

    /**
     * Swipes need no handling, and neither do the drag start and end hooks below.
     */
    @Override
    public void onItemSwiped(int pos) {
    }

    @Override
    public void onDragStarted(RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onDragEnded(RecyclerView.ViewHolder viewHolder) {
    }

    /**
     * A changed row is saved for its type and reported, so the playlist is built again.
     */
    private void onStateChanged(AudioPlayerState state, int position) {
        // Saved per type under state.getIndex(): the speed, the repeat count kept in the state's
        // position, and the pause kept in its volume.
        preferences.setAudioPlayerSpeed(state.getIndex(), state.getSpeed());
        preferences.setAudioPlayerRepeat(state.getIndex(), state.getPosition());
        preferences.setAudioPlayerPauseFloat(state.getIndex(), state.getVolume());
        // Saving happens even without an action listener; with one, onItemAction comes before
        // onFinish.
        if (actionListener != null) {
            actionListener.onItemAction(state, position);
            actionListener.onFinish();
        }
    }

    /**
     * Linear search by equals, so a boxed value must match in type and value. A value not in the
     * array falls back to index 0: a speed of 0.9 selects 0.5, and the next edit of any spinner in
     * that row writes 0.5 into the state, since all three are read.
     */
    private static int indexOf(Object[] values, Object value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Index 1, 2 and 3 get the question, answer and question-example labels; any other index, 0
     * included, gets the answer-example label.
     */
    private String getLabel(int index) {
        switch (index) {
            case 1:
                return context.getString(StringResources.add_flashcards_question);
            case 2:
                return context.getString(StringResources.add_flashcards_answer);
            case 3:
                return context.getString(StringResources.add_flashcard_question_example_tip);
            default:
                return context.getString(StringResources.add_flashcard_answer_example_tip);
        }
    }

    /**
     * A vertical LinearLayout whose first line holds the drag handle and the labelled checkbox,
     * and whose second line holds the speed, repeat and pause spinners pushed to the end.
     */
    class AudioTypeViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivDrag;
        final CheckBox cbEnabled;
        final Spinner spSpeed;
        final Spinner spRepeat;
        final Spinner spPause;
        /**
         * True only while bind runs; the checkbox and spinner listeners ignore events then.
         */
        private boolean binding;

        @SuppressLint("ClickableViewAccessibility")
        AudioTypeViewHolder(Context context) {
            super(new LinearLayout(context));
            // The type's name and its three settings take a line each, so the name keeps its width.
            ((LinearLayout) itemView).setOrientation(LinearLayout.VERTICAL);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LinearLayout line = new LinearLayout(context);
            line.setGravity(Gravity.CENTER_VERTICAL);
            ((LinearLayout) itemView).addView(line);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            ((LinearLayout) itemView).addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ivDrag = new ImageView(context);
            ivDrag.setImageResource(android.R.drawable.ic_menu_sort_by_size);
            line.addView(ivDrag);
            cbEnabled = new CheckBox(context);
            // Zero width with weight 1 lets the checkbox take all the space left after the handle.
            line.addView(cbEnabled, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            spSpeed = addSpinner(row, SPEEDS);
            spRepeat = addSpinner(row, REPEATS);
            spPause = addSpinner(row, PAUSES);

            // The handle starts the drag at once; the rows have no long-press drag.
            ivDrag.setOnTouchListener((v, event) -> {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // Listener takes precedence; the action listener starts the drag only when no
                    // Listener is set.
                    if (listener != null) {
                        listener.onStartDrag(this);
                    } else if (actionListener != null) {
                        actionListener.onStartDrag(this);
                    }
                }
                // Returns false, so this listener does not consume the touch.
                return false;
            });
            cbEnabled.setOnCheckedChangeListener((buttonView, isChecked) -> {
                AudioPlayerState state = getState();
                // A holder without an adapter position yields a null state, and the change is
                // dropped.
                if (!binding && state != null) {
                    state.setEnabled(isChecked);
                    onStateChanged(state, getAdapterPosition());
                }
            });
            AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    AudioPlayerState state = getState();
                    if (binding || state == null) {
                        return;
                    }
                    // One listener serves all three spinners, so it reads every spinner and writes
                    // all three values, whichever one fired.
                    float speed = SPEEDS[spSpeed.getSelectedItemPosition()];
                    int repeat = REPEATS[spRepeat.getSelectedItemPosition()];
                    float pause = PAUSES[spPause.getSelectedItemPosition()];
                    // A spinner also reports the selection set while binding, which changes
                    // nothing.
                    if (speed == state.getSpeed() && repeat == state.getPosition() && pause == state.getVolume()) {
                        return;
                    }
                    state.setSpeed(speed);
                    state.setPosition(repeat);
                    state.setVolume(pause);
                    onStateChanged(state, getAdapterPosition());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            };
            spSpeed.setOnItemSelectedListener(selectedListener);
            spRepeat.setOnItemSelectedListener(selectedListener);
            spPause.setOnItemSelectedListener(selectedListener);
        }

        private Spinner addSpinner(LinearLayout row, Object[] values) {
            Spinner spinner = new Spinner(row.getContext());
            // ArrayAdapter shows each value's toString, e.g. 0.75 for a speed or 3 for a repeat
            // count.
            ArrayAdapter<Object> adapter = new ArrayAdapter<>(row.getContext(), android.R.layout.simple_spinner_item, values);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            row.addView(spinner);
            return spinner;
        }

        private AudioPlayerState getState() {
            int position = getAdapterPosition();
            // NO_POSITION means the holder is not tied to an entry at the moment, e.g. while its
            // row is being removed.
            return position == RecyclerView.NO_POSITION ? null : items.get(position);
        }

        void bind(AudioPlayerState state) {
            // Listeners ignore the values set here, so binding reports no change.
            binding = true;
            cbEnabled.setText(getLabel(state.getIndex()));
            cbEnabled.setChecked(state.isEnabled());
            spSpeed.setSelection(indexOf(SPEEDS, state.getSpeed()), false);
            spRepeat.setSelection(indexOf(REPEATS, state.getPosition()), false);
            spPause.setSelection(indexOf(PAUSES, state.getVolume()), false);
            // Only the spinners follow spinnersEnabled; the checkbox and handle stay usable.
            spSpeed.setEnabled(spinnersEnabled);
            spRepeat.setEnabled(spinnersEnabled);
            spPause.setEnabled(spinnersEnabled);
            binding = false;
        }
    }
}
