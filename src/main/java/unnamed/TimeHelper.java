package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The current date and time in the format the screens send as the inspection date.
 */
public class TimeHelper {

    /** Now as "dd-MM-yyyy HH:mm:ss", e.g. "31-01-2024 14:25:01". */
    public String getCurrentDate() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
    }
}
