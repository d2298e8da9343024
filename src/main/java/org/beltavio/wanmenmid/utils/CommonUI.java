/*
 * Shared singleton that shows short toasts through a context stored by register, and short
 * snackbars with a close action. register must be called before showShortToast, because the toast
 * uses the stored context.
 */
package org.beltavio.wanmenmid.utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

public class CommonUI {

    static CommonUI instance;
    Context mContext;
    /**
     * Static so the anonymous close listener can reach it; the listener reads this field when
     * clicked.
     */
    static Snackbar snackbar;

    private CommonUI(){}

    public static CommonUI getInstance(){
        if(instance == null) instance = new CommonUI();
        return instance;
    }

    public void register(Context context){
        mContext = context;
    }

    public void showShortToast(String msg){
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showShortSnackBar(View v, String msg){
        snackbar = Snackbar.make(v, msg, Snackbar.LENGTH_SHORT);
        snackbar.setAction("close", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }
}
