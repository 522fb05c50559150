/*
 * Hosts a lesson's flashcard list: it takes the lesson from an activity-scoped LessonViewModel,
 * builds the presenter from it, and feeds its flashcards into FlashcardsListAdapter. Adapter
 * events come back through adapterListener and the ItemActionListener methods and are forwarded to
 * the presenter. The presenter answers through the FlashcardsListView methods to show snackbars,
 * reinsert undone items or open other screens. The lesson is also kept in a LessonHolderFragment:
 * onSaveInstanceState copies it there, and createPresenter restores it when the view model has
 * lost it. initViews uses viewModel, which only createPresenter assigns.
 */
package pl.milerio.view.flashcards.list;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.Collections;
import java.util.List;

import app.util.AnalyticsTracker;
import app.util.ErrorMessages;
import app.util.ToastHelper;
import app.util.events.CourseAddedEvent;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.component.drag.DragCallback;
import pl.milerio.component.drag.ItemActionListener;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.flashcards.edit.EditFlashcardActivity;
import pl.milerio.view.premium.PremiumActivity;
import pl.milerio.view.suggestedFlashcards.SuggestedFlashcardsFragment;

public class FlashcardsListFragment extends PresenterFragment<FlashcardsListPresenter> implements FlashcardsListView, ItemActionListener {

    RecyclerView rvFlashcards;
    TextView tvFlashcardEmpty;
    View vFlashcardsContent;
    ProgressBar pbLoading;
    FrameLayout flSuggestedFlashcards;

    private FlashcardsListAdapter adapter;

    private ItemTouchHelper touchHelper;

    private LessonViewModel viewModel;

    private boolean dataChanged = false;

    /**
     * Tapping a card opens the editor through the presenter.
     */
    private ItemAdapter.ItemClickListener<FlashcardModel> itemClickListener = (item, viewHolder, position) -> getPresenter().startEditFlashcard(item);

