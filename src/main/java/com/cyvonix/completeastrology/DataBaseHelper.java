/*
 * Manages a SQLite file named astronew that ships in the app's assets and holds a saveddetails
 * table of saved birth entries. createDataBase first reads any existing rows into five parallel
 * lists. It then deletes the file, copies the asset over it and inserts those rows again, so saved
 * entries survive the replacement. The other methods insert a row, delete a row by list position,
 * or read one column into a new list. The static mDataBase handle is shared by every instance;
 * most methods open it and close it again before returning.
 */
package com.cyvonix.completeastrology;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper{


    /**
     * Static, so all helper instances share one handle; each method reassigns it, and most close
     * it again before returning.
     */
    private static SQLiteDatabase mDataBase;
    private static String DB_NAME="astronew";
    /**
     * Set only by the constructor, so copyDataBase and openDataBase need a helper to have been
     * constructed first.
     */
    private static String DB_PATH="";
    private static String TAG= "DataBaseHelper";
    private final Context mContext;
    /**
     * Index i in name, dob, hrs, min and timeselected is read back together as one saved row when
     * createDataBase inserts the rows again.
     */
    ArrayList<String>name;
    ArrayList<String>dob;
    ArrayList<Integer>hrs ;
    ArrayList<Integer>min;
    ArrayList<Integer>timeselected;
    public DataBaseHelper(Context context)
    {
        super(context,DB_NAME,null,1);
        this.mContext=context;
        // Both branches build the app's private databases directory; from API 17 it is taken from
        // the application info instead of a fixed path.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            DB_PATH = mContext.getApplicationInfo().dataDir+"/databases/";
        }else{
            DB_PATH = "/data/data/" + mContext.getPackageName() + "/databases/";
        }

    }
    public void createDataBase() throws IOException
    {
        // checkDataBase deletes the file before it answers, so this branch normally runs and the
        // asset copy happens on every call.
        if(!checkDataBase())
        {

            try
            {

                // Opening and closing through the helper creates the databases directory and a
                // file there, so the FileOutputStream in copyDataBase has a place to write. Any
                // failure is ignored.
                this.getReadableDatabase();
                this.close();
            }
            catch (Exception e){

            }
            try
            {

                copyDataBase();
                Log.e(TAG, "createDatabase database created");
            }
            catch (IOException mIOException)
            {
                // The checked IOException becomes an unchecked Error, which the caller must handle
                // or the app stops.
                throw new Error("ErrorCopyingDataBase");
            }
            try{
                // If no database existed before, name is still null. The resulting
                // NullPointerException is caught below and no rows are inserted.
                for (int i=0;i<name.size();i++){
                    ContentValues values;
                    values=new ContentValues();
                    values.put("name", name.get(i));
                    values.put("dateofbirth", dob.get(i));
                    values.put("hour", hrs.get(i));
                    values.put("min", min.get(i));
                    values.put("timeselected", timeselected.get(i));
                    // The handle is reopened for every row because each insert closes it straight
                    // afterwards.
                    mDataBase=getWritableDatabase();
                    try {
                        mDataBase.insert("saveddetails", null, values);
                        mDataBase.close();
                    }catch (Exception e){
                        mDataBase.close();
                    }
                }

            }catch (Exception e){

            }

        }
    }

    private boolean checkDataBase(){
        File dbFiles = new File(DB_PATH + DB_NAME);
        if(dbFiles.exists()) {
            addnamearray();
            adddobarray();
            addhourarray();
            addminarray();
            addtimeselarray();
        }
        // The file is deleted whether or not its rows were read. The method therefore returns
        // false when the delete succeeds or when no file existed.
        dbFiles.delete();
        return dbFiles.exists();
    }
    public void addnamearray(){
        try {
            // Each call starts a fresh list. A failed query is swallowed and leaves the list
            // partly filled or empty, and the next four methods follow the same pattern.
            name = new ArrayList<>();
            mDataBase=this.getReadableDatabase();
            try {
                Cursor c1 =mDataBase.rawQuery("select name from saveddetails",null);
                while (c1.moveToNext()) {
                    String string=c1.getString(0);
                    name.add(string);
                }
                c1.close();
                mDataBase.close();
            }catch (Exception e){

            }
            mDataBase.close();
        }catch (Exception e){

        }
    }
    public void adddobarray(){
        try {
            dob = new ArrayList<>();
            mDataBase=this.getReadableDatabase();
            try {
                Cursor c1 = mDataBase.rawQuery("select dateofbirth from saveddetails", null);
                while (c1.moveToNext()) {
                    String string = c1.getString(0);
                    dob.add(string);
                }
                c1.close();
                mDataBase.close();
            }catch (Exception e){

            }
            mDataBase.close();

        }catch (Exception e){

        }
    }
    public void addhourarray(){
        try {
            hrs = new ArrayList<>();
            mDataBase=this.getReadableDatabase();
            try {
                Cursor c1 = mDataBase.rawQuery("select hour from saveddetails", null);
                while (c1.moveToNext()) {
                    // getInt reads the column as a number; a NULL cell becomes 0.
                    Integer in = c1.getInt(0);
                    hrs.add(in);
                }
                c1.close();
                mDataBase.close();
            }catch (Exception e){

            }
            mDataBase.close();

        }catch (Exception e){

        }
    }
    public void addminarray(){
        try {
            min = new ArrayList<>();
            mDataBase=this.getReadableDatabase();
            try {
                Cursor c1 = mDataBase.rawQuery("select min from saveddetails", null);
                while (c1.moveToNext()) {
                    Integer in = c1.getInt(0);
                    min.add(in);
                }
                c1.close();
                mDataBase.close();
            }catch (Exception e){

            }
            mDataBase.close();

        }catch (Exception e){

        }
    }
    public void addtimeselarray(){
        try {
            timeselected = new ArrayList<>();
            mDataBase=this.getReadableDatabase();
            try {
                Cursor c1 = mDataBase.rawQuery("select timeselected from saveddetails", null);
                while (c1.moveToNext()) {
                    Integer in = c1.getInt(0);
                    timeselected.add(in);
                }
                c1.close();
                mDataBase.close();
            }catch (Exception e){

            }
            mDataBase.close();

        }catch (Exception e){

        }
    }
    /**
     * id is a position in the list returned by getid, not the row's id value. For example, with
     * ids "4", "7" and "9", position 2 deletes the row where id=9. A position out of range throws
     * inside the try, and the error is only logged.
     */
    public void deletedata(int id){
        try {
            ArrayList<String> getid=getid();
            String s=getid.get(id);
            mDataBase=getWritableDatabase();

            // parseInt makes sure only a number ends up in the WHERE clause, and a non-numeric id
            // throws instead.
            mDataBase.delete("saveddetails","id="+ Integer.parseInt(s),null);
            mDataBase.close();
        }catch (Exception e){
            mDataBase.close();
            Log.e("exceptionm",""+e);
        }
    }

    private void copyDataBase() throws IOException
    {
        // Copies the asset in 1024-byte chunks until read signals the end of the stream.
        InputStream mInput = mContext.getAssets().open(DB_NAME);
        String outFileName = DB_PATH + DB_NAME;
        OutputStream mOutput = new FileOutputStream(outFileName);
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    public boolean openDataBase() throws SQLException
    {
        String myPath = DB_PATH + DB_NAME;
        // Opens the file by path outside the helper, read-write and without localized collators. A
        // failure surfaces as an exception rather than a null handle.
        mDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        return mDataBase != null;
    }

    @Override
    public synchronized void close()
    {
        // Closes the shared static handle first, then any database the helper itself holds.
        if(mDataBase != null)
            mDataBase.close();
        super.close();
    }
    /**
     * The schema comes from the copied asset, so nothing is created here. With the version fixed
     * at 1, onUpgrade is never triggered.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {}
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}


    public ArrayList<String> getName() {
        ArrayList<String> name = new ArrayList<>();
        mDataBase=this.getReadableDatabase();
        Cursor c1 =mDataBase.rawQuery("select name from saveddetails",null);
        if (c1 != null){
            while (c1.moveToNext()){
                String s=c1.getString(0);
                name.add(s);
            }
        }
        c1.close();
        mDataBase.close();
        return name;
    }
    public ArrayList<String> getid() {
        ArrayList<String> id1 = new ArrayList<>();
        mDataBase=this.getReadableDatabase();
        Cursor c1 =mDataBase.rawQuery("select id from saveddetails",null);
        while (c1.moveToNext()){
            String id=c1.getString(0);
            id1.add(id);
        }
        c1.close();
        mDataBase.close();
        return id1;
    }
    public ArrayList<String> getDob() {
        ArrayList<String> dob = new ArrayList<>();
        mDataBase=this.getReadableDatabase();
        Cursor c1 =mDataBase.rawQuery("select dateofbirth from saveddetails",null);
        while (c1.moveToNext()){
            String s=c1.getString(0);
            dob.add(s);
        }
        c1.close();
        mDataBase.close();
        return dob;
    }
    public ArrayList<Integer> gethour() {
        ArrayList<Integer> hour = new ArrayList<>();
        mDataBase=this.getReadableDatabase();
        Cursor c1 =mDataBase.rawQuery("select hour from saveddetails",null);
        while (c1.moveToNext()){
            // The hour is read as text and parsed, so a NULL or non-numeric cell throws
            // NumberFormatException.
            Integer s=Integer.valueOf(c1.getString(0));
            hour.add(s);
        }
        c1.close();
        mDataBase.close();
        return hour;
    }
    public ArrayList<Integer> getmin() {
        ArrayList<Integer> min = new ArrayList<>();
        mDataBase=this.getReadableDatabase();
        Cursor c1 =mDataBase.rawQuery("select min from saveddetails",null);
        while (c1.moveToNext()){
            Integer s=Integer.valueOf(c1.getString(0));
            min.add(s);
        }
        c1.close();
        mDataBase.close();
        return min;
    }
    /**
     * Returns the flags as strings, whereas addtimeselarray reads the same column as integers.
     */
    public ArrayList<String> gettimeselected() {
        ArrayList<String> timesel = new ArrayList<>();
        mDataBase=this.getReadableDatabase();
        Cursor c1 =mDataBase.rawQuery("select timeselected from saveddetails",null);
        while (c1.moveToNext()){
            String s=c1.getString(0);
            timesel.add(s);
        }
        c1.close();
        mDataBase.close();
        return timesel;
    }



    public boolean SaveData(String name, String dateofbirth,
                            int hour, int min,boolean time) {
        try{
            ContentValues values;
            values=new ContentValues();
            values.put("name", name);
            values.put("dateofbirth", dateofbirth);
            values.put("hour", hour);
            values.put("min", min);
            // The boolean is stored as 1 or 0, which is what addtimeselarray reads back with
            // getInt.
            values.put("timeselected", time);
            mDataBase=getWritableDatabase();
            mDataBase.insert("saveddetails", null, values);
            Log.d("SaveEmployee","informationsaved");
            // The names it returns are discarded. Because it closes the database at its end, this
            // call is what closes the handle opened for the insert when the save succeeds.
            getCategory();
            return true;
        }catch (Exception e){
            mDataBase.close();
            Log.d("SaveEmployee",e.toString());
            return false;
        }
    }

    /**
     * Returns every saved name in the same way as getName, and also logs each one.
     */
    public ArrayList<String> getCategory(){
        ArrayList<String> tutorialsname = new ArrayList<>();
        mDataBase=this.getReadableDatabase();
        Cursor c =mDataBase.rawQuery("select name from saveddetails",null);
        while (c.moveToNext()){
            String s=c.getString(0);
            tutorialsname.add(s);
            Log.e("AA",""+s);
        }
        c.close();
        mDataBase.close();
        return tutorialsname;
    }

}
