/*
 * Loads the release notes through WhatsNewRepository, sorts them newest version first and hands
 * them to the view. onCreate subscribes to the repository's BehaviorSubject before triggering the
 * fetch, so the reply from fetchWhatsNew reaches this subscriber. onDestroy disposes the
 * subscription. An error is only printed, and the view then gets no list.
 */
package pl.milerio.view.whats_new;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.model.WhatsNewModel;

public class WhatsNewPresenter extends ViewPresenter<WhatsNewView> {

    private List<WhatsNewModel> models;
    private WhatsNewRepository repository = new WhatsNewRepository();
    private io.reactivex.disposables.Disposable subscription;

    public WhatsNewPresenter(WhatsNewView view) {
        super(view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscription = repository.getSubject().subscribe(models -> {
            // Newest version first
            Collections.sort(models, (model1, model2) -> -model1.getVersion().compareTo(model2.getVersion()));
            WhatsNewPresenter.this.models = models;
            getView().showWhatsNew(models);
        }, Throwable::printStackTrace);
        // models is set only by the subscriber above, so the fetch runs only while no list has
        // arrived.
        if (models == null)
            repository.fetchWhatsNew();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops further emissions from reaching a destroyed view.
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();
    }

}
