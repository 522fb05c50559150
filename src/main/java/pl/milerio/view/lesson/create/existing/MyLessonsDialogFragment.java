/*
 * A dialog that lists the user's lessons as radio rows and reports the chosen lesson to its target
 * fragment when OK is pressed. onCreateDialog inflates and binds the layout, builds an
 * AlertDialog, and sets up the adapter with the preselected id from the arguments. It then starts
 * MyLessonsDialogPresenter, which shows the loading spinner and later delivers the lesson list or
 * the empty state through the MyLessonsView methods. The target fragment is cast to
 * LessonSelectListener in onAttach.
 */
package pl.milerio.view.lesson.create.existing;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.List;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.base.mvp.PresenterDialogFragment;
import pl.milerio.component.adapter.DividerItemDecoration;
import pl.milerio.connection.model.LessonModel;

public class MyLessonsDialogFragment extends PresenterDialogFragment<MyLessonsDialogPresenter> implements MyLessonsView {

    ProgressBar pbLoading;
    TextView tvNoMyLessons;
    RecyclerView rvMyLessons;

    /**
     * Comes from the target fragment. It is null when there is no target, and then OK reports
     * nothing.
     */
    private LessonSelectListener callback;
    private MyLessonsAdapter adapter;

    private void setupRecycler() {
        rvMyLessons.addItemDecoration(new DividerItemDecoration(getContext()));
        rvMyLessons.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyLessonsAdapter(getContext());
        // Requires the arguments bundle to be set. A missing key gives -1, so no row starts
        // checked.
        adapter.setSelectedId(getArguments().getInt("PARAM_SELECTED_ITEM_ID", -1));
        rvMyLessons.setAdapter(adapter);
    }

    @Override
    public void onResult(List<LessonModel> lessons) {
        adapter.setItems(lessons);
    }

    @Override
    public void showEmptyState(boolean empty) {
        tvNoMyLessons.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    protected MyLessonsDialogPresenter createPresenter() {
        return new MyLessonsDialogPresenter(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the target fragment does not implement
        // LessonSelectListener.
        callback = (LessonSelectListener) getTargetFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_my_lessons, null);
        // Must run before setupRecycler, which uses rvMyLessons filled in by this binding.
        ButterKnife.bind(this, root);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(StringIds.add_lesson_choose_lesson);
        builder.setView(root);
        builder.setCancelable(true);
        builder.setPositiveButton(StringIds.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Nothing is reported when no row was chosen, or when the chosen id is not in the
                // loaded list.
                LessonModel selectedLesson = adapter.getSelectedLesson();
                if (callback != null && selectedLesson != null)
                    callback.onLessonSelected(selectedLesson);
            }
        });
        // Does nothing beyond the dismiss that AlertDialog buttons perform.
        builder.setNegativeButton(StringIds.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
            }
        });
        // Has to come before the presenter starts, because registering for the sticky load result
        // can deliver it straight away into onResult, which uses the adapter.
        setupRecycler();
        getPresenter().onCreate(savedInstanceState);
        return builder.create();
    }

    @Override
    public void showLoading(boolean loading) {
        pbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public interface LessonSelectListener {

        void onLessonSelected(LessonModel lesson);
    }
}
