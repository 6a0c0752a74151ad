/*
 * Text view that replaces its typeface with the OpenSansRegular.ttf asset in all three
 * constructors, so the font set here overrides one the superclass set from attributes.
 */
package utills.common;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {
    public MyTextView(Context context) {
        super(context);

        applyFont();
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyFont();
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyFont();
    }

    private void applyFont() {
        // Loaded from assets again on each construction.
        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "OpenSansRegular.ttf");
        setTypeface(myTypeface);
    }
}
