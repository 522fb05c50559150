/*
 * Fills a RecyclerView of professional courses, section headers, a more-header, an install prompt
 * and blank rows. Each item reports its own view type; onCreateViewHolder inflates the matching
 * layout and bindItem routes binding by the same type. Course rows read the application's cached
 * language data and stored premium settings. They then set a name with an optional colored badge,
 * language icons, a leading margin, a tinted thumbnail, a flashcard count and a level range.
 */
package pl.milerio.view.course.professional;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.Locale;

import app.util.AppEnvironment;
import app.util.DataManager;

import pl.milerio.base.ColorResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.component.adapter.ItemViewHolder;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.view.component.RoundedBackgroundSpan;
import pl.milerio.view.course.base.BaseProfessionalCoursesAdapter;
import pl.milerio.view.course.professional.listitems.CourseItem;

/**
 * View types: 0 course, 1 header, 2 more-header, 3 install prompt, and any other value a blank
 * row. onCreateViewHolder and bindItem must use the same numbers.
 */
public class ProfessionalCoursesAdapter extends BaseProfessionalCoursesAdapter {

    public ProfessionalCoursesAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(ItemViewHolder holder, int position) {
        // Type 3 binds nothing into its holder and calls onEmpty instead; rows of any other
        // unlisted type fall through with no binding.
        if (getItemViewType(position) == 0) {
            bindCourseHolder(holder, position);
        } else if (getItemViewType(position) == 1) {
            bindHeaderViewHolder(holder, position);
        } else if (getItemViewType(position) == 2) {
            bindMoreHeaderViewHolder(holder, position);
        } else if (getItemViewType(position) == 3) {
            onEmpty();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Delegating to the item ties view types to the list contents, so onCreateViewHolder
        // receives whatever number the item reports.
        return getItem(position).getViewType();
    }

    @Override
    public @NonNull
    ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.list_item_professional_course_header, parent, false);
            return new HeaderViewHolder(view);
        } else if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.list_item_professional_course, parent, false);
            return new CourseViewHolder(view);
        } else if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.list_item_professional_course_more_header, parent, false);
            return new MoreHeaderViewHolder(view);
        } else if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.install_vocapp_view, parent, false);
            return new InstallVocappViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(LayoutIds.list_item_professional_course_blank, parent, false);
            return new BlankViewHolder(view);
        }
    }

    private void bindCourseHolder(ItemViewHolder holder, int position) {
        DataManager dataManager = MilerioApplication.getInstance().getCache();
        // The cast relies on every item that reports type 0 being a CourseItem; any other class
        // here throws ClassCastException.
        CourseItem item = (CourseItem) getItems().get(position);
        CourseModel course = item.getCourse();
        CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
        String courseName = course.getName();
        Context context = MilerioApplication.getInstance();

        // Restricted courses show the bare name. Otherwise the name gets a green full-access badge
        // for courses in a folder, or a blue free badge.
        if (course.isRestricted()) {
            courseViewHolder.tvName.setText(course.getName());
        } else if (course.isInFolder()) {
            setBadgeText(courseName, context.getString(StringResources.professional_courses_full_access_badge),
                    ColorResources.category_green, courseViewHolder.tvName);
        } else {
            setBadgeText(courseName, context.getString(StringResources.professional_course_free_badge),
                    ColorResources.blue, courseViewHolder.tvName);
        }

        // When icons are disabled the language container is hidden, and the other branch does not
        // set it visible again.
        if (AppEnvironment.isLanguageIconsEnabled()) {
            RequestCreator learnLangRequest = Picasso.get()
                    .load(dataManager.getLanguage(course.getLearnLang()).getCircleImage64());
            learnLangRequest.noFade();
            learnLangRequest.into(courseViewHolder.ivLearnLang);
            RequestCreator nativeLangRequest = Picasso.get()
                    .load(dataManager.getLanguage(course.getNativeLang()).getCircleImage64());
            nativeLangRequest.noFade();
            nativeLangRequest.into(courseViewHolder.ivNativeLang);
        } else {
            courseViewHolder.rlCourseLangs.setVisibility(View.GONE);
        }

        int margin;
        // getUserPremium is dereferenced without a null check, so it must be set before course
        // rows bind. Rows whose native language equals the user's language get an 8 dp margin; the
        // others get 16 dp.
        if (MilerioApplication.getInstance().getPreferences().getUserPremium().getLanguage().equals(course.getNativeLang())) {
            margin = (int) AppUtils.dpToPx(8, MilerioApplication.getInstance());
        } else {
            margin = (int) AppUtils.dpToPx(16, MilerioApplication.getInstance());
        }

        // The margin goes on the leading side: left for a left-to-right default locale, right
        // otherwise. Only that side is written, so the opposite margin keeps whatever the layout
        // params already held.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_LTR)
            ((RecyclerView.LayoutParams) courseViewHolder.itemView.getLayoutParams()).leftMargin = margin;
        else
            ((RecyclerView.LayoutParams) courseViewHolder.itemView.getLayoutParams()).rightMargin = margin;

        Picasso.get()
                .load(course.getImage())
                .into(courseViewHolder.ivThumb);
        // The overlay color tints the thumbnail through a color filter, applied right away rather
        // than after Picasso's asynchronous load.
        courseViewHolder.ivThumb.setColorFilter(ContextCompat.getColor(holder.getItemView().getContext(), ColorResources.image_overlay));
        // The count both selects the plural form and fills the format argument.
        courseViewHolder.tvFlashcardsCount.setText(MilerioApplication.getInstance().getResources().
                getQuantityString(pl.milerio.base.StringIds.flashcards_count, course.getFlashcardsCount(), course.getFlashcardsCount()));
        courseViewHolder.tvLevelRange.setText(course.getLevelRangeText());
    }

    private void setBadgeText(String courseName, String badgeName, @ColorRes int bgColor, TextView name) {
        MilerioApplication context = MilerioApplication.getInstance();
        // Name and badge are joined by one space, and the span covers only the badge. A
        // 7-character name and a 4-character badge make 12 characters, with the span from index 8
        // to 12.
        Spannable spannable = new SpannableString(courseName + " " + badgeName);
        int textMarginLeft = (int) AppUtils.dpToPx(4, MilerioApplication.getInstance());
        int textMarginTop = (int) AppUtils.dpToPx(2, MilerioApplication.getInstance());
        // The span gets the badge color, white, the name's text size less 4 dp and a 2 dp value,
        // with the dp amounts converted to pixels.
        spannable.setSpan(new RoundedBackgroundSpan(ContextCompat.getColor(context, bgColor),
                        ContextCompat.getColor(context, ColorResources.white),
                        name.getTextSize() - textMarginLeft, textMarginTop
                ), courseName.length() + 1, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        name.setText(spannable);
    }

    /**
     * The fields are package-private so the binding class in this package can assign them; the
     * constructor only passes the row view to ItemViewHolder.
     */
    public class CourseViewHolder extends ItemViewHolder {

        ImageView ivThumb;

        TextView tvName;

        TextView tvFlashcardsCount;

        ImageView ivNativeLang;

        ImageView ivLearnLang;

        RelativeLayout rlCourseLangs;

        TextView tvLevelRange;

        public CourseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
