/*
 * Builds a cascading inspection form (state, district, package, road, km, chainage) and hands the
 * chosen values to the next screen. Each level is loaded from the local database helper into
 * parallel id and name lists. A click listener on each level fills the next level, with index 0
 * always holding a "Select" or "00" placeholder. The chosen values live in instance fields, which
 * the listeners reach through static accessor pairs. Choosing a chainage fills a 200 m from/to
 * range in kilometres. validateAndProceed checks the fields in a fixed order, stores them in
 * SharedPreferences, starts InspectionPreTwo and finishes this screen.
 */
package com.selnevio.emargapp.post;

import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selnevio.emargapp.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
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
import unnamed.StateItem;

import utills.common.MyButton;

public class InspectionPreOne extends AppCompatActivity {

	/**
	 * Request code passed to startResolutionForResult when the location settings check asks the
	 * user to turn location on.
	 */
	static final int LOCATION_REQUEST_CODE = 199;

	private AutoCompleteTextView packageSpinner, roadSpinner, roadKmSpinner;
	/**
	 * Current selections, held as strings; "00" (ids, chainage) and "Select" (package, km) mean
	 * nothing is chosen, and validateAndProceed rejects both. roadLength holds kilometres as text
	 * and is parsed with Double.parseDouble wherever it is used.
	 */
	private String packageNo, roadId, districtId, stateId, roadKm, chainageMeters, roadLength, stateName, districtName, roadName;
	private String fromTime, toTime, userId, stateForIds;
	private Spinner chainageSpinner;
	/**
	 * Parallel to packageNames but without the leading "Select" entry, so package position p maps
	 * to mtnTypes index p - 1.
	 */
	ArrayList<String> mtnTypes = new ArrayList<>();
	ArrayList<String> packageNames = new ArrayList<>();
	/**
	 * roadIds, roadNames and roadLengths are parallel lists indexed by the road dropdown position,
	 * with a placeholder at index 0.
	 */
	ArrayList<String> roadIds = new ArrayList<>();
	ArrayList<String> roadNames = new ArrayList<>();
	ArrayList<String> roadLengths = new ArrayList<>();
	private MyButton nextButton;

	/**
	 * Parallel district and state lists indexed by dropdown position; index 0 is the "00"/"Select"
	 * placeholder inserted after loading.
	 */
	ArrayList<String> districtIds = new ArrayList<>();
	ArrayList<String> districtNames = new ArrayList<>();
	ArrayList<String> stateIds = new ArrayList<>();
	ArrayList<String> stateNames = new ArrayList<>();
	/**
	 * Built in onCreate before the placeholders are inserted, so neither list contains "Select" or
	 * "00".
	 */
	ArrayList<String> uniqueStateNames = new ArrayList<>();
	ArrayList<String> uniqueStateIds = new ArrayList<>();
	ArrayList<String> pendingChainages = new ArrayList<>();
	/**
	 * Km dropdown entries: "Select" followed by "0" up to the whole kilometres of the road length.
	 */
	ArrayList<String> kmOptions = new ArrayList<>();
	/**
	 * Backs the chainage spinner adapter; chainageSelectListener reads it by position, so it must
	 * always be the list behind the adapter currently shown.
	 */
	ArrayList<String> chainageOptions = new ArrayList<>();

	private AppUtils messenger;
	private String mtnType;
	private AppDatabaseHelper2 dbHelper;
	private AutoCompleteTextView districtSpinner, stateSpinner;
	private AutoCompleteTextView fromEdit, toEdit;
	private SharedPreferences preferences;
	private AutoCompleteTextView lengthEdit;

	private GoogleApiClient apiClient;
	ConnectivityChecker gpsHelper;
	GpsPermissionHelper permissionHelper;

    /**
     * Keeps the first occurrence of each element in its original order, comparing with equals; for
     * example [a, b, a] gives [a, b]. contains makes this quadratic in the list size.
     */
    public static <T> ArrayList<T> uniqueValues(ArrayList<T> list) {
        ArrayList<T> uniqueList = new ArrayList<>();
        for (T element: list) {
            if (!uniqueList.contains(element)) {
                uniqueList.add(element);
            }
        }
        return uniqueList;
    }

