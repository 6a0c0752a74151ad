package unnamed;

/**
 * A mandatory_inspections_schedule_id found for a road.
 */
public class ScheduleIdEntry {
    private final String scheduleId;

    public ScheduleIdEntry(String scheduleId) {
        this.scheduleId = scheduleId;
    }
}
