/*
 * Leads the user down a cascade of dropdowns: state, district, package, road, road km, then
 * chainage. Each level is filled from AppDatabaseHelper2 or from the road's chainage rows once the
 * level above is picked. Each select method sets its own level, calls clearBelow to empty every
 * lower level, then loads the next list. The lists of one level run in parallel, so one index
 * gives a row's id, name and extras. Picking a chainage looks up its open IR work and fills
 * From/To. saveAndContinue checks the levels in order and writes the whole selection to the shared
 * package prefs before opening step two.
 */
package com.selnevio.emargapp.post;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.selnevio.emargapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppDatabaseHelper2;
import unnamed.AppUtils;
import unnamed.DistrictItem;
import unnamed.IrPackageItem;
import unnamed.PostIrChainageData;
import unnamed.PostIrRoad;
import unnamed.RoadChainage;
import unnamed.StateItem;

import utills.common.MyButton;

/**
 * First step of the post-IR inspection: state, district, package, road, km and chainage of an IR
 * work still open for inspection. Next stores the choice and the IR work ids in the package
 * preferences for Post_Rehabilitation_two and _three. Extras startbit or lastentry "1" with
 * state_id, district_id, package_id (package number) and road_id (road details id) restore an
 * earlier choice.
 */
public class Post_Rehabilitation_one extends AppCompatActivity {

    /**
     * AutoCompleteTextViews act as dropdowns. setText(..., false) is used throughout so that
     * setting the text does not filter the list or pop it up.
     */
    private AutoCompleteTextView stateSpinner, districtSpinner, packageSpinner, roadSpinner, roadKmSpinner;
    /**
     * Display-only fields for the road length and the From/To span.
     */
    private AutoCompleteTextView lengthEditText, fromEditText, toEditText;
    /**
     * A plain Spinner, so chainage uses a selection listener instead of item clicks.
     */
    private Spinner chainageSpinner;
    private AppUtils messageHelper;
    private AppDatabaseHelper2 database;
    /**
     * Package-named prefs, the same file that NavMainActivity writes pre_post to; saveAndContinue
     * writes the selection here.
     */
    private SharedPreferences preferences;

    /**
     * The ids start at "00", the id of the Select row, which saveAndContinue treats as nothing
     * chosen.
     */
    private String stateId = "00", stateName, districtId = "00", districtName;
    private String packageNo, packageAllocationId, mtnType;
    private String roadId, roadName, roadLength, roadAllocationId, roadKm, roadChainage;
    /**
     * Set only by selectChainage, from the first open IR work; they are stored as pre_ir_id and
     * pre_main_id.
     */
    private String irWorkId, mainId;

