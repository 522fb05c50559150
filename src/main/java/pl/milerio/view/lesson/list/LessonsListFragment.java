/*
 * Shows the lessons of one folder, passed in through newInstance arguments, and delegates loading
 * and navigation to LessonsPresenter. The presenter reports loading state, results and errors back
 * through LessonsView. onSuccess sorts My Sets lessons newest first, toggles the empty text, fills
 * the adapter and updates the lessons tab title on a CourseTabFragment parent. Taps on rows and on
 * the add button go to the presenter, which calls back to open a lesson, the new-lesson editor or
 * the restricted snackbar.
 */
package pl.milerio.view.lesson.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Collections;
import java.util.List;

import org.parceler.Parcels;

import app.util.AnalyticsTracker;
import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.adapter.DividerItemDecoration;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.course.CourseTabFragment;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;
import pl.milerio.view.lesson.details.LessonTabActivity;

public class LessonsListFragment extends PresenterFragment<LessonsPresenter> implements LessonsView {

    @BindView(IdRes.rvLessons)
    RecyclerView rvLessons;

    @BindView(IdRes.tvLessonsEmpty)
    TextView tvLessonsEmpty;

    @BindView(IdRes.pbLoading)
    ProgressBar pbLoading;

    @BindView(IdRes.fabAddLesson)
    FloatingActionButton fabAddLesson;

    private LessonsAdapter adapter;

    /**
     * Renames the parent's lessons tab with the count; it does nothing when the parent is not a
     * CourseTabFragment.
     */
    private void updateLessonsCount(int count) {
        Fragment f = getParentFragment();
        if(f instanceof CourseTabFragment) {
            String tabName;
            // Zero uses the plain tab name instead of a plural string with a number.
            if(count == 0) {
                tabName = getString(StringResources.course_tab_lessons);
            } else {
                // count is passed twice: once to pick the plural form and once as the format
                // argument, e.g. 3 gives the "3"-lesson form.
                tabName = getResources().getQuantityString(StringIds.course_tab_lessons_count, count, count);
            }
            ((CourseTabFragment)f).setTabTitle(1, tabName);
        }

    }

    public static Fragment newInstance(FolderModel folder) {
        Fragment f = new LessonsListFragment();

        Bundle args = new Bundle(1);
        // Stored under the same key createPresenter reads, so the fragment must be built through
        // this method.
        args.putParcelable("PARAM_COURSE", Parcels.wrap(folder));
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_lessons_list;
    }

    /**
     * Within this fragment, this is the only place a load starts; it is skipped before initViews
     * creates the adapter and when rows are already shown.
     */
    public void refreshIfEmpty() {
        if(adapter != null && adapter.getItems().isEmpty()) {
            getPresenter().loadLessons();
        }
    }

    /* Callbacks */

    @OnClick(IdRes.fabAddLesson)
    public void onAddLessonClicked() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.COURSE, AnalyticsTracker.Action.CLICK, "Add Lesson:Button", "course_click_add_lesson_button", null);
        getPresenter().onAddLessonRequested();
    }

    /* Presenter callbacks */
    @Override
    public void openNewLessonEditor(FolderModel folder) {
        // A My Sets folder is passed as null, so the editor gets no folder for it.
        startActivity(new NewLessonActivity.NewLessonIntentBuilder(folder.isMySets() ? null : folder,true, getActivity()));
    }

    @Override
    public void onSuccess(List<LessonModel> data) {
        if(getPresenter().isMySetsFolder()) {
            // Sorts in place by lastModified, descending, e.g. lessons edited on the 3rd and the
            // 5th end up with the 5th first.
            Collections.sort(data, (o1, o2) -> o2.getLastModified().compareTo(o1.getLastModified()));
        }
        // The empty text and the list swap visibility, so an empty folder shows only the message.
        tvLessonsEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.setItems(data);

        updateLessonsCount(data.size());
    }

    /* View callbacks */

    @Override
    public void setAddButtonVisible(boolean visible) {
        fabAddLesson.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected LessonsPresenter createPresenter() {
        // Requires the PARAM_COURSE argument set by newInstance; without arguments getArguments
        // returns null and this line fails.
        FolderModel folder = Parcels.unwrap(getArguments().getParcelable("PARAM_COURSE"));
        return new LessonsPresenter(this, folder);
    }

    @Override
    protected boolean shouldHaveOptionsMenu() {
        return false;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        /* Lessons */

        rvLessons.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLessons.addItemDecoration(new DividerItemDecoration(getContext()));
        adapter = new LessonsAdapter(getContext());
        adapter.setItemClickListener(new ItemAdapter.ItemClickListener<LessonModel>() {
            @Override
            public void onItemClick(LessonModel item, View view, int position) {
                // Row taps go to the presenter, which picks between opening the lesson and the
                // restricted snackbar.
                getPresenter().onLessonClicked(item);
            }
        });
        rvLessons.setAdapter(adapter);
    }

    @Override
    public void onResult(boolean loading) {
        pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Exception error) {
        ToastHelper.showToast(getActivity(), ErrorMessages.getApiErrorText(error), Toast.LENGTH_SHORT);
    }

    @Override
    public void showRestrictedMessage(Integer count) {
        // count is passed to the snackbar along with the restricted-lesson message.
        ToastHelper.showSnackbar(rvLessons, StringResources.course_details_lesson_restricted, count);
    }

    @Override
    public void openLesson(LessonModel lesson, String folderName) {
        // The two false flags are passed as they stand to the lesson screen intent.
        startActivity(new LessonTabActivity.LessonTabIntent(lesson.getId(), lesson.getShortName(), folderName, false, false, getActivity()));
    }
}
