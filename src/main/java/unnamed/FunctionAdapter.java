/*
 * Adapts one object to many callback interfaces, with the int kind fixed at construction choosing
 * the operation. apply, getInterpolation, applyAnimation and dispatch each switch on kind and send
 * unmatched values to their default branch. combine, computeVelocity, handleTouch, reportError and
 * test ignore kind and forward to static helpers. One kind value picks a branch in every switch at
 * once: kind 0 means easeIn for getInterpolation but readRows for apply.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

public final class FunctionAdapter
        implements PairCombiner, ObjectPredicate, VelocityCallback, TouchCallback, HostNotification, InputFunction,
        ErrorCallback, CurveFunction, AnimatorUpdateCallback {

    // Selects which of the adapted operations this instance performs.
    public final int kind;

    /**
     * kind is not checked against any range, so a value outside the listed cases falls to each
     * switch's default.
     */
    public FunctionAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object combine(Object a, Object b) {
        // Both arguments are cast without a check, so an argument of another type throws
        // ClassCastException before the helper runs.
        return Combiners.combine((CombineLeft) a, (CombineRight) b);
    }

    @Override
    public final Object apply(Object input) {
        // Cases 17 to 25 name cursor and database operations, and every other kind reads rows
        // through the default. The input is cast to the type its case expects, so a mismatched
        // input throws ClassCastException.
        switch (kind) {
            case 17:
                return CursorUtils.readDatabase((SQLiteDatabase) input);
            case 18:
                return CursorUtils.readCursor((Cursor) input);
            case 19:
                return CursorUtils.queryDatabase((SQLiteDatabase) input);
            case 20:
                return CursorUtils.collectRows((Cursor) input);
            case 21:
                return CursorUtils.handleDatabaseError((Throwable) input);
            case 22:
                return CursorUtils.readFirstRow((Cursor) input);
            case 23:
                return CursorUtils.handleTransactionError((Throwable) input);
            case 24:
                // Moves the cursor forward one row as a side effect and returns the autoboxed
                // result saying whether a row was there.
                return ((Cursor) input).moveToNext();
            case 25:
                return CursorUtils.readCount((Cursor) input);
            default:
                return CursorUtils.readRows((Cursor) input);
        }
    }

    @Override
    public final float getInterpolation(float t) {
        // Kinds 0 to 5 pick a named curve; any other kind, for example 17, uses standardCurve.
        switch (kind) {
            case 0:
                return InterpolatorUtils.easeIn(t);
            case 1:
                return InterpolatorUtils.easeOut(t);
            case 2:
                return InterpolatorUtils.easeInOut(t);
            case 3:
                return InterpolatorUtils.linearOutSlowIn(t);
            case 4:
                return InterpolatorUtils.fastOutSlowIn(t);
            case 5:
                return InterpolatorUtils.fastOutLinearIn(t);
            default:
                return InterpolatorUtils.standardCurve(t);
        }
    }

    @Override
    public final float computeVelocity(VelocityTracker v, MotionEvent e, int p) {
        return TouchUtils.computeVelocity(v, e, p);
    }

    @Override
    public final void handleTouch(Context c, int[] arr, MotionEvent e, int idx) {
        TouchUtils.handleTouch(c, arr, e, idx);
    }

    @Override
    public final void applyAnimation(ValueAnimator a, View v) {
        // Kind 28 and the default both call applyValue, so only kind 27 behaves differently here.
        switch (kind) {
            case 27:
                AnimationUtils2.applyFraction(a, v);
                return;
            case 28:
                AnimationUtils2.applyValue(a, v);
                return;
            default:
                AnimationUtils2.applyValue(a, v);
                return;
        }
    }

    @Override
    public final void reportError(Exception e) {
        ErrorReporter.report(e);
    }

    @Override
    public final boolean test(Object o) {
        return ObjectPredicate.accepts(o);
    }

    @Override
    public final void dispatch(HostListener listener, AnimationHost host, boolean v) {
        // Only kinds 10 and 11 call the listener directly. Kinds 12, 13 and the default go through
        // static HostNotification helpers with the same arguments, so any unlisted kind resumes.
        switch (kind) {
            case 10:
                listener.onStart(host, v);
                return;
            case 11:
                listener.onEnd(host, v);
                return;
            case 12:
                HostNotification.notifyCancel(listener, host, v);
                return;
            case 13:
                HostNotification.notifyPause(listener, host, v);
                return;
            default:
                HostNotification.notifyResume(listener, host, v);
                return;
        }
    }
}
