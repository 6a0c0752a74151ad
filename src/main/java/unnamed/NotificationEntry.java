package unnamed;

/**
 * One stored notification, newest first when loaded: rowid, notification text, notification_time
 * and notification_title.
 */
public class NotificationEntry {
    private final int id;
    private final String message;
    private final String date;
    private final String title;

    public NotificationEntry(int id, String message, String date, String title) {
        this.id = id;
        this.message = message;
        this.date = date;
        this.title = title;
    }

    public int getId() {
        return this.id;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * The notification_time text, which deleteNotification matches on.
     */
    public String getDate() {
        return this.date;
    }

    public String getTitle() {
        return this.title;
    }
}
