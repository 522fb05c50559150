/*
 * Feeds the lesson-picking dialog with the lesson list loaded by MyLessonsPresenter. It does this
 * by taking that presenter's sticky LoadResult from EventBus instead of loading the lessons again.
 */
package pl.milerio.view.lesson.create.existing;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.mvp.ViewPresenter;

public class MyLessonsDialogPresenter extends ViewPresenter<MyLessonsView> {

    MyLessonsDialogPresenter(MyLessonsView view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading is shown before registering, since registering can deliver a sticky result
        // immediately and hide it again.
        getView().showLoading(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Because the subscription is sticky, this receives the most recent LoadResult even when it
     * was posted before the dialog opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMyLessonsLoaded(MyLessonsPresenter.LoadResult result) {
        getView().showLoading(false);
        // A failed load and an empty list both end in the empty state.
        if (result.isSuccess() && !result.getLessons().isEmpty()) {
            getView().onResult(result.getLessons());
        } else
            getView().showEmptyState(true);
    }
}
