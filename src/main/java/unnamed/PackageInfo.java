package unnamed;

/**
 * A post package number (pack_no) with mtn_type, and pkg_id when the query reads one.
 */
public class PackageInfo {
    private final String packageNo;
    private final String packageId;
    private final String mtnType;

    /**
     * packageId stays null.
     */
    public PackageInfo(String packageNo, String mtnType) {
        this.packageNo = packageNo;
        this.packageId = null;
        this.mtnType = mtnType;
    }

    public PackageInfo(String packageNo, String packageId, String mtnType) {
        this.packageNo = packageNo;
        this.packageId = packageId;
        this.mtnType = mtnType;
    }

    public String getPackageNo() {
        return this.packageNo;
    }

    public String getPackageId() {
        return this.packageId;
    }

    public String getMtnType() {
        return this.mtnType;
    }
}
