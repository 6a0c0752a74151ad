/*
 * Lets the user pick a state and then a district from lists read from the local database, and on
 * login passes the stored credentials with both chosen codes to LoginSyncManager.syncData. Each
 * spinner is backed by two parallel lists, one of codes and one of display names, whose index 0
 * holds the placeholder pair "00"/"Select" once filled, so a spinner position maps straight to its
 * code. Picking a state refills the district lists through loadDistricts and attaches the district
 * listener, which records selectedDistrictCode. submitLogin reads both selected codes and goes no
 * further while either is still the placeholder or the device is offline.
 */
package com.selnevio.emargapp.post;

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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.selnevio.emargapp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AppDatabaseHelper2;
import unnamed.AppUtils;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import unnamed.DistrictItem;
import unnamed.Base64Cipher;
import unnamed.LoginSyncManager;
import unnamed.StateItem;

public class state_user_login extends AppCompatActivity {

    private Spinner stateSpinner;
    private Spinner districtSpinner;
    private Button loginButton;
    private ProgressDialog progressDialog;
    /**
     * Parallel to stateNames: the code at index i belongs to the name at spinner position i, and
     * index 0 holds the placeholder code "00".
     */
    private ArrayList<String> stateCodes;
    private ArrayList<String> stateNames;
    /**
     * Parallel to districtNames in the same way; the state listener clears both and loadDistricts
     * refills them.
     */
    private ArrayList<String> districtCodes;
    private ArrayList<String> districtNames;
    private AppUtils sessionHelper;
    private AppDatabaseHelper2 dataHelper;
    private List<DistrictItem> districtList;
    private ArrayList<StateItem> districtItems;
    private LinearLayout emergencyLayout;
    private String selectedStateName;
    /**
     * Start as empty strings so the equalsIgnoreCase checks in submitLogin never run on null
     * before a listener has fired.
     */
    private String selectedStateCode = "";
    private String selectedDistrictCode = "";
    private Context appContext;
    private Resources appResources;
    /**
     * Set by the first back press and cleared by a Runnable 2000 ms later; a press while it is
     * still true exits.
     */
    boolean exitPending = false;

    public state_user_login() {
        this.appContext = appContext;
    }

