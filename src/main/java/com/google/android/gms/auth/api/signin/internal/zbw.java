/*
 * Loader callbacks for SignInHubActivity: they create the sign-in wait loader over all registered
 * clients, and when it finishes they set the activity result from values read through the
 * activity's static accessors, then close the activity.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

import unnamed.BaseLoader;
import unnamed.LoaderCallbackListener;

final class zbw implements LoaderCallbackListener {
    final SignInHubActivity zba;

    public zbw(SignInHubActivity signInHubActivity, zbv zbv) {
        this.zba = signInHubActivity;
    }

    @Override
    public final BaseLoader onCreateLoader(int i, Bundle bundle) {
        return new zbc(this.zba, GoogleApiClient.getAllClients());
    }

    @Override
    public final void onLoadFinished(BaseLoader loader, Object obj) {
        // obj is ignored; the loader only signals that waiting has ended.
        this.zba.setResult(SignInHubActivity.zba(this.zba), SignInHubActivity.zbb(this.zba));
        this.zba.finish();
    }

    @Override
    public final void onLoaderReset(BaseLoader loader) {
    }
}
