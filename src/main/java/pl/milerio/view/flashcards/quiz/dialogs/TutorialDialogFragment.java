/*
 * Shows a tutorial dialog chosen by a TutorialType. newInstance stores the type's name in the
 * arguments, and onCreateDialog parses it back. onCreateDialog then fills the image, title and
 * description from that type's resources and builds an AlertDialog with an OK button. The OK
 * button, a tap on the content and a cancel all close the dialog, which reaches onDismiss.
 * onDismiss reports the type to the target fragment, so the host must set a target fragment that
 * implements ResultListener.
 */
package pl.milerio.view.flashcards.quiz.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import app.util.AppUtils;

import pl.milerio.base.DrawableResources;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

public class TutorialDialogFragment extends DialogFragment {

    /**
     * Log tag used when parse meets an unknown name.
     */
    private static final String     TAG                     = TutorialDialogFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the name of any TutorialType, whatever its kind.
     */
    private static final String     POSITIVE_ANSWER_KEY     =   "PositiveAnswerKey";

    /**
     * Set in onCreateDialog from the arguments and handed to the listener in onDismiss. It is null
     * if the stored name does not parse.
     */
    private TutorialType    selectedTutorial;

    /**
     * Filled by ButterKnife.bind in onCreateDialog through TutorialDialogFragment_ViewBinding.
     */
    ImageView ivDialogImage;

    TextView tvDialogTitle;

    TextView tvDialogDesc;

    public static TutorialDialogFragment newInstance(TutorialType type) {
        TutorialDialogFragment dialogFragment = new TutorialDialogFragment();

        Bundle bundle = new Bundle();
        // The enum's default toString gives its constant name, which valueOf in parse reverses.
        // This lets the type be restored from the arguments when the fragment is re-created.
        bundle.putString(POSITIVE_ANSWER_KEY, type.toString());
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated without a parent because the AlertDialog hosts the view through setView.
        View v = LayoutInflater.from(getActivity()).inflate(LayoutIds.dialog_tutorial, null);
        ButterKnife.bind(this, v);
        selectedTutorial = TutorialType.parse(getArguments().getString(POSITIVE_ANSWER_KEY));

        // In landscape the image is hidden and its resource is never loaded.
        if(AppUtils.isLandscape(getActivity())) {
            ivDialogImage.setVisibility(View.GONE);
        }
        else {
            ivDialogImage.setImageResource(selectedTutorial.getImageRes());
        }
        tvDialogTitle.setText(selectedTutorial.getTitleRes());
        // A description resource of 0 hides the description view instead of setting its text.
        if(selectedTutorial.getDescRes() != 0) {
            tvDialogDesc.setText(selectedTutorial.getDescRes());
        }
        else {
            tvDialogDesc.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(v);

        builder.setCancelable(true);

        // The OK button only dismisses; the listener learns of it through onDismiss.
        builder.setPositiveButton(StringResources.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dismiss();
            }

        });

        return builder.create();
    }

    /**
     * Wired by TutorialDialogFragment_ViewBinding to clicks on the dialog's content container, so
     * tapping the content closes the dialog just like OK.
     */
    public void onDialogContentClick() {
        dismiss();
    }

    /**
     * Runs for every kind of dismissal. After the super call it casts the target fragment to
     * ResultListener and passes selectedTutorial, so the target must implement that interface or
     * the cast throws.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        ((ResultListener)getTargetFragment()).onTutorialDismissed(selectedTutorial);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Enforces the same ResultListener requirement early, once a view has been created.
        if(!(getTargetFragment() instanceof ResultListener)) {
            throw new IllegalStateException("Target fragment should implement " + ResultListener.class.getSimpleName());
        }
    }

    /**
     * Each constant overrides the four abstract getters with its own description, image, title and
     * preference key string.
     */
    public enum TutorialType {

        POSITIVE_ANSWER {
            @StringRes @Override
            public int getDescRes() {
                return StringResources.flashcards_positive_dialog_desc;
            }

            @DrawableRes @Override
            public int getImageRes() {
                return DrawableResources.flashcard_success;
            }

            @StringRes @Override
            public int getTitleRes() {
                return StringResources.flashcards_positive_dialog_title;
            }

            @Override
            public String getPrefKey() {
                return "FirstSuccessShown";
            }
        },
        NEGATIVE_ANSWER {
             @StringRes @Override
             public int getDescRes() {
                 return StringResources.flashcards_neg_dialog_desc;
             }

             @DrawableRes @Override
             public int getImageRes() {
                 return DrawableResources.flashcard_failure;
             }

             @StringRes @Override
             public int getTitleRes() {
                 return StringResources.flashcards_neg_dialog_title;
             }

             @Override
             public String getPrefKey() {
                 return "FirstFailureShown";
             }
        },
        NEW_FLASHCARDS_LAUNCH {
             @StringRes @Override
             public int getDescRes() {
                 return StringResources.tutorial_new_flashcards;
             }

             @DrawableRes @Override
             public int getImageRes() {
                 return DrawableResources.flashcard_success;
             }

             @StringRes @Override
             public int getTitleRes() {
                 return StringResources.tutorial_new_flashcards_title;
             }

             @Override
             public String getPrefKey() {
                 return "FirstNewLaunchShown";
             }
        },
        RETRY_FLASHCARDS_LAUNCH {
            @StringRes @Override
            public int getDescRes() {
                return StringResources.tutorial_retry_flashcards;
            }

            @DrawableRes @Override
            public int getImageRes() {
                return DrawableResources.flashcard_success;
            }

            @StringRes @Override
            public int getTitleRes() {
                return StringResources.tutorial_retry_flashcards_title;
            }

            @Override
            public String getPrefKey() {
                return "FirstRetryLaunchShown";
            }
        },
        SHOW_ANSWER {
             @StringRes @Override
             public int getDescRes() {
                 return StringResources.tutorial_show_answer;
             }

             @DrawableRes @Override
             public int getImageRes() {
                 return DrawableResources.flashcard_success;
             }

             @StringRes @Override
             public int getTitleRes() {
                 return StringResources.tutorial_show_answer_title;
             }

             @Override
             public String getPrefKey() {
                 return "FirstShowAnswerShown";
             }
        };

        /**
         * Reverses the toString stored by newInstance. valueOf throws for a null or unknown name;
         * both cases are caught here, logged and turned into null.
         */
        public static TutorialType parse(String str) {
            try{
                return valueOf(str);
            }catch (Exception e){
                Log.e(TAG, "Invalid " + TutorialType.class.getSimpleName() + " enumeration.");
                return null;
            }
        }

        /**
         * Resource ids. A description id of 0 makes onCreateDialog hide the description view.
         */
        @StringRes public abstract int getDescRes();
        @DrawableRes public abstract int getImageRes();
        @StringRes public abstract int getTitleRes();
        /**
         * Returns a different key string for each constant.
         */
        public abstract String getPrefKey();
    }

    /**
     * Implemented by the target fragment to learn which tutorial was closed.
     */
    public interface ResultListener {
        void onTutorialDismissed(TutorialType tutorialType);
    }
}
