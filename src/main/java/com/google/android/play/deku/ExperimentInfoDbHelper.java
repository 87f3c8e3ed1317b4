/*
 * Persists two experiment values, a treatment code and a rendered flag, in one row of a small
 * SQLite table and serves them back as a one-row cursor. The setters write through updateColumn,
 * which updates row 1 or inserts it when absent. The query path reads each column separately
 * through readColumn and maps the treatment code into two 0/1 columns. The database steps catch
 * Throwable and log instead of throwing, so a failed read looks the same as a stored zero.
 */
package com.google.android.play.deku;

import encoded.strings.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.Arrays;

public final class ExperimentInfoDbHelper extends SQLiteOpenHelper {
    private static final String TAG = "SidekickExperimentInfoM";
    private static final String DATABASE_NAME = "sidekick_experiment_info.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "experiment_info";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_TREATMENT_INFO = "treatment_info";
    private static final String COLUMN_SIDEKICK_RENDERED = "sidekick_rendered";

    public ExperimentInfoDbHelper(Context context) {
        super(context, DATABASE_NAME, /* factory= */ null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // Both value columns default to 0, so inserting just one column leaves the other at 0.
            db.execSQL(
                    "CREATE TABLE "
                            + TABLE_NAME
                            + " ("
                            + COLUMN_ID
                            + " INTEGER PRIMARY KEY, "
                            + COLUMN_TREATMENT_INFO
                            + " INTEGER NOT NULL DEFAULT 0, "
                            + COLUMN_SIDEKICK_RENDERED
                            + " INTEGER NOT NULL DEFAULT 0)");
        } catch (Throwable t) {
            Log.e(TAG, "Failed to create table", t);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Upgrading drops the table and recreates it, discarding any stored values.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        } catch (Throwable t) {
            Log.e(StringDecoder.decode(639), "Failed to upgrade table", t);
        }
    }

    public void setTreatmentInfo(int value) {
        // Only 0, 1 and 2 are stored; queryExperimentInfo reads 1 as treatment and 2 as control.
        // Any other value, such as 3, is logged and dropped, and the stored value stays unchanged.
        if (value != 1 && value != 2 && value != 0) {
            Log.e(TAG, StringDecoder.decode(335) + value);
            return;
        }
        updateColumn(COLUMN_TREATMENT_INFO, value);
    }

    public void setSidekickRendered(boolean value) {
        updateColumn(COLUMN_SIDEKICK_RENDERED, value ? 1 : 0);
    }

    private int readColumn(String columnName) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = null;
            try {
                // Every read targets the row with _id 1, the row that updateColumn maintains.
                cursor =
                        db.query(
                                TABLE_NAME,
                                new String[] {columnName},
                                COLUMN_ID + " = ?",
                                new String[] {"1"},
                                /* groupBy= */ null,
                                /* having= */ null,
                                /* orderBy= */ null);
                // A missing row returns 0, as do the errors below, so callers cannot tell an unset
                // value from a stored 0.
                if (cursor == null || !cursor.moveToFirst()) {
                    return 0;
                }
                return cursor.getInt(0);
            } catch (Throwable t) {
                Log.e(TAG, "Failed to get column during query: " + columnName, t);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (Throwable t) {
            Log.e(TAG, "Failed to get column: " + columnName, t);
        }
        return 0;
    }

    private void updateColumn(String columnName, int value) {
        String tag = StringDecoder.decode(805);
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(columnName, value);
            // The update and the fallback insert run in one transaction so they commit together.
            db.beginTransaction();
            try {
                int updatedRows =
                        db.update(
                                TABLE_NAME,
                                values,
                                COLUMN_ID + " = ?",
                                new String[] {"1"});
                // On a fresh table no row matches, so the values are inserted. The insert names no
                // _id, and SQLite gives the first row of an empty table rowid 1, which later
                // updates then match. Example: a first setTreatmentInfo(2) yields row 1 with
                // treatment_info 2 and sidekick_rendered 0.
                if (updatedRows == 0) {
                    db.insert(TABLE_NAME, /* nullColumnHack= */ null, values);
                }
                // Marked successful only when the update or insert did not throw. endTransaction
                // in finally then commits; otherwise it rolls back.
                db.setTransactionSuccessful();
                Log.i(
                        tag,
                        "Updated table successfully, column: "
                                + columnName
                                + " to "
                                + value);
            } catch (Throwable t) {
                Log.e(tag, "Failed during transaction, column: " + columnName, t);
            } finally {
                db.endTransaction();
            }
        } catch (Throwable t) {
            Log.e(tag, "Failed to update column: " + columnName, t);
        }
    }

    /**
     * Builds one row from the stored values. A null projection gives the three default columns.
     * Unknown column names still get a column, with a null value. Returns null if
     * anything throws.
     */
    public Cursor queryExperimentInfo(String[] projection) {
        try {
            int treatmentInfo = readColumn(COLUMN_TREATMENT_INFO);
            // Only a stored 1 reads as rendered; 0 or a failed read gives false.
            boolean sidekickRendered = readColumn(COLUMN_SIDEKICK_RENDERED) == 1;
            String[] proj;
            if (projection == null) {
                proj =
                        new String[] {
                            "in_treatment",
                            "in_control",
                            "sidekick_rendered",
                        };
            } else {
                proj = projection;
            }
            Log.i(TAG, "Sidekick query: " + Arrays.toString(proj));
            // The cursor holds exactly one row, with columns in projection order, duplicates
            // included.
            MatrixCursor matrixCursor = new MatrixCursor(proj);
            MatrixCursor.RowBuilder rowBuilder = matrixCursor.newRow();
            for (String col : proj) {
                switch (col) {
                    case "in_treatment":
                        // Example: treatment 1 gives in_treatment 1 and in_control 0, treatment 2
                        // gives the reverse, and 0 gives 0 for both.
                        rowBuilder.add(treatmentInfo == 1 ? 1 : 0);
                        break;
                    case "in_control":
                        rowBuilder.add(treatmentInfo == 2 ? 1 : 0);
                        break;
                    case "sidekick_rendered":
                        rowBuilder.add(sidekickRendered ? 1 : 0);
                        break;
                    default:
                        Log.w(TAG, "Unknown column: " + col);
                        rowBuilder.add(null);
                        break;
                }
            }
            return matrixCursor;
        } catch (Throwable t) {
            Log.e(TAG, "query failed.", t);
            return null;
        }
    }

}
