package org.beltavio.wanmenmid.adapter.RecyclerViewHolder;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import org.beltavio.wanmenmid.bean.Banner;

/**
 * Adapter of the home tab's banners: one page per banner, showing the ImageView
 * BannerPagerViewHolder made for it, with the banner's image loaded into it.
 */
public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<View> views;
    private List<Banner> banners;

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Views and banners pair by index.
     */
    public void refreshBanners(List<View> views, List<Banner> banners) {
        this.views = views;
        this.banners = banners;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * A refresh brings new views, so every page is rebuilt.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        Glide.with(context).load(banners.get(position).getImageUrl()).centerCrop().into((ImageView) view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
