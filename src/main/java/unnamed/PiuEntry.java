package unnamed;

/**
 * One PIU of a district: piu_code and piu_name.
 */
public class PiuEntry {
    private final String piuCode;
    private final String piuName;

    public PiuEntry(String piuCode, String piuName) {
        this.piuCode = piuCode;
        this.piuName = piuName;
    }
}
