/*
 * invoke returns a new Object array as long as items, every slot null; nothing is copied from
 * items.
 */
package unnamed;

public final class ItemArrayFactory
extends cq1
implements kc1 {
    final nx0[] items;

    public ItemArrayFactory(nx0[] items) {
        super(0);
        this.items = items;
    }

    @Override
    public final Object[] invoke() {
        int length = this.items.length;
        qk1.y(0, "T?");
        return new Object[length];
    }
}
