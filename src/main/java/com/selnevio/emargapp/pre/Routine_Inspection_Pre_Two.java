/*
 * Second step of a routine road inspection form, with five items: pot holes, rain cuts, jungle
 * clearance, C.C payment and C.D structure. Each item has a checkbox that unlocks a
 * satisfactory/unsatisfactory radio pair. Radio listeners turn the chosen button into "1" or "2"
 * and store it in a per-item string field. Unticking a checkbox clears that field back to "". On
 * Next, validateAndProceed checks these fields against the checkboxes, writes all five to the
 * package-named SharedPreferences, and moves to step three.
 */
package com.selnevio.emargapp.pre;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.selnevio.emargapp.R;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.AppUtils;

import utills.common.MyButton;
import utills.common.MyCheckbox;
import utills.common.MyRadioButton;

/**
 * Holds the form state in fields shared by the anonymous listeners that onCreate installs. Those
 * listeners run only after onCreate has looked up every view.
 */
public class Routine_Inspection_Pre_Two extends AppCompatActivity
{
    private Context context;
    private Activity activity;
    private SharedPreferences preferences;
    private View pageView;
    private AppUtils messenger;
    private MyButton nextButton;
    private MyCheckbox checkboxOne;
    private MyCheckbox checkboxTwo;
    private MyCheckbox checkboxThree;
    private MyCheckbox checkboxFour;
    private MyCheckbox checkboxFive;

    /**
     * Rating for each item: "" means not rated, "1" means satisfactory, "2" means unsatisfactory.
     * Only the radio-group listeners set "1" or "2", and only the checkbox listeners reset the
     * value to "".
     */
    private String potHoleValue = "";
    private String rainCutsValue = "";
    private String jungleClearanceValue = "";
    private String ccPaymentValue = "";
    private String cdStructureValue = "";
    /**
     * Item groups one to five line up with checkboxes one to five and with the rating fields in
     * the order they are declared.
     */
    private RadioGroup radioGroupOne;
    private RadioGroup radioGroupTwo;
    private RadioGroup radioGroupThree;
    private RadioGroup radioGroupFour;
    private RadioGroup radioGroupFive;
    /**
     * Each satisfactory/unsatisfactory pair is read directly in its group's listener instead of
     * comparing checkedId.
     */
    private MyRadioButton satisfactoryOne;
    private MyRadioButton unsatisfactoryOne;
    private MyRadioButton satisfactoryTwo;
    private MyRadioButton unsatisfactoryTwo;
    private MyRadioButton satisfactoryThree;
    private MyRadioButton unsatisfactoryThree;
    private MyRadioButton satisfactoryFour;
    private MyRadioButton unsatisfactoryFour;
    private MyRadioButton satisfactoryFive;
    private MyRadioButton unsatisfactoryFive;

    
    /**
     * Toolbar navigation icon handler; uses the default back behaviour, not back(View).
     */
    private void handleBack(View v)
    {
        onBackPressed();
    }

