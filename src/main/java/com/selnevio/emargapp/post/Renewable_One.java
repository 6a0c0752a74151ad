/*
 * Drives a cascading selection form for road renewal inspection: state, then district, package,
 * road, renewed segment and chainage kilometre, each read from AppDatabaseHelper2. Each dropdown's
 * item listener clears every choice below it and then loads the next level's lists, so a later
 * level can only be filled after the one above it. Each level keeps parallel ArrayLists whose
 * entries at one position describe the same row, and most carry a leading "Select" placeholder
 * that shifts positions by one. submitForm checks the selection chain and, when it is complete,
 * writes it to SharedPreferences and opens Renewable_two. When the launching Intent carries
 * startbit "1", onCreate replays the same steps from ids passed as extras, and location settings
 * are requested whenever ConnectivityChecker reports no connection.
 */
package com.selnevio.emargapp.post;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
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
import java.util.List;

import unnamed.AppDatabaseHelper2;
import unnamed.AppUtils;
import unnamed.ConnectivityChecker;
import unnamed.DatePickerDialogFragment;
import unnamed.DistrictItem;
import unnamed.GpsPermissionHelper;
import unnamed.PackageInfo;
import unnamed.RenewalChainage;
import unnamed.RenewalChainageKm;
import unnamed.RenewalRoad;
import unnamed.StateItem;

import utills.common.MyButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
/**
 * The selection state lives in fields shared by all listeners, and a null or placeholder value
 * ("00" or "Select") means that level has not been chosen yet.
 */
public class Renewable_One extends AppCompatActivity
{

    private TextView stepTextView;
    /**
     * These views are used as dropdowns, and setText(text, false) is used on them to show a prompt
     * or a chosen label without filtering and opening the suggestion list.
     */
    private AutoCompleteTextView stateNameSpinner, districtNameSpinner, packageNoSpinner,
            roadNameSpinner, roadLengthSpinner, lengthEditText, chainageSpinner, renewalLengthEditText, toEditText, fromEditText;
    private AppUtils messageHelper;
    private MyButton nextButton;
    ImageView resetButton;
    private AppDatabaseHelper2 databaseHelper;
    private SharedPreferences preferences;
    /**
     * Set by the dropdown listeners or the start-id replay; submitForm treats null, "Select" or
     * "00" as not chosen.
     */
    private String stateId, stateName, districtId, districtName, packageId, roadId, roadLength, roadName;

    /**
     * Copied from packageIds for the chosen package and saved as "mtn_type" on submit.
     */
    String mtnType;

    /**
     * renewableChainageId comes from renewedChainageCodes for the chosen renewed segment, while
     * renewableChainageKm, renewableMainId and fromToChainageKm come from the chainage-km row
     * picked after it.
     */
    private String renewableChainageId, renewableChainageKm, renewableMainId, renewedSegmentId, renewedChainageInfo, fromToChainageKm;

    /**
     * Built lazily by initLocationServices, so it stays null when location was already available.
     */
    private GoogleApiClient googleApiClient;

    GpsPermissionHelper permissionHelper;
    ConnectivityChecker gpsHelper;

    /**
     * packageIds holds each package's mtn type and has no placeholder, while packageNames gets
     * "Select" at index 0, so packageNames position p matches packageIds position p - 1.
     */
    ArrayList<String> packageIds = new ArrayList<>();
    ArrayList<String> packageNames = new ArrayList<>();
    /**
     * All three road lists receive a placeholder at index 0, so one dropdown position indexes all
     * of them.
     */
    ArrayList<String> roadIds = new ArrayList<>();
    ArrayList<String> roadNames = new ArrayList<>();
    ArrayList<String> roadLengths = new ArrayList<>();
    /**
     * District and state lists both get an "00"/"Select" placeholder at index 0, keeping ids and
     * names aligned by position.
     */
    ArrayList<String> districtIds = new ArrayList<>();
    ArrayList<String> districtNames = new ArrayList<>();
    ArrayList<String> stateIds = new ArrayList<>();
    ArrayList<String> stateNames = new ArrayList<>();
    ArrayList<String> uniqueStateNames = new ArrayList<>();
    ArrayList<String> uniqueStateIds = new ArrayList<>();
    ArrayList<String> pendingIdList = new ArrayList<>();
    ArrayList<String> segmentSelectOptions = new ArrayList<>();
    ArrayList<String> chainageSelectOptions = new ArrayList<>();
    /**
     * Filled by loadRenewedChainages with no placeholder, so a position in the renewed segment
     * dropdown indexes these five lists directly.
     */
    ArrayList<String> renewedChainageLabels = new ArrayList<>();
    ArrayList<String> renewedChainageFromKms = new ArrayList<>();
    ArrayList<String> renewedChainageToKms = new ArrayList<>();
    ArrayList<String> renewedSegmentIds = new ArrayList<>();
    ArrayList<String> renewedChainageCodes = new ArrayList<>();
    /**
     * Filled by loadChainages with no placeholder; a chainage dropdown position indexes all three
     * directly.
     */
    ArrayList<String> chainageLabels = new ArrayList<>();
    ArrayList<String> chainageCodes = new ArrayList<>();
    ArrayList<String> chainageIds = new ArrayList<>();

