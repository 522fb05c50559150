/*
 * Drives a RecyclerView list of the user's courses. Course rows are mixed with a rate banner, a
 * widget row, a show/hide toggle row and, when expanded, hidden courses. setData stores the
 * visible and hidden folder lists; buildItems sorts copies by pin and sortMode, skips ids in
 * deletedIds and inserts marker items at fixed slots, and each item's class or hidden flag then
 * picks its view type. Filtering rebuilds the same list and narrows it by the pending FolderFilter
 * entries, while row buttons change the adapter's list directly and report to a
 * CourseActionListener.
 */
package pl.milerio.view.course.mycourses;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.util.FolderFilterUtils;
import app.util.RemoteConfig;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.base.StringResources;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.component.rate.RateListener;
import pl.milerio.component.rate.RateView;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;
import pl.milerio.component.widget.WidgetListView;
import pl.milerio.component.widget.WidgetListener;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.view.component.LearningProgressView;

public class MyCoursesListAdapter extends ItemAdapter<FolderModel, ItemViewHolder> implements Filterable {
    /**
     * Slot among the kept visible courses in front of which the rate banner goes.
     */
    private final int rateIndex;
    private final WidgetListener widgetListener;
    private final CourseActionListener courseListener;
    private final RateListener rateListener;
    /**
     * These two flags take effect only when the list is rebuilt. The setters below rebuild the
     * list or remove the marker item themselves.
     */
    private boolean rateShown = false;
    private boolean widgetShown = false;
    /**
     * Whether hidden courses are listed after the toggle row. moreClickListener flips it.
     */
    private boolean expandedHidden;
    private List<FolderModel> hiddenCourses = new ArrayList<>();
    private List<FolderModel> courses = new ArrayList<>();
    /**
     * Ids of folders deleted from a row. buildItems leaves them out of both the visible and the
     * hidden list.
     */
    private ArrayList<Integer> deletedIds = new ArrayList<>();
    /**
     * Holds at most one filter per filter type, because addPending replaces any entry of the same
     * type.
     */
    private List<FolderFilter> pendingChanges = new ArrayList<>();
    /**
     * Picks the comparator branch in sortFolders. The default, 4, orders by number of cards in
     * learning.
     */
    private int sortMode = 4;
    /**
     * Adapter positions, not folder ids, of rows whose swipe menu is open. The set is cleared
     * whenever the list is re-sorted or replaced, because the same positions then hold other
     * folders.
     */
    private Set<Integer> swipedPositions = new HashSet<>();

    MyCoursesListAdapter(Context context,
                         CourseActionListener courseListener,
                         RateListener rateListener,
                         WidgetListener widgetListener
    ) {
        super(context);
        new ArrayList<>();
        this.courseListener = courseListener;
        this.rateListener = rateListener;
        // Read once here, so later config changes do not move the banner for this adapter.
        rateIndex = (int) RemoteConfig.getInstance().getRateBannerSlot();
        this.widgetListener = widgetListener;
    }

    @Override
    public long getItemId(int position) {
        // Marker rows get fixed negative ids so stable ids stay apart from folder ids, as long as
        // those are not negative. Every other row, hidden courses included, uses its folder's id.
        long id;
        int type = getItemViewType(position);
        switch (type) {
            case 3:
                id = -1L;
                break;
            case 7:
                id = -4L;
                break;
            case 8:
                id = -5L;
                break;
            default:
                id = getItem(position).getId();
        }

        return id;
    }


    @Override
    public int getItemViewType(int position) {
        // viewTypeOf returns null for an ordinary visible course, and that maps to type 2.
        Integer viewType = viewTypeOf(getItem(position));
        return viewType != null ? viewType : 2;
    }

    private void refreshItems(boolean expandedHidden) {
        // Rebuilds from the stored course lists with the given expand state and passes the result
        // to setItems.
        List<FolderModel> items = buildItems(expandedHidden);
        setItems(items);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Visible and hidden courses share one layout and differ only in how bindCourse fills it.
        // Any type not listed here throws.
        switch (viewType) {
            case 2:
                return new CourseViewHolder(inflateItemView(LayoutIds.list_item_my_course, parent));
            case 4:
                return new HiddenCourseViewHolder(inflateItemView(LayoutIds.list_item_my_course, parent));
            case 3:
                return new MoreViewHolder(inflateItemView(LayoutIds.list_item_more, parent));
            case 8:
                return new WidgetViewHolder(inflateItemView(LayoutIds.list_item_widget, parent));
            case 7:
                return new RateViewHolder(inflateItemView(LayoutIds.list_item_rate, parent));
        }
        throw new IllegalArgumentException("Unknown view type " + viewType);
    }

