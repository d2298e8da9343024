// Stand-in for Umeng social's com.umeng.socialize.bean.SocializeConfig, reached through
// UMSocialService.getConfig(). Only the SSO-handler lookup is used (MainActivity.onActivityResult).
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /**
     * The SSO handler waiting for the activity result with this request code. The stand-in signs
     * in without starting a platform's activity, so no result is ever an SSO result: null.
     */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}
