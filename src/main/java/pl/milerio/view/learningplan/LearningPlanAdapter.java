/*
 * Shows a learning plan as a two-section expandable list in a RecyclerView. The repeats section
 * has rows showing knowledge progress per interval, and the new-content section has flashcard rows
 * whose favorite and remove buttons request status changes. setAllItems stores the full list and
 * picks the expanded section, and refreshVisibleItems filters it so headers always show but only
 * the expanded section's content does. updateItems then diffs that result against the current list
 * with DiffUtil, and header changes arrive as payloads that rotate the arrow instead of rebinding.
 * Status taps go to an ItemActionListener, and swiped-open rows are remembered by flashcard id so
 * recycling keeps their state.
 */
package pl.milerio.view.learningplan;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.base.ArrayIds;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;
import pl.milerio.connection.model.FlashcardModel;

public class LearningPlanAdapter extends ItemAdapter<LearningPlanItem, ItemViewHolder> {

    // View types of the list items; the header types also mark which section is expanded
    private static final int TYPE_NONE = 0;
    private static final int TYPE_REPEATS_HEADER = 1;
    private static final int TYPE_REPEATS_CONTENT = 2;
    private static final int TYPE_NEW_CONTENT_HEADER = 3;
    private static final int TYPE_NEW_CONTENT = 4;

    /**
     * Position of the new-content header as last seen in a bind; refreshHeader re-binds this row
     * so its flashcard count is recomputed.
     */
    private int headerPosition;
    // Header type of the expanded section, TYPE_NONE when all sections are collapsed
    private int expandedState;
    /**
     * When true, headers are bound without their arrow and without a click listener, so sections
     * cannot be toggled.
     */
    private boolean headersLocked;
    /**
     * Full list from setAllItems, including the content of collapsed sections; refreshVisibleItems
     * filters it, and the new-content header counts from it.
     */
    private List<LearningPlanItem> allItems;
    /**
     * Filtered list built by refreshVisibleItems; updateItems diffs the current adapter list
     * against this field.
     */
    private List<LearningPlanItem> visibleItems;
    private ItemActionListener listener;
    // Ids of flashcards whose rows are swiped open
    private ArrayList<Long> swipedIds;

    public LearningPlanAdapter(Context context, ItemActionListener listener) {
        super(context);
        headerPosition = 0;
        // 3 is TYPE_NEW_CONTENT_HEADER, so the new-content section starts expanded.
        expandedState = 3;
        this.listener = listener;
        swipedIds = new ArrayList<>();
        allItems = new ArrayList<>();
        visibleItems = new ArrayList<>();
    }

