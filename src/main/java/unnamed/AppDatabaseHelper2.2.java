package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.selnevio.emargapp.R;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper over a SQLCipher database. Every open in this class passes dbPassword, so reads and
 * writes work only once that field holds the key the file was created with.
 */
public class AppDatabaseHelper2 extends SQLiteOpenHelper  {
       private final Context context;

        String dbPassword;


        public void insertRenewalChainageList(JSONArray jsonArray) {
            SQLiteDatabase currentDB = getWritableDatabase(dbPassword);
            StringBuilder sb = new StringBuilder("INSERT INTO ");
            // Seven placeholders, one for each column index looked up below. Adding or removing a
            // column means changing both the placeholder count and the bindings.
            final SQLiteStatement insertStmt = SqlUtil.createStatement(context,
                    R.string.post_table_name_Renewal_Chainage_list_KMWise, sb, " VALUES (?,?,?,?,?,?,?);",currentDB);
            StatementColumns statementColumns = new StatementColumns(currentDB,context.getResources().getString(R.string.post_table_name_Renewal_Chainage_list_KMWise));
            int index_id = statementColumns.getColumnIndex("id");
            int index_chainage_km_id =  statementColumns.getColumnIndex("post_maintenance_renewal_chainage_km_id");
            int index_from_km  =  statementColumns.getColumnIndex("renewal_chainage_from_km");
            int index_to_km =  statementColumns.getColumnIndex("renewal_chainage_to_km");
            int index_chainage_id = statementColumns.getColumnIndex("renewal_chainage_id");
            int index_main_id  =  statementColumns.getColumnIndex("post_maintenance_renewal_main_id");
            int index_status =   statementColumns.getColumnIndex("status");


            // All rows go in one transaction, so they are committed together once
            // setTransactionSuccessful has been called before endTransaction.
            currentDB.beginTransaction();
            JSONObject jsonInnerObject;
            try {
                long start = System.currentTimeMillis();
                // getString throws JSONException when a key is missing. That ends the loop at that
                // element and shows the toast instead of finishing the batch.
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonInnerObject = jsonArray.getJSONObject(i);
                    insertStmt.clearBindings();
                    // Ids come from the element's position in this array, starting at 1, so the
                    // third element gets "3". They restart at 1 on every call rather than
                    // continuing from rows already in the table.
                    insertStmt.bindString(index_id,String.valueOf(i+1));
                    insertStmt.bindString(index_chainage_km_id, jsonInnerObject.getString("post_maintenance_renewal_chainage_km_id"));
                    insertStmt.bindString(index_from_km, jsonInnerObject.getString("renewal_chainage_from_km"));
                    insertStmt.bindString(index_to_km, jsonInnerObject.getString("renewal_chainage_to_km"));
                    insertStmt.bindString(index_chainage_id, jsonInnerObject.getString("renewal_chainage_id"));
                    insertStmt.bindString(index_main_id, jsonInnerObject.getString("post_maintenance_renewal_main_id"));
                    // Every chainage row is stored with status "F", whatever the server sent.
                    insertStmt.bindString(index_status, "F");
                    insertStmt.execute();
                }
                currentDB.setTransactionSuccessful();
                currentDB.endTransaction();
                long end = System.currentTimeMillis();
            } catch (JSONException e) {
                e.printStackTrace();
                new ErrorLogger(context).showToast("There is some issue in fullRoadList");
            }
        }

     /**
      * Returns 1 only when the first matching road's gps_flag reads as "1" or, ignoring case,
      * "true". No row, a NULL value or anything else, such as "2", gives 0. The id is trimmed
      * first, so " 42 " matches a road_id of "42".
      */
     public  int getGpsFlag(String id) {
            SQLiteDatabase currentDB = getReadableDatabase(dbPassword);
            String sql = SqlUtil.joinSelect("SELECT gps_flag FROM ",
                    context.getResources().getString(R.string.post_table_name_renewal_roads),
                            " WHERE road_id = ? LIMIT 1");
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
         * Both byte arrays are stored as blobs, imagesBlob1 under "images" and imagesBlob2 under
         * "image". roadIdValue goes to road_assignment_id, and road_id is stored separately.
         */
        public void insertPrePostRenewalInspection(String inspectionType, String packageNumber, String userId, String roadName, String roadIdValue, String inspectionDate, String from_km, String to_km,
                                                   String thickness_renewal, String surface_condition, String work_on_shoulder, String longValue, String latValue, String deviceId, String overallGrading, String overallRemark, String constraintsText,
                                                   String finalOrDraft, byte[] imagesBlob1, byte[] imagesBlob2, String currentDate,String district,String district_id, String road_id, String road_length) {
            ContentValues values = new ContentValues();
            // The new id is one past the current maximum. For example, ids 1 to 7 give 8, and an
            // empty table gives 1. getMaxId opens and closes its own connection before
            // insertValues writes.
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
            values.put("images", imagesBlob1);
            values.put("image", imagesBlob2);
            values.put("currentdate", currentDate);
            insertValues(context.getResources().getString(R.string.post_table_name_pre_post_renewal_inspection), values);
        }


        /**
         * Returns an empty list when no row matches. The database is closed before returning, and
         * the next call reopens it with dbPassword.
         */
        public  ArrayList<RoadInspectionItem> getPendingRoadInspections(String roadDetailsId) {
            ArrayList<RoadInspectionItem> items = new ArrayList<>();
            SQLiteDatabase currentDB = getReadableDatabase(dbPassword);

            // SQLite compares text case-sensitively by default, so only rows whose status is
            // lowercase 'f' are returned. They come back in road_km order.
            String sql = SqlUtil.joinSelect("select * from ",
                    context.getResources().getString(R.string.post_table_name_routine_inspection_randome),
                    " where road_details_id=? and status='f' order by road_km ");
            Cursor cursor = currentDB.rawQuery(sql, new String[]{roadDetailsId});

            while (cursor.moveToNext()) {
                String randomeId = cursor.getString(cursor.getColumnIndexOrThrow("randome_id"));
                String roadDetailsIdColumn = cursor.getString(cursor.getColumnIndexOrThrow("road_details_id"));
                String roadKm = cursor.getString(cursor.getColumnIndexOrThrow("road_km"));
                String roadChainage = cursor.getString(cursor.getColumnIndexOrThrow("road_chainage"));
                String status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
                String packageId = cursor.getString(cursor.getColumnIndexOrThrow("package_id"));
                String inspection = cursor.getString(cursor.getColumnIndexOrThrow("inspection"));

                // Populate your model object
                RoadInspectionItem item = new RoadInspectionItem(randomeId, roadDetailsIdColumn, roadKm, roadChainage, status, packageId, inspection);
                items.add(item);
            }

            cursor.close();
            currentDB.close();
            return items;
        }

        /**
         * Inserts one row per package. Missing keys are stored as empty text rather than rejected.
         */
        public void insertRenewalPackageList(JSONArray jsonArray) {
            JSONObject jsonInnerObject;
            SQLiteDatabase currentDB = getWritableDatabase(dbPassword);
            StringBuilder sb = new StringBuilder("INSERT INTO ");
            final SQLiteStatement insertStmt = SqlUtil.createStatement(context,R.string.post_table_name_Renewal_package_list, sb, " VALUES (?,?,?,?);",currentDB);

            StatementColumns statementColumns = new StatementColumns(currentDB,context.getResources().getString(R.string.post_table_name_Renewal_package_list));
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
                    insertStmt.bindString(index_id,String.valueOf(i+1));
                    // optString returns "" for a missing key. Unlike the getString-based inserts,
                    // an incomplete element still yields a row with empty text rather than
                    // stopping the batch.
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
                new ErrorLogger(context).showToast("There is some issue in RenewalpackageList"+e.getMessage());
            }

        }

        public  ArrayList<RoadInspectionItem> getUnregisteredRoadInspections(String roadDetailsId) {
            ArrayList<RoadInspectionItem> items = new ArrayList<>();

            SQLiteDatabase currentDB = getReadableDatabase(dbPassword);
            // Same columns and ordering as getPendingRoadInspections. Only the filter differs:
            // road_registration_status instead of status.
            String sql = SqlUtil.joinSelect("select * from ",
                    context.getResources().getString(R.string.post_table_name_routine_inspection_randome),
                    " where road_details_id=? and road_registration_status='f' order by road_km ");
            Cursor cursor = currentDB.rawQuery(sql, new String[]{roadDetailsId});

            //Loop through cursor and create RoadInspectionItem objects
            while (cursor.moveToNext()) {
                String randomeId = cursor.getString(cursor.getColumnIndexOrThrow("randome_id"));
                String roadDetailsIdColumn = cursor.getString(cursor.getColumnIndexOrThrow("road_details_id"));
                String roadKm = cursor.getString(cursor.getColumnIndexOrThrow("road_km"));
                String roadChainage = cursor.getString(cursor.getColumnIndexOrThrow("road_chainage"));
                String status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
                String packageId = cursor.getString(cursor.getColumnIndexOrThrow("package_id"));
                String inspection = cursor.getString(cursor.getColumnIndexOrThrow("inspection"));
                RoadInspectionItem item = new RoadInspectionItem(randomeId, roadDetailsIdColumn, roadKm, roadChainage, status, packageId, inspection);
                items.add(item);
            }

            // Close cursor and database
            cursor.close();
            currentDB.close();
            return items;
        }

        /**
         * Inserts one row per road. Every key is read with getString or getInt, so one missing
         * field stops the whole batch.
         */
        public void insertRenewalRoads(JSONArray jsonArray) {
            SQLiteDatabase currentDB = getWritableDatabase(dbPassword);
            StringBuilder sb = new StringBuilder("INSERT INTO ");
            final SQLiteStatement insertStmt =  SqlUtil.createStatement(context,R.string.post_table_name_renewal_roads, sb, " VALUES (?,?,?,?,?,?,?,?,?);", currentDB);
                    StatementColumns statementColumns = new StatementColumns(currentDB, context.getResources().getString(R.string.post_table_name_renewal_roads));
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
                    insertStmt.bindString(index_pack_no, jsonInnerObject.getString("package_no"));
                    insertStmt.bindString(index_actual_road_len, jsonInnerObject.getString("actual_length"));
                    insertStmt.bindString(index_road_name, jsonInnerObject.getString("road_name"));
                    insertStmt.bindString(index_road_code, jsonInnerObject.getString("cn_code"));
                    insertStmt.bindString(index_renewal_id, jsonInnerObject.getString("renewal_id"));
                    insertStmt.bindString(index_renewed_length, jsonInnerObject.getString("renewed_length"));
                    // getInt accepts a JSON number or a numeric string. A missing or non-numeric
                    // is_gps_applicable throws and stops the batch. An integer 1 bound here reads
                    // back as the text "1" in getGpsFlag.
                    insertStmt.bindLong(index_gps_flag, jsonInnerObject.getInt("is_gps_applicable"));

                    insertStmt.execute();
                }
                currentDB.setTransactionSuccessful();
                currentDB.endTransaction();
                long end = System.currentTimeMillis();
            } catch (JSONException e) {
                e.printStackTrace();
                new ErrorLogger(context).showToast("There is some issue in fullRoadList");
            }
        }

        /**
         * Returns the largest id in the table, or 0 when the table is empty. MAX over no rows
         * yields a single NULL row, and getInt reads that as 0. tableName must be a plain table
         * name, because it becomes part of the SQL text and cannot be bound as a parameter.
         */
        public int getMaxId(String tableName) {
            SQLiteDatabase currentDB = getReadableDatabase(dbPassword);
            int maxId = 0;

            // Query to get the maximum ID
            String query = "SELECT MAX(id) FROM " + tableName;

            Cursor cursor = currentDB.rawQuery(query, null);

            if (cursor != null && cursor.moveToFirst()) {
                maxId = cursor.getInt(0);
            }

            try {
                cursor.close();
                currentDB.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return maxId;
        }


        /**
         * Inserts one row per road for feedback. Ids restart at 1 with each call, as in the other
         * bulk inserts.
         */
        public void insertRoadListForFeedback(JSONArray jsonArray) {
            JSONObject jsonInnerObject;
            SQLiteDatabase currentDB = getWritableDatabase(dbPassword);

            StringBuilder sb = new StringBuilder();
            sb.append("INSERT INTO ");
            SQLiteStatement insertStmt = SqlUtil.createStatement(context,
                    R.string.post_table_name_road_list_for_feedback, sb, " VALUES(?,?,?,?,?,?);",currentDB);

            // The column lookup uses a literal table name, while the statement uses
            // R.string.post_table_name_road_list_for_feedback. Both must name the same table, or
            // the looked-up indexes will not fit the statement's placeholders.
            StatementColumns statementColumns = new StatementColumns(currentDB,"road_list_for_feedback_post");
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
                    // Missing keys become empty text here as well, so a partial element still
                    // produces a row.
                    insertStmt.bindString(indexColumn_road_details_id, jsonInnerObject.optString("road_details_id"));
                    insertStmt.bindString(indexColumn_road_name, jsonInnerObject.optString("road_name"));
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
                new ErrorLogger(context).showToast("There is some issue in insertRoadListForFeedback");
            }
        }







        public String getNewEdit() {
            SQLiteDatabase currentDB = getReadableDatabase(dbPassword);
            String userId = "";

            StringBuilder query = new StringBuilder();
            query.append("select new_edit from ");
            Cursor cursor = currentDB.rawQuery(SqlUtil.buildQuery(context,R.string.post_table_name_user_detail,query," "), null);
            // With several rows, the last one read wins, and without ORDER BY their order is not
            // fixed. An empty table returns "".
            while (cursor.moveToNext()) {
                userId = cursor.getString(cursor.getColumnIndexOrThrow("new_edit"));
            }
            cursor.close();
            currentDB.close();
            return userId;
        }



        public void insertRoadListCm(JSONArray jsonArray) {
            SQLiteDatabase currentDB = getWritableDatabase(dbPassword);
            StringBuilder sb = new StringBuilder("INSERT INTO ");
            final SQLiteStatement insertStmt = SqlUtil.createStatement(context,
                    R.string.post_table_name_road_list_cm, sb, " VALUES (?,?,?,?,?,?,?,?,?);",currentDB);

                    StatementColumns statementColumns = new StatementColumns(currentDB,context.getResources().getString(R.string.post_table_name_road_list_cm));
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
            // Any key missing from an element throws at that element and ends the batch with the
            // toast.
            insertStmt.bindString(index_road_id, jsonInnerObject.getString("road_id"));
            insertStmt.bindString(index_road_nm_pr1, jsonInnerObject.getString("road_name"));
            insertStmt.bindString(index_actual_road_len, jsonInnerObject.getString("actual_length"));
            insertStmt.bindString(index_r_id, jsonInnerObject.getString("cn_code"));
            insertStmt.bindString(index_pack_no, jsonInnerObject.getString("package_no"));
            insertStmt.bindString(index_verified, jsonInnerObject.getString("verified"));
            // Only "final" is trimmed before binding, so surrounding whitespace from the server
            // never reaches final_draft.
            insertStmt.bindString(index_final_draft, jsonInnerObject.getString("final").trim());
            insertStmt.bindLong(index_gps_flag, jsonInnerObject.getInt("is_gps_applicable"));
            insertStmt.execute();
        }
        currentDB.setTransactionSuccessful();
        currentDB.endTransaction();

        long end = System.currentTimeMillis();
    } catch (JSONException e) {
        e.printStackTrace();
        new ErrorLogger(context).showToast("There is some issue in com fullRoadList");
    }
}


    /**
     * Appends to the caller's list without clearing it, newest notification first by rowid.
     */
    public void loadNotifications(ArrayList<NotificationItem> mData) {
        SQLiteDatabase currentDB = getReadableDatabase(dbPassword);
        StringBuilder query = new StringBuilder();
        query.append("select ROWID ,notification,notification_time,notification_title from ");
        Cursor cursor = currentDB.rawQuery(SqlUtil.buildQuery(context, R.string.post_notification_table, query, " order by rowid desc"), null);
        while (cursor.moveToNext()) {
            mData.add(new NotificationItem(cursor.getInt(cursor.getColumnIndexOrThrow("rowid")), cursor.getString(cursor.getColumnIndexOrThrow("notification")), cursor.getString(cursor.getColumnIndexOrThrow("notification_time")), cursor.getString(cursor.getColumnIndexOrThrow("notification_title"))));

        }
        cursor.close();
        currentDB.close();
    }

    /**
     * Insert schedule list for packages JSON array
     * @param jsonArray  JSONArray
     */
    public void insertScheduleForPackages(JSONArray jsonArray) {
        SQLiteDatabase currentDB = getWritableDatabase(dbPassword);
        StringBuilder sb = new StringBuilder("INSERT INTO ");
        final SQLiteStatement insertStmt = SqlUtil.createStatement(context,
                R.string.post_schedule_for_packages, sb, " VALUES(?,?,?,?,?,?);",currentDB);

        StatementColumns statementColumns = new StatementColumns(currentDB,context.getResources().getString(R.string.post_schedule_for_packages));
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

                insertStmt.bindString(index_id,String.valueOf(i+1));
                insertStmt.bindString(index_package_id, jsonInnerObject.optString("post_package_id"));
                // The server keys carry a post_ prefix that the local column names drop, so each
                // pair must be kept in step by hand.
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
            new ErrorLogger(context).showToast("There is some issue in insertScheduleForPackages");
        }
    }


        /**
         * Appends to items without clearing them. The table name is written literally here rather
         * than read from a string resource, so a rename must be made here too. Columns are read by
         * name, so their order in the SELECT does not matter.
         */
        public  void loadOfflineInspectionData(ArrayList<OfflineInspectionRecord> items) {
            SQLiteDatabase currentDB = getReadableDatabase(dbPassword);

            Cursor cursor = currentDB.rawQuery(" SELECT id ,user_id , Package_Number , Road_Name , Inspection_Date ,  chainage_From_value ,  chainage_To_value     , image_latitude , image_longitude ," +
                    "  first_image_latitude , first_image_longitude ,second_image_latitude ,  second_image_longitude  , district , state_id ,username , password   , device_id  , app_version ," +
                    " road_km , road_allocation_id , package_allocation_id , prepost_image_start , prepost_image_end , road_chainage , roadName , work_type , isFinalSubmission , mtn_type ,gps_flag From ir_offline_data_post ", null);
            while (cursor.moveToNext()) {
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
            JSONObject jsonInnerObject;
            SQLiteDatabase currentDB = getWritableDatabase(dbPassword);

            StringBuilder sb = new StringBuilder();
            sb.append("INSERT INTO ");
            SQLiteStatement insertStmt = SqlUtil.createStatement(context,
                    R.string.post_table_name_state, sb, " VALUES (?,?,?);",currentDB);


            StatementColumns statementColumns = new StatementColumns(currentDB,context.getResources().getString(R.string.post_table_name_state));
            int indexColumn_state_id = statementColumns.getColumnIndex("state_id");
            int indexColumn_state_name = statementColumns.getColumnIndex("state_name");

            currentDB.beginTransaction();
            try {
                long start = System.currentTimeMillis();
                for (int i = 0; i < jsonArray.length(); i++) {
                    jsonInnerObject = jsonArray.getJSONObject(i);
                    // There are three placeholders, but only state_id and state_name are bound.
                    // clearBindings leaves the remaining one NULL on every row, and no id is
                    // generated here.
                    insertStmt.clearBindings();

                    insertStmt.bindString(indexColumn_state_id, jsonInnerObject.getString("state_id"));
                    insertStmt.bindString(indexColumn_state_name,jsonInnerObject.getString("state_name"));
                    insertStmt.execute();
                }
                currentDB.setTransactionSuccessful();
                currentDB.endTransaction();
                // Unlike the other insert methods, this one closes the database after committing.
                currentDB.close();

            } catch (JSONException e) {
                e.printStackTrace();
                new ErrorLogger(context).showToast("There is some issue in State list data");
            }
        }


    }
