// Stand-in for Umeng social's com.umeng.socialize.weixin.view.WXCallbackActivity, the superclass of
// <package>.wxapi.WXEntryActivity that WeChat calls back. The stand-in signs in and shares without
// the WeChat app, so a callback carries nothing to deliver: the screen closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
