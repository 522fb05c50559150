/*
 * Spinner adapter over the caller's lesson list that reserves position 0 for an add-lesson entry.
 * The constructor inserts null at the front of the list it is given, and both view methods inflate
 * add-lesson layouts for that slot. Other positions show the lesson's short name and image.
 * Drop-down rows add the flashcard count and two language icons taken from the cache by question
 * and answer language. Each call inflates a new view rather than reusing convertView.
 */
package pl.milerio.view.flashcards.add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.PluralIds;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;

public class AddFlashcardAdapter extends ArrayAdapter<LessonModel> {

    private ArrayList<LessonModel> lessons;
    /**
     * Overwritten with the lesson of each row rendered, by whichever view method ran last.
     */
    private LessonModel currentLesson;
    LayoutInflater inflater;

    public AddFlashcardAdapter(@NonNull Context context, int resource, @NonNull ArrayList<LessonModel> lessons) {
        super(context, resource, lessons);
        this.lessons = lessons;
        // The inserted null shifts every lesson up by one, so position n shows the caller's
        // element n-1. The caller's own list is changed, and getItems returns it with the null
        // still at index 0.
        this.lessons.add(0, null);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Collapsed spinner view: position 0 uses the custom add-lesson layout; other positions show
     * the short name and an asynchronously loaded lesson image with a small placeholder.
     */
    public View getSelectedItemView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return inflater.inflate(LayoutIds.lesson_spinner_add_lesson_custom, parent, false);
        }
        View view = inflater.inflate(LayoutIds.lesson_spinner_selected_item, parent, false);
        currentLesson = lessons.get(position);
        TextView tvName = view.findViewById(IdRes.tvName);
        tvName.setText(currentLesson.getShortName());
        RequestCreator rb = Picasso.get()
                .load(currentLesson.getImage());
        rb.placeholder(DrawableResources.flashcard_placeholder_small);
        rb.into((ImageView) view.findViewById(IdRes.ivLessonImage));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getDropDownItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getSelectedItemView(position, convertView, parent);
    }

    /**
     * Example: given lessons [A, B], the list becomes [null, A, B]; position 0 inflates the
     * add-lesson layout and position 2 binds B.
     */
    public View getDropDownItemView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            return inflater.inflate(LayoutIds.lesson_spinner_add_lesson, parent, false);
        } else {
            final View view = inflater.inflate(LayoutIds.lesson_spinner_item, parent, false);
            DropDownHolder holder = new DropDownHolder();
            ButterKnife.bind(holder, view);

            currentLesson = lessons.get(position);
            holder.tvName.setText(currentLesson.getShortName());
            holder.tvName.setText(currentLesson.getShortName());
            // Each language icon is looked up in the cache by language code, and its CircleImage32
            // variant is loaded.
            ImageSizesModel imageSizesModel = MilerioApplication.getInstance().getCache().getImageSizes(currentLesson.getqLang());
            ImageSizesModel imageSizesModel1 = MilerioApplication.getInstance().getCache().getImageSizes(currentLesson.getaLang());

            // getQuantityString chooses the plural form from the count and also formats that count
            // into the text, which is why the count is passed twice.
            holder.tvFlashcardsCount.setText(MilerioApplication.getInstance().getResources().getQuantityString(PluralIds.flashcards_count, currentLesson.getFlashcardsCount(), currentLesson.getFlashcardsCount()));
            RequestCreator rb = Picasso.get()
                    .load(currentLesson.getImage());
            rb.placeholder(DrawableResources.flashcard_placeholder_small);
            rb.into(holder.ivLessonImage);

            RequestCreator requestCreator = Picasso.get()
                    .load(imageSizesModel.getCircleImage32());
            requestCreator.placeholder(DrawableResources.flashcard_placeholder_small);
            requestCreator.into(holder.civLang1);

            requestCreator = Picasso.get()
                    .load(imageSizesModel1.getCircleImage32());
            requestCreator.placeholder(DrawableResources.flashcard_placeholder_small);
            requestCreator.into(holder.civLang2);
            return view;
        }
    }

    class DropDownHolder {
        TextView tvName;
        TextView tvFlashcardsCount;
        ImageView ivLessonImage;
        CircleImageView civLang1;
        CircleImageView civLang2;

    }

    public List<LessonModel> getItems() {
        return lessons;
    }
}
