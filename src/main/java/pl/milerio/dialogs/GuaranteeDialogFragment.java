/*
 * Shows the guarantee text in a cancelable alert with a single close button. onCreateDialog
 * inflates a custom layout, fills its text view by parsing an HTML string resource, and adds a
 * title; the empty arguments Bundle from newInstance carries no data.
 */
package pl.milerio.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import pl.milerio.base.IdRes;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;

/**
 * Dialog z treścią gwarancji.
 */
public class GuaranteeDialogFragment extends DialogFragment {

    public static GuaranteeDialogFragment newInstance() {
        Bundle args = new Bundle();
        GuaranteeDialogFragment fragment = new GuaranteeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View guaranteeView = inflater.inflate(LayoutIds.fragment_guarantee, null);
        TextView tvGuaranteeContent = (TextView) guaranteeView.findViewById(IdRes.tvGuaranteeContent);
        // Html.fromHtml turns the markup in the resource into styled text, so tags in the string
        // render as formatting instead of appearing literally.
        tvGuaranteeContent.setText(Html.fromHtml(getString(StringResources.dialog_guarantee_msg)));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(StringResources.dialog_guarantee_title);
        builder.setView(guaranteeView);
        // The empty listener is enough, because AlertDialog dismisses itself after a button click.
        builder.setPositiveButton(StringResources.close, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        });
        setCancelable(true);
        return builder.create();
    }
}
