/*
 * A text view that applies the typeface from Font.lemon_milk_bold_font in each of its three
 * constructors, so views made in code or inflated from layout XML all draw with that font.
 */
package com.renberia.notestodolist.TextviewUtil;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.renberia.notestodolist.FontUtil.Font;

public class LemonMilkBoldTextview extends AppCompatTextView {

    public LemonMilkBoldTextview(Context context) {
        super(context);
        this.setFont(context);
    }

    public LemonMilkBoldTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFont(context);
    }

    public LemonMilkBoldTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setFont(context);
    }

    /**
     * Runs after the super constructor, so it replaces any typeface set through XML attributes or
     * a style.
     */
    private void setFont(Context context) {
        setTypeface(Font.lemon_milk_bold_font(context));
    }

}
