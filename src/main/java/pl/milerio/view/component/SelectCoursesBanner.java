/*
 * Banner that inflates view_select_courses_banner into itself on a transparent background and
 * shows how many courses are left to select. setCountOrHide hides the llSelectCourses block when
 * the count is 0 and otherwise fills tvCourseToSelectCount with a plural string.
 * onSelectCourseClick opens SelectCoursesActivity.
 */
package pl.milerio.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import pl.milerio.base.LayoutIds;
import pl.milerio.base.StringIds;
import pl.milerio.view.course.professional.selectcourses.SelectCoursesActivity;

public class SelectCoursesBanner extends RelativeLayout {
    TextView tvCourseToSelectCount;
    LinearLayout llSelectCourses;

    public SelectCoursesBanner(Context context) {
        super(context);
        initView(context, null);
    }

    public SelectCoursesBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SelectCoursesBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public SelectCoursesBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ButterKnife.bind(this, layoutInflater.inflate(LayoutIds.view_select_courses_banner, this, true));
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
    }

    //region listeners

    public void onSelectCourseClick(){
        // Starts the activity from the view's own context through
        // SelectCoursesActivity.SelectCoursesIntent.
        getContext().startActivity(new SelectCoursesActivity.SelectCoursesIntent(getContext()));
    }

//endregion

    public void setCountOrHide(int count) {
        if(count == 0){
            llSelectCourses.setVisibility(GONE);
        } else {
            llSelectCourses.setVisibility(VISIBLE);
            // count both picks the plural form and fills the string's format argument, so 2 gives
            // the form for two with 2 inserted. Any non-zero count, negatives included, shows the
            // block.
            String text = getResources().getQuantityString(StringIds.my_courses_left_courses_label, count,
                    count);
            tvCourseToSelectCount.setText(text);
        }
    }
}
