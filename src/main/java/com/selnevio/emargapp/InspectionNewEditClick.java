/*
 * Chooses between pre-maintenance and post-maintenance inspection. Each tap stores "pre" or "post"
 * under "pre_post" in SharedPreferences named after the app package, then routes according to the
 * mode saved by InspectionNewEdit. In "new" mode a post tap opens InspectionPreOne directly, while
 * a pre tap goes through checkDraft, which opens it only when no pre-inspection rows are stored
 * and otherwise shows an alert leading to the drafts screen. Any other mode goes straight to
 * SavedDraftImagesActivity in the frame container.
 */
package com.selnevio.emargapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnevio.emargapp.pre.InspectionPreOne;

import java.util.ArrayList;

import unnamed.PreInspectionEntry;
import unnamed.AppDatabaseHelper;

import unnamed.AppUtils;

public class InspectionNewEditClick extends Fragment {
    private View rootView;
    private Context context;
    private Activity activity;
    private AppUtils cmnBehv;
    private LinearLayout pre_mantianance_layout,post_mentainance_layout;
    private AppDatabaseHelper dbHelper;
    private ArrayList<PreInspectionEntry> mAllDetailList;
    private AlertDialog alert = null;
    ArrayList<PreInspectionEntry> imageArry = new ArrayList<>();
    ImageView prepostimageview;
    private SharedPreferences prefs;
    /**
     * Elapsed-realtime time in milliseconds of the last accepted tap on the pre-maintenance
     * option; it starts at 0 so the first tap always passes.
     */
    private long doneButtonClickTime = 0;



    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_emarg_new_edit_click_inspection, container, false);
        activity = getActivity();
        context = container.getContext();
        cmnBehv = new AppUtils(context);
        dbHelper = new AppDatabaseHelper(context);

        prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        prepostimageview = (ImageView) rootView.findViewById(R.id.prepostimageview);

        pre_mantianance_layout = (LinearLayout)rootView.findViewById(R.id.pre_mantianance_layout);
        post_mentainance_layout = (LinearLayout)rootView.findViewById(R.id.post_mentainance_layout);

        pre_mantianance_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // Ignores taps within 3000 ms of the last accepted one: accepted at 10000, a tap
                // at 12500 (2500 later) is dropped, while one at 13100 proceeds. elapsedRealtime
                // does not move with wall-clock changes. Only the pre option has this guard.
                if (SystemClock.elapsedRealtime() - doneButtonClickTime < 3000) {
                    return;
                }

                doneButtonClickTime = SystemClock.elapsedRealtime();




                // commit writes synchronously, so the choice is saved before the next screen
                // starts.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("pre_post", "pre");
                editor.commit();

                // The comparison ignores case; any other stored mode, "edit" included, leads to
                // the drafts screen.
                if(dbHelper.getNewEdit().equalsIgnoreCase("new")) {

                    // Any exception from checkDraft is printed and swallowed, so a failure leaves
                    // the user on this screen with no message.
                    try {
                        checkDraft();
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                }else{
                    SavedDraftImagesActivity drafts = new SavedDraftImagesActivity();
                    getFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, drafts).commit();
                }
            }
        });
        post_mentainance_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("pre_post", "post");
                editor.commit();

                // Post-maintenance in "new" mode skips the draft check and opens the capture
                // activity straight away.
                if(dbHelper.getNewEdit().equalsIgnoreCase("new")) {
                    Intent camare = new Intent(getActivity(),
                            InspectionPreOne.class);
                    Intent camareIntent = new Intent(camare);
                    startActivity(camareIntent);
                }else{
                    SavedDraftImagesActivity drafts = new SavedDraftImagesActivity();
                    getFragmentManager().beginTransaction()
                            .replace(R.id.frame_container, drafts).commit();
                }
            }
        });

        Button back_button = (Button) rootView.findViewById(R.id.back_button);

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back replaces this fragment with the new/edit chooser rather than popping a back
                // stack.
                InspectionNewEdit home = new InspectionNewEdit();
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, home).commit();
            }
        });
        return rootView;
    }




    /**
     * Rebuilds both lists on every call so repeated taps do not pile up rows. loadPreInspections
     * fills the list it is given, and every loaded row is added to imageArry whatever its
     * final/draft value, so any stored pre-inspection row blocks starting a new one.
     */
    public void checkDraft() {
        mAllDetailList = new ArrayList<PreInspectionEntry>();
        imageArry.clear();

        //Accesing data stored in Sql Helper
        mAllDetailList.clear();
        dbHelper.loadPreInspections(mAllDetailList);
        for (PreInspectionEntry dirpojo : mAllDetailList) {
            Log.d("Result: ", "ID:"+ dirpojo.getRecordId() + " inspectiontype: " + dirpojo.getInspectionType() +" ,packagenumber: "
                    +dirpojo.getPackageNumber()+" ,userId: "+dirpojo.getUserId()+" ,roadname: "
                    +dirpojo.getRoadName()+" ,inspectiondate: "+dirpojo.getInspectionDate()+" ,from: "
                    +dirpojo.getFromChainage()+" ,to: "+dirpojo.getToChainage()+" ,potholes: "
                    +dirpojo.getPotHoles()+" ,raincuts: "+dirpojo.getRainCuts()+" ,sideslope: "+dirpojo.getSideSlope()
                    +" ,long: "+dirpojo.getImageLongitude()+" ,lat: "+dirpojo.getImageLatitude()+" ,deviceId: "+dirpojo.getDeviceId()
                    +" ,ccpayments: "+dirpojo.getCcPavement()+" ,cdstructure: "+dirpojo.getCdStructure()
                    +" ,overallgrading: "+dirpojo.getOverallGrading()+" ,overallremark: "+dirpojo.getOverallRemark()
                    +" ,constraints: "+dirpojo.getConstraints()+" ,finalordraft: "+dirpojo.getFinalDraft()
                    +" ,images: "+dirpojo.getPrePostImageStart()+" ,imagesnew: "+dirpojo.getPrePostImageEnd());

            imageArry.add(dirpojo);

        }
        // With no stored rows, a fresh pre-inspection starts; the copied intent carries the same
        // target as the first.
        if(imageArry.size() ==0) {
            Intent camare = new Intent(getActivity(), InspectionPreOne.class);
            Intent camareIntent = new Intent(camare);
            startActivity(camareIntent);
        }
        else {
            showAlert("One of the Routine Inpsection is in draft mode. Please make final submission ");
        }
    }


    /**
     * The dialog is kept in a field so the OK handler can dismiss it. Because it cannot be
     * cancelled, OK is the only way out, and it always leads to the drafts screen.
     */
    private void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message).setTitle("Information")
                .setCancelable(false)
                .setIcon(R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        // alert is assigned before show, so it is set by the time OK can be
                        // pressed.
                        alert.dismiss();
                        SavedDraftImagesActivity drafts = new SavedDraftImagesActivity();
                        getFragmentManager().beginTransaction()
                                .replace(R.id.frame_container, drafts).commit();

                    }
                });
        alert = builder.create();
        alert.show();
    }
}
