/*
 * Collects where a road inspection starts. The user picks a state, district, package and road from
 * cascading spinners filled by DBHelper queries, then a whole-km mark and a 200 m chainage step,
 * and the From and To chainage fields are filled in km from those. Each spinner's listener reads
 * its choice through a parallel id list whose index 0 is a "Select"/"00" placeholder, then reloads
 * the next spinner. Location permission and device location settings are checked on start and
 * again when a package or full km is picked. On Next, validate checks the choices in order, writes
 * them to the package-named SharedPreferences and moves on to InspectionPreTwo.
 */
package com.selnevio.emargapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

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

/**
 * Screen state lives in list fields that stay bound to spinner adapters; each id list is kept
 * index-aligned with its name list, so a spinner position picks the matching id, length or name.
 */
public class InspectionPreOne extends Activity {
    /**
     * Parallel lists: package_name_array feeds the package spinner, while road_id_array,
     * road_name_array and road_length_array share indexes, as do the district pair and the state
     * pair.
     */
    ArrayList<String> package_name_array = new ArrayList<>();
    ArrayList<String> road_id_array = new ArrayList<>();
    ArrayList<String> road_name_array = new ArrayList<>();
    ArrayList<String> road_length_array = new ArrayList<>();
    ArrayList<String> district_id_array = new ArrayList<>();
    ArrayList<String> district_name_array = new ArrayList<>();
    ArrayList<String> state_id_array = new ArrayList<>();
    ArrayList<String> state_name_array = new ArrayList<>();

    /**
     * Deduplicated copies built once in onCreate; the state spinner is bound to state_name_array
     * instead.
     */
    ArrayList<String> state_name_list = new ArrayList<>();
    ArrayList<String> state_id_list = new ArrayList<>();

    ArrayList<String> draftroadList = new ArrayList<>();

    private Spinner package_no_spinner, road_name_spinner, district_name_spinner, state_name_spinner;
    private MyTextView step_textvw;
    /**
     * Selected road's length in km as text from the road list; set to "" when a higher choice
     * resets, which makes validate skip its bound checks.
     */
    private String road_length;
    private EditText from_edittext;
    private EditText to_edittext;
    private EditText length;
    private MyButton next_button;
    private MyButton reset_button;
    private MyButton back_button;
    private SharedPreferences prefs;
    GPSTracker gps;
    CheckPermission marshMallowPermission;
    /**
     * Request code handed to startResolutionForResult when the location settings dialog is shown.
     */
    static final int REQUEST_CHECK_SETTINGS = 199;
    /**
     * Built once, lazily, by enableLoc and disconnected in onDestroy.
     */
    private GoogleApiClient mGoogleApiClient;
    private CommomBehav cmnBehv;
    private DBHelper dbHelper;
    /**
     * Ids of the current choices; "00" is the placeholder value meaning nothing chosen.
     */
    private String state_id, district_id, package_name, road_id;
    /**
     * Label of the chosen whole km, or "Select".
     */
    private String lengthKm;
    /**
     * Chosen offset within the km in metres as text, such as "400"; "00" after the placeholder is
     * chosen, which validate rejects.
     */
    private String chainage;
    /**
     * Looked up only in lengthInKm, so it stays null until a road is picked; code that may run
     * earlier tests it for null.
     */
    private Spinner length_spinner;

    ArrayList<String> kmlist = new ArrayList<>();

    ArrayList<String> chainageList = new ArrayList<>();
    /**
     * Assigned only in the km listener, so null until a km is first chosen.
     */
    private Spinner chainage_spinner;

