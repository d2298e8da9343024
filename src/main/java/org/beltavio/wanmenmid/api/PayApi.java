/*
 * Declares one payment POST with a JSON map body; the wrapped Response exposes the HTTP status.
 */
package org.beltavio.wanmenmid.api;

import java.util.Map;

import retrofit.Response;
import retrofit.http.Body;
import retrofit.http.POST;

import rx.Observable;

public interface PayApi {

    @POST("/pingpp/charge")
    Observable<Response<Object>> getCharge(@Body Map<String, Object> params);

}
