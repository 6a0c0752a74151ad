package unnamed;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.selnevio.emargapp.R;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * Every method opens the database with dbPassword, and every table name comes from a string
 * resource, so changing a resource value sends the SQL to a different table. Most methods close
 * the database before they return.
 */
public class AppDatabaseHelper2 extends SQLiteOpenHelper {

    String dbPassword;
    private final Context context;

    // Unlike clearAllTables, keeps the user details and the pre/post inspection tables
    public void clearPostTables() {
        // Besides the tables named above, this list also leaves alone the pre_Project,
        // performance, pre/post renewal inspection, pre/post construction work and inspection
        // construction work tables. It clears the remaining tables in the same order as
        // clearAllTables, including CLEAR_TABLE_8 running after 9 and 10. Keep both lists in step
        // when a table is added.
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

        // The deletes run one at a time with no transaction. If one throws, for example because a
        // table does not exist, the tables before it are already empty, the rest keep their rows,
        // and db.close() is not reached.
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

    public String  getRenewedLength(String road_id) {
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);

        // If several rows share road_id, the value from the last row read is returned. The result
        // is "" when no row matches, and null when the matching column holds NULL.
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

            public String clearNotifications() {
                SQLiteDatabase db = this.getReadableDatabase(dbPassword);
                // This clears every notification row. The return value is "deleted" whatever the
                // row count, including zero.
                String CLEAR_TABLE =  "delete from "+context.getResources().getString(R.string.post_notification_table);
                db.execSQL(CLEAR_TABLE+" ");
                db.close();
                return "deleted";
            }

    // Also remembers the schedule id in the "ScheduleID" preferences
    public String getPackageSchedule(String package_no) {
        String data = "";
        String query = "SELECT  from_mandatory_inspections_schedule_date,to_mandatory_inspections_schedule_date,mandatory_inspections_schedule_id FROM " + context.getResources().getString(R.string.post_schedule_for_packages) +
                " where package_no=? LIMIT 1 ";
        SQLiteDatabase db = this.getReadableDatabase(dbPassword);
        // package_no is trimmed before binding, so a null argument throws NullPointerException.
        // LIMIT 1 means the loop body runs at most once.
        Cursor cursor = db.rawQuery(query, new String[]{package_no.trim()});
        String from_date = "";
        String to_date = "";
        String mandatory_inspections_schedule_id = "";
        while (cursor.moveToNext()) {
            from_date = cursor.getString(cursor.getColumnIndexOrThrow("from_mandatory_inspections_schedule_date"));
            to_date = cursor.getString(cursor.getColumnIndexOrThrow("to_mandatory_inspections_schedule_date"));
            mandatory_inspections_schedule_id = cursor.getString(cursor.getColumnIndexOrThrow("mandatory_inspections_schedule_id"));
            // With from "A" and to "B" the result is "A To B". If no row matches, the method
            // returns "" and any schID saved earlier stays in the preferences.
            data = from_date+" To "+to_date;
            SharedPreferences prefs =   context.getSharedPreferences("ScheduleID", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("schID",mandatory_inspections_schedule_id);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so a later read in this process already sees the new schID.
            editor.apply();
        }

        cursor.close();
        return data;
    }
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
        // As in clearPostTables, there is no transaction. A failing statement leaves the earlier
        // tables emptied, leaves the later ones untouched, and skips db.close().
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
     * Because of LIMIT 1 the list holds at most one v73, and it is empty when the package has no
     * schedule. Unlike getPackageSchedule, this method leaves the "ScheduleID" preferences
     * unchanged.
     */
    public List<v73> getPackageSchedules(String package_no) {
        List<v73> data = new ArrayList<>();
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
            // The label has the form "<from> To <to>": from "A" and to "B" give "A To B", paired
            // with the schedule id of the same row.
            data.add(new v73(from+" To "+to,schedule_id));

        }
        cursor.close();
        return data;
    }

        public void deletePrePostInspection(String id) {
        SQLiteDatabase db = this.getWritableDatabase(dbPassword);
        // Deleting an id that has no row changes nothing and raises no error.
        db.delete(context.getResources().getString(R.string.post_table_name_pre_post_inspection), "id = ?", new String[]{id});
        db.close();
    }

      /**
       * The package_no argument is bound to the mandatory_inspections_schedule_id column, not to a
       * package column. The query therefore matches full-road-list rows whose road_id and schedule
       * id both equal the arguments. Every element carries the id that was passed in, the list
       * size is the number of matching rows, and an empty list means that road has no row for that
       * schedule id. Both arguments are trimmed first, so a null one throws NullPointerException
       * before the database is opened.
       */
      public List<u73> getRoadScheduleIds(String road_id, String package_no) {
            List<u73> roadlist = new ArrayList<>();
            String query = "select  mandatory_inspections_schedule_id from " + context.getResources().getString(R.string.post_table_name_full_road_list) + " where " +
                    " road_id=?" +
                    " and mandatory_inspections_schedule_id =?";
            SQLiteDatabase db = this.getReadableDatabase(dbPassword);
            Cursor cursor = db.rawQuery(query, new String[]{road_id.trim(), package_no.trim()});
            while (cursor.moveToNext()) {
                u73 packages = new u73(cursor.getString(cursor.getColumnIndexOrThrow("mandatory_inspections_schedule_id")));
                roadlist.add(packages);
            }
            cursor.close();
            db.close();
            return roadlist;
        }

        public void deleteFeedbackData(String id) {
        SQLiteDatabase db = this.getWritableDatabase(dbPassword);
        // Deleting an id that has no row changes nothing and raises no error.
        db.delete(context.getResources().getString(R.string.post_table_name_feedback_data), "id = ?", new String[]{id});
        db.close();
    }

     public ArrayList<xm3> getStates() {
            ArrayList<xm3> statelist = new ArrayList<>();
            // There is no ORDER BY, so rows come back in whatever order SQLite returns them. Use
            // getStatesSorted when display order matters.
            String query = "select * from "+context.getResources().getString(R.string.post_table_name_state)+" ";
            SQLiteDatabase db = this.getReadableDatabase(dbPassword);
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks
                // state_id or state_name.
                xm3 packages = new xm3(cursor.getString(cursor.getColumnIndexOrThrow("state_id")), cursor.getString(cursor.getColumnIndexOrThrow("state_name")));
                statelist.add(packages);
            }
            cursor.close();
            db.close();
            return statelist;
        }

