/*
 * State object passed to owner.handle. invokeSuspend saves the incoming result, sets the sign bit
 * of label and calls handle again with itself as the second argument.
 */
package unnamed;

public final class ResumableContinuation2 extends n90 {

    Object result;

    int label;

    Object savedValue;

    final SuspendingHandler owner;

    public ResumableContinuation2(SuspendingHandler owner, m90 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in 0x80000000 sets only the top bit and keeps the lower bits, so label becomes
        // negative while its low value is unchanged.
        this.label |= 0x80000000;
        return this.owner.handle(null, this);
    }
}
