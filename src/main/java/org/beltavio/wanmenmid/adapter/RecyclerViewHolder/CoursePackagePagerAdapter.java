/*
 * A ViewPager adapter that shows one card page per major, with its name, its price and an icon.
 * setMajors replaces the list and tells the pager to refresh. instantiateItem inflates and fills a
 * page, adds it to the container and returns the view itself as the page key. destroyItem removes
 * that same view.
 */
package org.beltavio.wanmenmid.adapter.RecyclerViewHolder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.Major;
import org.beltavio.wanmenmid.utils.TVUtil;

public class CoursePackagePagerAdapter extends PagerAdapter {
    private List<Major> majors;
    private Context context;
    /**
     * Ten icon resources used in turn by page position.
     */
    private int [] packageIcons= { R.mipmap.package_single_1,R.mipmap.package_single_2,R.mipmap.package_single_3,R.mipmap.package_single_4,
        R.mipmap.package_single_5,R.mipmap.package_single_6,R.mipmap.package_single_7,R.mipmap.package_single_8,R.mipmap.package_single_9,
            R.mipmap.package_single_10,};
    /**
     * Finds a page's three views once so instantiateItem can fill them.
     */
    private class PageViewHolder {
        private ImageView cardImg;
        private TextView nameTV,priceTV;
        public PageViewHolder(View itemView) {
            cardImg= itemView.findViewById(R.id.card_img);
            nameTV= itemView.findViewById(R.id.name);
            priceTV= itemView.findViewById(R.id.price);
        }
    }
    public CoursePackagePagerAdapter(Context context) {
        this.context = context;
    }

    public void setMajors(List<Major> majors) {
        this.majors = majors;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is not asked for any page before
        // setMajors.
        return majors == null ? 0 : majors.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the page view itself, so a plain identity
        // check matches them.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
         // Inflated with no parent; the view is attached to the container further down.
         View itemView= LayoutInflater.from(context).inflate(R.layout.adapter_course_package_viewpager_major,null);
         Major major= majors.get(position);
        PageViewHolder holder= new PageViewHolder(itemView);
        TVUtil.setValue(holder.nameTV,major.getName());
        // A price of 120 is shown as "￥120".
        TVUtil.setValue(holder.priceTV,"￥"+major.getPrice());
        // The icon follows the page position, not the major. The table holds ten entries, so the
        // eleventh page starts over at package_single_1.
        Glide.with(context).load(packageIcons[position%packageIcons.length]).centerCrop().into(holder.cardImg);
        container.addView(itemView,position%3);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view instantiateItem returned, so it can be removed directly.
        container.removeView((View) object);
    }
}
