package org.beltavio.wanmenmid.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.beltavio.wanmenmid.R;

/**
 * Clickable text drawn in the primary colour without underline; a click calls onSpanClick().
 * Needs LinkMovementMethod on the TextView to receive clicks.
 */
public abstract class CustomizedClickableSpan extends ClickableSpan {

    private Context context;

    /**
     * @param text the label the span covers; it names the span for the reader only
     */
    public CustomizedClickableSpan(Context context, String text) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        onSpanClick();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        ds.setUnderlineText(false);
    }

    protected abstract void onSpanClick();
}
