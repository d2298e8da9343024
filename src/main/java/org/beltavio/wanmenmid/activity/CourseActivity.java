/*
 * Lists a major's courses for the majorId in the intent: init shows the courses the presenter
 * loads from the database, then asks the server, and dataIn replaces the list with the answer.
 * Tapping a row opens PartActivity for that course; the pay button opens PayActivity for a result,
 * and a paid result, or a login on the way to paying, asks for the courses again.
 */
package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import java.util.List;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.adapter.CourseRecyclerViewAdapter;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.Major;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.ICoursePresenter;
import org.beltavio.wanmenmid.view.ICourseView;

/**
 * The courses of one major. Stored courses are shown first; a failed request keeps them.
 */
public class CourseActivity extends BaseActivity implements ICourseView {
    /**
     * Request code for PayActivity; onActivityResult reacts only to this one.
     */
    private static final int REQUEST_CODE_PAY = 1002;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    private ICoursePresenter coursePresenter;
    private CourseRecyclerViewAdapter adapter;
    private int majorId;

    @Override
    protected int initLayout() {
        return R.layout.activity_course;
    }

    @Override
    protected void init() {
        // -1 when the extra is missing, and that -1 is then passed to both presenter calls.
        majorId = getIntent().getIntExtra("majorId", -1);
        toolbar.setTitle(getIntent().getStringExtra("majorName"));
        coursePresenter = PresenterFactory.getInstance().getCoursePresenter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The anonymous subclass supplies the click handling; getItemAt(position) maps the clicked
        // row back to its Course.
        adapter = new CourseRecyclerViewAdapter(context) {
            @Override
            protected void onItemClick(int position) {
                Course course = getItemAt(position);
                PartActivity.openThisActivity(context, course.getId(), course.getName(), course.getLogoUrl(), course.getPrice());
            }

            @Override
            protected void onItemPayBtnClick(Course course) {
                // CourseActivity.this rather than context, so the result comes back to this
                // activity's onActivityResult; the course name fills two of the arguments.
                PayActivity.openThisActivityWithCourse(CourseActivity.this, REQUEST_CODE_PAY, course.getName(), course.getLogoUrl(), course.getPrice(), course.getId(), course.getName());
            }
        };
        recyclerView.setAdapter(adapter);

        // Stored rows go in first, so the list is filled before the network answers; the request
        // below answers through dataIn.
        adapter.refreshData(coursePresenter.loadCoursesFromDB(majorId));
        coursePresenter.request4Courses(majorId);
    }

    @Override
    public void dataIn(int type, List<Course> courses) {
        // Null means the request failed; the stored courses stay.
        if (courses == null) {
            courses = coursePresenter.loadCoursesFromDB(majorId);
        }
        adapter.refreshData(courses);
    }

    @Override
    public void dataIn(int status) {

    }

    @Override
    public void setRefreshing(boolean isRefreshing) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a payment, or a login on the way to it, the paid states are asked for again.
        if (requestCode == REQUEST_CODE_PAY && (resultCode == Activity.RESULT_OK || resultCode == PayActivity.RESULT_CODE_LOGIN)) {
            coursePresenter.request4Courses(majorId);
        }
    }

    /**
     * The major's id and name travel as extras that init reads back under the same keys.
     */
    public static void openThisActivity(Context context, Major major) {
        Intent intent = new Intent(context, CourseActivity.class);
        intent.putExtra("majorId", major.getId());
        intent.putExtra("majorName", major.getName());
        context.startActivity(intent);
    }
}
