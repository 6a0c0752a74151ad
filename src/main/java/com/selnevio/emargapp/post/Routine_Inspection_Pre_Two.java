/*
 * Second step of a routine inspection form. Each of five checkboxes unlocks a two-button radio
 * group, and the chosen button sets a matching string field to "1" or "2". Unticking a checkbox
 * clears its group, resets its field to empty and disables the buttons again, so a field holds a
 * rating only while its box is ticked. The next button runs submitForm, which checks ticks and
 * ratings, stores all five fields in private SharedPreferences and opens
 * Routine_Inspection_Pre_Three; back returns to Routine_Inspection_Pre_One.
 */
package com.selnevio.emargapp.post;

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

import unnamed.AppUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import utills.common.MyButton;
import utills.common.MyCheckbox;
import utills.common.MyRadioButton;

public class Routine_Inspection_Pre_Two extends AppCompatActivity {


    /**
     * Opens the first step and finishes this one without saving, so any ratings chosen here are
     * lost.
     */
    public void back(View view) {
        Intent i = new Intent(this, Routine_Inspection_Pre_One.class);
        startActivity(i);
        finish();
    }

    private AppUtils dialogHelper;
    private Activity activity;
    private Context context;

    /**
     * Preferences file named after the package, opened in private mode; submitForm writes the five
     * ratings here.
     */
    private SharedPreferences preferences;
    private View rootView;
    private MyButton nextButton;

    private MyRadioButton satisfactoryOne, unsatisfactoryOne, satisfactoryTwo, unsatisfactoryTwo, satisfactoryThree, unsatisfactoryThree, satisfactoryFour, unsatisfactoryFour, satisfactoryFive, unsatisfactoryFive;

    private MyCheckbox potHoleCheckbox, rainCutsCheckbox, jungleClearanceCheckbox, ccPaymentCheckbox, cdStructureCheckbox;
    private RadioGroup activityOneGroup, activityTwoGroup, activityThreeGroup, activityFourGroup, activityFiveGroup;

