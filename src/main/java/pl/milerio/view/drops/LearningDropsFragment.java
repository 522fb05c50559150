/*
 * Displays learning-drops figures pushed by its presenter: a bare count with a not-learned notice
 * and, once server stats arrive, rank and maximum lines. showStats reuses showDropsCount for the
 * count, so early cached values and fresh stats share one rendering path.
 */
package pl.milerio.view.drops;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import java.util.Locale;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.model.DropsModel;

public class LearningDropsFragment extends PresenterFragment<LearningDropsPresenter> implements LearningDropsView {

    TextView tvLearningDrops;
    TextView tvLearningDropsNotLearned;
    TextView tvDropsRank;
    TextView tvDropsMax;

    public LearningDropsFragment() {

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_learning_drops;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected LearningDropsPresenter createPresenter() {
        return new LearningDropsPresenter(this);
    }

    @Override
    public void showStats(DropsModel stats) {
        showDropsCount(stats.getDrops(), stats.isDropsOk());

        // Each value picks its own plural form and is also the format argument. For example, rank
        // 3 selects the plural for 3 and fills it with 3, and the result is then parsed as HTML.
        String ranking = getResources().getQuantityString(StringIds.learning_drops_rank, stats.getDropsRank());
        tvDropsRank.setText(Html.fromHtml(String.format(ranking, stats.getDropsRank())));
        String max = getResources().getQuantityString(StringIds.learning_drops_max, stats.getDropsMax());
        tvDropsMax.setText(Html.fromHtml(String.format(max, stats.getDropsMax())));
    }

    @Override
    public void showDropsCount(int count, boolean isDropsOk) {
        tvLearningDrops.setText(String.format(Locale.getDefault(), "%d", count));
        tvLearningDropsNotLearned.setVisibility(isDropsOk ? View.GONE : View.VISIBLE);
    }

}
