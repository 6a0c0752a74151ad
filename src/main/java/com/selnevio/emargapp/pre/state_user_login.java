/*
 * Lets a user pick a state and a district from lists read from the local database, then starts a
 * pre-login sync with those codes. onCreate fills the state spinner, and choosing a state fills
 * the district spinner through loadDistricts. Each selection stores its code in stateCode or
 * districtCode. The login button runs attemptLogin, which checks both choices and the network
 * before passing stored credentials and tokens to PreLoginSync.
 */
package com.selnevio.emargapp.pre;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.selnevio.emargapp.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppDatabaseHelper;
import unnamed.AppUtils;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.DistrictItem;
import unnamed.PreLoginSync;
import unnamed.StateItem;

public class state_user_login extends AppCompatActivity {

    private Context context;
    private AppDatabaseHelper databaseHelper;
    private AppUtils preferenceHelper;
    private Resources resources;
    /**
     * Codes and names are parallel lists: index 0 holds the "00"/"Select" placeholder, and index n
     * in one list matches index n in the other and the spinner position.
     */
    private ArrayList<String> stateCodes, stateNames, districtNames, districtCodes;
    private List<DistrictItem> districts;
    private String districtCode="", stateCode="", pendingMessage;
    private Button loginButton;
    private Spinner stateSpinner,districtSpinner;
    private ArrayList<StateItem> stateItems;
    private ProgressDialog progressDialog;
    public state_user_login() {
        this.context = context;
    }
    public state_user_login (Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    boolean exitPending = false;
    @Override
    public void onBackPressed() {

        // Two presses within 2000 ms exit: presses at 0 ms and 1500 ms finish the activity, while
        // a second press at 2500 ms only shows the toast again.
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        } else {
            super.onBackPressed();
        }
    }

    AdapterView.OnItemSelectedListener stateSelectedListener = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // Spinner position maps straight to the code list because both lists were filled
                // in the same order.
                stateCode = stateCodes.get(position);
                // "00" is the placeholder. Only a real state reloads districts, and the name and
                // code lists are cleared first so loadDistricts does not append to the previous
                // state's entries.
                if (stateCode.equalsIgnoreCase("00")) {
                    districtSpinner.setSelection(0);
                } else {
                    districtNames.clear();
                    districtCodes.clear();
                    loadDistricts(stateCode);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView <?> parent) {
        }
    };

    AdapterView.OnItemSelectedListener districtSelectedListener = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                districtCode = districtCodes.get(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public void onNothingSelected(AdapterView <?> parent) {
        }
    };

    // Load Districts
    public void loadDistricts(String stateCode) {
        districts.clear();
        districts = databaseHelper.getDistricts(stateCode);
        // This method only appends, starting with the placeholder at index 0, so callers clear
        // districtNames and districtCodes beforehand.
        districtCodes.add("00");
        districtNames.add("Select");
        for (DistrictItem item : districts) {
            item.getId();
            item.getName();
            districtCodes.add(item.getId());
            districtNames.add(" " + item.getName());
        }
        ArrayAdapter < String > dataAdapter2 = new ArrayAdapter < String > (this,
                R.layout.spinner_row, districtNames);
        dataAdapter2.setDropDownViewResource(R.layout.spinner_row);
        // A new adapter is set on each call, and the listener is attached here so district
        // selections update districtCode.
        districtSpinner.setAdapter(dataAdapter2);
        districtSpinner.setOnItemSelectedListener(districtSelectedListener);
    }

    public void attemptLogin() {
        // Checks run in the order state, district, network, and only the first one that fails is
        // reported in an alert.
        if(stateSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") || stateCode.equalsIgnoreCase("00")) {
            preferenceHelper.showUserTypeAlert("Please Select State.");
        } else if(districtSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") || districtCode.equalsIgnoreCase("00")) {
            preferenceHelper.showUserTypeAlert("Please Select District.");
        } else {
            boolean isConnected = preferenceHelper.isNetworkConnected();
            if (isConnected) {
                // Credentials and the FCM token come from the "user_detail" preferences, with "No
                // name defined" returned when a key is absent; the token and captcha text come
                // from the helper's app preferences.
                SharedPreferences userPref = getSharedPreferences("user_detail", 0);
                String fcm_token= userPref.getString("fcm_token", "No name defined");
                String username= userPref.getString("username", "No name defined");
                String password= userPref.getString("password", "No name defined");
                String syncFlg= "sync";
                String appVer= getApplicationContext().getResources().getString(R.string.app_version);
                String macId= preferenceHelper.getAndroidId();
                String firebaseToken= userPref.getString("fcm_token", "No name defined");
                String tokenId= preferenceHelper.getAppPrefs().getString("token", "");
                String model = "nationalemargapp";
                String captchaCode= preferenceHelper.getAppPrefs().getString("captchaText", null);
                PreLoginSync transferDataSync = new PreLoginSync(state_user_login.this);
                // fetchData takes every value by position, so this argument order must match its
                // parameters.
                transferDataSync.fetchData(username, password, macId, syncFlg, districtCode, tokenId, firebaseToken, stateCode, model, appVer, captchaCode);
            } else {
                preferenceHelper.showUserTypeAlert("Please Check Your Internet Connection.");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE marks the window content as secure, so the system blocks screenshots and
        // display on non-secure screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.state_user_login);
        try {
            databaseHelper = new AppDatabaseHelper(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        preferenceHelper = new AppUtils(this);
        stateSpinner = (Spinner) findViewById(R.id.state_name_spinner);
        districtSpinner = (Spinner) findViewById(R.id.district_name_spinner);
        districts = new ArrayList < DistrictItem > ();
        stateCodes = new ArrayList < String > ();
        stateNames = new ArrayList < String > ();
        districtCodes = new ArrayList < String > ();
        districtNames = new ArrayList < String > ();
        stateItems = new ArrayList<StateItem>();
        // Relies on databaseHelper from the try block above; states follow the "00"/"Select"
        // placeholder in the order the database returns them.
        List<StateItem> states = databaseHelper.getStates();
        stateCodes.clear();
        stateNames.clear();
        stateCodes.add("00");
        stateNames.add("Select");
        for (StateItem item : states) {
            item.getName();
            item.getId();

            stateCodes.add(item.getId());
            stateNames.add(item.getName());
        }

        // Creating adapter for spinner
        ArrayAdapter < String > dataAdapter = new ArrayAdapter < String > (this,
                R.layout.spinner_row, stateNames);
        dataAdapter.setDropDownViewResource(R.layout.spinner_row);
        stateSpinner.setAdapter(dataAdapter);
        stateSpinner.setOnItemSelectedListener(stateSelectedListener);

        // A size of 2 means one real state besides the placeholder, as in [Select, X]. That state
        // is preselected at position 1, which fires stateSelectedListener to load its districts,
        // and the spinner is then locked.
        if(stateNames != null && stateNames.size() == 2) {
            stateSpinner.setSelection(1);
            stateSpinner.setEnabled(false);
            stateSpinner.setClickable(false);
        }

        loginButton = (Button) findViewById(R.id.login_button);
        // Login button Click Event
        loginButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {
                    // Exceptions from attemptLogin are printed and swallowed, so the click handler
                    // does not crash the activity.
                    attemptLogin();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });
    }
}
