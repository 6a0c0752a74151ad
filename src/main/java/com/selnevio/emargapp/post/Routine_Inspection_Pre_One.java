/*
 * Runs the first screen of a routine inspection entry. The user narrows a cascade of spinners,
 * from state to district to package to road. The package's schedule date range is checked against
 * today's date, and the road's pending inspection supplies the km and chainage that fill the From
 * and To fields. Selections cascade through item-selected listeners that refill shared parallel
 * lists, each with a placeholder at index 0, so a spinner position indexes every list directly.
 * The Next button checks the stored schedule state, validates the form and saves the choices to
 * SharedPreferences before starting the second screen. Automatic network time and location
 * settings are checked along the way.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppDatabaseHelper2;
import unnamed.AppUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import unnamed.ConnectivityChecker;
import unnamed.DatePickerDialogFragment;
import unnamed.DistrictItem;
import unnamed.GpsPermissionHelper;
import unnamed.PackageInfo;
import unnamed.RoadEntry;
import unnamed.RoutineRandomEntry;
import unnamed.StateItem;

/**
 * Activity that holds all selection state in fields. The listeners below read and write these
 * fields, so a change to one list must keep its parallel lists aligned by index.
 */
public class Routine_Inspection_Pre_One extends AppCompatActivity {

    /**
     * Set from the km spinner's position and saved with the form as inspectionRound_add and
     * randomId_add.
     */
    String inspectionRound;
    String randomId;
    private AutoCompleteTextView fromEdit, toEdit;
    private EditText schDateEdit, lengthEdit;
    private Spinner packageSpinner, roadSpinner, districtSpinner, stateSpinner, roadKmSpinner, chainageSpinner;
    private Button nextButton;
    GpsPermissionHelper gpsHelper;
    ConnectivityChecker connectivity;
    /**
     * Cleared by the package listener when today's date falls outside the schedule range. While
     * false, the Next button shows a message instead of validating.
     */
    private boolean scheduleValid = true;
    /**
     * Filled as each spinner changes. roadLength holds the selected road's length text, and it is
     * reset to an empty string whenever an upstream selection changes.
     */
    private String packageId, fromDate, toDate, packageNo, stateId, districtId, roadId, roadLength;
    /**
     * chainageKm is the selected km label and chainageMeters the chainage text. Both are combined
     * into the From and To kilometre values.
     */
    private String chainageKm, chainageMeters;
    private String fromDateValue, toDateValue;
    private SharedPreferences prefs;
    private AppDatabaseHelper2 dbHelper;
    private AppUtils utils;
    private GoogleApiClient googleApiClient;
    private AlertDialog autoTimeDialog;
    /**
     * Request code passed to the location settings resolution dialog.
     */
    static final int locationRequestCode = 199;
    /**
     * packageNames has a "Select" entry at index 0 that packageIds lacks, while roadIds,
     * roadLabels and roadLengths each get a placeholder at index 0 and stay aligned.
     */
    ArrayList<String> packageNames = new ArrayList<>(),
            packageIds = new ArrayList<>(), roadIds = new ArrayList<>(),
            roadLabels = new ArrayList<>(), roadLengths = new ArrayList<>();
    /**
     * Ids carried in the launching intent, used to preselect each spinner as its list is loaded.
     */
    private String pendingStateId, pendingDistrictId, pendingPackageId, pendingRoadId;
    ArrayList<String> districtIds = new ArrayList<>(),
            districtNames = new ArrayList<>();
    /**
     * stateIds and stateNames drive the state spinner and share index 0 for the placeholder. The
     * unique lists are derived copies.
     */
    ArrayList<String> stateIds = new ArrayList<>(),
            stateNames = new ArrayList<>(),
            uniqueStateNames = new ArrayList<String>(),
            uniqueStateIds = new ArrayList<String>();
    ArrayList<String> kmLabels = new ArrayList<>();
    /**
     * Parallel to kmLabels: the entry at each position belongs to the same pending inspection.
     */
    ArrayList<String> randomIds = new ArrayList<>(), inspectionRounds = new ArrayList<>();

    /**
     * Holds the chainage choices shown by the chainage spinner, usually a single value or
     * "Select".
     */
    ArrayList<String> chainageOptions = new ArrayList<>();
    int scheduleStatus = 0; // 1 = expired, 2 = future
    /**
     * Shown both when the package is selected and when Next is pressed, so the text stays the same
     * in both places.
     */
    String scheduleExpiredMessage = "RI(M) schedule period has been expired, Please use sync option to get the latest schedule.";
    String notDueMessage = "RI(M) for this package is not yet due.";

