/*
 * Shows a folder's learning plan as one RecyclerView list and routes the user's actions to the
 * presenter and the host activity. The presenter is built from the fragment arguments and starts
 * loading once the views are set up. It answers through showData or showError, and showData
 * flattens interval counts and flashcards into LearningPlanItem rows for the adapter. Status
 * changes come back through onStatusChanged, which updates the row and records that something
 * changed, so that one CourseAddedEvent is posted when the view is destroyed. The start-quiz
 * button hands the presenter's quiz list to the host, which onAttach captures as a QuizStarter.
 */
package pl.milerio.view.learningplan;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.AppPreferences;
import app.util.ToastHelper;
import app.util.events.CourseAddedEvent;

import org.greenrobot.eventbus.EventBus;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.model.FlashcardModel;
import pl.milerio.view.flashcards.quiz.QuizActivity;

public class LearningPlanFragment extends PresenterFragment<LearningPlanPresenter> implements LearningPlanView {
    private final static String FOLDER_ID = "FOLDER_ID";
    private final static String PARAM_EXTRA_REFERRER = "PARAM_EXTRA_REFERRER";
    /**
     * These are filled in by LearningPlanFragment_ViewBinding and set back to null on unbind, so
     * they are only usable while the view is bound.
     */
    RecyclerView rvLearningPlan;
    ProgressBar progressBar;
    RelativeLayout rlContent;

    private LearningPlanAdapter adapter;
    private QuizStarter quizStarter;

    /**
     * Any onStatusChanged call sets this, including the error path where the old and new status
     * are equal. It is cleared after onDestroyView posts the event.
     */
    private boolean statusChanged = false;

    public interface QuizStarter {
        void startQuiz(List<FlashcardModel> flashcards);
    }

    /**
     * Both arguments are read back in createPresenter. The referrer must be the exact name of a
     * QuizActivity.LaunchSource constant, because it is parsed with valueOf.
     */
    public static LearningPlanFragment newInstance(int folderId, String referrer) {
        Bundle args = new Bundle();
        args.putInt(FOLDER_ID, folderId);
        args.putString(PARAM_EXTRA_REFERRER, referrer);
        LearningPlanFragment fragment = new LearningPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_learning_plan;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // The presenter implements LearningPlanAdapter.ItemActionListener and is handed to the
        // adapter here. loadData runs only after the adapter exists, because its results end up in
        // adapter.setAllItems.
        rvLearningPlan.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LearningPlanAdapter(getActivity(), getPresenter());
        rvLearningPlan.setAdapter(adapter);
        getPresenter().loadData();
    }

    public void btnStartQuizClick() {
        // getFlashcardsForQuiz builds a new list on each call, so the list checked for emptiness
        // is not the same object that is passed to startQuiz.
        if (getPresenter().getFlashcardsForQuiz().size() > 0) {
            quizStarter.startQuiz(getPresenter().getFlashcardsForQuiz());
        } else {
            ToastHelper.showToast(getActivity(), StringResources.learning_plan_no_selected_flashcard, Toast.LENGTH_SHORT);
        }
    }

    public void cbShowLearningPlanChanged(boolean isChecked) {
        AppPreferences.setShowLearningPlan(isChecked);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement QuizStarter; otherwise this cast throws
        // ClassCastException when the fragment is attached.
        quizStarter = (QuizStarter) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posting here sends at most one CourseAddedEvent per view, however many statuses changed
        // while it was shown.
        if (statusChanged) {
            EventBus.getDefault().post(new CourseAddedEvent());
            statusChanged = false;
        }
    }

