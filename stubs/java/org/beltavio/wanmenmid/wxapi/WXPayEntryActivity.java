// Stand-in for the Ping++ payment screen (Ping++ declares its PaymentActivity under <package>.wxapi.WXPayEntryActivity).
// A billing stand-in that takes no money: it reads the charge JSON from the extra
// "com.pingplusplus.android.PaymentActivity.CHARGE" and answers unpaid in the result extra "pay_result":
// "cancel" for a readable charge, "fail" for a missing or unparsable one. Only a test, through
// answerNextWith, can make the next readable charge answer something else (e.g. "success").
package org.beltavio.wanmenmid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicReference;

public class WXPayEntryActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    public static final String EXTRA_PAY_RESULT = "pay_result";

    private static final AtomicReference<String> nextAnswer = new AtomicReference<>();

    /**
     * TEST HOOK, for tests only (no app code calls it): the next payment with a readable charge answers
     * {@code result} instead of "cancel". Used once, then reset.
     */
    public static void answerNextWith(String result) {
        nextAnswer.set(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        String result;
        try {
            JSONObject json = new JSONObject(charge == null ? "" : charge);
            Log.i("WXPayEntryActivity", "charge " + json.optString("id") + " amount " + json.optString("amount")
                    + " channel " + json.optString("channel"));
            String answer = nextAnswer.getAndSet(null);
            result = answer != null ? answer : "cancel";
        } catch (JSONException e) {
            result = "fail";
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_PAY_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }
}
