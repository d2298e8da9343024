/*
 * Callback a view implements to receive a list of banners.
 */
package org.beltavio.wanmenmid.view;

import java.util.List;

import org.beltavio.wanmenmid.bean.Banner;

public interface IBannerView {
    void dataIn(List<Banner> banners);
}
