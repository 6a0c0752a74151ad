/*
 * Drives an Android form in which the user picks a state, district, package, road, kilometre and
 * chainage, all read from a local database, then saves the choices to shared preferences and opens
 * the next inspection screen. Each spinner's listener fills the next list and clears the fields
 * below it. In the lists, index 0 holds a "Select" label paired with the id "00", which means
 * nothing is chosen. Choosing a package compares its schedule date range with today and sets
 * inspectionAllowed and alertState, which the Next button reads before submitSelection validates
 * the form. The automatic date/time setting is checked on create, on resume, on package change and
 * on Next. When the intent extra startbit is "1", the incoming ids preselect each level as its
 * list loads.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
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
import unnamed.RoutineRandomEntry;
import unnamed.ScheduleIdEntry;
import unnamed.StateItem;

public class Routine_Inspection_Pre_One extends AppCompatActivity {

    /**
     * Current selections, held as strings. roadLength is the selected road's length in kilometres,
     * as stored in the database. It is "" when no road is chosen.
     */
    private String selectedStateId, selectedRoadId, roadLength, selectedDistrictId, selectedPackageNo, selectedKm, selectedChainageMeters;
    /**
     * scheduleFromDate and scheduleToDate come from the package schedule string. The initial* ids
     * come from intent extras and are matched as each list loads.
     */
    private String scheduleFromDate, scheduleToDate, initialStateId, initialDistrictId, initialPackageId, initialRoadId, unusedValue;


    private Spinner stateSpinner, districtSpinner, packageNoSpinner, roadNameSpinner, roadKmSpinner, chainageSpinner;
    private EditText schDateEditText, fromEditText, toEditText, lengthEditText;
    private Button nextButton;
    private SharedPreferences prefs;

    private AppUtils messageHelper;
    private AppDatabaseHelper database;
    ConnectivityChecker connectivityChecker;
    GpsPermissionHelper gpsHelper;
    private GoogleApiClient apiClient;
    /**
     * Request code passed to startResolutionForResult when location settings need the user's
     * approval.
     */
    static final int locationRequestCode = 199;
    /**
     * Set by packageListener from the schedule check. The Next button only reaches submitSelection
     * while this is true. It starts true, so Next validates normally before any package is chosen.
     */
    private boolean inspectionAllowed = true;
    /**
     * Kept so checkAutoTimeSetting can tell whether its dialog is already on screen and avoid
     * stacking another.
     */
    private AlertDialog autoTimeDialog;

    /**
     * Parallel lists: position i of roadIds, roadLabels and roadLengths describes the same road
     * and equals spinner position i. Likewise districtIds/districtNames and stateIds/stateNames.
     * The adapters hold these same list objects.
     */
    ArrayList<String> packageNos = new ArrayList<>();
    ArrayList<String> roadIds = new ArrayList<>();
    ArrayList<String> roadLabels = new ArrayList<>();
    ArrayList<String> roadLengths = new ArrayList<>();
    ArrayList<String> districtIds = new ArrayList<>();
    ArrayList<String> districtNames = new ArrayList<>();
    ArrayList<String> stateIds = new ArrayList<>();
    ArrayList<String> stateNames = new ArrayList<>();
    ArrayList<String> uniqueStateNames = new ArrayList<>();
    ArrayList<String> uniqueStateIds = new ArrayList<>();
    ArrayList<String> emptyList = new ArrayList<>();
    ArrayList<String> kmOptions = new ArrayList<>();
    ArrayList<String> chainageOptions = new ArrayList<>();
    /**
     * alertState is 1 after an expired schedule and 2 after a not-yet-due one. It picks which
     * message Next shows while inspectionAllowed is false.
     */
    int alertState = 0;
    String expiredMessage = "RI(M) schedule period has been expired, Please use sync option to get the latest schedule.";
    String notDueMessage = "RI(M) for this package is not yet due.";

    /**
     * Keeps the first occurrence of each element, in order, using contains() on the growing
     * result. For example, [a, b, a, c] gives [a, b, c]. Returns a new list and leaves the input
     * unchanged.
     */
    public static <T> ArrayList<T> uniqueItems(ArrayList<T> items) {
        ArrayList<T> seen = new ArrayList<>();

        for (T element : items) {
            if (!seen.contains(element)) {
                seen.add(element);
            }
        }

        return seen;
    }

    /**
     * Hands today's year, month and day to the date picker fragment as arguments, so it opens on
     * the current date.
     */
    private void showDatePicker() {
        DatePickerDialogFragment datePicker = new DatePickerDialogFragment();
        Calendar calendar = Calendar.getInstance(); // Get current date

        // Pass current year, month, day as arguments to default the date picker to today
        Bundle args = new Bundle();
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("month", calendar.get(Calendar.MONTH)); // Month is 0-based
        args.putInt("day", calendar.get(Calendar.DAY_OF_MONTH));
        datePicker.setArguments(args);

        datePicker.show(getFragmentManager(), "Date Picker");
    }

    /**
     * The dialog cannot be cancelled, so the user must answer. Yes finishes this activity and No
     * only closes the dialog. The button colours are set after show(), because AlertDialog exposes
     * its buttons only once shown.
     */
    private void showConfirmDialog(String message) {
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);

        alertBuilder.setTitle("Confirmation box !");


        alertBuilder.setMessage(message);

        alertBuilder.setCancelable(false);

        alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();

        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));

    }

    /**
     * Builds the Play services client only once, guarded by the null check, so later calls do
     * nothing. It connects, then asks the settings API whether a high-accuracy request (10 s
     * interval, 5 s fastest) can be met. If the device needs a change, the callback opens the
     * system prompt.
     */
    private void initLocationServices() {

        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // On suspension the client reconnects, and a fresh connectivity
                            // checker is created and queried. Its answer is not used here.
                            apiClient.connect();
                            connectivityChecker = new ConnectivityChecker(Routine_Inspection_Pre_One.this);
                            connectivityChecker.isConnected();

                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {

                        }
                    })
                    .build();
            apiClient.connect();
            LocationRequest req = LocationRequest.create();
            req.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            req.setInterval(10000);
            req.setFastestInterval(5000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(req);
            // Asks Play services to show the enable-location prompt directly whenever resolution
            // is needed.
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                    .checkLocationSettings(apiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult locationSettingsResult) {
                    Status stat = locationSettingsResult.getStatus();
                    switch (stat.getStatusCode()) {
                        // Only RESOLUTION_REQUIRED is handled; every other status, including
                        // success, does nothing. The system prompt is started with request code
                        // 199 and this activity stays open.
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try {
                                stat.startResolutionForResult(Routine_Inspection_Pre_One.this, locationRequestCode);
                            } catch (IntentSender.SendIntentException e) {
                            }
                    }
                }
            });
        }
    }

    /**
     * Returns whatever the database gives for the package. packageListener expects either
     * null/empty or a string of two dd-MM-yyyy dates separated by "To".
     */
    private String lookupScheduleRange(String packageNo) {
        return this.database.saveScheduleForPackage(packageNo);
    }

    /**
     * True when the database holds no schedule-id entries for this road and schedule id. An empty
     * list counts as no pending items.
     */
    public boolean hasNoPendingItems(String roadId, String sch_id1) {
        List<ScheduleIdEntry> routineRanList = this.database.getScheduleIds(roadId, sch_id1);

        return !(routineRanList.size() > 0);
    }

    /**
     * Reads the schedule id from the "ScheduleID" preferences (key "schID", default ""). It
     * rebuilds kmOptions from the road's random entries, but only when no schedule-id entries
     * exist for the road. For example, three random entries and no schedule ids give three km
     * options. Unlike the other lists, kmOptions here has no "Select" entry, so position 0 is a
     * real km.
     */
    public void loadSegments(String roadId1) {
        SharedPreferences sharedPref_up = getSharedPreferences("ScheduleID", 0);
        String sch_id1 = sharedPref_up.getString("schID", "");
        kmOptions.clear();
        ArrayList<RoutineRandomEntry> routineRanList = this.database.getRoutineRandoms(roadId1);


        // With no random entries the user is told the road is done. kmOptions was cleared above
        // and stays empty, so submitSelection later reports the road as completed.
        if (routineRanList.size() <= 0) {
            this.messageHelper.showUserTypeAlert("You have completed inspection on this road !");
            this.fromEditText.getText().clear();
            this.toEditText.getText().clear();
        }
        if (hasNoPendingItems(roadId1, sch_id1)) {
            for (int j = 0; j <= routineRanList.size() - 1; j++) {
                this.kmOptions.add(routineRanList.get(j).getKm());
            }

            // The km spinner is disabled, so the user cannot change it. The first listed km is the
            // one roadKmListener receives once the new adapter is laid out.
            this.roadKmSpinner.setSelection(0);
            this.roadKmSpinner.setEnabled(false);
            this.roadKmSpinner.setClickable(false);
            ArrayAdapter<String> roadAdapter = new ArrayAdapter<>(this.getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, this.kmOptions);
            roadAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.roadKmSpinner.setAdapter(roadAdapter);
            this.roadKmSpinner.setOnItemSelectedListener(this.roadKmListener);
        } else if (routineRanList.size() > 0) {

            this.messageHelper.showUserTypeAlert("You have completed inspection on this road !");
            this.fromEditText.getText().clear();
            this.toEditText.getText().clear();
        }


    }

    // Fills the km spinner with "Select" followed by every whole kilometre up to the given length
    public void loadKmOptions(double roadLengthKm) {
        // Lists "Select" and then 0 up to the whole part of the length. For 2.5 km the loop adds
        // "0", "1", "2" and leaves km at 3, so lastKm is 2.0. That is below 2.5, so the adapter is
        // installed. For a whole length such as 2.0, kmOptions is still rebuilt, but the spinner's
        // adapter is not replaced.
        kmOptions.clear();
        kmOptions.add("Select");
        int km = 0;
        while (km <= roadLengthKm) {
            kmOptions.add("" + km);
            km++;
        }
        double lastKm = km - 1.0;
        if (lastKm < roadLengthKm) {
            if (roadLengthKm >= 1.0 && lastKm == roadLengthKm) {
                kmOptions.set(kmOptions.size() - 1, "");
            }
            ArrayAdapter<String> kmAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, kmOptions);
            kmAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            roadKmSpinner.setAdapter(kmAdapter);
            roadKmSpinner.setOnItemSelectedListener(roadKmListener);
        }
    }


    @Override
    public void onBackPressed() {
        showConfirmDialog("Are you sure to go back ?");

    }

    /**
     * Setting each spinner back to position 0 fires its listener when the position changes, and
     * the listener clears the dependent lists. The text fields and roadLength are cleared
     * directly.
     */
    public void resetForm() {
        stateSpinner.setSelection(0);
        districtSpinner.setSelection(0);
        packageNoSpinner.setSelection(0);
        roadNameSpinner.setSelection(0);
        roadKmSpinner.setSelection(0);
        Spinner spinner_ch = this.chainageSpinner;
        if (spinner_ch != null) {
            spinner_ch.setSelection(0);
        }
        schDateEditText.setText("");
        toEditText.setText("");
        fromEditText.setText("");
        lengthEditText.setText("");
        roadLength = "";

    }

    /**
     * Clears the district, package and road lists, then re-seeds the road list with only its
     * placeholder (length "0"). This leaves no road from the previous state selectable while the
     * new districts load.
     */
    public void loadDistricts(String stateId) {
        this.districtIds.clear();
        this.districtNames.clear();
        this.packageNos.clear();
        this.roadIds.clear();
        this.roadLabels.clear();
        this.roadLengths.clear();
        this.roadLengths.add(0, "0");
        this.roadIds.add(0, "00");
        this.roadLabels.add(0, "Select");
        this.roadNameSpinner.setSelection(0);
        this.lengthEditText.setText("");
        this.roadLength = "";

        List<DistrictItem> districtList = this.database.getDistricts(stateId);
        for (int j = 0; j < districtList.size(); j++) {
            districtList.get(j).getName();
            districtList.get(j).getId();
            this.districtNames.add(districtList.get(j).getName());
            this.districtIds.add(districtList.get(j).getId());
        }
        // The placeholders go in at index 0 after the loop, so positions 1..n line up with the
        // database rows.
        this.districtIds.add(0, "00");
        this.districtNames.add(0, "Select");

        ArrayAdapter<String> districtAdapter = new ArrayAdapter(this, R.layout.spinner_row, this.districtNames);
        districtAdapter.setDropDownViewResource(R.layout.spinner_row);
        this.districtSpinner.setAdapter(districtAdapter);
        this.districtSpinner.setOnItemSelectedListener(this.districtListener);
        // Preselects the intent's district only if it is present in the new list. An unknown id
        // leaves the spinner on "Select".
        if (this.initialDistrictId != null) {
            int districtIndex = this.districtIds.indexOf(this.initialDistrictId);
            if (districtIndex >= 0) {
                this.districtSpinner.setSelection(districtIndex);
            }
        }

    }

    /**
     * inspectionsType comes from the "pre_post" preference and filters the packages. Packages have
     * no separate id list: the package number string is both the label and the value matched
     * against initialPackageId.
     */
    public void loadPackages(String districtId1, String inspectionsType) {
        this.packageNos.clear();
        List<PackageItem> packageList = this.database.getPackageNumbers(districtId1, inspectionsType);
        for (int j = 0; j < packageList.size(); j++) {
            packageList.get(j).getPackageNo();
            this.packageNos.add(packageList.get(j).getPackageNo());
        }
        this.packageNos.add(0, "Select");

        ArrayAdapter<String> packageAdapter = new ArrayAdapter(this, R.layout.spinner_row, this.packageNos);
        packageAdapter.setDropDownViewResource(R.layout.spinner_row);
        this.packageNoSpinner.setAdapter(packageAdapter);
        this.packageNoSpinner.setOnItemSelectedListener(this.packageListener);
        if (this.initialPackageId != null) {
            int packageIndex = this.packageNos.indexOf(this.initialPackageId);
            if (packageIndex >= 0) {
                this.packageNoSpinner.setSelection(packageIndex);
            }
        }

    }

    /**
     * Labels take the form " [code] name". submitSelection trims the leading space before saving
     * the label. The length placeholder here is "00", which parses to 0 just like "0".
     */
    public void loadRoads(String packageNo) {
        this.roadIds.clear();
        this.roadLabels.clear();
        this.roadLengths.clear();

        List<RoadEntry> roadList = this.database.getRoadsByPackageId(packageNo);
        for (int j = 0; j < roadList.size(); j++) {
            this.roadLengths.add(roadList.get(j).getRoadLength());
            this.roadIds.add(roadList.get(j).getRoadId());
            this.roadLabels.add(" [" + roadList.get(j).getRoadCode() + "] " + roadList.get(j).getRoadName());
        }
        this.roadLengths.add(0, "00");
        this.roadIds.add(0, "00");
        this.roadLabels.add(0, "Select");

        ArrayAdapter<String> roadAdapter = new ArrayAdapter(this, R.layout.spinner_row, this.roadLabels);
        roadAdapter.setDropDownViewResource(R.layout.spinner_row);
        this.roadNameSpinner.setAdapter(roadAdapter);
        this.roadNameSpinner.setOnItemSelectedListener(this.roadListener);
        if (this.initialRoadId != null) {
            int roadIndex = this.roadIds.indexOf(this.initialRoadId);
            if (roadIndex >= 0) {
                this.roadNameSpinner.setSelection(roadIndex);
            }
        }

    }

    /**
     * Has the public View-taking signature a layout onClick handler needs, and asks before
     * closing, as the back key does.
     */
    public void back(View view) {
        showConfirmDialog("Are you sure to go back ?");

    }
    public void reset(View view) {
        resetForm();
    }


    /**
     * Checks run in a fixed order, and the first failure shows one alert and stops. From/to text
     * such as "   1.350" parses because Double.parseDouble ignores leading whitespace. Non-numeric
     * text or a null field throws into the catch, which only logs. Example with length "2.5": from
     * 1.2 and to 1.4 pass; from 1.4 and to 1.2 fails the order check; equal values fail the
     * equality check.
     */
    public void submitSelection() {
        try {

            if (!stateSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") && !this.selectedStateId.equalsIgnoreCase("00")) {
                if ((districtSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) || (this.selectedDistrictId.equalsIgnoreCase("00"))) {
                    this.messageHelper.showUserTypeAlert("Please Select District.");
                } else if (packageNoSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                    this.messageHelper.showUserTypeAlert("Please Select Package No.");
                } else if (this.selectedRoadId.equalsIgnoreCase("00")) {
                    this.messageHelper.showUserTypeAlert("Please Select Road ");
                } else if (kmOptions.size() <=0) {
                    this.messageHelper.showUserTypeAlert("You have Completed Inspection on this road, Please select another Road / another Package");
                } else if (fromEditText.getText().toString().length() == 0) {
                    this.messageHelper.showUserTypeAlert("Please Enter Chainage From Value.");

                } else if ((this.roadLength != null && !this.roadLength.equalsIgnoreCase("")) && (Double.parseDouble(fromEditText.getText().toString()) > Double.parseDouble(roadLength))) {
                    this.messageHelper.showUserTypeAlert("Chainage Value must be less than road length.");
                } else if (toEditText.getText().toString().length() == 0) {
                    this.messageHelper.showUserTypeAlert("Please Enter Chainage To Value.");
                } else if ((this.roadLength != null && !this.roadLength.equalsIgnoreCase("")) && (Double.parseDouble(toEditText.getText().toString()) > Double.parseDouble(roadLength))) {
                    this.messageHelper.showUserTypeAlert("To Value must be less than road length.");
                } else if (Double.parseDouble(fromEditText.getText().toString()) > Double.parseDouble(toEditText.getText().toString())) {
                    this.messageHelper.showUserTypeAlert("From Value must be less than To Value.");
                } else if (Double.parseDouble(fromEditText.getText().toString()) == Double.parseDouble(toEditText.getText().toString())) {
                    this.messageHelper.showUserTypeAlert("Selected chainage can't be equal.");
                } else {
                    // The schedule id is read again and saved as "schIDs" with the other
                    // selections. apply() writes to disk in the background, but the values are
                    // readable in memory at once, before the next screen starts.
                    SharedPreferences sharedPref_up = getSharedPreferences("ScheduleID", 0);
                    String sch_id1 = sharedPref_up.getString("schID", "");

                    SharedPreferences.Editor prefsEditor = this.prefs.edit();
                    prefsEditor.putString("package_no_value", this.packageNoSpinner.getSelectedItem().toString());
                    prefsEditor.putString("road_id_value", this.selectedRoadId);
                    prefsEditor.putString("state_id", this.selectedStateId);
                    prefsEditor.putString("state_name", this.stateSpinner.getSelectedItem().toString());
                    prefsEditor.putString("from_value", this.fromEditText.getText().toString());
                    prefsEditor.putString("to_value", this.toEditText.getText().toString());
                    prefsEditor.putString("district_id", this.selectedDistrictId);
                    prefsEditor.putString("road_length_value", this.roadLength);
                    prefsEditor.putString("road_name_value", this.roadNameSpinner.getSelectedItem().toString().trim());
                    prefsEditor.putString("district_name", this.districtSpinner.getSelectedItem().toString());
                    prefsEditor.putString("road_km", roadKmSpinner.getSelectedItem().toString());
                    prefsEditor.putString("road_chainage", chainageSpinner.getSelectedItem().toString());
                    prefsEditor.putString("schIDs", sch_id1);
                    prefsEditor.apply();

                    // Finishing after startActivity means back from the next screen does not
                    // return to this form.
                    startActivity(new Intent(this, Routine_Inspection_Pre_Two.class));

                    finish();
                }
            } else {

                this.messageHelper.showUserTypeAlert("Please Select State.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * position indexes stateIds, which carries "00" at index 0 to match the spinner. Choosing the
     * placeholder resets everything below it. Choosing a real state loads its districts, which
     * then cascade down.
     */
    AdapterView.OnItemSelectedListener stateListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                selectedStateId = stateIds.get(position);
                if (selectedStateId.equalsIgnoreCase("00")) {
                    districtSpinner.setSelection(0);
                    packageNoSpinner.setSelection(0);
                    roadNameSpinner.setSelection(0);
                    lengthEditText.setText("");
                    roadLength = "";
                    kmOptions.clear();
                    kmOptions.add(0, "Select");
                    if (roadKmSpinner != null) {
                        roadKmSpinner.setSelection(0);
                    }
                    chainageOptions.clear();
                    chainageOptions.add(0, "Select");
                    if (chainageSpinner != null) {
                        chainageSpinner.setSelection(0);
                    }
                    toEditText.setText("");
                    fromEditText.setText("");
                } else {
                    districtNames.clear();
                    loadDistricts(selectedStateId);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };


    /**
     * Choosing a real district loads its packages, filtered by the saved "pre_post" inspection
     * type.
     */
    AdapterView.OnItemSelectedListener districtListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                selectedDistrictId = districtIds.get(position);
                if (selectedDistrictId.equalsIgnoreCase("00")) {
                    packageNoSpinner.setSelection(0);
                    roadNameSpinner.setSelection(0);
                    lengthEditText.setText("");
                    roadLength = "";
                } else {
                    loadPackages(selectedDistrictId, (String) prefs.getString("pre_post", ""));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };


    /**
     * Clears everything below the package first, then checks the auto-time setting, then evaluates
     * the schedule. If the schedule string has no "To", or a date does not parse as dd-MM-yyyy,
     * the catch only logs it. In that case inspectionAllowed keeps its previous value.
     */
    AdapterView.OnItemSelectedListener packageListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            roadKmSpinner.setSelection(0);
            roadKmSpinner.setEnabled(false);
            roadKmSpinner.setClickable(false);
            roadNameSpinner.setSelection(0);
            lengthEditText.setText("");
            roadLength = "";

            fromEditText.getText().clear();
            toEditText.getText().clear();
            chainageOptions.clear();
            chainageSpinner.setSelection(0);
            // The emptied list is announced, or the spinner lays out its stale row and crashes.
            if (chainageSpinner.getAdapter() != null) ((ArrayAdapter<?>) chainageSpinner.getAdapter()).notifyDataSetChanged();
            try {
                Routine_Inspection_Pre_One activity = Routine_Inspection_Pre_One.this;
                activity.checkAutoTimeSetting();
            } catch (Settings.SettingNotFoundException e1) {
                e1.printStackTrace();
            }
            try {
                selectedPackageNo = packageNos.get(position);
                // Blanked first, so a stale range from an earlier package is not left showing when
                // this one has no schedule.
                schDateEditText.setText(" ");
                if (!selectedPackageNo.equalsIgnoreCase("Select")) {
                    connectivityChecker = new ConnectivityChecker(Routine_Inspection_Pre_One.this);
                    // The location settings prompt is offered only when the connectivity checker
                    // reports no connection.
                    if (!connectivityChecker.isConnected()) {
                        initLocationServices();
                    }

                    String value = lookupScheduleRange(selectedPackageNo);
                    if (value != null && !value.equalsIgnoreCase("")) {

                        String[] dateRange = value.trim().split("To");
                        scheduleFromDate=dateRange[0].trim();
                        scheduleToDate=dateRange[1].trim();
                        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd-MM-yyyy");
                        LocalDate currentFromDate = LocalDate.parse(scheduleFromDate, formatter);
                        LocalDate currentToDate= LocalDate.parse(scheduleToDate, formatter);

                        // Getting the current date
                        LocalDate currentDate = LocalDate.now();
                        // With a range from F to T: today equal to F or T is allowed; after T is
                        // expired (alertState 1); on or after F but not after T is allowed;
                        // otherwise today is before F and the package is not due (alertState 2).
                        if (currentDate.compareTo(currentFromDate) == 0 || (currentDate.compareTo(currentToDate) == 0)) {
                            inspectionAllowed = true;
                            schDateEditText.setText(" " + value);
                            loadRoads(selectedPackageNo);
                            return;

                        } else if(currentDate.isAfter(currentToDate)){
                            inspectionAllowed = false;
                            showInfoDialog(expiredMessage);
                            alertState=1;
                            // Rebuilds the road list from the database using the key
                            // "Invalid_Package" rather than the selected package number.
                            loadRoads("Invalid_Package");
                            return;

                        }
                        else if(!currentDate.isBefore(currentFromDate)){
                            inspectionAllowed = true;
                            schDateEditText.setText(" " + value);
                            loadRoads(selectedPackageNo);
                            return;

                        }

                        else {
                            // For a not-due package the range is still shown, but the road list is
                            // cut back to its placeholder so no road can be picked.
                            inspectionAllowed = false;
                            showInfoDialog(notDueMessage);
                            schDateEditText.setText(" " + value);
                            alertState=2;
                            roadIds.clear();
                            roadLabels.clear();
                            roadLengths.clear();
                            roadLengths.add(0, "0");
                            roadIds.add(0, "00");
                            roadLabels.add(0, "Select");
                            roadNameSpinner.setSelection(0);
                            lengthEditText.setText("");
                        }

                    } else {
                        showInfoDialog("All schedules for this package has already Expired....!");
                        roadIds.clear();
                        roadLabels.clear();
                        roadLengths.clear();
                        roadLengths.add(0, "0");
                        roadIds.add(0, "00");
                        roadLabels.add(0, "Select");
                        roadNameSpinner.setSelection(0);
                        lengthEditText.setText("");
                    }
                } else {
                    roadIds.clear();
                    roadLabels.clear();
                    roadLengths.clear();
                    roadLengths.add(0, "0");
                    roadIds.add(0, "00");
                    roadLabels.add(0, "Select");
                    roadNameSpinner.setSelection(0);
                    lengthEditText.setText("");
                }
                roadLength = "";
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * position indexes roadIds and roadLengths. The length is stored in km and shown in metres.
     * For example, "2.5" displays as "Total road length is 2500.0 Meters", since a double is
     * concatenated. Choosing a real road then fills the km list through loadSegments.
     */
    AdapterView.OnItemSelectedListener roadListener = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                lengthEditText.setText("");
                roadLength = "";
                fromEditText.getText().clear();
                toEditText.getText().clear();
                chainageOptions.clear();
                chainageSpinner.setSelection(0);
                // The emptied list is announced, or the spinner lays out its stale row and crashes.
                if (chainageSpinner.getAdapter() != null) ((ArrayAdapter<?>) chainageSpinner.getAdapter()).notifyDataSetChanged();


                selectedRoadId = roadIds.get(position);
                if (selectedRoadId.equalsIgnoreCase("00")) {
                    kmOptions.clear();
                    kmOptions.add("Select");
                    if (roadKmSpinner != null) {
                        roadKmSpinner.setSelection(0);
                    }
                } else {

                    roadLength = roadLengths.get(position);
                    lengthEditText.setText("   " + "Total road length is " + (Double.parseDouble(roadLength) * 1000) + " Meters");
                    loadSegments(selectedRoadId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * getChildAt(0) is the view showing the current selection, and it is restyled to black, 15 sp.
     * A real km fetches one chainage string (metres) from the database, which becomes the only
     * chainage option. The chainage spinner is disabled so that value is fixed. Choosing "Select"
     * resets the chainage list to its placeholder.
     */
    AdapterView.OnItemSelectedListener roadKmListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                ((TextView) parent.getChildAt(0)).setTextSize(15);

                selectedKm = kmOptions.get(position);

                if (!selectedKm.equalsIgnoreCase("Select")) {
                    String chainageValue = database.getRoadChainage(selectedRoadId, selectedKm);
                    chainageOptions.clear();
                    chainageOptions.add(chainageValue);
                    ArrayAdapter<String> chainageAadapter = new ArrayAdapter(
                            getApplicationContext(),
                            android.R.layout.simple_spinner_dropdown_item, chainageOptions);
                    chainageAadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    chainageSpinner.setAdapter(chainageAadapter);
                    chainageSpinner.setOnItemSelectedListener(chainageListener);
                    chainageSpinner.setSelection(0);
                    chainageSpinner.setEnabled(false);
                    roadKmSpinner.setClickable(false);
                    connectivityChecker = new ConnectivityChecker(Routine_Inspection_Pre_One.this);
                    if (!connectivityChecker.isConnected()) {
                        initLocationServices();
                    }
                } else {
                    chainageOptions.clear();
                    chainageOptions.add("Select");
                    chainageSpinner = (Spinner) findViewById(R.id.chainage);
                    ArrayAdapter<String> chainageAdapter = new ArrayAdapter(
                            getApplicationContext(),
                            android.R.layout.simple_spinner_dropdown_item, chainageOptions);
                    chainageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    chainageSpinner.setAdapter(chainageAdapter);
                    chainageSpinner.setOnItemSelectedListener(chainageListener);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Builds the from/to fields in km: from = chainage metres / 1000 + km, and to = from + 0.2,
     * capped at the road length. For km "1", chainage "350" and length "2.5", the fields read
     * 1.350 and 1.550. With length "1.5", to is capped at 1.500.
     */
    AdapterView.OnItemSelectedListener chainageListener = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                ((TextView) parent.getChildAt(0)).setTextSize(15);


                selectedChainageMeters = chainageOptions.get(position);
                // A chainage of "00" is treated as no choice and the list drops back to its
                // placeholder.
                if (selectedChainageMeters.equalsIgnoreCase("00")) {
                    chainageOptions.clear();
                    chainageOptions.add("Select");
                    chainageSpinner.setSelection(0);
                } else {

                    selectedChainageMeters = chainageOptions.get(position);

                    // Placeholders become zeros so the arithmetic still runs. For example,
                    // "Select" km with "Select" chainage and no road length gives from 0.000, and
                    // to is capped at 0.000.
                    if (selectedChainageMeters.equals("Select")) {
                        selectedChainageMeters = "00";
                    }
                    if (selectedKm.equalsIgnoreCase("Select")) {
                        selectedKm = "0";
                    }
                    if ((roadLength == null) || roadLength.isEmpty()) {
                        roadLength = "0.0";
                    }

                    // Integer.parseInt throws for any non-integer chainage, such as a decimal
                    // value. The catch takes over and the fields are left as they were.
                    int sc = Integer.parseInt(selectedChainageMeters);
                    double fromValue = 0.0;

                    fromValue = (Double.parseDouble(selectedChainageMeters) / 1000) + Double.parseDouble(selectedKm);

                    double chainageToval = (fromValue + 0.200);
                    double roadlen = Double.parseDouble(roadLength);
                    if (chainageToval > roadlen) {
                        // Locale.US keeps "." as the decimal separator whatever the device locale,
                        // which submitSelection's parseDouble needs. %.3f also rounds sums such as
                        // 1.5499999 to 1.550.
                        fromEditText.setText("   " + String.format(Locale.US, "%.3f", fromValue));
                        toEditText.setText("   " + String.format(Locale.US, "%.3f", (Double.parseDouble(roadLength))));


                    } else {
                        fromEditText.setText("   " + String.format(Locale.US, "%.3f", fromValue));
                        toEditText.setText("   " + String.format(Locale.US, "%.3f", chainageToval));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Sends a broadcast with the action "android.location.GPS_ENABLED_CHANGE" and the extra
     * enabled=true.
     */
    public void broadcastGpsEnabled() {
        sendBroadcast(new Intent("android.location.GPS_ENABLED_CHANGE").putExtra("enabled", true));
    }

    /**
     * Returns silently when the global "auto_time" setting is 1. Otherwise it shows a
     * non-cancelable dialog whose only button opens date settings. While that dialog is showing,
     * further calls do not show another. It throws if the setting does not exist; callers log that
     * and carry on.
     */
    public void checkAutoTimeSetting() throws Settings.SettingNotFoundException {
        if (Settings.Global.getInt(getContentResolver(), "auto_time") == 1) {
            Calendar.getInstance().getTime();
            return;
        }
        if (autoTimeDialog != null && autoTimeDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // AlertDialog buttons dismiss the dialog when clicked. After the user returns from date
        // settings, onResume checks again and shows the dialog again if auto-time is still off.
        builder.setMessage("Turn on automatic date/time setting").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                startActivityForResult(new Intent("android.settings.DATE_SETTINGS"), 0);
            }
        });
        autoTimeDialog = builder.create();
        autoTimeDialog.show();
    }

    /**
     * Each truncate helper returns the first n characters, or the whole string when it is shorter.
     * For example, "12345678" becomes "12345" and "ab" stays "ab". A null input throws.
     */
    public String truncateToFive(String input) {
        return input.length() >= 5 ? input.substring(0, 5) : input;
    }

    public String truncateToFour(String input) {
        return input.length() >= 4 ? input.substring(0, 4) : input;
    }
    public String truncateToThree(String input) {
        return input.length() >= 3 ? input.substring(0, 3) : input;
    }

    /**
     * Non-cancellable message with a single Ok button that only closes it. The button colours are
     * applied after show(), for the same reason as in showConfirmDialog.
     */
    public void showInfoDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(Routine_Inspection_Pre_One.this)
                .setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setIcon(R.drawable.information)
                .create();
        alertDialog.show();
        Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        nbutton.setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        Button pbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups would return
        // null.
        setContentView(R.layout.activity_emarg_routine_inspection_one);


        try {
            checkAutoTimeSetting();
        } catch (Settings.SettingNotFoundException e2) {
            e2.printStackTrace();
        }
        this.messageHelper = new AppUtils(this);
        // A database that fails to open is rethrown unchecked, so creation fails rather than
        // continuing without data.
        try {
            this.database = new AppDatabaseHelper(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        connectivityChecker = new ConnectivityChecker(Routine_Inspection_Pre_One.this);
        gpsHelper = new GpsPermissionHelper(this);

        this.prefs = getSharedPreferences(getPackageName(), 0);
        this.packageNoSpinner = (Spinner) findViewById(R.id.package_no_spinner);
        this.roadNameSpinner = (Spinner) findViewById(R.id.road_name_spinner);

        this.districtSpinner = (Spinner) findViewById(R.id.district_name_spinner);
        this.stateSpinner = (Spinner) findViewById(R.id.state_name_spinner);
        chainageSpinner = (Spinner)findViewById(R.id.chainage);
        this.fromEditText = (EditText) findViewById(R.id.from_edittext);
        this.toEditText = (EditText) findViewById(R.id.to_edittext);
        this.roadKmSpinner = (Spinner) findViewById(R.id.road_length_km);
        this.nextButton = (Button) findViewById(R.id.next_button);
        this.lengthEditText = (EditText) findViewById(R.id.length);
        this.schDateEditText = (EditText) findViewById(R.id.sch_date);

        List<StateItem> stateList = this.database.getStatesSorted();

        for (int j = 0; j < stateList.size(); j++) {
            stateList.get(j).getName();
            stateList.get(j).getId();
            this.stateIds.add(stateList.get(j).getId());
            this.stateNames.add(stateList.get(j).getName());

        }
        // The unique copies are taken before the placeholders are inserted, so they hold no
        // "Select" or "00".
        this.uniqueStateNames = uniqueItems(this.stateNames);
        this.uniqueStateIds = uniqueItems(this.stateIds);
        this.stateNames.add(0, "Select");
        this.stateIds.add(0, "00");

        // Only startbit "1" loads the initial ids. Otherwise they stay null and the form starts
        // with nothing chosen.
        String bitNew = getIntent().getStringExtra("startbit");

        if (bitNew != null) {
            if (bitNew.equalsIgnoreCase("1")) {
                initialStateId = getIntent().getStringExtra("state_id");
                initialDistrictId = getIntent().getStringExtra("district_id");
                initialPackageId = getIntent().getStringExtra("package_id");
                initialRoadId = getIntent().getStringExtra("road_id");
            }
        }

        // Only the first unmet need is acted on in each creation: location permission, then GPS
        // on, then the location settings prompt when there is no connection.
        if (!gpsHelper.hasFineLocationPermission()) {
            gpsHelper.requestFineLocationPermission();
        } else if (!gpsHelper.isGpsEnabled()) {
            gpsHelper.requestGpsEnable();
        } else if (!(connectivityChecker = new ConnectivityChecker(this)).isConnected()) {
            initLocationServices();
        }

        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    checkAutoTimeSetting();
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                // alertState chooses which blocked message to repeat. Valid selections are only
                // validated and submitted while inspectionAllowed is true.
                if (!inspectionAllowed) {
                    if(alertState==1){
                        showInfoDialog(expiredMessage);

                    }
                    else if(alertState==2) {
                        showInfoDialog(notDueMessage);
                    }
                } else {
                    submitSelection();
                }
            }
        });

        // The state adapter is installed after the initial ids are read, so the cascade it starts
        // can match each of them as its list loads.
        ArrayAdapter<String> stateAdapter = new ArrayAdapter(this, R.layout.spinner_row, this.stateNames);
        stateAdapter.setDropDownViewResource(R.layout.spinner_row);
        this.stateSpinner.setAdapter(stateAdapter);
        this.stateSpinner.setOnItemSelectedListener(this.stateListener);
        // stateIds already has "00" in front, so its indexes match the spinner's. An id that is
        // not found selects position 0, "Select". Selecting a real state fires stateListener,
        // which starts the district/package/road cascade.
        if (this.initialStateId != null) {
            int stateIndex = this.stateIds.indexOf(this.initialStateId);
            this.stateSpinner.setSelection(Math.max(stateIndex, 0));
        }

    }

    /**
     * onResume and onPostResume both run the check. The isShowing guard keeps the second call from
     * adding another dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            checkAutoTimeSetting();
        } catch (Settings.SettingNotFoundException e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        try {
            checkAutoTimeSetting();
        } catch (Settings.SettingNotFoundException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Disconnects the Play services client only if initLocationServices built one.
     */
    @Override
    protected void onDestroy() {
        if (apiClient != null) {
            apiClient.disconnect();
        }
        super.onDestroy();
    }

}
