/*
 * Collects three two-way ratings, each unlocked by ticking its own checkbox, and saves them before
 * moving to the next step. Every radio group starts disabled. Ticking its checkbox enables the
 * group, and unticking clears it, disables it and resets the stored value. Each group's listener
 * records "1" for its satisfactory button and "2" for its unsatisfactory one. saveAndContinue
 * requires all three sections to be ticked and rated, checking them in a fixed order, then writes
 * the values to shared preferences and opens Renewable_Three. Both back paths ask for confirmation
 * and, on Yes, return to Renewable_One.
 */
package com.selnevio.emargapp.post;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selnevio.emargapp.R;

import unnamed.AppUtils;

import utills.common.MyButton;
import utills.common.MyCheckbox;
import utills.common.MyRadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
public class Renewable_two extends AppCompatActivity {
    private Activity activity;
    private Context context;

    private SharedPreferences preferences;
    private AppUtils messageHelper;

    /**
     * Each value holds "" until its group is rated, then "1" for the satisfactory button or "2"
     * for the unsatisfactory one. saveAndContinue treats "" as not rated.
     */
    private String thicknessValue = "", surfaceValue = "", shoulderValue = "";
    private MyCheckbox thicknessCheckbox, surfaceCheckbox, shoulderCheckbox;
    private RadioGroup thicknessGroup, surfaceGroup, shoulderGroup;
    private MyButton nextButton;
    private ImageView backButton;
    private TextView stepText;
    private View containerView;
    private MyRadioButton satisfactoryOneButton, unsatisfactoryOneButton, satisfactoryTwoButton, unsatisfactoryTwoButton, satisfactoryThreeButton, unsatisfactoryThreeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the window out of screenshots and out of the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));

        setContentView(R.layout.post_renewable_two);

        messageHelper = new AppUtils(this);
        // Uses the same file name as the Rehabilitation screens, so the keys written here share
        // one preferences store with theirs.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        thicknessCheckbox = (MyCheckbox) findViewById(R.id.checkboxOne);
        surfaceCheckbox = (MyCheckbox) findViewById(R.id.checkboxTwo);
        shoulderCheckbox = (MyCheckbox) findViewById(R.id.checkboxThree);

        thicknessGroup = (RadioGroup) findViewById(R.id.activity_one_radiogrp);
        surfaceGroup = (RadioGroup) findViewById(R.id.activity_two_radiogrp);
        shoulderGroup = (RadioGroup) findViewById(R.id.activity_three_radiogrp);

        satisfactoryOneButton = (MyRadioButton) findViewById(R.id.satisfactory_one);
        unsatisfactoryOneButton = (MyRadioButton) findViewById(R.id.unsatisfactory_one);
        satisfactoryTwoButton = (MyRadioButton) findViewById(R.id.satisfactory_two);
        unsatisfactoryTwoButton = (MyRadioButton) findViewById(R.id.unsatisfactory_two);
        satisfactoryThreeButton = (MyRadioButton) findViewById(R.id.satisfactory_three);
        unsatisfactoryThreeButton = (MyRadioButton) findViewById(R.id.unsatisfactory_three);

        nextButton = (MyButton) findViewById(R.id.next_button);
        backButton = (ImageView) findViewById(R.id.back);
        stepText = (TextView) findViewById(R.id.step_textvw);

        {
            // All radio buttons start disabled, so no rating can be chosen before its section's
            // checkbox is ticked.
            for (int i = 0; i < thicknessGroup.getChildCount(); i++) {
                thicknessGroup.getChildAt(i).setEnabled(false);
            }
        }
        {
            for (int i = 0; i < surfaceGroup.getChildCount(); i++) {
                surfaceGroup.getChildAt(i).setEnabled(false);
            }
        }
        {
            for (int i = 0; i < shoulderGroup.getChildCount(); i++) {
                shoulderGroup.getChildAt(i).setEnabled(false);
            }
        }

        thicknessCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the checkbox itself, which matches isChecked here. Ticking only enables
                // the buttons, so a rating still has to be picked.
                if (thicknessCheckbox.isChecked()) {
                    for (int i = 0; i < thicknessGroup.getChildCount(); i++) {
                        thicknessGroup.getChildAt(i).setEnabled(true);
                    }
                } else {
                    // clearCheck calls the group listener with no button checked, and that
                    // listener then assigns nothing. The value therefore has to be reset here by
                    // hand, or re-ticking the box would pass validation with the old rating and no
                    // visible choice.
                    thicknessGroup.clearCheck();
                    thicknessValue = "";
                    for (int i = 0; i < thicknessGroup.getChildCount(); i++) {
                        thicknessGroup.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        surfaceCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (surfaceCheckbox.isChecked()) {
                    for (int i = 0; i < surfaceGroup.getChildCount(); i++) {
                        surfaceGroup.getChildAt(i).setEnabled(true);
                    }
                } else {
                    // This is the same manual reset as for thickness; clearCheck alone would leave
                    // surfaceValue set.
                    surfaceGroup.clearCheck();
                    surfaceValue = "";
                    for (int i = 0; i < surfaceGroup.getChildCount(); i++) {
                        surfaceGroup.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        shoulderCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (shoulderCheckbox.isChecked()) {
                    for (int i = 0; i < shoulderGroup.getChildCount(); i++) {
                        shoulderGroup.getChildAt(i).setEnabled(true);
                    }
                } else {
                    // This is the same manual reset again; clearCheck alone would leave
                    // shoulderValue set.
                    shoulderGroup.clearCheck();
                    shoulderValue = "";
                    for (int i = 0; i < shoulderGroup.getChildCount(); i++) {
                        shoulderGroup.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        thicknessGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Decides from the buttons' states rather than from checkedId. When clearCheck
                // fires this listener with nothing checked, neither branch runs.
                if (satisfactoryOneButton.isChecked()) {
                    thicknessValue = "1";
                } else if (unsatisfactoryOneButton.isChecked()) {
                    thicknessValue = "2";
                }
            }
        });

        surfaceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactoryTwoButton.isChecked()) {
                    surfaceValue = "1";
                } else if (unsatisfactoryTwoButton.isChecked()) {
                    surfaceValue = "2";
                }
            }
        });

        shoulderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (satisfactoryThreeButton.isChecked()) {
                    shoulderValue = "1";
                } else if (unsatisfactoryThreeButton.isChecked()) {
                    shoulderValue = "2";
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndContinue();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConfirmation("Unsaved data will be lost, Do you want to continue ?");

            }
        });
    }

    @Override
    public void onBackPressed() {
        showConfirmation("Unsaved data will be lost, Do you want to continue ?");
    }

    /**
     * Shows a confirmation that back or an outside touch cannot dismiss. Yes opens Renewable_One
     * and finishes this screen, which drops all three ratings.
     */
    private void showConfirmation(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Confirmation box !");
        builder.setMessage(message);
        builder.setCancelable(false);

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Renewable_two.this, Renewable_One.class));
                finish();

            }

        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog showConfirmationDialog = builder.create();
        showConfirmationDialog.show();
    }

    /**
     * Checks the sections in the order thickness, surface, shoulder, and shows an alert for the
     * first one that is unticked or unrated. For example, with thickness rated "1" and surface
     * ticked but unrated, the surface message appears and nothing is saved.
     */
    public void saveAndContinue() {
        try {
            // Every section has to be ticked and rated before moving on
            if (thicknessCheckbox.isChecked() && (!thicknessCheckbox.isChecked() || !thicknessValue.equalsIgnoreCase(""))) {
                if (surfaceCheckbox.isChecked() && (!surfaceCheckbox.isChecked() || !surfaceValue.equalsIgnoreCase(""))) {
                    if (shoulderCheckbox.isChecked() && (!shoulderCheckbox.isChecked() || !shoulderValue.equalsIgnoreCase(""))) {
                        // All three values go through one editor and one apply, so they are
                        // committed together before Renewable_Three starts. Finishing then removes
                        // this screen from the back stack.
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("thickness_value", thicknessValue);
                        editor.putString("surface_value", surfaceValue);
                        editor.putString("shoulder_value", shoulderValue);
                        editor.apply();
                        startActivity(new Intent(this, Renewable_Three.class));
                        finish();
                    } else {
                        messageHelper.showUserTypeAlert("Please Select Work on Shoulder after Renewal.");
                    }
                } else {
                    messageHelper.showUserTypeAlert("Please Select Surface Condition of Renewal.");
                }
            } else {
                messageHelper.showUserTypeAlert("Please Select Thickness of Renewal.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
