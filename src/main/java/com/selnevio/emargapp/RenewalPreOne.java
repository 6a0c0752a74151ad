/*
 * Runs the first step of a road renewal form. The user picks, in order, a state, a district, a
 * package and a road from spinners filled from the local SQLite store through DBHelper, then types
 * chainage from and to values. Each spinner is backed by parallel lists that hold a "Select" label
 * and a "00" id at index 0, so a spinner position indexes the matching id list directly. Choosing
 * a real item reloads the next spinner down, and choosing the placeholder clears what depends on
 * it. A valid form is written to SharedPreferences before RenewalTwo starts. Location permissions
 * and the device location setting are checked on start and again when a package is chosen.
 */
package com.selnevio.emargapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sqlite.DBHelper;
import sqlite.Districtcode_and_name;
import sqlite.FullRoadList;
import sqlite.PackageName;
import sqlite.Stateid_and_name;

import utills.CheckPermission;
import utills.CommomBehav;
import utills.DateFragment;
import utills.GPSTracker;
import utills.MyButton;
import utills.MyTextView;

public class RenewalPreOne extends Activity{
	
	private Spinner package_no_spinner,road_name_spinner,state_name_spinner,district_name_spinner;
	private MyButton next_button,reset_button,back_button;
	private EditText from_edittext,to_edittext;
	private CommomBehav cmnBehv;
	private DBHelper dbHelper;
	private MyTextView length,step_textvw;
	/**
	 * Ids and length of the current selections: the spinner listeners set them and validate reads
	 * and stores them. Each stays null until its listener first runs.
	 */
	private String road_id,road_length,
			package_name,assignment_id,district_id,
			state_id;
	private SharedPreferences prefs;
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Request code passed with the system dialog that asks the user to turn on location.
	 */
	static final int REQUEST_CHECK_SETTINGS = 199;
	/**
	 * Replaced by a fresh tracker each time location availability is checked.
	 */
	GPSTracker gps;
	CheckPermission marshMallowPermission;
	private View rootView;
	
	/**
	 * Backs the package spinner, with "Select" at index 0 once selectPackage has run.
	 */
	ArrayList<String> package_name_array =  new ArrayList<String>();
	/**
	 * The four road lists stay aligned by spinner position with a placeholder at index 0, so one
	 * position reads the id, assignment, length and label of the same road.
	 */
	ArrayList<String> road_id_array = new ArrayList<String>();
	ArrayList<String> road_name_array = new ArrayList<String>();
	ArrayList<String> assignment_id_array = new ArrayList<String>();
	ArrayList<String> road_length_array = new ArrayList<String>();
	ArrayList<String> district_id_array = new ArrayList<String>();
	ArrayList<String> district_name_array = new ArrayList<String>();
	ArrayList<String> state_id_array = new ArrayList<String>();
	ArrayList<String> state_name_array = new ArrayList<String>();
	ArrayList<String> state_name_list = new ArrayList<String>();
	ArrayList<String> state_id_list = new ArrayList<String>();
	
