/*
 * Runs the collector over the stages array through o30.a, passing back the al1.l() value unchanged
 * and otherwise returning t14.a.
 */
package unnamed;

public final class ChainedCollector
implements nx0 {
    ed1 scope;
    final nx0[] stages;

    public ChainedCollector(nx0[] stages, ed1 scope) {
        this.stages = stages;
    }

    @Override
    public Object a(px0 collector, m90 continuation) {
        Object result = o30.a(collector, this.stages, d71.a(), new t51(null, null), continuation);
        Object suspendedMarker = al1.l();
        if (result == suspendedMarker) {
            return result;
        }
        return t14.a;
    }
}
