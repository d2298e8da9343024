package org.beltavio.wanmenmid.log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import org.beltavio.wanmenmid.utils.TokenUtil;

/**
 * Sends the session token in the "token" request header and saves the token the server returns
 * in the "token" response header.
 */
public class HttpTokenInterceptor implements Interceptor {

    private static final String HEADER_TOKEN = "token";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (TokenUtil.token != null && TokenUtil.token.length() > 0) {
            // header() replaces any earlier value, so running this twice on one request changes nothing.
            request = request.newBuilder()
                    .header(HEADER_TOKEN, TokenUtil.token)
                    .build();
        }
        Response response = chain.proceed(request);
        String token = response.header(HEADER_TOKEN);
        if (token != null && token.length() > 0) {
            TokenUtil.writeToken(token);
        }
        return response;
    }
}
