/*
 * Records an optional click event and then opens the audio player screen for one audio URL from a
 * host fragment. onPlayClick tracks first and then launches. After detach, clicks are still
 * tracked but open nothing.
 */
package pl.milerio.view.component;

import androidx.fragment.app.Fragment;

import app.util.AnalyticsTracker;

import pl.milerio.dialogs.AudioPlayerActivity;
import pl.milerio.view.flashcards.quiz.QuizActivity;

public class AudioPlayerLauncher {

  /**
   * Holds the values passed to the click event; onPlayClick reads its fields directly.
   */
  public static class TrackingInfo {
    private AnalyticsTracker.Screen eventType;
    private String screenName;
    private String itemName;

    public TrackingInfo(AnalyticsTracker.Screen eventType, String screenName, String itemName) {
      this.eventType = eventType;
      this.screenName = screenName;
      this.itemName = itemName;
    }
  }

  private Fragment fragment;
  private String audioUrl;
  private TrackingInfo trackingInfo;
  private Integer courseId;
  private Integer lessonId;
  private QuizActivity.LaunchSource sourceType;

  public AudioPlayerLauncher(Fragment fragment, String audioUrl, TrackingInfo trackingInfo, Integer courseId, Integer lessonId, QuizActivity.LaunchSource sourceType) {
    this.fragment = fragment;
    this.audioUrl = audioUrl;
    this.trackingInfo = trackingInfo;
    this.courseId = courseId;
    this.lessonId = lessonId;
    this.sourceType = sourceType;
  }

  private void launchPlayer() {
    // True after detach or when constructed with a null fragment, so nothing is started.
    if (fragment == null) {
      return;
    }
    // Course, lesson and source are passed to the player's intent builder unchanged, as boxed
    // values.
    fragment.startActivity(new AudioPlayerActivity.AudioPlayerIntentBuilder(fragment.getContext(), audioUrl, courseId, lessonId, sourceType));
  }

  public void onPlayClick() {
    if (trackingInfo != null) {
      AnalyticsTracker.trackEvent(trackingInfo.eventType, AnalyticsTracker.Action.CLICK, trackingInfo.screenName, trackingInfo.itemName, null);
    }
    launchPlayer();
  }

  public void detach() {
    // Dropping the reference makes every later launchPlayer call return early.
    fragment = null;
  }
}
