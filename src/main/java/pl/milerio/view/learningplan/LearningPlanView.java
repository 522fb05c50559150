/*
 * Callbacks the learning plan presenter uses to push loaded data, errors and flashcard status
 * changes to its screen.
 */
package pl.milerio.view.learningplan;

import android.util.SparseIntArray;

import java.util.List;

import pl.milerio.connection.model.FlashcardModel;

public interface LearningPlanView {
    void showData(SparseIntArray intervalCounts, List<FlashcardModel> items, int total);

    void showError();

    void onStatusChanged(int position, int oldStatus, int status);
}
