/*
 * Immutable pair of key and value strings; the public constructor also takes a BackendOptions
 * argument.
 */
package unnamed;

public final class KeyValue {
    final String key;
    final String value;

    private KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public KeyValue(String key, String value, BackendOptions options) {
        this(key, value);
    }
}
