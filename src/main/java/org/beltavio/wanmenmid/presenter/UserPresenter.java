/*
 * Builds request maps for the user-account endpoints and sends them through one Retrofit-created
 * UserApi, with each call subscribed on the io scheduler and its results delivered on the Android
 * main thread. Most methods just return that Observable for the caller to subscribe to and handle.
 * The two login paths and updateUserInfo also act on success: they call TokenUtil.getTokenReady(),
 * stamp the returned User with TokenUtil.token and persist it through the inherited save2db. That
 * same token is the key loadCurrentUserFromDB and updateLocalUser use to find the local Realm
 * User, so they see the row those paths saved while the token is unchanged.
 */
package org.beltavio.wanmenmid.presenter;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.beltavio.wanmenmid.OneManApplication;
import org.beltavio.wanmenmid.api.UserApi;
import org.beltavio.wanmenmid.bean.User;
import org.beltavio.wanmenmid.factory.RetrofitApiFactory;
import org.beltavio.wanmenmid.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenmid.utils.CommonUI;
import org.beltavio.wanmenmid.utils.MsgUtil;
import org.beltavio.wanmenmid.utils.TokenUtil;

import retrofit.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserPresenter extends BasePresenter implements IUserPresenter {

    /**
     * Created once in the constructor; every network method in this class goes through it.
     */
    private UserApi userApi;

    public UserPresenter() {
        userApi = RetrofitApiFactory.getInstance().createRetrofitApi(UserApi.class);
    }

    /**
     * Third-party login subscribes by itself instead of returning the Observable, so a caller
     * learns the result only through the broadcast sent on success. Every outcome closes the
     * progress dialog: a 200 response, any other code, or an error.
     */
    public void login(String uid, String accessToken, final String provider, String name, String avatar) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("uid", uid);
        map.put("token", accessToken);
        map.put("provider", provider);
        map.put("name", name);
        map.put("avatar", avatar);
        userApi.login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<User>>() {
                    // Nothing to do here, because onNext and onError already close the dialog.
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MsgUtil.cancelProgressDialog();
                        // The null check replaces a missing throwable message before it reaches
                        // Log.e.
                        Log.e("login", e.getMessage() == null ? "" : e.getMessage());
                    }

                    @Override
                    public void onNext(Response<User> userResponse) {
                        // With a Response<User> stream, a non-2xx reply still arrives here rather
                        // than in onError, so the status is checked explicitly and only 200 counts
                        // as success.
                        if (userResponse.code() == 200) {
                            // The token is read after getTokenReady() and stored on the user, so
                            // later lookups by TokenUtil.token find this row.
                            TokenUtil.getTokenReady();
                            User user = userResponse.body();
                            user.setUserToken(TokenUtil.token);
                            // save2db takes a list, so the single user is wrapped in a list sized
                            // for one element.
                            List<User> userList = new ArrayList<>(1);
                            userList.add(user);
                            save2db(userList);
                            MsgUtil.cancelProgressDialog();
                            // Receivers registered for the "action_receiver" action get
                            // action_login=true as the login signal.
                            Intent loginIntent = new Intent("action_receiver");
                            loginIntent.putExtra("action_login", true);
                            OneManApplication.getApplication().sendBroadcast(loginIntent);
                            // The numeric id is turned into a String by concatenation, and the
                            // sign-in is recorded together with the provider name.
                            MobclickAgent.onProfileSignIn(provider, user.getId() + "");
                        } else {
                            MsgUtil.cancelProgressDialog();
                        }
                    }
                });
    }

    /**
     * Password login runs the same success steps as the third-party path, but inside doOnNext.
     * Nothing happens until the caller subscribes, and errors, non-200 codes and any dialog are
     * left to the caller. Here the sign-in is recorded without a provider.
     */
    public Observable<Response<User>> login(String name, String password) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("name", name);
        map.put("password", password);
        return userApi.login(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<Response<User>>() {
                    @Override
                    public void call(Response<User> userResponse) {
                        if (userResponse.code() == 200) {
                            TokenUtil.getTokenReady();
                            User user = userResponse.body();
                            user.setUserToken(TokenUtil.token);
                            List<User> userList = new ArrayList<>(1);
                            userList.add(user);
                            save2db(userList);
                            Intent loginIntent = new Intent("action_receiver");
                            loginIntent.putExtra("action_login", true);
                            OneManApplication.getApplication().sendBroadcast(loginIntent);
                            MobclickAgent.onProfileSignIn(user.getId() + "");
                        }
                    }
                });
    }

    /**
     * Unlike login, signUp returns the created User without storing it locally or touching
     * TokenUtil.
     */
    public Observable<User> signUp(String email, String mobile, String name, String password, String logoUrl) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("name", name);
        map.put("password", password);
        map.put("email", email);
        map.put("mobile", mobile);
        map.put("logoUrl", logoUrl);
        return userApi.signUp(map)
                .throttleWithTimeout(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Opens the default Realm on the calling thread and returns the first User whose userToken
     * equals the current TokenUtil.token, or null when no row matches; the result is tied to that
     * Realm instance.
     */
    public User loadCurrentUserFromDB() {
        Log.i("loadCurrentUserFromDB", "loading current user");
        Realm realm = Realm.getDefaultInstance();
        User userResults = realm.where(User.class)
                .equalTo("userToken", TokenUtil.token)
                .findFirst();
        return userResults;
    }

    /**
     * Returns the raw server reply; nothing local changes when the password is updated.
     */
    @Override
    public Observable<Object> updateUserPassword(String oldPassword, String newPassword) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        return userApi.updatePassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns the full Response so the caller can read the status code itself, for example through
     * analyzeStateCode.
     */
    @Override
    public Observable<Response<Object>> resetUserPassword(String mobile, String newPassword, String code) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("mobile", mobile);
        map.put("newPassword", newPassword);
        map.put("code", code);
        return userApi.resetPassword(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same shape as resetUserPassword, keyed by email instead of mobile.
     */
    @Override
    public Observable<Response<Object>> resetUserPasswordViaEmail(String email, String newPassword, String code) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("email", email);
        map.put("newPassword", newPassword);
        map.put("code", code);
        return userApi.resetPasswordViaEmail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The gender int is autoboxed into the map. On each emitted User, doOnNext re-stamps the token
     * and saves the user, so the local row reflects the server's updated profile.
     */
    public Observable<User> updateUserInfo(String name, String birthday, int gender, String city, String school, String grade,
                                           String logoUrl) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("name", name);
        map.put("birthday", birthday);
        map.put("gender", gender);
        map.put("city", city);
        map.put("school", school);
        map.put("grade", grade);
        map.put("logoUrl", logoUrl);
        return userApi.updateUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<User>() {
                    @Override
                    public void call(User user) {
                        // Re-stamping with the current token keeps the saved row reachable by
                        // loadCurrentUserFromDB.
                        TokenUtil.getTokenReady();
                        user.setUserToken(TokenUtil.token);
                        List<User> userList = new ArrayList<>();
                        userList.add(user);
                        save2db(userList);
                    }
                });
    }

    /**
     * Updates only the typeCodeAt field of the locally stored current user. The write transaction
     * is opened before the query because setting a field on a managed Realm object requires one. A
     * User row for the current token must already exist, otherwise setTypeCodeAt is called on null
     * while the transaction is open.
     */
    public void updateLocalUser(Date typeCodeAt) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        User user = realm.where(User.class).equalTo("userToken", TokenUtil.token).findFirst();
        user.setTypeCodeAt(typeCodeAt);
        List<User> userList = new ArrayList<>();
        userList.add(user);
        try {
            realm.copyToRealmOrUpdate(userList);
        } catch (RuntimeException e) {
            realm.cancelTransaction();
        }
        realm.commitTransaction();
    }

    /**
     * Sends a text code to the mobile number; checkTextCode later verifies the code against that
     * same number.
     */
    @Override
    public Observable<Object> sendTextCode(String mobile) {
        return userApi.sendTextCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Response<Object>> checkTextCode(String mobile, String code) {
        return userApi.checkTextCode(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Object> sendEmail(String receiver) {
        return userApi.sendEmail(receiver)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps the email in a map and returns the Response so the caller can branch on its status
     * code.
     */
    @Override
    public Observable<Response<Object>> checkEmailExist(String email) {
        Map<String, Object> map = new ArrayMap<>();
        map.put("email", email);
        return userApi.checkEmailExist(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Maps an HTTP status to success. Only 200 returns true. A 400 or 403 also shows a short
     * toast, and every other code returns false silently; for example, 404 falls to default and
     * shows nothing.
     */
    public boolean analyzeStateCode(int code) {
        boolean successful = false;
        switch (code) {
            case 200://成功
                successful = true;
                break;
            case 400:
            case 403:
                CommonUI.getInstance().showShortToast("");
                break;
            default:
                break;
        }

        return successful;
    }
}
