/*
 * Shows one row of round results: a round label, a progress bar of correct answers out of a
 * maximum, and a change figure.
 */
package pl.milerio.view.flashcards.quiz.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.Locale;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class QuizRoundResultRow extends LinearLayout {

    TextView    tvRoundNumber;

    TextView    tvCorrectIncorrect;

    ProgressBar pbCorrectIncorrect;

    public QuizRoundResultRow(Context context) {
        super(context);

        inflateLayout(context);
    }

    /**
     * Inflating with this row as root attaches the layout's views to the row itself.
     * ButterKnife.bind then fills the three view fields, so the setters work only after this step.
     */
    private void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.component_result_row, this);
        ButterKnife.bind(this);
    }

    public void setRoundNumber(int round) {
        String texPattern = getContext().getString(StringResources.flashcards_round);
        // %2d pads the round number to two characters, so round 3 shows as " 3" after the label
        // and the space, while 12 stays "12".
        this.tvRoundNumber.setText(String.format(Locale.getDefault(), "%s %2d", texPattern, round));
    }

    public void setCounts(int correct, int change, int max) {
        pbCorrectIncorrect.setMax(max);
        pbCorrectIncorrect.setProgress(correct);

        // A plus sign is added only for a non-zero change, so 4 shows as "+4" and 0 as "0".
        String texPattern = change == 0 ? "%d": "+%d";
        tvCorrectIncorrect.setText(String.format(Locale.getDefault(), texPattern, change));
    }
}
