/*
 * Finds, by reflection, the name of the Java module that defines the runtime class of a yk object.
 * The first call resolves Class.getModule, Module.getDescriptor and ModuleDescriptor.name into a
 * ModuleInfo and stores it in a static field, and later calls reuse it. If that resolution throws,
 * the shared UNAVAILABLE instance is stored instead, and every later call returns null without
 * trying again. Failures while invoking the resolved methods are rethrown unchecked.
 */
package unnamed;

import java.lang.reflect.Method;

public final class ModuleNameResolver {
    public static final ModuleNameResolver INSTANCE = new ModuleNameResolver();
    /**
     * Compared by identity in getModuleName; when cachedInfo is this instance, the method returns
     * null at once.
     */
    private static final ModuleInfo UNAVAILABLE = new ModuleInfo(null, null, null);
    /**
     * Null until the first lookup, and no lock guards it, so two threads making the first call
     * together may each run loadModuleInfo.
     */
    private static ModuleInfo cachedInfo;

    private ModuleNameResolver() {
    }

    private final ModuleInfo loadModuleInfo(yk continuation) {
        try {
            Method getModuleMethod = Class.class.getDeclaredMethod("getModule", new Class[0]);
            // The module classes load through the class loader of continuation's class; on a
            // runtime without java.lang.Module or Class.getModule, the exception thrown lands in
            // the catch and stores UNAVAILABLE.
            Method getDescriptorMethod = continuation.getClass().getClassLoader().loadClass("java.lang.Module").getDeclaredMethod("getDescriptor", new Class[0]);
            Method nameMethod = continuation.getClass().getClassLoader().loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name", new Class[0]);
            ModuleInfo loaded = new ModuleInfo(getModuleMethod, getDescriptorMethod, nameMethod);
            cachedInfo = loaded;
            return loaded;
        }
        catch (Exception ignored) {
            cachedInfo = UNAVAILABLE;
            return UNAVAILABLE;
        }
    }

    public final String getModuleName(yk continuation) {
        try {
            String string;
            qk1.p(continuation, "continuation");
            ModuleInfo info = cachedInfo;
            if (info == null) {
                info = this.loadModuleInfo(continuation);
            }
            if (info == UNAVAILABLE) {
                return null;
            }
            Method getModuleMethod = info.getModuleMethod;
            // getModule is invoked on continuation's Class object, so the resulting name belongs
            // to the module of that runtime class.
            Object moduleInstance = getModuleMethod != null ? getModuleMethod.invoke(continuation.getClass(), new Object[0]) : null;
            if (moduleInstance == null) {
                return null;
            }
            Method getDescriptorMethod = info.getDescriptorMethod;
            Object descriptor = getDescriptorMethod != null ? getDescriptorMethod.invoke(moduleInstance, new Object[0]) : null;
            // An unnamed module has no descriptor, so a class outside any named module, such as
            // one on the class path, yields null here.
            if (descriptor == null) {
                return null;
            }
            Method nameMethod = info.nameMethod;
            Object nameResult = nameMethod != null ? nameMethod.invoke(descriptor, new Object[0]) : null;
            // A non-String result from name maps to null rather than failing.
            if (nameResult instanceof String) {
                string = (String)nameResult;
            } else {
                string = null;
            }
            return string;
        }
        catch (Throwable thrown) {
            // Exceptions from invoke leave this method as thrown, with no wrapping, even though
            // getModuleName declares no checked exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