    /**
     * Wires views and buttons, sets the heading from the stored step type, loads states into the
     * first spinner and starts the permission and location chain; the rest of the cascade is
     * driven by the spinner listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emarg_pre_inspection_one);
        cmnBehv = new CommomBehav(this);
        dbHelper = new DBHelper(this);
        gps = new GPSTracker(this);
        marshMallowPermission = new CheckPermission(this);

        // Same preferences file that validate writes to, private to the app and named after the
        // package.
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        package_no_spinner = (Spinner) findViewById(R.id.package_no_spinner);
        road_name_spinner = (Spinner) findViewById(R.id.road_name_spinner);
        district_name_spinner = (Spinner) findViewById(R.id.district_name_spinner);
        state_name_spinner = (Spinner) findViewById(R.id.state_name_spinner);
        from_edittext = (EditText) findViewById(R.id.from_edittext);
        to_edittext = (EditText) findViewById(R.id.to_edittext);
        next_button = (MyButton) findViewById(R.id.next_button);
        reset_button = (MyButton) findViewById(R.id.reset_button);
        length = (EditText) findViewById(R.id.length);
        step_textvw = (MyTextView) findViewById(R.id.step_textvw);

        // A missing key gives "", so any value other than "pre" (case ignored) shows the post
        // heading.
        String step_type = prefs.getString("pre_post", "");
        if (step_type.equalsIgnoreCase("pre")) {
            step_textvw.setText(R.string.routine_inspection);
        } else {
            step_textvw.setText(R.string.postString);
        }


        // State ids and names are appended pairwise in DB order, keeping the two lists aligned.
        List<Stateid_and_name> stateList = dbHelper.getStatelist_and_namefromDB();
        for (Stateid_and_name csn : stateList) {
            Log.d("states:", "StateName" + csn.getStatename() + "State_id:" + csn.getStateid());
            state_id_array.add(csn.getStateid());
            state_name_array.add(csn.getStatename());
        }
        state_name_list = removeDuplicates(state_name_array);
        state_id_list = removeDuplicates(state_id_array);
        // Spinner Drop down elements
        state_name_array.add(0, "Select");
        state_id_array.add(0, "00");

        // At most one permission request happens per start; the location settings check runs only
        // when both permission checks already pass.
        if (!marshMallowPermission.checkPermissionForgpsaccess()) {
            marshMallowPermission.requestPermissionForAccess();
        } else if (!marshMallowPermission.checkPermissionForgpscoarse()) {
            marshMallowPermission.requestPermissionForCoarse();
        } else {
            // Replaces the tracker built above so canGetLocation is asked after both permission
            // checks passed.
            gps = new GPSTracker(InspectionPreOne.this);
            if (!gps.canGetLocation()) {
                enableLoc();
            }
        }

        next_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                validate();
            }
        });
        reset_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                reset();
            }
        });
        back_button = (MyButton) findViewById(R.id.back_button);
        back_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Adapter over state_name_array, including its "Select" placeholder; selecting a row runs
        // mState_spinnerlistner.
        ArrayAdapter<String> package_name_adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_row, state_name_array);
        // Drop down layout style - list view with radio button
        package_name_adapter.setDropDownViewResource(R.layout.spinner_row);

        // attaching data adapter to spinner
        state_name_spinner.setAdapter(package_name_adapter);
        state_name_spinner.setOnItemSelectedListener(mState_spinnerlistner);
    }

    @Override
    protected void onDestroy() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Maps the chosen state row to its id; the placeholder clears every lower choice, while a real
     * state reloads the district spinner.
     */
    AdapterView.OnItemSelectedListener mState_spinnerlistner = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                state_id = state_id_array.get(position).toString();
                if (state_id.equalsIgnoreCase("00")) {
                    // Lower spinners go back to their placeholder row and the km and chainage
                    // lists shrink to a single "Select"; the km and chainage spinners are skipped
                    // while still null.
                    district_name_spinner.setSelection(0);
                    package_no_spinner.setSelection(0);
                    road_name_spinner.setSelection(0);
                    length.setText("");
                    road_length = "";
                    kmlist.clear();
                    kmlist.add(0, "Select");
                    if (length_spinner != null) {
                        length_spinner.setSelection(0);
                    }
                    chainageList.clear();
                    chainageList.add(0, "Select");
                    if (chainage_spinner != null) {
                        chainage_spinner.setSelection(0);
                    }
                    to_edittext.setText("");
                    from_edittext.setText("");

                } else {
                    district_name_array.clear();
                    // Reloads districts for the new state; selectDistrict clears both district
                    // lists itself.
                    selectDistrict(state_id);
                }
                Log.d("state_id", state_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    };

