package unnamed;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;

import com.selnevio.emargapp.R;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDatabaseHelper2 extends SQLiteOpenHelper {
    private final Context context;
    public static Resources resources;
    String dbPassword;


    public AppDatabaseHelper2(Context context) {
        // The database name and schema version come from string resources; the version must parse
        // as an integer, or construction throws NumberFormatException.
        super(context, context.getResources().getString(R.string.post_db_name), null, Integer.parseInt(context.getResources().getString(R.string.post_db_version)));
        this.context = context;
        // The SQLCipher native libraries have to be loaded before any getReadableDatabase or
        // getWritableDatabase call below.
        SQLiteDatabase.loadLibs(context);
        // Every open in this class passes this same key, so it must match the key the database
        // file was created with or no table can be read.
        dbPassword = Base64Cipher.decode("aFlxfJHzaMu/qm+jJjX1I9ovTTowJ5qJSFkV5NPv0y0NWYKemY+uPu9pLFddNLFvfakpBZze");
    }


    public List<DistrictItem> getDistricts() {
        List<DistrictItem> districts = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(dbPassword);
        // Rows come back sorted by district_name; columns are found by name, so extra table
        // columns do not matter.
        Cursor districtCursor = db.rawQuery("select * from " + context.getResources().getString(R.string.post_table_name_district_list) + " order by district_name", null);
        while (districtCursor.moveToNext()) {
            districts.add(new DistrictItem(
                    districtCursor.getString(districtCursor.getColumnIndexOrThrow("district_id")),
                    districtCursor.getString(districtCursor.getColumnIndexOrThrow("district_name")))
            );        }
        districtCursor.close();
        db.close();
        return districts;
    }

    /**
     * Replaces nothing: each call appends rows from the array inside a single transaction.
     */
    public void insertIrRoads(JSONArray roadList) {
        SQLiteDatabase database = this.getWritableDatabase(dbPassword);
        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append("INSERT INTO ")
                .append(context.getResources().getString(R.string.post_table_name_ir_road)).append(" VALUES (?,?,?,?,?,?,?,?);");
        // VALUES has no column list, so the eight placeholders must equal the table's column
        // count.
        String normalizeQuery = normalizeQueryBuilder.toString();

        SQLiteStatement statement = database.compileStatement(normalizeQuery);
        // Bind slots are looked up by column name, so each JSON field lands in its named column
        // whatever the table's column order.
        ColumnIndexMap map = new ColumnIndexMap(database, context.getResources().getString(R.string.post_table_name_ir_road));

        int idIndex = map.getIndex("id");
        int roadAllocationIdIndex = map.getIndex("road_allocation_id");
        int roadDetailsIdIndex = map.getIndex("road_details_id");
        int packageAllocationIdIndex = map.getIndex("package_allocation_id");
        int roadNameIndex = map.getIndex("road_name");
        int actualLengthIndex = map.getIndex("actual_length");
        int inspectionStatusIndex = map.getIndex("inspection_status");
        int gpsFlagIndex = map.getIndex("gps_flag");

        database.beginTransaction();
        try {
            long start = System.currentTimeMillis();

            for (int i = 0; i < roadList.length(); i++) {
                JSONObject roadObj = roadList.getJSONObject(i);
                // Clearing makes sure no value from the previous element carries over into this
                // row.
                statement.clearBindings();
                // Ids are the 1-based array position, so the third element gets "3". They restart
                // at 1 on every call, so a second call on a non-empty table repeats the same ids.
                statement.bindString(idIndex, String.valueOf(i + 1));
                // optString writes "" for a missing key instead of throwing, so an incomplete road
                // is still inserted.
                statement.bindString(roadAllocationIdIndex, roadObj.optString("road_allocation_id"));
                statement.bindString(roadDetailsIdIndex, roadObj.optString("road_details_id"));
                statement.bindString(packageAllocationIdIndex, roadObj.optString("package_allocation_id"));
                statement.bindString(roadNameIndex, roadObj.optString("road_name"));
                statement.bindString(actualLengthIndex, roadObj.optString("actual_length"));
                statement.bindString(inspectionStatusIndex, roadObj.optString("inspection_status"));
                // gps_flag: 1 = applicable, 0 = not applicable
                statement.bindLong(gpsFlagIndex, roadObj.optInt("is_gps_applicable"));
                statement.execute();
            }

            // Must run before endTransaction; otherwise endTransaction rolls back every row
            // inserted above.
            database.setTransactionSuccessful();
            database.endTransaction();

            long end = System.currentTimeMillis();

        } catch (JSONException e) {
            e.printStackTrace();
            new AppUtils(context).showToast("There is some issue in IR Roads");
        }
    }

    public List<IrPackageItem> getIrPackages(String id) {
        List<IrPackageItem> packages = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(dbPassword);

        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append("select id,package_allocation_id,post_package_number,post_package_id,district_id,mtn_type from ")
                .append(context.getResources().getString(R.string.post_table_name_ir_package)).append(" where district_id = ?")
                .append(" order by post_package_id");
        String normalizeQuery = normalizeQueryBuilder.toString();

        // String.valueOf turns a null id into the text "null", so a null id finds only rows whose
        // district_id holds that text.
        Cursor packageCursor = db.rawQuery(normalizeQuery, new String[]{String.valueOf(id)});
        while (packageCursor.moveToNext()) {
            packages.add(new IrPackageItem(
                    packageCursor.getString(packageCursor.getColumnIndexOrThrow("id")),
                    packageCursor.getString(packageCursor.getColumnIndexOrThrow("package_allocation_id")),
                    packageCursor.getString(packageCursor.getColumnIndexOrThrow("post_package_number")),
                    packageCursor.getString(packageCursor.getColumnIndexOrThrow("post_package_id")),
                    packageCursor.getString(packageCursor.getColumnIndexOrThrow("district_id")),
                    packageCursor.getString(packageCursor.getColumnIndexOrThrow("mtn_type"))
            ));
        }
        packageCursor.close();
        db.close();
        return packages;
    }

    public void insertIrWorkTypes(JSONArray workTypes) {
        SQLiteDatabase database = this.getWritableDatabase(dbPassword);

        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append("INSERT INTO ")
                .append(context.getResources().getString(R.string.post_table_name_ir_work_type)).append(" VALUES (?,?,?);");
        String normalizeQuery = normalizeQueryBuilder.toString();

        SQLiteStatement statement = database.compileStatement(normalizeQuery);
        ColumnIndexMap map = new ColumnIndexMap(database, context.getResources().getString(R.string.post_table_name_ir_work_type));

        int idIndex = map.getIndex("id");
        int workTypeIdIndex = map.getIndex("ir_work_type_id");
        int workTypeIndex = map.getIndex("ir_work_type");

        database.beginTransaction();
        try {
            long start = System.currentTimeMillis();

            for (int i = 0; i < workTypes.length(); i++) {
                JSONObject obj = workTypes.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(idIndex, String.valueOf(i + 1));
                statement.bindString(workTypeIdIndex, obj.optString("ir_work_type_id"));
                statement.bindString(workTypeIndex, obj.optString("ir_work_type"));
                statement.execute();
            }

            database.setTransactionSuccessful();
            database.endTransaction();

            long end = System.currentTimeMillis();

        } catch (JSONException e) {
            e.printStackTrace();
            new AppUtils(context).showToast("There is some issue in IR work type");
        }
    }

    public List<IrRoadItem> getIrRoads(String packageAllocationId) {
        List<IrRoadItem> roads = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(dbPassword);

        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append(" select id,road_allocation_id,road_details_id,package_allocation_id ,road_name ,actual_length from ")
                .append(context.getResources().getString(R.string.post_table_name_ir_road)).append(" where inspection_status in (0,1) and package_allocation_id = ?")
                .append(" order by road_details_id  ");
        String normalizeQuery = normalizeQueryBuilder.toString();

        // The id is trimmed so that surrounding spaces do not prevent a match; a null id throws
        // NullPointerException here.
        Cursor roadCursor = db.rawQuery(normalizeQuery, new String[]{packageAllocationId.trim()});
        while (roadCursor.moveToNext()) {
            roads.add(new IrRoadItem(
                    roadCursor.getString(roadCursor.getColumnIndexOrThrow("id")),
                    roadCursor.getString(roadCursor.getColumnIndexOrThrow("road_allocation_id")),
                    roadCursor.getString(roadCursor.getColumnIndexOrThrow("road_details_id")),
                    roadCursor.getString(roadCursor.getColumnIndexOrThrow("package_allocation_id")),
                    roadCursor.getString(roadCursor.getColumnIndexOrThrow("road_name")),
                    roadCursor.getString(roadCursor.getColumnIndexOrThrow("actual_length"))
            ));
        }
        roadCursor.close();
        db.close();
        return roads;
    }

    public void insertNotification(String notification, String title, String time) {
        try {
            SQLiteDatabase database = this.getWritableDatabase(dbPassword);

            StringBuilder normalizeQueryBuilder = new StringBuilder();
            normalizeQueryBuilder.append("INSERT INTO ")
                    .append(context.getResources().getString(R.string.post_notification_table))
                    .append("(notification_time ,notification_title, notification ) VALUES (?,?,?);");
            String normalizeQuery = normalizeQueryBuilder.toString();

            SQLiteStatement statement = database.compileStatement(normalizeQuery);
            ColumnIndexMap map = new ColumnIndexMap(database, context.getResources().getString(R.string.post_notification_table));


            // The argument order (time, title, notification) must follow the column list above,
            // not the parameter order of this method.
            database.execSQL(normalizeQuery, new Object[]{String.valueOf(time), String.valueOf(title), String.valueOf(notification)});

            database.close();

        } catch (Exception e) {
            e.printStackTrace();
            new AppUtils(context).showToast("There is some issue in com notification_table");
        }
    }

    /**
     * Appends to the caller's list without clearing it, so a list passed in twice holds the work
     * types twice.
     */
    public void loadIrWorkTypes(ArrayList<IrWorkTypeItem> IrWorkTypeItems) {

        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        StringBuilder normalizeQueryBuilder = new StringBuilder();
        // The table name is written here directly instead of coming from a string resource, so a
        // renamed resource does not affect this query.
        normalizeQueryBuilder.append(" SELECT id ,ir_work_type_id , ir_work_type   From ir_work_type_data_post ");
        String normalizeQuery = normalizeQueryBuilder.toString();
        Cursor cursor = db.rawQuery(normalizeQuery, null);

        //looping through all rows and adding to list
        while (cursor.moveToNext()) {

            int idIndex = cursor.getColumnIndexOrThrow("id");
            int irWorkTypeIdIndex = cursor.getColumnIndexOrThrow("ir_work_type_id");
            int irWorkTypeIndex = cursor.getColumnIndexOrThrow("ir_work_type");

            int id = cursor.getInt(idIndex);
            // The work type id is read as an int, while the insert in insertIrWorkTypes binds it
            // as a string.
            int irWorkTypeid = cursor.getInt(irWorkTypeIdIndex);
            String irWorkType = cursor.getString(irWorkTypeIndex);

            IrWorkTypeItems.add(new IrWorkTypeItem(id, irWorkTypeid, irWorkType));

        }
        cursor.close();
        db.close();
    }


    /**
     * Only the package number, district and mtn_type are taken from each element. Missing keys
     * become "".
     */
    public void insertPackageList(JSONArray packageList) {
        SQLiteDatabase database = this.getWritableDatabase(dbPassword);
        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append("INSERT INTO ").append(context.getResources().getString(R.string.post_table_name_package_list))
                .append(" VALUES (?,?,?,?);");
        String normalizeQuery = normalizeQueryBuilder.toString();
        SQLiteStatement statement = database.compileStatement(normalizeQuery);
        ColumnIndexMap packageColumnIndexMap = new ColumnIndexMap(database, context.getResources().getString(R.string.post_table_name_package_list));
        int id_column_index = packageColumnIndexMap.getIndex("id");
        int packNo_column_index = packageColumnIndexMap.getIndex("pack_no");
        int dist_column_index = packageColumnIndexMap.getIndex("district_id");
        int MTN_column_index = packageColumnIndexMap.getIndex("mtn_type");

        database.beginTransaction();
        try {
            long start = System.currentTimeMillis();
            JSONObject packageObject;

            for (int i = 0; i < packageList.length(); i++) {
                packageObject = packageList.getJSONObject(i);
                statement.clearBindings();

                statement.bindString(id_column_index, String.valueOf(i + 1));
                statement.bindString(packNo_column_index, packageObject.optString("post_package_number"));
                statement.bindString(dist_column_index, packageObject.optString("district_id"));
                statement.bindString(MTN_column_index, packageObject.optString("mtn_type"));

                statement.execute();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            long end = System.currentTimeMillis();
        } catch (JSONException err) {
            err.getMessage();
            // The toast carries the parse error text, unlike the other insert methods.
            new AppUtils(context).showToast("There is some issue in packageList" + err.getMessage());

        }
    }

    /**
     * Appends to the caller's list, ordered by post_maintenance_ir_work_main_id.
     */
    public void loadPendingWork(ArrayList<PendingWorkItem> PendingWorkItems) {

        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append(" SELECT id ,post_maintenance_ir_work_main_id , district_id ,post_package_id,road_details_id,road_allocation_id,post_package_number,road_name ,ir_start_date , inspetion_user_id From ir_pending_work_data_post order by post_maintenance_ir_work_main_id ");
        String normalizeQuery = normalizeQueryBuilder.toString();
        Cursor cursor = db.rawQuery(normalizeQuery, null);

        //looping through all rows and adding to list
        while (cursor.moveToNext()) {

            int idIndex = cursor.getColumnIndexOrThrow("id");
            int postMaintenanceIrWorkMainIdIndex = cursor.getColumnIndexOrThrow("post_maintenance_ir_work_main_id");
            int district_idIndex = cursor.getColumnIndexOrThrow("district_id");
            int post_package_idIndex = cursor.getColumnIndexOrThrow("post_package_id");
            int road_details_idIndex = cursor.getColumnIndexOrThrow("road_details_id");
            int road_allocation_idIndex = cursor.getColumnIndexOrThrow("road_allocation_id");
            int post_package_numberIndex = cursor.getColumnIndexOrThrow("post_package_number");
            int road_nameIndex = cursor.getColumnIndexOrThrow("road_name");
            int ir_start_dateIndex = cursor.getColumnIndexOrThrow("ir_start_date");
            // getColumnIndexOrThrow throws when a name is absent, so this spelling must match the
            // table column exactly.
            int inspetion_user_idIndex = cursor.getColumnIndexOrThrow("inspetion_user_id");


            int id = cursor.getInt(idIndex);
            String postMaintenanceIrWorkMainId = cursor.getString(postMaintenanceIrWorkMainIdIndex);
            String districtId = cursor.getString(district_idIndex);
            String postPackageId = cursor.getString(post_package_idIndex);
            String roadDetailsId = cursor.getString(road_details_idIndex);
            String roadAllocationId = cursor.getString(road_allocation_idIndex);
            String postPackageNumber = cursor.getString(post_package_numberIndex);
            String roadName = cursor.getString(road_nameIndex);
            String irStartDate = cursor.getString(ir_start_dateIndex);
            String inspectionUserId = cursor.getString(inspetion_user_idIndex);

            PendingWorkItems.add(new PendingWorkItem(
                    id, postMaintenanceIrWorkMainId, districtId, postPackageId, roadDetailsId,
                    roadAllocationId, postPackageNumber, roadName, irStartDate, inspectionUserId));
        }
        cursor.close();
        db.close();
    }

    /*for CM PackageList*/
    public void insertPackageListCm(JSONArray packageListCm) {
        SQLiteDatabase database = this.getWritableDatabase(dbPassword);
        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append("INSERT INTO ").append(context.getResources().getString(R.string.post_table_name_package_list_cm))
                .append(" VALUES (?,?,?,?,?,?);");
        String normalizeQuery = normalizeQueryBuilder.toString();
        SQLiteStatement statement = database.compileStatement(normalizeQuery);
        ColumnIndexMap packageCmColumnIndexMap = new ColumnIndexMap(database, context.getResources().getString(R.string.post_table_name_package_list_cm));
        int id_column_index = packageCmColumnIndexMap.getIndex("id");
        int packNoCm_column_index = packageCmColumnIndexMap.getIndex("pkg_id");
        int packNo_column_index = packageCmColumnIndexMap.getIndex("pack_no");
        int districtIdCm_column_index = packageCmColumnIndexMap.getIndex("district_id");
        int MTN_Cm_column_index = packageCmColumnIndexMap.getIndex("mtn_type");

        database.beginTransaction();
        try {
            long start = System.currentTimeMillis();
            JSONObject packageCmObject;

            for (int i = 0; i < packageListCm.length(); i++) {
                packageCmObject = packageListCm.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(id_column_index, String.valueOf(i + 1));
                // The JSON post_package_id goes into pkg_id, and post_package_number goes into
                // pack_no.
                statement.bindString(packNoCm_column_index, packageCmObject.optString("post_package_id"));
                statement.bindString(packNo_column_index, packageCmObject.optString("post_package_number"));
                statement.bindString(districtIdCm_column_index, packageCmObject.optString("district_id"));
                statement.bindString(MTN_Cm_column_index, packageCmObject.optString("mtn_type"));
                statement.execute();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            long end = System.currentTimeMillis();
        } catch (JSONException err) {
            err.printStackTrace();
            new AppUtils(context).showToast("There is some issue in packageList");

        }
    }

    /**
     * Returns 1 only when the first matching row holds "1" or "true" in any case. A row with any
     * other value gives 0, and so does no row at all.
     */
    public int getGpsFlagByRoad(String roadCode) {
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        String query = "SELECT gps_flag FROM " + context.getResources().getString(R.string.post_table_name_full_road_list) +
                " WHERE road_id = ? LIMIT 1";
        Cursor cursor = db.rawQuery(query, new String[]{roadCode.trim()});
        int gpsFlag = 0;
        if (cursor.moveToFirst()) {
            String flagValue = cursor.getString(cursor.getColumnIndexOrThrow("gps_flag"));
            gpsFlag = "1".equals(flagValue) || "true".equalsIgnoreCase(flagValue) ? 1 : 0;
        }
        cursor.close();
        db.close();
        return gpsFlag;
    }


    /**
     * Unlike the optString inserts, getString throws on a missing key, so one incomplete element
     * stops the load at that point.
     */
    public void insertPackageListFeedback(JSONArray packageListFeedback) {

        SQLiteDatabase database = this.getWritableDatabase(dbPassword);
        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append("INSERT INTO ").append(context.getResources().getString(R.string.post_table_name_package_list_for_feedback))
                .append(" VALUES(?,?,?,?,?);");
        String normalizeQuery = normalizeQueryBuilder.toString();
        SQLiteStatement statement = database.compileStatement(normalizeQuery);

        ColumnIndexMap feedbackColumnIndexMap = new ColumnIndexMap(database, context.getResources().getString(R.string.post_table_name_package_list_for_feedback));
        int id_column_index = feedbackColumnIndexMap.getIndex("id");
        int postPackageId_column_index = feedbackColumnIndexMap.getIndex("post_package_id");
        int postPackageNumber_column_index = feedbackColumnIndexMap.getIndex("post_package_number");
        int districtId_column_index = feedbackColumnIndexMap.getIndex("district_id");
        int mtn_type_column_index = feedbackColumnIndexMap.getIndex("mtn_type");

        database.beginTransaction();
        try {
            long start = System.currentTimeMillis();
            JSONObject postPackageListFeedbackObject;
            for (int i = 0; i < packageListFeedback.length(); i++) {

                postPackageListFeedbackObject = packageListFeedback.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(id_column_index, String.valueOf(i + 1));
                // Each of these four keys is required; an absent one jumps to the catch below.
                statement.bindString(postPackageId_column_index, postPackageListFeedbackObject.getString("post_package_id"));
                statement.bindString(postPackageNumber_column_index, postPackageListFeedbackObject.getString("post_package_number"));
                statement.bindString(districtId_column_index, postPackageListFeedbackObject.getString("district_id"));
                statement.bindString(mtn_type_column_index, postPackageListFeedbackObject.getString("mtn_type"));

                statement.execute();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            long end = System.currentTimeMillis();
        } catch (JSONException err) {
            err.printStackTrace();
            new AppUtils(context).showToast("There is some issue in insertpackListFeedback");
        }

    }

    /**
     * Same flag rule as getGpsFlagByRoad, but keyed on road_details_id in a different table.
     */
    public int getGpsFlagByRoadDetails(String roadDetailsId) {
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        String query = "SELECT gps_flag FROM " + context.getResources().getString(R.string.post_table_name_post_ir_road) +
                " WHERE road_details_id = ? LIMIT 1";
        Cursor cursor = db.rawQuery(query, new String[]{roadDetailsId.trim()});
        int gpsFlag = 0;
        if (cursor.moveToFirst()) {
            String flagValue = cursor.getString(cursor.getColumnIndexOrThrow("gps_flag"));
            gpsFlag = "1".equals(flagValue) || "true".equalsIgnoreCase(flagValue) ? 1 : 0;
        }
        cursor.close();
        db.close();
        return gpsFlag;
    }

    public void insertRoutineRandom(JSONArray routineRandomObjects) {
        SQLiteDatabase database = this.getWritableDatabase(dbPassword);
        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append("INSERT INTO ").append(context.getResources().getString(R.string.post_table_name_routine_inspection_randome))
                .append(" VALUES(?,?,?,?,?,?,?,?,?);");
        String normalizeQuery = normalizeQueryBuilder.toString();
        SQLiteStatement statement = database.compileStatement(normalizeQuery);

        // The table name here is written directly, while the insert uses a string resource. Both
        // must name the same table, or the bind indexes will not fit the statement.
        ColumnIndexMap routineColumnIndexMap = new ColumnIndexMap(database, "pre_maintenance_routine_random_post");
        int id_column_index = routineColumnIndexMap.getIndex("id");
        int randomeId_column_index = routineColumnIndexMap.getIndex("randome_id");
        int roadDetailsRout_column_index = routineColumnIndexMap.getIndex("road_details_id");
        int roadKmRout_column_index = routineColumnIndexMap.getIndex("road_km");
        int roadChainageRout_column_index = routineColumnIndexMap.getIndex("road_chainage");
        int statusRout_column_index = routineColumnIndexMap.getIndex("status");
        int packageIdRout_column_index = routineColumnIndexMap.getIndex("package_id");
        int inspectionRout_column_index = routineColumnIndexMap.getIndex("inspection");
        int roadRegistrationStatus_column_index = routineColumnIndexMap.getIndex("road_registration_status");

        database.beginTransaction();
        JSONObject routineRandomObject;
        try {
            long start = System.currentTimeMillis();
            for (int i = 0; i < routineRandomObjects.length(); i++) {
                routineRandomObject = routineRandomObjects.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(id_column_index, String.valueOf(i + 1));
                // The JSON key random_id is stored in the column randome_id.
                statement.bindString(randomeId_column_index, routineRandomObject.getString("random_id"));
                statement.bindString(roadDetailsRout_column_index, routineRandomObject.getString("road_details_id"));
                statement.bindString(roadKmRout_column_index, routineRandomObject.getString("road_km"));
                statement.bindString(roadChainageRout_column_index, routineRandomObject.getString("road_chainage"));
                statement.bindString(statusRout_column_index, routineRandomObject.getString("status"));
                statement.bindString(packageIdRout_column_index, routineRandomObject.getString("package_id"));
                // The JSON key inspection_round is stored in the column inspection.
                statement.bindString(inspectionRout_column_index, routineRandomObject.getString("inspection_round"));
                // This is the only optional field in the routine data; when absent it is stored as
                // the text "false".
                statement.bindString(roadRegistrationStatus_column_index, routineRandomObject.optString("road_registration_status", "false"));
                statement.execute();
            }

            database.setTransactionSuccessful();
            database.endTransaction();
            long end = System.currentTimeMillis();

        } catch (JSONException e) {
            e.printStackTrace();
            new AppUtils(context).showToast("There is some issue in pre_maintenance_routine_random list");
        }
    }

    /**
     * Reads the same table that insertIrRoads fills. Because insertIrRoads stores an int from
     * optInt, only 1 here yields 1.
     */
    public int getGpsFlagIrRoad(String roadDetailsId) {
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        String query = "SELECT gps_flag FROM " + context.getResources().getString(R.string.post_table_name_ir_road) +
                " WHERE road_details_id = ? LIMIT 1";
        Cursor cursor = db.rawQuery(query, new String[]{roadDetailsId.trim()});
        int gpsFlag = 0;
        if (cursor.moveToFirst()) {
            String flagValue = cursor.getString(cursor.getColumnIndexOrThrow("gps_flag"));
            gpsFlag = "1".equals(flagValue) || "true".equalsIgnoreCase(flagValue) ? 1 : 0;
        }
        cursor.close();
        db.close();
        return gpsFlag;
    }

    /**
     * Every field is read with getString, so a renewal entry missing any key ends the load at that
     * entry.
     */
    public void insertRenewalChainage(JSONArray renewalChainageList) {

        SQLiteDatabase database = this.getWritableDatabase(dbPassword);
        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append("INSERT INTO ").append(context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list))
                .append(" VALUES (?,?,?,?,?,?,?);");
        String normalizeQuery = normalizeQueryBuilder.toString();
        SQLiteStatement statement = database.compileStatement(normalizeQuery);

        ColumnIndexMap renewalChainageColumnIndexMap = new ColumnIndexMap(database, context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list));

        int id_column_index = renewalChainageColumnIndexMap.getIndex("id");
        int roadDetailsId_column_index = renewalChainageColumnIndexMap.getIndex("road_details_id");
        int renewalId_column_index = renewalChainageColumnIndexMap.getIndex("renewal_id");
        int totalRenewedBtLength_column_index = renewalChainageColumnIndexMap.getIndex("total_renewed_bt_length");
        int renewedChainageFrom_column_index = renewalChainageColumnIndexMap.getIndex("renewed_chainage_from");
        int renewedChainageTo_column_index = renewalChainageColumnIndexMap.getIndex("renewed_chainage_to");
        int chainageId_column_index = renewalChainageColumnIndexMap.getIndex("chainage_id");

        database.beginTransaction();

        try {
            long start = System.currentTimeMillis();
            JSONObject renewalChainageObject;

            for (int i = 0; i < renewalChainageList.length(); i++) {

                renewalChainageObject = renewalChainageList.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(id_column_index, String.valueOf(i + 1));
                statement.bindString(roadDetailsId_column_index, renewalChainageObject.getString("road_details_id"));
                statement.bindString(renewalId_column_index, renewalChainageObject.getString("renewal_id"));
                statement.bindString(totalRenewedBtLength_column_index, renewalChainageObject.getString("total_renewed_bt_length"));
                statement.bindString(renewedChainageFrom_column_index, renewalChainageObject.getString("renewed_chainage_from"));
                statement.bindString(renewedChainageTo_column_index, renewalChainageObject.getString("renewed_chainage_to"));
                statement.bindString(chainageId_column_index, renewalChainageObject.getString("chainage_id"));
                statement.execute();
            }
            database.setTransactionSuccessful();
            database.endTransaction();
            long end = System.currentTimeMillis();
        } catch (JSONException e) {
            e.printStackTrace();
            new AppUtils(context).showToast("There is some issue in fullRoadList");
        }
    }

    /**
     * The flag is looked up by road_id in the CM road list; the rule is the same as in
     * getGpsFlagByRoad.
     */
    public int getGpsFlagRoadCm(String roadCode) {
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        String query = "SELECT gps_flag FROM " + context.getResources().getString(R.string.post_table_name_road_list_cm) +
                " WHERE road_id = ? LIMIT 1";
        Cursor cursor = db.rawQuery(query, new String[]{roadCode.trim()});
        int gpsFlag = 0;
        if (cursor.moveToFirst()) {
            String flagValue = cursor.getString(cursor.getColumnIndexOrThrow("gps_flag"));
            // gps_flag accepts both "1" and "true" as applicable
            gpsFlag = "1".equals(flagValue) || "true".equalsIgnoreCase(flagValue) ? 1 : 0;
        }
        cursor.close();
        db.close();
        return gpsFlag;
    }

}
