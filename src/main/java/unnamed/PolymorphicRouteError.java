/*
 * Zero-argument function that, when invoked, fails with an IllegalArgumentException naming the
 * polymorphic type it cannot build a route for.
 */
package unnamed;

public final class PolymorphicRouteError extends ArityFunction implements Producer {
    public final void throwError() {
        // If the type does not resolve, null is passed to the message builder in place of a
        // description.
        ClassRef resolve = ClassResolver.resolve(target.getType());
        throw new IllegalArgumentException(DialogHelper.build(new StringBuilder("Cannot generate route pattern from polymorphic class "),
                resolve != null ? ((ClassRefImpl) resolve).describe() : null,
                ". Routes can only be generated from concrete classes or objects."));
    }

    public PolymorphicRouteError(PolymorphicTarget target) {
        // no-argument function
        super(0);
        this.target = target;
    }

    @Override
    public Object invoke() {
        throwError();
        // Not reached, because throwError ends in a throw on every path.
        return Unit.INSTANCE;
    }

    final PolymorphicTarget target;
}
