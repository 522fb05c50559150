/*
 * Shows a lesson's flashcards as swipeable, draggable cards and turns taps, swipes and drags into
 * calls on two listeners. Each FlashcardVH binds one FlashcardModel, restores its swipe-reveal
 * state from swipedIds, fades in the newest row when asked, and reports its status dialog and
 * remove button through FlashcardActionListener. Drag and swipe gestures arrive through the
 * DragListener methods, which reorder or remove items in the adapter's list and report to the
 * ItemActionListener callback. setActionListener must be called before holders are created,
 * because each holder copies the listener in its constructor.
 */
package pl.milerio.view.flashcards.list;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.drag.DragListener;
import pl.milerio.component.drag.DragViewHolder;
import pl.milerio.component.drag.ItemActionListener;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.PageModel;

public class FlashcardsListAdapter extends ItemAdapter<FlashcardModel, FlashcardsListAdapter.FlashcardVH> implements DragListener {

    /**
     * Receives swipe removals, drag starts and the end of a move.
     */
    private ItemActionListener<FlashcardModel>callback;
    private FlashcardActionListener actionListener;

    /**
     * Holds the ids of cards whose swipe layout is open. They are kept by id rather than by holder
     * because holders are recycled, and bind reads this list to reopen or close the layout.
     */
    private ArrayList<Long> swipedIds;
    /**
     * Set by setAnimateNewItem and cleared by the first bind that animates, so only one row fades
     * in per request.
     */
    private boolean animateNewItem;

    /**
     * One entry of the status dialog. toString returns the label so that the ArrayAdapter's
     * default text matches it. An iconRes of -1 means no icon.
     */
    public class StatusOption {
        private final String label;
        @DrawableRes
        private final int iconRes;

        @Override
        public String toString() {
            return label;
        }

        private StatusOption(String label, int iconRes) {
            this.label = label;
            this.iconRes = iconRes;
        }
    }

    /**
     * Implemented by the list screen; a holder calls these for status changes, removal and image
     * taps.
     */
    interface FlashcardActionListener {
        void onStatusChangeRequested(long flashcardId, int status);

        void onDeleteRequested(FlashcardModel model);

        void onEditRequested(FlashcardModel model);
    }

    public class FlashcardVH extends DragViewHolder {

        ImageView ivFlashcardImage;
        TextView tvFlashcardQuestion;
        TextView tvFlashcardAnswer;
        AppCompatImageButton ibFavorite;
        AppCompatImageButton ibRemove;
        ProgressBar progressBar;
        CardView cvFlashcardContainer;
        SwipeRevealLayout swipe;
        ImageView ivStatus;
        ImageView ivReorder;

        private FlashcardModel model;

        private FlashcardActionListener listener;

