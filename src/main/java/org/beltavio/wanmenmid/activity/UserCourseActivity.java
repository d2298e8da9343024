/*
 * Lists the user's subscribed courses in a RecyclerView that has an empty view, plus an edit mode
 * for bulk deletion. init() builds the adapter and the toolbar toggle. requestData() then shows a
 * progress dialog and asks the presenter for courses. The presenter answers through dataIn() or
 * onDeleteUserCourseFinish(), and each of these dismisses the dialog. In edit mode a bottom bar
 * offers select-all and delete; a successful delete resets the selection and requests the list
 * again.
 */
package org.beltavio.wanmenmid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.List;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.adapter.UserCourseRVAdapter;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IUserCoursePresenter;
import org.beltavio.wanmenmid.utils.MsgUtil;
import org.beltavio.wanmenmid.utils.TVUtil;
import org.beltavio.wanmenmid.view.IUserCourseView;
import org.beltavio.wanmenmid.view.widget.RecyclerViewEmptySupport;
import org.beltavio.wanmenmid.view.widget.WrappableLinearLayoutManager;

@Deprecated
public class UserCourseActivity extends BaseActivity implements IUserCourseView {

    @Bind(R.id.recycler_view)
    RecyclerViewEmptySupport recyclerView;
    @Bind(R.id.empty_view)
    RelativeLayout emptyView;
    @Bind(R.id.select_all)
    TextView selectAll;
    @Bind(R.id.delete_all)
    TextView deleteAll;
    @Bind(R.id.rl_container_bottom)
    RelativeLayout rlContainerBottom;

    /**
     * Created in init() with this activity as its view; every data request and delete goes through
     * it.
     */
    private IUserCoursePresenter userCoursePresenter;

    private RecyclerView.LayoutManager layoutManager;
    private UserCourseRVAdapter adapter;

    /**
     * Starts off, matching the bottom bar hidden in init(); the toolbar toggle flips it.
     */
    private boolean isEditModeOn=false;

    @Override
    protected int initLayout() {
        return R.layout.activity_user_course;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_toolbar_edit, menu);

        return true;
    }


    @Override
    protected void init() {
        userCoursePresenter = PresenterFactory.getInstance().getUserCoursePresenter(this);

        rlContainerBottom.setVisibility(View.GONE);

        layoutManager = new WrappableLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new UserCourseRVAdapter(context){

            @Override
            protected void onItemClick(int courseId, String courseName, String logoUrl, int coursePrice) {

                PartActivity.openThisActivity(context, courseId, courseName, logoUrl, coursePrice);

            }

            @Override
            protected void onCheckBoxClick(int checkedItemCount) {

                // Keeps the delete button's label in step with the adapter's checked count, e.g.
                // three checked items give 删除(3).
                TVUtil.setValue(deleteAll, "删除(" + checkedItemCount + ")");

            }
        };

        recyclerView.setAdapter(adapter);

        recyclerView.setEmptyView(emptyView);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                switch(item.getItemId()){

                    case R.id.action_edit:

                        // The adapter is given the negated flag before the flag flips, so both end
                        // in the same new state.
                        adapter.editMode(!isEditModeOn);

                        isEditModeOn = !isEditModeOn;

                        if(isEditModeOn){

                            item.setTitle("取消");
                            rlContainerBottom.setVisibility(View.VISIBLE);

                        }else{

                            item.setTitle("编辑");
                            rlContainerBottom.setVisibility(View.GONE);

                        }

                        break;
                }

                return true;
            }
        });

        requestData("请稍候..");

    }

    @Override
    public void dataIn(List<Course> courses) {

        if(courses ==null){
            // A null list falls back to courses stored in the database; the recursive call then
            // takes the non-null branch, because localCourses is not null.
            List<Course> localCourses = userCoursePresenter.loadUserCourseFromDB();
            if(localCourses!=null){
                dataIn(localCourses);
            }else{
                showToast("还没有订阅过课程");
            }
        }else{
            adapter.refreshData(courses);
        }

        // Reached on every path, including after the recursive call, so the dialog from
        // requestData() is dismissed whether or not data arrived.
        MsgUtil.cancelProgressDialog();

    }

    @Override
    public void onDeleteUserCourseFinish(boolean isSuccess) {

        MsgUtil.cancelProgressDialog();

        if(isSuccess){
            showToast("删除成功");

            TVUtil.setValue(deleteAll, "删除");

            // Clearing the checked state before the refresh keeps deleted ids from staying
            // selected; the reload starts 300 ms later under a new progress dialog.
            adapter.resetCheckedMap();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestData("刷新中..");
                }
            }, 300);

        }else{
            showToast("操作失败，请稍候重新尝试");
        }
    }

    @OnClick(R.id.select_all)
    public void onSelectAllClick(){
        adapter.checkAll();
    }

    @OnClick(R.id.delete_all)
    public void onDeleteAllClick(){

        List<Integer> checkedIdList = adapter.getCheckedIdList();

        // A null or empty selection only shows a prompt and never reaches the presenter.
        if(checkedIdList==null || checkedIdList.size()==0){

            showToast("请选择");

        }else{

            MsgUtil.showProgressDialog(context, "请稍候..");

            userCoursePresenter.deleteUserCourse(checkedIdList);

        }

    }

    /**
     * Each request pairs a progress dialog with the presenter call; the answer in dataIn() is what
     * closes it.
     */
    private void requestData(String msg){
        MsgUtil.showProgressDialog(this, msg);
        userCoursePresenter.request4UserCourse();
    }

    /**
     * Passes no extras; the screen loads its own data in init().
     */
    public static void openThisActivity(Context context){

        Intent intent = new Intent(context, UserCourseActivity.class);
        context.startActivity(intent);

    }

}
