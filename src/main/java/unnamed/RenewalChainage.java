/*
 * Holds one renewed-chainage row as text: the constructor stores each of its six arguments
 * unchanged, with no parsing or validation, and the four getters hand them back as given.
 */
package unnamed;

/**
 * A renewed chainage of a road: road_details_id, renewal_id, total_renewed_bt_length,
 * renewed_chainage_from, renewed_chainage_to and chainage_id.
 */
public class RenewalChainage {
    private final String roadDetailsId;
    private final String renewedId;
    private final String totalRenewedLength;
    private final String fromKm;
    private final String toKm;
    private final String chainageId;

    /**
     * Arguments follow the column order in the class comment; a null or empty argument is stored
     * as is and comes back from its getter the same way.
     */
    public RenewalChainage(String roadDetailsId, String renewedId, String totalRenewedLength,
            String fromKm, String toKm, String chainageId) {
        this.roadDetailsId = roadDetailsId;
        this.renewedId = renewedId;
        this.totalRenewedLength = totalRenewedLength;
        this.fromKm = fromKm;
        this.toKm = toKm;
        this.chainageId = chainageId;
    }

    public String getRenewedId() {
        return this.renewedId;
    }

    public String getFromKm() {
        return this.fromKm;
    }

    public String getToKm() {
        return this.toKm;
    }

    public String getChainageId() {
        return this.chainageId;
    }
}
