// Stand-in for the Zhuge analytics SDK's com.zhuge.analysis.stat.ZhugeSDK: a singleton that records
// the session start (init) and the flushes in the log; nothing is sent anywhere.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

public class ZhugeSDK {

    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    private ZhugeSDK() {
    }

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.i("ZhugeSDK", "init " + context.getPackageName());
    }

    public void flush(Context context) {
        Log.i("ZhugeSDK", "flush " + context.getPackageName());
    }
}
