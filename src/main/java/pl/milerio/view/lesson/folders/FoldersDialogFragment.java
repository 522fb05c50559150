/*
 * Hosts the folder list in a cancelable AlertDialog and forwards results between it and
 * FoldersPresenter. The presenter loads folders and hands them to onSuccess, toggles the spinner
 * through onResult and reports failures through onError. On OK, the tapped folder (or null) goes
 * back to the presenter, which decides whether to notify the target fragment and then closes this
 * dialog.
 */
package pl.milerio.view.lesson.folders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterDialogFragment;
import pl.milerio.component.adapter.DividerItemDecoration;
import pl.milerio.connection.model.FolderModel;

public class FoldersDialogFragment extends PresenterDialogFragment<FoldersPresenter> implements FoldersView {

    @BindView(IdRes.pbLoading)
    ProgressBar pbLoading;

    @BindView(IdRes.rvFolders)
    RecyclerView rvFolders;

    /**
     * Created in setupRecyclerView during onCreateDialog, so it stays null until the dialog is
     * built.
     */
    private FoldersAdapter adapter;

    private void setupRecyclerView() {
        rvFolders.addItemDecoration(new DividerItemDecoration(getContext()));
        rvFolders.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new FoldersAdapter(getContext());
        rvFolders.setAdapter(adapter);
    }

    @Override
    public void close() {
        dismiss();
    }

    @Override
    public void onSuccess(List<FolderModel> folders) {
        adapter.setItems(folders);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated without a parent because the AlertDialog, not a container, hosts this view.
        final View view = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_folders, null);
        // Binding must come before setupRecyclerView, which uses rvFolders.
        ButterKnife.bind(this, view);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(StringResources.add_lesson_choose_folder);
        builder.setView(view);
        builder.setCancelable(true);

        builder.setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Null when no row was tapped; the presenter then only closes the dialog.
                FolderModel chosen = adapter.getSelectedFolder();
                getPresenter().onFolderChosen(chosen);
            }
        });

        builder.setNegativeButton(StringResources.cancel, new DialogInterface.OnClickListener() {
            // Empty handler: the AlertDialog button dismisses the dialog on its own, with nothing
            // passed to the presenter.
            public void onClick(DialogInterface dialog, int id) { }
        });

        setupRecyclerView();
        return builder.create();
    }

    @Override
    protected FoldersPresenter createPresenter() {
        return new FoldersPresenter(this);
    }

    @Override
    public void onResult(boolean res) {
        // The presenter only ever passes false, which hides the spinner once loading ends in
        // either outcome.
        pbLoading.setVisibility(res ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onError(Exception error) {
        // Turns the exception into a user-facing message and shows it as a short toast.
        ToastHelper.showToast(getActivity(), ErrorMessages.getDefaultErrorMessage(error, getContext()), Toast.LENGTH_SHORT);
    }
}
