/*
 * Receives remove and add clicks on a suggested flashcard, with its adapter position.
 */
package pl.milerio.view.suggestedFlashcards;

import pl.milerio.connection.model.FlashcardModel;

public interface FlashcardActionListener {
	void onRemoveSuggested(FlashcardModel model, int position);

	void onAddSuggested(FlashcardModel model, int position);
}
