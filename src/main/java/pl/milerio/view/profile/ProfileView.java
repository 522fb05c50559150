/*
 * Callbacks a profile screen implements so ProfilePresenter can push profile data, ranking,
 * badges, motivations, loading and error states and edit-mode changes into it.
 */
package pl.milerio.view.profile;

import java.util.List;
import java.util.Map;

import pl.milerio.connection.model.BadgeModel;
import pl.milerio.connection.model.UserProfileModel;

public interface ProfileView {

    void hideLoading();

    void showLoading();

    void showEmptyNameError();

    /**
     * days is the user's day count from the all-time ranking. day, week and amount are places, and
     * each is 0 when the user is unranked.
     */
    void showRanking(int days, int day, int week, int amount);

    void showStats(int flashcards, int flashcardsLimit, int users, int followers, int following, int challenges, boolean isPremium);

    void showError(Exception exception);

    void showMotivations(Map<String, String> motivations);

    void showProfile(UserProfileModel profile);

    void showProfileHeader(UserProfileModel profile);

    void showBadges(List<BadgeModel> items);

    void showContent();

    void setMotivation(String motivation);

    void showAchievements(List<Integer> achievements);

    void setRefreshing(boolean refreshing);

    void onUsernameSaved();
}
