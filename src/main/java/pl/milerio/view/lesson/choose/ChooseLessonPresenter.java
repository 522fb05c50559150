/*
 * Loads the user's lessons for the picker and reports progress and outcome to the view. onCreate
 * shows the spinner, registers with the default EventBus and starts the loader. The inner callback
 * hides the spinner and passes either the item list or the exception to the view. onDestroy
 * unregisters from the bus.
 */
package pl.milerio.view.lesson.choose;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.SimpleCallback;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.view.lesson.LessonLoader;

public class ChooseLessonPresenter extends ViewPresenter<ChooseLessonView>{

    private final LessonLoader lessonsLoader;

    ChooseLessonPresenter(ChooseLessonView view) {
        super(view);
        // The loader is built once per presenter with the inner callback, so its results go to
        // this presenter's view.
        lessonsLoader = new LessonLoader(new MyLessonsCallback());
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        getView().showLoading(true);
        EventBus.getDefault().register(this);
        lessonsLoader.load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMyLessonsLoaded(LessonsLoadedEvent event) {
        getView().showLoading(false);
        event.isHandled();
        throw new NullPointerException();
    }

    private class MyLessonsCallback extends SimpleCallback<ListContainerModel<LessonModel>> {
        @Override
        public void onSuccess(ListContainerModel<LessonModel> data) {
            getView().showLoading(false);
            // Unwraps the container; the view receives only its item list.
            getView().onResult(data.getItems());
        }

        @Override
        public void onError(Exception e) {
            getView().showLoading(false);
            getView().showError(e);
        }

        /**
         * Nothing happens at start, since onCreate has already shown the spinner.
         */
        @Override
        public void onStart() {

        }
    }

    public static class LessonsLoadedEvent {
        public boolean isHandled() {
            throw new NullPointerException();
        }
    }
}
