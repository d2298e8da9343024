// Stand-in for Umeng social's share content: what one share hands to a platform (text, title, the
// link it opens and the address of a shared picture or video).
package com.umeng.socialize.bean;

public class ShareContent {

    private final SHARE_MEDIA platform;
    private final String title;
    private final String text;
    private final String targetUrl;
    private final String mediaUrl;

    public ShareContent(SHARE_MEDIA platform, String title, String text, String targetUrl, String mediaUrl) {
        this.platform = platform;
        this.title = title;
        this.text = text;
        this.targetUrl = targetUrl;
        this.mediaUrl = mediaUrl;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    @Override
    public String toString() {
        return platform + " {title=" + title + ", text=" + text + ", targetUrl=" + targetUrl + ", mediaUrl=" + mediaUrl + "}";
    }
}
