/*
 * Drives a cascading form where the user picks state, district, package number, road, kilometre
 * and a 200 m chainage step. The first four lists come from AppDatabaseHelper and the last two are
 * computed from the selected road length. Listeners read the chosen entry by position from lists
 * that back the spinners, where index 0 is usually a placeholder ("Select", or "00" in the id
 * lists), then reload or reset the controls further down. The chainage choice fills the from/to
 * fields in km. validateAndProceed checks the whole form, writes it to SharedPreferences and opens
 * InspectionPreTwo. On creation the screen also checks automatic time, location permission, GPS
 * and connectivity, and may ask Play services to turn location on.
 */
package com.selnevio.emargapp.pre;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnevio.emargapp.R;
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
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.DistrictItem;
import androidx.core.content.ContextCompat;
import unnamed.ConnectivityChecker;
import unnamed.DatePickerDialogFragment;
import unnamed.GpsPermissionHelper;
import unnamed.PackageItem;
import unnamed.RoadEntry;
import unnamed.StateItem;

import utills.common.MyButton;

public class InspectionPreOne extends AppCompatActivity {
    /**
     * Request code handed to startResolutionForResult when Play services asks the user to change
     * location settings.
     */
    static final int REQUEST_CHECK_SETTINGS = 199 ;
    /**
     * Current form selections, each written by a spinner listener and null until that listener
     * first runs; later listeners and validateAndProceed read them.
     */
    private String roadKm;
    /**
     * Chainage offset in metres within the chosen km, such as "400"; "00" marks that the "Select"
     * entry was picked.
     */
    private String chainage;
    /**
     * Length of the selected road in km as text, such as "3.4"; it bounds the from/to values and
     * is set to "" when the form is reset.
     */
    private String roadLength;
    private String stateId;
    private String districtId;
    private String packageId;
    private String roadId;

    private MyButton nextButton;
    private EditText lengthEdit,toEdit,fromEdit;
    private SharedPreferences prefs;
    ConnectivityChecker connectivityChecker;
    /**
     * roadKmSpinner is bound in populateRoadKmSpinner, not in onCreate, so it is null until a road
     * has been chosen.
     */
    private Spinner packageSpinner,roadNameSpinner,districtSpinner,stateSpinner,chainageSpinner,roadKmSpinner;
    private AppUtils alertHelper;
    /**
     * Package numbers for the chosen district with "Select" at index 0; the selected entry becomes
     * packageId.
     */
    ArrayList<String> packageNos = new ArrayList<String>();
    /**
     * roadIds, roadLabels and roadLengths are parallel: one index is one road and matches the
     * position in roadNameSpinner, with placeholders at index 0.
     */
    ArrayList<String> roadIds = new ArrayList<String>();
    ArrayList<String> roadLabels = new ArrayList<>();
    ArrayList<String> roadLengths = new ArrayList<String>();

    /**
     * Parallel district id and name lists; index 0 holds "00" and "Select" so a spinner position
     * maps straight to its id.
     */
    ArrayList<String> districtIds = new ArrayList<String>();
    ArrayList<String> districtNames = new ArrayList<String>();

    /**
     * Parallel state id and name lists filled in onCreate, with "00" and "Select" prepended at
     * index 0.
     */
    ArrayList<String> stateIds = new ArrayList<String>();
    ArrayList<String> stateNames = new ArrayList<String>();

    /**
     * Deduplicated copies of the state names and ids, built before the placeholders are added;
     * each list is deduplicated on its own, so equal positions need not name the same state.
     */
    ArrayList<String> uniqueStateNames = new ArrayList<String>();
    ArrayList<String> uniqueStateIds = new ArrayList<String>();

    ArrayList<String> roadNames = new ArrayList<String>();

    /**
     * Options for roadKmSpinner: "Select", then whole kilometres from 0 up to the road length;
     * roadKmListener treats the last entry as the final, possibly partial, kilometre.
     */
    ArrayList<String> roadKmOptions = new ArrayList<String>();

