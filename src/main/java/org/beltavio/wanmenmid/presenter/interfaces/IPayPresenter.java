package org.beltavio.wanmenmid.presenter.interfaces;

import android.app.Activity;

/**
 * Declares three PingCharge requests that share channel, order id, subject, total fee and client
 * IP and differ only in whether they target a genre, course or major id. pay then starts payment
 * on an Activity with a result and an order number.
 */
public interface IPayPresenter {

    void getGenrePingCharge(String channel, String orderId, String subject, int genreId, int totalFee, String clientIp);

    void getCoursePingCharge(String channel, String orderId, String subject, int courseId, int totalFee, String clientIp);

    void getMajorPingCharge(String channel, String orderId, String subject, int majorId, int totalFee, String clientIp);

    /**
     * 启动支付
     */
    void pay(Activity activity, int result, String orderNo);

}
