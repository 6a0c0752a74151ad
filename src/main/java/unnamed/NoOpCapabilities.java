/*
 * Base class whose default queries all answer false. The public constructor ignores its marker and
 * delegates to the private one.
 */
package unnamed;

public abstract class NoOpCapabilities {
    public NoOpCapabilities(Marker marker) {
        this();
    }

    private NoOpCapabilities() {
    }

    public boolean isEnabled() {
        return false;
    }

    public boolean supports(int[] sortedIndices) {
        return false;
    }
}
