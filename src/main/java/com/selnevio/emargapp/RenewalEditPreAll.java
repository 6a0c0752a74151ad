/*
 * Edits one saved road-renewal inspection draft and then either saves it back to the local
 * database or submits it to a server. onCreateView binds the widgets and reads the "POSITION"
 * argument. setprevious_value then reloads every draft through AppDatabaseHelper2 and fills the
 * form from the entry at that index, and only after that are the checkbox and radio listeners
 * attached. The four code strings (first, second, third and grading) are shared state: the
 * listeners and setprevious_value keep them in step with the widgets, and validate,
 * validate_draftsave and uploadFile1 read them. The draft button goes through validate_draftsave
 * to a local update. The submit button goes through validate to uploadFile1 when a network is
 * present, or to showAlertsavedraft when it is not. Every successful save or upload ends in
 * showAlertsucces, which replaces this fragment with RenewalNewEdit.
 */
package com.selnevio.emargapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.nio.charset.StandardCharsets;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import unnamed.RenewalDraftEntry;
import unnamed.AppDatabaseHelper2;

import unnamed.AppUtils;
import unnamed.Base64Cipher;
import utills.common.MyButton;
import utills.common.MyCheckbox;
import utills.common.MyRadioButton;
import utills.common.MyTextView;
import utills.common.TouchImageView;

/**
 * A plain android.app.Fragment. Its form state lives partly in the widgets and partly in the
 * code-string fields, and the two must agree: validation checks both a checkbox and its code
 * string.
 */
public class RenewalEditPreAll extends Fragment{

    private MyTextView step_textvw;
    private MyButton save_draft_copy_button, save_final_copy_button,back_button;
    private AppUtils cmnBehv;
    private View rootView;
    /**
     * Filled from the local database in setprevious_value. Only the entry at position_value is
     * read, both for pre-filling and for every value the form does not edit (record id, user, road
     * id, coordinates, images).
     */
    private ArrayList<RenewalDraftEntry> mAllDetailList;
    private AppDatabaseHelper2 dbHelper;
    /**
     * This is an index into mAllDetailList, not a record id. It is valid only while the database
     * returns drafts in the same order as the screen that passed it.
     */
    public int position_value;
    private Activity activity;
    /**
     * The package, road and district fields and the inspection date are only displayed. Saves and
     * uploads take those values from the stored draft entry, so text typed into these views is not
     * sent.
     */
    private EditText package_no_spinner, road_name_spinner, district_name_spinner, inspectiondate_edit_text;
    private EditText from_edittext, to_edittext, overall_remark_edittext, constraints_edittext;
    private MyCheckbox checkboxOne, checkboxTwo, checkboxThree;
    private RadioGroup activity_one_radiogrp, activity_two_radiogrp, activity_three_radiogrp,satisfactory_radiogrp;
    private MyRadioButton satisfactory_one, unsatisfactory_one,
                satisfactory_two, unsatisfactory_two,
                satisfactory_three, unsatisfactory_three,
                satisfactory,unsatisfactory,sri;

    /**
     * Activity codes are "1" for satisfactory and "2" for unsatisfactory. The grading code is "1",
     * "2" or "3" (the sri radio). An empty string means nothing is chosen, and the validators
     * reject it.
     */
    private String first_radio_value="", second_radio_value="", third_radio_value="",satisfactory_radiogrp_value="";
    /**
     * Set to "2" by the submit button and "1" by the draft button. Only the upload request reads
     * it, as the final_draft field.
     */
    public String button_value="";
    private ImageView preview_imageview,preview_imageview_one;
    /**
     * Holds the most recently built AlertDialog. Each dialog's button handlers dismiss through
     * this field, so a handler must call alert.dismiss() before it builds the next dialog, which
     * overwrites the field.
     */
    private AlertDialog alert = null;
    /**
     * Progress dialog for uploadFile1. It is created per upload and dismissed in each Volley
     * callback.
     */
    private ProgressDialog dialog1;

    private Context context;

    /**
     * Inflates the layout and binds the views, then reads the position. Next it restores the saved
     * values, syncs the radio enablement, and only then attaches listeners, so the programmatic
     * setChecked calls during restore do not reach them.
     */
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        this.rootView = paramLayoutInflater.inflate(R.layout.activity_emarg_renewal_edit_all, paramViewGroup, false);
        activity=getActivity();
        // Uses the container's context rather than the activity for AppUtils and the database
        // helper. Dialogs built later use getActivity() instead.
        this.context=paramViewGroup.getContext();
        this.cmnBehv =new AppUtils(context);
        this.mAllDetailList = new ArrayList<RenewalDraftEntry>();
        this.dbHelper =new AppDatabaseHelper2(context);

        package_no_spinner = (EditText) rootView.findViewById(R.id.package_no_spinner);
        road_name_spinner = (EditText) rootView.findViewById(R.id.road_name_spinner);
        district_name_spinner = (EditText) rootView.findViewById(R.id.district_name_spinner);
        inspectiondate_edit_text = (EditText) rootView.findViewById(R.id.inspectiondate_edit_text);
        from_edittext = (EditText) rootView.findViewById(R.id.from_edittext);
        to_edittext = (EditText) rootView.findViewById(R.id.to_edittext);
        step_textvw = (MyTextView) rootView.findViewById(R.id.step_textvw);

