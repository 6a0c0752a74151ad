/*
 * Resumes a suspending body by recording the incoming result and re-running the body with itself
 * as the continuation.
 */
package unnamed;

public final class SuspendingContinuation extends BaseContinuation {
    final SuspendingBody body;
    Object result;
    int stateBits;

    public SuspendingContinuation(SuspendingBody body, Continuation continuation) {
        super(continuation);
        this.body = body;
    }

    @Override // unnamed.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets only the sign bit and leaves the lower bits as they were.
        stateBits |= Integer.MIN_VALUE;
        return body.run(null, this);
    }
}
