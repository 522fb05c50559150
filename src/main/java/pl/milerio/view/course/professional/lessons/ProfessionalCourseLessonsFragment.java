/*
 * Lists the lessons of one course. newInstance stores the course in the fragment arguments, and
 * createPresenter reads it back into a LessonsPresenter. initViews sets up the RecyclerView with a
 * LessonAdapter. The presenter later calls showCourse, which feeds the course's sets into that
 * adapter, so initViews has to run before showCourse.
 */
package pl.milerio.view.course.professional.lessons;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;

import org.parceler.Parcels;

import pl.milerio.base.mvp.PresenterFragment;
import pl.milerio.base.MilerioApplication;
import pl.milerio.base.LayoutIds;
import pl.milerio.component.adapter.DividerItemDecoration;
import pl.milerio.component.adapter.ItemAdapter;
import pl.milerio.connection.model.CourseModel;
import pl.milerio.connection.model.LessonModel;
import pl.milerio.view.course.professional.detail.CourseDetailMarker;

public class ProfessionalCourseLessonsFragment extends PresenterFragment<LessonsPresenter> implements LessonsView, ItemAdapter.ItemClickListener<LessonModel>, CourseDetailMarker {

    RecyclerView rvCourses;

    private LessonAdapter adapter;
    private SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");

    public static Fragment newInstance(CourseModel course){
        Fragment fragment = new ProfessionalCourseLessonsFragment();

        Bundle bundle = new Bundle();
        // The course is stored both as its id and as a Parcels-wrapped object, under the keys that
        // createPresenter reads.
        bundle.putInt("EXTRA_COURSE_ID", course.getId());
        bundle.putParcelable("EXTRA_COURSE", Parcels.wrap(course));

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.fragment_professional_course_lessons;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setRetainInstance(true) keeps this fragment object across configuration changes instead
        // of creating a new one from the arguments.
        this.setRetainInstance(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LessonsPresenter createPresenter() {
        int courseId = getArguments().getInt("EXTRA_COURSE_ID");
        // Parcels.unwrap reverses the Parcels.wrap done in newInstance, rebuilding the CourseModel
        // from the arguments.
        CourseModel course = Parcels.unwrap(getArguments().getParcelable("EXTRA_COURSE"));
        return new LessonsPresenter(this, course);
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        rvCourses.addItemDecoration(new DividerItemDecoration(getContext()));
        rvCourses.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter gets the application context rather than the activity's.
        adapter = new LessonAdapter(MilerioApplication.getInstance());
        adapter.setItemClickListener(this);

        rvCourses.setAdapter(adapter);
    }

    @Override
    public void showCourse(CourseModel courseModel) {
        // The LessonModel list returned by getSets becomes the rows that LessonAdapter draws.
        adapter.setItems(courseModel.getSets());
    }

    @Override
    public void onItemClick(LessonModel item, View view, int position) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        //NO OP
    }
}
