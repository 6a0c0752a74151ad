/*
 * Drives the first step of a routine road inspection: the user picks state, district, package,
 * road, kilometre and chainage, each loaded from the local SQLite database through DBHelper once
 * the level above is chosen. Each spinner listener stores its choice in a field and rebuilds the
 * list below it, so the choices follow a fixed cascade. Index 0 of every list is a "Select" or
 * "00" placeholder. Intent extras can preselect each level as its list loads. The selected
 * kilometre and chainage give a From/To range in kilometres, and validate saves it with the other
 * choices to SharedPreferences before opening Routine_Inspection_Pre_Two.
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
import java.util.Locale;

import sqlite.DBHelper;
import sqlite.Districtcode_and_name;
import sqlite.FullRoadList;
import sqlite.PackageName;
import sqlite.Pre_maintance_routine_randome;
import sqlite.Stateid_and_name;

import utills.CheckPermission;
import utills.CommomBehav;
import utills.DateFragment;
import utills.GPSTracker;
import utills.MyButton;
import utills.MyTextView;

/**
 * Screen state lives in fields shared by the listeners, so each listener relies on the ones above
 * it having already set state_id, district_id, package_name, road_id or lengthKm.
 */
public class Routine_Inspection_Pre_One extends Activity {

    /**
     * The id, name and length arrays are parallel: index i of a name array matches index i of its
     * id array (and, for roads, of road_length_array) and position i of the spinner built from it.
     */
    ArrayList<String> package_name_array = new ArrayList<String>();
    ArrayList<String> road_id_array = new ArrayList<String>();
    ArrayList<String> road_name_array = new ArrayList<String>();
    ArrayList<String> road_length_array = new ArrayList<String>();
    ArrayList<String> district_id_array = new ArrayList<String>();
    ArrayList<String> district_name_array = new ArrayList<String>();
    ArrayList<String> state_id_array = new ArrayList<String>();
    ArrayList<String> state_name_array = new ArrayList<String>();
    ArrayList<String> state_name_list = new ArrayList<String>();
    /**
     * Holds distinct state ids, built before the placeholder is inserted, so its indexes sit one
     * below the spinner positions; it is used only to find the preselected state.
     */
    ArrayList<String> state_id_list = new ArrayList<String>();

    private Spinner road_name_spinner, district_name_spinner, package_no_spinner, state_name_spinner;
    private MyButton back_button, next_button, reset_button;
    private EditText from_edittext, to_edittext, length;
    private String road_id, state_id, district_id, road_length, package_name,lengthKm;
    private DBHelper dbHelper;
    private Spinner length_spinner;
    private Spinner chainage_spinner;
    private String chainage;
    private SharedPreferences prefs;
    private MyTextView step_textvw;
    GPSTracker gps;
    private CommomBehav cmnBehv;
    /**
     * These stay null unless the intent carries startbit "1"; each one is matched when the list
     * for its level is loaded.
     */
    private String initialStateId;
    private String initialDistrictId;
    private String initialPackageId;
    private String initialRoadId;

    ArrayList<String> draftroadList = new ArrayList<String>();

    /**
     * kmlist backs the km spinner; chainageList backs the chainage spinner and holds a single
     * entry once a km is chosen.
     */
    ArrayList<String> kmlist = new ArrayList<String>();
    ArrayList<String> chainageList = new ArrayList<String>();

    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code passed to startResolutionForResult when the location settings dialog is shown.
     */
    static final int REQUEST_CHECK_SETTINGS = 199;

