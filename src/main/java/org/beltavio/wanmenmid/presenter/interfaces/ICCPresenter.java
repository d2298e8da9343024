/*
 * Declares the local store of video download records: saving a list, removing, querying and
 * checking them by title, and listing all records or only the downloaded or still-downloading
 * ones. getDefinitionMap passes a video id, user id and API key and reports back through the
 * download SDK's definition listener. syncDataBaseEnter and syncDataBaseExit form a pair of calls.
 */
package org.beltavio.wanmenmid.presenter.interfaces;

import com.bokecc.sdk.mobile.download.OnProcessDefinitionListener;

import java.util.List;

import org.beltavio.wanmenmid.bean.CCDownloadInfo;

public interface ICCPresenter {

    /**
     * 保存视频下载信息
     * @param ccDownloadInfos
     * @return
     */
    boolean saveDownloadInfo2DB(List<CCDownloadInfo> ccDownloadInfos);


    /**
     * 根据视频ID删除下载信息
     * @param title
     * @return
     */
    boolean removeDownloadInfo(String title);

    /**
     * 获取所有下载信息
     * @return
     */
    List<CCDownloadInfo> loadAll();

    /**
     * Splits loadAll by download state; the two lists together belong to the full set.
     */
    List<CCDownloadInfo> loadAllDownloaded();

    List<CCDownloadInfo> loadAllDownloading();
    /**
     * 根据视频ID获取下载信息
     * @param title
     * @return
     */
    List<CCDownloadInfo> loadDownloadInfoFromDB(String title);

    /**
     * 是否存在key值为downloadId的videoId
     * @param title
     * @return
     */
    boolean hasDownloadInfo(String title);

    void getDefinitionMap(String videoId, String userId, String apiKey, OnProcessDefinitionListener listener);

    void syncDataBaseEnter();

    void syncDataBaseExit();
}
