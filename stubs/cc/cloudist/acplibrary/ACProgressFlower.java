/*
 * Stand-in for cc.cloudist.acplibrary.ACProgressFlower (the ACProgress library's "flower"
 * spinner dialog): an android.app.Dialog with a spinning indeterminate ProgressBar and a text,
 * on a rounded box of the fade colour, drawn in the theme colour with the given typeface.
 */
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ACProgressFlower extends Dialog {

    private ACProgressFlower(Builder b) {
        super(b.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = b.context.getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(b.context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * dp);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // fadeColor fills the rounded box here, whereas in the library it is the colour the petals
        // fade to, and the box has its own background colour.
        bg.setColor(b.fadeColor);
        bg.setCornerRadius(12 * dp);
        box.setBackgroundDrawable(bg);

        // This is the platform's tinted indeterminate ProgressBar, not the library's drawn ring of
        // petals.
        ProgressBar spinner = new ProgressBar(b.context);
        spinner.setIndeterminate(true);
        if (spinner.getIndeterminateDrawable() != null) {
            spinner.getIndeterminateDrawable().mutate().setColorFilter(b.themeColor, PorterDuff.Mode.SRC_IN);
        }
        box.addView(spinner);

        TextView textView = new TextView(b.context);
        textView.setTextColor(b.themeColor);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, (int) (12 * dp), 0, 0);
        if (b.typeface != null) textView.setTypeface(b.typeface);
        textView.setText(b.text == null ? "" : b.text);
        if (b.text == null || b.text.length() == 0) textView.setVisibility(TextView.GONE);
        box.addView(textView);

        setContentView(box);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        private final Context context;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private String text;
        private Typeface typeface;

        public Builder(Context context) { this.context = context; }

        /** The spinner turns clockwise whatever the direction. */
        public Builder direction(int direction) { return this; }

        public Builder themeColor(int color) { this.themeColor = color; return this; }

        public Builder text(String text) { this.text = text; return this; }

        public Builder textTypeface(Typeface typeface) { this.typeface = typeface; return this; }

        public Builder fadeColor(int color) { this.fadeColor = color; return this; }

        public ACProgressFlower build() { return new ACProgressFlower(this); }
    }
}
