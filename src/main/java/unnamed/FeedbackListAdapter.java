/*
 * Fills one list row per FeedbackDataRow: a fixed "Feedback" title, road name, package number, the
 * inspection date split into date and time, and the start and end photos. A recycled convertView
 * is reused; otherwise a row is inflated from layoutResId through the activity's inflater.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.emargapp.R;

import java.util.ArrayList;

/**
 * Rows of the offline feedback queue (layout post_list_row), each with both photos.
 */
public class FeedbackListAdapter extends ArrayAdapter<FeedbackDataRow> {
    /**
     * Must be an Activity, since getView casts it to reach the layout inflater whenever no row can
     * be recycled.
     */
    private final Context context;
    private final int layoutResId;
    /**
     * The list shared with the superclass; rows are read from it by position.
     */
    private final ArrayList<FeedbackDataRow> items;

    public FeedbackListAdapter(Context context, int layoutResId, ArrayList<FeedbackDataRow> items) {
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);
        FeedbackDataRow item = items.get(position);
        ((TextView) row.findViewById(R.id.txtTitle)).setText("Feedback");
        ((TextView) row.findViewById(R.id.roadName)).setText(item.getRoadName());
        ((TextView) row.findViewById(R.id.packageName)).setText(item.getPackageNo());
        // The stored date reads "date time"; the two parts go to their own fields.
        String dateTime = item.getInspectionDate() == null ? "" : item.getInspectionDate();
        // Text before the first space is the date and text after it the time; "05-01-2024
        // 09:30:00" gives "05-01-2024" and "09:30:00", and text without a space is all date,
        // leaving the time blank.
        int space = dateTime.indexOf(' ');
        ((TextView) row.findViewById(R.id.date_txt)).setText(space < 0 ? dateTime : dateTime.substring(0, space));
        ((TextView) row.findViewById(R.id.time_txt)).setText(space < 0 ? "" : dateTime.substring(space + 1));
        // These rows have no km to show, so that view is taken out of the layout.
        row.findViewById(R.id.roadKM).setVisibility(View.GONE);
        BitmapUtil.showImage((ImageView) row.findViewById(R.id.imgIcon), item.getStartImage());
        BitmapUtil.showImage((ImageView) row.findViewById(R.id.imgIconone), item.getEndImage());
        return row;
    }
}
