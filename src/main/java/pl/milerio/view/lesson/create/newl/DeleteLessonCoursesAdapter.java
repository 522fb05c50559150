/*
 * Renders courses in a spinner using the same row logic as AddLessonCoursesAdapter, but over the
 * caller's list unchanged and with the delete-from-folder row layout. getView and getDropDownView
 * differ only in header visibility and text colour. Each call inflates a fresh row and rebinds the
 * ButterKnife fields to it. getItemId returns the course's own id instead of the position.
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

import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.LayoutIds;
import pl.milerio.connection.model.FolderModel;

public class DeleteLessonCoursesAdapter extends ArrayAdapter<FolderModel> {

    private ArrayList<FolderModel> courses;
    private LayoutInflater inflater;

    //item layout
    TextView tvName;
    ImageView ivCourseImage;
    private FolderModel selectedCourse;

    TextView tvCourseSpinnerHeader;

    /**
     * No placeholder is inserted, so position n is the caller's course n.
     */
    public DeleteLessonCoursesAdapter(@NonNull Context context, int resource, @NonNull ArrayList<FolderModel> objects) {
        super(context, resource, objects);
        this.courses = objects;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Every call inflates a new row, with convertView ignored, and rebinds the fields, so they
     * refer only to the latest row until the next call.
     */
    private View createCourseView(final int position, View convertView, ViewGroup parent, boolean isDropDown) {
        View view = inflater.inflate(LayoutIds.course_delete_from_folder_spinner_item, parent, false);
        ButterKnife.bind(this, view);

        // The header shows in the closed spinner and is hidden in drop-down rows.
        tvCourseSpinnerHeader.setVisibility(isDropDown ? View.GONE : View.VISIBLE);

        selectedCourse = courses.get(position);
        tvName.setText(selectedCourse.getName());
        tvName.setTextColor(isDropDown ? ContextCompat.getColor(getContext(), ColorResources.text_dark_gray) :
                ContextCompat.getColor(getContext(), ColorResources.button_gray));

        RequestCreator creator = Picasso.get().load(selectedCourse.getImage());
        creator.placeholder(DrawableResources.flashcard_placeholder_small);
        creator.into(ivCourseImage);

        return view;
    }

    public View createView(final int position, View convertView, ViewGroup parent, boolean isDropDown) {
        return createCourseView(position, convertView, parent, isDropDown);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, true);
    }

    @Override
    public long getItemId(int position) {
        // Replaces ArrayAdapter's position-based default with the course id.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, false);
    }
}
