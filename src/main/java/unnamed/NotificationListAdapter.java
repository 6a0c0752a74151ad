/*
 * Shows each notification's title, message and date text in a row. getView reuses the recycled row
 * when there is one, or else inflates the layout through the context cast to Activity.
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
 * Rows of the pre notifications (layout screen_list): title, message and the time it arrived.
 */
public class NotificationListAdapter extends ArrayAdapter<NotificationEntry> {
    /**
     * getView casts this to Activity, so it must be one.
     */
    private final Context context;
    private final int layoutResId;
    private final ArrayList<NotificationEntry> items;

    public NotificationListAdapter(Context context, int layoutResId, ArrayList<NotificationEntry> items) {
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);
        // The time field is filled from getDate, the stored notification_time text.
        NotificationEntry item = items.get(position);
        ((TextView) row.findViewById(R.id.txtTitle)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.text)).setText(item.getMessage());
        ((TextView) row.findViewById(R.id.time_txt)).setText(item.getDate());
        return row;
    }
}
