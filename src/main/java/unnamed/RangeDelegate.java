/*
 * Range helper whose size is read fresh from the owner's size field on every getSize call.
 */
package unnamed;

public final class RangeDelegate extends BaseRangeHelper {

    final RangeOwner owner;

    public RangeDelegate(RangeOwner owner) {
        super(owner, null);
        this.owner = owner;
    }

    @Override
    public float getSize() {
        return owner.size;
    }
}
