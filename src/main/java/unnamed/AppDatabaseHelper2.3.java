package unnamed;

import android.content.ContentValues;
import android.content.Context;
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

/**
 * Database access over an SQLCipher file. Every open passes dbPassword, and each public method
 * opens and closes its own connection.
 */
public class AppDatabaseHelper2 extends SQLiteOpenHelper {
    private final Context context;
    /**
     * Key used for every getReadableDatabase and getWritableDatabase call in this class.
     */
    String dbPassword;

    /**
     * Appends every stored post IR row to the caller's list without clearing it first, so calling
     * twice doubles the entries. An empty table leaves the list unchanged.
     */
    public void readPostIrOfflineData(ArrayList<PostIrOfflineData> list) {

        String query = " SELECT id ,user_id , post_maintenance_ir_work_id , post_package_no , Overall_Grading ,  Overal_Remark ,  Contraints     , road_details_id , Inspection_Date , road_chainage_from , road_chainage_to ,image_latitude ,  image_longitude  , first_image_latitude , first_image_longitude ,second_image_latitude , second_image_longitude   , district_id  , state_id , mtn_type , road_allocation_id , package_allocation_id , road_km , road_chainage , prepost_image_start , prepost_image_end , ir_work_type_id , post_package_id , post_maintenance_ir_work_main_id , gps_flag From post_ir_offline_data_post ";
        SQLiteDatabase db = getReadableDatabase(dbPassword);

        // Every named column must exist in the table, or getColumnIndexOrThrow throws on the first
        // row.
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
        // The connection is closed after each read, so the next call opens it again with the key.
        cursor.close();
        db.close();
    }
    /**
     * Adds one user row whose id is one past the current maximum. For example, a highest id of 4
     * gives 5.
     */
    public void insertUserDetail(String userId, String userName, String password, String stateId) {


        ContentValues contentValues = new ContentValues();
        int id = getMaxId(context.getResources().getString(R.string.post_table_name_user_detail)) + 1;

        contentValues.put("id", id);
        try {
            contentValues.put("r_id", userId);

            contentValues.put("user_name", userName);
            contentValues.put("user_password", password);
            // new_edit always starts as an empty string for a freshly inserted user.
            contentValues.put("new_edit", "");
            contentValues.put("state_access_scope", stateId);


        } catch (Exception ex) {
            ex.printStackTrace();
            new ErrorLogger(context).logError("There is some issue in user_detail");
        }

        insertValues(context.getResources().getString(R.string.post_table_name_user_detail), contentValues);
    }


