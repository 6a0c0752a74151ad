package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnevio.emargapp.R;

import java.util.ArrayList;

/**
 * Rows of the older renewal screens' saved inspections (layout list_row): title, road, package,
 * date and time of the inspection, chainage and the two photos.
 */
public class RenewalDraftAdapter extends ArrayAdapter<RenewalDraftEntry> {
    private final int layoutResId;

    public RenewalDraftAdapter(Context context, int layoutResourceId, ArrayList<RenewalDraftEntry> objects) {
        super(context, layoutResourceId, objects);
        this.layoutResId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : ((Activity) getContext()).getLayoutInflater().inflate(layoutResId, parent, false);
        RenewalDraftEntry item = getItem(position);
        // The stored date is "date time"; a value without a space is shown whole as the date.
        String dateTime = item.getInspectionDate() == null ? "" : item.getInspectionDate().trim();
        int space = dateTime.indexOf(' ');
        ((TextView) row.findViewById(R.id.txtTitle)).setText("Renewal inspection");
        ((TextView) row.findViewById(R.id.roadName)).setText(item.getRoadName());
        ((TextView) row.findViewById(R.id.packageName)).setText(item.getPackageNumber());
        ((TextView) row.findViewById(R.id.date_txt)).setText(space < 0 ? dateTime : dateTime.substring(0, space));
        ((TextView) row.findViewById(R.id.time_txt)).setText(space < 0 ? "" : dateTime.substring(space + 1));
        ((TextView) row.findViewById(R.id.roadKM)).setText(item.getFromChainage() + " - " + item.getToChainage());
        BitmapUtil.showImage((ImageView) row.findViewById(R.id.imgIcon), item.getPrePostImageStart());
        BitmapUtil.showImage((ImageView) row.findViewById(R.id.imgIconone), item.getPrePostImageEnd());
        return row;
    }
}
