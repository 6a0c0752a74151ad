/*
 * Runs one screen of a road inspection with five items, each pairing a checkbox with a
 * satisfactory/unsatisfactory radio group. Ticking a checkbox enables its radio buttons, and
 * unticking it disables them and clears the choice. Picking a button stores "1" or "2" in that
 * item's string field. The Next button runs validateAndProceed, which reads those five fields,
 * saves them to shared preferences and moves on to InspectionPreThree. back returns to
 * InspectionPreOne without saving anything.
 */
package com.selnevio.emargapp.pre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.selnevio.emargapp.R;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.AppUtils;

import utills.common.MyButton;
import utills.common.MyCheckbox;
import utills.common.MyRadioButton;

public class InspectionPreTwo extends AppCompatActivity{
    private Context context;
    private Activity activity;
    private RadioGroup potHoleGroup, rainCutsGroup, jungleClearanceGroup, ccPaymentGroup, cdStructureGroup;
    private MyRadioButton  satisfactoryOne, unsatisfactoryOne, satisfactoryTwo, unsatisfactoryTwo, satisfactoryThree, unsatisfactoryThree, satisfactoryFour,
            unsatisfactoryFour, satisfactoryFive, unsatisfactoryFive;

    private MyCheckbox potHoleCheckbox, rainCutsCheckbox, jungleClearanceCheckbox, ccPaymentCheckbox, cdStructureCheckbox;
    /**
     * Each value is "" until a button in its group is chosen, then "1" for satisfactory or "2" for
     * unsatisfactory. The radio listeners write these fields, the checkbox listeners reset them to
     * "", and validateAndProceed reads them.
     */
    private String potHoleValue = "", rainCutsValue = "", jungleClearanceValue = "", ccPaymentValue = "", cdStructureValue = "";
    private MyButton nextButton;
    private AppUtils alerter;
    private SharedPreferences preferences;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's contents out of screenshots and screen recordings.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_emarg_pre_inspection_two);
        alerter = new AppUtils(InspectionPreTwo.this);
        // Preferences are stored under the app's package name in private mode. validateAndProceed
        // writes the five ratings into this store for later screens to read.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        potHoleCheckbox = findViewById(R.id.checkboxOne);
        rainCutsCheckbox = findViewById(R.id.checkboxTwo);
        jungleClearanceCheckbox = findViewById(R.id.checkboxThree);
        ccPaymentCheckbox = findViewById(R.id.checkboxFour);
        cdStructureCheckbox = findViewById(R.id.checkboxFive);
        potHoleGroup = findViewById(R.id.activity_one_radiogrp);
        rainCutsGroup = findViewById(R.id.activity_two_radiogrp);
        jungleClearanceGroup = findViewById(R.id.activity_three_radiogrp);
        ccPaymentGroup = findViewById(R.id.activity_four_radiogrp);
        cdStructureGroup = findViewById(R.id.activity_five_radiogrp);
        satisfactoryOne = findViewById(R.id.satisfactory_one);
        unsatisfactoryOne = findViewById(R.id.unsatisfactory_one);
        satisfactoryTwo = findViewById(R.id.satisfactory_two);
        unsatisfactoryTwo = findViewById(R.id.unsatisfactory_two);
        satisfactoryThree = findViewById(R.id.satisfactory_three);
        unsatisfactoryThree = findViewById(R.id.unsatisfactory_three);
        satisfactoryFour = findViewById(R.id.satisfactory_four);
        unsatisfactoryFour = findViewById(R.id.unsatisfactory_four);
        satisfactoryFive = findViewById(R.id.satisfactory_five);
        unsatisfactoryFive = findViewById(R.id.unsatisfactory_five);
        nextButton = findViewById(R.id.next_button);
        // All radio buttons start disabled, so no item can be rated until its checkbox is ticked.
        // The checkbox listeners below are the only code that enables them again.
        for (int i = 0; i < potHoleGroup.getChildCount(); i++) {
            potHoleGroup.getChildAt(i).setEnabled(false);
        }

        for (int i = 0; i < rainCutsGroup.getChildCount(); i++) {
            rainCutsGroup.getChildAt(i).setEnabled(false);
        }

