/*
 * Fills each list row with one PreInspectionEntry: a title chosen from its inspection type,
 * package number, road name, date and time split from one string, road kilometre, and two pictures
 * decoded from byte arrays. Row views are reused through a ViewHolder stored in the row's tag, so
 * the findViewById lookups run only when a row is first inflated.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevio.emargapp.R;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class InspectionListAdapter extends ArrayAdapter<PreInspectionEntry> {
    Context context;
    int layoutResId;
    /**
     * Holds the same list object passed to the super constructor; getView reads rows from it by
     * position.
     */
    ArrayList<PreInspectionEntry> items = new ArrayList<>();


    public InspectionListAdapter(Context context, int layoutResourceId, ArrayList<PreInspectionEntry> objects) {

        super(context, layoutResourceId, objects);
        this.layoutResId = layoutResourceId;
        this.context = context;
        this.items = objects;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // The context must be an Activity, because the cast is needed to reach its layout
            // inflater; passing parent with false sizes the row for the list without attaching it
            // here.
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

            holder.uploadLayout = (LinearLayout) row.findViewById(R.id.upload);

            row.setTag(holder);

        } else {
            holder = (ViewHolder) row.getTag();
        }
        PreInspectionEntry item = items.get(position);
        String captureDateTime = item.getInspectionDate();
        // The date text must contain a space: the part before the first space shows as the date
        // and the part after it, up to any next space, as the time. Text with no space gives a
        // one-element array, so reading index 1 throws.
        String captureDateTimeSplit[] = captureDateTime.split(" ");
        String captureDate = captureDateTimeSplit[0];
        String captureTime = captureDateTimeSplit[1];
        // Only "Mandatory", in any letter case, gives the mandatory title; every other value gives
        // the optional one.
        if(item.getInspection().equalsIgnoreCase("Mandatory")){
            holder.titleText.setText("Routine inspection (Mandatory)");
        }else{
            holder.titleText.setText("Routine inspection (Optional)");
        }
        holder.packageNameText.setText(item.getPackageNumber());
        holder.roadNameText.setText(item.getRoadName());
        holder.dateText.setText(captureDate);
        holder.timeText.setText(captureTime);
        holder.roadKmText.setText("KM : " + item.getRoadKm());
        new BitmapFactory.Options();
        // Both pictures are decoded again each time a row is bound; if the bytes cannot be
        // decoded, decodeStream returns null and the image view is cleared.
        ByteArrayInputStream inputOtgFace = new ByteArrayInputStream(item.getPrePostImageStart());
        Bitmap bitmap = BitmapFactory.decodeStream(inputOtgFace);
        holder.imageIcon.setImageBitmap(bitmap);
        ByteArrayInputStream inputOtgFaceOne = new ByteArrayInputStream(item.getPrePostImageEnd());
        Bitmap bitmap2 = BitmapFactory.decodeStream(inputOtgFaceOne);
        holder.imageIconOne.setImageBitmap(bitmap2);


        return row;

    }

    public static class ViewHolder {
        TextView titleText;
        ImageView imageIcon;
        ImageView imageIconOne;
        TextView roadNameText;
        TextView packageNameText;
        TextView timeText;
        TextView dateText;
        TextView roadKmText;
        LinearLayout uploadLayout;


    }

}
