/*
 * Holds one km-wise segment of a renewal chainage as five strings fixed at construction; the
 * getters return them unchanged, so the km bounds stay text and are never parsed here.
 */
package unnamed;

/**
 * A km-wise segment of a renewal chainage: post_maintenance_renewal_chainage_km_id,
 * renewal_chainage_from_km, renewal_chainage_to_km, renewal_chainage_id and
 * post_maintenance_renewal_main_id.
 */
public class RenewalChainageKm {
    private final String chainageKmId;
    private final String fromKm;
    private final String toKm;
    private final String renewalChainageId;
    private final String mainId;

    /**
     * Parameter order is segment id, from km, to km, parent chainage id, main id, matching the
     * column order in the class comment.
     */
    public RenewalChainageKm(String chainageKmId, String fromKm, String toKm,
            String renewalChainageId, String mainId) {
        this.chainageKmId = chainageKmId;
        this.fromKm = fromKm;
        this.toKm = toKm;
        this.renewalChainageId = renewalChainageId;
        this.mainId = mainId;
    }

    public String getChainageKmId() {
        return this.chainageKmId;
    }

    public String getFromKm() {
        return this.fromKm;
    }

    public String getToKm() {
        return this.toKm;
    }

    public String getMainId() {
        return this.mainId;
    }
}
