/*
 * Second step of a post-rehabilitation flow: it lists the IR work types from the local database as
 * checkboxes. The ids the user ticks are kept as one comma-separated string in selectedWorkTypes.
 * The adapter restores each checkbox from that string through isSelected and edits it on every
 * change, using withoutId for removal. The next button passes the string on as work_type, with pre
 * set to post, to Post_Rehabilitation_three. The back icon and system back ask for confirmation
 * first, while back(View) returns to Post_Rehabilitation_one at once.
 */
package com.selnevio.emargapp.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevio.emargapp.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDatabaseHelper2;
import unnamed.IrWorkTypeItem;
import unnamed.PostIrChainageData;
import unnamed.AppUtils;
import unnamed.IrRoadItem;

import utills.common.MyButton;
import utills.common.MyCheckbox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
public class Post_Rehabilitation_two extends AppCompatActivity {

    ImageView backButton,emptyImage,resetImage;
    ListView listView;
    WorkTypeAdapter adapter;
    private AppDatabaseHelper2 dbHelper;
    private SharedPreferences prefs;
    String workOrder,contractorName,inspectionDate,remarks;
    int selectedCount;
    TextView emptyText;
    MyButton nextButton;
    private Context context;
    private AppUtils sessionHelper;
    private ProgressDialog progressDialog;
    Bitmap photo;


    ArrayList<IrWorkTypeItem> workItems = new ArrayList<>();
    ArrayList<IrRoadItem> roadItems = new ArrayList<IrRoadItem>();
    ArrayList<IrWorkTypeItem> displayedItems = new ArrayList<>();

    private final AlertDialog alertDialog = null;

    List<PostIrChainageData> advisors = new ArrayList<PostIrChainageData>();

    /**
     * Holds the ticked ids in the order they were ticked, and is "" when nothing is ticked. For
     * example, ticking 3 then 7 gives "3,7", and unticking 3 then leaves "7".
     */
    String selectedWorkTypes = "";
    ArrayList selectedIds = new ArrayList<>();

    long lastBackTime = 0;

    /**
     * Compares whole comma-separated pieces, so id 1 does not match "11,2". With an empty string,
     * split yields one empty piece, which matches no real id.
     */
    private boolean isSelected(String id) {
        for (String s : selectedWorkTypes.split(",")) {
            if (s.equals(id)) return true;
        }
        return false;
    }

    /**
     * Rebuilds the list, skipping empty pieces and every copy of id, so the result never has stray
     * commas. For example, withoutId("3,,7,3", "3") returns "7".
     */
    private String withoutId(String ids, String id) {
        StringBuilder sb = new StringBuilder();
        for (String s : ids.split(",")) {
            if (s.equals("") || s.equals(id)) continue;
            if (sb.length() > 0) sb.append(",");
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Yes discards the selection and returns to Post_Rehabilitation_one; No only closes the
     * dialog, so the ticks are kept.
     */
    private void showConfirmationDialog(String msg) {

        AlertDialog.Builder builder = new AlertDialog.Builder(Post_Rehabilitation_two.this);
        builder.setTitle("Confirmation box !");
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent nextActivity = new Intent(Post_Rehabilitation_two.this, Post_Rehabilitation_one.class);
                        startActivity(nextActivity);
                        finish();
                    }
                });

        builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }


    /**
     * Goes back to the first step at once, without the confirmation the back icon and system back
     * show.
     */
    public void back(View v){
        Intent selectdateIntent = new Intent(this, Post_Rehabilitation_one.class);
        startActivity(selectdateIntent);
        finish();}

    /**
     * System back always asks for confirmation first and never finishes directly.
     */
    @Override
    public void onBackPressed() {
        showConfirmationDialog("Unsaved data will be lost, Do you want to continue ?");
    }

    /**
     * items is the displayedItems list given to super, so each row's checkbox shows one work type
     * and reads its ticked state from selectedWorkTypes.
     */
    public class WorkTypeAdapter extends ArrayAdapter<IrWorkTypeItem> {

        Context context;
        int layoutRes;
        ArrayList<IrWorkTypeItem> items = new ArrayList<>();


        public WorkTypeAdapter(Context imageSelfie, int resource, ArrayList<IrWorkTypeItem> objects) {
            super(imageSelfie, resource, objects);

            this.layoutRes = resource;
            this.context = imageSelfie;
            this.items = objects;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {

            WorkTypeAdapter.ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                convertView = inflater.inflate(layoutRes, parent, false);
                holder = new WorkTypeAdapter.ViewHolder();

                holder.checkBox = (MyCheckbox) convertView.findViewById(R.id.checkboxFour);

                convertView.setTag(holder);
            } else {
                holder = (WorkTypeAdapter.ViewHolder) convertView.getTag();
            }

            final IrWorkTypeItem item = items.get(position);

            holder.checkBox.setText(item.getName());


            final String id = String.valueOf(item.getId());

            // The old listener is removed before setChecked, so restoring a recycled row's state
            // does not run the previous item's listener and change selectedWorkTypes.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(isSelected(String.valueOf(item.getId())));
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // A tick appends the id: "" becomes "5", and "5" becomes "5,9".
                    if (isChecked) {
                        if(selectedWorkTypes.equalsIgnoreCase("")){
                            selectedWorkTypes = String.valueOf(item.getId());
                        }
                        else{
                            selectedWorkTypes = selectedWorkTypes + "," + item.getId() ;
                        }
                    }
                    //remove values when unchecked
                    else if (!isChecked) {
                        // Both branches make the same withoutId call, so unticking the last id
                        // leaves exactly "".
                        if (selectedWorkTypes.split(",").length > 1){
                            // Checked Element is present in string
                            selectedWorkTypes = withoutId(selectedWorkTypes, String.valueOf(item.getId()));

                        } else {
                            selectedWorkTypes = withoutId(selectedWorkTypes, String.valueOf(item.getId()));
                        }
                    }
                }
            });
            return convertView;
        }

        public class ViewHolder {
            MyCheckbox checkBox;
        }
    }


    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_post_rehabilitation_two);


        backButton = (ImageView) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.list_grid);
        emptyText = (TextView) findViewById(R.id.textView);
        emptyImage = (ImageView) findViewById(R.id.imageView);
        resetImage = (ImageView) findViewById(R.id.reset);
        nextButton = (MyButton) findViewById(R.id.next_button);

        // If the helper cannot be created, the user sees a toast with a reference code; loading
        // below still goes through dbHelper.
        try {
            dbHelper = new AppDatabaseHelper2(this);
        } catch (Exception e) {
            Toast.makeText(this, "There is some technical glitch...P-IR02 01 !", Toast.LENGTH_LONG).show();
        }

        prefs = getSharedPreferences("" + getPackageName(), Context.MODE_PRIVATE);

        sessionHelper = new AppUtils(this);

        // Work types are loaded into workItems and then copied into displayedItems, the list the
        // adapter shows.
        displayedItems.clear();
        dbHelper.loadIrWorkTypes(workItems);
        displayedItems.addAll(workItems);

        adapter = new WorkTypeAdapter(this, R.layout.post_ir_work_row, displayedItems);

        listView.setAdapter(adapter);

        // An empty list of work types shows the placeholder image and text along with a toast.
        if (displayedItems.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            Toast.makeText(this, "No Records found", Toast.LENGTH_LONG).show();

        } else {

            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);


        }

        resetImage.setVisibility(View.INVISIBLE);

        // The back icon goes through the same confirmation dialog as system back.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmationFrom(Post_Rehabilitation_two.this,"Unsaved data will be lost, Do you want to continue ?");

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Moving on needs at least one ticked id. Because withoutId never leaves bare
                    // commas, "" is the usual empty state, and strings of up to five commas are
                    // rejected the same way.
                    if (selectedWorkTypes.equalsIgnoreCase("") || selectedWorkTypes.equalsIgnoreCase(",") || selectedWorkTypes.equalsIgnoreCase(",,") || selectedWorkTypes.equalsIgnoreCase(",,,") || selectedWorkTypes.equalsIgnoreCase(",,,,") || selectedWorkTypes.equalsIgnoreCase(",,,,,")) {
                        Toast.makeText(Post_Rehabilitation_two.this, "Please Select Work Type first", Toast.LENGTH_LONG).show();
                    } else {
                        Intent nextActivity = new Intent(Post_Rehabilitation_two.this, Post_Rehabilitation_three.class);
                        // The receiving screen gets pre set to post, and work_type as the
                        // comma-separated id string, for example "3,7".
                        nextActivity.putExtra("pre", "post");
                        nextActivity.putExtra("work_type", selectedWorkTypes);
                        startActivity(nextActivity);
                        finish();
                    }
            }
        });


    }

    /**
     * Static wrapper that shows the instance confirmation dialog of the given activity; the back
     * icon listener calls it.
     */
    public static void showConfirmationFrom(Post_Rehabilitation_two irRehabilitationActivity, String msg) {
        irRehabilitationActivity.showConfirmationDialog(msg);
    }
}
