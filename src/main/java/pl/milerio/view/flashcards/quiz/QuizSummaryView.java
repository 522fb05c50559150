/*
 * Callbacks the summary presenter drives: it picks one of three round summaries, shows or blanks
 * the new-items count and reacts to purchases.
 */
package pl.milerio.view.flashcards.quiz;

import java.util.List;

import pl.milerio.view.flashcards.quiz.dto.QuizRoundResultDto;

public interface QuizSummaryView {

    void showEmptyNewCount();

    void showRoundSummary(QuizRoundResultDto roundResult);

    void showLimitedRoundSummary(QuizRoundResultDto roundResult, int roundCount);

    void showBoughtCourse(Integer courseId);

    void showPerfectRound(List<QuizRoundResultDto> roundResults);

    void showNewCountValue(int newCount);
}
