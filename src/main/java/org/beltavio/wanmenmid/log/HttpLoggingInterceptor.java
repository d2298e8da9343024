package org.beltavio.wanmenmid.log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.beltavio.wanmenmid.utils.LogUtil;

/**
 * Logs each call through LogUtil: at BASIC the request line and the response code.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {
        /** 不打印 */
        NONE,
        /** 打印请求行和响应码 */
        BASIC
    }

    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        LogUtil.i("--> " + request.method() + " " + request.urlString());
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = (System.nanoTime() - start) / 1000000;
        LogUtil.i("<-- " + response.code() + " " + response.message() + " " + request.urlString() + " (" + tookMs + "ms)");
        return response;
    }
}
