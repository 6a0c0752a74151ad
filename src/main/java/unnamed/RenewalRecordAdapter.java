/*
 * Feeds a ListView from a list of RenewalOfflineData. getView reuses a recycled row or inflates
 * the given layout, caches the row's eight child views in a ViewHolder stored as the row's tag,
 * then fills them from the record at that position. The context must be an Activity, because
 * inflation goes through its layout inflater. Text is taken straight from the record, and both
 * photos are decoded from bytes on every call.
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
 * Rows of the offline renewal queue (layout post_list_row), after InspectionListAdapter: title,
 * road, package, date and time of the inspection, km and the two photos.
 */
public class RenewalRecordAdapter extends ArrayAdapter<RenewalOfflineData> {
    Context context;
    int layoutResId;
    /**
     * This is the same list handed to the ArrayAdapter superclass; getView reads records through
     * this reference by position.
     */
    ArrayList<RenewalOfflineData> items;

    public RenewalRecordAdapter(Context context, int layoutResourceId, ArrayList<RenewalOfflineData> objects) {
        super(context, layoutResourceId, objects);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder;
        // A new row looks up its views once and keeps them in the tag; a recycled row reuses that
        // holder, so the cast below relies on every row of this layout having passed through this
        // branch first.
        if (row == null) {
            row = ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);
            holder = new ViewHolder();
            holder.titleText = (TextView) row.findViewById(R.id.txtTitle);
            holder.roadNameText = (TextView) row.findViewById(R.id.roadName);
            holder.packageNameText = (TextView) row.findViewById(R.id.packageName);
            holder.imageIcon = (ImageView) row.findViewById(R.id.imgIcon);
            holder.imageIconOne = (ImageView) row.findViewById(R.id.imgIconone);
            holder.dateText = (TextView) row.findViewById(R.id.date_txt);
            holder.timeText = (TextView) row.findViewById(R.id.time_txt);
            holder.roadKmText = (TextView) row.findViewById(R.id.roadKM);
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }
        RenewalOfflineData item = items.get(position);
        // The stored date is "date time"; a value without a space is shown whole as the date.
        String dateTime = item.getInspectionDate() == null ? "" : item.getInspectionDate().trim();
        int space = dateTime.indexOf(' ');
        holder.titleText.setText("Renewal inspection");
        holder.roadNameText.setText(item.getDisplayRoadName());
        holder.packageNameText.setText(item.getPackageNumber());
        holder.dateText.setText(space < 0 ? dateTime : dateTime.substring(0, space));
        holder.timeText.setText(space < 0 ? "" : dateTime.substring(space + 1));
        // A null km shows as "KM : null".
        holder.roadKmText.setText("KM : " + item.getRoadKm());
        byte[] start = item.getStartImageBytes();
        byte[] end = item.getEndImageBytes();
        // The bytes are decoded on every bind, on the UI thread; a null array, or bytes
        // BitmapFactory cannot decode, clear the image, so a recycled row does not keep the
        // previous record's photo.
        holder.imageIcon.setImageBitmap(start == null ? null : BitmapFactory.decodeByteArray(start, 0, start.length));
        holder.imageIconOne.setImageBitmap(end == null ? null : BitmapFactory.decodeByteArray(end, 0, end.length));
        return row;
    }

    /**
     * Caches the row's child views through setTag, so findViewById runs only when a row is first
     * inflated.
     */
    static class ViewHolder {
        TextView titleText;
        ImageView imageIcon;
        ImageView imageIconOne;
        TextView roadNameText;
        TextView packageNameText;
        TextView timeText;
        TextView dateText;
        TextView roadKmText;
    }
}