	/**
	 * Opens a date picker seeded with today's year, zero-based month and day through the fragment
	 * arguments.
	 */
	private void showDatePicker()
	{
        DatePickerDialogFragment date = new DatePickerDialogFragment();
        // current date as the dialog's initial date
        Calendar calender = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putInt("year", calender.get(Calendar.YEAR));
        args.putInt("month", calender.get(Calendar.MONTH));
        args.putInt("day", calender.get(Calendar.DAY_OF_MONTH));
        date.setArguments(args);
        date.show(getFragmentManager(), "Date Picker");
    }

	/**
	 * Static getter and setter pairs for the form state, used from the anonymous listeners. Each
	 * setter assigns the field and returns the value it was given.
	 */
	public static String getStateId(InspectionPreOne ac) {
		return ac.stateId;
	}

	public static String setStateId(InspectionPreOne ac, String stateId) {
		ac.stateId = stateId;
		return stateId;
	}

	public static AutoCompleteTextView getDistrictSpinner(InspectionPreOne ac) {
		return ac.districtSpinner;
	}

	public static String getDistrictId(InspectionPreOne ac) {
		return ac.districtId;
	}

	public static String setDistrictId(InspectionPreOne ac, String districtId) {
		ac.districtId = districtId;
		return districtId;
	}

	public static SharedPreferences getPreferences(InspectionPreOne ac) {
		return ac.preferences;
	}

	public static String getChainageMeters(InspectionPreOne ac) {
		return ac.chainageMeters;
	}

	public static String setChainageMeters(InspectionPreOne ac, String chainageMeters) {
		ac.chainageMeters = chainageMeters;
		return chainageMeters;
	}

	public static String getRoadKm(InspectionPreOne ac) {
		return ac.roadKm;
	}

	public static String setRoadKm(InspectionPreOne ac, String roadKm) {
		ac.roadKm = roadKm;
		return roadKm;
	}

	public static String getRoadId(InspectionPreOne ac) {
		return ac.roadId;
	}

	public static String setRoadId(InspectionPreOne ac, String roadId) {
		ac.roadId = roadId;
		return roadId;
	}

	public static String setRoadName(InspectionPreOne ac, String roadName) {
		ac.roadName = roadName;
		return roadName;
	}

	public static GoogleApiClient getApiClient(InspectionPreOne ac) {
		return ac.apiClient;
	}

	public static String getPackageNo(InspectionPreOne ac) {
		return ac.packageNo;
	}

	public static String setPackageNo(InspectionPreOne ac, String packageNo) {
		ac.packageNo = packageNo;
		return packageNo;
	}

	/**
	 * Delegates to setupLocation, which does nothing once apiClient has been built.
	 */
	public static void requestLocation(InspectionPreOne ac) {
		ac.setupLocation();
	}

	public static String setMtnType(InspectionPreOne ac, String mtnType) {
		ac.mtnType = mtnType;
		return mtnType;
	}

	public static AutoCompleteTextView getPackageSpinner(InspectionPreOne ac) {
		return ac.packageSpinner;
	}

	public static AutoCompleteTextView getRoadSpinner(InspectionPreOne ac) {
		return ac.roadSpinner;
	}

	public static AutoCompleteTextView getLengthEdit(InspectionPreOne ac) {
		return ac.lengthEdit;
	}

	public static String getRoadLength(InspectionPreOne ac) {
		return ac.roadLength;
	}

	public static String setRoadLength(InspectionPreOne ac, String roadLength) {
		ac.roadLength = roadLength;
		return roadLength;
	}

	public static AutoCompleteTextView getRoadKmSpinner(InspectionPreOne ac) {
		return ac.roadKmSpinner;
	}

	public static Spinner getChainageSpinner(InspectionPreOne ac) {
		return ac.chainageSpinner;
	}

	public static Spinner setChainageSpinner(InspectionPreOne ac, Spinner chainageSpinner) {
		ac.chainageSpinner = chainageSpinner;
		return chainageSpinner;
	}

	public static AutoCompleteTextView getToEdit(InspectionPreOne ac) {
		return ac.toEdit;
	}

	public static AutoCompleteTextView getFromEdit(InspectionPreOne ac) {
		return ac.fromEdit;
	}

