/*
 * Second page of a routine road inspection form, with five items that each pair a checkbox with a
 * satisfactory/unsatisfactory radio group. Ticking a checkbox enables its group, and unticking it
 * clears and disables the group. The group listeners record each choice as "1" or "2" in five
 * string fields, which the checkbox listeners reset and validate reads. The Next button runs
 * validate, which either shows an alert for the first incomplete item or saves the five values to
 * shared preferences and opens the third page. The Back button reopens the first page without
 * saving anything from this one.
 */
package com.selnevio.emargapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import utills.CommomBehav;
import utills.MyButton;
import utills.MyCheckbox;
import utills.MyRadioButton;
import utills.MyTextView;

public class Routine_Inspection_Pre_Two extends Activity {

    private View rootView;
    /**
     * Each checkbox controls whether its item is inspected; checkbox N pairs with radio group N
     * and with satisfactory_N/unsatisfactory_N inside it.
     */
    private MyCheckbox checkboxOne, checkboxTwo, checkboxThree, checkboxFour, checkboxFive;
    private RadioGroup activity_one_radiogrp, activity_two_radiogrp, activity_three_radiogrp, activity_four_radiogrp, activity_five_radiogrp;
    private MyRadioButton satisfactory_one, unsatisfactory_one;
    private MyRadioButton satisfactory_two, unsatisfactory_two;
    private MyRadioButton satisfactory_three, unsatisfactory_three;
    private MyRadioButton satisfactory_four, unsatisfactory_four;
    private MyRadioButton satisfactory_five, unsatisfactory_five;
    private MyButton next_button, back_button;
    private Context context;
    private Activity activity;
    /**
     * The five answer fields hold "" when nothing is chosen, "1" for satisfactory and "2" for
     * unsatisfactory; validate treats "" as unanswered.
     */
    private String first_radio_value = "";
    private String second_radio_value = "";
    private String third_radio_value = "";
    private String four_radio_value = "";
    private String five_radio_value = "";
    /**
     * Preferences file named after the package; this page reads "pre_post" from it and validate
     * writes the five answer keys into it.
     */
    private SharedPreferences prefs;
    private MyTextView step_textvw;
    private CommomBehav cmnBehv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emarg_routine_inspection_two);
        // Helper used by validate to show a one-button alert naming the item that still needs an
        // answer.
        cmnBehv = new CommomBehav(this);

        prefs= getSharedPreferences(getPackageName(),MODE_PRIVATE);

        checkboxOne = findViewById(R.id.checkboxOne);
        checkboxTwo = findViewById(R.id.checkboxTwo);
        checkboxThree  = findViewById(R.id.checkboxThree);
        checkboxFour  = findViewById(R.id.checkboxFour);
        checkboxFive  = findViewById(R.id.checkboxFive);

        activity_one_radiogrp = findViewById(R.id.activity_one_radiogrp);
        activity_two_radiogrp = findViewById(R.id.activity_two_radiogrp);
        activity_three_radiogrp = findViewById(R.id.activity_three_radiogrp);
        activity_four_radiogrp = findViewById(R.id.activity_four_radiogrp);
        activity_five_radiogrp = findViewById(R.id.activity_five_radiogrp);

        satisfactory_one = findViewById(R.id.satisfactory_one);
        unsatisfactory_one = findViewById(R.id.unsatisfactory_one);

        satisfactory_two = findViewById(R.id.satisfactory_two);
        unsatisfactory_two = findViewById(R.id.unsatisfactory_two);

        satisfactory_three = findViewById(R.id.satisfactory_three);
        unsatisfactory_three = findViewById(R.id.unsatisfactory_three);

        satisfactory_four = findViewById(R.id.satisfactory_four);
        unsatisfactory_four = findViewById(R.id.unsatisfactory_four);

        satisfactory_five = findViewById(R.id.satisfactory_five);
        unsatisfactory_five = findViewById(R.id.unsatisfactory_five);

        next_button = findViewById(R.id.next_button);
        back_button = findViewById(R.id.back_button);
        step_textvw = findViewById(R.id.step_textvw);

        // A missing "pre_post" key yields "", which does not equal "pre", so the heading falls to
        // postString; only "pre" in any letter case shows the pre-inspection heading.
        if(prefs.getString("pre_post","").equalsIgnoreCase("pre")){
            step_textvw.setText(R.string.routine_inspection_mendat);
        }else {
            step_textvw.setText(R.string.postString);
        }


        // Every radio button starts disabled so no answer can be picked until its checkbox is
        // ticked; each cast assumes all children of the group are RadioButtons, and any other
        // child view would throw ClassCastException here.
        for (int countRadioButton = 0; countRadioButton<activity_one_radiogrp.getChildCount();countRadioButton++){
            ((RadioButton)activity_one_radiogrp.getChildAt(countRadioButton)).setEnabled(false);
        }
        for (int countRadioButton=0; countRadioButton<activity_two_radiogrp.getChildCount();countRadioButton++){
            ((RadioButton)activity_two_radiogrp.getChildAt(countRadioButton)).setEnabled(false);
        }
        for(int countRadioButton=0;countRadioButton<activity_three_radiogrp.getChildCount();countRadioButton++){
            ((RadioButton)activity_three_radiogrp.getChildAt(countRadioButton)).setEnabled(false);
        }

        for (int countRadioButton=0;countRadioButton<activity_four_radiogrp.getChildCount();countRadioButton++){
            ((RadioButton)activity_four_radiogrp.getChildAt(countRadioButton)).setEnabled(false);
        }

        for (int countRadioButton=0;countRadioButton<activity_five_radiogrp.getChildCount();countRadioButton++){
            ((RadioButton)activity_five_radiogrp.getChildAt(countRadioButton)).setEnabled(false);
        }

        // Reads checkboxOne.isChecked() instead of the isChecked argument, which holds the same
        // value while the listener runs.
        checkboxOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(checkboxOne.isChecked()){
                    for (int countRadioButton=0;countRadioButton<activity_one_radiogrp.getChildCount();countRadioButton++){
                        ((RadioButton)activity_one_radiogrp.getChildAt(countRadioButton)).setEnabled(true);
                    }
                }
                else {
                    // clearCheck fires the group listener, but with neither button checked that
                    // listener assigns nothing, so the explicit reset on the next line is what
                    // empties the stored answer.
                    activity_one_radiogrp.clearCheck();
                    first_radio_value = "";
                    for (int countRadioButton=0;countRadioButton<activity_one_radiogrp.getChildCount();countRadioButton++){
                        ((RadioButton)activity_one_radiogrp.getChildAt(countRadioButton)).setEnabled(false);
                    }
                }
            }
        });

        // Same enable/clear pattern as the first item, for the second checkbox and
        // second_radio_value.
        checkboxTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(checkboxTwo.isChecked()){
                    for (int countRadioButton=0;countRadioButton<activity_two_radiogrp.getChildCount();countRadioButton++){
                        ((RadioButton)activity_two_radiogrp.getChildAt(countRadioButton)).setEnabled(true);
                    }
                }
                else {
                    activity_two_radiogrp.clearCheck();
                    second_radio_value = "";
                    for (int countRadioButton=0;countRadioButton<activity_two_radiogrp.getChildCount();countRadioButton++){
                        ((RadioButton)activity_two_radiogrp.getChildAt(countRadioButton)).setEnabled(false);
                    }
                }
            }
        });

        // Same pattern for the third item; unticking it leaves third_radio_value empty, which
        // validate then rejects because this item is required.
        checkboxThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(checkboxThree.isChecked()){
                    for (int countRadioButton=0;countRadioButton<activity_three_radiogrp.getChildCount();countRadioButton++){
                        ((RadioButton)activity_three_radiogrp.getChildAt(countRadioButton)).setEnabled(true);
                    }
                }
                else {
                    activity_three_radiogrp.clearCheck();
                    third_radio_value = "";
                    for (int countRadioButton=0;countRadioButton<activity_three_radiogrp.getChildCount();countRadioButton++){
                        ((RadioButton)activity_three_radiogrp.getChildAt(countRadioButton)).setEnabled(false);
                    }
                }
            }
        });

        // Same pattern for the fourth item; unticking it empties four_radio_value, which validate
        // accepts because this item is optional.
        checkboxFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(checkboxFour.isChecked()){
                    for (int countRadioButton=0;countRadioButton<activity_four_radiogrp.getChildCount();countRadioButton++){
                        ((RadioButton)activity_four_radiogrp.getChildAt(countRadioButton)).setEnabled(true);
                    }
                }
                else {
                    activity_four_radiogrp.clearCheck();
                    four_radio_value = "";
                    for (int countRadioButton=0;countRadioButton<activity_four_radiogrp.getChildCount();countRadioButton++){
                        ((RadioButton)activity_four_radiogrp.getChildAt(countRadioButton)).setEnabled(false);
                    }
                }
            }
        });

        // Same pattern for the fifth item, optional like the fourth.
        checkboxFive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(checkboxFive.isChecked()){
                    for (int countRadioButton=0;countRadioButton<activity_five_radiogrp.getChildCount();countRadioButton++){
                        ((RadioButton)activity_five_radiogrp.getChildAt(countRadioButton)).setEnabled(true);
                    }
                }
                else {
                    activity_five_radiogrp.clearCheck();
                    five_radio_value = "";
                    for (int countRadioButton=0;countRadioButton<activity_five_radiogrp.getChildCount();countRadioButton++){
                        ((RadioButton)activity_five_radiogrp.getChildAt(countRadioButton)).setEnabled(false);
                    }
                }
            }
        });

        // The group's checked id is not read; the value comes from the two buttons' own state, and
        // when neither is checked, as after clearCheck, first_radio_value is left as it was.
        activity_one_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(satisfactory_one.isChecked()){
                    first_radio_value = "1";
                }
                else if(unsatisfactory_one.isChecked()){
                    first_radio_value = "2";
                }
            }
        });

        // Same mapping for the second group: satisfactory gives "1" and unsatisfactory gives "2".
        activity_two_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(satisfactory_two.isChecked()){
                    second_radio_value = "1";
                }
                else if(unsatisfactory_two.isChecked()){
                    second_radio_value = "2";
                }
            }
        });

        // Same mapping for the third group.
        activity_three_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(satisfactory_three.isChecked()){
                    third_radio_value = "1";
                }
                else if(unsatisfactory_three.isChecked()){
                    third_radio_value = "2";
                }
            }
        });

        // Same mapping for the fourth group, stored in four_radio_value.
        activity_four_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(satisfactory_four.isChecked()){
                    four_radio_value = "1";
                }
                else if(unsatisfactory_four.isChecked()){
                    four_radio_value = "2";
                }
            }
        });

        // Same mapping for the fifth group, stored in five_radio_value.
        activity_five_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(satisfactory_five.isChecked()){
                    five_radio_value = "1";
                }
                else if(unsatisfactory_five.isChecked()){
                    five_radio_value = "2";
                }
            }
        });

        // Next only validates; saving and moving to the next page happen inside validate, and only
        // when all checks pass.
        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validate();
            }
        });

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the first page by starting it afresh and finishing this one, so any
                // answers picked here are lost because nothing is written to preferences on this
                // path.
                startActivity(new Intent(Routine_Inspection_Pre_Two.this,Routine_Inspection_Pre_One.class));
                finish();
            }
        });

    }

    /**
     * Checks the items in order, one to five, and stops at the first one that fails, showing only
     * that item's alert. For example, if item one is ticked with satisfactory and item two is
     * unticked, the alert about rain cuts appears and nothing is saved.
     */
    public void validate(){
        try {

            // The first three checks are mandatory; the last two only need a value when ticked
            if(checkboxOne.isChecked() && (!checkboxOne.isChecked() || !first_radio_value.equalsIgnoreCase(""))) {
                if(checkboxTwo.isChecked() && (!checkboxTwo.isChecked() || !second_radio_value.equalsIgnoreCase(""))){
                    if(checkboxThree.isChecked() && (!checkboxThree.isChecked() || !third_radio_value.equalsIgnoreCase(""))) {
                        // Because && binds tighter than ||, this reads as three alternatives; the
                        // middle one (ticked and not ticked) is never true, so the test comes down
                        // to "unticked, or ticked with a non-empty answer".
                        if(!checkboxFour.isChecked() || checkboxFour.isChecked() && !checkboxFour.isChecked() || checkboxFour.isChecked() && !four_radio_value.equalsIgnoreCase("")){
                            // Same reduction as item four: an unticked fifth item passes, and a
                            // ticked one passes only with "1" or "2".
                            if(!checkboxFive.isChecked() || checkboxFive.isChecked() && !checkboxFive.isChecked() || checkboxFive.isChecked() && !five_radio_value.equalsIgnoreCase("")){
                                // Reaching this point means items one to three hold "1" or "2",
                                // while items four and five hold "1", "2", or "" when unticked,
                                // and each value is saved as it stands.
                                SharedPreferences.Editor editor=prefs.edit();
                                editor.putString("pot_hole_value",first_radio_value);
                                editor.putString("rain_cuts_value",second_radio_value);
                                editor.putString("jungle_clearance_value",third_radio_value);
                                editor.putString("cc_payment_value",four_radio_value);
                                editor.putString("cd_structure_value",five_radio_value);
                                // commit writes synchronously, so the values are on disk before
                                // the next page is started below.
                                editor.commit();
                                startActivity(new Intent(this,Routine_Inspection_Pre_Three.class));
                                // Finishing removes this page from the back stack; the user gets
                                // back here only through the next page's own navigation.
                                finish();
                            }
                            else {
                                cmnBehv.getAlertDialogSingleButton("Please Select Condition of road in respect of C.D structure maintenance.");
                            }
                        }else {
                            cmnBehv.getAlertDialogSingleButton("Please Select Condition of road in respect of C.C Payment maintenance.");
                        }

                    }
                    else {
                        cmnBehv.getAlertDialogSingleButton("Please Select Condition of jungle clearance on shoulders and side slopes.");
                    }
                }
                else {
                    cmnBehv.getAlertDialogSingleButton("Please Select Condition of road in respect of Rain cuts/Shoulder repair.");
                }
            }
            else {
                cmnBehv.getAlertDialogSingleButton("Please Select Condition of road in respect of Pot holes/Patch repair.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
