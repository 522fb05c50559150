/*
 * Holds the settings and progress of one flashcard quiz: order, round, card count, sound, night
 * mode, learning mode, playback speed, direction and a course id. Most members are plain getters
 * and setters, but the playback speed and direction setters take a Context and apply a premium
 * gate. The gate replaces the requested value with a fixed one when all four hold: the stored user
 * lacks a premium account, a course id is set, the one-time unlock is off, and the app is not an
 * instant app. Both gated setters read courseToBuyId and premiumFeaturesOneTimeUnlocked, so set
 * those two first.
 */
package pl.milerio.view.flashcards.quiz.dto;

import android.content.Context;

import com.google.android.gms.common.wrappers.InstantApps;

import pl.milerio.base.MilerioApplication;
import pl.milerio.view.flashcards.quiz.FlashcardQuizFragment.LearningMode;

public class QuizStatusDto
{
    /**
     * Null means no course id. A non-null id is one of the conditions that lets the gate force
     * fixed values.
     */
    private Integer courseToBuyId;

    private LearningMode learningMode;

    private boolean nightMode;

    /**
     * A speed multiplier. It stays at 0 until setPlaybackSpeed runs, because the field has no
     * initializer.
     */
    private float playbackSpeed;

    private boolean premiumFeaturesOneTimeUnlocked;

    /**
     * Stays false until setQuestionToAnswer runs, since it has no initializer.
     */
    private boolean questionToAnswer;

    private boolean randomOrder;

    private int round;

    private boolean soundEnabled;

    private int totalFlashcardsCount;

    public Integer getCourseToBuyId()
    {
        return courseToBuyId;
    }

    public LearningMode getLearningMode()
    {
        return learningMode;
    }

    public float getPlaybackSpeed()
    {
        return playbackSpeed;
    }

    public int getRound()
    {
        return round;
    }

    public int getTotalFlashcardsCount()
    {
        return totalFlashcardsCount;
    }

    public boolean isNightMode()
    {
        return nightMode;
    }

    public boolean isPremiumFeaturesOneTimeUnlocked()
    {
        return premiumFeaturesOneTimeUnlocked;
    }

    public boolean isQuestionToAnswer()
    {
        return questionToAnswer;
    }

    public boolean isRandomOrder()
    {
        return randomOrder;
    }

    public boolean isSoundEnabled()
    {
        return soundEnabled;
    }

    public void setCourseToBuyId(Integer courseToBuyId)
    {
        this.courseToBuyId = courseToBuyId;
    }

    public void setLearningMode(LearningMode learningMode)
    {
        this.learningMode = learningMode;
    }

    public void setNightMode(boolean nightMode)
    {
        this.nightMode = nightMode;
    }

    // Without premium access to the course, the speed falls back to normal
    public void setPlaybackSpeed(Context context, float playbackSpeed)
    {
        // A missing user counts as having no premium account. The requested speed is kept when any
        // one of these holds: a premium account, no course id, the one-time unlock, or
        // InstantApps.isInstantApp(context) returning true.
        if (!(MilerioApplication.getInstance().getPreferences().getUser() != null && MilerioApplication.getInstance().getPreferences().getUser().hasPremiumAccount()) && this.courseToBuyId != null && !this.premiumFeaturesOneTimeUnlocked && !InstantApps.isInstantApp(context))
        {
            // Example: no premium user, courseToBuyId 7, no unlock, and not an instant app: a
            // request for 1.5f is stored as 1.0f. The same request with courseToBuyId null is
            // stored as 1.5f.
            this.playbackSpeed = 1.0f;
        }
        else
        {
            this.playbackSpeed = playbackSpeed;
        }
    }

    public void setPremiumFeaturesOneTimeUnlocked(boolean premiumFeaturesOneTimeUnlocked)
    {
        this.premiumFeaturesOneTimeUnlocked = premiumFeaturesOneTimeUnlocked;
    }

    // Without premium access to the course, the direction stays question to answer
    public void setQuestionToAnswer(Context context, boolean questionToAnswer)
    {
        // Uses the same four-part condition as setPlaybackSpeed, so a change to the premium rule
        // must be made in both setters alike.
        if (!(MilerioApplication.getInstance().getPreferences().getUser() != null && MilerioApplication.getInstance().getPreferences().getUser().hasPremiumAccount()) && this.courseToBuyId != null && !this.premiumFeaturesOneTimeUnlocked && !InstantApps.isInstantApp(context))
        {
            this.questionToAnswer = true;
        }
        else
        {
            this.questionToAnswer = questionToAnswer;
        }
    }

    public void setRandomOrder(boolean randomOrder)
    {
        this.randomOrder = randomOrder;
    }

    public void setRound(int round)
    {
        this.round = round;
    }

    public void setSoundEnabled(boolean soundEnabled)
    {
        this.soundEnabled = soundEnabled;
    }

    public void setTotalFlashcardsCount(int totalFlashcardsCount)
    {
        this.totalFlashcardsCount = totalFlashcardsCount;
    }
}