    /**
     * Opens step one as a new activity and closes this one, so the screen is not kept on the back
     * stack.
     */
    public void back(View v)
    {
        startActivity(new Intent(this, Routine_Inspection_Pre_One.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots of this window and blanks it in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_emarg_routine_inspection_two);
        messenger = new AppUtils(this);
        // Uses the same package-named preferences file that validateAndProceed writes to, so later
        // steps can read the ratings from there.
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        checkboxOne = findViewById(R.id.checkboxOne);
        checkboxTwo = findViewById(R.id.checkboxTwo);
        checkboxThree = findViewById(R.id.checkboxThree);
        checkboxFour = findViewById(R.id.checkboxFour);
        checkboxFive = findViewById(R.id.checkboxFive);
        radioGroupOne = findViewById(R.id.activity_one_radiogrp);
        radioGroupTwo = findViewById(R.id.activity_two_radiogrp);
        radioGroupThree = findViewById(R.id.activity_three_radiogrp);
        radioGroupFour = findViewById(R.id.activity_four_radiogrp);
        radioGroupFive = findViewById(R.id.activity_five_radiogrp);
        satisfactoryOne =findViewById(R.id.satisfactory_one);
        unsatisfactoryOne =findViewById(R.id.unsatisfactory_one);
        satisfactoryTwo =findViewById(R.id.satisfactory_two);
        unsatisfactoryTwo =findViewById(R.id.unsatisfactory_two);
        satisfactoryThree =findViewById(R.id.satisfactory_three);
        unsatisfactoryThree =findViewById(R.id.unsatisfactory_three);
        satisfactoryFour =findViewById(R.id.satisfactory_four);
        unsatisfactoryFour =findViewById(R.id.unsatisfactory_four);
        satisfactoryFive =findViewById(R.id.satisfactory_five);
        unsatisfactoryFive =findViewById(R.id.unsatisfactory_five);
        nextButton = findViewById(R.id.next_button);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar can be null when the theme gives no action bar, so the title and
        // up-arrow settings are guarded.
        if (getSupportActionBar() != null)
        {
        	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        	getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener(v -> handleBack(v));

        // RadioGroup.setEnabled does not pass down to its children, so each radio button is
        // disabled one at a time. All five groups start locked until their checkbox is ticked.
        for(int i=0; i<radioGroupOne.getChildCount(); i++)
        {
            radioGroupOne.getChildAt(i).setEnabled(false);
        }

        for(int i=0; i<radioGroupTwo.getChildCount(); i++)
        {
            radioGroupTwo.getChildAt(i).setEnabled(false);
        }

        for(int i=0; i<radioGroupThree.getChildCount(); i++)
        {
            radioGroupThree.getChildAt(i).setEnabled(false);
        }

        for(int i=0; i<radioGroupFour.getChildCount(); i++)
        {
            radioGroupFour.getChildAt(i).setEnabled(false);
        }

        for(int i=0; i<radioGroupFive.getChildCount(); i++)
        {
            radioGroupFive.getChildAt(i).setEnabled(false);
        }

        // Each checkbox gates its matching group. The listener reads checkboxOne.isChecked()
        // rather than the isSelected argument, and both give the same state here.
        checkboxOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton checkSelected, boolean isSelected)
            {
                if (checkboxOne.isChecked())
                {
                    for(int i=0;i<radioGroupOne.getChildCount();i++)
                    {
                        radioGroupOne.getChildAt(i).setEnabled(true);
                    }
                }
                else
                {
                    // clearCheck fires the group's own listener with no button checked, and that
                    // listener returns early. The rating is then reset to "" here, so a stale "1"
                    // or "2" does not survive unticking.
                    radioGroupOne.clearCheck();
                    potHoleValue = "";
                    for(int i=0;i<radioGroupOne.getChildCount();i++)
                    {
                        radioGroupOne.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        // Same gating as item one, for group two and rainCutsValue.
        checkboxTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton checkSelected, boolean isSelected)
            {
                if (checkboxTwo.isChecked())
                {
                    for(int i=0;i<radioGroupTwo.getChildCount();i++)
                    {
                        radioGroupTwo.getChildAt(i).setEnabled(true);
                    }
                }
                else
                {
                    radioGroupTwo.clearCheck();
                    rainCutsValue = "";
                    for(int i=0;i<radioGroupTwo.getChildCount();i++)
                    {
                        radioGroupTwo.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        // Same gating for group three and jungleClearanceValue.
        checkboxThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton checkSelected, boolean isSelected)
            {
                if (checkboxThree.isChecked())
                {
                    for(int i=0;i<radioGroupThree.getChildCount();i++)
                    {
                        radioGroupThree.getChildAt(i).setEnabled(true);
                    }
                }
                else
                {
                    radioGroupThree.clearCheck();
                    jungleClearanceValue = "";
                    for(int i=0;i<radioGroupThree.getChildCount();i++)
                    {
                        radioGroupThree.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        // Same gating for group four and ccPaymentValue.
        checkboxFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton checkSelected, boolean isSelected)
            {
                if (checkboxFour.isChecked())
                {
                    for(int i=0;i<radioGroupFour.getChildCount();i++)
                    {
                        radioGroupFour.getChildAt(i).setEnabled(true);
                    }
                }
                else
                {
                    radioGroupFour.clearCheck();
                    ccPaymentValue = "";
                    for(int i=0;i<radioGroupFour.getChildCount();i++)
                    {
                        radioGroupFour.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        // Same gating for group five and cdStructureValue.
        checkboxFive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton checkSelected, boolean isSelected)
            {
                if (checkboxFive.isChecked())
                {
                    for(int i=0;i<radioGroupFive.getChildCount();i++)
                    {
                        radioGroupFive.getChildAt(i).setEnabled(true);
                    }
                }
                else
                {
                    radioGroupFive.clearCheck();
                    cdStructureValue = "";
                    for(int i=0;i<radioGroupFive.getChildCount();i++)
                    {
                        radioGroupFive.getChildAt(i).setEnabled(false);
                    }
                }
            }
        });

        // Turns the checked button into a code: for example, tapping unsatisfactoryOne makes
        // potHoleValue "2".
        this.radioGroupOne.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
            {
                String potHoleHelperValue = "";
                if (satisfactoryOne.isChecked())
                {
                    potHoleHelperValue = "1";
                }
                else if (unsatisfactoryOne.isChecked())
                {
                    potHoleHelperValue = "2";
                }
                else
                    return;

                potHoleValue = potHoleHelperValue;
            }
        });

        // Same mapping for group two into rainCutsValue.
        this.radioGroupTwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
            {
                String rainCutsHelperValue = "";
                if (satisfactoryTwo.isChecked())
                {
                    rainCutsHelperValue = "1";
                }
                else if (unsatisfactoryTwo.isChecked())
                {
                    rainCutsHelperValue = "2";
                }
                else
                    return;

                rainCutsValue = rainCutsHelperValue;
            }
        });

        // Same mapping for group three into jungleClearanceValue.
        this.radioGroupThree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
            {
                String jungleClearanceHelperValue = "";
                if (satisfactoryThree.isChecked())
                {
                    jungleClearanceHelperValue = "1";
                }
                else if (unsatisfactoryThree.isChecked())
                {
                    jungleClearanceHelperValue = "2";
                }
                else
                    return;

                jungleClearanceValue = jungleClearanceHelperValue;
            }
        });

        // Same mapping for group four into ccPaymentValue.
        this.radioGroupFour.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
            {
                String ccPaymentHelperValue = "";
                if (satisfactoryFour.isChecked())
                {
                    ccPaymentHelperValue = "1";
                }
                else if (unsatisfactoryFour.isChecked())
                {
                    ccPaymentHelperValue = "2";
                }
                else
                    return;

                ccPaymentValue = ccPaymentHelperValue;
            }
        });

