/*
 * Declares the account calls: login, sign-up, text and email codes, profile and password changes,
 * and the user's ordered majors and courses. Calls typed Response<...> return the whole HTTP
 * response, so callers can check the status code. The other calls emit only the decoded body.
 */
package org.beltavio.wanmenmid.api;

import java.util.List;
import java.util.Map;

import org.beltavio.wanmenmid.bean.Course;
import org.beltavio.wanmenmid.bean.Major;
import org.beltavio.wanmenmid.bean.User;

import retrofit.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Query;

import rx.Observable;

public interface UserApi {

    @POST("login")
    Observable<Response<User>> login(@Body Map<String, Object> params);

    @POST("signUp")
    Observable<User> signUp(@Body Map<String, Object> params);

    /**
     * Both values go into the query string, so the server checks the mobile and code as a pair.
     */
    @GET("text/check")
    Observable<Response<Object>> checkTextCode(@Query("mobile") String mobile,
                                               @Query("code") String code);


    @GET("text/send")
    Observable<Object> sendTextCode(@Query("mobile") String mobile);

    @GET("email/send")
    Observable<Object> sendEmail(@Query("receiver") String email);

    /**
     * A POST whose map body carries the address to look up; the result is read from the wrapped
     * response.
     */
    @POST("email/exist")
    Observable<Response<Object>> checkEmailExist(@Body Map<String, Object> params);

    @PUT("update_user")
    Observable<User> updateUserInfo(@Body Map<String, Object> params);

    /**
     * 手机找回密码
     */
    @PUT("reset_password_via_mobile")
    Observable<Response<Object>> resetPassword(@Body Map<String, Object> params);

    /**
     * 邮箱找回密码
     */
    @PUT("reset_password_via_email")
    Observable<Response<Object>> resetPasswordViaEmail(@Body Map<String, Object> params);

    @PUT("updatePassword")
    Observable<Object> updatePassword(@Body Map<String, Object> params);

    @GET("order/major")
    Observable<List<Major>> getOrderMajors();

    @GET("order/course")
    Observable<List<Course>> getOrderCourse();
}
