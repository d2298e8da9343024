/*
 * Asks the backend to create a charge for a genre, a major or a course, and starts the payment
 * screen with the charge it returns. The three charge methods build the same request map,
 * differing only in the id and name keys. Each sends the map through PayApi on the io scheduler
 * and routes the reply on the main thread: a success becomes a JSON string for payView.onCharge,
 * 401 or 403 asks the view to sign in, and any other outcome becomes payView.onError. That string
 * is then what pay expects in order to launch the payment activity for a result.
 */
package org.beltavio.wanmenmid.presenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Map;

import org.beltavio.wanmenmid.api.PayApi;
import org.beltavio.wanmenmid.factory.RetrofitApiFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IPayPresenter;
import org.beltavio.wanmenmid.view.IPayView;

import retrofit.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PayPresenter implements IPayPresenter {

    /**
     * Channel strings callers can pass as the channel argument; the value is sent unchanged in the
     * request map.
     */
    public static final String CHANNEL_WX = "wx";
    public static final String CHANNEL_ALI = "alipay";

    /**
     * Code passed to onError when the request itself fails; being negative, it cannot clash with
     * an HTTP status passed on the other error path.
     */
    public static final int SYSTEMERROR = -1;

    private PayApi api = RetrofitApiFactory.getInstance().createRetrofitApi(PayApi.class);
    private IPayView payView;

    public PayPresenter(IPayView view) {
        payView = view;
    }

    @Override
    public void getGenrePingCharge(String subject, String body, String channel, int amount,
                                   int genreId, String genreName) {
        // Each argument goes into the request under these keys; amount is sent as given, with no
        // conversion here.
        Map<String, Object> map = new ArrayMap<>();
        map.put("subject", subject);
        map.put("body", body);
        map.put("channel", channel);
        map.put("amount", amount);
        map.put("genreId", genreId);
        map.put("genreName", genreName);

        api.getCharge(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logs an empty string when the exception carries no message.
                        Log.e("getPingCharge", e.getMessage() == null ? "" : e.getMessage());
                        payView.onError(SYSTEMERROR, "创建预支付订单失败");
                    }

                    // The subscriber takes Response<Object>, so HTTP error statuses arrive here
                    // with their code instead of in onError. onError only sees failures such as a
                    // lost connection; it logs them and reports them to the view as SYSTEMERROR.
                    @Override
                    public void onNext(Response<Object> response) {
                        // Example: a 201 reply matches neither success case here, so it falls to
                        // default and onError receives 201.
                        switch (response.code()) {
                            case 200:
                            case 204: {
                                // Gson turns the parsed body back into a JSON string for onCharge;
                                // for a 204 with no body, response.body() is null and the string
                                // becomes "null".
                                Gson gson = new Gson();
                                String ss = gson.toJson(response.body());
                                payView.onCharge(ss);
                            }
                            break;
                            case 401:
                            case 403:
                                // Both 401 and 403 are treated as needing sign-in, with no error
                                // message.
                                payView.onSignIn();
                                break;
                            default:
                                // Any other status, such as 500, is passed through as the error
                                // code with the fixed message.
                                payView.onError(response.code(), "创建预支付订单失败");
                                break;
                        }
                    }
                });
    }

    @Override
    public void getMajorPingCharge(String subject, String body, String channel, int amount,
                                   int majorId, String majorName) {
        // Same request as getGenrePingCharge, except that majorId and majorName replace genreId
        // and genreName.
        Map<String, Object> map = new ArrayMap<>();
        map.put("subject", subject);
        map.put("body", body);
        map.put("channel", channel);
        map.put("amount", amount);
        map.put("majorId", majorId);
        map.put("majorName", majorName);
        api.getCharge(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getPingCharge", e.getMessage() == null ? "" : e.getMessage());
                        payView.onError(SYSTEMERROR, "创建预支付订单失败");
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        // Same status routing as for genres: 200 or 204 to onCharge, 401 or 403 to
                        // onSignIn, anything else to onError with the status code.
                        switch (response.code()) {
                            case 200:
                            case 204: {
                                Gson gson = new Gson();
                                String ss = gson.toJson(response.body());
                                payView.onCharge(ss);
                            }
                            break;
                            case 401:
                            case 403:
                                payView.onSignIn();
                                break;
                            default:
                                payView.onError(response.code(), "创建预支付订单失败");
                                break;
                        }

                    }
                });
    }

    @Override
    public void getCoursePingCharge(String subject, String body, String channel, int amount,
                                    int courseId, String courseName) {
        // Same request again, keyed by courseId and courseName.
        Map<String, Object> map = new ArrayMap<>();
        map.put("subject", subject);
        map.put("body", body);
        map.put("channel", channel);
        map.put("amount", amount);
        map.put("courseId", courseId);
        map.put("courseName", courseName);
        api.getCharge(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("getPingCharge", e.getMessage() == null ? "" : e.getMessage());
                        payView.onError(SYSTEMERROR, "创建预支付订单失败");
                    }

                    @Override
                    public void onNext(Response<Object> response) {
                        // Routing is identical to the other two charge methods.
                        switch (response.code()) {
                            case 200:
                            case 204: {
                                Gson gson = new Gson();
                                String ss = gson.toJson(response.body());
                                payView.onCharge(ss);
                            }
                            break;
                            case 401:
                            case 403:
                                payView.onSignIn();
                                break;
                            default:
                                payView.onError(response.code(), "创建预支付订单失败");
                                break;
                        }

                    }
                });
    }

    /**
     * Starts the activity by explicit component in this app's own package, so it must be declared
     * under packageName + ".wxapi.WXPayEntryActivity". For example, package org.beltavio.wanmenmid
     * gives org.beltavio.wanmenmid.wxapi.WXPayEntryActivity. The result comes back to
     * activity.onActivityResult with requestCode.
     */
    @Override
    public void pay(Activity activity, int requestCode, String json) {
        Intent intent = new Intent();
        // Taken from the activity passed in, so the target class resolves within that app's own
        // package.
        String packageName = activity.getPackageName();
        ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
        intent.setComponent(componentName);
        // The charge JSON from onCharge goes in under this fixed extra key.
        intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", json);
        activity.startActivityForResult(intent, requestCode);
    }

}
