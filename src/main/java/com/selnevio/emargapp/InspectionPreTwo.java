/*
 * Runs the second step of an inspection form, where five checkboxes each unlock a
 * satisfactory/unsatisfactory radio pair and the chosen ratings are held in string fields.
 * onCreate wires all listeners. Checkbox listeners enable or clear their radio group, and radio
 * group listeners turn the checked button into "1" or "2". The Next button calls validate, which
 * checks the items in order, stops at the first failure with a message, and otherwise writes all
 * ratings to the app's private SharedPreferences and opens InspectionPreThree. The same preference
 * file supplies the pre_post flag that picks the header text, and Back returns to InspectionPreOne
 * without saving.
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

public class InspectionPreTwo extends Activity{
	private View rootView;
	private RadioGroup activity_one_radiogrp,activity_two_radiogrp,activity_three_radiogrp,
		activity_four_radiogrp,activity_five_radiogrp;
	private MyRadioButton satisfactory_one,unsatisfactory_one,satisfactory_two,unsatisfactory_two,
		satisfactory_three,unsatisfactory_three,satisfactory_four,unsatisfactory_four,
		satisfactory_five,unsatisfactory_five;
	private MyTextView step_textvw;
	private MyButton next_button,back_button;
	private MyCheckbox checkboxOne,checkboxTwo,checkboxThree,
		checkboxFour,checkboxFive;
	/**
	 * Rating per item: "1" when the satisfactory button is checked, "2" for unsatisfactory, and ""
	 * while unrated or after its checkbox is unticked. validate treats "" as missing and saves
	 * these strings exactly as they are.
	 */
	private String first_radio_value="",second_radio_value="",third_radio_value="",
			four_radio_value="",five_radio_value="";
	private Activity activity;
	private CommomBehav cmnBehv;
	private Context context;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emarg_pre_inspection_two);

		cmnBehv = new CommomBehav(InspectionPreTwo.this);
		// Private preference file named after the package. validate writes the ratings here, and
		// the header choice below reads pre_post from the same store.
		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		
		checkboxOne=(MyCheckbox) findViewById(R.id.checkboxOne);
		checkboxTwo=(MyCheckbox) findViewById(R.id.checkboxTwo);
		checkboxThree=(MyCheckbox) findViewById(R.id.checkboxThree);
		checkboxFour=(MyCheckbox) findViewById(R.id.checkboxFour);
		checkboxFive=(MyCheckbox) findViewById(R.id.checkboxFive);
		
		activity_one_radiogrp=(RadioGroup) findViewById(R.id.activity_one_radiogrp);
		activity_two_radiogrp=(RadioGroup) findViewById(R.id.activity_two_radiogrp);
		activity_three_radiogrp=(RadioGroup) findViewById(R.id.activity_three_radiogrp);
		activity_four_radiogrp=(RadioGroup) findViewById(R.id.activity_four_radiogrp);
		activity_five_radiogrp=(RadioGroup) findViewById(R.id.activity_five_radiogrp);
		
		satisfactory_one=(MyRadioButton) findViewById(R.id.satisfactory_one);
		unsatisfactory_one=(MyRadioButton) findViewById(R.id.unsatisfactory_one);
		satisfactory_two=(MyRadioButton) findViewById(R.id.satisfactory_two);
		unsatisfactory_two=(MyRadioButton) findViewById(R.id.unsatisfactory_two);
		satisfactory_three=(MyRadioButton) findViewById(R.id.satisfactory_three);
		unsatisfactory_three=(MyRadioButton) findViewById(R.id.unsatisfactory_three);
		satisfactory_four=(MyRadioButton) findViewById(R.id.satisfactory_four);
		unsatisfactory_four=(MyRadioButton) findViewById(R.id.unsatisfactory_four);
		satisfactory_five=(MyRadioButton) findViewById(R.id.satisfactory_five);
		unsatisfactory_five=(MyRadioButton) findViewById(R.id.unsatisfactory_five);
		
		next_button=(MyButton) findViewById(R.id.next_button);
		back_button=(MyButton) findViewById(R.id.back_button);
		
		step_textvw=(MyTextView) findViewById(R.id.step_textvw);
		
		// A missing pre_post key yields "", which is not "pre", so the post header is shown. Only
		// a case-insensitive "pre", such as "PRE", selects the routine inspection header.
		if(prefs.getString("pre_post", "").equalsIgnoreCase("pre")){
			step_textvw.setText(R.string.routine_inspection);
		}else{
			step_textvw.setText(R.string.postString);
		}
		

		// Every rating button starts disabled, so an item cannot be rated before its checkbox is
		// ticked. The cast assumes each child of the group is a RadioButton, and the same holds
		// for the four loops below.
		for(int i=0;i<activity_one_radiogrp.getChildCount();i++){
			((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(false);
		}
		
		for(int j=0;j<activity_two_radiogrp.getChildCount();j++){
			((RadioButton) activity_two_radiogrp.getChildAt(j)).setEnabled(false);
		}
		
		for(int k=0;k<activity_three_radiogrp.getChildCount();k++){
			((RadioButton) activity_three_radiogrp.getChildAt(k)).setEnabled(false);
		}
		
		for(int l=0;l<activity_four_radiogrp.getChildCount();l++){
			((RadioButton) activity_four_radiogrp.getChildAt(l)).setEnabled(false);
		}
		
		for(int m=0;m<activity_five_radiogrp.getChildCount();m++){
			((RadioButton) activity_five_radiogrp.getChildAt(m)).setEnabled(false);
		}
		
		
		// Ticking enables both buttons of the matching group. Unticking clears the selection,
		// resets the stored rating and disables the buttons again. The other four checkbox
		// listeners repeat this pattern for their own group and field.
		checkboxOne.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(checkboxOne.isChecked()){
				    for(int i=0;i<activity_one_radiogrp.getChildCount();i++){
				    	((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(true);
					}
				}
				else{
					// clearCheck fires the group's listener with no button checked, which leaves
					// the field unchanged. That is why the field is reset explicitly next; without
					// it a stale rating would survive an untick.
					activity_one_radiogrp.clearCheck();
					first_radio_value="";
					for(int i=0;i<activity_one_radiogrp.getChildCount();i++){
				    	((RadioButton) activity_one_radiogrp.getChildAt(i)).setEnabled(false);
					}
				}
				
			}
		});
		

checkboxTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(checkboxTwo.isChecked()){
				    for(int j=0;j<activity_two_radiogrp.getChildCount();j++){
				    	((RadioButton) activity_two_radiogrp.getChildAt(j)).setEnabled(true);
					}
				}
				else{
					activity_two_radiogrp.clearCheck();
					second_radio_value="";
					for(int j=0;j<activity_two_radiogrp.getChildCount();j++){
				    	((RadioButton) activity_two_radiogrp.getChildAt(j)).setEnabled(false);
					}
				}
				
			}
		});


