package pl.milerio.view.search.searchtabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import pl.milerio.base.IdRes;
import pl.milerio.base.R;
import pl.milerio.view.main.MainActivity;
import pl.milerio.view.main.ScreenCallbacks;
import pl.milerio.view.search.lessonsearch.LessonSearchFragment;

/**
 * Search tab of the main screen. It holds the lesson search, the one search kind there is, as a
 * child fragment in a container made in code, under the tab's own toolbar, which carries the
 * search field of the child's options menu.
 */
public class SearchTabsFragment extends Fragment implements ScreenCallbacks {

    private static final String LESSON_SEARCH_TAG = "LESSON_SEARCH";

    private Toolbar toolbar;

    public static Fragment newInstance() {
        return new SearchTabsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = (Toolbar) inflater.inflate(R.layout.search_toolbar, root, false);
        root.addView(toolbar);
        FrameLayout content = new FrameLayout(inflater.getContext());
        // A fixed id, so a restored child finds its container again.
        content.setId(IdRes.flContainer);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A recreated fragment gets its child back from the child fragment manager.
        if (getChildFragmentManager().findFragmentByTag(LESSON_SEARCH_TAG) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(IdRes.flContainer, LessonSearchFragment.newInstance(), LESSON_SEARCH_TAG)
                    .commit();
        }
        // The tab may have been chosen before its view existed (the screen opened on it).
        if (!isHidden()) {
            onScreenSelected();
        }
    }

    @Override
    public void onScreenSelected() {
        // As the other tabs do: the shown tab's toolbar is the action bar, so the search field of
        // the options menu sits in it.
        if (toolbar != null) {
            toolbar.setTitle(R.string.nav_search);
            ((MainActivity) getActivity()).setSupportActionBar(toolbar);
            getActivity().invalidateOptionsMenu();
        }
    }
}
