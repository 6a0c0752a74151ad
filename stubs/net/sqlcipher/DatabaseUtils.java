/*
 * Stand-in for SQLCipher's DatabaseUtils: only InsertHelper's column look-up, which the app uses
 * to find each column's bind position in an INSERT ... VALUES (?, ...) over all of a table's
 * columns (see database/SQLiteDatabase in this folder).
 */
package net.sqlcipher;

import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {

    public static class InsertHelper {
        private final Map<String, Integer> positions = new HashMap<>();
        private final String table;

        public InsertHelper(SQLiteDatabase db, String tableName) {
            table = tableName;
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null)) {
                while (cursor.moveToNext()) {
                    positions.put(cursor.getString(cursor.getColumnIndexOrThrow("name")), positions.size() + 1);
                }
            }
        }

        /** The 1-based bind position of the column in the table's column order. */
        public int getColumnIndex(String key) {
            Integer position = positions.get(key);
            if (position == null) {
                throw new IllegalArgumentException("column '" + key + "' is invalid for table " + table);
            }
            return position;
        }
    }
}
