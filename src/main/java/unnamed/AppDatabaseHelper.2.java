package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.selnevio.emargapp.R;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Every public method opens the SQLCipher database with dbPassword and closes it again before
 * returning. dbPassword must therefore hold the correct key before any method is called. Results
 * are built from string columns, apart from the id, images and gps_flag fields of inspections.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * This is the key passed to every getReadableDatabase and getWritableDatabase call, for
     * example getWritableDatabase(dbPassword).
     */
    String dbPassword;

    private final Context context;

    /**
     * This removes every pending-work row whose post_maintenance_ir_work_main_id equals the
     * argument. An id with no matching row leaves the table unchanged.
     */
    public void deletePendingWork(String post_maintenance_ir_work_main_id) {
        SQLiteDatabase db = this.getWritableDatabase(dbPassword);

        db.delete(context.getResources().getString(R.string.post_table_name_ir_pending_work_data), "post_maintenance_ir_work_main_id = ?",
                new String[]{post_maintenance_ir_work_main_id});
        db.close();

    }
    /**
     * This reads user_password from the user-detail table without any filter.
     */
    public String getUserPassword(){
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder();
        StringBuilder stringBuilder2 = sb.append("select user_password from ").append(context.getResources().getString(R.string.post_table_name_user_detail)).append(" ");
        Cursor cursor1 = db.rawQuery(stringBuilder2.toString(), null);
        String userPassword = "";
        // If the table holds several rows, the value from the last row read is the one returned.
        // With no rows the method returns the empty string it started with.
        while (cursor1.moveToNext()) {
            userPassword = cursor1.getString(cursor1.getColumnIndexOrThrow("user_password"));
        }
        cursor1.close();
        db.close();
        return userPassword;
    }


    /**
     * This deletes the offline row with this id, bound as a parameter. An unknown id deletes
     * nothing.
     */
    public void deletePostIrOfflineData(String id) {
        SQLiteDatabase db = this.getWritableDatabase(dbPassword);

        db.delete(context.getResources().getString(R.string.post_table_name_post_ir_Offline_data), "id = ?", new String[]{id});
        db.close();

    }


    /**
     * This returns packages for one district, ordered by pack_no. The list is empty when nothing
     * matches.
     */
    public List<PackageInfo> getPackageList(String distId, String maintType) {
        List<PackageInfo> packageList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder();

        // Only "pre", compared without regard to case, reads the pre-maintenance package table.
        // Every other value, including any misspelling, reads the post package table. A null
        // maintType throws NullPointerException before the database is queried.
        if (maintType.equalsIgnoreCase("pre")) {
            StringBuilder stringBuilder2 = sb.append("select pack_no,mtn_type from ").append(" ").append(context.getResources().getString(R.string.post_table_name_package_list)).append("  where district_id =?").append(" order by pack_no");
            // A null distId is bound as the four-character text "null", because
            // String.valueOf(Object) returns that for null. It then matches only rows whose
            // district_id holds that text.
            Cursor cursor1 = db.rawQuery(stringBuilder2.toString(), new String[]{String.valueOf(distId)});
            while (cursor1.moveToNext()) {
                PackageInfo task = new PackageInfo(cursor1.getString(
                        cursor1.getColumnIndexOrThrow("pack_no")),cursor1.getString(cursor1.getColumnIndexOrThrow("mtn_type")));
                packageList.add(task);
            }
            cursor1.close();
            db.close();
        } else {
            StringBuilder stringBuilder2 = sb.append("select pack_no,mtn_type from ").append(context.getResources().getString(R.string.post_table_name_post_package_list)).append(" where district_id =?").append(" order by pack_no");

            Cursor cursor1 = db.rawQuery(stringBuilder2.toString(), new String[]{String.valueOf(distId)});
            while (cursor1.moveToNext()) {
                PackageInfo task = new PackageInfo(cursor1.getString(
                        cursor1.getColumnIndexOrThrow("pack_no")),cursor1.getString(cursor1.getColumnIndexOrThrow("mtn_type")) );
                packageList.add(task);
            }
            cursor1.close();
            db.close();
        }

        return packageList;
    }

    /**
     * This deletes the pre-project row with this id. An unknown id deletes nothing.
     */
    public void deletePreProject(String id) {
        SQLiteDatabase db = this.getWritableDatabase(dbPassword);

        db.delete(context.getResources().getString(R.string.post_table_name_pre_Project), "id = ?", new String[]{id});
        db.close();

    }

    /**
     * This returns packages for one district, ordered by pack_no, each carrying pack_no, pkg_id
     * and mtn_type in that order. The result is an empty list when nothing matches.
     */
    public List<PackageInfo> getPackageListCm(String distId) {
        List<PackageInfo> packageList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder();

        StringBuilder stringBuilder2 = sb.append("select pack_no,pkg_id,mtn_type").append(" from ").append(context.getResources().getString(R.string.post_table_name_package_list_cm)).append(" where district_id =?").append(" order by pack_no");
        Cursor cursor1 = db.rawQuery(stringBuilder2.toString(), new String[]{String.valueOf(distId)});
        while (cursor1.moveToNext()) {
            PackageInfo task = new PackageInfo(cursor1.getString(
                    cursor1.getColumnIndexOrThrow("pack_no")), cursor1.getString(
                    cursor1.getColumnIndexOrThrow("pkg_id")), cursor1.getString(cursor1.getColumnIndexOrThrow("mtn_type")));
            packageList.add(task);
        }
        cursor1.close();
        db.close();

        return packageList;
    }

    /**
     * This deletes the offline row with this id. An unknown id deletes nothing.
     */
    public void deleteIrOfflineData(String id) {
        SQLiteDatabase db = this.getWritableDatabase(dbPassword);

        db.delete(context.getResources().getString(R.string.post_table_name_ir_Offline_data), "id = ?", new String[]{id});
        db.close();

    }

    /**
     * The package number is trimmed before binding, so " P1 " and "P1" match the same rows. A null
     * packageNo throws NullPointerException.
     */
    public List<RoadInfo> getRoadsForPackage(String packageNo) {
        List<RoadInfo> roadList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder();
        // DISTINCT collapses rows only when all four selected columns are equal. Two rows for the
        // same road_id with different lengths both come back.
        StringBuilder stringBuilder3 = sb.append("select distinct road_id,road_name,actual_road_len,road_code").append(" from ").append(context.getResources().getString(R.string.post_table_name_full_road_list)).append(" where  pack_no=?");

        stringBuilder3.append(" order by road_name");
        Cursor cursor3 = db.rawQuery(stringBuilder3.toString(), new String[]{packageNo.trim()});

        while (cursor3.moveToNext()) {
            RoadInfo task = new RoadInfo(cursor3.getString(
                    cursor3.getColumnIndexOrThrow("road_id")), cursor3.getString(
                    cursor3.getColumnIndexOrThrow("road_name")), cursor3.getString(
                    cursor3.getColumnIndexOrThrow("actual_road_len")), cursor3.getString(
                    cursor3.getColumnIndexOrThrow("road_code")));
            roadList.add(task);
        }
        cursor3.close();
        db.close();
        return roadList;


    }

    /**
     * This deletes the renewal offline row with this id. An unknown id deletes nothing.
     */
    public void deleteRenewalOfflineData(String id) {
        SQLiteDatabase db = this.getWritableDatabase(dbPassword);

        db.delete(context.getResources().getString(R.string.post_table_name_Renewal_Offline_data), "id = ?", new String[]{id});
        db.close();

    }

    /**
     * This returns roads of one package that are not marked final, ordered by road_nm_pr1. The
     * package number is trimmed first, as in getRoadsForPackage.
     */
    public List<RoadInfo> getRoadListCm(String packageNo) {
        List<RoadInfo> roadList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        try {

            StringBuilder sb = new StringBuilder().append("select * from ").append(context.getResources().getString(R.string.post_table_name_road_list_cm)).append(" where pack_no=? and ");
            // In SQL a NULL final_draft also fails this test, because NULL != '1' is not true.
            // Only rows whose final_draft holds a value other than '1' come back.
            sb.append("final_draft !='1'");
            sb.append("  order by road_nm_pr1");
            Cursor cursor1 = db.rawQuery(sb.toString(), new String[]{packageNo.trim()});

            while (cursor1.moveToNext()) {
                // This reads six columns by name, so the table must provide road_id, road_nm_pr1,
                // actual_road_len, r_id, verified and final_draft.
                RoadInfo task = new RoadInfo(cursor1.getString(
                        cursor1.getColumnIndexOrThrow("road_id")), cursor1.getString(
                        cursor1.getColumnIndexOrThrow("road_nm_pr1")), cursor1.getString(
                        cursor1.getColumnIndexOrThrow("actual_road_len")), cursor1.getString(
                        cursor1.getColumnIndexOrThrow("r_id")), cursor1.getString(
                        cursor1.getColumnIndexOrThrow("verified")), cursor1.getString(
                        cursor1.getColumnIndexOrThrow("final_draft")));
                roadList.add(task);
            }
            cursor1.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return roadList;


    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        // The table names and CREATE statements come from string resources, so a schema change
        // means editing those resources. Statements run in this order, and the first one that
        // throws stops the rest.
        db.execSQL(context.getResources().getString(R.string.post_create_user_detail));
        db.execSQL(context.getResources().getString(R.string.post_create_district_list));
        db.execSQL(context.getResources().getString(R.string.post_create_state));
        db.execSQL(context.getResources().getString(R.string.post_create_stage_inspection_list));
        db.execSQL(context.getResources().getString(R.string.post_create_package_list));
        db.execSQL(context.getResources().getString(R.string.post_create_post_package_list));
        db.execSQL(context.getResources().getString(R.string.post_create_package_list_cm));
        db.execSQL(context.getResources().getString(R.string.post_create_package_list_cm_inspection));
        db.execSQL(context.getResources().getString(R.string.post_create_com_package_list));
        db.execSQL(context.getResources().getString(R.string.post_create_com_full_road_list_performance));
        db.execSQL(context.getResources().getString(R.string.post_create_post_com_package_list_performance));
        db.execSQL(context.getResources().getString(R.string.post_create_com_full_road_list));
        db.execSQL(context.getResources().getString(R.string.post_create_com_package_list_performance));
        db.execSQL(context.getResources().getString(R.string.post_create_COM_MANAGER_SE_LIST));
        db.execSQL(context.getResources().getString(R.string.post_create_ROAD_LIST_CM));
        db.execSQL(context.getResources().getString(R.string.post_create_ROAD_LIST_CM_INSPECTION));
        db.execSQL(context.getResources().getString(R.string.post_create_PRE_POST_INSPECTION));
        db.execSQL(context.getResources().getString(R.string.post_create_PRE_POST_RENEWAL_INSPECTION));
        db.execSQL(context.getResources().getString(R.string.post_create_PRE_PROJECT));
        db.execSQL(context.getResources().getString(R.string.post_create_PERFORMANCE_TABLE));
        db.execSQL(context.getResources().getString(R.string.post_create_PRE_POST_CONSTRUCTION_WORK));
        db.execSQL(context.getResources().getString(R.string.post_create_INSPECTION_CONSTRUCTION_WORK));
        db.execSQL(context.getResources().getString(R.string.post_create_CONSTRUCTION_WORK_RESTRICTION_TEMP));
        db.execSQL(context.getResources().getString(R.string.post_create_PIU_LIST));
        db.execSQL(context.getResources().getString(R.string.post_create_PIU_LIST_CM));
        db.execSQL(context.getResources().getString(R.string.post_create_pre_maintenance_routine_random));
        db.execSQL(context.getResources().getString(R.string.post_create_block_list));
        db.execSQL(context.getResources().getString(R.string.post_create_package_list_for_feedback));
        db.execSQL(context.getResources().getString(R.string.post_create_road_list_for_feedback));
        db.execSQL(context.getResources().getString(R.string.post_create_feedback_data));



        // From here on, each table is dropped before it is created, so the create statement never
        // meets an existing table of that name. On a brand-new database the drop does nothing. The
        // tables above this point are created without a drop.
        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_app_details)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_app_details));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_notification_table)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_table_notification));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_schedule_for_packages)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_table_schedule_for_packages));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_full_road_list)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_full_road_list));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_Renewal_package_list)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_Renewal_package_list));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_renewal_roads)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_renewal_roads));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_post_renewal_inspection)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_POST_RENEWAL_INSPECTION));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_renewable_chainage_list));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list_KMWise)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_renewable_chainage_list_KMWise));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_Renewal_Offline_data)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_renewal_offline_data));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_ir_work_type)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_ir_work_type));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_ir_package)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_ir_package));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_ir_road)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_ir_road));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_ir_Offline_data)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_ir_offline_data));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_post_ir_road)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_post_ir_road));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_post_ir_chainage)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_post_ir_chainage_data));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_post_ir_Offline_data)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_post_ir_offline_data));


    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Each drop must stay in front of its create, so that the table is rebuilt from the
        // current create statement instead of keeping its old layout.
        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_app_details)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_app_details));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_notification_table)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_table_notification));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_schedule_for_packages)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_table_schedule_for_packages));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_full_road_list)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_full_road_list));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_Renewal_package_list)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_Renewal_package_list));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_renewal_roads)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_renewal_roads));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_post_renewal_inspection)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_POST_RENEWAL_INSPECTION));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_renewable_chainage_list));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list_KMWise)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_renewable_chainage_list_KMWise));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_Renewal_Offline_data)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_renewal_offline_data));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_ir_work_type)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_ir_work_type));


        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_ir_package)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_ir_package));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_ir_road)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_ir_road));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_ir_Offline_data)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_ir_offline_data));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_ir_pending_work_data)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_ir_pending_work));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_post_ir_road)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_post_ir_road));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_post_ir_chainage)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_post_ir_chainage_data));

        db.execSQL(new StringBuilder("DROP TABLE IF EXISTS ").append(context.getResources().getString(R.string.post_table_name_post_ir_Offline_data)).toString());
        db.execSQL(context.getResources().getString(R.string.post_create_post_ir_offline_data));


    }

    /**
     * This empties the state and district tables completely. The tables themselves stay in place.
     */
    public void clearStateAndDistricts() {
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        List<String> clearQueries = new ArrayList<>();

        StringBuilder sb = new StringBuilder();

        sb.append(" delete from ").append(context.getResources().getString(R.string.post_table_name_state)).append(" ");

        clearQueries.add( sb.toString());

        StringBuilder sbd = new StringBuilder();

        sbd.append(" delete from ").append(context.getResources().getString(R.string.post_table_name_district_list)).append(" ");

        clearQueries.add( sbd.toString());

        // The state table is cleared before the district table, following the order the queries
        // were added to the list.
        for(String query:clearQueries){
            db.execSQL(query);
        }

        db.close();
    }


    /**
     * This returns distinct feedback roads whose block id starts with blockId, ordered by
     * road_name.
     */
    public List<FeedbackRoad> getFeedbackRoadsByBlock(String blockId) {
        List<FeedbackRoad> roadList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = sb.append("select distinct road_details_id,road_name,actual_road_len,block_id").append(" from ").append(context.getResources().getString(R.string.post_table_name_road_list_for_feedback)).append(" where  block_id like ?");
        sb2.append(" order by road_name");
        // The block filter is a prefix match, not an equality. For example, blockId "12" becomes
        // the pattern "12%" and matches block ids "12", "120" and "12B". Any % or _ inside blockId
        // also acts as a wildcard, and SQLite LIKE ignores case for ASCII letters.
        Cursor cursor2 = sqLiteDatabase.rawQuery(sb2.toString(), new String[]{blockId + "%"});
        while (cursor2.moveToNext()) {

            FeedbackRoad task = new FeedbackRoad(cursor2.getString(
                    cursor2.getColumnIndexOrThrow("road_details_id")), cursor2.getString(
                    cursor2.getColumnIndexOrThrow("road_name")), cursor2.getString(
                    cursor2.getColumnIndexOrThrow("actual_road_len")), cursor2.getString(
                    cursor2.getColumnIndexOrThrow("block_id")));
            roadList.add(task);
        }
        cursor2.close();
        sqLiteDatabase.close();

        return roadList;

    }


    public void loadInspections(ArrayList<InspectionRecord> pendingInspections) {
        // The caller's list is emptied first, so it ends up holding only this query's rows rather
        // than gaining extra ones. Only rows with finalordraft '2' are loaded.
        pendingInspections.clear();
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = sb.append("select * from ").append(context.getResources().getString(R.string.post_table_name_pre_post_inspection)).append("  where finalordraft ='2'");
        Cursor cursor = db.rawQuery(sb2.toString(), null);
        while (cursor.moveToNext()) {
            // The InspectionRecord constructor takes its values by position, so this argument
            // order must follow that constructor exactly. Every named column must exist in the
            // table, or getColumnIndexOrThrow throws IllegalArgumentException.
            InspectionRecord pendingInspection = new InspectionRecord(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("inspectiontype")),
                    cursor.getString(cursor.getColumnIndexOrThrow("packagenumber")),
                    cursor.getString(cursor.getColumnIndexOrThrow("userid")),
                    cursor.getString(cursor.getColumnIndexOrThrow("roadname")),
                    cursor.getString(cursor.getColumnIndexOrThrow("inspectiondate")),
                    cursor.getString(cursor.getColumnIndexOrThrow("froms")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tos")),
                    cursor.getString(cursor.getColumnIndexOrThrow("potholes")),
                    cursor.getString(cursor.getColumnIndexOrThrow("raincuts")),
                    cursor.getString(cursor.getColumnIndexOrThrow("sideslope")),
                    cursor.getString(cursor.getColumnIndexOrThrow("longg")),
                    cursor.getString(cursor.getColumnIndexOrThrow("lat")),
                    cursor.getString(cursor.getColumnIndexOrThrow("first_image_lat")),
                    cursor.getString(cursor.getColumnIndexOrThrow("first_image_long")),
                    cursor.getString(cursor.getColumnIndexOrThrow("second_image_lat")),
                    cursor.getString(cursor.getColumnIndexOrThrow("second_image_long")),
                    cursor.getString(cursor.getColumnIndexOrThrow("deviceid")),
                    cursor.getString(cursor.getColumnIndexOrThrow("ccpayments")),
                    cursor.getString(cursor.getColumnIndexOrThrow("cdstructure")),
                    cursor.getString(cursor.getColumnIndexOrThrow("overallgrading")),
                    cursor.getString(cursor.getColumnIndexOrThrow("overallremark")),
                    cursor.getString(cursor.getColumnIndexOrThrow("constraintss")),
                    cursor.getString(cursor.getColumnIndexOrThrow("finalordraft")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("images")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("image")),
                    cursor.getString(cursor.getColumnIndexOrThrow("district")),
                    cursor.getString(cursor.getColumnIndexOrThrow("district_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_length")),
                    cursor.getString(cursor.getColumnIndexOrThrow("state")),
                    cursor.getString(cursor.getColumnIndexOrThrow("state_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("inspection")),
                    cursor.getString(cursor.getColumnIndexOrThrow("random_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_km")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_chainage")),
                    cursor.getString(cursor.getColumnIndexOrThrow("schedule_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("mtn_type")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("gps_flag")));

            pendingInspections.add(pendingInspection);
        }

        cursor.close();
        db.close();
    }

    /**
     * Unlike the block lookup, this matches package_no exactly. A null pkg is bound as the text
     * "null".
     */
    public List<FeedbackRoad> getFeedbackRoadsForPackage(String pkg) {
        List<FeedbackRoad> roadList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = sb.append("select distinct road_details_id,road_name,actual_road_len,block_id").append(" from ").append(context.getResources().getString(R.string.post_table_name_road_list_for_feedback)).append(" where  package_no =?");
        sb2.append(" order by road_name");
        Cursor cursor2 = sqLiteDatabase.rawQuery(sb2.toString(), new String[]{String.valueOf(pkg)});
        while (cursor2.moveToNext()) {

            FeedbackRoad task = new FeedbackRoad(cursor2.getString(
                    cursor2.getColumnIndexOrThrow("road_details_id")), cursor2.getString(
                    cursor2.getColumnIndexOrThrow("road_name")), cursor2.getString(
                    cursor2.getColumnIndexOrThrow("actual_road_len")), cursor2.getString(
                    cursor2.getColumnIndexOrThrow("block_id")));
            roadList.add(task);
        }
        cursor2.close();
        sqLiteDatabase.close();

        return roadList;
    }
}
