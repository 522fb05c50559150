/*
 * Lets the user pick courses grouped by the language they teach. The presenter passes courses and
 * languages to showCourses, which builds a flat list with, for each language, a LanguageHeaderItem
 * followed by that language's restricted courses, and gives it to SelectCoursesAdapter. The
 * confirm button sends the adapter's checked courses to the presenter's selectCourses, and the
 * outcome returns through showSelectionSaved, showError or showLimitExceeded. Row clicks open
 * course details or toggle language groups. showProgress and hideProgress share one dialog that is
 * built on first use.
 */
package pl.milerio.view.course.professional.selectcourses;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.DataManager;
import app.util.ToastHelper;

import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.base.StringResources;
import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.dialogs.ProgressDialogFactory;
import pl.milerio.view.course.professional.detail.ProfessionalCourseDetailActivity;
import pl.milerio.view.course.professional.listitems.CourseItem;
import pl.milerio.view.course.professional.listitems.LanguageHeaderItem;
import pl.milerio.view.course.professional.listitems.LanguageSelectItem;
import pl.milerio.view.course.professional.listitems.ListItem;

public class SelectCoursesFragment extends PresenterFragment<SelectCoursesPresenter> implements SelectCoursesView, ItemAdapter.ItemClickListener<ListItem> {

    RecyclerView rvCourses;
    Button btnConfirmCourses;
    TextView tvCourseToSelectCount;

    private SelectCoursesAdapter adapter;
    private ProgressDialog progressDialog;

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_select_courses;
    }

    @Override
    protected SelectCoursesPresenter createPresenter() {
        return new SelectCoursesPresenter(this);
    }

    public void onConfirmBtnClick(){
        // Passes the adapter's live selection list, which holds exactly what is checked at the
        // moment of the click.
        getPresenter().selectCourses(adapter.getSelectedCourses());
    }
    
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        getActivity().setTitle(getString(StringResources.title_select_courses));
        rvCourses.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SelectCoursesAdapter(getActivity());
        adapter.setItemClickListener(this);
        rvCourses.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Cancels the presenter's outstanding requests before the base class's teardown runs.
        getPresenter().cancelRequests();
        super.onDestroy();
    }

    @Override
    public void showCourses(List<CourseModel> courses, List<String> notSortedLanguages) {
        List<ListItem> items = new ArrayList<>();

        // Grouping and ordering are left to the presenter. groupedCourses maps each language to
        // its courses, and sortedLanguages gives the order of the header sections.
        HashMap<String, List<CourseModel>> groupedCourses = getPresenter().groupByLearnLanguage(courses, notSortedLanguages);
        List<String> sortedLanguages = getPresenter().sortLanguages(groupedCourses, notSortedLanguages);

        DataManager dataManager = MilerioApplication.getInstance().getCache();

        for(String language : sortedLanguages){
            int shown = 0;
            int notShown = 0;

            String nativeLanguage = MilerioApplication.getInstance().getPreferences().getLocale().getLanguage();

            List<CourseModel> groupedCourseList = groupedCourses.get(language);

            // A course counts as shown when it is taught in the learned language itself or in the user's native language
            for (CourseModel groupedCourseModel : groupedCourseList) {
                // For example, for language X and native language Y, courses whose native language
                // is X or Y add to shown, and a course with any other native language adds to
                // notShown.
                boolean isCountryFlag = groupedCourseModel.getLearnLang().equals(language) && groupedCourseModel.getNativeLang().equals(language);
                boolean isNativeLanguage = groupedCourseModel.getNativeLang().equals(nativeLanguage);

                if (isCountryFlag || isNativeLanguage) {
                    shown ++;
                } else {
                    notShown ++;
                }
            }
            // The header receives the two counts and the circle image from the language entry the
            // cache returns for this language.
            items.add(new LanguageHeaderItem(language, shown, notShown, dataManager.findLanguage(language).getCircleImage128()));

            // Only restricted courses get rows, while the counts above include every course of the
            // language. For example, 4 courses with 1 restricted give counts that sum to 4 but
            // only one row.
            for(CourseModel courseModel : groupedCourses.get(language)){
                if(courseModel.isRestricted())
                    items.add(new CourseItem(courseModel));
            }
        }

        // The full language list from the presenter is handed to the adapter as its expanded
        // languages, before the items are set.
        adapter.setExpandedLanguages(notSortedLanguages);
        adapter.setItems(items);
    }

    @Override
    public void showCoursesToSelect(int toSelect) {
        // toSelect both picks the plural form of the label and fills in the number.
        tvCourseToSelectCount.setText(getResources().getQuantityString(StringIds.select_courses_label, toSelect, toSelect));
    }

    @Override
    public void showSelectionSaved() {
        getActivity().finish();
    }

    @Override
    public void showError(String errMsg) {
        ToastHelper.showToast(getActivity(), errMsg, Toast.LENGTH_SHORT);

    }

    @Override
    public void showLimitExceeded(int currentLimit) {
        // currentLimit both picks the plural form and is the number shown in the toast.
        ToastHelper.showToast(getActivity(), getResources().getQuantityString(StringIds.select_courses_selected_limit_exceded, currentLimit, currentLimit), Toast.LENGTH_SHORT);
    }

    @Override
    public void onItemClick(ListItem item, View view, int position) {
        // Dispatch is by view type: 0 opens the course detail screen, 1 toggles a language header,
        // 2 toggles a language group, and other types do nothing.
        if(item.getViewType() == 0){
            Intent intent = new ProfessionalCourseDetailActivity.CourseIntent(getContext(), ((CourseItem)item).getCourse().getId(), true);
            startActivity(intent);

        }else if(item.getViewType() == 1){
            adapter.toggleLanguage(((LanguageHeaderItem)item).getLanguageName(), null);
        }else if(item.getViewType() == 2){
            adapter.toggleGroup(((LanguageSelectItem)item).getLanguage(), null);
        }
    }

    @Override
    public void showProgress() {
        // The dialog is built on the first call and reused after that; later calls only reset its
        // message before showing it again.
        if (progressDialog == null)
            progressDialog = ProgressDialogFactory.buildProgressDialogById(StringResources.please_wait, false, getContext());
        else
            progressDialog.setMessage(getString(StringResources.please_wait));
        progressDialog.show();

    }


    @Override
    public void hideProgress() {
        // The null check covers a hideProgress call that comes before any showProgress.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

}
