/*
 * Loads the signed-in user's profile and pushes it, plus motivations, ranking and badges, into a
 * ProfileView, and sends username and image edits back to the server. onCreate starts loadProfile,
 * and on success each request starts the next: profile, then motivations, then ranking, then
 * badges. A failed motivations request still moves on to ranking. The shared fields hold the last
 * loaded profile, the pending image path and the edit-mode flag. Methods that read profile need a
 * successful loadProfile first. An update uploads any pending image, sends the profile change,
 * then reloads the profile with shouldRefresh true.
 */
package pl.milerio.view.profile;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.ImageSource;
import pl.milerio.connection.api.BadgeApi;
import pl.milerio.connection.api.ImageApi;
import pl.milerio.connection.api.LanguageApi;
import pl.milerio.connection.api.RankingApi;
import pl.milerio.connection.api.UserApi;
import pl.milerio.connection.model.BadgeContainerModel;
import pl.milerio.connection.model.ImageModel;
import pl.milerio.connection.model.RankingModel;
import pl.milerio.connection.model.RankingPlaceModel;
import pl.milerio.connection.model.UserProfileModel;

public class ProfilePresenter extends ViewPresenter<ProfileView> {

    /**
     * Edit-mode flag. setEditMode writes it and isEditMode returns it.
     */
    private boolean refreshing = false;
    /**
     * Local URI string of an image picked but not yet sent. sendProfileUpdate's success path and
     * cancelEditing set it back to null.
     */
    private String imagePath = null;
    /**
     * Null until loadProfile first succeeds. The methods that dereference it throw
     * NullPointerException if called before then.
     */
    private UserProfileModel profile = null;

    public ProfilePresenter(ProfileView view) {
        super(view);
        MilerioApplication.getInstance().getCache();
    }

    /**
     * Last step of the load chain, started only by a successful ranking load. On success it shows
     * the badges and hides loading. Failure and cancellation leave the view as it is.
     */
    private void loadBadges() {
        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<BadgeContainerModel, BadgeApi>() {
            @Override
            public void onSuccess(BadgeContainerModel result) {
                if (getView() != null) {
                    getView().showBadges(result.getItems());
                    getView().hideLoading();
                }
            }

            @Override
            public retrofit2.Call<BadgeContainerModel> createCall(BadgeApi api) {
                return api.getBadges();
            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onFailure(Exception exception) {

            }
        }, BadgeApi.class);
    }

    /**
     * Shows the motivation map from getLangAndLevel, then continues to loadRanking. Both success
     * and failure continue, so a failed motivation fetch still shows ranking and badges.
     * Cancellation ends the chain here.
     */
    private void loadMotivations() {
        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<Map<String, String>, LanguageApi>() {
            @Override
            public void onSuccess(Map<String, String> result) {
                if (getView() != null) {
                    getView().showMotivations(result);
                    loadRanking();
                    getView().hideLoading();
                }
            }

            @Override
            public retrofit2.Call<Map<String, String>> createCall(LanguageApi api) {
                return api.getLangAndLevel();
            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onFailure(Exception exception) {
                if (getView() != null) {
                    getView().hideLoading();
                    loadRanking();
                }
            }
        }, LanguageApi.class);
    }