    // location permission
    CheckPermission marshMallowPermission;

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emarg_routine_inspection_one);

        cmnBehv =new  CommomBehav(this);
        dbHelper = new DBHelper(this);
        gps = new GPSTracker(this);
        marshMallowPermission = new CheckPermission(Routine_Inspection_Pre_One.this);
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

        // A stored value of "pre" shows the mandatory routine heading; any other value, including
        // the missing-key default "", shows the post heading. The same value later filters the
        // package list.
        if (prefs.getString("pre_post", "").equalsIgnoreCase("pre")) {
            step_textvw.setText(R.string.routine_inspection_mendat);
        } else {
            step_textvw.setText(R.string.postString);
        }

        //to fetch state list from db
        List<Stateid_and_name> stateList = dbHelper.getStatelist_and_namefromDB();
        for (Stateid_and_name sn : stateList) {
            Log.d("states:", "StateName" + sn.getStatename() + "State_id:" + sn.getStateid());
            state_id_array.add(sn.getStateid());
            state_name_array.add(sn.getStatename());
        }
        // Duplicates are removed before the placeholder is added, so state_id_list never contains
        // "00".
        state_name_list = removeDuplicates(state_name_array);
        state_id_list = removeDuplicates(state_id_array);

        // Adding the placeholder moves the database rows to positions 1..n; the listeners treat id
        // "00" as nothing chosen.
        state_name_array.add(0, "Select");
        state_id_array.add(0, "00");

        //for prepopulation of state , district , package_no , roadName
        String startBit = getIntent().getStringExtra("startbit");
        Log.e("startbit","" +startBit);
        // Only startbit "1" turns on prefilling; any other value, or no extra, leaves the initial
        // ids null and the user picks each level by hand.
        if (startBit != null){
            if (startBit.equalsIgnoreCase("1")) {
                Log.e("inside","ifBlock");

                initialStateId = getIntent().getStringExtra("state_id");
                 initialDistrictId = getIntent().getStringExtra("district_id");
                 initialPackageId = getIntent().getStringExtra("package_id");
                 initialRoadId = getIntent().getStringExtra("road_id");

                Log.e(initialStateId,"state_id");
                Log.e(initialDistrictId,"district_id");
                Log.e(initialPackageId,"package_id");
                Log.e(initialRoadId,"road_id");
            }
        }

        //location permission
        if (!marshMallowPermission.checkPermissionForgpsaccess()) {
            marshMallowPermission.requestPermissionForAccess();
        } else {
            if (!marshMallowPermission.checkPermissionForgpscoarse()) {
                marshMallowPermission.requestPermissionForCoarse();
            } else {
                gps = new GPSTracker(Routine_Inspection_Pre_One.this);
                if (!gps.canGetLocation()) {
                    enableLoc();
                }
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

        // Setting the state_name of states into spinner
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, state_name_array);
        //Setting the drop-down layout of the spinner
        stateAdapter.setDropDownViewResource(R.layout.spinner_row);
        //Setting the ArrayAdapter data on the Spinner which binds data to spinner
        state_name_spinner.setAdapter(stateAdapter);
        //Setting the listner on the Spinner which called when spinner value changes
        state_name_spinner.setOnItemSelectedListener(mState_spinnerlistner);
        // Example: if the preset id is at index 2 of state_id_list, position 3 is selected because
        // position 0 is "Select"; an unknown id gives -1 + 1 = 0, the placeholder.
        if (initialStateId !=null){
            int stateId = state_id_list.indexOf(initialStateId);
            state_name_spinner.setSelection(stateId + 1);
        }

    }


    // spinner listner called jab bhi spinner ki value change hui
    AdapterView.OnItemSelectedListener mState_spinnerlistner = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            try {
                // pos indexes state_id_array, which is in the same order as the spinner.
                state_id = state_id_array.get(pos);
                if (state_id.equalsIgnoreCase("00")) {
                    district_name_spinner.setSelection(0);
                    package_no_spinner.setSelection(0);
                    road_name_spinner.setSelection(0);
                    length.setText("");
                    road_length = "";

                    kmlist.clear();
                    kmlist.add(0, "Select");
                    length_spinner.setSelection(0);

                    chainageList.clear();
                    chainageList.add(0, "Select");
                    chainage_spinner.setSelection(0);
                    to_edittext.setText("");
                    from_edittext.setText("");
                } else {
                    // Choosing a real state reloads districts, and selecting a district position
                    // in turn triggers the district listener, continuing the cascade.
                    district_name_array.clear();
                    selectDistrict(state_id);
                }
                Log.d("state_id", state_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Rebuilds both district arrays from the database for the given state and attaches a new
     * adapter and listener. The preset district is applied every time the list is rebuilt, with no
     * +1 shift because the id array already holds "00" at index 0.
     */
    public void selectDistrict(String stateid) {
        district_id_array.clear();
        district_name_array.clear();

        List<Districtcode_and_name> districtList = dbHelper.getDistrictListfromDB(stateid);
        Log.d("Result: ", "inside Selectdistrict");

        for (Districtcode_and_name dn : districtList) {
            Log.d("Result: ", "DistrictName:" + dn.getdistrictName() + " DistrictCode: " + dn.getdistrictCode());
            district_name_array.add(dn.getdistrictName());
            district_id_array.add(dn.getdistrictCode());
        }
        district_id_array.add(0, "00");
        district_name_array.add(0, "Select");
        Log.d("district_name_array", "" + district_name_array);
        Log.d("district_id_array", "" + district_id_array);

        // Setting the district of districts into spinner
        ArrayAdapter<String> distAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, district_name_array);
        //Setting the drop-down layout of the spinner
        distAdapter.setDropDownViewResource(R.layout.spinner_row);
        //Setting the ArrayAdapter data on the Spinner which binds data to spinner
        district_name_spinner.setAdapter(distAdapter);

        //Setting the listner on the Spinner which called when spinner value changes
        district_name_spinner.setOnItemSelectedListener(mDistrict_spinnerlistner);

        if (initialDistrictId !=null){
            int districtId = district_id_array.indexOf(initialDistrictId);
            district_name_spinner.setSelection(districtId);
        }
    }

    AdapterView.OnItemSelectedListener mDistrict_spinnerlistner = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            try {
                district_id = district_id_array.get(pos);
                if (district_id.equalsIgnoreCase("00")) {
                    package_no_spinner.setSelection(0);
                    road_name_spinner.setSelection(0);
                    length.setText("");
                    road_length = "";
                } else {
                    // The pre/post mode is passed so that the package list matches the current
                    // inspection mode.
                    String pre_post = prefs.getString("pre_post", "");
                    selectPackage(district_id,pre_post);
                }
                Log.d("district_id", district_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * The package spinner has no id array: the package name itself is the key used to load roads
     * in setRoadList and to find the preselected package.
     */
    public void selectPackage(String districtid,String pre_post) {
        package_name_array.clear();
        List<PackageName> packagelist = dbHelper.getpack_nofromDB(districtid,pre_post);
        Log.e(packagelist.size()+" -size"," packlistSize");
        for (PackageName pn : packagelist) {
            Log.d("Result: ", "PackageNamelist:" + pn.getpackageName());
            package_name_array.add(pn.getpackageName());
        }

        package_name_array.add(0, "Select");
        Log.d("PackageNamelist", "" + package_name_array);

        // Setting the package_no of package_nos into spinner
        ArrayAdapter<String> packageAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, package_name_array);
        //Setting the drop-down layout of the spinner
        packageAdapter.setDropDownViewResource(R.layout.spinner_row);
        //Setting the ArrayAdapter data on the Spinner which binds data to spinner
        package_no_spinner.setAdapter(packageAdapter);

        //Setting the listner on the Spinner which called when spinner value changes
        package_no_spinner.setOnItemSelectedListener(mPackage_spinnerlistner);

        if (initialPackageId !=null){
            int packageId = package_name_array.indexOf(initialPackageId);
            Log.e(initialPackageId+"  valueOf..C", packageId+ "1");
            package_no_spinner.setSelection(packageId);
        }
    }

    AdapterView.OnItemSelectedListener mPackage_spinnerlistner = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            try {
                package_name = package_name_array.get(pos);
                if (!package_name.equalsIgnoreCase("Select")) {
                    // Location availability is rechecked on every real package choice; enableLoc
                    // builds the API client only once per activity.
                    gps = new GPSTracker(Routine_Inspection_Pre_One.this);
                        if (!gps.canGetLocation()) {
                            enableLoc();
                        }
                    road_id_array.clear();
                    road_name_array.clear();
                    road_length_array.clear();
                    setRoadList();
                } else {
                    // The road arrays, shared with the road adapter already attached, are cut down
                    // to the placeholder before position 0 is selected.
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

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Runs after the package listener has emptied the road arrays. Database rows are appended
     * first and the placeholders are inserted at index 0 afterwards, so row k ends up at spinner
     * position k + 1. Example: main code "R01" and name "Link" display as " [R01] Link"; validate
     * trims the leading space before saving.
     */
    public void setRoadList() {
        List<FullRoadList> roadList = dbHelper.getroadListfromDB(package_name);

        for (FullRoadList rl : roadList) {
            road_length_array.add(rl.getRoadLength());
            road_id_array.add(rl.getroadCode());
            road_name_array.add(" ["+ rl.getRoad_main_code() +"] " + rl.getroadName());
        }

        road_length_array.add(0, "00");
        road_id_array.add(0, "00");
        road_name_array.add(0, "Select");

        // Setting the road_name of road names into spinner
        ArrayAdapter<String> roadAdapter = new ArrayAdapter<String>(this, R.layout.spinner_row, road_name_array);
        //Setting the drop-down layout of the spinner
        roadAdapter.setDropDownViewResource(R.layout.spinner_row);
        //Setting the ArrayAdapter data on the Spinner which binds data to spinner
        road_name_spinner.setAdapter(roadAdapter);

        //Setting the listner on the Spinner which called when spinner value changes
        road_name_spinner.setOnItemSelectedListener(mRoad_spinnerlistner);

        // Matched against road ids, which already have "00" at index 0, so the index is used as
        // is.
        if (initialRoadId !=null){
            int roadId = road_id_array.indexOf(initialRoadId);
            Log.e(initialRoadId+"  valueOf..d", roadId+"");
            road_name_spinner.setSelection(roadId);
        }
    }

    AdapterView.OnItemSelectedListener mRoad_spinnerlistner = new AdapterView.OnItemSelectedListener() {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            try {
                road_id = road_id_array.get(pos);
                if (road_id.equalsIgnoreCase("00")) {
                    kmlist.clear();
                    kmlist.add("Select");
                    length_spinner.setSelection(0);
                } else {
                    // road_length is in kilometres; example: "2.5" becomes 2500.0 and is shown as
                    // "Total road length is 2500.0 Metres".
                    road_length = road_length_array.get(pos);
                      double road_length_metres = Double.parseDouble(road_length) * 1000;
                        length.setText("   Total road length is "+ road_length_metres + " Metres");

                    kmByRoad(road_id);

                    Log.d("road_id", road_id);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * Loads the kilometre entries stored for the road. An empty result shows the sync alert,
     * clears From and To, and leaves kmlist empty, which validate then rejects. The spinner is
     * locked at position 0, so the first km the database returns is the one used.
     */
    public void kmByRoad(String road_id) {
        kmlist.clear();
        length_spinner = (Spinner) findViewById(R.id.road_length_km);
        ArrayList<Pre_maintance_routine_randome> kmList = dbHelper.getKmfromDB(road_id);

        if (kmList.size() <= 0){
            cmnBehv.getAlertDialogSingleButton("Please use sync master to sync all the data from server but before syncing make sure your all offline data is saved , you have completed this round of routine inspection on this road. After syncing, you will get latest data of this road !");
            from_edittext.getText().clear();
            to_edittext.getText().clear();
        }
        for (int i = 0; i <= kmList.size()-1; i++) {
            kmlist.add(kmList.get(i).getRoad_km());
        }

    length_spinner.setSelection(0);
    length_spinner.setEnabled(false);
    length_spinner.setClickable(false);

        // A new adapter is built on every call, so the spinner always shows the list just loaded.
        ArrayAdapter<String> roadAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, kmlist);
        roadAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        length_spinner.setAdapter(roadAdapter);

        length_spinner.setOnItemSelectedListener(mlength_spinner_listener);
    }

    public void lengthInKm(double road_length) {
        kmlist.clear();
        length_spinner = (Spinner) findViewById(R.id.road_length_km);

        kmlist.add("Select");
        Log.e(" " + road_length, " road_length");
        int i;
        for (i = 0; i <= road_length; i++) {
            kmlist.add(i + "");
            Log.e(" " + i, " road_length");
        }

        Log.e((double) i + " ", road_length + " ");

        if ((i - 1) < road_length) {
            if (!(road_length < 1.0)) {
                Log.e(i +"" ," road_length");
            }
        }

        if ((i - 1) == road_length) {
            Log.e("inside elseIf", " il");
            kmlist.set(kmlist.size() - 1, "");
        }

        ArrayAdapter<String> roadAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, kmlist);
        roadAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        length_spinner.setAdapter(roadAdapter);
        length_spinner.setOnItemSelectedListener(mlength_spinner_listener);
    }

    public String firstThree(String str) {
        return str.length() >= 3 ? str.substring(0, 3) : str;
    }

    public String firstFour(String str) {
        return str.length() >= 4 ? str.substring(0, 4) : str;
    }
    public String firstFive(String str) {
        return str.length() >= 5 ? str.substring(0, 5) : str;
    }

    /**
     * Handles the km choice: the road id and km fetch one chainage value from the database, which
     * becomes the only, locked entry of the chainage spinner; selecting it runs the chainage
     * listener, which fills From and To.
     */
    AdapterView.OnItemSelectedListener mlength_spinner_listener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            try {

                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                ((TextView) parent.getChildAt(0)).setTextSize(15);

                lengthKm = kmlist.get(pos);
                Log.e(lengthKm," fromOnSelected");
                Log.e(kmlist.get(kmlist.size()-1)," fromOnSelected2");
                if (!lengthKm.equalsIgnoreCase("Select")) {
                    String chanage = dbHelper.getChainage(road_id,lengthKm);

                    chainage_spinner = (Spinner) findViewById(R.id.chainage);
                    chainageList.clear();
                    chainageList.add(chanage);
                    Log.d("chainage-",chanage+"--");

                    Log.d("msg-","setAdapter");

                    ArrayAdapter<String> roadAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, chainageList);
                    roadAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    chainage_spinner.setAdapter(roadAdapter);
                    chainage_spinner.setOnItemSelectedListener(mChainage_spinnerlistner);

                    chainage_spinner.setSelection(0);
                    chainage_spinner.setEnabled(false);
                    length_spinner.setClickable(false);

                        gps = new GPSTracker(Routine_Inspection_Pre_One.this);
                        if (!gps.canGetLocation()) {
                            enableLoc();
                        }

                } else {
                    // Going back to "Select" resets the chainage list to a lone "Select", which
                    // the chainage listener maps to chainage "00" and km "0", giving From 0.000
                    // and To 0.200 unless clamped.
                    chainageList.clear();
                    chainageList.add("Select");
                    chainage_spinner = (Spinner) findViewById(R.id.chainage);
                    Log.d("msg-","setAdapter");
                    ArrayAdapter<String> roadAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, chainageList);
                    roadAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    chainage_spinner.setAdapter(roadAdapter);
                    chainage_spinner.setOnItemSelectedListener(mChainage_spinnerlistner);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    AdapterView.OnItemSelectedListener mChainage_spinnerlistner = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            try {
                ((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
                ((TextView) parent.getChildAt(0)).setTextSize(15);

                // Chainage is in metres and lengthKm in kilometres; both are turned into
                // kilometres before they are added.
                chainage = chainageList.get(pos);
                Log.e(""+chainage,"chainage05:47");
                if (chainage.equalsIgnoreCase("00")) {
                    chainageList.clear();
                    chainageList.add("Select");
                    chainage_spinner.setSelection(0);
                } else {
                    chainage = chainageList.get(pos);
                    if (chainage.equals("Select")){
                        chainage = "00";
                    }
                    // Placeholders become zeros here; with an empty road length set to "0.0", any
                    // positive To exceeds it and is clamped, so To shows 0.000.
                    if (lengthKm.equalsIgnoreCase("Select")){
                        lengthKm = "0";
                    }
                    if (road_length == null || road_length.isEmpty()){
                        road_length = "0.0";
                    }
                        // throws if the chainage is not a whole number
                        Integer.parseInt(chainage);

                        // Example: chainage "200" and km "3" give From 0.2 + 3 = 3.2 and To 3.4;
                        // with road length "3.3", To is clamped and the fields show 3.200 and
                        // 3.300. An unclamped range is always 0.200 km long.
                        double totalFrom = Double.parseDouble(chainage)/1000 + Double.parseDouble(lengthKm);
                        double totalTo = totalFrom + .200;

                        Log.e(""+totalTo," totalTo "+(float)(totalTo));
                        if (totalTo > Double.parseDouble(road_length)){
                        // Locale.US keeps the decimal separator a dot, so validate can parse the
                        // text back with Double.parseDouble.
                        from_edittext.setText("   " + String.format(Locale.US, "%.3f", totalFrom));
                        to_edittext.setText("   " + String.format(Locale.US, "%.3f", Double.parseDouble(road_length)));
                    }else {
                        from_edittext.setText("   " + String.format(Locale.US, "%.3f", totalFrom));
                        to_edittext.setText("   " + String.format(Locale.US, "%.3f", totalTo));
                    }

                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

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
     * Checks run in order and the first failure shows a single-button alert and stops. From and To
     * carry leading spaces from formatting; Double.parseDouble ignores leading and trailing
     * whitespace, so "   3.200" parses as 3.2. An exception from any check is caught and printed
     * and no alert is shown.
     */
    public void validate() {
        try {
            if (state_name_spinner.getSelectedItem().toString().equalsIgnoreCase("Select") || state_id.equalsIgnoreCase("00")) {
                cmnBehv.getAlertDialogSingleButton("Please Select State.");
            }else if (district_name_spinner.getSelectedItem().toString().equalsIgnoreCase("Select") || district_id.equalsIgnoreCase("00")) {
                cmnBehv.getAlertDialogSingleButton("Please Select District.");
            } else if (package_no_spinner.getSelectedItem().toString().equalsIgnoreCase("Select")) {
                cmnBehv.getAlertDialogSingleButton("Please Select Package No.");
            } else if (road_id.equalsIgnoreCase("00")) {
                cmnBehv.getAlertDialogSingleButton("Please Select Road ");
            } else if (kmlist.size()<=0) {
                cmnBehv.getAlertDialogSingleButton("Please Select another road or another package , you have completed this round of routine inspection on this road ");
            } else if (from_edittext.getText().toString().length() == 0) {
                cmnBehv.getAlertDialogSingleButton("Please Enter Chainage From Value.");
            }else if (road_length != null && !road_length.equalsIgnoreCase("") && Double.parseDouble(String.valueOf(from_edittext.getText().toString())) > Double.parseDouble(road_length)) {
                cmnBehv.getAlertDialogSingleButton("From Value must be less than road length.");
            } else if (to_edittext.getText().toString().length() == 0) {
                cmnBehv.getAlertDialogSingleButton("Please Enter Chainage To Value.");
            }  else if (road_length != null && !road_length.equalsIgnoreCase("") && Double.parseDouble(String.valueOf(to_edittext.getText().toString())) > Double.parseDouble(road_length)) {
                cmnBehv.getAlertDialogSingleButton("To Value must be less than road length.");
            } else if (Double.parseDouble(from_edittext.getText().toString()) > Double.parseDouble(to_edittext.getText().toString())) {
                cmnBehv.getAlertDialogSingleButton("From Value must be less than To Value.");
            }else if (Double.parseDouble(from_edittext.getText().toString()) == Double.parseDouble(to_edittext.getText().toString())) {
                cmnBehv.getAlertDialogSingleButton("Selected chainage can't be equal.");
            } else {

                // commit writes synchronously, so the stored values are in place before the next
                // activity starts; From and To are saved with their leading spaces.
                SharedPreferences.Editor editor = prefs.edit();

                editor.putString("package_no_value", package_no_spinner.getSelectedItem().toString());
                editor.putString("road_id_value", road_id);
                editor.putString("state_id", state_id);
                editor.putString("state_name", state_name_spinner.getSelectedItem().toString());
                editor.putString("from_value", from_edittext.getText().toString());
                editor.putString("to_value", to_edittext.getText().toString());
                Log.e("from_value " + from_edittext.getText().toString(), " to_value " + to_edittext.getText().toString());
                editor.putString("district_id", district_id);
                editor.putString("road_length_value", road_length);
                editor.putString("road_name_value", road_name_spinner.getSelectedItem().toString().trim());
                editor.putString("district_name", district_name_spinner.getSelectedItem().toString());
                // The km and chainage spinners are locked, so these are the values at position 0.
                editor.putString("road_km", length_spinner.getSelectedItem().toString());
                editor.putString("road_chainage", chainage_spinner.getSelectedItem().toString());
                editor.commit();
                startActivity(new Intent(this, Routine_Inspection_Pre_Two.class));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selecting each placeholder runs the listeners, which clear the lists below; the text fields
     * and road length are cleared directly.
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
     * Builds and connects the Play services client only on the first call, then asks for
     * high-accuracy location at a 10 s interval with a 5 s fastest interval and checks whether the
     * device settings allow it.
     */
    private void enableLoc() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(Routine_Inspection_Pre_One.this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {

                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            // A suspended connection is reconnected and the GPS tracker is rebuilt
                            // to check availability again.
                            mGoogleApiClient.connect();
                            gps = new GPSTracker(Routine_Inspection_Pre_One.this);
                            gps.canGetLocation();
                        }
                    }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {
                            Log.d("Location error","Location error " + connectionResult.getErrorCode());
                        }
                    }).build();
            mGoogleApiClient.connect();

            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            locationRequest.setInterval(10 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

            // Shows the settings dialog without the option to never ask again.
            builder.setAlwaysShow(true);

            // The settings check is queued on the client just after connect(); the callback
            // handles success, a fixable state and an unfixable state.
            PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

                @Override
                public void onResult(LocationSettingsResult result) {
                    final Status status = result.getStatus();
                    switch (status.getStatusCode()) {
                        case LocationSettingsStatusCodes.SUCCESS:
                            // All location settings are satisfied.
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            // Location settings are not satisfied. But could be fixed by showing the user
                            // a dialog.
                            try {
                                // Show the dialog by calling startResolutionForResult().
                                status.startResolutionForResult(Routine_Inspection_Pre_One.this, REQUEST_CHECK_SETTINGS);
                            } catch (IntentSender.SendIntentException e) {
                                // Ignore the error.
                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            // Location settings are not satisfied. However, we have no way to fix the
                            // settings so we won't show the dialog.
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // The client exists only if enableLoc ran, so it is disconnected only when not null.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Returns a new list with the first occurrence of each element in its original order, using
     * equals through contains; example: ["A", "B", "A"] gives ["A", "B"]. The input list is left
     * unchanged.
     */
    public static <T> ArrayList<T> removeDuplicates(ArrayList<T> list) {
        ArrayList<T> newList = new ArrayList<T>();
        for (T element : list) {
            if (!newList.contains(element)) {
                newList.add(element);
            }
        }
        return newList;
    }
}