        for (int i = 0; i < jungleClearanceGroup.getChildCount(); i++) {
            jungleClearanceGroup.getChildAt(i).setEnabled(false);
        }

        for (int i = 0; i < ccPaymentGroup.getChildCount(); i++) {
            ccPaymentGroup.getChildAt(i).setEnabled(false);
        }

        for (int i = 0; i < cdStructureGroup.getChildCount(); i++) {
            cdStructureGroup.getChildAt(i).setEnabled(false);
        }

        // On tick, the group's buttons are enabled. On untick, the selection is cleared and the
        // buttons are disabled again, so a rating cannot stay attached to an item the inspector
        // has deselected.
        potHoleCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (potHoleCheckbox.isChecked()) {
                    for (int i = 0; i < potHoleGroup.getChildCount(); i++) {
                        potHoleGroup.getChildAt(i).setEnabled(true);
                    }
                } else {
                    // clearCheck fires the group listener with no button checked. That listener
                    // changes nothing in this case, so the value has to be reset to "" by hand on
                    // the next line or the old rating would survive.
                    potHoleGroup.clearCheck();
                    potHoleValue = "";
                    for (int i = 0; i < potHoleGroup.getChildCount(); i++) {
                        potHoleGroup.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        // Same enable/clear pattern as the pot-hole item, applied to the rain-cuts checkbox and
        // group.
        rainCutsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rainCutsCheckbox.isChecked()) {
                    for (int i = 0; i < rainCutsGroup.getChildCount(); i++) {
                        rainCutsGroup.getChildAt(i).setEnabled(true);
                    }
                } else {
                    rainCutsGroup.clearCheck();
                    rainCutsValue = "";
                    for (int i = 0; i < rainCutsGroup.getChildCount(); i++) {
                        rainCutsGroup.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        // Same enable/clear pattern, applied to the jungle-clearance checkbox and group.
        jungleClearanceCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (jungleClearanceCheckbox.isChecked()) {
                    for (int i = 0; i < jungleClearanceGroup.getChildCount(); i++) {
                        jungleClearanceGroup.getChildAt(i).setEnabled(true);
                    }
                } else {
                    jungleClearanceGroup.clearCheck();
                    jungleClearanceValue = "";
                    for (int i = 0; i < jungleClearanceGroup.getChildCount(); i++) {
                        jungleClearanceGroup.getChildAt(i).setEnabled(false);
                    }
                }

            }
        });

