/*
 * Runs a five-item road inspection checklist in which each checkbox unlocks a
 * satisfactory/unsatisfactory radio group. The radio listeners store "1" or "2" in a per-item
 * string field, and unchecking a box clears both the selection and that field. The next button
 * calls validateAndProceed, which requires the first three items to be ticked and rated but the
 * last two only when ticked. It then saves all five values to SharedPreferences and moves on to
 * InspectionPreThree. The five value fields are the state shared between the listeners and
 * validation; back instead returns to InspectionPreOne without saving.
 */
package com.selnevio.emargapp.post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.selnevio.emargapp.R;

import unnamed.AppUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import utills.common.MyButton;
import utills.common.MyCheckbox;
import utills.common.MyRadioButton;

public class InspectionPreTwo extends AppCompatActivity {
    /**
     * Opened in onCreate with the package name as the file name; validateAndProceed writes the
     * ratings here under fixed keys, so any screen reading them must open the same file name.
     */
    private SharedPreferences preferences;
    /**
     * Shows every validation message through showUserTypeAlert; created in onCreate, so it is only
     * usable after that runs.
     */
    private AppUtils dialogHelper;
    private Activity activity;
    private Context context;
    private View view;

    /**
     * Each checkbox is paired with the radio group at the same position in the next declaration,
     * from pot holes through C.D structure.
     */
    private MyCheckbox potHoleCheck, rainCutsCheck, jungleClearanceCheck, ccPaymentCheck,cdStructureCheck;
    private RadioGroup potHoleGroup, rainCutsGroup, jungleClearanceGroup, ccPaymentGroup,cdStructureGroup;
    /**
     * Each numbered satisfactory/unsatisfactory pair belongs to the radio group with the same
     * position, so satisfactoryThree and unsatisfactoryThree sit in jungleClearanceGroup.
     */
    private MyRadioButton satisfactoryOne, unsatisfactoryOne, satisfactoryTwo, unsatisfactoryTwo,
            satisfactoryThree, unsatisfactoryThree, satisfactoryFour, unsatisfactoryFour,satisfactoryFive,unsatisfactoryFive;
    private MyButton nextButton;

    /**
     * An empty string means "not rated", "1" means satisfactory and "2" means unsatisfactory;
     * starting at "" rather than null keeps the equalsIgnoreCase checks in validateAndProceed from
     * throwing.
     */
    private String potHoleValue = "", rainCutsValue = "", jungleClearanceValue = "", ccPaymentValue = "",cdStructureValue="";


