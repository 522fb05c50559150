/*
 * A single-choice list adapter for lessons that stores the selection as a lesson id rather than a
 * position. bindItem checks a row's radio button when its lesson id matches, and a click records
 * that id and redraws every row, so only the clicked row stays checked. getSelectedLesson turns
 * the id back into the matching item in the current list.
 */
package pl.milerio.view.lesson.create.existing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import pl.milerio.base.LayoutIds;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.connection.model.LessonModel;

public class MyLessonsAdapter extends ItemAdapter<LessonModel, MyLessonsAdapter.LessonViewHolder> {

    /**
     * -1 means nothing is selected; real lesson ids are compared against it in bindItem.
     */
    private int selectedId = -1;

    MyLessonsAdapter(Context context) {
        super(context);
    }

    /**
     * A linear scan of the current items that returns -1 when no lesson has this id.
     */
    private int indexOfLessonId(int id) {
        for (int i = 0; i < getItems().size(); i++)
            if (getItem(i).getId() == id)
                return i;
        return -1;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public LessonModel getSelectedLesson() {
        if (selectedId == -1)
            return null;

        // If the list does not contain the selected id, for example id 7 when the loaded lessons
        // are 3 and 5, the result is null.
        int index = indexOfLessonId(selectedId);
        return index != -1 ? getItem(index) : null;
    }

    @Override
    public MyLessonsAdapter.LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LessonViewHolder(inflateItemView(LayoutIds.my_lesson_item, parent));
    }

    @Override
    protected void bindItem(LessonViewHolder holder, int position) {
        LessonModel lesson = getItem(position);
        holder.bind(lesson, lesson.getId() == selectedId);
    }

    @Override
    protected void handleItemClick(View v, LessonModel item, int position) {
        super.handleItemClick(v, item, position);
        selectedId = item.getId();
        // The whole list is redrawn so that the row that was checked before is unchecked again.
        notifyDataSetChanged();
    }

    static class LessonViewHolder extends ItemViewHolder {

        RadioButton rbLesson;
        TextView tvLessonName;
        TextView tvLessonLanguages;

        LessonViewHolder(View itemView) {
            super(itemView);
        }

        void bind(LessonModel lesson, boolean selected) {
            rbLesson.setChecked(selected);
            tvLessonName.setText(lesson.getShortName());
            // Shows the languages as "<question language> -> <answer language>".
            tvLessonLanguages.setText(String.format("%1$s -> %2$s", lesson.getqLang(), lesson.getaLang()));
        }
    }
}
