/*
 * Binds views from a layout hierarchy into the fields of a BaseFlashcardFragment and routes their
 * clicks, text edits and switch changes to the fragment's handler methods. The constructor looks
 * up each view by id in the source hierarchy and stores it in a target field. Where a handler is
 * needed, it attaches a listener that calls the target and keeps the view, and any TextWatcher, in
 * this class's own fields. unbind reverses this once: it clears the target's view fields, detaches
 * every listener it attached and drops its own references. A second unbind call throws. The two
 * gallery buttons are optional and are wired only when the layout contains them.
 */
package pl.milerio.view.flashcards;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.otaliastudios.cameraview.CameraView;

import pl.milerio.base.IdRes;
import pl.milerio.component.DelayEditText;
import pl.milerio.component.ExpandableButton;
import pl.milerio.component.NDSpinner;

/**
 * Implements Unbinder so the fragment can keep this object and release all of these bindings with
 * one unbind call.
 */
public class BaseFlashcardFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; set to null at the start of unbind, which is how a
   * repeated unbind is detected and rejected.
   */
  private BaseFlashcardFragment target;

  /**
   * Each View field like this one is kept only so unbind can detach the listener set on that view,
   * since the matching target field is nulled before the listeners are removed.
   */
  private View ivFlashcardImageView;

  /**
   * The watcher instance is stored because removeTextChangedListener must be given the same object
   * that was added; a newly created TextWatcher would not match and the original would stay
   * attached.
   */
  private TextWatcher etFlashcardQuestionWatcher;

  private View etFlashcardQuestionView;

  private View ivQuestionLanguageFlagView;

  private TextWatcher etFlashcardAnswerWatcher;

  private View etFlashcardAnswerView;

  private View ivAnswerLanguageFlagView;

  private View ibQuestionExampleTipView;

  private View ibAnswerExampleTipView;

  private View ibQuestionHintTipView;

  private View ibAnswerHintTipView;

  private View switchStayOnScreenView;

  private View ibToggleCameraView;

  private View ibCloseCameraView;

  private View llCreateFlashcardPhotoView;

  private View llCreateFlashcardChoosePhotoView;

  private View llCreateFlashcardRecordView;

  private View ibQuestionSpeechRecognitionView;

  private View ibAnswerSpeechRecognitionView;

  private View ibGalleryView;

  private View ibDatabaseGalleryView;

  /**
   * Annotated to run on the UI thread. Required views come from findRequiredView or
   * findRequiredViewAsType, which throw IllegalStateException quoting the description string when
   * the id is absent from source or the view has the wrong type. A layout missing any of these ids
   * therefore fails here rather than later with a null field. The anonymous listeners capture the
   * target parameter, not this.target, so they keep calling the fragment until unbind removes
   * them.
   */
  @UiThread
  public BaseFlashcardFragment_ViewBinding(final BaseFlashcardFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler because this one view serves both; the
    // string is used only in the error message if the lookup or cast fails.
    view = Utils.findRequiredView(source, IdRes.ivFlashcardImage, "field 'ivImage' and method 'onAddImageClicked'");
    target.ivImage = Utils.castView(view, IdRes.ivFlashcardImage, "field 'ivImage'", ImageView.class);
    ivFlashcardImageView = view;
    // DebouncingOnClickListener ignores clicks on any debounced view that arrive before the main
    // thread has run the re-enable posted by the previous click, so a rapid double tap reaches
    // onAddImageClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddImageClicked();
      }
    });
    // The image container is stored on the target but gets no listener, so nothing for it is kept
    // in this class.
    target.rlFlashcardImage = Utils.findRequiredViewAsType(source, IdRes.rlFlashcardImage, "field 'rlFlashcardImage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, IdRes.etFlashcardQuestion, "field 'etFlashcardQuestion' and method 'etFlashcardQuestionTextChanged'");
    target.etFlashcardQuestion = Utils.castView(view, IdRes.etFlashcardQuestion, "field 'etFlashcardQuestion'", DelayEditText.class);
    etFlashcardQuestionView = view;
    // Only beforeTextChanged forwards to the target, and onTextChanged and afterTextChanged are
    // empty, so the handler always sees the text as it was before the edit. Typing "b" after "a"
    // calls it with s="a", start=1, count=0, after=1. Replacing both characters of "ab" with "x"
    // gives start=0, count=2, after=1.
    etFlashcardQuestionWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        target.etFlashcardQuestionTextChanged(s, start, count, after);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etFlashcardQuestionWatcher);
    target.tilFlashcardQuestion = Utils.findRequiredViewAsType(source, IdRes.tilFlashcardQuestion, "field 'tilFlashcardQuestion'", TextInputLayout.class);
    view = Utils.findRequiredView(source, IdRes.ivQuestionLanguageFlag, "field 'ivQuestionLanguageFlag' and method 'onQuestionFlagClick'");
    target.ivQuestionLanguageFlag = Utils.castView(view, IdRes.ivQuestionLanguageFlag, "field 'ivQuestionLanguageFlag'", ImageView.class);
    ivQuestionLanguageFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onQuestionFlagClick();
      }
    });
    // The answer field follows the same pattern as the question field: its handler is called
    // before each change with the old text and the same start, count and after values.
    view = Utils.findRequiredView(source, IdRes.etFlashcardAnswer, "field 'etFlashcardAnswer' and method 'etFlashcardAnswerTextChanged'");
    target.etFlashcardAnswer = Utils.castView(view, IdRes.etFlashcardAnswer, "field 'etFlashcardAnswer'", DelayEditText.class);
    etFlashcardAnswerView = view;
    // A separate watcher instance is created for the answer field so unbind can remove each
    // watcher from its own view.
    etFlashcardAnswerWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        target.etFlashcardAnswerTextChanged(s, start, count, after);
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(etFlashcardAnswerWatcher);
    target.tilFlashcardAnswer = Utils.findRequiredViewAsType(source, IdRes.tilFlashcardAnswer, "field 'tilFlashcardAnswer'", TextInputLayout.class);
    view = Utils.findRequiredView(source, IdRes.ivAnswerLanguageFlag, "field 'ivAnswerLanguageFlag' and method 'onAnswerFlagClick'");
    target.ivAnswerLanguageFlag = Utils.castView(view, IdRes.ivAnswerLanguageFlag, "field 'ivAnswerLanguageFlag'", ImageView.class);
    ivAnswerLanguageFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAnswerFlagClick();
      }
    });
    // The views from here to btnMoreAnswer get no listener, so only the target fields are set, and
    // unbind only nulls them.
    target.etFlashcardQuestionExample = Utils.findRequiredViewAsType(source, IdRes.etFlashcardQuestionExample, "field 'etFlashcardQuestionExample'", TextInputEditText.class);
    target.tilFlashcardQuestionExample = Utils.findRequiredViewAsType(source, IdRes.tilFlashcardQuestionExample, "field 'tilFlashcardQuestionExample'", TextInputLayout.class);
    target.etFlashcardAnswerExample = Utils.findRequiredViewAsType(source, IdRes.etFlashcardAnswerExample, "field 'etFlashcardAnswerExample'", TextInputEditText.class);
    target.tilFlashcardAnswerExample = Utils.findRequiredViewAsType(source, IdRes.tilFlashcardAnswerExample, "field 'tilFlashcardAnswerExample'", TextInputLayout.class);
    target.etFlashcardQuestionHint = Utils.findRequiredViewAsType(source, IdRes.etFlashcardQuestionHint, "field 'etFlashcardQuestionHint'", TextInputEditText.class);
    target.tilFlashcardQuestionHint = Utils.findRequiredViewAsType(source, IdRes.tilFlashcardQuestionHint, "field 'tilFlashcardQuestionHint'", TextInputLayout.class);
    target.etFlashcardAnswerHint = Utils.findRequiredViewAsType(source, IdRes.etFlashcardAnswerHint, "field 'etFlashcardAnswerHint'", TextInputEditText.class);
    target.tilFlashcardAnswerHint = Utils.findRequiredViewAsType(source, IdRes.tilFlashcardAnswerHint, "field 'tilFlashcardAnswerHint'", TextInputLayout.class);
    target.ellMoreQuestion = Utils.findRequiredViewAsType(source, IdRes.ellMoreQuestion, "field 'ellMoreQuestion'", LinearLayout.class);
    target.ellMoreAnswer = Utils.findRequiredViewAsType(source, IdRes.ellMoreAnswer, "field 'ellMoreAnswer'", LinearLayout.class);
    target.btnMoreQuestion = Utils.findRequiredViewAsType(source, IdRes.btnMoreQuestion, "field 'btnMoreQuestion'", ExpandableButton.class);
    target.btnMoreAnswer = Utils.findRequiredViewAsType(source, IdRes.btnMoreAnswer, "field 'btnMoreAnswer'", ExpandableButton.class);
    // Each of the four tip buttons is stored on the target and also kept here, because its
    // debounced click listener must be removed in unbind.
    view = Utils.findRequiredView(source, IdRes.ibQuestionExampleTip, "field 'ibQuestionExampleTip' and method 'onQuestionExampleTipClicked'");
    target.ibQuestionExampleTip = Utils.castView(view, IdRes.ibQuestionExampleTip, "field 'ibQuestionExampleTip'", ImageButton.class);
    ibQuestionExampleTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onQuestionExampleTipClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.ibAnswerExampleTip, "field 'ibAnswerExampleTip' and method 'onAnswerExampleTipClicked'");
    target.ibAnswerExampleTip = Utils.castView(view, IdRes.ibAnswerExampleTip, "field 'ibAnswerExampleTip'", ImageButton.class);
    ibAnswerExampleTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAnswerExampleTipClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.ibQuestionHintTip, "field 'ibQuestionHintTip' and method 'onQuestionHintTipClicked'");
    target.ibQuestionHintTip = Utils.castView(view, IdRes.ibQuestionHintTip, "field 'ibQuestionHintTip'", ImageButton.class);
    ibQuestionHintTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onQuestionHintTipClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.ibAnswerHintTip, "field 'ibAnswerHintTip' and method 'onAnswerHintTipClicked'");
    target.ibAnswerHintTip = Utils.castView(view, IdRes.ibAnswerHintTip, "field 'ibAnswerHintTip'", ImageButton.class);
    ibAnswerHintTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAnswerHintTipClicked();
      }
    });
    // The spinner is bound as a field only; no selection listener is attached here.
    target.spinnerLessons = Utils.findRequiredViewAsType(source, IdRes.spinnerLessons, "field 'spinnerLessons'", NDSpinner.class);
    view = Utils.findRequiredView(source, IdRes.switchStayOnScreen, "field 'switchStayOnScreen'");
    target.switchStayOnScreen = Utils.castView(view, IdRes.switchStayOnScreen, "field 'switchStayOnScreen'", SwitchCompat.class);
    switchStayOnScreenView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.switchStayOnScreenChanged(isChecked);
      }
    });
    target.tvStayOnScreen = Utils.findRequiredViewAsType(source, IdRes.tvStayOnScreen, "field 'tvStayOnScreen'", TextView.class);
    // The camera view is only stored; the toggle and close buttons that follow drive it through
    // the target's debounced handlers.
    target.camera = Utils.findRequiredViewAsType(source, IdRes.camera, "field 'camera'", CameraView.class);
    view = Utils.findRequiredView(source, IdRes.ibToggleCamera, "field 'ibToggleCamera'");
    target.ibToggleCamera = Utils.castView(view, IdRes.ibToggleCamera, "field 'ibToggleCamera'", ImageButton.class);
    ibToggleCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIbToogleCameraClick();
      }
    });
    view = Utils.findRequiredView(source, IdRes.ibCloseCamera, "field 'ibCloseCamera'");
    target.ibCloseCamera = Utils.castView(view, IdRes.ibCloseCamera, "field 'ibCloseCamera'", ImageButton.class);
    ibCloseCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onIbCloseCameraClick();
      }
    });
    // The text-limit and info labels are plain field bindings with no listeners.
    target.tvQuestionTextLimit = Utils.findRequiredViewAsType(source, IdRes.tvQuestionTextLimit, "field 'tvQuestionTextLimit'", TextView.class);
    target.tvExampleTextLimit = Utils.findRequiredViewAsType(source, IdRes.tvExampleTextLimit, "field 'tvExampleTextLimit'", TextView.class);
    target.tvQuestionHintTextLimit = Utils.findRequiredViewAsType(source, IdRes.tvQuestionHintTextLimit, "field 'tvQuestionHintTextLimit'", TextView.class);
    target.tvAnswerTextLimit = Utils.findRequiredViewAsType(source, IdRes.tvAnswerTextLimit, "field 'tvAnswerTextLimit'", TextView.class);
    target.tvAnswerExampleTextLimit = Utils.findRequiredViewAsType(source, IdRes.tvAnswerExampleTextLimit, "field 'tvAnswerExampleTextLimit'", TextView.class);
    target.tvAnswerHintTextLimit = Utils.findRequiredViewAsType(source, IdRes.tvAnswerHintTextLimit, "field 'tvAnswerHintTextLimit'", TextView.class);
    target.tvMaximumFlashcardsInfo = Utils.findRequiredViewAsType(source, IdRes.tvMaximumFlashcardsInfo, "field 'tvMaximumFlashcardsInfo'", TextView.class);
    // This view and the next four are bound only for their click handlers. The target gets no
    // field for them, so unbind detaches their listeners but has nothing to null on the target.
    view = Utils.findRequiredView(source, IdRes.llCreateFlashcardPhoto, "method 'llCreateFlashcardPhoto'");
    llCreateFlashcardPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.llCreateFlashcardPhoto();
      }
    });
    view = Utils.findRequiredView(source, IdRes.llCreateFlashcardChoosePhoto, "method 'llCreateFlashcardChoosePhoto'");
    llCreateFlashcardChoosePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.llCreateFlashcardChoosePhoto();
      }
    });
    view = Utils.findRequiredView(source, IdRes.llCreateFlashcardRecord, "method 'llCreateFlashcardRecord'");
    llCreateFlashcardRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.llCreateFlashcardRecord();
      }
    });
    // The speech buttons follow the same handler-only pattern: the view is kept here so its
    // listener can be cleared later.
    view = Utils.findRequiredView(source, IdRes.ibQuestionSpeechRecognition, "method 'onQuestionSpeechClicked'");
    ibQuestionSpeechRecognitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onQuestionSpeechClicked();
      }
    });
    view = Utils.findRequiredView(source, IdRes.ibAnswerSpeechRecognition, "method 'onAnswerSpeechClicked'");
    ibAnswerSpeechRecognitionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAnswerSpeechClicked();
      }
    });
    // ibGallery and ibDatabaseGallery use plain findViewById, which returns null when the layout
    // lacks the id. In that case no listener is set and the field stays null, which unbind checks
    // for.
    view = source.findViewById(IdRes.ibGallery);
    if (view != null) {
      ibGalleryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onIbGalleryClick();
        }
      });
    }
    view = source.findViewById(IdRes.ibDatabaseGallery);
    if (view != null) {
      ibDatabaseGalleryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onIbDatabaseGalleryClick();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFlashcardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any later call throws even if this one stops
    // partway.
    this.target = null;

    // Nulls every target field the constructor set, so the fragment no longer holds these views;
    // the five handler-only views are absent here because they never had target fields.
    target.ivImage = null;
    target.rlFlashcardImage = null;
    target.etFlashcardQuestion = null;
    target.tilFlashcardQuestion = null;
    target.ivQuestionLanguageFlag = null;
    target.etFlashcardAnswer = null;
    target.tilFlashcardAnswer = null;
    target.ivAnswerLanguageFlag = null;
    target.etFlashcardQuestionExample = null;
    target.tilFlashcardQuestionExample = null;
    target.etFlashcardAnswerExample = null;
    target.tilFlashcardAnswerExample = null;
    target.etFlashcardQuestionHint = null;
    target.tilFlashcardQuestionHint = null;
    target.etFlashcardAnswerHint = null;
    target.tilFlashcardAnswerHint = null;
    target.ellMoreQuestion = null;
    target.ellMoreAnswer = null;
    target.btnMoreQuestion = null;
    target.btnMoreAnswer = null;
    target.ibQuestionExampleTip = null;
    target.ibAnswerExampleTip = null;
    target.ibQuestionHintTip = null;
    target.ibAnswerHintTip = null;
    target.spinnerLessons = null;
    target.switchStayOnScreen = null;
    target.tvStayOnScreen = null;
    target.camera = null;
    target.ibToggleCamera = null;
    target.ibCloseCamera = null;
    target.tvQuestionTextLimit = null;
    target.tvExampleTextLimit = null;
    target.tvQuestionHintTextLimit = null;
    target.tvAnswerTextLimit = null;
    target.tvAnswerExampleTextLimit = null;
    target.tvAnswerHintTextLimit = null;
    target.tvMaximumFlashcardsInfo = null;

    // Listeners are removed through the views kept in this class, because the target fields are
    // already null by this point. Removing them drops each view's reference to a listener that
    // captured the fragment.
    ivFlashcardImageView.setOnClickListener(null);
    ivFlashcardImageView = null;
    ((TextView) etFlashcardQuestionView).removeTextChangedListener(etFlashcardQuestionWatcher);
    etFlashcardQuestionWatcher = null;
    etFlashcardQuestionView = null;
    ivQuestionLanguageFlagView.setOnClickListener(null);
    ivQuestionLanguageFlagView = null;
    ((TextView) etFlashcardAnswerView).removeTextChangedListener(etFlashcardAnswerWatcher);
    etFlashcardAnswerWatcher = null;
    etFlashcardAnswerView = null;
    ivAnswerLanguageFlagView.setOnClickListener(null);
    ivAnswerLanguageFlagView = null;
    ibQuestionExampleTipView.setOnClickListener(null);
    ibQuestionExampleTipView = null;
    ibAnswerExampleTipView.setOnClickListener(null);
    ibAnswerExampleTipView = null;
    ibQuestionHintTipView.setOnClickListener(null);
    ibQuestionHintTipView = null;
    ibAnswerHintTipView.setOnClickListener(null);
    ibAnswerHintTipView = null;
    ((CompoundButton) switchStayOnScreenView).setOnCheckedChangeListener(null);
    switchStayOnScreenView = null;
    ibToggleCameraView.setOnClickListener(null);
    ibToggleCameraView = null;
    ibCloseCameraView.setOnClickListener(null);
    ibCloseCameraView = null;
    // These handler-only views were never stored on the target, so this is the only place their
    // listeners are cleared.
    llCreateFlashcardPhotoView.setOnClickListener(null);
    llCreateFlashcardPhotoView = null;
    llCreateFlashcardChoosePhotoView.setOnClickListener(null);
    llCreateFlashcardChoosePhotoView = null;
    llCreateFlashcardRecordView.setOnClickListener(null);
    llCreateFlashcardRecordView = null;
    ibQuestionSpeechRecognitionView.setOnClickListener(null);
    ibQuestionSpeechRecognitionView = null;
    ibAnswerSpeechRecognitionView.setOnClickListener(null);
    ibAnswerSpeechRecognitionView = null;
    // The optional views may be null when the layout lacked them, so they are checked before use;
    // the required views above are always non-null after construction.
    if (ibGalleryView != null) {
      ibGalleryView.setOnClickListener(null);
      ibGalleryView = null;
    }
    if (ibDatabaseGalleryView != null) {
      ibDatabaseGalleryView.setOnClickListener(null);
      ibDatabaseGalleryView = null;
    }
  }
}
