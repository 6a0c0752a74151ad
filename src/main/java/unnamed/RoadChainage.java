package unnamed;

/**
 * A km and chainage pair of a road allocation: road_km, road_allocation_id, road_chainage.
 */
public class RoadChainage {
    private final String roadKm;
    private final String roadAllocationId;
    private final String roadChainage;

    public RoadChainage(String roadKm, String roadAllocationId, String roadChainage) {
        this.roadKm = roadKm;
        this.roadAllocationId = roadAllocationId;
        this.roadChainage = roadChainage;
    }

    public String getRoadKm() {
        return this.roadKm;
    }

    public String getRoadChainage() {
        return this.roadChainage;
    }
}