	/**
	 * Road records for the road spinner, with a dummy record of "00" values at index 0 so its
	 * positions match the road lists.
	 */
	List<FullRoadList> fullRoadcode_and_name_list_temp;
	/**
	 * Position of the chosen road, used by validate to read that road's chainage limits.
	 */
	int pos_selectedRoad;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emarg_pre_renewal_one);
		
		cmnBehv = new CommomBehav(this);
		dbHelper = new DBHelper(this);
		gps = new GPSTracker(RenewalPreOne.this);
		marshMallowPermission = new CheckPermission(this);
		
		// Preferences file named after the app package: read here for the pre or post renewal mode
		// and written by validate for the next screen.
		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		
		state_name_spinner = (Spinner)	findViewById(R.id.state_name_spinner);
		district_name_spinner = (Spinner)	findViewById(R.id.district_name_spinner);
		package_no_spinner = (Spinner) findViewById(R.id.package_no_spinner);
		road_name_spinner = (Spinner)	findViewById(R.id.road_name_spinner);
		from_edittext = (EditText) findViewById(R.id.from_edittext);
		to_edittext = (EditText) findViewById(R.id.to_edittext);
		next_button = (MyButton) findViewById(R.id.next_button);
		reset_button = (MyButton) findViewById(R.id.reset_button);
		length = (MyTextView) findViewById(R.id.length);
		step_textvw = (MyTextView) findViewById(R.id.step_textvw);
		
		List<Stateid_and_name> names = dbHelper.getStatelist_and_namefromDB();
		for (Stateid_and_name cn :names) {
			   String log =
					   "StateName" + cn.getStatename() + 
					   "State_id" + ":" + cn.getStateid();
			   Log.d("states:", log);
			   state_id_array.add(cn.getStateid());
		      state_name_array.add(cn.getStatename());
			   
		}
		// The de-duplicated copies are taken before the placeholder is inserted, so they hold only
		// database rows.
		state_name_list=removeDuplicates(state_name_array);
		state_id_list=removeDuplicates(state_id_array);
		// State position 0 maps to id "00", which the state listener and validate treat as no
		// selection.
		state_name_array.add(0,"Select");
		state_id_array.add(0, "00");
		
		// A missing "pre_post" key reads as an empty string and so falls to the post renewal text.
		if(prefs.getString("pre_post", "").equalsIgnoreCase("pre_renewal"))
			step_textvw.setText(R.string.preString);
		else 
			step_textvw.setText(R.string.postrenewalString);
			
			// Loads every district at start. The state listener clears these lists before
			// selectDistrict fills them for one state.
			List<Districtcode_and_name> contacts = dbHelper.getDistrictcode_and_namefromDB();
	
			
		for (Districtcode_and_name cn :contacts) {
			   String log = "DistrictName:" + cn.getdistrictName() + 
					   " DistrictCode: " + cn.getdistrictCode();
			   Log.d("Result: ", log);
		      district_name_array.add(cn.getdistrictName());
		      district_id_array.add(cn.getdistrictCode());
			   
		}
		district_id_array.add(0,"00");
		district_name_array.add(0,"Select");
		Log.d("district_name_array", "" + district_name_array);
		Log.d("district_id_array", "" + district_id_array);

		// Fine location permission is checked first and coarse only once fine is granted. Only
		// when both are held does the code test whether a location can be read and, if not, ask
		// for location to be turned on.
		if (!marshMallowPermission.checkPermissionForgpsaccess()) {
			marshMallowPermission.requestPermissionForAccess();
		} else {
			if (!marshMallowPermission.checkPermissionForgpscoarse()) {
				marshMallowPermission.requestPermissionForCoarse();
			} else {
				gps = new GPSTracker(RenewalPreOne.this);
				if (!gps.canGetLocation()) 
					enableLoc();
			}

		}
		
		next_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				validate();	
			}

		});
		
		reset_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reset();	
			}

		});
		back_button = (MyButton) findViewById(R.id.back_button);
		
		back_button.setOnClickListener(new View.OnClickListener() {
						
			@Override
			public void onClick(View v) {
				finish();
			}
	
		});
		
        // The state spinner starts on position 0, the "Select" row, so its listener first sees id
        // "00" and takes the reset branch.
        ArrayAdapter<String> state_name_adapter = new ArrayAdapter<String>(
			      this, R.layout.spinner_row, state_name_array);
		
		 		state_name_adapter.setDropDownViewResource(R.layout.spinner_row);
		 		state_name_spinner.setAdapter(state_name_adapter);

		 		state_name_spinner.setOnItemSelectedListener(mState_spinnerlistner);
		}
	/**
	 * Fills the district lists for one state and puts a fresh adapter on the district spinner. The
	 * caller must clear both lists first, as the state listener does, or rows pile up and a second
	 * placeholder is inserted. The placeholder goes in after the rows are added, so "Select" ends
	 * at index 0 with id "00".
	 */
	public void selectDistrict(String state_id){
		
		List<Districtcode_and_name> contacts = dbHelper.getDistrictListfromDB(state_id);
		Log.d("Result: ", "inside Selectdistrict");
		for (Districtcode_and_name cn :contacts) {
			   String log = "DistrictName:" + cn.getdistrictName() + 
					   " DistrictCode: " + cn.getdistrictCode();
			   Log.d("Result: ", log);
		      district_name_array.add(cn.getdistrictName());
		      district_id_array.add(cn.getdistrictCode());
			   
		}
		district_id_array.add(0,"00");
		district_name_array.add(0,"Select");
		Log.d("district_name_array", "" + district_name_array);
		Log.d("district_id_array", "" + district_id_array);
		
		ArrayAdapter<String> district_name_adapter = new ArrayAdapter<String>(this, R.layout.spinner_row, district_name_array);
		
			 	district_name_adapter.setDropDownViewResource(R.layout.spinner_row);
			 	district_name_spinner.setAdapter(district_name_adapter);

			 	district_name_spinner.setOnItemSelectedListener(mDistrict_spinnerlistner);
		
	}	
	/**
	 * Maps a road position onto all the road lists and the record list. Position 0 is the
	 * placeholder, so road_id becomes "00" and the label shows "From 00 to 00". Position 2 picks
	 * the second road read from the database.
	 */
	AdapterView.OnItemSelectedListener mRoad_spinnerlistner = 
	        new AdapterView.OnItemSelectedListener(){
	      public void onItemSelected(AdapterView<?> parent, View v, int position, long id){ 
	    	  
	    	  try {
	    		   pos_selectedRoad = position;
		    	   road_id = road_id_array.get(position);
		    	   assignment_id = assignment_id_array.get(position);
		    	   road_length = road_length_array.get(position);
		    	   length.setText("From "+fullRoadcode_and_name_list_temp.get(pos_selectedRoad).getChainage_from()+" to "+fullRoadcode_and_name_list_temp.get(pos_selectedRoad).getChainage_to());
		    	   Log.d("road_id", road_id);
	    	  }catch (Exception e) {
	    		  e.printStackTrace();
			}
	      } 
	      
		public void onNothingSelected(AdapterView<?> parent){
			
	      } 
	  };
	  
	 /**
	  * Id "00" clears the package and road spinners, the range label and road_length. Any other id
	  * clears and reloads the district lists for that state.
	  */
	 AdapterView.OnItemSelectedListener mState_spinnerlistner = 
		        new AdapterView.OnItemSelectedListener(){
		      public void onItemSelected(AdapterView<?> parent, View v, int position, long id){ 
		    	  try {
		    		  state_id = state_id_array.get(position);
		    		  if(state_id.equalsIgnoreCase("00")){
		    			  package_no_spinner.setSelection(0);
		    			  road_name_spinner.setSelection(0);
		    			  length.setText("");
		    			  road_length = "";
		    		  }else{
		    			  district_name_array.clear();
		    			  district_id_array.clear();
		    			  selectDistrict(state_id);
		    		  }
		    		 
			    	  Log.d("state_id", state_id);
		    	  }catch (Exception e) {
		    		  e.printStackTrace();
				}
		      } 
		      
			public void onNothingSelected(AdapterView<?> parent){
				
		      } 
		  };
	 
	  
	  /**
	   * District "00" resets the package and road choices like the state listener does. A real
	   * district reloads the package spinner through selectPackage.
	   */
	  AdapterView.OnItemSelectedListener mDistrict_spinnerlistner = 
		        new AdapterView.OnItemSelectedListener(){
		      public void onItemSelected(AdapterView<?> parent, View v, int position, long id){ 
		    	  try {
		    		  district_id = district_id_array.get(position);
		    		  if(district_id.equalsIgnoreCase("00")){
		    			  package_no_spinner.setSelection(0);
		    			  road_name_spinner.setSelection(0);
		    			  length.setText("");
		    			  road_length = "";
		    		  }else{
		    			  selectPackage(district_id);		  
		    		  }
			    	  Log.d("district_id", district_id);
		    	  }catch (Exception e) {
		    		  e.printStackTrace();
				}
		      } 
		      
			public void onNothingSelected(AdapterView<?> parent){
				
		      } 
		  };

	 
	 /**
	  * A real package rechecks location, then clears and rebuilds the road lists from that
	  * package. "Select" cuts the road lists and records down to the placeholder row alone.
	  */
	 AdapterView.OnItemSelectedListener mPackage_spinnerlistner = 
		        new AdapterView.OnItemSelectedListener(){
		      public void onItemSelected(AdapterView<?> parent, View v, int position, long id){ 
		    	  try {
		    		  
		    		  package_name = package_name_array.get(position);
		    		  if(!package_name.equalsIgnoreCase("Select")){
		    			  gps = new GPSTracker(RenewalPreOne.this);
		    			  if (!gps.canGetLocation()) 
		    					enableLoc();
		    			  
		    			  road_id_array.clear();
			    		  road_name_array.clear();
			    		  assignment_id_array.clear();
			    		  road_length_array.clear();
			    		  setRoadList();
		    		  }else{
		    			  road_id_array.clear();
			    		  road_name_array.clear();
			    		  assignment_id_array.clear();
			    		  road_length_array.clear();
			    		  road_length_array.add(0, "0");
			    		  road_id_array.add(0, "00");
			    		  assignment_id_array.add(0, "00");
							road_name_array.add(0, "Select");
							fullRoadcode_and_name_list_temp = new ArrayList<FullRoadList>();
							fullRoadcode_and_name_list_temp.add(new FullRoadList("00",
									"00", "00", "00", "00", "00","00"));
							// Before any real package has been chosen the road spinner has no
							// adapter, so the refresh is skipped.
							if (road_name_spinner.getAdapter() != null)
								((ArrayAdapter<?>) road_name_spinner.getAdapter()).notifyDataSetChanged();
							road_name_spinner.setSelection(0);
							length.setText("");
							road_length = "";
		    		  }
			    	  
			    	  Log.d("package_name", package_name);
		    	  }catch (Exception e) {
		    		  e.printStackTrace();
				}
		      } 
		      
			public void onNothingSelected(AdapterView<?> parent){
				
		      } 
		  };
	 
	 
	/**
	 * Tests the form in a fixed order and shows a dialog only for the first failing rule: state,
	 * district, package, road, from present, from not below the road's start, to present, to not
	 * above the road's end, from less than to, and the two not equal. With a road running 2.0 to
	 * 10.0, from 1.5 fails the start rule, and from 3 with to 3 fails only the equality rule. The
	 * limit checks are skipped while road_length is null or empty.
	 */
	public void validate() {
		try {
			if (!state_name_spinner.getSelectedItem().toString()
					.equalsIgnoreCase("Select") && !state_id.equalsIgnoreCase("00")) {
				if (!district_name_spinner.getSelectedItem().toString()
						.equalsIgnoreCase("Select") && !district_id.equalsIgnoreCase("00")) {
					if (package_no_spinner.getSelectedItem().toString()
							.equalsIgnoreCase("Select")) {
						cmnBehv.getAlertDialogSingleButton("Please Select Package No.");
					} else {
						if (road_id.equalsIgnoreCase("00"))
							cmnBehv.getAlertDialogSingleButton("Please Select Road Name.");
						else if (from_edittext.getText().toString().length() == 0)
							cmnBehv.getAlertDialogSingleButton("Please Enter Chainage From Value.");
						else if (road_length != null
								&& !road_length.equalsIgnoreCase("")
								&& (Double.parseDouble(from_edittext.getText()
										.toString()
										.trim()) < Double
								.parseDouble(fullRoadcode_and_name_list_temp.get(pos_selectedRoad).getChainage_from())))
							cmnBehv.getAlertDialogSingleButton("From Value must be greater than road limit.");
						else if (to_edittext.getText().toString().length() == 0)
							cmnBehv.getAlertDialogSingleButton("Please Enter Chainage To Value.");
						else if (road_length != null
								&& !road_length.equalsIgnoreCase("")
								&& (Double.parseDouble(to_edittext.getText()
										.toString()
										.trim()) > Double
								.parseDouble(fullRoadcode_and_name_list_temp.get(pos_selectedRoad).getChainage_to())))
							cmnBehv.getAlertDialogSingleButton("To Value must be less than road limit.");
						else if (Double.parseDouble(from_edittext.getText()
								.toString().trim()) > Double
								.parseDouble(to_edittext.getText().toString()
										.trim()))
							cmnBehv.getAlertDialogSingleButton("From Value must be less than To Value.");
						else if (Double.parseDouble(from_edittext.getText()
								.toString().trim()) == Double
								.parseDouble(to_edittext.getText().toString()
										.trim()))
							cmnBehv.getAlertDialogSingleButton("Both value not be equal.");
						else {
							// All selections are stored under fixed keys that the next screen
							// reads. commit writes them before RenewalTwo is started.
							SharedPreferences.Editor editor = prefs.edit();
							editor.putString("package_no_value", package_no_spinner.getSelectedItem().toString());
							editor.putString("road_id_value", road_id);
							editor.putString("state_id", state_id);
							editor.putString("state_name", state_name_spinner.getSelectedItem().toString());
							editor.putString("road_assignment_id", assignment_id);
							editor.putString("from_value", from_edittext.getText().toString());
							editor.putString("to_value", to_edittext.getText().toString());
							editor.putString("district_id", district_id);
							editor.putString("road_length_value", road_length);
							editor.putString("road_name_value", road_name_spinner.getSelectedItem().toString().trim());
							editor.putString("district_name", district_name_spinner.getSelectedItem().toString());
							
							editor.commit();
							startActivity(new Intent(RenewalPreOne.this, RenewalTwo.class));
							// Closing this screen keeps it out of the back stack once the next
							// step opens.
							finish();
						}
					}
				}else {
					cmnBehv.getAlertDialogSingleButton("Please Select District.");
				}
			} else {
				cmnBehv.getAlertDialogSingleButton("Please Select State.");
			}
		} catch (NumberFormatException e) {
			cmnBehv.getAlertDialogSingleButton("Please Enter Valid Chainage Value.");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Hands today's year, month (zero based, as Calendar gives it) and day to the date dialog as
	 * its starting date.
	 */
	private void showDatePicker() {
		DateFragment date = new DateFragment();
		/**
		 * Set Up Current Date Into dialog
		 */
		Calendar calender = Calendar.getInstance();
		Bundle args = new Bundle();
		args.putInt("year", calender.get(Calendar.YEAR));
		args.putInt("month", calender.get(Calendar.MONTH));
		args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
		date.setArguments(args);
		date.show(getFragmentManager(), "Date Picker");
	}
	
	
	/**
	 * Setting each spinner back to position 0 makes its listener take the placeholder branch. The
	 * empty road_length turns off the chainage limit checks until a road is chosen again.
	 */
	public void reset(){
		state_name_spinner.setSelection(0);
		district_name_spinner.setSelection(0);
		package_no_spinner.setSelection(0);
		road_name_spinner.setSelection(0);
		to_edittext.setText("");
		from_edittext.setText("");
		length.setText("");
		road_length = "";
		
	}
	
	/**
	 * Reads roads for the current package_name, which the package listener sets just before
	 * calling here, and expects the road lists to be cleared already. The dummy record goes first
	 * in the record list while the lists get their placeholders last, at index 0, so both line up.
	 * A road with main code X12 and name Y is shown as " [X12] Y".
	 */
	public void setRoadList(){

		List<FullRoadList> contacts = dbHelper.getComroadListfromDB(package_name);

		fullRoadcode_and_name_list_temp = new ArrayList<FullRoadList>();
		fullRoadcode_and_name_list_temp.add(new FullRoadList("00",
				"00", "00", "00", "00", "00","00"));
		fullRoadcode_and_name_list_temp.addAll(contacts);
		for (FullRoadList cn :contacts) {
		      road_length_array.add(cn.getRoadLength());
		      road_id_array.add(cn.getroadCode());
		      assignment_id_array.add(cn.getAssignment_id());
		      road_name_array.add(" ["+ cn.getRoad_main_code()+"] " +cn.getroadName());
			   
		}
		 
			road_length_array.add(0, "00");
			road_id_array.add(0, "00");
			assignment_id_array.add(0, "00");
			road_name_array.add(0, "Select");
		
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
			      this, R.layout.spinner_row, road_name_array);
			 	
			 		dataAdapter.setDropDownViewResource(R.layout.spinner_row);
			 		road_name_spinner.setAdapter(dataAdapter);

			 		road_name_spinner.setOnItemSelectedListener(mRoad_spinnerlistner);
		
	}
	
	 /**
	  * Builds the Play services client only when none exists, so only the first call runs the
	  * settings check and later calls do nothing. The request asks for high accuracy with a 10
	  * second interval and a 5 second fastest interval, and setAlwaysShow asks for the enable
	  * dialog to be shown.
	  */
	 private void enableLoc() {

			if (mGoogleApiClient == null) {
				mGoogleApiClient = new GoogleApiClient.Builder(this)
						.addApi(LocationServices.API)
						.addConnectionCallbacks(
								new GoogleApiClient.ConnectionCallbacks() {

									@Override
									public void onConnected(Bundle bundle) {

									}

									// After a suspension the client reconnects and a new tracker
									// rechecks location.
									@Override
									public void onConnectionSuspended(int i) {
										mGoogleApiClient.connect();
										gps = new GPSTracker(RenewalPreOne.this);
										gps.canGetLocation();
									}
								})
						.addOnConnectionFailedListener(
								new GoogleApiClient.OnConnectionFailedListener() {
									@Override
									public void onConnectionFailed(
											ConnectionResult connectionResult) {

										Log.d("Location error","Location error "+ connectionResult.getErrorCode());
									}
								}).build();
				mGoogleApiClient.connect();

				LocationRequest locationRequest = LocationRequest.create();
				locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY); 
				locationRequest.setInterval(10 * 1000);
				locationRequest.setFastestInterval(5 * 1000);
				LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
						.addLocationRequest(locationRequest);

				builder.setAlwaysShow(true); 

				PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
						.checkLocationSettings(mGoogleApiClient,
								builder.build());
				result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

					@Override
					public void onResult(LocationSettingsResult result) {
						final Status status = result.getStatus();
						switch (status.getStatusCode()) {
						case LocationSettingsStatusCodes.SUCCESS:
							// All location settings are satisfied.
							break;
						case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
							// Location settings are not satisfied.
							// But could be fixed by showing the user a dialog.
							try {
								// Ask to turn on GPS automatically
								status.startResolutionForResult(
										RenewalPreOne.this,
										REQUEST_CHECK_SETTINGS);
								// This screen closes right after the enable dialog is launched, so
								// the user has to return to the form after answering it.
								finish();
							} catch (IntentSender.SendIntentException e) {
								// Ignore the error.
							}
							break;
						case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
							// Location settings are not satisfied.
							// However,we have no way to fix the
							// settings so we won't show the dialog.
							break;
						}
					}
				});
			}
		}
	 
	 /**
	  * Disconnects the client only if enableLoc ever built one.
	  */
	 @Override
	 protected void onDestroy() {
		 if (mGoogleApiClient != null)
			 mGoogleApiClient.disconnect();
		 super.onDestroy();
	 }

	 /**
	  * Unlike selectDistrict, this method clears its own list first, so repeated district picks do
	  * not pile up packages. The new adapter puts the package spinner back on "Select".
	  */
	 public void selectPackage(String district_id){
			package_name_array.clear();
			
			List<PackageName> contacts = dbHelper.getCompack_nofromDB(district_id);
		
			for (PackageName cn :contacts) {
				   String log = "PackageNamelist:" + cn.getpackageName();

				   Log.d("Result: ", log);
			     
			      package_name_array.add(cn.getpackageName());
				   
			}
			
			 	package_name_array.add(0,"Select");
			 	Log.d("PackageNamelist", "" + package_name_array);
				
			
			
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				      this, R.layout.spinner_row, package_name_array);
				 	
				 	dataAdapter.setDropDownViewResource(R.layout.spinner_row);
				 	package_no_spinner.setAdapter(dataAdapter);

				 	package_no_spinner.setOnItemSelectedListener(mPackage_spinnerlistner);
			
		}	
	
	
	 /**
	  * Returns a new list with the first occurrence of each element, in input order, and leaves
	  * the input unchanged. For example [A, B, A] gives [A, B]. Each element is checked against
	  * the growing result with contains, so the work grows with the square of the list size.
	  */
	 public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list)
	    {
	        // Create a new ArrayList
	        ArrayList<T> newList = new ArrayList<T>();

	        // Traverse through the first list
	        for (T element : list) {

	            // If this element is not present in newList
	            // then add it
	            if (!newList.contains(element)) {

	                newList.add(element);
	            }
	        }

	        // return the new list
	        return newList;
	    }
}
