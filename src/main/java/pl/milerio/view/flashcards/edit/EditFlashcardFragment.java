/*
 * Edit screen built on the shared flashcard form. It fills the fields from the flashcard held by
 * the presenter, hides options that are not shown when editing and adds a delete menu action. The
 * flashcard travels in the fragment arguments set by newInstance and is read back in
 * createPresenter. Deleting opens a confirmation dialog targeted at this fragment, and onYes asks
 * the presenter to delete.
 */
package pl.milerio.view.flashcards.edit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.util.AnalyticsTracker;

import pl.milerio.base.IdRes;
import pl.milerio.base.MenuIds;
import pl.milerio.base.StringResources;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.ImageSizesModel;
import pl.milerio.connection.model.PageModel;
import pl.milerio.dialogs.ConfirmDialogFragment;
import pl.milerio.view.flashcards.BaseFlashcardFragment;

public class EditFlashcardFragment extends BaseFlashcardFragment<EditFlashcardPresenter> implements EditFlashcardView, ConfirmDialogFragment.ConfirmListener {

    private static final String PARAM_FLASHCARD = "PARAM_FLASHCARD";

    /**
     * Arguments are kept when the fragment is recreated, which is why the flashcard is stored in
     * the bundle rather than in a field.
     */
    static EditFlashcardFragment newInstance(final FlashcardModel flashcard) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_FLASHCARD, org.parceler.Parcels.wrap(FlashcardModel.class, flashcard));

        final EditFlashcardFragment fragment = new EditFlashcardFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void showDeleteConfirmation() {
        final ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(StringResources.warning,
                StringResources.delete_flashcard_question, StringResources.yes, StringResources.no);
        // This fragment is registered as the dialog's target and implements ConfirmListener, whose
        // onYes starts the delete.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "DELETE_QUESTION_DIALOG");
    }

    @Override
    public void initViews(final View view, final Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        // Flashcard limit and "stay on screen" options are not shown when editing
        tvMaximumFlashcardsInfo.setVisibility(View.GONE);
        // The null checks allow layouts that lack these views.
        final CompoundButton switchStayOnScreen = this.switchStayOnScreen;
        if (switchStayOnScreen != null) {
            switchStayOnScreen.setVisibility(View.GONE);
        }
        final TextView tvStayOnScreen = this.tvStayOnScreen;
        if (tvStayOnScreen != null) {
            tvStayOnScreen.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first answer and the first example of each side are used; get(0) on the answers
     * throws if the flashcard has none.
     */
    @Override
    protected void initViews() {
        final FlashcardModel flashcard = getPresenter().cancelSearches();
        final PageModel question = flashcard.getQuestion();
        showAnswer(question.getText());
        showQuestionHint(question.getHint());

        if (!question.getExamples().isEmpty()) {
            showExampleQuestion(question.getExamples().get(0));
        }

        // Prefers the image in the size chosen for flashcards and falls back to the default image
        // only when that is empty and the default is not null.
        final String imageSize = ImageSizesModel.getFlashcardAppropriateSize();
        if (!TextUtils.isEmpty(question.getImage(imageSize))) {
            showImageUrl(question.getImage(imageSize));
        } else if (question.getImage() != null) {
            showImageUrl(question.getImage());
        }

        final PageModel answer = flashcard.getAnswers().get(0);
        showQuestion(answer.getText());
        showAnswerHint(answer.getHint());

        if (!answer.getExamples().isEmpty()) {
            showExampleAnswer(answer.getExamples().get(0));
        }

        // A side's More section is expanded when it has a hint or at least one example, so filled
        // extras are visible.
        if (!TextUtils.isEmpty(question.getHint()) || !question.getExamples().isEmpty()) {
            btnMoreQuestion.setExpanded(true);
        }
        if (!TextUtils.isEmpty(answer.getHint()) || !answer.getExamples().isEmpty()) {
            btnMoreAnswer.setExpanded(true);
        }
    }

    /**
     * Confirmed: the presenter's cancelImageRequest sends the delete request for this flashcard.
     */
    @Override
    public void onYes(final int requestId) {
        getPresenter().cancelImageRequest();
    }

    @Override
    public void onNo(final int requestId) {
        // Do nothing
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(MenuIds.menu_edit_flashcard, menu);
        // Both the menu item title and the button inside its action view get the save label.
        saveMenuItem.setTitle(StringResources.save);
        ((TextView) saveMenuItem.getActionView().findViewById(IdRes.btnSave)).setText(StringResources.save);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // Only opens the confirmation, through restoreLanguages, and records analytics;
            // nothing is deleted until onYes.
            case IdRes.action_delete:
                getPresenter().restoreLanguages();
                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK,
                        "Delete", "flashcard_click_delete", 2);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected EditFlashcardPresenter createPresenter() {
        // Reads back the flashcard stored by newInstance.
        final FlashcardModel flashcard = (FlashcardModel) org.parceler.Parcels.unwrap(getArguments().getParcelable(PARAM_FLASHCARD));
        return new EditFlashcardPresenter(flashcard, this);
    }

    @Override
    public void setPremiumVisible(boolean visible) {
        // Do nothing
    }
}
