package unnamed;

/**
 * A road row. Which optional columns are set depends on the constructor: the CM lists add
 * verified and final_draft, the com full road list adds assignment_id and the chainage range.
 */
public class RoadEntry {
    private final String roadId;
    private final String roadName;
    private final String roadLength;
    private final String roadCode;
    private final String verified;
    private final String finalDraft;
    private final String assignmentId;
    private final String chainageFrom;
    private final String chainageTo;

    public RoadEntry(String roadId, String roadName, String roadLength, String roadCode) {
        this.roadId = roadId;
        this.roadName = roadName;
        this.roadLength = roadLength;
        this.roadCode = roadCode;
        this.verified = null;
        this.finalDraft = null;
        this.assignmentId = null;
        this.chainageFrom = null;
        this.chainageTo = null;
    }

    /**
     * CM road lists: roadCode is the r_id column (cn_code).
     */
    public RoadEntry(String roadId, String roadName, String roadLength, String roadCode,
            String verified, String finalDraft) {
        this.roadId = roadId;
        this.roadName = roadName;
        this.roadLength = roadLength;
        this.roadCode = roadCode;
        this.verified = verified;
        this.finalDraft = finalDraft;
        this.assignmentId = null;
        this.chainageFrom = null;
        this.chainageTo = null;
    }

    /**
     * Com full road list; note that assignment_id comes before road_code here.
     */
    public RoadEntry(String roadId, String roadName, String roadLength, String assignmentId,
            String roadCode, String chainageFrom, String chainageTo) {
        this.roadId = roadId;
        this.roadName = roadName;
        this.roadLength = roadLength;
        this.roadCode = roadCode;
        this.verified = null;
        this.finalDraft = null;
        this.assignmentId = assignmentId;
        this.chainageFrom = chainageFrom;
        this.chainageTo = chainageTo;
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
