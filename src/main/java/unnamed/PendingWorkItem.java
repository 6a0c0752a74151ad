/*
 * Holds one pending IR work as read from storage: every value is fixed at construction and read
 * back through its getter, with no parsing, checking or defaults, so a null column comes back as
 * null.
 */
package unnamed;

/**
 * A pending IR work (ir_pending_work_data_post row).
 */
public class PendingWorkItem {
    /**
     * The row key is the only int; the other ids stay as text, so comparing them with numbers
     * needs a parse by the caller.
     */
    private final int id;
    private final String irWorkMainId;
    private final String districtId;
    private final String postPackageId;
    private final String roadDetailsId;
    private final String roadAllocationId;
    private final String packageName;
    private final String roadName;
    private final String date;
    private final String userId;

    /**
     * Arguments are positional and nine of the ten are strings, so swapping two of them compiles
     * without warning; keep the order of the fields above.
     */
    public PendingWorkItem(int id, String irWorkMainId, String districtId, String postPackageId,
            String roadDetailsId, String roadAllocationId, String packageName, String roadName,
            String date, String userId) {
        this.id = id;
        this.irWorkMainId = irWorkMainId;
        this.districtId = districtId;
        this.postPackageId = postPackageId;
        this.roadDetailsId = roadDetailsId;
        this.roadAllocationId = roadAllocationId;
        this.packageName = packageName;
        this.roadName = roadName;
        this.date = date;
        this.userId = userId;
    }

    public String getIrWorkMainId() {
        return this.irWorkMainId;
    }

    public String getDistrictId() {
        return this.districtId;
    }

    public String getRoadDetailsId() {
        return this.roadDetailsId;
    }

    public String getRoadAllocationId() {
        return this.roadAllocationId;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getRoadName() {
        return this.roadName;
    }

    public String getDate() {
        return this.date;
    }

    public String getUserId() {
        return this.userId;
    }
}
