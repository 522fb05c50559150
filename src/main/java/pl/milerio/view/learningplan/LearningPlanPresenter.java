/*
 * Loads a folder's flashcards for the learning plan from the server and pushes them to the
 * LearningPlanView. loadData starts one or both list requests depending on the launch mode. Each
 * success stores its list and calls updateView, which, depending on mode, counts cards per
 * interval and calls showData once the lists it needs are present. Status changes from the adapter
 * are sent to the server, and only a successful reply updates the model, posts
 * FlashcardStatusChangedEvent and notifies the view. Open requests are kept in fields so that
 * onDestroy can cancel them.
 */
package pl.milerio.view.learningplan;

import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.List;

import app.util.event.FlashcardStatusChangedEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.ListContainerModel;
import pl.milerio.view.flashcards.quiz.QuizActivity;

import retrofit2.Call;

public class LearningPlanPresenter extends ViewPresenter<LearningPlanView> implements LearningPlanAdapter.ItemActionListener {
    /**
     * Both lists stay null until a request succeeds or updateView puts an empty container in their
     * place. getFlashcardsForQuiz and the default branch of updateView check for that null.
     */
    private ListContainerModel<FlashcardModel> newFlashcards;
    private ListContainerModel<FlashcardModel> repeatFlashcards;
    /**
     * These calls are kept so onDestroy can cancel requests still in flight. statusCall holds only
     * the latest status request, so an earlier one can no longer be cancelled through it.
     */
    private Call<ListContainerModel<FlashcardModel>> newFlashcardsCall;
    private Call<ListContainerModel<FlashcardModel>> repeatFlashcardsCall;
    private Call<Void> statusCall;
    /**
     * Maps each interval to the number of cards with that interval. countIntervals clears and
     * refills this same instance, and the same instance is passed to the view.
     */
    private SparseIntArray intervals = new SparseIntArray();
    QuizActivity.LaunchSource mode;

    private int folderId;

    public LearningPlanPresenter(LearningPlanView view, int folderId,
                                 QuizActivity.LaunchSource mode) {
        super(view);
        this.mode = mode;
        this.folderId = folderId;
    }

    /**
     * Requires newFlashcards to be non-null. SparseIntArray.get returns 0 for a missing key, so
     * the first card with a given interval stores 1. For example, intervals 1, 1, 7 give {1:2,
     * 7:1}.
     */
    private void countIntervals() {
        intervals.clear();
        for (FlashcardModel flashcardModel : newFlashcards.getItems()) {
            int interval = flashcardModel.getInterval();
            intervals.put(interval, intervals.get(interval) + 1);
        }
    }

