/*
 * Edits one locally stored inspection record, picked by the POSITION argument, and either writes
 * it back as a draft or sends it to the server as a final copy. onCreateView binds the views and
 * calls setprevious_value to load the list from AppDatabaseHelper and fill the form. It then
 * attaches listeners that keep the rating strings and the enabled state of each rating group in
 * step with the checkboxes and radio buttons. The draft button runs validate_draftsave, which
 * updates the database row; the final button runs validate, which uploads through uploadFile1 when
 * a network is present and otherwise offers showAlertsavedraft to update the row locally. Every
 * save, upload and delete path reads the entry at position_value in mAllDetailList, so
 * setprevious_value must have run first, and a successful save or upload ends in showAlertsucces,
 * which replaces this fragment with InspectionNewEdit.
 */
package com.selnevio.emargapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.PreInspectionEntry;
import unnamed.AppDatabaseHelper;

import unnamed.AppUtils;
import unnamed.Base64Cipher;
import utills.common.MyButton;
import utills.common.MyCheckbox;
import utills.common.MyRadioButton;
import utills.common.MyTextView;
import utills.common.TouchImageView;

/**
 * Every navigation from this fragment replaces the content of the view with id frame_container, so
 * the hosting activity's layout must contain that view. Form state lives in the fields below
 * rather than being read back from the widgets at save time, except for chainage, remark and
 * constraints, which are read from their EditTexts when a save or upload runs.
 */
public class InspectionEditPreAll extends Fragment{

    /**
     * Package, road, state and district are only written from the loaded record and never read
     * back; every save and upload takes those values from the record in mAllDetailList instead.
     * From and To hold chainage in metres as typed by the user.
     */
    private EditText package_no_spinner,road_name_spinner,state_name_spinner,district_name_spinner,inspectiondate_edit_text,overall_remark_edittext,from_edittext,to_edittext,constraints_edittext ;
    private ImageView preview_imageview;
    /**
     * Each rating string is "" when the item is not rated, "1" when its satisfactory button is
     * chosen and "2" when its unsatisfactory button is chosen. They are seeded by
     * setprevious_value, set by the radio group listeners, reset by the checkbox listeners, and
     * passed unchanged to updateAllDetail and to the upload JSON.
     */
    private String first_radio_value="",second_radio_value="",third_radio_value="",four_radio_value="",five_radio_value="";
    /**
     * Index into mAllDetailList, read from the POSITION argument. It must be a valid index into
     * the list that loadPreInspections produces, or every mAllDetailList.get call throws
     * IndexOutOfBoundsException.
     */
    public   int position_value;
    /**
     * "1" marks a draft save and "2" a final copy; each save button sets it before validating. It
     * is stored by updateAllDetail and sent as final_draft. A final copy saved offline through
     * showAlertsavedraft is therefore stored with "2".
     */
    public   String button_value = "";
    /**
     * Filled by setprevious_value with every record from the database; only the entry at
     * position_value is ever used by the rest of the fragment.
     */
    private ArrayList<PreInspectionEntry> mAllDetailList;
    private Activity activity;
    private AppUtils cmnBehv;
    private View rootView;
    private Context context;
    private AppDatabaseHelper dbHelper;
    /**
     * Each checkbox gates one rating group: checkboxOne to activity_one_radiogrp, and so on up to
     * checkboxFive to activity_five_radiogrp. Unchecking a box clears its group and empties the
     * matching rating string.
     */
    private MyCheckbox checkboxOne,checkboxTwo,checkboxThree,checkboxFour,checkboxFive;
    private MyTextView step_textvw;
    /**
     * Each numbered pair of buttons belongs to the rating group with the same number.
     * satisfactory, unsatisfactory and sri form the overall grading group and map to "1", "2" and
     * "3".
     */
    private MyRadioButton satisfactory_one,unsatisfactory_one,satisfactory_two,unsatisfactory_two,
            satisfactory_three,unsatisfactory_three,satisfactory_four,unsatisfactory_four,satisfactory_five,unsatisfactory_five,
            satisfactory,unsatisfactory,sri;
    private RadioGroup activity_one_radiogrp,activity_two_radiogrp,activity_three_radiogrp,activity_four_radiogrp,activity_five_radiogrp,satisfactory_radiogrp;
    private ImageView preview_imageview_one;
    private MyButton back_button,delete_draft_button,save_draft_copy_button,save_final_copy_button;
    private SharedPreferences prefs;
    /**
     * Progress dialog for the upload; it is created in uploadFile1 and dismissed in the response,
     * parse-failure and error callbacks.
     */
    private ProgressDialog dialog1;
    /**
     * Holds the dialog most recently built by showAlertsavedraft or showAlertsucces. Their button
     * handlers dismiss through this field, so it must still point at the dialog being answered
     * when a handler runs.
     */
    private AlertDialog alert = null;
    /**
     * Overall grading as "1", "2" or "3", or "" when nothing is selected; unlike the per-item
     * strings, it is also reset by its own listener when the group is cleared.
     */
    private String satisfactory_radiogrp_value="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the form layout; every findViewById cast below must match the widget type
        // declared for that id in this layout, or a ClassCastException is thrown here.
        rootView= inflater.inflate(R.layout.activity_emarg_pre_inspection_edit_all, container, false);
        activity = getActivity();
        // The context comes from the container the fragment is placed in, so onCreateView expects
        // to be called with a non-null container. AppUtils and AppDatabaseHelper are both built
        // from this context.
        context = container.getContext();
        cmnBehv = new AppUtils(context);
        mAllDetailList = new ArrayList<PreInspectionEntry>();
        dbHelper = new AppDatabaseHelper(context);
        prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

