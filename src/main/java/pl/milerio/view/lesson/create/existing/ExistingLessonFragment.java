/*
 * Lists the user's existing lessons under a header row and routes lesson actions to other screens.
 * The presenter loads the lessons and calls showLessons, showLoading or showError. Item taps and
 * row actions go back to the presenter, which answers through openLesson, selectLesson or
 * showLessonSelected; each of these starts an activity for a result. Any activity result or closed
 * dialog triggers a new loadMyLessons, so the list picks up changes made elsewhere.
 */
package pl.milerio.view.lesson.create.existing;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.commons.adapters.FastItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.AnalyticsTracker;
import app.util.ErrorMessages;
import app.util.NavTab;
import app.util.ToastHelper;

import pl.milerio.base.ColorResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.lesson.edit.EditLessonActivity;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.main.ScreenCallbacks;
import pl.milerio.view.main.MainTabListener;

public class ExistingLessonFragment extends PresenterFragment<MyLessonsPresenter>
        implements ExistingLessonView,
        MyLessonsDialogFragment.LessonSelectListener,
        ScreenCallbacks,
        ExistingLessonItem.Listener {


    /**
     * Request codes for the screens started from here; onActivityResult does not tell them apart
     * and reloads for any of them.
     */
    private static final int EDIT_LESSON_REQ_CODE = 1567;
    private static final int ADD_NEW_LESSON_REQ_CODE = 1568;
    private static final int ADD_FLASHCARD_REQ_CODE = 1569;
    private static final int LESSON_TAB_REQ_CODE = 1570;

    /**
     * Holds the header item plus one content item per lesson; showLessons replaces the whole list
     * by diffing.
     */
    private FastItemAdapter<ExistingLessonItem> adapter;

    RecyclerView rvExistingLessons;
    TextView tvNoExistingLessons;
    ImageView ivNoMyLessons;
    Toolbar toolbar;
    ProgressBar pbLoading;
    AppCompatButton btnCreateLesson;

    @Override
    protected boolean shouldHaveOptionsMenu() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_existing_lesson;
    }

    /**
     * Does nothing when there is no toolbar; otherwise the host must be a MainActivity, because
     * the cast throws for any other activity.
     */
    public void setupToolbar() {
        if (toolbar != null) {
            toolbar.setTitle(StringResources.add_lesson_title);
            ((MainActivity) getActivity()).setSupportActionBar(toolbar);
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void initViews(View v, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        rvExistingLessons.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new FastItemAdapter<>();
        // Only content rows open a lesson and header taps are ignored; returning true marks every
        // click as handled.
        adapter.withOnClickListener((view, viewHolder, item, position) -> {
            if (adapter.getItemViewType(position) == ExistingLessonItem.TYPE_CONTENT) {
                getPresenter().showLesson(item.getLesson());
            }
            return true;
        });
        rvExistingLessons.setAdapter(adapter);

        Drawable drawable = AppCompatResources.getDrawable(getContext(), DrawableResources.ic_add_circle_blue_24dp);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(getContext(), ColorResources.blue));

        // The icon goes on the side where text starts: on the left for left-to-right locales and
        // on the right for right-to-left ones. The direction is judged from the default locale,
        // not from the view.
        boolean isLTR = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR;
        if (isLTR) {
            btnCreateLesson.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            btnCreateLesson.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Skips the update while the fragment has no context, so a presenter callback that arrives
        // after detaching does not touch the views.
        if(getContext() != null) {
            pbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            rvExistingLessons.setVisibility(isLoading ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showLessons(List<LessonModel> lessons) {
        // An empty list shows the empty-state text and image, but the header row is still added
        // below.
        if (lessons.isEmpty()) {
            tvNoExistingLessons.setVisibility(View.VISIBLE);
            ivNoMyLessons.setVisibility(View.VISIBLE);
        } else {
            tvNoExistingLessons.setVisibility(View.GONE);
            ivNoMyLessons.setVisibility(View.GONE);
        }

        List<ExistingLessonItem> items = new ArrayList<>();
        if (lessons != null) {
            ExistingLessonItem header = new ExistingLessonItem(null, ExistingLessonItem.TYPE_HEADER, null);
            // The header uses identifier 0 and content items use lesson ids, so the diff matches
            // rows across reloads; lesson ids need to be distinct from each other and from 0.
            header.withIdentifier(0);
            items.add(header);
            for (LessonModel lesson : lessons) {
                // Each content item gets this fragment as its listener, which is how row actions
                // call back into it.
                ExistingLessonItem item = new ExistingLessonItem(lesson, ExistingLessonItem.TYPE_CONTENT, this);
                item.withIdentifier(lesson.getId());
                items.add(item);
            }
        }
        // Diffs the new items against the adapter's current ones and applies only the changes, so
        // unchanged rows keep their views.
        com.mikepenz.fastadapter.commons.utils.FastAdapterDiffUtil.set(adapter, items);
    }

    @Override
    public void showError(Exception e) {
        ToastHelper.show(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    protected MyLessonsPresenter createPresenter() {
        return new MyLessonsPresenter(this);
    }

    @Override
    public void onLessonSelected(LessonModel lessonModel) {
    }

    @Override
    public void onDeleteLesson(LessonModel lesson) {
        // Deletion needs confirmation: only the positive button asks the presenter to delete,
        // while cancel or back just dismiss the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(StringResources.lesson_details_delete)
                .setCancelable(true)
                .setMessage(StringResources.lesson_details_delete_message)
                .setPositiveButton(StringResources.delete, (dialog, which) -> {
                    getPresenter().deleteLesson(lesson.getId());

                })
                .setNegativeButton(StringResources.cancel, (dialog, which) -> {
                    //do nothing
                }).create().show();
        // The analytics event is recorded when the dialog opens, whether or not the user confirms.
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LESSON, AnalyticsTracker.Action.CLICK, "Delete Lesson", "lesson_click_delete_lesson", null);
    }

    @Override
    public void onViewLesson(LessonModel lesson) {
        // onViewLesson passes 0 and onEditLesson passes 1 for the same lesson id; the second
        // argument is all that separates the two requests.
        getPresenter().loadLesson(lesson.getId(), 0);
    }

    @Override
    public void onEditLesson(LessonModel lesson) {
        getPresenter().loadLesson(lesson.getId(), 1);
    }

    @Override
    public void openLesson(LessonModel lesson) {
        // The first folder, if there is one, becomes the selected folder; a lesson with no folders
        // is passed on with null.
        FolderModel selectedFolder = (lesson.getFolders() != null && !lesson.getFolders().isEmpty()) ? lesson.getFolders().get(0) : null;
        EditLessonActivity.EditLessonIntentBuilder editLessonIntentBuilder = new EditLessonActivity.EditLessonIntentBuilder(lesson.getId(), lesson.getShortName(), false, selectedFolder, getActivity());

        startActivityForResult(editLessonIntentBuilder, EDIT_LESSON_REQ_CODE);
    }

    @Override
    public void selectLesson(LessonModel lesson) {
        // The tab screen gets the first folder's name, or the created-by-me label when the lesson
        // is in no folder.
        String folderName = (lesson.getFolders() != null && !lesson.getFolders().isEmpty()) ? lesson.getFolders().get(0).getName() : getString(StringResources.add_lesson_created_by_me);

        LessonTabActivity.LessonTabIntent lessonTabIntent = new LessonTabActivity.LessonTabIntent(lesson.getId(), lesson.getShortName(), folderName, false, false, getActivity());
        startActivityForResult(lessonTabIntent, LESSON_TAB_REQ_CODE);
    }

    @Override
    public void showLessonSelected(int lessonId, String lessonName, String folderName, String filterAttribute) {
        // Opens flashcard entry for the chosen lesson; the remaining arguments are fixed flags and
        // a null that are the same on every call.
        AddFlashcardActivity.IntentBuilder addFlashcardIntentBuilder = new AddFlashcardActivity.IntentBuilder(
                lessonId, lessonName, folderName, filterAttribute, false, true, null, false, false,
                false, getActivity());

        startActivityForResult(addFlashcardIntentBuilder, ADD_FLASHCARD_REQ_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads for every request code and result code, including cancellation, so the list
        // stays current after any child screen.
        getPresenter().loadMyLessons();
    }

    /**
     * Bound to the create-lesson button; the result from the new lesson screen leads to a reload
     * like every other result.
     */
    public void onClick() {
        NewLessonActivity.NewLessonIntentBuilder newLessonIntentBuilder = new NewLessonActivity.NewLessonIntentBuilder(getActivity());
        startActivityForResult(newLessonIntentBuilder, ADD_NEW_LESSON_REQ_CODE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a host that listens for tab changes is told to highlight the courses tab; other
        // hosts are left alone.
        if (getActivity() instanceof MainTabListener) {
            ((MainTabListener) getActivity()).onTabSelected(NavTab.COURSES.getMenuId());
        }
    }

    @Override
    public void closeDialog() {
        getPresenter().loadMyLessons();
    }
}
