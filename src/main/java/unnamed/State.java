package unnamed;

/**
 * A state of the sign-in database (OfflineDataLoader). The flag is the server's sso_active as
 * text: "true" for a state whose users go on to the pre/post choice.
 */
public class State {
    private final String id;
    private final String name;
    private final String stateFlag;

    public State(String id, String name, String stateFlag) {
        this.id = id;
        this.name = name;
        this.stateFlag = stateFlag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStateFlag() {
        return stateFlag;
    }
}
