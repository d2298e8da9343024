// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI: only app registration is called.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
    /** Registers the app id with WeChat; true when it was accepted. */
    boolean registerApp(String appId);
}
