// Stand-in for the CC video SDK's com.bokecc.sdk.mobile.download.DownloadListener: Downloader's callbacks
// (called on the Downloader's worker thread, or on the caller's thread for pause).
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

public interface DownloadListener {
    void handleStatus(String videoId, int status);

    void handleProcess(long finished, long total, String videoId);

    void handleException(DreamwinException exception, int status);

    void handleCancel(String videoId);
}
