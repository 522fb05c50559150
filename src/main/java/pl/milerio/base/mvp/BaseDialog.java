/*
 * Builds an AlertDialog from a layout and title supplied by a subclass. onCreateDialog inflates
 * the layout and binds ButterKnife fields to it, lets the subclass fill the view through
 * setupView, sets defaults on the builder, and passes the builder to configureDialog before
 * creating the dialog.
 */
package pl.milerio.base.mvp;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

abstract public class BaseDialog extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with a null root because the dialog builder, not a parent view, hosts this
        // layout.
        View layout = inflater.inflate(getLayoutRes(), null);
        ButterKnife.bind(this, layout);

        setupView(layout, inflater, savedInstanceState);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getTitleRes());
        builder.setView(layout);
        builder.setCancelable(true);

        // Runs after the defaults above, so a subclass can replace the title or cancelable flag,
        // or add buttons.
        configureDialog(builder);
        return builder.create();
    }
    
    @LayoutRes public abstract int getLayoutRes();
    @StringRes public abstract int getTitleRes();
    public abstract void setupView(View v, LayoutInflater inflater, Bundle savedInstanceState);
    public abstract void configureDialog(AlertDialog.Builder builder);
}
