/*
 * Collects a road inspection location as a chain of choices: state, district, package, road,
 * kilometre, then a 200-metre chainage. It checks the choice, writes it to shared preferences and
 * opens Rehabilitation_two. Each choice loads the next list from AppDatabaseHelper2 and clears the
 * levels below it. Parallel ArrayLists keep ids, names and lengths on the same index as the
 * dropdown rows, with a "Select" placeholder (id "00") at index 0. The current selection lives in
 * instance fields that listeners reach through static get/set helpers and that
 * saveRehabilitationData validates. When the intent carries "lastentry" equal to "1", onCreate
 * replays the chain from ids in the intent. Location permission, GPS and location settings are
 * also prompted for.
 */
package com.selnevio.emargapp.post;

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
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.List;
import java.util.Locale;

import unnamed.DistrictItem;
import unnamed.IrPackageItem;
import unnamed.IrRoadItem;
import unnamed.DialogStyler;
import unnamed.GpsPermissionHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.ConnectivityChecker;
import unnamed.AppUtils;
import unnamed.StateItem;

import utills.common.MyButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
public class Rehabilitation_one extends AppCompatActivity {

    /**
     * Request code passed to startResolutionForResult when the location settings check needs the
     * user to change a setting.
     */
    static final int RESOLUTION_REQUEST_CODE = 199;
    /**
     * Dropdowns that each get an ArrayAdapter and an item click listener: states in onCreate,
     * districts in loadDistricts, packages in loadPackages, roads in loadRoads, and road
     * kilometres in populateRoadKmList.
     */
    private AutoCompleteTextView districtSpinner, packageSpinner, roadSpinner, roadKmSpinner,stateSpinner;
    ImageView resetButton,backButton;
    /**
     * Show the computed chainage start and end in kilometres, formatted to three decimals after
     * three leading spaces; saveRehabilitationData parses them back with Double.parseDouble, which
     * ignores the surrounding whitespace.
     */
    private AutoCompleteTextView fromEditText, toEditText;

    MyButton nextButton;
    private AppUtils messageDialog;
    private AppDatabaseHelper2 database;
    /**
     * Current selection. A stateId or districtId of "00", a packageNo of null or "Select", a
     * roadId of null or "00", a roadKm of "Select" and a chainageKm of "00" all mean "nothing
     * chosen" to saveRehabilitationData. roadLength holds the road length in kilometres as text.
     */
    private String stateId, districtId, packageNo, roadId, roadName, roadKm, roadLength, chainageKm, stateName, districtName, selectedDistrictName, pendingDistrictName, selectedStateName, pendingStatus, pendingRoadName, pendingPackageName;


    /**
     * Replaced with a new ConnectivityChecker before most isConnected checks in this class.
     */
    ConnectivityChecker locationHelper;



    /**
     * Built once by requestLocationSettings when it is still null, and disconnected in onDestroy.
     */
    private GoogleApiClient apiClient;
    GpsPermissionHelper gpsStatusHelper;

    private SharedPreferences preferences;
    private AutoCompleteTextView lengthEditText;
    /**
     * A plain Spinner, so it reports picks through OnItemSelectedListener, while the other
     * dropdowns use item click listeners.
     */
    private Spinner chainageSpinner;
    /**
     * Allocation ids of the chosen package and road; the package id is passed to loadRoads, and
     * both are written out on save.
     */
    private String packageAllocationId, roadAllocationId;
    /**
     * Holds the most recent info dialog so that its OK button can dismiss it.
     */
    private AlertDialog alertDialog = null;
    /**
     * Ids read from the intent on the "lastentry" path and used to replay the selection chain in
     * onCreate.
     */
    private String initialStateId;
    private String initialDistrictId;
    private String initialPackageId;
    private String initialRoadId;
    private String initialPackageAllocationId;

    /**
     * Turns the chosen chainage offset in metres into a From and To range in kilometres. With
     * roadKm "3", chainage "400" and length "5.0", chain is 0.4, sum is 3.4 and result is 3.6,
     * which is within 5.0, so From shows 3.400 and To shows 3.600. With a length of "3.5", the
     * result 3.6 is greater than the length, so To is clamped to 3.500.
     */
    AdapterView.OnItemSelectedListener chainageSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Any parse or lookup failure below ends in the catch, which shows the PIR01 05 toast
            // and leaves the From and To text unchanged.
            try {
                ((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);
                ((TextView) adapterView.getChildAt(0)).setTextSize(15);
                setChainageKm(Rehabilitation_one.this, chainageValues.get(i));
                // A chainage of "00" cuts the list down to the placeholder and moves the spinner
                // back to row 0.
                if (getChainageKm(Rehabilitation_one.this).equalsIgnoreCase("00")) {
                    chainageValues.clear();
                    chainageValues.add("Select");
                    getChainageSpinner(Rehabilitation_one.this).setSelection(0);
                } else {

                    setChainageKm(Rehabilitation_one.this, chainageValues.get(i));
                    // The placeholder is stored as "00" so that saveRehabilitationData rejects it.
                    // Its offset still parses as 0, so From and To show the start of the kilometre
                    // and 0.2 km after it.
                    if (getChainageKm(Rehabilitation_one.this).equals("Select")) {
                        setChainageKm(Rehabilitation_one.this, "00");
                    }
                  // Maps the kilometre placeholder to "0" so that Double.parseDouble below has a
                  // number to read.
                  if (getRoadKm(Rehabilitation_one.this).equalsIgnoreCase("Select"))
                  {
                      setRoadKm(Rehabilitation_one.this, "0");
                  }

                    // A missing length becomes "0.0" so that the road length comparison below has
                    // a number to compare against.
                    if (getRoadLength(Rehabilitation_one.this)==null || getRoadLength(Rehabilitation_one.this).isEmpty()) {
                        setRoadLength(Rehabilitation_one.this, "0.0");
                    }
                    Integer chainageValue = Integer.parseInt(getChainageKm(Rehabilitation_one.this));

                    // Converts the chainage offset from metres to kilometres, so 400 becomes 0.4.
                    double chain = Double.parseDouble(getChainageKm(Rehabilitation_one.this))/1000;
                    double roadKm = Double.parseDouble(getRoadKm(Rehabilitation_one.this));
                    double sum = chain+roadKm;
                    // One chainage segment, 200 metres expressed in kilometres; To is always From
                    // plus this step unless the road end comes first.
                    double finalResult = 0.200;
                    double result = sum+finalResult;

                    // Clamps To to the road length when the 200-metre step would run past the end
                    // of the road.
                    if(result >Double.parseDouble(getRoadLength(Rehabilitation_one.this)))
                    {
                        getFromEditText(Rehabilitation_one.this).setText("   " + String.format(Locale.US, "%.3f", sum));
                        getToEditText(Rehabilitation_one.this).setText("   " + String.format(Locale.US, "%.3f", Double.parseDouble(getRoadLength(Rehabilitation_one.this))));
                    }
                    else
                    {
                        getFromEditText(Rehabilitation_one.this).setText("   " + String.format(Locale.US, "%.3f", sum));
                        getToEditText(Rehabilitation_one.this).setText("   " + String.format(Locale.US, "%.3f", result));
                    }

                }
            } catch (Exception e) {
                Toast.makeText(Rehabilitation_one.this, "There is some technical glitch...PIR01 05 !", Toast.LENGTH_LONG).show();
            }

        }

        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
    private String mtnType = "";