    /**
     * Each field holds "" when unrated, "1" when the satisfactory button of its row is checked and
     * "2" when the unsatisfactory one is, following the five checkbox rows in order.
     */
    private String potHoleValue = "", rainCutsValue = "", jungleClearanceValue = "", ccPaymentValue = "", cdStructureValue = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        }
        setContentView(R.layout.post_activity_emarg_routine_inspection_two);

        // Receives the validation messages in submitForm.
        dialogHelper = new AppUtils(this);

        preferences = getSharedPreferences(this.getPackageName(), Activity.MODE_PRIVATE);

        // Checkbox n pairs with radio group n and with the nth satisfactory/unsatisfactory pair
        // below, and every listener relies on that pairing.
        potHoleCheckbox = (MyCheckbox) this.findViewById(R.id.checkboxOne);
        rainCutsCheckbox = (MyCheckbox) this.findViewById(R.id.checkboxTwo);
        jungleClearanceCheckbox = (MyCheckbox) this.findViewById(R.id.checkboxThree);
        ccPaymentCheckbox = (MyCheckbox) this.findViewById(R.id.checkboxFour);
        cdStructureCheckbox = (MyCheckbox) this.findViewById(R.id.checkboxFive);

        activityOneGroup = (RadioGroup) this.findViewById(R.id.activity_one_radiogrp);
        activityTwoGroup = (RadioGroup) this.findViewById(R.id.activity_two_radiogrp);
        activityThreeGroup = (RadioGroup) this.findViewById(R.id.activity_three_radiogrp);
        activityFourGroup = (RadioGroup) this.findViewById(R.id.activity_four_radiogrp);
        activityFiveGroup = (RadioGroup) this.findViewById(R.id.activity_five_radiogrp);

        satisfactoryOne = (MyRadioButton) this.findViewById(R.id.satisfactory_one);
        unsatisfactoryOne = (MyRadioButton) this.findViewById(R.id.unsatisfactory_one);

        satisfactoryTwo = (MyRadioButton) this.findViewById(R.id.satisfactory_two);
        unsatisfactoryTwo = (MyRadioButton) this.findViewById(R.id.unsatisfactory_two);

        satisfactoryThree = (MyRadioButton) this.findViewById(R.id.satisfactory_three);
        unsatisfactoryThree = (MyRadioButton) this.findViewById(R.id.unsatisfactory_three);

        satisfactoryFour = (MyRadioButton) this.findViewById(R.id.satisfactory_four);
        unsatisfactoryFour = (MyRadioButton) this.findViewById(R.id.unsatisfactory_four);

        satisfactoryFive = (MyRadioButton) this.findViewById(R.id.satisfactory_five);
        unsatisfactoryFive = (MyRadioButton) this.findViewById(R.id.unsatisfactory_five);

        nextButton = (MyButton) this.findViewById(R.id.next_button);


        // Every rating button starts disabled, so no rating can be picked until the row's checkbox
        // is ticked.
        for (int i = 0, j = activityOneGroup.getChildCount(); i < j; i++) {
            activityOneGroup.getChildAt(i).setEnabled(false);
        }

        for (int i = 0, j = activityTwoGroup.getChildCount(); i < j; i++) {
            activityTwoGroup.getChildAt(i).setEnabled(false);
        }

        for (int i = 0, j = activityThreeGroup.getChildCount(); i < j; i++) {
            activityThreeGroup.getChildAt(i).setEnabled(false);
        }

        for (int i = 0, j = activityFourGroup.getChildCount(); i < j; i++) {
            activityFourGroup.getChildAt(i).setEnabled(false);
        }

        for (int i = 0, j = activityFiveGroup.getChildCount(); i < j; i++) {
            activityFiveGroup.getChildAt(i).setEnabled(false);
        }


        // Ticking enables the row's buttons; unticking clears the group, empties the value and
        // disables the buttons again.
        potHoleCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (potHoleCheckbox.isChecked()){
                    for (int i = 0, j = activityOneGroup.getChildCount(); i < j; i++) {
                        activityOneGroup.getChildAt(i).setEnabled(true);
                    }
                } else {
                    // clearCheck fires the group listener, but with neither button checked that
                    // listener changes nothing, so the value has to be emptied explicitly here.
                    activityOneGroup.clearCheck();
                    potHoleValue = "";
                    for (int i = 0, j = activityOneGroup.getChildCount(); i < j; i++) {
                        activityOneGroup.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        // Same enable and reset pattern for row two.
        rainCutsCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rainCutsCheckbox.isChecked()){
                    for (int i = 0, j = activityTwoGroup.getChildCount(); i < j; i++) {
                        activityTwoGroup.getChildAt(i).setEnabled(true);
                    }
                } else {
                    activityTwoGroup.clearCheck();
                    rainCutsValue = "";
                    for (int i = 0, j = activityTwoGroup.getChildCount(); i < j; i++) {
                        activityTwoGroup.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        // Same enable and reset pattern for row three.
        jungleClearanceCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (jungleClearanceCheckbox.isChecked()){
                    for (int i = 0, j = activityThreeGroup.getChildCount(); i < j; i++) {
                        activityThreeGroup.getChildAt(i).setEnabled(true);
                    }
                } else {
                    activityThreeGroup.clearCheck();
                    jungleClearanceValue = "";
                    for (int i = 0, j = activityThreeGroup.getChildCount(); i < j; i++) {
                        activityThreeGroup.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        // Same enable and reset pattern for row four.
        ccPaymentCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ccPaymentCheckbox.isChecked()){
                    for (int i = 0, j = activityFourGroup.getChildCount(); i < j; i++) {
                        activityFourGroup.getChildAt(i).setEnabled(true);
                    }
                } else {
                    activityFourGroup.clearCheck();
                    ccPaymentValue = "";
                    for (int i = 0, j = activityFourGroup.getChildCount(); i < j; i++) {
                        activityFourGroup.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        // Same enable and reset pattern for row five.
        cdStructureCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cdStructureCheckbox.isChecked()){
                    for (int i = 0, j = activityFiveGroup.getChildCount(); i < j; i++) {
                        activityFiveGroup.getChildAt(i).setEnabled(true);
                    }
                } else {
                    activityFiveGroup.clearCheck();
                    cdStructureValue = "";
                    for (int i = 0, j = activityFiveGroup.getChildCount(); i < j; i++) {
                        activityFiveGroup.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });


        // Reads each button's checked state rather than checkedId. After clearCheck neither branch
        // runs and the value is left as it was.
        activityOneGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactoryOne.isChecked()) {
                    potHoleValue = "1";
                } else if (unsatisfactoryOne.isChecked()) {
                    potHoleValue = "2";
                }
            }
        });

        // Row two: satisfactory gives "1", unsatisfactory gives "2".
        activityTwoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactoryTwo.isChecked()) {
                    rainCutsValue = "1";
                } else if (unsatisfactoryTwo.isChecked()) {
                    rainCutsValue = "2";
                }
            }
        });

        // Row three: satisfactory gives "1", unsatisfactory gives "2".
        activityThreeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactoryThree.isChecked()) {
                    jungleClearanceValue = "1";
                } else if (unsatisfactoryThree.isChecked()) {
                    jungleClearanceValue = "2";
                }
            }
        });

        // Row four: satisfactory gives "1", unsatisfactory gives "2".
        activityFourGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactoryFour.isChecked()) {
                    ccPaymentValue = "1";
                } else if (unsatisfactoryFour.isChecked()) {
                    ccPaymentValue = "2";
                }
            }
        });

        // Row five: satisfactory gives "1", unsatisfactory gives "2".
        activityFiveGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactoryFive.isChecked()) {
                    cdStructureValue = "1";
                } else if (unsatisfactoryFive.isChecked()) {
                    cdStructureValue = "2";
                }
            }
        });

        // The only way forward from this screen; the tap goes straight to validation.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitForm();
            }
        });

    }

    /**
     * Checks the rows in order and reports only the first problem it finds. Rows one to three must
     * be ticked and rated. Rows four and five may stay unticked, and their value is then saved as
     * empty, but if ticked they must be rated. For example, rows one to three rated "1", "2", "1"
     * with row four ticked but unrated shows the C.C payment message and saves nothing.
     */
    public void submitForm() {
        try {

            // Once the box is ticked the part after && always holds, so the test is simply "ticked
            // and rated"; an unticked box also gets the please-select message.
            if (potHoleCheckbox.isChecked() && (!potHoleCheckbox.isChecked() || !potHoleValue.equalsIgnoreCase(""))) {
                if (rainCutsCheckbox.isChecked() && (!rainCutsCheckbox.isChecked() || !rainCutsValue.equalsIgnoreCase(""))) {
                    if (jungleClearanceCheckbox.isChecked() && (!jungleClearanceCheckbox.isChecked() || !jungleClearanceValue.equalsIgnoreCase(""))) {
                        // Unlike the first three rows, this row fails only when its box is ticked
                        // and left unrated, so an untouched row four passes.
                        if (ccPaymentCheckbox.isChecked() && (ccPaymentCheckbox.isChecked() && ccPaymentValue.equalsIgnoreCase(""))) {
                            dialogHelper.showUserTypeAlert("Please Select Condition of road in respect of C.C Payment maintenance.");
                        } else {
                            if (cdStructureCheckbox.isChecked() && (cdStructureCheckbox.isChecked() && cdStructureValue.equalsIgnoreCase(""))) {
                                dialogHelper.showUserTypeAlert("Please Select Condition of road in respect of C.D structure maintenance.");
                            } else {
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background, so later reads from the same preferences
                                // see these values straight away.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("pot_hole_value", potHoleValue);
                                editor.putString("rain_cuts_value", rainCutsValue);
                                editor.putString("jungle_clearance_value", jungleClearanceValue);
                                editor.putString("cc_payment_value", ccPaymentValue);
                                editor.putString("cd_structure_value", cdStructureValue);
                                editor.apply();
                                // Finishing removes this step from the back stack, so coming back
                                // needs an explicit navigation.
                                Intent i = new Intent(this, com.selnevio.emargapp.post.Routine_Inspection_Pre_Three.class);
                                startActivity(i);
                                finish();
                            }
                        }
                    } else {
                        dialogHelper.showUserTypeAlert("Please Select Condition of jungle clearance on shoulders and side slopes.");
                    }
                } else {
                    dialogHelper.showUserTypeAlert("Please Select Condition of road in respect of Rain cuts/Shoulder repair.");
                }
            } else {
                dialogHelper.showUserTypeAlert("Please Select Condition of road in respect of Pot holes/Patch repair.");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