    /**
     * Ids read from Intent extras, used only to replay a previous selection in onCreate.
     */
    private String startStateId, startDistrictId, startPackageId, startRoadId;

    /**
     * Request code passed with the location settings resolution started in initLocationServices.
     */
    static final int LOCATION_REQUEST_CODE = 199;

    /**
     * super is not called, so back never closes the screen directly; it only closes through the
     * dialog's Yes button.
     */
    @Override
    public void onBackPressed()
    {
        showExitDialog("Unsaved data will be lost, Do you want to continue ?");
    }

    /**
     * The null check is needed because the client exists only after initLocationServices ran.
     */
    @Override
    protected void onDestroy()
    {
        if (googleApiClient != null)
            googleApiClient.disconnect();
        super.onDestroy();
    }

    /**
     * Non-cancelable confirmation: tapping outside does nothing, Yes finishes the activity and No
     * only closes the dialog.
     */
    private void showExitDialog(String msg)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Confirmation box !");
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                Renewable_One.this.finish();
            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialogSave = alertDialog.create();
        alertDialogSave.show();
        // Buttons are recoloured after show(), once the dialog has built them.
        alertDialogSave.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
        alertDialogSave.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.custom_box_color));
    }

    /**
     * Rebuilds both package lists from getRenewalPackages for the district and package type, then
     * binds the dropdown. For packages P1 and P2 of types T1 and T2, packageNames becomes [Select,
     * P1, P2] and packageIds [T1, T2], so picking P2 at position 2 sets mtnType to
     * packageIds.get(1), which is T2.
     */
    private void loadPackages(String distId, String ptype)
    {
        packageNames.clear();
        packageIds.clear();
        List<PackageInfo> pkgLst = databaseHelper.getRenewalPackages(distId, ptype);
        for (PackageInfo pk : pkgLst)
        {
            pk.getPackageNo();
            packageNames.add(pk.getPackageNo());
            packageIds.add(pk.getMtnType());
        }

        packageNames.add(0, "Select");
        ArrayAdapter<String> p = new ArrayAdapter<>(this, R.layout.post_spinner_row, packageNames);
        p.setDropDownViewResource(R.layout.post_spinner_row);
        packageNoSpinner.setAdapter(p);
        // Picking a package drops the road and chainage choices so no value from the previous
        // package survives.
        packageNoSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id)
            {
                try
                {
                    roadId = null;
                    renewableChainageId = null;
                    renewableChainageKm = null;
                    roadNameSpinner.setText("Select Road", false);
                    lengthEditText.setText("", false);
                    roadLengthSpinner.setText("Select Renewed Segment", false);
                    chainageSpinner.setText("Select Renewed Chainage", false);
                    renewalLengthEditText.setText("", false);
                    // packageId holds the package number label itself, and loadRoads later queries
                    // roads with this label.
                    packageId = packageNames.get(postion);
                    if (!packageId.equalsIgnoreCase("Select"))
                    {
                        // The connectivity check runs again for every package choice;
                        // initLocationServices does nothing once the client exists.
                        gpsHelper = new ConnectivityChecker(Renewable_One.this);
                        if (!gpsHelper.isConnected())
                            initLocationServices();
                        // the adapter list has a leading "Select" entry that packageIds does not
                        mtnType=packageIds.get(postion-1);
                        // Cleared here because loadRoads appends to these lists without clearing
                        // them.
                        roadIds.clear();
                        roadNames.clear();
                        roadLengths.clear();
                        loadRoads();
                    }
                    else
                    {
                        // Choosing the placeholder leaves the road lists holding only their
                        // placeholder entries.
                        roadIds.clear();
                        roadNames.clear();
                        roadLengths.clear();

                        roadLengths.add(0, "0");
                        roadIds.add(0, "00");
                        roadNames.add(0, "Select");
                        roadNameSpinner.setSelection(0);
                        lengthEditText.setText("");
                        roadLength = "";
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }

        });
    }

    /**
     * Replaces the district lists for the given state and binds them to the district dropdown.
     * Both lists get the placeholder, so for districts D1 and D2, position 2 gives
     * districtIds.get(2) and districtNames.get(2), which both describe D2.
     */
    private void loadDistricts(String state_id)
    {
            districtIds.clear();
            districtNames.clear();

            List<DistrictItem> distLst = databaseHelper.getDistricts(state_id);
            for (DistrictItem ditm : distLst)
            {
                ditm.getName();
                ditm.getId();
                districtNames.add(ditm.getName());
                districtIds.add(ditm.getId());
            }
            districtIds.add(0, "00");
            districtNames.add(0, "Select");
            ArrayAdapter<String> districts = new ArrayAdapter<>(this, R.layout.post_spinner_row, districtNames);
            districts.setDropDownViewResource(R.layout.post_spinner_row);
            districtNameSpinner.setAdapter(districts);
            districtNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                // A district choice resets the package, road and chainage levels before loading
                // packages.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int postion, long rowid)
                {
                    try
                    {
                        packageId = null;
                        roadId = null;

                        renewableChainageId = null;
                        renewableChainageKm = null;
                        packageNoSpinner.setText("Select Package", false);
                        roadNameSpinner.setText("Select Road", false);
                        lengthEditText.setText("", false);
                        roadLengthSpinner.setText("Select Renewed Segment", false);
                        chainageSpinner.setText("Select Renewed Chainage", false);
                        renewalLengthEditText.setText("", false);

                        districtId = districtIds.get(postion);
                        districtName = districtNames.get(postion);

                        // Position 0 is the "00" placeholder, so nothing is loaded for it.
                        if (districtId.equalsIgnoreCase("00"))
                        {

                            packageNoSpinner.setSelection(0);
                            roadNameSpinner.setSelection(0);
                            lengthEditText.setText("");
                            roadLength = "";

                        }
                        else
                        {
                            // The package type comes from the stored "pre_post" preference, or an
                            // empty string when that key is absent.
                            loadPackages(districtId, preferences.getString("pre_post", ""));
                        }
                    }
                    catch (Exception ex)
                    {

                        ex.printStackTrace();
                    }
                }

            });
    }

    /**
     * Appends the roads of packageId to the road lists, so callers clear them first, then inserts
     * placeholders and binds the dropdown. A road with code R1 and name Main is listed as " [R1]
     * Main", and that label is what roadName and the saved road name hold.
     */
    private void loadRoads()
    {
        List<RenewalRoad> rdList = databaseHelper.getRenewalRoads(packageId);
        rdList.size();
        RenewalRoad rdInfo;
        for (int i = 0; i < rdList.size(); i++)
        {
            rdInfo = rdList.get(i);
            roadLengths.add(rdInfo.getRoadLength());
            roadIds.add(rdInfo.getRoadId());

            roadNames.add(" ["+rdInfo.getRoadCode()+"] "+rdInfo.getRoadName());

        }
        roadLengths.add(0, "00");
        roadIds.add(0, "00");
        roadNames.add(0, "Select");

        ArrayAdapter<String> roads = new ArrayAdapter<>(this, R.layout.post_spinner_row, roadNames);
        roads.setDropDownViewResource(R.layout.post_spinner_row);
        roadNameSpinner.setAdapter(roads);
        roadNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            // A road choice clears the segment and chainage levels and, for a real road, shows its
            // total and renewed length and loads its renewed segments.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id)
            {
                try
                {
                    renewableChainageId = null;
                    renewableChainageKm = null;
                    lengthEditText.setText("", false);
                    roadLengthSpinner.setText("Select Renewed Segment", false);
                    chainageSpinner.setText("Select Renewed Chainage", false);
                    renewalLengthEditText.setText("", false);
                    roadId = roadIds.get(postion);
                    if (roadId.equalsIgnoreCase("00"))
                    {
                        segmentSelectOptions.clear();
                        segmentSelectOptions.add("Select");
                        roadLengthSpinner.setSelection(0);
                    }
                    else
                    {
                        // The renewed length is read from the database for the chosen road, not
                        // computed from the segments.
                        String renwd = databaseHelper.getRenewedLength(roadId);
                        roadLength = roadLengths.get(postion);

                        lengthEditText.setText("   Total road length: " + roadLength + " KM");
                        renewalLengthEditText.setText("   Renewed length:  " + renwd + " KM");

                        roadName = roadNames.get(postion);

                        // A road length that is not numeric throws here, so the segments and
                        // renewal id are not loaded and the exception is printed below. The
                        // adapter is bound before loadRenewedChainages runs, but it holds the
                        // renewedChainageLabels list itself, which that call clears and refills.
                        loadRenewedChainageOptions(Double.parseDouble(roadLength));
                        if (roadId != null)
                            loadRenewedChainages(roadId);

                        renewedChainageInfo = databaseHelper.getRenewalId(roadId);


                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Fills five parallel lists from getRenewalChainages for one road, one entry per renewed
     * segment, labelled like "From : 2 -  To : 5".
     */
    public void loadRenewedChainages(String rid)
    {
        renewedChainageLabels.clear();
        renewedChainageToKms.clear();
        renewedChainageFromKms.clear();
        renewedSegmentIds.clear();
        renewedChainageCodes.clear();
        for(RenewalChainage chainage:databaseHelper.getRenewalChainages(rid))
        {
            renewedChainageLabels.add("From : " + chainage.getFromKm() + " -  To : " + chainage.getToKm());
            renewedChainageFromKms.add(chainage.getFromKm());
            renewedChainageToKms.add(chainage.getToKm());
            renewedSegmentIds.add(chainage.getRenewedId());
            renewedChainageCodes.add(chainage.getChainageId());
        }

    }

    /**
     * Loads the chainage-km rows for one renewed segment's chainage id and binds them to the
     * chainage dropdown. When there are none, the lists stay cleared, no new adapter is set and
     * the user sees an alert.
     */
    public void loadChainages(String rid) {

        chainageLabels.clear();
        chainageCodes.clear();
        chainageIds.clear();

        List<RenewalChainageKm> chainage = databaseHelper.getRenewalChainageKm(rid);

        if (chainage.size() > 0) {
            for (RenewalChainageKm data : chainage) {
                chainageLabels.add("From : " + data.getFromKm() + " -  To : " + data.getToKm());
                chainageIds.add(data.getMainId());
                chainageCodes.add(data.getChainageKmId());
            }

            ArrayAdapter<String> c = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, chainageLabels);
            c.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            chainageSpinner.setAdapter(c);
            chainageSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int postion, long id)
                {
                    // Positions need no offset since these lists have no placeholder; the display
                    // label is kept so it can be saved with the ids.
                    renewableChainageKm = chainageCodes.get(postion);
                    renewableMainId = chainageIds.get(postion);
                    fromToChainageKm = chainageLabels.get(postion);
                }
            });

        } else {
            messageHelper.showUserTypeAlert(" There are no chainages available for inspection...! ");
        }
    }

    /**
     * Binds the renewed segment dropdown to renewedChainageLabels, whose content is set by
     * loadRenewedChainages for the chosen road.
     */
    public void loadRenewedChainageOptions(double roadLength)
    {
        segmentSelectOptions.clear();
        segmentSelectOptions.add("Select");
        ArrayAdapter<String> c = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, renewedChainageLabels);
        c.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        roadLengthSpinner.setAdapter(c);
        roadLengthSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id)
            {
                // Choosing another segment invalidates the chainage-km choice, which must then be
                // picked again from the reloaded list.
                renewableChainageKm = null;
                chainageSpinner.setText("Select Renewed Chainage", false);
                String roadSegmentRenewed = renewedChainageLabels.get(postion);

                // The segment id and its chainage code are taken from the same position, so they
                // always describe the same segment.
                renewedSegmentId = renewedSegmentIds.get(postion);
                renewableChainageId = renewedChainageCodes.get(postion);
                loadChainages(renewableChainageId);
            }
        });
    }

    public String truncateToFour(String str)
    {
        if (str.length() >= 4)
        {
            return str.substring(0, 4);
        }
        else return str;
    }

    public String truncateToThree(String str)
    {
        if (str.length() >= 3)
        {
            return str.substring(0, 3);
        }
        else return str;
    }

    public String truncateToFive(String str)
    {
        if (str.length() >= 5)
        {
            return str.substring(0, 5);
        }
        else return str;
    }

    @Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        // FLAG_SECURE keeps this window out of screenshots and out of the recent apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_renewable_one);

        messageHelper = new AppUtils(this);

        try
        {
            // The helper must exist before getStates and every dropdown load below.
            databaseHelper = new AppDatabaseHelper2(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        gpsHelper = new ConnectivityChecker(this);
        permissionHelper = new GpsPermissionHelper(this);

        // The same preferences file loadPackages reads "pre_post" from and submitForm writes the
        // selection to.
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        packageNoSpinner = findViewById(R.id.package_no_spinner);
        roadNameSpinner = findViewById(R.id.road_name_spinner);
        districtNameSpinner = findViewById(R.id.district_name_spinner);
        stateNameSpinner = findViewById(R.id.state_name_spinner);
        chainageSpinner = findViewById(R.id.chainage);
        roadLengthSpinner = findViewById(R.id.road_length_km);
        fromEditText = findViewById(R.id.from_edittext);
        toEditText = findViewById(R.id.to_edittext);

        renewalLengthEditText = findViewById(R.id.renewal_length);
        nextButton = findViewById(R.id.next_button);

        resetButton = findViewById(R.id.reset);
        resetButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showResetDialog("Do you want to reset current page data ?");
            }
        });
        lengthEditText = findViewById(R.id.length);
        stepTextView = findViewById(R.id.step_textvw);

        // States are loaded once here; the state lists are never rebuilt, so the state dropdown
        // keeps working after a reset.
        List<StateItem> stData = databaseHelper.getStates();
        for (StateItem st : stData)
        {
            stateIds.add(st.getId());
            stateNames.add(st.getName());
        }

        uniqueStateNames = uniqueList(stateNames);
        uniqueStateIds = uniqueList(stateIds);
        // The placeholders are inserted only after the unique copies are taken, so those copies do
        // not contain them.
        stateNames.add(0, "Select");
        stateIds.add(0, "00");


        // Fine location is requested first; coarse is checked only when fine is already granted,
        // and location settings are checked only when both are held.
        if (!permissionHelper.hasFineLocationPermission())
        {
            permissionHelper.requestFineLocationPermission();
        }
        else

        if (!permissionHelper.hasCoarseLocationPermission())
        {
            permissionHelper.requestCoarseLocationPermission();
        }
        else
        {
            gpsHelper = new ConnectivityChecker(this);
            if (!gpsHelper.isConnected())
                initLocationServices();
        }

        nextButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                submitForm();
            }
        });

        ImageView logout = findViewById(R.id.back);
        logout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                showExitDialog("Unsaved data will be lost, Do you want to continue ?");
            }
        });

        ArrayAdapter<String> states = new ArrayAdapter<>(this, R.layout.post_spinner_row, stateNames);
        states.setDropDownViewResource(R.layout.post_spinner_row);
        stateNameSpinner.setAdapter(states);

        // A state choice resets every lower level, including the from and to fields, before
        // loading districts.
        stateNameSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int postion, long id)
            {
                try
                {
                    districtName = null;
                    // The district id goes back to the "00" placeholder rather than null.
                    districtId = "00";
                    packageId = null;
                    roadId = null;

                    renewableChainageId = null;
                    renewableChainageKm = null;
                    districtNameSpinner.setText("Select District", false);
                    packageNoSpinner.setText("Select Package", false);
                    roadNameSpinner.setText("Select Road", false);
                    lengthEditText.setText("", false);
                    roadLengthSpinner.setText("Select Renewed Segment", false);
                    chainageSpinner.setText("Select Renewed Chainage", false);
                    renewalLengthEditText.setText("", false);

                    stateId = stateIds.get(postion);
                    stateName = stateNames.get(postion);

                    if (stateId.equalsIgnoreCase("00"))
                    {

                        districtNameSpinner.setSelection(0);
                        packageNoSpinner.setSelection(0);
                        roadNameSpinner.setSelection(0);
                        lengthEditText.setText("");
                        roadLength = "";


                        segmentSelectOptions.clear();
                        segmentSelectOptions.add(0, "Select");
                        roadLengthSpinner.setSelection(0);

                        chainageSelectOptions.clear();
                        chainageSelectOptions.add(0, "Select");
                        chainageSpinner.setSelection(0);

                        toEditText.setText("");
                        fromEditText.setText("");
                    }
                    else
                    {
                        districtNames.clear();
                        loadDistricts(stateId);
                    }
                }
                catch (Exception ex)
                {

                    ex.printStackTrace();
                }
            }

        });
        // The replay runs only when the extra "startbit" equals "1", ignoring case. Text set with
        // filtering off does not fire the item listeners, so each level repeats its listener's
        // work inline, in the same top-down order.
        if (getIntent().getStringExtra("startbit") != null && getIntent().getStringExtra("startbit").equalsIgnoreCase("1"))
        {
            this.startStateId = getIntent().getStringExtra("state_id");
            this.startDistrictId = getIntent().getStringExtra("district_id");
            this.startPackageId = getIntent().getStringExtra("package_id");
            this.startRoadId = getIntent().getStringExtra("road_id");

        if (this.startStateId != null)
        {
            // The position is looked up in stateIds itself, so after the +1 for the leading
            // "Select" entry it names the same row in stateIds and stateNames.
            int spos = stateIds.indexOf(this.startStateId) - 1;
            // For stateIds [00, 5, 7] and start id 7, indexOf gives 2 and spos 1, so row 2 is
            // used; an unknown id gives -2 and the placeholder gives -1, and both are skipped.
            if (spos >= 0)
            {

                stateNameSpinner.setText(stateNames.get(spos+1), false);
                // stateIds and stateNames carry a leading "Select" entry
                stateId = stateIds.get(spos+1);
                stateName = stateNames.get(spos+1);

                loadDistricts(this.startStateId);
            }
        }

        int dposition = 0, psition = 0, rposition = 0;
        if (this.startDistrictId != null)
        {
            // District lists carry the placeholder in both, so the found index addresses ids and
            // names alike; index 0 reaches the "00" branch.
            dposition = districtIds.indexOf(this.startDistrictId);
            if (dposition >= 0)
            {
                districtNameSpinner.setText(districtNames.get(dposition), false);

                packageId = null;
                roadId = null;

                renewableChainageId = null;
                renewableChainageKm = null;
                packageNoSpinner.setText("Select Package", false);
                roadNameSpinner.setText("Select Road", false);
                lengthEditText.setText("", false);
                roadLengthSpinner.setText("Select Renewed Segment", false);
                chainageSpinner.setText("Select Renewed Chainage", false);
                renewalLengthEditText.setText("", false);

                districtId = districtIds.get(dposition);
                districtName = districtNames.get(dposition);
                if (districtId.equalsIgnoreCase("00")) {

                    packageNoSpinner.setSelection(0);
                    roadNameSpinner.setSelection(0);
                    lengthEditText.setText("");
                    roadLength = "";
                } else
                {

                    // startDistrictId equals districtId at this point, since districtId was just
                    // read from the matching row.
                    loadPackages(this.startDistrictId, preferences.getString("pre_post", ""));
                }
            }
        }

        if (this.startPackageId != null) {
            // The extra is matched against package number labels, because packageNames holds
            // labels and packageIds holds mtn types.
            psition = packageNames.indexOf(this.startPackageId);
            if (psition >= 0)
            {
                packageNoSpinner.setText(packageNames.get(psition), false);

                roadId = null;
                renewableChainageId = null;
                renewableChainageKm = null;
                roadNameSpinner.setText("Select Road", false);
                lengthEditText.setText("", false);
                roadLengthSpinner.setText("Select Renewed Segment", false);
                chainageSpinner.setText("Select Renewed Chainage", false);
                renewalLengthEditText.setText("", false);

                packageId = packageNames.get(psition);
                if (!packageId.equalsIgnoreCase("Select")) {
                    gpsHelper = new ConnectivityChecker(Renewable_One.this);
                    if (!gpsHelper.isConnected())
                        initLocationServices();

                    // The same one-position offset as in the package listener, since only
                    // packageNames has the placeholder.
                    mtnType = packageIds.get(psition - 1);

                    roadIds.clear();
                    roadNames.clear();
                    roadLengths.clear();
                    loadRoads();
                } else
                {
                    roadIds.clear();
                    roadNames.clear();
                    roadLengths.clear();

                    roadLengths.add(0, "0");
                    roadIds.add(0, "00");
                    roadNames.add(0, "Select");
                    roadNameSpinner.setSelection(0);
                    lengthEditText.setText("");
                    roadLength = "";
                }
            }
        }

        if (this.startRoadId != null)
        {
            rposition = roadIds.indexOf(this.startRoadId);
            // roadId takes the extra's value even when no road row matches it, and then keeps it,
            // since the block below runs only for a match.
            roadId = this.startRoadId;

            // roadIds, roadNames and roadLengths share placeholders, so rposition indexes all
            // three.
            if (rposition >= 0)
            {
                roadNameSpinner.setText(roadNames.get(rposition), false);

                renewableChainageId = null;
                renewableChainageKm = null;
                lengthEditText.setText("", false);
                roadLengthSpinner.setText("Select Renewed Segment", false);
                chainageSpinner.setText("Select Renewed Chainage", false);
                renewalLengthEditText.setText("", false);

                roadId = roadIds.get(rposition);
                if (roadId.equalsIgnoreCase("00")) {

                    segmentSelectOptions.clear();
                    segmentSelectOptions.add("Select");
                    roadLengthSpinner.setSelection(0);
                } else
                {
                    String renwd = databaseHelper.getRenewedLength(roadId);
                    roadLength = roadLengths.get(rposition);

                    lengthEditText.setText("   Total road length: " + roadLength + " KM");
                    renewalLengthEditText.setText("   Renewed length:  " + renwd + " KM");

                    roadName = roadNames.get(rposition);

                    // Same order as the road listener: bind the segment adapter, then fill its
                    // label list, then read the renewal id.
                    loadRenewedChainageOptions(Double.parseDouble(roadLength));
                    if (roadId != null)
                        loadRenewedChainages(roadId);

                    renewedChainageInfo = databaseHelper.getRenewalId(roadId);


                }
            }
        }
    }

    }

    /**
     * Checks the chain top-down and shows an alert for the first missing level only, so each level
     * must be chosen before the next is checked. On success it saves the selection and moves on to
     * Renewable_two.
     */
    public void submitForm()
    {
        try
        {
            // stateName is checked first, so stateId is not read while no state was chosen;
            // stateId is set together with stateName.
            if (stateName == null || stateName.equalsIgnoreCase("Select") || stateId.equalsIgnoreCase("00"))
            {
                messageHelper.showUserTypeAlert("Please select state ");
            }
            else if (districtName == null || districtName.equalsIgnoreCase("Select") || districtId.equalsIgnoreCase("00"))
            {
                messageHelper.showUserTypeAlert("Please select district ");
            }
            else if (packageId == null || packageId.equalsIgnoreCase("Select"))
            {
                messageHelper.showUserTypeAlert("Please select package ");
            }
            else if (roadId == null || roadId.equalsIgnoreCase("00"))
            {
                messageHelper.showUserTypeAlert("Please select road ");
            }
            else if (renewableChainageId == null || renewableChainageId.equalsIgnoreCase("00"))
            {
                messageHelper.showUserTypeAlert("Please select chainage ");
            }
            else if (renewableChainageKm == null || renewableChainageKm.equalsIgnoreCase("00"))
            {
                messageHelper.showUserTypeAlert("Please select chainage Km ");
            }
            else
            {
                // Labels are read from the dropdown texts, while ids come from the fields set by
                // the listeners.
                SharedPreferences.Editor editor = preferences.edit();

                editor.putString("package_no_value", packageNoSpinner.getText().toString());
                editor.putString("road_id_value", roadId);
                editor.putString("state_id", stateId);
                editor.putString("state_name", stateNameSpinner.getText().toString());
                editor.putString("district_id", districtId);
                editor.putString("road_length_value", roadLength);
                editor.putString("road_name_value", roadNameSpinner.getText().toString().trim());
                editor.putString("district_name", districtNameSpinner.getText().toString());
                editor.putString("road_km", roadLengthSpinner.getText().toString());

                editor.putString("renewed_id", renewedSegmentId.trim());

                editor.putString("mtn_type", mtnType);
                editor.putString("renewable_chaine_id", renewableChainageId.trim());
                editor.putString("renewable_chainage_km_id", renewableChainageKm);
                editor.putString("renewable_main_id", renewableMainId);
                editor.putString("mtn_type", mtnType);
                editor.putString("from_to_chaine_km_wise", fromToChainageKm);
                editor.putString("roadName",roadName);
                // apply() writes asynchronously, and the values are already in the in-memory
                // preferences when the next activity starts.
                editor.apply();
                startActivity(new Intent(Renewable_One.this, Renewable_two.class));
                // Finishing removes this form from the back stack, so going back from
                // Renewable_two does not return to it.
                finish();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    // Copies the list without duplicates, keeping the first occurrence order
    public static <T> ArrayList<T> uniqueList(ArrayList<T> list)
    {
        // contains() compares with equals() and scans the result each time, so the work grows with
        // the square of the list size; for [a, b, a] it returns [a, b].
        ArrayList<T> result = new ArrayList<T>();
        for (T item : list)
        {
            if (!result.contains(item))
                result.add(item);
        }
        return result;
    }

    /**
     * Yes runs resetForm; No has an empty handler because an AlertDialog button closes the dialog
     * by itself.
     */
    private void showResetDialog(String msg)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Confirmation box !");
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                resetForm();

            }
        });

        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
            }
        });

        AlertDialog alertDialogSave = alertDialog.create();
        alertDialogSave.show();
    }

    /**
     * Clears the lower-level choices and their lists back to prompts, while keeping the state
     * lists loaded from onCreate. The cleared lists are the ones the adapters hold, so those
     * dropdowns stay empty until a new upstream choice reloads them.
     */
    public void resetForm()
    {
        stateNameSpinner.setSelection(0);
        districtNameSpinner.setSelection(0);
        packageNoSpinner.setSelection(0);
        roadNameSpinner.setSelection(0);
        chainageSpinner.setSelection(0);
        roadLengthSpinner.setSelection(0);


        districtName = null;
        districtId = "00";
        packageId = null;
        roadId = null;
        renewableChainageId = null;
        renewableChainageKm = null;
        districtIds.clear();
        districtNames.clear();
        packageNames.clear();
        packageIds.clear();
        roadLengths.clear();
        roadIds.clear();
        roadNames.clear();
        renewedChainageLabels.clear();
        renewedChainageToKms.clear();
        renewedChainageFromKms.clear();
        chainageLabels.clear();
        chainageCodes.clear();
        chainageIds.clear();

        stateNameSpinner.setText("Select State", false);
        districtNameSpinner.setText("Select District", false);
        packageNoSpinner.setText("Select Package", false);
        roadNameSpinner.setText("Select Road", false);
        chainageSpinner.setText("Select Renewed Chainage", false);
        roadLengthSpinner.setText("Select Renewed Segment", false);
        renewalLengthEditText.setText("", false);
        toEditText.setText("");
        fromEditText.setText("");

        lengthEditText.setText("");
        roadLength = "";
    }

    /**
     * Builds the Play Services client once and asks whether location settings meet a high-accuracy
     * request. Later calls do nothing because of the null check.
     */
    private void initLocationServices()
    {
        if (googleApiClient == null)
        {
            googleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks()
                    {
                        @Override
                        public void onConnected(Bundle bundle)
                        {

                        }

                        // On suspension the client reconnects and connectivity is checked again.
                        @Override
                        public void onConnectionSuspended(int i)
                        {
                            googleApiClient.connect();
                            gpsHelper = new ConnectivityChecker(Renewable_One.this);
                            gpsHelper.isConnected();
                        }
                    })
                    .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener()
                    {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult)
                        {
                            connectionResult.getErrorCode();
                        }
                    })
                    .build();
            googleApiClient.connect();
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // The request asks for updates every 10 s (10 * 1000 ms) and accepts them as often as
            // every 5 s.
            locationRequest.setInterval(10 * 1000);
            locationRequest.setFastestInterval(5 * 1000);
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            // setAlwaysShow(true) asks for the enable-location dialog to be shown without an
            // option to never show it again.
            builder.setAlwaysShow(true);
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
            result.setResultCallback(new ResultCallback<LocationSettingsResult>()
            {
                @Override
                public void onResult(LocationSettingsResult result)
                {
                    final Status status = result.getStatus();
                    // Only RESOLUTION_REQUIRED acts, by showing the system dialog to turn location
                    // on; SUCCESS and SETTINGS_CHANGE_UNAVAILABLE leave the form unchanged.
                    switch (status.getStatusCode())
                    {
                        case LocationSettingsStatusCodes.SUCCESS:
                            break;
                        case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                            try
                            {
                                status.startResolutionForResult(Renewable_One.this, LOCATION_REQUEST_CODE);
                                // The form stays open while the settings dialog is shown, so the
                                // selections made so far are kept.
                            }
                            catch (IntentSender.SendIntentException e)
                            {

                            }
                            break;
                        case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                            break;
                    }
                }
            });
        }
    }

    private void showDatePicker()
    {
        DatePickerDialogFragment date = new DatePickerDialogFragment();
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        date.show(getFragmentManager(), "Date Picker");
    }


}
