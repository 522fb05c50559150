/*
 * Defines the calls FlashcardsListPresenter makes on the list screen: navigation to editors, list
 * updates, error messages and the delete-undo snackbar.
 */
package pl.milerio.view.flashcards.list;

import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import pl.milerio.connection.model.FlashcardModel;

/**
 * Interface defining interactions with user interface used by presenter.
 */
interface FlashcardsListView {

    void onError(Exception e);

    void refreshList();

    void openNewFlashcard(int lessonId, String questionLanguage, String answerLanguage, String lessonName);

    /**
     * The presenter's callback uses onDismissed to send a pending delete.
     */
    void showSnackbar(Snackbar.Callback callback);

    void addFlashcardToList(FlashcardModel flashcard);

    /**
     * Called to put a removed card back at its former index.
     */
    void showUndoDeleteMessage(FlashcardModel flashcard, int index);

    void openEditScreen(FlashcardModel flashcard);

    void showErrorMessage(@StringRes int errorMessage);

    void showBuyImagePrompt();
}
