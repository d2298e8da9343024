/*
 * Declares how banners are requested remotely, loaded from the local database and saved to it,
 * with a save result.
 */
package org.beltavio.wanmenmid.presenter.interfaces;

import java.util.List;

import org.beltavio.wanmenmid.bean.Banner;

public interface IBannerPresenter {
    void request4Banners();
    List<Banner> loadFromDB();
    boolean save2db(List<Banner> banners);
}
