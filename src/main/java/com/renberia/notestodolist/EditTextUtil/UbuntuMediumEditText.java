/*
 * An AppCompatEditText that applies the Ubuntu medium typeface in each of its constructors, so the
 * font is set whether the view is built in code or inflated from layout XML.
 */
package com.renberia.notestodolist.EditTextUtil;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.renberia.notestodolist.FontUtil.Font;

/**
 *
 * class to set custom fonts on edittext
 */

public class UbuntuMediumEditText extends AppCompatEditText {

  public UbuntuMediumEditText(Context context) {
    super(context);
    setFont(context);
  }

  /**
   * The constructor the layout inflater calls for the view in XML.
   */
  public UbuntuMediumEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    setFont(context);
  }

  public UbuntuMediumEditText(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    setFont(context);
  }

  private void setFont(Context context) {
    // Font builds a new Typeface from assets on each call, so every instance reads the font file.
    setTypeface(Font.ubuntu_medium_font(context));
  }
}
