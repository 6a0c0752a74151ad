package unnamed;

import android.content.Context;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.json.JSONObject;

/**
 * Builds the database helpers' SQL from a text start, a table-name or CREATE string resource and a
 * text end, and runs it.
 */
public class SqlUtil {

    /** start + the resource's text + end. */
    public static String buildQuery(Context context, int resId, StringBuilder start, String end) {
        return start.append(context.getResources().getString(resId)).append(end).toString();
    }

    /** Compiles start + the table name + end, e.g. "INSERT INTO " table " VALUES (?,?);". */
    public static SQLiteStatement compileStatement(Context context, int resId, StringBuilder start, String end, SQLiteDatabase db) {
        return db.compileStatement(buildQuery(context, resId, start, end));
    }

    public static String joinSelect(String start, String table, String end) {
        return start + table + end;
    }

    public static StringBuilder builderOf(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    /** Runs the CREATE statement held in the resource. */
    public static void executeCreate(Context context, int createResId, SQLiteDatabase db) {
        db.execSQL(context.getResources().getString(createResId));
    }

    /** Runs the CREATE statement and returns a builder that starts with prefix, for dropTable. */
    public static StringBuilder createAndStartDrop(Context context, int createResId, SQLiteDatabase db, String prefix) {
        executeCreate(context, createResId, db);
        return new StringBuilder(prefix);
    }

    /** Runs start + the table name, e.g. "DROP TABLE IF EXISTS " table. */
    public static void dropTable(Context context, int tableResId, StringBuilder start, SQLiteDatabase db) {
        db.execSQL(start.append(context.getResources().getString(tableResId)).toString());
    }

    /** Appends the table name, then filter + value, to sql. */
    public static void appendTableAndFilter(Context context, int tableResId, StringBuilder sql, String filter, String value) {
        sql.append(context.getResources().getString(tableResId)).append(filter).append(value);
    }

    public static Cursor rawQueryWithSuffix(StringBuilder sql, String suffix, SQLiteDatabase db, String[] args) {
        return db.rawQuery(sql.append(suffix).toString(), args);
    }

    /**
     * Binds row's value of bindKey at index and returns row's value of nextKey, for the caller to
     * bind next. An absent key gives "".
     */
    public static String bindAndGetNext(JSONObject row, String bindKey, SQLiteStatement statement, int index, String nextKey) {
        statement.bindString(index, row.optString(bindKey));
        return row.optString(nextKey);
    }
}
