/*
 * Wraps a TimeInterpolator and mirrors its output as 1 minus the delegate's value. reverseIf
 * returns the interpolator unchanged when reverse is false. Example: if the delegate gives 0.25,
 * the wrapper gives 0.75.
 */
package unnamed;

import android.animation.TimeInterpolator;

public final class ReverseInterpolator implements TimeInterpolator {

    private final TimeInterpolator delegate;

    public ReverseInterpolator(TimeInterpolator delegate) {
        this.delegate = delegate;
    }

    public static TimeInterpolator reverseIf(boolean reverse, TimeInterpolator interpolator) {
        if (!reverse) {
            return interpolator;
        }
        return new ReverseInterpolator(interpolator);
    }

    @Override
    public float getInterpolation(float input) {
        return 1.0f - delegate.getInterpolation(input);
    }

}
