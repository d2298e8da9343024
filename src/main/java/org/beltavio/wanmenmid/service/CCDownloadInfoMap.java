/*
 * Keeps a process-wide, in-memory index of download records keyed by title. The index is loaded
 * once from the presenter's loadAll, then kept current by add, update and remove calls from other
 * classes. The first getInstance call builds it, so the presenter factory must already be usable
 * at that point. The query methods walk the keys and sort records by their status against
 * Downloader.FINISH, into unfinished ones and finished ones for one course. Only the remove and
 * update methods lock on the map.
 */
package org.beltavio.wanmenmid.service;

import android.support.v4.util.ArrayMap;

import com.bokecc.sdk.mobile.download.Downloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenmid.bean.CCDownloadInfo;
import org.beltavio.wanmenmid.factory.PresenterFactory;
import org.beltavio.wanmenmid.presenter.interfaces.ICCPresenter;

public class CCDownloadInfoMap {

    /**
     * Keys are titles, so a second record with the same title replaces the first.
     */
    private Map<String, CCDownloadInfo> ccDownloadInfoMap;
    static CCDownloadInfoMap instance;
    private ICCPresenter ccPresenter;

    /**
     * Creates the single instance on the first call, which also loads storage through init; later
     * calls return that same object.
     */
    public static CCDownloadInfoMap getInstance() {
        if (instance == null) {
            instance = new CCDownloadInfoMap();
        }
        return instance;
    }

    private CCDownloadInfoMap() {
        init();
    }

    private void init() {
        ccPresenter = PresenterFactory.getInstance().getCCPresenter();
        ccDownloadInfoMap = new ArrayMap<>();
        // A null result from loadAll leaves the index empty instead of failing.
        List<CCDownloadInfo> ccDownloadInfos = ccPresenter.loadAll();
        if (ccDownloadInfos != null) {
            for (CCDownloadInfo ccDownloadInfo : ccDownloadInfos) {
                // If storage holds two records with the same title, only the last one loaded
                // stays.
                ccDownloadInfoMap.put(ccDownloadInfo.getTitle(), ccDownloadInfo);
            }
        }

    }

    public void add(CCDownloadInfo downloadInfo) {
        ccDownloadInfoMap.put(downloadInfo.getTitle(), downloadInfo);
    }

    public CCDownloadInfo get(String title) {
        return ccDownloadInfoMap.get(title);
    }

    public boolean hasInfo(String title){
        return ccDownloadInfoMap.containsKey(title);
    }

    public void remove(CCDownloadInfo downloadInfo) {
        synchronized (ccDownloadInfoMap) {
            // A null record is ignored instead of throwing.
            if (downloadInfo != null) {
                ccDownloadInfoMap.remove(downloadInfo.getTitle());
            }
        }
    }

    public void remove(String title) {
        synchronized (ccDownloadInfoMap) {
            ccDownloadInfoMap.remove(title);
        }
    }

    public void update(CCDownloadInfo newDownloadInfo) {
        synchronized (ccDownloadInfoMap) {
            // Replaces the record under its title, or adds it if the title is new.
            ccDownloadInfoMap.put(newDownloadInfo.getTitle(), newDownloadInfo);
        }
    }

    public List<CCDownloadInfo> getCcDownloadInfos() {
        // Builds a new list on each call, so callers can change it without touching the index.
        List<CCDownloadInfo> ccDownloadInfos = new ArrayList<>();
        Iterator iterator = ccDownloadInfoMap.keySet().iterator();
        while (iterator.hasNext()) {
            String title = iterator.next().toString();
            CCDownloadInfo downloadInfo = ccDownloadInfoMap.get(title);
            ccDownloadInfos.add(downloadInfo);
        }
        return ccDownloadInfos;
    }


    public List<CCDownloadInfo> getDownloadingInfos() {
        List<CCDownloadInfo> downloadingInfos = new ArrayList<>();
        Iterator iterator = ccDownloadInfoMap.keySet().iterator();
        while (iterator.hasNext()) {
            String title = iterator.next().toString();
            CCDownloadInfo downloadInfo = ccDownloadInfoMap.get(title);
            // Anything not yet at Downloader.FINISH counts as downloading, including waiting and
            // paused records.
            if (downloadInfo.getStatus()!=Downloader.FINISH) {
                downloadingInfos.add(downloadInfo);
            }
        }
        return downloadingInfos;
    }

    public  List<CCDownloadInfo> getDownloadedInfos(int courseId) {
        List<CCDownloadInfo> downloadedInfos = new ArrayList<>();
        Iterator iterator = ccDownloadInfoMap.keySet().iterator();
        while (iterator.hasNext()) {
            String title = iterator.next().toString();
            CCDownloadInfo downloadInfo = ccDownloadInfoMap.get(title);
            // A record is kept only if it is finished and matches the course; a finished record of
            // course 7 is skipped when courseId is 3.
            if (downloadInfo.getStatus()==Downloader.FINISH&&courseId==downloadInfo.getCourseId()) {
                downloadedInfos.add(downloadInfo);
            }
        }
        return downloadedInfos;
    }

    public void clear(){
        // Empties only the in-memory index; stored records are not touched here.
        this.ccDownloadInfoMap.clear();
    }

}
