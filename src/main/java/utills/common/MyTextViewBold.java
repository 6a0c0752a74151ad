/*
 * Text view that uses the OpenSans-Bold_0.ttf asset as its typeface, set after the superclass
 * constructor in each of the three constructors.
 */
package utills.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextViewBold extends AppCompatTextView {
    public MyTextViewBold(Context context) {
        super(context);

        applyFont();
    }

    public MyTextViewBold(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyFont();
    }

    public MyTextViewBold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyFont();
    }

    private void applyFont() {
        // The bold face comes from this separate asset file, not from a style flag on the regular
        // font.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "OpenSans-Bold_0.ttf");

        setTypeface(myTypeface);
    }
}
