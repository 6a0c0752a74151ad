/*
 * Immutable value built from one saved feedback row and shown by FeedbackAdapter, which reads the
 * road name, package number, inspection date and both photos. Every field is set once in the
 * constructor and read back through a getter; nothing is checked or converted on the way in.
 */
package unnamed;

/**
 * A saved pre feedback (feedback_data row), constructor arguments in column order; districtName
 * is the district column.
 */
public class FeedbackDataEntry {
    /**
     * Row id as an int, while the district and state ids are kept as strings.
     */
    private final int id;
    private final int userId;
    private final int packageId;
    private final String packageNo;
    private final int roadDetailsId;
    private final String roadName;
    /**
     * FeedbackAdapter splits this at its first space into separate date and time fields.
     */
    private final String inspectionDate;
    /**
     * Coordinates are stored as text; nothing here parses or validates them.
     */
    private final String imageLatitude;
    private final String imageLongitude;
    /**
     * One latitude and longitude pair for each of the two photos, next to the imageLatitude and
     * imageLongitude pair.
     */
    private final String firstImageLatitude;
    private final String firstImageLongitude;
    private final String secondImageLatitude;
    private final String secondImageLongitude;
    private final String districtName;
    private final String districtId;
    private final String stateName;
    private final String stateId;
    /**
     * Photo bytes are stored by reference, not copied, so a change made to the array through any
     * holder shows in this entry too.
     */
    private final byte[] prePostImageStart;
    private final byte[] prePostImageEnd;
    private final String feedback;

    /**
     * Arguments follow column order; most are strings, so two swapped string arguments still
     * compile and land in the wrong fields unnoticed.
     */
    public FeedbackDataEntry(int id, int userId, int packageId, String packageNo, int roadDetailsId,
            String roadName, String inspectionDate, String imageLatitude, String imageLongitude,
            String firstImageLatitude, String firstImageLongitude, String secondImageLatitude,
            String secondImageLongitude, String districtName, String districtId, String stateName,
            String stateId, byte[] prePostImageStart, byte[] prePostImageEnd, String feedback) {
        this.id = id;
        this.userId = userId;
        this.packageId = packageId;
        this.packageNo = packageNo;
        this.roadDetailsId = roadDetailsId;
        this.roadName = roadName;
        this.inspectionDate = inspectionDate;
        this.imageLatitude = imageLatitude;
        this.imageLongitude = imageLongitude;
        this.firstImageLatitude = firstImageLatitude;
        this.firstImageLongitude = firstImageLongitude;
        this.secondImageLatitude = secondImageLatitude;
        this.secondImageLongitude = secondImageLongitude;
        this.districtName = districtName;
        this.districtId = districtId;
        this.stateName = stateName;
        this.stateId = stateId;
        this.prePostImageStart = prePostImageStart;
        this.prePostImageEnd = prePostImageEnd;
        this.feedback = feedback;
    }

    public int getId() {
        return this.id;
    }

    public int getUserId() {
        return this.userId;
    }

    public int getPackageId() {
        return this.packageId;
    }

    public String getPackageNo() {
        return this.packageNo;
    }

    public int getRoadDetailsId() {
        return this.roadDetailsId;
    }

    /**
     * FeedbackAdapter shows this in the row's roadName view.
     */
    public String getRoadName() {
        return this.roadName;
    }

    public String getInspectionDate() {
        return this.inspectionDate;
    }

    public String getImageLatitude() {
        return this.imageLatitude;
    }

    public String getImageLongitude() {
        return this.imageLongitude;
    }

    public String getFirstImageLatitude() {
        return this.firstImageLatitude;
    }

    public String getFirstImageLongitude() {
        return this.firstImageLongitude;
    }

    public String getSecondImageLatitude() {
        return this.secondImageLatitude;
    }

    public String getSecondImageLongitude() {
        return this.secondImageLongitude;
    }

    public String getDistrictName() {
        return this.districtName;
    }

    public String getDistrictId() {
        return this.districtId;
    }

    public String getStateName() {
        return this.stateName;
    }

    /**
     * Returns the stored array itself; FeedbackAdapter passes it to BitmapUtil.showImage for the
     * first photo.
     */
    public byte[] getPrePostImageStart() {
        return this.prePostImageStart;
    }

    /**
     * The same array the constructor received, shown as the row's second photo.
     */
    public byte[] getPrePostImageEnd() {
        return this.prePostImageEnd;
    }

    public String getFeedback() {
        return this.feedback;
    }
}