checkboxThree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if(checkboxThree.isChecked()){
				    for(int k=0;k<activity_three_radiogrp.getChildCount();k++){
				    	((RadioButton) activity_three_radiogrp.getChildAt(k)).setEnabled(true);
					}
				}
				else{
					activity_three_radiogrp.clearCheck();
					third_radio_value="";
					for(int k=0;k<activity_three_radiogrp.getChildCount();k++){
				    	((RadioButton) activity_three_radiogrp.getChildAt(k)).setEnabled(false);
					}
				}
				
			}
		});


checkboxFour.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if(checkboxFour.isChecked()){
		    for(int l=0;l<activity_four_radiogrp.getChildCount();l++){
		    	((RadioButton) activity_four_radiogrp.getChildAt(l)).setEnabled(true);
			}
		}
		else{
			activity_four_radiogrp.clearCheck();
			four_radio_value="";
			for(int l=0;l<activity_four_radiogrp.getChildCount();l++){
		    	((RadioButton) activity_four_radiogrp.getChildAt(l)).setEnabled(false);
			}
		}
		
	}
});


checkboxFive.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
		if(checkboxFive.isChecked()){
		    for(int m=0;m<activity_five_radiogrp.getChildCount();m++){
		    	((RadioButton) activity_five_radiogrp.getChildAt(m)).setEnabled(true);
			}
		}
		else{
			activity_five_radiogrp.clearCheck();
			five_radio_value="";
			for(int m=0;m<activity_five_radiogrp.getChildCount();m++){
		    	((RadioButton) activity_five_radiogrp.getChildAt(m)).setEnabled(false);
			}
		}
		
	}
});



