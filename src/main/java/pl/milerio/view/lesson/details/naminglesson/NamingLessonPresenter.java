/*
 * Checks the typed lesson name and, if it is not empty, sends a rename request for one lesson id
 * through the app's shared connection. An empty name goes straight back to the view as a field
 * error. A failure is shown as an error, and a success posts a lesson-updated event before the
 * view is told the lesson was saved.
 */
package pl.milerio.view.lesson.details.naminglesson;

import android.text.TextUtils;

import app.util.events.LessonUpdatedEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.SetApi;

import retrofit2.Call;

public class NamingLessonPresenter extends ViewPresenter<NamingLessonView> {

    private long lessonId;

    public NamingLessonPresenter(NamingLessonView view, long lessonId) {
        super(view);
        this.lessonId = lessonId;

    }

    public void saveLessonName(final String name) {
        // TextUtils.isEmpty is true for null or zero length; a name of only spaces passes and is
        // sent.
        if (TextUtils.isEmpty(name)) {
            getView().showEmptyNameError();
            return;
        }
        MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, SetApi>() {
            @Override
            public Call<Void> createCall(SetApi api) {
                return api.renameSet(lessonId, name);
            }

            @Override
            public void onFailure(Exception e) {
                getView().showError(e);
            }

            // A cancelled call gets no feedback on screen.
            @Override
            public void onCancelled() {

            }

            @Override
            public void onSuccess(Void result) {
                // The event type takes an int, so the long id is narrowed here; the event is
                // posted before the dialog closes itself.
                EventBus.getDefault().post(new LessonUpdatedEvent((int) lessonId));
                getView().onLessonSaved();
            }

        }, SetApi.class);
    }
}
