/*
 * Lists saved pre-project drafts: onCreateView has the database helper fill a working list of
 * EncryptedRecord entries, logs each one, copies it into the adapter's list and shows the rows
 * with RecordAdapter. An empty result opens a non-cancelable dialog whose OK button replaces this
 * screen with PreProjectNewEdit, the same target as the back button. No context menu is registered
 * here, so rows offer no long-press actions.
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

import unnamed.EncryptedRecord;
import unnamed.AppDatabaseHelper;
import unnamed.RecordAdapter;

import unnamed.AppUtils;

public class SavedDraftImagesPreProjectWorkActivity extends Fragment {

    private View rootView;
    Bitmap theImage;
    ListView dataList;

    int position;

    private AppDatabaseHelper dbHelper;

    /**
     * Backs the adapter and is filled from mAllDetailList in load order, so a list position
     * indexes straight into it.
     */
    ArrayList<EncryptedRecord> imageArry = new ArrayList<EncryptedRecord>();
    private ArrayList<EncryptedRecord> mAllDetailList;

    private AppUtils cmnBehv;
    /**
     * Held so the OK listener can dismiss the dialog; create() assigns it before show() is called.
     */
    private AlertDialog alert = null;
    RecordAdapter imageAdapter;

    long totalSize = 0;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.list_lay, container, false);

        dataList = (ListView) rootView.findViewById(R.id.list_grid);

        dbHelper = new AppDatabaseHelper(getActivity());
        cmnBehv = new AppUtils(getActivity());

        mAllDetailList = new ArrayList<EncryptedRecord>();

        // Cleared so that building the view again on the same instance does not duplicate rows
        // already in imageArry.
        imageArry.clear();
        mAllDetailList.clear();

        Button backButton = (Button) rootView.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Fragment fragment = new PreProjectNewEdit();
                FragmentManager manager = getFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                // The new screen replaces this one in frame_container with no back stack entry.
                ft.replace(R.id.frame_container, fragment).commit();
            }
        });

        // Saved Draft data
        dbHelper.loadPreProjects(mAllDetailList);

        // Each label in the log line is fixed text; the value after it is whatever the getter next
        // to it returns.
        for (EncryptedRecord cn : mAllDetailList) {

            String log = "ID:" + cn.getType() +
                    " ,packagenumber: " + cn.getRegion() +
                    " ,userId: " + cn.getDigest() +
                    " ,roadname: " + cn.getIndex() +
                    " ,inspectiondate: " + cn.getTitle() +
                    " ,long: " + cn.getKind() +
                    " ,lat: " + cn.getLabel() +
                    " ,deviceId: " + cn.getPayload() +
                    " ,finalordraft: " + cn.getToken();

            Log.d("Result: ", log);

            imageArry.add(cn);

        }

        // With no records the adapter is still attached, empty, behind the dialog.
        if (imageArry.size() == 0) {
            showAlert("No images found.");
        }

        // Rows use the road-registration row layout, not the inspection row layout of the other
        // draft lists.
        imageAdapter = new RecordAdapter(getActivity(),
                R.layout.offline_rr_layout, imageArry);
        dataList.setAdapter(imageAdapter);
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                bundle.putInt("POSITION", position);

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

                        Fragment fragment = new PreProjectNewEdit();
                        FragmentManager manager = getFragmentManager();
                        FragmentTransaction ft = manager.beginTransaction();
                        ft.replace(R.id.frame_container, fragment).commit();
                    }
                });
        alert = builder.create();
        alert.show();
    }
}