        checkboxOne = (MyCheckbox) rootView.findViewById(R.id.checkboxOne);
        checkboxTwo = (MyCheckbox) rootView.findViewById(R.id.checkboxTwo);
        checkboxThree = (MyCheckbox) rootView.findViewById(R.id.checkboxThree);

        activity_one_radiogrp = (RadioGroup) rootView.findViewById(R.id.activity_one_radiogrp);
        activity_two_radiogrp = (RadioGroup) rootView.findViewById(R.id.activity_two_radiogrp);
        activity_three_radiogrp = (RadioGroup) rootView.findViewById(R.id.activity_three_radiogrp);

        satisfactory_one = (MyRadioButton) rootView.findViewById(R.id.satisfactory_one);
        unsatisfactory_one = (MyRadioButton) rootView.findViewById(R.id.unsatisfactory_one);

        satisfactory_two = (MyRadioButton) rootView.findViewById(R.id.satisfactory_two);
        unsatisfactory_two = (MyRadioButton) rootView.findViewById(R.id.unsatisfactory_two);

        satisfactory_three = (MyRadioButton) rootView.findViewById(R.id.satisfactory_three);
        unsatisfactory_three = (MyRadioButton) rootView.findViewById(R.id.unsatisfactory_three);

        satisfactory_radiogrp = (RadioGroup) rootView.findViewById(R.id.satisfactory_radiogrp);
        satisfactory = (MyRadioButton) rootView.findViewById(R.id.satisfactory);
        unsatisfactory = (MyRadioButton) rootView.findViewById(R.id.unsatisfactory);
        sri = (MyRadioButton) rootView.findViewById(R.id.sri);

        overall_remark_edittext = (EditText) rootView.findViewById(R.id.overall_remark_edittext);
        constraints_edittext = (EditText) rootView.findViewById(R.id.constraints_edittext);

        preview_imageview = (ImageView) rootView.findViewById(R.id.preview_imageview);
        preview_imageview_one = (ImageView) rootView.findViewById(R.id.preview_imageview_one);

        back_button=(MyButton)rootView.findViewById(R.id.back_button);

        save_draft_copy_button = (MyButton) rootView.findViewById(R.id.save_draft_copy_button);
        save_final_copy_button = (MyButton) rootView.findViewById(R.id.save_final_copy_button);

        // Bundle.getInt returns 0 when the key is absent, so a missing argument silently opens the
        // first draft. A null arguments bundle throws here.
        position_value =getArguments().getInt("POSITION");
        Log.d("POSITION","GETPOSITION"+position_value);


