/*
 * Shows the user's lessons in a list and returns the tapped one to the calling activity. The
 * presenter loads the lessons and calls back showLoading, onResult or showError. initViews must
 * create the adapter before onResult arrives, because onResult writes straight into it. A tap
 * wraps the lesson with Parceler, sets it as an OK result and finishes the host activity.
 */
package pl.milerio.view.lesson.choose;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.parceler.Parcels;

import app.util.ErrorMessages;
import app.util.ToastHelper;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.adapter.DividerItemDecoration;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.connection.model.LessonModel;

public class ChooseLessonFragment extends PresenterFragment<ChooseLessonPresenter> implements ChooseLessonView, ItemAdapter.ItemClickListener<LessonModel> {

    ProgressBar pbLoading;
    TextView tvNoMyLessons;
    RecyclerView rvMyLessons;

    private ChooseLessonAdapter adapter;

    private void setupRecyclerView() {
        // Runs once for each created view; the click listener is attached before the adapter is
        // installed on the list.
        rvMyLessons.addItemDecoration(new DividerItemDecoration(getContext()));
        rvMyLessons.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ChooseLessonAdapter(getContext());
        adapter.setItemClickListener(this);
        rvMyLessons.setAdapter(adapter);
    }

    public static ChooseLessonFragment newInstance() {
        ChooseLessonFragment chooseLessonFragment = new ChooseLessonFragment();

        // The arguments bundle is empty; the fragment takes no parameters.
        Bundle args = new Bundle();
        chooseLessonFragment.setArguments(args);

        return chooseLessonFragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_choose_lesson;
    }

    @Override
    public void onResult(List<LessonModel> lessonModels) {
        adapter.setItems(lessonModels);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ChooseLessonListener chooselLessonListener = (ChooseLessonListener) getTargetFragment();
    }

    @Override
    protected ChooseLessonPresenter createPresenter() {
        return new ChooseLessonPresenter(this);
    }

    @Override
    public void showLoading(boolean isLoading) {
        // Only the spinner is toggled; the list stays visible underneath it.
        pbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Exception e) {
        ToastHelper.show(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
    }

    @Override
    public void initViews(View v, Bundle savedInstanceState) {
        setupRecyclerView();
    }

    @Override
    public void onItemClick(LessonModel model, View view, int position) {
        Intent intent = new Intent();
        // Callers read the lesson back under the key KEY_LESSON and unwrap it with Parcels.unwrap.
        intent.putExtra("KEY_LESSON", Parcels.wrap(model));
        // The result has to be set before finish so that it reaches the caller's onActivityResult.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public interface ChooseLessonListener {
    }
}
