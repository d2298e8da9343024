// Stand-in for Umeng social's com.umeng.socialize.controller.UMServiceFactory: one UMSocialService
// for every caller (the app asks only for the descriptor "com.umeng.share").
package com.umeng.socialize.controller;

public class UMServiceFactory {

    private static final UMSocialService SERVICE = new UMSocialService();

    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor) {
        return SERVICE;
    }
}