    /**
     * Shows a non-cancelable dialog. Yes finishes the activity and No only closes the dialog. The
     * button colours are set after show(), because getButton returns the buttons only once the
     * dialog has been created.
     */
    private void showConfirmDialog(String message) {
        AlertDialog.Builder confirmationBox = new AlertDialog.Builder(Routine_Inspection_Pre_One.this);
        confirmationBox.setTitle("Confirmation box !");
        confirmationBox.setMessage(message);
        confirmationBox.setCancelable(false);

        confirmationBox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        });

        confirmationBox.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = confirmationBox.create();
        alert.show();
        Button good = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        good.setTextColor(ContextCompat.getColor(Routine_Inspection_Pre_One.this, R.color.custom_box_color));
        Button bad = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
        bad.setTextColor(ContextCompat.getColor(Routine_Inspection_Pre_One.this, R.color.custom_box_color));
    }

    /**
     * Does its work only on the first call, while googleApiClient is still null. It connects a
     * Play services client and asks the Settings API whether high-accuracy location with a 10 s
     * interval and a 5 s fastest interval is satisfied. When the result is RESOLUTION_REQUIRED,
     * the system dialog is started with locationRequestCode. Other statuses and a failed intent
     * send are ignored.
     */
    private void setupLocationServices() {
        if (googleApiClient == null) {
            googleApiClient = new GoogleApiClient.Builder(Routine_Inspection_Pre_One.this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {
                        }

                        // A suspended connection is retried at once, and a fresh
                        // ConnectivityChecker is queried, though its result is not kept.
                        @Override
                        public void onConnectionSuspended(int i) {
                            googleApiClient.connect();
                            connectivity = new ConnectivityChecker(Routine_Inspection_Pre_One.this);
                            connectivity.isConnected();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                        }
                    }).build();
            googleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            // Asks the settings dialog to be shown whenever a resolution is needed.
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi
                    .checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                        try {
                            status.startResolutionForResult(Routine_Inspection_Pre_One.this, locationRequestCode);
                        } catch (IntentSender.SendIntentException e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the schedule text stored for the package. The package listener expects it in the
     * form "dd-MM-yyyy To dd-MM-yyyy", or null or empty when no schedule exists.
     */
    private String getScheduleRange(String packageNo) {
        return dbHelper.getPackageSchedule(packageNo);
    }

    /**
     * Builds a new list holding the first occurrence of each element, compared with equals. Order
     * is kept, so ["a","b","a"] gives ["a","b"]. Each add scans the new list, so the cost grows
     * with the square of the size.
     */
    public static <T> ArrayList<T> distinctList(ArrayList<T> list) {
        ArrayList<T> newList = new ArrayList<T>();
        for (T element : list) {
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }
        return newList;
    }


    /**
     * Opens the date picker fragment seeded with today's year, month and day. The month comes from
     * Calendar, so it is zero-based.
     */
    private void showDatePicker() {
        DatePickerDialogFragment date = new DatePickerDialogFragment();
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        date.show(getFragmentManager(), "Date Picker");
    }

    /**
     * Sends an implicit broadcast with the GPS_ENABLED_CHANGE action and the extra enabled set to
     * true.
     */
    public void sendGpsEnabledBroadcast() {
        final Intent intent = new Intent("android.location.GPS_ENABLED_CHANGE");
        intent.putExtra("enabled", true);
        sendBroadcast(intent);
    }

    public void checkAutoTime() throws Settings.SettingNotFoundException {
        // The value 1 means the device takes its time from the network. Any other value shows a
        // non-cancelable prompt, unless one is already showing, whose only button opens the date settings.
        if (Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME) == 1) {
            Calendar selected = Calendar.getInstance();
            Date date = selected.getTime();
            date.toString();
        } else if (autoTimeDialog == null || !autoTimeDialog.isShowing()) {
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Turn on automatic date/time setting")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent mInt = new Intent(Settings.ACTION_DATE_SETTINGS);
                            startActivityForResult(mInt, 0);
                        }
                    });
            AlertDialog alert1 = alert.create();
            autoTimeDialog = alert1;
            alert1.show();
        }
    }

    /**
     * Returns the first five characters, or the whole string when it is shorter. "abcdefg" gives
     * "abcde" and "abc" stays "abc". A null input throws.
     */
    public String first5Chars(String input) {
        return input.length() >= 5 ? input.substring(0, 5) : input;
    }

    /**
     * Same as first5Chars but with four characters: "abcdef" gives "abcd".
     */
    public String first4Chars(String input) {
        return input.length() >= 4 ? input.substring(0, 4) : input;
    }

    /**
     * Same as first5Chars but with three characters: "ab" is returned unchanged.
     */
    public String first3Chars(String input) {
        return input.length() >= 3 ? input.substring(0, 3) : input;
    }

    /**
     * Non-cancelable information dialog. Its Ok button does nothing beyond closing the dialog.
     */
    public void showInfoDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("Information")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .setIcon(R.drawable.information)
                .show();
    }

    /**
     * The conditional returns true exactly when the database returns an empty list of schedule ids
     * for the road and schedule. Any non-empty list gives false.
     */
    public boolean hasNoInspections(String roadCode, String scheduleId) {
        List<?> schRoadList = dbHelper.getRoadScheduleIds(roadCode, scheduleId);
        return schRoadList.size() > 0 ? schRoadList.size() == 0 : true;
    }

    /**
     * Rebuilds the km spinner from the road's pending inspections. It reads the schedule id string
     * saved under "ScheduleID"/"schID", defaulting to empty, and clears the three parallel km
     * lists first. When no entries are pending, or schedule ids already exist for the road, it
     * shows the completed message and clears From and To.
     */
    public void loadRoadSchedules(String roadCode) {
        SharedPreferences preferences = getSharedPreferences("ScheduleID", 0);
        String schIDs = preferences.getString("schID", "");
        kmLabels.clear();
        inspectionRounds.clear();
        randomIds.clear();
        List<RoutineRandomEntry> roadItems = dbHelper.getPendingRoadInspections(roadCode);
        int size = roadItems.size();
        if (size <= 0) {
            utils.showUserTypeAlert("You have completed inspection on this road !");
            fromEdit.getText().clear();
            toEdit.getText().clear();
        }

        // Only in this branch are the lists filled, one entry per pending inspection, so position
        // 0 is the first pending km, with no placeholder. The spinner is then disabled, so the
        // user cannot change which inspection is taken.
        if (hasNoInspections(roadCode, schIDs)) {
            for (int i = 0; i <= size - 1; i++) {
                RoutineRandomEntry inspectionItem = roadItems.get(i);
                String from = inspectionItem.getKm();
                String round = inspectionItem.getInspectionRound();
                String randomIdText = inspectionItem.getRandomId();
                kmLabels.add(from);
                inspectionRounds.add(round);
                randomIds.add(randomIdText);
            }
            roadKmSpinner.setSelection(0);
            roadKmSpinner.setEnabled(false);
            roadKmSpinner.setClickable(false);
            ArrayAdapter<String> adapterRoads = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, kmLabels);
            adapterRoads.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            roadKmSpinner.setAdapter(adapterRoads);
            roadKmSpinner.setOnItemSelectedListener(kmListener);
        } else if (size > 0) {
            utils.showUserTypeAlert("You have completed inspection on this road !");
            fromEdit.getText().clear();
            toEdit.getText().clear();
        }

    }

    /**
     * Fills kmLabels with "Select" followed by each whole km from 0 up to the road length, then
     * attaches the list to the km spinner. For a length of 3.0 the loop adds 0 to 3 and stops with
     * i = 4, so lastKm is 3. For a length of 3.5 it also adds 0 to 3, but lastKm 3 is below 3.5.
     */
    public void populateKmOptions(double roadLength) {
        kmLabels.clear();
        inspectionRounds.clear();
        randomIds.clear();
        kmLabels.add("Select");
        int i;
        for (i = 0; i <= roadLength; i++) {
            kmLabels.add("" + i);
        }

        // lastKm is the last whole km added. For a non-negative length it is never above the
        // length, so only the -1 and 0 cases occur.
        double lastKm = i - 1;
        int check;
        if (lastKm < roadLength)
            check = -1;
        else if (lastKm == roadLength)
            check = 0;
        else
            check = 1;

        switch (check) {
            case 0:
                // last whole km equals the road length
                kmLabels.set(kmLabels.size() - 1, "");
                break;
        }


        ArrayAdapter<String> adapterRoads = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, kmLabels);
        adapterRoads.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        roadKmSpinner.setAdapter(adapterRoads);
        roadKmSpinner.setOnItemSelectedListener(kmListener);
    }

    /**
     * Returns every spinner to position 0 and blanks the text fields. The spinner resets reach the
     * listeners, whose placeholder branches clear the dependent lists.
     */
    public void resetForm() {
        stateSpinner.setSelection(0);
        districtSpinner.setSelection(0);
        packageSpinner.setSelection(0);
        roadSpinner.setSelection(0);
        roadKmSpinner.setSelection(0);
        if (chainageSpinner != null)
            chainageSpinner.setSelection(0);
        schDateEdit.setText("");
        toEdit.setText("");
        fromEdit.setText("");
        lengthEdit.setText("");
        roadLength = "";
    }

    /**
     * Rebuilds the district lists for the state and inserts the "00"/"Select" placeholder at index
     * 0 of both, so a spinner position indexes districtIds directly. A pending district id is
     * looked up in districtIds, which includes the placeholder.
     */
    public void loadDistricts(String stateId) {
        districtIds.clear();
        districtNames.clear();
        for (DistrictItem district : dbHelper.getDistricts(stateId)) {
            String name = district.getName();
            String code = district.getId();
            districtNames.add(district.getName());
            districtIds.add(district.getId());
        }
        districtIds.add(0, "00");
        districtNames.add(0, "Select");
        ArrayAdapter<String> districtAdapter = new ArrayAdapter<>(this, R.layout.post_spinner_row, districtNames);
        districtAdapter.setDropDownViewResource(R.layout.post_spinner_row);
        districtSpinner.setAdapter(districtAdapter);
        districtSpinner.setOnItemSelectedListener(districtListener);
        //PRESELECT
        if (pendingDistrictId != null) {
            int index = districtIds.indexOf(pendingDistrictId);
            districtSpinner.setSelection(index);
        }

    }

    /**
     * Rebuilds the package list for the district. type is the "pre_post" preference. Only
     * packageNames gets the "Select" entry, so packageIds stays one shorter and is read at
     * position - 1. The pending package value is matched against package numbers, not against the
     * maintenance type ids.
     */
    public void loadPackages(String districtCode, String type) {
        packageNames.clear();
        packageIds.clear();
        schDateEdit.setText("");
        List<PackageInfo> packageList = dbHelper.getPackageList(districtCode, type);
        int count = packageList.size();
        for (PackageInfo pkg : packageList) {
            String packageName = pkg.getPackageNo();
            packageNames.add(pkg.getPackageNo());
            packageIds.add(pkg.getMtnType());
        }

        packageNames.add(0, "Select");
        ArrayAdapter<String> packageAdapter = new ArrayAdapter<>(this, R.layout.post_spinner_row, packageNames);
        packageAdapter.setDropDownViewResource(R.layout.post_spinner_row);
        packageSpinner.setAdapter(packageAdapter);
        packageSpinner.setOnItemSelectedListener(packageListener);
        //PRESELECT
        if (pendingPackageId != null) {
            int index = packageNames.indexOf(pendingPackageId);
            packageSpinner.setSelection(index);
        }
    }

    /**
     * Choosing the "00" placeholder clears everything below the state, including the km and
     * chainage lists, each left with a single "Select". Any other state reloads the districts.
     * Exceptions are printed and otherwise ignored.
     */
    AdapterView.OnItemSelectedListener stateListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                stateId = stateIds.get(position);
                if (stateId.equalsIgnoreCase("00")) {
                    districtSpinner.setSelection(0);
                    packageSpinner.setSelection(0);
                    roadSpinner.setSelection(0);
                    lengthEdit.setText("");
                    roadLength = "";
                    kmLabels.clear();
                    inspectionRounds.clear();
                    randomIds.clear();
                    kmLabels.add(0, "Select");
                    if (roadKmSpinner != null)
                        roadKmSpinner.setSelection(0);
                    chainageOptions.clear();
                    chainageOptions.add(0, "Select");
                    if (chainageSpinner != null) {
                        chainageSpinner.setSelection(0);
                    }
                    toEdit.setText("");
                    fromEdit.setText("");
                    return;

                } else {
                    districtNames.clear();
                    loadDistricts(stateId);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Choosing the placeholder resets the package and road spinners and the length. Any other
     * district loads its packages, filtered by the saved "pre_post" value.
     */
    AdapterView.OnItemSelectedListener districtListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                districtId = districtIds.get(position);
                if (districtId.equalsIgnoreCase("00")) {
                    packageSpinner.setSelection(0);
                    roadSpinner.setSelection(0);
                    lengthEdit.setText("");
                    roadLength = "";
                    return;
                } else {
                    loadPackages(districtId, prefs.getString("pre_post", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Clears the road, km and chainage state before anything else, so a new package never keeps
     * values from the previous one. It then checks automatic time, and for a real package decides
     * from today's date whether the schedule is open, expired or not yet due.
     */
    AdapterView.OnItemSelectedListener packageListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            roadKmSpinner.setSelection(0);
            roadKmSpinner.setEnabled(false);
            roadKmSpinner.setClickable(false);
            roadSpinner.setSelection(0);
            lengthEdit.setText("");
            roadLength = "";
            fromEdit.getText().clear();
            toEdit.getText().clear();
            chainageOptions.clear();
            chainageSpinner.setSelection(0);

            try {
                checkAutoTime();
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
            try {
                packageNo = packageNames.get(position);
                // A single space is shown while the schedule is being worked out. Each branch
                // below replaces it with the range, or leaves it.
                schDateEdit.setText(" ");
                if (!packageNo.equalsIgnoreCase("Select")) {
                    connectivity = new ConnectivityChecker(Routine_Inspection_Pre_One.this);
                    if (!connectivity.isConnected()) {
                        setupLocationServices();
                    }

                    //Road loading
                    roadIds.clear();
                    roadLabels.clear();
                    roadLengths.clear();
                    String range = getScheduleRange(packageNo);
                    // packageIds has no placeholder, so position 2 in the spinner, the second real
                    // package, maps to packageIds index 1.
                    packageId = packageIds.get(position - 1);
                    // The range is split on "To" and both sides parsed as dd-MM-yyyy. A date equal
                    // to either end counts as open. A date after the end is expired (status 1),
                    // and a date before the start is not due (status 2). Any date strictly between
                    // the ends is open. A string that doesn't split or parse throws, and the outer
                    // catch prints it.
                    if (range != null && !range.equalsIgnoreCase("")) {
                        String trim = range.trim();
                        String[] parts = trim.split("To");
                        fromDate = parts[0].trim();
                        toDate = parts[1].trim();
                        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("dd-MM-yyyy");
                        LocalDate expDate = LocalDate.parse(fromDate, fmt);
                        LocalDate expDate1 = LocalDate.parse(toDate, fmt);
                        if (LocalDate.now().compareTo(expDate) == 0 || LocalDate.now().compareTo(expDate1) == 0) {
                            scheduleValid = true;
                            schDateEdit.setText(" " + range);
                            loadRoads(packageNo);
                        } else if (LocalDate.now().isAfter(expDate1)) {
                            scheduleValid = false;
                            showInfoDialog(scheduleExpiredMessage);
                            // An expired schedule still rebuilds the road spinner, using the
                            // package number "Invalid_Package", so the spinner holds whatever the
                            // database returns for that key plus "Select".
                            loadRoads("Invalid_Package");
                            scheduleStatus = 1;
                        } else if (LocalDate.now().isBefore(expDate)) {
                            scheduleValid = false;
                            showInfoDialog(notDueMessage);
                            schDateEdit.setText(" " + range);
                            scheduleStatus = 2;
                            // Returns without loading roads. scheduleStatus is read only while
                            // scheduleValid is false.
                            return;
                        } else {
                            scheduleValid = true;
                            schDateEdit.setText(" " + range);
                            loadRoads(packageNo);
                        }
                    } else {
                        // With no stored schedule, the road lists are reset to their placeholders
                        // only. The spinner's adapter is not replaced.
                        showInfoDialog("All schedules for this package has already Expired....!");
                        roadIds.clear();
                        roadLabels.clear();
                        roadLengths.clear();
                        roadLengths.add(0, "0");
                        roadIds.add(0, "00");
                        roadLabels.add(0, "Select");
                        roadSpinner.setSelection(0);
                        lengthEdit.setText("");
                        roadLength = "";
                    }
                    return;
                } else {
                    roadIds.clear();
                    roadLabels.clear();
                    roadLengths.clear();
                    roadLengths.add(0, "0");
                    roadIds.add(0, "00");
                    roadLabels.add(0, "Select");
                    roadSpinner.setSelection(0);
                    lengthEdit.setText("");
                    roadLength = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Rebuilds the three parallel road lists for the package and adds placeholders at index 0:
     * length "00", id "00" and label "Select". Each label combines the road code and name, as in "
     * [code] name". A pending road id is preselected by its index in roadIds.
     */
    public void loadRoads(String packageNo) {
        roadIds.clear();
        roadLabels.clear();
        roadLengths.clear();
        List<RoadEntry> roadList = dbHelper.getRoadsForPackage(packageNo);
        for (RoadEntry road : roadList) {
            String code = road.getRoadId();
            String name = road.getRoadName();
            String typeLabel = road.getRoadCode();
            String lengthText = road.getRoadLength();
            roadLengths.add(lengthText);
            roadIds.add(code);
            roadLabels.add(" [" + typeLabel + "] " + name);
        }
        roadLengths.add(0, "00");
        roadIds.add(0, "00");
        roadLabels.add(0, "Select");
        ArrayAdapter<String> roadAdapter = new ArrayAdapter<>(this, R.layout.post_spinner_row, roadLabels);
        roadAdapter.setDropDownViewResource(R.layout.post_spinner_row);
        roadSpinner.setAdapter(roadAdapter);
        roadSpinner.setOnItemSelectedListener(roadListener);
        //PRESELECT
        if (pendingRoadId != null) {
            int index = roadIds.indexOf(pendingRoadId);
            roadSpinner.setSelection(index);
        }
    }

    /**
     * Clears the length, From, To and chainage before reading the new road. The "00" placeholder
     * also resets the km lists. A real road shows its length with five decimals, so "2.5" appears
     * as "2.50000", and then loads the road's pending inspections.
     */
    AdapterView.OnItemSelectedListener roadListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                lengthEdit.setText("");
                roadLength = "";
                fromEdit.getText().clear();
                toEdit.getText().clear();
                chainageOptions.clear();
                chainageSpinner.setSelection(0);
                roadId = roadIds.get(position);

                if (roadId.equalsIgnoreCase("00")) {
                    kmLabels.clear();
                    inspectionRounds.clear();
                    randomIds.clear();
                    kmLabels.add("Select");
                    if (roadKmSpinner != null)
                        roadKmSpinner.setSelection(0);
                    return;
                } else {
                    roadLength = roadLengths.get(position);

                    lengthEdit.setText("  Total road length :  " + (String.format("%.5f", Double.parseDouble(Routine_Inspection_Pre_One.this.roadLength)) + " KM "));
                    loadRoadSchedules(roadId);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };


    /**
     * Reads the km label, inspection round and random id at the same position, which needs the
     * three lists to be the same length. "Select" rebuilds the chainage spinner with only
     * "Select". A real km looks up the chainage for the road and km, shows it as the only choice
     * and locks the spinner.
     */
    AdapterView.OnItemSelectedListener kmListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                ((TextView) parent.getChildAt(0)).setTextSize(15);
                // The first child of the parent is restyled above because it is the view showing
                // the current selection.
                chainageKm = kmLabels.get(position);
                inspectionRound = inspectionRounds.get(position);
                randomId = randomIds.get(position);
                if (chainageKm.equalsIgnoreCase("Select")) {
                    chainageOptions.clear();
                    chainageOptions.add("Select");
                    chainageSpinner = findViewById(R.id.chainage);
                    ArrayAdapter<String> chainageAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, chainageOptions);
                    chainageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    chainageSpinner.setAdapter(chainageAdapter);
                    chainageSpinner.setOnItemSelectedListener(chainageListener);
                } else {
                    // The database result becomes the only chainage option, and setting selection
                    // 0 passes it to the chainage listener, which fills From and To.
                    String chainage = dbHelper.getRoadChainage(roadId, chainageKm);
                    chainageOptions.clear();
                    chainageOptions.add(chainage);
                    ArrayAdapter<String> tehSpinAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, chainageOptions);
                    tehSpinAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    chainageSpinner.setAdapter(tehSpinAdapter);
                    chainageSpinner.setOnItemSelectedListener(chainageListener);
                    chainageSpinner.setSelection(0);
                    chainageSpinner.setEnabled(false);
                    roadKmSpinner.setClickable(false);
                    connectivity = new ConnectivityChecker(Routine_Inspection_Pre_One.this);
                    if (!connectivity.isConnected()) {
                        setupLocationServices();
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
     * Turns the km and chainage into a 0.2 km stretch. With km "3" and chainage "400", From is 3 +
     * 400/1000 = 3.400 and To is 3.600. If To would pass the road length, 3.5 for example, To
     * becomes 3.500 instead. Values are written with Locale.US so the decimal point is always a
     * dot, after three spaces.
     */
    AdapterView.OnItemSelectedListener chainageListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                ((TextView) parent.getChildAt(0)).setTextSize(15);
                chainageMeters = chainageOptions.get(position);
                // The "00" chainage is treated as no choice: the options fall back to "Select".
                if (chainageMeters.equalsIgnoreCase("00")) {
                    chainageOptions.clear();
                    chainageOptions.add("Select");
                    chainageSpinner.setSelection(0);
                    return;
                } else {
                    chainageMeters = chainageOptions.get(position);
                    // Placeholders are replaced with zeros so the parsing below works. "Select"
                    // for the chainage becomes 0 m, "Select" for the km becomes km 0, and a
                    // missing length becomes 0.0.
                    if (chainageMeters.equals("Select")) {
                        chainageMeters = "00";
                    }

                    if (chainageKm.equalsIgnoreCase("Select")) {
                        chainageKm = "0";
                    }
                    if (roadLength == null || roadLength.isEmpty()) {
                        roadLength = "0.0";
                    }
                    int meters = Integer.parseInt(chainageMeters);
                    double km = Double.parseDouble(chainageKm);
                    double meterToKm = Double.parseDouble(chainageMeters) / 1000.0;
                    double chainageFromKm = km + meterToKm;
                    double chainageToKm = chainageFromKm + 0.2;

                    if (chainageToKm > Double.parseDouble(roadLength)) {
                        fromEdit.setText("   " + String.format(Locale.US, "%.3f", chainageFromKm));
                        toEdit.setText("   " + String.format(Locale.US, "%.3f", Double.parseDouble(roadLength)));
                    } else {
                        fromEdit.setText("   " + String.format(Locale.US, "%.3f", chainageFromKm));
                        toEdit.setText("   " + String.format(Locale.US, "%.3f", chainageToKm));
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
     * Checks the form in order and shows only the first problem found. Only when every check
     * passes are the choices written to the app's SharedPreferences, before the second screen is
     * started and this one finishes. Double.parseDouble ignores the leading spaces the listeners
     * put in From and To. Any exception, such as an unparsable value, is printed and nothing is
     * saved.
     */
    public void validateAndSave() {
        try {

            if (stateSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") || stateId.equalsIgnoreCase("00")) {
                utils.showUserTypeAlert("Please Select State.");
            } else if (districtSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") || districtId.equalsIgnoreCase("00")) {
                utils.showUserTypeAlert("Please Select District.");
            } else if (packageSpinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                utils.showUserTypeAlert("Please Select Package No.");
            } else if (roadId.equalsIgnoreCase("00")) {
                utils.showUserTypeAlert("Please Select Road ");
            } else if (kmLabels.size() <= 0) {
                utils.showUserTypeAlert("You have Completed Inspection on this road, Please select another Road / another Package");
            } else if (fromEdit.getText().toString().length() == 0) {
                utils.showUserTypeAlert("Please Enter Chainage From Value.");
            } else if (roadLength != null && !roadLength.equalsIgnoreCase("") && Double.parseDouble(fromEdit.getText().toString()) > Double.parseDouble(roadLength)) {
                utils.showUserTypeAlert("Chainage Value must be less than road length.");
            } else if (toEdit.getText().toString().length() == 0) {
                utils.showUserTypeAlert("Please Enter Chainage To Value.");
            } else if (roadLength != null && !roadLength.equalsIgnoreCase("") && Double.parseDouble(toEdit.getText().toString()) > Double.parseDouble(roadLength)) {
                utils.showUserTypeAlert("To Value must be less than road length.");
            } else if (Double.parseDouble(fromEdit.getText().toString()) > Double.parseDouble(toEdit.getText().toString())) {
                utils.showUserTypeAlert("From Value must be less than To Value.");
            } else if (Double.parseDouble(fromEdit.getText().toString()) == Double.parseDouble(toEdit.getText().toString())) {
                utils.showUserTypeAlert("Selected chainage can't be equal.");
            } else {
                // The schedule ids are copied from the "ScheduleID" preferences into the main
                // preferences as "schIDs".
                SharedPreferences preferences = getSharedPreferences("ScheduleID", 0);
                String schIDs = preferences.getString("schID", "");
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("package_no_value", packageSpinner.getSelectedItem().toString());
                editor.putString("road_id_value", roadId);
                editor.putString("state_id", stateId);
                editor.putString("state_name", stateSpinner.getSelectedItem().toString());
                editor.putString("from_value", fromEdit.getText().toString());
                editor.putString("to_value", toEdit.getText().toString());
                editor.putString("district_id", districtId);
                editor.putString("road_length_value", roadLength);
                editor.putString("road_name_value", roadSpinner.getSelectedItem().toString().trim());
                editor.putString("district_name", districtSpinner.getSelectedItem().toString());
                editor.putString("road_km", roadKmSpinner.getSelectedItem().toString());
                editor.putString("road_chainage", chainageSpinner.getSelectedItem().toString());
                editor.putString("schIDs", schIDs);
                editor.putString("MTN_type", packageId);
                editor.putString("randomId_add", randomId);
                editor.putString("inspectionRound_add", inspectionRound);
                editor.apply();
                startActivity(new Intent(Routine_Inspection_Pre_One.this, Routine_Inspection_Pre_Two.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The auto-time check runs from onCreate, onResume, onPostResume, package selection and the
     * Next button. checkAutoTime does not open a second prompt while one is already showing.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        try {
            checkAutoTime();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            checkAutoTime();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a View so it can serve as a click handler. It clears the form without asking.
     */
    public void reset(View view) {
        resetForm();
    }

    /**
     * Click handler that asks before leaving: Yes finishes the activity.
     */
    public void back(View view) {
        showConfirmDialog("Unsaved data will be lost, Do you want to continue ?");
    }

    /**
     * The back key asks for confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        showConfirmDialog("Are you sure to go back ?");
    }

    /**
     * Disconnects the Play services client if setupLocationServices created one.
     */
    @Override
    protected void onDestroy() {
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Binds the views, loads the states and reads any preselection ids from the intent. Location
     * is checked in order: the fine location permission first, then whether GPS is on, and only
     * then the location settings. The state adapter and its listener are set last, so a
     * preselected state cascades through district, package and road as each list loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_emarg_routine_inspection_one);

        try {
            checkAutoTime();
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        utils = new AppUtils(this);
        try {
            // The database helper is required by every list, so a failure to create it ends the
            // activity with an unchecked exception.
            dbHelper = new AppDatabaseHelper2(this);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        connectivity = new ConnectivityChecker(this);
        gpsHelper = new GpsPermissionHelper(Routine_Inspection_Pre_One.this);
        prefs = getSharedPreferences(getPackageName(), 0);
        packageSpinner = (Spinner) findViewById(R.id.package_no_spinner);
        roadSpinner = (Spinner) findViewById(R.id.road_name_spinner);
        districtSpinner = (Spinner) findViewById(R.id.district_name_spinner);
        stateSpinner = (Spinner) findViewById(R.id.state_name_spinner);
        chainageSpinner = (Spinner) findViewById(R.id.chainage);
        fromEdit = (AutoCompleteTextView) findViewById(R.id.from_edittext);
        toEdit = (AutoCompleteTextView) findViewById(R.id.to_edittext);
        roadKmSpinner = (Spinner) findViewById(R.id.road_length_km);
        nextButton = (Button)findViewById(R.id.next_button);

        lengthEdit = (EditText) findViewById(R.id.length);
        schDateEdit = (EditText) findViewById(R.id.sch_date);

        for (StateItem state : dbHelper.getStatesSorted()) {
            String name = state.getName();
            String code = state.getId();
            stateIds.add(state.getId());
            stateNames.add(state.getName());

        }
        // Duplicates are removed, keeping the first occurrence, before the placeholder is added.
        // The preselection lookup below uses the full id list instead.
        uniqueStateNames = distinctList(stateNames);
        uniqueStateIds = distinctList(stateIds);
        stateNames.add(0, "Select");
        stateIds.add(0, "00");

        // Preselection applies only when the intent's "startbit" extra is "1". Otherwise the
        // pending ids stay null and the user starts from "Select".
        String nav = getIntent().getStringExtra("startbit");
        if (nav != null && nav.equalsIgnoreCase("1")) {
            pendingStateId = getIntent().getStringExtra("state_id");
            pendingDistrictId = getIntent().getStringExtra("district_id");
            pendingPackageId = getIntent().getStringExtra("package_id");
            pendingRoadId = getIntent().getStringExtra("road_id");
        }

        // Each branch asks for one missing requirement at a time. The location settings check runs
        // only when permission and GPS are both present and the ConnectivityChecker reports not
        // connected.
        if (!gpsHelper.hasFineLocationPermission()) {
            gpsHelper.requestFineLocationPermission();
        } else if (!gpsHelper.isGpsEnabled()) {
            gpsHelper.requestGpsEnable();
        } else {
            connectivity = new ConnectivityChecker(this);
            if (!connectivity.isConnected()) {
                setupLocationServices();
            }
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    checkAutoTime();
                } catch (Settings.SettingNotFoundException e) {
                    e.printStackTrace();
                }
                // The schedule state from the last package selection blocks the form. An expired
                // or not-due package shows its message again instead of validating.
                if (!scheduleValid) {
                    if (scheduleStatus == 1) {
                        // expired
                        showInfoDialog(scheduleExpiredMessage);
                    } else if (scheduleStatus == 2) {
                        // future / not due
                        showInfoDialog(notDueMessage);
                    }
                } else {
                    validateAndSave();
                }
            }
        });
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(this, R.layout.post_spinner_row, stateNames);
        stateAdapter.setDropDownViewResource(R.layout.post_spinner_row);
        stateSpinner.setAdapter(stateAdapter);
        stateSpinner.setOnItemSelectedListener(stateListener);
        //PRESELECT
        if (pendingStateId != null) {
            int index = stateIds.indexOf(pendingStateId);
            // stateIds already has "00" in front, so its indexes match the spinner's. An id that
            // is not found selects position 0, "Select".
            stateSpinner.setSelection(Math.max(index, 0));
        }
    }

}
