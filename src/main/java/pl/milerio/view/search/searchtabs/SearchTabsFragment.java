package pl.milerio.view.search.searchtabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import pl.milerio.base.IdRes;
import pl.milerio.view.search.lessonsearch.LessonSearchFragment;

/**
 * Search tab of the main screen. It holds the lesson search, the one search kind there is, as a
 * child fragment in a container made in code.
 */
public class SearchTabsFragment extends Fragment {

    private static final String LESSON_SEARCH_TAG = "LESSON_SEARCH";

    public static Fragment newInstance() {
        return new SearchTabsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // A fixed id, so a restored child finds its container again.
        root.setId(IdRes.flContainer);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated fragment gets its child back from the child fragment manager.
        if (getChildFragmentManager().findFragmentByTag(LESSON_SEARCH_TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(view.getId(), LessonSearchFragment.newInstance(), LESSON_SEARCH_TAG)
                    .commit();
        }
    }
}
