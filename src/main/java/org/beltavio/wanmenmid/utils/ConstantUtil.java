/*
 * Thin wrappers that read and write strings and ints in the application's default shared
 * preferences. Writes use commit, which blocks until the value is stored. Reading a missing key
 * returns an empty string or 0.
 */
package org.beltavio.wanmenmid.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.beltavio.wanmenmid.OneManApplication;

/**
 * SharedPerference Util.
 */
public class ConstantUtil {

    public static void writeString(String key,String string){
        SharedPreferences sp = getDefaultSharedPreferences();
        sp.edit().putString(key, string).commit();
    }

    public static String getString(String key){
        SharedPreferences sp = getDefaultSharedPreferences();
        return sp.getString(key, "");
    }

    public static void writeInt(String key,int value){
        SharedPreferences sp = getDefaultSharedPreferences();
        sp.edit().putInt(key, value).commit();
    }

    public static int getInt(String key){
        SharedPreferences sp = getDefaultSharedPreferences();
        return sp.getInt(key, 0);
    }

    /**
     * note: 使用默认Preferences
     */
    private static SharedPreferences getDefaultSharedPreferences() {
        // Uses the application context from OneManApplication, so callers pass no context.
        return PreferenceManager.getDefaultSharedPreferences(OneManApplication.getApplication());
    }

}
