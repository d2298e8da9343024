/*
 * Holds a banner slide row whose item view is itself a ViewPager, with a BannerPagerAdapter
 * attached once in the constructor. On each refresh it builds one full-size, centre-cropped
 * ImageView per banner. It then hands the new views and the banners to the adapter together.
 */
package org.beltavio.wanmenmid.adapter.RecyclerViewHolder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenmid.bean.Banner;

public class BannerPagerViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = BannerPagerViewHolder.class.getSimpleName();
    ViewPager viewPager;
    BannerPagerAdapter adapter;
    Context context;

    public BannerPagerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // The item view must itself be the ViewPager; any other view type makes this cast throw
        // ClassCastException.
        viewPager = (ViewPager) itemView;
        adapter = new BannerPagerAdapter(context);
        viewPager.setAdapter(adapter);
    }

    public void refreshBanners(List<Banner> banners) {
        // A null or empty list returns early, so the pager keeps whatever pages it already had.
        if (banners == null || banners.size() == 0) return;
        List<View> viewlist = new ArrayList<>(banners.size());
        for (Banner banner : banners) {
            // One view per banner, added in list order, so viewlist and banners have the same size
            // and order when passed on; no image is loaded into the view here.
            ImageView imageView = new ImageView(context);
            //刷新图片
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(lp);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewlist.add(imageView);
        }
        // Both lists go to the adapter in one call, so it receives views and data of equal length.
        adapter.refreshBanners(viewlist, banners);
    }
}