    // Index 0 of every list is the "Select" row; lists of one level run in parallel.
    private final ArrayList<String> stateIds = new ArrayList<>(), stateNames = new ArrayList<>();
    private final ArrayList<String> districtIds = new ArrayList<>(), districtNames = new ArrayList<>();
    private final ArrayList<String> packageNames = new ArrayList<>(), packageAllocationIds = new ArrayList<>(), mtnTypes = new ArrayList<>();
    private final ArrayList<String> roadIds = new ArrayList<>(), roadNames = new ArrayList<>(), roadLengths = new ArrayList<>(), roadAllocationIds = new ArrayList<>();
    private final ArrayList<String> roadKms = new ArrayList<>(), chainages = new ArrayList<>();
    /**
     * All chainage rows of the chosen road. The km list and the chainage list are both derived
     * from it in memory.
     */
    private List<RoadChainage> roadChainages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryPost));
        setContentView(R.layout.post_activity_post_rehabilitation_one);

        stateSpinner = findViewById(R.id.state_name_spinner);
        districtSpinner = findViewById(R.id.district_name_spinner);
        packageSpinner = findViewById(R.id.package_no_spinner);
        roadSpinner = findViewById(R.id.road_name_spinner);
        roadKmSpinner = findViewById(R.id.road_length_km);
        lengthEditText = findViewById(R.id.length);
        fromEditText = findViewById(R.id.from_edittext);
        toEditText = findViewById(R.id.to_edittext);
        chainageSpinner = findViewById(R.id.chainage);
        MyButton nextButton = findViewById(R.id.next_button);
        ImageView resetButton = findViewById(R.id.reset);
        ImageView backButton = findViewById(R.id.back);

        messageHelper = new AppUtils(this);
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        try {
            database = new AppDatabaseHelper2(this);
        } catch (Exception e) {
            Toast.makeText(this, "There is some technical glitch...P-IR01 01 !", Toast.LENGTH_LONG).show();
        }

        // The state list is built once. A state whose id is already in the list is skipped, so a
        // duplicate database row shows only once.
        stateIds.add("00");
        stateNames.add("Select");
        for (StateItem item : database.getStates()) {
            if (!stateIds.contains(item.getId())) {
                stateIds.add(item.getId());
                stateNames.add(item.getName());
            }
        }
        // clearBelow(0) then resets every lower level and its text to the Select prompts.
        fill(stateSpinner, stateNames);
        clearBelow(0);

        // Items are looked up by their text, as a filtered dropdown reports positions of the
        // filtered list.
        stateSpinner.setOnItemClickListener((parent, view, i, l) -> selectState(stateNames.indexOf((String) parent.getItemAtPosition(i))));
        districtSpinner.setOnItemClickListener((parent, view, i, l) -> selectDistrict(districtNames.indexOf((String) parent.getItemAtPosition(i))));
        packageSpinner.setOnItemClickListener((parent, view, i, l) -> selectPackage(packageNames.indexOf((String) parent.getItemAtPosition(i))));
        roadSpinner.setOnItemClickListener((parent, view, i, l) -> selectRoad(roadNames.indexOf((String) parent.getItemAtPosition(i))));
        roadKmSpinner.setOnItemClickListener((parent, view, i, l) -> selectKm(roadKms.indexOf((String) parent.getItemAtPosition(i))));
        chainageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Setting a new adapter on a Spinner selects position 0, so each reload comes back
                // here with 0 and only clears the chainage result.
                selectChainage(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        nextButton.setOnClickListener(v -> saveAndContinue());
        // Reset keeps the state list and returns to the state where nothing is chosen.
        resetButton.setOnClickListener(v -> {
            stateId = "00";
            stateName = null;
            stateSpinner.setText("Select State", false);
            clearBelow(0);
        });
        backButton.setOnClickListener(v -> showExitConfirmation());

        Intent intent = getIntent();
        // Either extra set to "1" triggers a restore, and the given ids then pick each level
        // through the same select methods.
        if ("1".equalsIgnoreCase(intent.getStringExtra("startbit")) || "1".equalsIgnoreCase(intent.getStringExtra("lastentry"))) {
            restoreSelection(intent.getStringExtra("state_id"), intent.getStringExtra("district_id"),
                    intent.getStringExtra("package_id"), intent.getStringExtra("road_id"));
        }
    }

    /**
     * Each level is selected as if the user had picked it; the first value not found stops there.
     */
    private void restoreSelection(String state, String district, String packageNumber, String road) {
        // Each select returns true only when it picked a real row and filled the next list, so an
        // unknown id (index -1) or the Select row ends the chain. The package is found by its
        // number in packageNames, the other levels by id. Km and chainage are always left for the
        // user to pick.
        try {
            if (!selectState(stateIds.indexOf(state)) || !selectDistrict(districtIds.indexOf(district))
                    || !selectPackage(packageNames.indexOf(packageNumber))) {
                return;
            }
            selectRoad(roadIds.indexOf(road));
        } catch (Exception e) {
            Toast.makeText(this, "There is some technical glitch...P-IR01 02 !", Toast.LENGTH_LONG).show();
        }
    }

    private void fill(AutoCompleteTextView view, ArrayList<String> names) {
        // The same row layout is used for the field and for its dropdown.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.post_spinner_row, names);
        adapter.setDropDownViewResource(R.layout.post_spinner_row);
        view.setAdapter(adapter);
    }

    /**
     * Forgets every choice below the given level (0 state, 1 district, 2 package, 3 road, 4 km).
     */
    private void clearBelow(int level) {
        // Example: clearBelow(2), called after a package pick, skips the first two blocks and
        // clears road and km, keeping state, district and package. The chainage list and the IR
        // work are cleared at every level.
        if (level < 1) {
            districtId = "00";
            districtName = null;
            districtIds.clear();
            districtNames.clear();
            districtSpinner.setText("Select District", false);
        }
        if (level < 2) {
            packageNo = null;
            packageAllocationId = null;
            mtnType = null;
            packageNames.clear();
            packageAllocationIds.clear();
            mtnTypes.clear();
            packageSpinner.setText("Select Package", false);
        }
        if (level < 3) {
            roadId = null;
            roadName = null;
            roadLength = null;
            roadAllocationId = null;
            roadIds.clear();
            roadNames.clear();
            roadLengths.clear();
            roadAllocationIds.clear();
            roadSpinner.setText("Select Road", false);
            lengthEditText.setText("", false);
        }
        if (level < 4) {
            roadKm = null;
            roadKms.clear();
            roadChainages = new ArrayList<>();
            roadKmSpinner.setText("Select Road Km", false);
        }
        // The chainage spinner always keeps its Select row at index 0, which matches the guard in
        // selectChainage.
        chainages.clear();
        chainages.add("Select");
        chainageSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, chainages));
        roadChainage = null;
        irWorkId = null;
        mainId = null;
        fromEditText.setText("", false);
        toEditText.setText("", false);
    }

    private boolean selectState(int i) {
        // -1 means the text was not found in the list, and nothing changes.
        if (i < 0) {
            return false;
        }
        stateId = stateIds.get(i);
        stateName = stateNames.get(i);
        stateSpinner.setText(stateName, false);
        // The lower lists are emptied before they are refilled, so repeated picks do not add rows
        // twice.
        clearBelow(0);
        // The Select row resets the state and leaves the district list empty.
        if (i == 0) {
            return false;
        }
        // Row 0 of the district lists is the Select row, with id "00".
        districtIds.add("00");
        districtNames.add("Select");
        for (DistrictItem item : database.getDistricts(stateId)) {
            districtIds.add(item.getId());
            districtNames.add(item.getName());
        }
        fill(districtSpinner, districtNames);
        return true;
    }

    private boolean selectDistrict(int i) {
        if (i < 0) {
            return false;
        }
        districtId = districtIds.get(i);
        districtName = districtNames.get(i);
        districtSpinner.setText(districtName, false);
        clearBelow(1);
        if (i == 0) {
            return false;
        }
        // Three parallel lists hold name, allocation id and mtn type; the Select row gets "00" and
        // an empty type.
        packageNames.add("Select");
        packageAllocationIds.add("00");
        mtnTypes.add("");
        for (IrPackageItem item : database.getIrPackages(districtId)) {
            packageNames.add(item.getPackageName());
            packageAllocationIds.add(item.getPackageAllocationId());
            mtnTypes.add(item.getMtnType());
        }
        // A size of 1 means only the Select row is present, so the district has no IR packages to
        // inspect.
        if (packageNames.size() == 1) {
            messageHelper.showInfoDialog("No Packages are Available for Inspection...!");
        }
        fill(packageSpinner, packageNames);
        return true;
    }

    private boolean selectPackage(int i) {
        if (i < 0) {
            return false;
        }
        packageSpinner.setText(packageNames.get(i), false);
        clearBelow(2);
        if (i == 0) {
            return false;
        }
        // The allocation id, not the package number, is the key for the road query below.
        packageNo = packageNames.get(i);
        packageAllocationId = packageAllocationIds.get(i);
        mtnType = mtnTypes.get(i);
        roadIds.add("00");
        roadNames.add("Select");
        roadLengths.add("0");
        roadAllocationIds.add("00");
        // Roads are fetched by package allocation id; the Select row gets length "0".
        for (PostIrRoad item : database.getRoadsByPackage(packageAllocationId)) {
            roadIds.add(item.getRoadId());
            roadNames.add(item.getRoadName());
            roadLengths.add(item.getRoadLength());
            roadAllocationIds.add(item.getRoadAllocationId());
        }
        // Only the Select row is present, so no roads were found.
        if (roadIds.size() == 1) {
            messageHelper.showInfoDialog("No Roads are Available for Inspection...!");
        }
        fill(roadSpinner, roadNames);
        return true;
    }

    private boolean selectRoad(int i) {
        if (i < 0) {
            return false;
        }
        roadSpinner.setText(roadNames.get(i), false);
        clearBelow(3);
        if (i == 0) {
            return false;
        }
        roadId = roadIds.get(i);
        roadName = roadNames.get(i);
        roadLength = roadLengths.get(i);
        roadAllocationId = roadAllocationIds.get(i);
        // The length is shown with a leading gap and kept as plain text in roadLength, where
        // selectChainage uses it to cap the span.
        lengthEditText.setText("   Total road length: " + roadLength + " KM", false);
        // Chainage rows are fetched once per road, by road allocation id; the km and chainage
        // lists are built from them without further queries.
        roadChainages = database.getRoadChainages(roadAllocationId);
        roadKms.add("Select");
        for (RoadChainage item : roadChainages) {
            // Each km shows once, although many chainage rows share it.
            if (!roadKms.contains(item.getRoadKm())) {
                roadKms.add(item.getRoadKm());
            }
        }
        fill(roadKmSpinner, roadKms);
        return true;
    }

    private void selectKm(int i) {
        if (i < 0) {
            return;
        }
        roadKmSpinner.setText(roadKms.get(i), false);
        clearBelow(4);
        if (i == 0) {
            return;
        }
        roadKm = roadKms.get(i);
        // Only the chainages of the chosen km are added, each one once.
        for (RoadChainage item : roadChainages) {
            if (roadKm.equals(item.getRoadKm()) && !chainages.contains(item.getRoadChainage())) {
                chainages.add(item.getRoadChainage());
            }
        }
        chainageSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, chainages));
    }

    /**
     * Takes the first IR work of the chainage that is not yet inspected (work_status 3 is left out
     * by the query). Its own From/To are shown; without them the 200 m span from km and chainage
     * is used, capped at the road length.
     */
    private void selectChainage(int i) {
        // The previous result is cleared first, so a failed lookup or the Select row leaves
        // nothing chosen.
        roadChainage = null;
        irWorkId = null;
        mainId = null;
        fromEditText.setText("", false);
        toEditText.setText("", false);
        // Position 0, or no km chosen, stops here.
        if (i <= 0 || roadKm == null) {
            return;
        }
        try {
            roadChainage = chainages.get(i);
            // Looked up by road allocation id, km and chainage; only the first row is used.
            List<PostIrChainageData> works = database.getIrChainageData(roadAllocationId, roadKm, roadChainage);
            if (works.isEmpty()) {
                messageHelper.showInfoDialog("Post IR inspection of this chainage is already done.");
                return;
            }
            PostIrChainageData work = works.get(0);
            irWorkId = work.getIrWorkId();
            mainId = work.getMainId();
            String from = work.getChainageFrom();
            String to = work.getChainageTo();
            if (from == null || from.trim().isEmpty() || to == null || to.trim().isEmpty()) {
                // Example: km 5 and chainage 400 give a start of 5 + 400/1000 = 5.400 and an end
                // of 5.600; with a road length of 5.5 the end is capped at 5.500. Locale.US keeps
                // the dot as the decimal separator.
                double start = Double.parseDouble(roadKm) + Double.parseDouble(roadChainage) / 1000;
                double end = Math.min(start + 0.200, Double.parseDouble(roadLength));
                from = String.format(Locale.US, "%.3f", start);
                to = String.format(Locale.US, "%.3f", end);
            }
            // Three spaces pad the display; saveAndContinue trims them before storing.
            fromEditText.setText("   " + from.trim(), false);
            toEditText.setText("   " + to.trim(), false);
        } catch (Exception e) {
            // A failed lookup or an unparsable number shows P-IR01 03.
            Toast.makeText(this, "There is some technical glitch...P-IR01 03 !", Toast.LENGTH_LONG).show();
        }
    }

    private void saveAndContinue() {
        // The checks run from top to bottom, and only the first missing level is reported.
        if ("00".equals(stateId)) {
            messageHelper.showUserTypeAlert("Please select state ");
        } else if ("00".equals(districtId)) {
            messageHelper.showUserTypeAlert("Please select district ");
        } else if (packageNo == null) {
            messageHelper.showUserTypeAlert("Please select package ");
        } else if (roadId == null) {
            messageHelper.showUserTypeAlert("Please select road ");
        } else if (roadKm == null) {
            messageHelper.showUserTypeAlert("Please select Km ");
        } else if (roadChainage == null || irWorkId == null) {
            messageHelper.showUserTypeAlert("Please select Chainage ");
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("package_no_value", packageNo);
            editor.putString("road_id_value", roadId);
            editor.putString("state_id", stateId);
            editor.putString("state_name", stateName);
            editor.putString("district_id", districtId);
            editor.putString("district_name", districtName);
            // From/To are stored trimmed, without the display padding.
            editor.putString("from_value", fromEditText.getText().toString().trim());
            editor.putString("to_value", toEditText.getText().toString().trim());
            editor.putString("road_length_value", roadLength);
            editor.putString("road_name_value", roadName);
            editor.putString("road_km", roadKm);
            editor.putString("road_chainage", roadChainage);
            editor.putString("mtn_type", mtnType);
            editor.putString("road_allocation_id", roadAllocationId);
            editor.putString("package_allocation_id", packageAllocationId);
            editor.putString("pre_ir_id", irWorkId);
            editor.putString("pre_main_id", mainId);
            editor.apply();
            // This screen finishes, so going back from step two does not return to it.
            startActivity(new Intent(this, Post_Rehabilitation_two.class));
            finish();
        }
    }

    private void showExitConfirmation() {
        // Both the back arrow and the system back button ask before leaving.
        new AlertDialog.Builder(this)
                .setTitle("Confirmation box !")
                .setMessage("Unsaved data will be lost, Do you want to continue ?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> finish())
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show();
    }

    @Override
    public void onBackPressed() {
        showExitConfirmation();
    }
}
