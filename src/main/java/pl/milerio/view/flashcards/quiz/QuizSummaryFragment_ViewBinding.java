/*
 * Binds the views of the quiz summary layout into the fields of QuizSummaryFragment and connects
 * four of its buttons to the fragment's click methods, using ButterKnife's Utils lookups and
 * DebouncingOnClickListener. The constructor does every lookup against the given root view. unbind
 * undoes that work: it nulls the fragment's fields and detaches the click listeners. Construction
 * is marked for the UI thread, and unbind may run only once per binding.
 */
package pl.milerio.view.flashcards.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;
import pl.milerio.component.SummaryProgressBar;

public class QuizSummaryFragment_ViewBinding implements Unbinder {

  /**
   * Fragment that receives the views. It is nulled by unbind, which is how a second unbind call is
   * detected.
   */
  private QuizSummaryFragment target;

  /**
   * Each clickable view is held here so that unbind can detach its listener even after the
   * fragment's own field has been nulled.
   */
  private View btnCloseView;
  private View btnInstallAppView;
  private View btnContinueLearningView;
  private View btnContinueLearningWidgetView;

  @UiThread
  public QuizSummaryFragment_ViewBinding(
      final QuizSummaryFragment target,
      View source
  ) {
    this.target = target;

    // Reused for each of the four clickable views in turn.
    View view;
    // A missing id or a view of the wrong class makes the lookup fail with an exception whose
    // message names the field.
    target.llBase = Utils.findRequiredViewAsType(source, IdRes.llBase, "field 'llBase'", LinearLayout.class);
    target.ivSummaryImage = Utils.findRequiredViewAsType(source, IdRes.ivSummaryImage, "field 'ivSummaryImage'", ImageView.class);
    target.tvSummaryTitle = Utils.findRequiredViewAsType(source, IdRes.tvSummaryTitle, "field 'tvSummaryTitle'", TextView.class);
    target.tvSummaryDesc = Utils.findRequiredViewAsType(source, IdRes.tvSummaryDesc, "field 'tvSummaryDesc'", TextView.class);
    target.tvSummaryPercentage = Utils.findRequiredViewAsType(source, IdRes.tvSummaryPercentage, "field 'tvSummaryPercentage'", TextView.class);
    target.llRoundResultsContainer = Utils.findRequiredViewAsType(source, IdRes.llRoundResultsContainer, "field 'llRoundResultsContainer'", LinearLayout.class);
    target.pbMainProgress = Utils.findRequiredViewAsType(source, IdRes.pbMainProgress, "field 'pbMainProgress'", SummaryProgressBar.class);
    target.btnNextRound = Utils.findRequiredViewAsType(source, IdRes.btnNextRound, "field 'btnNextRound'", Button.class);
    target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    target.pbNextFlashcards = Utils.findRequiredViewAsType(source, IdRes.pbNextFlashcards, "field 'pbNextFlashcards'", ProgressBar.class);
    target.btnNextFlashcards = Utils.findRequiredViewAsType(source, IdRes.btnNextFlashcards, "field 'btnNextFlashcards'", Button.class);
    // The clickable view is looked up once as a plain View and then cast. The same instance fills
    // the fragment field and receives the listener.
    view = Utils.findRequiredView(source, IdRes.btnClose, "field 'btnClose' and method 'btnCloseOnClick'");
    target.btnClose = Utils.castView(view, IdRes.btnClose, "field 'btnClose'", Button.class);
    btnCloseView = view;
    // The debouncing listener suppresses rapid repeat clicks before doClick runs, so a double tap
    // does not call btnCloseOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnCloseOnClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnInstallApp, "field 'btnInstallApp' and method 'btnInstallApp'");
    target.btnInstallApp = Utils.castView(view, IdRes.btnInstallApp, "field 'btnInstallApp'", Button.class);
    btnInstallAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnInstallApp();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnContinueLearning, "field 'btnContinueLearning' and method 'btnContinueLearning'");
    target.btnContinueLearning = Utils.castView(view, IdRes.btnContinueLearning, "field 'btnContinueLearning'", Button.class);
    btnContinueLearningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnContinueLearning();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnContinueLearningWidget, "field 'btnContinueLearningWidget' and method 'btnContinueLearningWidget'");
    target.btnContinueLearningWidget = Utils.castView(view, IdRes.btnContinueLearningWidget, "field 'btnContinueLearningWidget'", Button.class);
    btnContinueLearningWidgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.btnContinueLearningWidget();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled first. Any later unbind then sees
    // null and throws instead of clearing the fields again.
    QuizSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBase = null;
    target.ivSummaryImage = null;
    target.tvSummaryTitle = null;
    target.tvSummaryDesc = null;
    target.tvSummaryPercentage = null;
    target.llRoundResultsContainer = null;
    target.pbMainProgress = null;
    target.btnNextRound = null;
    target.toolbar = null;
    target.pbNextFlashcards = null;
    target.btnNextFlashcards = null;
    target.btnClose = null;
    target.btnInstallApp = null;
    target.btnContinueLearning = null;
    target.btnContinueLearningWidget = null;

    // Detaching the listeners means a click after unbind no longer reaches the fragment's methods,
    // whose views are now null.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    btnInstallAppView.setOnClickListener(null);
    btnInstallAppView = null;
    btnContinueLearningView.setOnClickListener(null);
    btnContinueLearningView = null;
    btnContinueLearningWidgetView.setOnClickListener(null);
    btnContinueLearningWidgetView = null;
  }
}
