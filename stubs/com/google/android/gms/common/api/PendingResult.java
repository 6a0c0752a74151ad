/*
 * Stand-in for Google Play services' PendingResult (com.google.android.gms:play-services-base):
 * a result that is delivered later, to the callback set with setResultCallback.
 */
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    /** Calls back on the main thread once the result is there. */
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
