/*
 * Shared base for the quiz answer-mode fragments: it holds the round number, keeps it across
 * fragment recreation, and builds the page argument bundle that subclasses extend. Subclasses
 * supply a picture height and render each page through showPage.
 */
package pl.milerio.view.flashcards.quiz.modes;

import android.os.Bundle;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

import org.parceler.Parcels;

import pl.milerio.base.BaseFragment;
import pl.milerio.connection.model.PageModel;

public abstract class BaseQuizModeFragment extends BaseFragment {
    /**
     * Zero on a fresh instance until setRound is called; restored in onCreate when saved state
     * exists.
     */
    private int round;

    /**
     * Wraps the page with Parceler under "PageModelKey", the same key OneFromManyModeFragment
     * unwraps in initViews.
     */
    protected static Bundle createArguments(PageModel page) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("PageModelKey", Parcels.wrap(page));
        return arguments;
    }

    @DimenRes
    public abstract int getPictureHeight();
    public abstract void showPage(PageModel page, ArrayList<String> answers, boolean newFlashcard);

    public int getRound() {
        return round;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            round = savedInstanceState.getInt("PARAM_ROUND");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("PARAM_ROUND", round);
    }

    public void setRound(int round) {
        this.round = round;
    }

    @Override
    protected boolean shouldHaveOptionsMenu() {
        return false;
    }
}
