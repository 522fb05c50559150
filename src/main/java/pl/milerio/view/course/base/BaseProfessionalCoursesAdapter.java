/*
 * A RecyclerView adapter showing professional courses grouped by language: a language header,
 * optional language select rows, the matching courses under them, and one final install-banner or
 * blank row. setItems stores the full list in allItems. setItems, toggleLanguage, toggleGroup,
 * setSearchQuery and the banner's hide button each call reload. reload rebuilds the visible rows
 * on the RxJava single thread from allItems, the search query, expandedLanguages and
 * expandedGroups, then diffs them against the current rows on the main thread. For header and
 * select rows the diff passes a Bundle payload, so onBindViewHolder can update counts and animate
 * the arrow in place. The expanded lists are changed and read while holding the adapter's own
 * lock.
 */
package pl.milerio.view.course.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import app.util.AppEnvironment;
import app.util.VocappInstaller;
import app.util.search.CourseMatcher;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringIds;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.view.course.professional.listitems.BlankItem;
import pl.milerio.view.course.professional.listitems.CourseItem;
import pl.milerio.view.course.professional.listitems.LanguageHeaderItem;
import pl.milerio.view.course.professional.listitems.LanguageSelectItem;
import pl.milerio.view.course.professional.listitems.ListItem;
import pl.milerio.view.course.professional.listitems.PlaceholderItem;
import pl.milerio.view.installVocapp.InstallVocappFragment;

/**
 * Holds grouped list of professional courses. Items are displayed as:
 *
 * LanguageHeaderItem
 * -- LanguageSelectItem
 * -------- CourseItem
 *
 * View types: 0 - course, 1 - language header, 2 - language select header.
 */
@SuppressWarnings("WeakerAccess")
public abstract class BaseProfessionalCoursesAdapter extends ItemAdapter<ListItem, ItemViewHolder> {


    protected List<ListItem> allItems = new ArrayList<>();
    /**
     * Language names whose header is open. Toggles change it, and the background build reads it,
     * while holding the adapter lock. The build also adds to it when AppEnvironment is enabled.
     */
    protected List<String> expandedLanguages = new ArrayList<>();
    /**
     * Languages whose select row is open. Courses whose native language is neither the profile
     * language nor the learned language appear only when their language is in this list.
     */
    protected List<String> expandedGroups = new ArrayList<>();

    /**
     * An empty query matches every course, because every name contains the empty string.
     */
    private String searchQuery = "";

    public BaseProfessionalCoursesAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        // The tag and the click listener are set on every bind, payload-only ones included, so a
        // row that moved still carries its current position.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickHandler);
        // With no payload, the row is fully bound. A payload only comes from getChangePayload, and
        // only its latest Bundle is read.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            // Header payload: the counts are rewritten because a new search can change them. The
            // arrow animates only when the expanded state flipped; for example, wasE false and isE
            // true rotates from 0 to 180.
            if (getItemViewType(position) == 1) {
                Bundle b = (Bundle) payloads.get(payloads.size() - 1);
                boolean wasE = b.getBoolean("WAS_EXPANDED");
                boolean isE = b.getBoolean("IS_EXPANDED");

                HeaderViewHolder hh = (HeaderViewHolder) holder;
                LanguageHeaderItem item = getGroupItem(position);
                // With no courses in another native language, the plural takes only the count;
                // otherwise it also receives otherCount.
                if (item.getOtherCount() == 0) {
                    hh.getTvCoursesCount().setText(MilerioApplication.getInstance().getResources().getQuantityString(StringIds.profesional_courses_count, item.getCount(), item.getCount()));
                } else {
                    hh.getTvCoursesCount().setText(MilerioApplication.getInstance().getResources().getQuantityString(StringIds.profesional_courses_count_with_diff_base, item.getCount(), item.getCount(), item.getOtherCount()));
                }
                if (wasE != isE) {
                    ObjectAnimator rotator = createRotationAnimator(hh.getIvExpandable(), wasE ? 180f : 0f, isE ? 180f : 0f);
                    rotator.start();
                }
            } else if (getItemViewType(position) == 2) {
                Bundle b = (Bundle) payloads.get(payloads.size() - 1);
                boolean wasE = b.getBoolean("WAS_EXPANDED");
                boolean isE = b.getBoolean("IS_EXPANDED");
                if (wasE != isE) {
                    ObjectAnimator rotator = createRotationAnimator(((MoreHeaderViewHolder) holder).ivExpandable, wasE ? 180f : 0f, isE ? 180f : 0f);
                    rotator.start();
                }
            }
        }
    }

    /**
     * Only the list change is locked. reload copies nothing here and reads the lists later under
     * the same lock. onFinish runs on the main thread after the diff has been applied.
     */
    public void toggleLanguage(String language, Runnable onFinish) {
        synchronized (this) {
            if (expandedLanguages.contains(language)) {
                expandedLanguages.remove(language);
            } else {
                expandedLanguages.add(language);
            }
        }
        reload(onFinish);
    }

    /**
     * Full bind of a header row. getLanguageName holds the id passed to the language cache, which
     * supplies the display name. The arrow is set without animation to 180 when expanded and 0
     * when collapsed.
     */
    protected void bindHeaderViewHolder(ItemViewHolder holder, int position) {
        LanguageHeaderItem item = getGroupItem(position);
        String langId = item.getLanguageName();
        String langName = MilerioApplication.getInstance().getCache().findLanguage(langId).getName();
        HeaderViewHolder hh = (HeaderViewHolder) holder;
        hh.getTvLangName().setText(langName);
        if (item.getOtherCount() == 0) {
            hh.getTvCoursesCount().setText(MilerioApplication.getInstance().getResources().getQuantityString(StringIds.profesional_courses_count, item.getCount(), item.getCount()));
        } else {
            hh.getTvCoursesCount().setText(MilerioApplication.getInstance().getResources().getQuantityString(StringIds.profesional_courses_count_with_diff_base, item.getCount(), item.getCount(), item.getOtherCount()));
        }
        float angle = (expandedLanguages.contains(langId)) ? 180f : 0f;
        hh.getIvExpandable().setRotation(angle);
        // Picasso loads the flag image asynchronously into the flag view.
        Picasso.get().load(item.getImageUrl()).into(hh.getCivLessonFlag());
    }

    /**
     * The same rotation rule as headers, but taken from expandedGroups for the row's language.
     */
    protected void bindMoreHeaderViewHolder(ItemViewHolder holder, int position) {
        String language = getExpandableItem(position).getLanguage();
        MoreHeaderViewHolder hh = (MoreHeaderViewHolder) holder;
        float angle = (expandedGroups.contains(language)) ? 180f : 0f;
        hh.getIvExpandable().setRotation(angle);
    }

    protected LanguageSelectItem getExpandableItem(int position) {
        return (LanguageSelectItem) getItems().get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    /**
     * Must run on the main thread, since it notifies the adapter; reload only calls it from a
     * main-thread task. The callback reads getItems() as the old list, so super.setItems must come
     * after dispatchUpdatesTo. Calling it earlier would make the old and new lists the same list.
     */
    private void dispatchDiff(List<ListItem> items) {
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return BaseProfessionalCoursesAdapter.this.getItems().size();
            }

            @Override
            public int getNewListSize() {
                return items.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Rows are the same item only if their view types match and their keys match. The
                // key is the course name for type 0, the language name for type 1 and the language
                // for type 2. Any other equal type, such as the final blank or banner row, always
                // counts as the same.
                if (BaseProfessionalCoursesAdapter.this.getItems().get(oldItemPosition).getViewType() == items.get(newItemPosition).getViewType()) {
                    if (BaseProfessionalCoursesAdapter.this.getItems().get(oldItemPosition).getViewType() == 0) {
                        return BaseProfessionalCoursesAdapter.this.getCourseItem(oldItemPosition).getCourse().getName().equals(((CourseItem) items.get(newItemPosition)).getCourse().getName());
                    } else if (BaseProfessionalCoursesAdapter.this.getItems().get(oldItemPosition).getViewType() == 1) {
                        return BaseProfessionalCoursesAdapter.this.getGroupItem(oldItemPosition).getLanguageName().equals(((LanguageHeaderItem) items.get(newItemPosition)).getLanguageName());
                    } else if (BaseProfessionalCoursesAdapter.this.getItems().get(oldItemPosition).getViewType() == 2) {
                        return BaseProfessionalCoursesAdapter.this.getExpandableItem(oldItemPosition).getLanguage().equals(((LanguageSelectItem) items.get(newItemPosition)).getLanguage());
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                if (BaseProfessionalCoursesAdapter.this.getItems().get(oldItemPosition).getViewType() == 1) {
                    LanguageHeaderItem oldItem = BaseProfessionalCoursesAdapter.this.getGroupItem(oldItemPosition);
                    LanguageHeaderItem newItem = (LanguageHeaderItem) items.get(newItemPosition);
                    boolean isSameExpanded = oldItem.isExpanded() == newItem.isExpanded();
                    boolean isSameCounts = oldItem.getCount() == newItem.getCount() && oldItem.getOtherCount() == newItem.getOtherCount();
                    // The position check makes any header that moved count as changed. For
                    // example, a header going from position 3 to 5 gets a payload bind even if its
                    // counts and state are equal.
                    return isSameCounts && isSameExpanded && oldItemPosition == newItemPosition;
                } else if (BaseProfessionalCoursesAdapter.this.getItems().get(oldItemPosition).getViewType() == 2) {
                    LanguageSelectItem oldItem = BaseProfessionalCoursesAdapter.this.getExpandableItem(oldItemPosition);
                    LanguageSelectItem newItem = (LanguageSelectItem) items.get(newItemPosition);
                    boolean isSameExpanded = oldItem.isSelected() == newItem.isSelected();
                    return isSameExpanded && oldItemPosition == newItemPosition;
                } else {
                    // Course rows and the final row are compared by position only. Such a row that
                    // shifted is rebound in full, since getChangePayload returns null for it.
                    return oldItemPosition == newItemPosition;
                }
            }

            @Nullable
            @Override
            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                if (BaseProfessionalCoursesAdapter.this.getItems().get(oldItemPosition).getViewType() == 1) {
                    Bundle b = new Bundle();
                    b.putBoolean("WAS_EXPANDED", BaseProfessionalCoursesAdapter.this.getGroupItem(oldItemPosition).isExpanded());
                    b.putBoolean("IS_EXPANDED", ((LanguageHeaderItem) items.get(newItemPosition)).isExpanded());
                    return b;
                } else if (BaseProfessionalCoursesAdapter.this.getItems().get(oldItemPosition).getViewType() == 2) {
                    Bundle b = new Bundle();
                    b.putBoolean("WAS_EXPANDED", BaseProfessionalCoursesAdapter.this.getExpandableItem(oldItemPosition).isSelected());
                    b.putBoolean("IS_EXPANDED", ((LanguageSelectItem) items.get(newItemPosition)).isSelected());
                    return b;
                } else {
                    return null;
                }
            }
        }).dispatchUpdatesTo(this);
        super.setItems(items, false);
    }

    protected LanguageHeaderItem getGroupItem(int position) {
        return (LanguageHeaderItem) getItems().get(position);
    }

    protected CourseItem getCourseItem(int position) {
        return (CourseItem) getItems().get(position);
    }

    /**
     * Marks the headers already on screen as expanded and adopts the given list object as
     * expandedLanguages. It triggers no reload, so the next reload is what rebuilds the rows from
     * it.
     */
    public void setExpandedLanguages(List<String> expandedLanguages) {
        for (ListItem item : getItems()) {
            if (item instanceof LanguageHeaderItem) {
                LanguageHeaderItem i = (LanguageHeaderItem) item;
                if (expandedLanguages.contains(i.getLanguageName())) {
                    i.setExpanded(true);
                }
            }
        }
        this.expandedLanguages = expandedLanguages;
    }

    @Override
    public void setItems(List<ListItem> items) {
        // allItems keeps the full source list. The displayed rows are derived from it on every
        // reload.
        this.allItems = items;
        reload(null);
    }

    /**
     * Works like toggleLanguage, but opens or closes a language's select row through
     * expandedGroups.
     */
    public void toggleGroup(String language, Runnable onFinish) {
        synchronized (this) {
            if (expandedGroups.contains(language)) {
                expandedGroups.remove(language);
            } else {
                expandedGroups.add(language);
            }
        }
        reload(onFinish);
    }

    /**
     * Rebuilds the displayed rows from allItems, the search query and the expanded languages and
     * groups, then applies them as a diff.
     */
    protected void reload(Runnable onDispatchFinish) {

        // Schedulers.single runs tasks one at a time in submission order, so overlapping reloads
        // build one after another. Their main-thread posts also arrive in that order.
        io.reactivex.schedulers.Schedulers.single().scheduleDirect(() -> {
            List<ListItem> toDisplay = new ArrayList<>();

            // LinkedHashMap keeps the groups in the order they appear in allItems.
            LinkedHashMap<ListItem, List<ListItem>> groupedItems = new LinkedHashMap<>();
            // Holding the lock for the whole build keeps toggles from changing the expanded lists
            // halfway through.
            synchronized (BaseProfessionalCoursesAdapter.this) {
                buildGroupedItems(groupedItems);
            }
            // Extract grouped items
            for (ListItem key : groupedItems.keySet()) {
                // A header is shown only when the build marked it selected, which happens when a
                // course under it matched the query, and only while AppEnvironment is disabled.
                if (key instanceof LanguageHeaderItem) {
                    if (((LanguageHeaderItem) key).isSelected() && !AppEnvironment.isEnabled()) {
                        toDisplay.add(key);
                    }
                }
                // A select row is shown only when the build enabled it, which happens when a
                // matching course followed it.
                if (key instanceof LanguageSelectItem) {
                    if (((LanguageSelectItem) key).isEnabled()) {
                        toDisplay.add(key);
                    }
                }
                // Each key's courses follow directly after it, in the order they had in allItems.
                if (groupedItems.get(key).size() > 0) {
                    toDisplay.addAll(groupedItems.get(key));
                }
            }
            // The last row is always added, so a search with no hits still leaves one row.
            addInstallItem(toDisplay);
            // The diff and adapter update happen on the main thread; onDispatchFinish runs only
            // after they finish.
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(() -> {
                dispatchDiff(toDisplay);
                if (onDispatchFinish != null) {
                    onDispatchFinish.run();
                }
            });
        });
    }

    /**
     * Adds the 'Install vocapp' item or a blank item at the end of the displayed items
     *
     * @param toDisplay list of displayed items
     */
    private void addInstallItem(List<ListItem> toDisplay) {
        // The banner placeholder needs both conditions; in every other case a blank row keeps the
        // same last position.
        if (AppEnvironment.isEnabled() && InstallVocappFragment.shouldShowBanner()) {
            toDisplay.add(new PlaceholderItem());
        } else {
            toDisplay.add(new BlankItem());
        }
    }

    /**
     * Groups the courses matching the search query under their language header or language select item
     * and counts the matching courses of each language header.
     */
    private void buildGroupedItems(LinkedHashMap<ListItem, List<ListItem>> groupsMap) {
        // h is the header whose counts are being summed. lastHeader is the key that matching
        // courses are added to, which is either that header or an expanded select row after it.
        LanguageHeaderItem h = null;
        ListItem lastHeader = null;
        int countSame = 0;
        int countOther = 0;
        MilerioApplication iInstance = MilerioApplication.getInstance();
        String prefLang = iInstance.getPreferences().getUserProfile().getLanguage();
        for (ListItem item : this.allItems) {
            // A new header closes the previous one, so its counts are written before h moves on.
            if (item instanceof LanguageHeaderItem) {
                if (h != null) {
                    h.setCount(countSame);
                    h.setOtherCount(countOther);
                }
                h = (LanguageHeaderItem) item;
                // Headers are rebuilt as new objects so that the expanded, selected and count
                // changes made here never touch allItems or the rows on screen. The diff needs the
                // old isExpanded value to still differ from the new one.
                lastHeader = h = new LanguageHeaderItem(h.getLanguageName(), h.getCount(), h.getOtherCount(), h.getImageUrl());
                // In this environment every language is treated as expanded.
                if (AppEnvironment.isEnabled()) {
                    expandedLanguages.add(h.getLanguageName());
                }
                h.setExpanded(expandedLanguages.contains(h.getLanguageName()));
                // The map is keyed by item, so if an equal key is already present its list is kept
                // and appended to.
                if (groupsMap.get(lastHeader) == null) {
                    groupsMap.put(lastHeader, new ArrayList<>());
                }
                countOther = 0;
                countSame = 0;
            }
            if (item instanceof LanguageSelectItem) {
                LanguageSelectItem e = (LanguageSelectItem) item;
                // Select rows are copied too, and marked selected when their language is in
                // expandedGroups.
                e = new LanguageSelectItem(e.getLanguage());
                e.setSelected(expandedGroups.contains(e.getLanguage()));
                // A select row becomes the current key only if its language is expanded. Otherwise
                // the following courses keep going to the previous key.
                if (expandedLanguages.contains(e.getLanguage())) {
                    if (groupsMap.get(e) == null) {
                        groupsMap.put(e, new ArrayList<>());
                    }
                    lastHeader = e;
                }
            }
            if (item instanceof CourseItem) {
                CourseModel c = ((CourseItem) item).getCourse();
                boolean isSame = false;
                // The single | evaluates CourseMatcher even when the name already matched. For
                // example, the query "med" matches a course named "Medical English" through the
                // case-insensitive name test alone.
                boolean isSearchHit = c.getName().toLowerCase().contains(searchQuery.toLowerCase()) | CourseMatcher.matches(c, searchQuery);
                if (isSearchHit) {
                    // Marking the key records that it has a hit, which reload uses to decide
                    // whether the header or select row is shown.
                    if (lastHeader instanceof LanguageHeaderItem) {
                        ((LanguageHeaderItem) lastHeader).setSelected(true);
                    }
                    if (lastHeader instanceof LanguageSelectItem) {
                        ((LanguageSelectItem) lastHeader).setEnabled(true);
                        h.setSelected(true);
                    }
                    String selectedLanguageEn = iInstance.getPreferences().getUserProfile().getLanguage();
                    String langLearnedEn = c.getLearnLang();
                    String langNativeEn = c.getNativeLang();
                    if (lastHeader != null) {
                        // Courses taught from the profile's language, or with native equal to
                        // learned, appear once their language is expanded. Any other course also
                        // needs that language's group to be open.
                        if (langNativeEn.equals(selectedLanguageEn) || langNativeEn.equals(langLearnedEn)) {
                            if (expandedLanguages.contains(langLearnedEn)) {
                                groupsMap.get(lastHeader).add(item);
                            }
                        } else if (expandedLanguages.contains(langLearnedEn)) {
                            if (expandedGroups.contains(langLearnedEn)) {
                                groupsMap.get(lastHeader).add(item);
                            }
                        }
                    }
                    // langLearnedEn is the course's own learn language, so isSame holds only when
                    // native and learned are equal.
                    if (c.getLearnLang().equals(langLearnedEn) && c.getNativeLang().equals(langLearnedEn)) {
                        isSame = true;
                    }
                    // A course counts as same when native equals learned or equals the profile
                    // language; otherwise it counts as other. For example, with profile X and a
                    // course native Y, learned Z, countOther grows by one. Counts include matches
                    // hidden by collapsed groups.
                    if (!isSame && !c.getNativeLang().equals(prefLang)) {
                        countOther++;
                    } else {
                        countSame++;
                    }
                }
            }
        }
        // The last header has no following header to close it, so its counts are written here.
        if (h != null) {
            h.setCount(countSame);
            h.setOtherCount(countOther);
        }
    }

    /**
     * The fields stay package-private because the generated binding in this package assigns them
     * directly.
     */
    public class HeaderViewHolder extends ItemViewHolder {
        TextView tvLangName;
        TextView tvCoursesCount;
        ImageView ivExpandable;
        ImageView civLessonFlag;

        public HeaderViewHolder(View v) {
            super(v);
        }


        public ImageView getIvExpandable() {
            return ivExpandable;
        }

        public TextView getTvCoursesCount() {
            return tvCoursesCount;
        }


        public TextView getTvLangName() {
            return tvLangName;
        }

        public ImageView getCivLessonFlag() {
            return civLessonFlag;
        }
    }

    /**
     * Holder for language select rows; its arrow is filled by the matching binding class.
     */
    public class MoreHeaderViewHolder extends ItemViewHolder {
        ImageView ivExpandable;
        public MoreHeaderViewHolder(View v) {
            super(v);
        }

        public ImageView getIvExpandable() {
            return ivExpandable;
        }
    }

    public class BlankViewHolder extends pl.milerio.component.adapter.ItemViewHolder {

        public BlankViewHolder(View v) {
            super(v);
        }
    }

    public class InstallVocappViewHolder extends pl.milerio.component.adapter.ItemViewHolder {

        public InstallVocappViewHolder(View v) {
            super(v);
        }

        /**
         * Stores the dismissal date, then reloads so that addInstallItem asks shouldShowBanner
         * again and can replace the banner with a blank row.
         */
        public void onBtHideClicked() {
            MilerioApplication.getInstance().getPreferences().setVocappBannerDismissedDate(new Date());
            reload(null);
        }

        public void onTvInstallVocappClicked() {
            VocappInstaller.install(MilerioApplication.getInstance());
        }
    }

    /**
     * Rotates the view's rotation property over 300 ms. Callers pass only 0 and 180.
     */
    protected ObjectAnimator createRotationAnimator(View target, float from, float to) {
        ObjectAnimator mAnimator = ObjectAnimator.ofFloat(target, "rotation", from, to);
        mAnimator.setDuration(300);
        return mAnimator;
    }

    /**
     * Empty by default; being protected, subclasses may override it.
     */
    protected void onEmpty() {
        // Do nothing
    }

    /**
     * A null query would fail on toLowerCase during the background build, so pass an empty string
     * to clear the search.
     */
    public void setSearchQuery(String s) {
        searchQuery = s;
        reload(null);
    }
}