    /**
     * Rebuilds the district id and name lists for a state code, adds the placeholder pair at index
     * 0 and binds a new adapter and listener to the district spinner. Example: two districts from
     * the DB give names [Select, d1, d2] and ids [00, c1, c2].
     */
    public void selectDistrict(String stateCodeDist) {
        district_id_array.clear();
        district_name_array.clear();
        List<Districtcode_and_name> districtList = dbHelper.getDistrictListfromDB(stateCodeDist);
        Log.d("Result: ", "inside Selectdistrict");
        for (Districtcode_and_name cdn : districtList) {
            Log.d("Result: ", "DistrictName:" + cdn.getdistrictName() + " DistrictCode: " + cdn.getdistrictCode());
            district_name_array.add(cdn.getdistrictName());
            district_id_array.add(cdn.getdistrictCode());
        }

        // Inserted after the loop so position 0 is always the placeholder and positions stay
        // aligned between the two lists.
        district_id_array.add(0, "00");
        district_name_array.add(0, "Select");
        Log.d("district_name_array", "" + district_name_array);
        Log.d("district_id_array", "" + district_id_array);
        ArrayAdapter<String> district_name_adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_row, district_name_array);

        // Drop down layout style - list view with radio button
        district_name_adapter.setDropDownViewResource(R.layout.spinner_row);