        package_no_spinner = (EditText) rootView.findViewById(R.id.package_no_spinner);
        road_name_spinner = (EditText) rootView.findViewById(R.id.road_name_spinner);
        district_name_spinner = (EditText) rootView.findViewById(R.id.district_name_spinner);
        state_name_spinner = (EditText) rootView.findViewById(R.id.state_name_spinner);
        inspectiondate_edit_text = (EditText) rootView.findViewById(R.id.inspectiondate_edit_text);
        from_edittext = (EditText) rootView.findViewById(R.id.from_edittext);
        to_edittext = (EditText) rootView.findViewById(R.id.to_edittext);
        step_textvw = (MyTextView) rootView.findViewById(R.id.step_textvw);
        checkboxOne = (MyCheckbox) rootView.findViewById(R.id.checkboxOne);
        checkboxTwo = (MyCheckbox) rootView.findViewById(R.id.checkboxTwo);
        checkboxThree = (MyCheckbox) rootView.findViewById(R.id.checkboxThree);
        checkboxFour = (MyCheckbox) rootView.findViewById(R.id.checkboxFour);
        checkboxFive = (MyCheckbox) rootView.findViewById(R.id.checkboxFive);
        activity_one_radiogrp = (RadioGroup) rootView.findViewById(R.id.activity_one_radiogrp);
        activity_two_radiogrp = (RadioGroup) rootView.findViewById(R.id.activity_two_radiogrp);
        activity_three_radiogrp = (RadioGroup) rootView.findViewById(R.id.activity_three_radiogrp);
        activity_four_radiogrp = (RadioGroup) rootView.findViewById(R.id.activity_four_radiogrp);
        activity_five_radiogrp = (RadioGroup) rootView.findViewById(R.id.activity_five_radiogrp);
        satisfactory_one = (MyRadioButton) rootView.findViewById(R.id.satisfactory_one);
        unsatisfactory_one = (MyRadioButton) rootView.findViewById(R.id.unsatisfactory_one);
        satisfactory_two = (MyRadioButton) rootView.findViewById(R.id.satisfactory_two);
        unsatisfactory_two = (MyRadioButton) rootView.findViewById(R.id.unsatisfactory_two);
        satisfactory_three = (MyRadioButton) rootView.findViewById(R.id.satisfactory_three);
        unsatisfactory_three = (MyRadioButton) rootView.findViewById(R.id.unsatisfactory_three);
        satisfactory_four = (MyRadioButton) rootView.findViewById(R.id.satisfactory_four);
        unsatisfactory_four = (MyRadioButton) rootView.findViewById(R.id.unsatisfactory_four);
        satisfactory_five = (MyRadioButton) rootView.findViewById(R.id.satisfactory_five);
        unsatisfactory_five = (MyRadioButton) rootView.findViewById(R.id.unsatisfactory_five);
        satisfactory_radiogrp = (RadioGroup) rootView.findViewById(R.id.satisfactory_radiogrp);
        satisfactory = (MyRadioButton) rootView.findViewById(R.id.satisfactory);
        unsatisfactory = (MyRadioButton) rootView.findViewById(R.id.unsatisfactory);
        sri = (MyRadioButton) rootView.findViewById(R.id.sri);
        overall_remark_edittext = (EditText) rootView.findViewById(R.id.overall_remark_edittext);
        constraints_edittext = (EditText) rootView.findViewById(R.id.constraints_edittext);
        preview_imageview = (ImageView) rootView.findViewById(R.id.preview_imageview);
        preview_imageview_one = (ImageView) rootView.findViewById(R.id.preview_imageview_one);
        back_button = (MyButton) rootView.findViewById(R.id.back_button);
        delete_draft_button = (MyButton) rootView.findViewById(R.id.delete_draft_button);
        save_draft_copy_button = (MyButton) rootView.findViewById(R.id.save_draft_copy_button);
        save_final_copy_button = (MyButton) rootView.findViewById(R.id.save_final_copy_button);
        // Bundle.getInt returns 0 when the key is absent, so a missing argument opens the first
        // record in the loaded list.
        position_value = getArguments().getInt("POSITION");
        Log.d("POSITION","GETPOSITION"+position_value);

