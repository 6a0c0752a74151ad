/*
 * Carries one post IR chainage work as an immutable value: the constructor copies fifteen strings
 * into final fields and the getters hand them back unchanged. Chainage bounds, km and chainage
 * stay text, so any arithmetic or ordering on them is left to the caller.
 */
package unnamed;

/**
 * One post IR chainage work (post_ir_chainage_data_post row), constructor arguments in column
 * order.
 */
public class PostIrChainageData {
    private final String irWorkId;
    private final String districtId;
    private final String roadDetailsId;
    private final String packageNo;
    private final String postPackageId;
    private final String packageAllocationId;
    private final String roadAllocationId;
    /**
     * Nothing here checks that chainageFrom is below chainageTo or that either is numeric; both
     * are stored as given.
     */
    private final String chainageFrom;
    private final String chainageTo;
    private final String roadKm;
    private final String roadChainage;
    private final String mtnType;
    private final String irWorkTypeId;
    private final String mainId;
    private final String workStatus;

    /**
     * All fifteen parameters are strings, so a call that shifts one argument still compiles and
     * fills the wrong field; the order must track the column order.
     */
    public PostIrChainageData(String irWorkId, String districtId, String roadDetailsId,
            String packageNo, String postPackageId, String packageAllocationId,
            String roadAllocationId, String chainageFrom, String chainageTo, String roadKm,
            String roadChainage, String mtnType, String irWorkTypeId, String mainId,
            String workStatus) {
        this.irWorkId = irWorkId;
        this.districtId = districtId;
        this.roadDetailsId = roadDetailsId;
        this.packageNo = packageNo;
        this.postPackageId = postPackageId;
        this.packageAllocationId = packageAllocationId;
        this.roadAllocationId = roadAllocationId;
        this.chainageFrom = chainageFrom;
        this.chainageTo = chainageTo;
        this.roadKm = roadKm;
        this.roadChainage = roadChainage;
        this.mtnType = mtnType;
        this.irWorkTypeId = irWorkTypeId;
        this.mainId = mainId;
        this.workStatus = workStatus;
    }

    public String getIrWorkId() {
        return this.irWorkId;
    }

    public String getDistrictId() {
        return this.districtId;
    }

    public String getRoadDetailsId() {
        return this.roadDetailsId;
    }

    /**
     * packageNo is the package number text; postPackageId and packageAllocationId are separate
     * keys, and none of them is derived from another here.
     */
    public String getPackageNo() {
        return this.packageNo;
    }

    public String getPostPackageId() {
        return this.postPackageId;
    }

    public String getPackageAllocationId() {
        return this.packageAllocationId;
    }

    public String getRoadAllocationId() {
        return this.roadAllocationId;
    }

    public String getChainageFrom() {
        return this.chainageFrom;
    }

    public String getChainageTo() {
        return this.chainageTo;
    }

    public String getRoadKm() {
        return this.roadKm;
    }

    public String getRoadChainage() {
        return this.roadChainage;
    }

    public String getMtnType() {
        return this.mtnType;
    }

    /**
     * Returns the mainId argument, the fourteenth, which is distinct from irWorkId, the first.
     */
    public String getMainId() {
        return this.mainId;
    }
}
