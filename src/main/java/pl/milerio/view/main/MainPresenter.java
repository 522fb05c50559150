/*
 * Presenter for the main screen: it registers on the default EventBus when constructed and
 * unregisters in onDestroy. While registered, promo-change events refresh the view on the main
 * thread. importCourse sends a folder-creation request and, on success, posts CourseAddedEvent and
 * tells the view.
 */
package pl.milerio.view.main;

import android.text.TextUtils;

import app.util.events.PromoChangedEvent;
import app.util.events.CourseAddedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.milerio.base.SimpleCallback;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.model.IdModel;
import pl.milerio.view.lesson.base.CreateFolderRequest;

public class MainPresenter extends ViewPresenter<MainView> {

    public MainPresenter(MainView view) {
        super(view);
        // Registration starts in the constructor, so each presenter must reach onDestroy or it
        // stays subscribed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPromoChanged(PromoChangedEvent event) {
        getView().refreshPromo();
    }

    public void importCourse(String shareId) {
        // A null or empty shareId sends no request.
        if (!TextUtils.isEmpty(shareId)) {
            CreateFolderRequest req = new CreateFolderRequest(new SimpleCallback<IdModel>(){
                @Override
                public void onSuccess(IdModel result) {
                    super.onSuccess(result);
                    EventBus.getDefault().post(new CourseAddedEvent());
                    getView().onCourseAdded();
                }
            });
            // The share id is passed as the folder name.
            req.setFolderName(shareId);
            req.load();
        }
    }

}