    /**
     * A plain notifyItemChanged without a payload goes through the full bind, so the header title
     * and count are rebuilt, not just the arrow.
     */
    public void refreshHeader(){
        notifyItemChanged(headerPosition);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder itemViewHolder;
        switch (viewType) {
            case TYPE_REPEATS_CONTENT:
                itemViewHolder = new RepeatsContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cell_learning_plan_repeat_content, parent, false));
                break;
            case TYPE_NEW_CONTENT:
                itemViewHolder = new NewContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.flashcard_item, parent, false));
                break;
            case TYPE_REPEATS_HEADER:
            case TYPE_NEW_CONTENT_HEADER:
                // Any unknown view type also gets a header holder, so onCreateViewHolder never
                // returns null.
                default:
                itemViewHolder = new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.cell_learning_plan_header, parent, false));
        }
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads the superclass binds the row fully. Payloads come only from
        // getChangePayload, which returns one for header rows only, so the cast below expects a
        // header holder. The bundle's contents are not read; the expanded flag is recomputed from
        // expandedState.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            boolean isExpanded = false;
            if (expandedState == getItem(position).getViewType()) {
                isExpanded = true;
            }
            ImageView ivExpandCollapseHeader = ((HeaderViewHolder)holder).ivExpandCollapseHeader;
            if (isExpanded) {
                // Each animation starts from the arrow's current angle, so a new tap during a
                // running turn continues from where it is; 0 degrees means expanded and 180
                // collapsed.
                createRotationAnimator(ivExpandCollapseHeader, ivExpandCollapseHeader.getRotation(), 0.f).start();
            } else {
                createRotationAnimator(ivExpandCollapseHeader, ivExpandCollapseHeader.getRotation(), 180.f).start();
            }
            getItem(position).setSelected(isExpanded);
            if (getItem(position).getViewType() == TYPE_NEW_CONTENT_HEADER) {
                headerPosition = position;
            }
        }
    }

    /**
     * isFirst expands the new-content section; otherwise the repeats section is expanded. The
     * adapter then shows every item, including the content of the collapsed section, until
     * refreshVisibleItems filters it.
     */
    public void setAllItems(List<LearningPlanItem> fullItems, boolean isFirst) {
        allItems = fullItems;
        expandedState = isFirst ? TYPE_NEW_CONTENT_HEADER : TYPE_REPEATS_HEADER;
        super.setItems(fullItems);
    }

    /**
     * Headers always stay, content rows stay only when their section is the expanded one, and
     * TYPE_NONE hides all content. For example, with allItems [repeats header, 2 repeats rows, new
     * header, 3 flashcards] and expandedState 3, the visible list is [repeats header, new header,
     * 3 flashcards]. Items of any other type are dropped.
     */
    public void refreshVisibleItems() {
        visibleItems = new ArrayList<>();
        for (LearningPlanItem item : allItems) {
            switch (item.getViewType()) {
                case TYPE_NEW_CONTENT_HEADER:
                case TYPE_REPEATS_HEADER:
                    visibleItems.add(item);
                    break;
                case TYPE_REPEATS_CONTENT:
                    if (expandedState == TYPE_REPEATS_HEADER) {
                        visibleItems.add(item);
                    }
                    break;
                case TYPE_NEW_CONTENT:
                    if (expandedState == TYPE_NEW_CONTENT_HEADER) {
                        visibleItems.add(item);
                    }
                    break;
            }
        }
        updateItems(visibleItems);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_REPEATS_HEADER: {
                boolean isExpanded = false;
                if (expandedState == TYPE_REPEATS_HEADER) {
                    isExpanded = true;
                }
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.ivExpandCollapseHeader.setVisibility(headersLocked ? View.GONE : View.VISIBLE);
                headerViewHolder.ivExpandCollapseHeader.setRotation(isExpanded ? 0.f : 180.f);
                getItem(position).setSelected(isExpanded);

                String title = MilerioApplication.getInstance().getString(StringResources.cell_learning_plan_repeats_header, getItem(position).getCount());
                headerViewHolder.tvTitle.setText(title);
                if (!headersLocked) {
                    // Tapping a collapsed repeats header expands it, which also collapses the
                    // new-content section because only one expanded state is held. Tapping it
                    // while it is expanded and selected collapses both sections. The position used
                    // is the one captured at this bind.
                    holder.itemView.setOnClickListener(v -> {
                        if (expandedState != TYPE_REPEATS_HEADER) {
                            expandedState = TYPE_REPEATS_HEADER;
                            refreshVisibleItems();
                        } else if (getItem(position).isSelected()) {
                            expandedState = TYPE_NONE;
                            refreshVisibleItems();
                        }
                    });
                }
                break;
            }
            case TYPE_NEW_CONTENT_HEADER: {
                boolean isExpanded = false;
                if (expandedState == TYPE_NEW_CONTENT_HEADER) {
                    isExpanded = true;
                }
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                headerViewHolder.ivExpandCollapseHeader.setVisibility(headersLocked ? View.GONE : View.VISIBLE);

                headerViewHolder.ivExpandCollapseHeader.setRotation(isExpanded ? 0.f : 180.f);
                getItem(position).setSelected(isExpanded);
                headerPosition = position;
                int numberOfItems = 0;
                // Counts new flashcards in allItems whose status is not 1, so hidden rows count
                // too. For example, 5 flashcards with two at status 1 give a title count of 3.
                for (LearningPlanItem item : allItems) {
                    if (item.getViewType() == TYPE_NEW_CONTENT) {
                        if (item.getFlashcard().getStatus() != 1) {
                            numberOfItems++;
                        }
                    }
                }

                if (!headersLocked) {
                    holder.itemView.setOnClickListener(v -> {
                        // The position is read at click time rather than captured, and a tap on an
                        // expanded header is ignored while it reports NO_POSITION.
                        int current = holder.getAdapterPosition();
                        if (expandedState != TYPE_NEW_CONTENT_HEADER) {
                            expandedState = TYPE_NEW_CONTENT_HEADER;
                            refreshVisibleItems();
                        } else if (current != RecyclerView.NO_POSITION && getItem(current).isSelected()) {
                            expandedState = TYPE_NONE;
                            refreshVisibleItems();
                        }
                    });
                }
                String formattedString = MilerioApplication.getInstance().getString(StringResources.cell_learning_plan_header, numberOfItems);
                headerViewHolder.tvTitle.setText(formattedString);
                break;
            }
            case TYPE_NEW_CONTENT: {
                NewContentViewHolder newContentViewHolder = (NewContentViewHolder) holder;
                FlashcardModel flashcard = getItem(position).getFlashcard();
                // Resets the loading state that applyStatus sets, so a rebind after a status
                // change shows the buttons again.
                newContentViewHolder.progressBar.setVisibility(View.GONE);
                newContentViewHolder.ibRemove.setVisibility(View.VISIBLE);
                newContentViewHolder.ibFavorite.setVisibility(View.VISIBLE);
                // The first answer is shown, so every flashcard needs at least one answer or
                // get(0) throws.
                newContentViewHolder.tvFlashcardAnswer.setText(flashcard.getAnswers().get(0).getText());
                newContentViewHolder.tvFlashcardQuestion.setText(flashcard.getQuestion().getText());
                // Status 1 shows the link-off icon on the remove button and status 2 the filled
                // heart on favorite; any other status shows the link icon and the outlined heart.
                newContentViewHolder.ibRemove.setImageResource(flashcard.getStatus() == 1 ? DrawableResources.ic_outline_link_off : DrawableResources.ic_link_black);
                String imageUrl = flashcard.getQuestion().getImage();
                if (!TextUtils.isEmpty(imageUrl)) {
                    newContentViewHolder.imageRequested = true;
                    Picasso.get().load(imageUrl).into(newContentViewHolder.ivFlashcardImage);
                } else {
                    // A recycled holder may still have a load running from an earlier flashcard;
                    // it is cancelled so it cannot replace the placeholder image.
                    if (newContentViewHolder.imageRequested) {
                        Picasso.get().cancelRequest(newContentViewHolder.ivFlashcardImage);
                        newContentViewHolder.imageRequested = false;
                    }
                    newContentViewHolder.ivFlashcardImage.setImageResource(DrawableResources.no_photo);
                }
                newContentViewHolder.ibFavorite.setImageResource(flashcard.getStatus() == 2 ? DrawableResources.ic_heart : DrawableResources.ic_heart_border);
                // Swipe state is restored by flashcard id without animation, because the holder
                // may last have shown another flashcard.
                if (swipedIds.contains(flashcard.getId())) {
                    newContentViewHolder.swipe.open(false);
                } else {
                    newContentViewHolder.swipe.close(false);
                }
                break;
            }
            case TYPE_REPEATS_CONTENT: {
                RepeatsContentViewHolder repeatsContentViewHolder = (RepeatsContentViewHolder) holder;
                int repeats = getItem(position).getCount();
                String[] knowledgeTitles = MilerioApplication.getInstance().getResources().getStringArray(ArrayIds.cell_learning_plan_repeats_knowledge);
                // Intervals above 6 share entry 6, so the array needs at least seven entries. With
                // interval 9, count 4 and total 10, the row uses entry 6 formatted with 4 and the
                // bar shows 4 of 10.
                String title = String.format(knowledgeTitles[Math.min(getItem(position).getInterval(), 6)], repeats);
                repeatsContentViewHolder.tvTitle.setText(title);
                repeatsContentViewHolder.pbFlashcardKnowledge.setMax(getItem(position).getTotal());
                repeatsContentViewHolder.pbFlashcardKnowledge.setProgress(repeats);
                break;
            }
        }
    }

    /**
     * Items count as the same whenever their view types match, so DiffUtil pairs rows by type and
     * then checks their contents. Headers never have equal contents, so each header pair is
     * reported as changed with a payload and animated in onBindViewHolder. Flashcards match by id
     * and repeats rows by interval. The old list is read from getItems(), so the adapter's list is
     * swapped only after the diff has been calculated.
     */
    public void updateItems(List<LearningPlanItem> newItems) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return getItems().size();
            }

            @Override
            public int getNewListSize() {
                return visibleItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return getItems().get(oldItemPosition).getViewType() == visibleItems.get(newItemPosition).getViewType();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                if (getItems().get(oldItemPosition).getViewType() != TYPE_NEW_CONTENT_HEADER
                        && getItems().get(oldItemPosition).getViewType() !=  TYPE_REPEATS_HEADER) {
                    if(getItems().get(oldItemPosition).getViewType() == TYPE_NEW_CONTENT) {
                        return getItems().get(oldItemPosition).getFlashcard().getId() == visibleItems.get(newItemPosition).getFlashcard().getId();
                    } else return getItems().get(oldItemPosition).getViewType() == TYPE_REPEATS_CONTENT && getItems().get(oldItemPosition).getInterval() == visibleItems.get(newItemPosition).getInterval();
                }
                return false;
            }

            @Nullable
            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPositon) {
                if (getItems().get(oldItemPosition).getViewType() == TYPE_NEW_CONTENT_HEADER
                        || getItems().get(oldItemPosition).getViewType() ==  TYPE_REPEATS_HEADER) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("WAS_EXPANDED", getItems().get(oldItemPosition).isSelected());
                    bundle.putBoolean("IS_EXPANDED", newItems.get(newItemPositon).isSelected());
                    return bundle;
                }
                return null;
            }
        });
        diffResult.dispatchUpdatesTo(LearningPlanAdapter.this);
        setItems(visibleItems, false);
    }

    /**
     * Only stores the flag; headers pick it up on their next bind, since nothing is notified here.
     */
    public void setHeadersLocked(boolean locked) {
        headersLocked = locked;
    }

    protected ObjectAnimator createRotationAnimator(View target, float start, float end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "rotation", start, end);
        // A 300 ms turn, used for the header arrow.
        animator.setDuration(300);
        return animator;
    }

    /**
     * Its fields are the ones LearningPlanAdapter$HeaderViewHolder_ViewBinding assigns and clears.
     */
    protected class HeaderViewHolder extends ItemViewHolder {

        TextView tvTitle;
        ImageView ivExpandCollapseHeader;

        public HeaderViewHolder(View view) {
            super(view);
        }

    }

    protected class NewContentViewHolder extends ItemViewHolder {

        TextView tvFlashcardQuestion;
        TextView tvFlashcardAnswer;
        ImageView ivFlashcardImage;
        AppCompatImageButton ibFavorite;
        AppCompatImageButton ibRemove;
        ProgressBar progressBar;
        SwipeRevealLayout swipe;
        // Set while a Picasso load may still be pending for ivFlashcardImage.
        boolean imageRequested;

        public NewContentViewHolder(View view) {
            super(view);
            // swipe must already be assigned when this runs, so the view binding has to happen in
            // the superclass constructor; otherwise this call throws NullPointerException.
            swipe.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onOpened(SwipeRevealLayout view) {
                    // An id is added only once even if the row reports opening again, so a single
                    // remove in onClosed clears it.
                    if (!swipedIds.contains(getItems().get(getAdapterPosition()).getFlashcard().getId())) {
                        swipedIds.add(getItems().get(getAdapterPosition()).getFlashcard().getId());
                    }
                }

                @Override
                public void onClosed(SwipeRevealLayout view) {
                    swipedIds.remove(getItems().get(getAdapterPosition()).getFlashcard().getId());
                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {
                }
            });
        }

        public void setIbFavoriteClicked() {
            applyStatus(2);
        }

        public void setIbRemoveClicked() {
            applyStatus(1);
        }

        /**
         * Shows the progress bar and hides both buttons until the row is next bound. Tapping the
         * status a flashcard already has requests 0 instead: favorite on a status-2 card sends 0,
         * and on a status-1 card sends 2.
         */
        private void applyStatus(int status) {
            progressBar.setVisibility(View.VISIBLE);
            ibRemove.setVisibility(View.GONE);
            ibFavorite.setVisibility(View.GONE);
            if (getItem(getAdapterPosition()).getFlashcard().getStatus() != status) {
                listener.onStatusChanged(getAdapterPosition(), getItem(getAdapterPosition()).getFlashcard(), status);
            } else {
                listener.onStatusChanged(getAdapterPosition(), getItem(getAdapterPosition()).getFlashcard(), 0);
            }
        }

    }

    protected class RepeatsContentViewHolder extends ItemViewHolder {

        ProgressBar pbFlashcardKnowledge;
        TextView tvTitle;

        public RepeatsContentViewHolder(View view) {
            super(view);
        }

    }

    /**
     * Receives the adapter position, the flashcard and the requested status: 1 or 2 from the
     * buttons, or 0 when the current status is tapped again.
     */
    public interface ItemActionListener {

        void onStatusChanged(int i, FlashcardModel flashcardModel, int status);

    }

}
