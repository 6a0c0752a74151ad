/*
 * Lists saved renewal drafts: onCreateView has AppDatabaseHelper2 fill a working list of
 * RenewalDraftEntry records, logs each with its renewal fields such as thickness, surface
 * condition and shoulder work, and copies it into the list backing RenewalDraftAdapter. Tapping a
 * row replaces this screen with RenewalEditPreAll and passes the tapped row's index under
 * "POSITION". The back button and the OK button of the empty-list dialog both replace this screen
 * with RenewalNewEdit. No context menu is registered, so rows have no long-press actions.
 */
package com.selnevio.emargapp;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.RenewalDraftEntry;
import unnamed.AppDatabaseHelper2;
import unnamed.RenewalDraftAdapter;

import unnamed.AppUtils;

public class SavedDraftImagesRenewalActivity extends Fragment {

    private View rootView;
    Bitmap theImage;
    ListView dataList;

    int position;

    private AppDatabaseHelper2 dbHelper;

    /**
     * Backs the adapter, so a list position indexes straight into it.
     */
    ArrayList<RenewalDraftEntry> imageArry = new ArrayList<RenewalDraftEntry>();
    private ArrayList<RenewalDraftEntry> mAllDetailList;

    private AppUtils cmnBehv;
    /**
     * Kept so the OK listener can dismiss the dialog; create() assigns it before show() is called.
     */
    private AlertDialog alert = null;
    RenewalDraftAdapter imageAdapter;

    long totalSize = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.list_lay, container, false);

        dataList = (ListView) rootView.findViewById(R.id.list_grid);

        dbHelper = new AppDatabaseHelper2(getActivity());
        cmnBehv = new AppUtils(getActivity());

        mAllDetailList = new ArrayList<RenewalDraftEntry>();

        // imageArry lives as long as the instance, so clearing it keeps a rebuilt view from
        // showing each draft twice.
        imageArry.clear();
        mAllDetailList.clear();

        Button backButton = (Button) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Fragment fragment = new RenewalNewEdit();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                // The new screen replaces this one in frame_container, and no back stack entry is
                // added.
                ft.replace(R.id.frame_container, fragment).commit();
            }
        });

        // Saved Draft data
        dbHelper.getAllRenewalDraftDetailFromDB(mAllDetailList);

        // Entries are appended in load order, so row n of the list is the n-th record returned by
        // the helper.
        for (RenewalDraftEntry cn : mAllDetailList) {

            String log = "ID:" + cn.getRecordId() +
                    " inspectiontype: " + cn.getInspectionType() +

                    " ,packagenumber: " + cn.getPackageNumber() +
                    " ,userId: " + cn.getUserId() +
                    " ,roadname: " + cn.getRoadName() +
                    " ,inspectiondate: " + cn.getInspectionDate() +
                    " ,from: " + cn.getFromChainage() +
                    " ,to: " + cn.getToChainage() +
                    " ,thickness: " + cn.getThickness() +
                    " ,surface: " + cn.getSurfaceCondition() +
                    " ,work on : " + cn.getWorkOnShoulder() +
                    " ,long: " + cn.getImageLongitude() +
                    " ,lat: " + cn.getImageLatitude() +
                    " ,deviceId: " + cn.getDeviceId() +
                    " ,overallgrading: " + cn.getOverallGrading() +
                    " ,overallremark: " + cn.getOverallRemark() +
                    " ,constraints: " + cn.getConstraints() +
                    " ,finalordraft: " + cn.getFinalDraft() +
                    " ,images: " + cn.getPrePostImageStart() +
                    " ,imagesnew: " + cn.getPrePostImageEnd();

            Log.d("Result: ", log);

            imageArry.add(cn);

        }

        // An empty load still attaches the adapter, with no rows, behind the dialog.
        if (imageArry.size() == 0) {
            showAlert("No images found.");
        }

        imageAdapter = new RenewalDraftAdapter(getActivity(),
                R.layout.list_row, imageArry);
        dataList.setAdapter(imageAdapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Fragment fragment = new RenewalEditPreAll();
                Bundle bundle = new Bundle();
                // Only the row index is put in the bundle; no record id goes with it.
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
        builder.setMessage(message).setTitle("Information")
                .setCancelable(false).setIcon(R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        alert.dismiss();

                        Fragment fragment = new RenewalNewEdit();
                        FragmentManager manager = getFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        ft.replace(R.id.frame_container, fragment).commit();
                    }
                });
        alert = builder.create();
        alert.show();
    }
}