    private void loadNewFlashcards() {
        newFlashcardsCall = MilerioApplication.getInstance().getConnection().execute(
                new ApiCallback<ListContainerModel<FlashcardModel>, FolderApi>() {
                    @Override
                    public void onSuccess(ListContainerModel<FlashcardModel> data) {
                        repeatFlashcards = data;
                        updateView();
                    }

                    @Override
                    public void onError(Exception exception) {
                        // getView() is null once the view is detached, so an error arriving after
                        // that is dropped.
                        if (getView() != null) {
                            getView().showError();
                        }
                    }

                    @Override
                    public Call<ListContainerModel<FlashcardModel>> createCall(FolderApi service) {
                        return service.getFolderNewFlashcards(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    }

                    @Override
                    public void onComplete() {
                    }
                }, FolderApi.class);
    }

    private void loadRepeatFlashcards() {
        repeatFlashcardsCall = MilerioApplication.getInstance().getConnection().execute(
                new ApiCallback<ListContainerModel<FlashcardModel>, FolderApi>() {
                    @Override
                    public void onSuccess(ListContainerModel<FlashcardModel> data) {
                        newFlashcards = data;
                        updateView();
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (getView() != null) {
                            getView().showError();
                        }
                    }

                    @Override
                    public Call<ListContainerModel<FlashcardModel>> createCall(FolderApi service) {
                        return service.getFolderRepetitions(folderId, ImageSizesModel.getFlashcardAppropriateSize());
                    }

                    @Override
                    public void onComplete() {
                    }
                }, FolderApi.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each request that was started is cancelled; a field that is still null belongs to a
        // request that never started.
        if (newFlashcardsCall != null) {
            newFlashcardsCall.cancel();
        }
        if (repeatFlashcardsCall != null) {
            repeatFlashcardsCall.cancel();
        }
        if (statusCall != null) {
            statusCall.cancel();
        }
    }

    /**
     * Cards from repeatFlashcards come first, leaving out those with status 1, followed by every
     * card in newFlashcards; a null list adds nothing. With repeat statuses 0, 1 and 2 plus two
     * new cards, the result has four cards.
     */
    public List<FlashcardModel> getFlashcardsForQuiz() {
        List<FlashcardModel> flashcards = new ArrayList<>();
        if (repeatFlashcards != null) {
            for (FlashcardModel item : repeatFlashcards.getItems()) {
                // flashcards with status 1 are left out of the quiz
                if (item.getStatus() != 1) {
                    flashcards.add(item);
                }
            }
        }
        if (newFlashcards != null) {
            flashcards.addAll(newFlashcards.getItems());
        }
        return flashcards;
    }

    public void loadData() {
        // Only the default mode starts both requests. Their callbacks can finish in either order,
        // and updateView waits for both.
        switch (mode) {
            case NEW_FLASHCARDS:
                loadNewFlashcards();
                break;
            case REPEAT_FLASHCARDS:
                loadRepeatFlashcards();
                break;
            default:
                loadNewFlashcards();
                loadRepeatFlashcards();
                break;
        }
    }

    private void updateView() {
        // Returns early when no view is attached, so results that arrive after the view is gone
        // are not shown.
        if (getView() == null) {
            return;
        }
        switch (mode) {
            case NEW_FLASHCARDS:
                // In each single-list mode, the other list is replaced with an empty container
                // before the view is updated.
                newFlashcards = new ListContainerModel<>();
                newFlashcards.setItems(new ArrayList<>());
                if (getView() != null) {
                    getView().showData(intervals, repeatFlashcards.getItems(), newFlashcards.getCount());
                }
                break;
            case REPEAT_FLASHCARDS:
                repeatFlashcards = new ListContainerModel<>();
                repeatFlashcards.setItems(new ArrayList<>());
                countIntervals();
                if (getView() != null) {
                    getView().showData(intervals, repeatFlashcards.getItems(), newFlashcards.getCount());
                }
                break;
            default:
                // Whichever request finishes first still finds the other list null and shows
                // nothing, so only the second reply triggers showData.
                if (repeatFlashcards != null && newFlashcards != null) {
                    countIntervals();
                    if (getView() != null) {
                        getView().showData(intervals, repeatFlashcards.getItems(), newFlashcards.getCount());
                    }
                }
                break;
        }
    }

    @Override
    public void onStatusChanged(int position, final FlashcardModel model, final int status) {
        // Only the server request starts here; the model and the view are updated in the callback,
        // after a reply comes back.
        statusCall = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, FlashcardApi>() {
            @Override
            public void onSuccess(Void data) {
                EventBus.getDefault().post(new FlashcardStatusChangedEvent());
                // The old status must be read before setStatus overwrites it, because the view
                // uses the old and new pair to choose its message.
                int oldStatus = model.getStatus();
                model.setStatus(status);
                if (getView() != null)
                    getView().onStatusChanged(position, oldStatus, status);
            }

            @Override
            public void onError(Exception exception) {
                if (getView() != null) {
                    // Rebinds the row with its unchanged status, bringing its buttons back.
                    getView().onStatusChanged(position, model.getStatus(), model.getStatus());
                    getView().showError();
                }
            }

            @Override
            public Call<Void> createCall(FlashcardApi service) {
                return service.updateFlashcardStatus(model.getId(), status);
            }

            @Override
            public void onComplete() {
            }
        }, FlashcardApi.class);
    }
}