    public state_user_login(Context appContext) {
        this.appContext = appContext;
        this.appResources = appContext.getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this screen out of screenshots and out of the recent-apps thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);



        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));

        setContentView(R.layout.post_state_user_login);

        try {
            this.dataHelper = new AppDatabaseHelper2(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        this.sessionHelper = new AppUtils((Context) this);
        this.stateSpinner = (Spinner) this.findViewById(R.id.state_name_spinner);
        this.districtSpinner = (Spinner) this.findViewById(R.id.district_name_spinner);

        this.districtList = new ArrayList();
        this.stateCodes = new ArrayList();
        this.stateNames = new ArrayList();
        this.districtCodes = new ArrayList();
        this.districtNames = new ArrayList();
        this.districtItems = new ArrayList();
        this.emergencyLayout = (LinearLayout) this.findViewById(R.id.fliplayout);
        this.emergencyLayout.setVisibility(View.INVISIBLE);
        // The last call wins, so the layout ends up GONE and takes no space.
        this.emergencyLayout.setVisibility(View.GONE);
        List stateList = this.dataHelper.getStates();
        this.stateCodes.clear();
        this.stateNames.clear();
        // Placeholder at position 0: the code "00" and the label "Select" are what the listeners
        // and submitLogin test to mean nothing chosen.
        this.stateCodes.add("00");
        this.stateNames.add("Select");
        Iterator stateIterator = stateList.iterator();

        while (stateIterator.hasNext()) {
            StateItem state = (StateItem) stateIterator.next();
            state.getName();
            state.getId();
            this.stateCodes.add(state.getId());
            this.stateNames.add(state.getName());
        }

        // The adapter reads stateNames, so the list must be filled first; the same row layout
        // serves the closed spinner and its drop-down.
        ArrayAdapter stateAdapter = new ArrayAdapter<>(this, R.layout.post_spinner_row, this.stateNames);
        stateAdapter.setDropDownViewResource(R.layout.post_spinner_row);
        this.stateSpinner.setAdapter(stateAdapter);
        // Android reports the initial selection to this listener after layout, so
        // selectedStateCode is set even if the user never touches the spinner.
        this.stateSpinner.setOnItemSelectedListener(this.stateSelectionListener);
        this.stateNames.size();
        // With only one real state, preselect it and lock the spinner
        if (this.stateNames != null && stateNames.size() <= 2) {
            // Example: one state in the database gives stateNames of size 2, and position 1 is
            // that state.
            this.stateSpinner.setSelection(1);
            this.stateSpinner.setEnabled(false);
            this.stateSpinner.setClickable(false);
        }

        this.loginButton = (Button) this.findViewById(R.id.login_button);
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    state_user_login.this.submitLogin();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks state, then district, then network, showing one alert for the first check that fails;
     * only when all pass is syncData called with the decoded credentials and both selected codes.
     */
    public void submitLogin() {

        // Both the displayed label and the stored code must differ from the placeholder, so
        // position 0 is rejected whichever of the two is checked.
        if (!this.stateSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") && !this.selectedStateCode.equalsIgnoreCase("00")) {
            if (!this.districtSpinner.getSelectedItem().toString().equalsIgnoreCase("Select") && !this.selectedDistrictCode.equalsIgnoreCase("00")) {
                if (this.sessionHelper.isNetworkConnected()) {
                    SharedPreferences userPrefs = this.getSharedPreferences("user_detail", 0);
                    userPrefs.getString("fcm_token", "No name defined");
                    userPrefs.getString("username", "No name defined");
                    LoginSyncManager syncManager = new LoginSyncManager(this);
                    // Arguments are positional. The district code comes before the stored token,
                    // and the state code comes after the FCM token, so keep this order in step
                    // with syncData.
                    // The sign-in screen stored these encoded; syncData takes them plain.
                    syncManager.syncData(
                            Base64Cipher.decode(userPrefs.getString("username", "No name defined")),
                            Base64Cipher.decode(userPrefs.getString("password", "No name defined")),
                            this.sessionHelper.getAndroidId(),
                            "sync",
                            this.selectedDistrictCode,
                            this.sessionHelper.getAppPrefs().getString("token", ""),
                            Base64Cipher.decode(userPrefs.getString("fcm_token", "No name defined")),
                            this.selectedStateCode,
                            "postemargapp",
                            this.getApplicationContext().getResources().getString(R.string.app_version),
                            this.sessionHelper.getAppPrefs().getString("captchaText", (String) null)
                    );
                } else {
                    this.sessionHelper.showUserTypeAlert("Please Check Your Internet Connection.");
                }
            } else {
                this.sessionHelper.showUserTypeAlert("Please Select District.");
            }

        } else {

            this.sessionHelper.showUserTypeAlert("Please Select State.");
        }
    }

    /**
     * Maps the picked position to its code through stateCodes; position 0 only moves the district
     * spinner back to its first entry and leaves the district lists as they are.
     */
    AdapterView.OnItemSelectedListener stateSelectionListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                state_user_login.this.selectedStateCode = (String) state_user_login.this.stateCodes.get(position);

                if (state_user_login.this.selectedStateCode.equalsIgnoreCase("00")) {
                    state_user_login.this.districtSpinner.setSelection(0);
                } else {
                    // Cleared here because loadDistricts only appends; without this, each state
                    // change would add a second placeholder and keep the old districts ahead of
                    // the new ones.
                    state_user_login.this.districtNames.clear();
                    state_user_login.this.districtCodes.clear();
                    state_user_login.this.loadDistricts(state_user_login.this.selectedStateCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };
    /**
     * Position indexes districtCodes, which loadDistricts fills in step with districtNames;
     * position 0 yields "00", which submitLogin rejects.
     */
    AdapterView.OnItemSelectedListener districtSelectionListener = new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                state_user_login.this.selectedDistrictCode = (String) state_user_login.this.districtCodes.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    /**
     * Appends the placeholder and one entry per district of the given state, then puts a new
     * adapter over districtNames on the district spinner and attaches its listener; the caller
     * must clear both district lists first.
     */
    public void loadDistricts(String stateCode) {

        this.districtList.clear();

        this.districtList = this.dataHelper.getDistricts(stateCode);
        this.districtList.size();
        this.districtCodes.add("00");
        this.districtNames.add("Select");
        Iterator districtIterator = this.districtList.iterator();

        while (districtIterator.hasNext()) {
            DistrictItem district = (DistrictItem) districtIterator.next();
            district.getId();
            district.getName();
            this.districtCodes.add(district.getId());
            // The leading space is for display only; codes are kept as returned, so the space
            // never reaches syncData.
            this.districtNames.add(" " + district.getName());
        }

        ArrayAdapter districtAdapter = new ArrayAdapter(this, R.layout.post_spinner_row, this.districtNames);
        districtAdapter.setDropDownViewResource(R.layout.post_spinner_row);
        this.districtSpinner.setAdapter(districtAdapter);
        // The district listener is attached only here, so district picks are recorded only after a
        // real state has been chosen.
        this.districtSpinner.setOnItemSelectedListener(this.districtSelectionListener);
    }

    /**
     * Needs two presses within 2000 ms to leave: the first sets exitPending and shows a hint, the
     * second runs the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
            return;
        }
        exitPending = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // Handler() binds to the calling thread's looper, the main thread here, so the flag is
        // reset on the same thread that reads it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 2000);

    }
}
