/*
 * Renders the selection list: language header rows (type 1) drawn by the base class's
 * bindHeaderViewHolder, course rows (type 0) with a checkbox, and a blank row for any other type.
 * Checked courses live in selectedCourses. Each course row restores its checkbox from that list
 * when bound and writes changes back through its listener, so the selection survives row
 * recycling. getSelectedCourses hands out that same list.
 */
package pl.milerio.view.course.professional.selectcourses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.base.ColorResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.view.course.base.BaseProfessionalCoursesAdapter;

public class SelectCoursesAdapter extends BaseProfessionalCoursesAdapter {

    /**
     * Courses are kept in the order they were checked. Membership is decided by CourseModel.equals
     * through List.contains.
     */
    private List<CourseModel> selectedCourses = new ArrayList<>();

    public SelectCoursesAdapter(Context context) {
        super(context);
    }

    private void bindCourse(ItemViewHolder holder, int position) {
        CourseModel item = getCourseItem(position).getCourse();
        // bindItem calls this only for type 0, and onCreateViewHolder builds type 0 holders as
        // CourseViewHolder.
        final CourseViewHolder courseViewHolder = (CourseViewHolder) holder;

        courseViewHolder.tvName.setText(item.getName());

        Picasso.get()
                .load(item.getImage())
                .into(courseViewHolder.ivThumb);

        courseViewHolder.ivThumb.setColorFilter(ContextCompat.getColor(holder.getItemView().getContext(), ColorResources.image_overlay));

        String stringFormat = MilerioApplication.getInstance().getResources().getQuantityString(StringIds.flashcards_count, item.getFlashcardsCount(), item.getFlashcardsCount());
        courseViewHolder.tvFlashcardsCount.setText(stringFormat);

        // Detach the listener so that restoring the checked state does not alter the selection
        courseViewHolder.cbCurseSelect.setOnCheckedChangeListener(null);

        // A recycled row may still show another course's check, so the state is recomputed from
        // selectedCourses for this item on every bind.
        courseViewHolder.cbCurseSelect.setChecked(selectedCourses.contains(item));
        // A tap anywhere in the surrounding layout clicks the checkbox, which toggles it and fires
        // the listener set below.
        courseViewHolder.rlCheckBox.setOnClickListener(v-> courseViewHolder.cbCurseSelect.performClick());
        // The listener captures this item, so it updates the course the row now shows. Unchecking
        // removes the course, and checking a course already in the list leaves the list unchanged.
        courseViewHolder.cbCurseSelect.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if (!isChecked)
                selectedCourses.remove(item);
            else {
                if (!selectedCourses.contains(item))
                    selectedCourses.add(item);
            }
        });

    }


    @Override
    protected void bindItem(ItemViewHolder holder, int position) {
        // Only types 0 and 1 carry data to bind; blank rows need nothing.
        if(getItemViewType(position) == 0)
            bindCourse(holder, position);
        else if(getItemViewType(position) == 1)
            bindHeaderViewHolder(holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_professional_course_header, parent, false));
        } else if (viewType == 0) {
            return new SelectCoursesAdapter.CourseViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_select_course, parent, false));
        }else{
            // Any view type other than 0 and 1 gets the blank row layout.
            return new BaseProfessionalCoursesAdapter.BlankViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_professional_course_blank, parent, false));
        }
    }

    public List<CourseModel> getSelectedCourses() {
        // Returns the live list rather than a copy, so later checks and unchecks show up in
        // whatever the caller holds.
        return selectedCourses;
    }

    public class CourseViewHolder extends ItemViewHolder {
        ImageView ivThumb;
        TextView tvName;
        TextView tvFlashcardsCount;
        CheckBox cbCurseSelect;
        RelativeLayout rlCheckBox;

        public CourseViewHolder(View itemView) {
            super(itemView);
        }
    }

}
