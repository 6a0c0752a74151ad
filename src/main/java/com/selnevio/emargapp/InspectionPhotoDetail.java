/*
 * Collects the district, package, road and chainage range for an inspection, saves them to shared
 * preferences and opens InspectionPreTwo. The three spinners cascade: choosing a district loads
 * its packages from the database, filtered by the stored pre_post flag; choosing a package reloads
 * that package's roads; and choosing a road shows its length in metres. Each list gets a "Select"
 * entry at index 0, and the district and road lists pair it with the id "00", which validate and
 * the listeners treat as no choice. When location permissions are granted and the checker reports
 * not connected, a Play services location settings check can prompt the user to turn location on.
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
import android.widget.AdapterView.OnItemSelectedListener;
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

import unnamed.AppDatabaseHelper;
import unnamed.AppDatabaseHelper2;
import unnamed.DistrictItem;
import unnamed.RoadEntry;
import unnamed.PackageItem;

import unnamed.GpsPermissionHelper;
import unnamed.AppUtils;
import unnamed.DatePickerDialogFragment;
import unnamed.ConnectivityChecker;
import utills.common.MyButton;
import utills.common.MyTextView;
import com.selnevio.emargapp.pre.InspectionPreTwo;

public class InspectionPhotoDetail extends Activity {

    /**
     * Package text currently selected; setRoadList passes it to getRoadsByPackageId as the lookup
     * key.
     */
    private String package_name;
    private String road_id;
    /**
     * Road length as stored in the database; it is multiplied by 1000 for the metre display and
     * the chainage limits, and an empty value turns those limits off in validate.
     */
    private String road_length;
    private String district_id;
    private AppUtils cmnBehv;
    private Spinner package_no_spinner;

    private Spinner road_name_spinner;
    private Spinner district_name_spinner;

    private EditText from_edittext;
    private EditText to_edittext;
    private MyButton next_button;
    private MyButton reset_button;

    private AppDatabaseHelper dbHelper;
    private SharedPreferences prefs;
    private MyTextView length;
    private MyTextView step_textvw;

    /**
     * Holds the package spinner entries, with "Select" at index 0 after selectPackage runs.
     */
    ArrayList<String> package_name_array = new ArrayList<String>();

    /**
     * The three road lists share indexes with the road spinner, so one spinner position picks a
     * matching id, name and length.
     */
    ArrayList<String> road_id_array = new ArrayList<String>();
    ArrayList<String> road_name_array = new ArrayList<String>();
    ArrayList<String> road_length_array = new ArrayList<String>();

    /**
     * District ids and names share indexes with the district spinner, so one position yields both.
     */
    ArrayList<String> district_id_array = new ArrayList<String>();
    ArrayList<String> district_name_array = new ArrayList<String>();


    GpsPermissionHelper marshMallowPermission;
    ConnectivityChecker gps;

    private View rootView;

    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code handed to startResolutionForResult when the location settings dialog is shown.
     */
    static final int REQUEST_CHECK_SETTINGS = 199;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emarg_pre_construction_one);

        cmnBehv = new AppUtils(this);
        dbHelper = new AppDatabaseHelper(this);
        gps = new ConnectivityChecker(this);
        marshMallowPermission=new GpsPermissionHelper(this);
        // Preferences file named after the app package; it supplies the pre_post flag and receives
        // the values saved in validate.
        prefs = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);

        package_no_spinner = (Spinner) this.findViewById(R.id.package_no_spinner);
        road_name_spinner = (Spinner) this.findViewById(R.id.road_name_spinner);
        district_name_spinner = (Spinner) this.findViewById(R.id.district_name_spinner);

        from_edittext = (EditText) this.findViewById(R.id.from_edittext);
        to_edittext = (EditText) this.findViewById(R.id.to_edittext);
        next_button = (MyButton) this.findViewById(R.id.next_button);
        reset_button = (MyButton) this.findViewById(R.id.reset_button);
        length = (MyTextView) this.findViewById(R.id.length);

        step_textvw = (MyTextView) this.findViewById(R.id.step_textvw);

        // Only "pre" (any case) shows the pre label; any other value, including a missing key read
        // as "", shows the post label.
        if (prefs.getString("pre_post", "").equalsIgnoreCase("pre"))
        {
            step_textvw.setText(R.string.preString);
        }
        else
        {
            step_textvw.setText(R.string.postString);
        }


        for (DistrictItem uvo : new AppDatabaseHelper2(this).getDistricts())
        {
            Log.d("Result: ", "DistrictName:" + uvo.getName()+" DistrictCode: "+uvo.getId());
            district_name_array.add(uvo.getName());
            district_id_array.add(uvo.getId());

        }
        // The placeholder is inserted after the loop, so every real district shifts up by one and
        // ids stay aligned with names.
        district_id_array.add(0, "00");
        district_name_array.add(0, "Select");

        Log.d("district_name_array",district_name_array+"");

        Log.d("district_id_array",district_id_array+"");


        // A ConnectivityChecker is rebuilt and the location settings check starts only when both permission
        // checks already pass; otherwise this pass only requests a permission.
        if(!marshMallowPermission.hasFineLocationPermission())
        {
            marshMallowPermission.requestFineLocationPermission();
        }
        else if(!marshMallowPermission.hasCoarseLocationPermission())
        {
            marshMallowPermission.requestCoarseLocationPermission();
        }
        else
        {   gps = new ConnectivityChecker(InspectionPhotoDetail.this);

            if (!gps.isConnected()) {

                enableLoc();
            }
        }



        next_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                validate();


            }
        });



        reset_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                reset();


            }
        });

        // The district adapter and listener are attached last, after the arrays hold the
        // placeholder and every district from the database.
        ArrayAdapter dataAdapter = new ArrayAdapter(this, R.layout.spinner_row, district_name_array);
        dataAdapter.setDropDownViewResource(R.layout.spinner_row);
        district_name_spinner.setAdapter(dataAdapter);
        district_name_spinner.setOnItemSelectedListener(mDistrict_spinnerlistner);

    }


    /**
     * Reads the road id and length at the chosen position and shows the length in metres. For
     * example, a stored length of "2.5" gives 2.5 * 1000.0 and the text "2500.0 Metre".
     */
    OnItemSelectedListener mRoad_spinnerlistner = new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                                   final long id)
        {

            try
            {

                road_id = road_id_array.get(position);
                // On the placeholder row of a list built by setRoadList the length is "00", which
                // parses to 0.0 and shows "0.0 Metre".
                road_length=road_length_array.get(position);
                length.setText(Double.parseDouble(road_length)*1000.0+" Metre");

                Log.d("road_id", road_id);


            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }

        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent)
        {
        }
    };

    /**
     * Stores the chosen district id and either clears the dependent choices or loads that
     * district's packages.
     */
    OnItemSelectedListener mDistrict_spinnerlistner = new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                                   final long id)
        {

            try
            {

                district_id = district_id_array.get(position);

                // The placeholder moves the package and road spinners back to index 0 without
                // reloading their lists, and clears road_length so validate skips the length
                // limits.
                if(district_id.equalsIgnoreCase("00"))
                {
                    package_no_spinner.setSelection(0);
                    road_name_spinner.setSelection(0);
                    length.setText("");
                    road_length="";

                }

                else {
                    selectPackage(district_id);
                }

                Log.d("district_id", district_id);


            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }

        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent)
        {
        }
    };

    /**
     * Stores the chosen package text and rebuilds the road list for it, or reduces the road list
     * to its placeholder when "Select" is picked.
     */
    OnItemSelectedListener mPackage_spinnerlistner = new OnItemSelectedListener()
    {
        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int position,
                                   final long id)
        {

            try
            {

                package_name = package_name_array.get(position);

                if(!package_name.equalsIgnoreCase("Select"))
                {
                    // A fresh ConnectivityChecker is asked again on each real package choice;
                    // enableLoc builds its client only once.
                    gps = new ConnectivityChecker(InspectionPhotoDetail.this);

                    if (!gps.isConnected()) {

                        enableLoc();
                    }

                    // The road lists are cleared first because setRoadList appends to them;
                    // without this, roads from earlier packages would stay in the lists.
                    road_id_array.clear();

                    road_name_array.clear();

                    road_length_array.clear();

                    setRoadList();

                }
                else {

                    road_id_array.clear();

                    road_name_array.clear();

                    road_length_array.clear();

                    // Only the placeholder is kept here, with length "0" and id "00", so
                    // validate's road check fails until a real road is chosen.
                    road_length_array.add(0, "0");
                    road_id_array.add(0, "00");
                    road_name_array.add(0, "Select");

                    road_name_spinner.setSelection(0);
                    length.setText("");
                    road_length="";
                }



                Log.d("package_name", package_name);


            }
            catch (final Exception e)
            {
                e.printStackTrace();
            }

        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent)
        {
        }
    };


    /**
     * Checks the selections and chainage in order, shows one info dialog for the first failure,
     * and on success saves everything and moves to InspectionPreTwo.
     */
    public void validate() {
        try
        {
            // The checks run in order and only the first failing one shows a dialog. A chainage
            // that does not parse as a number shows a dialog below; any other exception is caught
            // below and no dialog appears.
            if((district_name_spinner.getSelectedItem().toString().equalsIgnoreCase("Select")) || (district_id.equalsIgnoreCase("00")))
            {
                cmnBehv.showInfoDialog("Please Select District.");

            }
            else if (package_no_spinner.getSelectedItem().toString().equalsIgnoreCase("Select"))
            {
                cmnBehv.showInfoDialog("Please Select Package No.");
            }

            else if (road_id.equalsIgnoreCase("00"))
            {
                cmnBehv.showInfoDialog("Please Select Road Name.");
            }

            else if (from_edittext.getText().toString().length()==0)
            {
                cmnBehv.showInfoDialog("Please Enter Chainage From Value.");
            }

            else if (road_length!=null && !road_length.equalsIgnoreCase("") && (Double.parseDouble(from_edittext.getText().toString()) > Double.parseDouble(road_length)*1000.0) )
            {
                cmnBehv.showInfoDialog("From Value must be less than road length.");
            }

            else if (to_edittext.getText().toString().length()==0)
            {
                cmnBehv.showInfoDialog("Please Enter Chainage To Value.");
            }

            else if (road_length!=null && !road_length.equalsIgnoreCase("") && (Double.parseDouble(to_edittext.getText().toString()) > Double.parseDouble(road_length)*1000.0) )
            {
                cmnBehv.showInfoDialog("To Value must be less than road length.");
            }

            else if (Double.parseDouble(from_edittext.getText().toString()) > Double.parseDouble(to_edittext.getText().toString()) )
            {
                cmnBehv.showInfoDialog("From Value must be less than To Value.");
            }

            else if (Double.parseDouble(from_edittext.getText().toString()) == Double.parseDouble(to_edittext.getText().toString()) )
            {
                cmnBehv.showInfoDialog("Both value not be equal.");
            }

            else {
                // The road name is trimmed because setRoadList builds names with a leading space
                // before the bracketed code.
                SharedPreferences.Editor prefEditor = prefs.edit();
                prefEditor.putString("package_no_value", package_no_spinner.getSelectedItem().toString());
                prefEditor.putString("road_id_value", road_id);
                prefEditor.putString("from_value", from_edittext.getText().toString());
                prefEditor.putString("to_value", to_edittext.getText().toString());

                prefEditor.putString("district_id", district_id);
                prefEditor.putString("road_length_value", road_length);
                prefEditor.putString("road_name_value", road_name_spinner.getSelectedItem().toString().trim());
                prefEditor.putString("district_name", district_name_spinner.getSelectedItem().toString());



                // commit writes synchronously, so the saved values are stored before the next
                // screen starts and this one finishes.
                prefEditor.commit();

                Intent next = new Intent(InspectionPhotoDetail.this, InspectionPreTwo.class);
                this.startActivity(next);
                // Finishing removes this screen, so Back from the next screen does not return
                // here.
                finish();
            }
        }

        catch (final NumberFormatException e)
        {
            e.printStackTrace();
            cmnBehv.showInfoDialog("Please Enter Valid Chainage Value.");
        }

        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }



    /**
     * Opens a DatePickerDialogFragment set to today; the month comes from Calendar, which counts
     * months from 0.
     */
    private void showDatePicker()
    {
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
     * Clears the form fields and road_length, so the length limits in validate stay off until a
     * road is chosen again; road_id is not changed here.
     */
    public void reset()
    {
        district_name_spinner.setSelection(0);
        package_no_spinner.setSelection(0);

        road_name_spinner.setSelection(0);
        to_edittext.setText("");
        from_edittext.setText("");
        length.setText("");
        road_length="";

    }

    /**
     * Appends the selected package's roads, with names shown as " [code] name", then puts the
     * placeholder at index 0 and gives the road spinner a new adapter and listener. Callers clear
     * the road lists beforehand.
     */
    public void setRoadList()
    {

        for (RoadEntry uvo : dbHelper.getRoadsByPackageId(package_name))
        {
            road_length_array.add(uvo.getRoadLength());
            road_id_array.add(uvo.getRoadCode());
            road_name_array.add(" ["+uvo.getRoadCode()+"] "+uvo.getRoadName());
        }


        // The placeholder length "00" parses as 0.0 in the road listener.
        road_length_array.add(0, "00");
        road_id_array.add(0, "00");
        road_name_array.add(0, "Select");



        ArrayAdapter dataAdapter = new ArrayAdapter(this, R.layout.spinner_row, road_name_array);
        dataAdapter.setDropDownViewResource(R.layout.spinner_row);
        road_name_spinner.setAdapter(dataAdapter);

        road_name_spinner.setOnItemSelectedListener(mRoad_spinnerlistner);

    }

    /**
     * Builds and connects a GoogleApiClient only when none exists, so later calls do nothing while
     * the client lives. It then checks the settings for a high-accuracy request with a 10 s
     * interval and 5 s fastest interval.
     */
    private void enableLoc() {

        if(mGoogleApiClient == null){
            mGoogleApiClient = new GoogleApiClient.Builder(InspectionPhotoDetail.this)
                    .addApi(LocationServices.API).addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnectionSuspended(int i) {
                            mGoogleApiClient.connect();
                            gps = new ConnectivityChecker(InspectionPhotoDetail.this);

                            gps.isConnected();

                        }



                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                    }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            // Only the error code is logged; no retry is made.
                            Log.d("Location error","Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            mGoogleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10000);
            locationRequest.setFastestInterval(5000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());

            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    // Only RESOLUTION_REQUIRED leads to any action; SUCCESS and
                    // SETTINGS_CHANGE_UNAVAILABLE just leave the switch.
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:

                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                            try {
                                // Ask the user to turn on location
                                status.startResolutionForResult(InspectionPhotoDetail.this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                            }

                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                            break;
                    }
                }
            });

        }

    }

    @Override
    protected void onDestroy()
    {
        // The client exists only if enableLoc ran, so the null check covers the case where
        // location was never checked.
        if (mGoogleApiClient != null)
        {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Reloads the package list for a district and the stored pre_post flag, puts "Select" at index
     * 0 and attaches a new adapter and listener to the package spinner.
     */
    public void selectPackage(String district_id_value)
    {
        // Cleared first because the loop appends; without this, packages from the previously
        // chosen district would remain.
        package_name_array.clear();
        for (PackageItem uvo : dbHelper.getPackageNumbers(district_id_value,prefs.getString("pre_post", "")))
        {
            Log.d("Result: ", "PackageNamelist:" + uvo.getPackageNo());
            package_name_array.add(uvo.getPackageNo());
        }

        package_name_array.add(0, "Select");

        Log.d("PackageNamelist",""+package_name_array);


        ArrayAdapter dataAdapter = new ArrayAdapter(this, R.layout.spinner_row, package_name_array);
        dataAdapter.setDropDownViewResource(R.layout.spinner_row);
        package_no_spinner.setAdapter(dataAdapter);
        package_no_spinner.setOnItemSelectedListener(mPackage_spinnerlistner);
    }
}
