/*
 * Keeps an encrypted SQLCipher database of lookup lists and locally saved inspection records. The
 * passphrase is decoded once in the constructor and reused for every later open. Lists arrive as
 * JSONArray objects and are appended row by row through one compiled INSERT per call, inside a
 * single transaction, with each value bound at the column position that DatabaseUtils.InsertHelper
 * reports for its name. Single records are saved either through ContentValues, with an id of
 * getMaxId plus one, or through a compiled statement filled from a JSONObject. Reads open the
 * database, copy cursor rows into model objects or caller-supplied lists, then close it again, so
 * no connection is held between calls. Table names and CREATE statements come from string
 * resources, and onCreate and onUpgrade build the schema from them.
 */
package unnamed;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;

import com.selnevio.emargapp.R;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends SQLCipher's SQLiteOpenHelper, so onCreate runs when the file is first created and
 * onUpgrade when the resource version rises. Every public method opens its own readable or
 * writable handle with dbPassword and closes it before returning.
 */
public class AppDatabaseHelper2 extends SQLiteOpenHelper {
    /**
     * Used for every table name and SQL string resource lookup, for the preferences written by
     * getPackageSchedule, and for the toasts shown when a JSON batch fails.
     */
    private final Context context;
    public static Resources resources;
    /**
     * Passphrase passed to every getReadableDatabase and getWritableDatabase call. It has to equal
     * the value the database file was created with, or SQLCipher cannot read the file.
     */
    String dbPassword;


    /**
     * The database name and schema version both come from string resources. The version string
     * must parse as an integer, or Integer.parseInt throws before the helper exists. Raising that
     * number makes the next open call onUpgrade.
     */
    public AppDatabaseHelper2(Context context) {
        super(context, context.getResources().getString(R.string.post_db_name), null, Integer.parseInt(context.getResources().getString(R.string.post_db_version)));
        this.context = context;
        // SQLCipher's native libraries must be loaded before any method here opens the database.
        // Doing it in the constructor guarantees that, since the super constructor only records
        // the name and version and opens nothing.
        SQLiteDatabase.loadLibs(context);
        // Decoded once through Base64Cipher, so each later open reuses the same string instead of
        // decoding again.
        dbPassword = Base64Cipher.decode("aFlmpCTgwDj/gd+sPvX7Y1mpHEaxA9tIIXmA2WWi4h3NJSFziX+tAs9lOIhvRAIyzmrmELjo");
    }


    /**
     * Returns every district in the district list table sorted by district_name, across all
     * states. getDistricts(String) is the variant filtered by state_id. An empty table gives an
     * empty list, not null.
     */
    public List<DistrictItem> getDistricts() {
        List<DistrictItem> districts = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(dbPassword);
        // select * gives the cursor every column of the table, but only district_id and
        // district_name are read. getColumnIndexOrThrow throws IllegalArgumentException if either
        // name is missing from the table.
        Cursor districtCursor = db.rawQuery("select * from " + context.getResources().getString(R.string.post_table_name_district_list) + " order by district_name", null);
        while (districtCursor.moveToNext()) {
            districts.add(new DistrictItem(
                    districtCursor.getString(districtCursor.getColumnIndexOrThrow("district_id")),
                    districtCursor.getString(districtCursor.getColumnIndexOrThrow("district_name")))
            );        }
        // The cursor is closed before the database and both before returning, so no handle
        // outlives the call.
        districtCursor.close();
        db.close();
        return districts;
    }

    /**
     * Appends one row per element of roadList to the IR road table inside one transaction, and
     * does not delete existing rows first. Missing keys become empty strings through optString,
     * and a missing is_gps_applicable becomes 0 through optInt, so only an element that is not a
     * JSON object can raise JSONException. getIrRoads and getGpsFlagIrRoad read this table.
     */
    public void insertIrRoads(JSONArray roadList) {
        SQLiteDatabase database = this.getWritableDatabase(dbPassword);
        StringBuilder normalizeQueryBuilder = new StringBuilder();
        // The INSERT names no columns, so its eight placeholders map to the table's columns in
        // declaration order. The table must have exactly eight columns, or the statement fails to
        // compile.
        normalizeQueryBuilder.append("INSERT INTO ")
                .append(context.getResources().getString(R.string.post_table_name_ir_road)).append(" VALUES (?,?,?,?,?,?,?,?);");
        String normalizeQuery = normalizeQueryBuilder.toString();

        SQLiteStatement statement = database.compileStatement(normalizeQuery);
        // InsertHelper is only used to look up each column's 1-based position, which is also that
        // column's placeholder number in the INSERT above. Binding by these positions keeps every
        // value in its named column even if the table's column order differs from the order of the
        // binds below. getColumnIndex throws if a name is not a column of the table.
        DatabaseUtils.InsertHelper map = new DatabaseUtils.InsertHelper(database, context.getResources().getString(R.string.post_table_name_ir_road));

        int idIndex = map.getColumnIndex("id");
        int roadAllocationIdIndex = map.getColumnIndex("road_allocation_id");
        int roadDetailsIdIndex = map.getColumnIndex("road_details_id");
        int packageAllocationIdIndex = map.getColumnIndex("package_allocation_id");
        int roadNameIndex = map.getColumnIndex("road_name");
        int actualLengthIndex = map.getColumnIndex("actual_length");
        int inspectionStatusIndex = map.getColumnIndex("inspection_status");
        int gpsFlagIndex = map.getColumnIndex("gps_flag");

        // One transaction around the whole array commits all rows together and avoids a separate
        // commit for each row.
        database.beginTransaction();
        try {
            long start = System.currentTimeMillis();

            for (int i = 0; i < roadList.length(); i++) {
                JSONObject roadObj = roadList.getJSONObject(i);
                // clearBindings resets every placeholder to NULL, so a value bound for the
                // previous element cannot carry over into this row.
                statement.clearBindings();
                // The id is the array position plus one, so ids restart at 1 on every call. For
                // example, a three-element array writes ids 1, 2 and 3.
                statement.bindString(idIndex, String.valueOf(i + 1));
                statement.bindString(roadAllocationIdIndex, roadObj.optString("road_allocation_id"));
                statement.bindString(roadDetailsIdIndex, roadObj.optString("road_details_id"));
                statement.bindString(packageAllocationIdIndex, roadObj.optString("package_allocation_id"));
                statement.bindString(roadNameIndex, roadObj.optString("road_name"));
                statement.bindString(actualLengthIndex, roadObj.optString("actual_length"));
                statement.bindString(inspectionStatusIndex, roadObj.optString("inspection_status"));
                // gps_flag: 1 = applicable, 0 = not applicable
                statement.bindLong(gpsFlagIndex, roadObj.optInt("is_gps_applicable"));
                // Reuses the one compiled statement with the new bindings: one execute per array
                // element.
                statement.execute();
            }

            // The rows are committed only because setTransactionSuccessful comes before
            // endTransaction. Ending without it would roll back every row inserted in this call.
            database.setTransactionSuccessful();
            database.endTransaction();

            long end = System.currentTimeMillis();

        } catch (JSONException e) {
            e.printStackTrace();
            new AppUtils(context).showToast("There is some issue in IR Roads");
        }
    }