    public void setSortMode(int mode) {
        // The value is only stored. The new order shows after the next rebuild through setData,
        // the rate or widget setters, or a filter pass.
        this.sortMode = mode;
    }

    class RateViewHolder extends ItemViewHolder {
        RateView rateView;

        RateViewHolder(View view) {
            super(view);
        }

        void bindRate() {
            // The listener is set on every bind, so a recycled row always reports to this
            // adapter's rateListener.
            rateView.setListener(rateListener);
        }
    }

    class WidgetViewHolder extends ItemViewHolder {
        WidgetListView widgetListView;

        WidgetViewHolder(View view) {
            super(view);
        }

        void bindWidget() {
            // Set on every bind, like the rate row, so a recycled widget row reports to
            // widgetListener.
            widgetListView.setListener(widgetListener);
        }
    }

    class HiddenCourseViewHolder extends BaseCourseViewHolder {
        HiddenCourseViewHolder(View view) {
            super(view);
        }

        @Override
        void bindCourse(FolderModel folder, int position) {
            // Starts from the shared name, image and progress binding, then turns the row into a
            // restore entry. The action reads as restore; audio, tick and remaining count are
            // hidden; and dragging is locked so the swipe actions cannot be revealed.
            super.bindCourse(folder, position);
            tvAction.setText(StringResources.my_courses_restore);
            ibAudio.setVisibility(View.GONE);
            dividerAudio.setVisibility(View.GONE);
            ivNewTodayTick.setVisibility(View.GONE);
            tvFlashcardsRemaining.setVisibility(View.GONE);
            swipeRevealLayout.setLockDrag(true);
        }

        public void ibCourseDetailsClicked() {
            // Returns early when the holder has no adapter position. The row is removed from the
            // adapter before the listener gets the folder, which comes from the field set in
            // bindCourse.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            removeItem(getAdapterPosition());
            notifyItemRemoved(getAdapterPosition());
            courseListener.onDetailsClicked(folder);
        }
    }

    class CourseViewHolder extends BaseCourseViewHolder {
        CourseViewHolder(View view) {
            super(view);
        }