    @Override
    public void showError() {
        ToastHelper.showToast(getActivity(), StringResources.try_again, Toast.LENGTH_SHORT);
        // The content is shown and the progress bar hidden so the screen does not stay in its
        // loading state after a failure.
        rlContent.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected LearningPlanPresenter createPresenter() {
        // This relies on the arguments set in newInstance. valueOf throws NullPointerException for
        // a null referrer and IllegalArgumentException for a name that is not a LaunchSource
        // constant.
        int folderId = getArguments().getInt(FOLDER_ID);
        QuizActivity.LaunchSource launchSource = QuizActivity.LaunchSource.valueOf(getArguments().getString
                (PARAM_EXTRA_REFERRER));
        return new LearningPlanPresenter(this, folderId, launchSource);
    }

    @Override
    public void showData(SparseIntArray intervals, List<FlashcardModel> flashcards, int totalToLearn) {
        rlContent.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // Rows are built in this order: a HEADER holding totalToLearn, one INTERVAL row per
        // interval key, then a FLASHCARD_HEADER and one FLASHCARD row per card. For intervals
        // {1:3, 7:2}, a total of 5 and two cards, the list is HEADER(5), INTERVAL(7, count 2),
        // INTERVAL(1, count 3), FLASHCARD_HEADER(2), then two FLASHCARD rows.
        List<LearningPlanItem> listItems = new ArrayList<>();
        if (intervals.size() > 0) {
            LearningPlanItem item1 = new LearningPlanItem();
            item1.setViewType(LearningPlanItem.HEADER);
            item1.setCount(totalToLearn);
            listItems.add(item1);
            List<LearningPlanItem> intervalsList = new ArrayList<>();
            for (int i = 0; i < intervals.size(); i++) {
                // keyAt(i) is the interval, and the value looked up under it is how many cards
                // share that interval. Each interval row also carries totalToLearn as its total.
                int count = intervals.get(intervals.keyAt(i));
                LearningPlanItem item = new LearningPlanItem();
                item.setCount(count);
                item.setViewType(LearningPlanItem.INTERVAL);
                item.setTotal(totalToLearn);
                item.setInterval(intervals.keyAt(i));
                intervalsList.add(item);
            }
            // longest intervals first
            Collections.sort(intervalsList, (left, right) ->
                    -Integer.compare(left.getInterval(), right.getInterval()));
            listItems.addAll(intervalsList);
        }
        // A section is left out entirely when its input is empty, so an empty interval map and an
        // empty card list give an empty list.
        if (flashcards.size() > 0) {
            LearningPlanItem item3 = new LearningPlanItem();
            item3.setViewType(LearningPlanItem.FLASHCARD_HEADER);
            item3.setCount(flashcards.size());
            listItems.add(item3);
            for (FlashcardModel flashcard : flashcards) {
                LearningPlanItem item = new LearningPlanItem();
                item.setFlashcard(flashcard);
                item.setViewType(LearningPlanItem.FLASHCARD);
                listItems.add(item);
            }
        }
        // Headers are locked when there is nothing to quiz or nothing left to learn. For example,
        // three cards with totalToLearn 0 still count as ended.
        boolean learningPlanEnded = flashcards.size() <= 0 || totalToLearn <= 0;
        adapter.setAllItems(listItems, flashcards.size() > 0);
        adapter.setHeadersLocked(learningPlanEnded);
        adapter.refreshVisibleItems();
    }

    @Override
    public void onStatusChanged(int position, int oldStatus, int newStatus) {
        // position must index the adapter's current items, and that row must hold a flashcard. The
        // new status is written to the row's model, then the row and the header are redrawn.
        adapter.getItems().get(position).getFlashcard().setStatus(newStatus);
        adapter.notifyItemChanged(position);
        adapter.refreshHeader();
        statusChanged = true;
        showStatusMessage(oldStatus, newStatus);
    }

    private void showStatusMessage(int oldStatus, int newStatus) {
        // Builds up to two lines: one chosen by an old status of 1 or 2, and one chosen by a new
        // status of 1 or 2. They are joined by the system line separator only when both exist.
        // Going from 1 to 2 gives two lines. Equal statuses, as sent after a failed update, show
        // no toast. Any other status value adds nothing to the message.
        if (oldStatus != newStatus) {
            String message = "";
            switch (oldStatus) {
                case 1: {
                    message = message + getString(StringResources.learning_plan_added_to_learning_msg);
                    break;
                }
                case 2: {
                    message = message + getString(StringResources.learning_plan_removed_from_heart_msg);
                    break;
                }
            }
            switch (newStatus) {
                case 1: {
                    if (!TextUtils.isEmpty(message))
                        message = message + System.getProperty("line.separator");
                    message = message + getString(StringResources.learning_plan_removed_from_learning_msg);
                    break;
                }
                case 2: {
                    if (!TextUtils.isEmpty(message))
                        message = message + System.getProperty("line.separator");
                    message = message + getString(StringResources.learning_plan_added_to_heart_msg);
                    break;
                }
            }
            ToastHelper.showTextToast(getActivity(), message, Toast.LENGTH_SHORT);
        }
    }
}