    /**
     * Returns the IR packages whose district_id equals id, ordered by post_package_id, from the
     * table that insertIrPackages fills. The id is passed as a bound argument, so no quoting is
     * needed.
     */
    public List<IrPackageItem> getIrPackages(String id) {
        List<IrPackageItem> packages = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(dbPassword);

        StringBuilder normalizeQueryBuilder = new StringBuilder();
        // Columns are listed explicitly and read back by name, so the constructor arguments below
        // follow this list, not the table layout.
        normalizeQueryBuilder.append("select id,package_allocation_id,post_package_number,post_package_id,district_id,mtn_type from ")
                .append(context.getResources().getString(R.string.post_table_name_ir_package)).append(" where district_id = ?")
                .append(" order by post_package_id");
        String normalizeQuery = normalizeQueryBuilder.toString();

        // String.valueOf turns a null id into the text "null", which is bound as that literal
        // instead of making the call fail.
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

    /**
     * Appends IR work types to the work type table as (id, ir_work_type_id, ir_work_type) rows in
     * one transaction. loadIrWorkTypes reads them back. Missing keys are stored as empty strings.
     */
    public void insertIrWorkTypes(JSONArray workTypes) {
        SQLiteDatabase database = this.getWritableDatabase(dbPassword);

        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append("INSERT INTO ")
                .append(context.getResources().getString(R.string.post_table_name_ir_work_type)).append(" VALUES (?,?,?);");
        String normalizeQuery = normalizeQueryBuilder.toString();

        SQLiteStatement statement = database.compileStatement(normalizeQuery);
        DatabaseUtils.InsertHelper map = new DatabaseUtils.InsertHelper(database, context.getResources().getString(R.string.post_table_name_ir_work_type));

        int idIndex = map.getColumnIndex("id");
        int workTypeIdIndex = map.getColumnIndex("ir_work_type_id");
        int workTypeIndex = map.getColumnIndex("ir_work_type");

        database.beginTransaction();
        try {
            long start = System.currentTimeMillis();

            for (int i = 0; i < workTypes.length(); i++) {
                JSONObject obj = workTypes.getJSONObject(i);
                statement.clearBindings();
                // Ids follow array order and restart at 1 on each call, whatever ir_work_type_id
                // the server sends.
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

    /**
     * Returns the roads of one package allocation whose inspection_status is 0 or 1, ordered by
     * road_details_id. getRoadsByPackage reads the post IR road table for statuses 2 and 3. The
     * argument is trimmed before binding, so " 42 " matches "42"; a null argument throws
     * NullPointerException at trim.
     */
    public List<IrRoadItem> getIrRoads(String packageAllocationId) {
        List<IrRoadItem> roads = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(dbPassword);

        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append(" select id,road_allocation_id,road_details_id,package_allocation_id ,road_name ,actual_length from ")
                .append(context.getResources().getString(R.string.post_table_name_ir_road)).append(" where inspection_status in (0,1) and package_allocation_id = ?")
                .append(" order by road_details_id  ");
        String normalizeQuery = normalizeQueryBuilder.toString();

        // Trimming happens only on the bound value; the stored package_allocation_id must already
        // be free of surrounding spaces to match.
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

    /**
     * Adds one notification row from the three given values. The columns are named, so any other
     * columns of the notification table take their defaults, including the rowid that
     * loadNotifications sorts on. Any exception is caught and shown as a toast rather than passed
     * to the caller.
     */
    public void insertNotification(String notification, String title, String time) {
        try {
            SQLiteDatabase database = this.getWritableDatabase(dbPassword);

            StringBuilder normalizeQueryBuilder = new StringBuilder();
            normalizeQueryBuilder.append("INSERT INTO ")
                    .append(context.getResources().getString(R.string.post_notification_table))
                    .append("(notification_time ,notification_title, notification ) VALUES (?,?,?);");
            String normalizeQuery = normalizeQueryBuilder.toString();

            SQLiteStatement statement = database.compileStatement(normalizeQuery);
            DatabaseUtils.InsertHelper map = new DatabaseUtils.InsertHelper(database, context.getResources().getString(R.string.post_notification_table));


            // execSQL with bind arguments fills the three placeholders in order. String.valueOf
            // turns a null argument into the text "null" rather than SQL NULL.
            database.execSQL(normalizeQuery, new Object[]{String.valueOf(time), String.valueOf(title), String.valueOf(notification)});

            database.close();

        } catch (Exception e) {
            e.printStackTrace();
            new AppUtils(context).showToast("There is some issue in com notification_table");
        }
    }

    /**
     * Appends every stored IR work type to the given list without clearing it first, so calling
     * twice on the same list doubles the entries. The rows come out in table order, since there is
     * no ORDER BY.
     */
    public void loadIrWorkTypes(ArrayList<IrWorkTypeItem> IrWorkTypeItems) {

        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        StringBuilder normalizeQueryBuilder = new StringBuilder();
        // The table name is written out literally here rather than taken from a resource as
        // insertIrWorkTypes does, so both must name the same table for this to see what was
        // inserted.
        normalizeQueryBuilder.append(" SELECT id ,ir_work_type_id , ir_work_type   From ir_work_type_data_post ");
        String normalizeQuery = normalizeQueryBuilder.toString();
        Cursor cursor = db.rawQuery(normalizeQuery, null);

        //looping through all rows and adding to list
        while (cursor.moveToNext()) {

            int idIndex = cursor.getColumnIndexOrThrow("id");
            int irWorkTypeIdIndex = cursor.getColumnIndexOrThrow("ir_work_type_id");
            int irWorkTypeIndex = cursor.getColumnIndexOrThrow("ir_work_type");

            // id and ir_work_type_id are read as ints. SQLite converts stored text to an integer
            // from its leading digits, so "12" reads as 12 and a value with no leading digits
            // reads as 0.
            int id = cursor.getInt(idIndex);
            int irWorkTypeid = cursor.getInt(irWorkTypeIdIndex);
            String irWorkType = cursor.getString(irWorkTypeIndex);

            IrWorkTypeItems.add(new IrWorkTypeItem(id, irWorkTypeid, irWorkType));

        }
        cursor.close();
        db.close();
    }


    /**
     * Appends package rows (id, pack_no, district_id, mtn_type) to the package list table in one
     * transaction, with missing keys stored as empty strings. getPackageList reads this table when
     * the maintenance type is "pre".
     */
    public void insertPackageList(JSONArray packageList) {
        SQLiteDatabase database = this.getWritableDatabase(dbPassword);
        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append("INSERT INTO ").append(context.getResources().getString(R.string.post_table_name_package_list))
                .append(" VALUES (?,?,?,?);");
        String normalizeQuery = normalizeQueryBuilder.toString();
        SQLiteStatement statement = database.compileStatement(normalizeQuery);
        DatabaseUtils.InsertHelper packageColumnIndexMap = new DatabaseUtils.InsertHelper(database, context.getResources().getString(R.string.post_table_name_package_list));
        int id_column_index = packageColumnIndexMap.getColumnIndex("id");
        int packNo_column_index = packageColumnIndexMap.getColumnIndex("pack_no");
        int dist_column_index = packageColumnIndexMap.getColumnIndex("district_id");
        int MTN_column_index = packageColumnIndexMap.getColumnIndex("mtn_type");

        database.beginTransaction();
        try {
            long start = System.currentTimeMillis();
            JSONObject packageObject;

            for (int i = 0; i < packageList.length(); i++) {
                packageObject = packageList.getJSONObject(i);
                statement.clearBindings();

                statement.bindString(id_column_index, String.valueOf(i + 1));
                // The JSON key and the column name differ: post_package_number is stored as
                // pack_no, and getPackageList reads it under that name.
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
            // The parser's message is appended to the toast text, so the user sees which element
            // or key failed.
            new AppUtils(context).showToast("There is some issue in packageList" + err.getMessage());

        }
    }

    /**
     * Appends every row of the IR pending work table to the given list, ordered by
     * post_maintenance_ir_work_main_id, without clearing the list first. deletePendingWork removes
     * rows by that same id.
     */
    public void loadPendingWork(ArrayList<PendingWorkItem> PendingWorkItems) {

        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        StringBuilder normalizeQueryBuilder = new StringBuilder();
        // The column name inspetion_user_id has to match the table exactly for
        // getColumnIndexOrThrow to find it.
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
            int inspetion_user_idIndex = cursor.getColumnIndexOrThrow("inspetion_user_id");


            // Only id is read as an int; all other ids stay strings, so numeric-looking values
            // keep any leading zeros.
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
        // Writes the CM package list that getPackageListCm reads, appending rows in one
        // transaction. post_package_id is stored in pkg_id and post_package_number in pack_no, and
        // missing keys become empty strings.
        SQLiteDatabase database = this.getWritableDatabase(dbPassword);
        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append("INSERT INTO ").append(context.getResources().getString(R.string.post_table_name_package_list_cm))
                .append(" VALUES (?,?,?,?,?,?);");
        String normalizeQuery = normalizeQueryBuilder.toString();
        SQLiteStatement statement = database.compileStatement(normalizeQuery);
        DatabaseUtils.InsertHelper packageCmColumnIndexMap = new DatabaseUtils.InsertHelper(database, context.getResources().getString(R.string.post_table_name_package_list_cm));
        int id_column_index = packageCmColumnIndexMap.getColumnIndex("id");
        int packNoCm_column_index = packageCmColumnIndexMap.getColumnIndex("pkg_id");
        int packNo_column_index = packageCmColumnIndexMap.getColumnIndex("pack_no");
        int districtIdCm_column_index = packageCmColumnIndexMap.getColumnIndex("district_id");
        int MTN_Cm_column_index = packageCmColumnIndexMap.getColumnIndex("mtn_type");

        database.beginTransaction();
        try {
            long start = System.currentTimeMillis();
            JSONObject packageCmObject;

            for (int i = 0; i < packageListCm.length(); i++) {
                packageCmObject = packageListCm.getJSONObject(i);
                statement.clearBindings();
                // Ids restart at 1 with each call, following array order.
                statement.bindString(id_column_index, String.valueOf(i + 1));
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
     * Returns 1 when the full road list row for this road_id has gps_flag "1" or "true" in any
     * letter case, and 0 otherwise, including when no row matches. The argument is trimmed before
     * binding.
     */
    public int getGpsFlagByRoad(String roadCode) {
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        String query = "SELECT gps_flag FROM " + context.getResources().getString(R.string.post_table_name_full_road_list) +
                " WHERE road_id = ? LIMIT 1";
        Cursor cursor = db.rawQuery(query, new String[]{roadCode.trim()});
        int gpsFlag = 0;
        if (cursor.moveToFirst()) {
            String flagValue = cursor.getString(cursor.getColumnIndexOrThrow("gps_flag"));
            // Reading the flag as a string accepts both the integer 1 that the list inserts bind
            // and text forms. For example "TRUE" gives 1, while "0", "yes" or NULL give 0, because
            // equals and equalsIgnoreCase return false for null.
            gpsFlag = "1".equals(flagValue) || "true".equalsIgnoreCase(flagValue) ? 1 : 0;
        }
        cursor.close();
        db.close();
        return gpsFlag;
    }


    /**
     * Appends packages for feedback (id, post_package_id, post_package_number, district_id,
     * mtn_type) in one transaction. Unlike the optString-based inserts, getString throws when any
     * of the four keys is missing. The catch then ends the transaction without marking it
     * successful, so none of this call's rows are kept.
     */
    public void insertPackageListFeedback(JSONArray packageListFeedback) {

        SQLiteDatabase database = this.getWritableDatabase(dbPassword);
        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append("INSERT INTO ").append(context.getResources().getString(R.string.post_table_name_package_list_for_feedback))
                .append(" VALUES(?,?,?,?,?);");
        String normalizeQuery = normalizeQueryBuilder.toString();
        SQLiteStatement statement = database.compileStatement(normalizeQuery);

        // Column positions come from the same resource table name the INSERT uses, so placeholder
        // numbers and column positions refer to one table.
        DatabaseUtils.InsertHelper feedbackColumnIndexMap = new DatabaseUtils.InsertHelper(database, context.getResources().getString(R.string.post_table_name_package_list_for_feedback));
        int id_column_index = feedbackColumnIndexMap.getColumnIndex("id");
        int postPackageId_column_index = feedbackColumnIndexMap.getColumnIndex("post_package_id");
        int postPackageNumber_column_index = feedbackColumnIndexMap.getColumnIndex("post_package_number");
        int districtId_column_index = feedbackColumnIndexMap.getColumnIndex("district_id");
        int mtn_type_column_index = feedbackColumnIndexMap.getColumnIndex("mtn_type");

        database.beginTransaction();
        try {
            long start = System.currentTimeMillis();
            JSONObject postPackageListFeedbackObject;
            for (int i = 0; i < packageListFeedback.length(); i++) {

                postPackageListFeedbackObject = packageListFeedback.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(id_column_index, String.valueOf(i + 1));
                // getString rather than optString: a missing key aborts the whole batch instead of
                // storing an empty string.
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
            // Ending without setTransactionSuccessful rolls back every row already executed in
            // this call, so the table is left as it was before the call.
            database.endTransaction();
            new AppUtils(context).showToast("There is some issue in insertpackListFeedback");
        }

    }

    /**
     * Applies the same 1/0 rule as getGpsFlagByRoad, but looks up by road_details_id in the post
     * IR road table that insertPostIrRoads fills. The argument is trimmed; no matching row gives
     * 0.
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

    /**
     * Appends random inspection points, nine columns each, in one transaction. Every key except
     * road_registration_status is required, and a missing one rolls back the whole call.
     * getPendingRoadInspections, getUnregisteredRoadInspections, getRandomId and getRoadChainage
     * read this table.
     */
    public void insertRoutineRandom(JSONArray routineRandomObjects) {
        SQLiteDatabase database = this.getWritableDatabase(dbPassword);
        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append("INSERT INTO ").append(context.getResources().getString(R.string.post_table_name_routine_inspection_randome))
                .append(" VALUES(?,?,?,?,?,?,?,?,?);");
        String normalizeQuery = normalizeQueryBuilder.toString();
        SQLiteStatement statement = database.compileStatement(normalizeQuery);

        // Column positions are looked up on the literal table name here while the INSERT uses the
        // resource name, so both must name the same table for the positions to be correct.
        DatabaseUtils.InsertHelper routineColumnIndexMap = new DatabaseUtils.InsertHelper(database, "pre_maintenance_routine_random_post");
        int id_column_index = routineColumnIndexMap.getColumnIndex("id");
        int randomeId_column_index = routineColumnIndexMap.getColumnIndex("randome_id");
        int roadDetailsRout_column_index = routineColumnIndexMap.getColumnIndex("road_details_id");
        int roadKmRout_column_index = routineColumnIndexMap.getColumnIndex("road_km");
        int roadChainageRout_column_index = routineColumnIndexMap.getColumnIndex("road_chainage");
        int statusRout_column_index = routineColumnIndexMap.getColumnIndex("status");
        int packageIdRout_column_index = routineColumnIndexMap.getColumnIndex("package_id");
        int inspectionRout_column_index = routineColumnIndexMap.getColumnIndex("inspection");
        int roadRegistrationStatus_column_index = routineColumnIndexMap.getColumnIndex("road_registration_status");

        database.beginTransaction();
        JSONObject routineRandomObject;
        try {
            long start = System.currentTimeMillis();
            for (int i = 0; i < routineRandomObjects.length(); i++) {
                routineRandomObject = routineRandomObjects.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(id_column_index, String.valueOf(i + 1));
                // JSON key random_id is stored in the column randome_id, which is the name
                // getRandomId and the entry readers use.
                statement.bindString(randomeId_column_index, routineRandomObject.getString("random_id"));
                statement.bindString(roadDetailsRout_column_index, routineRandomObject.getString("road_details_id"));
                statement.bindString(roadKmRout_column_index, routineRandomObject.getString("road_km"));
                statement.bindString(roadChainageRout_column_index, routineRandomObject.getString("road_chainage"));
                statement.bindString(statusRout_column_index, routineRandomObject.getString("status"));
                statement.bindString(packageIdRout_column_index, routineRandomObject.getString("package_id"));
                // inspection_round is stored in the column inspection.
                statement.bindString(inspectionRout_column_index, routineRandomObject.getString("inspection_round"));
                // optString with a default stores "false" when the key is absent, so this is the
                // one field that cannot abort the batch.
                statement.bindString(roadRegistrationStatus_column_index, routineRandomObject.optString("road_registration_status", "false"));
                statement.execute();
            }

            database.setTransactionSuccessful();
            database.endTransaction();
            long end = System.currentTimeMillis();

        } catch (JSONException e) {
            e.printStackTrace();
            database.endTransaction();
            new AppUtils(context).showToast("There is some issue in pre_maintenance_routine_random list");
        }
    }

    /**
     * Applies the same 1/0 rule against the IR road table that insertIrRoads fills, keyed by
     * road_details_id. getGpsFlagByRoadDetails uses the same key on the post IR road table, so the
     * result depends on which table the road was loaded into.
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
     * Appends renewal chainage ranges in one transaction; getRenewalChainages reads them back by
     * road_details_id. All six JSON keys are required, and a missing one rolls back everything
     * from this call.
     */
    public void insertRenewalChainage(JSONArray renewalChainageList) {

        SQLiteDatabase database = this.getWritableDatabase(dbPassword);
        StringBuilder normalizeQueryBuilder = new StringBuilder();
        normalizeQueryBuilder.append("INSERT INTO ").append(context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list))
                .append(" VALUES (?,?,?,?,?,?,?);");
        String normalizeQuery = normalizeQueryBuilder.toString();
        SQLiteStatement statement = database.compileStatement(normalizeQuery);

        // Placeholder count and column count must both be seven, since values are bound by column
        // position.
        DatabaseUtils.InsertHelper renewalChainageColumnIndexMap = new DatabaseUtils.InsertHelper(database, context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list));

        int id_column_index = renewalChainageColumnIndexMap.getColumnIndex("id");
        int roadDetailsId_column_index = renewalChainageColumnIndexMap.getColumnIndex("road_details_id");
        int renewalId_column_index = renewalChainageColumnIndexMap.getColumnIndex("renewal_id");
        int totalRenewedBtLength_column_index = renewalChainageColumnIndexMap.getColumnIndex("total_renewed_bt_length");
        int renewedChainageFrom_column_index = renewalChainageColumnIndexMap.getColumnIndex("renewed_chainage_from");
        int renewedChainageTo_column_index = renewalChainageColumnIndexMap.getColumnIndex("renewed_chainage_to");
        int chainageId_column_index = renewalChainageColumnIndexMap.getColumnIndex("chainage_id");

        database.beginTransaction();

        try {
            long start = System.currentTimeMillis();
            JSONObject renewalChainageObject;

            for (int i = 0; i < renewalChainageList.length(); i++) {

                renewalChainageObject = renewalChainageList.getJSONObject(i);
                statement.clearBindings();
                // Ids restart at 1 on every call rather than continuing from rows already in the
                // table.
                statement.bindString(id_column_index, String.valueOf(i + 1));
                statement.bindString(roadDetailsId_column_index, renewalChainageObject.getString("road_details_id"));
                statement.bindString(renewalId_column_index, renewalChainageObject.getString("renewal_id"));
                statement.bindString(totalRenewedBtLength_column_index, renewalChainageObject.getString("total_renewed_bt_length"));
                statement.bindString(renewedChainageFrom_column_index, renewalChainageObject.getString("renewed_chainage_from"));
                statement.bindString(renewedChainageTo_column_index, renewalChainageObject.getString("renewed_chainage_to"));
                statement.bindString(chainageId_column_index, renewalChainageObject.getString("chainage_id"));
                statement.execute();
            }
            // Rows are committed only after every element has been bound and executed.
            database.setTransactionSuccessful();
            database.endTransaction();
            long end = System.currentTimeMillis();
        } catch (JSONException e) {
            e.printStackTrace();
            database.endTransaction();
            new AppUtils(context).showToast("There is some issue in fullRoadList");
        }
    }

    /**
     * Applies the same 1/0 rule using road_id in the CM road list that insertRoadListCm fills,
     * where the flag is stored through bindLong.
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




        /**
         * Appends the km-wise renewal chainage rows in one transaction and gives every row status
         * "F". getRenewalChainageKm returns only rows with status "F", so a row whose status is
         * later set to another value drops out of that list.
         */
        public void insertRenewalChainageList(JSONArray jsonArray) {
            SQLiteDatabase currentDB = getWritableDatabase(dbPassword);
            StringBuilder sb = new StringBuilder("INSERT INTO ");
            // SqlUtil.compileStatement receives the "INSERT INTO " builder, the table's resource
            // id, the seven-placeholder tail and the open database, and returns the statement
            // bound below.
            final SQLiteStatement insertStmt = SqlUtil.compileStatement(context,
                    R.string.post_table_name_Renewal_Chainage_list_KMWise, sb, " VALUES (?,?,?,?,?,?,?);",currentDB);
            DatabaseUtils.InsertHelper statementColumns = new DatabaseUtils.InsertHelper(currentDB,context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list_KMWise));
            int index_id = statementColumns.getColumnIndex("id");
            int index_chainage_km_id =  statementColumns.getColumnIndex("post_maintenance_renewal_chainage_km_id");
            int index_from_km  =  statementColumns.getColumnIndex("renewal_chainage_from_km");
            int index_to_km =  statementColumns.getColumnIndex("renewal_chainage_to_km");
            int index_chainage_id = statementColumns.getColumnIndex("renewal_chainage_id");
            int index_main_id  =  statementColumns.getColumnIndex("post_maintenance_renewal_main_id");
            int index_status =   statementColumns.getColumnIndex("status");


            currentDB.beginTransaction();
            JSONObject jsonInnerObject;
            try {
                long start = System.currentTimeMillis();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonInnerObject = jsonArray.getJSONObject(i);
                    insertStmt.clearBindings();
                    insertStmt.bindString(index_id,String.valueOf(i+1));
                    insertStmt.bindString(index_chainage_km_id, jsonInnerObject.getString("post_maintenance_renewal_chainage_km_id"));
                    insertStmt.bindString(index_from_km, jsonInnerObject.getString("renewal_chainage_from_km"));
                    insertStmt.bindString(index_to_km, jsonInnerObject.getString("renewal_chainage_to_km"));
                    insertStmt.bindString(index_chainage_id, jsonInnerObject.getString("renewal_chainage_id"));
                    insertStmt.bindString(index_main_id, jsonInnerObject.getString("post_maintenance_renewal_main_id"));
                    // The status is fixed here rather than read from the JSON, so every freshly
                    // loaded row starts out as "F".
                    insertStmt.bindString(index_status, "F");
                    insertStmt.execute();
                }
                currentDB.setTransactionSuccessful();
                currentDB.endTransaction();
                long end = System.currentTimeMillis();
            } catch (JSONException e) {
                e.printStackTrace();
                // Ending the transaction unsuccessfully discards the rows already inserted in this
                // call.
                currentDB.endTransaction();
                new AppUtils(context).showToast("There is some issue in fullRoadList");
            }
        }

     /**
      * Looks up by road_id in the renewal roads table that insertRenewalRoads fills, with the same
      * 1/0 rule as the other gps flag lookups. The id is trimmed before binding.
      */
     public  int getGpsFlag(String id) {
            SQLiteDatabase currentDB = getReadableDatabase(dbPassword);
            String sql = SqlUtil.joinSelect("SELECT gps_flag FROM ",
                    context.getResources().getString(R.string.post_table_name_renewal_roads),
                            " WHERE road_id = ? LIMIT 1");
            // The single bound value fills the one placeholder in the joined SQL.
            Cursor cursor = currentDB.rawQuery(sql, new String[]{id.trim()});
            int gpsFlag = 0;
            if (cursor.moveToFirst()) {
                String value = cursor.getString(cursor.getColumnIndexOrThrow("gps_flag"));

                // Convert to boolean-like integer
                gpsFlag = ("1".equals(value) || "true".equalsIgnoreCase(value)) ? 1 : 0;
            }

            cursor.close();
            currentDB.close();
            return gpsFlag;
        }




        /**
         * Saves one renewal inspection, with its two image blobs, into the pre/post renewal
         * inspection table through insertValues. roadIdValue is stored as road_assignment_id and
         * road_id separately as road_id. getAllRenewalDraftDetailFromDB, updateRenewalDetail and
         * deleteRenewal work on the rows written here.
         */
        public void insertPrePostRenewalInspection(String inspectionType, String packageNumber, String userId, String roadName, String roadIdValue, String inspectionDate, String from_km, String to_km,
                                                   String thickness_renewal, String surface_condition, String work_on_shoulder, String longValue, String latValue, String deviceId, String overallGrading, String overallRemark, String constraintsText,
                                                   String finalOrDraft, byte[] imagesBlob1, byte[] imagesBlob2, String currentDate,String district,String district_id, String road_id, String road_length) {
            ContentValues values = new ContentValues();
            // getMaxId opens and closes its own connection, so it finishes before insertValues
            // opens the writable one. With ids 1 to 4 stored the new row gets 5, and an empty
            // table gives 1.
            int maxRowId = getMaxId(context.getResources().getString(R.string.post_table_name_pre_post_renewal_inspection));
            values.put("id", maxRowId + 1);
            values.put("inspectiontype", inspectionType);
            values.put("district", district);
            values.put("district_id", district_id);
            values.put("packagenumber", packageNumber);
            values.put("userid", userId);
            values.put("roadname ", roadName);
            values.put("road_id ", road_id);
            values.put("road_length ", road_length);
            values.put("road_assignment_id ", roadIdValue);
            values.put("inspectiondate", inspectionDate);
            values.put("froms", from_km);
            values.put("tos", to_km);
            values.put("thickness_renewal", thickness_renewal);
            values.put("surface_condition", surface_condition);
            values.put("work_on_shoulder", work_on_shoulder);
            values.put("overallgrading", overallGrading);
            values.put("overallremark", overallRemark);
            values.put("constraintss", constraintsText);
            values.put("finalordraft", finalOrDraft);
            values.put("longg", longValue);
            values.put("lat", latValue);
            values.put("deviceid", deviceId);
            // images holds imagesBlob1 and image holds imagesBlob2, the order in which
            // getAllRenewalDraftDetailFromDB reads them back.
            values.put("images", imagesBlob1);
            values.put("image", imagesBlob2);
            values.put("currentdate", currentDate);
            // insertValues performs the insert on its own connection and closes it; nothing is
            // returned to the caller.
            insertValues(context.getResources().getString(R.string.post_table_name_pre_post_renewal_inspection), values);
        }


        /**
         * Returns the random inspection points of one road whose status is the text "f", ordered
         * by road_km. road_registration_status is filtered by getUnregisteredRoadInspections
         * instead and is not carried in the entries.
         */
        public  ArrayList<RoutineRandomEntry> getPendingRoadInspections(String roadDetailsId) {
            ArrayList<RoutineRandomEntry> items = new ArrayList<>();
            SQLiteDatabase currentDB = getReadableDatabase(dbPassword);

            String sql = SqlUtil.joinSelect("select * from ",
                    context.getResources().getString(R.string.post_table_name_routine_inspection_randome),
                    " where road_details_id=? and status='f' order by road_km ");
            // roadDetailsId is bound as given, without trim, unlike several other lookups in this
            // class.
            Cursor cursor = currentDB.rawQuery(sql, new String[]{roadDetailsId});

            // One RoutineRandomEntry per matching row; an empty result gives an empty list.
            while (cursor.moveToNext()) {
                String randomeId = cursor.getString(cursor.getColumnIndexOrThrow("randome_id"));
                String roadDetailsIdColumn = cursor.getString(cursor.getColumnIndexOrThrow("road_details_id"));
                String roadKm = cursor.getString(cursor.getColumnIndexOrThrow("road_km"));
                String roadChainage = cursor.getString(cursor.getColumnIndexOrThrow("road_chainage"));
                String status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
                String packageId = cursor.getString(cursor.getColumnIndexOrThrow("package_id"));
                String inspection = cursor.getString(cursor.getColumnIndexOrThrow("inspection"));

                // Populate your model object
                RoutineRandomEntry item = new RoutineRandomEntry(randomeId, roadDetailsIdColumn, roadKm, roadChainage, status, packageId, inspection);
                items.add(item);
            }

            cursor.close();
            currentDB.close();
            return items;
        }

        /**
         * Appends renewal packages (id, pack_no, district_id, mtn_type) in one transaction;
         * getRenewalPackages reads them by district. JSON key package_no feeds pack_no, and
         * missing keys become empty strings.
         */
        public void insertRenewalPackageList(JSONArray jsonArray) {
            JSONObject jsonInnerObject;
            SQLiteDatabase currentDB = getWritableDatabase(dbPassword);
            StringBuilder sb = new StringBuilder("INSERT INTO ");
            final SQLiteStatement insertStmt = SqlUtil.compileStatement(context,R.string.post_table_name_Renewal_package_list, sb, " VALUES (?,?,?,?);",currentDB);

            DatabaseUtils.InsertHelper statementColumns = new DatabaseUtils.InsertHelper(currentDB,context.getResources().getString(R.string.post_table_name_Renewal_package_list));
            int index_id = statementColumns.getColumnIndex("id");
            int index_pack_no = statementColumns.getColumnIndex("pack_no");
            int index_district_id = statementColumns.getColumnIndex("district_id");
            int index_type = statementColumns.getColumnIndex("mtn_type");

            currentDB.beginTransaction();
            try {
                long start = System.currentTimeMillis();

                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonInnerObject = jsonArray.getJSONObject(i);
                    insertStmt.clearBindings();
                    // Ids follow array order, starting again from 1 on each call.
                    insertStmt.bindString(index_id,String.valueOf(i+1));
                    insertStmt.bindString(index_pack_no, jsonInnerObject.optString("package_no"));
                    insertStmt.bindString(index_district_id, jsonInnerObject.optString("district_id"));
                    insertStmt.bindString(index_type, jsonInnerObject.optString("mtn_type"));

                    insertStmt.execute();

                }
                currentDB.setTransactionSuccessful();
                currentDB.endTransaction();

                long end = System.currentTimeMillis();
            } catch (JSONException e) {
                e.getMessage();
                new AppUtils(context).showToast("There is some issue in RenewalpackageList"+e.getMessage());
            }

        }

        /**
         * Works like getPendingRoadInspections except that it filters on road_registration_status
         * equal to "f" instead of status. The same seven columns are copied into each entry, and
         * the argument is bound without trim.
         */
        public  ArrayList<RoutineRandomEntry> getUnregisteredRoadInspections(String roadDetailsId) {
            ArrayList<RoutineRandomEntry> items = new ArrayList<>();

            SQLiteDatabase currentDB = getReadableDatabase(dbPassword);
            String sql = SqlUtil.joinSelect("select * from ",
                    context.getResources().getString(R.string.post_table_name_routine_inspection_randome),
                    " where road_details_id=? and road_registration_status='f' order by road_km ");
            Cursor cursor = currentDB.rawQuery(sql, new String[]{roadDetailsId});

            //Loop through cursor and create RoutineRandomEntry objects
            while (cursor.moveToNext()) {
                String randomeId = cursor.getString(cursor.getColumnIndexOrThrow("randome_id"));
                String roadDetailsIdColumn = cursor.getString(cursor.getColumnIndexOrThrow("road_details_id"));
                String roadKm = cursor.getString(cursor.getColumnIndexOrThrow("road_km"));
                String roadChainage = cursor.getString(cursor.getColumnIndexOrThrow("road_chainage"));
                String status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
                String packageId = cursor.getString(cursor.getColumnIndexOrThrow("package_id"));
                String inspection = cursor.getString(cursor.getColumnIndexOrThrow("inspection"));
                RoutineRandomEntry item = new RoutineRandomEntry(randomeId, roadDetailsIdColumn, roadKm, roadChainage, status, packageId, inspection);
                items.add(item);
            }

            // Close cursor and database
            cursor.close();
            currentDB.close();
            return items;
        }

        /**
         * Appends renewal roads in one transaction; getRenewalRoads, getRenewalId,
         * getRenewedLength and getGpsFlag read them. Every key is required, and is_gps_applicable
         * must also be readable as a number by getInt. Any failure rolls back the call.
         */
        public void insertRenewalRoads(JSONArray jsonArray) {
            SQLiteDatabase currentDB = getWritableDatabase(dbPassword);
            StringBuilder sb = new StringBuilder("INSERT INTO ");
            final SQLiteStatement insertStmt =  SqlUtil.compileStatement(context,R.string.post_table_name_renewal_roads, sb, " VALUES (?,?,?,?,?,?,?,?,?);", currentDB);
                    DatabaseUtils.InsertHelper statementColumns = new DatabaseUtils.InsertHelper(currentDB, context.getResources().getString(R.string.post_table_name_renewal_roads));
                    int index_id = statementColumns.getColumnIndex("id");
                    int index_road_id = statementColumns.getColumnIndex("road_id");
                    int index_pack_no = statementColumns.getColumnIndex("pack_no");
                    int index_actual_road_len = statementColumns.getColumnIndex("actual_road_len");
                    int index_road_name = statementColumns.getColumnIndex("road_name");
                    int index_road_code = statementColumns.getColumnIndex("road_code");
                    int index_renewal_id = statementColumns.getColumnIndex("renewal_id");
                    int index_renewed_length = statementColumns.getColumnIndex("renewed_length");
                    int index_gps_flag = statementColumns.getColumnIndex("gps_flag");

            currentDB.beginTransaction();
            JSONObject jsonInnerObject;
            try {
                long start = System.currentTimeMillis();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonInnerObject = jsonArray.getJSONObject(i);
                    insertStmt.clearBindings();
                    insertStmt.bindString(index_id,String.valueOf(i+1));
                    insertStmt.bindString(index_road_id, jsonInnerObject.getString("road_id"));
                    // JSON and column names differ here: package_no to pack_no, actual_length to
                    // actual_road_len and cn_code to road_code.
                    insertStmt.bindString(index_pack_no, jsonInnerObject.getString("package_no"));
                    insertStmt.bindString(index_actual_road_len, jsonInnerObject.getString("actual_length"));
                    insertStmt.bindString(index_road_name, jsonInnerObject.getString("road_name"));
                    insertStmt.bindString(index_road_code, jsonInnerObject.getString("cn_code"));
                    insertStmt.bindString(index_renewal_id, jsonInnerObject.getString("renewal_id"));
                    insertStmt.bindString(index_renewed_length, jsonInnerObject.getString("renewed_length"));
                    // bindLong stores the flag as an integer, which getGpsFlag reads back as "1"
                    // through getString.
                    insertStmt.bindLong(index_gps_flag, jsonInnerObject.getInt("is_gps_applicable"));

                    insertStmt.execute();
                }
                currentDB.setTransactionSuccessful();
                currentDB.endTransaction();
                long end = System.currentTimeMillis();
            } catch (JSONException e) {
                e.printStackTrace();
                currentDB.endTransaction();
                new AppUtils(context).showToast("There is some issue in fullRoadList");
            }
        }

        /**
         * Returns the largest id in the named table, or 0 when the table is empty. It is the id
         * source for every ContentValues-based save here (user detail, inspections, renewal
         * inspections, feedback and pre-projects). The table name is concatenated into the SQL,
         * not bound.
         */
        public int getMaxId(String tableName) {
            SQLiteDatabase currentDB = getReadableDatabase(dbPassword);
            int maxId = 0;

            // Query to get the maximum ID
            String query = "SELECT MAX(id) FROM " + tableName;

            // MAX(id) always yields exactly one row. On an empty table its value is NULL, which
            // getInt reads as 0, so the next id becomes 1.
            Cursor cursor = currentDB.rawQuery(query, null);

            if (cursor != null && cursor.moveToFirst()) {
                maxId = cursor.getInt(0);
            }

            // Close failures are only printed; the computed id is still returned.
            try {
                cursor.close();
                currentDB.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return maxId;
        }


        /**
         * Appends feedback roads (id, road_details_id, road_name, actual_road_len, block_id,
         * package_no) in one transaction, with missing keys stored as empty strings.
         * getFeedbackRoadsByBlock and getFeedbackRoadsForPackage read this table.
         */
        public void insertRoadListForFeedback(JSONArray jsonArray) {
            JSONObject jsonInnerObject;
            SQLiteDatabase currentDB = getWritableDatabase(dbPassword);

            StringBuilder sb = new StringBuilder();
            sb.append("INSERT INTO ");
            SQLiteStatement insertStmt = SqlUtil.compileStatement(context,
                    R.string.post_table_name_road_list_for_feedback, sb, " VALUES(?,?,?,?,?,?);",currentDB);

            // Column positions come from the literal table name while the statement uses the
            // resource, so both have to name the same table.
            DatabaseUtils.InsertHelper statementColumns = new DatabaseUtils.InsertHelper(currentDB,"road_list_for_feedback_post");
            int index_id = statementColumns.getColumnIndex("id");
            int indexColumn_road_details_id = statementColumns.getColumnIndex("road_details_id");
            int indexColumn_road_name = statementColumns.getColumnIndex("road_name");
            int indexColumn_actual_length = statementColumns.getColumnIndex("actual_road_len");
            int indexColumn_package_block_id =  statementColumns.getColumnIndex("block_id");
            int indexColumn_package_no = statementColumns.getColumnIndex("package_no");

            currentDB.beginTransaction();
            try {
                long start = System.currentTimeMillis();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonInnerObject = jsonArray.getJSONObject(i);
                    insertStmt.clearBindings();

                    insertStmt.bindString(index_id,String.valueOf(i+1));
                    insertStmt.bindString(indexColumn_road_details_id, jsonInnerObject.optString("road_details_id"));
                    insertStmt.bindString(indexColumn_road_name, jsonInnerObject.optString("road_name"));
                    // JSON actual_length is stored as actual_road_len, the name the feedback road
                    // readers select.
                    insertStmt.bindString(indexColumn_actual_length, jsonInnerObject.optString("actual_length"));
                    insertStmt.bindString(indexColumn_package_block_id, jsonInnerObject.optString("block_id"));
                    insertStmt.bindString(indexColumn_package_no, jsonInnerObject.optString("package_no"));

                    insertStmt.execute();
                }
                currentDB.setTransactionSuccessful();
                currentDB.endTransaction();
                long end = System.currentTimeMillis();
            } catch (JSONException e) {
                e.printStackTrace();
                new AppUtils(context).showToast("There is some issue in insertRoadListForFeedback");
            }
        }







        /**
         * Returns new_edit from the user detail table. With several rows, the value from the last
         * row the cursor returns wins; with none, the result is an empty string. insertUserDetail
         * stores it empty, and updateUserNewEdit overwrites it on every row.
         */
        public String getNewEdit() {
            SQLiteDatabase currentDB = getReadableDatabase(dbPassword);
            String userId = "";

            StringBuilder query = new StringBuilder();
            query.append("select new_edit from ");
            // SqlUtil.buildQuery receives the select prefix, the table resource and a blank
            // suffix, so no WHERE limits the rows.
            Cursor cursor = currentDB.rawQuery(SqlUtil.buildQuery(context,R.string.post_table_name_user_detail,query," "), null);
            while (cursor.moveToNext()) {
                userId = cursor.getString(cursor.getColumnIndexOrThrow("new_edit"));
            }
            cursor.close();
            currentDB.close();
            return userId;
        }



        /**
         * Appends CM roads in one transaction; every key is required, and a failure rolls back the
         * call. road_name is stored in road_nm_pr1 and cn_code in r_id. The trimmed "final" value
         * lands in final_draft, which getRoadListCm filters on and insertPreProject later
         * overwrites for a single road.
         */
        public void insertRoadListCm(JSONArray jsonArray) {
            SQLiteDatabase currentDB = getWritableDatabase(dbPassword);
            StringBuilder sb = new StringBuilder("INSERT INTO ");
            final SQLiteStatement insertStmt = SqlUtil.compileStatement(context,
                    R.string.post_table_name_road_list_cm, sb, " VALUES (?,?,?,?,?,?,?,?,?);",currentDB);

                    DatabaseUtils.InsertHelper statementColumns = new DatabaseUtils.InsertHelper(currentDB,context.getResources().getString(R.string.post_table_name_road_list_cm));
                    int index_id = statementColumns.getColumnIndex("id");
                    int index_road_id = statementColumns.getColumnIndex("road_id");
                    int index_road_nm_pr1 = statementColumns.getColumnIndex("road_nm_pr1");
                    int index_actual_road_len = statementColumns.getColumnIndex("actual_road_len");
                    int index_r_id = statementColumns.getColumnIndex("r_id");
                    int index_pack_no = statementColumns.getColumnIndex("pack_no");
                    int index_verified = statementColumns.getColumnIndex("verified");
                    int index_final_draft = statementColumns.getColumnIndex("final_draft");
                    int index_gps_flag = statementColumns.getColumnIndex("gps_flag");

    currentDB.beginTransaction();
    JSONObject jsonInnerObject;
    try {
        long start = System.currentTimeMillis();
        for (int i = 0; i < jsonArray.length(); i++) {
            jsonInnerObject = jsonArray.getJSONObject(i);
            insertStmt.clearBindings();
            insertStmt.bindString(index_id,String.valueOf(i+1));
            insertStmt.bindString(index_road_id, jsonInnerObject.getString("road_id"));
            insertStmt.bindString(index_road_nm_pr1, jsonInnerObject.getString("road_name"));
            insertStmt.bindString(index_actual_road_len, jsonInnerObject.getString("actual_length"));
            insertStmt.bindString(index_r_id, jsonInnerObject.getString("cn_code"));
            insertStmt.bindString(index_pack_no, jsonInnerObject.getString("package_no"));
            insertStmt.bindString(index_verified, jsonInnerObject.getString("verified"));
            // trim matters because getRoadListCm compares final_draft with the exact text "1"; a
            // stored " 1" would not equal it and the road would still be listed.
            insertStmt.bindString(index_final_draft, jsonInnerObject.getString("final").trim());
            // getInt throws JSONException when the key is missing or not numeric, which rolls back
            // this call like any missing string key.
            insertStmt.bindLong(index_gps_flag, jsonInnerObject.getInt("is_gps_applicable"));
            insertStmt.execute();
        }
        currentDB.setTransactionSuccessful();
        currentDB.endTransaction();

        long end = System.currentTimeMillis();
    } catch (JSONException e) {
        e.printStackTrace();
        currentDB.endTransaction();
        new AppUtils(context).showToast("There is some issue in com fullRoadList");
    }
}


    /**
     * Appends the stored notifications to mData, newest first, without clearing the list. Each
     * entry carries the rowid together with the message, time and title.
     */
    public void loadNotifications(ArrayList<NotificationEntry> mData) {
        SQLiteDatabase currentDB = getReadableDatabase(dbPassword);
        StringBuilder query = new StringBuilder();
        query.append("select ROWID ,notification,notification_time,notification_title from ");
        // order by rowid desc puts the most recently inserted row first, since insertNotification
        // leaves rowid to SQLite.
        Cursor cursor = currentDB.rawQuery(SqlUtil.buildQuery(context, R.string.post_notification_table, query, " order by rowid desc"), null);
        while (cursor.moveToNext()) {
            mData.add(new NotificationEntry(cursor.getInt(cursor.getColumnIndexOrThrow("rowid")), cursor.getString(cursor.getColumnIndexOrThrow("notification")), cursor.getString(cursor.getColumnIndexOrThrow("notification_time")), cursor.getString(cursor.getColumnIndexOrThrow("notification_title"))));

        }
        cursor.close();
        currentDB.close();
    }

    /**
     * Insert schedule list for packages JSON array
     * @param jsonArray  JSONArray
     */
    public void insertScheduleForPackages(JSONArray jsonArray) {
        // The JSON keys differ from the columns: post_package_id becomes package_id,
        // post_package_number becomes package_no, and the three schedule keys drop their post_
        // part. Rows are appended, with missing keys stored as empty strings. getPackageSchedule
        // and getPackageSchedules read them by package_no.
        SQLiteDatabase currentDB = getWritableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder("INSERT INTO ");
        final SQLiteStatement insertStmt = SqlUtil.compileStatement(context,
                R.string.post_schedule_for_packages, sb, " VALUES(?,?,?,?,?,?);",currentDB);

        DatabaseUtils.InsertHelper statementColumns = new DatabaseUtils.InsertHelper(currentDB,context.getResources().getString(R.string.post_schedule_for_packages));
        int index_id = statementColumns.getColumnIndex("id");
        int index_package_id = statementColumns.getColumnIndex("package_id");
        int index_package_no = statementColumns.getColumnIndex("package_no");
        int index_from_mandatory_inspections_schedule_date = statementColumns.getColumnIndex("from_mandatory_inspections_schedule_date");
        int index_to_mandatory_inspections_schedule_date = statementColumns.getColumnIndex("to_mandatory_inspections_schedule_date");
        int index_mandatory_inspections_schedule_id = statementColumns.getColumnIndex("mandatory_inspections_schedule_id");

        currentDB.beginTransaction();
        JSONObject jsonInnerObject;
        try {
            long start = System.currentTimeMillis();
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonInnerObject = jsonArray.getJSONObject(i);
                insertStmt.clearBindings();

                // Ids restart at 1 for each call, following array order.
                insertStmt.bindString(index_id,String.valueOf(i+1));
                insertStmt.bindString(index_package_id, jsonInnerObject.optString("post_package_id"));
                insertStmt.bindString(index_package_no, jsonInnerObject.optString("post_package_number"));
                insertStmt.bindString(index_from_mandatory_inspections_schedule_date, jsonInnerObject.optString("from_post_mandatory_inspections_schedule_date"));
                insertStmt.bindString(index_to_mandatory_inspections_schedule_date, jsonInnerObject.optString("to_post_mandatory_inspections_schedule_date"));
                insertStmt.bindString(index_mandatory_inspections_schedule_id, jsonInnerObject.optString("post_mandatory_inspections_schedule_id"));

                insertStmt.execute();
            }
            currentDB.setTransactionSuccessful();
            currentDB.endTransaction();
            long end = System.currentTimeMillis();
        } catch (JSONException e) {
            e.printStackTrace();
            new AppUtils(context).showToast("There is some issue in insertScheduleForPackages");
        }
    }


        /**
         * Appends every saved row of ir_offline_data_post, with both image blobs, to items without
         * clearing the list, in table order. gps_flag is read as an int; every other field except
         * the blobs is read as a string.
         */
        public  void loadOfflineInspectionData(ArrayList<OfflineInspectionRecord> items) {
            SQLiteDatabase currentDB = getReadableDatabase(dbPassword);

            // Columns are listed by name, so their order in the SELECT need not match the table.
            // Each getColumnIndexOrThrow below needs the exact name used here.
            Cursor cursor = currentDB.rawQuery(" SELECT id ,user_id , Package_Number , Road_Name , Inspection_Date ,  chainage_From_value ,  chainage_To_value     , image_latitude , image_longitude ," +
                    "  first_image_latitude , first_image_longitude ,second_image_latitude ,  second_image_longitude  , district , state_id ,username , password   , device_id  , app_version ," +
                    " road_km , road_allocation_id , package_allocation_id , prepost_image_start , prepost_image_end , road_chainage , roadName , work_type , isFinalSubmission , mtn_type ,gps_flag From ir_offline_data_post ", null);
            while (cursor.moveToNext()) {
                // The constructor arguments follow the SELECT list order, with the two prepost
                // images passed as byte arrays.
                OfflineInspectionRecord item = new OfflineInspectionRecord(
                        cursor.getString(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("user_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("Package_Number")),
                        cursor.getString(cursor.getColumnIndexOrThrow("Road_Name")),
                        cursor.getString(cursor.getColumnIndexOrThrow("Inspection_Date")),
                        cursor.getString(cursor.getColumnIndexOrThrow("chainage_From_value")),
                        cursor.getString(cursor.getColumnIndexOrThrow("chainage_To_value")),
                        cursor.getString(cursor.getColumnIndexOrThrow("image_latitude")),
                        cursor.getString(cursor.getColumnIndexOrThrow("image_longitude")),
                        cursor.getString(cursor.getColumnIndexOrThrow("first_image_latitude")),
                        cursor.getString(cursor.getColumnIndexOrThrow("first_image_longitude")),
                        cursor.getString(cursor.getColumnIndexOrThrow("second_image_latitude")),
                        cursor.getString(cursor.getColumnIndexOrThrow("second_image_longitude")),
                        cursor.getString(cursor.getColumnIndexOrThrow("district")),
                        cursor.getString(cursor.getColumnIndexOrThrow("state_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("username")),
                        cursor.getString(cursor.getColumnIndexOrThrow("password")),
                        cursor.getString(cursor.getColumnIndexOrThrow("device_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("app_version")),
                        cursor.getString(cursor.getColumnIndexOrThrow("road_km")),
                        cursor.getString(cursor.getColumnIndexOrThrow("road_allocation_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("package_allocation_id")),
                        cursor.getBlob(cursor.getColumnIndexOrThrow("prepost_image_start")),
                        cursor.getBlob(cursor.getColumnIndexOrThrow("prepost_image_end")),
                        cursor.getString(cursor.getColumnIndexOrThrow("road_chainage")),
                        cursor.getString(cursor.getColumnIndexOrThrow("roadName")),
                        cursor.getString(cursor.getColumnIndexOrThrow("work_type")),
                        cursor.getString(cursor.getColumnIndexOrThrow("isFinalSubmission")),
                        cursor.getString(cursor.getColumnIndexOrThrow("mtn_type")),
                        cursor.getInt(cursor.getColumnIndexOrThrow("gps_flag"))
                );
                items.add(item);
            }
            cursor.close();
            currentDB.close();
        }



        /**
         * Insert state list JSON array
         * @param jsonArray  JSONArray
         */
        public void insertStateList(JSONArray jsonArray)
        {
            // Appends states in one transaction; both keys are required, and a failure rolls back
            // the call. Only state_id and state_name are bound, so whichever of the three
            // placeholders is left stays NULL after clearBindings. This method also closes the
            // database on both paths, unlike most other list inserts.
            JSONObject jsonInnerObject;
            SQLiteDatabase currentDB = getWritableDatabase(dbPassword);

            StringBuilder sb = new StringBuilder();
            sb.append("INSERT INTO ");
            SQLiteStatement insertStmt = SqlUtil.compileStatement(context,
                    R.string.post_table_name_state, sb, " VALUES (?,?,?);",currentDB);


            DatabaseUtils.InsertHelper statementColumns = new DatabaseUtils.InsertHelper(currentDB,context.getResources().getString(R.string.post_table_name_state));
            int indexColumn_state_id = statementColumns.getColumnIndex("state_id");
            int indexColumn_state_name = statementColumns.getColumnIndex("state_name");

            currentDB.beginTransaction();
            try {
                long start = System.currentTimeMillis();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonInnerObject = jsonArray.getJSONObject(i);
                    insertStmt.clearBindings();

                    insertStmt.bindString(indexColumn_state_id, jsonInnerObject.getString("state_id"));
                    insertStmt.bindString(indexColumn_state_name,jsonInnerObject.getString("state_name"));
                    insertStmt.execute();
                }
                currentDB.setTransactionSuccessful();
                currentDB.endTransaction();
                // Closing here ends this call's handle; the next method call opens the database
                // again.
                currentDB.close();

            } catch (JSONException e) {
                e.printStackTrace();
                currentDB.endTransaction();
                currentDB.close();
                new AppUtils(context).showToast("There is some issue in State list data");
            }
        }

    /**
     * Appends every saved post-IR offline record to list without clearing it, including both image
     * blobs and gps_flag as an int. deletePostIrOfflineData removes single rows by id.
     */
    public void readPostIrOfflineData(ArrayList<PostIrOfflineData> list) {

        String query = " SELECT id ,user_id , post_maintenance_ir_work_id , post_package_no , Overall_Grading ,  Overal_Remark ,  Contraints     , road_details_id , Inspection_Date , road_chainage_from , road_chainage_to ,image_latitude ,  image_longitude  , first_image_latitude , first_image_longitude ,second_image_latitude , second_image_longitude   , district_id  , state_id , mtn_type , road_allocation_id , package_allocation_id , road_km , road_chainage , prepost_image_start , prepost_image_end , ir_work_type_id , post_package_id , post_maintenance_ir_work_main_id , gps_flag From post_ir_offline_data_post ";
        SQLiteDatabase db = getReadableDatabase(dbPassword);

        // No bind arguments: the query has no conditions, so every row is returned in table order.
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            PostIrOfflineData listItems = new PostIrOfflineData(cursor.getString(cursor.getColumnIndexOrThrow("id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("user_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("post_maintenance_ir_work_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("post_package_no")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Overall_Grading")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Overal_Remark")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Contraints")),

                    cursor.getString(cursor.getColumnIndexOrThrow("road_details_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Inspection_Date")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_chainage_from")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_chainage_to")),
                    cursor.getString(cursor.getColumnIndexOrThrow("image_latitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("image_longitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("first_image_latitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("first_image_longitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("second_image_latitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("second_image_longitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("district_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("state_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("mtn_type")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_allocation_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("package_allocation_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_km")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_chainage")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("prepost_image_start")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("prepost_image_end")),
                    cursor.getString(cursor.getColumnIndexOrThrow("ir_work_type_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("post_package_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("post_maintenance_ir_work_main_id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("gps_flag")));
            list.add(listItems);
        }
        cursor.close();
        db.close();
    }
    /**
     * Adds one user detail row with the id set to the current maximum plus one and new_edit set to
     * empty. stateId is stored as state_access_scope. Rows are added, not replaced, so repeated
     * calls leave several rows, and getUserName, getUserPassword and getNewEdit then return the
     * value from the last row the cursor gives.
     */
    public void insertUserDetail(String userId, String userName, String password, String stateId) {


        ContentValues contentValues = new ContentValues();
        // getMaxId runs before the values are built and closes its own connection before
        // insertValues opens another.
        int id = getMaxId(context.getResources().getString(R.string.post_table_name_user_detail)) + 1;

        contentValues.put("id", id);
        try {
            contentValues.put("r_id", userId);

            contentValues.put("user_name", userName);
            contentValues.put("user_password", password);
            // new_edit starts empty; updateUserNewEdit is the only method here that changes it
            // afterwards.
            contentValues.put("new_edit", "");
            contentValues.put("state_access_scope", stateId);


        } catch (Exception ex) {
            ex.printStackTrace();
            new AppUtils(context).logError("There is some issue in user_detail");
        }

        insertValues(context.getResources().getString(R.string.post_table_name_user_detail), contentValues);
    }


    /**
     * Appends every saved renewal offline record to list without clearing it. The field order
     * passed to RenewalOfflineData follows the SELECT list, with both images as blobs and gps_flag
     * as an int.
     */
    public void readRenewalOfflineData(ArrayList<RenewalOfflineData> list) {
        String query = " SELECT id ,user_id , Package_Number , Road_Name , Inspection_Date ,  thickness_value ,  surface_value ,shoulder_value ,  Overall_Grading , Overal_Remark , Contraints , image_latitude , image_longitude , first_image_latitude , first_image_longitude ," +
                "second_image_latitude ,  second_image_longitude , final_draft , district , state_id ,username , password  , inspection , device_id  , app_version , road_km ," +
                "renewed_id , prepost_image_start , prepost_image_end , renewable_chaine_id , renewable_chainage_km_id ," +
                "renewable_main_id ,from_to_chaine_km_wise ,roadName,gps_flag From renewal_offline_data_post ";
        SQLiteDatabase db = getReadableDatabase(dbPassword);

        // No conditions and no ORDER BY, so rows come back in table order.
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            RenewalOfflineData listItems = new RenewalOfflineData(cursor.getString(cursor.getColumnIndexOrThrow("id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("user_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Package_Number")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Road_Name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Inspection_Date")),
                    cursor.getString(cursor.getColumnIndexOrThrow("thickness_value")),
                    cursor.getString(cursor.getColumnIndexOrThrow("surface_value")),
                    cursor.getString(cursor.getColumnIndexOrThrow("shoulder_value")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Overall_Grading")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Overal_Remark")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Contraints")),
                    cursor.getString(cursor.getColumnIndexOrThrow("image_latitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("image_longitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("first_image_latitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("first_image_longitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("second_image_latitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("second_image_longitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("final_draft")),
                    cursor.getString(cursor.getColumnIndexOrThrow("district")),
                    cursor.getString(cursor.getColumnIndexOrThrow("state_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("username")),
                    cursor.getString(cursor.getColumnIndexOrThrow("password")),
                    cursor.getString(cursor.getColumnIndexOrThrow("inspection")),

                    cursor.getString(cursor.getColumnIndexOrThrow("device_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("app_version")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_km")),
                    cursor.getString(cursor.getColumnIndexOrThrow("renewed_id")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("prepost_image_start")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("prepost_image_end")),
                    cursor.getString(cursor.getColumnIndexOrThrow("renewable_chaine_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("renewable_chainage_km_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("renewable_main_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("from_to_chaine_km_wise")),
                    cursor.getString(cursor.getColumnIndexOrThrow("roadName")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("gps_flag")));
            list.add(listItems);
        }
        cursor.close();
        db.close();
    }

    /**
     * Appends post-IR chainage rows, sixteen columns each, in one transaction, with missing keys
     * stored as empty strings. Only a non-object array element can raise JSONException here.
     */
    public void insertPostIrChainages(JSONArray postIrChainagesArray) {


        SQLiteDatabase db = getWritableDatabase(dbPassword);

        StringBuilder sqlBuilder = new StringBuilder("INSERT INTO ");
        // Sixteen placeholders, so the chainage table must have exactly sixteen columns.
        SQLiteStatement insertSql = SqlUtil.compileStatement(context, R.string.post_table_name_post_ir_chainage, sqlBuilder, " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", db);

        DatabaseUtils.InsertHelper stmtCols = new DatabaseUtils.InsertHelper(db, context.getResources().getString(R.string.post_table_name_post_ir_chainage));

        int colIndex_id = stmtCols.getColumnIndex("id");
        int colIndex_postMaintenanceIrWorkId = stmtCols.getColumnIndex("post_maintenance_ir_work_id");
        int colIndex_districtId = stmtCols.getColumnIndex("district_id");
        int colIndex_roadDetailsId = stmtCols.getColumnIndex("road_details_id");
        int colIndex_postPackageNo = stmtCols.getColumnIndex("post_package_no");
        int colIndex_postPackageId = stmtCols.getColumnIndex("post_package_id");
        int colIndex_packageAllocationId = stmtCols.getColumnIndex("package_allocation_id");
        int colIndex_roadAllocationId = stmtCols.getColumnIndex("road_allocation_id");
        int colIndex_roadChainageFrom = stmtCols.getColumnIndex("road_chainage_from");
        int colIndex_roadChainageTo = stmtCols.getColumnIndex("road_chainage_to");
        int colIndex_roadKm = stmtCols.getColumnIndex("road_km");
        int colIndex_roadChainage = stmtCols.getColumnIndex("road_chainage");
        int colIndex_mtnType = stmtCols.getColumnIndex("mtn_type");
        int colIndex_irWorkTypeId = stmtCols.getColumnIndex("ir_work_type_id");
        int colIndex_postMaintenanceIrWorkMainId = stmtCols.getColumnIndex("post_maintenance_ir_work_main_id");
        int colIndex_work_status = stmtCols.getColumnIndex("work_status");

        db.beginTransaction();

        try {
            System.currentTimeMillis();
            for (int i = 0; i < postIrChainagesArray.length(); i++) {
                JSONObject jsnObj = postIrChainagesArray.getJSONObject(i);

                insertSql.clearBindings();

                // Ids follow array order and restart at 1 on each call.
                insertSql.bindString(colIndex_id, String.valueOf(i + 1));
                insertSql.bindString(colIndex_postMaintenanceIrWorkId, jsnObj.optString("post_maintenance_ir_work_id"));
                insertSql.bindString(colIndex_districtId, jsnObj.optString("district_id"));
                insertSql.bindString(colIndex_roadDetailsId, jsnObj.optString("road_details_id"));
                insertSql.bindString(colIndex_postPackageNo, jsnObj.optString("post_package_no"));
                insertSql.bindString(colIndex_postPackageId, jsnObj.optString("post_package_id"));
                insertSql.bindString(colIndex_packageAllocationId, jsnObj.optString("package_allocation_id"));
                insertSql.bindString(colIndex_roadAllocationId, jsnObj.optString("road_allocation_id"));
                insertSql.bindString(colIndex_roadChainageFrom, jsnObj.optString("road_chainage_from"));
                insertSql.bindString(colIndex_roadChainageTo, jsnObj.optString("road_chainage_to"));
                insertSql.bindString(colIndex_roadKm, jsnObj.optString("road_km"));
                insertSql.bindString(colIndex_roadChainage, jsnObj.optString("road_chainage"));
                insertSql.bindString(colIndex_mtnType, jsnObj.optString("mtn_type"));
                insertSql.bindString(colIndex_irWorkTypeId, jsnObj.optString("ir_work_type_id"));
                insertSql.bindString(colIndex_postMaintenanceIrWorkMainId, jsnObj.optString("post_maintenance_ir_work_main_id"));
                insertSql.bindString(colIndex_roadChainage, jsnObj.optString("road_chainage"));
                insertSql.bindString(colIndex_work_status, jsnObj.optString("work_status"));

                insertSql.execute();
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            System.currentTimeMillis();
        } catch (JSONException ex) {
            ex.printStackTrace();
            new AppUtils(context).logError("There is some issue in Post IR Chainages");
        }
    }

    /**
     * Returns (piu_code, piu_name) pairs for one district from the CM PIU list. There is no ORDER
     * BY, so the order follows the table.
     */
    public List<PiuEntry> getPiuList(String districtId) {
        List<PiuEntry> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(dbPassword);
        // String.valueOf turns a null districtId into the text "null" rather than failing.
        Cursor cursor = db.rawQuery("select * from " + context.getResources().getString(R.string.post_table_name_piu_list_cm) +" where district_id = ?", new String[]{String.valueOf(districtId)});
        while (cursor.moveToNext()) {
            list.add(new PiuEntry(cursor.getString(cursor.getColumnIndexOrThrow("piu_code")), cursor.getString(cursor.getColumnIndexOrThrow("piu_name"))));
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Appends post-IR roads in one transaction; getGpsFlagByRoadDetails reads this table. Missing
     * keys are stored as empty strings and a missing is_gps_applicable as 0, so only a non-object
     * element raises JSONException.
     */
    public void insertPostIrRoads(JSONArray postIrRoadsArray) {


        SQLiteDatabase db = getWritableDatabase(dbPassword);

        StringBuilder sqlBuilder = new StringBuilder("INSERT INTO ");
        SQLiteStatement insertSql = SqlUtil.compileStatement(context, R.string.post_table_name_post_ir_road, sqlBuilder, " VALUES (?,?,?,?,?,?,?,?);", db);

        DatabaseUtils.InsertHelper stmtCols = new DatabaseUtils.InsertHelper(db, context.getResources().getString(R.string.post_table_name_post_ir_road));

        int colIndex_id = stmtCols.getColumnIndex("id");
        int colIndex_roadAllocationId = stmtCols.getColumnIndex("road_allocation_id");
        int colIndex_roadDetailsId = stmtCols.getColumnIndex("road_details_id");
        int colIndex_packageAllocationId = stmtCols.getColumnIndex("package_allocation_id");
        int colIndex_road_name = stmtCols.getColumnIndex("road_name");
        int colIndex_actual_length = stmtCols.getColumnIndex("actual_length");
        int colIndex_inspection_status = stmtCols.getColumnIndex("inspection_status");
        int colIndex_gps_flag = stmtCols.getColumnIndex("gps_flag");

        db.beginTransaction();

        try {
            System.currentTimeMillis();
            for (int i = 0; i < postIrRoadsArray.length(); i++) {
                JSONObject jsnObj = postIrRoadsArray.getJSONObject(i);

                insertSql.clearBindings();

                insertSql.bindString(colIndex_id, String.valueOf(i + 1));
                insertSql.bindString(colIndex_roadAllocationId, jsnObj.optString("road_allocation_id"));
                insertSql.bindString(colIndex_roadDetailsId, jsnObj.optString("road_details_id"));
                insertSql.bindString(colIndex_packageAllocationId, jsnObj.optString("package_allocation_id"));
                insertSql.bindString(colIndex_road_name, jsnObj.optString("road_name"));
                insertSql.bindString(colIndex_actual_length, jsnObj.optString("actual_length"));
                insertSql.bindString(colIndex_inspection_status, jsnObj.optString("inspection_status"));
                // optInt gives 0 both for a missing key and for a value that cannot be read as a
                // number.
                insertSql.bindLong(colIndex_gps_flag, jsnObj.optInt("is_gps_applicable"));

                insertSql.execute();
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            System.currentTimeMillis();
        } catch (JSONException ex) {
            ex.printStackTrace();
            new AppUtils(context).logError("There is some issue in Post IR Roads");
        }
    }

    /**
     * Returns the feedback packages of one district ordered by post_package_id, reading
     * post_package_id as an int. The SQL is assembled by SqlUtil.appendTableAndFilter from the
     * table resource, the where prefix and districtId, then run by SqlUtil.rawQueryWithSuffix with
     * the order suffix and no bind arguments.
     */
    public ArrayList<PostPackage> getPackagesForFeedback(String districtId) {
        ArrayList<PostPackage> packages = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(dbPassword);
        StringBuilder sql = new StringBuilder("select * from ");
        SqlUtil.appendTableAndFilter(context, R.string.post_table_name_package_list_for_feedback, sql, " where district_id=", districtId);
        Cursor cursor = SqlUtil.rawQueryWithSuffix(sql, " order by post_package_id ", db, null);
        while (cursor.moveToNext()) {
            packages.add(new PostPackage(
                    cursor.getString(cursor.getColumnIndexOrThrow("post_package_number")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("post_package_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("mtn_type"))
            ));
        }
        cursor.close();
        db.close();
        return packages;
    }

    /**
     * Writes one IR offline record from a JSONObject plus two image blobs as a single-row
     * transaction. The thirty placeholders must match the table's thirty columns. The id position
     * is looked up but nothing is bound there, so SQLite receives NULL for that column.
     */
    public void insertIrOfflineData(JSONObject jsnObj, byte[] prepost_image_start, byte[] prepost_image_end) {


        SQLiteDatabase db = getWritableDatabase(dbPassword);

        StringBuilder sqlBuilder = new StringBuilder("INSERT INTO ");
        SQLiteStatement insertSql = SqlUtil.compileStatement(context, R.string.post_table_name_ir_Offline_data, sqlBuilder, " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", db);

        DatabaseUtils.InsertHelper stmtCols = new DatabaseUtils.InsertHelper(db, context.getResources().getString(R.string.post_table_name_ir_Offline_data));

        stmtCols.getColumnIndex("id");
        int colIndex_user_id = stmtCols.getColumnIndex("user_id");
        int colIndex_package_number = stmtCols.getColumnIndex("Package_Number");
        int colIndex_road_name = stmtCols.getColumnIndex("Road_Name");
        int colIndex_inspection_date = stmtCols.getColumnIndex("Inspection_Date");
        int colIndex_chainage_from = stmtCols.getColumnIndex("chainage_From_value");
        int colIndex_chainage_to = stmtCols.getColumnIndex("chainage_To_value");
        int colIndex_image_latitude = stmtCols.getColumnIndex("image_latitude");
        int colIndex_image_longitude = stmtCols.getColumnIndex("image_longitude");
        int colIndex_first_image_latitude = stmtCols.getColumnIndex("first_image_latitude");
        int colIndex_first_image_longitude = stmtCols.getColumnIndex("first_image_longitude");
        int colIndex_second_image_latitude = stmtCols.getColumnIndex("second_image_latitude");
        int colIndex_second_image_longitude = stmtCols.getColumnIndex("second_image_longitude");
        int colIndex_district = stmtCols.getColumnIndex("district");
        int colIndex_state_id = stmtCols.getColumnIndex("state_id");
        int colIndex_username = stmtCols.getColumnIndex("username");
        int colIndex_password = stmtCols.getColumnIndex("password");
        int colIndex_device_id = stmtCols.getColumnIndex("device_id");
        int colIndex_app_version = stmtCols.getColumnIndex("app_version");
        int colIndex_road_km = stmtCols.getColumnIndex("road_km");
        int colIndex_road_allocation_id = stmtCols.getColumnIndex("road_allocation_id");
        int colIndex_package_allocation_id = stmtCols.getColumnIndex("package_allocation_id");
        int colIndex_prepost_image_start = stmtCols.getColumnIndex("prepost_image_start");
        int colIndex_prepost_image_end = stmtCols.getColumnIndex("prepost_image_end");
        int colIndex_road_chainage = stmtCols.getColumnIndex("road_chainage");
        int colIndex_roadName = stmtCols.getColumnIndex("roadName");
        int colIndex_work_type = stmtCols.getColumnIndex("work_type");
        int colIndex_isFinalSubmission = stmtCols.getColumnIndex("isFinalSubmission");
        int colIndex_mtnType = stmtCols.getColumnIndex("mtn_type");
        int colIndex_gpsFlag = stmtCols.getColumnIndex("gps_flag");

        // The transaction covers a single execute, so the row is either written in full or not at
        // all.
        db.beginTransaction();

        insertSql.clearBindings();

        // each helper call binds the first key at the given index and returns the second key's value
        insertSql.bindString(colIndex_package_number, SqlUtil.bindAndGetNext(jsnObj, "user_id", insertSql, colIndex_user_id, "Package_Number"));
        insertSql.bindString(colIndex_inspection_date, SqlUtil.bindAndGetNext(jsnObj, "Road_Name", insertSql, colIndex_road_name, "Inspection_Date"));
        // The JSON keys here are From and To, not the column names chainage_From_value and
        // chainage_To_value.
        insertSql.bindString(colIndex_chainage_to, SqlUtil.bindAndGetNext(jsnObj, "From", insertSql, colIndex_chainage_from, "To"));
        insertSql.bindString(colIndex_image_longitude, SqlUtil.bindAndGetNext(jsnObj, "image_latitude", insertSql, colIndex_image_latitude, "image_longitude"));
        insertSql.bindString(colIndex_first_image_longitude, SqlUtil.bindAndGetNext(jsnObj, "first_image_latitude", insertSql, colIndex_first_image_latitude, "first_image_longitude"));
        insertSql.bindString(colIndex_second_image_longitude, SqlUtil.bindAndGetNext(jsnObj, "second_image_latitude", insertSql, colIndex_second_image_latitude, "second_image_longitude"));
        insertSql.bindString(colIndex_state_id, SqlUtil.bindAndGetNext(jsnObj, "district", insertSql, colIndex_district, "state_id"));
        insertSql.bindString(colIndex_password, SqlUtil.bindAndGetNext(jsnObj, "username", insertSql, colIndex_username, "password"));
        insertSql.bindString(colIndex_app_version, SqlUtil.bindAndGetNext(jsnObj, "device_id", insertSql, colIndex_device_id, "app_version"));
        insertSql.bindString(colIndex_road_allocation_id, SqlUtil.bindAndGetNext(jsnObj, "road_km", insertSql, colIndex_road_km, "road_allocation_id"));
        // package_allocation_id is bound directly, because bindAndGetNext handles keys in pairs
        // and this one has no partner.
        insertSql.bindString(colIndex_package_allocation_id, jsnObj.optString("package_allocation_id"));

        // The image bytes come from the method arguments, not from the JSON: the start image goes
        // to prepost_image_start and the end image to prepost_image_end.
        insertSql.bindBlob(colIndex_prepost_image_start, prepost_image_start);
        insertSql.bindBlob(colIndex_prepost_image_end, prepost_image_end);

        insertSql.bindString(colIndex_roadName, SqlUtil.bindAndGetNext(jsnObj, "road_chainage", insertSql, colIndex_road_chainage, "roadName"));
        insertSql.bindString(colIndex_isFinalSubmission, SqlUtil.bindAndGetNext(jsnObj, "work_type", insertSql, colIndex_work_type, "isFinalSubmission"));
        insertSql.bindString(colIndex_mtnType, jsnObj.optString("mtn_type"));
        // The flag is read from key gpsFlag, not from is_gps_applicable as in the list inserts; a
        // missing key gives 0.
        insertSql.bindLong(colIndex_gpsFlag, jsnObj.optInt("gpsFlag"));


        insertSql.execute();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns the roads of one package allocation from the post IR road table whose
     * inspection_status is 2 or 3, including the status in each entry. There is no ORDER BY, so
     * the order follows the table.
     */
    public List<PostIrRoad> getRoadsByPackage(String packageId) {
        List<PostIrRoad> list = new ArrayList<>();
        String query = " SELECT id ,road_allocation_id , road_details_id ,package_allocation_id,road_name,actual_length,inspection_status  From post_ir_road_data_post where inspection_status in (2,3)  and  package_allocation_id = ?";

        SQLiteDatabase db = getReadableDatabase(dbPassword);

        // String.valueOf turns a null packageId into the text "null" instead of failing.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(packageId)});

        while (cursor.moveToNext()) {
            PostIrRoad listItems = new PostIrRoad(
                    cursor.getString(cursor.getColumnIndexOrThrow("id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_allocation_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_details_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("package_allocation_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("actual_length")),
                    cursor.getString(cursor.getColumnIndexOrThrow("inspection_status"))
            );
            list.add(listItems);
        }
        cursor.close();
        db.close();
        return list;
    }



    /**
     * Writes one renewal offline record from a JSONObject and two image blobs as a single-row
     * transaction. Every column except id is bound, most of them in pairs through
     * SqlUtil.bindAndGetNext; the id column receives NULL.
     */
    public void insertRenewalOfflineData(
            JSONObject offlineData, byte[] first_image_byte, byte[] second_image_byte) {

        SQLiteDatabase db = this.getWritableDatabase(dbPassword);

        // There are 35 placeholders, so the table must have exactly 35 columns in the order that
        // DatabaseUtils.InsertHelper reports them. Adding a column means adding a "?" here.
        SQLiteStatement stmt = SqlUtil.compileStatement(this.context, R.string.post_table_name_Renewal_Offline_data, new StringBuilder("INSERT INTO "), " VALUES" +
                " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", db);

        // Column positions come from the same resource table name the statement was compiled for.
        DatabaseUtils.InsertHelper sc = new DatabaseUtils.InsertHelper(db, this.context.getResources().getString(R.string.post_table_name_Renewal_Offline_data));
        sc.getColumnIndex("id");
        int i1 = sc.getColumnIndex("user_id");
        int i2 = sc.getColumnIndex("Package_Number");
        int i3 = sc.getColumnIndex("Road_Name");
        int i4 = sc.getColumnIndex("Inspection_Date");
        int i5 = sc.getColumnIndex("thickness_value");
        int i6 = sc.getColumnIndex("surface_value");
        int i7 = sc.getColumnIndex("shoulder_value");
        int i8 = sc.getColumnIndex("Overall_Grading");
        int i9 = sc.getColumnIndex("Overal_Remark");
        int i10 = sc.getColumnIndex("Contraints");
        int i11 = sc.getColumnIndex("image_latitude");
        int i12 = sc.getColumnIndex("image_longitude");
        int i13 = sc.getColumnIndex("first_image_latitude");
        int i14 = sc.getColumnIndex("first_image_longitude");
        int i15 = sc.getColumnIndex("second_image_latitude");
        int i16 = sc.getColumnIndex("second_image_longitude");
        int i17 = sc.getColumnIndex("final_draft");
        int i18 = sc.getColumnIndex("district");
        int i19 = sc.getColumnIndex("state_id");
        int i20 = sc.getColumnIndex("username");
        int i21 = sc.getColumnIndex("password");
        int i22 = sc.getColumnIndex("inspection");
        int i23 = sc.getColumnIndex("device_id");
        int i24 = sc.getColumnIndex("app_version");
        int i25 = sc.getColumnIndex("road_km");
        int i26 = sc.getColumnIndex("renewed_id");
        int i27 = sc.getColumnIndex("prepost_image_start");
        int i28 = sc.getColumnIndex("prepost_image_end");
        int i29 = sc.getColumnIndex("renewable_chaine_id");
        int i30 = sc.getColumnIndex("renewable_chainage_km_id");
        int i31 = sc.getColumnIndex("renewable_main_id");
        int i32 = sc.getColumnIndex("from_to_chaine_km_wise");
        int i33 = sc.getColumnIndex("roadName");
        int i34 = sc.getColumnIndex("gps_flag");

        db.beginTransaction();
        stmt.clearBindings();
        // Each pair call binds the first key at the odd position and returns the second key's
        // value for the even position, so i1 to i26 are filled two at a time.
        stmt.bindString(i2,SqlUtil.bindAndGetNext(offlineData, "user_id", stmt, i1 , "Package_Number"));
        stmt.bindString(i4,SqlUtil.bindAndGetNext(offlineData, "Road_Name", stmt, i3 , "Inspection_Date"));
        stmt.bindString(i6,SqlUtil.bindAndGetNext(offlineData, "thickness_value", stmt, i5 , "surface_value"));
        stmt.bindString(i8,SqlUtil.bindAndGetNext(offlineData, "shoulder_value", stmt, i7 , "Overall_Grading"));
        stmt.bindString(i10,SqlUtil.bindAndGetNext(offlineData, "Overal_Remark", stmt, i9 , "Contraints"));
        stmt.bindString(i12,SqlUtil.bindAndGetNext(offlineData, "image_latitude", stmt, i11 , "image_longitude"));
        stmt.bindString(i14,SqlUtil.bindAndGetNext(offlineData, "first_image_latitude", stmt, i13 , "first_image_longitude"));
        stmt.bindString(i16,SqlUtil.bindAndGetNext(offlineData, "second_image_latitude", stmt, i15 , "second_image_longitude"));
        stmt.bindString(i18,SqlUtil.bindAndGetNext(offlineData, "final_draft", stmt, i17 , "district"));
        stmt.bindString(i20,SqlUtil.bindAndGetNext(offlineData, "state_id", stmt, i19 , "username"));
        stmt.bindString(i22,SqlUtil.bindAndGetNext(offlineData, "password", stmt, i21 , "inspection"));
        stmt.bindString(i24,SqlUtil.bindAndGetNext(offlineData, "device_id", stmt, i23 , "app_version"));
        stmt.bindString(i26,SqlUtil.bindAndGetNext(offlineData, "road_km", stmt, i25 , "renewed_id"));
        // first_image_byte goes to prepost_image_start and second_image_byte to prepost_image_end.
        stmt.bindBlob(i27, first_image_byte);
        stmt.bindBlob(i28, second_image_byte);
        stmt.bindString(i30,SqlUtil.bindAndGetNext(offlineData, "renewable_chaine_id", stmt, i29 , "renewable_chainage_km_id"));
        stmt.bindString(i32,SqlUtil.bindAndGetNext(offlineData, "renewable_main_id", stmt, i31 , "from_to_chaine_km_wise"));
        // roadName is bound on its own because it has no partner key to pair with.
        stmt.bindString(i33, offlineData.optString("roadName"));
        // Key gpsFlag; a missing key gives 0.
        stmt.bindLong  (i34,(offlineData.optInt("gpsFlag")) );
        stmt.execute();
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Returns the chainage rows matching all three of road_allocation_id, road_km and
     * road_chainage, leaving out rows whose work_status is 3. fetchIrChainageData runs the same
     * three-way match without that exclusion. The arguments bind in the order given, so they must
     * line up with the three conditions.
     */
    public List<PostIrChainageData> getIrChainageData(String road_allocation_id, String road_km, String road_chainage) {
        List<PostIrChainageData> users = new ArrayList<PostIrChainageData>();
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        String query = SqlUtil.builderOf(" SELECT post_maintenance_ir_work_id , district_id , road_details_id ," +
                " post_package_no ,  post_package_id , package_allocation_id ,  road_allocation_id" +
                " , road_chainage_from , road_chainage_to , road_km ,  road_chainage ,  mtn_type " +
                ", ir_work_type_id , post_maintenance_ir_work_main_id , work_status  From post_ir_chainage_data_post where  road_allocation_id = ?", " and road_km= ?", " and road_chainage= ?").append(" and work_status !=3").toString();

        // None of the arguments is trimmed, so surrounding spaces prevent a match.
        Cursor cursor = db.rawQuery(query, new String[]{road_allocation_id, road_km, road_chainage});
        PostIrChainageData user = null;

        // Looping through all rows and adding to list
        while (cursor.moveToNext()) {

            user = new PostIrChainageData(cursor.getString(cursor.getColumnIndexOrThrow("post_maintenance_ir_work_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("district_id")), cursor.getString(cursor.getColumnIndexOrThrow("road_details_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("post_package_no")), cursor.getString(cursor.getColumnIndexOrThrow("post_package_id")), cursor.getString(cursor.getColumnIndexOrThrow("package_allocation_id")), cursor.getString(cursor.getColumnIndexOrThrow("road_allocation_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_chainage_from")), cursor.getString(cursor.getColumnIndexOrThrow("road_chainage_to")), cursor.getString(cursor.getColumnIndexOrThrow("road_km")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_chainage")), cursor.getString(cursor.getColumnIndexOrThrow("mtn_type")), cursor.getString(cursor.getColumnIndexOrThrow("ir_work_type_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("post_maintenance_ir_work_main_id")), cursor.getString(cursor.getColumnIndexOrThrow("work_status")));

            users.add(user);
        }
        cursor.close();
        db.close();

        // return user list
        return users;
    }

    /**
     * Single-row insert of a post-IR offline record, bound like insertRenewalOfflineData: thirty
     * placeholders for the table's columns, no value for id, blobs from the arguments and gps_flag
     * from key gpsFlag.
     */
    public void insertPostIrOfflineData(
            JSONObject offlineData, byte[] first_image_byte, byte[] second_image_byte) {

        SQLiteDatabase db = this.getWritableDatabase(dbPassword);

        SQLiteStatement stmt = SqlUtil.compileStatement(this.context, R.string.post_table_name_post_ir_Offline_data, new StringBuilder("INSERT INTO "), " VALUES" +
                " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", db);

        DatabaseUtils.InsertHelper sc = new DatabaseUtils.InsertHelper(db, this.context.getResources().getString(R.string.post_table_name_post_ir_Offline_data));
        sc.getColumnIndex("id");
        int i1 = sc.getColumnIndex("user_id");
        int i2 = sc.getColumnIndex("post_maintenance_ir_work_id");
        int i3 = sc.getColumnIndex("post_package_no");
        int i4 = sc.getColumnIndex("Overall_Grading");
        int i5 = sc.getColumnIndex("Overal_Remark");
        int i6 = sc.getColumnIndex("Contraints");
        int i7 = sc.getColumnIndex("road_details_id");
        int i8 = sc.getColumnIndex("Inspection_Date");
        int i9 = sc.getColumnIndex("road_chainage_from");
        int i10 = sc.getColumnIndex("road_chainage_to");
        int i11 = sc.getColumnIndex("image_latitude");
        int i12 = sc.getColumnIndex("image_longitude");
        int i13 = sc.getColumnIndex("first_image_latitude");
        int i14 = sc.getColumnIndex("first_image_longitude");
        int i15 = sc.getColumnIndex("second_image_latitude");
        int i16 = sc.getColumnIndex("second_image_longitude");
        int i17 = sc.getColumnIndex("district_id");
        int i18 = sc.getColumnIndex("state_id");
        int i19 = sc.getColumnIndex("mtn_type");
        int i20 = sc.getColumnIndex("road_allocation_id");
        int i21 = sc.getColumnIndex("package_allocation_id");
        int i22 = sc.getColumnIndex("road_km");
        int i23 = sc.getColumnIndex("road_chainage");
        int i24 = sc.getColumnIndex("prepost_image_start");
        int i25 = sc.getColumnIndex("prepost_image_end");
        int i26 = sc.getColumnIndex("ir_work_type_id");
        int i27 = sc.getColumnIndex("post_package_id");
        int i28 = sc.getColumnIndex("post_maintenance_ir_work_main_id");
        int i29 = sc.getColumnIndex("gps_flag");


        db.beginTransaction();
        stmt.clearBindings();
        // Pairs fill positions i1 to i22; road_chainage, post_maintenance_ir_work_main_id and the
        // two blobs have no partner and are bound individually.
        stmt.bindString(i2,SqlUtil.bindAndGetNext(offlineData, "user_id", stmt, i1 , "post_maintenance_ir_work_id"));
        stmt.bindString(i4,SqlUtil.bindAndGetNext(offlineData, "post_package_no", stmt, i3 , "Overall_Grading"));
        stmt.bindString(i6,SqlUtil.bindAndGetNext(offlineData, "Overal_Remark", stmt, i5 , "Contraints"));
        stmt.bindString(i8,SqlUtil.bindAndGetNext(offlineData, "road_details_id", stmt, i7 , "Inspection_Date"));
        stmt.bindString(i10,SqlUtil.bindAndGetNext(offlineData, "road_chainage_from", stmt, i9 , "road_chainage_to"));
        stmt.bindString(i12,SqlUtil.bindAndGetNext(offlineData, "image_latitude", stmt, i11 , "image_longitude"));
        stmt.bindString(i14,SqlUtil.bindAndGetNext(offlineData, "first_image_latitude", stmt, i13 , "first_image_longitude"));
        stmt.bindString(i16,SqlUtil.bindAndGetNext(offlineData, "second_image_latitude", stmt, i15 , "second_image_longitude"));
        stmt.bindString(i18,SqlUtil.bindAndGetNext(offlineData, "district_id", stmt, i17 , "state_id"));
        stmt.bindString(i20,SqlUtil.bindAndGetNext(offlineData, "mtn_type", stmt, i19 , "road_allocation_id"));
        stmt.bindString(i22,SqlUtil.bindAndGetNext(offlineData, "package_allocation_id", stmt, i21 , "road_km"));
        stmt.bindString(i23, offlineData.optString("road_chainage"));
        stmt.bindBlob(i24, first_image_byte);
        stmt.bindBlob(i25, second_image_byte);
        stmt.bindString(i27,SqlUtil.bindAndGetNext(offlineData, "ir_work_type_id", stmt, i26 , "post_package_id"));
        stmt.bindString(i28, offlineData.optString("post_maintenance_ir_work_main_id"));
        // A missing gpsFlag key stores 0.
        stmt.bindLong  (i29 ,offlineData.optInt("gpsFlag"));
        stmt.execute();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns (road_km, road_allocation_id, road_chainage) for every chainage row of one road
     * allocation, with no work_status filter and no ordering. The argument is bound without trim.
     */
    public List<RoadChainage> getRoadChainages(String gets_road_alloId) {
        List<RoadChainage> arrayQues_Info = new ArrayList<RoadChainage>();
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        String userQuery = (" SELECT road_km , road_allocation_id , road_chainage  From post_ir_chainage_data_post where  road_allocation_id = ?");

        Cursor cursor_inspectionType_infolist = db.rawQuery(userQuery, new String[]{gets_road_alloId});

        RoadChainage roadChainageObj;

        while (cursor_inspectionType_infolist.moveToNext()) {

            roadChainageObj = new RoadChainage
                    (cursor_inspectionType_infolist.getString(cursor_inspectionType_infolist.getColumnIndexOrThrow("road_km")),
                            cursor_inspectionType_infolist.getString(cursor_inspectionType_infolist.getColumnIndexOrThrow("road_allocation_id")),
                            cursor_inspectionType_infolist.getString(cursor_inspectionType_infolist.getColumnIndexOrThrow("road_chainage")));

            arrayQues_Info.add(roadChainageObj);

        }

        cursor_inspectionType_infolist.close();
        db.close();
        return arrayQues_Info;
    }

    // update multiple rows
    public void updateTableRows(String tablename, ContentValues cvalues, String where) {
        // Updates tablename with cvalues wherever the raw where text holds. There are no bind
        // arguments, so any values must already be written into where. An empty or null where adds
        // no WHERE clause, so every row changes, which is how updateUserNewEdit updates all user
        // rows.
        SQLiteDatabase sdb = getWritableDatabase(dbPassword);

        String whereClause = where; // where part here
        String[] whereArgs = null;

        sdb.update(tablename, cvalues, whereClause, whereArgs);

        sdb.close();
    }

    /**
     * Returns every chainage row matching road_allocation_id, road_km and road_chainage exactly,
     * whatever its work_status. getIrChainageData is the variant that leaves out work_status 3.
     */
    public List<PostIrChainageData> fetchIrChainageData(String road_allocation_id, String road_km, String road_chainage) {

        List<PostIrChainageData> users = new ArrayList<PostIrChainageData>();

        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        // The three bound values follow the order of the three conditions in the SQL.
        Cursor cursor = db.rawQuery(" SELECT post_maintenance_ir_work_id , district_id , road_details_id ," +
                        " post_package_no ,  post_package_id , package_allocation_id ,  road_allocation_id" +
                        " , road_chainage_from , road_chainage_to , road_km ,  road_chainage ,  mtn_type " +
                        ", ir_work_type_id , post_maintenance_ir_work_main_id , work_status  From post_ir_chainage_data_post where  road_allocation_id = ?" +
                        " and road_km= ? and road_chainage= ?", new String[]{road_allocation_id, road_km, road_chainage});

        PostIrChainageData user = null;

        // Looping through all rows and adding to list
        while (cursor.moveToNext()) {

            user = new PostIrChainageData(cursor.getString(cursor.getColumnIndexOrThrow("post_maintenance_ir_work_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("district_id")), cursor.getString(cursor.getColumnIndexOrThrow("road_details_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("post_package_no")), cursor.getString(cursor.getColumnIndexOrThrow("post_package_id")), cursor.getString(cursor.getColumnIndexOrThrow("package_allocation_id")), cursor.getString(cursor.getColumnIndexOrThrow("road_allocation_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_chainage_from")), cursor.getString(cursor.getColumnIndexOrThrow("road_chainage_to")), cursor.getString(cursor.getColumnIndexOrThrow("road_km")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_chainage")), cursor.getString(cursor.getColumnIndexOrThrow("mtn_type")), cursor.getString(cursor.getColumnIndexOrThrow("ir_work_type_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("post_maintenance_ir_work_main_id")), cursor.getString(cursor.getColumnIndexOrThrow("work_status")));

            users.add(user);
        }
        cursor.close();
        db.close();

        // return user list
        return users;
    }

    // update multiple rows
    public void updateTableEntries(String tablename, ContentValues cv, String where) {

        // Same behaviour as updateTableRows: the where text is used as given with no arguments,
        // and an empty where updates every row.
        SQLiteDatabase sdb = this.getWritableDatabase(dbPassword);
        String whereClause = where; // where part here
        String[] whereArgs = null;
        sdb.update(tablename, cv, whereClause, whereArgs);
        sdb.close();
    }

    /**
     * Returns randome_id of the random inspection point at this road, km and chainage, or an empty
     * string when none matches. With several matches, the last row read wins.
     */
    public String getRandomId(
            String road_details_id,
            String gets_road_km,
            String gets_road_chainage) {

        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        StringBuilder selectQuery = new StringBuilder("select randome_id from ")
                .append(this.context.getResources().getString(R.string.post_table_name_routine_inspection_randome))
                .append(" where road_details_id=? and road_km=? and road_chainage=? ");
        // The three arguments are bound untrimmed, in the order of the three conditions.
        Cursor cursor = db.rawQuery(selectQuery.toString(), new String[]{road_details_id, gets_road_km, gets_road_chainage});
        String randome_id = "";

        while (cursor.moveToNext()) {

            randome_id = cursor.getString(cursor.getColumnIndexOrThrow("randome_id"));

        }
        cursor.close();
        return randome_id;
    }

    /**
     * The empty where selects every row, so new_edit is set on all user detail rows; getNewEdit
     * reads it back.
     */
    public void updateUserNewEdit(String newEdit) {
        ContentValues values = new ContentValues();
        values.put("new_edit", newEdit);
        updateTableRows(this.context.getResources().getString(R.string.post_table_name_user_detail), values, "");
    }

    /**
     * Returns the renewal chainage ranges of one road ordered by renewal_id. The id is trimmed
     * before binding, and no match gives an empty list.
     */
    public List<RenewalChainage> getRenewalChainages(
            String road_details_id) {
        List<RenewalChainage> arrayQues_Info = new ArrayList<RenewalChainage>();
        RenewalChainage RenewalChainagesObj;

        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        Cursor cursor = db.rawQuery(new StringBuilder("select road_details_id,renewal_id,total_renewed_bt_length,renewed_chainage_from,renewed_chainage_to,chainage_id from ")
                .append(this.context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list))
                .append(" where  road_details_id=? order by renewal_id").toString(), new String[]{road_details_id.trim()});
        while (cursor.moveToNext()) {
            RenewalChainagesObj = new RenewalChainage(
                    cursor.getString(cursor.getColumnIndexOrThrow("road_details_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("renewal_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("total_renewed_bt_length")),
                    cursor.getString(cursor.getColumnIndexOrThrow("renewed_chainage_from")),
                    cursor.getString(cursor.getColumnIndexOrThrow("renewed_chainage_to")),
                    cursor.getString(cursor.getColumnIndexOrThrow("chainage_id"))
            );
            arrayQues_Info.add(RenewalChainagesObj);
        }
        cursor.close();
        db.close();
        return arrayQues_Info;
    }

    // update multiple rows
    public void updateRecords(String tablename, ContentValues cvalues, String where) {
        // Same behaviour as updateTableRows: the where text is used as given, and an empty where
        // updates every row.
        SQLiteDatabase sdb = getWritableDatabase(dbPassword);

        String whereClause = where; // where part here
        String[] whereArgs = null;

        sdb.update(tablename, cvalues, whereClause, whereArgs);

        sdb.close();
    }

    /**
     * Counts the rows of the pre/post inspection table. count(*) always returns exactly one row,
     * so p_count is always set before Integer.parseInt; an empty table gives 0.
     */
    public int countPrePostInspections() {

        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        String selectQuery = SqlUtil.buildQuery(this.context, R.string.post_table_name_pre_post_inspection, new StringBuilder("select count(*) as count from "), " ");
        Cursor cursor = db.rawQuery(selectQuery, null);
        String p_count = "";

        while (cursor.moveToNext()) {
            p_count = cursor.getString(cursor.getColumnIndexOrThrow("count"));
        }
        cursor.close();
        db.close();
        return Integer.parseInt(p_count);
    }

    /**
     * Returns the km-wise rows of one renewal chainage whose status is "F", ordered by
     * post_maintenance_renewal_chainage_km_id. insertRenewalChainageList writes every row with
     * "F". renewalId is trimmed before binding.
     */
    public List<RenewalChainageKm> getRenewalChainageKm (
            String renewalId) {

        List<RenewalChainageKm> arrayQues_Info = new ArrayList<RenewalChainageKm>();
        RenewalChainageKm RenewalChainagesKmObj;

        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        Cursor cursor = db.rawQuery(new StringBuilder("select post_maintenance_renewal_chainage_km_id,renewal_chainage_from_km,renewal_chainage_to_km,renewal_chainage_id ,post_maintenance_renewal_main_id from ")
                .append(this.context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list_KMWise))
                .append(" where status ='F' and  renewal_chainage_id=? order by post_maintenance_renewal_chainage_km_id").toString(),
                new String[]{renewalId.trim()});

        while (cursor.moveToNext()) {

            RenewalChainagesKmObj = new RenewalChainageKm(
                    cursor.getString(cursor.getColumnIndexOrThrow("post_maintenance_renewal_chainage_km_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("renewal_chainage_from_km")),
                    cursor.getString(cursor.getColumnIndexOrThrow("renewal_chainage_to_km")),
                    cursor.getString(cursor.getColumnIndexOrThrow("renewal_chainage_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("post_maintenance_renewal_main_id"))
            );

            arrayQues_Info.add(RenewalChainagesKmObj);
        }

        cursor.close();
        db.close();

        return arrayQues_Info;
    }


    // update multiple rows
    public void updateRecordsFiltered(String tablename, ContentValues cvalues, String where) {
        // Same behaviour as updateTableRows: the where text is used as given, and an empty where
        // updates every row.
        SQLiteDatabase sdb = getWritableDatabase(dbPassword);

        String whereClause = where; // where part here
        String[] whereArgs = null;

        sdb.update(tablename, cvalues, whereClause, whereArgs);

        sdb.close();
    }

    /**
     * Counts the rows of the renewal offline table; count(*) always yields one row, so parseInt
     * always receives a number, 0 for an empty table.
     */
    public int countRenewalOfflineData() {
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        String selectQuery = SqlUtil.buildQuery(this.context, R.string.post_table_name_Renewal_Offline_data, new StringBuilder("select count(*) as count from "), " ");
        Cursor cursor = db.rawQuery(selectQuery, null);
        String p_count = "";
        while (cursor.moveToNext()) {

            p_count = cursor.getString(cursor.getColumnIndexOrThrow("count"));

        }
        cursor.close();
        db.close();
        return Integer.parseInt(p_count);
    }

    /**
     * Returns pack_no and mtn_type of the renewal packages in one district, ordered by pack_no,
     * from the table that insertRenewalPackageList fills. dst_id is bound as given.
     */
    public List<PackageInfo> getRenewalPackages(
            String dst_id,
            String mtnType) {
        List<PackageInfo> arrayQues_Info = new ArrayList<PackageInfo>();
        PackageInfo packageObj;

        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        StringBuilder query = new StringBuilder("select pack_no,mtn_type from ")
                .append(this.context.getResources().getString(R.string.post_table_name_Renewal_package_list))
                .append(" where district_id =? order by pack_no");

        Cursor cursor = db.rawQuery(query.toString(), new String[]{dst_id});
        while (cursor.moveToNext()) {
            packageObj = new PackageInfo(
                    cursor.getString(cursor.getColumnIndexOrThrow("pack_no")),
                    cursor.getString(cursor.getColumnIndexOrThrow("mtn_type"))
            );
            arrayQues_Info.add(packageObj);
        }
        cursor.close();
        db.close();
        return arrayQues_Info;
    }

    /**
     * Counts the pre-project rows; as with the other counts, the single count(*) row always
     * supplies a number.
     */
    public int countPreProjects() {
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        String selectQuery = SqlUtil.buildQuery(this.context, R.string.post_table_name_pre_Project, new StringBuilder("select count(*) as count from "), " ");
        Cursor cursor = db.rawQuery(selectQuery, null);
        String pre_count = "";
        while (cursor.moveToNext()) {
            pre_count = cursor.getString(cursor.getColumnIndexOrThrow("count"));
        }
        cursor.close();
        db.close();
        return Integer.parseInt(pre_count);
    }

    /**
     * Returns the distinct renewal roads of one package ordered by road_name. DISTINCT applies to
     * all six selected columns, so two rows that differ only in renewal_id both appear. pkgno is
     * trimmed before binding.
     */
    public List<RenewalRoad> getRenewalRoads(String pkgno) {
        List<RenewalRoad> arrayQues_Info = new ArrayList<RenewalRoad>();
        RenewalRoad RenewalRoadObj;
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        Cursor cursor = db.rawQuery(new StringBuilder("select distinct road_id,road_name,actual_road_len,road_code,renewal_id,renewed_length from ")
                .append(this.context.getResources().getString(R.string.post_table_name_renewal_roads)).append(" where  pack_no=?")
                .append(" order by road_name").toString(), new String[]{pkgno.trim()});
        while (cursor.moveToNext()) {
            RenewalRoadObj = new RenewalRoad(
                      cursor.getString(cursor.getColumnIndexOrThrow("road_id"))
                    , cursor.getString(cursor.getColumnIndexOrThrow("road_name"))
                    , cursor.getString(cursor.getColumnIndexOrThrow("actual_road_len"))
                    , cursor.getString(cursor.getColumnIndexOrThrow("road_code"))
                    , cursor.getString(cursor.getColumnIndexOrThrow("renewal_id"))
                    , cursor.getString(cursor.getColumnIndexOrThrow("renewed_length"))
            );
            arrayQues_Info.add(RenewalRoadObj);
        }
        cursor.close();
        db.close();
        return arrayQues_Info;
    }

    /**
     * Counts the IR offline rows; an empty table gives 0 rather than a parse failure, because
     * count(*) always returns one row.
     */
    public int countIrOfflineData() {
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        String selectQuery = SqlUtil.buildQuery(this.context, R.string.post_table_name_ir_Offline_data, new StringBuilder("select count(*) as count from "), " ");
        Cursor cursor = db.rawQuery(selectQuery, null);
        String p_count = "";
        while (cursor.moveToNext()) {
            p_count = cursor.getString(cursor.getColumnIndexOrThrow("count"));
        }
        cursor.close();
        db.close();
        return Integer.parseInt(p_count);
    }

    /**
     * Returns renewal_id of a renewal road, taken from the last matching row, or an empty string
     * when none matches.
     */
    public String getRenewalId(String gets_Renawal_roadId) {

        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        StringBuilder selectQuery = new StringBuilder("select renewal_id from ")
                .append(this.context.getResources().getString(R.string.post_table_name_renewal_roads))
                .append(" where road_id=?  ");

        Cursor cursor = db.rawQuery(selectQuery.toString(), new String[]{gets_Renawal_roadId});
        String row_Removed = "";
        while (cursor.moveToNext()) {
            row_Removed = cursor.getString(cursor.getColumnIndexOrThrow("renewal_id"));
        }
        cursor.close();
        db.close();

        return row_Removed;
    }


    // Unlike clearAllTables, keeps the user details and the pre/post inspection tables
    public void clearPostTables() {
        // Deletes every row from each listed table but keeps the tables. The statements run one by
        // one without a transaction, so an error part way leaves the earlier tables already
        // emptied.
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        String CLEAR_TABLE=  "delete from "+context.getResources().getString(R.string.post_table_name_package_list)+" ";
        String CLEAR_TABLE_2=  "delete from "+context.getResources().getString(R.string.post_table_name_district_list)+" ";
        String CLEAR_TABLE_3=  "delete from "+context.getResources().getString(R.string.post_table_name_full_road_list)+" ";
        String CLEAR_TABLE_4=  "delete from "+context.getResources().getString(R.string.post_table_name_stage_inspection_list)+" ";
        String CLEAR_TABLE_5= "delete from "+context.getResources().getString(R.string.post_table_name_com_package_list)+" ";
        String CLEAR_TABLE_6= "delete from "+context.getResources().getString(R.string.post_table_name_com_full_road_list)+" ";
        String CLEAR_TABLE_7= "delete from "+context.getResources().getString(R.string.post_table_name_piu_list)+" ";
        String CLEAR_TABLE_8= "delete from "+context.getResources().getString(R.string.post_table_name_piu_list_cm)+" ";
        String CLEAR_TABLE_9= "delete from "+context.getResources().getString(R.string.post_table_name_com_package_list_performance)+" ";
        String CLEAR_TABLE_10= "delete from "+context.getResources().getString(R.string.post_table_name_com_full_road_list_performance)+" ";
        String CLEAR_TABLE_11= "delete from "+context.getResources().getString(R.string.post_table_name_package_list_cm)+" ";
        String CLEAR_TABLE_12= "delete from "+context.getResources().getString(R.string.post_table_name_road_list_cm)+" ";
        String CLEAR_TABLE_13= "delete from "+context.getResources().getString(R.string.post_table_name_post_package_list)+" ";
        String CLEAR_TABLE_14= "delete from "+context.getResources().getString(R.string.post_table_name_post_com_package_list_performance)+" ";
        String CLEAR_TABLE_15= "delete from "+context.getResources().getString(R.string.post_table_name_com_manager_se_list)+" ";
        String CLEAR_TABLE_16= "delete from "+context.getResources().getString(R.string.post_table_name_package_list_cm_inspection)+" ";
        String CLEAR_TABLE_17= "delete from "+context.getResources().getString(R.string.post_table_name_road_list_cm_inspection)+" ";
        String CLEAR_TABLE_18= "delete from "+context.getResources().getString(R.string.post_table_name_construction_work_restriction_temp)+" ";
        String CLEAR_TABLE_19= "delete from "+context.getResources().getString(R.string.post_table_name_state)+" ";
        String CLEAR_TABLE_20= "delete from "+context.getResources().getString(R.string.post_table_name_routine_inspection_randome)+" ";
        String CLEAR_TABLE_21= "delete from "+context.getResources().getString(R.string.post_table_name_block_list)+" ";
        String CLEAR_TABLE_22="delete from "+context.getResources().getString(R.string.post_table_name_road_list_for_feedback)+" ";
        String CLEAR_TABLE_23="delete from "+context.getResources().getString(R.string.post_table_name_feedback_data)+" ";
        String CLEAR_TABLE_24="delete from "+context.getResources().getString(R.string.post_table_name_package_list_for_feedback)+" ";
        String CLEAR_TABLE_25 = "delete from "+context.getResources().getString(R.string.post_table_app_details)+" ";
        String CLEAR_TABLE_26 = "delete from "+context.getResources().getString(R.string.post_schedule_for_packages)+" ";
        String CLEAR_TABLE_27 = "delete from "+context.getResources().getString(R.string.post_table_name_Renewal_package_list)+" ";
        String CLEAR_TABLE_28 = "delete from "+context.getResources().getString(R.string.post_table_name_renewal_roads)+" ";
        String CLEAR_TABLE_29 = "delete from "+context.getResources().getString(R.string.post_table_name_post_renewal_inspection)+" ";
        String CLEAR_TABLE_30 = "delete from "+context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list)+" ";
        String CLEAR_TABLE_31 = "delete from "+context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list_KMWise)+" ";
        String CLEAR_TABLE_32 = "delete from "+context.getResources().getString(R.string.post_table_name_Renewal_Offline_data)+" ";
        String CLEAR_TABLE_33 = "delete from "+context.getResources().getString(R.string.post_table_name_ir_work_type)+" ";
        String CLEAR_TABLE_34 = "delete from "+context.getResources().getString(R.string.post_table_name_ir_package)+" ";
        String CLEAR_TABLE_35="delete from "+context.getResources().getString(R.string.post_table_name_ir_road)+" ";
        String CLEAR_TABLE_36 = "delete from "+context.getResources().getString(R.string.post_table_name_ir_Offline_data)+" ";
        String CLEAR_TABLE_37 = "delete from "+context.getResources().getString(R.string.post_table_name_post_ir_road)+" ";
        String CLEAR_TABLE_38 = "delete from "+context.getResources().getString(R.string.post_table_name_post_ir_chainage)+" ";
        String CLEAR_TABLE_39 = "delete from "+context.getResources().getString(R.string.post_table_name_post_ir_Offline_data)+" ";

        // Each execSQL commits on its own; the list order is the order in which tables are
        // emptied.
        db.execSQL(CLEAR_TABLE);
        db.execSQL(CLEAR_TABLE_2);
        db.execSQL(CLEAR_TABLE_3);
        db.execSQL(CLEAR_TABLE_4);
        db.execSQL(CLEAR_TABLE_5);
        db.execSQL(CLEAR_TABLE_6);
        db.execSQL(CLEAR_TABLE_7);
        db.execSQL(CLEAR_TABLE_9);
        db.execSQL(CLEAR_TABLE_10);
        db.execSQL(CLEAR_TABLE_8);
        db.execSQL(CLEAR_TABLE_11);
        db.execSQL(CLEAR_TABLE_12);
        db.execSQL(CLEAR_TABLE_13);
        db.execSQL(CLEAR_TABLE_14);
        db.execSQL(CLEAR_TABLE_15);
        db.execSQL(CLEAR_TABLE_16);
        db.execSQL(CLEAR_TABLE_17);
        db.execSQL(CLEAR_TABLE_18);
        db.execSQL(CLEAR_TABLE_19);
        db.execSQL(CLEAR_TABLE_20);
        db.execSQL(CLEAR_TABLE_21);
        db.execSQL(CLEAR_TABLE_22);
        db.execSQL(CLEAR_TABLE_23);
        db.execSQL(CLEAR_TABLE_24);
        db.execSQL(CLEAR_TABLE_25);
        db.execSQL(CLEAR_TABLE_26);
        db.execSQL(CLEAR_TABLE_27);
        db.execSQL(CLEAR_TABLE_28);
        db.execSQL(CLEAR_TABLE_29);
        db.execSQL(CLEAR_TABLE_30);
        db.execSQL(CLEAR_TABLE_31);
        db.execSQL(CLEAR_TABLE_32);
        db.execSQL(CLEAR_TABLE_33);
        db.execSQL(CLEAR_TABLE_34);
        db.execSQL(CLEAR_TABLE_35);
        db.execSQL(CLEAR_TABLE_36);
        db.execSQL(CLEAR_TABLE_37);
        db.execSQL(CLEAR_TABLE_38);
        db.execSQL(CLEAR_TABLE_39);
        db.close();
    }

    /**
     * Returns renewed_length for a road_id in the renewal roads table, from the last matching row,
     * or an empty string when none matches.
     */
    public String  getRenewedLength(String road_id) {
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        String query = "select renewed_length from "+context.getResources().getString(R.string.post_table_name_renewal_roads)+" where road_id=?  ";
        Cursor cursor = db.rawQuery(query, new String[]{road_id});
        String data = "";
        while (cursor.moveToNext()) {
            data = cursor.getString(cursor.getColumnIndexOrThrow("renewed_length"));

        }


        cursor.close();
        db.close();
        return data;
    }

            /**
             * Deletes every notification and returns the fixed text "deleted"; an SQL error throws
             * instead of returning.
             */
            public String clearNotifications() {
                SQLiteDatabase db = this.getReadableDatabase(dbPassword);
                String CLEAR_TABLE =  "delete from "+context.getResources().getString(R.string.post_notification_table);
                db.execSQL(CLEAR_TABLE+" ");
                db.close();
                return "deleted";
            }

    // Also remembers the schedule id in the "ScheduleID" preferences
    public String getPackageSchedule(String package_no) {
        // Returns "from To to" for the package's schedule, e.g. A and B give "A To B", or an empty
        // string when the package has none. package_no is trimmed before binding. LIMIT 1 means at
        // most one row is read and at most one preference write happens.
        String data = "";
        String query = "SELECT  from_mandatory_inspections_schedule_date,to_mandatory_inspections_schedule_date,mandatory_inspections_schedule_id FROM " + context.getResources().getString(R.string.post_schedule_for_packages) +
                " where package_no=? LIMIT 1 ";
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        Cursor cursor = db.rawQuery(query, new String[]{package_no.trim()});
        String from_date = "";
        String to_date = "";
        String mandatory_inspections_schedule_id = "";
        while (cursor.moveToNext()) {
            from_date = cursor.getString(cursor.getColumnIndexOrThrow("from_mandatory_inspections_schedule_date"));
            to_date = cursor.getString(cursor.getColumnIndexOrThrow("to_mandatory_inspections_schedule_date"));
            mandatory_inspections_schedule_id = cursor.getString(cursor.getColumnIndexOrThrow("mandatory_inspections_schedule_id"));
            data = from_date+" To "+to_date;
            // The schedule id is stored under key schID in the private ScheduleID preferences,
            // replacing any earlier value; when no row matches, the old value stays.
            SharedPreferences prefs =   context.getSharedPreferences("ScheduleID", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("schID",mandatory_inspections_schedule_id);
            // apply writes the preference asynchronously, so it may not be on disk yet when this
            // method returns, though later reads in the same process already see it.
            editor.apply();
        }

        cursor.close();
        return data;
    }
    /**
     * Empties every listed table, including user detail, pre/post inspection, pre-project and the
     * other saved records that clearPostTables keeps; the schema stays. The deletes run without a
     * transaction, so an error part way leaves earlier tables empty. Neither this method nor
     * clearPostTables touches the notification or IR pending work tables.
     */
    public void clearAllTables() {
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        String CLEAR_TABLE=  "delete from "+context.getResources().getString(R.string.post_table_name_package_list)+" ";
        String CLEAR_TABLE_2=  "delete from "+context.getResources().getString(R.string.post_table_name_district_list)+" ";
        String CLEAR_TABLE_3=  "delete from "+context.getResources().getString(R.string.post_table_name_full_road_list)+" ";
        String CLEAR_TABLE_4=  "delete from "+context.getResources().getString(R.string.post_table_name_stage_inspection_list)+" ";
        String CLEAR_TABLE_5= "delete from "+context.getResources().getString(R.string.post_table_name_com_package_list)+" ";
        String CLEAR_TABLE_6= "delete from "+context.getResources().getString(R.string.post_table_name_com_full_road_list)+" ";
        String CLEAR_TABLE_7= "delete from "+context.getResources().getString(R.string.post_table_name_piu_list)+" ";
        String CLEAR_TABLE_8= "delete from "+context.getResources().getString(R.string.post_table_name_piu_list_cm)+" ";
        String CLEAR_TABLE_9= "delete from "+context.getResources().getString(R.string.post_table_name_com_package_list_performance)+" ";
        String CLEAR_TABLE_10= "delete from "+context.getResources().getString(R.string.post_table_name_com_full_road_list_performance)+" ";
        String CLEAR_TABLE_11= "delete from "+context.getResources().getString(R.string.post_table_name_package_list_cm)+" ";
        String CLEAR_TABLE_12= "delete from "+context.getResources().getString(R.string.post_table_name_road_list_cm)+" ";
        String CLEAR_TABLE_13= "delete from "+context.getResources().getString(R.string.post_table_name_post_package_list)+" ";
        String CLEAR_TABLE_14= "delete from "+context.getResources().getString(R.string.post_table_name_post_com_package_list_performance)+" ";
        String CLEAR_TABLE_15= "delete from "+context.getResources().getString(R.string.post_table_name_user_detail)+" ";
        String CLEAR_TABLE_16= "delete from "+context.getResources().getString(R.string.post_table_name_com_manager_se_list)+" ";
        String CLEAR_TABLE_17= "delete from "+context.getResources().getString(R.string.post_table_name_package_list_cm_inspection)+" ";
        String CLEAR_TABLE_18= "delete from "+context.getResources().getString(R.string.post_table_name_road_list_cm_inspection)+" ";
        String CLEAR_TABLE_19= "delete from "+context.getResources().getString(R.string.post_table_name_construction_work_restriction_temp)+" ";
        String CLEAR_TABLE_20= "delete from "+context.getResources().getString(R.string.post_table_name_state)+" ";
        String CLEAR_TABLE_21= "delete from "+context.getResources().getString(R.string.post_table_name_routine_inspection_randome)+" ";
        String CLEAR_TABLE_22= "delete from "+context.getResources().getString(R.string.post_table_name_block_list)+" ";
        String CLEAR_TABLE_23="delete from "+context.getResources().getString(R.string.post_table_name_road_list_for_feedback)+" ";
        String CLEAR_TABLE_24="delete from "+context.getResources().getString(R.string.post_table_name_feedback_data)+" ";
        String CLEAR_TABLE_25="delete from "+context.getResources().getString(R.string.post_table_name_package_list_for_feedback)+" ";
        String CLEAR_TABLE_26="delete from "+context.getResources().getString(R.string.post_table_name_pre_post_inspection)+" ";

        String CLEAR_TABLE_27 = "delete from "+context.getResources().getString(R.string.post_table_name_pre_Project)+" ";
        String CLEAR_TABLE_28 = "delete from "+context.getResources().getString(R.string.post_table_name_performance_table)+" ";
        String CLEAR_TABLE_29 = "delete from "+context.getResources().getString(R.string.post_table_name_pre_post_renewal_inspection)+" ";
        String CLEAR_TABLE_30 = "delete from "+context.getResources().getString(R.string.post_table_name_pre_post_construction_work)+" ";
        String CLEAR_TABLE_31 = "delete from "+context.getResources().getString(R.string.post_table_name_inspection_construction_work)+" ";
        String CLEAR_TABLE_32 = "delete from "+context.getResources().getString(R.string.post_table_app_details)+" ";
        String CLEAR_TABLE_33 = "delete from "+context.getResources().getString(R.string.post_schedule_for_packages)+" ";
        String CLEAR_TABLE_34 = "delete from "+context.getResources().getString(R.string.post_table_name_Renewal_package_list)+" ";
        String CLEAR_TABLE_35 = "delete from "+context.getResources().getString(R.string.post_table_name_renewal_roads)+" ";
        String CLEAR_TABLE_36 = "delete from "+context.getResources().getString(R.string.post_table_name_post_renewal_inspection)+" ";
        String CLEAR_TABLE_37 = "delete from "+context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list)+" ";
        String CLEAR_TABLE_38 = "delete from "+context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list_KMWise)+" ";
        String CLEAR_TABLE_39 = "delete from "+context.getResources().getString(R.string.post_table_name_Renewal_Offline_data)+" ";

        String CLEAR_TABLE_40 = "delete from "+context.getResources().getString(R.string.post_table_name_ir_work_type)+" ";
        String CLEAR_TABLE_41 = "delete from "+context.getResources().getString(R.string.post_table_name_ir_package)+" ";
        String CLEAR_TABLE_42="delete from "+context.getResources().getString(R.string.post_table_name_ir_road)+" ";
        String CLEAR_TABLE_43 = "delete from "+context.getResources().getString(R.string.post_table_name_ir_Offline_data)+" ";
        String CLEAR_TABLE_44 = "delete from "+context.getResources().getString(R.string.post_table_name_post_ir_road)+" ";
        String CLEAR_TABLE_45 = "delete from "+context.getResources().getString(R.string.post_table_name_post_ir_chainage)+" ";
        String CLEAR_TABLE_46 = "delete from "+context.getResources().getString(R.string.post_table_name_post_ir_Offline_data)+" ";
        db.execSQL(CLEAR_TABLE);
        db.execSQL(CLEAR_TABLE_2);
        db.execSQL(CLEAR_TABLE_3);
        db.execSQL(CLEAR_TABLE_4);
        db.execSQL(CLEAR_TABLE_5);
        db.execSQL(CLEAR_TABLE_6);
        db.execSQL(CLEAR_TABLE_7);
        db.execSQL(CLEAR_TABLE_9);
        db.execSQL(CLEAR_TABLE_10);
        db.execSQL(CLEAR_TABLE_8);
        db.execSQL(CLEAR_TABLE_11);
        db.execSQL(CLEAR_TABLE_12);
        db.execSQL(CLEAR_TABLE_13);
        db.execSQL(CLEAR_TABLE_14);
        db.execSQL(CLEAR_TABLE_15);
        db.execSQL(CLEAR_TABLE_16);
        db.execSQL(CLEAR_TABLE_17);
        db.execSQL(CLEAR_TABLE_18);
        db.execSQL(CLEAR_TABLE_19);
        db.execSQL(CLEAR_TABLE_20);
        db.execSQL(CLEAR_TABLE_21);
        db.execSQL(CLEAR_TABLE_22);
        db.execSQL(CLEAR_TABLE_23);
        db.execSQL(CLEAR_TABLE_24);
        db.execSQL(CLEAR_TABLE_25);
        db.execSQL(CLEAR_TABLE_26);
        db.execSQL(CLEAR_TABLE_27);
        db.execSQL(CLEAR_TABLE_28);
        db.execSQL(CLEAR_TABLE_29);
        db.execSQL(CLEAR_TABLE_30);
        db.execSQL(CLEAR_TABLE_31);
        db.execSQL(CLEAR_TABLE_32);
        db.execSQL(CLEAR_TABLE_33);
        db.execSQL(CLEAR_TABLE_34);
        db.execSQL(CLEAR_TABLE_35);
        db.execSQL(CLEAR_TABLE_36);
        db.execSQL(CLEAR_TABLE_37);
        db.execSQL(CLEAR_TABLE_38);
        db.execSQL(CLEAR_TABLE_39);
        db.execSQL(CLEAR_TABLE_40);
        db.execSQL(CLEAR_TABLE_41);
        db.execSQL(CLEAR_TABLE_42);
        db.execSQL(CLEAR_TABLE_43);
        db.execSQL(CLEAR_TABLE_44);
        db.execSQL(CLEAR_TABLE_45);
        db.execSQL(CLEAR_TABLE_46);
        db.close();
    }

    /**
     * Because of LIMIT 1 the list holds at most one PackageScheduleEntry, and it is empty when the package has no
     * schedule. Unlike getPackageSchedule, this method leaves the "ScheduleID" preferences
     * unchanged.
     */
    public List<PackageScheduleEntry> getPackageSchedules(String package_no) {
        // Each entry pairs the "from To to" text with the schedule id. package_no is trimmed
        // before binding.
        List<PackageScheduleEntry> data = new ArrayList<>();
        String query = "SELECT  from_mandatory_inspections_schedule_date,to_mandatory_inspections_schedule_date,mandatory_inspections_schedule_id FROM " + context.getResources().getString(R.string.post_schedule_for_packages) +
                " where package_no=? LIMIT 1 ";
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        Cursor cursor = db.rawQuery(query, new String[]{package_no.trim()});
        String from="";
        String to = "";
        String schedule_id = "";
        while (cursor.moveToNext()) {
            from = cursor.getString(cursor.getColumnIndexOrThrow("from_mandatory_inspections_schedule_date"));
            to = cursor.getString(cursor.getColumnIndexOrThrow("to_mandatory_inspections_schedule_date"));
            schedule_id = cursor.getString(cursor.getColumnIndexOrThrow("mandatory_inspections_schedule_id"));
            data.add(new PackageScheduleEntry(from+" To "+to,schedule_id));

        }
        cursor.close();
        return data;
    }

        /**
         * Removes the pre/post inspection with this id; the id is bound, so a non-matching id
         * deletes nothing and raises no error.
         */
        public void deletePrePostInspection(String id) {
        SQLiteDatabase db = this.getWritableDatabase(dbPassword);
        db.delete(context.getResources().getString(R.string.post_table_name_pre_post_inspection), "id = ?", new String[]{id});
        db.close();
    }

      /**
       * Returns one ScheduleIdEntry per full road list row matching both bound conditions. Both
       * arguments are trimmed, and a null one throws at trim.
       */
      public List<ScheduleIdEntry> getRoadScheduleIds(String road_id, String package_no) {
            List<ScheduleIdEntry> roadlist = new ArrayList<>();
            String query = "select  mandatory_inspections_schedule_id from " + context.getResources().getString(R.string.post_table_name_full_road_list) + " where " +
                    " road_id=?" +
                    " and mandatory_inspections_schedule_id =?";
            SQLiteDatabase db = this.getReadableDatabase(dbPassword);
            Cursor cursor = db.rawQuery(query, new String[]{road_id.trim(), package_no.trim()});
            while (cursor.moveToNext()) {
                ScheduleIdEntry packages = new ScheduleIdEntry(cursor.getString(cursor.getColumnIndexOrThrow("mandatory_inspections_schedule_id")));
                roadlist.add(packages);
            }
            cursor.close();
            db.close();
            return roadlist;
        }

        /**
         * Removes the feedback record with this id; a missing id deletes nothing.
         */
        public void deleteFeedbackData(String id) {
        SQLiteDatabase db = this.getWritableDatabase(dbPassword);
        db.delete(context.getResources().getString(R.string.post_table_name_feedback_data), "id = ?", new String[]{id});
        db.close();
    }

     /**
      * Returns all states in table order; getStatesSorted is the same query ordered by state_name.
      */
     public ArrayList<StateItem> getStates() {
            ArrayList<StateItem> statelist = new ArrayList<>();
            String query = "select * from "+context.getResources().getString(R.string.post_table_name_state)+" ";
            SQLiteDatabase db = this.getReadableDatabase(dbPassword);
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                StateItem packages = new StateItem(cursor.getString(cursor.getColumnIndexOrThrow("state_id")), cursor.getString(cursor.getColumnIndexOrThrow("state_name")));
                statelist.add(packages);
            }
            cursor.close();
            db.close();
            return statelist;
        }

            /**
             * Deletes every notification whose time and text both match, so identical duplicates
             * are removed together. It returns "deleted" whether or not any row matched.
             */
            public String deleteNotification(String time,String notification) {
                SQLiteDatabase db = this.getReadableDatabase(dbPassword);
                String CLEAR_TABLE =  "delete from "+context.getResources().getString(R.string.post_notification_table) +" where notification_time=? and notification=?";
                db.execSQL(CLEAR_TABLE, new Object[]{time, notification});
                db.close();
                return "deleted";
            }

      /**
       * Same as getStates but ordered by state_name.
       */
      public List<StateItem> getStatesSorted() {
            ArrayList<StateItem> statelist = new ArrayList<>();
            String query = "select * from "+context.getResources().getString(R.string.post_table_name_state)+" order by state_name";
            SQLiteDatabase db = this.getReadableDatabase(dbPassword);
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                StateItem packages = new StateItem(cursor.getString(cursor.getColumnIndexOrThrow("state_id")), cursor.getString(cursor.getColumnIndexOrThrow("state_name")));
                statelist.add(packages);
            }
            cursor.close();
            db.close();
            return statelist;
        }


    /**
     * Removes every pending work row with this main id, so duplicates of the id all go.
     */
    public void deletePendingWork(String post_maintenance_ir_work_main_id) {
        SQLiteDatabase db = this.getWritableDatabase(dbPassword);

        db.delete(context.getResources().getString(R.string.post_table_name_ir_pending_work_data), "post_maintenance_ir_work_main_id = ?",
                new String[]{post_maintenance_ir_work_main_id});
        db.close();

    }
    /**
     * Returns user_password from the last user detail row the cursor returns, or an empty string
     * when the table is empty.
     */
    public String getUserPassword(){
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder();
        StringBuilder stringBuilder2 = sb.append("select user_password from ").append(context.getResources().getString(R.string.post_table_name_user_detail)).append(" ");
        Cursor cursor1 = db.rawQuery(stringBuilder2.toString(), null);
        String userPassword = "";
        while (cursor1.moveToNext()) {
            userPassword = cursor1.getString(cursor1.getColumnIndexOrThrow("user_password"));
        }
        cursor1.close();
        db.close();
        return userPassword;
    }


    /**
     * Removes the post-IR offline record with this id.
     */
    public void deletePostIrOfflineData(String id) {
        SQLiteDatabase db = this.getWritableDatabase(dbPassword);

        db.delete(context.getResources().getString(R.string.post_table_name_post_ir_Offline_data), "id = ?", new String[]{id});
        db.close();

    }


    /**
     * A maintType of "pre" in any case reads the package list that insertPackageList fills; any
     * other value reads the post package list. Both branches filter by district and order by
     * pack_no. A null maintType throws NullPointerException before the query runs.
     */
    public List<PackageInfo> getPackageList(String distId, String maintType) {
        List<PackageInfo> packageList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder();

        if (maintType.equalsIgnoreCase("pre")) {
            StringBuilder stringBuilder2 = sb.append("select pack_no,mtn_type from ").append(" ").append(context.getResources().getString(R.string.post_table_name_package_list)).append("  where district_id =?").append(" order by pack_no");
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
     * Removes the pre-project with this id.
     */
    public void deletePreProject(String id) {
        SQLiteDatabase db = this.getWritableDatabase(dbPassword);

        db.delete(context.getResources().getString(R.string.post_table_name_pre_Project), "id = ?", new String[]{id});
        db.close();

    }

    /**
     * Reads pack_no, pkg_id and mtn_type of one district's CM packages, ordered by pack_no, from
     * the table that insertPackageListCm fills.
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
     * Removes the IR offline record with this id.
     */
    public void deleteIrOfflineData(String id) {
        SQLiteDatabase db = this.getWritableDatabase(dbPassword);

        db.delete(context.getResources().getString(R.string.post_table_name_ir_Offline_data), "id = ?", new String[]{id});
        db.close();

    }

    /**
     * Returns the distinct roads of one package from the full road list, ordered by road_name.
     * DISTINCT covers only the four selected columns, so rows that differ only in schedule id or
     * gps_flag collapse into one entry. packageNo is trimmed before binding.
     */
    public List<RoadEntry> getRoadsForPackage(String packageNo) {
        List<RoadEntry> roadList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder();
        StringBuilder stringBuilder3 = sb.append("select distinct road_id,road_name,actual_road_len,road_code").append(" from ").append(context.getResources().getString(R.string.post_table_name_full_road_list)).append(" where  pack_no=?");

        stringBuilder3.append(" order by road_name");
        Cursor cursor3 = db.rawQuery(stringBuilder3.toString(), new String[]{packageNo.trim()});

        while (cursor3.moveToNext()) {
            RoadEntry task = new RoadEntry(cursor3.getString(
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
     * Removes the renewal offline record with this id.
     */
    public void deleteRenewalOfflineData(String id) {
        SQLiteDatabase db = this.getWritableDatabase(dbPassword);

        db.delete(context.getResources().getString(R.string.post_table_name_Renewal_Offline_data), "id = ?", new String[]{id});
        db.close();

    }

    /**
     * Replaces the list's contents with the renewal inspections that insertPrePostRenewalInspection
     * saved (the older renewal screens' drafts), in table order.
     */
    public void getAllRenewalDraftDetailFromDB(ArrayList<RenewalDraftEntry> list) {
        list.clear();
        SQLiteDatabase db = getReadableDatabase(dbPassword);
        // select * with lookups by name, so the entry does not depend on the table's column order.
        Cursor cursor = db.rawQuery("select * from " + context.getResources().getString(R.string.post_table_name_pre_post_renewal_inspection), null);
        while (cursor.moveToNext()) {
            list.add(new RenewalDraftEntry(cursor.getString(cursor.getColumnIndexOrThrow("id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("inspectiontype")),
                    cursor.getString(cursor.getColumnIndexOrThrow("packagenumber")),
                    cursor.getString(cursor.getColumnIndexOrThrow("userid")),
                    cursor.getString(cursor.getColumnIndexOrThrow("roadname")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_assignment_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("inspectiondate")),
                    cursor.getString(cursor.getColumnIndexOrThrow("froms")),
                    cursor.getString(cursor.getColumnIndexOrThrow("tos")),
                    cursor.getString(cursor.getColumnIndexOrThrow("thickness_renewal")),
                    cursor.getString(cursor.getColumnIndexOrThrow("surface_condition")),
                    cursor.getString(cursor.getColumnIndexOrThrow("work_on_shoulder")),
                    cursor.getString(cursor.getColumnIndexOrThrow("longg")),
                    cursor.getString(cursor.getColumnIndexOrThrow("lat")),
                    cursor.getString(cursor.getColumnIndexOrThrow("deviceid")),
                    cursor.getString(cursor.getColumnIndexOrThrow("overallgrading")),
                    cursor.getString(cursor.getColumnIndexOrThrow("overallremark")),
                    cursor.getString(cursor.getColumnIndexOrThrow("constraintss")),
                    cursor.getString(cursor.getColumnIndexOrThrow("finalordraft")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("images")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("image")),
                    cursor.getString(cursor.getColumnIndexOrThrow("district")),
                    cursor.getString(cursor.getColumnIndexOrThrow("district_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_length"))));
        }
        cursor.close();
        db.close();
    }

    /** Rewrites the saved renewal inspection with this id; its images and ids stay as stored. */
    public void updateRenewalDetail(String id, String inspectiontype, String packagenumber, String userid,
                                    String roadname, String inspectiondate, String froms, String tos,
                                    String thickness_renewal, String surface_condition, String work_on_shoulder,
                                    String longg, String lat, String deviceid, String overallgrading,
                                    String overallremark, String constraintss) {
        // Only the sixteen fields put below change. The update matches id as a bound argument, so
        // an unknown id changes no row.
        ContentValues values = new ContentValues();
        values.put("inspectiontype", inspectiontype);
        values.put("packagenumber", packagenumber);
        values.put("userid", userid);
        values.put("roadname", roadname);
        values.put("inspectiondate", inspectiondate);
        values.put("froms", froms);
        values.put("tos", tos);
        values.put("thickness_renewal", thickness_renewal);
        values.put("surface_condition", surface_condition);
        values.put("work_on_shoulder", work_on_shoulder);
        values.put("longg", longg);
        values.put("lat", lat);
        values.put("deviceid", deviceid);
        values.put("overallgrading", overallgrading);
        values.put("overallremark", overallremark);
        values.put("constraintss", constraintss);
        SQLiteDatabase db = getWritableDatabase(dbPassword);
        db.update(context.getResources().getString(R.string.post_table_name_pre_post_renewal_inspection), values, "id = ?", new String[]{id});
        db.close();
    }

    /** Deletes the saved renewal inspection with this id. */
    public void deleteRenewal(String id) {
        SQLiteDatabase db = getWritableDatabase(dbPassword);
        db.delete(context.getResources().getString(R.string.post_table_name_pre_post_renewal_inspection), "id = ?", new String[]{id});
        db.close();
    }

    /**
     * Returns the CM roads of one package whose final_draft is not "1", ordered by road_nm_pr1.
     * insertPreProject sets final_draft for a road, so saving a project with finalordraft "1"
     * removes that road from this list. A NULL final_draft also fails the != test, so such rows
     * are left out too.
     */
    public List<RoadEntry> getRoadListCm(String packageNo) {
        List<RoadEntry> roadList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        try {

            // The condition is split over several appends; the result is "... where pack_no=? and
            // final_draft !='1'  order by road_nm_pr1".
            StringBuilder sb = new StringBuilder().append("select * from ").append(context.getResources().getString(R.string.post_table_name_road_list_cm)).append(" where pack_no=? and ");
            sb.append("final_draft !='1'");
            sb.append("  order by road_nm_pr1");
            Cursor cursor1 = db.rawQuery(sb.toString(), new String[]{packageNo.trim()});

            while (cursor1.moveToNext()) {
                RoadEntry task = new RoadEntry(cursor1.getString(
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
            // Any exception is printed and the roads collected up to that point are returned.
            e.printStackTrace();
        }

        return roadList;


    }

    /**
     * Runs once, when the database file is first created, and executes every CREATE statement from
     * string resources. The later tables are each preceded by DROP TABLE IF EXISTS; onUpgrade
     * drops and recreates that same group.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {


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



        // DROP TABLE IF EXISTS does nothing when the table is absent, so on a new file only the
        // CREATE that follows takes effect.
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
     * Runs when the resource version is higher than the stored one. Only the tables in this list
     * are dropped and recreated, losing their rows. Tables created only in onCreate, such as user
     * detail, pre/post inspection, pre-project and the feedback tables, keep both their rows and
     * their existing schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Each drop comes directly before its CREATE, so a table is never left missing between
        // statements.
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
     * Empties only the state and district tables, in that order. The list exists just to run the
     * two deletes in one loop; no transaction wraps them.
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

        for(String query:clearQueries){
            db.execSQL(query);
        }

        db.close();
    }


    /**
     * Matches block_id by prefix: blockId "12" becomes the pattern "12%", which matches "12" and
     * "123" alike. Results are distinct over the four selected columns and ordered by road_name.
     */
    public List<FeedbackRoadEntry> getFeedbackRoadsByBlock(String blockId) {
        List<FeedbackRoadEntry> roadList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = sb.append("select distinct road_details_id,road_name,actual_road_len,block_id").append(" from ").append(context.getResources().getString(R.string.post_table_name_road_list_for_feedback)).append(" where  block_id like ?");
        sb2.append(" order by road_name");
        Cursor cursor2 = sqLiteDatabase.rawQuery(sb2.toString(), new String[]{blockId + "%"});
        while (cursor2.moveToNext()) {

            FeedbackRoadEntry task = new FeedbackRoadEntry(cursor2.getString(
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


    /**
     * Clears the list, then loads only the pre/post inspections whose finalordraft is "2", with
     * both images and gps_flag read as an int.
     */
    public void loadInspections(ArrayList<InspectionRecord> pendingInspections) {
        pendingInspections.clear();
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = sb.append("select * from ").append(context.getResources().getString(R.string.post_table_name_pre_post_inspection)).append("  where finalordraft ='2'");
        Cursor cursor = db.rawQuery(sb2.toString(), null);
        while (cursor.moveToNext()) {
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
     * Uses an exact package_no match, unlike the prefix match in getFeedbackRoadsByBlock; results
     * are distinct and ordered by road_name.
     */
    public List<FeedbackRoadEntry> getFeedbackRoadsForPackage(String pkg) {
        List<FeedbackRoadEntry> roadList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = sb.append("select distinct road_details_id,road_name,actual_road_len,block_id").append(" from ").append(context.getResources().getString(R.string.post_table_name_road_list_for_feedback)).append(" where  package_no =?");
        sb2.append(" order by road_name");
        Cursor cursor2 = sqLiteDatabase.rawQuery(sb2.toString(), new String[]{String.valueOf(pkg)});
        while (cursor2.moveToNext()) {

            FeedbackRoadEntry task = new FeedbackRoadEntry(cursor2.getString(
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


    /**
     * Clears rows, then loads every feedback record in table order. user_id, package_id and
     * road_details_id are read as ints, which is how insertFeedbackData stores them.
     */
    public void loadFeedbackData(ArrayList<FeedbackDataRow> rows) {
        rows.clear();
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String qry = SqlUtil.buildQuery(context, R.string.post_table_name_feedback_data, new StringBuilder("select * from "), "  ");
        Cursor cursor = db.rawQuery(qry, null);
        while (cursor.moveToNext()) {
            rows.add(new FeedbackDataRow(
                    cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("user_id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("package_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("package_no")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("road_details_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("inspection_date")),
                    cursor.getString(cursor.getColumnIndexOrThrow("image_latitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("image_longitude")),

                    cursor.getString(cursor.getColumnIndexOrThrow("first_image_latitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("first_image_longitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("second_image_latitude")),
                    cursor.getString(cursor.getColumnIndexOrThrow("second_image_longitude")),

                    cursor.getString(cursor.getColumnIndexOrThrow("district")),
                    cursor.getString(cursor.getColumnIndexOrThrow("district_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("state_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("state_id")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("image_1")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("image_2")),
                    cursor.getString(cursor.getColumnIndexOrThrow("feedback")),
                    cursor.getString(cursor.getColumnIndexOrThrow("mtn_type"))));
        }
        cursor.close();
        db.close();
    }

    /**
     * Returns user_name from the last user detail row the cursor returns, or an empty string when
     * there is none.
     */
    public String getUserName() {
        String user_name = "";
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String query = SqlUtil.buildQuery(this.context, R.string.post_table_name_user_detail, new StringBuilder("select user_name from "), "");
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            user_name = cursor.getString(cursor.getColumnIndexOrThrow("user_name"));
        }
        cursor.close();
        db.close();
        return user_name;
    }

    /**
     * Clears list, then loads every pre-project row in table order, including four image blobs and
     * gps_flag as an int.
     */
    public void loadPreProjects(ArrayList<PreProjectRow> list) {
        list.clear();
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String qry = SqlUtil.buildQuery(this.context, R.string.post_table_name_pre_Project, new StringBuilder("select * from "), " ");
        Cursor cursor = db.rawQuery(qry, null);

        while (cursor.moveToNext()) {
            list.add(new PreProjectRow(
                    cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("userid")),
                    cursor.getString(cursor.getColumnIndexOrThrow("district")),
                    cursor.getString(cursor.getColumnIndexOrThrow("district_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("piu_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("piu_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("packagenumber")),
                    cursor.getString(cursor.getColumnIndexOrThrow("packageid")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_length")),
                    cursor.getString(cursor.getColumnIndexOrThrow("longg")),
                    cursor.getString(cursor.getColumnIndexOrThrow("lat")),
                    cursor.getString(cursor.getColumnIndexOrThrow("first_lat")),
                    cursor.getString(cursor.getColumnIndexOrThrow("first_long")),
                    cursor.getString(cursor.getColumnIndexOrThrow("second_lat")),
                    cursor.getString(cursor.getColumnIndexOrThrow("second_long")),
                    cursor.getString(cursor.getColumnIndexOrThrow("third_lat")),
                    cursor.getString(cursor.getColumnIndexOrThrow("third_long")),
                    cursor.getString(cursor.getColumnIndexOrThrow("fourth_lat")),
                    cursor.getString(cursor.getColumnIndexOrThrow("fourth_long")),
                    cursor.getString(cursor.getColumnIndexOrThrow("deviceid")),
                    cursor.getString(cursor.getColumnIndexOrThrow("finalordraft")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("image_1")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("image_2")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("image_3")),
                    cursor.getBlob(cursor.getColumnIndexOrThrow("image_4")),
                    cursor.getString(cursor.getColumnIndexOrThrow("currentdate")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_km")),
                    cursor.getString(cursor.getColumnIndexOrThrow("mtn_type")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("gps_flag"))));
        }
        cursor.close();
        db.close();
    }


    /**
     * Saves one pre/post inspection through insertValues, with the id set to the current maximum
     * plus one. loadInspections later returns it only when finalordraft is "2". The table name
     * here is a literal while getMaxId is given the resource name, so both must name the same
     * table.
     */
    public void insertPrePostInspection(String inspectiontype, String packageno, String userid,
                                        String roadname, String inspectiondate, String froms, String tos,
                                        String potholes, String raincuts, String sideslope, String longg,
                                        String lati,
                                        String firstImageLatitude,
                                        String firstImageLongitude,
                                        String secondImageLatitude,
                                        String secondImageLongitude, String deviceid, String ccpayments, String cdstructure,
                                        String overallgrading, String overallRemark, String constraintss, String finalordraft,
                                        byte[] images, byte[] image1, String currentdate, String district, String district_id,
                                        String road_id, String road_length, String state, String state_id,
                                        String inspection, String random_id, String roadKm, String chainage, String sheduleID, String mtnType, int gpsFlag) {
        ContentValues values = new ContentValues();

        // The next id comes from a separate read done before the insert, e.g. a stored maximum of
        // 9 gives 10.
        int carID = getMaxId(context.getResources().getString(R.string.post_table_name_pre_post_inspection)) + 1;
        values.put("id", carID);
        values.put("inspectiontype", inspectiontype);
        values.put("district", district);
        values.put("district_id", district_id);
        values.put("packagenumber", packageno);
        values.put("userid", userid);
        values.put("roadname ", roadname);
        values.put("road_id ", road_id);
        values.put("road_length ", road_length);
        values.put("inspectiondate", inspectiondate);
        values.put("froms", froms);
        values.put("froms", froms);
        values.put("tos", tos);
        values.put("potholes", potholes);
        values.put("raincuts", raincuts);
        values.put("sideslope", sideslope);
        values.put("ccpayments", ccpayments);
        values.put("cdstructure", cdstructure);
        values.put("overallgrading", overallgrading);
        values.put("overallremark", overallRemark);
        values.put("constraintss", constraintss);
        values.put("finalordraft", finalordraft);
        values.put("longg", longg);
        values.put("lat", lati);

        values.put("first_image_lat", firstImageLatitude);
        values.put("first_image_long", firstImageLongitude);
        values.put("second_image_lat", secondImageLatitude);
        values.put("second_image_long", secondImageLongitude);
        values.put("deviceid", deviceid);
        values.put("images", images);
        values.put("image", image1);
        values.put("currentdate", currentdate);
        values.put("state", state);
        values.put("state_id", state_id);
        values.put("inspection", inspection);
        values.put("random_id", random_id);
        values.put("road_km", roadKm);
        values.put("road_chainage", chainage);
        values.put("schedule_id", sheduleID);
        values.put("mtn_type", mtnType);
        // gpsFlag is stored as an integer and read back with getInt by loadInspections.
        values.put("gps_flag", gpsFlag);
        insertValues("pre_post_inspection_post", values);
    }

    /**
     * Returns {app_version, link} from the first app details row; when the table is empty, both
     * elements stay null. The context argument, not the field, builds the query.
     */
    public String[] getAppVersionAndLink(Context context) {
        String query = SqlUtil.buildQuery(context, R.string.post_table_app_details, new StringBuilder("SELECT  app_version,link FROM "), " LIMIT 1 ");
        SQLiteDatabase db = getReadableDatabase(dbPassword);
        Cursor cursor = db.rawQuery(query, null);
        String arr[] = new String[2];
        if (cursor.moveToNext()) {
            arr[0] = cursor.getString(cursor.getColumnIndexOrThrow("app_version"));
            arr[1] = cursor.getString(cursor.getColumnIndexOrThrow("link"));

        }
        cursor.close();
        return arr;
    }



    /**
     * Stores one feedback record with id set to the current maximum plus one, which
     * loadFeedbackData reads back. In the signature the image_longitude parameter comes before
     * image_latitude, and each is stored in its own column. upload_status is stored but is not
     * among the fields loadFeedbackData passes on.
     */
    public void insertFeedbackData(int user_id,
                                   int package_id,
                                   int road_details_id,
                                   String road_name,
                                   String inspection_date,

                                   String image_longitude,
                                   String image_latitude,
                                   String firstImageLatitude,
                                   String firstImageLongitude,
                                   String secondImageLatitude,
                                   String secondImageLongitude,

                                   String unusedText, // not stored
                                   String feedback,

                                   byte[] image_1,
                                   byte[] image_2,
                                   String district,
                                   String district_id,
                                   String state_id,
                                   String state_name,
                                   String package_no,
                                   String upload_status,
                                   String mtn_type) {

        ContentValues values = new ContentValues();
        int id = getMaxId(context.getResources().getString(R.string.post_table_name_feedback_data)) + 1;
        values.put("id", id);
        values.put("user_id", user_id);
        values.put("package_id", package_id);
        values.put("road_details_id", road_details_id);
        values.put("road_name", road_name);
        values.put("district_id", district_id);
        values.put("inspection_date", inspection_date);
        values.put("image_longitude", image_longitude);
        values.put("image_latitude", image_latitude);
        values.put("first_image_latitude", firstImageLatitude);
        values.put("first_image_longitude", firstImageLongitude);
        values.put("second_image_latitude", secondImageLatitude);
        values.put("second_image_longitude", secondImageLongitude);
        values.put("feedback", feedback);
        values.put("image_1", image_1);
        values.put("image_2", image_2);
        values.put("state_id", state_id);
        values.put("state_name", state_name);
        values.put("package_no", package_no);
        values.put("district", district);
        values.put("upload_status", upload_status);
        values.put("mtn_type", mtn_type);
        insertValues(context.getResources().getString(R.string.post_table_name_feedback_data), values);
    }

    /**
     * Returns the blocks of one district ordered by block_id, from the table that
     * insertBlockListForFeedback fills.
     */
    public ArrayList<BlockEntry> getBlockList(String districtId) {
        ArrayList<BlockEntry> blockList = new ArrayList<BlockEntry>();
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String query = SqlUtil.buildQuery(this.context, R.string.post_table_name_block_list, new StringBuilder("select * from "), " where district_id=? order by block_id ");
        Cursor cursor = db.rawQuery(query, new String[]{districtId});
        while (cursor.moveToNext()) {
            // BlockEntry takes the name first and the numeric id second.
            blockList.add(new BlockEntry(cursor.getString(cursor.getColumnIndexOrThrow("block_name")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("block_id"))));
        }
        cursor.close();
        db.close();
        return blockList;
    }

    /**
     * Saves one pre-project, then in a second step sets final_draft to finalordraft on the CM road
     * row with the same road_id. The two writes are separate, so the insert stays even if no road
     * matches the update. getRoadListCm hides roads whose final_draft is "1".
     */
    public void insertPreProject(String userid, String district,
                                 String district_id,
                                 String piu_name,
                                 String piu_id,
                                 String packagenumber, String packageid, String road_id, String road_name, String road_length,
                                 String longg, String lat, String first_lat, String first_long, String deviceid,
                                 String finalordraft, byte[] image_1, String currentdate, String roadkm, String mtn_type, int gpsFlag) {

        ContentValues values = new ContentValues();

        int carID = getMaxId(context.getResources().getString(R.string.post_table_name_pre_Project)) + 1;
        values.put("id", carID);
        values.put("userid", userid);
        values.put("district", district);
        values.put("district_id", district_id);
        values.put("piu_name", piu_name);
        values.put("piu_id", piu_id);
        values.put("packagenumber", packagenumber);
        values.put("packageid", packageid);
        values.put("road_id ", road_id);
        values.put("road_name ", road_name);
        values.put("road_length ", road_length);
        values.put("longg", longg);
        values.put("lat", lat);
        values.put("first_lat", first_lat);
        values.put("first_long", first_long);
        values.put("deviceid", deviceid);
        values.put("finalordraft", finalordraft);
        values.put("image_1", image_1);
        values.put("currentdate", currentdate);
        values.put("road_km", roadkm);
        values.put("mtn_type", mtn_type);
        values.put("gps_flag", gpsFlag);

        insertValues(context.getResources().getString(R.string.post_table_name_pre_Project), values);

        // A new writable handle is opened here because insertValues already closed its own.
        ContentValues v = new ContentValues();
        v.put("final_draft", finalordraft);
        SQLiteDatabase db = this.getWritableDatabase(this.dbPassword);
        db.update(context.getResources().getString(R.string.post_table_name_road_list_cm), v, "road_id=?", new String[]{road_id});
        db.close();
    }

    /**
     * Returns road_chainage of the random inspection point at this road and km, from the last
     * matching row, or an empty string when none matches.
     */
    public String getRoadChainage(String road_details_id, String road_km) {
        String chainage = "";
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String query = SqlUtil.buildQuery(this.context, R.string.post_table_name_routine_inspection_randome, new StringBuilder("select road_chainage from "), " where road_details_id=? and road_km=? ");
        Cursor cursor = db.rawQuery(query, new String[]{road_details_id, road_km});
        while (cursor.moveToNext()) {
            chainage = cursor.getString(cursor.getColumnIndexOrThrow("road_chainage"));
        }
        cursor.close();
        return chainage;
    }

    /**
     * Appends blocks in one transaction; all three keys are required, and a failure rolls back the
     * call. Column positions are looked up on the literal table name block_list_post, which must
     * be the table the resource names.
     */
    public void insertBlockListForFeedback(JSONArray js) {
        SQLiteDatabase db = this.getWritableDatabase(this.dbPassword);
        StringBuilder builder = new StringBuilder("INSERT INTO ");
        SQLiteStatement stmt = SqlUtil.compileStatement(context, R.string.post_table_name_block_list, builder, " VALUES(?,?,?,?);", db);

        DatabaseUtils.InsertHelper columns = new DatabaseUtils.InsertHelper(db, "block_list_post");
        int factoryIndex1 = columns.getColumnIndex("id");
        int factoryIndex2 = columns.getColumnIndex("block_id");
        int factoryIndex3 = columns.getColumnIndex("block_name");
        int factoryIndex4 = columns.getColumnIndex("district_id");


        db.beginTransaction();
        try {
            System.currentTimeMillis();
            for (int i = 0; i < js.length(); i++) {
                JSONObject jsonObject = js.getJSONObject(i);
                stmt.clearBindings();
                // Ids restart at 1 for each call, in array order.
                stmt.bindString(factoryIndex1, String.valueOf(i + 1));
                stmt.bindString(factoryIndex2, jsonObject.getString("block_id"));
                stmt.bindString(factoryIndex3, jsonObject.getString("block_name"));
                stmt.bindString(factoryIndex4, jsonObject.getString("district_id"));
                stmt.execute();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            System.currentTimeMillis();
        } catch (JSONException e) {
            e.printStackTrace();
            db.endTransaction();
            new AppUtils(context).showToast("There is some issue in insertBlockListForFeedback");
        }
    }

    /**
     * Returns the pack_no values of one district from the com package list, ordered by pack_no.
     */
    public List<PackageItem> getPackageNumbers(String districtId) {
        ArrayList<PackageItem> packageList = new ArrayList<PackageItem>();
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String query = SqlUtil.buildQuery(this.context, R.string.post_table_name_com_package_list, new StringBuilder("select pack_no from  "), " where district_id =? order by pack_no");
        Cursor cursor = db.rawQuery(query, new String[]{districtId});
        while (cursor.moveToNext()) {
            packageList.add(new PackageItem(cursor.getString(cursor.getColumnIndexOrThrow("pack_no"))));
        }
        cursor.close();
        db.close();
        return packageList;
    }

    /**
     * Shared write path for every ContentValues-based save: it opens a writable handle, inserts
     * one row and closes it. Each key in values must be a column name of the table.
     */
    public void insertValues(String tableName, ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase(this.dbPassword);
        db.insert(tableName, null, values);
        db.close();
    }

    /**
     * Roads of one package come back ordered by road_name. Each RoadEntry takes its values in the
     * column order listed below.
     */
    public List<RoadEntry> getFullRoadList(String packageNo) {
        // The bound packageNo is not trimmed, so it must match pack_no exactly.
        ArrayList<RoadEntry> roadList = new ArrayList<RoadEntry>();
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String query = SqlUtil.buildQuery(this.context, R.string.post_table_name_com_full_road_list, new StringBuilder("select * from "), " where pack_no=? order by road_name");
        Cursor cursor = db.rawQuery(query, new String[]{packageNo});
        while (cursor.moveToNext()) {
            roadList.add(new RoadEntry(
                    cursor.getString(cursor.getColumnIndexOrThrow("road_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("actual_road_len")),
                    cursor.getString(cursor.getColumnIndexOrThrow("assignment_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_code")),
                    cursor.getString(cursor.getColumnIndexOrThrow("chainage_from")),
                    cursor.getString(cursor.getColumnIndexOrThrow("chainage_to"))));
        }
        cursor.close();
        db.close();
        return roadList;
    }

    /**
     * Appends districts together with their state_id in one transaction, and closes the database
     * on both paths. getDistricts(String) filters on that state_id. Every key is required, and a
     * failure rolls back the call.
     */
    public void insertDistrictsList(JSONArray js) {
        SQLiteDatabase db = this.getWritableDatabase(this.dbPassword);
        StringBuilder builder = new StringBuilder("INSERT INTO ");
        SQLiteStatement stmt = SqlUtil.compileStatement(this.context, R.string.post_table_name_district_list, builder, " VALUES (?,?,?,?);", db);

        DatabaseUtils.InsertHelper columns = new DatabaseUtils.InsertHelper(db, context.getResources().getString(R.string.post_table_name_district_list));

        int factoryIndex1 = columns.getColumnIndex("id");
        int factoryIndex2 = columns.getColumnIndex("district_id");
        int factoryIndex3 = columns.getColumnIndex("district_name");
        int factoryIndex4 = columns.getColumnIndex("state_id");

        db.beginTransaction();
        try {
            for (int i = 0; i < js.length(); i++) {
                JSONObject jsonObject = js.getJSONObject(i);
                stmt.clearBindings();
                stmt.bindString(factoryIndex1, String.valueOf(i + 1));
                stmt.bindString(factoryIndex2, jsonObject.getString("district_id"));
                stmt.bindString(factoryIndex3, jsonObject.getString("district_name"));
                stmt.bindString(factoryIndex4, jsonObject.getString("state_id"));

                stmt.execute();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (JSONException e) {
            e.printStackTrace();
            db.endTransaction();
            db.close();
            new AppUtils(context).showToast("There is some issue in districtsList");
        }
    }

    /**
     * Counts the app detail rows by fetching them all and taking the cursor's row count; an empty
     * table gives 0.
     */
    public Integer getAppDetailsCount(Context context) {
        int Count = 0;
        String query = SqlUtil.buildQuery(context, R.string.post_table_app_details, new StringBuilder("select * from "), " ");
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        Cursor cursor = db.rawQuery(query, null);
        Count = cursor.getCount();
        cursor.close();
        return Count;
    }

    /**
     * Appends full road list rows in one transaction; every key is required, and a failure rolls
     * back the call. The schedule id from post_mandatory_inspections_schedule_id is stored for
     * getRoadScheduleIds, and gps_flag is stored for getGpsFlagByRoad.
     */
    public void insertFullRoadList(JSONArray js) {
        SQLiteDatabase db = this.getWritableDatabase(this.dbPassword);
        StringBuilder builder = new StringBuilder("INSERT INTO ");
        SQLiteStatement stmt = SqlUtil.compileStatement(this.context, R.string.post_table_name_full_road_list, builder, " VALUES (?,?,?,?,?,?,?,?);", db);

        DatabaseUtils.InsertHelper columns = new DatabaseUtils.InsertHelper(db, context.getResources().getString(R.string.post_table_name_full_road_list));

        int factoryIndex1 = columns.getColumnIndex("id");
        int factoryIndex2 = columns.getColumnIndex("road_id");
        int factoryIndex3 = columns.getColumnIndex("pack_no");
        int factoryIndex4 = columns.getColumnIndex("actual_road_len");

        int factoryIndex5 = columns.getColumnIndex("road_name");
        int factoryIndex6 = columns.getColumnIndex("road_code");
        int scheduleID = columns.getColumnIndex("mandatory_inspections_schedule_id");
        int gps_flag = columns.getColumnIndex("gps_flag");

        db.beginTransaction();
        try {
            System.currentTimeMillis();
            for (int i = 0; i < js.length(); i++) {
                JSONObject jsonObject = js.getJSONObject(i);
                stmt.clearBindings();
                stmt.bindString(factoryIndex1, String.valueOf(i + 1));
                stmt.bindString(factoryIndex2, jsonObject.getString("road_id"));
                stmt.bindString(factoryIndex3, jsonObject.getString("package_no"));
                stmt.bindString(factoryIndex4, jsonObject.getString("actual_length"));

                stmt.bindString(factoryIndex5, jsonObject.getString("road_name"));
                stmt.bindString(factoryIndex6, jsonObject.getString("cn_code"));
                stmt.bindString(scheduleID, jsonObject.getString("post_mandatory_inspections_schedule_id"));
                // getInt throws when is_gps_applicable is missing or not numeric, which sends the
                // call to the catch and rolls back every row.
                stmt.bindLong(gps_flag, jsonObject.getInt("is_gps_applicable"));
                stmt.execute();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            System.currentTimeMillis();
        } catch (JSONException e) {
            e.printStackTrace();
            db.endTransaction();
            new AppUtils(context).showToast("There is some issue in fullRoadList");
        }
    }

    /**
     * Returns the districts of one state ordered by district_name, from the rows
     * insertDistrictsList writes with their state_id.
     */
    public List<DistrictItem> getDistricts(String stateId) {
        ArrayList<DistrictItem> list = new ArrayList<DistrictItem>();
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String query = SqlUtil.buildQuery(this.context, R.string.post_table_name_district_list, new StringBuilder("select * from "), " where state_id=? order by district_name");
        Cursor cursor = db.rawQuery(query, new String[]{stateId});
        while (cursor.moveToNext()) {
            list.add(new DistrictItem(
                    cursor.getString(cursor.getColumnIndexOrThrow("district_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("district_name"))
                    ));
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Appends IR packages, which getIrPackages reads by district_id, in one transaction; missing
     * keys become empty strings.
     */
    public void insertIrPackages(JSONArray js) {

        SQLiteDatabase db = this.getWritableDatabase(this.dbPassword);
        StringBuilder builder = new StringBuilder("INSERT INTO ");
        SQLiteStatement stmt = SqlUtil.compileStatement(this.context, R.string.post_table_name_ir_package, builder, " VALUES (?,?,?,?,?,?);", db);

        DatabaseUtils.InsertHelper columns = new DatabaseUtils.InsertHelper(db, context.getResources().getString(R.string.post_table_name_ir_package));

        int factoryIndex1 = columns.getColumnIndex("id");
        int factoryIndex2 = columns.getColumnIndex("package_allocation_id");
        int factoryIndex3 = columns.getColumnIndex("post_package_number");
        int factoryIndex4 = columns.getColumnIndex("post_package_id");
        int factoryIndex5 = columns.getColumnIndex("district_id");
        int factoryIndex6 = columns.getColumnIndex("mtn_type");


        db.beginTransaction();
        try {
            System.currentTimeMillis();
            for (int i = 0; i < js.length(); i++) {
                JSONObject jsonObject = js.getJSONObject(i);
                stmt.clearBindings();
                // Ids follow array order and restart at 1 on every call.
                stmt.bindString(factoryIndex1, String.valueOf(i + 1));
                stmt.bindString(factoryIndex2, jsonObject.optString("package_allocation_id"));
                stmt.bindString(factoryIndex3, jsonObject.optString("post_package_number"));
                stmt.bindString(factoryIndex4, jsonObject.optString("post_package_id"));
                stmt.bindString(factoryIndex5, jsonObject.optString("district_id"));
                stmt.bindString(factoryIndex6, jsonObject.optString("mtn_type"));
                stmt.execute();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            System.currentTimeMillis();
        } catch (JSONException e) {
            e.printStackTrace();
            new AppUtils(context).showToast("There is some issue in IR Package");
        }
    }
}
