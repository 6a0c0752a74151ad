package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * Describes one named, ordered way of building an Instance through reflection.
 */
public interface Instantiator {
    String getName();

    int getOrder();

    // Creates the instance; the declared exceptions are those of reflective construction.
    Instance createInstance(List<? extends Instantiator> loadedInstantiators) throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
