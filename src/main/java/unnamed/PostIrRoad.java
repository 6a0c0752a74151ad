/*
 * Keeps one road allocation row as seven immutable strings, with getters for the allocation id,
 * road id, name and length.
 */
package unnamed;

/**
 * A road allocation open for post IR (inspection_status 2 or 3): id, road_allocation_id,
 * road_details_id, package_allocation_id, road_name, actual_length and inspection_status.
 */
public class PostIrRoad {
    private final String id;
    private final String roadAllocationId;
    private final String roadId;
    private final String packageAllocationId;
    private final String roadName;
    /**
     * Length is text as read; nothing here parses it, so a caller summing or comparing lengths
     * must convert it and handle a non-numeric value.
     */
    private final String roadLength;
    private final String inspectionStatus;

    /**
     * All seven parameters are strings, so their order must follow the field order above.
     */
    public PostIrRoad(String id, String roadAllocationId, String roadId, String packageAllocationId,
            String roadName, String roadLength, String inspectionStatus) {
        this.id = id;
        this.roadAllocationId = roadAllocationId;
        this.roadId = roadId;
        this.packageAllocationId = packageAllocationId;
        this.roadName = roadName;
        this.roadLength = roadLength;
        this.inspectionStatus = inspectionStatus;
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
