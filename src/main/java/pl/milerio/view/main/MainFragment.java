/*
 * Builds the main screen: a bottom navigation bar whose tabs switch between child fragments kept
 * alive in one container, plus an expandable add button with four actions. setupBottomNavigation
 * first fills the fragments list, all hidden, and installs the selection listener. initViews then
 * picks a start tab. Every tab change, whether from a tap, selectSection or the activity, goes
 * through that listener, which shows one child, hides the rest and records selectedNavigationId. A
 * remote config flag chooses between two layouts and also decides the order of the add-menu rows,
 * the button icon, and how buttons and labels share pressed state.
 */
package pl.milerio.view.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Action;
import butterknife.ViewCollections;

import com.github.clans.fab.FloatingActionButton;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import java.util.ArrayList;
import java.util.List;

import app.util.AnalyticsTracker;
import app.util.AppEnvironment;
import app.util.AppPreferences;
import app.util.AppUtils;
import app.util.CourseUrlParser;
import app.util.NavTab;
import app.util.RemoteConfig;
import app.util.ToastHelper;
import app.util.ViewAnimator;
import app.util.events.LessonAddedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pl.milerio.base.AnimResources;
import pl.milerio.base.DrawableResources;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.dialogs.EditTextDialogFragment;
import pl.milerio.dialogs.createfolder.CreateFolderDialogFragment;
import pl.milerio.view.flashcards.add.AddFlashcardActivity;
import pl.milerio.view.importflashcards.ImportFlashcardsActivity;
import pl.milerio.view.lesson.create.newl.NewLessonActivity;

public class MainFragment extends PresenterFragment<MainPresenter> implements MainView, EditTextDialogFragment.OnTextEnteredListener, MainTabListener {
    /**
     * The activity uses this tag to find the fragment again after recreation.
     */
    public static final String TAG = MainFragment.class.getSimpleName();

    /**
     * Menu id of the currently selected tab
     */
    private int selectedNavigationId;

    BottomNavigationViewEx navigation;

    View baseLayout;

    FloatingActionButton fabAddFlashcard;
    FloatingActionButton fabImportFlashcards;
    FloatingActionButton fabAddCourse;
    FloatingActionButton fabAddLesson;

    TextView tvAddFlashcard;
    TextView tvImportFlashcards;
    TextView tvAddCourse;
    TextView tvAddLesson;

    LinearLayout llFabImportCourse;
    LinearLayout llFabAddCourse;
    LinearLayout llFabAddLesson;
    LinearLayout llFabAddFlashcard;

    FloatingActionButton fabAdd;

    View overlay;
    /**
     * Child fragments indexed by NavTab position. addFragmentsToContainer fills the list once;
     * selection, reselection and activity results read it by position.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * initViews reads both arguments only on a fresh start; url may be null.
     */
    public static MainFragment newInstance(int navigationSelectedId, String url) {
        Bundle bundle = new Bundle();
        bundle.putInt("NAVIGATION_SELECTED_ID", navigationSelectedId);
        bundle.putString("URL", url);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void updateFitsSystemWindows(NavTab selectedSection) {
        // Example: on API 23 or newer with PROFESSIONAL_FLASHCARDS selected, the value is false,
        // so the layout draws under the system bars; any other tab, or an older API, gives true.
        // The layout changes and asks for insets again only when the value differs.
        boolean shouldFitSystemWindows = !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && selectedSection == NavTab.PROFESSIONAL_FLASHCARDS);

        if (baseLayout.getFitsSystemWindows() != shouldFitSystemWindows) {
            baseLayout.setFitsSystemWindows(shouldFitSystemWindows);
            baseLayout.requestFitSystemWindows();
        }
    }
    
