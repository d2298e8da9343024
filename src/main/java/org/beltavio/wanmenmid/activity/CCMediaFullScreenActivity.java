package org.beltavio.wanmenmid.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.Bind;

import com.bokecc.sdk.mobile.download.Downloader;

import java.io.File;

import org.beltavio.wanmenmid.BaseActivity;
import org.beltavio.wanmenmid.R;
import org.beltavio.wanmenmid.bean.CCDownloadInfo;
import org.beltavio.wanmenmid.service.CCDownloadInfoMap;
import org.beltavio.wanmenmid.utils.FileUtil;

/**
 * Full-screen player: a downloaded video from its file under CCDownload, otherwise the server's
 * stream, from the given position. Started for a result, it hands back the position it stopped at.
 */
public class CCMediaFullScreenActivity extends BaseActivity {

    @Bind(R.id.video_view)
    VideoView videoView;

    @Override
    protected int initLayout() {
        return R.layout.activity_cc_media_full_screen;
    }

    @Override
    protected void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String videoId = getIntent().getStringExtra("videoId");
        File file = getIntent().getBooleanExtra("isOnline", false) ? null : findDownloadedFile(videoId);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(file != null ? Uri.fromFile(file) : Uri.parse(getStreamUrl(videoId)));
        videoView.seekTo(getIntent().getIntExtra("position", 0));
        videoView.start();
    }

    /**
     * A finished download of the video: a "<videoId>-<definition>" entry of status FINISH whose file
     * exists. Null when there is none.
     */
    private File findDownloadedFile(String videoId) {
        for (CCDownloadInfo downloadInfo : CCDownloadInfoMap.getInstance().getCcDownloadInfos()) {
            String title = downloadInfo.getTitle();
            if (downloadInfo.getStatus() == Downloader.FINISH && videoId.equals(FileUtil.getVideoId(title))
                    && FileUtil.isCCMediaFileExist(title)) {
                return FileUtil.createCCMediaFile(title);
            }
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("position", videoView.getCurrentPosition());
        setResult(Activity.RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * The course server's stream of a video (definition 10).
     */
    static String getStreamUrl(String videoId) {
        return System.getProperty("server.path", "http://api.courses.example:13132")
                + "/cc/video?videoId=" + Uri.encode(videoId) + "&definition=10";
    }

    /**
     * requestCode -1 opens it without waiting for a result (as the downloaded list does); isOnline
     * false plays the downloaded file when there is one; position is in milliseconds.
     */
    public static void openThisActivity(Activity activity, int requestCode, String videoId, boolean isOnline, int position) {
        Intent intent = new Intent(activity, CCMediaFullScreenActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("isOnline", isOnline);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, requestCode);
    }
}