        // attaching data adapter to spinner
        district_name_spinner.setAdapter(district_name_adapter);
        district_name_spinner.setOnItemSelectedListener(mDistrict_spinnerlistner);
    }

    /**
     * The placeholder district resets the package and road spinners and the length text; any other
     * district loads its packages.
     */
    AdapterView.OnItemSelectedListener mDistrict_spinnerlistner = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
            try {
                district_id = district_id_array.get(position).toString();
                if (district_id.equalsIgnoreCase("00")) {
                    package_no_spinner.setSelection(0);
                    road_name_spinner.setSelection(0);
                    length.setText("");
                    road_length = "";
                } else {
                    // Packages are filtered by the district and by the stored "pre_post" step
                    // type.
                    selectPackage(district_id, prefs.getString("pre_post", ""));
                }
                Log.d("district_id", district_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    };

    /**
     * Fills package_name_array with names from the DB for a district and step type, prefixed by
     * "Select", and rebinds the package spinner; the name itself later keys the road query in
     * setRoadList.
     */
    public void selectPackage(String dist_code, String interveation_from) {
        package_name_array.clear();
        List<PackageName> packageList = dbHelper.getpack_nofromDB(dist_code, interveation_from);
        Log.e(packageList.size() + " -size", " packlistSize");
        for (PackageName cn : packageList) {
            Log.d("Result: ", "PackageNamelist:" + cn.getpackageName());
            package_name_array.add(cn.getpackageName());
        }
        // Spinner Drop down elements
        package_name_array.add(0, "Select");
        Log.d("PackageNamelist", "" + package_name_array);
        // Creating adapter for spinner
        ArrayAdapter<String> package_name_adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_row, package_name_array);
        // Drop down layout style - list view with radio button
        package_name_adapter.setDropDownViewResource(R.layout.spinner_row);
        // attaching data adapter to spinner
        package_no_spinner.setAdapter(package_name_adapter);
        package_no_spinner.setOnItemSelectedListener(mPackage_spinnerlistner);
    }

    /**
     * Checks the form from top to bottom and shows an alert for the first failing rule only; when
     * all pass, it stores the selections and From/To values in preferences, opens InspectionPreTwo
     * and closes this screen. Any exception in the checks, such as a non-numeric From text
     * reaching Double.parseDouble, is caught below and only printed, so no alert appears.
     */
    public void validate() {
        try {
            // A state counts as chosen only if both the shown label and the stored id differ from
            // the placeholder.
            if (state_name_spinner.getSelectedItem().toString().equalsIgnoreCase("Select")
                    || state_id.equalsIgnoreCase("00")
                    ) {
                cmnBehv.getAlertDialogSingleButton("Please Select State.");
            } else if (district_name_spinner.getSelectedItem().toString().equalsIgnoreCase("Select")
                    || district_id.equalsIgnoreCase("00")
                    ) {
                cmnBehv.getAlertDialogSingleButton("Please Select District.");
            } else if (package_no_spinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                cmnBehv.getAlertDialogSingleButton("Please Select Package No.");
            } else if (road_id.equalsIgnoreCase("00")) {
                cmnBehv.getAlertDialogSingleButton("Please Select Road ");
            } else if (length_spinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                cmnBehv.getAlertDialogSingleButton("Please select Km ");
            } else if (chainage.equalsIgnoreCase("00")) {
                cmnBehv.getAlertDialogSingleButton("Please select Chainage ");
            } else if (from_edittext.getText().toString().length() == 0) {
                cmnBehv.getAlertDialogSingleButton("Please Enter Chainage From Value.");
            } else if (road_length != null && !road_length.equalsIgnoreCase("") && Double.parseDouble(from_edittext.getText().toString()) > Double.parseDouble(road_length)) {
                cmnBehv.getAlertDialogSingleButton("From Value must be less than road length.");
            } else if (to_edittext.getText().toString().length() == 0) {
                cmnBehv.getAlertDialogSingleButton("Please Enter Chainage To Value.");
            } else if (road_length != null && !road_length.equalsIgnoreCase("") && Double.parseDouble(to_edittext.getText().toString()) > Double.parseDouble(road_length)) {
                cmnBehv.getAlertDialogSingleButton("To Value must be less than road length.");
            } else if (Double.parseDouble(from_edittext.getText().toString()) > Double.parseDouble(to_edittext.getText().toString())) {
                cmnBehv.getAlertDialogSingleButton("From Value must be less than To Value.");
            } else if (Double.parseDouble(from_edittext.getText().toString()) == Double.parseDouble(to_edittext.getText().toString())) {
                cmnBehv.getAlertDialogSingleButton("Selected chainage can't be equal.");

            } else {
                // commit writes synchronously, so the values are stored before the next activity
                // starts.
                SharedPreferences.Editor prefsEditor = prefs.edit();
                prefsEditor.putString("package_no_value", package_no_spinner.getSelectedItem().toString());
                prefsEditor.putString("road_id_value", road_id);
                prefsEditor.putString("state_id", state_id);
                prefsEditor.putString("state_name", state_name_spinner.getSelectedItem().toString());

                prefsEditor.putString("from_value", from_edittext.getText().toString());
                prefsEditor.putString("to_value", to_edittext.getText().toString());

                Log.e("from_value " + from_edittext.getText().toString(), " to_value " + to_edittext.getText().toString());

                prefsEditor.putString("district_id", district_id);
                prefsEditor.putString("road_length_value", road_length);
                // Road labels start with " [" from setRoadList, so trim drops the leading space.
                prefsEditor.putString("road_name_value", road_name_spinner.getSelectedItem().toString().trim());
                prefsEditor.putString("district_name", district_name_spinner.getSelectedItem().toString());

                prefsEditor.putString("road_km", length_spinner.getSelectedItem().toString());
                prefsEditor.putString("road_chainage",chainage_spinner.getSelectedItem().toString());

                prefsEditor.commit();
                Intent i1 = new Intent(InspectionPreOne.this, InspectionPreTwo.class);
                startActivity(i1);
                // Finishing removes this screen, so Back from the next screen does not return
                // here.
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a DateFragment seeded with today's date; Calendar.MONTH is zero-based, so January is
     * passed as 0.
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
     * Returns the spinners to their placeholder rows and clears the text fields and road_length;
     * the chainage spinner is guarded because it is null until a km is picked.
     */
    public void reset() {
        state_name_spinner.setSelection(0);
        district_name_spinner.setSelection(0);
        package_no_spinner.setSelection(0);
        road_name_spinner.setSelection(0);
        if (chainage_spinner != null) {
            chainage_spinner.setSelection(0);
        }
        to_edittext.setText("");
        from_edittext.setText("");
        length.setText("");
        road_length = "";
    }

    /**
     * A real package re-checks location, empties the three road lists and refills them through
     * setRoadList; the placeholder shrinks them to one placeholder row and clears the length text.
     * That placeholder length "0" is never read, because the road listener reads lengths only for
     * ids other than "00".
     */
    AdapterView.OnItemSelectedListener mPackage_spinnerlistner = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
            try {
                package_name = package_name_array.get(position).toString();
                if (!package_name.equalsIgnoreCase("Select")) {
                    gps = new GPSTracker(InspectionPreOne.this);
                    if (!gps.canGetLocation()) {
                        enableLoc();
                    }
                    road_id_array.clear();
                    road_name_array.clear();
                    road_length_array.clear();
                    setRoadList();
                } else {
                    road_id_array.clear();
                    road_name_array.clear();
                    road_length_array.clear();
                    road_length_array.add(0, "0");
                    road_id_array.add(0, "00");
                    road_name_array.add(0, "Select");
                    road_name_spinner.setSelection(0);
                    length.setText("");
                    road_length = "";
                }
                Log.d("package_name", package_name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }

    };

    /**
     * Appends one id, label and length per road of the chosen package, then inserts the
     * placeholder at index 0 in all three lists so they stay aligned, and rebinds the road
     * spinner. A road's label is " [" + main code + "] " + name.
     */
    public void setRoadList() {
        List<FullRoadList> rdList = dbHelper.getroadListfromDB(package_name);
        for (FullRoadList cn : rdList) {
            road_length_array.add(cn.getRoadLength());
            road_id_array.add(cn.getroadCode());
            road_name_array.add(" [" + cn.getRoad_main_code() + "] " + cn.getroadName());
        }
        // The package listener clears the three lists before calling here, so the placeholder ends
        // up at index 0 exactly once.
        road_length_array.add(0, "00");
        road_id_array.add(0, "00");
        road_name_array.add(0, "Select");
        // Creating adapter for spinner
        ArrayAdapter<String> road_name_adapter = new ArrayAdapter<String>(this,
                R.layout.spinner_row, road_name_array);
        // Drop down layout style - list view with radio button
        road_name_adapter.setDropDownViewResource(R.layout.spinner_row);
        // attaching data adapter to spinner
        road_name_spinner.setAdapter(road_name_adapter);
        road_name_spinner.setOnItemSelectedListener(mRoad_spinnerlistner);
    }

    /**
     * A real road sets road_length from the aligned length list, shows the length in metres and
     * builds the km list; the placeholder empties the km list back to "Select".
     */
    AdapterView.OnItemSelectedListener mRoad_spinnerlistner = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View view, int position, long id) {
            try {
                road_id = road_id_array.get(position).toString();
                if (road_id.equalsIgnoreCase("00")) {
                    kmlist.clear();
                    kmlist.add("Select");
                    length_spinner.setSelection(0);
                } else {

                    road_length = road_length_array.get(position).toString();
                    // Km times 1000 as a double: road_length "3.45" shows "Total road length is
                    // 3450.0 Metres".
                    length.setText("   Total road length is " + (Double.parseDouble(road_length) * 1000) + " Metres");
                    lengthInKm(Double.parseDouble(road_length));
                    Log.d("road_id", road_id);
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
     * Builds the Play services client once, connects it and asks whether the device location
     * settings meet a high-accuracy request; if the user can change them, the system settings
     * dialog is started with REQUEST_CHECK_SETTINGS. Later calls do nothing while the client
     * exists.
     */
    private void enableLoc() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            mGoogleApiClient.connect();
                            gps = new GPSTracker(InspectionPreOne.this);
                            gps.canGetLocation();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Log.d("Location error", "Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            mGoogleApiClient.connect();
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Interval values are milliseconds: 10 s preferred, 5 s fastest.
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            // Requests that the settings dialog be shown even when the user declined it before.
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    // SUCCESS and any other status code need no action here; a failed resolution
                    // intent is ignored.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                status.startResolutionForResult(InspectionPreOne.this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Returns a new list holding the first occurrence of each element in original order, compared
     * with equals through contains; the input list is left as it was. Each contains scans newList,
     * so cost grows with the square of the size. Example: [A, B, A, C, B] gives [A, B, C].
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        // Create a new ArrayList
        ArrayList<T> newList = new ArrayList<T>();
        // Traverse through the first list
        for (T element : list) {
            // If this element is not present in newList then add it
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }
        return newList;
    }

    /**
     * Fills kmlist with "Select" and each whole km from 0 up to max, then rebinds the km spinner.
     * The last entry stands for the final stretch of the road, and the km listener treats it
     * specially. Example: max 3.45 gives Select, 0, 1, 2, 3; max 3.0 gives Select, 0, 1, 2 and a
     * blank last entry.
     */
    public void lengthInKm(double max) {
        kmlist.clear();
        length_spinner = (Spinner) findViewById(R.id.road_length_km);
        kmlist.add("Select");
        Log.e(" " + max, " road_length");
        double i = 0;
        // The counter ends one past the last added km: for 3.45 it stops at 4, so i - 1 is 3, the
        // floor of max.
        while (i <= max) {
            kmlist.add("" + (int) i);

            Log.e(" " + (int) i, " road_length");
            i++;
        }

        Log.e(i + " ", max + " ");

        // Below max means the road ends partway into the last km and the list is kept; equal means
        // the road ends exactly on a km mark, so that mark is blanked. max 0 gives Select and a
        // single blank entry.
        if (i - 1 < max) {
            if (max < 1) {

            } else {
                Log.e("" + (int) i, " road_length");
            }
        } else if (i - 1 == max) {

            Log.e("inside elseIf", " il");
            kmlist.set(kmlist.size() - 1, "");
        }

        // This adapter uses the application context and the platform dropdown layout, unlike the
        // spinner_row adapters above.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, kmlist
        );
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        length_spinner.setAdapter(dataAdapter);
        length_spinner.setOnItemSelectedListener(mlength_spinner_listener);
    }

    /**
     * Picking a full km offers chainage steps 0, 200, 400, 600 and 800 m; picking "Select" leaves
     * only "Select". Picking the last km label instead builds steps only up to the road's
     * fractional length.
     */
    AdapterView.OnItemSelectedListener mlength_spinner_listener = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            // Restyles the selected row view, child 0 of the spinner, in black at size 15.
            try {
                ((TextView) parentView.getChildAt(0)).setTextColor(Color.BLACK);
                ((TextView) parentView.getChildAt(0)).setTextSize(15f);

                lengthKm = kmlist.get(position).toString();

                Log.e(lengthKm, " fromOnSelected");

                Log.e(kmlist.get(kmlist.size() - 1), " fromOnSelected2");

                // Comparing trimmed labels lets the blank last entry of a whole-km road match.
                String demoLength = lengthKm.trim();
                String sizeList = kmlist.get(kmlist.size() - 1).trim();

                if (lengthKm.equalsIgnoreCase("Select") || demoLength.equals(sizeList)) {
                    chainageList.clear();
                    chainageList.add("Select");

                    chainage_spinner = (Spinner) findViewById(R.id.chainage);
                    Log.d("msg-", "setAdapter");
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                            getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, chainageList
                    );

                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    chainage_spinner.setAdapter(dataAdapter);
                    chainage_spinner.setOnItemSelectedListener(mChainage_spinnerlistner);

                } else {
                    Log.e("insideSelect", "isideSelect");
                    chainageList.clear();
                    chainageList.add("Select");
                    chainageList.add("0");
                    chainageList.add("200");
                    chainageList.add("400");
                    chainageList.add("600");
                    chainageList.add("800");

                    chainage_spinner = (Spinner) findViewById(R.id.chainage);
                    Log.d("msg-", "setAdapter");
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                            getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, chainageList
                    );

                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    chainage_spinner.setAdapter(dataAdapter);
                    chainage_spinner.setOnItemSelectedListener(mChainage_spinnerlistner);


                    // Location is re-checked each time a full km is chosen.
                    gps = new GPSTracker(InspectionPreOne.this);
                    if (!gps.canGetLocation()) {
                        enableLoc();
                    }
                }
                // Replaces the list just built for the final km: the digits after the decimal
                // point become metres split into 200 m steps. Example road_length "3.45": the
                // fraction ".45" is padded to ".450", giving 450 m, steps 0, 200 and 400, and 400
                // is kept since 450 differs. A road_length without a "." makes substring throw,
                // leaving the list set above.
                if (demoLength.equals(sizeList)) {


                    Log.e("sizeeee", "hello");
                    Log.e(road_length, "--roadlength");
                    String olde = String.valueOf(road_length);
                    int indexD = olde.indexOf(".");
                    String numberS = olde.substring(indexD);
                    Log.e("" + numberS.length(), "lenght:" + numberS);
                    int roadL = 0;

                    // Keeps the dot and at most two decimals, so "3.456" is treated as ".45".
                    String numberD = firstThree(numberS);

                    // Pads to a dot plus three digits so the figure reads as metres: ".4" becomes
                    // ".400", ".45" becomes ".450".
                    if (numberD.length() == 2) {
                        numberD = numberD + "00";
                    }
                    if (numberD.length() == 3) {
                        numberD = numberD + "0";
                    }


                    Log.e(numberD, " numberD");

                    String str = numberD.replace(".", "");

                    Log.e(str, " str");

                    // A bare "." becomes an empty string once the dot is removed, which counts as
                    // 0 m.
                    if (str == null || str.equals("")) {
                        roadL = 0;
                    } else {
                        roadL = Integer.parseInt(str);
                    }


                    Log.e("" + roadL, " ehi");

                    // Integer division: 450 m / 200 = 2, so steps 0, 200 and 400 follow.
                    int demoInt = roadL / 200;

                    Log.e("" + demoInt, " demoInt");
                    // The rebuilt list has no "Select" entry, so position 0 here is the 0 m step.
                    chainageList.clear();
                    for (int j = 0; j <=demoInt; j++) {

                        int temp = j * 200;
                        Log.e("" + temp, " value of j");


                        chainageList.add("" + temp);

                        Log.e(chainageList.get(j), " chainageList");


                    }

                    Log.e(road_length + " ", chainageList.get(chainageList.size() - 1) + " TestApp1");

                    if (road_length == null) {
                        road_length = "0";
                    }

                    double MTdouble = Double.parseDouble(road_length);
                    // The last step in metres; mT / 1000.0 is that step in km, used only for
                    // logging.
                    int mT = Integer.parseInt(chainageList.get(chainageList.size() - 1));
                    double mTDouble = mT / 1000.0;


                    Log.e(MTdouble + " roadlength", mT + " listitem " + mTDouble);

                    // Drops a last step that lands exactly on the road end. road_length "0.4"
                    // yields 0, 200, 400, and 400 m equals 0.4 km, leaving 0 and 200. The full
                    // road length past its last whole km is compared, so "3.4" also drops 400.
                    if (Math.round(MTdouble * 1000) % 1000 == mT) {
                        // For road_length "3.0" the only step 0 equals the fraction 0 and is
                        // removed, leaving an empty list.
                        chainageList.remove(chainageList.size() - 1);
                    }

                    chainage_spinner = (Spinner) findViewById(R.id.chainage);
                    ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                            getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, chainageList
                    );

                    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                    // attaching data adapter to spinner
                    chainage_spinner.setAdapter(dataAdapter);
                    chainage_spinner.setOnItemSelectedListener(mChainage_spinnerlistner);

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
     * Turns the chosen step into From and To values in km: From is the chosen km plus the step, To
     * is one 200 m step further, capped at the road length. Both are shown with a leading "   ".
     */
    AdapterView.OnItemSelectedListener mChainage_spinnerlistner = new AdapterView.OnItemSelectedListener() {


        @Override
        public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            try {

                ((TextView) parentView.getChildAt(0)).setTextColor(Color.BLACK);
                ((TextView) parentView.getChildAt(0)).setTextSize(15f);

                chainage = chainageList.get(position).toString();

                Log.e("" + chainage, "chainage05:47");

                // A label of "00" resets the chainage list to "Select" and re-selects the first
                // row.
                if (chainage.equalsIgnoreCase("00")) {
                    chainageList.clear();
                    chainageList.add("Select");

                    chainage_spinner.setSelection(0);
                } else {
                    chainage = chainageList.get(position).toString();


                    // The placeholder maps to "00" so validate reports a missing chainage; a
                    // "Select" km becomes 0 and a missing road_length becomes 0.0 so the
                    // arithmetic below can run.
                    if (chainage.equals("Select")) {
                        chainage = "00";
                    }
                    if (lengthKm.equalsIgnoreCase("Select")) {
                        lengthKm = "0";
                    }
                    if(road_length==null || road_length.isEmpty()){
                        road_length = "0.0";
                    }

                    // throws for a non-numeric chainage before anything is shown
                    Integer.parseInt(chainage);
                    double chainageInKm = Double.parseDouble(chainage) / 1000;

                    // Example: km "2" and step "400" give chainageInKm 0.4 and chainTo 2.6.
                    double chainTo = Double.parseDouble(lengthKm) + (chainageInKm) + 0.2;

                    double check = chainTo;

                    String test = "" + check;
                    float check2 = (float) check;
                    Log.e("" + test, " totalTo " + check2);

                    // A step running past the road end stops at it. Example: road "3.45", km "3",
                    // step "400": chainTo 3.6 exceeds 3.45, so From shows "3.40" and To shows
                    // "3.45".
                    if (chainTo > Double.parseDouble(road_length)) {

                        double totalFrom = Double.parseDouble(lengthKm) + (chainageInKm);
                        // Appending "0" makes a one-decimal value like 3.4 read "3.40" before
                        // firstFour cuts it.
                        String nInK = totalFrom + "0";

                        nInK = firstFour(nInK);

                        from_edittext.setText("   " + nInK);
                        to_edittext.setText("   " + firstFive(road_length));
                    } else {

                        double totalFrom = Double.parseDouble(lengthKm) + (chainageInKm);

                        String nInK = totalFrom + "0";
                        nInK = firstFour(nInK);
                        from_edittext.setText("   " + nInK);

                        // The float form of chainTo is used for To; "0" is appended and the text
                        // cut to four characters, so 2.6 becomes "2.60". With km 10 or more, four
                        // characters hold only one decimal, so 12.4 shows as "12.4".
                        nInK = check2 + "0";
                        nInK = firstFour(nInK);
                        to_edittext.setText("   " + nInK);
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
     * Returns the first three characters, or the whole string when it is shorter.
     */
    public String firstThree(String oldNumber) {
        if (oldNumber.length() >= 3) {
            return oldNumber.substring(0, 3);
        } else {
            return oldNumber;
        }
    }


    /**
     * Cuts to at most four characters without rounding, so "2.60" stays and "12.20" becomes
     * "12.2".
     */
    public String firstFour(String value) {
        String newNumber = "";
        if (value.length() >= 4) {
            newNumber = value.substring(0, 4);
        } else {
            newNumber = value;
        }
        return newNumber;
    }


    /**
     * Cuts to at most five characters without rounding, so "3.456" stays and "12.345" becomes
     * "12.34".
     */
    public String firstFive(String value) {
        String newNumber = "";
        if (value.length() >= 5) {
            newNumber = value.substring(0, 5);
        } else {
            newNumber = value;
        }
        return newNumber;
    }

}
