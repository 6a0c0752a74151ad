/*
 * Stores the app's local data in a SQLCipher-encrypted SQLite database, opened with one password
 * that the constructor computes and every method passes when it opens a handle. Reference lists
 * arrive as JSONArrays and are bulk-loaded, one transaction per list, with each row's id set to
 * its 1-based position in the array. Screens read those lists back as entry objects, filtered by
 * state, district, package, block or road. Inspection, feedback, project and user rows get an id
 * one above the table's current maximum, are listed for display or upload, and are deleted by id.
 * Most methods open and close their own handle, so no connection spans two calls.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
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
 * Every query method opens its own handle with databaseKey and reads table names from string
 * resources, so a table rename only needs the resource changed. A new query must follow the same
 * open, use, close pattern.
 */
public class AppDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Password SQLCipher uses on each open. It is assigned in the constructor before any query can
     * run. Opening a file created with one value by using another value fails, so this value must
     * stay the same for the life of the installed database.
     */
    String databaseKey;
    /**
     * Resolves every table name and SQL statement from string resources. saveScheduleForPackage
     * also uses it to reach SharedPreferences, and the insert methods use it to build AppUtils for
     * their error toasts.
     */
    private final Context context;
    public static Resources resources;

    /**
     * The database name and schema version come from string resources. The version goes through
     * Integer.parseInt, so a non-numeric resource throws NumberFormatException while the helper is
     * being built. Raising that number makes the next open call onUpgrade, which rebuilds most
     * tables.
     */
    public AppDatabaseHelper(Context context) {
        super(context, context.getResources().getString(R.string.db_name), null,
                Integer.parseInt(context.getResources().getString(R.string.db_version)));
        this.context = context;
        // SQLCipher's native libraries must be loaded before any encrypted database is opened.
        // Loading them in the constructor means they are in place before the first method on this
        // helper runs.
        SQLiteDatabase.loadLibs(context);
        // The password is computed once, through Base64Cipher, and kept in databaseKey for every
        // later open.
        databaseKey = Base64Cipher.decode("aFlchNMpqHi/hu+bLhO6A6vuAMynZ2iWCMjY5IEs1c0DDNBvvB+kPv3dCWamDVFsgevkRZqg");
    }

    /**
     * Returns the largest id in the named table, or 0 when the table is empty: MAX over no rows
     * still yields one row holding NULL, and getInt reads NULL as 0. Insert methods add 1 to the
     * result, so ids 1, 2 and 5 give 6, and an empty table gives 1. The table name is concatenated
     * straight into the SQL, so callers pass names that come from resources.
     */
    public int getMaxId(String TABLE_NAME) {
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        Cursor cursor = db.rawQuery("SELECT MAX(id) FROM " + TABLE_NAME, null);

        int maxId = 0;
        // moveToFirst returns false only when the query yields no row. An aggregate always yields
        // one row, so in practice this branch always runs.
        if (cursor != null && cursor.moveToFirst()) {
            maxId = cursor.getInt(0);
        }
        // The insert methods call this just before insertRow opens a fresh writable handle, so
        // reading the id and inserting the row happen in two separate opens.
        cursor.close();
        db.close();

        return maxId;
    }
    /**
     * Returns new_edit from the user detail table. The loop keeps the value of the last row
     * returned, and an empty table gives "". updateNewEdit writes the same value into every row,
     * so all rows normally agree.
     */
    public String getNewEdit() {
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        StringBuilder query = new StringBuilder("select new_edit from ");

        // The select prefix, the user detail table resource and a blank suffix go to
        // SqlUtil.buildQuery. Nothing is bound, because the query has no condition.
        Cursor cursor = db.rawQuery(SqlUtil.buildQuery(context,R.string.table_name_user_detail,query," "), null);
        String new_edit="";

        while (cursor.moveToNext()) {
            new_edit = cursor.getString(cursor.getColumnIndexOrThrow("new_edit"));
        }
        cursor.close();
        db.close();
        return new_edit;
    }
    /**
     * Appends to the caller's list without clearing it first, so calling twice on the same list
     * repeats every notification. Rows come back in descending rowid order, which lists the most
     * recently inserted rows first when rowids grow with each insert.
     */
    public void loadNotifications(ArrayList<NotificationEntry> List) {
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        StringBuilder queryLoadPre= new StringBuilder("select ROWID ,notification,notification_time,notification_title from ");
        // The suffix supplies the ordering. The rowid is selected explicitly because it is not
        // part of "select *" and it becomes the entry's first value.
        String query = SqlUtil.buildQuery(context,R.string.notification_table,queryLoadPre," order by rowid desc");

        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {

            // The rowid goes into the entry, but deleteNotification removes rows by time and text,
            // not by this id.
            NotificationEntry notificationEntry = new NotificationEntry(
                    cursor.getInt(cursor.getColumnIndexOrThrow("rowid")),
                    cursor.getString(cursor.getColumnIndexOrThrow("notification")),
                    cursor.getString(cursor.getColumnIndexOrThrow("notification_time")),
                    cursor.getString(cursor.getColumnIndexOrThrow("notification_title")));

            List.add(notificationEntry);
        }

        cursor.close();
        db.close();

    }
    /**
     * Returns the code and name of each row in the CM PIU table whose district_id equals the
     * argument. The id is bound, not concatenated. An unknown district gives an empty list, not
     * null.
     */
    public List<PiuEntry> getPiuListByDistrict(String district_id) {
        List<PiuEntry> piuList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        String query = "select * from " + context.getResources().getString(R.string.table_name_piu_list_cm) + " where district_id =?";
        // A null district_id would be bound as a null argument; callers pass the id picked from
        // getDistricts.
        Cursor cursor = db.rawQuery(query, new String[]{district_id});

        while (cursor.moveToNext()) {

            PiuEntry piuEntry = new PiuEntry(
                    cursor.getString(cursor.getColumnIndexOrThrow("piu_code")),
                    cursor.getString(cursor.getColumnIndexOrThrow("piu_name")));
            piuList.add(piuEntry);
        }
        cursor.close();
        db.close();

        return piuList;
    }

    /**
     * Lists feedback packages for one district, ordered by package_id.
     * insertPackageListForFeedback stores package_id with bindString, and getInt here turns
     * numeric text such as "12" into 12, while non-numeric text reads as 0.
     */
    public ArrayList<PackageEntry> getPackagesForFeedback(String district_id) {
        ArrayList<PackageEntry> packageList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder queryPackageListForFeedback = new StringBuilder("select * from ");
        queryPackageListForFeedback.append(context.getResources().getString(R.string.table_name_package_list_for_feedback))
                .append(" where district_id=?").append(" order by package_id ");

        // The district id is the only bound argument. The ordering clause is part of the builder,
        // not a parameter.
        Cursor cursor = db.rawQuery(queryPackageListForFeedback.toString(), new String[]{district_id});

        while (cursor.moveToNext()) {

            // package_no becomes the entry's label and package_id its numeric key.
            // insertFeedbackData later stores that key as an int.
            PackageEntry packageEntry = new PackageEntry(
                    cursor.getString(cursor.getColumnIndexOrThrow("package_no")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("package_id")));
            packageList.add(packageEntry);

        }
        cursor.close();
        db.close();

        return packageList;
    }

    /**
     * Finds the random id for one road, km and chainage. All three values are bound and must equal
     * the text that insertRoutineRandoms stored from the server. When several rows match, the last
     * one read wins, and no match returns "".
     */
    public String getRandomId(String road_id,String road_km,String road_chainage) {

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        StringBuilder query = new StringBuilder("select randome_id from ");
        query.append(context.getResources().getString(R.string.table_name_routine_inspection_randome));
     query.append(" where road_details_id=?");
        query.append(" and road_km=?");
        query.append(" and road_chainage=?");
        query.append(" ");
        // The trailing space appended to the builder has no effect on the query. The three
        // arguments fill the placeholders in the order road, km, chainage.
        Cursor cursor = db.rawQuery(query.toString(), new String[]{road_id, road_km, road_chainage});
       String randomid="";
        while (cursor.moveToNext()) {

            randomid=cursor.getString(cursor.getColumnIndexOrThrow("randome_id"));

        }

        cursor.close();
        return  randomid;
    }

    /**
     * Looks up the schedule of one package by its number: the trimmed argument is compared with
     * package_no. The result is "from To to", so a from value A and a to value B give "A To B". No
     * row gives "". A null date becomes the text "null" through string concatenation.
     */
    public String saveScheduleForPackage(String package_id) {

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        String query = "SELECT  from_mandatory_inspections_schedule_date,to_mandatory_inspections_schedule_date,mandatory_inspections_schedule_id"+
        " FROM " + context.getResources().getString(R.string.schedule_for_packages)+" where package_no=? LIMIT 1 ";
        // The argument is trimmed before binding, so " P-1 " matches "P-1". A null argument throws
        // NullPointerException before the query runs.
        Cursor cursor = db.rawQuery(query, new String[]{package_id.trim()});

        String fromDate_toDate="";

        // Because of LIMIT 1 this loop runs at most once. The preference write below happens only
        // when a schedule row exists, so with no match the schID from an earlier call stays in
        // place.
        while (cursor.moveToNext()) {
            String fromDate = cursor.getString(cursor.getColumnIndexOrThrow("from_mandatory_inspections_schedule_date"));
            String toDate = cursor.getString(cursor.getColumnIndexOrThrow("to_mandatory_inspections_schedule_date"));
            fromDate_toDate=fromDate+" To "+toDate;
            String scheduleId = cursor.getString(cursor.getColumnIndexOrThrow("mandatory_inspections_schedule_id"));
            // The schedule id is also handed to other screens through the "ScheduleID" preferences
            // file under the key "schID". apply() writes it asynchronously, but later reads in the
            // same process already see the new value.
            SharedPreferences preferences = context.getSharedPreferences("ScheduleID", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("schID", scheduleId);
            editor.apply();
        }

        cursor.close();
        return  fromDate_toDate;
    }
    //schedule id
    public List<ScheduleIdEntry> getScheduleIds(String roadId, String scheduleid) {

        // Returns one entry for each full-road-list row whose road_id and schedule id both equal
        // the trimmed arguments. Each entry carries the id the caller passed in, so what callers
        // use is the list's size: empty means that road is not under that schedule. A null
        // argument throws NullPointerException at the trim call.
        List<ScheduleIdEntry> schedulelId = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        String Scheduleidquery = "select  mandatory_inspections_schedule_id from " + context.getResources().getString(R.string.table_name_full_road_list) + " where  road_id=? and mandatory_inspections_schedule_id =?";
        Cursor cursor = db.rawQuery(Scheduleidquery, new String[]{roadId.trim(), scheduleid.trim()});


        while (cursor.moveToNext()) {
            ScheduleIdEntry scheduleId = new ScheduleIdEntry(
                    cursor.getString(cursor.getColumnIndexOrThrow("mandatory_inspections_schedule_id")));

            schedulelId.add(scheduleId);

        }
        cursor.close();
        db.close();

        return schedulelId;
    }
    /**
     * Returns Stage_Name for the row whose ID equals the argument. The last matching row wins, and
     * no match returns "".
     */
    public String getStageName(String stageId) {

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        StringBuilder query = new StringBuilder("select Stage_Name from ");
        query.append(context.getResources().getString(R.string.table_name_stage_inspection_list)).append(" where ID=?");


        Cursor cursor = db.rawQuery(query.toString(), new String[]{stageId});
        String stageName="";

        while (cursor.moveToNext()) {

            stageName=cursor.getString(cursor.getColumnIndexOrThrow("Stage_Name"));

        }

        cursor.close();
        db.close();

        return  stageName;

    }

    /**
     * Returns every state in whatever order SQLite yields without ORDER BY. getStatesSorted below
     * is the same query ordered by state_name.
     */
    public ArrayList<StateItem> getStates() {

        ArrayList<StateItem> stateList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder query= new StringBuilder("select * from ");
        Cursor cursor = db.rawQuery(SqlUtil.buildQuery(context,R.string.table_name_state,query," "), null);

        while (cursor.moveToNext()) {
            StateItem stateItem = new StateItem(cursor.getString(cursor.getColumnIndexOrThrow("state_id")), cursor.getString(cursor.getColumnIndexOrThrow("state_name")));
            stateList.add(stateItem);
        }
        cursor.close();
        db.close();
        return stateList;
    }

    /**
     * Same rows as getStates, sorted alphabetically by state_name. The list is typed as List
     * instead of ArrayList, but each call still builds a fresh ArrayList.
     */
    public List<StateItem> getStatesSorted() {

        List<StateItem> stateList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder query= new StringBuilder("select * from ");

        Cursor cursor = db.rawQuery(SqlUtil.buildQuery(context,R.string.table_name_state,query," order by state_name"), null);

        while (cursor.moveToNext()) {
            StateItem stateItem = new StateItem(cursor.getString(cursor.getColumnIndexOrThrow("state_id")), cursor.getString(cursor.getColumnIndexOrThrow("state_name")));
            stateList.add(stateItem);
        }
        cursor.close();
        db.close();
        return stateList;
    }

    /**
     * Returns user_password exactly as insertUserDetail stored it. Several user rows can exist
     * because insertUserDetail only appends, and the loop keeps the last one read. No user row
     * gives "".
     */
    public String getUserPassword() {
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        StringBuilder query = new StringBuilder("select user_password from ");

        Cursor cursor = db.rawQuery(SqlUtil.buildQuery(context,R.string.table_name_user_detail,query," "), null);
        String userPassword="";

        while (cursor.moveToNext()) {
            userPassword = cursor.getString(cursor.getColumnIndexOrThrow("user_password"));
        }
        cursor.close();
        db.close();
        return userPassword;
    }

    /**
     * Finds the managers whose PIU_SCOPE, a comma-separated list, contains the given value as a
     * whole item. The four LIKE patterns cover the value as the last item, a middle item, the
     * entire field, and the first item.
     */
    public List<ComManagerEntry> getComManagers(String piu_scpoe) {
        List<ComManagerEntry> Com_Manager_List = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder query= new StringBuilder("select * from ");
        query.append(context.getResources().getString(R.string.table_name_com_manager_se_list))
                .append(" where PIU_SCOPE like ?")
                .append(" or PIU_SCOPE like ?")
                .append(" or PIU_SCOPE like ?")
                .append(" or PIU_SCOPE like ?");

        // Worked example for the scope "3,17,42": the value "17" matches "%,17,%", "42" matches
        // "%,42" and "3" matches "3,%". The value "7" matches none of the four patterns, so
        // partial numbers are not picked up. Any % or _ in the value would itself act as a
        // wildcard.
        Cursor cursor = db.rawQuery(query.toString(), new String[]{
                "%," + piu_scpoe, "%," + piu_scpoe + ",%", piu_scpoe, piu_scpoe + ",%"});

        while (cursor.moveToNext()) {
            ComManagerEntry comManagerEntry = new ComManagerEntry(
                    cursor.getString(cursor.getColumnIndexOrThrow("RID")),
                    cursor.getString(cursor.getColumnIndexOrThrow("INITIAL")),
                    cursor.getString(cursor.getColumnIndexOrThrow("NAME")),
                    cursor.getString(cursor.getColumnIndexOrThrow("DESIGNATION_ID")),
                    cursor.getString(cursor.getColumnIndexOrThrow("DEPARTMENT")),
                    cursor.getString(cursor.getColumnIndexOrThrow("PIU_ID")),
                    cursor.getString(cursor.getColumnIndexOrThrow("USER_NAME")),
                    cursor.getString(cursor.getColumnIndexOrThrow("MOBILE_NO")),
                    cursor.getString(cursor.getColumnIndexOrThrow("EMAIL_ID")),
                    cursor.getString(cursor.getColumnIndexOrThrow("Designation")),
                    cursor.getString(cursor.getColumnIndexOrThrow("PIU_SCOPE")));

            Com_Manager_List.add(comManagerEntry);
        }
        cursor.close();
        db.close();
        return Com_Manager_List;
    }
    /**
     * Returns the package numbers of one district from one of two tables, sorted by pack_no. A
     * flag of "pre" reads the pre package list, and any other value reads the post package list.
     */
    public List<PackageItem> getPackageNumbers(String district_id,String flag) {
        List<PackageItem> packageItemList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder query;

        // equalsIgnoreCase makes "PRE" and "Pre" choose the pre table too. Calling it on a null
        // flag throws NullPointerException.
        if(flag.equalsIgnoreCase("pre")){
            query = new StringBuilder("select pack_no from ");
             query.append(" ").append(context.getResources().getString(R.string.table_name_package_list))
                     .append("  where district_id =? order by pack_no");
        }else{
            query = new StringBuilder("select pack_no from ");
            query.append(context.getResources().getString(R.string.table_name_post_package_list))
                    .append(" where district_id =? order by pack_no");
        }

        Cursor cursor = db.rawQuery(query.toString(), new String[]{district_id});

        while (cursor.moveToNext()) {
            PackageItem district = new PackageItem(cursor.getString(cursor.getColumnIndexOrThrow("pack_no")));

            packageItemList.add(district);
        }
        cursor.close();
        db.close();
        return packageItemList;
    }
    /**
     * Like getPackageNumbers, but reads the CM package table and keeps both pack_no and pkg_id,
     * which insertPackageListCm filled from the server's package_no and package_id.
     */
    public List<PackageItem> getPackageList(String district_id) {
        List<PackageItem> packageItemList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder query = new StringBuilder("select pack_no,pkg_id from  ");
        query.append(context.getResources().getString(R.string.table_name_package_list_cm)).append(" where district_id =? order by pack_no");

        Cursor cursor = db.rawQuery(query.toString(), new String[]{district_id});

        while (cursor.moveToNext()) {
            PackageItem packChainage = new PackageItem(cursor.getString(cursor.getColumnIndexOrThrow("pack_no")),cursor.getString(cursor.getColumnIndexOrThrow("pkg_id")));

            packageItemList.add(packChainage);
        }
        cursor.close();
        db.close();
        return packageItemList;
    }


    /**
     * Lists the roads of one package from the full road list. DISTINCT merges rows only when
     * road_id, name, length and code are all equal. Rows are sorted by road_name. The package
     * number is trimmed before binding.
     */
    public List<RoadEntry> getRoadsByPackageId(String package_id) {

        List<RoadEntry> roadEntries = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        // insertFullRoadList saved the server's package_no as pack_no and cn_code as road_code;
        // those are the columns read here.
        StringBuilder query= new StringBuilder("select distinct road_id,road_name,actual_road_len,road_code from ");
             query.append(context.getResources().getString(R.string.table_name_full_road_list))
                     .append(" where  pack_no=? order by road_name");
        Cursor cursor = db.rawQuery(query.toString(), new String[]{package_id.trim()});

        while (cursor.moveToNext()) {
            RoadEntry roadEntry = new RoadEntry(cursor.getString(cursor.getColumnIndexOrThrow("road_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("actual_road_len")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_code")));

            roadEntries.add(roadEntry);
        }
        cursor.close();
        db.close();
        return roadEntries;
    }

    /**
     * Lists a package's CM roads whose final_draft is not '1', sorted by road_nm_pr1.
     * insertPreProject copies a saved project's finalordraft onto its road, so saving a project
     * with "1" removes that road from this list on the next call. In SQL, NULL != '1' is not true,
     * so rows whose final_draft is NULL are left out as well.
     */
    public List<RoadEntry> getRoadsCm(String package_id) {
        List<RoadEntry> roadEntryCmList = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        // Any exception thrown during the query or while reading the rows is printed and
        // swallowed, and the method returns the rows collected up to that point.
        try {
            String query = "select * from " + context.getResources().getString(R.string.table_name_road_list_cm) +
                    " where pack_no=? and final_draft !='1'  order by road_nm_pr1";

            // The package number is trimmed before binding, so a null argument throws
            // NullPointerException, which the catch below absorbs, and the method returns an empty
            // list.
            Cursor cursor = db.rawQuery(query, new String[]{package_id.trim()});
            while (cursor.moveToNext()) {
                RoadEntry roadEntryCm = new RoadEntry(
                        cursor.getString(cursor.getColumnIndexOrThrow("road_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("road_nm_pr1")),
                        cursor.getString(cursor.getColumnIndexOrThrow("actual_road_len")),
                        cursor.getString(cursor.getColumnIndexOrThrow("r_id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("verified")),
                        cursor.getString(cursor.getColumnIndexOrThrow("final_draft")));

                roadEntryCmList.add(roadEntryCm);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roadEntryCmList;
    }
    /**
     * Although the argument is named package_id, it is used as a block_id prefix: "12%" matches
     * block ids "12", "120" and "1299". The rows come from the feedback road table, de-duplicated
     * and sorted by road_name.
     */
    public List<FeedbackRoadEntry> getRoadsByPackageBlock(String package_id) {

        List<FeedbackRoadEntry> roadEntries = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder query= new StringBuilder("select distinct road_details_id,road_name,actual_road_len,block_id from ");
        query.append(context.getResources().getString(R.string.table_name_road_list_for_feedback)).append(" where  block_id like ? order by road_name");

        // The % is appended to the value before it is bound, so the caller passes the bare prefix.
        // An empty argument matches every row.
        Cursor cursor = db.rawQuery(query.toString(), new String[]{package_id + "%"});

        while (cursor.moveToNext()) {
            FeedbackRoadEntry roadEntry = new FeedbackRoadEntry(cursor.getString(cursor.getColumnIndexOrThrow("road_details_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("actual_road_len")),
                    cursor.getString(cursor.getColumnIndexOrThrow("block_id")));

            roadEntries.add(roadEntry);
        }
        cursor.close();
        db.close();
        return roadEntries;
    }

    /**
     * Same columns and table as getRoadsByPackageBlock, but package_no must equal the argument
     * exactly, with no trimming and no pattern.
     */
    public List<FeedbackRoadEntry> getRoadsByPackage(String package_id) {

        List<FeedbackRoadEntry> roadEntries = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder query= new StringBuilder("select distinct road_details_id,road_name,actual_road_len,block_id from ");
        query.append(context.getResources().getString(R.string.table_name_road_list_for_feedback)).append(" where  package_no =? order by road_name");

        Cursor cursor = db.rawQuery(query.toString(), new String[]{package_id});
        while (cursor.moveToNext()) {
            FeedbackRoadEntry roadEntry = new FeedbackRoadEntry(cursor.getString(cursor.getColumnIndexOrThrow("road_details_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_name")),
                    cursor.getString(cursor.getColumnIndexOrThrow("actual_road_len")),
                    cursor.getString(cursor.getColumnIndexOrThrow("block_id")));
            roadEntries.add(roadEntry);
        }
        cursor.close();
        db.close();
        return roadEntries;
    }
    /**
     * Returns user_name from the user detail table, "" when no user is stored. With several rows
     * the last one read wins, as in getUserPassword.
     */
    public String getUserName() {
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        StringBuilder query= new StringBuilder("select user_name from ");
        String userName="";
        Cursor cursor = db.rawQuery(SqlUtil.buildQuery(context,R.string.table_name_user_detail,query,""), null);
        while (cursor.moveToNext()) {
            userName = cursor.getString(cursor.getColumnIndexOrThrow("user_name"));
        }
        cursor.close();
        db.close();
        return userName;
    }
    /**
     * Saves one inspection form as a new row, with images and image stored as blobs and
     * surfaceValue and gps_flag as integers. loadPreInspections later lists the row only if
     * finalordraft is "2", while countPreInspections counts it whatever that value is.
     */
    public void insertPreInspection(String inspectiontype, String packagenumber, String userid, String roadname,
                                    String inspectiondate, String froms, String tos, String potholes, String raincuts,
                                    String sideslope, String longg, String lat, String first_image_lat, String first_image_long,
                                    String second_image_lat, String second_image_long, String deviceid, String ccpayment,
                                    String cdstructure, String overallgrading, String overallremark, String constraints,
                                    String finalordraft, byte[]images, byte[]image, String currentDate,String district,
                                    String district_id, String roadId,String roadLength,
                                    String state, String state_id,String inspection,String randomid,String roadKm,String roadChainage,String scheduleId,int surfaceValue,int gps_flag) {

        ContentValues values = new ContentValues();

        // The new id is the highest existing id plus one, read through the table-name resource, so
        // the first saved inspection gets id 1.
        values.put("id", getMaxId(context.getResources().getString(R.string.table_name_pre_post_inspection)) + 1);
        values.put("inspectiontype", inspectiontype);
        values.put("district", district);
        values.put("district_id", district_id);
        values.put("packagenumber", packagenumber);
        values.put("userid", userid);
        values.put("roadname ", roadname);
        values.put("road_id ", roadId);
        values.put("road_length ", roadLength);
        values.put("inspectiondate", inspectiondate);
        values.put("froms", froms);
        values.put("froms", froms);
        values.put("tos", tos);
        values.put("potholes", potholes);
        values.put("raincuts", raincuts);
        values.put("sideslope", sideslope);
        values.put("ccpayments", ccpayment);
        values.put("cdstructure", cdstructure);
        values.put("overallgrading", overallgrading);
        values.put("overallremark", overallremark);
        values.put("constraintss", constraints);
        values.put("finalordraft", finalordraft);
        values.put("longg", longg);
        values.put("lat", lat);
        values.put("first_image_lat", first_image_lat);
        values.put("first_image_long", first_image_long);
        values.put("second_image_lat", second_image_lat);
        values.put("second_image_long", second_image_long);
        values.put("deviceid", deviceid);
        values.put("images", images);
        values.put("image", image);
        values.put("currentdate", currentDate);
        values.put("state", state);
        values.put("state_id", state_id);
        values.put("inspection", inspection);
        values.put("random_id", randomid);
        values.put("road_km", roadKm);
        values.put("road_chainage", roadChainage);
        values.put("schedule_id", scheduleId);
        values.put("surfaceValue", surfaceValue);
        values.put("gps_flag", gps_flag);

        // insertRow opens its own writable handle. This call names the table literally instead of
        // through a resource.
        insertRow("pre_post_inspection", values);

    }

    /**
     * Saves one feedback entry with id = current maximum + 1. userId, packageId and roadDetailsId
     * are stored as integers, and loadFeedbacks reads them back with getInt. upload_status is kept
     * as the text the caller passes.
     */
    public void insertFeedbackData(int userId, int packageId, int roadDetailsId, final String roadName, String inspectionDate, String image_longitude, String image_latitude, String first_image_latitude, String first_image_longitude, String second_image_latitude, String second_image_longitude, String key, String feedBack, byte[] image1, byte[] image2, String district, String districtId, String stateId, String stateName, String packageNo,String uploadStatus) {

        ContentValues values = new ContentValues();

        // The id is read from the feedback table's resource name, and the row is written to that
        // same table by the insertRow call at the end.
        values.put("id", getMaxId(context.getResources().getString(R.string.table_name_feedback_data)) + 1);
        values.put("user_id", userId);
        values.put("package_id", packageId);
        values.put("road_details_id", roadDetailsId);
        values.put("road_name", roadName);
        values.put("district_id", districtId);
        values.put("inspection_date", inspectionDate);
        values.put("image_longitude", image_longitude);
        values.put("image_latitude", image_latitude);
        values.put("first_image_latitude", first_image_latitude);
        values.put("first_image_longitude", first_image_longitude);
        values.put("second_image_latitude", second_image_latitude);
        values.put("second_image_longitude", second_image_longitude);
        values.put("feedback", feedBack);
        values.put("image_1", image1);
        values.put("image_2", image2);
        values.put("state_id", stateId);
        values.put("state_name", stateName);
        values.put("package_no", packageNo);
        values.put("district", district);
        values.put("upload_status", uploadStatus);

        insertRow(context.getResources().getString(R.string.table_name_feedback_data), values);

    }

    /**
     * Saves a project row, then marks its road in the CM road list with the same finalordraft
     * value. That second write is what getRoadsCm filters on.
     */
    public void insertPreProject(String user_id, String district,String district_id,String piu_name,String piu_id, String
            packagenumber, String package_id,String road_id, String roadname, String roadLength, String
                                         longg, String lat, String first_lat, String first_long, String deviceid, String
                                         finalordraft, byte[] image1,String currentDate,String roadKm,int gps_flag) {

        ContentValues values = new ContentValues();

        // Same id rule as the other inserts: the highest id in the project table plus one, read in
        // a separate open before insertRow.
        values.put("id", getMaxId(context.getResources().getString(R.string.table_name_pre_Project)) + 1);
        values.put("userid", user_id);
        values.put("district", district);
        values.put("district_id",district_id);
        values.put("piu_name", piu_name);
        values.put("piu_id", piu_id);
        values.put("packagenumber", packagenumber);
        values.put("packageid", package_id);
        values.put("road_id ", road_id);
        values.put("road_name ", roadname);
        values.put("road_length ", roadLength);
        values.put("longg", longg);
        values.put("lat", lat);
        values.put("first_lat", first_lat);
        values.put("first_long", first_long);
        values.put("deviceid", deviceid);
        values.put("finalordraft", finalordraft);
        values.put("image_1", image1);
        values.put("currentdate", currentDate);
        values.put("road_km", roadKm);
        values.put("gps_flag",gps_flag);

        // The project row is committed by insertRow's own open before the road status update below
        // begins. The two writes do not share a transaction.
        insertRow(context.getResources().getString(R.string.table_name_pre_Project), values);

        // Only final_draft changes. Every row of the CM road list with this road_id is updated, so
        // duplicated road rows all get the new status.
        ContentValues valuesRoad = new ContentValues();
        valuesRoad.put("final_draft", finalordraft);

        SQLiteDatabase db = this.getWritableDatabase(databaseKey);
        // The road id is bound as given, without trimming, so it must match road_id exactly as
        // insertRoadListCm stored it.
        db.update(context.getResources().getString(R.string.table_name_road_list_cm), valuesRoad, "road_id=?", new String[]{road_id});
        db.close();

    }

    /**
     * Appends the server's block list to the block table. Rows are not cleared here;
     * deleteAllTables and deleteAllTablesFull empty the table. Each row's id is its 1-based
     * position in the array.
     */
    public void insertBlockList(JSONArray blockList) {

        SQLiteDatabase db = this.getWritableDatabase(databaseKey);

        StringBuilder query = new StringBuilder("INSERT INTO ");
        // VALUES without a column list fills every column in table order, so the number of
        // placeholders must equal the table's column count. DatabaseUtils.InsertHelper gives each column's
        // bind position by name, so the binds below do not depend on the column order.
        SQLiteStatement statement = SqlUtil.compileStatement(context,R.string.table_name_block_list,query," VALUES(?,?,?,?);",db);

        // InsertHelper is used only to look up each column's 1-based bind position by name. The
        // positions are read once, before the loop, and reused for every entry.
        DatabaseUtils.InsertHelper indexMap = new DatabaseUtils.InsertHelper(db, "block_list");
        final int idPos = indexMap.getColumnIndex("id");
        final int blockIdPos = indexMap.getColumnIndex("block_id");
        final int blockNamePos = indexMap.getColumnIndex("block_name");
        final int districtIdPos= indexMap.getColumnIndex("district_id");

        // All rows from this call commit together. If any entry lacks a key,
        // setTransactionSuccessful is never reached and endTransaction rolls back every row of the
        // call: fifty entries with the thirtieth missing block_name leave the table as it was.
        db.beginTransaction();
        try {
            long begin = System.currentTimeMillis();
            for (int i = 0; i < blockList.length(); i++) {
                JSONObject objects = blockList.getJSONObject(i);
                // clearBindings resets every parameter to NULL, so no value from the previous
                // entry can leak into this one.
                statement.clearBindings();
                // The id is bound as text made from i + 1: the first entry gets "1", the tenth
                // "10".
                statement.bindString(idPos, String.valueOf(i + 1));
                statement.bindString(blockIdPos, objects.getString("block_id"));
                statement.bindString(blockNamePos, objects.getString("block_name"));
                statement.bindString(districtIdPos, objects.getString("district_id"));
                statement.execute();
            }
            // Marks the batch for commit. The commit itself happens in endTransaction inside the
            // finally block.
            db.setTransactionSuccessful();


        } catch (JSONException e) {
            // Only JSONException is caught here. A SQL error from execute still runs the finally
            // block, which rolls back and closes, and then propagates to the caller.
            e.printStackTrace();
            AppUtils appUtils=new AppUtils(context);
            appUtils.showToast("There is some issue in insertBlockListForFeedback");
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Inserts one prepared row, opening and closing its own writable handle. insert reports
     * failure by returning -1 rather than throwing, and this method returns nothing, so callers
     * get no row id and no failure signal.
     */
    public void insertRow(String tableName, ContentValues values) {

        SQLiteDatabase db = this.getWritableDatabase(databaseKey);

        // The null second argument means an empty ContentValues would fail to insert instead of
        // producing a row of NULLs.
        db.insert(tableName, null, values);
        db.close();
    }

    /**
     * Loads the server's district list with the same pattern as insertBlockList: ids are 1-based
     * positions, one transaction per call, and a missing key rolls back the whole list and shows a
     * toast.
     */
    public void insertDistrictList(JSONArray districtJSONArray) {

        SQLiteDatabase db = this.getWritableDatabase(databaseKey);

        StringBuilder query = new StringBuilder("INSERT INTO ");
        SQLiteStatement statement = SqlUtil.compileStatement(context,R.string.table_name_district_list,query," VALUES (?,?,?,?);",db);

        DatabaseUtils.InsertHelper indexMap = new DatabaseUtils.InsertHelper(db, context.getResources().getString(R.string.table_name_district_list));
        final int idPos = indexMap.getColumnIndex("id");
        final int districtIdPos = indexMap.getColumnIndex("district_id");
        final int districtNamePos = indexMap.getColumnIndex("district_name");
        final int stateIDPos= indexMap.getColumnIndex("state_id");

        // Bind positions come from the district table resource, the same table the statement was
        // compiled against.
        db.beginTransaction();
        try {
            long begin = System.currentTimeMillis();
            for (int i = 0; i < districtJSONArray.length(); i++) {
                JSONObject objects = districtJSONArray.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(idPos, String.valueOf(i+1));
                statement.bindString(districtIdPos, objects.getString("district_id"));
                statement.bindString(districtNamePos, objects.getString("district_name"));
                statement.bindString(stateIDPos,  objects.getString("state_id"));
                statement.execute();

            }


            db.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils appUtils=new AppUtils(context);
            appUtils.showToast("There is some issue in districtsList");
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * count(*) always returns exactly one row, so count is always filled and parseInt gets digits;
     * an empty table gives 0. Drafts are counted too, so the total can be larger than the list
     * from loadPreInspections, which keeps only finalordraft '2'.
     */
    public int countPreInspections() {
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        StringBuilder query = new StringBuilder("select count(*) as count from ");
        Cursor cursor = db.rawQuery(SqlUtil.buildQuery(context,R.string.table_name_pre_post_inspection,query," "), null);
        String count = "";

        // The count is read as a string and converted below. Reading it with getInt would give the
        // same number.
        while (cursor.moveToNext()) {
            count = cursor.getString(cursor.getColumnIndexOrThrow("count"));
        }
        cursor.close();
        db.close();
        return Integer.parseInt(count);
    }

    /**
     * Loads the server's full road list into nine columns inside one transaction. The id is the
     * entry's 1-based position. Several server keys are renamed on the way in, as the binds below
     * show.
     */
    public void insertFullRoadList(JSONArray tableNiceData) {

        SQLiteDatabase db = this.getWritableDatabase(databaseKey);

        StringBuilder query = new StringBuilder("INSERT INTO ");
        SQLiteStatement statement = SqlUtil.compileStatement(context,R.string.table_name_full_road_list,query," VALUES (?,?,?,?,?,?,?,?,?);",db);

        DatabaseUtils.InsertHelper indexMap = new DatabaseUtils.InsertHelper(db, context.getResources().getString(R.string.table_name_full_road_list));
        final int idPos = indexMap.getColumnIndex("id");
        final int roadidPos = indexMap.getColumnIndex("road_id");
        final int packageNoPos = indexMap.getColumnIndex("pack_no");
        final int actualRoadLenPos = indexMap.getColumnIndex("actual_road_len");
        final int roadNameForListPos= indexMap.getColumnIndex("road_name");
        final int roadCodePos = indexMap.getColumnIndex("road_code");
        final int scheduleIdPos = indexMap.getColumnIndex("mandatory_inspections_schedule_id");

        // cc_length and gps_flag are bound as integers. getCcLength and isRoadGpsEnabled read
        // these two columns back.
        final int ccLength = indexMap.getColumnIndex("cc_length");
        final int gpsFlag = indexMap.getColumnIndex("gps_flag");
        db.beginTransaction();
        try {
            long begin = System.currentTimeMillis();
            for (int i = 0; i < tableNiceData.length(); i++) {
                JSONObject objects = tableNiceData.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(idPos, String.valueOf(i+1));
                statement.bindString(roadidPos, objects.getString("road_id"));
                // The server's package_no fills pack_no, actual_length fills actual_road_len, and
                // cn_code fills road_code; getRoadsByPackageId reads these columns.
                statement.bindString(packageNoPos, objects.getString("package_no"));
                statement.bindString(actualRoadLenPos, objects.getString("actual_length"));
                statement.bindString(roadNameForListPos, objects.getString("road_name"));
                statement.bindString(roadCodePos,  objects.getString("cn_code"));
                statement.bindString(scheduleIdPos,  objects.getString("mandatory_inspections_schedule_id"));
                // getInt also accepts numeric strings such as "1", but text such as "yes" throws
                // JSONException, and that rolls back the entire road list.
                statement.bindLong(ccLength, objects.getInt("cc_length"));
                statement.bindLong(gpsFlag, objects.getInt("is_gps_applicable"));
                statement.execute();
            }
            // Commits only after every entry is bound and executed. The transaction is ended in
            // finally whatever the outcome.
            db.setTransactionSuccessful();

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils appUtils=new AppUtils(context);
            appUtils.showToast("There is some issue in fullRoadList");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same single-row count as countPreInspections, over the project table. Every saved project is
     * counted, whatever its finalordraft.
     */
    public int countPreProjects() {
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        StringBuilder query = new StringBuilder("select count(*) as count from ");
        Cursor cursor = db.rawQuery(SqlUtil.buildQuery(context,R.string.table_name_pre_Project,query," "), null);
        String count = "";
        while (cursor.moveToNext()) {
            count = cursor.getString(cursor.getColumnIndexOrThrow("count"));
        }
        cursor.close();
        db.close();
        return Integer.parseInt(count);
    }

    /**
     * Loads package numbers per district into a three-column table with position-based ids. On a
     * JSONException the toast includes the exception message, and the batch is rolled back.
     */
    public void insertPackageList(JSONArray packageListJsonData) {

        SQLiteDatabase db = this.getWritableDatabase(databaseKey);

        StringBuilder query = new StringBuilder("INSERT INTO ");
        // Three placeholders match the three columns bound below: id, pack_no and district_id.
        SQLiteStatement statement = SqlUtil.compileStatement(context,R.string.table_name_package_list,query," VALUES (?,?,?);",db);

        DatabaseUtils.InsertHelper indexMap = new DatabaseUtils.InsertHelper(db, context.getResources().getString(R.string.table_name_package_list));
        final int idPos = indexMap.getColumnIndex("id");
        final int packageNoPos = indexMap.getColumnIndex("pack_no");
        final int districtIdPos = indexMap.getColumnIndex("district_id");

        db.beginTransaction();
        try {
            long begin = System.currentTimeMillis();
            for (int i = 0; i < packageListJsonData.length(); i++) {
                JSONObject objects = packageListJsonData.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(idPos, String.valueOf(i + 1));
                statement.bindString(packageNoPos, objects.getString("package_no"));
                statement.bindString(districtIdPos,  objects.getString("district_id"));
                statement.execute();
            }
            db.setTransactionSuccessful();

        } catch (JSONException e) {
            e.getMessage();
            AppUtils appUtils=new AppUtils(context);
            // The toast text ends with the JSON error message, for example the name of the key
            // that was missing.
            appUtils.showToast("There is some issue in packageList"+e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Empties 26 tables: the downloaded lists, the app details, the schedules and the stored
     * feedback. It keeps the user detail, saved inspections, projects, performance, renewal and
     * construction records, and notifications. deleteAllTablesFull clears those saved records and
     * the user detail as well, but not notifications.
     */
    public void deleteAllTables() {

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder queryDeletePackageList = new StringBuilder("delete from ");
        String query = SqlUtil.buildQuery(context,R.string.table_name_package_list,queryDeletePackageList," ");

        StringBuilder queryDeleteDistrictList = new StringBuilder("delete from ");
        String query1 = SqlUtil.buildQuery(context,R.string.table_name_district_list,queryDeleteDistrictList," ");

        StringBuilder queryDeleteFullRoadList = new StringBuilder("delete from ");
        String query2 = SqlUtil.buildQuery(context,R.string.table_name_full_road_list,queryDeleteFullRoadList," ");

        StringBuilder queryDeleteStageInspectionList = new StringBuilder("delete from ");
        String query5 = SqlUtil.buildQuery(context,R.string.table_name_stage_inspection_list,queryDeleteStageInspectionList," ");

        StringBuilder queryDeleteComPackageList = new StringBuilder("delete from ");
        String query6= SqlUtil.buildQuery(context,R.string.table_name_com_package_list,queryDeleteComPackageList," ");

        StringBuilder queryDeleteComFullRoadList = new StringBuilder("delete from ");
        String query7= SqlUtil.buildQuery(context,R.string.table_name_com_full_road_list,queryDeleteComFullRoadList," ");

        StringBuilder queryDeletePiuList = new StringBuilder("delete from ");
        String query8= SqlUtil.buildQuery(context,R.string.table_name_piu_list,queryDeletePiuList," ");

        StringBuilder queryDeletePiuListCm = new StringBuilder("delete from ");
        String query8CM= SqlUtil.buildQuery(context,R.string.table_name_piu_list_cm,queryDeletePiuListCm," ");

        StringBuilder queryDeleteComPackageListPerformance = new StringBuilder("delete from ");
        String query9= SqlUtil.buildQuery(context,R.string.table_name_com_package_list_performance,queryDeleteComPackageListPerformance," ");

        StringBuilder queryDeleteComFullRoadListPerformance = new StringBuilder("delete from ");
        String query10= SqlUtil.buildQuery(context,R.string.table_name_com_full_road_list_performance,queryDeleteComFullRoadListPerformance," ");

        StringBuilder queryDeletePackageListCm = new StringBuilder("delete from ");
        String query12= SqlUtil.buildQuery(context,R.string.table_name_package_list_cm,queryDeletePackageListCm," ");

        StringBuilder queryDeleteRoadListCm = new StringBuilder("delete from ");
        String query13= SqlUtil.buildQuery(context,R.string.table_name_road_list_cm,queryDeleteRoadListCm," ");

        StringBuilder queryDeletePostPackageList = new StringBuilder("delete from ");
        String query14= SqlUtil.buildQuery(context,R.string.table_name_post_package_list,queryDeletePostPackageList," ");

        StringBuilder queryDeletePostComPackageListPerformance = new StringBuilder("delete from ");
        String query15= SqlUtil.buildQuery(context,R.string.table_name_post_com_package_list_performance,queryDeletePostComPackageListPerformance," ");

        StringBuilder queryDeleteComManagerSeList = new StringBuilder("delete from ");
        String query17= SqlUtil.buildQuery(context,R.string.table_name_com_manager_se_list,queryDeleteComManagerSeList," ");

        StringBuilder queryDeletePackageListCmInspection = new StringBuilder("delete from ");
        String query20= SqlUtil.buildQuery(context,R.string.table_name_package_list_cm_inspection,queryDeletePackageListCmInspection," ");

        StringBuilder queryDeleteRoadListCmInspection = new StringBuilder("delete from ");
        String query21= SqlUtil.buildQuery(context,R.string.table_name_road_list_cm_inspection,queryDeleteRoadListCmInspection," ");

        StringBuilder queryDeleteConstructionWorkRestrictionTemp = new StringBuilder("delete from ");
        String query30= SqlUtil.buildQuery(context,R.string.table_name_construction_work_restriction_temp,queryDeleteConstructionWorkRestrictionTemp," ");

        StringBuilder queryDeleteState = new StringBuilder("delete from ");
        String query31= SqlUtil.buildQuery(context,R.string.table_name_state,queryDeleteState," ");

        StringBuilder queryDeleteRoutineInspectionRandom = new StringBuilder("delete from ");
        String query32= SqlUtil.buildQuery(context,R.string.table_name_routine_inspection_randome,queryDeleteRoutineInspectionRandom," ");

        StringBuilder queryDeleteBlockList = new StringBuilder("delete from ");
        String query33= SqlUtil.buildQuery(context,R.string.table_name_block_list,queryDeleteBlockList," ");

        StringBuilder queryDeleteRoadListForFeedback = new StringBuilder("delete from ");
        String query34= SqlUtil.buildQuery(context,R.string.table_name_road_list_for_feedback,queryDeleteRoadListForFeedback," ");

        StringBuilder queryDeleteFeedbackData = new StringBuilder("delete from ");
        String query35= SqlUtil.buildQuery(context,R.string.table_name_feedback_data,queryDeleteFeedbackData," ");

        StringBuilder queryDeletePackageListForFeedback = new StringBuilder("delete from ");
        String query36= SqlUtil.buildQuery(context,R.string.table_name_package_list_for_feedback,queryDeletePackageListForFeedback," ");

        StringBuilder queryAppDetailsToDelete = new StringBuilder("delete from ");
        String query37= SqlUtil.buildQuery(context,R.string.table_app_details,queryAppDetailsToDelete," ");

        StringBuilder queryTableDeleteScheduleForPackages = new StringBuilder("delete from ");
        String query38= SqlUtil.buildQuery(context,R.string.schedule_for_packages,queryTableDeleteScheduleForPackages," ");

        // The statements run one at a time without a transaction. If one fails, the tables before
        // it are already empty and the tables after it keep their rows.
        String[] deletionsQueries={query,query1,query2,query5,query6,
                query7,query8,query9,query10,query8CM,query12,query13,query14,query15,
                query17,query20,query21,query30,
                query31,query32,query33,query34,query35,query36,query37,query38};

        // Each delete has no WHERE clause, so it removes every row of its table while leaving the
        // table and its columns in place.
        for(String delete:deletionsQueries) {

            db.execSQL(delete);

        }

        db.close();
    }

    /**
     * Loads the CM package list with position-based ids. The statement has five placeholders, but
     * only four columns are bound, so the table's fifth column is stored as NULL after
     * clearBindings.
     */
    public void insertPackageListCm(JSONArray packageListCmJsonData) {

        SQLiteDatabase db = this.getWritableDatabase(databaseKey);

        StringBuilder query = new StringBuilder("INSERT INTO ");
        // A placeholder count that differs from the table's column count makes compilation fail,
        // so this string must change whenever the table's schema does.
        SQLiteStatement statement = SqlUtil.compileStatement(context,R.string.table_name_package_list_cm,query," VALUES (?,?,?,?,?);",db);

        DatabaseUtils.InsertHelper indexMap = new DatabaseUtils.InsertHelper(db, context.getResources().getString(R.string.table_name_package_list_cm));
        final int idPos = indexMap.getColumnIndex("id");
        final int pkgIdPos = indexMap.getColumnIndex("pkg_id");
        final int packageNoPos = indexMap.getColumnIndex("pack_no");
        final int districtIdPos = indexMap.getColumnIndex("district_id");

        db.beginTransaction();
        try {
            long begin = System.currentTimeMillis();
            for (int i = 0; i < packageListCmJsonData.length(); i++) {
                JSONObject objects = packageListCmJsonData.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(idPos, String.valueOf(i + 1));
                statement.bindString(pkgIdPos, objects.getString("package_id"));
                statement.bindString(packageNoPos, objects.getString("package_no"));
                statement.bindString(districtIdPos,  objects.getString("district_id"));
                statement.execute();
            }
            db.setTransactionSuccessful();

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils appUtils=new AppUtils(context);
            appUtils.showToast("There is some issue in packageList");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every notification. The returned "deleted" is a constant and does not reflect how
     * many rows were removed.
     */
    public String clearNotifications() {
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        String query = "delete from " + context.getResources().getString(R.string.notification_table) + " ";

        db.execSQL(query);
        db.close();
        return "deleted";

    }

    /**
     * Loads the feedback package list, giving each entry its 1-based position as id.
     * getPackagesForFeedback reads it back by district.
     */
    public void insertPackageListForFeedback(JSONArray packageListForFeedback) {

        SQLiteDatabase db = this.getWritableDatabase(databaseKey);

        StringBuilder query = new StringBuilder("INSERT INTO ");
        SQLiteStatement statement = SqlUtil.compileStatement(context,R.string.table_name_package_list_for_feedback,query," VALUES(?,?,?,?);",db);

        DatabaseUtils.InsertHelper indexMap = new DatabaseUtils.InsertHelper(db, context.getResources().getString(R.string.table_name_package_list_for_feedback));
        final int idPos = indexMap.getColumnIndex("id");
        final int packageIdPos = indexMap.getColumnIndex("package_id");
        final int packageNoPos = indexMap.getColumnIndex("package_no");
        final int districtIdPos = indexMap.getColumnIndex("district_id");

        db.beginTransaction();
        try {
            long begin = System.currentTimeMillis();
            for (int i = 0; i < packageListForFeedback.length(); i++) {
                JSONObject objects = packageListForFeedback.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(idPos, String.valueOf(i + 1));
                // package_id is stored as text here. getPackagesForFeedback reads it back with
                // getInt, so it needs to be numeric text.
                statement.bindString(packageIdPos, objects.getString("package_id"));
                statement.bindString(packageNoPos, objects.getString("package_no"));
                statement.bindString(districtIdPos,  objects.getString("district_id"));
                statement.execute();


            }

            db.setTransactionSuccessful();
            long end = System.currentTimeMillis();

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils appUtils=new AppUtils(context);
            appUtils.showToast("There is some issue in insertpackListFeedback");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Clears 33 tables: the 26 cleared by deleteAllTables plus the user detail, saved inspections,
     * projects, performance, renewal, construction work and inspection construction work.
     * Afterwards getUserName and getUserPassword return "". The notification table is not in the
     * list.
     */
    public void deleteAllTablesFull() {

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder queryDeletePackageList = new StringBuilder("delete from ");
        String query = SqlUtil.buildQuery(context,R.string.table_name_package_list,queryDeletePackageList," ");

        StringBuilder queryDeleteDistrictList = new StringBuilder("delete from ");
        String query1 = SqlUtil.buildQuery(context,R.string.table_name_district_list,queryDeleteDistrictList," ");

        StringBuilder queryDeleteFullRoadList = new StringBuilder("delete from ");
        String query2 = SqlUtil.buildQuery(context,R.string.table_name_full_road_list,queryDeleteFullRoadList," ");

        StringBuilder queryDeleteStageInspectionList = new StringBuilder("delete from ");
        String query5 = SqlUtil.buildQuery(context,R.string.table_name_stage_inspection_list,queryDeleteStageInspectionList," ");

        StringBuilder queryDeleteComPackageList = new StringBuilder("delete from ");
        String query6= SqlUtil.buildQuery(context,R.string.table_name_com_package_list,queryDeleteComPackageList," ");

        StringBuilder queryDeleteComFullRoadList = new StringBuilder("delete from ");
        String query7= SqlUtil.buildQuery(context,R.string.table_name_com_full_road_list,queryDeleteComFullRoadList," ");

        StringBuilder queryDeletePiuList = new StringBuilder("delete from ");
        String query8= SqlUtil.buildQuery(context,R.string.table_name_piu_list,queryDeletePiuList," ");

        StringBuilder queryDeletePiuListCm = new StringBuilder("delete from ");
        String query8Cm= SqlUtil.buildQuery(context,R.string.table_name_piu_list_cm,queryDeletePiuListCm," ");

        StringBuilder queryDeleteComPackageListPerformance = new StringBuilder("delete from ");
        String query9= SqlUtil.buildQuery(context,R.string.table_name_com_package_list_performance,queryDeleteComPackageListPerformance," ");

        StringBuilder queryDeleteComFullRoadListPerformance = new StringBuilder("delete from ");
        String query10= SqlUtil.buildQuery(context,R.string.table_name_com_full_road_list_performance,queryDeleteComFullRoadListPerformance," ");

        StringBuilder queryDeletePackageListCm = new StringBuilder("delete from ");
        String query12= SqlUtil.buildQuery(context,R.string.table_name_package_list_cm,queryDeletePackageListCm," ");

        StringBuilder queryDeleteRoadListCm = new StringBuilder("delete from ");
        String query13= SqlUtil.buildQuery(context,R.string.table_name_road_list_cm,queryDeleteRoadListCm," ");

        StringBuilder queryDeletePostPackageList = new StringBuilder("delete from ");
        String query14= SqlUtil.buildQuery(context,R.string.table_name_post_package_list,queryDeletePostPackageList," ");

        StringBuilder queryDeletePostComPackageListPerformance = new StringBuilder("delete from ");
        String query15= SqlUtil.buildQuery(context,R.string.table_name_post_com_package_list_performance,queryDeletePostComPackageListPerformance," ");

        StringBuilder queryDeleteUserDetail = new StringBuilder("delete from ");
        String query16= SqlUtil.buildQuery(context,R.string.table_name_user_detail,queryDeleteUserDetail," ");

        StringBuilder queryDeleteComManagerSeList = new StringBuilder("delete from ");
        String query17= SqlUtil.buildQuery(context,R.string.table_name_com_manager_se_list,queryDeleteComManagerSeList," ");

        StringBuilder queryDeletePackageListCmInspection = new StringBuilder("delete from ");
        String query20= SqlUtil.buildQuery(context,R.string.table_name_package_list_cm_inspection,queryDeletePackageListCmInspection," ");

        StringBuilder queryDeleteRoadListCmInspection = new StringBuilder("delete from ");
        String query21= SqlUtil.buildQuery(context,R.string.table_name_road_list_cm_inspection,queryDeleteRoadListCmInspection," ");

        StringBuilder queryDeleteConstructionWorkRestrictionTemp = new StringBuilder("delete from ");
        String query30= SqlUtil.buildQuery(context,R.string.table_name_construction_work_restriction_temp,queryDeleteConstructionWorkRestrictionTemp," ");

        StringBuilder queryDeleteState = new StringBuilder("delete from ");
        String query31= SqlUtil.buildQuery(context,R.string.table_name_state,queryDeleteState," ");

        StringBuilder queryDeleteRoutineInspectionRandom = new StringBuilder("delete from ");
        String query32= SqlUtil.buildQuery(context,R.string.table_name_routine_inspection_randome,queryDeleteRoutineInspectionRandom," ");

        StringBuilder queryDeleteBlockList = new StringBuilder("delete from ");
        String query33= SqlUtil.buildQuery(context,R.string.table_name_block_list,queryDeleteBlockList," ");

        StringBuilder queryDeleteRoadListForFeedback = new StringBuilder("delete from ");
        String query34= SqlUtil.buildQuery(context,R.string.table_name_road_list_for_feedback,queryDeleteRoadListForFeedback," ");

        StringBuilder queryDeleteFeedbackData = new StringBuilder("delete from ");
        String query35= SqlUtil.buildQuery(context,R.string.table_name_feedback_data,queryDeleteFeedbackData," ");

        StringBuilder queryDeletePackageListForFeedback = new StringBuilder("delete from ");
        String query36= SqlUtil.buildQuery(context,R.string.table_name_package_list_for_feedback,queryDeletePackageListForFeedback," ");

        StringBuilder queryDeletePrePostInspection = new StringBuilder("delete from ");
        String query38= SqlUtil.buildQuery(context,R.string.table_name_pre_post_inspection,queryDeletePrePostInspection," ");

        StringBuilder queryDeletePreProject = new StringBuilder("delete from ");
        String query39= SqlUtil.buildQuery(context,R.string.table_name_pre_Project,queryDeletePreProject," ");

        StringBuilder queryDeletePerformanceTable = new StringBuilder("delete from ");
        String query40= SqlUtil.buildQuery(context,R.string.table_name_performance_table,queryDeletePerformanceTable," ");

        StringBuilder queryDeletePrePostRenewalInspection = new StringBuilder("delete from ");
        String query41= SqlUtil.buildQuery(context,R.string.table_name_pre_post_renewal_inspection,queryDeletePrePostRenewalInspection," ");

        StringBuilder queryDeletePrePostConstructionWork = new StringBuilder("delete from ");
        String query42= SqlUtil.buildQuery(context,R.string.table_name_pre_post_construction_work,queryDeletePrePostConstructionWork," ");

        StringBuilder queryDeleteInspectionPostConstructionWork = new StringBuilder("delete from ");
        String query43= SqlUtil.buildQuery(context,R.string.table_name_inspection_construction_work,queryDeleteInspectionPostConstructionWork," ");

        StringBuilder queryAppDetailsToDelete = new StringBuilder("delete from ");
        String query44= SqlUtil.buildQuery(context,R.string.table_app_details,queryAppDetailsToDelete," ");

        StringBuilder queryTableDeleteScheduleForPackages = new StringBuilder("delete from ");
        String query45= SqlUtil.buildQuery(context,R.string.schedule_for_packages,queryTableDeleteScheduleForPackages," ");

        // Each statement runs separately without a transaction. A failure stops the loop, leaving
        // the tables before it empty and the later ones untouched.
        String[] deletionsQueries={query,query1,query2,query5,query6,
                query7,query8,query9,query10,query8Cm,query12,query13,query14,query15,
                query16,query17,query20,query21,query30,
                query31,query32,query33,query34,query35,query36,query38,query39,query40,
                query41,query42,query43,query44,query45};

        for(String delete:deletionsQueries) {

            db.execSQL(delete);
        }

        db.close();
    }

    /**
     * Loads the routine random points into nine columns, one transaction per call, with
     * position-based ids. getRandomId, getRoadChainage, getRoutineRandoms and
     * getUnregisteredRoutineRandoms all query this table.
     */
    public void insertRoutineRandoms(JSONArray routineRandomList) {

        SQLiteDatabase db = this.getWritableDatabase(databaseKey);

        StringBuilder query = new StringBuilder("INSERT INTO ");
        SQLiteStatement statement = SqlUtil.compileStatement(context,R.string.table_name_routine_inspection_randome,query," VALUES(?,?,?,?,?,?,?,?,?);",db);

        // Bind positions are looked up by column name, so the statement's plain VALUES list stays
        // correct whatever order the columns are declared in.
        DatabaseUtils.InsertHelper indexMap = new DatabaseUtils.InsertHelper(db, "pre_maintenance_routine_random");
        final int idPos = indexMap.getColumnIndex("id");
        final int randomIdPos = indexMap.getColumnIndex("randome_id");
        final int roadDetailsIdPos = indexMap.getColumnIndex("road_details_id");
        final int roadKmPos = indexMap.getColumnIndex("road_km");
        final int roadChainagePos = indexMap.getColumnIndex("road_chainage");
        final int statusPosPackNo = indexMap.getColumnIndex("status");
        final int packageIdPos = indexMap.getColumnIndex("package_id");
        final int inspectionRoundPos = indexMap.getColumnIndex("inspection");
        final int roadRegStatusPos = indexMap.getColumnIndex("road_registration_status");
        db.beginTransaction();
        try {
            long begin = System.currentTimeMillis();
            for (int i = 0; i < routineRandomList.length(); i++) {
                JSONObject objects = routineRandomList.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(idPos, String.valueOf(i + 1));
                // The server's random_id fills randome_id, and inspection_round fills inspection.
                // The read methods use the stored column names.
                statement.bindString(randomIdPos, objects.getString("random_id"));
                statement.bindString(roadDetailsIdPos, objects.getString("road_details_id"));
                statement.bindString(roadKmPos,  objects.getString("road_km"));
                statement.bindString(roadChainagePos,  objects.getString("road_chainage"));
                statement.bindString( statusPosPackNo,  objects.getString("status"));
                statement.bindString( packageIdPos,  objects.getString("package_id"));
                statement.bindString(inspectionRoundPos,  objects.getString("inspection_round"));
                // optString falls back to "false" when road_registration_status is missing, so an
                // entry without it is still stored. Every other key uses getString, and a missing
                // one of those rolls back the whole list.
                statement.bindString(roadRegStatusPos,  objects.optString("road_registration_status","false"));
                statement.execute();
            }
            db.setTransactionSuccessful();

        } catch (JSONException e) {

            e.printStackTrace();
            AppUtils appUtils=new AppUtils(context);
            appUtils.showToast("There is some issue in pre_maintenance_routine_random list");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the saved inspection with this id. An id with no matching row deletes nothing and
     * raises no error.
     */
    public void deletePreInspection(String id) {
        SQLiteDatabase db = this.getWritableDatabase(databaseKey);
        String query = context.getResources().getString(R.string.table_name_pre_post_inspection);
        db.delete(query, "id = ?",
                new String[]{id});
        db.close();
    }

    /**
     * Loads the feedback road list. The server's actual_length is stored as actual_road_len, and
     * all six columns are bound by name.
     */
    public void insertRoadListForFeedback(JSONArray roadJsonListForFeedback) {

        SQLiteDatabase db = this.getWritableDatabase(databaseKey);

        StringBuilder query = new StringBuilder("INSERT INTO ");
        SQLiteStatement statement = SqlUtil.compileStatement(context,R.string.table_name_road_list_for_feedback,query," VALUES(?,?,?,?,?,?);",db);

        DatabaseUtils.InsertHelper indexMap = new DatabaseUtils.InsertHelper(db, "road_list_for_feedback");
        final int idPos = indexMap.getColumnIndex("id");
        final int roadDetailsIdPos = indexMap.getColumnIndex("road_details_id");
        final int roadNamePos = indexMap.getColumnIndex("road_name");
        final int actualLenPos = indexMap.getColumnIndex("actual_road_len");
        final int blockIdPos = indexMap.getColumnIndex("block_id");
        final int packageNoPos = indexMap.getColumnIndex("package_no");

        db.beginTransaction();
        try {
            long begin = System.currentTimeMillis();
            for (int i = 0; i < roadJsonListForFeedback.length(); i++) {
                JSONObject objects = roadJsonListForFeedback.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(idPos, String.valueOf(i + 1));
                statement.bindString(roadDetailsIdPos, objects.getString("road_details_id"));
                statement.bindString(roadNamePos, objects.getString("road_name"));
                // getRoadsByPackageBlock and getRoadsByPackage read this length back as
                // actual_road_len.
                statement.bindString(actualLenPos,  objects.getString("actual_length"));
                statement.bindString(blockIdPos,  objects.getString("block_id"));
                statement.bindString( packageNoPos,  objects.getString("package_no"));
                statement.execute();
            }
            db.setTransactionSuccessful();

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils appUtils=new AppUtils(context);
            appUtils.showToast("There is some issue in insertRoadListForFeedback");
        } finally {
            db.endTransaction();
        }
    }

    public void deletePreConstructionWork(String id) {
        SQLiteDatabase db = this.getWritableDatabase(databaseKey);
        String query = context.getResources().getString(R.string.table_name_pre_post_construction_work);
        db.delete(query, "id = ?",
                new String[]{id});
        db.close();
    }

    /**
     * Loads the CM road list into nine columns in one transaction. getRoadsCm and
     * isRoadCmGpsEnabled read this table, and insertPreProject later rewrites final_draft.
     */
    public void insertRoadListCm(JSONArray roadListCmJsonData) {

        SQLiteDatabase db = this.getWritableDatabase(databaseKey);

        StringBuilder query = new StringBuilder("INSERT INTO ");
        SQLiteStatement statement = SqlUtil.compileStatement(context,R.string.table_name_road_list_cm,query," VALUES (?,?,?,?,?,?,?,?,?);",db);

        DatabaseUtils.InsertHelper indexMap = new DatabaseUtils.InsertHelper(db, context.getResources().getString(R.string.table_name_road_list_cm));
        final int idPos = indexMap.getColumnIndex("id");
        final int roadIdPos = indexMap.getColumnIndex("road_id");
        final int roadNameCmPos = indexMap.getColumnIndex("road_nm_pr1");
        final int actualRoadLenCmPos = indexMap.getColumnIndex("actual_road_len");
        final int roadCodeCmPos = indexMap.getColumnIndex("r_id");
        final int packageNoPos = indexMap.getColumnIndex("pack_no");
        final int verifiedPos = indexMap.getColumnIndex("verified");
        final int finalDraftPos = indexMap.getColumnIndex("final_draft");

        final int gps_flag = indexMap.getColumnIndex("gps_flag");

        db.beginTransaction();
        try {
            long begin = System.currentTimeMillis();
            for (int i = 0; i < roadListCmJsonData.length(); i++) {
                JSONObject objects = roadListCmJsonData.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(idPos, String.valueOf(i + 1));
                statement.bindString(roadIdPos, objects.getString("road_id"));
                // road_name is stored as road_nm_pr1 and cn_code as r_id. getRoadsCm reads and
                // sorts by those columns.
                statement.bindString(roadNameCmPos, objects.getString("road_name"));
                statement.bindString(actualRoadLenCmPos, objects.getString("actual_length"));
                statement.bindString(roadCodeCmPos, objects.getString("cn_code"));
                statement.bindString(packageNoPos, objects.getString("package_no"));
                statement.bindString(verifiedPos, objects.getString("verified"));
                // The value is trimmed because getRoadsCm compares final_draft with '1' exactly:
                // an untrimmed " 1" would not match and would keep the road listed.
                statement.bindString(finalDraftPos, objects.getString("final").trim());

                // is_gps_applicable goes through getInt, so "1" and 1 are both accepted. The value
                // is stored as an integer, which isRoadCmGpsEnabled reads back as "1" or "0".
                statement.bindLong(gps_flag, objects.getInt("is_gps_applicable"));

                statement.execute();
            }
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils appUtils=new AppUtils(context);
            appUtils.showToast("There is some issue in com fullRoadList");
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes one stored feedback entry by id. An unknown id changes nothing.
     */
    public void deleteFeedbackData(String id) {
        SQLiteDatabase db = this.getWritableDatabase(databaseKey);
        String query = context.getResources().getString(R.string.table_name_feedback_data);
        db.delete(query, "id = ?",
                new String[]{id});
        db.close();

    }

    /**
     * Loads the package schedules. Every key is read with optString, which returns "" for a
     * missing key, so an incomplete entry is stored with blank fields instead of aborting the
     * batch. The catch is reached only when an element is not a JSON object.
     */
    public void insertScheduleForPackages(JSONArray table) {

        SQLiteDatabase db = this.getWritableDatabase(databaseKey);

        StringBuilder query = new StringBuilder("INSERT INTO ");
        SQLiteStatement statement = SqlUtil.compileStatement(context,R.string.schedule_for_packages,query," VALUES(?,?,?,?,?,?);",db);

        DatabaseUtils.InsertHelper indexMap = new DatabaseUtils.InsertHelper(db, context.getResources().getString(R.string.schedule_for_packages));
        final int idPos = indexMap.getColumnIndex("id");
        final int package_idPos = indexMap.getColumnIndex("package_id");
        final int package_no = indexMap.getColumnIndex("package_no");
        final int from_mandatory_inspections_schedule_date = indexMap.getColumnIndex("from_mandatory_inspections_schedule_date");
        final int to_mandatory_inspections_schedule_date= indexMap.getColumnIndex("to_mandatory_inspections_schedule_date");
        final int mandatory_inspections_schedule_id = indexMap.getColumnIndex("mandatory_inspections_schedule_id");


        db.beginTransaction();
        try {
            long begin = System.currentTimeMillis();
            for (int i = 0; i < table.length(); i++) {
                JSONObject objects = table.getJSONObject(i);
                statement.clearBindings();
                statement.bindString(idPos, String.valueOf(i + 1));
                // Blank values are stored, not NULLs. saveScheduleForPackage would then return "
                // To " for a package whose dates were missing.
                statement.bindString(package_idPos, objects.optString("package_id"));
                statement.bindString(package_no, objects.optString("package_no"));
                statement.bindString(from_mandatory_inspections_schedule_date, objects.optString("from_mandatory_inspections_schedule_date"));
                statement.bindString(to_mandatory_inspections_schedule_date,  objects.optString("to_mandatory_inspections_schedule_date"));
                statement.bindString(mandatory_inspections_schedule_id,  objects.optString("mandatory_inspections_schedule_id"));
                statement.execute();
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            long end = System.currentTimeMillis();

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils appUtils=new AppUtils(context);
            appUtils.showToast("There is some issue in insertScheduleForPackages");
        }

    }

    /**
     * Deletes one inspection construction work row by id. An unknown id changes nothing.
     */
    public void deleteInspectionConstructionWork(String id) {
        SQLiteDatabase db = this.getWritableDatabase(databaseKey);
        String query = context.getResources().getString(R.string.table_name_inspection_construction_work);
        db.delete(query, "id = ?",
                new String[]{id});
        db.close();

    }

    /**
     * Loads the state list. Unlike the other loaders, it assigns no id: three placeholders but
     * only two bound columns, so the third column is stored as NULL.
     */
    public void insertStates(JSONArray stateList) {

        SQLiteDatabase db = this.getWritableDatabase(databaseKey);

        StringBuilder query = new StringBuilder("INSERT INTO ");
        // The number of placeholders must equal the state table's column count, because the
        // statement has no column list.
        SQLiteStatement statement = SqlUtil.compileStatement(context,R.string.table_name_state,query," VALUES (?,?,?);",db);

        DatabaseUtils.InsertHelper indexMap = new DatabaseUtils.InsertHelper(db, context.getResources().getString(R.string.table_name_state));
        final int state_id = indexMap.getColumnIndex("state_id");
        final int state_name = indexMap.getColumnIndex("state_name");

        db.beginTransaction();
        try {
            long begin = System.currentTimeMillis();
            for (int i = 0; i < stateList.length(); i++) {
                JSONObject objects = stateList.getJSONObject(i);
                statement.clearBindings();
                // Only state_id and state_name come from the server. A missing key rolls back
                // every state inserted by this call.
                statement.bindString(state_id,  objects.getString("state_id"));
                statement.bindString(state_name,  objects.getString("state_name"));
                statement.execute();
            }
            db.setTransactionSuccessful();

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils appUtils=new AppUtils(context);
            appUtils.showToast("There is some issue in State list data");
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Removes every notification whose time and text both match, so two identical notifications
     * with the same time are removed together. "deleted" is returned whether or not any row
     * matched.
     */
    public String deleteNotification(String notification_time, String itemnotification) {
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        // Values are bound so that quotes in the notification text cannot break the statement
        String query = "delete from " + context.getResources().getString(R.string.notification_table)
                + " where notification_time=? and notification=?";
        // execSQL with bound arguments runs a statement that returns no rows, which is all a
        // DELETE needs.
        db.execSQL(query, new Object[]{notification_time, itemnotification});
        db.close();
        return "deleted";

    }

    /**
     * Appends a user row. It does not replace an existing one, so several logins without a clear
     * leave several rows, and the single-value readers return the last row read.
     */
    public void insertUserDetail(String rid, String user_name, String user_password, String state_access_scope) {

        ContentValues values = new ContentValues();

        // The id is computed before the try, in its own open of the user detail table.
        values.put("id", getMaxId(context.getResources().getString(R.string.table_name_user_detail)) + 1);
        try {
            values.put("r_id", rid);
            values.put("user_name", user_name);
            values.put("user_password", user_password);
            // new_edit starts empty. getNewEdit returns "" until updateNewEdit sets a value.
            values.put("new_edit", "");
            values.put("state_access_scope",state_access_scope);

        } catch (Exception e) {
            e.printStackTrace();
            AppUtils appUtils=new AppUtils(context);
            appUtils.showToast("There is some issue in user_detail");
        }
        // Runs after the catch too, so a row is inserted even if a put failed, holding whatever
        // values were added before the failure.
        insertRow(context.getResources().getString(R.string.table_name_user_detail), values);
    }

    /**
     * Deletes one saved project by id. The road's final_draft set in insertPreProject stays as it
     * was.
     */
    public void deletePreProject(String id) {
        SQLiteDatabase db = this.getWritableDatabase(databaseKey);
        String query = context.getResources().getString(R.string.table_name_pre_Project);
        db.delete(query, "id = ?", new String[]{id});
        db.close();
    }
    /**
     * Updates rows using a raw WHERE clause with no arguments, so any value has to be written into
     * the clause itself. An empty or null clause adds no WHERE and changes every row of the table.
     */
    public void updateTable(String tabaleName,ContentValues contentValues,String whereClause) {
        SQLiteDatabase db = this.getWritableDatabase(databaseKey);

        // update returns the number of rows changed. That count is discarded here.
        db.update(tabaleName, contentValues, whereClause, null);

        db.close();
    }
    /**
     * Clears only the state and district tables, so they can be reloaded with insertStates and
     * insertDistrictList while the other lists and saved records stay.
     */
    public void deleteStatesAndDistricts() {

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder queryDeleteState = new StringBuilder(" delete from ");
        String query = SqlUtil.buildQuery(context,R.string.table_name_state,queryDeleteState," ");

        StringBuilder queryDeleteDistrictList = new StringBuilder(" delete from ");
        String query1 = SqlUtil.buildQuery(context,R.string.table_name_district_list,queryDeleteDistrictList," ");


        String[] deletionsQueries={query,query1};

        for(String delete:deletionsQueries) {

            db.execSQL(delete);

        }

        db.close();
    }

    /**
     * Passes "" as the WHERE clause, which makes updateTable change new_edit in every user detail
     * row. That is why getNewEdit gives the same value whichever row it reads last.
     */
    public void updateNewEdit(String newEdit) {

        ContentValues valuesNeweEdit = new ContentValues();
        valuesNeweEdit.put("new_edit",newEdit);


        // The table name comes from the same resource that getNewEdit and insertUserDetail use.
        updateTable(context.getResources().getString(R.string.table_name_user_detail),valuesNeweEdit,"");
    }

    /**
     * Rewrites the saved inspection with this id (the older edit screens' save); its images and
     * the columns not named here stay as stored.
     */
    public void updateAllDetail(String id, String inspectiontype, String packagenumber, String userid, String roadname,
                                String inspectiondate, String froms, String tos, String potholes, String raincuts,
                                String sideslope, String longg, String lat, String first_image_lat, String first_image_long,
                                String second_image_lat, String second_image_long, String deviceid, String ccpayments,
                                String cdstructure, String overallgrading, String overallremark, String constraintss,
                                String finalordraft) {
        // Only the form fields are put here. The images, location names, ids and schedule columns
        // are not part of this update.
        ContentValues values = new ContentValues();
        values.put("inspectiontype", inspectiontype);
        values.put("packagenumber", packagenumber);
        values.put("userid", userid);
        values.put("roadname", roadname);
        values.put("inspectiondate", inspectiondate);
        values.put("froms", froms);
        values.put("tos", tos);
        values.put("potholes", potholes);
        values.put("raincuts", raincuts);
        values.put("sideslope", sideslope);
        values.put("longg", longg);
        values.put("lat", lat);
        values.put("first_image_lat", first_image_lat);
        values.put("first_image_long", first_image_long);
        values.put("second_image_lat", second_image_lat);
        values.put("second_image_long", second_image_long);
        values.put("deviceid", deviceid);
        values.put("ccpayments", ccpayments);
        values.put("cdstructure", cdstructure);
        values.put("overallgrading", overallgrading);
        values.put("overallremark", overallremark);
        values.put("constraintss", constraintss);
        values.put("finalordraft", finalordraft);
        // The row is chosen by the bound id. An id with no row changes nothing and raises no
        // error.
        SQLiteDatabase db = this.getWritableDatabase(databaseKey);
        db.update(context.getResources().getString(R.string.table_name_pre_post_inspection), values, "id = ?", new String[]{id});
        db.close();
    }

    /**
     * Replaces the caller's list with the saved inspections whose finalordraft is '2'; rows with
     * other values are left out. Each row loads both image blobs into memory.
     */
    public void loadPreInspections(ArrayList<PreInspectionEntry> preInspectionItems) {
        // Clearing first means the list holds only this call's rows, unlike loadNotifications,
        // which appends.
        preInspectionItems.clear();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder queryLoadPre= new StringBuilder("select * from ");
        // '2' is compared as text. insertPreInspection stores finalordraft from the string it is
        // given, so that string must be exactly "2".
        String query = SqlUtil.buildQuery(context,R.string.table_name_pre_post_inspection,queryLoadPre,"  where finalordraft ='2'");
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            PreInspectionEntry preInspectionEntry = new PreInspectionEntry(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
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
                    cursor.getInt(cursor.getColumnIndexOrThrow("surfaceValue")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("gps_flag")));


            preInspectionItems.add(preInspectionEntry);
        }

        cursor.close();
        db.close();
    }

    /**
     * Replaces the caller's list with every stored feedback row, in unspecified order because the
     * query has no ORDER BY and no filter.
     */
    public void loadFeedbacks(ArrayList<FeedbackDataEntry> feedbackItems) {
        feedbackItems.clear();
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder queryLoadFeedbacks= new StringBuilder("select * from ");
        // The suffix is blank, so every feedback row is read, whatever its upload_status.
        String query = SqlUtil.buildQuery(context,R.string.table_name_feedback_data,queryLoadFeedbacks,"  ");

        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {

            // The constructor takes image latitude before longitude, the reverse of
            // insertFeedbackData's parameter order, so the columns are read by name here to keep
            // each value in its own slot.
            FeedbackDataEntry feedbackData = new FeedbackDataEntry(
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
                    cursor.getString(cursor.getColumnIndexOrThrow("feedback")));
            feedbackItems.add(feedbackData);

        }
        cursor.close();
        db.close();
    }

    /**
     * Replaces the caller's list with every saved project. insertPreProject fills only the first
     * coordinate pair and image_1. The second to fourth coordinates and images come back as
     * whatever the table holds for them.
     */
    public void loadPreProjects(ArrayList<EncryptedRecord> preProjectItems) {
        preProjectItems.clear();
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        StringBuilder queryLoadPre= new StringBuilder("select * from ");
        String query = SqlUtil.buildQuery(context,R.string.table_name_pre_Project,queryLoadPre," ");

        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            // The local variable carries the class name, which is legal Java. Every value is read
            // by column name, so the column order in the schema does not matter.
            EncryptedRecord EncryptedRecord = new EncryptedRecord(cursor.getInt(cursor.getColumnIndexOrThrow("id")),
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
                    cursor.getInt(cursor.getColumnIndexOrThrow("gps_flag")));

            preProjectItems.add(EncryptedRecord);
        }

        cursor.close();
        db.close();
    }
    /**
     * Runs once, when the database file does not exist yet. Each call creates one table from a
     * CREATE statement held in a string resource.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The user detail table is created first, and most of the other tables follow. The
        // feedback, app details, notification, schedule and full road list tables are built by the
        // chain below.
        SqlUtil.executeCreate(context,R.string.create_user_detail,db);
        SqlUtil.executeCreate(context,R.string.create_district_list,db);
        SqlUtil.executeCreate(context,R.string.create_state,db);
        SqlUtil.executeCreate(context,R.string.create_stage_inspection_list,db);
        SqlUtil.executeCreate(context,R.string.create_package_list,db);
        SqlUtil.executeCreate(context,R.string.create_post_package_list,db);
        SqlUtil.executeCreate(context,R.string.create_package_list_cm,db);
        SqlUtil.executeCreate(context,R.string.create_package_list_cm_inspection,db);
        SqlUtil.executeCreate(context,R.string.create_com_package_list,db);
        SqlUtil.executeCreate(context,R.string.create_com_full_road_list_performance,db);
        SqlUtil.executeCreate(context,R.string.create_post_com_package_list_performance,db);
        SqlUtil.executeCreate(context,R.string.create_com_full_road_list,db);
        SqlUtil.executeCreate(context,R.string.create_com_package_list_performance,db);

        SqlUtil.executeCreate(context,R.string.create_COM_MANAGER_SE_LIST,db);
        SqlUtil.executeCreate(context,R.string.create_ROAD_LIST_CM,db);
        SqlUtil.executeCreate(context,R.string.create_ROAD_LIST_CM_INSPECTION,db);
        SqlUtil.executeCreate(context,R.string.create_PRE_POST_INSPECTION,db);
        SqlUtil.executeCreate(context,R.string.create_PRE_POST_RENEWAL_INSPECTION,db);
        SqlUtil.executeCreate(context,R.string.create_PRE_PROJECT,db);
        SqlUtil.executeCreate(context,R.string.create_PERFORMANCE_TABLE,db);
        SqlUtil.executeCreate(context,R.string.create_PRE_POST_CONSTRUCTION_WORK,db);
        SqlUtil.executeCreate(context,R.string.create_INSPECTION_CONSTRUCTION_WORK,db);
        SqlUtil.executeCreate(context,R.string.create_CONSTRUCTION_WORK_RESTRICTION_TEMP,db);
        SqlUtil.executeCreate(context,R.string.create_PIU_LIST,db);
        SqlUtil.executeCreate(context,R.string.create_PIU_LIST_CM,db);
        SqlUtil.executeCreate(context,R.string.create_pre_maintenance_routine_random,db);
        SqlUtil.executeCreate(context,R.string.create_block_list,db);
        SqlUtil.executeCreate(context,R.string.create_package_list_for_feedback,db);
        SqlUtil.executeCreate(context,R.string.create_road_list_for_feedback,db);

        // Going by the resources passed, each createAndStartDrop call takes one table's CREATE
        // statement and returns a builder that the next dropTable call completes with another
        // table's name. Feedback data, app details, notification and schedule tables are created
        // in turn, each followed by a drop of the next table.
        StringBuilder queryCreateFeedbackData = SqlUtil.createAndStartDrop(context,R.string.create_feedback_data,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_app_details,queryCreateFeedbackData,db);

        StringBuilder queryCreateAppDetails = SqlUtil.createAndStartDrop(context,R.string.create_app_details,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.notification_table,queryCreateAppDetails,db);



        StringBuilder queryCreateNotificationTable = SqlUtil.createAndStartDrop(context,R.string.create_table_notification,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.schedule_for_packages,queryCreateNotificationTable,db);



        StringBuilder queryCreateScheduleForPackage= SqlUtil.createAndStartDrop(context,R.string.create_table_schedule_for_packages,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_full_road_list,queryCreateScheduleForPackage,db);


        // The full road list is dropped in the last pair and created here, so it is the final
        // table built.
        SqlUtil.executeCreate(context,R.string.create_full_road_list,db);

    }

    /**
     * Runs when the version in resources is higher than the file's version. Going by the resources
     * named, it drops and recreates every table except the user detail, district and state tables.
     * Saved inspections, projects and feedback are lost in an upgrade.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The chain begins with a plain drop builder. From the next call on, each step recreates
        // the table dropped in the step before and starts the drop of the next one.
        StringBuilder queryDropStageInspectionList = new StringBuilder("DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_stage_inspection_list,queryDropStageInspectionList,db);

        // The stage inspection list dropped just above is recreated here, and the builder returned
        // is used to drop the package list.
        StringBuilder queryDropPackageList = SqlUtil.createAndStartDrop(context,R.string.create_stage_inspection_list,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_package_list,queryDropPackageList,db);

        StringBuilder queryDropPostPackageList = SqlUtil.createAndStartDrop(context,R.string.create_package_list,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_post_package_list,queryDropPostPackageList,db);

        StringBuilder queryDropPackageListCm =SqlUtil.createAndStartDrop(context,R.string.create_post_package_list,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_package_list_cm,queryDropPackageListCm,db);

        StringBuilder queryDropPackageListCmInspection = SqlUtil.createAndStartDrop(context,R.string.create_package_list_cm,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_package_list_cm_inspection,queryDropPackageListCmInspection,db);

        StringBuilder queryDropComPackageList = SqlUtil.createAndStartDrop(context,R.string.create_package_list_cm_inspection,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_com_package_list,queryDropComPackageList,db);

        StringBuilder queryDropComFullRoadListPerformance = SqlUtil.createAndStartDrop(context,R.string.create_com_package_list,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_com_full_road_list_performance,queryDropComFullRoadListPerformance,db);

        StringBuilder queryDropPostComPackageListPerformance = SqlUtil.createAndStartDrop(context,R.string.create_com_full_road_list_performance,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_post_com_package_list_performance,queryDropPostComPackageListPerformance,db);

        StringBuilder queryDropComFullRoadList = SqlUtil.createAndStartDrop(context,R.string.create_post_com_package_list_performance,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_com_full_road_list,queryDropComFullRoadList,db);

        StringBuilder queryDropComPackageListPerformance = SqlUtil.createAndStartDrop(context,R.string.create_com_full_road_list,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_com_package_list_performance,queryDropComPackageListPerformance,db);

        StringBuilder queryDropComManagerSeList = SqlUtil.createAndStartDrop(context,R.string.create_com_package_list_performance,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_com_manager_se_list,queryDropComManagerSeList,db);

        StringBuilder queryDropRoadListCm = SqlUtil.createAndStartDrop(context,R.string.create_COM_MANAGER_SE_LIST,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_road_list_cm,queryDropRoadListCm,db);

        StringBuilder queryDropRoadListCmInspection = SqlUtil.createAndStartDrop(context,R.string.create_ROAD_LIST_CM,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_road_list_cm_inspection,queryDropRoadListCmInspection,db);

        StringBuilder queryDropPrePostInspection = SqlUtil.createAndStartDrop(context,R.string.create_ROAD_LIST_CM_INSPECTION,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_pre_post_inspection,queryDropPrePostInspection,db);

        StringBuilder queryDropPrePostRenewalInspection = SqlUtil.createAndStartDrop(context,R.string.create_PRE_POST_INSPECTION,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_pre_post_renewal_inspection,queryDropPrePostRenewalInspection,db);

        StringBuilder queryDropPreProject = SqlUtil.createAndStartDrop(context,R.string.create_PRE_POST_RENEWAL_INSPECTION,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_pre_Project,queryDropPreProject,db);

        StringBuilder queryDropPerformanceTable = SqlUtil.createAndStartDrop(context,R.string.create_PRE_PROJECT,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_performance_table,queryDropPerformanceTable,db);

        StringBuilder queryDropPrePostConstructionWork = SqlUtil.createAndStartDrop(context,R.string.create_PERFORMANCE_TABLE,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_pre_post_construction_work,queryDropPrePostConstructionWork,db);

        StringBuilder queryDropInspectionConstructionWork = SqlUtil.createAndStartDrop(context,R.string.create_PRE_POST_CONSTRUCTION_WORK,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_inspection_construction_work,queryDropInspectionConstructionWork,db);

        StringBuilder queryDropConstructionWorkRestrictionTemp = SqlUtil.createAndStartDrop(context,R.string.create_INSPECTION_CONSTRUCTION_WORK,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_construction_work_restriction_temp,queryDropConstructionWorkRestrictionTemp,db);

        StringBuilder queryDropPiuList = SqlUtil.createAndStartDrop(context,R.string.create_CONSTRUCTION_WORK_RESTRICTION_TEMP,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_piu_list,queryDropPiuList,db);

        StringBuilder queryDropPiuListCm = SqlUtil.createAndStartDrop(context,R.string.create_PIU_LIST,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_piu_list_cm,queryDropPiuListCm,db);

        StringBuilder queryDropRoutineRandom = SqlUtil.createAndStartDrop(context,R.string.create_PIU_LIST_CM,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_routine_inspection_randome,queryDropRoutineRandom,db);

        StringBuilder queryDropBlockList = SqlUtil.createAndStartDrop(context,R.string.create_pre_maintenance_routine_random,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_block_list,queryDropBlockList,db);

        StringBuilder queryDropPackageListForFeedback = SqlUtil.createAndStartDrop(context,R.string.create_block_list,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_package_list_for_feedback,queryDropPackageListForFeedback,db);

        StringBuilder queryDropRoadListForFeedback = SqlUtil.createAndStartDrop(context,R.string.create_package_list_for_feedback,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_road_list_for_feedback,queryDropRoadListForFeedback,db);

        StringBuilder queryDropFeedBackData = SqlUtil.createAndStartDrop(context,R.string.create_road_list_for_feedback,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_feedback_data,queryDropFeedBackData,db);


        // From this point the chain matches the end of onCreate: feedback data, app details,
        // notification and schedule tables are each recreated, then the full road list is dropped.
        StringBuilder queryCreateFeedbackData = SqlUtil.createAndStartDrop(context,R.string.create_feedback_data,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_app_details,queryCreateFeedbackData,db);

        StringBuilder queryCreateAppDetails = SqlUtil.createAndStartDrop(context,R.string.create_app_details,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.notification_table,queryCreateAppDetails,db);

        StringBuilder queryCreateNotification = SqlUtil.createAndStartDrop(context,R.string.create_table_notification,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.schedule_for_packages,queryCreateNotification,db);


        StringBuilder queryCreateSchedule = SqlUtil.createAndStartDrop(context,R.string.create_table_schedule_for_packages,db,"DROP TABLE IF EXISTS ");
        SqlUtil.dropTable(context,R.string.table_name_full_road_list,queryCreateSchedule,db);


        // Recreates the full road list, which the last dropTable call removed, closing the chain.
        SqlUtil.executeCreate(context,R.string.create_full_road_list,db);
    }

    /**
     * Returns {app_version, link} from the first app details row. With no row, both elements stay
     * null, so callers must handle nulls. The query is built with the Context passed in rather
     * than the field.
     */
    public String[] getAppDetails(Context context) {

        StringBuilder query = new StringBuilder("SELECT  app_version,link FROM ");
        String appDetailsQuery = SqlUtil.buildQuery(context,R.string.table_app_details,query," LIMIT 1 ");

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        Cursor cursor = db.rawQuery(appDetailsQuery, null);

        // Two slots, in a fixed order: index 0 holds the version and index 1 the link.
        String[] appDetails=new String[2];

        // Because of LIMIT 1 this loop runs at most once.
        while (cursor.moveToNext()) {
            appDetails[0]=cursor.getString(cursor.getColumnIndexOrThrow("app_version"));
            appDetails[1]=cursor.getString(cursor.getColumnIndexOrThrow("link"));
        }

        cursor.close();
        return appDetails;
    }



    /**
     * Lists a district's blocks, sorted by block_id. insertBlockList stored block_id as text, and
     * getInt turns numeric text such as "15" into 15.
     */
    public ArrayList<BlockEntry> getBlocks(String districtID) {
        ArrayList<BlockEntry> blocks = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder blockQuery= new StringBuilder("select * from ");
        blockQuery.append(context.getResources().getString(R.string.table_name_block_list)).append(" where district_id=?").append(" order by block_id ");

        Cursor cursor = db.rawQuery(blockQuery.toString(), new String[]{districtID});

        while (cursor.moveToNext()) {
            // Each entry pairs the block name with its numeric id. getRoadsByPackageBlock later
            // uses an id as a LIKE prefix.
            BlockEntry block = new BlockEntry(cursor.getString(cursor.getColumnIndexOrThrow("block_name")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("block_id")));

            blocks.add(block);

        }
        cursor.close();
        db.close();
        return blocks;
    }

    /**
     * Returns cc_length for a road from the full road list: 0 when the road is absent, and the
     * last row's value when the road appears more than once. The id is bound without trimming.
     */
    public int getCcLength(String roadId) {

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        String query="select cc_length from "+context.getResources().getString(R.string.table_name_full_road_list)+" where road_id=?";

        Cursor cursor = db.rawQuery(query, new String[]{roadId});

        int ccLength=0;

        while (cursor.moveToNext()) {

            // insertFullRoadList stored cc_length with bindLong, so getInt returns the number the
            // server sent.
            ccLength=cursor.getInt(cursor.getColumnIndexOrThrow("cc_length"));

        }
        cursor.close();

        return  ccLength;
    }

    /**
     * Returns the chainage stored for a road and km in the routine random table. When several
     * points share that km, the last row read wins, and no match gives "".
     */
    public String getRoadChainage(String road_id,String road_km) {

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
     StringBuilder query= new StringBuilder("select road_chainage from ");
     query.append(context.getResources().getString(R.string.table_name_routine_inspection_randome))
           .append(" where road_details_id=?")
             .append(" and road_km=?").append(" ");

     Cursor cursor = db.rawQuery(query.toString(), new String[]{road_id, road_km});
        String roadChainage="";

        // The query has no ORDER BY, so with several matches which one is read last depends on
        // SQLite's row order.
        while (cursor.moveToNext()) {

            roadChainage=cursor.getString(cursor.getColumnIndexOrThrow("road_chainage"));

        }
        cursor.close();

        return  roadChainage;
    }

    /**
     * Lists the package numbers of one district from the com package list, sorted by pack_no. The
     * table is filled by code outside this helper; deleteAllTables and deleteAllTablesFull empty
     * it.
     */
    public List<PackageItem> getPackageNumbersCom(String district_id) {
        List<PackageItem> packageItemList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder query = new StringBuilder("select pack_no from  ");
        query.append(context.getResources().getString(R.string.table_name_com_package_list)).append(" where district_id =? order by pack_no");

        Cursor cursor = db.rawQuery(query.toString(), new String[]{district_id});

        while (cursor.moveToNext()) {
            PackageItem district = new PackageItem(cursor.getString(cursor.getColumnIndexOrThrow("pack_no")));

            packageItemList.add(district);
        }
        cursor.close();
        db.close();
        return packageItemList;
    }
    /**
     * Counts the app details rows by running "select *" and taking the cursor's count. An empty
     * table gives 0, and the boxed Integer returned is never null.
     */
    public Integer getAppDetailsCount(Context context) {
        StringBuilder query= new StringBuilder("select * from ");
        String countQuery = SqlUtil.buildQuery(context,R.string.table_app_details,query," ");
        SQLiteDatabase db = this.getReadableDatabase(databaseKey);
        Cursor cursor = db.rawQuery(countQuery, null);
        // getCount has to step through the whole result, so the cost grows with the table's size;
        // the app details table is read with LIMIT 1 elsewhere.
        int count= cursor.getCount();
        cursor.close();
        return  count;
    }

    /**
     * Lists a state's districts sorted by district_name. The state id is bound, and an unknown id
     * gives an empty list.
     */
    public List<DistrictItem> getDistricts(String state_id) {

        List<DistrictItem> districtList = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder query= new StringBuilder("select * from ");
        query.append(context.getResources().getString(R.string.table_name_district_list)).append(" where state_id=? order by district_name");

        Cursor cursor = db.rawQuery(query.toString(), new String[]{state_id});

        while (cursor.moveToNext()) {
            DistrictItem district = new DistrictItem(cursor.getString(cursor.getColumnIndexOrThrow("district_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("district_name")));
            districtList.add(district);
        }
        cursor.close();
        db.close();
        return districtList;
    }

    /**
     * Returns 1 when the road's gps_flag in the full road list reads as "1" or "true", ignoring
     * case, and 0 otherwise. The road id is trimmed before binding.
     */
    public int isRoadGpsEnabled(String roadId) {

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        String query = SqlUtil.joinSelect("SELECT gps_flag FROM ",context.getResources().getString(R.string.table_name_full_road_list)," WHERE road_id = ? LIMIT 1");
        // SqlUtil.joinSelect receives the select prefix, the table name and the WHERE clause.
        // Because of LIMIT 1, only the first matching row is examined.
        Cursor cursor = db.rawQuery(query, new String[]{roadId.trim()});

        int isGpsApplicable = 0; // Default to 0 if no record found

        // insertFullRoadList binds gps_flag with bindLong, so the value usually reads back as "1"
        // or "0". A NULL value fails both comparisons and gives 0.
        if (cursor.moveToFirst()) {
            String status = cursor.getString(cursor.getColumnIndexOrThrow("gps_flag"));
            // Accept "1" or "true"
            if ("1".equals(status) || "true".equalsIgnoreCase(status)) {
                isGpsApplicable = 1;
            }
        }

        cursor.close();
        db.close();

        return isGpsApplicable;
    }

    /**
     * Same rule as isRoadGpsEnabled, applied to the CM road list that insertRoadListCm fills. For
     * example, "TRUE" gives 1 and "0" gives 0.
     */
    public int isRoadCmGpsEnabled(String roadId) {

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        String query = SqlUtil.joinSelect("SELECT gps_flag FROM ",context.getResources().getString(R.string.table_name_road_list_cm)," WHERE road_id = ? LIMIT 1");
        Cursor cursor = db.rawQuery(query, new String[]{roadId.trim()});

        int isGpsApplicable = 0; // Default to 0 if no record found

        if (cursor.moveToFirst()) {
            String status = cursor.getString(cursor.getColumnIndexOrThrow("gps_flag"));
            // Accept "1" or "true"
            if ("1".equals(status) || "true".equalsIgnoreCase(status)) {
                isGpsApplicable = 1;
            }
        }

        cursor.close();
        db.close();

        return isGpsApplicable;

    }


    /**
     * Lists a road's routine random points whose status is 'f', sorted by road_km. If road_km
     * holds text, the sort is by characters, so "10" comes before "9".
     */
    public ArrayList<RoutineRandomEntry> getRoutineRandoms(String roadId) {

        ArrayList<RoutineRandomEntry> routineRandoms = new ArrayList<RoutineRandomEntry>();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder query= new StringBuilder("select * from " );
        query.append(context.getResources().getString(R.string.table_name_routine_inspection_randome)).append(" where road_details_id=?");

        // 'f' is matched exactly and with case: a status of "F" or "false" is not returned.
        query.append(" and status='f' order by road_km ");
        Cursor cursor = db.rawQuery(query.toString(), new String[]{roadId});
        while (cursor.moveToNext()) {
            RoutineRandomEntry routineRandom = new RoutineRandomEntry(cursor.getString(cursor.getColumnIndexOrThrow("randome_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_details_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_km")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_chainage")),
                    cursor.getString(cursor.getColumnIndexOrThrow("status")),
                    cursor.getString(cursor.getColumnIndexOrThrow("package_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("inspection")));

            routineRandoms.add(routineRandom);
        }
        cursor.close();
        db.close();

        return routineRandoms;

    }

    /**
     * Same read as getRoutineRandoms, but it selects on road_registration_status = 'f' instead of
     * status. Each entry still carries the row's status value.
     */
    public ArrayList<RoutineRandomEntry> getUnregisteredRoutineRandoms(String roadId) {

        ArrayList<RoutineRandomEntry> routineRandoms = new ArrayList<RoutineRandomEntry>();

        SQLiteDatabase db = this.getReadableDatabase(databaseKey);

        StringBuilder query= new StringBuilder("select * from " );
        query.append(context.getResources().getString(R.string.table_name_routine_inspection_randome)).append(" where road_details_id=?");

        // The filter is a literal 'f'. Only rows whose stored text is exactly that single letter
        // are returned.
        query.append(" and road_registration_status='f' order by road_km ");
        Cursor cursor = db.rawQuery(query.toString(), new String[]{roadId});

        while (cursor.moveToNext()) {
            RoutineRandomEntry routineRandom = new RoutineRandomEntry(cursor.getString(cursor.getColumnIndexOrThrow("randome_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_details_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_km")),
                    cursor.getString(cursor.getColumnIndexOrThrow("road_chainage")),
                    cursor.getString(cursor.getColumnIndexOrThrow("status")),
                    cursor.getString(cursor.getColumnIndexOrThrow("package_id")),
                    cursor.getString(cursor.getColumnIndexOrThrow("inspection")));

            routineRandoms.add(routineRandom);
        }
        cursor.close();
        db.close();

        return routineRandoms;

    }
}
