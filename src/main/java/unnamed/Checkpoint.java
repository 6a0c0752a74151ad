/*
 * Holds a boolean flag and a long timestamp as package-visible fields, with no behavior of its
 * own.
 */
package unnamed;

public final class Checkpoint {

    boolean flag;

    long timestamp;

}
