/*
 * Text view that draws its text underlined and anti-aliased by setting paint flags once in each
 * constructor.
 */
package org.beltavio.wanmenmid.view.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class UnderlineTextView extends TextView {

    public UnderlineTextView(Context context) {
        super(context);
        setupUnderLine();
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupUnderLine();
    }

    private void setupUnderLine() {
        // setFlags overwrites all existing paint flags rather than adding these two.
        getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
