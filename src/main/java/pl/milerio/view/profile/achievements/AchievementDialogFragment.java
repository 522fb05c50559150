package pl.milerio.view.profile.achievements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.BaseDialog;
import pl.milerio.connection.model.BadgeModel;

/**
 * Dialog showing one badge's image, description and name. newInstance stores those three values in
 * the fragment's arguments under the keys TITLE, DESC and IMAGE_PATH, and setupView reads them
 * back into the bound views. Fragment arguments are kept when the fragment is recreated, so the
 * dialog can rebuild its content without the BadgeModel. ivAchievement, tvAchievementDesc and
 * tvTitle are filled by the binding class and must be set before setupView runs.
 */
public class AchievementDialogFragment extends BaseDialog {

    ImageView ivAchievement;
    TextView tvAchievementDesc;
    TextView tvTitle;

    public static AchievementDialogFragment newInstance(BadgeModel model) {
        Bundle args = new Bundle();

        args.putString("TITLE", model.getName());
        args.putString("DESC", model.getDesc());
        args.putString("IMAGE_PATH", model.getImage());

        AchievementDialogFragment fragment = new AchievementDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutRes() {
        return LayoutIds.fragment_achievement_dialog;
    }

    @Override
    public int getTitleRes() {
        return StringResources.user_profile_my_achievemets_label;
    }

    @Override
    public void setupView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // Glide loads the image path asynchronously into ivAchievement.
        Glide.with(getActivity()).load(this.getArguments().getString("IMAGE_PATH")).into(ivAchievement);
        tvAchievementDesc.setText(this.getArguments().getString("DESC"));
        tvTitle.setText(this.getArguments().getString("TITLE"));
    }

    @Override
    public void configureDialog(AlertDialog.Builder builder) {
        // The builder gets an empty title, and the badge name appears in tvTitle instead.
        builder.setTitle("");
    }
}