    ArrayList<String> packageAllocationIds = new ArrayList<>();
    ArrayList<String> mtnTypes = new ArrayList<>();

    ArrayList<String> packageNames = new ArrayList<>();
    ArrayList<String> roadIds = new ArrayList<>();
    ArrayList<String> roadNames = new ArrayList<>();
    ArrayList<String> roadAllocationIds = new ArrayList<>();
    ArrayList<String> roadLengths = new ArrayList<>();
    ArrayList<String> districtIds = new ArrayList<>();
    ArrayList<String> districtNames = new ArrayList<>();

    ArrayList<String> stateIds = new ArrayList<>();
    ArrayList<String> stateNames = new ArrayList<>();

    ArrayList<String> uniqueStateNames = new ArrayList<>();
    ArrayList<String> uniqueStateIds = new ArrayList<>();


    ArrayList<String> unusedRoadList = new ArrayList<>();
    ArrayList<String> roadKmValues = new ArrayList<>();

    ArrayList<String> chainageValues = new ArrayList<>();

    /**
     * Shows a dialog that cannot be dismissed by touching outside it. "Yes" finishes the activity
     * without saving anything, and "No" only closes the dialog.
     */
    private void showExitConfirmation(String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Set the alert dialog title
        builder.setTitle("Confirmation box !");

        // Display a message on alert dialog
        builder.setMessage(message);
        builder.setCancelable(false);

        // Set a positive button and its click listener on alert dialog
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Leave the screen without saving
                finish();
            }
        });

        // Display a negative button on alert dialog
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * Runs only while apiClient is null, so only the first call does any work. It builds and
     * connects a client for LocationServices, then checks the settings needed for a high-accuracy
     * request (10 s interval, 5 s fastest). setAlwaysShow asks for the prompt to be shown without
     * a "never" option. Only the RESOLUTION_REQUIRED status is handled; any other result is
     * ignored.
     */
    private void requestLocationSettings() {
        if (apiClient == null)
        {
            apiClient = new GoogleApiClient.Builder(Rehabilitation_one.this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // On suspension the client reconnects and the connectivity helper is
                            // rebuilt; the isConnected result is not used here.
                            getApiClient(Rehabilitation_one.this).connect();

                            locationHelper = new ConnectivityChecker(Rehabilitation_one.this);
                            locationHelper.isConnected();
                        }

                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {

                        }
                    }).build();
            apiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());


            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();

                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try
                            {
                                // Opens the system prompt to change location settings, and its
                                // result comes back under RESOLUTION_REQUEST_CODE; a
                                // SendIntentException is swallowed.
                                status.startResolutionForResult(Rehabilitation_one.this, RESOLUTION_REQUEST_CODE);
                                // The system prompt opens over this screen, which stays open.
                            }
                            catch (IntentSender.SendIntentException e)
                            {

                            }
                            break;
                    }
                }
            });
        }
    }


    /**
     * Keeps the first occurrence of each element, in order, using equals through contains, so the
     * cost grows with the square of the size. For example [a, b, a] becomes [a, b]. In onCreate
     * the names and ids are deduplicated separately, so the two results stay index-aligned only
     * when both lists repeat in the same places.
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
     * Shows a non-cancelable information dialog through DialogStyler and stores it in alertDialog
     * so that the OK handler can dismiss that same instance.
     */
    private void showInfoDialog(String mssg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        DialogStyler.styleDialog(builder, mssg, "Information", false, R.drawable.information)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


                alertDialog.dismiss();
            }
        });

        alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Disconnects the location client, if one was built, before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Does not call super, so the back key can only leave the screen through the "Yes" button of
     * the confirmation.
     */
    @Override
    public void onBackPressed() {

        showExitConfirmation("Unsaved data will be lost, Do you want to continue ?");


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and hides its content
        // in the recent apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));

        setContentView(R.layout.post_activity_rehabilitation_one);
        nextButton = findViewById(R.id.next_button);

        try {
            // Runs before the form is built; a missing AUTO_TIME setting is only printed.
            checkAutoTimeSetting();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        messageDialog = new AppUtils(this);
        try {
            // If the helper cannot be built, the PIR01 01 toast is shown and database stays unset
            // for the getStates call below.
            database = new AppDatabaseHelper2(this);
        } catch (Exception e) {
            Toast.makeText(Rehabilitation_one.this, "There is some technical glitch...PIR01 01 !", Toast.LENGTH_LONG).show();
        }
        locationHelper = new ConnectivityChecker(this);
        gpsStatusHelper = new GpsPermissionHelper(this);
        // The preferences file is named after the app package. saveRehabilitationData writes to
        // it, and the district listeners read "pre_post" from it.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        roadKmSpinner = findViewById(R.id.road_length_km);
        packageSpinner = findViewById(R.id.package_no_spinner);
        roadSpinner = findViewById(R.id.road_name_spinner);
        districtSpinner = findViewById(R.id.district_name_spinner);
        stateSpinner = findViewById(R.id.state_name_spinner);

        chainageSpinner = findViewById(R.id.chainage);
        fromEditText = findViewById(R.id.from_edittext);
        toEditText = findViewById(R.id.to_edittext);
        nextButton = findViewById(R.id.next_button);
        lengthEditText = findViewById(R.id.length);

        resetButton = findViewById(R.id.reset);
        backButton = findViewById(R.id.back);

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetForm();
            }
        });
        // Fills stateIds and stateNames in step with each other, so the same index refers to the
        // same state in both lists.
        List<StateItem> stateItems = database.getStates();

        for (StateItem item : stateItems) {
            item.getName();
            item.getId();
            stateIds.add(item.getId());
            stateNames.add(item.getName());
        }
        // Deduplication runs before the placeholder is inserted, so neither unique list contains
        // "Select" or "00".
        uniqueStateNames = removeDuplicates(stateNames);
        uniqueStateIds = removeDuplicates(stateIds);
        // Putting the placeholder at index 0 of both lists keeps the dropdown row number equal to
        // the list index in the state click listener.
        stateNames.add(0, "Select");
        stateIds.add(0, "00");


        /**
         * When Location switch off
         * Turn On the location Service
         */
        if (!gpsStatusHelper.hasFineLocationPermission()) {
            gpsStatusHelper.requestFineLocationPermission();
        } else {
            if (!gpsStatusHelper.isGpsEnabled()) {
                gpsStatusHelper.requestGpsEnable();
            } else {
                locationHelper = new ConnectivityChecker(Rehabilitation_one.this);
                if (!locationHelper.isConnected()) {
                    requestLocationSettings();
                }
            }

        }


        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveRehabilitationData();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit(Rehabilitation_one.this, "Unsaved data will be lost, Do you want to continue ?");
            }
        });


        ArrayAdapter<String> ad_state = new ArrayAdapter<String>(Rehabilitation_one.this, R.layout.post_spinner_row, stateNames);
        ad_state.setDropDownViewResource(R.layout.post_spinner_row);
        stateSpinner.setAdapter(ad_state);

        // Picking a state clears the district, package, road and kilometre fields. The "00"
        // placeholder also resets the kilometre and chainage lists to "Select" and empties From
        // and To. Any other state reloads the districts. A RuntimeException shows the PIR01 02
        // toast.
        stateSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    setDistrictId(Rehabilitation_one.this, "00");
                    setPackageNo(Rehabilitation_one.this, null);
                    setRoadId(Rehabilitation_one.this, null);
                    getDistrictSpinner(Rehabilitation_one.this).setText("Select District", false);
                    getPackageSpinner(Rehabilitation_one.this).setText("Select Package", false);
                    getRoadSpinner(Rehabilitation_one.this).setText("Select Road", false);
                    getLengthEditText(Rehabilitation_one.this).setText("", false);
                    getRoadKmSpinner(Rehabilitation_one.this).setText("Select Road Km", false);
                    // The row position indexes stateIds and stateNames directly, because both have
                    // the placeholder at index 0.
                    setStateId(Rehabilitation_one.this, stateIds.get(i));
                    stateName = stateNames.get(i);
                    if (getStateId(Rehabilitation_one.this).equalsIgnoreCase("00")) {
                        getDistrictSpinner(Rehabilitation_one.this).setSelection(0);
                        getPackageSpinner(Rehabilitation_one.this).setSelection(0);
                        getRoadSpinner(Rehabilitation_one.this).setSelection(0);
                        getLengthEditText(Rehabilitation_one.this).setText("");
                        setRoadLength(Rehabilitation_one.this, "");
                        roadKmValues.clear();
                        roadKmValues.add(0, "Select");
                        getRoadKmSpinner(Rehabilitation_one.this).setSelection(0);
                        chainageValues.clear();
                        chainageValues.add(0, "Select");
                        getChainageSpinner(Rehabilitation_one.this).setSelection(0);
                        getToEditText(Rehabilitation_one.this).setText("");
                        getFromEditText(Rehabilitation_one.this).setText("");
                    } else {
                        districtNames.clear();
                        loadDistricts(getStateId(Rehabilitation_one.this));
                    }

                } catch (RuntimeException e) {
                    Toast.makeText(Rehabilitation_one.this, "There is some technical glitch...PIR01 02 !", Toast.LENGTH_LONG).show();
                }

            }

        });

        // Replays a saved selection in a fixed order: state, district, package, road. Each step
        // can only find its id if the step before it has loaded the list it searches; for example,
        // the district lookup reads districtIds, which loadDistricts has just filled.
        String last_entry = getIntent().getStringExtra("lastentry");
        if (last_entry != null && last_entry.equalsIgnoreCase("1"))
        {
            this.initialStateId = this.getIntent().getStringExtra("state_id");
            this.initialDistrictId = this.getIntent().getStringExtra("district_id");
            this.initialPackageId = this.getIntent().getStringExtra("package_id");
            this.initialRoadId = this.getIntent().getStringExtra("road_id");
            this.roadAllocationId = this.getIntent().getStringExtra("road_allocation_id");

            // The chained assignment sets both the restore id and the working packageAllocationId
            // from the same extra.
            this.initialPackageAllocationId = this.packageAllocationId = this.getIntent().getStringExtra("package_allocation_id");
            int stateIndex, districtIndex, packageIndex, roadIndex;
            if(this.initialStateId != null)
            {
                // The position is looked up in stateIds itself, so after the +1 for the leading
                // "Select" entry it names the same row in stateIds and stateNames.
                stateIndex = stateIds.indexOf(this.initialStateId) - 1;
                // The index is -2 when the id is missing and -1 when it is the "00" placeholder,
                // so in both cases no state is restored.
                if(stateIndex >=0)
                {
                    stateSpinner.setText(stateNames.get(stateIndex+1), false);
                    this.stateId = stateIds.get(stateIndex+1);
                    this.selectedStateName = stateNames.get(stateIndex+1);
                    this.stateName = this.selectedStateName;
                    loadDistricts(this.initialStateId);
                }
            }
            if(this.initialDistrictId != null)
            {
                // districtIds holds its placeholder at index 0 like districtNames, so the index is
                // used with no offset.
                districtIndex = districtIds.indexOf(this.initialDistrictId);
                if(districtIndex >=0)
                {
                    districtSpinner.setText(districtNames.get(districtIndex), false);
                    this.packageNo = null;
                    this.roadId = null;
                    packageSpinner.setText("Select Package", false);
                    roadSpinner.setText("Select Road", false);
                    lengthEditText.setText("", false);
                    this.districtId = districtIds.get(districtIndex);
                    this.selectedDistrictName = districtNames.get(districtIndex);
                    this.districtName = this.selectedDistrictName;
                    if (this.districtId.equalsIgnoreCase("00"))
                    {
                        packageSpinner.setSelection(0);
                        roadSpinner.setSelection(0);
                        lengthEditText.setText("");
                        this.roadLength = "";
                    }
                    else
                    {
                        // The "pre_post" value is read from preferences and passed to loadPackages
                        // along with the district id.
                        String status = preferences.getString("pre_post", "");
                        loadPackages(this.initialDistrictId, status);
                    }
                }
            }
            if(this.initialPackageId != null)
            {
                // The "package_id" extra is matched against package names, not against allocation
                // ids.
                packageIndex = packageNames.indexOf(this.initialPackageId);
                if(packageIndex >=0)
                {
                    packageSpinner.setText(packageNames.get(packageIndex), false);
                    this.roadId = null;
                    roadSpinner.setText("Select Road", false);
                    lengthEditText.setText("", false);
                    roadKmSpinner.setText("Select Road KM", false);
                    this.packageNo = packageNames.get(packageIndex);
                    if (!this.packageNo.equalsIgnoreCase("Select"))
                    {
                        locationHelper = new ConnectivityChecker(Rehabilitation_one.this);
                        if (!locationHelper.isConnected()) {
                            requestLocationSettings();
                        }
                        // mtnTypes has no placeholder row, so the package at dropdown row n has
                        // its maintenance type at n - 1.
                        this.mtnType = mtnTypes.get(packageIndex-1);

                        // loadRoads appends to these lists, so they are cleared first to avoid
                        // keeping roads from an earlier package.
                        roadIds.clear();
                        roadNames.clear();
                        roadLengths.clear();

                        loadRoads(this.initialPackageAllocationId);
                    }
                    else
                    {
                        roadIds.clear();
                        roadNames.clear();
                        roadLengths.clear();
                        roadLengths.add(0, "0");
                        roadIds.add(0, "00");
                        roadNames.add(0, "Select");
                        roadSpinner.setSelection(0);
                        lengthEditText.setText("");
                        this.roadLength = "";

                    }
                }
            }
            if(this.initialRoadId != null)
            {
                roadIndex = roadIds.indexOf(this.initialRoadId);
                // roadId takes the intent value even when that road is not in the loaded list.
                this.roadId = this.initialRoadId;
                if(roadIndex >=0)
                {
                    roadSpinner.setText(roadNames.get(roadIndex), false);
                    lengthEditText.setText("", false);
                    roadKmSpinner.setText("Select Road KM", false);
                    this.roadId = roadIds.get(roadIndex);

                    if (roadId.equalsIgnoreCase("00")) {
                        roadKmValues.clear();
                        roadKmValues.add("Select");
                        roadKmSpinner.setSelection(0);

                    } else {
                        database.getRenewedLength(roadId);
                        this.roadLength  = roadLengths.get(roadIndex);

                        // This path shows the length in kilometres, while the road click listener
                        // shows it in metres.
                        lengthEditText.setText("   Total road length: " + this.roadLength + " KM");

                        this.roadName = roadNames.get(roadIndex);
                        // Builds the kilometre dropdown for the restored road, using the length
                        // loaded for that road.
                        populateRoadKmList(Double.parseDouble(this.roadLength));

                    }

                }
            }
        }
    }


    /**
     * Reads Settings.Global.AUTO_TIME, where 1 means the network supplies the time. For any other
     * value it shows a non-cancelable prompt whose only button opens the system date settings. It
     * throws SettingNotFoundException when the setting does not exist.
     */
    public void checkAutoTimeSetting() throws Settings.SettingNotFoundException {
        int autoTimeValue = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME);
        if (autoTimeValue == 1) {
            Calendar.getInstance().getTime();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Turn on automatic date/time setting")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 0);
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }
    /**
     * Cuts the string to its first five characters when it has at least five, and returns shorter
     * strings unchanged.
     */
    public String truncateToFiveChars(String decimalPart) {
        if (decimalPart.length() >= 5) {
            decimalPart = decimalPart.substring(0, 5);
        }
        return decimalPart;
    }
    /**
     * Same as truncateToFiveChars with a limit of four characters.
     */
    public String truncateToFourChars(String decimalPart) {
        if (decimalPart.length() >= 4) {
            decimalPart = decimalPart.substring(0, 4);
        }
        return decimalPart;
    }
    /**
     * Same as truncateToFiveChars with a limit of three characters; with the leading dot kept,
     * ".4567" becomes ".45".
     */
    public String truncateToThreeChars(String decimalPart) {
        if (decimalPart.length() >= 3) {
            decimalPart = decimalPart.substring(0, 3);
        }
        return decimalPart;
    }

    /**
     * Fills roadKmValues with "Select" followed by each whole kilometre from 0 up to the floor of
     * the length. A length of 3.5 gives Select, 0, 1, 2, 3. A length of exactly 3.0 first adds 3
     * and then drops it, because km 3 would start at the road end, giving Select, 0, 1, 2. A
     * length of 0 ends with only Select.
     */
    public void populateRoadKmList(double length) {

        roadKmValues.clear();
        roadKmValues.add("Select");

        int i = 0;

        while (i <= length) {
            roadKmValues.add("" + i);
            i++;
        }
        // After the loop, i is the first integer above the length, so i - 1 is the last kilometre
        // added.
        double lastValue = i - 1.0d;
        int commonValue;


        if (lastValue < length) {
            commonValue = -1;
        } else if (lastValue == length) {
            commonValue = 0;
            roadKmValues.remove(roadKmValues.size() - 1);
        } else {
            commonValue = 1;
        }

        // Uses the platform dropdown layout with the application context instead of
        // post_spinner_row, and replaces both the adapter and the click listener on every call.
        ArrayAdapter<String> ad = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, roadKmValues);
        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        roadKmSpinner.setAdapter(ad);
        roadKmSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    ((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);
                    ((TextView) adapterView.getChildAt(0)).setTextSize(15);
                    // The row position indexes roadKmValues directly, since the placeholder is its
                    // row 0.
                    setRoadKm(Rehabilitation_one.this, roadKmValues.get(i));
                    String rdKmTrim = getRoadKm(Rehabilitation_one.this).trim();
                    // The whole-km part of the length marks the final, partial kilometre row.
                    // Picking it builds a shorter chainage list from the fractional part of the
                    // length instead of the fixed 0 to 800 list.
                    String roadLengthTrim = String.valueOf((int) Math.floor(Double.parseDouble(getRoadLength(Rehabilitation_one.this))));

                    // An ordinary full kilometre gets fixed metre offsets 0 to 800 in steps of
                    // 200, which covers the whole kilometre in 200-metre segments.
                    if (!getRoadKm(Rehabilitation_one.this).equalsIgnoreCase("Select") && !rdKmTrim.equals(roadLengthTrim)) {
                        chainageValues.clear();
                        chainageValues.add("Select");
                        chainageValues.add("0");
                        chainageValues.add("200");
                        chainageValues.add("400");
                        chainageValues.add("600");
                        chainageValues.add("800");
                        ArrayAdapter<String> ad = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, chainageValues);
                        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        getChainageSpinner(Rehabilitation_one.this).setAdapter(ad);
                        getChainageSpinner(Rehabilitation_one.this).setOnItemSelectedListener(chainageSelectedListener);
                        locationHelper = new ConnectivityChecker(Rehabilitation_one.this);
                        if (!locationHelper.isConnected()) {
                            ensureLocationSettings(Rehabilitation_one.this);
                        }

                    } else {
                        // The placeholder and the final partial kilometre both start from a
                        // placeholder-only list; the final kilometre is rebuilt in the block
                        // below.
                        chainageValues.clear();
                        chainageValues.add("Select");
                        setChainageSpinner(Rehabilitation_one.this, (Spinner) findViewById(R.id.chainage));
                        ArrayAdapter<String> ad = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, chainageValues);
                        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        getChainageSpinner(Rehabilitation_one.this).setAdapter(ad);
                        getChainageSpinner(Rehabilitation_one.this).setOnItemSelectedListener(chainageSelectedListener);
                    }

                    // Builds offsets that fit in the metres left on the last kilometre. For a
                    // length of "2.65", the text after the dot becomes ".65", is padded to ".650"
                    // and then to "650", and 650 / 200 = 3, giving 0, 200, 400 and 600. 2650 is
                    // not equal to 2000 + 600, so 600 stays in the list.
                    if (rdKmTrim.equals(roadLengthTrim)) {

                        String text = String.valueOf(getRoadLength(Rehabilitation_one.this));
                        String decimalPart = text.substring(text.indexOf("."));
                        decimalPart = truncateToThreeChars(decimalPart);
                        // Pads a single decimal digit, such as ".4" to ".400", so the digits
                        // always stand for whole metres.
                        if (decimalPart.length() == 2) {
                            decimalPart = decimalPart.concat("00");
                        }
                        if (decimalPart.length() == 3) {
                            decimalPart = decimalPart.concat("0");
                        }
                        // Drops the dot, leaving the metres past the last whole kilometre, so
                        // ".650" becomes "650".
                        decimalPart = decimalPart.replace(".", "");


                        int hundrevalue = 0;
                        if (decimalPart != null && !decimalPart.equals("")) {
                            hundrevalue = Integer.parseInt(decimalPart);
                        }
                        // Integer division counts the full 200-metre steps that fit, so 650 gives
                        // 3 and 450 gives 2.
                        int finalhundrevalue = hundrevalue / 200;
                        chainageValues.clear();
                        int j = 0;
                        while (j <= finalhundrevalue) {
                            chainageValues.add("" + j * 200);
                            j++;
                        }
                        if (getRoadLength(Rehabilitation_one.this) == null) {
                            setRoadLength(Rehabilitation_one.this, "0");
                        }
                        // Drops a start that would sit exactly at the road end. For example, a
                        // length of "2.4" on km 2 builds 0, 200 and 400, and then 400 is
                        // removed.
                        if (Math.round(Double.parseDouble(getRoadLength(Rehabilitation_one.this)) * 1000) == Integer.parseInt(rdKmTrim) * 1000L + Integer.parseInt(chainageValues.get(chainageValues.size() - 1))) {
                            chainageValues.remove(chainageValues.size() - 1);
                        }

                        setChainageSpinner(Rehabilitation_one.this, (Spinner) findViewById(R.id.chainage));
                        ArrayAdapter<String> ad = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, chainageValues);
                        ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        getChainageSpinner(Rehabilitation_one.this).setAdapter(ad);
                        getChainageSpinner(Rehabilitation_one.this).setOnItemSelectedListener(chainageSelectedListener);
                    }
                } catch (Exception e) {
                    // Failures here are only printed, so the chainage list and spinner stay as
                    // they were before the click.
                    e.printStackTrace();
                }
            }

        });

    }

    /**
     * Clears the From and To text and the district, package and road choices, and puts their
     * placeholder texts back. The state choice and the roadKm, chainageKm and roadLength fields
     * are left unchanged.
     */
    public void resetForm() {
        Rehabilitation_one.this.toEditText.setText("");
        Rehabilitation_one.this.fromEditText.setText("");
        Rehabilitation_one.this.districtId = "00";
        Rehabilitation_one.this.packageNo = null;
        Rehabilitation_one.this.roadId = null;

        Rehabilitation_one.this.districtSpinner.setText("Select District", false);
        Rehabilitation_one.this.packageSpinner.setText("Select Package", false);
        Rehabilitation_one.this.roadSpinner.setText("Select Road", false);
        Rehabilitation_one.this.lengthEditText.setText("", false);
        Rehabilitation_one.this.roadKmSpinner.setText("Select Road Km", false);
        Rehabilitation_one.this.chainageSpinner.setSelection(0);

    }

    /**
     * Rebuilds the district lists for one state; both lists are cleared because each call appends.
     * The adapter and click listener are replaced each time.
     */
    public void loadDistricts(String state_id) {
        districtIds.clear();
        districtNames.clear();
        List<DistrictItem> districtItems = database.getDistricts(state_id);

        for (DistrictItem item : districtItems) {
            item.getName();
            item.getId();
            districtNames.add(item.getName());
            districtIds.add(item.getId());

        }
        districtIds.add(0, "00");
        districtNames.add(0, "Select");
        ArrayAdapter<String> ad = new ArrayAdapter<String>(this, R.layout.post_spinner_row, districtNames);
        ad.setDropDownViewResource(R.layout.post_spinner_row);
        districtSpinner.setAdapter(ad);

        districtSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a district clears the package, road and kilometre fields. The "00"
                // placeholder resets the package and road selection and the length, while a real
                // district loads its packages with the "pre_post" preference. A RuntimeException
                // shows the PIR01 04 toast.
                try {
                    setPackageNo(Rehabilitation_one.this, null);
                    setRoadId(Rehabilitation_one.this, null);
                    getPackageSpinner(Rehabilitation_one.this).setText("Select Package", false);
                    getRoadSpinner(Rehabilitation_one.this).setText("Select Road", false);
                    getLengthEditText(Rehabilitation_one.this).setText("", false);
                    getRoadKmSpinner(Rehabilitation_one.this).setText("Select Road Km", false);
                    setDistrictId(Rehabilitation_one.this, districtIds.get(i));
                    districtName = districtNames.get(i);
                    if (getDistrictId(Rehabilitation_one.this).equalsIgnoreCase("00")) {
                        getPackageSpinner(Rehabilitation_one.this).setSelection(0);
                        getRoadSpinner(Rehabilitation_one.this).setSelection(0);
                        getLengthEditText(Rehabilitation_one.this).setText("");
                        setRoadLength(Rehabilitation_one.this, "");
                    } else {
                        String status = getPrefs(Rehabilitation_one.this).getString("pre_post", "");
                        loadPackages(getDistrictId(Rehabilitation_one.this), status);

                    }
                } catch (RuntimeException e) {
                    Toast.makeText(Rehabilitation_one.this, "There is some technical glitch...PIR01 04 !", Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * Rebuilds the package lists for a district, clearing all three first because each call
     * appends. Only packageNames gets a placeholder row, so the allocation id and maintenance type
     * of dropdown row n sit at index n - 1.
     */
    public void loadPackages(String district_id, String status) {

        packageNames.clear();
        packageAllocationIds.clear();
        mtnTypes.clear();


        List<IrPackageItem> irPackageItems = database.getIrPackages(district_id);
        for (IrPackageItem item : irPackageItems) {
            item.getPackageName();
            packageNames.add(item.getPackageName());

            packageAllocationIds.add(item.getPackageAllocationId());

            mtnTypes.add(item.getMtnType());

        }
        packageNames.add(0, "Select");

        ArrayAdapter<String> ad = new ArrayAdapter<String>(this, R.layout.post_spinner_row, packageNames);
        ad.setDropDownViewResource(R.layout.post_spinner_row);
        packageSpinner.setAdapter(ad);
        packageSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    setRoadId(Rehabilitation_one.this, null);
                    getRoadSpinner(Rehabilitation_one.this).setText("Select Road", false);
                    getLengthEditText(Rehabilitation_one.this).setText("", false);
                    getRoadKmSpinner(Rehabilitation_one.this).setText("Select Road Km", false);
                    setPackageNo(Rehabilitation_one.this, packageNames.get(i));
                    // The "Select" entry at position 0 has no allocation id or maintenance type
                    if (i > 0) {
                        // When the placeholder is picked, these are skipped, so
                        // packageAllocationId and mtnType keep their earlier values.
                        setPackageAllocationId(Rehabilitation_one.this, packageAllocationIds.get(i - 1));
                        setMtnType(Rehabilitation_one.this, mtnTypes.get(i - 1));
                    }

                    if (!getPackageNo(Rehabilitation_one.this).equalsIgnoreCase("Select")) {
                        locationHelper = new ConnectivityChecker(Rehabilitation_one.this);
                        if (!locationHelper.isConnected()) {
                            ensureLocationSettings(Rehabilitation_one.this);
                        }
                        // The road lists are cleared because loadRoads appends to them rather than
                        // replacing them.
                        roadIds.clear();
                        roadNames.clear();
                        roadLengths.clear();
                        roadAllocationIds.clear();

                        loadRoads(getPackageAllocationId(Rehabilitation_one.this));
                    } else {
                        // The placeholder package leaves the road lists holding only a placeholder
                        // row and empties roadAllocationIds and the length.
                        roadIds.clear();
                        roadNames.clear();
                        roadLengths.clear();
                        roadLengths.add(0, "0");
                        roadIds.add(0, "00");
                        roadNames.add(0, "Select");
                        getRoadSpinner(Rehabilitation_one.this).setSelection(0);
                        roadAllocationIds.clear();
                        getLengthEditText(Rehabilitation_one.this).setText("");
                        setRoadLength(Rehabilitation_one.this, "");

                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Appends the roads of one package allocation to the road lists; callers clear the lists
     * first. An empty result shows an information dialog, after which the dropdown still gets the
     * placeholder row. The four lists stay index-aligned with the road dropdown rows.
     */
    public void loadRoads(String package_allocation_id) {
        List<IrRoadItem> irRoadItems = database.getIrRoads(package_allocation_id);
        if (irRoadItems == null || irRoadItems.size() == 0) {
            this.showInfoDialog("No Roads are Available for Inspection...!");

        }
        for (IrRoadItem item : irRoadItems) {
            roadLengths.add(item.getRoadLength());
            roadIds.add(item.getRoadId());
            roadNames.add(item.getRoadName());
            roadAllocationIds.add(item.getRoadAllocationId());

        }

        // The placeholder length "00" parses to 0 if it is ever read as a number.
        roadLengths.add(0, "00");
        roadIds.add(0, "00");
        roadNames.add(0, "Select");
        roadAllocationIds.add(0, "Select");

        ArrayAdapter<String> ad = new ArrayAdapter<String>(this, R.layout.post_spinner_row, roadNames);
        ad.setDropDownViewResource(R.layout.post_spinner_row);
        roadSpinner.setAdapter(ad);

        roadSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    getLengthEditText(Rehabilitation_one.this).setText("", false);
                    getRoadKmSpinner(Rehabilitation_one.this).setText("Select Road Km", false);
                    setRoadId(Rehabilitation_one.this, roadIds.get(i));
                    setRoadName(Rehabilitation_one.this, roadNames.get(i));
                    // Resets the kilometre to "Select" and the chainage to "00", so saving is
                    // refused until both are picked again for the new road.
                    setRoadKm(Rehabilitation_one.this, "Select");
                    setChainageKm(Rehabilitation_one.this, "00");
                    getFromEditText(Rehabilitation_one.this).setText("");
                    getToEditText(Rehabilitation_one.this).setText("");

                    setRoadAllocationId(Rehabilitation_one.this, roadAllocationIds.get(i));
                    if (getRoadId(Rehabilitation_one.this).equalsIgnoreCase("00")) {
                        roadKmValues.clear();
                        roadKmValues.add("Select");
                        getRoadKmSpinner(Rehabilitation_one.this).setSelection(0);

                    } else {

                        // Reads the length from the same index as the road id, which relies on the
                        // four road lists staying aligned.
                        setRoadLength(Rehabilitation_one.this, roadLengths.get(i));

                        // Shows the length in metres, as the km value times 1000 printed as a
                        // double.
                        getLengthEditText(Rehabilitation_one.this).setText("   Total road length :  " + Double.parseDouble(getRoadLength(Rehabilitation_one.this)) * 1000 + " Metres");
                        populateRoadKmList(Double.parseDouble(getRoadLength(Rehabilitation_one.this)));

                    }
                } catch (Exception e) {
                    Toast.makeText(Rehabilitation_one.this, "There is some technical glitch...PIR01 06 !", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Checks the fields in order and shows an alert for the first one that fails: state, district,
     * package, road, kilometre, chainage, then the From and To values. Only when all checks pass
     * does it save the selection and move on. chainageKm has no null check, so a null there
     * throws, and the catch shows the PIR01 03 toast.
     */
    public void saveRehabilitationData() {
        try {
            if (this.stateId == null || this.stateId.equalsIgnoreCase("00")) {
                messageDialog.showUserTypeAlert("Please select state ");
            } else if (this.districtId == null || this.districtId.equalsIgnoreCase("00")) {
                messageDialog.showUserTypeAlert("Please select district ");
            } else if (this.packageNo == null || this.packageNo.equalsIgnoreCase("Select")) {
                messageDialog.showUserTypeAlert("Please select package ");
            } else if (this.roadId == null || this.roadId.equalsIgnoreCase("00")) {
                messageDialog.showUserTypeAlert("Please select road ");
            } else if (this.roadKm == null || this.roadKm.equalsIgnoreCase("Select")) {
                messageDialog.showUserTypeAlert("Please select Km ");
            } else if (this.chainageKm.equalsIgnoreCase("00")) {
                messageDialog.showUserTypeAlert("Please select Chainage ");
            }


            else
            {
                if (this.fromEditText.getText().toString().length() == 0)
                {
                    messageDialog.showUserTypeAlert("Please Enter Chainage from Value.");
                }
                else if(this.roadLength != null && !this.roadLength.equalsIgnoreCase("") && Double.parseDouble(this.fromEditText.getText().toString()) > Double.parseDouble(this.roadLength)) {
                    messageDialog.showUserTypeAlert("Chainage Value must be less than road length.");
                }
                else if (this.toEditText.getText().toString().length() == 0)
                {
                    messageDialog.showUserTypeAlert("Please Enter Chainage To Value.");
                }
                else if(this.roadLength != null && !this.roadLength.equalsIgnoreCase("") && Double.parseDouble(this.toEditText.getText().toString()) > Double.parseDouble(this.roadLength)) {
                    messageDialog.showUserTypeAlert("To Value must be less than road length.");
                }
                else  if(Double.parseDouble(this.fromEditText.getText().toString()) > Double.parseDouble(this.toEditText.getText().toString()))
                {
                    messageDialog.showUserTypeAlert("From Value must be less than To Value.");
                }
                else if (Double.parseDouble(this.fromEditText.getText().toString()) == Double.parseDouble(this.toEditText.getText().toString()))
                {
                    messageDialog.showUserTypeAlert("Selected chainage can't be equal.");
                }

                else
                    {
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background, so the next screen can read the values when it starts.
                    SharedPreferences.Editor editor = this.preferences.edit();
                    editor.putString("package_no_value", this.packageNo);
                    editor.putString("road_id_value", this.roadId);
                    editor.putString("state_id", this.stateId);
                    editor.putString("state_name", this.stateName);
                    editor.putString("from_value", fromEditText.getText().toString());
                    editor.putString("to_value", toEditText.getText().toString());
                    editor.putString("district_id", this.districtId);
                    editor.putString("road_length_value", this.roadLength);
                    editor.putString("road_name_value", this.roadName);
                    editor.putString("district_name", this.districtName);
                    editor.putString("road_km", this.roadKm);
                    // Saves the chainage spinner's selected row text, which is the metre offset
                    // such as "400".
                    editor.putString("road_chainage", this.chainageSpinner.getSelectedItem().toString());
                    editor.putString("mtn_type", this.mtnType);
                    editor.putString("road_allocation_id", roadAllocationId);
                    editor.putString("package_allocation_id",packageAllocationId);
                    editor.apply();
                    Intent intent = new Intent(this, Rehabilitation_two.class);
                    startActivity(intent);
                    // Finishing removes this screen from the back stack, so going back from the
                    // next screen does not return to it.
                    finish();
                }
            }


        } catch (Exception e) {
            Toast.makeText(Rehabilitation_one.this, "There is some technical glitch...PIR01 03 !", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * These static accessors read and write the selection fields of the given activity; the
     * anonymous listeners above use them instead of touching the fields directly. Each setter
     * returns the value it stored.
     */
    public static String getStateId(Rehabilitation_one rehabilitation_one) {
        return rehabilitation_one.stateId;
    }

    public static AutoCompleteTextView getDistrictSpinner(Rehabilitation_one rehabilitation_one)
    {
        return rehabilitation_one.districtSpinner;
    }

    public static AutoCompleteTextView getPackageSpinner(Rehabilitation_one rehabilitation_one)
    {
        return rehabilitation_one.packageSpinner;
    }

    public static AutoCompleteTextView getRoadSpinner(Rehabilitation_one rehabilitation_one)
    {
        return rehabilitation_one.roadSpinner;
    }


    public static AutoCompleteTextView getLengthEditText(Rehabilitation_one rehabilitation_one)
    {
        return rehabilitation_one.lengthEditText;
    }

    public static AutoCompleteTextView getRoadKmSpinner(Rehabilitation_one rehabilitation_one)
    {
        return rehabilitation_one.roadKmSpinner;
    }

    public static String setStateId(Rehabilitation_one rehabilitation_one, String stateId) {
        rehabilitation_one.stateId = stateId;
        return stateId;
    }

    public static String setDistrictId(Rehabilitation_one rehabilitation_one, String digitId) {
        rehabilitation_one.districtId = digitId;
        return digitId;
    }

    public static String getDistrictId(Rehabilitation_one rehabilitation_one) {
        return rehabilitation_one.districtId;
    }

    public static String setRoadId(Rehabilitation_one rehabilitation_one, String str) {
        rehabilitation_one.roadId = str;
        return str;
    }

    /**
     * Shows the same confirmation dialog that onBackPressed uses.
     */
    public static void confirmExit(Rehabilitation_one activity, String message) {
        activity.showExitConfirmation(message);
    }

    public static String getRoadId(Rehabilitation_one rehabilitation_one) {
        return rehabilitation_one.roadId;
    }

    public static String getRoadLength(Rehabilitation_one rehabilitation_one) {
        return rehabilitation_one.roadLength;
    }

    public static AlertDialog getAlertDialog(Rehabilitation_one rehabilitation_one) {
        return rehabilitation_one.alertDialog;
    }

    public static String setMtnType(Rehabilitation_one rehabilitation_one, String type) {
        rehabilitation_one.mtnType = type;
        return type;
    }

    public static String setPackageNo(Rehabilitation_one rehabilitation_one, String str) {
        rehabilitation_one.packageNo = str;
        return str;
    }

    public static String getPackageNo(Rehabilitation_one rehabilitation_one) {
        return rehabilitation_one.packageNo;
    }

    public static String setPackageAllocationId(Rehabilitation_one rehabilitation_one, String packageAllocation) {
        rehabilitation_one.packageAllocationId = packageAllocation;
        return packageAllocation;
    }

    public static String getPackageAllocationId(Rehabilitation_one rehabilitation_one) {
        return rehabilitation_one.packageAllocationId;
    }
    public static String setRoadAllocationId(Rehabilitation_one rehabilitation_one, String roadAllocation) {
        rehabilitation_one.roadAllocationId = roadAllocation;
        return roadAllocation;
    }

    public static GoogleApiClient getApiClient(Rehabilitation_one rehabilitation_one) {
        return rehabilitation_one.apiClient;
    }

    /**
     * Calls requestLocationSettings, which does nothing once apiClient has been built.
     */
    public static void ensureLocationSettings(Rehabilitation_one rehabilitation_one) {
        rehabilitation_one.requestLocationSettings();
    }

    public static String setRoadName(Rehabilitation_one rehabilitation_one, String str) {
        rehabilitation_one.roadName = str;
        return str;
    }

    public static String setRoadKm(Rehabilitation_one rehabilitation_one, String str) {
        rehabilitation_one.roadKm = str;
        return str;
    }

    public static String getRoadKm(Rehabilitation_one rehabilitation_one) {
        return rehabilitation_one.roadKm;
    }

    public static String setChainageKm(Rehabilitation_one rehabilitation_one, String str) {
        rehabilitation_one.chainageKm = str;
        return str;
    }
    public static String getChainageKm(Rehabilitation_one rehabilitation_one) {
        return rehabilitation_one.chainageKm;
    }

    public static SharedPreferences getPrefs(Rehabilitation_one rehabilitation_one) {
        return rehabilitation_one.preferences;
    }

    public static AutoCompleteTextView getFromEditText(Rehabilitation_one rehabilitation_one) {
        return rehabilitation_one.fromEditText;
    }

    public static AutoCompleteTextView getToEditText(Rehabilitation_one rehabilitation_one) {
        return rehabilitation_one.toEditText;
    }

    public static Spinner getChainageSpinner(Rehabilitation_one rehabilitation_one) {
        return rehabilitation_one.chainageSpinner;
    }

    /**
     * Replaces the stored chainage spinner reference; the callers above pass the view found by the
     * same id.
     */
    public static Spinner setChainageSpinner(Rehabilitation_one rehabilitation_one, Spinner sPinner) {
        rehabilitation_one.chainageSpinner = sPinner;
        return sPinner;
    }

    public static String setRoadLength(Rehabilitation_one rehabilitation_one, String str) {
        rehabilitation_one.roadLength = str;
        return str;
    }


}
