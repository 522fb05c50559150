/*
 * Keeps one course folder's count of new flashcards and its random-order flag in step with the
 * server. Each change is applied to the folder and the view at once, then saved. Success reapplies
 * the value and posts a settings-changed event; failure restores the old value and reports an
 * error. A generation counter per setting lets only the latest save act on its result, and a newer
 * save cancels the older call. onCreate pushes the folder's current values to the view, and
 * getFolder lets the fragment save them.
 */
package pl.milerio.view.course.settings;

import android.os.Bundle;
import android.util.Log;

import app.common.util.events.SettingsChangedEvent;

import retrofit2.Call;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FolderApi;
import pl.milerio.connection.model.FolderModel;

class CourseSettingsPresenter extends ViewPresenter<SettingsView> {

    private static final String TAG = CourseSettingsPresenter.class.getSimpleName();
    private final FolderModel folder;
    /**
     * Latest count save and its generation number; each save bumps the number, and a callback
     * whose captured number differs is stale.
     */
    private Call<Void> countRequest;
    private int countGeneration;
    private Call<Void> orderRequest;
    private int orderGeneration;

    CourseSettingsPresenter(FolderModel folder, SettingsView view) {
        super(view);
        this.folder = folder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getView().showNewFlashcardsCount(folder.getNewFlashcards());
        getView().showRandomOrder(folder.isRand());
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();

        if (countRequest != null) {
            countRequest.cancel();
        }
        if (orderRequest != null) {
            orderRequest.cancel();
        }
    }

    public FolderModel getFolder() {
        return folder;
    }

    void openOrderMenu() {
        getView().showOrderMenu();
    }

    void openCountPicker() {
        getView().showCountPicker(folder.getNewFlashcards());
    }

    void setNewFlashcards(int count) {
        final int oldValue = folder.getNewFlashcards();
        final int newValue = count;

        folder.setNewFlashcards(count);
        getView().showNewFlashcardsCount(count);
        saveNewFlashcards(oldValue, newValue);
    }

    private void saveNewFlashcards(final int oldValue, final int newValue) {
        // Example: saves for 20 then 30 get generations 1 and 2, so any later result for 20
        // returns at once and cannot undo 30.
        final int generation = ++countGeneration;
        if (countRequest != null) {
            countRequest.cancel();
        }
        countRequest = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, FolderApi>() {
            @Override
            public void onSuccess(Void model) {
                if (generation != countGeneration) {
                    return;
                }
                folder.setNewFlashcards(newValue);
                EventBus.getDefault().post(new SettingsChangedEvent());
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "Update count of flashcards failed", e);
                if (generation != countGeneration) {
                    return;
                }
                folder.setNewFlashcards(oldValue);
                // The folder is restored even without a view; the view is updated only while it is
                // still attached.
                if (getView() != null) {
                    getView().showNewFlashcardsCount(oldValue);
                    getView().showSaveError();
                }
            }

            @Override
            public Call<Void> createCall(FolderApi api) {
                return api.setFolderNewCount(folder.getId(), newValue);
            }
        }, FolderApi.class);
    }

    void setRandomOrder(boolean order) {
        final boolean oldValue = folder.isRand();
        final boolean newValue = order;

        folder.setRand(order);
        getView().showRandomOrder(order);
        saveRandomOrder(oldValue, newValue);
    }

    private void saveRandomOrder(final boolean oldValue, final boolean newValue) {
        // Same generation scheme as the count save, with its own counter so the two settings never
        // invalidate each other.
        final int generation = ++orderGeneration;
        if (orderRequest != null) {
            orderRequest.cancel();
        }
        orderRequest = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, FolderApi>() {
            @Override
            public void onSuccess(Void model) {
                if (generation != orderGeneration) {
                    return;
                }
                folder.setRand(newValue);
                EventBus.getDefault().post(new SettingsChangedEvent());
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "Update choose new flashcards order failed", e);
                if (generation != orderGeneration) {
                    return;
                }
                folder.setRand(oldValue);
                if (getView() != null) {
                    getView().showRandomOrder(oldValue);
                    getView().showSaveError();
                }
            }

            @Override
            public Call<Void> createCall(FolderApi api) {
                return api.setFolderRandom(folder.getId(), newValue);
            }
        }, FolderApi.class);
    }
}
