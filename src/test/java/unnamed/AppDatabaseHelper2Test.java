/*
 * Exercises the post module's database helper under Robolectric: every test starts from a helper
 * seeded with two districts in different states and one package. The tests then read the master
 * lists back, round-trip an inspection record through the offline queue, or clear everything. The
 * queue checks count rows, so they rely on the queue being empty at the start of each test.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The post module's database: master lists and the offline upload queues. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseHelper2Test {
    private AppDatabaseHelper2 db;

    @Before
    public void setUp() throws JSONException {
        db = new AppDatabaseHelper2(RuntimeEnvironment.getApplication());
        // Keys are unquoted and values single-quoted, which the lenient org.json parser accepts.
        // West sits in state 2, so the state-1 query has a row it must leave out.
        db.insertDistrictsList(new JSONArray("[{district_id:'11',district_name:'North',state_id:'1'},"
                + "{district_id:'21',district_name:'West',state_id:'2'}]"));
        db.insertPackageList(new JSONArray("[{post_package_number:'PP-1',district_id:'11',mtn_type:'R'}]"));
    }

    @Test
    public void masterListsComeBackThroughTheScreensGetters() {
        assertEquals("North", db.getDistricts("1").get(0).getName());
        assertEquals(1, db.getDistricts("1").size());
        PackageInfo pack = db.getPackageList("11", "pre").get(0);
        assertEquals("PP-1", pack.getPackageNo());
        assertEquals("R", pack.getMtnType());
    }

    @Test
    public void irOfflineQueueKeepsARecordUntilItIsDeleted() throws JSONException {
        JSONObject record = new JSONObject("{user_id:'7',Package_Number:'PP-1',Road_Name:'501',Inspection_Date:'01-02-2026 10:00:00',"
                + "From:'1.0',To:'1.2',road_km:'1',road_chainage:'100',road_allocation_id:'ra',package_allocation_id:'pa',"
                + "work_type:'1,2',isFinalSubmission:'0',mtn_type:'R',gpsFlag:1}");
        // Both byte arrays are stored with the JSON fields, and the first comes back as the start
        // image; giving them different contents lets the check tell them apart.
        db.insertIrOfflineData(record, new byte[]{1, 2}, new byte[]{3});
        assertEquals(1, db.countIrOfflineData());

        ArrayList<OfflineInspectionRecord> queued = new ArrayList<>();
        db.loadOfflineInspectionData(queued);
        OfflineInspectionRecord row = queued.get(0);
        assertEquals("PP-1", row.getPackageNumber());
        assertEquals("1.2", row.getTo());
        assertEquals("1,2", row.getWorkType());
        assertEquals(1, row.getGpsFlag());
        assertArrayEquals(new byte[]{1, 2}, row.getStartImage());

        // The delete uses the row id taken from the loaded record rather than an assumed value.
        db.deleteIrOfflineData(row.getId());
        assertEquals(0, db.countIrOfflineData());
    }

    @Test
    public void clearAllWipesMasterListsAndQueues() throws JSONException {
        // A record holding only user_id is enough to give the queue a row to wipe, along with the
        // seeded master lists.
        db.insertIrOfflineData(new JSONObject("{user_id:'7'}"), new byte[0], new byte[0]);
        db.clearAllTables();
        assertTrue(db.getDistricts("1").isEmpty());
        assertTrue(db.getPackageList("11", "pre").isEmpty());
        assertEquals(0, db.countIrOfflineData());
    }
}
