/*
 * A text view that sets the typeface from Font.ubuntu_medium_font in each of its three
 * constructors, so views made in code or inflated from layout XML all draw with that font.
 */
package com.renberia.notestodolist.TextviewUtil;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.renberia.notestodolist.FontUtil.Font;

public class UbuntuMediumTextview extends AppCompatTextView {

    public UbuntuMediumTextview(Context context) {
        super(context);
        this.setFont(context);
    }

    public UbuntuMediumTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFont(context);
    }

    public UbuntuMediumTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setFont(context);
    }

    /**
     * Runs after the super constructor has read the attributes, so it replaces any typeface set
     * there.
     */
    private void setFont(Context context) {
        setTypeface(Font.ubuntu_medium_font(context));
    }

}
