/*
 * Carries one saved IR inspection as thirty fields, all set once by the constructor. Its thirty
 * parameters follow the table's column order, and since most are Strings, two swapped arguments
 * still compile. Getters return the stored values unchanged, the two photo arrays included.
 */
package unnamed;

/**
 * A saved IR inspection (ir_offline_data_post row), constructor arguments in column order.
 * roadName is the Road_Name column; displayRoadName is the separate roadName column.
 */
public class OfflineInspectionRecord {
    private final String id;
    private final String userId;
    private final String packageNumber;
    private final String roadName;
    /**
     * Text that OfflineIRAdapter splits at its first space into a date part and a time part.
     */
    private final String inspectionDate;
    private final String from;
    private final String to;
    private final String imageLatitude;
    private final String imageLongitude;
    private final String firstImageLatitude;
    private final String firstImageLongitude;
    private final String secondImageLatitude;
    private final String secondImageLongitude;
    private final String district;
    private final String stateId;
    private final String username;
    /**
     * Stored as given, with the other fields.
     */
    private final String password;
    private final String deviceId;
    private final String appVersion;
    private final String roadKm;
    private final String roadAllocationId;
    private final String packageAllocationId;
    /**
     * Raw photo bytes, decoded for display by BitmapUtil.showImage in OfflineIRAdapter.
     */
    private final byte[] startImage;
    private final byte[] endImage;
    /**
     * Shown after roadKm in the list row: roadKm "3" and chainage "450" give "KM : 3 / 450".
     */
    private final String roadChainage;
    private final String displayRoadName;
    private final String workType;
    /**
     * A text flag, not a boolean; OfflineIRAdapter treats only "true", in any letter case, as
     * final.
     */
    private final String isFinalSubmission;
    private final String mtnType;
    /**
     * The only int field; every other value apart from the two photos is a String.
     */
    private final int gpsFlag;

    /**
     * Assigns each argument as given, with no null checks, parsing or copying.
     */
    public OfflineInspectionRecord(String id, String userId, String packageNumber, String roadName,
            String inspectionDate, String from, String to, String imageLatitude,
            String imageLongitude, String firstImageLatitude, String firstImageLongitude,
            String secondImageLatitude, String secondImageLongitude, String district,
            String stateId, String username, String password, String deviceId, String appVersion,
            String roadKm, String roadAllocationId, String packageAllocationId, byte[] startImage,
            byte[] endImage, String roadChainage, String displayRoadName, String workType,
            String isFinalSubmission, String mtnType, int gpsFlag) {
        this.id = id;
        this.userId = userId;
        this.packageNumber = packageNumber;
        this.roadName = roadName;
        this.inspectionDate = inspectionDate;
        this.from = from;
        this.to = to;
        this.imageLatitude = imageLatitude;
        this.imageLongitude = imageLongitude;
        this.firstImageLatitude = firstImageLatitude;
        this.firstImageLongitude = firstImageLongitude;
        this.secondImageLatitude = secondImageLatitude;
        this.secondImageLongitude = secondImageLongitude;
        this.district = district;
        this.stateId = stateId;
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
        this.appVersion = appVersion;
        this.roadKm = roadKm;
        this.roadAllocationId = roadAllocationId;
        this.packageAllocationId = packageAllocationId;
        // The arrays are kept by reference, so a later write by the caller into them shows up in
        // this record.
        this.startImage = startImage;
        this.endImage = endImage;
        this.roadChainage = roadChainage;
        this.displayRoadName = displayRoadName;
        this.workType = workType;
        this.isFinalSubmission = isFinalSubmission;
        this.mtnType = mtnType;
        this.gpsFlag = gpsFlag;
    }

    public String getId() {
        return this.id;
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

    public String getFrom() {
        return this.from;
    }

    public String getTo() {
        return this.to;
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

    public String getDistrict() {
        return this.district;
    }

    public String getStateId() {
        return this.stateId;
    }

    public String getRoadKm() {
        return this.roadKm;
    }

    public String getRoadAllocationId() {
        return this.roadAllocationId;
    }

    public String getPackageAllocationId() {
        return this.packageAllocationId;
    }

    /**
     * Returns the stored array itself, so writing into it changes this record's photo.
     */
    public byte[] getStartImage() {
        return this.startImage;
    }

    public byte[] getEndImage() {
        return this.endImage;
    }

    public String getRoadChainage() {
        return this.roadChainage;
    }

    public String getWorkType() {
        return this.workType;
    }

    public String getIsFinalSubmission() {
        return this.isFinalSubmission;
    }

    public String getMtnType() {
        return this.mtnType;
    }

    /**
     * Returned as the int passed to the constructor.
     */
    public int getGpsFlag() {
        return this.gpsFlag;
    }

    /**
     * The roadName column, which the list row shows in place of getRoadName.
     */
    public String getDisplayRoadName() {
        return this.displayRoadName;
    }
}
