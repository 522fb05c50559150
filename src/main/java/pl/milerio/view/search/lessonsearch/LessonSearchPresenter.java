/*
 * Runs lesson searches against SetDetailApi and pushes each state change to LessonSearchView.
 * search cancels any pending request, starts a new one and logs the query to Answers. loadLessons
 * puts the view into a loading state right after queuing the call, and the callback later either
 * fills the list or restores the tip. lessonsRequest holds only the latest call, so it can be
 * cancelled on a new search or on destroy.
 */
package pl.milerio.view.search.lessonsearch;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SearchEvent;

import io.fabric.sdk.android.Fabric;

import java.util.Collections;

import retrofit2.Call;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.SetDetailApi;
import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;

class LessonSearchPresenter extends ViewPresenter<LessonSearchView> {

    /**
     * Latest call only; search cancels the previous one before loadLessons overwrites this field.
     */
    private Call<ListContainerModel<LessonModel>> lessonsRequest;

    LessonSearchPresenter(LessonSearchView view) {
        super(view);
        logError("Search lesson");
    }

    private void loadLessons(String text) {
        lessonsRequest = MilerioApplication.getInstance().getConnection()
                .execute(new ApiCallback<ListContainerModel<LessonModel>, SetDetailApi>() {
                    @Override
                    public void onSuccess(ListContainerModel<LessonModel> result) {
                        getView().onResult(false);
                        // An empty result shows the no-data text, but the items are still passed
                        // on, so the list is replaced either way.
                        getView().setNoDataVisible(result.getCount() == 0);
                        getView().onSuccess(result.getItems());
                    }

                    @Override
                    public void onError(Exception e) {
                        // An ApiErrorException whose error model carries code 400 is dropped
                        // without a message; any other error reaches the view. Every error then
                        // hides progress and no-data and shows the tip again.
                        if (e instanceof ApiErrorException) {
                            if (((ApiErrorException) e).getErrorModel().getErrorCode() == 400) {
                            } else {
                                getView().onError(e);
                            }
                        } else {
                            getView().onError(e);
                        }
                        getView().onResult(false);
                        getView().setNoDataVisible(false);
                        getView().setSearchTipVisible(true);
                    }

                    @Override
                    public Call<ListContainerModel<LessonModel>> createCall(SetDetailApi api) {
                        // Sends the query text along with the 256 image-size constant.
                        return api.searchSets(text, ImageSizesModel.SIZE_256);
                    }

                    @Override
                    public void onComplete() {

                    }
                }, SetDetailApi.class);
        // Runs right after the call is queued: shows progress, hides the tip and no-data text and
        // clears old results, so nothing stale is shown while loading.
        getView().onResult(true);
        getView().setSearchTipVisible(false);
        getView().onSuccess(Collections.emptyList());
        getView().setNoDataVisible(false);
    }

    private void cancelRequest() {
        if (lessonsRequest != null) {
            lessonsRequest.cancel();
        }
    }

    void openLesson(LessonModel lesson) {
        getView().openLesson(lesson);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelRequest();
    }

    void search(String text) {
        // Cancelling first leaves only the newest query's request active.
        cancelRequest();
        loadLessons(text);
        // The Answers search event is sent only when Fabric has been initialized.
        if (Fabric.isInitialized()) {
            Answers.getInstance().logSearch(new SearchEvent()
                    .putQuery(text));
        }
    }
}
