/*
 * Binds OfflineInspectionRecord items to list rows. getView reuses the recycled row when given, or
 * else inflates the layout through the context cast to Activity. The title depends on the
 * final-submission flag, and the row shows the display road name, the package, the date and time
 * cut from one string, km with chainage, and both photos through BitmapUtil.showImage.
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
 * Rows of the offline IR inspection queue (layout post_list_row), each with both photos.
 */
public class OfflineIRAdapter extends ArrayAdapter<OfflineInspectionRecord> {
    /**
     * getView casts this to Activity for its inflater, so any other context fails on the first
     * inflated row.
     */
    private final Context context;
    private final int layoutResId;
    private final ArrayList<OfflineInspectionRecord> items;

    public OfflineIRAdapter(Context context, int layoutResId, ArrayList<OfflineInspectionRecord> items) {
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);
        // Only isFinalSubmission "true", in any letter case, gives the Final title; "false", other
        // text or null gives the plain one.
        OfflineInspectionRecord item = items.get(position);
        ((TextView) row.findViewById(R.id.txtTitle)).setText("true".equalsIgnoreCase(item.getIsFinalSubmission()) ? "Initial Rehabilitation (Final)" : "Initial Rehabilitation");
        ((TextView) row.findViewById(R.id.roadName)).setText(item.getDisplayRoadName());
        ((TextView) row.findViewById(R.id.packageName)).setText(item.getPackageNumber());
        // The stored date reads "date time"; the two parts go to their own fields.
        String dateTime = item.getInspectionDate() == null ? "" : item.getInspectionDate();
        // The first space splits date from time: "a b" shows "a" and "b". With no space (-1), all
        // the text is the date and the time is blank.
        int space = dateTime.indexOf(' ');
        ((TextView) row.findViewById(R.id.date_txt)).setText(space < 0 ? dateTime : dateTime.substring(0, space));
        ((TextView) row.findViewById(R.id.time_txt)).setText(space < 0 ? "" : dateTime.substring(space + 1));
        ((TextView) row.findViewById(R.id.roadKM)).setText("KM : " + item.getRoadKm() + " / " + item.getRoadChainage());
        // The start and end photo bytes go to the two image views in that order.
        BitmapUtil.showImage((ImageView) row.findViewById(R.id.imgIcon), item.getStartImage());
        BitmapUtil.showImage((ImageView) row.findViewById(R.id.imgIconone), item.getEndImage());
        return row;
    }
}
