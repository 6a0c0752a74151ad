/*
 * Holds one road allocation as six strings fixed by the constructor. Getters return the road
 * allocation id, road id, road name and length.
 */
package unnamed;

/**
 * An IR road allocation: id, road_allocation_id, road_details_id, package_allocation_id,
 * road_name and actual_length.
 */
public class IrRoadItem {
    private final String id;
    private final String roadAllocationId;
    /**
     * Holds the value listed as road_details_id, third in the constructor's order.
     */
    private final String roadId;
    private final String packageAllocationId;
    private final String roadName;
    /**
     * Kept as text from actual_length and not parsed as a number here.
     */
    private final String roadLength;

    public IrRoadItem(String id, String roadAllocationId, String roadId, String packageAllocationId,
            String roadName, String roadLength) {
        this.id = id;
        this.roadAllocationId = roadAllocationId;
        this.roadId = roadId;
        this.packageAllocationId = packageAllocationId;
        this.roadName = roadName;
        this.roadLength = roadLength;
    }

    public String getRoadAllocationId() {
        return this.roadAllocationId;
    }

    public String getRoadId() {
        return this.roadId;
    }

    public String getRoadName() {
        return this.roadName;
    }

    public String getRoadLength() {
        return this.roadLength;
    }
}
