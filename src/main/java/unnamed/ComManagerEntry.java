/*
 * Holds one COM manager row as eleven strings, all set once in the constructor and kept final.
 */
package unnamed;

/**
 * One row of the COM manager list, in column order RID .. PIU_SCOPE.
 */
public class ComManagerEntry {
    private final String rid;
    private final String initial;
    private final String name;
    private final String designationId;
    private final String department;
    private final String piuId;
    private final String userName;
    private final String mobileNo;
    private final String emailId;
    private final String designation;
    private final String piuScope;

    /**
     * Arguments follow the field order; values are kept as given, so ids stay text and nulls pass
     * through unchanged.
     */
    public ComManagerEntry(String rid, String initial, String name, String designationId,
            String department, String piuId, String userName, String mobileNo, String emailId,
            String designation, String piuScope) {
        this.rid = rid;
        this.initial = initial;
        this.name = name;
        this.designationId = designationId;
        this.department = department;
        this.piuId = piuId;
        this.userName = userName;
        this.mobileNo = mobileNo;
        this.emailId = emailId;
        this.designation = designation;
        this.piuScope = piuScope;
    }
}
