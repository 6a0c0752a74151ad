/*
 * Carries one saved renewal inspection as a value object: the constructor copies its twenty-five
 * arguments into final fields, and each field has a getter that returns it unchanged.
 * RenewalDraftAdapter reads the road name, package, inspection date, chainage range and the two
 * photo arrays from it to draw a row. Every value except the two photos is text, including dates,
 * coordinates and lengths, and nothing is parsed or checked here.
 */
package unnamed;

/**
 * A renewal inspection saved by the older renewal screens (pre_post_renewal_inspection_post row,
 * as insertPrePostRenewalInspection stores it), constructor arguments in the order of its getters.
 */
public class RenewalDraftEntry {
    private final String recordId;
    private final String inspectionType;
    private final String packageNumber;
    private final String userId;
    private final String roadName;
    private final String roadAssignmentId;
    /**
     * RenewalDraftAdapter trims this and splits it at the first space, taking the part before as
     * the date and the rest as the time; null gives an empty date and time.
     */
    private final String inspectionDate;
    /**
     * The adapter joins the two chainage values as from + " - " + to, so 3 and 5 show as "3 - 5",
     * and a null shows as the text "null".
     */
    private final String fromChainage;
    private final String toChainage;
    private final String thickness;
    private final String surfaceCondition;
    private final String workOnShoulder;
    private final String imageLongitude;
    private final String imageLatitude;
    private final String deviceId;
    private final String overallGrading;
    private final String overallRemark;
    private final String constraints;
    private final String finalDraft;
    /**
     * Both photo arrays are stored by reference, not copied, so the getters return the very arrays
     * passed to the constructor, or null if null was passed.
     */
    private final byte[] prePostImageStart;
    private final byte[] prePostImageEnd;
    private final String district;
    private final String districtId;
    private final String roadId;
    private final String roadLength;

    /**
     * The argument order is the getter order; with twenty-five parameters, nearly all of them
     * String, two swapped arguments still compile, so callers must match positions exactly.
     */
    public RenewalDraftEntry(String recordId, String inspectionType, String packageNumber,
            String userId, String roadName, String roadAssignmentId, String inspectionDate,
            String fromChainage, String toChainage, String thickness, String surfaceCondition,
            String workOnShoulder, String imageLongitude, String imageLatitude, String deviceId,
            String overallGrading, String overallRemark, String constraints, String finalDraft,
            byte[] prePostImageStart, byte[] prePostImageEnd, String district, String districtId,
            String roadId, String roadLength) {
        this.recordId = recordId;
        this.inspectionType = inspectionType;
        this.packageNumber = packageNumber;
        this.userId = userId;
        this.roadName = roadName;
        this.roadAssignmentId = roadAssignmentId;
        this.inspectionDate = inspectionDate;
        this.fromChainage = fromChainage;
        this.toChainage = toChainage;
        this.thickness = thickness;
        this.surfaceCondition = surfaceCondition;
        this.workOnShoulder = workOnShoulder;
        this.imageLongitude = imageLongitude;
        this.imageLatitude = imageLatitude;
        this.deviceId = deviceId;
        this.overallGrading = overallGrading;
        this.overallRemark = overallRemark;
        this.constraints = constraints;
        this.finalDraft = finalDraft;
        this.prePostImageStart = prePostImageStart;
        this.prePostImageEnd = prePostImageEnd;
        this.district = district;
        this.districtId = districtId;
        this.roadId = roadId;
        this.roadLength = roadLength;
    }

    public String getRecordId() {
        return this.recordId;
    }

    public String getInspectionType() {
        return this.inspectionType;
    }

    public String getPackageNumber() {
        return this.packageNumber;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getRoadName() {
        return this.roadName;
    }

    public String getRoadAssignmentId() {
        return this.roadAssignmentId;
    }

    public String getInspectionDate() {
        return this.inspectionDate;
    }

    public String getFromChainage() {
        return this.fromChainage;
    }

    public String getToChainage() {
        return this.toChainage;
    }

    public String getThickness() {
        return this.thickness;
    }

    public String getSurfaceCondition() {
        return this.surfaceCondition;
    }

    public String getWorkOnShoulder() {
        return this.workOnShoulder;
    }

    public String getImageLongitude() {
        return this.imageLongitude;
    }

    public String getImageLatitude() {
        return this.imageLatitude;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getOverallGrading() {
        return this.overallGrading;
    }

    public String getOverallRemark() {
        return this.overallRemark;
    }

    public String getConstraints() {
        return this.constraints;
    }

    public String getFinalDraft() {
        return this.finalDraft;
    }

    public byte[] getPrePostImageStart() {
        return this.prePostImageStart;
    }

    public byte[] getPrePostImageEnd() {
        return this.prePostImageEnd;
    }

    public String getDistrict() {
        return this.district;
    }

    public String getDistrictId() {
        return this.districtId;
    }

    public String getRoadId() {
        return this.roadId;
    }

    public String getRoadLength() {
        return this.roadLength;
    }
}
