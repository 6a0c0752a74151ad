package unnamed;

/**
 * An IR work type: row id, ir_work_type_id and the ir_work_type label.
 */
public class IrWorkTypeItem {
    private final int id;
    private final int irWorkTypeId;
    private final String name;

    public IrWorkTypeItem(int id, int irWorkTypeId, String name) {
        this.id = id;
        this.irWorkTypeId = irWorkTypeId;
        this.name = name;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }
}
