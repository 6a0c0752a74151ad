/*
 * Declares an Android service that refuses binding, because onBind always throws. getServiceInfo2
 * reads its manifest entry with metadata, even when the component is disabled.
 */
package unnamed;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

public final class ServiceStub extends Service {
    /**
     * Throws NameNotFoundException if the manifest does not declare this service.
     */
    public static ServiceInfo getServiceInfo2(Context context) throws PackageManager.NameNotFoundException {
        final int flags = PackageManager.MATCH_DISABLED_COMPONENTS | PackageManager.GET_META_DATA;
        final PackageManager packageManager = context.getPackageManager();
        final ComponentName componentName = new ComponentName(context, ServiceStub.class);
        return packageManager.getServiceInfo(componentName, flags);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        throw new UnsupportedOperationException();
    }
}
