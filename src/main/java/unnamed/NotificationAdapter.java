/*
 * Fills each notification row with the entry's title, message and date text. A recycled row is
 * reused when given, and otherwise the layout is inflated through the context cast to Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnevio.emargapp.R;

import java.util.ArrayList;

/**
 * Rows of the stored notifications (layout post_new_notification): title, text and the time it
 * arrived, which getId returns.
 */
public class NotificationAdapter extends ArrayAdapter<NotificationEntry> {
    /**
     * Must be an Activity, since getView casts it to reach the layout inflater.
     */
    private final Context context;
    private final int layoutResId;
    private final ArrayList<NotificationEntry> items;

    public NotificationAdapter(Context context, int layoutResId, ArrayList<NotificationEntry> items) {
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);
        // The time field takes getDate, the notification_time text, not the entry's id.
        NotificationEntry item = items.get(position);
        ((TextView) row.findViewById(R.id.txtTitle)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.text)).setText(item.getMessage());
        ((TextView) row.findViewById(R.id.time_txt)).setText(item.getDate());
        // The same view is returned whether it was reused or newly inflated.
        return row;
    }
}
