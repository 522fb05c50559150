/*
 * Lets the user pick an interface language from a grid and saves the choice to the server. The
 * presenter is built from the supported-languages array and the chosen language in the arguments.
 * It drives the screen through the NativeLanguageView callbacks: it supplies the items, marks
 * selections, and switches loading, selection and the Next button on or off. Grid taps are
 * forwarded to the presenter. The Next button sends the selected code with updateSettings and, on
 * success, stores it locally, refreshes the locale and opens the main screen.
 */
package pl.milerio.view.language.grid;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import app.util.AppEnvironment;
import app.util.DataManager;
import app.util.ErrorMessages;
import app.util.LocaleHelper;
import app.util.ToastHelper;

import pl.milerio.base.ArrayIds;
import pl.milerio.base.BaseActivity;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.connection.ApiCallback;
import pl.milerio.connection.api.UserApi;
import pl.milerio.view.main.MainActivity;

public class InterfaceLanguageFragment extends PresenterFragment<InterfaceLanguagePresenter>
		implements NativeLanguageView {

	/**
	 * Assigned by InterfaceLanguageFragment_ViewBinding and usable only while the view is bound.
	 */
	RecyclerView rvLanguages;
	Button btnNext;
	ProgressBar pbLoading;
	Toolbar toolbar;
	TextView tvStepCount;
	CollapsingToolbarLayout collapsingToolbarLayout;

	/**
	 * Created on demand by setupRecyclerView from either initViews or showLanguages, whichever
	 * runs first, and reused after that.
	 */
	private LanguagesGridAdapter adapter;

	public InterfaceLanguageFragment() {
	}

	/**
	 * Only the chosen language goes into the arguments, so on this path the PARAM_FROM_REGISTER
	 * flag read later is absent and defaults to false.
	 */
	public static Fragment newInstance(String chosenLanguage) {
		Bundle args = new Bundle(1);
		args.putString("PARAM_CHOSEN_LANGUAGE", chosenLanguage);
		Fragment fragment = new InterfaceLanguageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected InterfaceLanguagePresenter createPresenter() {
		String chosenLanguage = getArguments().getString("PARAM_CHOSEN_LANGUAGE");
		return new InterfaceLanguagePresenter(getResources().getStringArray(ArrayIds.supported_languages), chosenLanguage, this);
	}

	@Override
	public int getLayoutId() {
		return LayoutIds.fragment_native_language;
	}

	@Override
	public void initViews(View view, Bundle savedInstanceState) {
		collapsingToolbarLayout.setTitle(getString(StringResources.settings_language_interface));
		if (adapter == null) setupRecyclerView();
		// The step counter shows only during registration, and only when the language grid step is
		// not skipped.
		boolean formRegister = getArguments().getBoolean("PARAM_FROM_REGISTER", false);
		tvStepCount.setVisibility(formRegister && !AppEnvironment.isLanguageGridSkipped()
				? View.VISIBLE : View.GONE);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		((BaseActivity) getActivity()).setSupportActionBar(toolbar);
		boolean fromRegister = getArguments().getBoolean("PARAM_FROM_REGISTER", false);
		// Outside registration, the toolbar gets an Up arrow.
		if (!fromRegister){
			ActionBar bar = ((BaseActivity) getActivity()).getSupportActionBar();
			if (bar != null) {
				bar.setDisplayHomeAsUpEnabled(true);
			}
		}
	}

	/**
	 * Sends the presenter's current selection; the code is captured in a final local, so the
	 * callback uses the value from the moment of the tap.
	 */
	public void onNextClick() {
		final String languageCode = getPresenter().getSelected().getLanguage().getCode();
		MilerioApplication.getInstance().getConnection().execute(new ApiCallback<Void, UserApi>() {
			@Override
			public retrofit2.Call<Void> createCall(UserApi api) {
				return api.updateSettings(null, languageCode);
			}

			@Override
			public void onSuccess(Void v) {
				// The new code is stored first, then the locale is refreshed and the data is
				// invalidated, and the main screen opens last. isAdded skips the navigation if the
				// fragment was detached while the request ran.
				MilerioApplication.getInstance().getCache().setInterfaceLanguage(languageCode);
				LocaleHelper.updateLocale(MilerioApplication.getInstance());
				DataManager.invalidate();
				if (isAdded()) startActivity(new MainActivity.MainIntent(true, getContext()));
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onError(Exception e) {
				// The same isAdded guard prevents showing a toast for a fragment that is no longer
				// attached.
				if (isAdded()) showError(e);
			}
		}, UserApi.class);
	}

	@Override
	public void showLanguages(List<LanguagesGridAdapter.LanguageGridDto> data) {
		if (adapter == null) setupRecyclerView();
		adapter.setItems(data);
	}

	@Override
	public void setSelectionEnabled(boolean isEnabled) {
		// A null listener makes grid taps do nothing; this is how the presenter locks the
		// selection.
		adapter.setItemClickListener(isEnabled ? itemClickListener : null);
	}

	@Override
	public void setNextEnabled(boolean value) {
		btnNext.setEnabled(value);
	}

	@Override
	public void showLoading(boolean value) {
		pbLoading.setVisibility(value ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showError(Exception e) {
		ToastHelper.showMessage(getActivity(), ErrorMessages.getDefaultErrorMessage(e, getContext()), Toast.LENGTH_SHORT);
	}

	@Override
	public void close() {
		getActivity().finish();
	}

	@Override
	public void openLanguagesGrid() {
		if (!AppEnvironment.isLanguageGridSkipped()) {
			startActivity(new LanguagesGridActivity.LanguagesGridIntent(getActivity(), false, true));
		} else {
			startActivity(new MainActivity.MainIntent(true, getContext()));
		}
	}

	@Override
	public void openMainScreen() {
		startActivity(new MainActivity.MainIntent(true, getContext()));
	}

	@Override
	public void setLanguageMarked(LanguagesGridAdapter.LanguageGridDto data, boolean value) {
		adapter.setLanguageMarked(data.getLanguage().getCode(), value);
		adapter.notifyDataSetChanged();
	}

	private ItemAdapter.ItemClickListener<LanguagesGridAdapter.LanguageGridDto> itemClickListener = new ItemAdapter.ItemClickListener<LanguagesGridAdapter.LanguageGridDto>() {
		@Override
		public void onItemClick(LanguagesGridAdapter.LanguageGridDto data, View view, int position) {
			getPresenter().toggleSelection(data);
		}
	};

	private void setupRecyclerView() {
		adapter = new LanguagesGridAdapter(getContext());
		adapter.setItemClickListener(itemClickListener);

		// Uses two columns. The lookup below gives an item of view type 0 a span of 2 and any
		// other item a span of 1, so two ordinary items share a row.
		GridLayoutManager lm = new GridLayoutManager(getContext(), 2);
		lm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// view type 0 spans the whole row
				return adapter.getItemViewType(position) == 0 ? 2 : 1;
			}
		});

		rvLanguages.setLayoutManager(lm);
		// Tells RecyclerView that its own size does not depend on the adapter's contents, so
		// changes to the items do not trigger a relayout of the list.
		rvLanguages.setHasFixedSize(true);
		rvLanguages.setAdapter(adapter);
	}

}
