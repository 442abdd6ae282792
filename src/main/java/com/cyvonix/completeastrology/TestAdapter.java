/*
 * Wraps DataBaseHelper to read and write the saveddetails table: it fetches the name of the row
 * with id 1, inserts a birth record and lists all saved names. It also inserts into an Employees
 * table. open() must run before getTestData and SaveEmployee, since those use mDb without setting
 * it. SaveData and getCategory fetch their own database handle.
 */
package com.cyvonix.completeastrology;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class TestAdapter {

    protected static final String TAG = "DataAdapter";

    private final Context mContext;
    private SQLiteDatabase mDb;
    private DataBaseHelper mDbHelper;

    public TestAdapter(Context context) {
        this.mContext = context;
        mDbHelper = new DataBaseHelper(mContext);
    }

    /**
     * Calls openDataBase and closes it, then keeps a readable handle in mDb; SQL errors are logged
     * and rethrown.
     */
    public TestAdapter open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDbHelper.close();
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    public void close() {
        mDbHelper.close();
    }


    /**
     * Returns a cursor already moved to the first result row; the caller must check it has a row
     * and close it.
     */
    public Cursor getTestData() {
        try {
            String sql = "select name from saveddetails where id=1";

            Cursor mCur = mDb.rawQuery(sql, null);
            if (mCur != null) {
                mCur.moveToNext();
            }
            return mCur;
        } catch (SQLException mSQLException) {
            Log.e(TAG, "getTestData >>" + mSQLException.toString());
            throw mSQLException;
        }
    }


    /**
     * Returns true whenever no exception escapes, even if insert fails, because insert reports
     * failure by returning -1.
     */
    public boolean SaveEmployee(String name, String email) {
        try {
            ContentValues values = new ContentValues();
            values.put("Name", name);
            values.put("Email", email);
            mDb.insert("Employees", null, values);
            Log.d("SaveEmployee", "informationsaved");
            return true;

        } catch (Exception ex) {
            Log.d("SaveEmployee", ex.toString());
            return false;
        }

    }

    /**
     * The boolean is stored by ContentValues as an SQLite integer 1 or 0, and the names are
     * re-read afterwards only for logging.
     */
    public boolean SaveData(String name, String dob, int hour, int min,boolean timeselected) {
        try {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("dateofbirth", dob);
            values.put("hour", hour);
            values.put("min", min);
            values.put("timeselected",timeselected);
            // Replaces mDb with a writable handle, which later getTestData or SaveEmployee calls
            // then use.
            mDb = mDbHelper.getWritableDatabase();
            mDb.insert("saveddetails", null, values);
            Log.d("SaveEmployee", "informationsaved");
            getCategory();

            return true;

        } catch (Exception ex) {
            Log.d("SaveEmployee", ex.toString());
            return false;
        }

    }

    /**
     * Returns every name in query order, or an empty list when the table has no rows; the cursor
     * is closed before returning.
     */
    public ArrayList getCategory() {

        ArrayList arrlist = new ArrayList();
        mDb = mDbHelper.getReadableDatabase();
        String selectQuery = "select name from saveddetails";
        Cursor cursor = mDb.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            String sub_cat_name = cursor.getString(0);


            arrlist.add(sub_cat_name);
            Log.e("AA", sub_cat_name + "");

        }
        cursor.close();


        return arrlist;
    }

}
