/*
 * Lets a user pick a state and district from offline data before login continues. onCreate fills
 * the state spinner from OfflineDataLoader with a "00"/"Select" placeholder at index 0, and
 * choosing a state refills the district spinner through loadDistricts. The two listeners keep
 * stateId, stateFlag and districtId in step with the spinners. The login button calls
 * attemptLogin, which checks both choices and the network and reads stored values from the user
 * preferences. Depending on the chosen state's flag, it then hands them to CommonLoginActivity, or
 * calls PreLoginSync and saves the chosen scope.
 */
package com.selnevio.emargapp.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;

import com.selnevio.emargapp.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.Base64Cipher;
import unnamed.District;
import unnamed.PreLoginSync;
import unnamed.OfflineDataLoader;
import unnamed.AppSessionStore;
import unnamed.State;

public class state_user_login extends AppCompatActivity {
    /**
     * stateIds, stateCodes and stateNames are parallel lists filled in the same order, so one
     * spinner position indexes all three; position 0 is the "00" placeholder.
     */
    AdapterView.OnItemSelectedListener stateSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                String selectedStateId = (String) stateIds.get(position);
                stateId = selectedStateId;
                stateFlag = (String) stateCodes.get(position);
                // Picking the placeholder only moves the district spinner back to its first row.
                // Any other state clears both district lists first, because loadDistricts only
                // appends to them.
                if (stateId.equalsIgnoreCase("00")) {
                    districtSpinner.setSelection(0);
                } else {
                    districtNames.clear();
                    districtIds.clear();
                    loadDistricts(stateId);
                }
            } catch (Exception ex) {
                // Exceptions, such as an index outside the lists, are printed and not rethrown.
                ex.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    };
    AdapterView.OnItemSelectedListener districtSelectionListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            try {
                // districtIds shares indexes with districtNames, so position 0 yields "00", which
                // attemptLogin treats as no district chosen.
                districtId = districtIds.get(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };
    private Context appContext;

    public state_user_login(Context context) {
        appContext = context;
        appResources = context.getResources();
    }

    public state_user_login() {
        appContext = appContext;
    }

    private Resources appResources;
    private Button loginButton;
    private Spinner stateSpinner, districtSpinner;
    private String stateFlag, cachedValue, districtId = "", stateId = "";
    private ArrayList<String> stateIds, stateCodes, stateNames, districtIds, districtNames;
    private ArrayList<State> states;
    private List<District> districts;
    private ProgressDialog progressDialog;
    private OfflineDataLoader locationRepo;
    private AppSessionStore sessionHelper;

    /**
     * Replaces districts with the loader's result for the given id, then appends "00"/"Select" and
     * one row per district, with each name prefixed by a space. For example, districts A and B
     * give the rows "Select", " A", " B". It relies on the caller having cleared districtIds and
     * districtNames.
     */
    public void loadDistricts(String stateName) {
        districts.clear();
        districts = locationRepo.getDistricts(stateName);
        districtIds.add("00");
        districtNames.add("Select");

        for (District c : districts) {
            districtIds.add(c.getId());
            districtNames.add(" " + c.getName());
        }
        // A fresh adapter and listener are set on each call, so the spinner shows only the rows
        // built in this call.
        ArrayAdapter<String> districtAdapter = new ArrayAdapter<>(this, R.layout.post_spinner_row, districtNames);
        districtAdapter.setDropDownViewResource(R.layout.post_spinner_row);
        districtSpinner.setAdapter(districtAdapter);
        districtSpinner.setOnItemSelectedListener(districtSelectionListener);
    }

    public void attemptLogin() {
        // Each choice is checked by both its shown text and its stored id. The nesting decides
        // which message appears first: state, then district, then network.
        if (!stateSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") && !stateId.equalsIgnoreCase("00")) {
            if (!districtSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") && !districtId.equalsIgnoreCase("00")) {
                if (sessionHelper.isNetworkAvailable()) {
                    SharedPreferences shared = sessionHelper.getUserPrefs();
                    String userName = shared.getString("userName", "");
                    // Each stored value is passed through Base64Cipher.decode before use; a
                    // missing key passes "" to decode.
                    userName = Base64Cipher.decode(userName);
                    String password = shared.getString("password", "");
                    password = Base64Cipher.decode(password);
                    String token = shared.getString("token", "");
                    token = Base64Cipher.decode(token);
                    String fcmtoken = shared.getString("fcm_token", "");
                    fcmtoken = Base64Cipher.decode(fcmtoken);
                    String captchaValue = shared.getString("captchaValue", "");
                    captchaValue = Base64Cipher.decode(captchaValue);
                    // stateFlag comes from the chosen state's getStateFlag. "true", in any case,
                    // sends the decoded values and chosen ids to CommonLoginActivity and closes
                    // this screen; any other value logs in here through PreLoginSync and leaves
                    // this screen open.
                    if (stateFlag.equalsIgnoreCase("true")) {
                        startActivity(new Intent(this, CommonLoginActivity.class).putExtra("userName", userName).putExtra("password", password).putExtra("token", token).putExtra("fcmtoken", fcmtoken)
                                .putExtra("state_id", stateId).putExtra("district_id", districtId).putExtra("captchaValue", captchaValue));
                        finish();
                    } else {
                        // Besides the decoded values and chosen ids, this passes the device id,
                        // the "login" action, a fixed app name and the app_version string
                        // resource.
                        new PreLoginSync(this).fetchData(userName, password, sessionHelper.getDeviceId(),
                                "login", districtId, token, fcmtoken, stateId, "nationalemargapp", getResources().getString(R.string.app_version), captchaValue);
                        // The SSO login flag is written to both the user and the app preference
                        // stores.
                        sessionHelper.getUserPrefs().edit().putBoolean("isLoginFromSSo", true).apply();
                        sessionHelper.getAppPrefs().edit().putBoolean("isLoginFromSSo", true).apply();

                        SharedPreferences.Editor editor = sessionHelper.getUserPrefs().edit();
                        // The chosen ids are stored as the Base64Cipher.encode output of their
                        // UTF-8 bytes under the two access-scope keys.
                        String stateId1 = Base64Cipher.encode(stateId.getBytes(StandardCharsets.UTF_8));
                        String districtId1 = Base64Cipher.encode(districtId.getBytes(StandardCharsets.UTF_8));
                        editor.putString("stateAccessScope", stateId1);
                        editor.putString("districtAccessScope", districtId1);
                        editor.apply();

                    }

                } else
                    sessionHelper.showMessage("Please Check Your Internet Connection.");
            } else
                sessionHelper.showMessage("Please Select District.");
        } else
            sessionHelper.showMessage("Please Select State.");
    }

    /**
     * True for the two seconds after a first Back press.
     */
    boolean exitPending = false;

    @Override
    public void onBackPressed() {
        // A second Back inside that window runs the normal back handling; the first press only
        // sets the flag and shows a toast.
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            // The no-argument Handler posts to this thread's looper, which is the main thread
            // here. After 2000 ms it clears the flag, so presses further apart than that never
            // exit.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        setContentView(R.layout.activity_state_user_login);
        try {
            // If construction throws, the exception is printed and locationRepo stays null for the
            // getStates call below.
            locationRepo = new OfflineDataLoader(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sessionHelper = new AppSessionStore(this);
        stateSpinner = findViewById(R.id.state_name_spinner);
        districtSpinner = findViewById(R.id.district_name_spinner);
        districts = new ArrayList<>();
        stateIds = new ArrayList<>();
        stateCodes = new ArrayList<>();
        stateNames = new ArrayList<>();
        districtIds = new ArrayList<>();
        districtNames = new ArrayList<>();
        states = new ArrayList<>();

        ArrayList<State> stateList = locationRepo.getStates();
        stateIds.clear();
        stateCodes.clear();
        stateNames.clear();
        // All three state lists start with the placeholder, so index 0 means no state in each of
        // them; the "00" code keeps stateCodes aligned.
        stateIds.add("00");
        stateCodes.add("00");
        stateNames.add("Select");

        for (State st : stateList) {
            stateIds.add(st.getId());
            stateNames.add(st.getName());
            stateCodes.add(st.getStateFlag());

        }
        ArrayAdapter<String> stateAdapter = new ArrayAdapter<>(this, R.layout.post_spinner_row, stateNames);
        stateAdapter.setDropDownViewResource(R.layout.post_spinner_row);
        stateSpinner.setAdapter(stateAdapter);
        stateSpinner.setOnItemSelectedListener(stateSelectionListener);

        // With a single state available, preselect it and lock the spinner.
        if (stateNames != null && stateNames.size() == 2) {
            // Size 2 means the placeholder plus exactly one state. Selecting index 1 goes to the
            // listener registered above, which then loads that state's districts.
            stateSpinner.setSelection(1);
            stateSpinner.setEnabled(false);
            stateSpinner.setClickable(false);
        }


        loginButton = findViewById(R.id.login_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from attemptLogin is printed, and the click otherwise has no
                    // effect.
                    attemptLogin();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        });
    }
}
