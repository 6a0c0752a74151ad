/*
 * Creates and caches one Backend per transport name, finding a factory through
 * BackendFactoryLookup and building that transport's options with the ConfigProvider.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class BackendRegistry implements BackendProvider {
    private static final String PREFIX = "backend:";
    private static final String TAG = "BackendRegistry";

    private final Map<String, Backend> cache = new HashMap<String, Backend>();
    private final ConfigProvider config;
    private final BackendFactoryLookup loader;

    public BackendRegistry(Context context, ConfigProvider config) {
        this(new BackendFactoryLookup(context), config);
    }

    public BackendRegistry(BackendFactoryLookup loader, ConfigProvider config) {
        this.loader = loader;
        this.config = config;
    }

    /**
     * Synchronized so concurrent callers share the map safely; containsKey, not a null test,
     * decides a hit, so a null returned by factory.create is cached and returned later too.
     */
    @Override
    public synchronized Backend getBackend(String transportName) {
        if (this.cache.containsKey(transportName)) {
            return this.cache.get(transportName);
        }
        BackendFactory factory = this.loader.getFactory(transportName);
        // A missing factory is not cached, so the next call for this name asks the loader again.
        if (factory == null) {
            return null;
        }
        Backend backend = factory.create(this.config.createOptions(transportName));
        this.cache.put(transportName, backend);
        return backend;
    }
}