	/**
	 * Builds and connects the location client only on the first call, then asks Play services
	 * whether the device settings satisfy a high-accuracy request (10 s interval, 5 s fastest).
	 * Only RESOLUTION_REQUIRED leads to a system dialog; every other status is ignored. The
	 * settings check sits inside the null guard, so later calls never repeat it.
	 */
	private void setupLocation() {
		if (apiClient == null) {
			apiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
					.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

						@Override
						public void onConnected(Bundle connectionHint) {
						}

						@Override
						public void onConnectionSuspended(int cause) {
							// After a suspension, reconnects the same client and creates a fresh
							// ConnectivityChecker; the isConnected result is not used.
							getApiClient(InspectionPreOne.this).connect();
							gpsHelper = new ConnectivityChecker(InspectionPreOne.this);
							gpsHelper.isConnected();
						}
					}).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

						@Override
						public void onConnectionFailed(ConnectionResult result) {
						}
					}).build();

			apiClient.connect();

			LocationRequest locationRequest = LocationRequest.create();
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
			locationRequest.setInterval(10 * 1000);
			locationRequest.setFastestInterval(5 * 1000);
			LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

			// Shows the enable-location dialog without the option to never ask again.
			builder.setAlwaysShow(true);

			LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build())
					.setResultCallback(new ResultCallback<LocationSettingsResult>() {

				@Override
				public void onResult(LocationSettingsResult result) {
					Status status = result.getStatus();
					if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
						try {
							// ask the user to turn on location
							status.startResolutionForResult(InspectionPreOne.this, LOCATION_REQUEST_CODE);
						} catch (IntentSender.SendIntentException e) {
						}
					}
				}
			});
		}
	}

	/**
	 * Truncates to the first three characters, keeping shorter strings unchanged. Applied to
	 * ".4567" it gives ".45": the dot plus two decimal digits.
	 */
	public String takeThreeChars(String b) {
		if (b.length() >= 3) {
			b = b.substring(0, 3);
		}
		return b;
	}

	/**
	 * Rebuilds kmOptions for a road of length a km and attaches a click listener that builds the
	 * chainage list for the chosen km. For a = 3.4 the loop adds "0" to "3", ends with i = 4, and
	 * lastkm is 3.
	 */
	public void populateKmSpinner(double a) {

		kmOptions.clear();
		kmOptions.add("Select");

		int i = 0;
		for (i = 0; i <= a; i++) {
			kmOptions.add(i + "");
		}
		double lastkm = i - 1;

		// For a whole number such as 3.0 the last entry, which would start at the road's end, is
		// left blank.
		if (lastkm <= a) {
			// A length below 1 keeps its single "0" entry even when a is 0.0, so short roads still
			// offer km 0.
			if (a < 1 || lastkm != a) {
			} else {
				kmOptions.set(kmOptions.size() - 1, "");
			}

			ArrayAdapter roadkmListAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, kmOptions);
			roadkmListAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			roadKmSpinner.setAdapter(roadkmListAdapter);

			// "Select" and the last km start from a chainage list holding only "Select". For the
			// last km, the block further down then replaces that list. Any other km gets the fixed
			// 0–800 m list and triggers a location setup if ConnectivityChecker reports no
			// connection.
			roadKmSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						((TextView) parent.getChildAt(0)).setTextColor(Color.BLACK);
						((TextView) parent.getChildAt(0)).setTextSize(15);

						roadKm = kmOptions.get(position);
						String selectedR = roadKm.trim();
						// For a whole-number length the last entry is "" (set above), so choosing
						// that blank entry counts as the last km.
						String lastItem = kmOptions.get(kmOptions.size() - 1).trim();
						if (roadKm.equalsIgnoreCase("Select") || selectedR.equals(lastItem)) {
							chainageOptions.clear();
							chainageOptions.add(0, "Select");

							// Looks the chainage spinner up again by id before binding the new
							// adapter to it.
							setChainageSpinner(InspectionPreOne.this, (Spinner) findViewById(R.id.chainage));
							ArrayAdapter roadChainageAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, chainageOptions);
							roadChainageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							getChainageSpinner(InspectionPreOne.this)
									.setAdapter(roadChainageAdapter);
							getChainageSpinner(InspectionPreOne.this)
									.setOnItemSelectedListener(chainageSelectListener);

						} else {
							chainageOptions.clear();
							chainageOptions.add(0, "Select");
							chainageOptions.add(1, "0");
							chainageOptions.add(2, "200");
							chainageOptions.add(3, "400");
							chainageOptions.add(4, "600");
							chainageOptions.add(5, "800");

							ArrayAdapter roadChainageAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, chainageOptions);
							roadChainageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							getChainageSpinner(InspectionPreOne.this)
									.setAdapter(roadChainageAdapter);
							getChainageSpinner(InspectionPreOne.this)
									.setOnItemSelectedListener(chainageSelectListener);

							gpsHelper = new ConnectivityChecker(InspectionPreOne.this);
							if (!gpsHelper.isConnected()) {
								requestLocation(InspectionPreOne.this);
							}
						}

						// last km: only the chainages that fit into the remaining road length
						if (selectedR.equals(lastItem)) {
							String str = String.valueOf(getRoadLength(InspectionPreOne.this));
							String b = str.substring(str.indexOf("."));
							String c = takeThreeChars(b);
							String d = "";
							if (c.length() == 2) {
								d = c + "00";
							} else
								d = c;

							String e = "";

							if (d.length() == 3) {
								e = d + "0";
							} else
								e = d;

							String f = e.replace(".", "");

							int fa = 0;
							if (f == null || f.equals("")) {
							} else {

								fa = Integer.parseInt(f);
							}
							// Integer division yields the number of whole 200 m steps that fit,
							// for example 450 / 200 = 2.
							int uu = fa / 200;
							chainageOptions.clear();
							// This list has no "Select" head, so its first entry, "0", becomes the
							// spinner's initial selection.
							for (int j = 0; j <= uu; j++) {
								chainageOptions.add(j * 200 + "");

							}
							if (getRoadLength(InspectionPreOne.this) == null) {

								setRoadLength(InspectionPreOne.this,"0");
							}

							double rl1 = Double.parseDouble(getRoadLength(InspectionPreOne.this));
							// This is the last chainage in kilometres, so 400 becomes 0.4. Added to
							// the whole kilometres of the length, it is compared in metres with the
							// full length, such as "3.4". When they match, the 400 entry, which
							// would start at the road end, is removed.
							double rl2 = (double) Integer.parseInt(chainageOptions.get(chainageOptions.size() - 1)) / 1000;

							// Both sides are rounded to whole metres so floating-point error
							// cannot block the match. With length 3.4 and a last chainage of 400,
							// 3400 == 3400 and the 400 entry is removed; with 3.45, 3450 != 3400
							// and it stays.
							if (Math.round(rl1 * 1000) == Math.round((Math.floor(rl1) + rl2) * 1000)) {
								chainageOptions.remove(chainageOptions.size() - 1);
							}

							setChainageSpinner(InspectionPreOne.this, (Spinner) findViewById(R.id.chainage));
							ArrayAdapter roadChainageAdapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, chainageOptions);
							roadChainageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							getChainageSpinner(InspectionPreOne.this)
									.setAdapter(roadChainageAdapter);

							getChainageSpinner(InspectionPreOne.this)
									.setOnItemSelectedListener(chainageSelectListener);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}

	/**
	 * Turns the chosen chainage into a from/to range: from = km + metres / 1000, and to = from +
	 * 0.200, capped at the road length. With km "3", chainage "400" and length "3.45", from is
	 * 3.400 and to is capped at 3.450.
	 */
	AdapterView.OnItemSelectedListener chainageSelectListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

			try {

				((TextView) adapterView.getChildAt(0)).setTextColor(Color.BLACK);
				((TextView) adapterView.getChildAt(0)).setTextSize(15);

				setChainageMeters(InspectionPreOne.this,chainageOptions.get(i));

				if (getChainageMeters(InspectionPreOne.this).equalsIgnoreCase("00")) {
					chainageOptions.clear();
					chainageOptions.add(0, "Select");
					getChainageSpinner(InspectionPreOne.this).setSelection(0);
				} else {
					setChainageMeters(InspectionPreOne.this,chainageOptions.get(i));

					// "Select" is stored as "00", the value validateAndProceed rejects. Parsing
					// still continues with 0 m, so from/to are filled from the km alone.
					if (getChainageMeters(InspectionPreOne.this).equals("Select")) {
						setChainageMeters(InspectionPreOne.this,"00");
					}

					// A km still at "Select" is counted as km 0 for the range.
					if (getRoadKm(InspectionPreOne.this).equalsIgnoreCase("Select")) {
						setRoadKm(InspectionPreOne.this,"0");
					}

					// An empty length becomes "0.0", so any range exceeds it and "to" is capped at
					// 0.000.
					if (getRoadLength(InspectionPreOne.this) == null || getRoadLength(InspectionPreOne.this).isEmpty()) {
						setRoadLength(InspectionPreOne.this,"0.0");
					}

					// fails for a non-integer chainage
					Integer.parseInt(getChainageMeters(InspectionPreOne.this));
					double chain2 = (Double.parseDouble(getChainageMeters(InspectionPreOne.this))) / 1000;
					double fromKm = chain2 + Double.parseDouble(getRoadKm(InspectionPreOne.this));
					double toKm = fromKm + 0.200;

					if (toKm > Double.parseDouble(getRoadLength(InspectionPreOne.this))) {

						// Locale.US forces a "." decimal separator, so Double.parseDouble in
						// validateAndProceed can read these texts on any device locale.
						// parseDouble also ignores the three leading spaces.
						getFromEdit(InspectionPreOne.this).setText("   " + String.format(Locale.US, "%.3f", fromKm));
						getToEdit(InspectionPreOne.this).setText("   " + String.format(Locale.US, "%.3f", Double.parseDouble(getRoadLength(InspectionPreOne.this))));
					} else {
						getFromEdit(InspectionPreOne.this).setText("   " + String.format(Locale.US, "%.3f", fromKm));
						getToEdit(InspectionPreOne.this).setText("   " + String.format(Locale.US, "%.3f", toKm));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}
	};

	/**
	 * Truncates to the first five characters, leaving shorter strings unchanged.
	 */
	public String takeFiveChars(String b) {
		if (b.length() >= 5) {
			b = b.substring(0, 5);
		}
		return b;
	}

	/**
	 * Truncates to the first four characters, leaving shorter strings unchanged.
	 */
	public String takeFourChars(String b) {
		if (b.length() >= 4) {
			b = b.substring(0, 4);
		}
		return b;
	}

	/**
	 * Stops at the first failing check, in order: selections, then from/to presence, then from/to
	 * against the road length and against each other. The matching message is shown through
	 * messenger. Any exception, such as an unparsable from/to text, is only printed, so neither a
	 * message nor navigation happens.
	 */
	public void validateAndProceed() {
		try {

			String error = "";
			if (stateId == null || stateId.equalsIgnoreCase("00")) {
				error = "Please select state ";
			} else if (districtId == null || districtId.equalsIgnoreCase("00")) {
				error = "Please select district ";
			} else if (packageNo == null || packageNo.equalsIgnoreCase("Select")) {
				error = "Please select package ";
			} else if (roadId == null || roadId.equalsIgnoreCase("00")) {
				error = "Please select road ";
			} else if (roadKm == null || roadKm.equalsIgnoreCase("Select")) {
				error = "Please select Km ";
			}

			else if (chainageMeters.equalsIgnoreCase("00")) {
				error = "Please select Chainage ";
			}

			else if (getFromEdit(InspectionPreOne.this).getText().toString().length() == 0) {
				error = "Please Enter Chainage from Value.";
			} else if (getRoadLength(InspectionPreOne.this) != null
					&& !getRoadLength(InspectionPreOne.this).equalsIgnoreCase("")
					&& (Double.parseDouble(this.fromEdit.getText().toString()) > Double.parseDouble(getRoadLength(InspectionPreOne.this)))) {
				error = "Chainage Value must be less than road length.";
			} else if (getToEdit(InspectionPreOne.this).getText().toString().length() == 0) {
				error = "Please Enter Chainage To Value.";
			} else if (getRoadLength(InspectionPreOne.this) != null
					&& !getRoadLength(InspectionPreOne.this).equalsIgnoreCase("")
					&& (Double.parseDouble(getToEdit(InspectionPreOne.this).getText().toString()) > Double.parseDouble(getRoadLength(InspectionPreOne.this)))) {
				error = "To Value must be less than road length.";
			} else if (Double.parseDouble(getFromEdit(InspectionPreOne.this).getText().toString()) > Double.parseDouble(getToEdit(InspectionPreOne.this).getText().toString())) {
				error = "From Value must be less than To Value.";
			} else if (Double.parseDouble(getFromEdit(InspectionPreOne.this).getText().toString()) == Double.parseDouble(getToEdit(InspectionPreOne.this).getText().toString())) {
				error = "Selected chainage can't be equal.";
			}

			// apply writes asynchronously, but the values are visible at once to later reads of
			// the same preferences. road_name_value carries the " [code] name" display text built
			// in populateRoads.
			if (error.equals("")) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("package_no_value", packageNo);
				editor.putString("road_id_value", roadId);
				editor.putString("state_id", stateId);
				editor.putString("state_name", stateSpinner.getText().toString());
				editor.putString("from_value", getFromEdit(InspectionPreOne.this).getText().toString());
				editor.putString("to_value", getToEdit(InspectionPreOne.this).getText().toString());
				editor.putString("district_id", districtId);
				editor.putString("road_length_value", roadLength);
				editor.putString("road_name_value", roadName);
				editor.putString("district_name", districtSpinner.getText().toString());
				editor.putString("road_km", roadKm);
				editor.putString("road_chainage", chainageSpinner.getSelectedItem().toString());
				editor.putString("MTN_type", mtnType);

				editor.apply();

				startActivity(new Intent(this, InspectionPreTwo.class));
				// Finishing removes this form, so going back from InspectionPreTwo does not return
				// to it.
				finish();

			} else {
				messenger.showUserTypeAlert(error);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes a View so it can be bound as a layout click handler, like reset.
	 */
	public void back(View v) {
		finish();
	}

	public void reset(View view) {
		clearForm();
	}

	/**
	 * Clears the visible fields and the selected ids. chainageMeters, mtnType and the option lists
	 * keep their values; the next package choice resets chainageMeters to "00".
	 */
	public void clearForm() {
		stateSpinner.setText("");
		districtSpinner.setText("");
		packageSpinner.setText("");
		roadSpinner.setText("");
		roadKmSpinner.setText("");
		stateId = null;
		districtId = null;
		packageNo = null;
		roadId = null;
		roadName = null;
		roadKm = null;
		chainageSpinner.setSelection(0);
		toEdit.setText("");
		fromEdit.setText("");
		lengthEdit.setText("");

		roadLength = "";

	}

	/**
	 * Loads the packages for a district and prePost value, then binds the dropdown. Choosing
	 * "Select" resets the road lists to their single placeholders and clears the length. Choosing
	 * a real package records its MTN type, clears the road, km and chainage selections, and loads
	 * that package's roads.
	 */
	public void populatePackages(String districtId, String prePost) {

		packageNames.clear();
		mtnTypes.clear();
		List<PackageInfo> packages = dbHelper.getPackageList(districtId, prePost);
		for (PackageInfo pack : packages) {
			packageNames.add(pack.getPackageNo());
			mtnTypes.add(pack.getMtnType());
		}
		packageNames.add(0, "Select");
		ArrayAdapter packageListAdapter = new ArrayAdapter(this, R.layout.post_spinner_row, packageNames);
		packageListAdapter.setDropDownViewResource(R.layout.post_spinner_row);
		packageSpinner.setAdapter(packageListAdapter);

		packageSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					packageNo = packageNames.get(position);
					if (packageNo.equalsIgnoreCase("Select")) {
						roadIds.clear();
						roadNames.clear();
						roadLengths.clear();
						roadLengths.add(0, "0");
						roadIds.add(0, "00");
						roadNames.add(0, "Select");
						roadSpinner.setSelection(0);
						lengthEdit.setText("");

						roadLength = "";
						return;
					}
					gpsHelper = new ConnectivityChecker(InspectionPreOne.this);
					if (!gpsHelper.isConnected()) {
						requestLocation(InspectionPreOne.this);
					}
					// packageNames has "Select" at 0 but mtnTypes does not, so position 1 maps to
					// mtnTypes index 0.
					setMtnType(InspectionPreOne.this,mtnTypes.get(position - 1));
					roadId = null;
					roadName = null;
					roadKm = null;
					chainageMeters = "00";
					roadSpinner.setText("");
					// The road lists must be emptied here because populateRoads appends to them
					// without clearing.
					roadIds.clear();
					roadNames.clear();
					roadLengths.clear();
					populateRoads();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Appends the package's roads to the parallel lists, shown as " [code] name", then inserts
	 * placeholders at index 0 so list indexes match dropdown positions. Choosing a road sets its
	 * id, name and length, shows the length, and rebuilds the km list. Choosing "Select" resets
	 * the km list instead.
	 */
	public void populateRoads() {
		List<RoadEntry> roads = dbHelper.getRoadsForPackage(packageNo);
		for (RoadEntry road : roads) {
			roadLengths.add(road.getRoadLength());
			roadIds.add(road.getRoadId());
			roadNames.add(" [" + road.getRoadCode() + "] " + road.getRoadName());
		}
		roadLengths.add(0, "00");
		roadIds.add(0, "00");
		roadNames.add(0, "Select");
		ArrayAdapter roadListAdapter = new ArrayAdapter(this, R.layout.post_spinner_row, roadNames);
		roadListAdapter.setDropDownViewResource(R.layout.post_spinner_row);
		roadSpinner.setAdapter(roadListAdapter);

		// region Road Spinner Selection
		roadSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					setRoadId(InspectionPreOne.this,roadIds.get(position));
					setRoadName(InspectionPreOne.this,roadNames.get(position));
					if (getRoadId(InspectionPreOne.this).equalsIgnoreCase("00")) {
						kmOptions.clear();
						kmOptions.add("Select");
						getRoadKmSpinner(InspectionPreOne.this).setSelection(0);
						return;
					}
					setRoadLength(InspectionPreOne.this,roadLengths.get(position));


					// The %.5f text uses the default locale and is only displayed; the numeric
					// length comes from roadLength.
					getLengthEdit(InspectionPreOne.this).setText("  Total road length :  " + String.format("%.5f", Double.parseDouble(getRoadLength(InspectionPreOne.this))) + " KM ");
					populateKmSpinner(Double.parseDouble(getRoadLength(InspectionPreOne.this)));

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Replaces the district lists for a state with "00"/"Select" at index 0, then binds the
	 * dropdown. A real district loads its packages using the stored "pre_post" preference, or ""
	 * if it is absent. "00" resets the package, road and length fields.
	 */
	public void populateDistricts(String stateId) {

		districtIds.clear();
		districtNames.clear();

		List<DistrictItem> districts = dbHelper.getDistricts(stateId);

		for (DistrictItem district : districts) {
			districtNames.add(district.getName());
			districtIds.add(district.getId());
		}

		districtIds.add(0, "00");
		districtNames.add(0, "Select");

		ArrayAdapter districtListAdapter = new ArrayAdapter(this, R.layout.post_spinner_row, districtNames);
		districtListAdapter.setDropDownViewResource(R.layout.post_spinner_row);

		districtSpinner.setAdapter(districtListAdapter);

		// region District Spinner Selection
		districtSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					setDistrictId(InspectionPreOne.this,districtIds.get(position));
					if (getDistrictId(InspectionPreOne.this).equalsIgnoreCase("00")) {
						getPackageSpinner(InspectionPreOne.this).setSelection(0);
						getRoadSpinner(InspectionPreOne.this).setSelection(0);
						getLengthEdit(InspectionPreOne.this).setText("");

						setRoadLength(InspectionPreOne.this,"");
						return;
					}
					populatePackages(getDistrictId(InspectionPreOne.this), getPreferences(InspectionPreOne.this).getString("pre_post", ""));

				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Sets up the window, checks the automatic time setting and creates the helpers. It binds the
	 * views and loads the states before asking for location permissions or starting the location
	 * setup. The state listener starts the whole cascade.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// FLAG_SECURE keeps the screen out of screenshots and the recent-apps preview.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
		getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryPost));
		setContentView(R.layout.post_activity_emarg_pre_inspection_one);
		
		try {
			checkAutoTime();
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		messenger = new AppUtils(this);
		try {
			dbHelper = new AppDatabaseHelper2(this);
		} catch (Exception e) {

			// On failure dbHelper stays null, and the database calls below depend on it.
			Toast.makeText(this, "There is some technical glitch...RIO01 01 !", Toast.LENGTH_LONG).show();
		}

		// initialization
		this.gpsHelper = new ConnectivityChecker(this);
		permissionHelper = new GpsPermissionHelper(this);
		preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

		roadKmSpinner = (AutoCompleteTextView) findViewById(R.id.road_length_km);
		packageSpinner = (AutoCompleteTextView) findViewById(R.id.package_no_spinner);
		roadSpinner = (AutoCompleteTextView) findViewById(R.id.road_name_spinner);
		districtSpinner = (AutoCompleteTextView) findViewById(R.id.district_name_spinner);
		stateSpinner = (AutoCompleteTextView) findViewById(R.id.state_name_spinner);
		chainageSpinner = (Spinner) findViewById(R.id.chainage);

		fromEdit = (AutoCompleteTextView) findViewById(R.id.from_edittext);
		toEdit = (AutoCompleteTextView) findViewById(R.id.to_edittext);

		nextButton = (MyButton) findViewById(R.id.next_button);
		lengthEdit = (AutoCompleteTextView) findViewById(R.id.length);

		// populate state
		List<StateItem> states = dbHelper.getStatesSorted();
		for (StateItem state : states) {
			stateIds.add(state.getId());
			stateNames.add(state.getName());
		}

		uniqueStateNames = uniqueValues(stateNames);
		uniqueStateIds = uniqueValues(stateIds);

		// The placeholders are inserted after deduplication, so they shift the parallel lists by
		// one to match the adapter positions.
		stateNames.add(0, "Select");
		stateIds.add(0, "00");

		// check for Location permission
		if (!permissionHelper.hasRequiredPermissions()) {
			permissionHelper.requestRequiredPermissions();
		} else if (!permissionHelper.hasFineLocationPermission()) {
			permissionHelper.requestFineLocationPermission();
		} else {
			this.gpsHelper = new ConnectivityChecker(this);
			if (!gpsHelper.isConnected()) {
				setupLocation();
			}
		}

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				validateAndProceed();
			}
		});

		ArrayAdapter stateListAdapter = new ArrayAdapter(this, R.layout.post_spinner_row, stateNames);
		stateListAdapter.setDropDownViewResource(R.layout.post_spinner_row);
		stateSpinner.setAdapter(stateListAdapter);

		// region State Spinner Selection
		stateSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					setStateId(InspectionPreOne.this, stateIds.get(position));
					// The "00" placeholder resets every dependent field, option list and the
					// from/to texts. A real state loads its districts.
					if (getStateId(InspectionPreOne.this).equalsIgnoreCase("00")) {
						getDistrictSpinner(InspectionPreOne.this).setSelection(0);
						getPackageSpinner(InspectionPreOne.this).setSelection(0);
						getRoadSpinner(InspectionPreOne.this).setSelection(0);
						getLengthEdit(InspectionPreOne.this).setText("");

						setRoadLength(InspectionPreOne.this,"");

						kmOptions.clear();
						kmOptions.add(0, "Select");
						getRoadKmSpinner(InspectionPreOne.this).setSelection(0);

						chainageOptions.clear();
						chainageOptions.add(0, "Select");
						getChainageSpinner(InspectionPreOne.this).setSelection(0);

						getToEdit(InspectionPreOne.this).setText("");
						getFromEdit(InspectionPreOne.this).setText("");

						return;

					}

					districtNames.clear();
					populateDistricts(getStateId(InspectionPreOne.this));
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// apiClient exists only if setupLocation ran, so it is disconnected only then.
		if (apiClient != null) {
			apiClient.disconnect();
		}
		super.onDestroy();
	}

	/**
	 * Reads the global AUTO_TIME setting, and throws SettingNotFoundException if it is absent,
	 * which onCreate catches. A value of 1 leads to no visible action. Any other value shows a
	 * non-cancelable dialog whose only button opens the system date settings.
	 */
	public void checkAutoTime() throws Settings.SettingNotFoundException {

		int autoDD=0;
		autoDD = Settings.Global.getInt( this.getContentResolver(), Settings.Global.AUTO_TIME);

		if( autoDD==1)
		{
			Calendar.getInstance().getTime();
		}
		else
		{
			AlertDialog.Builder alert=new AlertDialog.Builder(this);
			alert.setMessage("Turn on automatic date/time setting");
			alert.setCancelable(false);
			alert.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(	DialogInterface arg0, int arg1) {

					Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
					startActivityForResult(intent, 0);


				}
			});
			alert.create().show();

		}

	}

}
