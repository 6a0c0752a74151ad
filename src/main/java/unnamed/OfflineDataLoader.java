/*
 * Stores the sign-in reply in a SQLCipher database of three tables: the user row, the states and
 * their districts. Every method opens the database with the key decoded in the constructor, does
 * its work and closes it again, so no connection is kept between calls. The insert methods add
 * whatever they are given and nothing here removes duplicates, so repeated calls without
 * clearTables or clearStatesAndDistricts add the rows again. getStates and getDistricts read back
 * what insertStates and insertDistricts wrote.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in database: what the SSO login returns (the user row, and the states and districts the
 * user may pick on login.state_user_login). It is separate from the pre and post databases and
 * shares the post database's key. There is no create-SQL resource for it, so its tables are
 * defined here.
 */
public class OfflineDataLoader extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "sso_login_db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_USER = "user_detail";
    private static final String TABLE_STATE = "state_list";
    private static final String TABLE_DISTRICT = "district_list";

    private final Context context;
    /**
     * Passed to every getWritableDatabase and getReadableDatabase call; the file is encrypted with
     * it, so it must match the key the file was created with.
     */
    private final String databaseKey;

    public OfflineDataLoader(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // The SQLCipher native libraries have to be loaded before any database is opened, so the
        // constructor does it ahead of every method.
        SQLiteDatabase.loadLibs(context);
        databaseKey = Base64Cipher.decode("aFlxfJHzaMu/qm+jJjX1I9ovTTowJ5qJSFkV5NPv0y0NWYKemY+uPu9pLFddNLFvfakpBZze");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes each statement a no-op when the table is already there.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_USER + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " user_id TEXT, user_name TEXT, user_password TEXT, state_access_scope TEXT,"
                + " designation TEXT, district_access_scope TEXT, captcha TEXT, token TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_STATE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " state_id TEXT, state_name TEXT, sso_active TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DISTRICT + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " district_id TEXT, district_name TEXT, state_id TEXT)");
    }

    /**
     * Any version change drops all three tables and recreates them empty, so the stored user,
     * states and districts are lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STATE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISTRICT);
        onCreate(db);
    }

    /** Empties all three tables: the previous sign-in's user, states and districts. */
    public void clearTables() {
        SQLiteDatabase db = getWritableDatabase(databaseKey);
        db.delete(TABLE_USER, null, null);
        db.delete(TABLE_STATE, null, null);
        db.delete(TABLE_DISTRICT, null, null);
        db.close();
    }

    /**
     * Leaves the user row in place and empties only the state and district lists.
     */
    public void clearStatesAndDistricts() {
        SQLiteDatabase db = getWritableDatabase(databaseKey);
        db.delete(TABLE_STATE, null, null);
        db.delete(TABLE_DISTRICT, null, null);
        db.close();
    }

    /**
     * Adds one row per call. An earlier user row stays unless clearTables ran first, and the
     * autoincrement id keeps growing.
     */
    public void insertUserDetail(String userId, String userName, String password, String stateAccessScope,
                                 String designation, String districtAccessScope, String captcha, String token) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("user_name", userName);
        values.put("user_password", password);
        values.put("state_access_scope", stateAccessScope);
        values.put("designation", designation);
        values.put("district_access_scope", districtAccessScope);
        values.put("captcha", captcha);
        values.put("token", token);
        SQLiteDatabase db = getWritableDatabase(databaseKey);
        db.insert(TABLE_USER, null, values);
        db.close();
    }

    /** Rows of the reply's state_list: state_id, state_name and the sso_active flag. */
    public void insertStates(JSONArray states) {
        // A null array writes nothing and does not open the database.
        if (states == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase(databaseKey);
        // One transaction covers the whole array. A JSONException on any element, such as an entry
        // that is not an object or has no state_id, skips setTransactionSuccessful, so
        // endTransaction rolls back every row of this call.
        db.beginTransaction();
        try {
            for (int i = 0; i < states.length(); i++) {
                JSONObject state = states.getJSONObject(i);
                ContentValues values = new ContentValues();
                values.put("state_id", state.getString("state_id"));
                // optString gives an empty string when state_name is absent, while a missing
                // state_id throws.
                values.put("state_name", state.optString("state_name"));
                // optBoolean reads a missing or non-boolean value as false, so the column always
                // holds the text "true" or "false".
                values.put("sso_active", String.valueOf(state.optBoolean("sso_active")));
                db.insert(TABLE_STATE, null, values);
            }
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            // Only the toast is shown; the rows inserted so far are rolled back in finally.
            new AppUtils(context).showToast("There is some issue in State list data");
        } finally {
            // Runs on success and after a JSON failure alike, so the transaction is always ended
            // and the database closed.
            db.endTransaction();
            db.close();
        }
    }

    /** Rows of the reply's district_list: district_id, district_name, state_id. */
    public void insertDistricts(JSONArray districts) {
        if (districts == null) {
            return;
        }
        SQLiteDatabase db = getWritableDatabase(databaseKey);
        db.beginTransaction();
        try {
            for (int i = 0; i < districts.length(); i++) {
                JSONObject district = districts.getJSONObject(i);
                ContentValues values = new ContentValues();
                // All three fields use getString, so one district without a name, id or state_id
                // rolls back the whole list.
                values.put("district_id", district.getString("district_id"));
                values.put("district_name", district.getString("district_name"));
                values.put("state_id", district.getString("state_id"));
                db.insert(TABLE_DISTRICT, null, values);
            }
            db.setTransactionSuccessful();
        } catch (JSONException e) {
            new AppUtils(context).showToast("There is some issue in districtsList");
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /** The states in the order the server sent them. */
    public ArrayList<State> getStates() {
        ArrayList<State> states = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(databaseKey);
        // The autoincrement id follows insertion order, so ORDER BY id gives back the states in
        // the order they were inserted.
        Cursor cursor = db.rawQuery("SELECT state_id, state_name, sso_active FROM " + TABLE_STATE + " ORDER BY id", null);
        while (cursor.moveToNext()) {
            // sso_active comes back as the text "true" or "false" that insertStates stored.
            states.add(new State(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return states;
    }

    /** The districts of one state, by name. */
    public List<District> getDistricts(String stateId) {
        List<District> districts = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase(databaseKey);
        // stateId is bound as a parameter; a state with no districts gives an empty list.
        Cursor cursor = db.rawQuery("SELECT district_id, district_name FROM " + TABLE_DISTRICT
                + " WHERE state_id = ? ORDER BY district_name", new String[]{stateId});
        while (cursor.moveToNext()) {
            districts.add(new District(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        db.close();
        return districts;
    }
}
