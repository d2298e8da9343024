/*
 * Handles queued intents that start, pause or cancel a video download named by the "title" extra.
 * It gets that title's Downloader from CCDownloaderMap, attaches a new listener, derives the video
 * id from the title and runs the action code. The listener sends status, 5% progress steps and
 * error codes as "demo.service.downloading" broadcasts with the title, which
 * CCDownloadInfoUpdateService applies to the records. On finish it also broadcasts
 * "demo.service.downloaded" and removes the downloader from CCDownloaderMap. Finish, error and
 * cancel each call stopSelf.
 */
package org.beltavio.wanmenmid.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.DreamwinException;

import java.util.Stack;

import org.beltavio.wanmenmid.utils.ParamsUtil;

public class CCDownloadService extends IntentService {

    /**
     * Codes sent in the "action" extra; actionRun ignores any other value.
     */
    public static final int ACTION_START = 1001;
    public static final int ACTION_PAUSE = 1002;
    public static final int ACTION_DEL = 1003;
    private static final String TAG = CCDownloadService.class.getSimpleName();

    private String videoId;
    private String title;

    public CCDownloadService() {
        super("CCDownloadService");

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The title is both the key into CCDownloaderMap and the source of the video id.
        title = intent.getStringExtra("title");
        if (title == null) {
            Log.i(TAG, "title is null");
            return;
        }

        // The listener is attached before the videoId and action checks, so it is replaced even
        // when the intent is rejected afterwards.
        Downloader downloader = CCDownloaderMap.getInstance().get(title);
        //设置下载事件监听器
        downloader.setDownloadListener(downloadListener(title));

        videoId = getVideoId(title);
        if (videoId == null) {
            Log.i(TAG, "videoId is null");
            return;
        }

        int action = intent.getIntExtra("action", -1);
        // A missing action extra reads as -1 and ends handling here.
        if (action < 0) {
            Log.i(TAG, "action is undefine");
            return;
        }

        //执行相应的方法
        actionRun(action, downloader);
    }

    private void actionRun(int actionCode, Downloader downloader) {
        // Codes other than the three constants fall through the switch and do nothing.
        switch (actionCode) {
            case ACTION_START: {
                // Two separate checks: a waiting downloader is started and a paused one is
                // resumed; one already downloading or finished is left as it is.
                if (downloader.getStatus() == Downloader.WAIT) downloader.start();
                if (downloader.getStatus() == Downloader.PAUSE) downloader.resume();
                break;
            }
            case ACTION_PAUSE: {
                downloader.pause();
                break;
            }
            case ACTION_DEL: {
                downloader.cancel();
                break;
            }
        }
    }

    // 视频ID为标题中第一个 '-' 之前的部分，没有 '-' 时即为整个标题
    private String getVideoId(String title) {
        String videoId = null;
        if (title == null) {
            videoId = null;
        } else {
            videoId = title;
            // Example: "abc123-lesson-1" gives "abc123", and a title without '-' is returned
            // whole.
            int charIndex = title.indexOf('-');
            if (-1 != charIndex) {
                videoId = title.substring(0, charIndex);
            }
        }
        return videoId;
    }

    // Each download gets its own listener, which keeps the download's title and reported progress steps.
    private DownloadListener downloadListener(final String title) {
        // Records the progress values already broadcast for this download, so each 5% step is sent
        // at most once.
        final Stack<Integer> progressStack = new Stack<>();
        return new DownloadListener() {

            @Override
            public void handleStatus(String videoId, int status) {
                Log.i("handleStatus", "" + status);
                Intent intentService = new Intent("demo.service.downloading");
                intentService.putExtra("title", title);
                intentService.putExtra("status", status);
                // Every status change is broadcast first, before the per-status handling below.
                sendBroadcast(intentService);
                switch (status) {
                    // 下载状态
                    case Downloader.DOWNLOAD: {
                        Log.i("handleStatus", "download");
                        break;
                    }
                    // 暂停状态
                    case Downloader.PAUSE: {
                        Log.i("handleStatus", "pause");
                        break;
                    }
                    // 结束状态
                    case Downloader.FINISH: {
                        // Stops the service, announces completion and removes the downloader
                        // through CCDownloaderMap.remove, which also calls cancel on it.
                        CCDownloadService.this.stopSelf();
                        sendBroadcast(new Intent("demo.service.downloaded"));
                        CCDownloaderMap.getInstance().remove(title);
                        Log.i(TAG, "download finished.");
                        break;
                    }
                }
            }

            @Override
            public void handleProcess(long finished, long total, String vid) {
                // Percentage truncated toward zero; for example, 512 of 2048 bytes gives 25.
                int progress = (int) ((double)finished/total*100);

                // Values already sent or above 100 are skipped, and of the rest only multiples of
                // 5 are broadcast: 23 is dropped, and 25 is sent once.
                if (!progressStack.contains(progress)&&progress<=100) {
                    String fileTotalSize = ParamsUtil.byteToM(total).concat(" M");
                    if (progress%5==0) {
                        progressStack.push(progress);
                        Intent intent = new Intent("demo.service.downloading");
                        intent.putExtra("title", title);
                        intent.putExtra("progress", progress);
                        intent.putExtra("fileSize", fileTotalSize);
                        sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void handleException(DreamwinException exception, int status) {
                // Logs the SDK error code with the title before stopping.
                Log.i("Download exception", exception.getErrorCode().Value()+" : "+title);
                CCDownloadService.this.stopSelf();
                Intent intent = new Intent("demo.service.downloading");
                // The update service turns this code into a toast; the status argument is not
                // forwarded.
                intent.putExtra("errorCode", exception.getErrorCode().Value());
                intent.putExtra("title", title);
                sendBroadcast(intent);
            }

            @Override
            public void handleCancel(String vid) {
                Log.i(TAG, "cancel download, title: " + title + ", videoId: " + vid);
                // Ends the service once the SDK reports the cancel.
                CCDownloadService.this.stopSelf();
            }

        };
    }
}
