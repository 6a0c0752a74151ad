/*
 * Pairs a post package number with its id and mtn_type; the id is an int here, unlike the string
 * package id on PackageInfo and PackageItem.
 */
package unnamed;

/**
 * A post feedback package: post_package_number, the numeric post_package_id and mtn_type.
 */
public class PostPackage {
    private final String packageNo;
    private final int packageId;
    private final String mtnType;

    public PostPackage(String packageNo, int packageId, String mtnType) {
        this.packageNo = packageNo;
        this.packageId = packageId;
        this.mtnType = mtnType;
    }

    public String getPackageNo() {
        return this.packageNo;
    }

    public int getPackageId() {
        return this.packageId;
    }

    public String getMtnType() {
        return this.mtnType;
    }
}
