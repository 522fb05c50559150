/*
 * Drives the lesson list for one folder: it loads the folder's lessons, gates the add button and
 * decides what a row tap does. It registers on the EventBus in onCreate and unregisters in
 * onDestroy. In between, purchase, deletion and folder-change events trigger reloads; the
 * folder-specific ones reload only when they concern this folder. loadLessons keeps at most one
 * request alive and merges public and restricted lessons into one list for the view.
 */
package pl.milerio.view.lesson.list;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.util.event.ItemPurchasedEvent;
import app.util.event.LessonRemovedFromFolderEvent;
import app.util.events.FoldersLoadedEvent;
import app.util.events.LessonDeletedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.LessonsContainerModel;
import pl.milerio.dialogs.assignLesson.AssignLessonEvent;

public class LessonsPresenter extends ViewPresenter<LessonsView> {

    /**
     * canAddLessons and isMySetsFolder allow null here, but the event handlers and createCall read
     * its id directly.
     */
    private final FolderModel folder;
    private Call<LessonsContainerModel> request;

    LessonsPresenter(LessonsView view, FolderModel folder) {
        super(view);
        this.folder = folder;
    }

    private void cancelRequest() {
        if(request != null) {
            request.cancel();
        }
    }

    private boolean canAddLessons() {
        // Adding is allowed for real folders and for My Sets, and never without a folder.
        return folder != null && (folder.isFolder() || folder.isMySets());
    }

    /** Callbacks **/

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        getView().setAddButtonVisible(canAddLessons());
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops events from starting a new load after the pending request is
        // cancelled.
        EventBus.getDefault().unregister(this);
        cancelRequest();
        super.onDestroy();
    }


    /**
     * MAIN mode delivers on the UI thread, so the reload can touch the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddLessonToFolderEvent(AssignLessonEvent event) {
        if(event.getFolderId() == folder.getId()) {
            loadLessons();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetFolders(FoldersLoadedEvent event) {
        // break makes a folder listed more than once reload only once.
        for(FolderModel f : event.getFolders()) {
            if(f.getId() == folder.getId()) {
                loadLessons();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLessonDeleted(LessonDeletedEvent event) {
        loadLessons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeteleFromFolder(LessonRemovedFromFolderEvent event) {
        if(event.getFolderId() == folder.getId()) {
            loadLessons();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCourseBought(ItemPurchasedEvent event) {
        loadLessons();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /* Service */

    public boolean isMySetsFolder() {
        return folder != null && folder.isMySets();
    }

    public void loadLessons() {
        getView().onResult(true);

        // Any earlier call is cancelled first, so only the latest one is kept for onDestroy.
        cancelRequest();
        request = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<LessonsContainerModel, FolderApi>() {

            @Override
            public void onSuccess(LessonsContainerModel res) {
                // The response can arrive after the view is detached; then the result is dropped.
                if(getView() != null) {
                    List<LessonModel> models = new ArrayList<>();
                    // Public lessons come before restricted ones; the fragment re-sorts only for
                    // My Sets.
                    models.addAll(res.getPublicLessons());
                    models.addAll(res.getRestrictedLessons());
                    getView().onSuccess(models);
                    // The spinner is hidden after the list is set, on success and failure alike.
                    getView().onResult(false);
                }
            }

            @Override
            public void onFailure(Exception ex) {
                if(getView() != null) {
                    getView().onError(ex);
                    getView().onResult(false);
                }
            }

            @Override
            public Call<LessonsContainerModel> createCall(FolderApi api) {
                return api.getFolderSets(folder.getId(), ImageSizesModel.SIZE_256);
            }

            @Override
            public void onFinished() {

            }
        }, FolderApi.class);
    }

    /* Logic */

    void onAddLessonRequested() {
        getView().openNewLessonEditor(folder);
    }

    void onLessonClicked(LessonModel item) {
        // A lesson is blocked only when it is restricted and has no access; restricted lessons the
        // user can access open normally.
        if(!item.isAccess() && item.isRestricted()) {
            getView().showRestrictedMessage(item.getFromPackage());
        } else {
            getView().openLesson(item,folder.getName());
        }
    }
}
