/*
 * Keeps one random inspection point as seven strings fixed at construction, and exposes the random
 * id, the km and the inspection round through getters.
 */
package unnamed;

/**
 * A random routine-inspection point of a road. The inspection column holds the server's
 * inspection_round.
 */
public class RoutineRandomEntry {
    private final String randomId;
    private final String roadDetailsId;
    private final String roadKm;
    private final String roadChainage;
    private final String status;
    private final String packageId;
    private final String inspectionRound;

    /**
     * The arguments follow the field order, with the inspection round last; it is the value
     * getInspectionRound returns.
     */
    public RoutineRandomEntry(String randomId, String roadDetailsId, String roadKm,
            String roadChainage, String status, String packageId, String inspectionRound) {
        this.randomId = randomId;
        this.roadDetailsId = roadDetailsId;
        this.roadKm = roadKm;
        this.roadChainage = roadChainage;
        this.status = status;
        this.packageId = packageId;
        this.inspectionRound = inspectionRound;
    }

    public String getRandomId() {
        return this.randomId;
    }

    /**
     * Returns the roadKm argument as given, as text.
     */
    public String getKm() {
        return this.roadKm;
    }

    public String getInspectionRound() {
        return this.inspectionRound;
    }
}
