/*
 * Holds one SDK Downloader per title for the whole process. On first use it rebuilds a downloader
 * for each record the presenter lists as still downloading, pointing it at the media file from
 * FileUtil and the stored definition. CCDownloadService fetches downloaders from here by title.
 * remove cancels a downloader before dropping it. destroyAll pauses every downloader and clears
 * the instance, so the next getInstance call rebuilds from storage.
 */
package org.beltavio.wanmenmid.service;

import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.bokecc.sdk.mobile.download.Downloader;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenmid.bean.CCDownloadInfo;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.ICCPresenter;
import org.beltavio.wanmenmid.utils.FileUtil;

public class CCDownloaderMap {

    private Map<String, Downloader> downloaderMap;
    static CCDownloaderMap instance;
    ICCPresenter ccPresenter;

    /**
     * Creates the instance on the first call; after destroyAll it is built again, starting from
     * storage.
     */
    public static CCDownloaderMap getInstance() {
        if (instance == null) {
            instance = new CCDownloaderMap();
        }
        return instance;
    }

    private CCDownloaderMap() {
        init();
    }

    private void init() {
        downloaderMap = new ArrayMap<>();

        ccPresenter = PresenterFactory.getInstance().getCCPresenter();

        List<CCDownloadInfo> ccDownloadInfos = ccPresenter.loadAllDownloading();
        // A null or empty result skips the loop and only logs.
        if (ccDownloadInfos != null&&ccDownloadInfos.size()!=0) {
            for (CCDownloadInfo ccDownloadInfo : ccDownloadInfos) {
                Downloader downloader = new Downloader(ccDownloadInfo.getVideoId(), "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
                //设置下载文件
                File file = FileUtil.createCCMediaFile(ccDownloadInfo.getTitle());
                // A record whose file cannot be created gets no downloader, so get returns null
                // for its title.
                if (file != null) {
                    downloader.setFile(file);
                    downloader.setDownloadDefinition(ccDownloadInfo.getDefinition());
                    downloaderMap.put(ccDownloadInfo.getTitle(), downloader);
                }
            }
            // Returning here skips the empty-table log line.
            return;
        }

        Log.i("CCDownloaderMap.init()", "Realm中的CCDownloadInfo表没有数据");

    }


    public Downloader get(String title) {
        return downloaderMap.get(title);
    }

    public void add(String title, Downloader downloader) {
        downloaderMap.put(title, downloader);
    }

    public void remove(String title) {
        Downloader downloader = downloaderMap.get(title);
        // Cancels first so a removed title leaves no running download; an unknown title is only
        // removed from the map.
        if (downloader != null) {
            downloader.cancel();
        }
        downloaderMap.remove(title);
    }

    public void destroyAll() {
        Iterator iterator = downloaderMap.keySet().iterator();
        while (iterator.hasNext()) {
            String title = iterator.next().toString();
            Downloader downloader = downloaderMap.get(title);
            // Pauses each downloader, rather than cancelling it, before the map is cleared.
            downloader.pause();
            Log.i("downloader." + title + ".暂停", "" + downloader.getStatus());

        }
        downloaderMap.clear();
        downloaderMap = null;
        // Clearing the static instance makes the next getInstance call run init again with a new
        // map.
        instance = null;
    }

}
