package unnamed;

/** A district of the sign-in database (OfflineDataLoader). */
public class District {
    private final String id;
    private final String name;

    public District(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
