/*
 * Runs as a started service that listens for "demo.service.downloading" broadcasts, such as those
 * sent by CCDownloadService's listener, and applies them to download records. For each broadcast
 * it shows a toast for known error codes and finds the record by title in CCDownloadInfoMap. It
 * writes any status, progress and file size given inside a Realm transaction, puts the record back
 * in the map and announces "demo.service.downloading.update". The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package org.beltavio.wanmenmid.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.bokecc.sdk.mobile.exception.ErrorCode;

import io.realm.Realm;

import org.beltavio.wanmenmid.bean.CCDownloadInfo;

public class CCDownloadInfoUpdateService extends Service {

    private static final String TAG = "CCDownloadInfoUpdateService";

    private DownloadInfoChangeReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();

        receiver = new DownloadInfoChangeReceiver();
        IntentFilter intentFilter = new IntentFilter("demo.service.downloading");
        // Registered for the whole life of the service, so updates are applied even when no screen
        // is listening.
        registerReceiver(receiver, intentFilter);

    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate so the receiver does not outlive the service.
        unregisterReceiver(receiver);
    }


    /**
     * 更新下载信息map（CCDownloadInfoMap.getInstance()），同时界面更新
     */
    private class DownloadInfoChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // -1 means no error was sent; it matches none of the codes below, so no toast is shown
            // and processing continues.
            int errorCode = intent.getIntExtra("errorCode", -1);
            if (errorCode == ErrorCode.NETWORK_ERROR.Value()) {
                Toast.makeText(context, "网络异常，请检查", Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.PROCESS_FAIL.Value()) {
                Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.INVALID_REQUEST.Value()) {
                Toast.makeText(context, "下载失败，请检查帐户信息", Toast.LENGTH_SHORT).show();
            }

            String title = intent.getStringExtra("title");
            // Broadcasts without a title, or for a title not in the index, stop here after any
            // toast.
            CCDownloadInfo downloadInfo = title == null ? null : CCDownloadInfoMap.getInstance().get(title);
            if (downloadInfo == null) {
                return;
            }

            Realm realm = Realm.getDefaultInstance();
            // The setters below run between begin and commit, so all changes from one broadcast
            // are written in one transaction.
            realm.beginTransaction();

            int status = intent.getIntExtra("status", -1);
            // -1 marks a missing extra; only the values sent are applied, so a progress-only
            // broadcast keeps the old status.
            if (status > -1) downloadInfo.setStatus(status);
            int progress = intent.getIntExtra("progress", -1);
            if (progress > -1) downloadInfo.setProgress(progress);
            String fileSize = intent.getStringExtra("fileSize");
            if (fileSize != null) downloadInfo.setFileSizeText(fileSize);

            realm.commitTransaction();
            realm.close();
            // Puts the same record back under its title so the index holds the new values.
            CCDownloadInfoMap.getInstance().update(downloadInfo);

            // Sent after the commit, so listeners see the updated values.
            CCDownloadInfoUpdateService.this.sendBroadcast(new Intent("demo.service.downloading.update"));

        }

    }

}
