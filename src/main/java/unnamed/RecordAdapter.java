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
 * Rows of the pre offline road registration queue (layout offline_rr_layout), each with its one
 * photo. The getters are EncryptedRecord's, in the field order AppDatabaseHelper.loadPreProjects
 * fills: index is the road name, region the package number, title the date, checksum the km and
 * cipherText the photo.
 */
public class RecordAdapter extends ArrayAdapter<EncryptedRecord> {
    private final Context context;
    private final int layoutResId;
    private final ArrayList<EncryptedRecord> items;

    public RecordAdapter(Context context, int layoutResId, ArrayList<EncryptedRecord> items) {
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : ((Activity) context).getLayoutInflater().inflate(layoutResId, parent, false);
        EncryptedRecord item = items.get(position);
        ((TextView) row.findViewById(R.id.txtTitle)).setText("Road Registration");
        ((TextView) row.findViewById(R.id.roadName)).setText(item.getIndex());
        ((TextView) row.findViewById(R.id.packageName)).setText(item.getRegion());
        // The stored date reads "date time"; the two parts go to their own fields.
        String dateTime = item.getTitle() == null ? "" : item.getTitle();
        int space = dateTime.indexOf(' ');
        ((TextView) row.findViewById(R.id.date_txt)).setText(space < 0 ? dateTime : dateTime.substring(0, space));
        ((TextView) row.findViewById(R.id.time_txt)).setText(space < 0 ? "" : dateTime.substring(space + 1));
        ((TextView) row.findViewById(R.id.roadKM)).setText("KM : " + item.getChecksum());
        BitmapUtil.showImage((ImageView) row.findViewById(R.id.imgIcon), item.getCipherText());
        BitmapUtil.showImage((ImageView) row.findViewById(R.id.imgIconone), null);
        return row;
    }
}
