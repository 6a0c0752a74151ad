/*
 * Holds one saved road registration as an immutable value: the constructor copies thirty-one
 * arguments into final fields and the getters return some of them unchanged, several under the
 * renamed accessors listed above. Coordinates, length and km stay text, the four photos are byte
 * arrays and id and gpsFlag are ints.
 */
package unnamed;

/**
 * A saved road registration (post pre_Project row), constructor arguments in column order.
 * Several getters keep the names the upload code uses: getInspectionType is userid,
 * getQualityCompress is piu_name (which holds the image quality), getPackNo is packagenumber,
 * getPackageNumber is packageid and getInspectionDate is currentdate.
 */
public class PreProjectRow {
    private final int id;
    private final String userId;
    private final String districtName;
    private final String districtId;
    private final String piuName;
    private final String piuId;
    /**
     * packageNumber and packageId are both strings, so mixing up getPackNo and getPackageNumber
     * compiles and silently returns the other column.
     */
    private final String packageNumber;
    private final String packageId;
    private final String roadId;
    private final String roadName;
    private final String roadLength;
    /**
     * The plain pair is stored longitude first, while the first to fourth pairs are latitude
     * first; the constructor takes them in the same order.
     */
    private final String longitude;
    private final String latitude;
    private final String firstLatitude;
    private final String firstLongitude;
    private final String secondLatitude;
    private final String secondLongitude;
    private final String thirdLatitude;
    private final String thirdLongitude;
    private final String fourthLatitude;
    private final String fourthLongitude;
    private final String deviceId;
    private final String finalDraft;
    /**
     * image1 to image4 are kept by reference in the order given; image1 is the one returned as the
     * start image.
     */
    private final byte[] image1;
    private final byte[] image2;
    private final byte[] image3;
    private final byte[] image4;
    private final String currentDate;
    private final String roadKm;
    private final String mtnType;
    private final int gpsFlag;

    /**
     * Thirty-one positional arguments, twenty-five of them strings, so a shifted argument compiles
     * and lands in the wrong column; keep the order of the fields above.
     */
    public PreProjectRow(int id, String userId, String districtName, String districtId,
            String piuName, String piuId, String packageNumber, String packageId, String roadId,
            String roadName, String roadLength, String longitude, String latitude,
            String firstLatitude, String firstLongitude, String secondLatitude,
            String secondLongitude, String thirdLatitude, String thirdLongitude,
            String fourthLatitude, String fourthLongitude, String deviceId, String finalDraft,
            byte[] image1, byte[] image2, byte[] image3, byte[] image4, String currentDate,
            String roadKm, String mtnType, int gpsFlag) {
        this.id = id;
        this.userId = userId;
        this.districtName = districtName;
        this.districtId = districtId;
        this.piuName = piuName;
        this.piuId = piuId;
        this.packageNumber = packageNumber;
        this.packageId = packageId;
        this.roadId = roadId;
        this.roadName = roadName;
        this.roadLength = roadLength;
        this.longitude = longitude;
        this.latitude = latitude;
        this.firstLatitude = firstLatitude;
        this.firstLongitude = firstLongitude;
        this.secondLatitude = secondLatitude;
        this.secondLongitude = secondLongitude;
        this.thirdLatitude = thirdLatitude;
        this.thirdLongitude = thirdLongitude;
        this.fourthLatitude = fourthLatitude;
        this.fourthLongitude = fourthLongitude;
        this.deviceId = deviceId;
        this.finalDraft = finalDraft;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.currentDate = currentDate;
        this.roadKm = roadKm;
        this.mtnType = mtnType;
        this.gpsFlag = gpsFlag;
    }

    public int getId() {
        return this.id;
    }

    public String getInspectionType() {
        return this.userId;
    }

    public String getDistrictName() {
        return this.districtName;
    }

    public String getDistrictId() {
        return this.districtId;
    }

    public String getQualityCompress() {
        return this.piuName;
    }

    public String getPiuId() {
        return this.piuId;
    }

    public String getPackNo() {
        return this.packageNumber;
    }

    public String getPackageNumber() {
        return this.packageId;
    }

    public String getRoadId() {
        return this.roadId;
    }

    public String getRoadName() {
        return this.roadName;
    }

    /**
     * Named like the image coordinates of the inspection types, this returns longitude, the
     * twelfth argument, and the next getter returns latitude, the thirteenth.
     */
    public String getImageLongitude() {
        return this.longitude;
    }

    public String getImageLatitude() {
        return this.latitude;
    }

    public String getFirstImageLatitude() {
        return this.firstLatitude;
    }

    public String getFirstImageLongitude() {
        return this.firstLongitude;
    }

    public String getFinalDraft() {
        return this.finalDraft;
    }

    /**
     * Returns the image1 array itself, not a copy, or null when none was given.
     */
    public byte[] getImageStart() {
        return this.image1;
    }

    /**
     * currentdate comes back as raw text, not parsed into a date type.
     */
    public String getInspectionDate() {
        return this.currentDate;
    }

    /**
     * roadKm is text; a caller doing arithmetic must parse it.
     */
    public String getRoadKm() {
        return this.roadKm;
    }

    public String getMtnType() {
        return this.mtnType;
    }

    /**
     * gpsFlag is a plain int, so it has no null state and is returned as constructed.
     */
    public int getGpsFlag() {
        return this.gpsFlag;
    }
}
