/*
 * A text view that applies the typeface from Font.ubuntu_bold_font in each of its three
 * constructors, so views created in code or from layout XML all render with that font.
 */
package com.renberia.notestodolist.TextviewUtil;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.renberia.notestodolist.FontUtil.Font;

public class UbuntuBoldTextview extends AppCompatTextView {

    public UbuntuBoldTextview(Context context) {
        super(context);
        this.setFont(context);
    }

    public UbuntuBoldTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFont(context);
    }

    public UbuntuBoldTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setFont(context);
    }

    /**
     * Called after super, so it overrides any typeface taken from XML attributes or a style.
     */
    private void setFont(Context context) {
        setTypeface(Font.ubuntu_bold_font(context));
    }

}
