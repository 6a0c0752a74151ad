/*
 * Exercises the pre module's database helper under Robolectric: setUp seeds districts, packages,
 * one road, three routine random points and one inspection schedule. The tests read these back
 * through look-ups that filter by key, order their results, tolerate padded package numbers and
 * return empty results for unknown keys. The schedule look-up also writes the matched schedule id
 * into shared preferences, so its test reads that preference file after the call.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pre module's database: master lists from a login reply, and the look-ups the screens use. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseHelperTest {
    private Context context;
    private AppDatabaseHelper db;

    @Before
    public void setUp() throws JSONException {
        context = RuntimeEnvironment.getApplication();
        db = new AppDatabaseHelper(context);
        // North is inserted before East, both in state 1, yet East comes back first; West, in
        // state 2, must be left out of the state-1 list.
        db.insertDistrictList(new JSONArray("[{district_id:'11',district_name:'North',state_id:'1'},"
                + "{district_id:'12',district_name:'East',state_id:'1'},{district_id:'21',district_name:'West',state_id:'2'}]"));
        // PK-2 is inserted before PK-1 for district 11, but PK-1 is expected at the head of the
        // list.
        db.insertPackageList(new JSONArray("[{package_no:'PK-2',district_id:'11'},{package_no:'PK-1',district_id:'11'},"
                + "{package_no:'PK-9',district_id:'12'}]"));
        db.insertFullRoadList(new JSONArray("[{road_id:'501',package_no:'PK-1',actual_length:'4.5',road_name:'Ring road',"
                + "cn_code:'CN1',mandatory_inspections_schedule_id:'S1',cc_length:2,is_gps_applicable:1}]"));
        // Point r3 has status 't' and lies at km 2, between the two 'f' points at km 1 and km 3.
        // It is left out of the open list, yet the km and chainage look-ups still find it.
        db.insertRoutineRandoms(new JSONArray("[{random_id:'r2',road_details_id:'501',road_km:'3',road_chainage:'300',"
                + "status:'f',package_id:'7',inspection_round:'1'},{random_id:'r1',road_details_id:'501',road_km:'1',"
                + "road_chainage:'100',status:'f',package_id:'7',inspection_round:'1'},{random_id:'r3',road_details_id:'501',"
                + "road_km:'2',road_chainage:'200',status:'t',package_id:'7',inspection_round:'1'}]"));
        db.insertScheduleForPackages(new JSONArray("[{package_id:'7',package_no:'PK-1',from_mandatory_inspections_schedule_date:"
                + "'01-01-2026',to_mandatory_inspections_schedule_date:'31-03-2026',mandatory_inspections_schedule_id:'S1'}]"));
    }

    @Test
    public void masterListsComeBackThroughTheScreensGetters() {
        assertEquals(2, db.getDistricts("1").size());
        assertEquals("East", db.getDistricts("1").get(0).getName());
        assertEquals("PK-1", db.getPackageNumbers("11", "pre").get(0).getPackageNo());
        // Spaces around the package number still match the road stored under PK-1.
        assertEquals("Ring road", db.getRoadsByPackageId(" PK-1 ").get(0).getRoadName());
        assertEquals(1, db.isRoadGpsEnabled("501"));
        assertEquals(2, db.getCcLength("501"));
    }

    @Test
    public void routineRandomsListOnlyOpenPointsInKmOrder() {
        java.util.List<RoutineRandomEntry> open = db.getRoutineRandoms("501");
        assertEquals(2, open.size());
        assertEquals("r1", open.get(0).getRandomId());
        assertEquals("r2", open.get(1).getRandomId());
        assertEquals("200", db.getRoadChainage("501", "2"));
        assertEquals("r3", db.getRandomId("501", "2", "200"));
        // A km with no point gives an empty string rather than null.
        assertEquals("", db.getRoadChainage("501", "9"));
    }

    @Test
    public void scheduleLookUpGivesTheWindowAndStoresItsId() {
        // The trailing space still matches PK-1, and the reply joins the from and to dates with '
        // To '.
        assertEquals("01-01-2026 To 31-03-2026", db.saveScheduleForPackage("PK-1 "));
        assertEquals("S1", context.getSharedPreferences("ScheduleID", Context.MODE_PRIVATE).getString("schID", ""));
        assertEquals(1, db.getScheduleIds("501", "S1").size());
        // An unknown package returns an empty string.
        assertEquals("", db.saveScheduleForPackage("PK-404"));
    }

    @Test
    public void clearAllWipesTheMasterLists() {
        db.deleteAllTablesFull();
        assertTrue(db.getDistricts("1").isEmpty());
        assertTrue(db.getPackageNumbers("11", "pre").isEmpty());
        assertTrue(db.getRoadsByPackageId("PK-1").isEmpty());
        assertTrue(db.getRoutineRandoms("501").isEmpty());
        // Once the schedule table is cleared, the same look-up falls back to the empty string.
        assertEquals("", db.saveScheduleForPackage("PK-1"));
    }
}
