/*
 * Connects a QuizFragment to its inflated layout through Butterknife, storing typed view
 * references in the fragment and routing clicks on many views to a small set of fragment handlers.
 * The current card and the previous card are wired in parallel. Their text, hint, example and cl
 * views start audio playback, while image, container and clickable-area views switch the card's
 * sides. Some ids are fetched with findViewById or as optional, so a layout may omit them; those
 * views get a listener only when present, and unbind checks for null before detaching. The
 * constructor must run on the UI thread before the fragment reads its fields, and unbind may run
 * only once.
 */
package pl.milerio.view.flashcards.quiz;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.milerio.base.IdRes;
import pl.milerio.component.LinearLayoutFitParent;
import pl.milerio.component.recycler.swipe.SwipeRevealLayout;
import pl.milerio.view.flashcards.quiz.components.QuizProgressView;

public class QuizFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind nulls it and uses that null to reject a second call.
   */
  private QuizFragment target;

  /**
   * Each View field holds a view that got a click listener so unbind can detach it. Several, such
   * as the cl views, llFlashcards and llFlashcardsClickableArea, exist only for listeners and have
   * no field on the fragment.
   */
  private View ivFlashcardImageView;

  private View tvFlashcardView;

  private View tvFlashcardHintView;

  private View tvFlashcardExamplesView;

  private View flLearningModeContainerView;

  private View rlFlashcardImageContainerView;

  private View ivPreviousFlashcardImageView;

  private View tvPreviousFlashcardView;

  private View tvPreviousFlashcardHintView;

  private View tvPreviousFlashcardExamplesView;

  private View btnInstallAppView;

  private View llFlashcardsContainerView;

  private View llPreviousFlashcardView;

  private View btnShowCurrentFlashcardView;

  private View clFlashcardView;

  private View clFlashcardExamplesView;

  private View clPreviousFlashcardView;

  private View clPreviousFlashcardExamplesView;

  private View llFlashcardsView;

  private View llFlashcardsClickableAreaView;

  private View rlPreviousFlashcardImageContainerView;

  @UiThread
  public QuizFragment_ViewBinding(final QuizFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException with the quoted description when the id is
    // missing or the type does not match. Any layout used here must therefore provide every id
    // fetched this way.
    target.tvTitle = Utils.findRequiredViewAsType(source, IdRes.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvFlashcardsCount = Utils.findRequiredViewAsType(source, IdRes.tvFlashcardsCount, "field 'tvFlashcardsCount'", TextView.class);
    // ivFlashcardImage is optional, and findViewById may return null. castView runs before the
    // null check, so the fragment field gets whatever castView returns for an absent view. The
    // listener and cached view are set only when the view exists.
    view = source.findViewById(IdRes.ivFlashcardImage);
    target.ivFlashcardImage = Utils.castView(view, IdRes.ivFlashcardImage, "field 'ivFlashcardImage'", ImageView.class);
    if (view != null) {
      ivFlashcardImageView = view;
      // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
      // tap does not switch sides twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // One click runs two handlers in this order: the sides are switched first, then
          // onFlashcardImageClicked runs.
          target.onSwitchSidesClick();
          target.onFlashcardImageClicked();
        }
      });
    }
    // tvFlashcard, tvFlashcardHint and clFlashcard all call onAudioTextPlayClick, so a tap on any
    // of them has the same effect. tvFlashcardExamples and clFlashcardExamples share
    // onAudioExamplePlayClick in the same way.
    view = Utils.findRequiredView(source, IdRes.tvFlashcard, "field 'tvFlashcard' and method 'onAudioTextPlayClick'");
    target.tvFlashcard = Utils.castView(view, IdRes.tvFlashcard, "field 'tvFlashcard'", TextView.class);
    tvFlashcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioTextPlayClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.tvFlashcardHint, "field 'tvFlashcardHint' and method 'onAudioTextPlayClick'");
    target.tvFlashcardHint = Utils.castView(view, IdRes.tvFlashcardHint, "field 'tvFlashcardHint'", TextView.class);
    tvFlashcardHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioTextPlayClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.tvFlashcardExamples, "field 'tvFlashcardExamples' and method 'onAudioExamplePlayClick'");
    target.tvFlashcardExamples = Utils.castView(view, IdRes.tvFlashcardExamples, "field 'tvFlashcardExamples'", TextView.class);
    tvFlashcardExamplesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioExamplePlayClick();
      }
    });
    // flLearningModeContainer is one of six views whose click calls onSwitchSidesClick. The others
    // are ivFlashcardImage, rlFlashcardImageContainer, llFlashcardsContainer, llFlashcards and
    // llFlashcardsClickableArea. Of the six, it is the only one that is required.
    view = Utils.findRequiredView(source, IdRes.flLearningModeContainer, "field 'flLearningModeContainer'");
    target.flLearningModeContainer = Utils.castView(view, IdRes.flLearningModeContainer, "field 'flLearningModeContainer'", FrameLayout.class);
    flLearningModeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchSidesClick();
      }
    });
    // The progress view, loading bar, toolbar and both swipe layouts are only stored; no listener
    // is attached to them here.
    target.qpvQuizProgress = Utils.findRequiredViewAsType(source, IdRes.qpvQuizProgress, "field 'qpvQuizProgress'", QuizProgressView.class);
    view = source.findViewById(IdRes.rlFlashcardImageContainer);
    target.rlFlashcardImageContainer = Utils.castView(view, IdRes.rlFlashcardImageContainer, "field 'rlFlashcardImageContainer'", RelativeLayout.class);
    if (view != null) {
      rlFlashcardImageContainerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSwitchSidesClick();
        }
      });
    }
    target.pbLoading = Utils.findRequiredViewAsType(source, IdRes.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, IdRes.toolbar, "field 'toolbar'", Toolbar.class);
    // svFlashcardContainer is optional and stays null when the layout has no such id, unlike the
    // required swipe layouts that follow.
    target.svFlashcardContainer = Utils.findOptionalViewAsType(source, IdRes.svFlashcardContainer, "field 'svFlashcardContainer'", ScrollView.class);
    target.srlFlashcard = Utils.findRequiredViewAsType(source, IdRes.srlFlashcard, "field 'srlFlashcard'", SwipeRevealLayout.class);
    target.srlLearningMode = Utils.findRequiredViewAsType(source, IdRes.srlLearningMode, "field 'srlLearningMode'", SwipeRevealLayout.class);
    // The previous-card image follows the same optional pattern as the current one, but its click
    // only calls onPreviousFlashhcardSwitchSidesClick. llPreviousFlashcard and
    // rlPreviousFlashcardImageContainer share that handler.
    view = source.findViewById(IdRes.ivPreviousFlashcardImage);
    target.ivPreviousFlashcardImage = Utils.castView(view, IdRes.ivPreviousFlashcardImage, "field 'ivPreviousFlashcardImage'", ImageView.class);
    if (view != null) {
      ivPreviousFlashcardImageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPreviousFlashhcardSwitchSidesClick();
        }
      });
    }
    // Previous-card text, hint and clPreviousFlashcard share
    // onPreviousFlashcardAudioTextPlayClick. The previous-card examples and
    // clPreviousFlashcardExamples share onPreviousFlashcardAudioExamplePlayClick, mirroring the
    // current card.
    view = Utils.findRequiredView(source, IdRes.tvPreviousFlashcard, "field 'tvPreviousFlashcard' and method 'onPreviousFlashcardAudioTextPlayClick'");
    target.tvPreviousFlashcard = Utils.castView(view, IdRes.tvPreviousFlashcard, "field 'tvPreviousFlashcard'", TextView.class);
    tvPreviousFlashcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousFlashcardAudioTextPlayClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.tvPreviousFlashcardHint, "field 'tvPreviousFlashcardHint' and method 'onPreviousFlashcardAudioTextPlayClick'");
    target.tvPreviousFlashcardHint = Utils.castView(view, IdRes.tvPreviousFlashcardHint, "field 'tvPreviousFlashcardHint'", TextView.class);
    tvPreviousFlashcardHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousFlashcardAudioTextPlayClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.tvPreviousFlashcardExamples, "field 'tvPreviousFlashcardExamples' and method 'onPreviousFlashcardAudioExamplePlayClick'");
    target.tvPreviousFlashcardExamples = Utils.castView(view, IdRes.tvPreviousFlashcardExamples, "field 'tvPreviousFlashcardExamples'", TextView.class);
    tvPreviousFlashcardExamplesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousFlashcardAudioExamplePlayClick();
      }
    });
    // The install button and btnShowCurrrentFlashcard each have a handler that no other view
    // calls.
    view = Utils.findRequiredView(source, IdRes.btnInstallApp, "field 'btnInstallApp' and method 'onClickBtnInstallApp'");
    target.btnInstallApp = Utils.castView(view, IdRes.btnInstallApp, "field 'btnInstallApp'", AppCompatButton.class);
    btnInstallAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtnInstallApp();
      }
    });
    // The two spacers are raw findViewById results with no cast, type check or listener, so either
    // field may be null.
    target.spacer = source.findViewById(IdRes.spacer);
    target.viewSpacerPreviousFlashcard = source.findViewById(IdRes.viewSpacerPreviousFlashcard);
    // llFlashcardsContainer is optional: its typed field is assigned unconditionally, but the
    // listener and cached view are set only when the view is found.
    view = source.findViewById(IdRes.llFlashcardsContainer);
    target.llFlashcardsContainer = Utils.castView(view, IdRes.llFlashcardsContainer, "field 'llFlashcardsContainer'", LinearLayoutFitParent.class);
    if (view != null) {
      llFlashcardsContainerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSwitchSidesClick();
        }
      });
    }
    target.rlQuiz = Utils.findRequiredViewAsType(source, IdRes.rlQuiz, "field 'rlQuiz'", RelativeLayout.class);
    // llPreviousFlashcard is required and always gets the previous-card switch-sides listener,
    // even when the previous-card image and its container are absent.
    view = Utils.findRequiredView(source, IdRes.llPreviousFlashcard, "field 'llPreviousFlashcard'");
    target.llPreviousFlashcard = Utils.castView(view, IdRes.llPreviousFlashcard, "field 'llPreviousFlashcard'", LinearLayout.class);
    llPreviousFlashcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousFlashhcardSwitchSidesClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.btnShowCurrrentFlashcard, "field 'btnShowCurrrentFlashcard' and method 'btnShowCurrrentFlashcardClick'");
    target.btnShowCurrrentFlashcard = Utils.castView(view, IdRes.btnShowCurrrentFlashcard, "field 'btnShowCurrrentFlashcard'", AppCompatButton.class);
    btnShowCurrentFlashcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnShowCurrrentFlashcardClick();
      }
    });
    // The four speaker icons are only stored; no listener is attached to them here.
    target.ivFlashcardSpeaker = Utils.findRequiredViewAsType(source, IdRes.ivFlashcardSpeaker, "field 'ivFlashcardSpeaker'", ImageView.class);
    target.ivExampleFlashcardSpeaker = Utils.findRequiredViewAsType(source, IdRes.ivExampleFlashcardSpeaker, "field 'ivExampleFlashcardSpeaker'", ImageView.class);
    target.ivPreviousFlashcardSpeaker = Utils.findRequiredViewAsType(source, IdRes.ivPreviousFlashcardSpeaker, "field 'ivPreviousFlashcardSpeaker'", ImageView.class);
    target.ivPreviousExampleFlashcardSpeaker = Utils.findRequiredViewAsType(source, IdRes.ivPreviousExampleFlashcardSpeaker, "field 'ivPreviousExampleFlashcardSpeaker'", ImageView.class);
    // The cl views are looked up only to attach listeners and are not stored on the fragment,
    // which is why the description names a method but no field.
    view = Utils.findRequiredView(source, IdRes.clFlashcard, "method 'onAudioTextPlayClick'");
    clFlashcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioTextPlayClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.clFlashcardExamples, "method 'onAudioExamplePlayClick'");
    clFlashcardExamplesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAudioExamplePlayClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.clPreviousFlashcard, "method 'onPreviousFlashcardAudioTextPlayClick'");
    clPreviousFlashcardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousFlashcardAudioTextPlayClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.clPreviousFlashcardExamples, "method 'onPreviousFlashcardAudioExamplePlayClick'");
    clPreviousFlashcardExamplesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousFlashcardAudioExamplePlayClick();
      }
    });
    // llFlashcards and llFlashcardsClickableArea are optional and exist only for listeners. When
    // one is absent, nothing is assigned and its cached field stays null, which the guarded checks
    // in unbind rely on.
    view = source.findViewById(IdRes.llFlashcards);
    if (view != null) {
      llFlashcardsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSwitchSidesClick();
        }
      });
    }
    view = source.findViewById(IdRes.llFlashcardsClickableArea);
    if (view != null) {
      llFlashcardsClickableAreaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSwitchSidesClick();
        }
      });
    }
    // rlPreviousFlashcardImageContainer follows the same listener-only optional pattern for the
    // previous card.
    view = source.findViewById(IdRes.rlPreviousFlashcardImageContainer);
    if (view != null) {
      rlPreviousFlashcardImageContainerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPreviousFlashhcardSwitchSidesClick();
        }
      });
    }
  }

  @CallSuper
  @Override
  public void unbind() {
    QuizFragment target = this.target;
    // The first unbind already set target to null, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment view field is cleared, including optional ones that may already be null, so
    // any read after unbinding sees null.
    target.tvTitle = null;
    target.tvFlashcardsCount = null;
    target.ivFlashcardImage = null;
    target.tvFlashcard = null;
    target.tvFlashcardHint = null;
    target.tvFlashcardExamples = null;
    target.flLearningModeContainer = null;
    target.qpvQuizProgress = null;
    target.rlFlashcardImageContainer = null;
    target.pbLoading = null;
    target.toolbar = null;
    target.svFlashcardContainer = null;
    target.srlFlashcard = null;
    target.srlLearningMode = null;
    target.ivPreviousFlashcardImage = null;
    target.tvPreviousFlashcard = null;
    target.tvPreviousFlashcardHint = null;
    target.tvPreviousFlashcardExamples = null;
    target.btnInstallApp = null;
    target.spacer = null;
    target.viewSpacerPreviousFlashcard = null;
    target.llFlashcardsContainer = null;
    target.rlQuiz = null;
    target.llPreviousFlashcard = null;
    target.btnShowCurrrentFlashcard = null;
    target.ivFlashcardSpeaker = null;
    target.ivExampleFlashcardSpeaker = null;
    target.ivPreviousFlashcardSpeaker = null;
    target.ivPreviousExampleFlashcardSpeaker = null;

    // Optional views are detached only if they were found at bind time. Required ones are detached
    // unconditionally, since the constructor would have thrown had any of them been missing.
    if (ivFlashcardImageView != null) {
      ivFlashcardImageView.setOnClickListener(null);
      ivFlashcardImageView = null;
    }
    // Removing each listener clears the view's hold on the listener, and with it the captured
    // target, before the cached view itself is dropped.
    tvFlashcardView.setOnClickListener(null);
    tvFlashcardView = null;
    tvFlashcardHintView.setOnClickListener(null);
    tvFlashcardHintView = null;
    tvFlashcardExamplesView.setOnClickListener(null);
    tvFlashcardExamplesView = null;
    flLearningModeContainerView.setOnClickListener(null);
    flLearningModeContainerView = null;
    if (rlFlashcardImageContainerView != null) {
      rlFlashcardImageContainerView.setOnClickListener(null);
      rlFlashcardImageContainerView = null;
    }
    if (ivPreviousFlashcardImageView != null) {
      ivPreviousFlashcardImageView.setOnClickListener(null);
      ivPreviousFlashcardImageView = null;
    }
    tvPreviousFlashcardView.setOnClickListener(null);
    tvPreviousFlashcardView = null;
    tvPreviousFlashcardHintView.setOnClickListener(null);
    tvPreviousFlashcardHintView = null;
    tvPreviousFlashcardExamplesView.setOnClickListener(null);
    tvPreviousFlashcardExamplesView = null;
    btnInstallAppView.setOnClickListener(null);
    btnInstallAppView = null;
    if (llFlashcardsContainerView != null) {
      llFlashcardsContainerView.setOnClickListener(null);
      llFlashcardsContainerView = null;
    }
    llPreviousFlashcardView.setOnClickListener(null);
    llPreviousFlashcardView = null;
    btnShowCurrentFlashcardView.setOnClickListener(null);
    btnShowCurrentFlashcardView = null;
    // The listener-only cl views are reachable only through these cached fields, so this is the
    // one place their listeners are removed.
    clFlashcardView.setOnClickListener(null);
    clFlashcardView = null;
    clFlashcardExamplesView.setOnClickListener(null);
    clFlashcardExamplesView = null;
    clPreviousFlashcardView.setOnClickListener(null);
    clPreviousFlashcardView = null;
    clPreviousFlashcardExamplesView.setOnClickListener(null);
    clPreviousFlashcardExamplesView = null;
    // The last three optional views use the same guarded detach as ivFlashcardImage, since their
    // cached fields are null when the layout lacks them.
    if (llFlashcardsView != null) {
      llFlashcardsView.setOnClickListener(null);
      llFlashcardsView = null;
    }
    if (llFlashcardsClickableAreaView != null) {
      llFlashcardsClickableAreaView.setOnClickListener(null);
      llFlashcardsClickableAreaView = null;
    }
    if (rlPreviousFlashcardImageContainerView != null) {
      rlPreviousFlashcardImageContainerView.setOnClickListener(null);
      rlPreviousFlashcardImageContainerView = null;
    }
  }
}
