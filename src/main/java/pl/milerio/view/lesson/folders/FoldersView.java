/*
 * Lets the folders presenter reach its dialog: close it, look up strings, find the caller fragment
 * and receive results.
 */
package pl.milerio.view.lesson.folders;

import androidx.fragment.app.Fragment;

import java.util.List;

import pl.milerio.base.mvp.ResultCallback;
import pl.milerio.connection.model.FolderModel;

interface FoldersView extends ResultCallback<List<FolderModel>> {

    Fragment getTargetFragment();
    void close();
    String getString(int resourecId);
}
