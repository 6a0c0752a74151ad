/*
 * Pairs a state's id with its name, both fixed at construction and returned unchanged.
 */
package unnamed;

/**
 * A state: state_id and state_name.
 */
public class StateItem {
    private final String id;
    private final String name;

    public StateItem(String id, String name) {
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