        // Same enable/clear pattern, applied to the C.C payment checkbox and group. This item is
        // optional at validation time.
        ccPaymentCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ccPaymentCheckbox.isChecked()) {
                    for (int i = 0; i < ccPaymentGroup.getChildCount(); i++) {
                        ccPaymentGroup.getChildAt(i).setEnabled(true);
                    }
                } else {
                    ccPaymentGroup.clearCheck();
                    ccPaymentValue = "";
                    for (int i = 0; i < ccPaymentGroup.getChildCount(); i++) {
                        ccPaymentGroup.getChildAt(i).setEnabled(false);
                    }
                }

            }
        });

        // Same enable/clear pattern, applied to the C.D structure checkbox and group. This item is
        // also optional at validation time.
        cdStructureCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cdStructureCheckbox.isChecked()) {
                    for (int i = 0; i < cdStructureGroup.getChildCount(); i++) {
                        cdStructureGroup.getChildAt(i).setEnabled(true);
                    }
                } else {
                    cdStructureGroup.clearCheck();
                    cdStructureValue = "";
                    for (int i = 0; i < cdStructureGroup.getChildCount(); i++) {
                        cdStructureGroup.getChildAt(i).setEnabled(false);
                    }
                }

            }
        });

        // The listener reads each button's checked state rather than checkedId. When the group is
        // cleared neither branch runs, so the stored value only changes when a button is actually
        // selected.
        potHoleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactoryOne.isChecked()) {
                    potHoleValue = "1";
                } else if (unsatisfactoryOne.isChecked()) {
                    potHoleValue = "2";
                }
            }
        });

        // Maps the rain-cuts group to "1" (satisfactory) or "2" (unsatisfactory), as above.
        rainCutsGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactoryTwo.isChecked()) {
                    rainCutsValue = "1";
                } else if (unsatisfactoryTwo.isChecked()) {
                    rainCutsValue = "2";
                }
            }
        });

        // Maps the jungle-clearance group to "1" or "2", as above.
        jungleClearanceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactoryThree.isChecked()) {
                    jungleClearanceValue = "1";
                } else if (unsatisfactoryThree.isChecked()) {
                    jungleClearanceValue = "2";
                }
            }
        });

        // Maps the C.C payment group to "1" or "2", as above.
        ccPaymentGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactoryFour.isChecked()) {
                    ccPaymentValue = "1";
                } else if (unsatisfactoryFour.isChecked()) {
                    ccPaymentValue = "2";
                }
            }
        });

        // Maps the C.D structure group to "1" or "2", as above.
        cdStructureGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactoryFive.isChecked()) {
                    cdStructureValue = "1";
                } else if (unsatisfactoryFive.isChecked()) {
                    cdStructureValue = "2";
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndProceed();
            }
        });

    }

    /**
     * Helps to validate form and proceed
     */
    public void validateAndProceed(){
        try {
            // The checks run in order, and only the first failure is shown to the user. This
            // condition reduces to "checkbox ticked and a rating chosen", so pot holes is a
            // required item. For example, ticking the box without picking a button leaves the
            // value "" and shows the pot-holes alert.
            if (potHoleCheckbox.isChecked() && (!potHoleCheckbox.isChecked() || !potHoleValue.equalsIgnoreCase(""))) {
                // Rain cuts is required in the same way as pot holes: its box must be ticked and a
                // rating chosen.
                if (rainCutsCheckbox.isChecked() && (!rainCutsCheckbox.isChecked() || !rainCutsValue.equalsIgnoreCase(""))) {
                    // Jungle clearance is required in the same way: its box must be ticked and a
                    // rating chosen.
                    if (jungleClearanceCheckbox.isChecked() && (!jungleClearanceCheckbox.isChecked() || !jungleClearanceValue.equalsIgnoreCase(""))) {
                        // C.C payment is optional. It passes when unticked (its value stays "") or
                        // when ticked with a rating chosen. It fails only when ticked with no
                        // rating.
                        if (!ccPaymentCheckbox.isChecked() || (ccPaymentCheckbox.isChecked() && !ccPaymentValue.equalsIgnoreCase(""))) {
                            // C.D structure follows the same optional rule as C.C payment.
                            if (!cdStructureCheckbox.isChecked() || (cdStructureCheckbox.isChecked() && !cdStructureValue.equalsIgnoreCase(""))) {
                                // All five values are written, including "" for skipped optional
                                // items, so later readers always find every key. apply updates the
                                // in-memory preferences at once and writes to disk in the
                                // background.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("pot_hole_value", potHoleValue);
                                editor.putString("rain_cuts_value", rainCutsValue);
                                editor.putString("jungle_clearance_value", jungleClearanceValue);
                                editor.putString("cc_payment_value", ccPaymentValue);
                                editor.putString("cd_structure_value", cdStructureValue);
                                editor.apply();
                                startActivity(new Intent(InspectionPreTwo.this, InspectionPreThree.class));
                                // finish removes this screen from the back stack after handing off
                                // to the next screen.
                                finish();
                            } else {
                                alerter.showUserTypeAlert("Please Select Condition of road in respect of C.D structure maintenance.");
                            }
                        } else {
                            alerter.showUserTypeAlert("Please Select Condition of road in respect of C.C Payment maintenance.");
                        }
                    } else {
                        alerter.showUserTypeAlert("Please Select Condition of jungle clearance on shoulders and side slopes.");
                    }
                } else {
                    alerter.showUserTypeAlert("Please Select Condition of road in respect of Rain cuts/Shoulder repair.");
                }

            } else {
                alerter.showUserTypeAlert("Please Select Condition of road in respect of Pot holes/Patch repair.");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Has the public void method(View) shape that a layout's onClick attribute requires. It opens
     * a new InspectionPreOne instead of returning to an existing one, and it discards the ratings
     * entered on this screen.
     */
    public void back(View v) {
        startActivity(new Intent(InspectionPreTwo.this, InspectionPreOne.class));
        finish();
    }
}
