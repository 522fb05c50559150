/*
 * Validates the folder name and runs a CreateFolderRequest. It forwards the outcome to the
 * CreateFolderView and broadcasts a CourseAddedEvent on success. cancel does nothing until
 * createFolder has started a request.
 */
package pl.milerio.dialogs.createfolder;

import android.text.TextUtils;

import app.util.events.CourseAddedEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.SimpleCallback;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.model.IdModel;
import pl.milerio.view.lesson.base.CreateFolderRequest;

public class CreateFolderPresenter extends ViewPresenter<CreateFolderView> {

    /**
     * Replaced on each createFolder call, so cancel reaches only the most recent request.
     */
    CreateFolderRequest createRequest;

    public CreateFolderPresenter(CreateFolderView view) {
        super(view);
    }

    public void createFolder(String folderName) {
        // TextUtils.isEmpty treats null and "" as empty; a name made only of spaces passes and is
        // sent.
        if(!TextUtils.isEmpty(folderName)) {
            createRequest = new CreateFolderRequest(new SimpleCallback<IdModel>() {
                @Override
                public void onSuccess(IdModel data) {
                    super.onSuccess(data);
                    // The event is posted before the view is told about the new id.
                    EventBus.getDefault().post(new CourseAddedEvent());
                    getView().onFolderCreated(data.getId());
                }

                @Override
                public void onError(Exception ex) {
                    super.onError(ex);
                    getView().showError(ex);
                }
            });
            createRequest.setFolderName(folderName);
            createRequest.load();
        } else {
            getView().showCreateFolderError();
        }
    }

    public void cancel() {
        if(createRequest != null) {
            createRequest.cancelPending();
        }
    }
}
