/*
 * Holds the latest release-note list in a BehaviorSubject and fills it from WhatsNewApi through
 * the application's connection. Subscribers get the most recent list on subscription and every
 * later one. fetchWhatsNew pushes a success with onNext and a failure with onError.
 */
package pl.milerio.view.whats_new;

import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

import pl.milerio.base.MilerioApplication;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.WhatsNewApi;
import pl.milerio.connection.model.WhatsNewModel;

public class WhatsNewRepository {

    /**
     * A BehaviorSubject replays its latest list to each new subscriber.
     */
    private BehaviorSubject<List<WhatsNewModel>> subject = BehaviorSubject.create();

    public BehaviorSubject<List<WhatsNewModel>> getSubject() {
        return subject;
    }

    public void fetchWhatsNew() {
        MilerioApplication.getInstance().getConnection().execute(
                new ApiCallback<List<WhatsNewModel>, WhatsNewApi>() {
                    @Override
                    public retrofit2.Call<List<WhatsNewModel>> createCall(WhatsNewApi api) {
                        return api.getWhatsNew();
                    }

                    @Override
                    public void onSuccess(List<WhatsNewModel> response) {
                        subject.onNext(response);
                    }

                    @Override
                    public void onError(Exception error) {
                        // onError terminates the subject, so lists from later fetches are no
                        // longer delivered to anyone.
                        subject.onError(error);
                    }

                    @Override
                    public void onComplete() {
                    }
                }, WhatsNewApi.class
        );
    }
}
