/*
 * Lists work-type records read from the local database as a scrollable column of checkboxes and
 * lets the user pick any number of them before moving to the next step. Each tick or untick
 * rewrites one comma-joined id string held by the activity, and the adapter recomputes every row's
 * checkbox state from that string whenever it binds the row. The next button refuses an empty
 * selection. Otherwise it writes the string to shared preferences under "work_type", opens
 * Rehabilitation_three and closes this screen. Both back paths ask for confirmation and, on Yes,
 * return to Rehabilitation_one.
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

import unnamed.AppDatabaseHelper2;
import unnamed.AppUtils;
import unnamed.IrWorkTypeItem;

import utills.common.MyButton;
import utills.common.MyCheckbox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
public class Rehabilitation_two extends AppCompatActivity {

    ImageView backButton;
    ImageView resetIcon;
    MyButton nextButton;
    private SharedPreferences preferences;
    private Context context;
    /**
     * Holds the dialog built by showInformation, so that its OK handler can reach it through
     * getDialog.
     */
    private AlertDialog dialog = null;
    long lastTimestamp = 0;
    /**
     * Ids joined by commas in the order they were ticked. Unticking removes the id together with
     * its separator.
     */
    String selectedWorkTypes = "";
    ListView listView;
    /**
     * Filled by the database helper. visibleItems is a copy of it, and visibleItems is the list
     * the adapter actually shows.
     */
    ArrayList<IrWorkTypeItem> items = new ArrayList<IrWorkTypeItem>();
    ArrayList<IrWorkTypeItem> visibleItems = new ArrayList<IrWorkTypeItem>();
    CheckboxRowAdapter adapter;
    TextView emptyText;
    ImageView emptyImage;
    Bitmap image;
    private ProgressDialog progressDialog;
    private AppUtils messageHelper;
    private AppDatabaseHelper2 database;
    int pendingIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_rehabilitation_two);
        backButton = findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.list_grid);

        emptyText = (TextView) findViewById(R.id.textView);
        emptyImage = (ImageView) findViewById(R.id.imageView);
        resetIcon = (ImageView) findViewById(R.id.reset);
        nextButton = findViewById(R.id.next_button);

        try {
            database = new AppDatabaseHelper2(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opens the preferences file named after the package, which is the same file Renewable_two
        // opens, so values written by either screen land in one shared store.
        preferences = getSharedPreferences("" + getPackageName(), MODE_PRIVATE);

        messageHelper = new AppUtils(this);

        visibleItems.clear();
        database.loadIrWorkTypes(items);
        // Once items has been filled, its entries are copied into visibleItems, so rows appear in
        // the order the helper added them.
        visibleItems.addAll(items);

        adapter = new CheckboxRowAdapter(this, R.layout.post_ir_work_row, visibleItems);
        listView.setAdapter(adapter);

        // Show the empty-state views when there are no records
        if (visibleItems.size() == 0) {
            emptyImage.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);

            Toast.makeText(this, "No Records found", Toast.LENGTH_LONG).show();
        } else {
            emptyImage.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
        }

        // INVISIBLE hides the reset icon while still reserving its space in the layout.
        resetIcon.setVisibility(View.INVISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reaches showConfirmation through the static helper, which gives the same dialog
                // that onBackPressed shows.
                requestConfirmation(Rehabilitation_two.this, "Unsaved data will be lost, Do you want to continue ?");
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // An empty or comma-only selection means no work type is ticked
                if (selectedWorkTypes.replace(",", "").equalsIgnoreCase("") ||
                        (selectedWorkTypes.equalsIgnoreCase(",")) ||
                        (selectedWorkTypes.equalsIgnoreCase(",,")) ||
                        (selectedWorkTypes.equalsIgnoreCase(",,,")) ||
                        (selectedWorkTypes.equalsIgnoreCase(",,,,")) ||
                        (selectedWorkTypes.equalsIgnoreCase(",,,,,"))) {
                    // The empty string and any run of commas count as "nothing
                    // selected".
                    Toast.makeText(Rehabilitation_two.this, "Please Select Work Type first", Toast.LENGTH_LONG).show();
                } else {
                    // This branch is only reached with at least one id selected. After ticking 3
                    // and then 5, the stored value is "3,5". apply writes to disk in the
                    // background, but the new value is already readable in memory when the next
                    // screen starts.
                    SharedPreferences.Editor editor = getSharedPrefs(Rehabilitation_two.this).edit();
                    editor.putString("work_type", selectedWorkTypes);
                    editor.apply();
                    startActivity(new Intent(Rehabilitation_two.this, Rehabilitation_three.class));
                    // Finishing here means the back stack does not keep this screen underneath
                    // Rehabilitation_three.
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        showConfirmation("Unsaved data will be lost, Do you want to continue ?");
    }

    /**
     * Builds a modal Yes/No dialog, and setCancelable(false) means only its two buttons can close
     * it. Yes restarts step one and finishes this screen, which drops the current selection. No
     * simply dismisses the dialog.
     */
    private void showConfirmation(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation box !");
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Rehabilitation_two.this, Rehabilitation_one.class));
                finish();

            }

        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog showConfirmationDialog = builder.create();
        showConfirmationDialog.show();
        // Button colours are set after show() because getButton returns null until the dialog has
        // been shown.
        showConfirmationDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        showConfirmationDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * On OK, dismisses the stored dialog and restarts this activity with its own intent. That
     * rebuilds the list from the database and empties the selection.
     */
    private void showInformation(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setTitle("Information").setIcon(R.drawable.information).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                getDialog(Rehabilitation_two.this).dismiss();
                finish();
                startActivity(getIntent());
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Binds each IrWorkTypeItem to one checkbox row. The list it receives is the activity's
     * visibleItems, which ArrayAdapter keeps and which is also kept in this class's own field for
     * getView.
     */
    public class CheckboxRowAdapter extends ArrayAdapter<IrWorkTypeItem> {
        Context context;
        int layoutResId;
        ArrayList<IrWorkTypeItem> items = new ArrayList<>();

        public CheckboxRowAdapter(Context context, int layoutResourceId, ArrayList<IrWorkTypeItem> items) {
            super(context, layoutResourceId, items);
            this.layoutResId = layoutResourceId;
            this.context = context;
            this.items = items;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view;
            RowHolder holder;

            // A new row is inflated only when no recycled view is offered. Its checkbox is cached
            // in a RowHolder tag, so reused rows skip findViewById.
            if (convertView == null) {

                LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
                view = layoutInflater.inflate(layoutResId, parent, false);

                holder = new RowHolder();

                holder.checkbox = (MyCheckbox) view.findViewById(R.id.checkboxFour);

                view.setTag(holder);

            } else {

                view = convertView;
                holder = (RowHolder) convertView.getTag();

            }
            final IrWorkTypeItem item = items.get(position);
            item.getName();
            holder.checkbox.setText(item.getName());
            // The old listener is removed before setChecked. Without this, binding a recycled row
            // would fire the previous item's handler and add or remove the wrong id in
            // selectedWorkTypes.
            holder.checkbox.setOnCheckedChangeListener(null);
            // The check state comes from the shared id string rather than from the recycled view,
            // so a row keeps its tick after scrolling out of view and back.
            holder.checkbox.setChecked(containsId(selectedWorkTypes, String.valueOf(item.getId())));

            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                    if (isChecked) {
                        // The first id is stored without a leading comma. Unticking everything
                        // makes removeId return "", so the next tick starts a fresh list.
                        if (selectedWorkTypes.equalsIgnoreCase("")) {
                            selectedWorkTypes = String.valueOf(item.getId());
                        } else {
                            selectedWorkTypes = selectedWorkTypes + "," + item.getId();
                        }

                    } else if (!isChecked) {
                        // Every occurrence of the id is removed with its separator. For
                        // example, unticking 3 from "3,5" leaves "5".
                        selectedWorkTypes = removeId(selectedWorkTypes, String.valueOf(item.getId()));
                    }
                }
            });

            return view;
        }

        public class RowHolder {
            MyCheckbox checkbox;
        }
    }

    /**
     * These static accessors hand the given activity's private preferences, confirmation dialog
     * and stored dialog to the anonymous listeners created in onCreate and showInformation.
     */
    public static SharedPreferences getSharedPrefs(Rehabilitation_two activity) {
        return activity.preferences;
    }

    public static void requestConfirmation(Rehabilitation_two activity, String message) {
        activity.showConfirmation(message);
    }

    public static AlertDialog getDialog(Rehabilitation_two activity) {
        return activity.dialog;
    }

    /**
     * Splits on commas and compares whole pieces. For example, "1" is not found in "12,31", while
     * "3" is found in ",3,".
     */
    private static boolean containsId(String list, String id) {
        for (String part : list.split(",")) {
            if (part.equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the list from the pieces that are neither empty nor equal to id, adding commas only
     * between kept pieces. Removing "5" from ",3,,5,5" gives "3".
     */
    private static String removeId(String list, String id) {
        StringBuilder result = new StringBuilder();
        for (String part : list.split(",")) {
            if (!part.isEmpty() && !part.equals(id)) {
                if (result.length() > 0) {
                    result.append(",");
                }
                result.append(part);
            }
        }
        return result.toString();
    }
}
