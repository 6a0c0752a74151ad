/*
 * Abstract callback base whose subclasses must implement both onFailure and invoke.
 */
package unnamed;

public abstract class FailureContinuation extends tu1 implements mc1 {
    public abstract void onFailure(Throwable th);

    @Override
    public abstract Object invoke(Object obj);
}
