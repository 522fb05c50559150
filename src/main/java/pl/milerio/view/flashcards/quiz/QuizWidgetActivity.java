/*
 * Runs the quiz in a screen that can appear over the lock screen and adds a swipe gesture layer on
 * top of the normal quiz touch handling. dispatchTouchEvent sees every touch first. After a long
 * enough drag it shows the overlay and maps the finger position to one of four directions through
 * highlightDirection and the onSwipe methods. On release it acts on the chosen direction: up and
 * right post a SnoozeEvent with the current snoozeLevel and close, down closes, left only logs.
 * Pausing, back and close all end the activity and remove its task. Banner ads are shown only to
 * users without a valid premium, and only when remote config allows it.
 */
package pl.milerio.view.flashcards.quiz;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import app.util.AdUnitIds;
import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.AppPreferences;
import app.util.RemoteConfig;
import app.util.common.events.SnoozeEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.ArrayIds;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.PremiumModel;
import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;
import pl.milerio.view.flashcards.quiz.dto.QuizStatusDto;

public class QuizWidgetActivity extends QuizActivity {

  private static final String TAG = QuizWidgetActivity.class.getSimpleName();

  View vWidgetContainer;
  AdView adView;
  ConstraintLayout rlOverlay;
  RelativeLayout rlContainer;
  ImageView ivArrowLeft;
  ImageView ivArrowRight;
  ImageView ivArrowTop;
  ImageView ivArrowBottom;
  TextView tvInfoLeft;
  TextView tvInfoRight;
  TextView tvInfoTop;
  TextView tvInfoBottom;
  FrameLayout flContainer;

  /**
   * Finger position at ACTION_DOWN. Move distances used for the thresholds are measured from here.
   */
  private float startX;
  private float startY;
  /**
   * Half the overlay's width and height. They are recomputed on every touch event, so a resized
   * overlay is handled.
   */
  private float centerX;
  private float centerY;
  /**
   * Is 0 until a direction is highlighted and again after each release. Otherwise it is 1 up, 2
   * right, 3 down or 4 left, as set by highlightDirection.
   */
  private int selectedDirection;
  /**
   * Value posted in SnoozeEvent on release. 1 comes from a right swipe; 2 to 7 come from the
   * up-swipe bands in onSwipeUp.
   */
  private int snoozeLevel;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Orientation is left unspecified on API 26 only; every other version requests sensor
    // portrait.
    if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
    // Lets the window extend under the system bars, which is why the navigation bar height is
    // added as bottom padding below.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
        WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