    private void loadRanking() {
        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<RankingModel, RankingApi>() {
            @Override
            public void onSuccess(RankingModel result) {
                if (getView() != null) {
                    // Days come from the all-time list, followed by the places from the day, week
                    // and all-time lists. For example, if the user is missing from the day list,
                    // the day place is passed as 0.
                    getView().showRanking(findMyDays(result.getAll()), findMyPlace(result.getDay()), findMyPlace(result.getWeek()), findMyPlace(result.getAll()));
                    loadBadges();
                }
            }

            @Override
            public retrofit2.Call<RankingModel> createCall(RankingApi api) {
                return api.getRanking();
            }

            @Override
            public void onCancelled() {

            }

            @Override
            public void onFailure(Exception exception) {

            }
        }, RankingApi.class);
    }

    /**
     * Only records the path. Nothing is sent until updateProfile reads it.
     */
    public void updateImage(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Restores the view from the last loaded profile and drops any pending image. getView() is not
     * null-checked here.
     */
    public void cancelEditing() {
        setEditMode(false);
        getView().showProfile(profile);
        imagePath = null;
    }

    public boolean isEditMode() {
        return refreshing;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        loadProfile(false);
    }

    /**
     * Looks up the motivation text for motivationId in the loaded profile's map and shows it.
     */
    public void selectMotivationLanguage(String motivationId) {
        getView().setMotivation(profile.getLanguageMotivation().get(motivationId));
    }

    /**
     * The local map is changed only after the server accepts the text. Until then,
     * revertMotivation and selectMotivationLanguage still show the old text.
     */
    public void saveMotivation(final String motivationId, final String motivationText) {
        getView().showLoading();

        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<Void, UserApi>() {
            @Override
            public void onSuccess(Void result) {
                if (getView() != null) {
                    getView().hideLoading();
                    profile.getLanguageMotivation().put(motivationId, motivationText);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onCancelled() {
                if (getView() != null) {
                    getView().hideLoading();
                }
            }

            @Override
            public retrofit2.Call<Void> createCall(UserApi api) {
                return api.updateMotivation(motivationId, motivationText);
            }
        }, UserApi.class);
    }

    /**
     * Package-private twin of selectMotivationLanguage, with the same need for a loaded profile.
     */
    void revertMotivation(String motivationId) {
        getView().setMotivation(profile.getLanguageMotivation().get(motivationId));
    }

    /**
     * Returns the place of the first entry flagged isMe. An empty list, or one without the user,
     * gives 0.
     */
    private int findMyPlace(List<RankingPlaceModel> list) {
        for (RankingPlaceModel model : list) {
            if (model.isMe()) {
                return model.getPlace();
            }
        }
        return 0;
    }

    /**
     * shouldRefresh is true on the reload that follows a successful profile update. It makes this
     * method store the username in preferences and call onUsernameSaved.
     */
    public void loadProfile(final boolean shouldRefresh) {
        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<UserProfileModel, UserApi>() {
            @Override
            public void onSuccess(UserProfileModel result) {
                // Preferences and the profile field are updated even when no view is attached, so
                // later calls see the fresh profile.
                MilerioApplication.getInstance().getPreferences().setUserProfile(result);
                profile = result;

                if (getView() != null) {
                    getView().showProfile(result);
                    getView().showProfileHeader(result);
                    // getFollowing fills the users parameter and getFollowers fills the followers
                    // parameter, while the following and challenges parameters both get 0.
                    getView().showStats(result.getFlashcardsCount(),
                            result.getFlashcardsLimit(),
                            result.getFollowing(),
                            result.getFollowers(),
                            0, 0,
                            result.isPremium());
                    // Collections.reverse reorders the list in place, and the next line reads
                    // getAku() again to show it.
                    Collections.reverse(result.getAku());
                    getView().showAchievements(result.getAku());
                    getView().showContent();
                    loadMotivations();
                    if (shouldRefresh) {
                        MilerioApplication.getInstance().getPreferences().setUserEmailOrName(result.getUsername());
                        getView().onUsernameSaved();
                    }
                }
            }

            @Override
            public void onFailure(Exception exception) {
                if (getView() != null) {
                    getView().showError(exception);
                }
            }

            @Override
            public retrofit2.Call<UserProfileModel> createCall(UserApi api) {
                return api.getMyProfile();
            }

            @Override
            public void onCancelled() {

            }
        }, UserApi.class);
    }

    /**
     * Same search as findMyPlace, but returns the days value, or 0 when the user is absent.
     */
    private int findMyDays(List<RankingPlaceModel> list) {
        for (RankingPlaceModel model : list) {
            if (model.isMe()) {
                return model.getDays();
            }
        }
        return 0;
    }

    /**
     * Stores the flag and mirrors it to the view's refreshing state. The view is not null-checked.
     */
    public void setEditMode(boolean refreshing) {
        this.refreshing = refreshing;
        getView().setRefreshing(refreshing);
    }

    /**
     * A blank username shows an error and returns before edit mode is left.
     */
    public void updateProfile(String username, String motivation) {
        boolean error = false;

        if (TextUtils.isEmpty(username)) {
            getView().showEmptyNameError();
            error = true;
        }

        if (error) {
            return;
        }

        setEditMode(false);

        // An unchanged username is not sent again
        username = profile.getUsername().equals(username) ? null : username;
        // Captured now, so a later updateImage cannot change what this update sends.
        final String img = imagePath;
        motivation = null;

        // With no new username and no pending image, the method returns after leaving edit mode,
        // sending no request and never showing loading.
        if (username == null && img == null) {
            return;
        }

        getView().showLoading();

        // A null or empty path goes straight to the update, passing that value as the image. Any
        // other path is uploaded first, and the server's image reference is sent instead.
        if (TextUtils.isEmpty(img)) {
            sendProfileUpdate(username, motivation, img);
        } else {
            uploadImage(username, motivation, Uri.parse(img), MilerioApplication.getInstance());
        }
    }

    /**
     * On success it clears the pending image and reloads with shouldRefresh true, and loading is
     * hidden later by the motivations step. On failure or cancellation it re-shows the last loaded
     * profile and hides loading.
     */
    private void sendProfileUpdate(final String username, final String motivation, final String imagePath) {
        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<Void, UserApi>() {
            @Override
            public void onSuccess(Void result) {
                // Qualified because the imagePath parameter shadows the field here.
                ProfilePresenter.this.imagePath = null;
                loadProfile(true);
            }

            @Override
            public void onFailure(Exception exception) {
                if (getView() != null) {
                    getView().showError(exception);
                    getView().showProfile(profile);
                    getView().hideLoading();
                }
            }

            @Override
            public void onCancelled() {
                if (getView() != null) {
                    getView().showProfile(profile);
                    getView().hideLoading();
                }
            }

            @Override
            public retrofit2.Call<Void> createCall(UserApi api) {
                // This imagePath is the parameter: either the uploaded image reference or the
                // value updateProfile passed directly.
                return api.updateProfile(imagePath, username, motivation);
            }
        }, UserApi.class);
    }

    /**
     * Sends the image at uri as a multipart part named "file", read through context. The image
     * reference returned on success is chained into sendProfileUpdate.
     */
    private void uploadImage(final String username, final String motivation, final Uri uri, final Context context) {
        MilerioApplication.getInstance().getConnection().enqueue(new ApiCallback<ImageModel, ImageApi>() {
            @Override
            public void onSuccess(ImageModel result) {
                sendProfileUpdate(username, motivation, result.getImage());
            }

            @Override
            public void onFailure(Exception exception) {
                if (getView() != null) {
                    getView().showProfile(profile);
                    getView().hideLoading();
                    getView().showError(exception);
                }
            }

            @Override
            public void onCancelled() {
                if (getView() != null) {
                    getView().showProfile(profile);
                    getView().hideLoading();
                }
            }

            @Override
            public retrofit2.Call<ImageModel> createCall(ImageApi api) {
                return api.uploadImage(ImageSource.createPart("file", uri, context));
            }
        }, ImageApi.class);
    }
}