        private void bindSwipeListener() {
            // A new listener replaces the one from the row's previous folder on every bind.
            // Afterwards the open or closed state recorded for this position is restored, so a
            // recycled view does not show another row's swipe state.
            swipeRevealLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onOpened(SwipeRevealLayout view) {
                    super.onOpened(view);
                    // Records the position at swipe time. bindSwipeListener looks it up on the
                    // next bind of that position.
                    swipedPositions.add(getAdapterPosition());
                }

                @Override
                public void onClosed(SwipeRevealLayout view) {
                    super.onClosed(view);
                    swipedPositions.remove(getAdapterPosition());
                }
            });
            if (swipedPositions.contains(getAdapterPosition())) {
                swipeRevealLayout.open(false);
            } else {
                swipeRevealLayout.close(false);
            }
        }

        @Override
        void bindCourse(FolderModel folder, int position) {
            super.bindCourse(folder, position);

            // Cards due today minus new ones for today. For example, remainingToday 5 and newToday
            // 5 give 0, so with getRemaining 0 the course has nothing to learn.
            int todayRemaing = folder.getRemainingToday() - folder.getNewToday();
            int remaining = folder.getRemaining();

            boolean hasToLearning = (remaining > 0 || todayRemaing > 0);
            // The row stays clickable when there is something to learn, for trial courses, or for
            // courses with no cards at all. The action label's enabled state follows the row.
            itemView.setClickable(hasToLearning || folder.isTrial() || folder.getAllCount() == 0);
            tvAction.setEnabled(itemView.isClickable());
            // Defaults set before the branches below, which may change the text, the icon and
            // visibility.
            tvAction.setText(StringResources.my_courses_list_learn_button);
            ivNewTodayTick.setImageResource(DrawableResources.ic_tick);
            bindSwipeListener();

            if (folder.isTrial()) {
                // A trial with nothing to learn shows a lock icon and the unlock label instead of
                // a count.
                if (!hasToLearning) {
                    tvFlashcardsRemaining.setVisibility(View.GONE);
                    ivNewTodayTick.setVisibility(View.VISIBLE);
                    tvAction.setText(StringResources.my_course_unlock);
                    ivNewTodayTick.setImageResource(DrawableResources.ic_lock);
                } else {
                    if (folder.isDone()) {
                        ivNewTodayTick.setVisibility(View.VISIBLE);
                        tvFlashcardsRemaining.setVisibility(View.GONE);
                    } else {
                        showRemainingToday(folder);
                    }
                }
            } else {
                // A non-trial course not marked done shows the count. A done course shows a label
                // with no icon when nothing is left, or the tick when cards remain.
                if (!folder.isDone()) {
                    showRemainingToday(folder);
                } else {
                    if (!hasToLearning) {
                        // An empty course gets an add label chosen by isMySets. A course with
                        // cards but nothing left gets the bravo label.
                        if (folder.getAllCount() == 0) {
                            if (!folder.isMySets()) {
                                tvAction.setText(StringResources.my_curses_list_add_lesson);
                            } else {
                                tvAction.setText(StringResources.fab_add_flashcards);
                            }
                        } else {
                            tvAction.setText(StringResources.my_courses_list_bravo_tv);
                        }

                        tvFlashcardsRemaining.setVisibility(View.GONE);
                        ivNewTodayTick.setVisibility(View.GONE);
                    } else {
                        ivNewTodayTick.setVisibility(View.VISIBLE);
                        tvFlashcardsRemaining.setVisibility(View.GONE);
                    }
                }
            }

            // Audio is enabled only when there is something to learn. Delete shows only for
            // folders that allow it, and the star follows the current pin flag.
            ibAudio.setEnabled(hasToLearning);
            ibDelete.setVisibility(folder.isCanDelete() ? View.VISIBLE : View.GONE);
            ibPin.setImageResource(folder.isPin() ? DrawableResources.ic_star : DrawableResources.ic_star_border);
        }

        public void ibAudio() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Reads the folder from the adapter's list at the current position rather than from
            // the bound field.
            courseListener.onAudioClicked(getItem(getAdapterPosition()));
        }

        public void ibCourseDetailsClicked() {
            // Uses the folder stored at bind time and does not touch the adapter list.
            courseListener.onDetailsClicked(folder);
        }

        public void ibDelete() {
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Order matters here. The swipe entry is dropped and the menu closed while the
            // position is still valid; the id is then recorded, and only after that is the row
            // removed.
            swipedPositions.remove(getAdapterPosition());
            swipeRevealLayout.close(true);
            // The id stays in deletedIds, so buildItems skips the folder until restoreDeleted removes
            // it.
            deletedIds.add(folder.getId());
            removeItem(getAdapterPosition());
            notifyItemRemoved(getAdapterPosition());
            notifyDataSetChanged();
            courseListener.onDeleteClicked(folder);
        }

        public void ibHide() {
            // Only closes the swipe and reports the action. The row stays in the list until the
            // list is rebuilt.
            swipedPositions.remove(getAdapterPosition());
            swipeRevealLayout.close(true);
            courseListener.onHideClicked(folder);
        }

        public void ibPin() {
            // Flips the pin flag on the model in place and reports the new value. The list is
            // redrawn but not re-sorted, so the row keeps its place until the next rebuild.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            FolderModel folder = getItem(getAdapterPosition());
            folder.setPin(!folder.isPin());
            courseListener.onPinChanged(folder, folder.isPin());
            notifyDataSetChanged();
        }

        public void ibSettings() {
            swipeRevealLayout.close(true);
            courseListener.onSettingsClicked(folder);
        }

        private void showRemainingToday(FolderModel currentFolder) {
            // The count shows only when cards remain today, and the tick only when none do. The
            // text is the number on one line and the quantity word, chosen by getRemainingToday,
            // on the next, in capitals, with the word at 70% size. For example, 12 and a 10-letter
            // word give a 13-character text, so the span runs from 13 - 10 = 3 to 13.
            ivNewTodayTick.setVisibility(View.GONE);
            tvFlashcardsRemaining.setVisibility(View.VISIBLE);
            tvFlashcardsRemaining.setVisibility(currentFolder.getRemainingToday() > 0 ? View.VISIBLE : View.GONE);
            tvFlashcardsRemaining.setAllCaps(false);
            ivNewTodayTick.setVisibility(currentFolder.getRemainingToday() == 0 ? View.VISIBLE : View.GONE);
            String flashcardsString = MilerioApplication.getInstance().getResources().getQuantityString(StringIds.flashcards, currentFolder.getRemainingToday());
            String text = String.format(Locale.getDefault(), "%d\n%s", currentFolder.flashcardsToday(), flashcardsString);
            int startFlashcards = text.length() - flashcardsString.length();
            SpannableString span = new SpannableString(text.toUpperCase());
            RelativeSizeSpan relativeSizeIndicator = new RelativeSizeSpan(0.7f);
            span.setSpan(relativeSizeIndicator, startFlashcards, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvFlashcardsRemaining.setText(span);
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call. Filter delivers publishResults on the main thread,
        // and that is where the whole rebuild happens.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The list is built in publishResults on the main thread, where the stored lists
                // and swipe state are changed.
                return new FilterResults();
            }

            protected List<FolderModel> filterPending(List<FolderFilter> pendingChanges) {
                // Builds the full list first and passes it, with the filters, to
                // FolderFilterUtils. A null result leaves the current items untouched.
                return FolderFilterUtils.filterFolders(pendingChanges, buildFilteredItems(expandedHidden));
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults){
                // With no filters, the full rebuilt list replaces the items. The adapter's own
                // list is cleared and refilled in place, not swapped for another.
                if (pendingChanges.size() == 0) {
                    getItems().clear();
                    getItems().addAll(buildFilteredItems(expandedHidden));
                    notifyDataSetChanged();
                } else {
                    List<FolderModel> result = filterPending(pendingChanges);
                    if (result != null) {
                        getItems().clear();
                        getItems().addAll(result);
                        notifyDataSetChanged();
                    }
                }
            }
        };
    }

    @Override
    protected void bindItem(ItemViewHolder holder, int position) {
        // Each instanceof check is independent, but a holder matches only one class, since the two
        // course holders are siblings under BaseCourseViewHolder. Course rows read their folder
        // from the item list at this position.
        if (holder instanceof CourseViewHolder) {
            ((CourseViewHolder) holder).bindCourse(getItems().get(position), position);
        }
        if (holder instanceof MoreViewHolder) {
            ((MoreViewHolder) holder).bindExpandable(expandedHidden);
        }
        if (holder instanceof HiddenCourseViewHolder) {
            FolderModel folderModel = getItems().get(position);
            ((HiddenCourseViewHolder) holder).bindCourse(folderModel, position);
        }
        if (holder instanceof RateViewHolder) {
            ((RateViewHolder) holder).bindRate();
        }
        if (holder instanceof WidgetViewHolder) {
            ((WidgetViewHolder) holder).bindWidget();
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The position is stored as a tag because moreClickListener and clickHandler read it
        // back from the view.
        holder.itemView.setTag(position);
        // Both course row types send taps on their action area to clickHandler. The toggle row
        // sends taps on the whole row to moreClickListener.
        if (holder instanceof CourseViewHolder || holder instanceof HiddenCourseViewHolder) {
            LinearLayout llAction = ((BaseCourseViewHolder) holder).llAction;
            llAction.setTag(position);
            llAction.setOnClickListener(clickHandler);
        }
        if (holder instanceof MoreViewHolder) {
            holder.itemView.setOnClickListener(moreClickListener);
        }
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored, so every partial update does a full bind.
        onBindViewHolder(holder, position);
    }

    static class MoreViewHolder extends ItemViewHolder {
        TextView tvExpandable;
        ImageView ivExpandable;

        MoreViewHolder(View view) {
            super(view);
        }

        void bindExpandable(boolean expanded) {
            // Label and arrow follow the expand state: expanded shows the hide label and an up
            // arrow.
            tvExpandable.setText(expanded ? StringResources.my_courses_hide_hidden : StringResources.my_courses_show_hidden);
            ivExpandable.setImageResource(expanded ? DrawableResources.ic_arrow_up_black_32dp : DrawableResources.ic_arrow_down_black_32dp);
        }
    }

    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Flips the expand state and rebuilds through the filter, so pending filters apply to
            // the new list too. The list changes when the filter publishes, after this method
            // returns. The listener gets the new state and the row position from the tag set in
            // onBindViewHolder.
            expandedHidden = !expandedHidden;
            getFilter().filter("");
            if (courseListener != null) {
                int idx = (int) view.getTag();
                courseListener.onHiddenToggled(expandedHidden, idx);
            }
        }
    };

    public void setWidgetShown(boolean widgetShown) {
        this.widgetShown = widgetShown;
        // Hiding removes the widget marker with List.remove(Object), which matches by equals
        // against a new instance. Showing rebuilds the whole list so the marker lands at its slot.
        if (!widgetShown) {
            getItems().remove(new FolderModelByClass());
        } else {
            refreshItems(expandedHidden);
        }
        notifyDataSetChanged();
    }

    public void setRateShown(boolean rateShown) {
        this.rateShown = rateShown;
        // Works like setWidgetShown: hiding removes an item equal to a new RateItem, and showing
        // rebuilds so the banner sits at rateIndex.
        if (!rateShown) {
            getItems().remove(new RateItem());
        } else {
            refreshItems(expandedHidden);
        }
        notifyDataSetChanged();
    }

    public void removeFolder(FolderModel item) {
        // Removes only the first item equal to the given folder, and does nothing if none matches.
        for (int j = 0; j < getItems().size(); j++) {
            FolderModel folderItem = getItems().get(j);
            if (folderItem.equals(item)) {
                removeItem(j);
                notifyItemRemoved(j);
                notifyDataSetChanged();
                return;
            }
        }
    }

    public void restoreDeleted(Integer folderId) {
        // Boxing makes this call remove(Object), by value, rather than remove(int), by index.
        // Nothing is rebuilt here; the folder reappears on the next build.
        deletedIds.remove(Integer.valueOf(folderId));
    }

    private List<FolderModel> buildItems(boolean expandedHidden) {
        // Sorts copies of both lists, so the stored lists keep their order. index counts the
        // visible courses kept so far. Example: rateIndex 2, both markers on, courses A, B and C
        // give A, widget, B, rate, C. With only A and B, index never reaches 2 in the loop, so the
        // rate item is appended after B.
        List<FolderModel> items = new ArrayList<>();
        int index = 0;
        List<FolderModel> folders = new ArrayList<>(courses);
        List<FolderModel> hidden = new ArrayList<>(hiddenCourses);
        folders = sortFolders(folders);
        hidden = sortFolders(hidden);
        for (FolderModel folder : folders) {
            if (!deletedIds.contains(folder.getId())) {
                if (index == rateIndex && rateShown) items.add(new RateItem());
                if (index == 1 && widgetShown) items.add(new FolderModelByClass());
                items.add(folder);
                index++;
            }
        }

        // index > 0 keeps the banner out of an empty list, and rateIndex >= index catches slots at
        // or past the end.
        if (index > 0 && rateIndex >= index && rateShown) {
            items.add(new RateItem());
        }

        // The toggle row appears whenever there are hidden courses, even if all of them were
        // deleted. The courses themselves follow only when expanded.
        if (!hidden.isEmpty()) {
            items.add(new PlainFolderModel());
            if (expandedHidden) {
                for (FolderModel folder : hidden) {
                    if (!deletedIds.contains(folder.getId()))
                        items.add(folder);
                }
            }
        }
        return items;
    }

    public void removePending(FolderFilter filter) {
        // Stops at the first match, so the for-each loop never continues over a list it just
        // changed, which would throw ConcurrentModificationException.
        for (FolderFilter f : pendingChanges) {
            if (f.getFilterType() == filter.getFilterType()) {
                pendingChanges.remove(f);
                break;
            }
        }
    }

    public void addPending(FolderFilter folderFilter) {
        // Replacing keeps one filter per type, and the new one goes to the end of the list.
        removePending(folderFilter);
        pendingChanges.add(folderFilter);
    }

    public boolean hasActiveFilters() {
        return !pendingChanges.isEmpty();
    }

    private List<FolderModel> buildFilteredItems(boolean expandedHidden) {
        return buildItems(expandedHidden);
    }

    private ArrayList<FolderModel> sortFolders(List<FolderModel> folders) {
        // swipedPositions is cleared because a new order moves folders to other positions. Pinned
        // folders come first in every mode; within the same pin state, sortMode picks the key.
        swipedPositions.clear();
        ArrayList<FolderModel> sorted = new ArrayList<>(folders);
        Collections.sort(sorted, (folder1, folder2) -> {
            int pinCompare = Boolean.compare(folder2.isPin(), folder1.isPin());

            if (pinCompare == 0) {
                // 4: most in learning first, 2: by last change, 3: most due today first, otherwise by name
                if (sortMode == 4) {
                    // Descending by cards in learning: for example, 10 comes before 3.
                    return Integer.compare(folder1.getInLearning(), folder2.getInLearning()) * (-1);
                } else if (sortMode == 2) {
                    // When both dates are set, folders sort ascending by getLastModified's natural
                    // order. Otherwise folders without a date go after those with one.
                    if (folder1.getLastModified() != null && folder2.getLastModified() != null) {
                        return folder1.getLastModified().compareTo(folder2.getLastModified());
                    } else {
                        return compareNullDates(folder1, folder2);
                    }
                } else if (sortMode == 3) {
                    // Descending by cards due today.
                    return Integer.valueOf(folder2.getForToday()).compareTo(folder1.getForToday());
                } else {
                    String name1 = folder1.getName();
                    String name2 = folder2.getName();
                    // Case-sensitive by name, and names must not be null here because compareTo is
                    // called on them.
                    return name1.compareTo(name2);
                }
            }
            return pinCompare;
        });
        return sorted;
    }

    private Integer compareNullDates(FolderModel folder1, FolderModel folder2) {
        // Returns 1 when only the first date is missing, which moves that folder later. Returns -1
        // when only the second is missing, and 0 when both are.
        if (folder1.getLastModified() == null && folder2.getLastModified() == null) {
            return 0;
        }
        if (folder1.getLastModified() == null) {
            return 1;
        } else {
            return -1;
        }
    }


    public void removeById(int folderId) {
        // Removes the first item with this id, skipping null entries, and notifies only that one
        // position.
        for (int i = 0; i < getItems().size(); i++) {
            FolderModel folder = getItems().get(i);
            if (folder != null && folder.getId() == folderId) {
                removeItem(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void setData(List<FolderModel> allFolders, List<FolderModel> statFolders, List<FolderModel> hiddenCoursesList) {
        // Swipe state is cleared because positions change. Both lists are then stored as given and
        // the items rebuilt.
        swipedPositions.clear();
        courses = allFolders;
        hiddenCourses = hiddenCoursesList;
        refreshItems(expandedHidden);
    }

    // View types: 2 course, 3 "more" toggle, 4 hidden course, 7 rate banner, 8 widget
    @Nullable
    private Integer viewTypeOf(FolderModel folder) {
        // Marker classes are checked before isHidden, so a marker is never typed as a hidden
        // course. null means an ordinary visible course.
        if (folder instanceof PlainFolderModel) {
            return 3;
        } else if (folder instanceof FolderModelByClass) {
            return 8;
        } else if (folder instanceof RateItem) {
            return 7;
        } else if (folder.isHidden()) {
            return 4;
        }
        return null;
    }

    /**
     * Receives row actions. For delete and for hidden-course details, the row is already gone from
     * the adapter when the call arrives.
     */
    public interface CourseActionListener {
        void onHiddenToggled(boolean expandedHidden, int index);

        void onAudioClicked(FolderModel folder);

        void onDeleteClicked(FolderModel folder);

        void onDetailsClicked(FolderModel folder);

        void onHideClicked(FolderModel folder);

        void onSettingsClicked(FolderModel folder);

        void onPinChanged(FolderModel folder, boolean isPinned);

    }

    /**
     * Shared holder for visible and hidden course rows. Its view fields are filled by the matching
     * ViewBinding, which must run before bindCourse.
     */
    public static class BaseCourseViewHolder extends ItemViewHolder {
        /**
         * Folder from the last bind, read by the click handlers that do not look up the adapter
         * position.
         */
        protected FolderModel folder;
        ImageView ivThumb;
        TextView tvName;
        LearningProgressView learningProgress;
        ImageView ivNewTodayTick;
        TextView tvFlashcardsRemaining;
        TextView tvAction;
        LinearLayout llAction;
        AppCompatImageButton ibAudio;
        View dividerAudio;
        SwipeRevealLayout swipeRevealLayout;
        AppCompatImageButton ibDelete;
        AppCompatImageButton ibPin;

        public BaseCourseViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Subclasses call this first, then adjust labels and visibility.
         */
        void bindCourse(FolderModel folder, int position) {
            this.folder = folder;
            tvName.setText(folder.getName());
            loadImage(folder);
        }

        private void loadImage(FolderModel folder) {
            // Loads the folder image into the thumbnail with Picasso, tints it with the overlay
            // color and binds the progress view to the same folder.
            Context context = getItemView().getContext();
            Picasso.get().load(folder.getImage()).into(ivThumb);
            ivThumb.setColorFilter(ContextCompat.getColor(context, ColorResources.image_overlay));
            learningProgress.bindFolder(folder, false);
        }
    }
}
