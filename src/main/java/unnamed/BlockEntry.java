package unnamed;

/**
 * A block of a district: block_name and the numeric block_id.
 */
public class BlockEntry {
    private final String name;
    private final int id;

    public BlockEntry(String name, int id) {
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
