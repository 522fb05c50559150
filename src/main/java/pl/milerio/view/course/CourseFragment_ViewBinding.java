/*
 * Wires CourseFragment to its layout. The constructor looks up each required view under the given
 * root and stores it in the fragment's fields. It also attaches listeners that call the fragment's
 * handler methods for clicks and for edits to the motivation text. The views that carry listeners
 * are also kept in this object's own fields, so unbind can later detach exactly those listeners.
 * Construct one binding per inflated view and call unbind once when the view goes away; a second
 * unbind throws.
 */
package pl.milerio.view.course;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import pl.milerio.base.IdRes;
import pl.milerio.component.PremiumBannerView;
import pl.milerio.view.component.CategoryView;
import pl.milerio.view.component.LearningProgressView;

public class CourseFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CourseFragment fragment;

  /**
   * This field and the ones below hold the views that got a listener, so unbind can remove each
   * listener without a second lookup.
   */
  private View fabAddLessonView;

  private View btnConfirmView;

  private View btnRevertView;

  private View etMotivationView;

  /**
   * Kept so the same instance can be passed to removeTextChangedListener; a new watcher would not
   * match the registered one.
   */
  private TextWatcher motivationWatcher;

  private View courseHeaderView;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup fails with the description text if the id is missing from the layout or the view
    // has another type, so the layout must contain every id used here.
    fragment.tvName = Utils.findRequiredViewAsType(source, IdRes.tvName, "field 'tvName'", TextView.class);
    fragment.categoryNew = Utils.findRequiredViewAsType(source, IdRes.categoryNew, "field 'categoryNew'", CategoryView.class);
    fragment.categoryRepeats = Utils.findRequiredViewAsType(source, IdRes.categoryRepeats, "field 'categoryRepeats'", CategoryView.class);
    fragment.categoryHard = Utils.findRequiredViewAsType(source, IdRes.categoryHard, "field 'categoryHard'", CategoryView.class);
    fragment.ivThumb = Utils.findRequiredViewAsType(source, IdRes.ivThumb, "field 'ivThumb'", ImageView.class);
    fragment.learningProgress = Utils.findRequiredViewAsType(source, IdRes.learningProgress, "field 'learningProgress'", LearningProgressView.class);
    View view;
    // A view that has both a field and a handler is looked up once as a plain View. It is then
    // cast for the field, and the uncast reference gets the listener.
    view = Utils.findRequiredView(source, IdRes.fabAddLesson, "field 'fabAddLesson' and method 'onAddLessonClicked'");
    fragment.fabAddLesson = Utils.castView(view, IdRes.fabAddLesson, "field 'fabAddLesson'", FloatingActionButton.class);
    fabAddLessonView = view;
    // A debouncing listener, so quick repeated taps do not run the handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onAddLessonClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnConfirmMotivation, "field 'btnConfirmMotivation' and method 'onBtnConfirmMotivationClicked'");
    fragment.btnConfirmMotivation = Utils.castView(view, IdRes.btnConfirmMotivation, "field 'btnConfirmMotivation'", AppCompatImageButton.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onBtnConfirmMotivationClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnRevertMotivation, "field 'btnRevertMotivation' and method 'onBtnRevertMotivation'");
    fragment.btnRevertMotivation = Utils.castView(view, IdRes.btnRevertMotivation, "field 'btnRevertMotivation'", AppCompatImageButton.class);
    btnRevertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onBtnRevertMotivation();
      }
    });
    view = Utils.findRequiredView(source, IdRes.etMotivation, "field 'etMotivation' and method 'onEtMotivationTextChanged'");
    fragment.etMotivation = Utils.castView(view, IdRes.etMotivation, "field 'etMotivation'", AppCompatEditText.class);
    etMotivationView = view;
    // Only onTextChanged is forwarded, and it passes the whole current text; the before and after
    // callbacks stay empty.
    motivationWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        fragment.onEtMotivationTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(motivationWatcher);
    fragment.touchCatcher = Utils.findRequiredView(source, IdRes.touchCatcher, "field 'touchCatcher'");
    fragment.premiumBannerView = Utils.findRequiredViewAsType(source, IdRes.premiumBannerView, "field 'premiumBannerView'", PremiumBannerView.class);
    // The header is bound for its click only and has no field in the fragment.
    view = Utils.findRequiredView(source, IdRes.vCourseHeader, "method 'onCourseHeaderClicked'");
    courseHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onCourseHeaderClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.fragment;
    // Guards against a second unbind: the reference is cleared right after this check, so only the
    // first call gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    // Nulls the fragment's view fields so the fragment holds no views from the torn-down layout.
    target.tvName = null;
    target.categoryNew = null;
    target.categoryRepeats = null;
    target.categoryHard = null;
    target.ivThumb = null;
    target.learningProgress = null;
    target.fabAddLesson = null;
    target.btnConfirmMotivation = null;
    target.btnRevertMotivation = null;
    target.etMotivation = null;
    target.touchCatcher = null;
    target.premiumBannerView = null;

    // Each listener is detached before the view reference is dropped. The listeners capture the
    // fragment, so leaving them attached would keep it reachable from the views.
    fabAddLessonView.setOnClickListener(null);
    fabAddLessonView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnRevertView.setOnClickListener(null);
    btnRevertView = null;
    ((TextView) etMotivationView).removeTextChangedListener(motivationWatcher);
    motivationWatcher = null;
    etMotivationView = null;
    courseHeaderView.setOnClickListener(null);
    courseHeaderView = null;
  }
}
