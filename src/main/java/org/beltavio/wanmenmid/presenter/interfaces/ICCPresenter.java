package org.beltavio.wanmenmid.presenter.interfaces;

import com.bokecc.sdk.mobile.download.OnProcessDefinitionListener;

import java.util.List;

import org.beltavio.wanmenmid.bean.CCDownloadInfo;

public interface ICCPresenter {

    /**
     * 保存视频下载信息
     * @param ccDLInfos
     * @return
     */
    boolean saveDownloadInfo2DB(List<CCDownloadInfo> ccDLInfos);


    /**
     * 根据视频ID删除下载信息
     * @param videoId
     * @return
     */
    boolean removeDownloadInfo(String videoId);

    /**
     * 获取所有下载信息
     * @return
     */
    List<CCDownloadInfo> loadAll();

    List<CCDownloadInfo> loadAllDownloaded();

    List<CCDownloadInfo> loadAllDownloading();
    /**
     * 根据视频ID获取下载信息
     * @param videoId
     * @return
     */
    List<CCDownloadInfo> loadDownloadInfoFromDB(String videoId);

    /**
     * 是否存在key值为downloadId的videoId
     * @param videoId
     * @return
     */
    boolean hasDownloadInfo(String videoId);

    void getDefinitionMap(String videoId, String userId, String secretKey, OnProcessDefinitionListener listener);

    void syncDataBaseEnter();

    void syncDataBaseExit();
}
