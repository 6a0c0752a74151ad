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

// Reads rows from the app's tables and inserts rows into them.
public class AppDatabaseHelper extends SQLiteOpenHelper {

    private final Context context;
    /**
     * This is the key passed to every getReadableDatabase and getWritableDatabase call, so each
     * open of the encrypted database uses it.
     */
    String dbPassword;

    /**
     * The caller's list is emptied first, so afterwards it holds exactly the table's rows, and an
     * empty table leaves it empty. getColumnIndexOrThrow throws IllegalArgumentException if any
     * listed column is missing from the table.
     */
    public void loadFeedbackData(ArrayList<FeedbackDataRow> rows) {
        rows.clear();
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String qry = QueryHelper.buildQuery(context, R.string.post_table_name_feedback_data, new StringBuilder("select * from "), "  ");
        Cursor cursor = db.rawQuery(qry, null);
        while (cursor.moveToNext()) {
            // The argument order must match the FeedbackDataRow constructor. The three coordinate
            // pairs are read latitude first.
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
     * When several rows exist the last one read wins. With no rows the method returns an empty
     * string.
     */
    public String getUserName() {
        String user_name = "";
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String query = QueryHelper.buildQuery(this.context, R.string.post_table_name_user_detail, new StringBuilder("select user_name from "), "");
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            user_name = cursor.getString(cursor.getColumnIndexOrThrow("user_name"));
        }
        cursor.close();
        db.close();
        return user_name;
    }

    /**
     * The list is cleared before filling, so it mirrors the table, and an empty table leaves it
     * empty. Every column named below must exist, or getColumnIndexOrThrow throws.
     */
    public void loadPreProjects(ArrayList<PreProjectRow> list) {
        list.clear();
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String qry = QueryHelper.buildQuery(this.context, R.string.post_table_name_pre_Project, new StringBuilder("select * from "), " ");
        Cursor cursor = db.rawQuery(qry, null);

        while (cursor.moveToNext()) {
            // The argument order must match the PreProjectRow constructor. longg is read before
            // lat, while the numbered pairs are read latitude first.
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
     * The main location arrives as longg then lati, while the first and second image positions
     * arrive latitude first. Each argument is stored under the column name it is put with below.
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

        // The new row's id is one above the value getMaxId returns for this table, e.g. 41 gives
        // 42.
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
        values.put("gps_flag", gpsFlag);
        insertValues("pre_post_inspection_post", values);
    }

    /**
     * LIMIT 1 reads at most one row. Element 0 is app_version and element 1 is link, and both stay
     * null when the table has no rows.
     */
    public String[] getAppVersionAndLink(Context context) {
        String query = QueryHelper.buildQuery(context, R.string.post_table_app_details, new StringBuilder("SELECT  app_version,link FROM "), " LIMIT 1 ");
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
        // The id is one above getMaxId for the feedback table, e.g. 9 gives 10.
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
        // The row goes to the table named by the same resource used for the id above, so the id
        // and the insert refer to one table.
        insertValues(context.getResources().getString(R.string.post_table_name_feedback_data), values);
    }

    /**
     * districtId is bound rather than concatenated, and blocks come back ordered by block_id. Each
     * call returns a new list, empty when the district has no blocks.
     */
    public ArrayList<BlockRow> getBlockList(String districtId) {
        ArrayList<BlockRow> blockList = new ArrayList<BlockRow>();
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String query = QueryHelper.buildQuery(this.context, R.string.post_table_name_block_list, new StringBuilder("select * from "), " where district_id=? order by block_id ");
        Cursor cursor = db.rawQuery(query, new String[]{districtId});
        while (cursor.moveToNext()) {
            // BlockRow takes the name first and the numeric id second.
            blockList.add(new BlockRow(cursor.getString(cursor.getColumnIndexOrThrow("block_name")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("block_id"))));
        }
        cursor.close();
        db.close();
        return blockList;
    }

    /**
     * Of the location pairs, only lat/longg and first_lat/first_long are written here. The second
     * to fourth pairs and images 2 to 4 read by loadPreProjects are not set by this insert.
     */
    public void insertPreProject(String userid, String district,
                                 String district_id,
                                 String piu_name,
                                 String piu_id,
                                 String packagenumber, String packageid, String road_id, String road_name, String road_length,
                                 String longg, String lat, String first_lat, String first_long, String deviceid,
                                 String finalordraft, byte[] image_1, String currentdate, String roadkm, String mtn_type, int gpsFlag) {

        ContentValues values = new ContentValues();

        // The id is one above getMaxId for the pre-project table, e.g. 3 gives 4.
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

        // The insert runs before the road list update below, in its own open and close of the
        // database.
        insertValues(context.getResources().getString(R.string.post_table_name_pre_Project), values);

        // After the row is inserted, finalordraft is copied into final_draft of the road list row
        // with the same road_id. If no road matches, nothing changes.
        ContentValues v = new ContentValues();
        v.put("final_draft", finalordraft);
        SQLiteDatabase db = this.getWritableDatabase(this.dbPassword);
        // Only rows whose road_id equals the given value are updated.
        db.update(context.getResources().getString(R.string.post_table_name_road_list_cm), v, "road_id=?", new String[]{road_id});
        db.close();
    }

    /**
     * Both arguments are bound as strings to the "?" placeholders. When several rows match, the
     * last one read wins, and when none match the method returns an empty string.
     */
    public String getRoadChainage(String road_details_id, String road_km) {
        String chainage = "";
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String query = QueryHelper.buildQuery(this.context, R.string.post_table_name_routine_inspection_randome, new StringBuilder("select road_chainage from "), " where road_details_id=? and road_km=? ");
        Cursor cursor = db.rawQuery(query, new String[]{road_details_id, road_km});
        while (cursor.moveToNext()) {
            chainage = cursor.getString(cursor.getColumnIndexOrThrow("road_chainage"));
        }
        cursor.close();
        return chainage;
    }

    public void insertBlockListForFeedback(JSONArray js) {
        SQLiteDatabase db = this.getWritableDatabase(this.dbPassword);
        StringBuilder builder = new StringBuilder("INSERT INTO ");
        // The INSERT names no columns, so the number of placeholders must equal the table's column
        // count. Here four placeholders cover four columns, and adding a column to the table needs
        // another "?".
        SQLiteStatement stmt = QueryHelper.prepareStatement(context, R.string.post_table_name_block_list, builder, " VALUES(?,?,?,?);", db);

        ColumnIndexMap columns = new ColumnIndexMap(db, "block_list_post");
        // Bind positions are looked up by column name from the table layout. The bindString calls
        // below therefore follow the table's own column order, not the order they are written in.
        int factoryIndex1 = columns.indexOf("id");
        int factoryIndex2 = columns.indexOf("block_id");
        int factoryIndex3 = columns.indexOf("block_name");
        int factoryIndex4 = columns.indexOf("district_id");


        // All rows of the array are written inside one transaction. They are committed together
        // only when setTransactionSuccessful runs before endTransaction.
        db.beginTransaction();
        try {
            System.currentTimeMillis();
            for (int i = 0; i < js.length(); i++) {
                JSONObject jsonObject = js.getJSONObject(i);
                stmt.clearBindings();
                // Ids restart at 1 on every call: the element at array position i gets id i+1, so
                // the third block gets id 3. A second call without emptying the table writes ids
                // 1..n again.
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
            new AppUtils(context).showToast("There is some issue in insertBlockListForFeedback");
        }
    }

    /**
     * Only pack_no is selected, ordered by pack_no, for the given district. The list is empty when
     * nothing matches.
     */
    public List<PackageRow> getPackageNumbers(String districtId) {
        ArrayList<PackageRow> packageList = new ArrayList<PackageRow>();
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String query = QueryHelper.buildQuery(this.context, R.string.post_table_name_com_package_list, new StringBuilder("select pack_no from  "), " where district_id =? order by pack_no");
        Cursor cursor = db.rawQuery(query, new String[]{districtId});
        while (cursor.moveToNext()) {
            packageList.add(new PackageRow(cursor.getString(cursor.getColumnIndexOrThrow("pack_no"))));
        }
        cursor.close();
        db.close();
        return packageList;
    }

    /**
     * Each call opens the database, inserts a single row and closes it again. The keys in values
     * must be column names of tableName.
     */
    public void insertValues(String tableName, ContentValues values) {
        SQLiteDatabase db = this.getWritableDatabase(this.dbPassword);
        db.insert(tableName, null, values);
        db.close();
    }

    /**
     * Roads of one package come back ordered by road_name. Each RoadInfo takes its values in the
     * column order listed below.
     */
    public List<RoadInfo> getFullRoadList(String packageNo) {
        ArrayList<RoadInfo> roadList = new ArrayList<RoadInfo>();
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String query = QueryHelper.buildQuery(this.context, R.string.post_table_name_com_full_road_list, new StringBuilder("select * from "), " where pack_no=? order by road_name");
        Cursor cursor = db.rawQuery(query, new String[]{packageNo});
        while (cursor.moveToNext()) {
            roadList.add(new RoadInfo(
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
     * The four placeholders must match the district table's column count. Ids are array position
     * plus one, e.g. the first district gets id 1.
     */
    public void insertDistrictsList(JSONArray js) {
        SQLiteDatabase db = this.getWritableDatabase(this.dbPassword);
        StringBuilder builder = new StringBuilder("INSERT INTO ");
        SQLiteStatement stmt = QueryHelper.prepareStatement(this.context, R.string.post_table_name_district_list, builder, " VALUES (?,?,?,?);", db);

        ColumnIndexMap columns = new ColumnIndexMap(db, context.getResources().getString(R.string.post_table_name_district_list));

        int factoryIndex1 = columns.indexOf("id");
        int factoryIndex2 = columns.indexOf("district_id");
        int factoryIndex3 = columns.indexOf("district_name");
        int factoryIndex4 = columns.indexOf("state_id");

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
            new AppUtils(context).showToast("There is some issue in districtsList");
        }
    }

    /**
     * Every row is fetched only to count them. The result is 0 for an empty table.
     */
    public Integer getAppDetailsCount(Context context) {
        int Count = 0;
        String query = QueryHelper.buildQuery(context, R.string.post_table_app_details, new StringBuilder("select * from "), " ");
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        Cursor cursor = db.rawQuery(query, null);
        Count = cursor.getCount();
        cursor.close();
        return Count;
    }

    /**
     * Eight placeholders match the eight columns bound below. package_no, actual_length and
     * cn_code from the JSON land in pack_no, actual_road_len and road_code.
     */
    public void insertFullRoadList(JSONArray js) {
        SQLiteDatabase db = this.getWritableDatabase(this.dbPassword);
        StringBuilder builder = new StringBuilder("INSERT INTO ");
        SQLiteStatement stmt = QueryHelper.prepareStatement(this.context, R.string.post_table_name_full_road_list, builder, " VALUES (?,?,?,?,?,?,?,?);", db);

        ColumnIndexMap columns = new ColumnIndexMap(db, context.getResources().getString(R.string.post_table_name_full_road_list));

        int factoryIndex1 = columns.indexOf("id");
        int factoryIndex2 = columns.indexOf("road_id");
        int factoryIndex3 = columns.indexOf("pack_no");
        int factoryIndex4 = columns.indexOf("actual_road_len");

        int factoryIndex5 = columns.indexOf("road_name");
        int factoryIndex6 = columns.indexOf("road_code");
        int scheduleID = columns.indexOf("mandatory_inspections_schedule_id");
        int gps_flag = columns.indexOf("gps_flag");

        db.beginTransaction();
        try {
            System.currentTimeMillis();
            for (int i = 0; i < js.length(); i++) {
                JSONObject jsonObject = js.getJSONObject(i);
                stmt.clearBindings();
                stmt.bindString(factoryIndex1, String.valueOf(i + 1));
                stmt.bindString(factoryIndex2, jsonObject.getString("road_id"));
                // The JSON key package_no is stored in column pack_no, which getFullRoadList
                // filters on.
                stmt.bindString(factoryIndex3, jsonObject.getString("package_no"));
                stmt.bindString(factoryIndex4, jsonObject.getString("actual_length"));

                stmt.bindString(factoryIndex5, jsonObject.getString("road_name"));
                stmt.bindString(factoryIndex6, jsonObject.getString("cn_code"));
                stmt.bindString(scheduleID, jsonObject.getString("post_mandatory_inspections_schedule_id"));
                // getInt accepts a JSON number or a numeric string. Any other value throws
                // JSONException and drops into the catch.
                stmt.bindLong(gps_flag, jsonObject.getInt("is_gps_applicable"));
                stmt.execute();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            System.currentTimeMillis();
        } catch (JSONException e) {
            e.printStackTrace();
            new AppUtils(context).showToast("There is some issue in fullRoadList");
        }
    }

    /**
     * Districts of the given state come back ordered by district_name. The list is empty for an
     * unknown state id.
     */
    public List<DistrictItem> getDistricts(String stateId) {
        ArrayList<DistrictItem> list = new ArrayList<DistrictItem>();
        SQLiteDatabase db = this.getReadableDatabase(this.dbPassword);
        String query = QueryHelper.buildQuery(this.context, R.string.post_table_name_district_list, new StringBuilder("select * from "), " where state_id=? order by district_name");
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
     * Six placeholders match the six columns bound below. Ids are array position plus one, as in
     * the other bulk inserts.
     */
    public void insertIrPackages(JSONArray js) {

        SQLiteDatabase db = this.getWritableDatabase(this.dbPassword);
        StringBuilder builder = new StringBuilder("INSERT INTO ");
        SQLiteStatement stmt = QueryHelper.prepareStatement(this.context, R.string.post_table_name_ir_package, builder, " VALUES (?,?,?,?,?,?);", db);

        ColumnIndexMap columns = new ColumnIndexMap(db, context.getResources().getString(R.string.post_table_name_ir_package));

        int factoryIndex1 = columns.indexOf("id");
        int factoryIndex2 = columns.indexOf("package_allocation_id");
        int factoryIndex3 = columns.indexOf("post_package_number");
        int factoryIndex4 = columns.indexOf("post_package_id");
        int factoryIndex5 = columns.indexOf("district_id");
        int factoryIndex6 = columns.indexOf("mtn_type");


        db.beginTransaction();
        try {
            System.currentTimeMillis();
            for (int i = 0; i < js.length(); i++) {
                JSONObject jsonObject = js.getJSONObject(i);
                stmt.clearBindings();
                stmt.bindString(factoryIndex1, String.valueOf(i + 1));
                // optString gives an empty string for a missing key instead of throwing. A package
                // row is stored even when fields are absent, unlike the other bulk inserts, whose
                // getString calls throw JSONException and end in the catch.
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
