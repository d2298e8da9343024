/*
 * Keeps the current token in a static field mirrored to shared preferences under the key "token".
 * writeToken saves only a changed value and then reloads it; resetToken clears both copies.
 */
package org.beltavio.wanmenmid.utils;

public final class TokenUtil {

    private static String TOKEN = "token";
    public static String token = "";

    public static void writeToken(String token){
        if(!TokenUtil.token.equals(token)){
            ConstantUtil.writeString(TOKEN, token);
            getTokenReady();
        }
    }

    public static void getTokenReady(){
        String savedToken = ConstantUtil.getString(TOKEN);
        // An empty saved value leaves the in-memory token as it was, so only resetToken clears it.
        if(savedToken!=null&&!savedToken.equals("")){
            token = savedToken;
        }
    }

    public static void resetToken(){
        ConstantUtil.writeString(TOKEN, "");
        token = "";
    }
}
