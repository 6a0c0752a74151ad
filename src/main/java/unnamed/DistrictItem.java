/*
 * Immutable holder of a district's id and name, both strings kept exactly as given to the
 * constructor.
 */
package unnamed;

/**
 * A district: district_id and district_name.
 */
public class DistrictItem {
    private final String id;
    private final String name;

    public DistrictItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
