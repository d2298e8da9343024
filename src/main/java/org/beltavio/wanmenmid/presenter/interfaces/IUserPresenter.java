package org.beltavio.wanmenmid.presenter.interfaces;

import java.util.Date;

import org.beltavio.wanmenmid.bean.User;

import retrofit.Response;

import rx.Observable;

/**
 * Declares the account operations UserPresenter implements: two login forms, sign-up, password
 * update and reset by mobile or email code, profile update, and the local current-user read and
 * update. The text-code and email helpers and the status-code check are declared here as well.
 * Calls that return a Response leave the status check to the caller. The void third-party login
 * reports its result only through side effects.
 */
public interface IUserPresenter {

    void login(String uid, String accessToken, String provider, String name, String avatar);

    /**
     * Unlike the five-argument login, this one returns an Observable, so nothing is sent until it
     * is subscribed.
     */
    Observable<Response<User>> login(String name, String password);

    Observable<User> signUp(String email, String mobile, String name, String password, String avatarUrl);

    User loadCurrentUserFromDB();

    Observable<Response<Object>> resetUserPassword(String mobile, String newPassword, String code);

    Observable<Object> updateUserPassword(String oldPassword, String password);

    Observable<User> updateUserInfo(String name, String birthday, int gender, String city, String school, String grade, String logoUrl);

    void updateLocalUser(Date typeCodeAt);

    Observable<Object> sendTextCode(String mobile);

    Observable<Response<Object>> checkTextCode(String mobile, String code);

    Observable<Object> sendEmail(String receiver);

    Observable<Response<Object>> checkEmailExist(String email);

    Observable<Response<Object>> resetUserPasswordViaEmail(String email, String newPassword, String code);

    /**
     * Turns a status code into a success flag so callers of the Response-returning methods can
     * branch on it.
     */
    boolean analyzeStateCode(int result);
}
