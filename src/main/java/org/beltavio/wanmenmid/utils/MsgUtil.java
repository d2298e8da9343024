package org.beltavio.wanmenmid.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Progress dialogs and Handler messages. One progress dialog at a time, so cancelProgressDialog
 * needs no argument.
 */
public class MsgUtil {

    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context, String msg) {
        cancelProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog is showing.
     */
    public static void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Posts obj to the handler, so it is handled on the handler's thread.
     */
    public static void sendMsg(Handler handler, Object obj) {
        Message msg = handler.obtainMessage();
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    public static void sendMsg(Handler handler, int what, Object obj) {
        Message msg = handler.obtainMessage(what, obj);
        handler.sendMessage(msg);
    }
}
