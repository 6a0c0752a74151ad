/*
 * Holds one package allocation as six strings fixed by the constructor. Getters return only the
 * package allocation id, the package name and mtnType.
 */
package unnamed;

/**
 * An IR package allocation: id, package_allocation_id, post_package_number, post_package_id,
 * district_id and mtn_type.
 */
public class IrPackageItem {
    private final String id;
    private final String packageAllocationId;
    /**
     * Holds the value the class comment lists as post_package_number.
     */
    private final String packageName;
    private final String postPackageId;
    private final String districtId;
    private final String mtnType;

    public IrPackageItem(String id, String packageAllocationId, String packageName,
            String postPackageId, String districtId, String mtnType) {
        this.id = id;
        this.packageAllocationId = packageAllocationId;
        this.packageName = packageName;
        this.postPackageId = postPackageId;
        this.districtId = districtId;
        this.mtnType = mtnType;
    }

    public String getPackageAllocationId() {
        return this.packageAllocationId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getMtnType() {
        return this.mtnType;
    }
}