    showSaveProgressDialog();
    getResources().getStringArray(ArrayIds.learnbox_widget_close_options_values);
    // Initial labels: 1 hour on the top arrow and 5 minutes on the right arrow, matching the
    // default up band and snoozeLevel 1.
    tvInfoTop.setText(getString(StringResources.learnbox_widget_snooze_hours, 1));
    tvInfoRight.setText(getString(StringResources.learnbox_widget_snooze_minutes, 5));
    PremiumModel userPremium = MilerioApplication.getInstance().getPreferences().getUserPremium();
    // Premium counts as valid only if it is present, reports isValid, and has a non-null validTo.
    boolean userPremiumValid =
        !(userPremium == null || !userPremium.isValid() || userPremium.getValidTo() == null);
    if (!userPremiumValid && RemoteConfig.getInstance().getWidgetAdEnabled()) {
      setupAds();
      RelativeLayout.LayoutParams adParams = (RelativeLayout.LayoutParams) adView.getLayoutParams();
      adParams.height = AdUnitIds.getBannerHeight(this);
      adView.setLayoutParams(adParams);
      adView.setVisibility(View.VISIBLE);
    }
    // getIdentifier returns 0 when the dimen is missing, and then no margin or padding is applied.
    int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
    if (resourceId > 0) {
      int paddingBottom = getResources().getDimensionPixelSize(resourceId);
      RelativeLayout.LayoutParams oParams = (RelativeLayout.LayoutParams) rlContainer.getLayoutParams();
      // The container gets a 27 dp top margin, and both the container and the overlay are padded
      // up by the navigation bar height.
      oParams.setMargins(0, (int) AppUtils.dpToPx(27, this), 0, 0);
      rlContainer.setLayoutParams(oParams);
      rlContainer.setPadding(0, 0, 0, paddingBottom);
      rlOverlay.setPadding(0, 0, 0, paddingBottom);
    }
  }

  @Override

  public void onAttachedToWindow() {
    // The lock screen and screen-on flags are added before the window is attached through super.
    // The quiz can then show and stay on without unlocking.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    super.onAttachedToWindow();
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    int actionType = ev.getActionMasked();
    centerX = rlOverlay.getWidth() / 2;
    centerY = rlOverlay.getHeight() / 2;
    switch (actionType) {
      case MotionEvent.ACTION_DOWN:
        startX = ev.getX();
        startY = ev.getY();
        break;
      case MotionEvent.ACTION_MOVE:
        float deltaY = ev.getY() - startY;
        float deltaX = ev.getX() - startX;
        // The overlay appears once the finger moves more than 200 px from its start on either
        // axis, but not after the round is completed.
        if (!roundCompleted && (Math.abs(deltaX) > 200 || Math.abs(deltaY) > 200)) {
          rlOverlay.setVisibility(View.VISIBLE);
        }
        if (rlOverlay.isShown()) {
          // Direction is taken relative to the overlay centre, the threshold relative to the touch start
          float offsetY = ev.getY() - centerY;
          float offsetX = ev.getX() - centerX;
          // The larger axis from the centre decides the direction, and that axis must also have
          // moved more than 50 px from the start. Example: centre (540, 960) and finger at (600,
          // 300) give offsetX 60 and offsetY -660. The drag is therefore vertical, and if it has
          // moved 50 px or more vertically, onSwipeUp(-660) runs.
          if (Math.abs(offsetX) > Math.abs(offsetY)) {
            if (Math.abs(deltaX) > 50) {
              if (offsetX > 0) {
                onSwipeRight(offsetX);
              } else {
                onSwipeLeft(offsetX);
              }
            }
          } else {
            if (Math.abs(deltaY) > 50) {
              if (offsetY > 0) {
                onSwipeDown(offsetY);
              } else {
                onSwipeUp(offsetY);
              }
            }
          }
        }
        break;
      case MotionEvent.ACTION_UP:
        // The overlay is hidden before the checks. The release itself is therefore no longer
        // consumed below and reaches the quiz views through super.
        rlOverlay.setVisibility(View.GONE);
        if (selectedDirection == 1 || selectedDirection == 2) {
          EventBus.getDefault().post(new SnoozeEvent(snoozeLevel));
          finish();
        } else if (selectedDirection == 3) {
          AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_QUIZ, AnalyticsTracker.Action.CLICK,
            "Gesture close", "learnbox_widget_gesture_close", null);
          finish();
        } else if (selectedDirection == 4) {
          AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.WIDGET_QUIZ, AnalyticsTracker.Action.CLICK,
            "Gesture back", "learnbox_widget_gesture_back", null);
        }
        // Resetting to 0 makes the next highlightDirection call repaint, even if it picks the same
        // direction as before.
        selectedDirection = 0;
        break;
    }
    // While the overlay is visible, every event is consumed here, so the quiz views underneath get
    // no touches during a gesture.
    if (rlOverlay.isShown()) {
      return true;
    }
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public void loadWidgetFlashcards() {
    super.loadWidgetFlashcards();
  }

  @Override
  protected void onPause() {
    super.onPause();
    onFinish();
  }

  public void onCloseClicked(View v) {
    onFinish();
  }

  @Override
  public void onFinish() {
    loadLessonFlashcards();
  }

  @Override
  public void onQuizReady() {
    super.onQuizReady();
  }

  @Override
  public void onUserInteraction() {
    super.onUserInteraction();
  }

  @Override
  public void onBackPressed() {
    onFinish();
  }

  /**
   * Removes the whole task where the platform supports it, because each widget launch opens its
   * own task.
   */
  private void loadLessonFlashcards() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      finishAndRemoveTask();
    } else {
      finish();
    }
  }

  private void showSaveProgressDialog() {
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
        ArrayIds.learnbox_widget_close_options, android.R.layout.simple_spinner_item);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
  }

  private void setupAds() {
    MobileAds.initialize(this, AdUnitIds.getAppId(this));
    AdRequest.Builder adRequest = new AdRequest.Builder();
    if (AppEnvironment.isDebugBuild()) {
      adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
    }
    adView.setAdListener(new AdListener() {
      @Override
      public void onAdFailedToLoad(int errorCode) {
        // Code to be executed when an ad request fails.
        super.onAdFailedToLoad(errorCode);
        Log.e(TAG, "Ad failed to load:" + errorCode);
      }

      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
      }
    });
    adView.loadAd(adRequest.build());
  }

  @Override
  public void onRoundResult(QuizRoundResultDto result, QuizStatusDto status) {
    // A round with no failed flashcards closes the screen at once unless the user has turned on
    // the widget summary. Only other rounds reach the superclass handling.
    if (result.getFailedFlashcards() == 0 && !AppPreferences.isLearnboxWidgetShowSummary(this)) {
      finish();
      return;
    }
    super.onRoundResult(result, status);
  }

  private void highlightDirection(int direction) {
    // Repeated calls with the current direction are ignored, so moving within one direction does
    // not repaint the views.
    if (direction != selectedDirection) {
      selectedDirection = direction;
      switch (direction) {
        // Each case sets the three other arrows and labels to #32FFFFFF and the chosen arrow and
        // label to opaque white.
        case 1:
          ivArrowLeft.setColorFilter(Color.parseColor("#32FFFFFF"));
          ivArrowRight.setColorFilter(Color.parseColor("#32FFFFFF"));
          ivArrowBottom.setColorFilter(Color.parseColor("#32FFFFFF"));
          tvInfoRight.setTextColor(Color.parseColor("#32FFFFFF"));
          tvInfoLeft.setTextColor(Color.parseColor("#32FFFFFF"));
          tvInfoBottom.setTextColor(Color.parseColor("#32FFFFFF"));
          ivArrowTop.setColorFilter(Color.argb(255, 255, 255, 255));
          tvInfoTop.setTextColor(Color.argb(255, 255, 255, 255));
          break;
        case 2:
          ivArrowLeft.setColorFilter(Color.parseColor("#32FFFFFF"));
          ivArrowTop.setColorFilter(Color.parseColor("#32FFFFFF"));
          ivArrowBottom.setColorFilter(Color.parseColor("#32FFFFFF"));
          tvInfoLeft.setTextColor(Color.parseColor("#32FFFFFF"));
          tvInfoTop.setTextColor(Color.parseColor("#32FFFFFF"));
          tvInfoBottom.setTextColor(Color.parseColor("#32FFFFFF"));
          ivArrowRight.setColorFilter(Color.argb(255, 255, 255, 255));
          tvInfoRight.setTextColor(Color.argb(255, 255, 255, 255));
          break;
        case 3:
          ivArrowLeft.setColorFilter(Color.parseColor("#32FFFFFF"));
          ivArrowRight.setColorFilter(Color.parseColor("#32FFFFFF"));
          ivArrowTop.setColorFilter(Color.parseColor("#32FFFFFF"));
          tvInfoRight.setTextColor(Color.parseColor("#32FFFFFF"));
          tvInfoTop.setTextColor(Color.parseColor("#32FFFFFF"));
          tvInfoLeft.setTextColor(Color.parseColor("#32FFFFFF"));
          ivArrowBottom.setColorFilter(Color.argb(255, 255, 255, 255));
          tvInfoBottom.setTextColor(Color.argb(255, 255, 255, 255));
          break;
        case 4:
          ivArrowRight.setColorFilter(Color.parseColor("#32FFFFFF"));
          ivArrowTop.setColorFilter(Color.parseColor("#32FFFFFF"));
          ivArrowBottom.setColorFilter(Color.parseColor("#32FFFFFF"));
          tvInfoRight.setTextColor(Color.parseColor("#32FFFFFF"));
          tvInfoTop.setTextColor(Color.parseColor("#32FFFFFF"));
          tvInfoBottom.setTextColor(Color.parseColor("#32FFFFFF"));
          ivArrowLeft.setColorFilter(Color.argb(255, 255, 255, 255));
          tvInfoLeft.setTextColor(Color.argb(255, 255, 255, 255));
          break;
      }
    }
  }

  private void onSwipeDown(float deltaY) {
    highlightDirection(3);
  }

  // Longer upward swipes select longer snooze periods
  private void onSwipeUp(float deltaY) {
    highlightDirection(1);
    // deltaY here is the offset from the overlay centre, so it is negative above the centre.
    // Example: -500 is not below -600 but is below -450, so the label becomes 4 hours and
    // snoozeLevel 5. Any offset from 0 to -150 keeps 1 hour and level 2.
    if (deltaY < -750) {
      // The text is compared first, so the label is rewritten only when the band changes. The
      // level is set in every band: the 1 h label is already shown from onCreate, and a right
      // swipe in between sets level 1.
      if (!tvInfoTop.getText().toString().equals(getString(StringResources.learnbox_widget_snooze_hours, 8))) {
        tvInfoTop.setText(getString(StringResources.learnbox_widget_snooze_hours, 8));
      }
      snoozeLevel = 7;
    } else if (deltaY < -600) {
      if (!tvInfoTop.getText().toString().equals(getString(StringResources.learnbox_widget_snooze_hours, 6))) {
        tvInfoTop.setText(getString(StringResources.learnbox_widget_snooze_hours, 6));
      }
      snoozeLevel = 6;
    } else if (deltaY < -450) {
      if (!tvInfoTop.getText().toString().equals(getString(StringResources.learnbox_widget_snooze_hours, 4))) {
        tvInfoTop.setText(getString(StringResources.learnbox_widget_snooze_hours, 4));
      }
      snoozeLevel = 5;
    } else if (deltaY < -300) {
      if (!tvInfoTop.getText().toString().equals(getString(StringResources.learnbox_widget_snooze_hours, 3))) {
        tvInfoTop.setText(getString(StringResources.learnbox_widget_snooze_hours, 3));
      }
      snoozeLevel = 4;
    } else if (deltaY < -150) {
      if (!tvInfoTop.getText().toString().equals(getString(StringResources.learnbox_widget_snooze_hours, 2))) {
        tvInfoTop.setText(getString(StringResources.learnbox_widget_snooze_hours, 2));
      }
      snoozeLevel = 3;
    } else {
      if (!tvInfoTop.getText().toString().equals(getString(StringResources.learnbox_widget_snooze_hours, 1))) {
        tvInfoTop.setText(getString(StringResources.learnbox_widget_snooze_hours, 1));
      }
      snoozeLevel = 2;
    }
  }

  private void onSwipeLeft(float deltaX) {
    highlightDirection(4);
  }

  private void onSwipeRight(float deltaX) {
    highlightDirection(2);
    Log.v(TAG, "onSwipeRight" + deltaX);
    // A right swipe always selects level 1, the 5-minute option set in onCreate, no matter how far
    // the finger travels.
    snoozeLevel = 1;
  }

  @Override
  public int getLayoutId() {
    return LayoutIds.activity_quiz_widget;
  }

  /**
   * Launch intent for the widget quiz. It marks the launch source as WIDGET and passes the lesson
   * id and source string to LaunchIntent.
   */
  public static class QuizWidgetIntent extends LaunchIntent {

    public QuizWidgetIntent(String source, int lessonId, Context context) {
      super(source, lessonId, LaunchSource.WIDGET, context, QuizWidgetActivity.class);
      // NEW_TASK together with MULTIPLE_TASK starts the activity in a fresh task on each launch,
      // which loadLessonFlashcards later removes.
      setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
    }
  }
}
