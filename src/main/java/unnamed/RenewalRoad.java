/*
 * Holds one road of a renewal package as six strings set once; the getters return the id, name,
 * length and code unchanged, and the length stays text.
 */
package unnamed;

/**
 * A road of a renewal package: road_id, road_name, actual_road_len, road_code, renewal_id and
 * renewed_length.
 */
public class RenewalRoad {
    private final String roadId;
    private final String roadName;
    private final String roadLength;
    private final String roadCode;
    private final String renewalId;
    private final String renewedLength;

    /**
     * Arguments follow the column order in the class comment; the renewal id and the renewed
     * length are stored along with the rest.
     */
    public RenewalRoad(String roadId, String roadName, String roadLength, String roadCode,
            String renewalId, String renewedLength) {
        this.roadId = roadId;
        this.roadName = roadName;
        this.roadLength = roadLength;
        this.roadCode = roadCode;
        this.renewalId = renewalId;
        this.renewedLength = renewedLength;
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

    public String getRoadCode() {
        return this.roadCode;
    }
}
