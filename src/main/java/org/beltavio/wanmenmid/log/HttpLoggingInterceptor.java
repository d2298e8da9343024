package org.beltavio.wanmenmid.log;

/**
 * Holds the logging level that RetrofitApiFactory sets for its HTTP calls.
 */
public class HttpLoggingInterceptor {

    public enum Level {
        BASIC
    }

    private Level level;

    public void setLevel(Level level) {
        this.level = level;
    }
}
