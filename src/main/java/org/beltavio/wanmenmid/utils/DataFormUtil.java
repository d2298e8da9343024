package org.beltavio.wanmenmid.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of the form fields. checkUserName, checkPassword and confirmPassword tell the user what
 * is wrong themselves (their callers show nothing); matchMobile and matchEmail only match, and
 * their callers show the message.
 */
public class DataFormUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 用户名：2-20个字符。The login form also takes the email an account signed up with, which
     * may be longer.
     */
    public static boolean checkUserName(String name) {
        if (TextUtils.isEmpty(name)) {
            CommonUI.getInstance().showShortToast("请输入用户名");
            return false;
        }
        if (!matchEmail(name) && (name.length() < 2 || name.length() > 20)) {
            CommonUI.getInstance().showShortToast("用户名应为2-20个字符");
            return false;
        }
        return true;
    }

    /**
     * 密码：6-20位
     */
    public static boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            CommonUI.getInstance().showShortToast("请输入密码");
            return false;
        }
        if (password.length() < 6 || password.length() > 20) {
            CommonUI.getInstance().showShortToast("密码应为6-20位");
            return false;
        }
        return true;
    }

    /**
     * 两次输入的密码必须一致
     */
    public static boolean confirmPassword(String password, String confirmation) {
        if (password == null || !password.equals(confirmation)) {
            CommonUI.getInstance().showShortToast("两次输入的密码不一致");
            return false;
        }
        return true;
    }

    /**
     * 中国大陆手机号
     */
    public static boolean matchMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean matchEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