        // Goes back without saving: it discards the edits and replaces frame_container with a new
        // SavedDraftImagesActivity. No back-stack entry is added, so the system back key does not
        // return here.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SavedDraftImagesActivity fnh = new SavedDraftImagesActivity();
                FragmentManager manager;
                FragmentTransaction transaction;
                manager = getFragmentManager();
                transaction = manager.beginTransaction();
                transaction.replace(R.id.frame_container,fnh).commit();
            }
        });

        // Deletion is not immediate; dialogbox asks for confirmation first and performs the delete
        // and navigation only on YES.
        delete_draft_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("mnmnmn","delete button clicked");
                dialogbox();
            }
        });

        // Must run after every view above is bound, because it writes into those views. The radio
        // group listeners are also attached later, so setprevious_value sets the rating strings
        // itself instead of relying on those listeners.
        setprevious_value();

        // This runs after setprevious_value, so a group's rating buttons start enabled only when
        // its checkbox was restored as checked. Later, the buttons of a group change state
        // only when its checkbox fires the listener below. The checkbox listeners are
        // attached after setprevious_value, so the setChecked calls made during loading never
        // reach them.
        for (int i = 0; i < activity_one_radiogrp.getChildCount(); i++) {
            ((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(checkboxOne.isChecked());
        }
        // Same enabling rule for the second group, tied to checkboxTwo; the groups below follow
        // with checkboxThree, checkboxFour and checkboxFive.
        for (int i = 0; i < activity_two_radiogrp.getChildCount(); i++) {
            ((RadioButton) activity_two_radiogrp.getChildAt(i)).setEnabled(checkboxTwo.isChecked());
        }
        for (int i = 0; i < activity_three_radiogrp.getChildCount(); i++) {
            ((RadioButton) activity_three_radiogrp.getChildAt(i)).setEnabled(checkboxThree.isChecked());
        }
        for (int i = 0; i < activity_four_radiogrp.getChildCount(); i++) {
            ((RadioButton) activity_four_radiogrp.getChildAt(i)).setEnabled(checkboxFour.isChecked());
        }
        for (int i = 0; i < activity_five_radiogrp.getChildCount(); i++) {
            ((RadioButton) activity_five_radiogrp.getChildAt(i)).setEnabled(checkboxFive.isChecked());
        }
        for (int i = 0; i < activity_one_radiogrp.getChildCount(); i++) {
            ((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(checkboxOne.isChecked());
        }
        for (int i = 0; i < activity_two_radiogrp.getChildCount(); i++) {
            ((RadioButton) activity_two_radiogrp.getChildAt(i)).setEnabled(checkboxTwo.isChecked());
        }
        for (int i = 0; i < activity_three_radiogrp.getChildCount(); i++) {
            ((RadioButton) activity_three_radiogrp.getChildAt(i)).setEnabled(checkboxThree.isChecked());
        }
        for (int i = 0; i < activity_four_radiogrp.getChildCount(); i++) {
            ((RadioButton) activity_four_radiogrp.getChildAt(i)).setEnabled(checkboxFour.isChecked());
        }
        for (int i = 0; i < activity_five_radiogrp.getChildCount(); i++) {
            ((RadioButton) activity_five_radiogrp.getChildAt(i)).setEnabled(checkboxFive.isChecked());
        }

        // Checking enables the buttons but selects none, so first_radio_value stays "" until a
        // rating is picked; the validators reject a checked box with an empty rating. Unchecking
        // clears the group, empties the value and disables the buttons.
        checkboxOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean checked = checkboxOne.isChecked();
                if (checked) {
                    for (int i = 0; i < activity_one_radiogrp.getChildCount(); i++) {
                        ((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(true);
                    }
                }else {
                    // clearCheck fires the group listener with nothing selected, and that listener
                    // has no branch for an empty selection, so it keeps the old value. The
                    // explicit reset on the next line is what empties first_radio_value; without
                    // it a stale "1" or "2" would be saved for an unchecked item.
                    activity_one_radiogrp.clearCheck();
                    first_radio_value="";
                    for (int i = 0; i < activity_one_radiogrp.getChildCount(); i++) {
                        ((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(false);
                    }
                }
            }
        });

        // Same pattern for rain cuts: it enables activity_two_radiogrp on check, and on uncheck it
        // clears the group and resets second_radio_value.
        checkboxTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean checked = checkboxTwo.isChecked();
                if (checked) {
                    for (int i = 0; i < activity_two_radiogrp.getChildCount(); i++) {
                        ((RadioButton) activity_two_radiogrp.getChildAt(i)).setEnabled(true);
                    }
                }else {
                    activity_two_radiogrp.clearCheck();
                    second_radio_value="";
                    for (int i = 0; i < activity_two_radiogrp.getChildCount(); i++) {
                        ((RadioButton) activity_two_radiogrp.getChildAt(i)).setEnabled(false);
                    }
                }
            }
        });

        // Same pattern for side slope: it enables activity_three_radiogrp on check, and on uncheck
        // it clears the group and resets third_radio_value.
        checkboxThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean checked = checkboxThree.isChecked();
                if (checked) {
                    for (int i = 0; i < activity_three_radiogrp.getChildCount(); i++) {
                        ((RadioButton) activity_three_radiogrp.getChildAt(i)).setEnabled(true);
                    }
                }else {
                    activity_three_radiogrp.clearCheck();
                    third_radio_value="";
                    for (int i = 0; i < activity_three_radiogrp.getChildCount(); i++) {
                        ((RadioButton) activity_three_radiogrp.getChildAt(i)).setEnabled(false);
                    }
                }
            }
        });

        // Same pattern for item four: it enables activity_four_radiogrp on check, and on uncheck
        // it clears the group and resets four_radio_value.
        checkboxFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean checked = checkboxFour.isChecked();
                if (checked) {
                    for (int i = 0; i < activity_four_radiogrp.getChildCount(); i++) {
                        ((RadioButton) activity_four_radiogrp.getChildAt(i)).setEnabled(true);
                    }
                }else {
                    activity_four_radiogrp.clearCheck();
                    four_radio_value="";
                    for (int i = 0; i < activity_four_radiogrp.getChildCount(); i++) {
                        ((RadioButton) activity_four_radiogrp.getChildAt(i)).setEnabled(false);
                    }
                }
            }
        });

        // Same pattern for item five: it enables activity_five_radiogrp on check, and on uncheck
        // it clears the group and resets five_radio_value.
        checkboxFive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean checked = checkboxFive.isChecked();
                if (checked) {
                    for (int i = 0; i < activity_five_radiogrp.getChildCount(); i++) {
                        ((RadioButton) activity_five_radiogrp.getChildAt(i)).setEnabled(true);
                    }
                }else {
                    activity_five_radiogrp.clearCheck();
                    five_radio_value="";
                    for (int i = 0; i < activity_five_radiogrp.getChildCount(); i++) {
                        ((RadioButton) activity_five_radiogrp.getChildAt(i)).setEnabled(false);
                    }
                }
            }
        });

        // The value is derived from which button is checked rather than from checkedId. For
        // example, picking unsatisfactory_one gives "2". When clearCheck leaves neither button
        // checked, neither branch runs and the previous value remains.
        activity_one_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactory_one.isChecked()){
                    first_radio_value="1";
                } else if (unsatisfactory_one.isChecked()){
                    first_radio_value="2";
                }
            }
        });
        activity_two_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactory_two.isChecked()){
                    second_radio_value="1";
                } else if (unsatisfactory_two.isChecked()){
                    second_radio_value="2";
                }
            }
        });
        activity_three_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactory_three.isChecked()){
                    third_radio_value="1";
                } else if (unsatisfactory_three.isChecked()){
                    third_radio_value="2";
                }
            }
        });
        activity_four_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactory_four.isChecked()){
                    four_radio_value="1";
                } else if (unsatisfactory_four.isChecked()){
                    four_radio_value="2";
                }
            }
        });
        activity_five_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactory_five.isChecked()){
                    five_radio_value="1";
                } else if (unsatisfactory_five.isChecked()){
                    five_radio_value="2";
                }
            }
        });

        // Unlike the per-item groups, this mapping has a final branch, so clearing the overall
        // group sets satisfactory_radiogrp_value back to "" and the validators then ask for a
        // grading.
        satisfactory_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactory.isChecked()) {
                    satisfactory_radiogrp_value = "1";
                } else if (unsatisfactory.isChecked()) {
                    satisfactory_radiogrp_value = "2";
                } else if (sri.isChecked()) {
                    satisfactory_radiogrp_value = "3";
                }else {
                    satisfactory_radiogrp_value = "";
                }
            }
        });

        // Opens the start image full screen. If the view holds no drawable, or one that is not a
        // BitmapDrawable, the cast or call throws, the catch swallows it and no dialog opens.
        preview_imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bitmap bitmap=((BitmapDrawable)preview_imageview.getDrawable()).getBitmap();
                    if (bitmap!=null){
                        show_dialog_image(bitmap);}
                }catch (Exception e){
                    e.getMessage();
                }
            }
        });

        // Same behaviour for the end image: it opens full screen when it holds a bitmap, and
        // nothing happens otherwise.
        preview_imageview_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bitmap bitmap = ((BitmapDrawable) preview_imageview_one.getDrawable()).getBitmap();
                    if (bitmap!=null){
                        show_dialog_image(bitmap);}
                }catch (Exception e){
                    e.getMessage();
                }
            }
        });

        // The final flag "2" is set before validation so that both the upload and the offline
        // local save carry it.
        save_final_copy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_value="2";
                validate();
            }
        });
        // The draft flag "1" is set before validate_draftsave, which passes button_value to
        // updateAllDetail.
        save_draft_copy_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                button_value="1";
                validate_draftsave();
            }
        });

        return  rootView;
    }

    /**
     * Reloads every record from the database and fills the form from the one at position_value.
     * Each item value maps the same way: "1" checks the box and its satisfactory button, "2"
     * checks the box and its unsatisfactory button, and any other value unchecks the box, clears
     * and disables its group and stores "". For example, getSideSlope() returning "3" leaves item
     * three unrated.
     */
    public void setprevious_value(){
        // The list is emptied first so that indexes refer only to what loadPreInspections adds;
        // otherwise a second call would shift position_value onto a different record.
        mAllDetailList.clear();
        dbHelper.loadPreInspections(mAllDetailList);

        // The comparison ignores case, so "PRE" and "pre" both give the pre label, and any other
        // type, including "post", gives the post label.
        if (mAllDetailList.get(position_value).getInspectionType().equalsIgnoreCase("pre")){
            step_textvw.setText(R.string.preString);
        }else {
            step_textvw.setText(R.string.postString);
        }
        // Dates and chainage are shown exactly as stored; From and To are expected in metres
        // because the validators compare them against road length times 1000.
        inspectiondate_edit_text.setText(mAllDetailList.get(position_value).getInspectionDate());
        from_edittext.setText(mAllDetailList.get(position_value).getFromChainage());
        to_edittext.setText(mAllDetailList.get(position_value).getToChainage());

        package_no_spinner.setText(mAllDetailList.get(position_value).getPackageNumber());
        road_name_spinner.setText(mAllDetailList.get(position_value).getRoadName());
        state_name_spinner.setText(mAllDetailList.get(position_value).getState());
        district_name_spinner.setText(mAllDetailList.get(position_value).getDistrict());

        // Pot holes map to checkboxOne and activity_one_radiogrp. The rating string is copied from
        // the record, so it holds exactly "1" here and "2" in the next branch.
        if (!mAllDetailList.get(position_value).getPotHoles().equalsIgnoreCase("") && mAllDetailList.get(position_value).getPotHoles() != null && mAllDetailList.get(position_value).getPotHoles().equalsIgnoreCase("1")) {
            checkboxOne.setChecked(true);
            satisfactory_one.setChecked(true);
            first_radio_value = mAllDetailList.get(position_value).getPotHoles();
            for (int i = 0; i < activity_one_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(true);
            }
        } else if (!mAllDetailList.get(position_value).getPotHoles().equalsIgnoreCase("") && mAllDetailList.get(position_value).getPotHoles() != null && mAllDetailList.get(position_value).getPotHoles().equalsIgnoreCase("2")){
            checkboxOne.setChecked(true);
            unsatisfactory_one.setChecked(true);
            first_radio_value = mAllDetailList.get(position_value).getPotHoles();
            for (int i = 0; i < activity_one_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(true);
            }
        }else {
            // Reached for "" and for any value other than "1" or "2", which leaves the item
            // unrated and its buttons disabled.
            checkboxOne.setChecked(false);
            activity_one_radiogrp.clearCheck();
            first_radio_value = "";
            for (int i = 0; i < activity_one_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(false);
            }
        }

        // Rain cuts map to checkboxTwo and activity_two_radiogrp, with the same "1", "2" or
        // otherwise mapping.
        if (!mAllDetailList.get(position_value).getRainCuts().equalsIgnoreCase("") && mAllDetailList.get(position_value).getRainCuts() != null && mAllDetailList.get(position_value).getRainCuts().equalsIgnoreCase("1")){
            checkboxTwo.setChecked(true);
            satisfactory_two.setChecked(true);
            second_radio_value = mAllDetailList.get(position_value).getRainCuts();
            for (int i = 0; i < activity_two_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_two_radiogrp.getChildAt(i)).setEnabled(true);
            }
        } else if (!mAllDetailList.get(position_value).getRainCuts().equalsIgnoreCase("") && mAllDetailList.get(position_value).getRainCuts() != null && mAllDetailList.get(position_value).getRainCuts().equalsIgnoreCase("2")){
            checkboxTwo.setChecked(true);
            unsatisfactory_two.setChecked(true);
            second_radio_value = mAllDetailList.get(position_value).getRainCuts();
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

        // Side slope maps to checkboxThree and activity_three_radiogrp, with the same mapping.
        if (!mAllDetailList.get(position_value).getSideSlope().equalsIgnoreCase("") && mAllDetailList.get(position_value).getSideSlope() != null && mAllDetailList.get(position_value).getSideSlope().equalsIgnoreCase("1")){
            checkboxThree.setChecked(true);
            satisfactory_three.setChecked(true);
            third_radio_value = mAllDetailList.get(position_value).getSideSlope();
            for (int i = 0; i < activity_three_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_three_radiogrp.getChildAt(i)).setEnabled(true);
            }
        } else if (!mAllDetailList.get(position_value).getSideSlope().equalsIgnoreCase("") && mAllDetailList.get(position_value).getSideSlope() != null && mAllDetailList.get(position_value).getSideSlope().equalsIgnoreCase("2")){
            checkboxThree.setChecked(true);
            unsatisfactory_three.setChecked(true);
            third_radio_value = mAllDetailList.get(position_value).getSideSlope();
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

        // The CC pavement value maps to checkboxFour and activity_four_radiogrp, with the same
        // mapping.
        if (!mAllDetailList.get(position_value).getCcPavement().equalsIgnoreCase("") && mAllDetailList.get(position_value).getCcPavement() != null && mAllDetailList.get(position_value).getCcPavement().equalsIgnoreCase("1")){
            checkboxFour.setChecked(true);
            satisfactory_four.setChecked(true);
            four_radio_value = mAllDetailList.get(position_value).getCcPavement();
            for (int i = 0; i < activity_four_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_four_radiogrp.getChildAt(i)).setEnabled(true);
            }
        } else if (!mAllDetailList.get(position_value).getCcPavement().equalsIgnoreCase("") && mAllDetailList.get(position_value).getCcPavement() != null && mAllDetailList.get(position_value).getCcPavement().equalsIgnoreCase("2")){
            checkboxFour.setChecked(true);
            unsatisfactory_four.setChecked(true);
            four_radio_value = mAllDetailList.get(position_value).getCcPavement();
            for (int i = 0; i < activity_four_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_four_radiogrp.getChildAt(i)).setEnabled(true);
            }
        }else {
            checkboxFour.setChecked(false);
            activity_four_radiogrp.clearCheck();
            four_radio_value = "";
            for (int i = 0; i < activity_four_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_four_radiogrp.getChildAt(i)).setEnabled(false);
            }
        }

        // The CD structure value maps to checkboxFive and activity_five_radiogrp, with the same
        // mapping.
        if (!mAllDetailList.get(position_value).getCdStructure().equalsIgnoreCase("") && mAllDetailList.get(position_value).getCdStructure() != null && mAllDetailList.get(position_value).getCdStructure().equalsIgnoreCase("1")){
            checkboxFive.setChecked(true);
            satisfactory_five.setChecked(true);
            five_radio_value = mAllDetailList.get(position_value).getCdStructure();
            for (int i = 0; i < activity_five_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_five_radiogrp.getChildAt(i)).setEnabled(true);
            }
        } else if (!mAllDetailList.get(position_value).getCdStructure().equalsIgnoreCase("") && mAllDetailList.get(position_value).getCdStructure() != null && mAllDetailList.get(position_value).getCdStructure().equalsIgnoreCase("2")){
            checkboxFive.setChecked(true);
            unsatisfactory_five.setChecked(true);
            five_radio_value = mAllDetailList.get(position_value).getCdStructure();
            for (int i = 0; i < activity_five_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_five_radiogrp.getChildAt(i)).setEnabled(true);
            }
        }else {
            checkboxFive.setChecked(false);
            activity_five_radiogrp.clearCheck();
            five_radio_value = "";
            for (int i = 0; i < activity_five_radiogrp.getChildCount(); i++) {
                ((RadioButton) activity_five_radiogrp.getChildAt(i)).setEnabled(false);
            }
        }

        // Overall grading "1", "2" and "3" select satisfactory, unsatisfactory and sri. Any other
        // stored value clears the group and leaves satisfactory_radiogrp_value empty.
        if (!mAllDetailList.get(position_value).getOverallGrading().equalsIgnoreCase("") && mAllDetailList.get(position_value).getOverallGrading() != null && mAllDetailList.get(position_value).getOverallGrading().equalsIgnoreCase("1")){
            satisfactory.setChecked(true);
            satisfactory_radiogrp_value = mAllDetailList.get(position_value).getOverallGrading();
        } else if (!mAllDetailList.get(position_value).getOverallGrading().equalsIgnoreCase("") && mAllDetailList.get(position_value).getOverallGrading() != null && mAllDetailList.get(position_value).getOverallGrading().equalsIgnoreCase("2")){
            unsatisfactory.setChecked(true);
            satisfactory_radiogrp_value = mAllDetailList.get(position_value).getOverallGrading();
        } else if (!mAllDetailList.get(position_value).getOverallGrading().equalsIgnoreCase("") && mAllDetailList.get(position_value).getOverallGrading() != null && mAllDetailList.get(position_value).getOverallGrading().equalsIgnoreCase("3")){
            sri.setChecked(true);
            satisfactory_radiogrp_value = mAllDetailList.get(position_value).getOverallGrading();
        }else {
            satisfactory_radiogrp.clearCheck();
            satisfactory_radiogrp_value = "";
        }

        overall_remark_edittext.setText(mAllDetailList.get(position_value).getOverallRemark());
        constraints_edittext.setText(mAllDetailList.get(position_value).getConstraints());

        // The stored image bytes are decoded here. BitmapFactory.decodeStream returns null for
        // data it cannot decode, and setImageBitmap(null) leaves the preview empty; the click
        // handlers then find no bitmap to show.
        Bitmap imageone = BitmapFactory.decodeStream(new ByteArrayInputStream(mAllDetailList.get(position_value).getPrePostImageStart()));
        preview_imageview.setImageBitmap(imageone);
        Bitmap imagetwo = BitmapFactory.decodeStream(new ByteArrayInputStream(mAllDetailList.get(position_value).getPrePostImageEnd()));
        preview_imageview_one.setImageBitmap(imagetwo);

    }

    /**
     * Shows the bitmap in a full-screen translucent dialog with a zoomable image view.
     * setCancelable(false) stops the back key and outside touches from closing it, so only the
     * close button dismisses it. The caption view is hidden because no text is shown.
     */
    public void show_dialog_image(Bitmap bitmap){
        final Dialog nagDialog = new Dialog(getActivity(),android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        nagDialog.setCancelable(false);
        nagDialog.setContentView(R.layout.activity_fullscreen_view);
        Button btnClose = (Button)nagDialog.findViewById(R.id.btnIvClose);
        TouchImageView fullImage = (TouchImageView)nagDialog.findViewById(R.id.full_image);
        MyTextView img_txt = (MyTextView) nagDialog.findViewById(R.id.img_txt);
        img_txt.setVisibility(View.GONE);

        fullImage.setImageBitmap(bitmap);
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nagDialog.dismiss();
            }
        });
        nagDialog.show();
    }

    /**
     * This runs for the final copy. It checks the fields in a fixed order and reports only the
     * first failure. Chainage is entered in metres and stored road length is in kilometres. For
     * example, a road length of "2.5" allows chainage up to 2500, so From 2600 is rejected. From
     * must be strictly below To, so 1200 to 1200 fails. A parse failure in any check lands in the
     * catch below, which prints the stack trace and shows a message, so neither upload nor save
     * runs.
     */
    public void validate() {
        try {
            // An empty From is reported before any parsing, so the parse in the next condition
            // sees non-empty text.
            if (from_edittext.getText().toString().length() == 0) {
                cmnBehv.showInfoDialog("Please Enter Chainage From Value.");
            } else if (Double.parseDouble(from_edittext.getText().toString()) > (Double.parseDouble(mAllDetailList.get(position_value).getRoadLength()) * 1000)) {
                cmnBehv.showInfoDialog("From Value must be less than road length.");
            } else if (to_edittext.getText().toString().length() == 0) {
                cmnBehv.showInfoDialog("Please Enter Chainage To Value.");
            } else if (Double.parseDouble(to_edittext.getText().toString()) > (Double.parseDouble(mAllDetailList.get(position_value).getRoadLength()) * 1000)) {
                cmnBehv.showInfoDialog("To Value must be less than road length.");
            } else if (Double.parseDouble(from_edittext.getText().toString()) > Double.parseDouble(to_edittext.getText().toString())) {
                // Only strictly greater is caught here; the equal case gets its own message in the
                // next branch. For example, From 800 and To 500 fails here.
                cmnBehv.showInfoDialog("From Value must be less than To Value.");
            } else if (Double.parseDouble(from_edittext.getText().toString()) == Double.parseDouble(to_edittext.getText().toString())) {
                cmnBehv.showInfoDialog("Both value not be equal.");
            } else if (!checkboxOne.isChecked() || first_radio_value.equalsIgnoreCase("")) {
                // the first three conditions are mandatory
                cmnBehv.showInfoDialog("Please Select Condition of road in respect of Pot holes/Patch repair.");
            } else if (!checkboxTwo.isChecked() || second_radio_value.equalsIgnoreCase("")) {
                cmnBehv.showInfoDialog("Please Select Condition of road in respect of Rain cuts/Shoulder repair.");
            } else if (!checkboxThree.isChecked() || third_radio_value.equalsIgnoreCase("")) {
                cmnBehv.showInfoDialog("Please Select Condition of jungle clearance on shoulders and side slopes.");
            } else if (checkboxFour.isChecked() && checkboxFour.isChecked() && four_radio_value.equalsIgnoreCase("")) {
                cmnBehv.showInfoDialog("Please Select Condition of road in respect of C.C Payment maintenance.");
            } else if (checkboxFive.isChecked() && checkboxFive.isChecked() && five_radio_value.equalsIgnoreCase("")) {
                cmnBehv.showInfoDialog("Please Select Condition of road in respect of C.D structure maintenance.");
            } else if (satisfactory_radiogrp_value==null || satisfactory_radiogrp_value.equalsIgnoreCase("")) {
                cmnBehv.showInfoDialog("Please Select Overall Grading.");
            } else if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length() == 0) {
                cmnBehv.showInfoDialog("Please Enter Overall Remark.");
            } else if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length() < 20) {
                cmnBehv.showInfoDialog("Please Write Minimum 20 Character.");
            } else {
                // Only when every check passes is the network tested. With a connection the record
                // is uploaded; without one the user is offered a local update of the row instead.
                if (cmnBehv.isNetworkConnected()) {
                    uploadFile1(getActivity());
                } else {
                    // Offline, the form values are not lost if the user accepts:
                    // showAlertsavedraft writes them to the database with the final flag already
                    // set.
                    showAlertsavedraft("Your Device is Not Connect With Internet Connection.You Want to Save Your Data Locally.");
                }
            }
        }catch (Exception e){
            // The catch also covers non-numeric chainage text such as "12a", so any parse failure
            // shows this single message and no upload or save runs.
            e.printStackTrace();
            cmnBehv.showInfoDialog("Please check the chainage values and road length.");
        }
    }

    /**
     * The checks run in the same order as in validate, with one difference: the road-length
     * comparisons run only when road length is present and non-empty, so a record without one can
     * still be saved as a draft. On success it updates the row and shows the success dialog.
     */
    public void validate_draftsave() {
        try {
            if (from_edittext.getText().toString().length() == 0) {
                cmnBehv.showInfoDialog("Please Enter Chainage From Value.");
            } else if(mAllDetailList.get(position_value).getRoadLength()!=null && !mAllDetailList.get(position_value).getRoadLength().equalsIgnoreCase("") && Double.parseDouble(from_edittext.getText().toString()) > (Double.parseDouble(mAllDetailList.get(position_value).getRoadLength()) * 1000)) {
                cmnBehv.showInfoDialog("From Value must be less than road length.");
            } else if (to_edittext.getText().toString().length() == 0) {
                cmnBehv.showInfoDialog("Please Enter Chainage To Value.");
            } else if(mAllDetailList.get(position_value).getRoadLength()!=null && !mAllDetailList.get(position_value).getRoadLength().equalsIgnoreCase("") && Double.parseDouble(to_edittext.getText().toString()) > (Double.parseDouble(mAllDetailList.get(position_value).getRoadLength()) * 1000)) {
                cmnBehv.showInfoDialog("To Value must be less than road length.");
            } else if (Double.parseDouble(from_edittext.getText().toString()) > Double.parseDouble(to_edittext.getText().toString())) {
                cmnBehv.showInfoDialog("From Value must be less than To Value.");
            } else if (Double.parseDouble(from_edittext.getText().toString()) == Double.parseDouble(to_edittext.getText().toString())) {
                cmnBehv.showInfoDialog("Both value not be equal.");
            } else if (!checkboxOne.isChecked() || first_radio_value.equalsIgnoreCase("")) {
                cmnBehv.showInfoDialog("Please Select Condition of road in respect of Pot holes/Patch repair.");
            } else if (!checkboxTwo.isChecked() || second_radio_value.equalsIgnoreCase("")) {
                cmnBehv.showInfoDialog("Please Select Condition of road in respect of Rain cuts/Shoulder repair.");
            } else if (!checkboxThree.isChecked() || third_radio_value.equalsIgnoreCase("")) {
                cmnBehv.showInfoDialog("Please Select Condition of jungle clearance on shoulders and side slopes.");
            } else if (checkboxFour.isChecked() && checkboxFour.isChecked() && four_radio_value.equalsIgnoreCase("")) {
                cmnBehv.showInfoDialog("Please Select Condition of road in respect of C.C Payment maintenance.");
            } else if (checkboxFive.isChecked() && checkboxFive.isChecked() && five_radio_value.equalsIgnoreCase("")) {
                cmnBehv.showInfoDialog("Please Select Condition of road in respect of C.D structure maintenance.");
            } else if (satisfactory_radiogrp_value==null || satisfactory_radiogrp_value.equalsIgnoreCase("")) {
                cmnBehv.showInfoDialog("Please Select Overall Grading.");
            } else if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length() == 0) {
                cmnBehv.showInfoDialog("Please Enter Overall Remark.");
            } else if (!satisfactory_radiogrp_value.equalsIgnoreCase("1") && overall_remark_edittext.getText().toString().trim().length() < 20) {
                cmnBehv.showInfoDialog("Please Write Minimum 20 Character.");
            } else {
                // The arguments are positional Strings, so their order must match
                // updateAllDetail's parameter list exactly; two swapped values would still
                // compile. Chainage is stored as typed in metres, not divided by 1000 as in the
                // upload. The record id is converted to a string by concatenating it with "".
                dbHelper.updateAllDetail("" + mAllDetailList.get(position_value).getRecordId(), 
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
                        mAllDetailList.get(position_value).getFirstImageLatitude(),
                        mAllDetailList.get(position_value).getFirstImageLongitude(),
                        mAllDetailList.get(position_value).getSecondImageLatitude(),
                        mAllDetailList.get(position_value).getSecondImageLongitude(),
                        mAllDetailList.get(position_value).getDeviceId(), 
                        four_radio_value, 
                        five_radio_value, 
                        satisfactory_radiogrp_value,
                        overall_remark_edittext.getText().toString().trim(), 
                        constraints_edittext.getText().toString().trim(),
                        button_value);

                // OK on this dialog replaces the fragment with InspectionNewEdit, so the user
                // leaves the form once the row is updated.
                showAlertsucces("Data saved in draft mode successfully.");
            }
        }catch (Exception e){
            // A failure here, such as a non-numeric From, is only printed and no dialog appears,
            // so the draft is silently not saved.
            e.printStackTrace();
        }
    }

    /**
     * Offered only when the final copy is valid but no network is present. OK writes the same
     * update as a draft save, carrying button_value "2"; Cancel closes the dialog, keeps the form
     * open and leaves the row unchanged.
     */
    private void showAlertsavedraft(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message).setTitle("Information")
                .setCancelable(false)
                .setIcon(R.drawable.information)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dbHelper.updateAllDetail("" + mAllDetailList.get(position_value).getRecordId(), 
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
                                        mAllDetailList.get(position_value).getFirstImageLatitude(),
                                        mAllDetailList.get(position_value).getFirstImageLongitude(),
                                        mAllDetailList.get(position_value).getSecondImageLatitude(),
                                        mAllDetailList.get(position_value).getSecondImageLongitude(),
                                        mAllDetailList.get(position_value).getDeviceId(),
                                        four_radio_value,
                                        five_radio_value,
                                        satisfactory_radiogrp_value,
                                        overall_remark_edittext.getText().toString().trim(),
                                        constraints_edittext.getText().toString().trim(),
                                        button_value);

                                // The dismissal must come before showAlertsucces, because that
                                // method reassigns alert to the new dialog; calling it first would
                                // leave this dialog open and dismiss the new one.
                                alert.dismiss();
                                showAlertsucces("Data saved locally successfully.");
                            }
                        });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        alert.dismiss();
                    }
                });
        alert = builder.create();
        alert.show();
    }

    /**
     * Shared by the draft save, the offline save and a successful upload. The dialog cannot be
     * cancelled, so OK is the only way out, and it replaces the fragment with a new
     * InspectionNewEdit.
     */
    private void showAlertsucces(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message).setTitle("Information")
                .setCancelable(false)
                .setIcon(R.drawable.information)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                alert.dismiss();
                                InspectionNewEdit fnh = new InspectionNewEdit();
                                FragmentManager manager;
                                FragmentTransaction transaction;
                                manager = getFragmentManager();
                                transaction = manager.beginTransaction();
                                transaction.replace(R.id.frame_container,fnh).commit();
                            }
                        });
        alert = builder.create();
        alert.show();
    }

    /**
     * Sends the record to the server as one POST. The JSON is built from stored fields and current
     * form values, passed through Base64Cipher.encode and sent as the raw body. The reply goes
     * through Base64Cipher.decode and is parsed for status and msg. A true status deletes the
     * local row; a false one shows msg and keeps the row for another try.
     */
    public void uploadFile1(final Context context) {
        dialog1 = new ProgressDialog(context);
        dialog1.setTitle("Uploading ...");
        dialog1.setMessage(context.getResources().getString(R.string.please_wait));
        dialog1.setCanceledOnTouchOutside(false);
        dialog1.show();
        // A new request queue is created for each upload and stopped in whichever callback runs,
        // so it serves exactly this one request.
        try { final RequestQueue queue = Volley.newRequestQueue(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Inspection_type",mAllDetailList.get(position_value).getInspectionType());
            jsonObject.put("user_id",mAllDetailList.get(position_value).getUserId());
            jsonObject.put("Package_Number",mAllDetailList.get(position_value).getPackageNumber());
            // The server field Road_Name receives the stored road id, and district and state_id
            // further down likewise send ids rather than the names shown in the form.
            jsonObject.put("Road_Name",mAllDetailList.get(position_value).getRoadId());
            jsonObject.put("Inspection_Date",mAllDetailList.get(position_value).getInspectionDate());
            // chainage is entered in metres and sent in kilometres
            jsonObject.put("From",""+ (Double.parseDouble(from_edittext.getText().toString().trim())/1000));
            // Same conversion for To: for example, To "2750" is sent as "2.75".
            jsonObject.put("To",""+ (Double.parseDouble(to_edittext.getText().toString().trim())/1000));
            jsonObject.put("Pot_Holes",first_radio_value);
            jsonObject.put("Rain_cuts",second_radio_value);
            jsonObject.put("Side_Slope",third_radio_value);
            jsonObject.put("CC_Pavement",four_radio_value);
            jsonObject.put("CD_Structure",five_radio_value);
            jsonObject.put("Overall_Grading",satisfactory_radiogrp_value);
            jsonObject.put("Overal_Remark",overall_remark_edittext.getText().toString().trim());
            jsonObject.put("Contraints",constraints_edittext.getText().toString().trim());
            jsonObject.put("image_latitude",mAllDetailList.get(position_value).getImageLatitude());
            jsonObject.put("image_longitude",mAllDetailList.get(position_value).getImageLongitude());
            // final_draft carries button_value, which is "2" here because only the final-copy path
            // calls uploadFile1.
            jsonObject.put("final_draft",button_value);
            jsonObject.put("district",mAllDetailList.get(position_value).getDistrictId());
            jsonObject.put("state_id",mAllDetailList.get(position_value).getStateId());
            // NO_WRAP keeps each encoded image on a single line with no line breaks inside the
            // JSON string value.
            jsonObject.put("prepost_image_start",Base64.encodeToString(mAllDetailList.get(position_value).getPrePostImageStart(),Base64.NO_WRAP));
            jsonObject.put("prepost_image_end",Base64.encodeToString(mAllDetailList.get(position_value).getPrePostImageEnd(),Base64.NO_WRAP));
    
            // The whole JSON text is turned into UTF-8 bytes and passed through
            // Base64Cipher.encode; the resulting string is the request body returned by getBody.
            final String mRequestBody = Base64Cipher.encode(jsonObject.toString().trim().getBytes(StandardCharsets.UTF_8));
            Log.d("mRequestBody","" + mRequestBody);
            // The endpoint is built by concatenating a base-address string resource with the
            // routine_upload path resource.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, context.getResources().getString(R.string.main_url_ip_saurabh).toString().concat(context.getResources().getString(R.string.routine_upload).toString()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    // Stopping the per-call queue releases its dispatcher threads once the single
                    // response has arrived.
                    queue.stop();
                    try {
                        dialog1.dismiss();
                        // The reply is decoded the same way the body was encoded before being
                        // parsed as JSON. A decode or parse failure, or a missing status or msg
                        // key, goes to the catch, which shows a generic toast.
                        response = Base64Cipher.decode(response);
                        JSONObject jsonObject = new JSONObject(response);
                        // Only an explicit true status deletes the local record, then the server's
                        // msg is shown in the success dialog and its OK navigates away.
                        if (jsonObject.getBoolean("status")){
                            dbHelper.deletePreInspection(""+mAllDetailList.get(position_value).getRecordId());
                            showAlertsucces(jsonObject.getString("msg"));
                        }else{
                            // With a false status the server's msg is shown and the local record
                            // stays, so the user can correct the form and retry.
                            cmnBehv.showInfoDialog(jsonObject.getString("msg"));
                        }
                    }catch (Exception ex){
                        Log.d("VOLLEY", "response data"+ex.getMessage());
                        cmnBehv.showToast("There is some issues in data.");
                        dialog1.dismiss();
                    }
                }
            }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or HTTP errors stop the queue, show the error text as a toast
                        // and close the progress dialog; the local record is left as it was.
                        queue.stop();
                        Log.d("VOLLEY", String.valueOf(error));
                        cmnBehv.showToast(String.valueOf(error));
                        dialog1.dismiss();
                    }
                }
            ) {
                    // StringRequest would otherwise send form-encoded parameters. Overriding both
                    // the content type and getBody sends mRequestBody as the raw payload.
                    @Override
                    public String getBodyContentType() {
                        return "application/json; charset=utf-8";
                    }

                    @Override
                    public byte[] getBody() throws AuthFailureError {
                        try {
                            // The body is the encoded string's UTF-8 bytes, or null when
                            // mRequestBody is null.
                            return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                        } catch (UnsupportedEncodingException uee) {
                            Log.d("VOLLEY", "UnsupportedEncodingException==="+ uee);
                            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                            return null;
                        }
                    }
                };
                    // 600000 ms gives each attempt a ten-minute timeout, which leaves time for the
                    // two Base64 images in the body; retry count and backoff are the Volley
                    // defaults.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(600000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    queue.add(stringRequest);
        } catch (Exception ex) {
            // Errors while building the JSON or the request are only logged. validate has already
            // parsed both chainage values before this method is reached.
            Log.d("VOLLEY","Outer==="+ ex);
        }
    }

    /**
     * Confirms before deleting. YES removes the record by its id through deletePreInspection and
     * replaces the fragment with SavedDraftImagesActivity; NO only closes the dialog and leaves
     * the record and form untouched.
     */
    public void dialogbox(){
        AlertDialog.Builder builder  = new AlertDialog.Builder(getContext());
        builder.setTitle("Confirm");
        builder.setMessage("Are you sure want to delete? ");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The delete uses the id of the entry at position_value, so the list must still
                // match the database order seen by setprevious_value.
                dbHelper.deletePreInspection(""+ mAllDetailList.get(position_value).getRecordId());
                SavedDraftImagesActivity fnh = new SavedDraftImagesActivity();
                FragmentManager manager;
                FragmentTransaction transaction;
                manager = getFragmentManager();
                transaction = manager.beginTransaction();
                transaction.replace(R.id.frame_container,fnh).commit();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog  = builder.create();
        alertDialog.show();
    }
}
