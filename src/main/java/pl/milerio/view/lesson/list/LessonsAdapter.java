/*
 * Renders lesson rows with a name, a thumbnail, a progress bar and a count of learned over all
 * items. Progress is derived as all minus remaining. A lesson that is restricted and not
 * accessible is drawn with a gray name; any other lesson uses the normal dark text colour.
 */
package pl.milerio.view.lesson.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.squareup.picasso.Picasso;

import java.util.Locale;

import pl.milerio.base.ColorResources;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.component.LearningProgressView;

public class LessonsAdapter extends ItemAdapter<LessonModel, LessonsAdapter.LessonViewHolder> {

    /**
     * Holds the context given to the constructor; used only for the inactive gray colour.
     */
    private final Context appContext;
    public LessonsAdapter(Context context) {
        super(context);
        appContext = context;
    }


    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LessonViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.list_item_lesson, parent, false));
    }


    @Override
    protected void bindItem(LessonViewHolder holder, int position) {
        LessonModel item = getItem(position);
        holder.tvName.setText(item.getShortName());

        Context context = holder.getItemView().getContext();
        // Learned count is all minus remaining, e.g. all 20 and remaining 5 gives progress 15 of
        // 20.
        holder.learningProgress.setProgress(item.getAll() - item.getRemaining(), item.getAll());
        // Same numbers as text: the example above shows "15 / 20", formatted with the default
        // locale.
        holder.tvCountAll.setText(String.format(Locale.getDefault(), "%d / %d", item.getAll() - item.getRemaining(), item.getAll()));

        // Picasso loads the thumbnail asynchronously and puts it in the recycled ImageView.
        Picasso.get().load(item.getImage()).into(holder.ivThumb);
        // A tint is applied to every thumbnail, whatever the lesson's access state.
        holder.ivThumb.setColorFilter(ContextCompat.getColor(context, ColorResources.image_overlay));
        // Same test as LessonsPresenter.onLessonClicked, so gray names mark exactly the lessons
        // that show the restricted message.
        if (!item.isAccess() && item.isRestricted()) {
            holder.tvName.setTextColor(ContextCompat.getColor(appContext, ColorResources.inactive_gray));
        } else {
            // The else branch must reset the colour, or a recycled gray row would stay gray for an
            // open lesson.
            holder.tvName.setTextColor(ContextCompat.getColor(context, ColorResources.text_dark_gray));
        }
    }



    public class LessonViewHolder extends ItemViewHolder {

        @BindView(IdRes.tvName)
        TextView tvName;

        @BindView(IdRes.tvCountAll)
        TextView tvCountAll;

        @BindView(IdRes.learningProgress)
        LearningProgressView learningProgress;

        @BindView(IdRes.ivThumb)
        ImageView ivThumb;

        public LessonViewHolder(View itemView) {
            super(itemView);
        }
    }
}
