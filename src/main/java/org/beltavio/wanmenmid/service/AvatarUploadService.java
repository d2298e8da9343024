package org.beltavio.wanmenmid.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class AvatarUploadService extends IntentService {
    private static final String TAG = AvatarUploadService.class.getSimpleName();
    public static final String PATH = "path";



    public AvatarUploadService() {
        this(TAG);
    }

    /**
     * Creates an IntentService.  Invoked by your subclass's constructor.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public AvatarUploadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle b = intent.getExtras();
        String path = b.getString(PATH);
        Log.i(TAG,path);

    }
}
