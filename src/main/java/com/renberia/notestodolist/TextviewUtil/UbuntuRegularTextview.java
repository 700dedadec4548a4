/*
 * A text view that applies the typeface from Font.ubuntu_regular_font in each of its three
 * constructors, so views created in code or inflated from layout XML all use that font.
 */
package com.renberia.notestodolist.TextviewUtil;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.renberia.notestodolist.FontUtil.Font;

public class UbuntuRegularTextview extends AppCompatTextView {

    public UbuntuRegularTextview(Context context) {
        super(context);
        this.setFont(context);
    }

    public UbuntuRegularTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFont(context);
    }

    public UbuntuRegularTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setFont(context);
    }

    /**
     * Called after super, so this typeface overrides any set through XML attributes or a style.
     */
    private void setFont(Context context) {
        setTypeface(Font.ubuntu_regular_font(context));
    }

}
