/*
 * Lists saved inspection drafts: onCreateView has the database helper fill a working list, logs
 * each entry, copies it into the list that backs the adapter, and wires row taps and a long-press
 * context menu. Tapping a row or choosing the add item opens InspectionEditPreAll with the row's
 * index under "POSITION". The delete item removes the record from the database and from the
 * adapter. When no drafts load, a non-cancelable dialog sends the user back to InspectionNewEdit.
 * Positions reported by the list are used directly as indexes into imageArry, which the adapter
 * setup, the delete handler and dialogbox all share.
 */
package com.selnevio.emargapp;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import unnamed.PreInspectionEntry;
import unnamed.InspectionListAdapter;
import unnamed.AppDatabaseHelper;

import unnamed.AppUtils;

public class SavedDraftImagesActivity extends Fragment {

    private View rootView;
    Bitmap theImage;
    public ListView dataList;

    /**
     * Holds the position of the last row acted on through the context menu; dialogbox takes its
     * own parameter of the same name instead.
     */
    int position;

    // getting access of shared preferences
    private SharedPreferences prefs;
    private AppDatabaseHelper dbHelper;

    /**
     * Entries shown by the list, in load order, so a ListView position is also an index into this
     * list.
     */
    ArrayList<PreInspectionEntry> imageArry = new ArrayList<PreInspectionEntry>();
    InspectionListAdapter imageAdapter;
    /**
     * Filled by the database helper and then copied entry by entry into imageArry.
     */
    private ArrayList<PreInspectionEntry> mAllDetailList;

    private AppUtils cmnBehv;
    /**
     * Kept in a field so the OK handler in showAlert can dismiss the dialog it belongs to.
     */
    private AlertDialog alert = null;

    long totalSize = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.list_lay, container, false);

        dataList = rootView.findViewById(R.id.list_grid);
        // Without this registration a long press on a row would not open the menu built in
        // onCreateContextMenu.
        registerForContextMenu(dataList);

        // getting shared preferences instance
        prefs = getActivity().getSharedPreferences(
                getActivity().getPackageName(), Context.MODE_PRIVATE);

        dbHelper = new AppDatabaseHelper(getActivity());
        cmnBehv = new AppUtils(getActivity());

        mAllDetailList = new ArrayList<PreInspectionEntry>();

        // imageArry is created with the instance, so clearing it stops a second onCreateView on
        // the same fragment from appending duplicates to rows loaded earlier.
        imageArry.clear();
        mAllDetailList.clear();

        Button backButton = rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new InspectionNewEdit();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                // The new screen replaces this one in frame_container, and no back stack entry is
                // added.
                ft.replace(R.id.frame_container, fragment).commit();
            }
        });

        // Saved Draft data
        dbHelper.loadPreInspections(mAllDetailList);

        // Each entry is logged with all of its fields and then appended to imageArry, so row n of
        // the list is the n-th record the helper loaded.
        for (PreInspectionEntry cn : mAllDetailList) {

            String log = "ID:" + cn.getRecordId() +
                    " inspectiontype: " + cn.getInspectionType() +

                    " ,packagenumber: " + cn.getPackageNumber() +
                    " ,userId: " + cn.getUserId() +
                    " ,roadname: " + cn.getRoadName() +
                    " ,inspectiondate: " + cn.getInspectionDate() +
                    " ,from: " + cn.getFromChainage() +
                    " ,to: " + cn.getToChainage() +
                    " ,potholes: " + cn.getPotHoles() +
                    " ,raincuts: " + cn.getRainCuts() +
                    " ,sideslope: " + cn.getSideSlope() +
                    " ,long: " + cn.getImageLongitude() +
                    " ,lat: " + cn.getImageLatitude() +
                    " ,deviceId: " + cn.getDeviceId() +
                    " ,ccpayments: " + cn.getCcPavement() +
                    " ,cdstructure: " + cn.getCdStructure() +
                    " ,overallgrading: " + cn.getOverallGrading() +
                    " ,overallremark: " + cn.getOverallRemark() +
                    " ,constraints: " + cn.getConstraints() +
                    " ,finalordraft: " + cn.getFinalDraft() +
                    " ,images: " + cn.getPrePostImageStart() +
                    " ,imagesnew: " + cn.getPrePostImageEnd();

            Log.d("Result: ", log);

            imageArry.add(cn);

        }

        // With zero drafts the adapter is still attached to the empty list, and the dialog's only
        // button leaves this screen.
        if (imageArry.size() == 0) {
            showAlert("No images found.");
        }

        imageAdapter = new InspectionListAdapter(getActivity(),
                R.layout.list_row, imageArry);
        dataList.setAdapter(imageAdapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Fragment fragment = new InspectionEditPreAll();
                Bundle bundle = new Bundle();
                // Only the row index goes into the bundle; the record id is not passed.
                bundle.putInt("POSITION", position);
                fragment.setArguments(bundle);
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.frame_container, fragment).commit();

            }
        });

        return rootView;
    }

    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // setCancelable(false) means back or an outside tap cannot close the dialog, so OK, which
        // navigates to InspectionNewEdit, is the only way out.
        builder.setMessage(message).setTitle("Information")
                .setCancelable(false).setIcon(R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alert.dismiss();

                        Fragment fragment = new InspectionNewEdit();
                        FragmentManager manager = getFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        ft.replace(R.id.frame_container, fragment).commit();
                    }
                });
        // alert is assigned before show(), so it is already set by the time the OK listener reads
        // it.
        alert = builder.create();
        alert.show();
    }

    /**
     * Asks for confirmation before removing the entry at position from the adapter; the YES branch
     * does not call the database helper, so the stored record stays. A NO answer only closes the
     * dialog.
     */
    public void dialogbox(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Confirm");
        builder.setMessage("Are you sure want to delete? ");

        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                imageAdapter.remove(imageArry.get(position));
                imageAdapter.notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu is inflated only for the draft list, the view registered in onCreateView.
        if (v.getId() == R.id.list_grid) {

            MenuInflater inflater = getActivity().getMenuInflater();
            inflater.inflate(R.menu.contextmenu, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The menu info carries the adapter position of the long-pressed row, which is used as an
        // index into imageArry.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        switch (item.getItemId()) {
            case R.id.delete:
                // act on the long-pressed row
                position = info.position;
                // The record id is turned into a string by concatenating it with an empty literal.
                // It is read before the entry is removed from the adapter, while position still
                // refers to this row.
                dbHelper.deletePreInspection("" + imageArry.get(position).getRecordId());
                imageAdapter.remove(imageArry.get(position));
                imageAdapter.notifyDataSetChanged();
                Toast.makeText(getContext(), "Successfully Deleted !", Toast.LENGTH_LONG).show();

                return true;

            // Same navigation as a row tap, reached from the long-press menu.
            case R.id.add:

                position = info.position;
                Fragment fragment = new InspectionEditPreAll();
                Bundle bundle = new Bundle();
                bundle.putInt("POSITION", position);
                fragment.setArguments(bundle);
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                ft.replace(R.id.frame_container, fragment).commit();
                return true;

        }

        // Menu items other than delete and add fall through to the default handling.
        return super.onContextItemSelected(item);

    }


}
