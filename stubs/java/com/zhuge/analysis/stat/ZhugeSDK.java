// Stand-in for the Zhuge analytics SDK's com.zhuge.analysis.stat.ZhugeSDK: a singleton that records
// the session start (init) and the flushes in the log; nothing is sent anywhere.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

public class ZhugeSDK {

    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private boolean initialized;

    private ZhugeSDK() {
    }

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        initialized = true;
        Log.i("ZhugeSDK", "init " + context.getPackageName());
    }

    public synchronized void flush(Context context) {
        Log.i("ZhugeSDK", "flush " + context.getPackageName() + (initialized ? "" : " (not initialized)"));
    }
}
