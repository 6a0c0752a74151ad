package unnamed;

/**
 * A feedback package: package_no and the numeric package_id.
 */
public class PackageEntry {
    private final String name;
    private final int id;

    public PackageEntry(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public int getId() {
        return this.id;
    }
}