        // Returns to the saved-drafts list by replacing the frame container. Nothing typed on this
        // screen is written anywhere first.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedDraftImagesRenewalActivity nextFrag = new SavedDraftImagesRenewalActivity();
                getFragmentManager().beginTransaction()
                        .replace(R.id.frame_container, nextFrag)
                        .commit();
            }
        });

        // Must run before the listeners below are set. The checkbox and radio changes it makes
        // therefore do not trigger clearCheck or code updates, which is why it assigns the code
        // strings itself.
        setprevious_value();


        // Makes each activity's radios usable only when its checkbox is ticked. For example, a
        // stored thickness of "" leaves checkboxOne unticked and both of its radios disabled.
        for(int i = 0; i < activity_one_radiogrp.getChildCount(); i++){
            ((RadioButton)activity_one_radiogrp.getChildAt(i)).setEnabled(checkboxOne.isChecked());
        }

        for(int i = 0; i < activity_two_radiogrp.getChildCount(); i++){
            ((RadioButton)activity_two_radiogrp.getChildAt(i)).setEnabled(checkboxTwo.isChecked());
        }

        for(int i = 0; i < activity_three_radiogrp.getChildCount(); i++){
            ((RadioButton)activity_three_radiogrp.getChildAt(i)).setEnabled(checkboxThree.isChecked());
        }


        for(int i = 0; i < activity_one_radiogrp.getChildCount(); i++){
            ((RadioButton)activity_one_radiogrp.getChildAt(i)).setEnabled(checkboxOne.isChecked());
        }

        for(int i = 0; i < activity_two_radiogrp.getChildCount(); i++){
            ((RadioButton)activity_two_radiogrp.getChildAt(i)).setEnabled(checkboxTwo.isChecked());
        }

        for(int i = 0; i < activity_three_radiogrp.getChildCount(); i++){
            ((RadioButton)activity_three_radiogrp.getChildAt(i)).setEnabled(checkboxThree.isChecked());
        }

        // Ticking enables the radios but selects none, so first_radio_value stays "" until a radio
        // is clicked and validation still asks for a thickness choice. Unticking clears the choice
        // and disables the radios.
        checkboxOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (checkboxOne.isChecked()) {
                    for(int i = 0; i < activity_one_radiogrp.getChildCount(); i++){
                        ((RadioButton)activity_one_radiogrp.getChildAt(i)).setEnabled(true);
                    }
                }else {

                    // clearCheck fires the group listener, but with neither radio checked that
                    // listener leaves the old code in place. The explicit reset on the next line
                    // is what empties it.
                    activity_one_radiogrp.clearCheck();
                    first_radio_value = "";
                    for(int i = 0; i < activity_one_radiogrp.getChildCount(); i++){
                        ((RadioButton)activity_one_radiogrp.getChildAt(i)).setEnabled(false);
                    }

                }

            }
        });
        // Same enable-and-reset rule for surface condition and second_radio_value.
        checkboxTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (checkboxTwo.isChecked()) {
                    for(int i = 0; i < activity_two_radiogrp.getChildCount(); i++){
                        ((RadioButton)activity_two_radiogrp.getChildAt(i)).setEnabled(true);
                    }
                }else {

                    activity_two_radiogrp.clearCheck();
                    second_radio_value = "";
                    for(int i = 0; i < activity_two_radiogrp.getChildCount(); i++){
                        ((RadioButton)activity_two_radiogrp.getChildAt(i)).setEnabled(false);
                    }
                }

            }
        });

        // Same enable-and-reset rule for work on shoulder and third_radio_value.
        checkboxThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (checkboxThree.isChecked()) {
                    for(int i = 0; i < activity_three_radiogrp.getChildCount(); i++){
                        ((RadioButton)activity_three_radiogrp.getChildAt(i)).setEnabled(true);
                    }
                }else {

                    activity_three_radiogrp.clearCheck();
                    third_radio_value = "";
                    for(int i = 0; i < activity_three_radiogrp.getChildCount(); i++){
                        ((RadioButton)activity_three_radiogrp.getChildAt(i)).setEnabled(false);
                    }
                }

            }
        });


        // Clicks store "1" for satisfactory and "2" for unsatisfactory. If neither radio is
        // checked, as after clearCheck, the value is left as it was.
        activity_one_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(satisfactory_one.isChecked()){
                    first_radio_value="1";
                } else if(unsatisfactory_one.isChecked()){
                    first_radio_value="2";
                }
            }
        });

        activity_two_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(satisfactory_two.isChecked()){
                    second_radio_value="1";
                } else if(unsatisfactory_two.isChecked()){
                    second_radio_value="2";
                }
            }
        });

        activity_three_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(satisfactory_three.isChecked()){
                    third_radio_value="1";
                } else if(unsatisfactory_three.isChecked()){
                    third_radio_value="2";
                }
            }
        });

        // Unlike the three activity groups, this listener resets the code to "" when no grading
        // radio is checked. The grading radios are never disabled by a checkbox.
        satisfactory_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(satisfactory.isChecked()){
                    satisfactory_radiogrp_value="1";
                } else if(unsatisfactory.isChecked()){
                    satisfactory_radiogrp_value="2";
                } else if(sri.isChecked()){
                    satisfactory_radiogrp_value="3";
                } else {
                    satisfactory_radiogrp_value="";
                }
            }
        });



        // Opens the start image full screen. If the view holds no bitmap drawable, the cast or
        // getBitmap throws, the catch swallows it, and the tap has no visible effect.
        this.preview_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bitmap bitmap = ((BitmapDrawable) preview_imageview.getDrawable()).getBitmap();
                    if (bitmap != null) {
                        show_dialog_image(bitmap);
                    }
                } catch (Exception e) {
                    String localException= e.getMessage();
                }

            }
        });

        // Same behaviour for the end image in the second preview.
        this.preview_imageview_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bitmap bitmap = ((BitmapDrawable) preview_imageview_one.getDrawable()).getBitmap();
                    if (bitmap != null) {
                        show_dialog_image(bitmap);
                    }
                } catch (Exception e) {
                    String localException= e.getMessage();
                }

            }
        });


        /*---------------------Submit Button Code------------------------*/
        save_final_copy_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Must be set before validate, because uploadFile1 reads it while building the
                // request. This path therefore always sends final_draft "2".
                button_value="2";
                validate();
        }});


        /*---------------------Save Draft Button Code------------------------*/
        save_draft_copy_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // validate_draftsave writes only to the local database and does not read this
                // value.
                button_value="1";
                validate_draftsave();
        }});

        return rootView;
    }


    /**
     * Reloads all drafts and copies the entry at position_value into the form. An index at or past
     * the list size makes get throw, and onCreateView does not catch it.
     */
    public void setprevious_value(){

        // Cleared first so the list holds only what the helper supplies in this call, keeping
        // position_value pointed at the same entry.
        mAllDetailList.clear();
        dbHelper.getAllRenewalDraftDetailFromDB(mAllDetailList);

        // The match is case-insensitive, so "Pre" or "PRE" shows preString. Any other type,
        // including empty, shows the post-renewal label.
        if(mAllDetailList.get(position_value).getInspectionType().equalsIgnoreCase("pre")){
            step_textvw.setText(R.string.preString);
            }else{
            step_textvw.setText(R.string.postrenewalString);
            }

        inspectiondate_edit_text.setText(mAllDetailList.get(position_value).getInspectionDate());
        from_edittext.setText(mAllDetailList.get(position_value).getFromChainage());
        to_edittext.setText(mAllDetailList.get(position_value).getToChainage());
        package_no_spinner.setText(mAllDetailList.get(position_value).getPackageNumber());
        road_name_spinner.setText(mAllDetailList.get(position_value).getRoadName());
        district_name_spinner.setText(mAllDetailList.get(position_value).getDistrict());

        // Maps the stored thickness to the UI. "1" ticks the checkbox and checks satisfactory_one,
        // "2" ticks it and checks unsatisfactory_one, and any other value falls to the last
        // branch. For example, "2" gives checkboxOne ticked, unsatisfactory_one checked and
        // first_radio_value "2".
        if(!mAllDetailList.get(position_value).getThickness().equalsIgnoreCase("") && mAllDetailList.get(position_value).getThickness()!=null
                && mAllDetailList.get(position_value).getThickness().equalsIgnoreCase("1")) {
            checkboxOne.setChecked(true);
            satisfactory_one.setChecked(true);
            // setChecked on the radio above happens before the group listeners exist, so the
            // stored code ("1" or "2") is copied here directly. Later clicks on these radios store
            // the same codes through the listener at 254.
            first_radio_value=mAllDetailList.get(position_value).getThickness();
            for (int i = 0; i < activity_one_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(true);
            }
        }else if(!mAllDetailList.get(position_value).getThickness().equalsIgnoreCase("") && mAllDetailList.get(position_value).getThickness()!=null
                && mAllDetailList.get(position_value).getThickness().equalsIgnoreCase("2")) {
            checkboxOne.setChecked(true);
            unsatisfactory_one.setChecked(true);
            first_radio_value=mAllDetailList.get(position_value).getThickness();
            for (int i = 0; i < activity_one_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(true);
            }
        }else {
            // Covers "" and any unrecognised code. The activity starts unticked with no choice and
            // disabled radios, matching what the checkbox listener would produce.
            checkboxOne.setChecked(false);
            activity_one_radiogrp.clearCheck();
            first_radio_value = "";
            for (int i = 0; i < activity_one_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(false);
            }
        }


        // Same mapping for surface condition into checkboxTwo, its radios and second_radio_value.
        if(!mAllDetailList.get(position_value).getSurfaceCondition().equalsIgnoreCase("") && mAllDetailList.get(position_value).getSurfaceCondition()!=null
                && mAllDetailList.get(position_value).getSurfaceCondition().equalsIgnoreCase("1")) {
            checkboxTwo.setChecked(true);
            satisfactory_two.setChecked(true);
            second_radio_value=mAllDetailList.get(position_value).getSurfaceCondition();
            for (int i = 0; i < activity_two_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_two_radiogrp.getChildAt(i)).setEnabled(true);
            }
        }else if(!mAllDetailList.get(position_value).getSurfaceCondition().equalsIgnoreCase("") && mAllDetailList.get(position_value).getSurfaceCondition()!=null
                && mAllDetailList.get(position_value).getSurfaceCondition().equalsIgnoreCase("2")) {
            checkboxTwo.setChecked(true);
            unsatisfactory_two.setChecked(true);
            second_radio_value=mAllDetailList.get(position_value).getSurfaceCondition();
            for (int i = 0; i < activity_two_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_two_radiogrp.getChildAt(i)).setEnabled(true);
            }
        }else {
            checkboxTwo.setChecked(false);
            activity_two_radiogrp.clearCheck();
            second_radio_value = "";
            for (int i = 0; i < activity_two_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_two_radiogrp.getChildAt(i)).setEnabled(false);
            }
        }


        // Same mapping for work on shoulder into checkboxThree, its radios and third_radio_value.
        if(!mAllDetailList.get(position_value).getWorkOnShoulder().equalsIgnoreCase("") && mAllDetailList.get(position_value).getWorkOnShoulder()!=null
                && mAllDetailList.get(position_value).getWorkOnShoulder().equalsIgnoreCase("1")) {
            checkboxThree.setChecked(true);
            satisfactory_three.setChecked(true);
            third_radio_value=mAllDetailList.get(position_value).getWorkOnShoulder();
            for (int i = 0; i < activity_three_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_three_radiogrp.getChildAt(i)).setEnabled(true);
            }
        }else if(!mAllDetailList.get(position_value).getWorkOnShoulder().equalsIgnoreCase("") && mAllDetailList.get(position_value).getWorkOnShoulder()!=null
                    && mAllDetailList.get(position_value).getWorkOnShoulder().equalsIgnoreCase("2")) {
            checkboxThree.setChecked(true);
            unsatisfactory_three.setChecked(true);
            third_radio_value=mAllDetailList.get(position_value).getWorkOnShoulder();
            for (int i = 0; i < activity_three_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_three_radiogrp.getChildAt(i)).setEnabled(true);
            }
        }else {
            checkboxThree.setChecked(false);
            activity_three_radiogrp.clearCheck();
            third_radio_value = "";
            for (int i = 0; i < activity_three_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_three_radiogrp.getChildAt(i)).setEnabled(false);
            }
        }


        // The grading group has three codes: "1" checks satisfactory, "2" unsatisfactory and "3"
        // sri. Anything else clears the group and leaves satisfactory_radiogrp_value empty.
        if(!mAllDetailList.get(position_value).getOverallGrading().equalsIgnoreCase("") && mAllDetailList.get(position_value).getOverallGrading()!=null
                && mAllDetailList.get(position_value).getOverallGrading().equalsIgnoreCase("1")) {
            satisfactory.setChecked(true);
            satisfactory_radiogrp_value=mAllDetailList.get(position_value).getOverallGrading();
        }else if(!mAllDetailList.get(position_value).getOverallGrading().equalsIgnoreCase("") && mAllDetailList.get(position_value).getOverallGrading()!=null
                && mAllDetailList.get(position_value).getOverallGrading().equalsIgnoreCase("2")) {
            unsatisfactory.setChecked(true);
            satisfactory_radiogrp_value=mAllDetailList.get(position_value).getOverallGrading();
        }else if(!mAllDetailList.get(position_value).getOverallGrading().equalsIgnoreCase("") && mAllDetailList.get(position_value).getOverallGrading()!=null
                && mAllDetailList.get(position_value).getOverallGrading().equalsIgnoreCase("3")) {
            sri.setChecked(true);
            satisfactory_radiogrp_value=mAllDetailList.get(position_value).getOverallGrading();
        }else {
            satisfactory_radiogrp.clearCheck();
            satisfactory_radiogrp_value="";
        }


        overall_remark_edittext.setText(mAllDetailList.get(position_value).getOverallRemark());
        constraints_edittext.setText(mAllDetailList.get(position_value).getConstraints());


        // The stored image bytes are decoded directly. BitmapFactory.decodeStream returns null for
        // bytes it cannot decode, which leaves the preview without a bitmap.
        InputStream inputStrem_one=new ByteArrayInputStream(mAllDetailList.get(position_value).getPrePostImageStart());
        Bitmap bitmap_one= BitmapFactory.decodeStream(inputStrem_one);
        preview_imageview.setImageBitmap(bitmap_one);

        InputStream inputStrem_two=new ByteArrayInputStream(mAllDetailList.get(position_value).getPrePostImageEnd());
        Bitmap bitmap_two= BitmapFactory.decodeStream(inputStrem_two);
        preview_imageview_one.setImageBitmap(bitmap_two);

    }

    /**
     * Shows a bitmap in a full-screen translucent dialog with the caption hidden.
     */
    public void show_dialog_image(Bitmap bitmap) {
        final Dialog nagDialog = new Dialog(getActivity(),android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps do not close the dialog, so the close button is its only exit.
        nagDialog.setCancelable(false);
        nagDialog.setContentView(R.layout.activity_fullscreen_view);
        Button btnClose = (Button)nagDialog.findViewById(R.id.btnIvClose);
        TouchImageView ivPreview = (TouchImageView)nagDialog.findViewById(R.id.full_image);
        MyTextView textview = (MyTextView)nagDialog.findViewById(R.id.img_txt);
        textview.setVisibility(View.GONE);
        ivPreview.setImageBitmap(bitmap);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nagDialog.dismiss();
            }
        });
        nagDialog.show();
    }


    /**
     * Runs the checks in a fixed order and shows only the first failure. When every check passes,
     * it uploads if AppUtils reports a network, and otherwise offers a local save instead.
     */
    public void validate() {

        try {

            // Chainage is compared against road length times 1000. A stored road length of "2.5"
            // allows From and To values up to 2500. Values are parsed as doubles, so a non-numeric
            // entry throws. The catch at the end tells the user, and no save follows.
            if (from_edittext.getText().toString().length() == 0) {
                cmnBehv.showInfoDialog("Please Enter Chainage From Value.");
            } else if (Double.parseDouble(from_edittext.getText().toString()) >(Double.parseDouble(mAllDetailList.get(position_value).getRoadLength())* 1000)) {
                cmnBehv.showInfoDialog("From Value must be less than road length.");
            } else if (to_edittext.getText().toString().length() == 0) {
                cmnBehv.showInfoDialog("Please Enter Chainage To Value.");
            } else if (Double.parseDouble(to_edittext.getText().toString()) >(Double.parseDouble(mAllDetailList.get(position_value).getRoadLength())* 1000)) {
                cmnBehv.showInfoDialog("To Value must be less than road length.");
            } else if (Double.parseDouble(from_edittext.getText().toString()) >Double.parseDouble(to_edittext.getText().toString())) {
                cmnBehv.showInfoDialog("From Value must be less than To Value.");
            } else if (Double.parseDouble(from_edittext.getText().toString())==Double.parseDouble(to_edittext.getText().toString())) {
                cmnBehv.showInfoDialog("Both value not be equal.");
            } else if (!checkboxOne.isChecked() || first_radio_value.equalsIgnoreCase("")){
                cmnBehv.showInfoDialog("Please Select Thickness of Renewal.");
            }  else if (!checkboxTwo.isChecked() || second_radio_value.equalsIgnoreCase("")){
                cmnBehv.showInfoDialog("Please Select Surface Condition of Renewal.");
            }  else if (!checkboxThree.isChecked() || third_radio_value.equalsIgnoreCase("")){
                cmnBehv.showInfoDialog("Please Select Work on Shoulder after Renewal.");
            } else  if (satisfactory_radiogrp_value==null || satisfactory_radiogrp_value.equalsIgnoreCase("")) {
                cmnBehv.showInfoDialog("Please Select Overall Grading.");
            } else   if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length() == 0) {
                cmnBehv.showInfoDialog("Please Enter Overall Remark.");
            }else   if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length() < 20) {
                cmnBehv.showInfoDialog("Please Write Minimum 20 Character.");
            } else {
                if (cmnBehv.isNetworkConnected()) {
                    // The fragment's activity is passed as the context so the progress dialog
                    // attaches to a window.
                    uploadFile1(getActivity());
                }else {
                    // Offline submission falls back to a confirmation dialog whose OK button
                    // performs the same local update as a draft save.
                    showAlertsavedraft("Your Device is Not Connect With Internet Connection.You Want to Save Your Data Locally.");
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            cmnBehv.showInfoDialog("Please check the chainage values and road length.");
        }
    }

    /**
     * Applies the same checks as validate, except that the road-length limit is skipped when the
     * stored road length is null or empty. A draft can therefore be saved for a record that
     * validate would reject in its catch. When every check passes, it writes the form into the
     * local row and shows the success dialog.
     */
    public void validate_draftsave() {

        try {

            // Number parsing follows, so text such as "12a" in From or To throws
            // NumberFormatException. The catch shows the chainage message, and nothing is saved.
            if (from_edittext.getText().toString().length() == 0) {
                cmnBehv.showInfoDialog("Please Enter Chainage From Value.");
            }else if(mAllDetailList.get(position_value).getRoadLength()!=null && !mAllDetailList.get(position_value).getRoadLength().equalsIgnoreCase("") &&
                    Double.parseDouble(from_edittext.getText().toString()) >(Double.parseDouble(mAllDetailList.get(position_value).getRoadLength())* 1000)) {
                cmnBehv.showInfoDialog("From Value must be less than road length.");
            } else if (to_edittext.getText().toString().length() == 0) {
                cmnBehv.showInfoDialog("Please Enter Chainage To Value.");
            }else if(mAllDetailList.get(position_value).getRoadLength()!=null && !mAllDetailList.get(position_value).getRoadLength().equalsIgnoreCase("") &&
                    Double.parseDouble(to_edittext.getText().toString()) >(Double.parseDouble(mAllDetailList.get(position_value).getRoadLength())* 1000)) {
                cmnBehv.showInfoDialog("To Value must be less than road length.");
            } else if (Double.parseDouble(from_edittext.getText().toString()) >Double.parseDouble(to_edittext.getText().toString())) {
                cmnBehv.showInfoDialog("From Value must be less than To Value.");
            } else if (Double.parseDouble(from_edittext.getText().toString())==Double.parseDouble(to_edittext.getText().toString())) {
                cmnBehv.showInfoDialog("Both value not be equal.");
            } else if (!checkboxOne.isChecked() || first_radio_value.equalsIgnoreCase("")){
                cmnBehv.showInfoDialog("Please Select Thickness of Renewal.");
            }  else if (!checkboxTwo.isChecked() || second_radio_value.equalsIgnoreCase("")){
                cmnBehv.showInfoDialog("Please Select Surface Condition of Renewal.");
            }  else if (!checkboxThree.isChecked() || third_radio_value.equalsIgnoreCase("")){
                cmnBehv.showInfoDialog("Please Select Work on Shoulder after Renewal.");
            } else  if (satisfactory_radiogrp_value==null || satisfactory_radiogrp_value.equalsIgnoreCase("")) {
                cmnBehv.showInfoDialog("Please Select Overall Grading.");
            } else   if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length() == 0) {
                cmnBehv.showInfoDialog("Please Enter Overall Remark.");
            }else   if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length() < 20) {
                cmnBehv.showInfoDialog("Please Write Minimum 20 Character.");
            } else {
                // The stored entry supplies the record id (as a string), type, package, user, road
                // name, date, coordinates and device id. The form supplies chainage, the four
                // codes and both remarks. No image bytes are passed in this call.
                dbHelper.updateRenewalDetail("" + mAllDetailList.get(position_value).getRecordId(),
                        mAllDetailList.get(position_value).getInspectionType(),
                        mAllDetailList.get(position_value).getPackageNumber(),
                        mAllDetailList.get(position_value).getUserId(),
                        mAllDetailList.get(position_value).getRoadName(),
                        mAllDetailList.get(position_value).getInspectionDate(),
                        from_edittext.getText().toString().trim(),
                        to_edittext.getText().toString().trim(),
                        first_radio_value,
                        second_radio_value,
                        third_radio_value,
                        mAllDetailList.get(position_value).getImageLongitude(),
                        mAllDetailList.get(position_value).getImageLatitude(),
                        mAllDetailList.get(position_value).getDeviceId(),
                        satisfactory_radiogrp_value, overall_remark_edittext.getText().toString().trim(), constraints_edittext.getText().toString().trim());
                // Its OK button navigates to RenewalNewEdit, so the user leaves this screen only
                // after acknowledging.
                showAlertsucces("Data saved in draft mode successfully.");
            }

        }catch (Exception e){
            e.printStackTrace();
            cmnBehv.showInfoDialog("Please check the chainage values and road length.");
        }
    }


    /**
     * Offline fallback dialog. OK performs the same local update as validate_draftsave and then
     * confirms. Cancel only closes the dialog, so the form stays on screen unsaved.
     */
    private void showAlertsavedraft(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setTitle("Information")
                .setCancelable(false)
                .setIcon(R.drawable.information)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dbHelper.updateRenewalDetail("" + mAllDetailList.get(position_value).getRecordId(),
                                        mAllDetailList.get(position_value).getInspectionType(),
                                        mAllDetailList.get(position_value).getPackageNumber(),
                                        mAllDetailList.get(position_value).getUserId(),
                                        mAllDetailList.get(position_value).getRoadName(),
                                        mAllDetailList.get(position_value).getInspectionDate(),
                                        from_edittext.getText().toString().trim(),
                                        to_edittext.getText().toString().trim(),
                                        first_radio_value,
                                        second_radio_value,
                                        third_radio_value,
                                        mAllDetailList.get(position_value).getImageLongitude(),
                                        mAllDetailList.get(position_value).getImageLatitude(),
                                        mAllDetailList.get(position_value).getDeviceId(),
                                        satisfactory_radiogrp_value, overall_remark_edittext.getText().toString().trim(), constraints_edittext.getText().toString().trim());
                                // Must come before showAlertsucces. That call reassigns alert, and
                                // dismissing afterwards would close the new success dialog instead
                                // of this one.
                                alert.dismiss();
                                showAlertsucces("Data saved locally successfully.");
                            }
                        });

        // Nothing is written on this path; the edited values remain only in the widgets.
        builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alert.dismiss();
                    }
                });
        alert = builder.create();
        alert.show();
    }

    /**
     * Success dialog used by the local saves and by a successful upload. Only its OK button
     * continues, by replacing this fragment with RenewalNewEdit.
     */
    private void showAlertsucces(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setTitle("Information")
                .setCancelable(false)
                .setIcon(R.drawable.information)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                // Dismisses through the shared field, which still points at this
                                // dialog because nothing builds another one before OK is pressed.
                                alert.dismiss();
                                RenewalNewEdit nextFrag= new RenewalNewEdit();
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.frame_container, nextFrag)
                                        .commit();
                            }
                        });
        alert = builder.create();
        alert.show();
    }

    /**
     * Builds the whole record as JSON, encodes it with Base64Cipher, and posts the
     * encoded text as the request body. The progress dialog opened here is dismissed in both the
     * success and error callbacks.
     */
    public void uploadFile1(Context context) {

        // Shown before the request is built. If building the JSON throws, the outer catch only
        // logs, so the error is not reported to the user.
        dialog1 = new ProgressDialog(context);
        dialog1.setTitle("Uploading ...");
        dialog1.setMessage(context.getResources().getString(R.string.please_wait));
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();

        try {
            final RequestQueue queue;
            // A new queue is created for each upload, and both callbacks stop it once a response
            // or error arrives.
            queue = Volley.newRequestQueue(context);

            JSONObject params = new JSONObject();
            params.put("Inspection_type", mAllDetailList.get(position_value).getInspectionType());
            params.put("user_id", mAllDetailList.get(position_value).getUserId());
            params.put("Package_Number", mAllDetailList.get(position_value).getPackageNumber());
                // The Road_Name key carries the road id, not the displayed road name.
                params.put("Road_Name", mAllDetailList.get(position_value).getRoadId());
                params.put("assignment_id", mAllDetailList.get(position_value).getRoadAssignmentId());
            params.put("Inspection_Date", mAllDetailList.get(position_value).getInspectionDate());
            params.put("From",from_edittext.getText().toString().trim());
            params.put("To", to_edittext.getText().toString().trim());
            params.put("thickness", first_radio_value);
            params.put("surface_condition", second_radio_value);
            params.put("work_on_shoulder",third_radio_value);
            params.put("Overall_Grading", satisfactory_radiogrp_value);
            params.put("Overal_Remark", overall_remark_edittext.getText().toString().trim());
            params.put("Contraints", constraints_edittext.getText().toString().trim());
            params.put("image_latitude", mAllDetailList.get(position_value).getImageLatitude());
            params.put("image_longitude", mAllDetailList.get(position_value).getImageLongitude());
            // Always "2" here, because only the submit button reaches uploadFile1 and it sets this
            // value first.
            params.put("final_draft",button_value);
            params.put("district",mAllDetailList.get(position_value).getDistrictId());
            // NO_WRAP keeps each image's Base64 text on one line inside the JSON string before the
            // whole object is encoded again.
            params.put("prepost_image_start",Base64.encodeToString(mAllDetailList.get(position_value).getPrePostImageStart(), Base64.NO_WRAP));
            params.put("prepost_image_end",Base64.encodeToString(mAllDetailList.get(position_value).getPrePostImageEnd(), Base64.NO_WRAP));

            params.toString();
            // The JSON text is trimmed, turned into UTF-8 bytes and passed to Base64Cipher.encode.
            // getBody later sends the resulting string as UTF-8 bytes.
            final String mRequestBody = Base64Cipher.encode(params.toString().trim().getBytes(StandardCharsets.UTF_8));
            Log.d("mRequestBody", "" + mRequestBody);
            String url = "url";
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.i("VOLLEYres", "" + response);
                            Log.d("serverTest", "serverTest");
                            Log.d("serverTest", "response=" + response);
                            queue.stop();
                            try {
                                dialog1.dismiss();
                                // The reply is decoded with Base64Cipher and must be JSON with a
                                // boolean "status" and a string "msg". When status is true, the
                                // local draft is deleted and the success dialog navigates away.
                                // When it is false, the message is shown and the draft stays for
                                // another attempt.
                                String decryptedData=Base64Cipher.decode(response);
                                JSONObject result = new JSONObject(decryptedData);
                                boolean msg = result.getBoolean("status");
                                if (msg) {
                                    dbHelper.deleteRenewal("" + mAllDetailList.get(position_value).getRecordId());
                                    showAlertsucces(result.getString("msg"));
                                } else {
                                    cmnBehv.showInfoDialog(result.getString("msg"));
                                }

                            } catch (Exception e) {
                                Log.d("VOLLEY", "response data" + e.getMessage());
                                cmnBehv.showToast("There is some issues in data.");
                                dialog1.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("VOLLEY", String.valueOf(error));
                    queue.stop();
                    cmnBehv.showToast(String.valueOf(error));
                    dialog1.dismiss();
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() throws AuthFailureError {
                    try {

                        // mRequestBody is final and assigned before the request is built, so the
                        // null branch only matters if the encoder returned null.
                        return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        Log.d("VOLLEY", "UnsupportedEncodingException===" + uee);
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                        return null;
                    }
                }

            };
            // The initial timeout is 600000 ms (ten minutes) with one retry and a backoff
            // multiplier of 1.0. Volley grows the timeout by itself times the multiplier, so the
            // retry waits up to 1200000 ms. A stalled upload can therefore run for about thirty
            // minutes in total.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000, 1, 1.0F));
            queue.add(stringRequest);

        } catch (Exception e) {
            Log.d("VOLLEY", "Outer===" + e);
        }
    }


    /**
     * A background-thread alternative to uploadFile1 that sends the same fields as a multipart
     * form, with the two images attached as binary file parts instead of Base64 text.
     * doInBackground returns the response string, and onPostExecute interprets it the same way as
     * the Volley success callback.
     */
    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        /**
         * Built when the task object is constructed, using getActivity(), so the task must be
         * created while the fragment is attached.
         */
        private final Dialog dialog = new Dialog(getActivity());
        @Override
        protected void onPreExecute() {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle("Uploading ...");
            dialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            // Ends up holding the response body on HTTP 200. Otherwise it holds an "Error
            // occurred" status text or the exception's text, and onPostExecute receives whichever
            // was set.
            String responseString = null;

            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost("URL");

            try {
                MultipartEntity entity = new MultipartEntity();
                entity.addPart("Inspection_type", new StringBody(mAllDetailList.get(position_value).getInspectionType()));
                entity.addPart("user_id", new StringBody(mAllDetailList.get(position_value).getUserId()));
                entity.addPart("Package_Number", new StringBody(mAllDetailList.get(position_value).getPackageNumber()));
                entity.addPart("Road_Name", new StringBody(mAllDetailList.get(position_value).getRoadId()));
                entity.addPart("assignment_id", new StringBody(mAllDetailList.get(position_value).getRoadAssignmentId()));
                entity.addPart("Inspection_Date", new StringBody(mAllDetailList.get(position_value).getInspectionDate()));
                entity.addPart("From", new StringBody(from_edittext.getText().toString().trim()));
                entity.addPart("To", new StringBody(to_edittext.getText().toString().trim()));
                entity.addPart("thickness", new StringBody(first_radio_value));
                entity.addPart("surface_condition", new StringBody(second_radio_value));
                entity.addPart("work_on_shoulder", new StringBody(third_radio_value));
                entity.addPart("Overall_Grading", new StringBody(satisfactory_radiogrp_value));
                entity.addPart("Overal_Remark", new StringBody(overall_remark_edittext.getText().toString().trim()));
                entity.addPart("Contraints", new StringBody(constraints_edittext.getText().toString().trim()));
                entity.addPart("image_latitude", new StringBody(mAllDetailList.get(position_value).getImageLatitude()));
                entity.addPart("image_longitude", new StringBody(mAllDetailList.get(position_value).getImageLongitude()));
                entity.addPart("final_draft", new StringBody(button_value));
                entity.addPart("district", new StringBody(mAllDetailList.get(position_value).getDistrictId()));

                // Each image is wrapped in its own stream and sent as a file part named by the
                // key, with a fixed file name for each part.
                ByteArrayInputStream bs_one = new ByteArrayInputStream(mAllDetailList.get(position_value).getPrePostImageStart());
                InputStreamBody stackImage4 = new InputStreamBody(bs_one, "filename.jpg");
                entity.addPart("prepost_image_start",stackImage4);

                ByteArrayInputStream bs_two = new ByteArrayInputStream(mAllDetailList.get(position_value).getPrePostImageEnd());
                InputStreamBody stackImage5 = new InputStreamBody(bs_two, "filenames.jpg");
                entity.addPart("prepost_image_end",stackImage5);

                httpPost.setEntity(entity);
                Log.d("fileeee", "" + entity.toString());

                HttpResponse response = httpClient.execute(httpPost);
                HttpEntity httpEntity = response.getEntity();
                int statusCode = response.getStatusLine().getStatusCode();
                // Only a 200 body is passed on as server data. Any other status becomes a readable
                // error string instead of the body.
                if (statusCode == 200) {

                    responseString = EntityUtils.toString(httpEntity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }
            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            } finally{
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d(VolleyLog.TAG, "Response from server: " + result);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {

                // An error string or null result fails to decode or parse here. The empty catch
                // then shows nothing to the user, and the local draft is kept.
                String decryptedData=Base64Cipher.decode(result);
                JSONObject jsonObject = new JSONObject(decryptedData);
                boolean msg = jsonObject.getBoolean("status");
                if (msg) {
                    // As in the Volley path, the local record is deleted only after the server
                    // reports a true status.
                    dbHelper.deleteRenewal("" + mAllDetailList.get(position_value).getRecordId());
                    showAlertsucces(jsonObject.getString("msg"));
                } else {
                    cmnBehv.showInfoDialog(jsonObject.getString("msg"));
                }

            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }

    }
}
