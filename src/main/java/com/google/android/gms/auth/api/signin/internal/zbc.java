/*
 * Runs a background load that asks each GoogleApiClient in the given set to start sign-in. It then
 * waits until every client that agreed has reported completion, or until five seconds pass. Each
 * completion callback releases a permit on a shared semaphore. Starting the load first drains
 * leftover permits, so the wait counts only callbacks from the current run.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.SignInConnectionListener;

import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import unnamed.BackgroundLoader;

public final class zbc extends BackgroundLoader implements SignInConnectionListener {
    private final Semaphore zba = new Semaphore(0);
    private final Set zbb;

    public zbc(Context context, Set set) {
        super(context);
        this.zbb = set;
    }

    @Override
    public final Object loadInBackground() {
        int i = 0;
        for (GoogleApiClient googleApiClient : (Set<GoogleApiClient>) this.zbb) {
            if (googleApiClient.maybeSignIn(this)) {
                i++;
            }
        }
        try {
            // With i of zero, as when no client started sign-in, tryAcquire succeeds at once; a
            // timeout also ends in a null return.
            this.zba.tryAcquire(i, 5, TimeUnit.SECONDS);
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    @Override
    public final void onComplete() {
        this.zba.release();
    }

    @Override
    public final void onStartLoading() {
        this.zba.drainPermits();
        forceLoad();
    }
}
