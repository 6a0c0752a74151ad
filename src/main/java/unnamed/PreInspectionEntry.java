/*
 * Holds one saved pre inspection as an immutable value: the constructor copies thirty-nine
 * arguments into final fields and each field has a getter that returns it unchanged, with no
 * parsing, checking or defaults. Survey readings such as potHoles, rainCuts, sideSlope, ccPavement
 * and cdStructure, the coordinates, km and chainage all stay text; the two photos are byte arrays
 * and recordId, surfaceValue and gpsFlag are ints.
 */
package unnamed;

/**
 * A saved pre inspection (pre_post_inspection row), constructor arguments in column order.
 */
public class PreInspectionEntry {
    /**
     * recordId is the int row key; the other ids, including districtId, roadId, stateId and
     * scheduleId, stay strings.
     */
    private final int recordId;
    private final String inspectionType;
    private final String packageNumber;
    private final String userId;
    private final String roadName;
    private final String inspectionDate;
    private final String fromChainage;
    private final String toChainage;
    private final String potHoles;
    private final String rainCuts;
    private final String sideSlope;
    /**
     * Unlike the first and second pairs, the plain image pair is stored longitude first, and the
     * constructor takes it in that same order.
     */
    private final String imageLongitude;
    private final String imageLatitude;
    private final String firstImageLatitude;
    private final String firstImageLongitude;
    private final String secondImageLatitude;
    private final String secondImageLongitude;
    private final String deviceId;
    private final String ccPavement;
    private final String cdStructure;
    private final String overallGrading;
    private final String overallRemark;
    private final String constraints;
    private final String finalDraft;
    /**
     * The photo arrays are kept by reference; editing one after construction changes what this
     * entry returns.
     */
    private final byte[] prePostImageStart;
    private final byte[] prePostImageEnd;
    /**
     * district and districtId, like state and stateId, are separate values; neither is looked up
     * from the other here.
     */
    private final String district;
    private final String districtId;
    private final String roadId;
    private final String roadLength;
    private final String state;
    private final String stateId;
    private final String inspection;
    private final String randomId;
    private final String roadKm;
    private final String roadChainage;
    /**
     * scheduleId is text, so it compares with the string schedule id of PackageScheduleEntry
     * without conversion.
     */
    private final String scheduleId;
    /**
     * surfaceValue and gpsFlag are plain ints, so an unset value reads as whatever the caller
     * passed, with no null state.
     */
    private final int surfaceValue;
    private final int gpsFlag;

    /**
     * Thirty-nine positional arguments, thirty-four of them strings: a shifted argument still
     * compiles, so the order must match the pre_post_inspection column order, including longitude
     * before latitude for the plain image pair, then latitude before longitude for the first and
     * second pairs.
     */
    public PreInspectionEntry(int recordId, String inspectionType, String packageNumber,
            String userId, String roadName, String inspectionDate, String fromChainage,
            String toChainage, String potHoles, String rainCuts, String sideSlope,
            String imageLongitude, String imageLatitude, String firstImageLatitude,
            String firstImageLongitude, String secondImageLatitude, String secondImageLongitude,
            String deviceId, String ccPavement, String cdStructure, String overallGrading,
            String overallRemark, String constraints, String finalDraft, byte[] prePostImageStart,
            byte[] prePostImageEnd, String district, String districtId, String roadId,
            String roadLength, String state, String stateId, String inspection, String randomId,
            String roadKm, String roadChainage, String scheduleId, int surfaceValue, int gpsFlag) {
        this.recordId = recordId;
        this.inspectionType = inspectionType;
        this.packageNumber = packageNumber;
        this.userId = userId;
        this.roadName = roadName;
        this.inspectionDate = inspectionDate;
        this.fromChainage = fromChainage;
        this.toChainage = toChainage;
        this.potHoles = potHoles;
        this.rainCuts = rainCuts;
        this.sideSlope = sideSlope;
        this.imageLongitude = imageLongitude;
        this.imageLatitude = imageLatitude;
        this.firstImageLatitude = firstImageLatitude;
        this.firstImageLongitude = firstImageLongitude;
        this.secondImageLatitude = secondImageLatitude;
        this.secondImageLongitude = secondImageLongitude;
        this.deviceId = deviceId;
        this.ccPavement = ccPavement;
        this.cdStructure = cdStructure;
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
        this.state = state;
        this.stateId = stateId;
        this.inspection = inspection;
        this.randomId = randomId;
        this.roadKm = roadKm;
        this.roadChainage = roadChainage;
        this.scheduleId = scheduleId;
        this.surfaceValue = surfaceValue;
        this.gpsFlag = gpsFlag;
    }

    public int getRecordId() {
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

    /**
     * The inspection date is raw text, not parsed into a date type.
     */
    public String getInspectionDate() {
        return this.inspectionDate;
    }

    public String getFromChainage() {
        return this.fromChainage;
    }

    public String getToChainage() {
        return this.toChainage;
    }

    public String getPotHoles() {
        return this.potHoles;
    }

    public String getRainCuts() {
        return this.rainCuts;
    }

    public String getSideSlope() {
        return this.sideSlope;
    }

    /**
     * Returns the value passed twelfth, which is the longitude, ahead of the latitude passed
     * thirteenth.
     */
    public String getImageLongitude() {
        return this.imageLongitude;
    }

    public String getImageLatitude() {
        return this.imageLatitude;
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

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getCcPavement() {
        return this.ccPavement;
    }

    public String getCdStructure() {
        return this.cdStructure;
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

    /**
     * finalDraft is text and returned raw; any comparison against a draft or final marker is up to
     * the caller.
     */
    public String getFinalDraft() {
        return this.finalDraft;
    }

    /**
     * Returns the stored array itself, or null when none was given; the same holds for the end
     * photo below.
     */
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

    public String getState() {
        return this.state;
    }

    public String getStateId() {
        return this.stateId;
    }

    public String getInspection() {
        return this.inspection;
    }

    public String getRandomId() {
        return this.randomId;
    }

    public String getRoadKm() {
        return this.roadKm;
    }

    public String getRoadChainage() {
        return this.roadChainage;
    }

    public String getScheduleId() {
        return this.scheduleId;
    }

    public int getSurfaceValue() {
        return this.surfaceValue;
    }

    /**
     * Returned exactly as constructed; no range is enforced on the flag.
     */
    public int getGpsFlag() {
        return this.gpsFlag;
    }
}