    @Override
    protected boolean shouldHaveOptionsMenu() {
        return false;
    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * getFabLayouts, setupFabTouchHandling, onFabAddClick and closeFabMenu all re-read the same
     * flag, so they match the inflated layout only while RemoteConfig keeps returning the same
     * value.
     */
    @Override
    public int getLayoutId() {
        if (isNewLayoutEnabled())
            return LayoutIds.fragment_main_v2;
        else
            return LayoutIds.fragment_main_v1;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public boolean closeOverlayIfOpen() {
        // Any alpha above zero counts as open, including partway through a fade.
        if (overlay.getAlpha() > 0) {
            onOverlayClick();
            return true;
        }

        return false;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {

        String variant = AppPreferences.consumeTutorialTestVariant();

        // Each known variant sends one show event with its own label; an empty value or an unknown
        // string sends nothing.
        if (!TextUtils.isEmpty(variant)) {
            switch (variant) {
                case "A intro without rotation":
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.INTRO_EXP, AnalyticsTracker.Action.SHOW,
                            variant, "intro_exp_show_a_intro_without_rotation", null);
                    break;
                case "B intro with rotation":
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.INTRO_EXP, AnalyticsTracker.Action.SHOW,
                            variant, "intro_exp_show_b_intro_with_rotation", null);
                    break;
                case "C no intro":
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.INTRO_EXP, AnalyticsTracker.Action.SHOW,
                            variant, "intro_exp_show_c_no_intro", null);
                    break;
                case "D quiz id 583365":
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.INTRO_EXP, AnalyticsTracker.Action.SHOW,
                            variant, "intro_exp_show_d_quiz_id_583365", null);
                    break;
                case "E quiz id 582723":
                    AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.INTRO_EXP, AnalyticsTracker.Action.SHOW,
                            variant, "intro_exp_show_e_quiz_id_582723", null);
                    break;
            }
        }

        MilerioApplication.getInstance().getPreferences().markMainScreenOpened();

        // This must run before any selectSection call, because it fills the fragments list and
        // installs the listener that setSelectedItemId triggers.
        setupBottomNavigation();
        if(savedInstanceState == null) {
            selectedNavigationId = getArguments().getInt("NAVIGATION_SELECTED_ID");
            String url = getArguments().getString("URL");
            // The start tab is picked in this order: a course URL (when URL handling is on) or the
            // professional flashcards id opens that tab; a premium URL opens Profile; a positive
            // id that maps to a tab opens that tab; anything else opens Courses. Example: id 0
            // with no URL ends at Courses.
            if ((AppEnvironment.isUrlHandlingEnabled() && url != null && CourseUrlParser.isCoursePage(url)) || (selectedNavigationId == NavTab.PROFESSIONAL_FLASHCARDS.getMenuId())) {
                selectSection(NavTab.PROFESSIONAL_FLASHCARDS);
            } else if (AppEnvironment.isUrlHandlingEnabled() && url != null && CourseUrlParser.isPremiumPage(url)) {
                selectSection(NavTab.PROFILE);
            } else {
                if (selectedNavigationId > 0) {
                    NavTab tab = NavTab.fromMenuId(selectedNavigationId);
                    if (tab != null) {
                        selectSection(tab);
                    } else {
                        selectSection(NavTab.COURSES);
                    }
                } else {
                    selectSection(NavTab.COURSES);
                }
            }
        } else{
            // After recreation, the id saved by onSaveInstanceState wins, with Courses as the
            // default when the key is absent.
            selectedNavigationId = savedInstanceState.getInt("NAVIGATION_SELECTED_ID", NavTab.COURSES.getMenuId());
            selectSection(NavTab.fromMenuId(selectedNavigationId));
        }

        setupFabTouchHandling();
    }

    public boolean isNewLayoutEnabled() {
        return RemoteConfig.getInstance().getMainFabsEnabled();
    }

    @Override
    public void onCourseAdded() {
        ToastHelper.showTextRes(getActivity(), StringResources.main_course_created_toast, Toast.LENGTH_SHORT);
    }

    /**
     * Returns true when it switched tabs, which tells the activity that the back press was used.
     */
    public boolean navigateToCoursesIfNotThere() {
        if (selectedNavigationId != NavTab.COURSES.getMenuId()) {
            selectSection(NavTab.COURSES);
            return true;
        }

        return false;
    }

    @Override
    public void onTabSelected(int menuId) {
        // Only a tap on the tab already shown reaches onScreenSelected here; a tap on another tab
        // goes through the selection listener instead.
        if (navigation.getSelectedItemId() == menuId) {
            Fragment fragment = fragments.get(NavTab.fromMenuId(menuId).getPosition());
            if (null != fragment) {
                if (fragment instanceof ScreenCallbacks) {
                    ((ScreenCallbacks) fragment).onScreenSelected();
                }
            }
        }
    }

    @Override
    public void refreshPromo() {

    }

    /**
     * Raises each menu row to 6 dp and starts its scale-up with a 50 ms stagger, so four rows
     * start at 0, 50, 100 and 150 ms.
     */
    final Action<LinearLayout> showFabItemsAction = (view, index) -> {
        ViewCompat.setElevation(view, AppUtils.dpToPx(6, MilerioApplication.getInstance()));
        view.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(MilerioApplication.getInstance(), AnimResources.fab_scale_up);
        animation.setStartOffset(index * 50);
        view.startAnimation(animation);
    };

    final Action<LinearLayout> hideFabItemsAction = (view, index) -> {
        List<LinearLayout> filteredViews = getFabLayouts();
        ViewCompat.setElevation(view, AppUtils.dpToPx(1, MilerioApplication.getInstance()));
        view.setVisibility(View.GONE);
        Animation animation = AnimationUtils.loadAnimation(MilerioApplication.getInstance(), AnimResources.fab_scale_down);
        // Offsets run in reverse of showing: with four rows, index 0 waits 150 ms and index 3
        // starts at once, so the last row shown goes first. The row is set to GONE before its
        // animation starts.
        animation.setStartOffset((filteredViews.size() - 1) * 50 - index * 50);
        view.startAnimation(animation);
    };

    /**
     * The new layout lists the add-flashcard row first; onFabAddClick reads the first entry's
     * visibility to tell whether the menu is open.
     */
    private List<LinearLayout> getFabLayouts() {
        if (isNewLayoutEnabled()) {
            return new ArrayList<LinearLayout>() {{
                add(llFabAddFlashcard);
                add(llFabImportCourse);
                add(llFabAddCourse);
                add(llFabAddLesson);
            }};
        } else {
            return new ArrayList<LinearLayout>() {{
                add(llFabImportCourse);
                add(llFabAddCourse);
                add(llFabAddLesson);
                add(llFabAddFlashcard);
            }};
        }
    }

    private void setupFabTouchHandling() {
        if (isNewLayoutEnabled())
            setupFabTouchListenersV2();
        else
            setupFabTouchListenersV1();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the child of the currently selected tab.
        Fragment fragment = fragments.get(NavTab.fromMenuId(selectedNavigationId).getPosition());
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(sticky = true)
    public void onChangeNavigationItem(MainActivity.NavigationSectionProvider navigationSectionProvider) {
        navigationSectionProvider.getNavigationSection();
        throw null;
    }

    @Subscribe
    public void onLessonAddedEvent(LessonAddedEvent lessonAddedEvent) {
    }

    /**
     * The text is handed to the presenter as a course to import, whatever the request code.
     */
    @Override
    public void onTextEntered(String checkText, int requestCode) {
        getPresenter().importCourse(checkText);
    }

    /**
     * Only Search and Courses show the add button.
     */
    private void updateFabVisibility(NavTab tab) {
        switch (tab) {
            case SEARCH:
            case COURSES:
                fabAdd.setVisibility(View.VISIBLE);
                break;
            case PROFILE:
            case PROFESSIONAL_FLASHCARDS:
                fabAdd.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Children that the child fragment manager restored are found by tag and reused; missing ones
     * are created and added. Every child is hidden, and commitNow runs synchronously so the list
     * and container are ready before the first selection. Because add(index, ...) throws when the
     * index is above the list size, the enum order must give positions that never skip ahead, such
     * as 0, 1, 2, 3.
     */
    private void addFragmentsToContainer() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        for (NavTab tab: NavTab.values()) {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(tab.getFragmentTag());

            if (fragment != null) {
                fragments.add(tab.getPosition(), fragment);
            } else {
                fragments.add(tab.getPosition(), tab.createFragment());
                transaction.add(IdRes.flContainer, fragments.get(tab.getPosition()), tab.getFragmentTag());
            }

            transaction.hide(fragments.get(tab.getPosition()));
        }

        transaction.commitNow();
    }

    private void setupBottomNavigation() {
        navigation.setItemHorizontalTranslationEnabled(true);
        navigation.enableAnimation(false);
        navigation.enableShiftingMode(false);

        // Clears the padding on every item view.
        for (int i = 0; i < navigation.getItemCount(); i++) {
            navigation.getBottomNavigationItemView(i).setPadding(0, 0, 0, 0);
        }

        addFragmentsToContainer();

        // Returning false for an id with no NavTab keeps the previous item selected.
        navigation.setOnNavigationItemSelectedListener(item -> {
            NavTab tab = NavTab.fromMenuId(item.getItemId());

            if (null != tab) {
                updateFabVisibility(tab);

                AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.NAVIGATION_BAR,
                        AnalyticsTracker.Action.CLICK,
                        tab.getTitle(),
                        tab.getAnalyticsEvent(),
                        null);

                // Fires only when moving to Profile from another tab, while the sent flag is
                // unset, and when the premium show count is exactly 3; it then marks the flag. It
                // must run before selectedNavigationId is updated below, because it compares
                // against the old tab.
                if (selectedNavigationId != tab.getMenuId() && tab == NavTab.PROFILE && !AppPreferences.isPremiumTabClickEventSent()) {
                    if (MilerioApplication.getInstance().getPreferences().getPremiumShowCount() == 3) {
                        AppPreferences.markPremiumTabClickEventSent();
                        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.PREMIUM,
                                AnalyticsTracker.Action.SHOW,
                                "3",
                                "premium_show_3x",
                                (Integer) null);
                    }
                }

                updateFitsSystemWindows(tab);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        if (fragments.indexOf(fragment) == tab.getPosition()) {
                            transaction.show(fragment);
                        } else {
                            transaction.hide(fragment);
                        }
                    }
                }

                // Allowing state loss lets a switch requested after the state is saved, for
                // example from onNewIntent, go through instead of throwing.
                transaction.commitNowAllowingStateLoss();

                selectedNavigationId = tab.getMenuId();

                // Notify the newly shown tab
                Fragment fragment =  fragments.get(NavTab.fromMenuId(selectedNavigationId).getPosition());
                if(fragment !=null){
                    if(fragment instanceof ScreenCallbacks){
                        ((ScreenCallbacks) fragment).onScreenSelected();
                    }
                }
                return true;
            }

            return false;
        });
    }

    /**
     * Drives the same listener as a user tap, so the fab visibility, analytics and child
     * visibility all follow.
     */
    public void selectSection(NavTab tab) {
        navigation.setSelectedItemId(tab.getMenuId());
    }

    private void setupFabTouchListenersV1() {
        List<FloatingActionButton> fabList = new ArrayList<FloatingActionButton>() {{
            add(fabAddFlashcard);
            add(fabImportFlashcards);
            add(fabAddCourse);
            add(fabAddLesson);
        }};

        List<TextView> tvList = new ArrayList<TextView>() {{
            add(tvAddFlashcard);
            add(tvImportFlashcards);
            add(tvAddCourse);
            add(tvAddLesson);
        }};

        // Links each button with its label by index; returning false leaves normal touch and click
        // handling to the view. At index 0 the label copies fabAdd's pressed state, and touching
        // that label copies fabAddFlashcard's state onto fabAdd.
        for (int i = 0; i < fabList.size(); i++) {
            final int j = i;

            fabList.get(i).setOnTouchListener((v, event) -> {
                if (j == 0) {
                    tvList.get(j).setPressed(fabAdd.isPressed());
                } else {
                    tvList.get(j).setPressed(fabList.get(j).isPressed());
                }

                return false;
            });
        }

        for (int i = 0; i < tvList.size(); i++) {
            final int j = i;

            tvList.get(i).setOnTouchListener((v, event) -> {
                if (j == 0) {
                    fabAdd.setPressed(fabList.get(j).isPressed());
                } else {
                    fabList.get(j).setPressed(tvList.get(j).isPressed());
                }

                return false;
            });
        }
    }

    // fabAddFlashcard is left out; in this layout fabAdd itself adds a flashcard
    private void setupFabTouchListenersV2() {
        List<FloatingActionButton> fabList = new ArrayList<FloatingActionButton>() {{
            add(fabImportFlashcards);
            add(fabAddCourse);
            add(fabAddLesson);
        }};

        List<TextView> tvList = new ArrayList<TextView>() {{
            add(tvAddFlashcard);
            add(tvImportFlashcards);
            add(tvAddCourse);
            add(tvAddLesson);
        }};

        // In this layout the main button is paired with tvAddFlashcard: the label is pressed on
        // down, released on up or cancel, and follows the button's own state while the finger
        // moves.
        fabAdd.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tvAddFlashcard.setPressed(true);
                    return false;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    tvAddFlashcard.setPressed(false);
                    return false;
                case MotionEvent.ACTION_MOVE:
                    tvAddFlashcard.setPressed(fabAdd.isPressed());
                    return false;
            }

            return false;
        });

        // First FabButton (importFlashcard) and labels (tvImportFlashcards) start on second position
        for (int i = 0; i < fabList.size(); i++) {
            final int j = i;

            // Example: j = 1 is fabAddCourse, which drives tvList index 2, tvAddCourse.
            fabList.get(i).setOnTouchListener((v, event) -> {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        tvList.get(j + 1).setPressed(true);
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tvList.get(j + 1).setPressed(false);
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        tvList.get(j + 1).setPressed(fabList.get(j).isPressed());
                        return false;
                }

                return false;
            });
        }

        // However we set interaction with fabList always one less than tvList's
        for (int i = 0; i < tvList.size(); i++) {
            final int j = i;

            // Label j drives button j - 1, so tvAddCourse at index 2 drives fabAddCourse at index
            // 1.
            tvList.get(i).setOnTouchListener((v, event) -> {
                if (j == 0) return false; // Skip first because FabButton and label have their own onTouchListener

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        fabList.get(j - 1).setPressed(true);
                        return false;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        fabList.get(j - 1).setPressed(false);
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        fabList.get(j - 1).setPressed(tvList.get(j).isPressed());
                        return false;
                }

                return false;
            });
        }
    }

    /**
     * A GONE first row means the menu is closed, so this call opens it. Otherwise the new layout
     * treats the tap as add flashcard, and the old layout closes the menu.
     */
    public void onFabAddClick() {
        List<LinearLayout> filteredViews = getFabLayouts();

        if (filteredViews.get(0).getVisibility() == View.GONE) {
            AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FAB_ADD,
                    AnalyticsTracker.Action.CLICK,
                    "Open",
                    "fab_add_click_open",
                    null);

            // Lowering the bar to 1 dp and raising the overlay to 5 dp puts the overlay above the
            // navigation; closeFabMenu sets them back to 6 dp and 1 dp.
            ViewCompat.setElevation(navigation, AppUtils.dpToPx(1, getActivity()));
            ViewCompat.setElevation(overlay, AppUtils.dpToPx(5, getActivity()));
            ViewAnimator.fadeView(overlay, true);

            // The old layout turns the plus 45 degrees and sets the end value again when the
            // animation ends; the new layout swaps in the add-flashcard icon instead.
            if (!isNewLayoutEnabled()) {
                fabAdd.setRotation(0);
                fabAdd.animate().rotation(45).setDuration(100).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        fabAdd.setRotation(45);
                    }
                }).start();
            } else {
                fabAdd.setImageResource(DrawableResources.ic_fab_add_flashcard_white);
            }

            ViewCollections.run(filteredViews, showFabItemsAction);
        } else {
            if (isNewLayoutEnabled())
                onClickFabAddFlashcard();
            else
                closeFabMenu();
        }
    }

    public void onOverlayClick() {
        closeFabMenu();
    }

    /**
     * Sends a close event on every call, including calls from the item actions.
     */
    private void closeFabMenu() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FAB_ADD,
                AnalyticsTracker.Action.CLICK,
                "Close",
                "fab_add_click_close",
                null);

        ViewCompat.setElevation(navigation, AppUtils.dpToPx(6, getActivity()));
        ViewCompat.setElevation(overlay, AppUtils.dpToPx(1, getActivity()));
        ViewAnimator.fadeView(overlay, false);

        if (!isNewLayoutEnabled()) {
            fabAdd.setRotation(45);
            fabAdd.animate().rotation(0).setDuration(100).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    fabAdd.setRotation(0);
                }
            }).start();
        } else {
            fabAdd.setImageResource(DrawableResources.fab_add);
        }

        ViewCollections.run(getFabLayouts(), hideFabItemsAction);
    }

    public void onClickFabAddFlashcard() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FAB_ADD,
                AnalyticsTracker.Action.CLICK,
                "Add flashcard",
                "fab_add_click_add_flashcard",
                null);

        // The menu is closed before the next screen starts, so it is collapsed when the user
        // returns.
        closeFabMenu();

        startActivity(new AddFlashcardActivity.IntentBuilder(getActivity()));
    }

    public void onClickFabImportFlashcards() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FAB_ADD,
                AnalyticsTracker.Action.CLICK,
                "Smart",
                "fab_add_click_smart",
                null);
        closeFabMenu();

        startActivity(new ImportFlashcardsActivity.Starter(getActivity()));
    }

    public void onClickFabAddCourse() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FAB_ADD,
                AnalyticsTracker.Action.CLICK,
                "Add course",
                "fab_add_click_add_course",
                null);
        closeFabMenu();

        CreateFolderDialogFragment createFolderDialogFragment = CreateFolderDialogFragment.newInstance();
        // The dialog gets this fragment as its target, with request code 7412.
        createFolderDialogFragment.setTargetFragment(this, 7412);
        createFolderDialogFragment.show(getFragmentManager(), "CreateFolderDialog");

        AnalyticsTracker.trackScreen("Add Folder");
    }

    public void onClickFabAddLesson() {
        AnalyticsTracker.trackEvent(AnalyticsTracker.Screen.FAB_ADD,
                AnalyticsTracker.Action.CLICK,
                "Add lesson",
                "fab_add_click_add_lesson",
                null);

        closeFabMenu();

        NewLessonActivity.NewLessonIntentBuilder newLessonIntentBuilder = new NewLessonActivity.NewLessonIntentBuilder(getActivity());
        startActivity(newLessonIntentBuilder);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reads the id from the navigation view; initViews restores it.
        outState.putInt("NAVIGATION_SELECTED_ID", navigation.getSelectedItemId());
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is subscribed only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, not only the ones this fragment received.
        EventBus.getDefault().removeAllStickyEvents();
    }
}
