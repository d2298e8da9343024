package org.beltavio.wanmenmid;

import android.app.Application;
import android.text.TextUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.beltavio.wanmenmid.utils.ActivityStack;
import org.beltavio.wanmenmid.utils.CommonUI;
import org.beltavio.wanmenmid.utils.TokenUtil;

public class OneManApplication extends Application {

    private static OneManApplication application;

    public static OneManApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // CommonUI toasts with this context.
        CommonUI.getInstance().register(this);
        // Realm.getDefaultInstance() needs a default configuration.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder(this).build());
        // 读取保存的登录token
        TokenUtil.getTokenReady();
    }

    /**
     * 是否已登录：有保存的token
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(TokenUtil.token);
    }

    /**
     * Called when the main screen is destroyed: finishes the screens kept on ActivityStack.
     */
    public void exitApp() {
        ActivityStack.getInstance().destroyAll();
    }
}
