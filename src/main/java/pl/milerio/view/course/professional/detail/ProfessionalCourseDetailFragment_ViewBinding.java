/*
 * Binds the course detail fragment's view fields and two button clicks to views found by id in a
 * source view. The constructor assigns every field and attaches debounced click listeners that
 * forward to the fragment's handler methods. unbind must be called at most once: it nulls every
 * field, detaches both listeners and throws on a second call.
 */
package pl.milerio.view.course.professional.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import pl.milerio.base.IdRes;
import pl.milerio.view.course.professional.CourseAccessCompoundView;

public class ProfessionalCourseDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ProfessionalCourseDetailFragment target;

  /**
   * The button views are kept only so unbind can remove their click listeners.
   */
  private View btGetAccessView;

  private View btTryView;

  @UiThread
  public ProfessionalCourseDetailFragment_ViewBinding(final ProfessionalCourseDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted description
    // names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivBackground = Utils.findRequiredViewAsType(source, IdRes.ivBackground, "field 'ivBackground'", ImageView.class);
    target.tvCourseName = Utils.findRequiredViewAsType(source, IdRes.tvCourseName, "field 'tvCourseName'", TextView.class);
    target.tvCourseDescription = Utils.findRequiredViewAsType(source, IdRes.tvCourseDescription, "field 'tvCourseDescription'", TextView.class);
    target.rlCourseImages = Utils.findRequiredViewAsType(source, IdRes.rlCourseImages, "field 'rlCourseImages'", RelativeLayout.class);
    target.ivNativeLang = Utils.findRequiredViewAsType(source, IdRes.ivNativeLang, "field 'ivNativeLang'", ImageView.class);
    target.ivLearnLang = Utils.findRequiredViewAsType(source, IdRes.ivLearnLang, "field 'ivLearnLang'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, IdRes.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, IdRes.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.llDescription = Utils.findRequiredViewAsType(source, IdRes.llDescription, "field 'llDescription'", LinearLayout.class);
    target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class);
    target.civSeparator = Utils.findRequiredViewAsType(source, IdRes.civSeparator, "field 'civSeparator'", CircleImageView.class);
    target.tvLessonsCount = Utils.findRequiredViewAsType(source, IdRes.tvLessonsCount, "field 'tvLessonsCount'", TextView.class);
    target.tvLevelRange = Utils.findRequiredViewAsType(source, IdRes.tvLevelRange, "field 'tvLevelRange'", TextView.class);
    target.courseAccessCompoundView = Utils.findRequiredViewAsType(source, IdRes.courseAccessCompoundView, "field 'courseAccessCompoundView'", CourseAccessCompoundView.class);
    // divider is bound as a plain View, so no type check applies.
    target.divider = Utils.findRequiredView(source, IdRes.divider, "field 'divider'");
    // Here the description names the click handler method rather than a field, for the error
    // message when the button is missing.
    view = Utils.findRequiredView(source, IdRes.btGetAccess, "method 'btGetAccessOnClick'");
    btGetAccessView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the first one is
    // handled, so btGetAccessOnClick is not run twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btGetAccessOnClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btTry, "method 'btTryOnClick'");
    btTryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btTryOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfessionalCourseDetailFragment target = this.target;
    // A second unbind fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the fragment.
    this.target = null;

    target.toolbar = null;
    target.ivBackground = null;
    target.tvCourseName = null;
    target.tvCourseDescription = null;
    target.rlCourseImages = null;
    target.ivNativeLang = null;
    target.ivLearnLang = null;
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.llDescription = null;
    target.tvFlashcardsCount = null;
    target.civSeparator = null;
    target.tvLessonsCount = null;
    target.tvLevelRange = null;
    target.courseAccessCompoundView = null;
    target.divider = null;

    // Removing the listeners stops the buttons from keeping the fragment reachable through the
    // anonymous listener classes.
    btGetAccessView.setOnClickListener(null);
    btGetAccessView = null;
    btTryView.setOnClickListener(null);
    btTryView = null;
  }
}