        // Same mapping for group five into cdStructureValue.
        this.radioGroupFive.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
            {
                String cdStructureHelperValue = "";
                if (satisfactoryFive.isChecked())
                {
                    cdStructureHelperValue = "1";
                }
                else if (unsatisfactoryFive.isChecked())
                {
                    cdStructureHelperValue = "2";
                }
                else
                    return;

                cdStructureValue = cdStructureHelperValue;
            }
        });

        // Next does all its validation and navigation through validateAndProceed.
        this.nextButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                Routine_Inspection_Pre_Two.this.validateAndProceed();
            }
        });
    }

    /**
     * The action-bar home item takes the same default back path as the toolbar navigation icon.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Checks the items in order and shows an alert only for the first one that fails. Nothing is
     * saved unless all five checks pass.
     */
    public void validateAndProceed()
    {
        try
        {
            // The test reduces to checkbox ticked and rating not empty, so item one must be both
            // ticked and rated. An unticked box fails here with the pot holes alert.
            if (checkboxOne.isChecked() && (!checkboxOne.isChecked() || !potHoleValue.equalsIgnoreCase("")))
            {
                // Item two has the same rule: it must be ticked and rated.
                if (checkboxTwo.isChecked() && (!checkboxTwo.isChecked() || !rainCutsValue.equalsIgnoreCase("")))
                {
                    // Item three has the same rule: it must be ticked and rated.
                    if (checkboxThree.isChecked() && (!checkboxThree.isChecked() || !jungleClearanceValue.equalsIgnoreCase("")))
                    {
                        // Item four passes when unticked, or when ticked with a rating. For
                        // example, unticked stores "" and validation goes on.
                        if (!checkboxFour.isChecked() || (checkboxFour.isChecked() && !ccPaymentValue.equalsIgnoreCase("")))
                        {
                            // Item five follows item four's rule: it is optional, but if ticked it
                            // must be rated.
                            if (!checkboxFive.isChecked() || (checkboxFive.isChecked() && !cdStructureValue.equalsIgnoreCase("")))
                            {
                                // All five values are written, and optional unticked items are
                                // stored as "". Later steps receive every key, even when its value
                                // is empty.
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("pot_hole_value",potHoleValue);
                                editor.putString("rain_cuts_value", rainCutsValue);
                                editor.putString("jungle_clearance_value", jungleClearanceValue);
                                editor.putString("cc_payment_value", ccPaymentValue);
                                editor.putString("cd_structure_value",cdStructureValue);
                                // apply() writes asynchronously, but the in-memory preferences
                                // update at once, so step three can read the values straight away.
                                editor.apply();
                                // finish() removes this step, so back from step three does not
                                // come back here.
                                startActivity(new Intent(this, Routine_Inspection_Pre_Three.class));
                                finish();
                            }
                            else
                            {
                                // Shown when item five is ticked but has no rating.
                                messenger.showUserTypeAlert("Please Select Condition of road in respect of C.D structure maintenance.");
                            }
                        }
                        else
                        {
                            // Shown when item four is ticked but has no rating.
                            messenger.showUserTypeAlert("Please Select Condition of road in respect of C.C Payment maintenance.");
                        }
                    }
                    else
                    {
                        // Shown when item three is unticked or has no rating.
                        messenger.showUserTypeAlert("Please Select Condition of jungle clearance on shoulders and side slopes.");
                    }
                }
                else
                {
                    // Shown when item two is unticked or has no rating.
                    messenger.showUserTypeAlert("Please Select Condition of road in respect of Rain cuts/Shoulder repair.");
                }
            }
            else
            {
                // Shown when item one is unticked or has no rating.
                messenger.showUserTypeAlert("Please Select Condition of road in respect of Pot holes/Patch repair.");
            }
        }
        catch (Exception e)
        {
            // Any exception is only logged, and the user stays on this screen with no alert.
            e.printStackTrace();
        }
    }
}
