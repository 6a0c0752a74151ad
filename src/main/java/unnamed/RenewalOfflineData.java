/*
 * Holds one queued renewal inspection as read back from storage: the constructor keeps its
 * thirty-five arguments in final fields, thirty-two of them text, the two photos as byte arrays
 * and the GPS flag as an int. RenewalRecordAdapter reads the display road name, package,
 * inspection date, km and both photos from it to build a queue row. Nothing is parsed or
 * validated, so coordinates, dates and km values stay text.
 */
package unnamed;

/**
 * A saved renewal inspection (renewal_offline_data_post row), constructor arguments in column
 * order. roadName is the Road_Name column; displayRoadName is the separate roadName column.
 */
public class RenewalOfflineData {
    private final String recordId;
    private final String userId;
    private final String packageNumber;
    /**
     * The queue row's road line uses displayRoadName, not this value.
     */
    private final String roadName;
    /**
     * RenewalRecordAdapter trims this and splits it at the first space into date and time; null
     * becomes an empty date and an empty time.
     */
    private final String inspectionDate;
    private final String thicknessValue;
    private final String surfaceValue;
    private final String shoulderValue;
    private final String overallGrading;
    private final String overallRemark;
    private final String constraints;
    /**
     * Three latitude and longitude pairs follow, all kept as text with no parsing or range check.
     */
    private final String imageLatitude;
    private final String imageLongitude;
    private final String firstImageLatitude;
    private final String firstImageLongitude;
    private final String secondImageLatitude;
    private final String secondImageLongitude;
    private final String finalDraft;
    private final String district;
    private final String stateId;
    private final String username;
    private final String password;
    private final String inspection;
    private final String deviceId;
    private final String appVersion;
    /**
     * The adapter shows this after "KM : ", so "12" appears as "KM : 12", and null appears as "KM
     * : null".
     */
    private final String roadKm;
    private final String renewedId;
    /**
     * The photo bytes are stored by reference; the adapter decodes them with BitmapFactory and
     * clears the image when an array is null.
     */
    private final byte[] startImageBytes;
    private final byte[] endImageBytes;
    private final String renewableChainageId;
    private final String renewableChainageKmId;
    private final String renewableMainId;
    private final String fromToChainageKmWise;
    private final String displayRoadName;
    /**
     * This is the only int field; it is stored and returned as given, with no range check.
     */
    private final int gpsFlag;

    /**
     * The argument order is the table's column order, not the getter order: displayRoadName and
     * gpsFlag come last, after the chainage ids, and with so many String parameters a swapped pair
     * compiles without warning.
     */
    public RenewalOfflineData(String recordId, String userId, String packageNumber, String roadName,
            String inspectionDate, String thicknessValue, String surfaceValue, String shoulderValue,
            String overallGrading, String overallRemark, String constraints, String imageLatitude,
            String imageLongitude, String firstImageLatitude, String firstImageLongitude,
            String secondImageLatitude, String secondImageLongitude, String finalDraft,
            String district, String stateId, String username, String password, String inspection,
            String deviceId, String appVersion, String roadKm, String renewedId,
            byte[] startImageBytes, byte[] endImageBytes, String renewableChainageId,
            String renewableChainageKmId, String renewableMainId, String fromToChainageKmWise,
            String displayRoadName, int gpsFlag) {
        this.recordId = recordId;
        this.userId = userId;
        this.packageNumber = packageNumber;
        this.roadName = roadName;
        this.inspectionDate = inspectionDate;
        this.thicknessValue = thicknessValue;
        this.surfaceValue = surfaceValue;
        this.shoulderValue = shoulderValue;
        this.overallGrading = overallGrading;
        this.overallRemark = overallRemark;
        this.constraints = constraints;
        this.imageLatitude = imageLatitude;
        this.imageLongitude = imageLongitude;
        this.firstImageLatitude = firstImageLatitude;
        this.firstImageLongitude = firstImageLongitude;
        this.secondImageLatitude = secondImageLatitude;
        this.secondImageLongitude = secondImageLongitude;
        this.finalDraft = finalDraft;
        this.district = district;
        this.stateId = stateId;
        this.username = username;
        this.password = password;
        this.inspection = inspection;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.roadKm = roadKm;
        this.renewedId = renewedId;
        this.startImageBytes = startImageBytes;
        this.endImageBytes = endImageBytes;
        this.renewableChainageId = renewableChainageId;
        this.renewableChainageKmId = renewableChainageKmId;
        this.renewableMainId = renewableMainId;
        this.fromToChainageKmWise = fromToChainageKmWise;
        this.displayRoadName = displayRoadName;
        this.gpsFlag = gpsFlag;
    }

    public String getRecordId() {
        return this.recordId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getPackageNumber() {
        return this.packageNumber;
    }

    public String getRoadName() {
        return this.roadName;
    }

    public String getInspectionDate() {
        return this.inspectionDate;
    }

    public String getThicknessValue() {
        return this.thicknessValue;
    }

    public String getSurfaceValue() {
        return this.surfaceValue;
    }

    public String getShoulderValue() {
        return this.shoulderValue;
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

    public String getFinalDraft() {
        return this.finalDraft;
    }

    public String getDistrict() {
        return this.district;
    }

    public String getStateId() {
        return this.stateId;
    }

    public String getRoadKm() {
        return this.roadKm;
    }

    public String getRenewedId() {
        return this.renewedId;
    }

    public byte[] getStartImageBytes() {
        return this.startImageBytes;
    }

    public byte[] getEndImageBytes() {
        return this.endImageBytes;
    }

    public String getRenewableChainageId() {
        return this.renewableChainageId;
    }

    public String getRenewableChainageKmId() {
        return this.renewableChainageKmId;
    }

    public String getRenewableMainId() {
        return this.renewableMainId;
    }

    public int getGpsFlag() {
        return this.gpsFlag;
    }

    public String getDisplayRoadName() {
        return this.displayRoadName;
    }
}
