/*
 * Builds Retrofit service objects, such as MainActivityApi and UserApi, from one shared setup.
 * That setup is a Gson that handles only @Expose fields, an OkHttp client carrying the token
 * interceptor, and RxJava call adapting. getInstance returns one lazily created factory, and
 * createRetrofitApi turns an annotated interface into a working implementation.
 */
package org.beltavio.wanmenmid.factory;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import io.realm.RealmObject;

import java.util.concurrent.TimeUnit;

import org.beltavio.wanmenmid.log.HttpLoggingInterceptor;
import org.beltavio.wanmenmid.log.HttpTokenInterceptor;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * Retrofit 工厂类
 */

public class RetrofitApiFactory {

    static RetrofitApiFactory instance;
    /**
     * The base URL comes from the server.path system property when it is set, and otherwise falls
     * back to the default given here.
     */
    String SERVER_PATH = System.getProperty("server.path", "http://api.courses.example:13132");
    final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .setExclusionStrategies(new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                    // Only fields declared exactly as RealmObject are skipped; a field typed as a
                    // subclass such as Part fails the equals check and is still handled.
                    return f.getDeclaredClass().equals(RealmObject.class);
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                    return false;
                }
            })
            .serializeNulls()
            .excludeFieldsWithoutExposeAnnotation()
            .create();
    /**
     * One client is shared by every API this factory creates, so changes made to it apply to all
     * of them.
     */
    OkHttpClient okHttpClient = new OkHttpClient();
    HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
    HttpTokenInterceptor tokenInterceptor = new HttpTokenInterceptor();

    public static RetrofitApiFactory getInstance() {
        if (instance == null) {
            instance = new RetrofitApiFactory();
        }
        return instance;
    }

    public <T> T createRetrofitApi(Class<T> clazz){
        // 配置 okhttpClient
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpClient.interceptors().add(tokenInterceptor);
        okHttpClient.setConnectTimeout(9000, TimeUnit.SECONDS);
        // Retrofit
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(SERVER_PATH)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Retrofit returns a proxy that turns each annotated method call into an HTTP request.
        return retrofit.create(clazz);
    }
}
