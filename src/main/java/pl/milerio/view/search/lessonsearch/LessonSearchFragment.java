/*
 * Hosts the lesson search screen: a submitted query is logged to analytics and handed to
 * LessonSearchPresenter, which calls back through LessonSearchView to toggle the progress bar, the
 * no-data text and the search tip, and to fill the list. Results are shown by a
 * LessonsSearchAdapter. Row clicks come back here to open a lesson, an author profile or the
 * folder-assignment dialog. adapter stays null until initViews runs setupRecycler, so initViews
 * must come before any search or clear callback.
 */
package pl.milerio.view.search.lessonsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.util.AnalyticsTracker;
import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.StringIds;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.dialogs.assignLesson.AssignLessonToFolderDialogFragment;
import pl.milerio.dialogs.selectfolder.FolderSelectDialogFragment;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.search.BaseSearchFragment;
import pl.milerio.view.user.UserDetailsActivity;

public class LessonSearchFragment extends BaseSearchFragment<LessonSearchPresenter> implements LessonSearchView,
        MenuItemCompat.OnActionExpandListener, LessonsSearchAdapter.LessonActionListener {


    /**
     * Created in setupRecycler; every method that touches the list assumes it already exists.
     */
    private LessonsSearchAdapter adapter;

    public static LessonSearchFragment newInstance() {
        return new LessonSearchFragment();
    }

    /**
     * Clearing the query empties the list, brings back the tip text and hides the no-data text,
     * then returns false.
     */
    @Override
    public boolean onSearchCleared() {
        adapter.setItems(new ArrayList<>());
        setSearchTipVisible(true);
        setNoDataVisible(false);
        return false;
    }

    /**
     * Builds a vertical list whose adapter is in accent mode, which colours author names and makes
     * them tappable; this fragment receives all three row actions.
     */
    protected void setupRecycler() {
        rvLessons.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LessonsSearchAdapter(getContext(), this, true);
        rvLessons.setAdapter(adapter);
    }

    @Override
    public void onSuccess(List<LessonModel> lessons) {
        adapter.setItems(lessons);
    }

    @Override
    public void setNoDataVisible(boolean visible) {
        tvNoData.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The search tip is tvFlashcardsCount, whose text initViews sets to the lesson count, so
     * hiding the tip hides that count line too.
     */
    @Override
    public void setSearchTipVisible(boolean visible) {
        tvFlashcardsCount.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLessonClick(LessonModel lesson) {
        getPresenter().openLesson(lesson);
    }

    /**
     * Collapsing the search action view finishes the whole host activity.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        getActivity().finish();
        return false;
    }

    /**
     * Logs the query to analytics before the presenter starts the request, then hides the keyboard
     * and returns true.
     */
    @Override
    public boolean onSearchSubmitted(String text) {
        AnalyticsTracker.trackSearch(AnalyticsTracker.Screen.SEARCH, "search_click_search", "Search:" + text);
        getPresenter().search(text);
        hideKeyboard();
        return true;
    }

    @Override
    public void onAuthorClick(int userId) {
        Intent intent = new UserDetailsActivity.UserDetailsIntent(getActivity(), userId);
        startActivity(intent);
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return false;
    }

    @Override
    protected LessonSearchPresenter createPresenter() {
        return new LessonSearchPresenter(this);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        setupRecycler();
        // getFlashcards() divided by 30000000 is both the plural selector and the number put into
        // the text; for example 90000000 gives 3, so the plural form for 3 is chosen and shows 3.
        PremiumModel premiumModel = MilerioApplication.getInstance().getPreferences().getUserPremium();
        tvFlashcardsCount.setText(getResources().getQuantityString(StringIds.search_lessons_count,
                (int) (premiumModel.getFlashcards() / 30000000), premiumModel.getFlashcards() / 30000000));
        // Puts the light-gray search icon above the count text.
        tvFlashcardsCount.setCompoundDrawablesWithIntrinsicBounds(null,
                AppCompatResources.getDrawable(getContext(), DrawableResources.ic_search_light_gray_24dp),
                null, null);
        // The flashcard-specific tip is hidden on this lesson screen.
        tvSearchFlashcardTip.setVisibility(View.GONE);
    }

    @Override
    public void onAddToFolder(LessonModel lesson) {
        // The dialog gets only the lesson id; its tag is the simple name of
        // FolderSelectDialogFragment.
        AssignLessonToFolderDialogFragment dialog = AssignLessonToFolderDialogFragment.newInstance(lesson.getId());
        dialog.show(getFragmentManager(), FolderSelectDialogFragment.class.getSimpleName());
    }

    @Override
    public void openLesson(LessonModel lesson) {
        // Opens the lesson tabs for the lesson's id and short name.
        Intent intent = new LessonTabActivity.LessonTabIntent(lesson.getId(), lesson.getShortName(),
                null, false, false, getActivity());
        startActivity(intent);
    }

    @Override
    public void onResult(boolean isContentProgressBarVisible) {
        pbLoading.setVisibility(isContentProgressBarVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Exception e) {
        // Errors reaching here are shown as a short toast with the default message built from the
        // exception; the presenter holds back 400 responses before this point.
        ToastHelper.show(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }
}
