package unnamed;

/**
 * The schedule window of a package: the label "from To to" and the matching
 * mandatory_inspections_schedule_id.
 */
public class PackageScheduleEntry {
    private final String dateRange;
    private final String scheduleId;

    public PackageScheduleEntry(String dateRange, String scheduleId) {
        this.dateRange = dateRange;
        this.scheduleId = scheduleId;
    }
}