        /**
         * swipe is dereferenced right here, so the view fields must already be bound when the
         * super constructor returns. The listener is whatever the adapter held when this holder
         * was created.
         */
        FlashcardVH(final FlashcardActionListener actionListener, final View itemView) {
            super(itemView);

            this.listener = actionListener;

            swipe.setSwipeListener(new SwipeRevealLayout.SwipeListener() {

                @Override
                public void onOpened(SwipeRevealLayout layout) {
                    // NO_POSITION appears while the holder is detached or its item is being
                    // removed, and then there is no id to record.
                    final int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The contains check keeps each id at most once.
                        if (!swipedIds.contains(getItems().get(position).getId()))
                            swipedIds.add(getItems().get(position).getId());
                    }
                }

                @Override
                public void onClosed(SwipeRevealLayout layout) {
                    final int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        swipedIds.remove(getItems().get(position).getId());
                    }
                }

                @Override
                public void onSlide(SwipeRevealLayout layout, float slideOffset) {

                }
            });
        }

        /**
         * Resets every view that an earlier bind or changeStatus may have changed, so a recycled
         * holder shows only this model's state. animate is true only for the last row while
         * animateNewItem is set.
         */
        void bind(FlashcardModel model, boolean animate) {

            progressBar.setVisibility(View.GONE);
            // Only editable cards show the remove button.
            ibRemove.setVisibility(model.isCanEdit() ? View.VISIBLE : View.GONE);

            this.model = model;

            PageModel question = model.getQuestion();

            // The 256 image is preferred. The 32 image is used whenever it is non-empty, and the
            // placeholder only when both are missing or empty.
            final String questionImage = question.getImage(ImageSizesModel.SIZE_256);
            final String questionImageLow = question.getImage(ImageSizesModel.SIZE_32);

            final Context context = getItemView().getContext();

            if (!TextUtils.isEmpty(questionImage)) {
                Picasso.get().load(questionImage).into(ivFlashcardImage);
            } else if (!TextUtils.isEmpty(questionImageLow)) {
                Picasso.get().load(questionImageLow).into(ivFlashcardImage);
            } else {
                ivFlashcardImage.setImageResource(DrawableResources.no_photo);
            }

            // The tint is applied to downloaded images and the placeholder alike.
            ivFlashcardImage.setColorFilter(ContextCompat.getColor(context, ColorResources.image_overlay));
            tvFlashcardQuestion.setText(question.getText());
            // Assumes at least one answer; an empty answers list throws IndexOutOfBoundsException
            // here.
            final PageModel firstAnswer = model.getAnswers().get(0);
            tvFlashcardAnswer.setText(firstAnswer.getText());

            // we rebind the views so we need to ensure that the swipe status is restored
            if (swipedIds.contains(getItem(getAdapterPosition()).getId()))
                swipe.open(false);
            else
                swipe.close(false);

            // changeStatus hides this button while a request is pending, and rebinding shows it
            // again.
            ibFavorite.setVisibility(View.VISIBLE);
            // status: 0 = normal, 1 = deleted, 2 = favourite
            if (model.getStatus() == 1) {
                ivStatus.setImageResource(DrawableResources.ic_outline_link_off);
                ivStatus.setVisibility(View.VISIBLE);
            } else if (model.getStatus() == 2) {
                ivStatus.setImageResource(DrawableResources.ic_heart);
                ivStatus.setVisibility(View.VISIBLE);
            } else {
                ivStatus.setVisibility(View.GONE);
            }

            // Fades the row from transparent to opaque over 750 ms and clears animateNewItem, so
            // binding the same row again later does not fade it a second time.
            if (animate) {
                itemView.setAlpha(0f);
                final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.addUpdateListener(valueAnimator -> itemView.setAlpha(
                        (Float) valueAnimator.getAnimatedValue()));
                animator.setDuration(750);
                animator.start();
                animateNewItem = false;
            }

        }

        @Override
        public boolean isDraggable() {
            return model.isCanEdit();
        }

        @Override
        public boolean isSwipeable() {
            // A row whose actions are revealed cannot also be swiped away, so the two gestures do
            // not compete.
            return model.isCanEdit() && swipe.isClosed();
        }

        void onFlashcardImageClicked() {
            if (listener != null) {
                listener.onEditRequested(model);
            }
        }

        /**
         * Builds a dialog that lists only the statuses other than the current one. For example, a
         * favourite card (status 2) offers deleted and normal. Choosing an entry calls
         * changeStatus with its code.
         */
        public void setIbFavoriteClicked() {

            final StatusOption favouriteStatus = new StatusOption(getItemView().getContext().getString(StringResources.flashcards_status_favourite),
                    DrawableResources.ic_heart);
            // -1 fails the iconRes > 0 test in getView, so the normal entry sets no icon.
            final StatusOption normalStatus = new StatusOption(getItemView().getContext().getString(StringResources.flashcards_status_normal),
                    -1);
            final StatusOption deletedStatus = new StatusOption(getItemView().getContext().getString(StringResources.flashcards_status_deleted),
                    DrawableResources.ic_outline_link_off);

            final List<StatusOption> options = new ArrayList<>();

            if (model.getStatus() != 2)
                options.add(favouriteStatus);
            if (model.getStatus() != 1)
                options.add(deletedStatus);
            if (model.getStatus() != 0)
                options.add(normalStatus);

            final ArrayAdapter<StatusOption> statusAdapter = new ArrayAdapter<StatusOption>(MilerioApplication.getInstance(),
                    LayoutIds.dialog_flashcard_status_item, IdRes.tvStatus, options) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    final View view = super.getView(position, convertView, parent);
                    final TextView tv = view.findViewById(IdRes.tvStatus);
                    final ImageView tvIcon = view.findViewById(IdRes.ivStatus);
                    // Text and icon are taken from options by position; the item layout must
                    // contain both tvStatus and ivStatus.
                    tv.setText(options.get(position).label);
                    if (options.get(position).iconRes > 0) {
                        tvIcon.setImageResource(options.get(position).iconRes);
                    }
                    return view;
                }
            };

            final AlertDialog.Builder builder = new AlertDialog.Builder(getItemView().getContext());
            builder.setTitle(getItemView().getContext().getString(StringResources.flashcards_status_message));
            builder.setAdapter(statusAdapter, (dialog, which) -> {
                // Entries are compared by identity with the three instances built above, so which
                // maps back to the right status code whichever entries were left out.
                if (options.get(which) == favouriteStatus) {
                    changeStatus(2);
                } else if (options.get(which) == normalStatus) {
                    changeStatus(0);
                } else if (options.get(which) == deletedStatus) {
                    changeStatus(1);
                }
            });

            builder.create().show();
        }

        /**
         * The listener is told first, while the card is still in the list, so it can still find
         * the card's index; only then is the card removed and the RecyclerView notified.
         */
        public void setIbRemoveClicked() {
            listener.onDeleteRequested(model);
            removeItem(getAdapterPosition());
            notifyItemRemoved(getAdapterPosition());
        }

        /**
         * Shows the spinner and hides both buttons until the row is bound again.
         */
        private void changeStatus(int status) {
            progressBar.setVisibility(View.VISIBLE);
            ibRemove.setVisibility(View.GONE);
            ibFavorite.setVisibility(View.GONE);

            // choosing the current status again resets it to normal
            if (model.getStatus() != status)
                listener.onStatusChangeRequested(model.getId(), status);
            else
                listener.onStatusChangeRequested(model.getId(), 0);
        }
    }

    /**
     * swipedIds starts empty, and actionListener stays null until setActionListener is called.
     */
    FlashcardsListAdapter(ItemActionListener<FlashcardModel> callback, Context context) {
        super(context);
        this.callback = callback;
        swipedIds = new ArrayList<>();
    }

    /**
     * Called once a drag has finished; the callback receives onFinish.
     */
    @Override
    public void onMoveCompleted() {
        callback.onFinish();
    }

    @Override
    public FlashcardVH onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflateItemView(LayoutIds.flashcard_item, parent);
        // Passes the current actionListener. A holder created before setActionListener keeps null,
        // and its image taps do nothing.
        return new FlashcardVH(actionListener, view);
    }

    @Override
    public void onBindViewHolder(FlashcardVH holder, int position) {
        holder.itemView.setTag(position);
        holder.cvFlashcardContainer.setTag(position);
        holder.cvFlashcardContainer.setOnClickListener(clickHandler);
        bindItem(holder, position);
    }

    public void setAnimateNewItem(boolean animateNewItem) {
        this.animateNewItem = animateNewItem;
    }

    @Override
    protected void bindItem(FlashcardVH holder, int position) {
        // Animates only the last row. For example, with 5 items only the holder at adapter
        // position 4 fades in.
        holder.bind(getItem(position), animateNewItem && getItems().size() - 1 == holder.getAdapterPosition());
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // Moves the item in the backing list on each callback, keeping it in step with what the
        // RecyclerView shows.
        addItem(toPosition, removeItem(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onDragEnded(RecyclerView.ViewHolder holder) {
        final FlashcardVH flashcardVH = (FlashcardVH) holder;
        // The reorder handle is visible only while dragging; onDragStarted shows it.
        flashcardVH.ivReorder.setVisibility(View.GONE);
    }

    @Override
    public void onItemSwiped(int position) {
        // The callback gets the item and its position before removal, so the same index is
        // available for restoring it.
        callback.onItemAction(getItem(position), position);
        removeItem(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onDragStarted(RecyclerView.ViewHolder holder) {
        ((FlashcardVH)holder).ivReorder.setVisibility(View.VISIBLE);
        // Hands the holder to the callback, which starts the ItemTouchHelper drag.
        callback.onStartDrag(holder);
    }

    /**
     * Used both to append a new card and to reinsert a deleted one at its old index.
     */
    void insertItem(FlashcardModel flashcardModel, int position) {
        addItem(position, flashcardModel);
        notifyItemInserted(position);
    }

    void setActionListener(FlashcardActionListener actionListener) {
        this.actionListener = actionListener;
    }
}
