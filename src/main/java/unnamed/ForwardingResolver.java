/*
 * Wraps another Resolver. resolve and getList pass straight through to the target. build instead
 * hands this wrapper itself to ResolverHelper.build, along with the parent context, timeout and
 * overflow policy, so the helper works with the wrapper and not the target.
 */
package unnamed;

import java.util.List;

public final class ForwardingResolver implements Resolver, ConfigurableResolver, CachingResolver {

    private final ResolverContext context;
    private final Resolver targetResolver;

    public ForwardingResolver(Resolver targetResolver, ResolverContext context) {
        this.context = context;
        this.targetResolver = targetResolver;
    }

    @Override
    public Object resolve(ResolveRequest request, Continuation continuation) {
        return targetResolver.resolve(request, continuation);
    }

    @Override
    public SuspendFunction build(ExecutionContext parent, int initialTimeout, OverflowPolicy initialValue) {
        return ResolverHelper.build(this, parent, initialTimeout, initialValue);
    }

    @Override
    public List<Object> getList() {
        return targetResolver.getList();
    }
}
