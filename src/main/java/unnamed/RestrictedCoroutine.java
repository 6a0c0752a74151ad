/*
 * Base for coroutines with restricted suspension, which must run in the empty context.
 */
package unnamed;

public abstract class RestrictedCoroutine extends SuspendContinuationBase {
    public RestrictedCoroutine(Continuation continuation) {
        super(continuation);
        // A null continuation is accepted, and the check is by reference to the EMPTY instance.
        if (continuation != null && continuation.getContext() != EmptyContext.EMPTY) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext".toString());
        }
    }

    @Override // unnamed.Continuation
    public ContextHolder getContext() {
        return EmptyContext.EMPTY;
    }
}