            public String deleteNotification(String time,String notification) {
                SQLiteDatabase db = this.getReadableDatabase(dbPassword);
                // Every row whose notification_time and notification both equal the arguments
                // exactly is removed, so duplicates go together. "deleted" is returned even when
                // nothing matched.
                String CLEAR_TABLE =  "delete from "+context.getResources().getString(R.string.post_notification_table) +" where notification_time=? and notification=?";
                db.execSQL(CLEAR_TABLE, new Object[]{time, notification});
                db.close();
                return "deleted";
            }

      public List<xm3> getStatesSorted() {
            ArrayList<xm3> statelist = new ArrayList<>();
            // Unless the column declares another collation, SQLite sorts with BINARY, comparing
            // bytes. Uppercase names then come before lowercase ones, so "Zeta" precedes "alpha".
            String query = "select * from "+context.getResources().getString(R.string.post_table_name_state)+" order by state_name";
            SQLiteDatabase db = this.getReadableDatabase(dbPassword);
            Cursor cursor = db.rawQuery(query, null);
            while (cursor.moveToNext()) {
                xm3 packages = new xm3(cursor.getString(cursor.getColumnIndexOrThrow("state_id")), cursor.getString(cursor.getColumnIndexOrThrow("state_name")));
                statelist.add(packages);
            }
            cursor.close();
            db.close();
            return statelist;
        }

}
