/*
 * A text view that sets the typeface from Font.prime_regular_font in each of its three
 * constructors, so views built in code or inflated from layout XML all use that font.
 */
package com.renberia.notestodolist.TextviewUtil;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.renberia.notestodolist.FontUtil.Font;

public class PrimeRegularTextview extends AppCompatTextView {

    public PrimeRegularTextview(Context context) {
        super(context);
        this.setFont(context);
    }

    public PrimeRegularTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFont(context);
    }

    public PrimeRegularTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setFont(context);
    }

    /**
     * Runs once the super constructor has applied the attributes, so it replaces any typeface they
     * set.
     */
    private void setFont(Context context) {
        setTypeface(Font.prime_regular_font(context));
    }

}
