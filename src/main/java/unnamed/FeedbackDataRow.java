/*
 * Immutable value built from one saved feedback row and listed by FeedbackListAdapter, which reads
 * the road name, package number, inspection date and both photos. It holds the same values as
 * FeedbackDataEntry under partly different names (recordId, startImage, endImage), plus mtnType as
 * the last field and constructor argument.
 */
package unnamed;

/**
 * A saved post feedback (feedback_data row): the FeedbackDataEntry columns plus mtn_type.
 */
public class FeedbackDataRow {
    /**
     * The row's id as an int; it is read through getRecordId.
     */
    private final int recordId;
    private final int userId;
    private final int packageId;
    private final String packageNo;
    private final int roadDetailsId;
    private final String roadName;
    /**
     * FeedbackListAdapter splits this at its first space into separate date and time fields.
     */
    private final String inspectionDate;
    /**
     * Coordinates are kept as text, with no parsing or range check.
     */
    private final String imageLatitude;
    private final String imageLongitude;
    /**
     * A separate latitude and longitude pair for each of the two photos.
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
     * Photo bytes are stored by reference, not copied, so changes to the array made through any
     * holder show here as well.
     */
    private final byte[] startImage;
    private final byte[] endImage;
    private final String feedback;
    /**
     * The one value FeedbackDataEntry lacks; stored as given and returned by getMtnType.
     */
    private final String mtnType;

    /**
     * Arguments follow column order, with mtnType last; most are strings, so two swapped string
     * arguments compile and are stored under the wrong names.
     */
    public FeedbackDataRow(int recordId, int userId, int packageId, String packageNo,
            int roadDetailsId, String roadName, String inspectionDate, String imageLatitude,
            String imageLongitude, String firstImageLatitude, String firstImageLongitude,
            String secondImageLatitude, String secondImageLongitude, String districtName,
            String districtId, String stateName, String stateId, byte[] startImage, byte[] endImage,
            String feedback, String mtnType) {
        this.recordId = recordId;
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
        this.startImage = startImage;
        this.endImage = endImage;
        this.feedback = feedback;
        this.mtnType = mtnType;
    }

    public int getRecordId() {
        return this.recordId;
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
     * Returns the stored array itself; FeedbackListAdapter shows it as the row's first photo.
     */
    public byte[] getStartImage() {
        return this.startImage;
    }

    /**
     * The same array the constructor received, shown as the row's second photo.
     */
    public byte[] getEndImage() {
        return this.endImage;
    }

    public String getFeedback() {
        return this.feedback;
    }

    /**
     * Returned exactly as stored, null included.
     */
    public String getMtnType() {
        return this.mtnType;
    }
}