    /**
     * Chainage offsets in metres backing chainageSpinner, rebuilt by roadKmListener and read by
     * position in chainageListener.
     */
    ArrayList<String> chainageOptions = new ArrayList<String>();

    /**
     * Source of the states, districts, package numbers and roads shown in the spinners.
     */
    private AppDatabaseHelper dbHelper;
    // google api client object
    private GoogleApiClient apiClient;
    /**
     * Checks and requests the fine location permission and GPS in onCreate.
     */
    GpsPermissionHelper permissionHelper;

    /**
     * Returns a new list holding the first occurrence of each element in its original order,
     * comparing with equals through contains, so the cost grows with the square of the size; for
     * [A, B, A, C] it returns [A, B, C] and leaves the input unchanged.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {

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
    /**
     * Opens a DatePickerDialogFragment preset to today through the "year", "month" and "day"
     * arguments; the month comes from Calendar.MONTH and so is zero-based.
     */
    private void showDatePicker() {
        DatePickerDialogFragment date = new DatePickerDialogFragment();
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
     * Shows a non-cancelable yes/no dialog with msg; Yes finishes this activity, No only dismisses
     * the dialog.
     */
    private void showExitDialog(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title
        alertDialogBuilder.setTitle("Confirmation box !");
        // set dialog message
        alertDialogBuilder.setMessage(msg).setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                InspectionPreOne.this.finish();
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
        // The buttons are recoloured after show() because AlertDialog creates its button views
        // only when the dialog is shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this,R.color.custom_box_color));
    }





    /**
     * Builds and connects a Play services client once, then asks Play services whether the current
     * location settings allow high-accuracy updates; when the user can fix them, a system dialog
     * is shown. Because of the null check, later calls do nothing while apiClient exists.
     */
    private void requestLocationServices() {
        // Ask the user to turn on location if it is off
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // After a suspension the client reconnects, and a fresh
                            // ConnectivityChecker is created and queried.
                            apiClient.connect();
                            connectivityChecker = new ConnectivityChecker(
                            		InspectionPreOne.this);
                            connectivityChecker.isConnected();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                        }
                    }).build();
            apiClient.connect();

            // High accuracy with a 10 s interval and a 5 s fastest interval; this request is only
            // passed to the settings check below.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            // Marks location as required to continue, which changes how the settings dialog is
            // presented.
            builder.setAlwaysShow(true);

            // The outcome arrives asynchronously in the callback below.
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());

            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult locationSettingsResult) {
                    final Status status = locationSettingsResult.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.
                            break;
                        // The user can fix the settings: the dialog's result comes back to this
                        // activity under REQUEST_CHECK_SETTINGS, and a failure to launch it is
                        // dropped.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            try {
                                // Show the dialog by calling startResolutionForResult().
                                status.startResolutionForResult(InspectionPreOne.this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                    }
                }
            });
        }
    }


    /**
     * Fills roadKmSpinner with "Select" and whole km from 0 to the floor of totalLength. For 3.4
     * the loop adds 0 to 3 and leaves i at 4; since 3 < 3.4 the list stays Select, 0, 1, 2, 3,
     * where 3 is the partial last km.
     */
    public void populateRoadKmSpinner(double totalLength){
        roadKmOptions.clear();
        roadKmSpinner = (Spinner) findViewById(R.id.road_length_km);
        roadKmOptions.add("Select");
        int i;
        for(i = 0; i <= totalLength;i++){
            roadKmOptions.add(i+"");
        }
        // When the length is a whole number the last km starts at the road end, so its label is
        // blanked: 3.0 gives Select, 0, 1, 2, "" and 0.0 gives Select, "". The blank entry is
        // still last, so roadKmListener treats it as the last km.
        if(i - 1 < totalLength){
            // no change
        }
        else if (i - 1 == totalLength){
            // remove the i-1 value from the spinner and leave the item blank
            roadKmOptions.set(roadKmOptions.size() - 1,"");
        }
        else{
            // no change
        }
        // Unlike the other spinners this one uses the platform dropdown layout and the application
        // context; the listener is set again on each rebuild.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                android.R.layout.simple_spinner_dropdown_item, roadKmOptions);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        roadKmSpinner.setAdapter(adapter);
        roadKmSpinner.setOnItemSelectedListener(roadKmListener);

    }
    /**
     * Returns the state, district, package, road and chainage spinners to position 0 and clears
     * the three text fields and roadLength; roadKmSpinner keeps its position.
     */
    public void resetForm(){
        stateSpinner.setSelection(0);
        districtSpinner.setSelection(0);
        packageSpinner.setSelection(0);
        roadNameSpinner.setSelection(0);
        chainageSpinner.setSelection(0);
        toEdit.setText("");
        fromEdit.setText("");
        lengthEdit.setText("");
        roadLength = "";
    }
    /**
     * Replaces the district lists with the districts of stateId, then prepends the placeholders
     * and installs a new adapter and districtListener.
     */
    public void loadDistricts(String stateId){
        districtIds.clear();
        districtNames.clear();
        List<DistrictItem> districtList = dbHelper.getDistricts(stateId);
        for (Iterator<DistrictItem> it = districtList.iterator(); it.hasNext(); ) {
            DistrictItem item = it.next();
            String districtName = item.getName();
            String districtId = item.getId();
            districtNames.add(item.getName());
            districtIds.add(item.getId());
        }
        // The placeholders go in after loading, so database rows shift to index 1 and position 0
        // yields id "00", which districtListener and validateAndProceed treat as nothing chosen.
        districtIds.add(0,"00");
        districtNames.add(0,"Select");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(InspectionPreOne.this, R.layout.spinner_row, districtNames);
        adapter.setDropDownViewResource(R.layout.spinner_row);
        districtSpinner.setAdapter(adapter);
        districtSpinner.setOnItemSelectedListener(districtListener);
    }

    /**
     * Reloads package numbers for districtId, filtered by category, which comes from the
     * "pre_post" preference, and reinstalls packageSpinner's adapter and packageListener.
     */
    public void loadPackages(String districtId,String category){
        packageNos.clear();
        List<PackageItem> packageList = dbHelper.getPackageNumbers(districtId,category);
        for (Iterator<PackageItem> it = packageList.iterator(); it.hasNext(); ) {
            PackageItem item = it.next();
            String packageNumber = item.getPackageNo();
            packageNos.add(item.getPackageNo());
        }
        packageNos.add(0,"Select");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(InspectionPreOne.this, R.layout.spinner_row, packageNos);
        adapter.setDropDownViewResource(R.layout.spinner_row);
        packageSpinner.setAdapter(adapter);
        packageSpinner.setOnItemSelectedListener(packageListener);
    }
    /**
     * Appends the roads of packageId to the three parallel road lists and rebinds roadNameSpinner;
     * it does not clear them, so callers clear all three first, as packageListener does.
     */
    public void loadRoads() {
        List<RoadEntry> roadList = dbHelper.getRoadsByPackageId(packageId);

        for (Iterator<RoadEntry> it = roadList.iterator(); it.hasNext(); ) {
            RoadEntry item = it.next();
            roadLengths.add(item.getRoadLength());
            roadIds.add(item.getRoadId());
            // Label shown in the spinner, with a leading space before the bracketed road code;
            // validateAndProceed saves it trimmed.
            roadLabels.add(" [" + item.getRoadCode() + "] " + item.getRoadName());
        }
        roadLengths.add(0,"00");
        roadIds.add(0,"00");
        roadLabels.add(0,"Select");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(InspectionPreOne.this, R.layout.spinner_row,
                roadLabels);
        adapter.setDropDownViewResource(R.layout.spinner_row);
        roadNameSpinner.setAdapter(adapter);
        roadNameSpinner.setOnItemSelectedListener(roadListener);
    }
    public void validateAndProceed() {
        // Checks run in order and only the first failing rule is shown. Any exception thrown here,
        // such as a null id before its spinner was ever selected or a from/to text that does not
        // parse, is printed and a general message is shown.
        try {
            // A state counts as chosen only when the label is not "Select" and stateId is not
            // "00".
            if (stateSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") || stateId.equalsIgnoreCase("00")) {
                alertHelper.showUserTypeAlert("Please Select State.");
            } else if (districtSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")
                    || districtId.equalsIgnoreCase("00")) {
                alertHelper.showUserTypeAlert("Please Select District.");
            } else if (packageSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                alertHelper.showUserTypeAlert("Please Select Package No.");
            } else if (roadId.equalsIgnoreCase("00")) {
                alertHelper.showUserTypeAlert("Please Select Road ");
            } else if (roadKmSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                alertHelper.showUserTypeAlert("Please select Km ");
            } else if(chainage.equalsIgnoreCase("00")){
                alertHelper.showUserTypeAlert("Please select Chainage ");
            }else if (fromEdit.getText().toString().length() == 0) {
                alertHelper.showUserTypeAlert("Please Enter Chainage from Value.");
            } else if (roadLength != null && !roadLength.equalsIgnoreCase("") && (Double.parseDouble(fromEdit.getText().toString()) > Double.parseDouble(roadLength))) {
                alertHelper.showUserTypeAlert("Chainage Value must be less than road length.");
            } else if (toEdit.getText().toString().length() == 0) {
                alertHelper.showUserTypeAlert("Please Enter Chainage To Value.");
            } else if (roadLength != null && !roadLength.equalsIgnoreCase("") &&
                    (Double.parseDouble(toEdit.getText().toString()) > Double.parseDouble(roadLength))) {
                alertHelper.showUserTypeAlert("To Value must be less than road length.");
            } else if( (Double.parseDouble(fromEdit.getText().toString()) > Double.parseDouble(toEdit.getText().toString()) )){
                alertHelper.showUserTypeAlert("From Value must be less than To Value.");
            } else if(  Double.parseDouble(fromEdit.getText().toString()) == Double.parseDouble(toEdit.getText().toString())){
                alertHelper.showUserTypeAlert("Selected chainage can't be equal.");
            } else {
                // All checks passed. apply() updates the in-memory preferences at once and writes
                // to disk in the background, so the next screen can read the values immediately.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("package_no_value", packageSpinner.getSelectedItem().toString());
                editor.putString("road_id_value", roadId);
                editor.putString("state_id", stateId);
                editor.putString("state_name", stateSpinner.getSelectedItem().toString());
                editor.putString("from_value", fromEdit.getText().toString());
                editor.putString("to_value", toEdit.getText().toString());
                editor.putString("district_id",districtId);
                editor.putString("road_length_value",roadLength);
                editor.putString("road_name_value",roadNameSpinner.getSelectedItem().toString().trim());
                editor.putString("district_name",districtSpinner.getSelectedItem().toString());
                editor.putString("road_km",roadKmSpinner.getSelectedItem().toString());
                editor.putString("road_chainage",chainageSpinner.getSelectedItem().toString());
                editor.apply();
                Intent i = new Intent(InspectionPreOne.this,InspectionPreTwo.class);
                startActivity(i);
                // This screen is finished so that Back from the next screen does not return to it.
                InspectionPreOne.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertHelper.showUserTypeAlert("Please check the entered values.");
        }
    }

    /**
     * Closes the screen at once, without the confirmation dialog that onBackPressed shows.
     */
    public void back(View v) {
        InspectionPreOne.this.finish();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of closing straight away.
        showExitDialog("Are you sure to go back ?");
    }

    @Override
    protected void onDestroy() {
        // The client exists only if requestLocationServices ran.
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_emarg_pre_inspection_one);
        try {
            // A missing AUTO_TIME setting is only logged; the form still loads.
            checkAutoDateTime();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        alertHelper = new AppUtils(this);
        // init a DB helper
        try {
            // A construction failure is only logged.
            dbHelper = new AppDatabaseHelper(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        connectivityChecker = new ConnectivityChecker(InspectionPreOne.this);
        permissionHelper = new GpsPermissionHelper(InspectionPreOne.this);
        // Private preferences file named after the package; it supplies the "pre_post" category
        // used in districtListener and receives the values saved by validateAndProceed.
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        stateSpinner = (Spinner) findViewById(R.id.state_name_spinner);
        packageSpinner = (Spinner) findViewById(R.id.package_no_spinner);
        roadNameSpinner = (Spinner) findViewById(R.id.road_name_spinner);
        districtSpinner = (Spinner) findViewById(R.id.district_name_spinner);
        chainageSpinner = (Spinner) findViewById(R.id.chainage);
        fromEdit = (EditText) findViewById(R.id.from_edittext);
        toEdit = (EditText) findViewById(R.id.to_edittext);
        nextButton = (MyButton) findViewById(R.id.next_button);
        lengthEdit = (EditText) findViewById(R.id.length);

        // States come sorted from the database; ids and names are appended in the same order, so
        // their positions match.
        List<StateItem> stateList = dbHelper.getStatesSorted();
        for (Iterator<StateItem> it = stateList.iterator(); it.hasNext(); ) {
            StateItem item = it.next();
            String stateName = item.getName();
            String districtId = item.getId();
            stateIds.add(item.getId());
            stateNames.add(item.getName());
        }
        // Deduplication runs before the placeholders are prepended, so neither unique list
        // contains "Select" or "00".
        ArrayList<String> stateNamesFiltered = InspectionPreOne.removeDuplicates(stateNames);
        ArrayList<String> stateIdsFiltered = InspectionPreOne.removeDuplicates(stateIds);
        uniqueStateNames = stateNamesFiltered;
        uniqueStateIds = stateIdsFiltered;
        stateNames.add(0,"Select");
        stateIds.add(0,"00");
        // Setup goes one step at a time. Without the fine location permission, the permission is
        // requested. Otherwise, with GPS off, enabling GPS is requested. Only with both in place
        // does a failed connectivity check lead to requestLocationServices.
        if (!permissionHelper.hasFineLocationPermission()) {
            permissionHelper.requestFineLocationPermission();
        } else if (!permissionHelper.isGpsEnabled()) {
            permissionHelper.requestGpsEnable();
        } else {
            connectivityChecker = new ConnectivityChecker(
                    InspectionPreOne.this);
            if (!connectivityChecker.isConnected()) {
                requestLocationServices();
            }
        }


        // The Next button runs the full validation; nothing is saved unless every check passes.
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                validateAndProceed();
            }
        });

        // The state spinner is bound last, after the lists gained their placeholders, so position
        // 0 maps to "Select" and "00".
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(InspectionPreOne.this, R.layout.spinner_row, stateNames);
        adapter.setDropDownViewResource(R.layout.spinner_row);
        stateSpinner.setAdapter(adapter);
        stateSpinner.setOnItemSelectedListener(stateListener);
    }
    /**
     * Maps the chosen position to stateId; "00" resets the lower spinners and fields, and any
     * other id reloads the districts for that state.
     */
    AdapterView.OnItemSelectedListener stateListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            try {
                // On selecting a spinner item
                stateId = stateIds.get(pos);
                // The placeholder state clears everything below it: spinner positions, length
                // text, roadLength, the km and chainage option lists and the from/to fields.
                if(stateId.equalsIgnoreCase("00")){
                        districtSpinner.setSelection(0);
                        packageSpinner.setSelection(0);
                        roadNameSpinner.setSelection(0);
                        lengthEdit.setText("");
                        roadLength = "";
                        roadKmOptions.clear();
                        roadKmOptions.add(0,"Select");
                        roadKmSpinner.setSelection(0);
                        chainageOptions.clear();
                        chainageOptions.add(0,"Select");
                        chainageSpinner.setSelection(0);
                        toEdit.setText("");
                        fromEdit.setText("");
                }
                else{
                    districtNames.clear();
                    loadDistricts(stateId);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    /**
     * Maps the position to districtId; "00" resets package, road and length, otherwise packages
     * are loaded for the district and the stored "pre_post" category, or "" if none is stored.
     */
    AdapterView.OnItemSelectedListener districtListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            try {
                // On selecting a spinner item
                districtId = districtIds.get(pos);
                if(districtId.equalsIgnoreCase("00")){
                    packageSpinner.setSelection(0);
                    roadNameSpinner.setSelection(0);
                    lengthEdit.setText("");
                    roadLength = "";
                }
                else{
                    loadPackages(districtId,prefs.getString("pre_post",""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * The selected package number is used as packageId; "Select" empties the road lists back to
     * their placeholders, and anything else reloads the roads for that package.
     */
    AdapterView.OnItemSelectedListener packageListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            try {
                // On selecting a spinner item
                packageId = packageNos.get(pos);
                if (packageId.equalsIgnoreCase("Select")) {
                    roadIds.clear();
                    roadLabels.clear();
                    roadLengths.clear();
                    // The length placeholder is "0" here and "00" in loadRoads; neither is read,
                    // since position 0 yields roadId "00" and roadListener then skips roadLengths.
                    roadLengths.add(0,"0");
                    roadIds.add(0,"00");
                    roadLabels.add(0,"Select");
                    roadNameSpinner.setSelection(0);
                    lengthEdit.setText("");
                    roadLength = "";
                } else {
                    // A fresh ConnectivityChecker is created on each choice; when it reports no
                    // connection the location settings request is made, which only does work the
                    // first time.
                    connectivityChecker = new ConnectivityChecker(
                            InspectionPreOne.this);
                    if (!connectivityChecker.isConnected()) {
                        requestLocationServices();
                    }
                    // The lists must be emptied here because loadRoads only appends.
                    roadIds.clear();
                    roadLabels.clear();
                    roadLengths.clear();
                    loadRoads();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    };

    /**
     * Maps the position to roadId; "00" clears the km options, while a real road sets roadLength
     * from the same index, shows it in metres and rebuilds the km spinner.
     */
    AdapterView.OnItemSelectedListener roadListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            try {
                // On selecting a spinner item
                roadId = roadIds.get(pos);
                if (roadId.equalsIgnoreCase("00")) {
                    roadKmOptions.clear();
                    roadKmOptions.add("Select");
                    roadKmSpinner.setSelection(0);
                } else {
                    roadLength = roadLengths.get(pos);
                    // Length is stored in km and shown in metres: "2.5" is shown as "Total road
                    // length is 2500.0 Meters".
                    lengthEdit.setText("   " + "Total road length is " + 1000*(Double.parseDouble(roadLength)) + " " + "Meters");
                    populateRoadKmSpinner(Double.parseDouble(roadLength));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };
    /**
     * Rebuilds the chainage choices for the chosen km: a full km gives fixed 200 m steps, while
     * the last km gives steps limited by the decimal part of roadLength.
     */
    AdapterView.OnItemSelectedListener roadKmListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // getChildAt(0) is the view showing the current selection in the closed spinner; it is
            // styled black at 15sp on each choice, and any exception in this method is only
            // logged.
            try {
                // On selecting a spinner item
                // change the color of text
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                // change the size of text
                ((TextView) parent.getChildAt(0)).setTextSize(15f);
                roadKm = roadKmOptions.get(pos);
                String trimSelect = roadKm.trim();
                // The last entry marks the final km, such as "3" for a 3.4 km road or "" for a 3.0
                // km road; choosing it leads to the last-km block below.
                String trimComparision = roadKmOptions.get(roadKmOptions.size() - 1).trim();
                // Full km: offsets 0 to 800 m in 200 m steps, with "Select" first.
                if (!roadKm.equalsIgnoreCase("Select") && !trimSelect.equals(trimComparision)) {
                    chainageOptions.clear();
                    chainageOptions.add("Select");
                    chainageOptions.add("0");
                    chainageOptions.add("200");
                    chainageOptions.add("400");
                    chainageOptions.add("600");
                    chainageOptions.add("800");
                    ArrayAdapter<String> chainageAdapter = new ArrayAdapter<String>(getApplicationContext(),
                            android.R.layout.simple_spinner_dropdown_item, chainageOptions);
                    chainageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    chainageSpinner.setAdapter(chainageAdapter);
                    chainageSpinner.setOnItemSelectedListener(chainageListener);

                    connectivityChecker = new ConnectivityChecker(
                            InspectionPreOne.this);
                    if (!connectivityChecker.isConnected()) {
                        requestLocationServices();
                    }
                }
                else
                {
                    // Choosing "Select" or the last km leaves only "Select" here; for the last km
                    // the block below then replaces it.
                    chainageOptions.clear();
                    chainageOptions.add("Select");
                    chainageSpinner = (Spinner) findViewById(R.id.chainage);
                    ArrayAdapter<String> chainageAdapter = new ArrayAdapter<String>(getApplicationContext(),
                            android.R.layout.simple_spinner_dropdown_item, chainageOptions);
                    chainageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    chainageSpinner.setAdapter(chainageAdapter);
                    chainageSpinner.setOnItemSelectedListener(chainageListener);
                }

                // Last km: offer 200 m steps up to the fractional part of the road length
                if(trimSelect.equals(trimComparision)){
                    // Takes the decimal part of roadLength including the point, keeps at most two
                    // digits and pads it to metres: "3.75" gives ".75", then ".750" and 750, so
                    // 750 / 200 = 3 and the options are 0, 200, 400, 600. roadLength needs a
                    // point, otherwise substring(-1) throws and the catch keeps the "Select"-only
                    // list.
                    String lengthText = "" + roadLength;
                    int pointIndex1 = lengthText.indexOf(".");
                    String afterPoint = lengthText.substring(pointIndex1);
                    int afterPointLength = afterPoint.length();
                    String truncated = truncateTo3(afterPoint);
                    String finalString = truncated;
                    if (finalString.length() == 2) {
                        finalString = finalString.concat("00");
                    } else if (finalString.length() == 3) {
                        finalString = finalString.concat("0");
                    }
                    String finalString00 = finalString.replace(".", "");
                    String string000 = finalString00;
                    // A length such as "3." leaves only the point, which becomes an empty string
                    // and so 0 metres; "3.0" likewise gives "000" and 0, leaving the single option
                    // "0".
                    int getLastDigits = (string000 != null && !string000.equals("")) ? Integer.parseInt(string000) : 0;
                    int noOfIterations = (int) getLastDigits / 200;

                    chainageOptions.clear();
                    // This list has no "Select" entry, so index 0 is offset 0 m.
                    for( int i =0;i<= noOfIterations;i++){
                        chainageOptions.add((i*200)+"");
                    }
                     if(roadLength == null){
                         roadLength = "0";
                     }
                    // Drops the last option when it falls at the end of the road, matching the
                    // blanked last km in populateRoadKmSpinner. For "0.4" the options 0, 200, 400
                    // become 0, 200.
                    if(getLastDigits > 0 && Integer.parseInt(chainageOptions.get(chainageOptions.size() - 1)) == getLastDigits){
                        chainageOptions.remove(chainageOptions.size() - 1);
                    }else{
                        // do nothing
                    }
                    chainageSpinner = (Spinner) findViewById(R.id.chainage);
                    ArrayAdapter<String> chainageAdapter = new ArrayAdapter<String>(getApplicationContext(),
                            android.R.layout.simple_spinner_dropdown_item, chainageOptions);
                    chainageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    chainageSpinner.setAdapter(chainageAdapter);
                    chainageSpinner.setOnItemSelectedListener(chainageListener);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Turns the chosen offset into from/to km values: from is the chosen km plus the offset, and
     * to is 200 m further but capped at roadLength. Each is written with three decimals after
     * three spaces.
     */
    AdapterView.OnItemSelectedListener chainageListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            try {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                // change the size of text
                ((TextView) parent.getChildAt(0)).setTextSize(15f);
                chainage = chainageOptions.get(pos);
                if (chainage.equalsIgnoreCase("00")) {
                    chainageOptions.clear();
                    chainageOptions.add("Select");
                    chainageSpinner.setSelection(0);
                } else {
                    chainage = chainageOptions.get(pos);

                    // Picking "Select" turns chainage into "00", which still fills the fields from
                    // the start of the km but makes validateAndProceed reject the form; a "Select"
                    // km counts as 0 and a missing length as 0.0.
                    if(chainage.equals("Select")){
                        chainage = "00";
                    }
                    if(roadKm.equalsIgnoreCase("Select")){
                        roadKm = "0";
                    }
                    if(roadLength == null || roadLength.isEmpty()){
                        roadLength = "0.0";
                    }
                    int formatInt = Integer.parseInt(chainage);
                    double formatDouble = Double.parseDouble(chainage);
                    double convertIntToDouble = formatDouble;
                    double convertRoadKmToDouble = Double.parseDouble(roadKm);
                    // For km "2" and chainage "400", from is 0.4 + 2 = 2.4 and to is 2.6; with
                    // roadLength "2.5" the cap below writes 2.400 and 2.500.
                    double fromKm = convertIntToDouble / 1000 + convertRoadKmToDouble;
                    double toKm = 0.200 + fromKm;

                    if(toKm > Double.parseDouble(roadLength)){
                        // Locale.US keeps the decimal separator a dot, so Double.parseDouble in
                        // validateAndProceed can read the value.
                        fromEdit.setText("   " + String.format(Locale.US, "%.3f",fromKm));
                        toEdit.setText("   " + String.format(Locale.US, "%.3f",Double.parseDouble(roadLength)));
                    }else{
                        fromEdit.setText("   " + String.format(Locale.US, "%.3f",fromKm));
                        toEdit.setText("   " + String.format(Locale.US, "%.3f",toKm));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Click handler that clears the form through resetForm.
     */
    public void reset(View v) {
        resetForm();
    }

    /**
     * When automatic time is off, shows a non-cancelable prompt to open the date settings;
     * Settings.Global.getInt throws SettingNotFoundException when AUTO_TIME is absent, which
     * onCreate logs.
     */
    public void checkAutoDateTime()
            throws Settings.SettingNotFoundException {
        if (Settings.Global.getInt(getContentResolver(),
                Settings.Global.AUTO_TIME) == 1) {
            Date c = Calendar.getInstance().getTime();
            String formattedDate = c.toString();
        } else {
            // Ask the user to turn on automatic date/time
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage("Turn on automatic date/time setting")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    // Yes is the only button; the settings screen is opened with
                                    // request code 0.
                                    startActivityForResult(new Intent(
                                            Settings.ACTION_DATE_SETTINGS), 0);
                                }
                            });
            AlertDialog alertDialogBu = dialogBuilder.create();
            alertDialogBu.show();
        }
    }
    /**
     * Returns the first five characters of a, or a itself when it is shorter.
     */
    public String truncateTo5(String a){

        String b = "";
        if(a.length() >= 5){
            b = a.substring(0,5);
        }
        else{
            b = a;
        }
        return b;
    }
    /**
     * Returns the first four characters of a, or a itself when it is shorter.
     */
    public String truncateTo4(String a){

        String b = "";
        if(a.length() >= 4){
            b = a.substring(0,4);
        }
        else{
            b = a;
        }
        return b;
    }
    /**
     * Returns the first three characters of a, or a itself when it is shorter; applied to ".756"
     * it gives ".75", keeping the point and two digits.
     */
    public String truncateTo3(String a){

        String b = "";
        if(a.length() >= 3){
            b = a.substring(0,3);
        }
        else{
            b = a;
        }
        return b;
    }
}
