package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;

import com.selnevio.emargapp.R;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;
import net.sqlcipher.database.SQLiteStatement;
import org.json.JSONObject;

/**
 * Helper over a SQLCipher database. Every open passes dbPassword, so it must be set before any
 * method here runs. Table names come from string resources, so the SQL in this class depends on
 * those resource values.
 */
public class AppDatabaseHelper2 extends SQLiteOpenHelper {

    private final Context context;
    public static Resources resources;
    String dbPassword;


    /**
     * Stores one renewal inspection for later upload. Text fields come from offlineData, and the
     * two images are stored as blobs.
     */
    public void insertRenewalOfflineData(
            JSONObject offlineData, byte[] first_image_byte, byte[] second_image_byte) {

        SQLiteDatabase db = this.getWritableDatabase(dbPassword);

        // There are 35 placeholders, so the table must have exactly 35 columns in the order that
        // StatementColumns reports them. Adding a column means adding a "?" here.
        SQLiteStatement stmt = SqlUtil.compileStatement(this.context, R.string.post_table_name_Renewal_Offline_data, new StringBuilder("INSERT INTO "), " VALUES" +
                " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", db);

        // Indexes are looked up by column name, so the binds below follow the table's column
        // positions, not the order of the JSON keys.
        StatementColumns sc = new StatementColumns(db, this.context.getResources().getString(R.string.post_table_name_Renewal_Offline_data));
        // The index of "id" is looked up but never bound. After clearBindings that parameter stays
        // NULL.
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

        // The insert runs inside a transaction. It is committed only when setTransactionSuccessful
        // is reached before endTransaction.
        db.beginTransaction();
        // Clearing resets every parameter to NULL, so nothing from an earlier row can leak into
        // this insert.
        stmt.clearBindings();
        // Each call binds the first key at the odd index, and the string it returns is bound at
        // the even index. The pairs must stay matched: user_id goes to i1 and Package_Number to
        // i2.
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
        // The image blobs take the prepost_image_start and prepost_image_end columns, not columns
        // from the JSON.
        stmt.bindBlob(i27, first_image_byte);
        stmt.bindBlob(i28, second_image_byte);
        stmt.bindString(i30,SqlUtil.bindAndGetNext(offlineData, "renewable_chaine_id", stmt, i29 , "renewable_chainage_km_id"));
        stmt.bindString(i32,SqlUtil.bindAndGetNext(offlineData, "renewable_main_id", stmt, i31 , "from_to_chaine_km_wise"));
        // roadName is read on its own with optString, so a missing key is stored as an empty
        // string.
        stmt.bindString(i33, offlineData.optString("roadName"));
        // The JSON key is "gpsFlag" while the column is "gps_flag". optInt gives 0 when the key is
        // missing or is not a number.
        stmt.bindLong  (i34,(offlineData.optInt("gpsFlag")) );
        stmt.execute();
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Returns the IR chainage rows for one road, km and chainage. Rows whose work_status is 3 are
     * left out.
     */
    public List<PostIrChainageData> getIrChainageData(String road_allocation_id, String road_km, String road_chainage) {
        List<PostIrChainageData> users = new ArrayList<PostIrChainageData>();
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        // The three arguments below fill the three "?" in this order: road_allocation_id, road_km,
        // road_chainage. The work_status filter is fixed text, so it takes no argument.
        String query = SqlUtil.builderOf(" SELECT post_maintenance_ir_work_id , district_id , road_details_id ," +
                " post_package_no ,  post_package_id , package_allocation_id ,  road_allocation_id" +
                " , road_chainage_from , road_chainage_to , road_km ,  road_chainage ,  mtn_type " +
                ", ir_work_type_id , post_maintenance_ir_work_main_id , work_status  From post_ir_chainage_data_post where  road_allocation_id = ?", " and road_km= ?", " and road_chainage= ?").append(" and work_status !=3").toString();

        // An empty result gives an empty list, never null.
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
     * Stores one post IR inspection for later upload. It has the same shape as
     * insertRenewalOfflineData, but uses 30 columns.
     */
    public void insertPostIrOfflineData(
            JSONObject offlineData, byte[] first_image_byte, byte[] second_image_byte) {

        SQLiteDatabase db = this.getWritableDatabase(dbPassword);

        // There are 30 placeholders, which must match the column count of the post IR offline
        // table.
        SQLiteStatement stmt = SqlUtil.compileStatement(this.context, R.string.post_table_name_post_ir_Offline_data, new StringBuilder("INSERT INTO "), " VALUES" +
                " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);", db);

        StatementColumns sc = new StatementColumns(db, this.context.getResources().getString(R.string.post_table_name_post_ir_Offline_data));
        // "id" is looked up but not bound, so it is inserted as NULL after clearBindings.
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
        // Key pairs must match the index pairs: user_id goes to i1 and post_maintenance_ir_work_id
        // to i2.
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
        // road_chainage has no partner key here, so it is bound alone. A missing key becomes an
        // empty string.
        stmt.bindString(i23, offlineData.optString("road_chainage"));
        stmt.bindBlob(i24, first_image_byte);
        stmt.bindBlob(i25, second_image_byte);
        stmt.bindString(i27,SqlUtil.bindAndGetNext(offlineData, "ir_work_type_id", stmt, i26 , "post_package_id"));
        stmt.bindString(i28, offlineData.optString("post_maintenance_ir_work_main_id"));
        // The JSON key "gpsFlag" is read into column gps_flag. A missing value is stored as 0.
        stmt.bindLong  (i29 ,offlineData.optInt("gpsFlag"));
        stmt.execute();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Lists the km and chainage entries for one road allocation, including rows of every
     * work_status.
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
        SQLiteDatabase sdb = getWritableDatabase(dbPassword);

        String whereClause = where; // where part here
        String[] whereArgs = null;

        sdb.update(tablename, cvalues, whereClause, whereArgs);

        sdb.close();
    }

    /**
     * Same columns and filter as getIrChainageData, except that rows with work_status 3 are
     * included here.
     */
    public List<PostIrChainageData> fetchIrChainageData(String road_allocation_id, String road_km, String road_chainage) {

        List<PostIrChainageData> users = new ArrayList<PostIrChainageData>();

        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        // The argument order must match the three "?": road_allocation_id, then road_km, then
        // road_chainage.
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

        SQLiteDatabase sdb = this.getWritableDatabase(dbPassword);
        String whereClause = where; // where part here
        String[] whereArgs = null;
        sdb.update(tablename, cv, whereClause, whereArgs);
        sdb.close();
    }

    /**
     * Returns randome_id for one road, km and chainage. If several rows match, the last one read
     * wins. If none match, the result is an empty string.
     */
    public String getRandomId(
            String road_details_id,
            String gets_road_km,
            String gets_road_chainage) {

        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        StringBuilder selectQuery = new StringBuilder("select randome_id from ")
                .append(this.context.getResources().getString(R.string.post_table_name_routine_inspection_randome))
                .append(" where road_details_id=? and road_km=? and road_chainage=? ");
        Cursor cursor = db.rawQuery(selectQuery.toString(), new String[]{road_details_id, gets_road_km, gets_road_chainage});
        String randome_id = "";

        while (cursor.moveToNext()) {

            randome_id = cursor.getString(cursor.getColumnIndexOrThrow("randome_id"));

        }
        cursor.close();
        return randome_id;
    }

    /**
     * Sets new_edit on every row of the user detail table, because the where clause passed on is
     * empty.
     */
    public void updateUserNewEdit(String newEdit) {
        ContentValues values = new ContentValues();
        values.put("new_edit", newEdit);
        updateTableRows(this.context.getResources().getString(R.string.post_table_name_user_detail), values, "");
    }

    /**
     * Lists renewal chainages for one road ordered by renewal_id. road_details_id is trimmed
     * before binding, so a null argument throws.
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
        SQLiteDatabase sdb = getWritableDatabase(dbPassword);

        String whereClause = where; // where part here
        String[] whereArgs = null;

        sdb.update(tablename, cvalues, whereClause, whereArgs);

        sdb.close();
    }

    /**
     * count(*) always returns exactly one row, so p_count is always set before parseInt. For
     * example, a stored "7" is returned as 7.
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
     * Lists the km-wise segments of one renewal chainage. Only rows with status 'F' are returned,
     * ordered by post_maintenance_renewal_chainage_km_id. A null renewalId throws on trim.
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
        SQLiteDatabase sdb = getWritableDatabase(dbPassword);

        String whereClause = where; // where part here
        String[] whereArgs = null;

        sdb.update(tablename, cvalues, whereClause, whereArgs);

        sdb.close();
    }

    /**
     * count(*) yields a single row even for an empty table. That row reads as "0", so parseInt
     * gets a number.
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
     * Lists the packages of one district ordered by pack_no. Only dst_id takes part in the query.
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
     * count(*) returns one row in every case, so pre_count holds a number when it is parsed.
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
     * distinct drops duplicate road rows that share all six columns. pkgno is trimmed, so a null
     * value throws.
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
     * One row always comes back from count(*), so parseInt receives the count as text, for example
     * "0" for an empty table.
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
     * Returns renewal_id for the road. If several rows match, the last one read is kept. If none
     * match, the result is an empty string.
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
}
