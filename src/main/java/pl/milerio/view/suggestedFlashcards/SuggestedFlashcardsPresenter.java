/*
 * Loads suggested flashcards for one lesson, keeps the full list and shows the view a preview of
 * its first getPreviewCount() cards. Removing a card drops it from the kept list, so the next card
 * moves into the preview, and an empty list triggers a fresh load. Saving sends the card's first
 * question and answer fields to the server, then reloads and posts a FlashcardAddedEvent. A failed
 * save resets the view's adding state and opens the premium dialog when the limit is hit, and
 * onDestroy cancels any pending load or save.
 */
package pl.milerio.view.suggestedFlashcards;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.util.AnalyticsTracker;
import app.util.ErrorMessages;
import app.util.events.FlashcardAddedEvent;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.mvp.ViewPresenter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.FlashcardApi;
import pl.milerio.connection.error.ApiErrorException;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.IdModel;

public class SuggestedFlashcardsPresenter extends ViewPresenter<SuggestedFlashcardsView> {

	private final long lessonId;
	/**
	 * Holds only the latest load; each loadFlashcards call replaces it.
	 */
	private retrofit2.Call<List<FlashcardModel>> loadCall;
	/**
	 * Null until the first load succeeds, so removeFlashcard requires a completed load.
	 */
	private List<FlashcardModel> flashcards;
	private retrofit2.Call<IdModel> saveCall;

	public SuggestedFlashcardsPresenter(long lessonId, SuggestedFlashcardsView view) {
		super(view);
		this.lessonId = lessonId;
	}

	private void loadFlashcards() {
		loadCall = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<List<FlashcardModel>, FlashcardApi>() {

			@Override
			public void onSuccess(List<FlashcardModel> model) {
				// The whole response is kept, and showPreview decides how much of it reaches the
				// view.
				flashcards = model;
				showPreview();
				getView().hideLoading();
			}

			@Override
			public void onError(Exception e) {
				// An error only ends the loading state; any list already shown stays.
				getView().hideLoading();
			}

			@Override
			public retrofit2.Call<List<FlashcardModel>> createCall(FlashcardApi api) {
				return api.getSuggestedFlashcards(lessonId, 10);
			}

			@Override
			public void onFinish() {
			}
		}, FlashcardApi.class);
	}

	private void showPreview() {
		// Example: 10 loaded shows the first 2, 1 loaded shows that 1, and 0 loaded makes no call.
		// The view gets a copy, as removeFlashcard changes the list under it.
		if (flashcards.size() >= getPreviewCount()) {
			getView().showFlashcards(new ArrayList<>(flashcards.subList(0, getPreviewCount())));
		} else if (flashcards.size() > 0 ){
			getView().showFlashcards(new ArrayList<>(flashcards.subList(0, flashcards.size())));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (loadCall != null) loadCall.cancel();
		if (saveCall != null) saveCall.cancel();
	}

	public void saveFlashcard(final FlashcardModel flashcard, final int position) {

		saveCall = MilerioApplication.getInstance().getConnection().execute(new ApiCallback<IdModel, FlashcardApi>() {

			@Override
			public void onSuccess(IdModel model) {
				AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARDS_LIST, AnalyticsTracker.Action.CLICK, "Saved suggested", "flashcards_list_save_suggested", null);
				// The reload makes the view rebuild its adapter, which ends the adding
				// placeholder.
				loadFlashcards();
				// The id is set before the FlashcardAddedEvent is built so the event carries the saved
				// id.
				flashcard.setId(model.getId());
				org.greenrobot.eventbus.EventBus.getDefault().post(new FlashcardAddedEvent(flashcard));
			}

			@Override
			public void onError(Exception e) {
				// onAddFailed runs on every failure, so the add button works again whether or not
				// the dialog follows.
				getView().onAddFailed(position);
				if (isLimitExceeded(e)) {
					AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.PREMIUM_RESTRICTION, AnalyticsTracker.Action.SHOW, "Flashcard suggested limit", "no_premium_show_flash_suggested_limit", null);
					getView().showPremiumDialog(ErrorMessages.getApiErrorText(e));
				}
			}

			@Override
			public retrofit2.Call<IdModel> createCall(FlashcardApi api) {
				// An empty example list sends null instead of a sentence; only the first examples,
				// answer, hints and images are sent.
				String questionSentence = !flashcard.getQuestion().getExamples().isEmpty() ? flashcard.getQuestion().getExamples().get(0) : null;
				String answerSentence = !flashcard.getAnswers().get(0).getExamples().isEmpty() ? flashcard.getAnswers().get(0).getExamples().get(0) : null;
				return api.createFlashcard(lessonId, flashcard.getQuestion().getText(), flashcard.getAnswers().get(0).getText(), questionSentence, answerSentence,
						flashcard.getQuestion().getHint(), flashcard.getAnswers().get(0).getHint(), flashcard.getQuestion().getImage(), flashcard.getAnswers().get(0).getImage());
			}

			@Override
			public void onFinish() {

			}
		}, FlashcardApi.class);
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// showLoading comes before the request, so the list stays hidden until the first response.
		getView().showLoading();
		loadFlashcards();
	}

	/**
	 * Example: with 10 cards held and a shown card removed, 9 remain and the preview shows the new
	 * first two. Removing the last card shows loading and fetches again. Removal matches by
	 * FlashcardModel's equals.
	 */
	public void removeFlashcard(FlashcardModel model, int position) {
		flashcards.remove(model);
		if (flashcards.size() == 0) {
			getView().showLoading();
			loadFlashcards();
		} else {
			showPreview();
		}
	}

	/**
	 * Only an ApiErrorException can signal the premium limit; any other exception returns false.
	 */
	private boolean isLimitExceeded(Exception e) {
		if (e instanceof ApiErrorException) {
			ApiErrorException ae = (ApiErrorException) e;
			return ae.isNoPremiumError();
		} else {
			return false;
		}
	}

	/**
	 * The fragment also uses this to size the list's minimum height.
	 */
	public int getPreviewCount(){
		return 2;
	}
}
