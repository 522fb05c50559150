/*
 * Connects a MainFragment to the views in its layout and sends their clicks to the fragment's
 * handler methods, then undoes both in unbind. The constructor looks up each view by id under
 * source and stores it in a field of the fragment; a view that is missing or of the wrong type
 * makes the lookup throw at once. Clickable views are also kept in private fields, so unbind can
 * still reach them after the fragment's fields are nulled. Bind once and unbind once: a second
 * unbind throws.
 */
package pl.milerio.view.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import pl.milerio.base.IdRes;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private MainFragment target;

  /**
   * This field and the nine below keep each view that has a click listener, so unbind can detach
   * the listeners.
   */
  private View fabAddView;

  private View fabAddCourseView;

  private View fabImportFlashcardsView;

  private View fabAddLessonView;

  private View fabAddFlashcardView;

  private View tvAddFlashcardView;

  private View tvImportFlashcardsView;

  private View tvAddCourseView;

  private View tvAddLessonView;

  private View overlayView;

  /**
   * source is the root view that all ids are looked up under; each description string names the
   * field and method so a failed lookup reports which binding broke.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is looked up once, cast into the fragment field, then
    // remembered and given its listener.
    View view;
    view = Utils.findRequiredView(source, IdRes.fabAdd, "field 'fabAdd' and method 'onFabAddClick'");
    target.fabAdd = Utils.castView(view, IdRes.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
    fabAddView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap does
    // not run onFabAddClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFabAddClick();
      }
    });
    // Kept as a plain View, with no cast and no listener.
    target.baseLayout = Utils.findRequiredView(source, IdRes.baseLayout, "field 'baseLayout'");
    // The four LinearLayout rows are only stored here; none of them gets a click handler.
    target.llFabImportCourse = Utils.findRequiredViewAsType(source, IdRes.llFabImportCourse, "field 'llFabImportCourse'", LinearLayout.class);
    target.llFabAddCourse = Utils.findRequiredViewAsType(source, IdRes.llFabAddCourse, "field 'llFabAddCourse'", LinearLayout.class);
    target.llFabAddLesson = Utils.findRequiredViewAsType(source, IdRes.llFabAddLesson, "field 'llFabAddLesson'", LinearLayout.class);
    target.llFabAddFlashcard = Utils.findRequiredViewAsType(source, IdRes.llFabAddFlashcard, "field 'llFabAddFlashcard'", LinearLayout.class);
    view = Utils.findRequiredView(source, IdRes.fabAddCourse, "field 'fabAddCourse' and method 'onClickFabAddCourse'");
    target.fabAddCourse = Utils.castView(view, IdRes.fabAddCourse, "field 'fabAddCourse'", FloatingActionButton.class);
    fabAddCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabAddCourse();
      }
    });
    view = Utils.findRequiredView(source, IdRes.fabImportFlashcards, "field 'fabImportFlashcards' and method 'onClickFabImportFlashcards'");
    target.fabImportFlashcards = Utils.castView(view, IdRes.fabImportFlashcards, "field 'fabImportFlashcards'", FloatingActionButton.class);
    fabImportFlashcardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabImportFlashcards();
      }
    });
    view = Utils.findRequiredView(source, IdRes.fabAddLesson, "field 'fabAddLesson' and method 'onClickFabAddLesson'");
    target.fabAddLesson = Utils.castView(view, IdRes.fabAddLesson, "field 'fabAddLesson'", FloatingActionButton.class);
    fabAddLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabAddLesson();
      }
    });
    view = Utils.findRequiredView(source, IdRes.fabAddFlashcard, "field 'fabAddFlashcard' and method 'onClickFabAddFlashcard'");
    target.fabAddFlashcard = Utils.castView(view, IdRes.fabAddFlashcard, "field 'fabAddFlashcard'", FloatingActionButton.class);
    fabAddFlashcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabAddFlashcard();
      }
    });
    // Each text label shares its button's handler, so tapping tvAddFlashcard runs the same
    // onClickFabAddFlashcard as fabAddFlashcard.
    view = Utils.findRequiredView(source, IdRes.tvAddFlashcard, "field 'tvAddFlashcard' and method 'onClickFabAddFlashcard'");
    target.tvAddFlashcard = Utils.castView(view, IdRes.tvAddFlashcard, "field 'tvAddFlashcard'", TextView.class);
    tvAddFlashcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabAddFlashcard();
      }
    });
    view = Utils.findRequiredView(source, IdRes.tvImportFlashcards, "field 'tvImportFlashcards' and method 'onClickFabImportFlashcards'");
    target.tvImportFlashcards = Utils.castView(view, IdRes.tvImportFlashcards, "field 'tvImportFlashcards'", TextView.class);
    tvImportFlashcardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabImportFlashcards();
      }
    });
    view = Utils.findRequiredView(source, IdRes.tvAddCourse, "field 'tvAddCourse' and method 'onClickFabAddCourse'");
    target.tvAddCourse = Utils.castView(view, IdRes.tvAddCourse, "field 'tvAddCourse'", TextView.class);
    tvAddCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabAddCourse();
      }
    });
    view = Utils.findRequiredView(source, IdRes.tvAddLesson, "field 'tvAddLesson' and method 'onClickFabAddLesson'");
    target.tvAddLesson = Utils.castView(view, IdRes.tvAddLesson, "field 'tvAddLesson'", TextView.class);
    tvAddLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFabAddLesson();
      }
    });
    // The overlay is stored as a plain View and still gets a click handler, onOverlayClick.
    view = Utils.findRequiredView(source, IdRes.overlay, "field 'overlay' and method 'onOverlayClick'");
    target.overlay = view;
    overlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOverlayClick();
      }
    });
    // Bound last and not clickable here, so it needs no remembered view.
    target.navigation = Utils.findRequiredViewAsType(source, IdRes.navigation, "field 'navigation'", BottomNavigationViewEx.class);
  }

  /**
   * Clears every binding made by the constructor; it can run once per instance.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clearing makes any repeat call fail at the check above.
    this.target = null;

    // The fragment's view fields are nulled so it stops holding references to these views.
    target.fabAdd = null;
    target.baseLayout = null;
    target.llFabImportCourse = null;
    target.llFabAddCourse = null;
    target.llFabAddLesson = null;
    target.llFabAddFlashcard = null;
    target.fabAddCourse = null;
    target.fabImportFlashcards = null;
    target.fabAddLesson = null;
    target.fabAddFlashcard = null;
    target.tvAddFlashcard = null;
    target.tvImportFlashcards = null;
    target.tvAddCourse = null;
    target.tvAddLesson = null;
    target.overlay = null;
    target.navigation = null;

    // Each remembered view loses its listener, whose inner class holds the fragment; only then is
    // the remembered view dropped.
    fabAddView.setOnClickListener(null);
    fabAddView = null;
    fabAddCourseView.setOnClickListener(null);
    fabAddCourseView = null;
    fabImportFlashcardsView.setOnClickListener(null);
    fabImportFlashcardsView = null;
    fabAddLessonView.setOnClickListener(null);
    fabAddLessonView = null;
    fabAddFlashcardView.setOnClickListener(null);
    fabAddFlashcardView = null;
    tvAddFlashcardView.setOnClickListener(null);
    tvAddFlashcardView = null;
    tvImportFlashcardsView.setOnClickListener(null);
    tvImportFlashcardsView = null;
    tvAddCourseView.setOnClickListener(null);
    tvAddCourseView = null;
    tvAddLessonView.setOnClickListener(null);
    tvAddLessonView = null;
    overlayView.setOnClickListener(null);
    overlayView = null;
  }
}
