/*
 * Card that shows a folder's progress as four coloured bars whose widths are percentages inside a
 * PercentRelativeLayout. bindFolder derives the yellow, green and blue shares from a FolderModel,
 * gives the rest to gray, places a lock for trial folders and writes an inLearning/total count.
 * setProgress instead shows a plain blue-versus-gray bar and hides the lock and the count.
 * bindFolder makes tvCount visible again only if it had not been hidden, and it never resets
 * colorBlue's colour after setProgress has changed it.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.percentlayout.widget.PercentLayoutHelper;
import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.ButterKnife;

import java.util.Locale;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DimenIds;
import pl.milerio.base.LayoutIds;
import pl.milerio.connection.model.FolderModel;

public class LearningProgressView extends CardView {

    View colorBlue;
    View colorGray;
    View colorGreen;
    ImageView ivLock;
    TextView tvCount;
    View colorYellow;


    public LearningProgressView(Context context) {
        super(context);
        initView(context, null);
    }

    public LearningProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    private void initView(Context context, AttributeSet attrs) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.bind(this, layoutInflater.inflate(LayoutIds.learning_progress_view, this, true));
        // With no elevation and a transparent background, only the rounded bars inside are seen.
        setRadius(getResources().getDimension(DimenIds.learning_progress_radius));
        setCardElevation(0);
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    public View getColorYellow() {
        return colorYellow;
    }

    public void setLock(FolderModel model) {
        if (model.isTrial()) {
            updateLockPosition(model);
        } else {
            ivLock.setVisibility(GONE);
        }
    }

    private void setColorWidths(int yellowWidth, int greenWidth, int grayWidth, int blueWidth) {
        setViewWidthPercent(colorYellow, yellowWidth);
        setViewWidthPercent(colorGreen, greenWidth);
        setViewWidthPercent(colorGray, grayWidth);
        setViewWidthPercent(colorBlue, blueWidth);
    }

    private void setViewWidthPercent(View v, int percent) {
        // Each bar's parent must be a PercentRelativeLayout. The fraction is written into the
        // existing percent info and takes effect on the requested layout, so 35 becomes 0.35.
        PercentRelativeLayout.LayoutParams colorParams = (PercentRelativeLayout.LayoutParams) v.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo info = colorParams.getPercentLayoutInfo();
        float percentFloat = (float) percent / 100f;
        info.widthPercent = percentFloat;
        v.requestLayout();
    }


    public void bindFolder(FolderModel model, boolean allLessonsDone) {
        int yellowWidth = 0;
        int greenWidth = 0;
        int blueWidth = 0;

        // Trial folders measure against getTotal and others against getAllCount; a total of 0
        // leaves all three shares at 0 and gray at 100.
        int total = model.isTrial() ? model.getTotal() : model.getAllCount();

        if (total > 0) {
            // With total 100, remainingToday 30, newToday 10 and inLearning 50: yellow =
            // (30-10)*100/100 = 20, green = 50 - 20 = 30, blue = ceil(10) = 10 and gray =
            // 100-30-20-10 = 40. Truncation of yellow and green leaves the remainder to gray.
            yellowWidth = (model.getRemainingToday() - model.getNewToday()) * 100 / total;
            greenWidth = (int) (model.getInLearning() * 100.0 / (double) total - yellowWidth);
            if (!model.isNewDone()) {
                blueWidth = (int) Math.ceil(model.getNewToday() * 100.0 / (double) total);
            }
        }

        if (greenWidth < 0) {
            greenWidth = 0;
        }

        if (yellowWidth < 0) {
            // When newToday exceeds remainingToday, yellow is negative and green came out too
            // large by the same amount. For example, yellow -5 turns green 55 back into 50 and
            // yellow into 0.
            greenWidth += yellowWidth;
            yellowWidth = 0;
        }

        // Blue therefore shows only when allLessonsDone is true and the folder's new items are not
        // done.
        if (!allLessonsDone) {
            blueWidth = 0;
        }

        int grayWidth = 100 - greenWidth - yellowWidth - blueWidth;
        this.setColorWidths(yellowWidth, greenWidth, grayWidth, blueWidth);
        setLock(model);
        this.tvCount.setText(String.format(Locale.getDefault(), "%d/%d", model.getInLearning(), model.isTrial() ? model.getTotal() : model.getAllCount()));
    }

    public void setProgress(int progress, int total) {
        ivLock.setVisibility(GONE);
        tvCount.setVisibility(GONE);
        colorBlue.setBackgroundColor(ContextCompat.getColor(getContext(), ColorResources.blue));
        // Progress 3 of total 12 gives blue (int)25.0 = 25 and gray 75.
        int blueWidth = (int) (progress * 100f / total);
        int grayWidth = 100 - blueWidth;
        this.setColorWidths(0, 0, grayWidth, blueWidth);
    }

    private void updateLockPosition(FolderModel model) {
        ivLock.setVisibility(VISIBLE);
        int total = model.getTotal();
        int allCount = model.getAllCount();

        // The lock sits at the share allCount/total from the start edge: 40 of 100 gives 0.4, a
        // fraction rather than a percent.
        float percent = (float) allCount / total;
        PercentRelativeLayout.LayoutParams layoutParams = (PercentRelativeLayout.LayoutParams) ivLock.getLayoutParams();
        PercentLayoutHelper.PercentLayoutInfo info = layoutParams.getPercentLayoutInfo();
        info.startMarginPercent = percent;
        ivLock.requestLayout();
    }

}
