/*
 * Screen callbacks the suggested-flashcards presenter uses for the loading state, results, add
 * failures and the premium-limit dialog.
 */
package pl.milerio.view.suggestedFlashcards;

import java.util.List;

import pl.milerio.connection.model.FlashcardModel;

public interface SuggestedFlashcardsView {

	void showLoading();

	void hideLoading();

	void showPremiumDialog(String errorText);

	void showFlashcards(List<FlashcardModel> flashcards);

	void onAddFailed(int position);

}
