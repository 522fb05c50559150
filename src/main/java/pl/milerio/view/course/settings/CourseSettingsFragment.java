/*
 * Preference screen for one course's flashcard settings: the count of new flashcards and whether
 * new flashcards come in order or randomly. It rebuilds the folder from arguments or saved state,
 * hands it to a presenter, and forwards clicks, picker results and menu choices to it. The
 * presenter calls back through the view methods to update summaries, titles and errors. Saved
 * state stores the presenter's folder, so edits survive recreation.
 */
package pl.milerio.view.course.settings;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import butterknife.ButterKnife;

import org.parceler.Parcels;

import app.util.ToastHelper;

import pl.milerio.base.IdRes;
import pl.milerio.base.MenuIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.XmlIds;
import pl.milerio.connection.model.FolderModel;
import pl.milerio.dialogs.NumberPickerDialogFragment;

public class CourseSettingsFragment extends PreferenceFragmentCompat implements SettingsView,
        NumberPickerDialogFragment.NumberPickerListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Preference keys, filled from string resources by the generated binding during onCreateView;
     * they are null before that, so the bind helpers run only afterwards, in onViewCreated.
     */
    String prefCountNewFlashcards;

    String prefChooseFlashcardsRandomly;
    /**
     * Created in onCreatePreferences, which runs before onCreateView and onViewCreated, so it
     * exists for every later callback.
     */
    private CourseSettingsPresenter presenter;

    public static Fragment newInstance(FolderModel folder) {
        Bundle args = new Bundle(1);

        args.putParcelable("PARAM_COURSE", Parcels.wrap(FolderModel.class, folder));
        Fragment f = new CourseSettingsFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(XmlIds.course_settings);

        FolderModel folder;
        // First creation reads the folder from the arguments; after recreation the saved copy
        // holds the presenter's folder with its edits.
        if (savedInstanceState == null) {
            Parcelable extra = getArguments().getParcelable("PARAM_COURSE");
            folder = Parcels.unwrap(extra);
        } else {
            Parcelable extra = savedInstanceState.getParcelable("PARAM_COURSE");
            folder = Parcels.unwrap(extra);
        }

        presenter = new CourseSettingsPresenter(folder, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills the two preference key fields used below.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending saves still reach the server; only the view is dropped, so their callbacks skip it.
        presenter.onDestroy();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        // Menu choices map to the random flag: in-order gives false and randomly gives true; any
        // other item is left unhandled.
        if (itemId == IdRes.action_new_flashcards_in_order) {
            presenter.setRandomOrder(false);
            return true;
        } else if (itemId == IdRes.action_new_flashcards_randomly) {
            presenter.setRandomOrder(true);
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the presenter's folder, which carries the applied edits, for onCreatePreferences
        // to restore.
        outState.putParcelable("PARAM_COURSE",
        Parcels.wrap(FolderModel.class, presenter.getFolder()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindCountPreference();
        // Listeners are attached before the presenter pushes initial values, and both steps need
        // the keys bound in onCreateView.
        bindRandomOrderPreference();

        presenter.onCreate(savedInstanceState);
    }

    @Override
    public void showCountPicker(int newFlashcards) {
        NumberPickerDialogFragment newFragment = NumberPickerDialogFragment.newInstance(
        StringResources.course_details_settings_count_new_flashcards, newFlashcards, 1, 100);
        newFragment.setTargetFragment(this, 0);
        newFragment.show(getFragmentManager(), "DIALOG_NUMBER_PICKER");
    }

    @Override
    public void showOrderMenu() {
        Preference preference = findPreference(prefChooseFlashcardsRandomly);

        // The anchor is the list row whose child index equals the preference's order.
        View viewForAnchor = getListView().getChildAt(preference.getOrder());

        PopupMenu popup = new PopupMenu(getContext(), viewForAnchor);
        popup.setOnMenuItemClickListener(this);

        popup.inflate(MenuIds.menu_choose_new_flashcards_order);
        popup.show();
    }

    @Override
    public void showSaveError() {
        ToastHelper.show(getActivity(), StringResources.course_details_settings_saving_error, Toast.LENGTH_SHORT);
    }

    @Override
    public void showNewFlashcardsCount(int newFlashcards) {
        findPreference(prefCountNewFlashcards).setSummary(String.valueOf(newFlashcards));
    }

    @Override
    public void showRandomOrder(boolean randomly) {
        // The choice is shown through the preference title, not its summary.
        findPreference(prefChooseFlashcardsRandomly).setTitle(randomly ?
                StringResources.course_details_settings_new_flashcards_randomly :
                StringResources.course_details_settings_new_flashcards_in_order);
    }

    @Override
    public void onNumberSelected(int number) {
        presenter.setNewFlashcards(number);
    }

    private void bindCountPreference() {
        Preference countPref = findPreference(prefCountNewFlashcards);
        countPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                presenter.openCountPicker();
                return true;
            }
        });
    }

    private void bindRandomOrderPreference() {
        Preference countPref = findPreference(prefChooseFlashcardsRandomly);
        countPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                presenter.openOrderMenu();
                return true;
            }
        });
    }
}
