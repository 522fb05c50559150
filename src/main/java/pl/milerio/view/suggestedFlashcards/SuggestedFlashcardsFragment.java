/*
 * Shows up to two suggested flashcards for one lesson inside a section that hides itself when
 * there are none. The presenter is built from the lesson id in the arguments; it loads the cards
 * and calls back through SuggestedFlashcardsView. Row clicks come in through
 * FlashcardActionListener and go straight to the presenter. A failed add resets the adapter's
 * adding state, and a save past the premium limit opens PremiumDialogFragment.
 */
package pl.milerio.view.suggestedFlashcards;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import c.g.a.a.a.a;

import java.util.List;

import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.dialogs.PremiumDialogFragment;

public class SuggestedFlashcardsFragment extends PresenterFragment<SuggestedFlashcardsPresenter> implements SuggestedFlashcardsView, FlashcardActionListener {
	/**
	 * Bundle key under which newInstance stores the lesson id and createPresenter reads it back.
	 */
	public static String LESSON_ID_KEY = "PARAM_LESSON_ID";

	@BindView(IdRes.rlBase)
	RelativeLayout rlBase;
	@BindView(IdRes.progressBar)
	ProgressBar progressBar;
	@BindView(IdRes.rvSuggestedFlashcards)
	RecyclerView rvSuggestedFlashcards;
	private SuggestedFlashcardsAdapter adapter;
	long lessonId;

	public SuggestedFlashcardsFragment() {
	}

	/**
	 * Use this instead of the bare constructor, because createPresenter reads the lesson id from
	 * the arguments set here.
	 */
	public static SuggestedFlashcardsFragment newInstance(long lessonId) {
		SuggestedFlashcardsFragment fragment = new SuggestedFlashcardsFragment();
		Bundle args = new Bundle();
		args.putLong(LESSON_ID_KEY, lessonId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void showLoading() {
		// INVISIBLE keeps the list's space in the layout while the progress bar shows.
		rvSuggestedFlashcards.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		rvSuggestedFlashcards.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.suggested_flashcards_fragment;
	}

	@Override
	public void initViews(View view, Bundle savedInstanceState) {
		// Reserves room for the preview rows before any data arrives; with a preview count of 2,
		// the value passed to a.a is 170.
		rvSuggestedFlashcards.setMinimumHeight(a.a(85 * getPresenter().getPreviewCount()));
	}

	@Override
	public void onAddSuggested(FlashcardModel model, int position) {
		getPresenter().saveFlashcard(model, position);
	}

	@Override
	public void showFlashcards(List<FlashcardModel> flashcards) {
		if (flashcards != null && flashcards.size() > 0) {
			// Each call builds a fresh adapter whose adding flag starts false, which ends the
			// shimmer state after a successful save reloads the list.
			adapter = new SuggestedFlashcardsAdapter(getContext(), this);
			adapter.setItems(flashcards);

			rvSuggestedFlashcards.setLayoutManager(new LinearLayoutManager(getContext()));
			rvSuggestedFlashcards.setAdapter(adapter);
			if (!rlBase.isShown())
				rlBase.setVisibility(View.VISIBLE);
		} else {
			// A null or empty list hides the whole section.
			rlBase.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAddFailed(int position) {
		// Requires showFlashcards to have created the adapter.
		adapter.setAdding(false);
		adapter.notifyDataSetChanged();
	}

	@Override
	protected SuggestedFlashcardsPresenter createPresenter() {
		lessonId = getArguments().getLong(LESSON_ID_KEY);
		return new SuggestedFlashcardsPresenter(lessonId, this);
	}

	@Override
	public void showPremiumDialog(String apiErrorText) {
		PremiumDialogFragment premiumDialogFragment = PremiumDialogFragment.newInstance(apiErrorText);
		premiumDialogFragment.show(getFragmentManager(), "no_premium_dialog");
	}

	@Override
	public void onRemoveSuggested(FlashcardModel model, int position) {
		getPresenter().removeFlashcard(model, position);
	}
}
