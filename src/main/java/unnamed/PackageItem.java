package unnamed;

/**
 * A package number (pack_no), with its pkg_id when the query reads one.
 */
public class PackageItem {
    private final String packageNo;
    private final String packageId;

    /**
     * packageId stays null.
     */
    public PackageItem(String packageNo) {
        this.packageNo = packageNo;
        this.packageId = null;
    }

    public PackageItem(String packageNo, String packageId) {
        this.packageNo = packageNo;
        this.packageId = packageId;
    }

    public String getPackageNo() {
        return this.packageNo;
    }

    public String getPackageId() {
        return this.packageId;
    }
}
