/*
 * WeChat callback activity whose behavior all comes from the Umeng WXCallbackActivity it extends.
 */
package org.beltavio.wanmenmid.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