    /**
     * Same contract as readPostIrOfflineData: rows are appended to the given list, and the SELECT
     * column names must match the renewal table exactly.
     */
    public void readRenewalOfflineData(ArrayList<RenewalOfflineData> list) {
        String query = " SELECT id ,user_id , Package_Number , Road_Name , Inspection_Date ,  thickness_value ,  surface_value ,shoulder_value ,  Overall_Grading , Overal_Remark , Contraints , image_latitude , image_longitude , first_image_latitude , first_image_longitude ," +
                "second_image_latitude ,  second_image_longitude , final_draft , district , state_id ,username , password  , inspection , device_id  , app_version , road_km ," +
                "renewed_id , prepost_image_start , prepost_image_end , renewable_chaine_id , renewable_chainage_km_id ," +
                "renewable_main_id ,from_to_chaine_km_wise ,roadName,gps_flag From renewal_offline_data_post ";
        SQLiteDatabase db = getReadableDatabase(dbPassword);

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
     * Loads the downloaded chainage array in one transaction. An empty array commits no rows.
     */
    public void insertPostIrChainages(JSONArray postIrChainagesArray) {


        SQLiteDatabase db = getWritableDatabase(dbPassword);

        StringBuilder sqlBuilder = new StringBuilder("INSERT INTO ");
        // The 16 placeholders must equal the table's column count, because each value is bound by
        // its column's position in the table and not by name.
        SQLiteStatement insertSql = SqlUtil.createInsertStatement(context, R.string.post_table_name_post_ir_chainage, sqlBuilder, " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", db);

        // Indexes come from the table's own column order, so reordering columns in the schema
        // moves the bindings with them. Renaming a column here breaks the lookup.
        StatementColumns stmtCols = new StatementColumns(db, context.getResources().getString(R.string.post_table_name_post_ir_chainage));

        int colIndex_id = stmtCols.indexOf("id");
        int colIndex_postMaintenanceIrWorkId = stmtCols.indexOf("post_maintenance_ir_work_id");
        int colIndex_districtId = stmtCols.indexOf("district_id");
        int colIndex_roadDetailsId = stmtCols.indexOf("road_details_id");
        int colIndex_postPackageNo = stmtCols.indexOf("post_package_no");
        int colIndex_postPackageId = stmtCols.indexOf("post_package_id");
        int colIndex_packageAllocationId = stmtCols.indexOf("package_allocation_id");
        int colIndex_roadAllocationId = stmtCols.indexOf("road_allocation_id");
        int colIndex_roadChainageFrom = stmtCols.indexOf("road_chainage_from");
        int colIndex_roadChainageTo = stmtCols.indexOf("road_chainage_to");
        int colIndex_roadKm = stmtCols.indexOf("road_km");
        int colIndex_roadChainage = stmtCols.indexOf("road_chainage");
        int colIndex_mtnType = stmtCols.indexOf("mtn_type");
        int colIndex_irWorkTypeId = stmtCols.indexOf("ir_work_type_id");
        int colIndex_postMaintenanceIrWorkMainId = stmtCols.indexOf("post_maintenance_ir_work_main_id");
        int colIndex_work_status = stmtCols.indexOf("work_status");

        db.beginTransaction();

        try {
            System.currentTimeMillis();
            for (int i = 0; i < postIrChainagesArray.length(); i++) {
                JSONObject jsnObj = postIrChainagesArray.getJSONObject(i);

                // Clearing before each row keeps a value from the previous object from leaking
                // into a column this row does not set.
                insertSql.clearBindings();

                // Ids are numbered from the array position and restart at 1 on every call. For
                // example, three objects get ids "1", "2" and "3" whatever ids already exist.
                insertSql.bindString(colIndex_id, String.valueOf(i + 1));
                // optString yields "" for an absent key, so a missing field is stored as an empty
                // string, never NULL.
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
            // Rows are committed only when the transaction is marked successful before it ends.
            // Ending it unmarked rolls back every row in the batch.
            db.setTransactionSuccessful();
            db.endTransaction();

            System.currentTimeMillis();
        } catch (JSONException ex) {
            ex.printStackTrace();
            new ErrorLogger(context).logError("There is some issue in Post IR Chainages");
        }
    }

    /**
     * Returns the PIU code and name pairs for one district, or an empty list when none match.
     */
    public List<PiuItem> getPiuList(String districtId) {
        List<PiuItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(dbPassword);
        // The district is passed as a bound argument. A null districtId becomes the text "null"
        // and matches only a stored "null".
        Cursor cursor = db.rawQuery("select * from " + context.getResources().getString(R.string.post_table_name_piu_list_cm) +" where district_id = ?", new String[]{String.valueOf(districtId)});
        while (cursor.moveToNext()) {
            list.add(new PiuItem(cursor.getString(cursor.getColumnIndexOrThrow("piu_code")), cursor.getString(cursor.getColumnIndexOrThrow("piu_name"))));
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Loads the downloaded road array in one transaction, numbering ids from 1 as the chainage
     * import does.
     */
    public void insertPostIrRoads(JSONArray postIrRoadsArray) {


        SQLiteDatabase db = getWritableDatabase(dbPassword);

        StringBuilder sqlBuilder = new StringBuilder("INSERT INTO ");
        // Eight placeholders, one per column of the road table, bound by table position as in the
        // chainage insert.
        SQLiteStatement insertSql = SqlUtil.createInsertStatement(context, R.string.post_table_name_post_ir_road, sqlBuilder, " VALUES (?,?,?,?,?,?,?,?);", db);

        StatementColumns stmtCols = new StatementColumns(db, context.getResources().getString(R.string.post_table_name_post_ir_road));

        int colIndex_id = stmtCols.indexOf("id");
        int colIndex_roadAllocationId = stmtCols.indexOf("road_allocation_id");
        int colIndex_roadDetailsId = stmtCols.indexOf("road_details_id");
        int colIndex_packageAllocationId = stmtCols.indexOf("package_allocation_id");
        int colIndex_road_name = stmtCols.indexOf("road_name");
        int colIndex_actual_length = stmtCols.indexOf("actual_length");
        int colIndex_inspection_status = stmtCols.indexOf("inspection_status");
        int colIndex_gps_flag = stmtCols.indexOf("gps_flag");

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
                // The flag is read from "is_gps_applicable", not "gps_flag". optInt gives 0 when
                // the key is absent or not numeric.
                insertSql.bindLong(colIndex_gps_flag, jsnObj.optInt("is_gps_applicable"));

                insertSql.execute();
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            System.currentTimeMillis();
        } catch (JSONException ex) {
            ex.printStackTrace();
            new ErrorLogger(context).logError("There is some issue in Post IR Roads");
        }
    }

    /**
     * Packages come back sorted by post_package_id, the order callers receive them in.
     */
    public ArrayList<PostPackage> getPackagesForFeedback(String districtId) {
        ArrayList<PostPackage> packages = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(dbPassword);
        StringBuilder sql = new StringBuilder("select * from ");
        SqlUtil.appendTableAndFilter(context, R.string.post_table_name_package_list_for_feedback, sql, " where district_id=", districtId);
        // The ordering suffix is added after the district filter that appendTableAndFilter wrote
        // into the builder.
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
     * Stores one offline inspection record, with both images, in a single transaction. A JSON
     * value that is absent ends up as an empty string or 0 rather than NULL.
     */
    public void insertIrOfflineData(JSONObject jsnObj, byte[] prepost_image_start, byte[] prepost_image_end) {


        SQLiteDatabase db = getWritableDatabase(dbPassword);

        StringBuilder sqlBuilder = new StringBuilder("INSERT INTO ");
        // Thirty placeholders match the thirty columns looked up below, id included.
        SQLiteStatement insertSql = SqlUtil.createInsertStatement(context, R.string.post_table_name_ir_Offline_data, sqlBuilder, " VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", db);

        StatementColumns stmtCols = new StatementColumns(db, context.getResources().getString(R.string.post_table_name_ir_Offline_data));

        // The id index is looked up but not kept, so no value is ever bound for id. After
        // clearBindings it stays NULL, and the 30 placeholders still have to be filled in table
        // column order.
        stmtCols.indexOf("id");
        int colIndex_user_id = stmtCols.indexOf("user_id");
        int colIndex_package_number = stmtCols.indexOf("Package_Number");
        int colIndex_road_name = stmtCols.indexOf("Road_Name");
        int colIndex_inspection_date = stmtCols.indexOf("Inspection_Date");
        int colIndex_chainage_from = stmtCols.indexOf("chainage_From_value");
        int colIndex_chainage_to = stmtCols.indexOf("chainage_To_value");
        int colIndex_image_latitude = stmtCols.indexOf("image_latitude");
        int colIndex_image_longitude = stmtCols.indexOf("image_longitude");
        int colIndex_first_image_latitude = stmtCols.indexOf("first_image_latitude");
        int colIndex_first_image_longitude = stmtCols.indexOf("first_image_longitude");
        int colIndex_second_image_latitude = stmtCols.indexOf("second_image_latitude");
        int colIndex_second_image_longitude = stmtCols.indexOf("second_image_longitude");
        int colIndex_district = stmtCols.indexOf("district");
        int colIndex_state_id = stmtCols.indexOf("state_id");
        int colIndex_username = stmtCols.indexOf("username");
        int colIndex_password = stmtCols.indexOf("password");
        int colIndex_device_id = stmtCols.indexOf("device_id");
        int colIndex_app_version = stmtCols.indexOf("app_version");
        int colIndex_road_km = stmtCols.indexOf("road_km");
        int colIndex_road_allocation_id = stmtCols.indexOf("road_allocation_id");
        int colIndex_package_allocation_id = stmtCols.indexOf("package_allocation_id");
        int colIndex_prepost_image_start = stmtCols.indexOf("prepost_image_start");
        int colIndex_prepost_image_end = stmtCols.indexOf("prepost_image_end");
        int colIndex_road_chainage = stmtCols.indexOf("road_chainage");
        int colIndex_roadName = stmtCols.indexOf("roadName");
        int colIndex_work_type = stmtCols.indexOf("work_type");
        int colIndex_isFinalSubmission = stmtCols.indexOf("isFinalSubmission");
        int colIndex_mtnType = stmtCols.indexOf("mtn_type");
        int colIndex_gpsFlag = stmtCols.indexOf("gps_flag");

        db.beginTransaction();

        // The statement is new here, so all slots start unbound. Clearing makes every column not
        // set below, including id, go in as NULL.
        insertSql.clearBindings();

        // each helper call binds the first key at the given index and returns the second key's value
        insertSql.bindString(colIndex_package_number, SqlUtil.bindEitherString(jsnObj, "user_id", insertSql, colIndex_user_id, "Package_Number"));
        insertSql.bindString(colIndex_inspection_date, SqlUtil.bindEitherString(jsnObj, "Road_Name", insertSql, colIndex_road_name, "Inspection_Date"));
        insertSql.bindString(colIndex_chainage_to, SqlUtil.bindEitherString(jsnObj, "From", insertSql, colIndex_chainage_from, "To"));
        insertSql.bindString(colIndex_image_longitude, SqlUtil.bindEitherString(jsnObj, "image_latitude", insertSql, colIndex_image_latitude, "image_longitude"));
        insertSql.bindString(colIndex_first_image_longitude, SqlUtil.bindEitherString(jsnObj, "first_image_latitude", insertSql, colIndex_first_image_latitude, "first_image_longitude"));
        insertSql.bindString(colIndex_second_image_longitude, SqlUtil.bindEitherString(jsnObj, "second_image_latitude", insertSql, colIndex_second_image_latitude, "second_image_longitude"));
        insertSql.bindString(colIndex_state_id, SqlUtil.bindEitherString(jsnObj, "district", insertSql, colIndex_district, "state_id"));
        insertSql.bindString(colIndex_password, SqlUtil.bindEitherString(jsnObj, "username", insertSql, colIndex_username, "password"));
        insertSql.bindString(colIndex_app_version, SqlUtil.bindEitherString(jsnObj, "device_id", insertSql, colIndex_device_id, "app_version"));
        insertSql.bindString(colIndex_road_allocation_id, SqlUtil.bindEitherString(jsnObj, "road_km", insertSql, colIndex_road_km, "road_allocation_id"));
        insertSql.bindString(colIndex_package_allocation_id, jsnObj.optString("package_allocation_id"));

        // Both image arrays go in as raw blobs, the same bytes later read back by getBlob in the
        // offline readers.
        insertSql.bindBlob(colIndex_prepost_image_start, prepost_image_start);
        insertSql.bindBlob(colIndex_prepost_image_end, prepost_image_end);

        insertSql.bindString(colIndex_roadName, SqlUtil.bindEitherString(jsnObj, "road_chainage", insertSql, colIndex_road_chainage, "roadName"));
        insertSql.bindString(colIndex_isFinalSubmission, SqlUtil.bindEitherString(jsnObj, "work_type", insertSql, colIndex_work_type, "isFinalSubmission"));
        insertSql.bindString(colIndex_mtnType, jsnObj.optString("mtn_type"));
        // The JSON key here is "gpsFlag", unlike the road import. A missing key stores 0.
        insertSql.bindLong(colIndex_gpsFlag, jsnObj.optInt("gpsFlag"));


        insertSql.execute();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Lists the roads of one package allocation that are in inspection status 2 or 3. Roads in any
     * other status are left out.
     */
    public List<PostIrRoad> getRoadsByPackage(String packageId) {
        List<PostIrRoad> list = new ArrayList<>();
        // Every value, id included, is read back as a string.
        String query = " SELECT id ,road_allocation_id , road_details_id ,package_allocation_id,road_name,actual_length,inspection_status  From post_ir_road_data_post where inspection_status in (2,3)  and  package_allocation_id = ?";

        SQLiteDatabase db = getReadableDatabase(dbPassword);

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


}
