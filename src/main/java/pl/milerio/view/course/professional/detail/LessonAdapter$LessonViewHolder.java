/*
 * Lesson row holder whose thumbnail and name fields are filled by its view binding class and set
 * back to null when that binding unbinds.
 */
package pl.milerio.view.course.professional.detail;

import android.widget.ImageView;
import android.widget.TextView;

import pl.milerio.component.adapter.ItemViewHolder;

/**
 * LessonViewHolder
 */
public class LessonAdapter$LessonViewHolder extends ItemViewHolder {

    ImageView ivThumb;
    TextView tvName;

    protected LessonAdapter$LessonViewHolder() {
        super(null);
    }
}
