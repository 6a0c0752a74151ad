/*
 * Supplies a single ResponseData value on request through getValue.
 */
package unnamed;

public interface ValueProvider {
    ResponseData getValue();
}