    private FlashcardsListAdapter.FlashcardActionListener adapterListener = new FlashcardsListAdapter.FlashcardActionListener() {
        @Override
        public void onStatusChangeRequested(long id, int status) {
            getPresenter().reportLessonChange(id, status);
        }

        @Override
        public void onEditRequested(FlashcardModel flashcard) {
            // An image tap goes to the presenter's onImageBuyRequested, not to startEditFlashcard.
            getPresenter().onImageBuyRequested(flashcard);
        }

        @Override
        public void onDeleteRequested(FlashcardModel flashcard) {
            // The adapter calls this before removing the card, so indexOf still finds it and the
            // index can be used to restore it.
            getPresenter().showUndoDelete(flashcard, adapter.getItems().indexOf(flashcard));
        }
    };

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setupRecyclerView();
        // A missing lesson shows an empty list instead of failing.
        setFlashcards(viewModel.getLesson() != null ? viewModel.getLesson().getFlashcards() : Collections.emptyList());
    }

    @Override
    protected FlashcardsListPresenter createPresenter() {

        // Activity scope lets newInstance store the lesson before this fragment exists.
        viewModel = ViewModelProviders.of(getActivity()).get(LessonViewModel.class);

        final FragmentManager fragmentManager = getChildFragmentManager();
        // Looks up the holder fragment by tag, so one added earlier to the child manager is reused
        // rather than duplicated.
        dataFragment = (LessonHolderFragment) fragmentManager.findFragmentByTag("FlashcardsListDataFragmentTag");

        if (dataFragment == null) {
            dataFragment = LessonHolderFragment.newInstance();
            fragmentManager.beginTransaction().add(dataFragment, "FlashcardsListDataFragmentTag").commit();
        }

        // When the view model has lost its lesson, the copy saved in onSaveInstanceState is taken
        // over and then cleared from the holder.
        if (viewModel.isLessonMissing()) {
            viewModel.loadLessonFrom(dataFragment);
            dataFragment.clearLesson();
        }

        // With no lesson the activity is closed, and a placeholder presenter with id 0 is returned
        // because a presenter must be returned.
        if (viewModel.getLesson() == null) {
            getActivity().finish();
            return new FlashcardsListPresenter(0, null, null, null, this);
        }

        // Suggestions appear only for editable lessons when the settings enable them;
        // commitAllowingStateLoss lets this run even after state was saved.
        if (viewModel.getLesson().isCanEdit() && MilerioApplication.getInstance().getPreferences().getSettings().isSuggestFlashcards()) {

            getFragmentManager().beginTransaction()
                    .add(IdRes.flSuggestedFlashcards, SuggestedFlashcardsFragment.newInstance(
                            viewModel.getLesson().getId()
                    ))
                    .commitAllowingStateLoss();
        }

        return new FlashcardsListPresenter(
                viewModel.getLesson().getId(),
                viewModel.getLesson().getShortName(),
                viewModel.getLesson().getqLang(),
                viewModel.getLesson().getaLang(),
                this);
    }

    private void setupRecyclerView() {
        rvFlashcards.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new FlashcardsListAdapter(this, getContext());
        adapter.setItemClickListener(itemClickListener);
        // Set before setAdapter so that holders created by the RecyclerView receive this listener.
        adapter.setActionListener(adapterListener);
        rvFlashcards.setAdapter(adapter);

        // DragCallback turns ItemTouchHelper moves and swipes into calls on the adapter;
        // touchHelper is kept for onStartDrag.
        final DragCallback dragCallback = new DragCallback(adapter);
        touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(rvFlashcards);
    }

    @Override
    public void refreshList() {
        // Guards against the view field not being bound.
        if (tvFlashcardEmpty != null)
            tvFlashcardEmpty.setVisibility(adapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_flashcards_list;
    }

    @Override
    public void openEditScreen(FlashcardModel flashcard) {
        startActivity(new EditFlashcardActivity.EditFlashcardIntent(flashcard, getActivity()));
    }

    public void setFlashcards(List<FlashcardModel> flashcards) {
        // Before setupRecyclerView there is no adapter, and the list is ignored.
        if (adapter != null) {

            // The scroll flag is used once: it is cleared in the arguments afterwards, so later
            // calls only replace the items. With an empty list the flag is still cleared, but the
            // items are not set.
            if (getArguments().getBoolean(ARGS_SCROLL_FLASHCARDS)) {
                if (flashcards.size() > 0) {
                    adapter.setAnimateNewItem(true);
                    adapter.setItems(flashcards);
                    // Scrolls on a later pass of the message queue, after the new items are laid
                    // out; the null check skips the scroll if the view reference is gone by then.
                    rvFlashcards.post(() -> {
                        if (rvFlashcards != null) {
                            rvFlashcards.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    });
                }
                getArguments().putBoolean(ARGS_SCROLL_FLASHCARDS, false);
            } else {
                adapter.setItems(flashcards);
            }

            refreshList();
        }
    }

    @Override
    public void onFinish() {
        // Called after a drag: the adapter's current order is sent to be saved, then every row is
        // rebound.
        getPresenter().saveFlashcardOrder(adapter.getItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBuyImagePrompt() {
        startActivity(new PremiumActivity.IntentBuilder(getContext()));
    }

    void onAddFlashcardClicked() {
        getPresenter().openFlashcardEditor();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Other screens are told through a CourseAddedEvent on the default EventBus, but only when
        // a card was added here.
        if (dataChanged)
            org.greenrobot.eventbus.EventBus.getDefault().post(new CourseAddedEvent());
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        touchHelper.startDrag(holder);
    }

    @Override
    public void showSnackbar(Snackbar.Callback callback) {
        final Snackbar snackbar = Snackbar.make(vFlashcardsContent, StringResources.deleted, Snackbar.LENGTH_LONG);
        // The presenter itself handles the undo click, so it must implement View.OnClickListener
        // or this cast throws.
        snackbar.setAction(getString(StringResources.undo).toUpperCase(), (View.OnClickListener) getPresenter());
        snackbar.addCallback(callback);
        snackbar.show();
    }

    @Override
    public void onItemAction(Object item, int position) {
        // Reached from a swipe in the adapter, which passes its FlashcardModel items.
        onDeleteClicked((FlashcardModel) item, position);
    }

    public void onDeleteClicked(FlashcardModel item, int position) {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CLICK, "Delete", "flashcard_click_delete", 1);
        getPresenter().showUndoDelete(item, position);
    }

    @Override
    public void showUndoDeleteMessage(FlashcardModel flashcardModel, int index) {
        // Puts the card back at its previous index.
        adapter.insertItem(flashcardModel, index);
    }

    @Override
    public void openNewFlashcard(int lessonId, String lessonName, String questionLanguage, String answerLanguage) {
        startActivity(new AddFlashcardActivity.IntentBuilder(lessonId,
                lessonName, questionLanguage, answerLanguage, true, getActivity()));
    }

    @Override
    public void addFlashcardToList(FlashcardModel flashcardModel) {
        // Tracking fires only on exactly the 10th card created; for example, counts of 9 and 11
        // log nothing.
        MilerioApplication.getInstance().getPreferences().incrementFlashcardsCreatedCount();
        if (MilerioApplication.getInstance().getPreferences().getFlashcardsCreatedCount().longValue() == 10L) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FLASHCARD, AnalyticsTracker.Action.CHOICE, "Added 10th flashcard", "flashcard_choice_added_10th_flashcard", null);
            AnalyticsTracker.logAppEvent("fb_mobile_level_achieved");
        }

        // The card is appended at the end, the list scrolls to it, and dataChanged makes
        // onDestroyView announce the change.
        adapter.insertItem(flashcardModel, adapter.getItemCount());
        rvFlashcards.scrollToPosition(adapter.getItemCount() - 1);
        adapter.notifyItemInserted(adapter.getItemCount() - 1);
        dataChanged = true;
    }

    @Override
    public void onError(Exception e) {
        ToastHelper.showError(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (dataFragment != null) {
            // Copies the lesson into the holder before state is saved, so createPresenter can
            // restore it.
            dataFragment.syncLessonFrom(viewModel);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showErrorMessage(@StringRes int message) {
        ToastHelper.showMessage(getActivity(), message, Toast.LENGTH_SHORT);
    }

    /**
     * Keeps the lesson across recreation; assigned in createPresenter.
     */
    private LessonHolderFragment dataFragment;

    public static FlashcardsListFragment newInstance(LessonModel lessonModel, boolean scrollFlashcards, FragmentActivity activity) {

        // The lesson goes into the activity's view model rather than into the arguments;
        // createPresenter reads it back from there.
        ViewModelProviders.of(activity).get(LessonViewModel.class)
                .setLesson(lessonModel);

        final Bundle arguments = new Bundle();
        arguments.putBoolean(ARGS_SCROLL_FLASHCARDS, scrollFlashcards);

        final FlashcardsListFragment fragment = new FlashcardsListFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Argument key for whether the first non-empty list should fade in and scroll to its last
     * card.
     */
    private static final String ARGS_SCROLL_FLASHCARDS = "ARGS_SCROLL_FLASHCARDS";
}
