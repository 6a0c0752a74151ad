/*
 * Holds one saved post IR inspection for display and upload: the constructor stores thirty values
 * in final fields and each has a getter that returns it unchanged. Text columns, including the
 * grading, remark, date, coordinates, km and chainage, stay strings; the two photos are raw byte
 * arrays and the GPS flag is an int. PostRecordAdapter reads the date, package number, road
 * details id, km and both photo arrays of each item to draw a row.
 */
package unnamed;

/**
 * A saved post IR inspection (post_ir_offline_data_post row), constructor arguments in column
 * order.
 */
public class PostIrOfflineData {
    private final String id;
    private final String userId;
    private final String maintenanceWorkId;
    private final String packageNo;
    private final String overallGrading;
    private final String overallRemark;
    private final String constraints;
    private final String roadDetailsId;
    private final String inspectionDate;
    private final String chainageFrom;
    private final String chainageTo;
    /**
     * Three coordinate pairs are kept: the plain image pair and a first and a second pair, each
     * latitude before longitude, and none is parsed or range-checked here.
     */
    private final String imageLatitude;
    private final String imageLongitude;
    private final String firstImageLatitude;
    private final String firstImageLongitude;
    private final String secondImageLatitude;
    private final String secondImageLongitude;
    private final String districtId;
    private final String stateId;
    private final String mtnType;
    private final String roadAllocationId;
    private final String packageAllocationId;
    private final String roadKm;
    private final String roadChainage;
    /**
     * The photo arrays are stored by reference, not copied; a caller that changes an array after
     * construction changes what this object and its adapter row show.
     */
    private final byte[] imageStartBytes;
    private final byte[] imageEndBytes;
    private final String irWorkTypeId;
    private final String postPackageId;
    private final String maintenanceIrWorkMainId;
    /**
     * gpsFlag is the only int column; its values are whatever the builder of the object passes,
     * with no check here.
     */
    private final int gpsFlag;

    /**
     * Thirty positional arguments, twenty-seven of them strings, so a shifted argument still
     * compiles; the order must match the column order, with each latitude before its longitude and
     * the start photo before the end photo.
     */
    public PostIrOfflineData(String id, String userId, String maintenanceWorkId, String packageNo,
            String overallGrading, String overallRemark, String constraints, String roadDetailsId,
            String inspectionDate, String chainageFrom, String chainageTo, String imageLatitude,
            String imageLongitude, String firstImageLatitude, String firstImageLongitude,
            String secondImageLatitude, String secondImageLongitude, String districtId,
            String stateId, String mtnType, String roadAllocationId, String packageAllocationId,
            String roadKm, String roadChainage, byte[] imageStartBytes, byte[] imageEndBytes,
            String irWorkTypeId, String postPackageId, String maintenanceIrWorkMainId,
            int gpsFlag) {
        this.id = id;
        this.userId = userId;
        this.maintenanceWorkId = maintenanceWorkId;
        this.packageNo = packageNo;
        this.overallGrading = overallGrading;
        this.overallRemark = overallRemark;
        this.constraints = constraints;
        this.roadDetailsId = roadDetailsId;
        this.inspectionDate = inspectionDate;
        this.chainageFrom = chainageFrom;
        this.chainageTo = chainageTo;
        this.imageLatitude = imageLatitude;
        this.imageLongitude = imageLongitude;
        this.firstImageLatitude = firstImageLatitude;
        this.firstImageLongitude = firstImageLongitude;
        this.secondImageLatitude = secondImageLatitude;
        this.secondImageLongitude = secondImageLongitude;
        this.districtId = districtId;
        this.stateId = stateId;
        this.mtnType = mtnType;
        this.roadAllocationId = roadAllocationId;
        this.packageAllocationId = packageAllocationId;
        this.roadKm = roadKm;
        this.roadChainage = roadChainage;
        this.imageStartBytes = imageStartBytes;
        this.imageEndBytes = imageEndBytes;
        this.irWorkTypeId = irWorkTypeId;
        this.postPackageId = postPackageId;
        this.maintenanceIrWorkMainId = maintenanceIrWorkMainId;
        this.gpsFlag = gpsFlag;
    }

    public String getId() {
        return this.id;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getMaintenanceWorkId() {
        return this.maintenanceWorkId;
    }

    public String getPackageNo() {
        return this.packageNo;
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

    public String getRoadDetailsId() {
        return this.roadDetailsId;
    }

    /**
     * The date text is returned raw; the adapter splits it at its first space into a date part and
     * a time part.
     */
    public String getInspectionDate() {
        return this.inspectionDate;
    }

    public String getChainageFrom() {
        return this.chainageFrom;
    }

    public String getChainageTo() {
        return this.chainageTo;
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

    public String getDistrictId() {
        return this.districtId;
    }

    public String getStateId() {
        return this.stateId;
    }

    public String getMtnType() {
        return this.mtnType;
    }

    public String getRoadAllocationId() {
        return this.roadAllocationId;
    }

    public String getPackageAllocationId() {
        return this.packageAllocationId;
    }

    /**
     * Returned as text; the adapter prefixes it with "KM : ", and a null value shows as "KM :
     * null" through string concatenation.
     */
    public String getRoadKm() {
        return this.roadKm;
    }

    public String getRoadChainage() {
        return this.roadChainage;
    }

    /**
     * Returns the same array that was passed in, or null if none was; PostRecordAdapter clears the
     * first image view in the null case.
     */
    public byte[] getImageStartBytes() {
        return this.imageStartBytes;
    }

    /**
     * Same rule as the start photo: the stored array itself, possibly null, which leaves the
     * second image view empty in the adapter.
     */
    public byte[] getImageEndBytes() {
        return this.imageEndBytes;
    }

    public String getIrWorkTypeId() {
        return this.irWorkTypeId;
    }

    public String getPostPackageId() {
        return this.postPackageId;
    }

    public String getMaintenanceIrWorkMainId() {
        return this.maintenanceIrWorkMainId;
    }

    public int getGpsFlag() {
        return this.gpsFlag;
    }
}
