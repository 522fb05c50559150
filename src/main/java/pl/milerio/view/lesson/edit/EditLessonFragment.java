/*
 * Edits an existing lesson's title, private flag and folder. Its arguments carry the values the
 * activity received. createPresenter hands them to EditLessonPresenter, and initViews fills the
 * form from them on first creation and picks the folder once folders have loaded. Saving can start
 * from the bound save button or from the save menu item; both validate the title before the
 * presenter sends anything. Delete asks for confirmation, marks the activity result as deleted,
 * and lets the presenter issue the delete request.
 */
package pl.milerio.view.lesson.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.AnalyticsTracker;

import org.parceler.Parcels;

import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.MenuIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.view.lesson.base.BaseLessonFragment;
import pl.milerio.view.lesson.base.LessonView;

public class EditLessonFragment extends BaseLessonFragment<EditLessonPresenter> implements LessonView {
    /**
     * Stores the values under the activity's intent keys, so the same constants read both the
     * intent and these arguments.
     */
    public static EditLessonFragment newInstance(int lessonId, String lessonName, boolean isPrivate, FolderModel folder) {
        Bundle bundle = new Bundle();
        bundle.putInt(EditLessonActivity.EditLessonIntentBuilder.PARAM_LESSON_ID, lessonId);
        bundle.putString(EditLessonActivity.EditLessonIntentBuilder.PARAM_LESSON_NAME, lessonName);
        bundle.putBoolean(EditLessonActivity.EditLessonIntentBuilder.PARAM_LESSON_PRIVATE, isPrivate);
        bundle.putParcelable(EditLessonActivity.EditLessonIntentBuilder.PARAM_FOLDER, Parcels.wrap(FolderModel.class, folder));

        EditLessonFragment fragment = new EditLessonFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected EditLessonPresenter createPresenter() {
        int lessonId = getArguments().getInt(EditLessonActivity.EditLessonIntentBuilder.PARAM_LESSON_ID);
        String lessonName = getArguments().getString(EditLessonActivity.EditLessonIntentBuilder.PARAM_LESSON_NAME);
        // The folder may be null when the lesson has none; the presenter keeps it to detect a
        // folder change on save.
        FolderModel folder = Parcels.unwrap(getArguments().getParcelable(EditLessonActivity.EditLessonIntentBuilder.PARAM_FOLDER));
        return new EditLessonPresenter(this, lessonId, lessonName, folder);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_edit_lesson;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // On recreation the title and private flag come from saved state, so the arguments are
        // applied only the first time.
        if (savedInstanceState == null) {
            setLessonTitle(getArguments().getString(EditLessonActivity.EditLessonIntentBuilder.PARAM_LESSON_NAME));
            setPrivate(getArguments().getBoolean(EditLessonActivity.EditLessonIntentBuilder.PARAM_LESSON_PRIVATE));
        }

        // Unlike the fields above, the folder selection is done on every creation, because it
        // depends on the folder list being loaded.
        final FolderModel folder = Parcels.unwrap(getArguments().getParcelable(EditLessonActivity.EditLessonIntentBuilder.PARAM_FOLDER));
        getPresenter().loadFolders(new Runnable() {
            @Override
            public void run() {
                // Reselects the lesson's folder when it has one; otherwise the selection is reset,
                // which the presenter later reads as no folder chosen.
                if (folder != null) {
                    selectFolder(folder);
                } else {
                    resetCourseSpinner();
                }
            }
        });
    }

    /**
     * Same check as the save menu item; an invalid title stops the save before any request is
     * made.
     */
    void onBtnSaveClicked() {
        if (!validateLessonTitle()) {
            return;
        }
        getPresenter().saveLesson();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.menu_edit_lesson, menu);
        // The save menu item's action view holds the btnSave view; its label is set here in code.
        saveMenuItem = menu.findItem(IdRes.action_save);
        View actionView = saveMenuItem.getActionView();
        ((TextView) actionView.findViewById(IdRes.btnSave)).setText(StringResources.save);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == IdRes.action_save) {
            if (!validateLessonTitle()) {
                // Returns true even when validation fails, so the selection counts as handled and
                // does not go on to the base class.
                return true;
            }
            getPresenter().saveLesson();
            return true;
        } else if (i == IdRes.action_delete) {
            new AlertDialog.Builder(getActivity()).setTitle(StringResources.lesson_details_delete)
                    .setCancelable(true)
                    .setMessage(StringResources.lesson_details_delete_message)
                    .setPositiveButton(StringResources.delete, (dialogInterface, i1) -> {
                        // The result marks the lesson as deleted as soon as the user confirms,
                        // before the delete request has answered.
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("LESSON_DELETED_KEY", true);
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getPresenter().deleteLesson();
                    })
                    .setNegativeButton(StringResources.cancel, (dialogInterface, i1) -> {
                    }).create().show();
            // Tracked when the confirmation dialog opens, not when deletion is confirmed.
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.LESSON, AnalyticsTracker.Action.CLICK, "Delete Lesson", "lesson_click_delete_lesson", null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
