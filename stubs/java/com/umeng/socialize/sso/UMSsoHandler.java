// Stand-in for Umeng social's com.umeng.socialize.sso.UMSsoHandler: the type of what
// SocializeConfig.getSsoHandler returns. The stand-in's sign-in never leaves the app, so it never
// hands one out (see SocializeConfig).
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

    /** Completes a sign-in from the platform activity's result. */
    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
