/*
 * Feeds a RecyclerView with one row per lesson and marks at most one row as selected.
 * onCreateViewHolder inflates rows, and LessonViewHolder.bind fills them with the name, the
 * flashcard count and three images. The click handler records the tapped lesson's id and then
 * redraws the list so the highlight moves.
 */
package pl.milerio.view.lesson.choose;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;

public class ChooseLessonAdapter extends ItemAdapter<LessonModel, ChooseLessonAdapter.LessonViewHolder> {

    /**
     * -1 means nothing has been chosen yet. It is compared against lesson ids in bindItem.
     */
    private int selectedLessonId = -1;

    ChooseLessonAdapter(Context context) {
        super(context);
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemview = inflateItemView(LayoutIds.cell_item_existing_lesson, parent);
        return new LessonViewHolder(itemview);
    }

    @Override
    protected void bindItem(LessonViewHolder holder, int position) {
        LessonModel lesson = getItem(position);
        // Selection is matched by id, not position, so the highlight stays with the lesson if the
        // list order changes; with the initial -1 no row matches.
        holder.bind(lesson, lesson.getId() == selectedLessonId);
    }

    @Override
    protected void handleItemClick(View view, LessonModel model, int position) {
        super.handleItemClick(view, model, position);
        selectedLessonId = model.getId();
        // Rebinds every row, because both the previously selected row and the new one must change
        // state; tapping the already selected lesson leaves the highlight where it was.
        notifyDataSetChanged();
    }

    static class LessonViewHolder extends ItemViewHolder {

        TextView tvName;
        TextView tvFlashcardsCount;
        ImageView ivLessonImage;
        CircleImageView civLang1;
        CircleImageView civLang2;
        ImageButton ibMore;

        LessonViewHolder(View cell) {
            super(cell);
        }

        void bind(LessonModel lesson, boolean selected) {
            tvName.setText(lesson.getShortName());
            // Language images come from the application-wide cache, keyed by the lesson's question
            // language and answer language.
            ImageSizesModel qLangSizes = MilerioApplication.getInstance().getCache().getLanguageImages(lesson.getqLang());
            ImageSizesModel aLangSizes = MilerioApplication.getInstance().getCache().getLanguageImages(lesson.getaLang());
            // The count is passed twice: once to pick the plural form and once as the format
            // argument, so a count of 1 and a count of 5 can produce differently worded strings.
            tvFlashcardsCount.setText(MilerioApplication.getInstance().getResources().getQuantityString(StringIds.flashcards_count, lesson.getFlashcardsCount(), lesson.getFlashcardsCount()));
            // Picasso shows the small placeholder until each image loads; loading into the same
            // view again, as happens when a row is reused, replaces the earlier request.
            Picasso.get().load(lesson.getImage()).placeholder(DrawableResources.flashcard_placeholder_small).into(ivLessonImage);
            Picasso.get().load(qLangSizes.getCircleImage32()).placeholder(DrawableResources.flashcard_placeholder_small).into(civLang1);
            Picasso.get().load(aLangSizes.getCircleImage32()).placeholder(DrawableResources.flashcard_placeholder_small).into(civLang2);

            // The overflow button is always hidden in this picker.
            ibMore.setVisibility(View.GONE);
            // Applies the flag bindItem computed by comparing this lesson's id with
            // selectedLessonId.
            itemView.setSelected(selected);
        }
    }
}
