/*
 * Robolectric tests that insert two drafts through the app's database helpers, rewrite the first
 * with the older edit screens' update call and reload. They check that the edited fields change,
 * that fields the update does not take (images, the road assignment) keep their inserted values,
 * and that the second draft is untouched.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The older edit screens' saves: the stored draft with the given id changes, the others stay. */
@RunWith(RobolectricTestRunner.class)
public class OldEditUpdateTest {

    /**
     * Inserts a draft whose fields are fixed except road and remark, so two calls give rows told
     * apart only by those two; the start and end image blobs are {1} and {2}.
     */
    private static void insertInspection(AppDatabaseHelper db, String road, String remark) {
        db.insertPreInspection("pre", "PK-1", "7", road, "01-02-2026 10:00:00", "100", "200", "1", "1", "1",
                "77.1", "28.6", "", "", "", "", "dev", "1", "1", "1", remark, "", "2", new byte[]{1}, new byte[]{2},
                "01-02-2026", "North", "11", "501", "3.5", "State", "1", "Mandatory", "0", "1", "100", "", 0, 1);
    }

    @Test
    public void updateAllDetailRewritesOnlyTheEditedInspection() {
        AppDatabaseHelper db = new AppDatabaseHelper(RuntimeEnvironment.getApplication());
        insertInspection(db, "Road A", "first remark");
        insertInspection(db, "Road B", "second remark");
        ArrayList<PreInspectionEntry> rows = new ArrayList<>();
        db.loadPreInspections(rows);
        // Index 0 is taken to be the first insert (Road A), so the test relies on rows loading in
        // insertion order.
        PreInspectionEntry first = rows.get(0);

        // The id goes in as a string here, while updateRenewalDetail takes the entry's id as it
        // is. The unchanged fields are fed back from the loaded entry, so only the literal values
        // differ from what was stored.
        db.updateAllDetail("" + first.getRecordId(), first.getInspectionType(), first.getPackageNumber(),
                first.getUserId(), first.getRoadName(), first.getInspectionDate(), "300", "900", "2", "1", "2",
                first.getImageLongitude(), first.getImageLatitude(), first.getFirstImageLatitude(),
                first.getFirstImageLongitude(), first.getSecondImageLatitude(), first.getSecondImageLongitude(),
                first.getDeviceId(), "2", "1", "3", "edited remark", "rain", "2");

        // The same list is refilled, so the size of 2 holds only if loading replaces its contents
        // and the database began empty for this test.
        db.loadPreInspections(rows);
        assertEquals(2, rows.size());
        PreInspectionEntry edited = rows.get(0);
        assertEquals("Road A", edited.getRoadName());
        assertEquals("900", edited.getToChainage());
        assertEquals("2", edited.getPotHoles());
        assertEquals("3", edited.getOverallGrading());
        assertEquals("edited remark", edited.getOverallRemark());
        // The update takes no image, so the start image must still be the {1} that was inserted.
        assertArrayEquals(new byte[]{1}, edited.getPrePostImageStart());
        // The second row keeps toChainage 200 and its own remark, which shows the update touched
        // only the first row's id.
        PreInspectionEntry other = rows.get(1);
        assertEquals("200", other.getToChainage());
        assertEquals("second remark", other.getOverallRemark());
    }

    private static void insertRenewal(AppDatabaseHelper2 db, String road, String remark) {
        db.insertPrePostRenewalInspection("post", "PK-2", "7", road, "ra-1", "01-02-2026 10:00:00", "100", "200",
                "1", "1", "1", "77.1", "28.6", "dev", "2", remark, "", "1", new byte[]{1}, new byte[]{2},
                "01-02-2026", "North", "11", "601", "2.0");
    }

    @Test
    public void updateRenewalDetailRewritesOnlyTheEditedRenewal() {
        AppDatabaseHelper2 db = new AppDatabaseHelper2(RuntimeEnvironment.getApplication());
        insertRenewal(db, "Road C", "first remark");
        insertRenewal(db, "Road D", "second remark");
        ArrayList<RenewalDraftEntry> rows = new ArrayList<>();
        db.getAllRenewalDraftDetailFromDB(rows);
        // As above, index 0 is assumed to be Road C, the first insert.
        RenewalDraftEntry first = rows.get(0);

        db.updateRenewalDetail(first.getRecordId(), first.getInspectionType(), first.getPackageNumber(),
                first.getUserId(), first.getRoadName(), first.getInspectionDate(), "150", "450", "2", "1", "2",
                first.getImageLongitude(), first.getImageLatitude(), first.getDeviceId(), "1", "edited remark", "rain");

        db.getAllRenewalDraftDetailFromDB(rows);
        assertEquals(2, rows.size());
        RenewalDraftEntry edited = rows.get(0);
        assertEquals("Road C", edited.getRoadName());
        assertEquals("450", edited.getToChainage());
        assertEquals("2", edited.getThickness());
        assertEquals("edited remark", edited.getOverallRemark());
        // The road assignment id and the end image are not parameters of updateRenewalDetail, so
        // they must come through the rewrite unchanged.
        assertEquals("ra-1", edited.getRoadAssignmentId());
        assertArrayEquals(new byte[]{2}, edited.getPrePostImageEnd());
        RenewalDraftEntry other = rows.get(1);
        assertEquals("200", other.getToChainage());
        assertEquals("second remark", other.getOverallRemark());
    }
}
