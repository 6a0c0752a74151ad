/*
 * Final class implementing wb0, declaring no members of its own.
 */
package unnamed;

public final class y63
    implements wb0 {
}
