/*
 * Backs a course spinner whose position 0 is an "add" entry and whose later positions are
 * FolderModel courses. The constructor inserts null at the front of the list it is given. getView
 * and getDropDownView both go through createView, which picks the add layout for position 0 and
 * the course row otherwise. A course row is inflated fresh on every call, its views are bound with
 * ButterKnife, and its image is loaded with Picasso. getItemId falls back to the base id for the
 * null entry.
 */
package pl.milerio.view.lesson.create.newl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.connection.model.FolderModel;

public class AddLessonCoursesAdapter extends ArrayAdapter<FolderModel> {

    private ArrayList<FolderModel> courses;
    private LayoutInflater inflater;

    //item layout
    TextView tvName;
    /**
     * Assigned by ButterKnife.bind in createCourseView, so these fields point at the most recently
     * built course row and are overwritten on each call.
     */
    ImageView ivCourseImage;
    /**
     * Set to the item at the position being drawn each time a course row is built.
     */
    private FolderModel selectedCourse;

    TextView tvCourseSpinnerHeader;


    /**
     * ArrayAdapter keeps this same list object, so the inserted null shifts every course by one: a
     * list of 3 courses becomes 4 items, with course k at position k+1. The caller's list is
     * changed as well.
     */
    public AddLessonCoursesAdapter(@NonNull Context context, int resource, @NonNull ArrayList<FolderModel> objects) {
        super(context, resource, objects);
        this.courses = objects;
        // position 0 is reserved for the "add course" item
        courses.add(0, null);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the shared list, including the leading null.
     */
    public List<FolderModel> getCourses() {
        return courses;
    }

    /**
     * The drop-down form uses the add-folder layout with its add icon shown and blue name text,
     * while the closed spinner uses a separate custom layout; convertView is not reused, so each
     * call inflates a new view.
     */
    private View createAddItemView(final int position, View convertView, ViewGroup parent, boolean isDropDown) {
        if (isDropDown) {
            View view = inflater.inflate(LayoutIds.course_spinner_add_folder, parent, false);
            view.findViewById(IdRes.ivAddCourse).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(IdRes.tvName)).setTextColor(ContextCompat.getColor(getContext(), ColorResources.blue));
            return view;
        } else {
            return inflater.inflate(LayoutIds.course_spinner_add_course_custom, parent, false);
        }
    }


    private View createCourseView(final int position, View convertView, ViewGroup parent, boolean isDropDown) {
        View view = inflater.inflate(LayoutIds.course_spinner_item, parent, false);
        ButterKnife.bind(this, view);

        // The header is shown only in the closed spinner and hidden in drop-down rows.
        tvCourseSpinnerHeader.setVisibility(isDropDown ? View.GONE : View.VISIBLE);

        // Position 0 never reaches this method, so the item here is a course and not the null
        // placeholder.
        selectedCourse = courses.get(position);
        tvName.setText(selectedCourse.getName());
        tvName.setTextColor(isDropDown ? ContextCompat.getColor(getContext(), ColorResources.text_dark_gray) :
                ContextCompat.getColor(getContext(), ColorResources.button_gray));

        // The small flashcard placeholder shows until Picasso has loaded the course image into
        // this row.
        RequestCreator creator = Picasso.get().load(selectedCourse.getImage());
        creator.placeholder(DrawableResources.flashcard_placeholder_small);
        creator.into(ivCourseImage);

        return view;
    }

    public View createView(final int position, View convertView, ViewGroup parent, boolean isDropDown) {
        if (position == 0) {
            return createAddItemView(position, convertView, parent, isDropDown);
        } else {
            return createCourseView(position, convertView, parent, isDropDown);
        }

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, true);
    }

    @Override
    public long getItemId(int position) {
        // Position 0 holds null, so it gets ArrayAdapter's default id, which is the position
        // itself.
        if (getItem(position) != null) {
            return getItem(position).getId();
        } else {
            return super.getItemId(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, false);
    }
}
