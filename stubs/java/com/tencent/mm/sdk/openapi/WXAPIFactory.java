// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. There is no WeChat app here:
// the API object only remembers the app id it was registered with.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            private String registeredAppId = appId;

            @Override
            public boolean registerApp(String id) {
                if (id == null || id.isEmpty()) return false;
                registeredAppId = id;
                Log.i("WXAPI", "registered app " + registeredAppId);
                return true;
            }
        };
    }
}
