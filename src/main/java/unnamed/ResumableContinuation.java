/*
 * Holds a suspended call's saved arguments, state flags and result; resuming stores the result,
 * marks the state, and re-enters CoroutineSupport.execute with itself.
 */
package unnamed;

public final class ResumableContinuation extends BaseContinuation {
    int stateFlags;
    Object savedArg0;
    Object savedArg1;
    Object suspendResult;

    public ResumableContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        // High bit marks the state as being resumed.
        this.stateFlags |= Integer.MIN_VALUE;
        return CoroutineSupport.execute(null, this);
    }
}
