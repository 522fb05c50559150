/*
 * A FastAdapter list item for one lesson, drawn as either a header row or a content row. The
 * viewType passed to the constructor picks the row kind, and getType, getLayoutRes and
 * getViewHolder all branch on it, so a header item always gets the header layout and the empty
 * HeaderViewHolder. ContentViewHolder fills in the name, the flashcard count, the lesson image and
 * two language icons from the LessonModel and the application cache. When a Listener is present,
 * it also builds a popup menu whose view, edit and delete actions call back with the lesson.
 */
package pl.milerio.view.lesson.create.existing;

import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.MenuIds;
import pl.milerio.base.PluralIds;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;

public class ExistingLessonItem extends com.mikepenz.fastadapter.items.AbstractItem<ExistingLessonItem, com.mikepenz.fastadapter.FastAdapter.ViewHolder<ExistingLessonItem>> {

    /**
     * The two values that viewType is compared against; any value other than 1 is treated as a
     * content row.
     */
    public static int TYPE_HEADER = 1;
    public static int TYPE_CONTENT = 0;

    private LessonModel lesson;
    private int viewType;
    /**
     * May be null, in which case bindView builds no more menu and the more button does nothing.
     */
    private Listener listener;

    public ExistingLessonItem(LessonModel lesson, int viewType, Listener listener) {
        this.lesson = lesson;
        this.viewType = viewType;
        this.listener = listener;
    }

    @Override
    public int getType() {
        return viewType;
    }

    @Override
    public boolean equals(Object obj) {
        // Two content items are equal when their flashcard counts and short names match, whatever
        // their ids. For example, two lessons both named "A" with 12 flashcards compare equal. A
        // header item, or a comparison against a header item, falls back to the superclass equals.
        if (obj instanceof ExistingLessonItem && viewType == TYPE_CONTENT) {
            ExistingLessonItem lessonItem = (ExistingLessonItem) obj;
            if (lessonItem.getType() == TYPE_CONTENT)
                return Integer.valueOf(getLesson().getFlashcardsCount()).equals(lessonItem.getLesson().getFlashcardsCount()) &&
                        getLesson().getShortName().equals(lessonItem.getLesson().getShortName());
        }
        return super.equals(obj);
    }

    public LessonModel getLesson() {
        return lesson;
    }

    public Listener getListener() {
        return listener;
    }

    @NonNull
    @Override
    public com.mikepenz.fastadapter.FastAdapter.ViewHolder<ExistingLessonItem> getViewHolder(View v) {
        // Any type other than TYPE_HEADER gets a ContentViewHolder, in line with getLayoutRes
        // below.
        if (getType() == TYPE_HEADER)
            return new HeaderViewHolder(v);
        else
            return new ContentViewHolder(v);
    }

    @Override
    public int getLayoutRes() {
        return getType() == TYPE_HEADER ? LayoutIds.cell_item_existing_lesson_header : LayoutIds.cell_item_existing_lesson;
    }

    /**
     * Binds nothing, because the header row shows only what its layout contains.
     */
    protected class HeaderViewHolder extends com.mikepenz.fastadapter.FastAdapter.ViewHolder<ExistingLessonItem> {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(ExistingLessonItem item, List<Object> payloads) {

        }

        @Override
        public void unbindView(ExistingLessonItem item) {

        }
    }

    /**
     * The view fields are filled by ButterKnife.bind in the constructor, through the generated
     * binding class.
     */
    protected class ContentViewHolder extends com.mikepenz.fastadapter.FastAdapter.ViewHolder<ExistingLessonItem> {

        TextView tvName;
        TextView tvFlashcardsCount;
        ImageView ivLessonImage;
        CircleImageView civLang1;
        CircleImageView civLang2;
        ImageButton ibMore;

        /**
         * Rebuilt on each bindView that has a listener. It stays null until then, so clicks before
         * that are ignored.
         */
        private PopupMenu moreMenu;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Called from the debounced click listener set up by the binding class.
         */
        public void onMoreClick() {
            if (moreMenu != null)
                moreMenu.show();
        }

        @Override
        public void bindView(final ExistingLessonItem item, List<Object> payloads) {
            tvName.setText(item.getLesson().getShortName());

            // Looks up the sizes of the language icons in the app cache, keyed by the lesson's
            // question and answer languages. The 32-size circle image of each is loaded below.
            ImageSizesModel qImageSize = MilerioApplication.getInstance().getCache().getLanguageImageSizes(item.getLesson().getqLang());
            ImageSizesModel aImageSize = MilerioApplication.getInstance().getCache().getLanguageImageSizes(item.getLesson().getaLang());

            // The count is passed twice: once to choose the plural form (for example 1 versus 5)
            // and once as the format argument placed into that form.
            tvFlashcardsCount.setText(MilerioApplication.getInstance().getResources().getQuantityString(
                    PluralIds.flashcards_count, item.getLesson().getFlashcardsCount(),
                    item.getLesson().getFlashcardsCount()));

            // Picasso shows the small placeholder until the image has loaded into the view.
            RequestCreator imageRequest = Picasso.get()
                    .load(item.getLesson().getImage());
            imageRequest.placeholder(DrawableResources.flashcard_placeholder_small);
            imageRequest.into(ivLessonImage);

            RequestCreator qImageRequest = Picasso.get()
                    .load(qImageSize.getCircleImage32());
            qImageRequest.placeholder(DrawableResources.flashcard_placeholder_small);
            qImageRequest.into(civLang1);

            RequestCreator aImageRequest = Picasso.get()
                    .load(aImageSize.getCircleImage32());
            aImageRequest.placeholder(DrawableResources.flashcard_placeholder_small);
            aImageRequest.into(civLang2);

            //more menu
            if (item.getListener() != null) {
                // A new menu anchored to the more button is created on every bind. This replaces
                // the one left over when a recycled holder was bound to an earlier item.
                moreMenu = new PopupMenu(itemView.getContext(), ibMore);
                Menu menu = moreMenu.getMenu();
                moreMenu.getMenuInflater().inflate(MenuIds.menu_popup_existing_lesson, menu);
                moreMenu.setOnMenuItemClickListener(menuItem -> {
                    // Menu ids other than these three are consumed without any callback, because
                    // the lambda returns true for every item.
                    switch (menuItem.getItemId()) {
                        case IdRes.action_view:
                            item.getListener().onViewLesson(item.getLesson());
                            break;
                        case IdRes.action_edit:
                            item.getListener().onEditLesson(item.getLesson());
                            break;
                        case IdRes.action_delete:
                            item.getListener().onDeleteLesson(item.getLesson());
                            break;
                    }
                    return true;
                });
            }
        }

        @Override
        public void unbindView(ExistingLessonItem item) {
            // Removing the menu listener stops it from calling back with the item captured by the
            // lambda after this holder is recycled.
            if (moreMenu != null)
                moreMenu.setOnMenuItemClickListener(null);
        }
    }

    /**
     * Implemented by the screen that owns the list. Each method receives the lesson of the row
     * whose menu was used.
     */
    public interface Listener {
        void onViewLesson(LessonModel lesson);

        void onEditLesson(LessonModel lesson);

        void onDeleteLesson(LessonModel lesson);
    }
}
