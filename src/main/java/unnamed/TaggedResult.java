/*
 * Immutable ResultEntry that pairs an int code with a WriteCallback. Both are set in the
 * constructor and exposed only through getters.
 */
package unnamed;

public final class TaggedResult implements ResultEntry {

    private final int code;

    private final WriteCallback payload;

    public TaggedResult(int i, WriteCallback writeCallback) {
        this.code = i;
        this.payload = writeCallback;
    }

    public final WriteCallback getPayload() {
        return this.payload;
    }

    public final int getCode() {
        return this.code;
    }
}
