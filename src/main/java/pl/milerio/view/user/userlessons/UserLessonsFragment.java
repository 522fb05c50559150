/*
 * Shows a user's lesson sets in a list and reacts to taps on them. The presenter pushes data in
 * through onUserDetailLoaded, which builds the adapter once and switches between the list and an
 * empty-state label. The adapter calls back into onLessonClick, onAddToFolder and onAuthorClick
 * with the tapped lesson or author. Both view fields are assigned by
 * UserLessonsFragment_ViewBinding and must be bound before onUserDetailLoaded runs, because it
 * dereferences both.
 */
package pl.milerio.view.user.userlessons;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.connection.model.UserDetailModel;
import pl.milerio.dialogs.assignLesson.AssignLessonToFolderDialogFragment;
import pl.milerio.dialogs.selectfolder.FolderSelectDialogFragment;
import pl.milerio.view.lesson.details.LessonTabActivity;
import pl.milerio.view.search.lessonsearch.LessonsSearchAdapter;

public class UserLessonsFragment extends PresenterFragment<UserLessonsPresenter>
        implements UserLessonsView, LessonsSearchAdapter.LessonActionListener {

    /**
     * Package-private so the binding class in the same package can assign it directly.
     */
    RecyclerView rvUserLessons;
    TextView tvNoUserLessons;

    private LessonsSearchAdapter adapter;

    /**
     * The arguments bundle is empty; the data comes later from the presenter, not from arguments.
     */
    public static UserLessonsFragment newInstance() {
        Bundle args = new Bundle();
        UserLessonsFragment fragment = new UserLessonsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected UserLessonsPresenter createPresenter() {
        return new UserLessonsPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_user_lessons;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
    }

    @Override
    public void onUserDetailLoaded(UserDetailModel user) {
        // The adapter is filled only on the first call
        if (adapter == null) {
            adapter = new LessonsSearchAdapter(getActivity(), this, false);
            // Later calls skip this block, so the list keeps the sets from the first call, while
            // the visibility check below follows each new user.
            adapter.setItems(user.getSets());
            rvUserLessons.setLayoutManager(new LinearLayoutManager(getActivity()));
            rvUserLessons.setAdapter(adapter);
        }

        // An empty set list hides the RecyclerView and shows the label instead, and a non-empty
        // list does the reverse.
        final boolean hasLessons = user.getSets().size() > 0;
        tvNoUserLessons.setVisibility(hasLessons ? View.GONE : View.VISIBLE);
        rvUserLessons.setVisibility(hasLessons ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAddToFolder(LessonModel lesson) {
        AssignLessonToFolderDialogFragment
                .newInstance(lesson.getId())
                .show(getFragmentManager(), FolderSelectDialogFragment.class.getSimpleName());
    }

    @Override
    public void onLessonClick(LessonModel lesson) {
        // Opens the lesson screen for the tapped lesson using its id and short name.
        startActivity(new LessonTabActivity.LessonTabIntent(lesson.getId(), lesson.getShortName(), null, false, false, getActivity()));
    }

    /**
     * Tapping an author does nothing on this screen.
     */
    @Override
    public void onAuthorClick(int idUser) {
    }
}
