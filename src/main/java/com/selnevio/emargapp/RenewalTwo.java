/*
 * Runs one step of a renewal form in which each of three checkboxes unlocks its own radio group,
 * rated satisfactory or unsatisfactory. Ticking a checkbox enables that group's buttons. Unticking
 * it clears the choice, resets the stored code and disables the buttons again. Each group's
 * listener turns the checked button into a code string held in a field. Next calls validate, which
 * needs all three items ticked and rated before saving the codes to shared preferences and opening
 * RenewalThree, while Back goes to RenewalPreOne.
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

public class RenewalTwo extends Activity{

	private SharedPreferences prefs;
	private Context context;
	private Activity activity;	
	private View rootView;
	private MyCheckbox checkboxOne,checkboxTwo,checkboxThree;
	private MyRadioButton satisfactory_one,unsatisfactory_one,satisfactory_two,
	unsatisfactory_two,satisfactory_three,unsatisfactory_three;
	private MyButton next_button,back_button;
	private MyTextView step_textvw;
	private RadioGroup activity_one_radiogrp,activity_two_radiogrp,activity_three_radiogrp;
	/**
	 * An empty string marks an item with no rating yet, and validate checks for exactly that; a
	 * rated item holds "1" or "2".
	 */
	private String first_radio_value="",second_radio_value="",third_radio_value="";
	
	private CommomBehav cmnBehv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emarg_renewal_two);
		
		// Takes this activity so that validate can show its single-button alert dialogs.
		cmnBehv = new CommomBehav(RenewalTwo.this);		
		// Mode 0 is Context.MODE_PRIVATE; the same file is read for the heading below and written
		// by validate.
		prefs = getSharedPreferences(getPackageName(), 0);

		checkboxOne = (MyCheckbox)findViewById(R.id.checkboxOne);
		checkboxTwo = (MyCheckbox)findViewById(R.id.checkboxTwo);
		checkboxThree = (MyCheckbox)findViewById(R.id.checkboxThree);

		activity_one_radiogrp = (RadioGroup)findViewById(R.id.activity_one_radiogrp);
		activity_two_radiogrp = (RadioGroup)findViewById(R.id.activity_two_radiogrp);
		activity_three_radiogrp = (RadioGroup)findViewById(R.id.activity_three_radiogrp);
		
		satisfactory_one = (MyRadioButton)findViewById(R.id.satisfactory_one);
		unsatisfactory_one = (MyRadioButton)findViewById(R.id.unsatisfactory_one);
		
		satisfactory_two = (MyRadioButton)findViewById(R.id.satisfactory_two);
		unsatisfactory_two = (MyRadioButton)findViewById(R.id.unsatisfactory_two);
		
		satisfactory_three = (MyRadioButton)findViewById(R.id.satisfactory_three);
		unsatisfactory_three = (MyRadioButton)findViewById(R.id.unsatisfactory_three);
		
		next_button = (MyButton)findViewById(R.id.next_button);
		back_button = (MyButton)findViewById(R.id.back_button);
		
		step_textvw = (MyTextView)findViewById(R.id.step_textvw);
		
		// A missing key reads as "", so any value other than "pre", in any letter case, shows the
		// post-renewal heading.
		if(prefs.getString("pre_post","").equalsIgnoreCase("pre")){
			step_textvw.setText(R.string.preString);
		}else{
			step_textvw.setText(R.string.postrenewalString);
		}
		
		// Radio choices stay disabled until their checkbox is ticked
		for(int i=0; i< activity_one_radiogrp.getChildCount(); i++){
			((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(false);
		}
		for(int i=0; i< activity_two_radiogrp.getChildCount(); i++){
			((RadioButton) activity_two_radiogrp.getChildAt(i)).setEnabled(false);
		}	
		for(int i=0; i< activity_three_radiogrp.getChildCount(); i++){
			((RadioButton) activity_three_radiogrp.getChildAt(i)).setEnabled(false);
		}
		
		checkboxOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if(checkboxOne.isChecked()){
					// Every child of the group must be a RadioButton, or this cast throws a
					// ClassCastException.
					for(int i=0; i< activity_one_radiogrp.getChildCount(); i++){
						((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(true);
					}
					
				}else{
					// clearCheck also fires the group listener, but with neither button checked
					// that listener assigns nothing, so the value must be reset here by hand.
					activity_one_radiogrp.clearCheck();
					first_radio_value="";
					for(int i=0; i< activity_one_radiogrp.getChildCount(); i++){
						((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(false);
					}								
				}
			}
		});

		checkboxTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(checkboxTwo.isChecked()){
					for(int i=0; i< activity_two_radiogrp.getChildCount(); i++){
						((RadioButton) activity_two_radiogrp.getChildAt(i)).setEnabled(true);
					}
				}else{
					activity_two_radiogrp.clearCheck();
					second_radio_value="";
					for(int i=0; i< activity_two_radiogrp.getChildCount(); i++){
						((RadioButton) activity_two_radiogrp.getChildAt(i)).setEnabled(false);
					}
				}
			}
		});
		checkboxThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(checkboxThree.isChecked()){
					for(int i=0; i< activity_three_radiogrp.getChildCount(); i++){
						((RadioButton) activity_three_radiogrp.getChildAt(i)).setEnabled(true);
					}	
				}else{
					activity_three_radiogrp.clearCheck();
					third_radio_value="";
					for(int i=0; i< activity_three_radiogrp.getChildCount(); i++){
						((RadioButton) activity_three_radiogrp.getChildAt(i)).setEnabled(false);
					}
				}
			}
		});
		
		// "1" = satisfactory, "2" = unsatisfactory
		activity_one_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Neither branch runs after clearCheck, so this listener never empties the value
				// itself; only the checkbox listener does.
				if(satisfactory_one.isChecked()){
					first_radio_value="1";
				}else if(unsatisfactory_one.isChecked()){
					first_radio_value="2";					
				}

			}
		});
		activity_two_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if(satisfactory_two.isChecked()){
					second_radio_value="1";
				}else if(unsatisfactory_two.isChecked()){
					second_radio_value="2";					
				}

			}
		});
		activity_three_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				if(satisfactory_three.isChecked()){
					third_radio_value="1";
				}else if(unsatisfactory_three.isChecked()){
					third_radio_value="2";					
				}

			}
		});
		
		next_button.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Nothing is saved unless every check in validate passes.
				validate();

			}
		});
		
		back_button.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Leaves without saving, so any choices made on this screen are lost.
				startActivity(new Intent(RenewalTwo.this,RenewalPreOne.class));
				finish();
			}
		});
	}
	
	/**
	 * Checks the three items in a fixed order and reports only the first problem it finds. For
	 * example, item one ticked and rated with item two unticked shows the surface-condition
	 * message, whatever the state of item three. A ticked but unrated item and an unticked item
	 * give the same message. Any exception is printed and swallowed, so the screen stays open.
	 */
	public void validate(){
		try{
			
			if(checkboxOne.isChecked()){
				if(checkboxOne.isChecked() && first_radio_value.equalsIgnoreCase("")){
					cmnBehv.getAlertDialogSingleButton("Please Select Thickness of Renewal.");	    			
				}
				else if(checkboxTwo.isChecked()){
					if(checkboxTwo.isChecked() && second_radio_value.equalsIgnoreCase("")){
						cmnBehv.getAlertDialogSingleButton("Please Select Surface Condition of Renewal.");
					}
					else if(checkboxThree.isChecked()){
						if(checkboxThree.isChecked() && third_radio_value.equalsIgnoreCase("")){
							cmnBehv.getAlertDialogSingleButton("Please Select Work on Shoulder after Renewal.");
						}else{		
							// Reached only when all three checkboxes are ticked and each value is
							// "1" or "2".
							SharedPreferences.Editor editor = prefs.edit();			
							editor.putString("thickness_renewal_value", first_radio_value);		
							editor.putString("surface_condition_renewal_value", second_radio_value);
							editor.putString("work_shoulder_renewal_value", third_radio_value);
							// commit writes the values synchronously, before the next screen is
							// started.
							editor.commit();
							startActivity(new Intent(RenewalTwo.this,RenewalThree.class));
							// Finishing removes this screen, so it is not kept underneath
							// RenewalThree.
							finish();
						}
					}else{						
						cmnBehv.getAlertDialogSingleButton("Please Select Work on Shoulder after Renewal.");
					}
				}else{					
					cmnBehv.getAlertDialogSingleButton("Please Select Surface Condition of Renewal.");
				}
			}else{				
				cmnBehv.getAlertDialogSingleButton("Please Select Thickness of Renewal.");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
