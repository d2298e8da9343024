/*
 * Builds a home page made of exactly four fixed rows in this order: a banner pager, a course
 * package block, hot courses and new courses. Each row has its own holder type and gets its data
 * from fields that refreshSlide and refreshData fill. Every refresh triggers a full
 * notifyDataSetChanged, so all four rows are rebound together. On each rebind the package row
 * reloads the current user from the database through the presenter and uses the user's saved time
 * to decide whether to hide.
 */
package org.beltavio.wanmenmid.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.adapter.RecyclerViewHolder.BannerPagerViewHolder;
import org.beltavio.wanmenmid.adapter.RecyclerViewHolder.CoursePackageViewHolder;
import org.beltavio.wanmenmid.adapter.RecyclerViewHolder.HotCourseViewHolder;
import org.beltavio.wanmenmid.adapter.RecyclerViewHolder.NewCourseViewHolder;
import org.beltavio.wanmenmid.bean.Banner;
import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.User;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenmid.utils.DateUtil;
import org.beltavio.wanmenmid.view.ICourseView;

public class FirstPageFragmentRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    List<Course> hotCourses;
    List<Course> newCourses;
    List<Banner> banners;
    /**
     * Item count and number of view types are both 4. They stay equal only while each row is a
     * distinct type.
     */
    private static final int TYPECOUNT = 4;
    private static final int VIEW_TYPE_SLIDE = 1;
    private static final int VIEW_TYPE_PACKAGES = 2;
    private static final int VIEW_TYPE_HOT_COURSE = 3;
    private static final int VIEW_TYPE_NEW_COURSE = 4;
    private IUserPresenter userPresenter;//用户信息处理类
    /**
     * Overwritten on each bind of the package row, so it holds the user from the latest load and
     * may be null.
     */
    private User user;

    public FirstPageFragmentRVAdapter(Context context) {
        this.context = context;
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to 3 give the four VIEW_TYPE constants in order. Any other position
        // gives -1, which onCreateViewHolder does not create.
        int type = -1;
        switch (position){
            case 0:
                type = VIEW_TYPE_SLIDE;
                break;

            case 1:
                type = VIEW_TYPE_PACKAGES;
                break;

            case 2:
                type = VIEW_TYPE_HOT_COURSE;
                break;

            case 3:
                type = VIEW_TYPE_NEW_COURSE;
                break;

            default:
                break;
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // The count does not depend on the data, so all four rows exist even before any data
        // arrives. The list fields are still null at that point when they are passed to the
        // holders.
        return TYPECOUNT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null only for a type outside the four constants. Since the count is 4,
        // RecyclerView asks only for positions 0 to 3, which always map to a constant.
        RecyclerView.ViewHolder viewholder = null;

        switch (viewType){
            case VIEW_TYPE_SLIDE:
                View slidingView = LayoutInflater.from(context).inflate(R.layout.adapter_viewholder_viewpager,parent,false);
                viewholder = new BannerPagerViewHolder(context, slidingView);
                break;

            case VIEW_TYPE_PACKAGES:
                View packagesView = LayoutInflater.from(context).inflate(R.layout.adapter_viewholder_package,parent,false);
                viewholder = new CoursePackageViewHolder(context ,packagesView);
                break;

            case VIEW_TYPE_HOT_COURSE:
                View hotCourseView = LayoutInflater.from(context).inflate(R.layout.adapter_viewholder_hot_course,parent,false);
                viewholder = new HotCourseViewHolder(context ,hotCourseView);
                break;

            case VIEW_TYPE_NEW_COURSE:
                View newCourseView = LayoutInflater.from(context).inflate(R.layout.adapter_viewholder_new_course,parent,false);
                viewholder = new NewCourseViewHolder(context ,newCourseView);
                break;

            default:
                break;
        }

        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position. The mapping is fixed, so each cast below
        // matches the holder class created for that type.
        int type = getItemViewType(position);

        switch (type){
            case VIEW_TYPE_SLIDE:
                ((BannerPagerViewHolder)holder).refreshBanners(banners);
                break;

            case VIEW_TYPE_PACKAGES:
                // The current user is loaded on every bind of this row. When there is no user, the
                // row shows.
                user = userPresenter.loadCurrentUserFromDB();
                // With a user, the result of DateUtil.isAfter1year on the stored time picks the
                // branch: true calls hide(false) and false calls hide(true).
                if (user != null){
                    if (DateUtil.isAfter1year(user.getTypeCodeAt())){//判断存入时间是否晚于1年
                        ((CoursePackageViewHolder) holder).hide(false);
                    }else {
                        ((CoursePackageViewHolder)holder).hide(true);
                    }
                }else {
                    ((CoursePackageViewHolder) holder).hide(false);
                }
                break;

            case VIEW_TYPE_HOT_COURSE:
                ((HotCourseViewHolder)holder).refreshData(hotCourses);
                break;

            case VIEW_TYPE_NEW_COURSE:
                ((NewCourseViewHolder)holder).refreshData(newCourses);
                break;

            default:
                break;
        }
    }

    /**
    * @param code
     *        数据类型码: 2 热门课程, 3 最新课程
    * @param data
     *        数据
    * */
    public void refreshData(int code, List<Course> data){
        // Only COURSE_HOT and COURSE_NEW are handled. Any other code is ignored and no redraw happens.
        switch (code){
            // Storing either list rebinds all four rows, not only the course row that changed.
            case ICourseView.COURSE_HOT:
                hotCourses = data;
                notifyDataSetChanged();
                break;

            case ICourseView.COURSE_NEW:
                newCourses = data;
                notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    /**
    * 刷新Banner
    * @param banners
     *        banner数据
    * */
    public void refreshSlide(List<Banner> banners){
        // The list is kept by reference. Rebinding the banner row passes it to
        // BannerPagerViewHolder.refreshBanners.
        this.banners = banners;
        notifyDataSetChanged();
    }
}