    /**
     * Starts InspectionPreOne explicitly and then finishes this screen, so this one does not stay
     * on the back stack; ratings chosen here are dropped.
     */
    public void back(View view) {
        Intent i = new Intent(InspectionPreTwo.this, InspectionPreOne.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(8192, 8192);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_emarg_pre_inspection_two);
        dialogHelper = new AppUtils(InspectionPreTwo.this);
        // The file is private to the app and named after the package, matching the name other
        // screens can derive the same way.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        potHoleCheck = findViewById(R.id.checkboxOne);
        rainCutsCheck = findViewById(R.id.checkboxTwo);
        jungleClearanceCheck = findViewById(R.id.checkboxThree);
        ccPaymentCheck = findViewById(R.id.checkboxFour);
        cdStructureCheck = findViewById(R.id.checkboxFive);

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

        // All radio buttons start disabled so no rating can be picked before its checkbox is
        // ticked; the loops reach only direct children of each group, so buttons nested deeper
        // would stay enabled.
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

        // Enables the pot hole ratings when ticked. When unticked, it clears the selection, resets
        // the value and disables the buttons. The explicit reset is needed because clearCheck
        // fires the group listener with neither button checked, and that listener then leaves the
        // old value untouched.
        potHoleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (potHoleCheck.isChecked()) {
                    for (int i = 0; i < potHoleGroup.getChildCount(); i++) {
                        potHoleGroup.getChildAt(i).setEnabled(true);
                    }
                } else {
                    potHoleGroup.clearCheck();
                    potHoleValue = "";
                    for (int i = 0; i < potHoleGroup.getChildCount(); i++) {
                        potHoleGroup.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        // Same tick/untick handling as the pot hole item, applied to rain cuts.
        rainCutsCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rainCutsCheck.isChecked()) {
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
        // Same tick/untick handling, applied to jungle clearance.
        jungleClearanceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (jungleClearanceCheck.isChecked()) {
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

        // Same tick/untick handling, applied to C.C payment.
        ccPaymentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ccPaymentCheck.isChecked()) {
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


        // Same tick/untick handling, applied to C.D structure.
        cdStructureCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cdStructureCheck.isChecked()) {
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






        // Ignores checkedId and asks the two buttons directly. For example, picking
        // unsatisfactoryOne sets "2", and after clearCheck neither branch runs, so the value is
        // unchanged here.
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
        // Same mapping for rain cuts: satisfactoryTwo gives "1" and unsatisfactoryTwo gives "2".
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
        // Same mapping for jungle clearance, using the Three buttons.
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
        // Same mapping for C.C payment, using the Four buttons.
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


        // Same mapping for C.D structure, using the Five buttons.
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
            public void onClick(View view) {
                validateAndProceed();
            }
        });
    }

    /**
     * Checks the items in order and returns at the first failure, so nothing is saved until every
     * check passes. For the first three items, an unticked box gets the same alert as a missing
     * rating. Example: all ticked with ratings 1, 2, 1, C.C unticked and C.D rated 1 saves "1",
     * "2", "1", "" and "1", then moves on.
     */
    public void validateAndProceed() {
        try {
            if (potHoleCheck.isChecked()) {
                if (potHoleCheck.isChecked()) {
                    if (potHoleValue.equalsIgnoreCase("")) {
                        dialogHelper.showUserTypeAlert("Please Select Condition of road in respect of Pot holes/Patch repair.");
                        return;
                    }

                }
            } else {
                dialogHelper.showUserTypeAlert("Please Select Condition of road in respect of Pot holes/Patch repair.");
                return;
            }
            if (rainCutsCheck.isChecked()) {
                if (rainCutsCheck.isChecked()) {
                    if (rainCutsValue.equalsIgnoreCase("")) {
                        dialogHelper.showUserTypeAlert("Please Select Condition of road in respect of Rain cuts/Shoulder repair.");
                        return;
                    }
                }
            } else {
                dialogHelper.showUserTypeAlert("Please Select Condition of road in respect of Rain cuts/Shoulder repair.");
                return;
            }
            if (jungleClearanceCheck.isChecked()) {
                if (jungleClearanceCheck.isChecked()) {
                    if (jungleClearanceValue.equalsIgnoreCase("")) {
                        dialogHelper.showUserTypeAlert("Please Select Condition of jungle clearance on shoulders and side slopes.");
                        return;
                    }
                }
            } else {
                dialogHelper.showUserTypeAlert("Please Select Condition of jungle clearance on shoulders and side slopes.");
                return;
            }
            // The C.C and C.D items are optional: only a checked item needs a condition
            if (ccPaymentCheck.isChecked()) {
                if (ccPaymentCheck.isChecked()) {
                    if (ccPaymentValue.equalsIgnoreCase("")) {
                        dialogHelper.showUserTypeAlert("Please Select Condition of road in respect of C.C Payment maintenance.");
                        return;
                    }
                }
            }


            if (cdStructureCheck.isChecked()) {
                if (cdStructureCheck.isChecked()) {
                    if (cdStructureValue.equalsIgnoreCase("")) {
                        dialogHelper.showUserTypeAlert("Please Select Condition of road in respect of C.D structure maintenance.");
                        return;
                    }
                }
            }

            // apply writes in the background, so the next screen is started without waiting for
            // the commit to finish.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("pot_hole_value", potHoleValue);
            editor.putString("rain_cuts_value", rainCutsValue);
            editor.putString("jungle_clearance_value", jungleClearanceValue);
            editor.putString("cc_payment_value", ccPaymentValue);
            editor.putString("cd_structure_value", cdStructureValue);
            editor.apply();
            // Finishing after starting the next screen keeps this one off the back stack; going
            // back from the third screen is therefore left to that screen.
            Intent i = new Intent(InspectionPreTwo.this, InspectionPreThree.class);
            startActivity(i);
            finish();

        } catch (Exception e) {
            // Any exception during validation or saving only shows a toast and keeps the user on
            // this screen; if it is thrown before apply, nothing is stored.
            Toast.makeText(InspectionPreTwo.this, "There is some technical glitch...RIO2 01 !", Toast.LENGTH_LONG).show();
        }
    }
}
