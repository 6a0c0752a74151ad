/*
 * Immutable holder of a road's id, name, length and block id, all strings; the length stays text,
 * so any caller needing a number must parse it.
 */
package unnamed;

/**
 * A feedback road: road_details_id, road_name, actual_road_len and block_id.
 */
public class FeedbackRoadEntry {
    private final String roadId;
    private final String roadName;
    private final String roadLength;
    private final String blockId;

    public FeedbackRoadEntry(String roadId, String roadName, String roadLength, String blockId) {
        this.roadId = roadId;
        this.roadName = roadName;
        this.roadLength = roadLength;
        this.blockId = blockId;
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