// Reads which named button is checked rather than using the checked id. If neither button is
// checked, as after clearCheck, the field keeps its value. The four listeners below do the same
// for their items.
activity_one_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				if(satisfactory_one.isChecked()){
					first_radio_value="1";
				}else if(unsatisfactory_one.isChecked()){
					first_radio_value="2";
				}
			}
		});

activity_two_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		if(satisfactory_two.isChecked()){
			second_radio_value="1";
		}else if(unsatisfactory_two.isChecked()){
			second_radio_value="2";
		}
	}
});

activity_three_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		if(satisfactory_three.isChecked()){
			third_radio_value="1";
		}else if(unsatisfactory_three.isChecked()){
			third_radio_value="2";
		}
	}
});

activity_four_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		if(satisfactory_four.isChecked()){
			four_radio_value="1";
		}else if(unsatisfactory_four.isChecked()){
			four_radio_value="2";
		}
	}
});

activity_five_radiogrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		if(satisfactory_five.isChecked()){
			five_radio_value="1";
		}else if(unsatisfactory_five.isChecked()){
			five_radio_value="2";
		}
	}
});




// Next never navigates by itself; validate decides whether to save and move on.
next_button.setOnClickListener(new View.OnClickListener() {
	
	public void onClick(View arg0) {
		validate();
	}
});


// Back writes nothing to preferences, so this screen's ratings are lost. finish removes this
// screen, and if it is reached again it is rebuilt with empty fields.
back_button.setOnClickListener(new View.OnClickListener() {
	
	public void onClick(View v) {
		Intent intent = new Intent(InspectionPreTwo.this, InspectionPreOne.class);
		startActivity(intent);
		finish();
	}
});


}
	
	/**
	 * Shows a message for the first failing item only and returns without saving or navigating.
	 * For example, if item two is ticked but unrated and item three is unticked, only the item two
	 * message appears. Any exception is printed and the user stays on this screen.
	 */
	public void validate(){
		try {
			// The first three items must be ticked and rated; the last two only need a rating when ticked
			if(!checkboxOne.isChecked() || (checkboxOne.isChecked() && first_radio_value.equalsIgnoreCase(""))){
				cmnBehv.getAlertDialogSingleButton("Please Select Condition of road in respect of Pot holes/Patch repair.");
				return;
			}
			
			if(!checkboxTwo.isChecked() || (checkboxTwo.isChecked() && second_radio_value.equalsIgnoreCase(""))){
				cmnBehv.getAlertDialogSingleButton("Please Select Condition of road in respect of Rain cuts/Shoulder repair.");
				return;
			}
			
			if(!checkboxThree.isChecked() || (checkboxThree.isChecked() && third_radio_value.equalsIgnoreCase(""))){
				cmnBehv.getAlertDialogSingleButton("Please Select Condition of jungle clearance on shoulders and side slopes.");
				return;
			}
			
			// An unticked item four passes. Its field is "" because unticking resets it, and that
			// empty string is what gets stored.
			if(checkboxFour.isChecked()){
				if(checkboxFour.isChecked() && four_radio_value.equalsIgnoreCase("")){
					cmnBehv.getAlertDialogSingleButton("Please Select Condition of road in respect of C.C Payment maintenance.");
					return;
				}
			}
			
			if(checkboxFive.isChecked()){
				if(checkboxFive.isChecked() && five_radio_value.equalsIgnoreCase("")){
					cmnBehv.getAlertDialogSingleButton("Please Select Condition of road in respect of C.D structure maintenance.");
					return;
				}
			}
			
			// All five keys are written together, including unticked items. Any earlier value
			// under these keys is therefore replaced, with "" where the item was not ticked.
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("pot_hole_value", first_radio_value);
			editor.putString("rain_cuts_value", second_radio_value);
			editor.putString("jungle_clearance_value", third_radio_value);
			editor.putString("cc_payment_value", four_radio_value);
			editor.putString("cd_structure_value", five_radio_value);

			// commit writes synchronously, so the values are stored before InspectionPreThree is
			// started below.
			editor.commit();
			
			// finish removes this screen after the next one starts, as on the Back path, so
			// returning to it needs a new launch.
			Intent intent = new Intent(InspectionPreTwo.this, InspectionPreThree.class);
			startActivity(intent);
			finish();
			
		}catch (Exception e) {
			// On failure nothing is shown to the user, and the steps after the failing one do not
			// run.
			e.printStackTrace();
		}

		
		
		
	}

}
