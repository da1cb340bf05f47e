/*
 * Keeps a list of currency codes in one SQLite table and returns them as a cursor. onCreate builds
 * the table, and onUpgrade drops and rebuilds it, so stored rows are lost. insertRate adds a code
 * with a random double id, removeAllRates empties the table, and getRates returns the distinct
 * rows as id then code.
 */
package com.velrinia.converter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import java.util.Random;

public class SqliteHelper extends SQLiteOpenHelper
{
    private static final String RATE_COUNTRIES_TABLE = "rate_countries";

    private static final String DATABASE_NAME = "velrinia.dp";

    public SqliteHelper(@Nullable Context context) {
        // Raising this version number runs onUpgrade, which clears every stored code.
        super(context, DATABASE_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS "+RATE_COUNTRIES_TABLE+" (" +
                "id DOUBLE," +
                "countryCurrency VARCHAR(4)" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // No data is carried over: the table is dropped and then recreated empty.
        db.execSQL("DROP TABLE IF EXISTS "+RATE_COUNTRIES_TABLE);
        onCreate(db);
    }

    public void insertRate(String countryCurrency)
    {
        SQLiteDatabase database = getWritableDatabase();

        // Random row id for the stored currency
        double id = new Random().nextDouble()*2+new Random().nextDouble();

        // The id lies in the range 0 to 3, e.g. 0.5*2 + 0.25 = 1.25.
        ContentValues contentValues = new ContentValues();
        contentValues.put("id",id);
        contentValues.put("countryCurrency",countryCurrency);

        database.insert(RATE_COUNTRIES_TABLE,null,contentValues);
    }

    public void removeAllRates()
    {
        // The where clause "true" matches every row, so the whole table is emptied.
        getWritableDatabase().delete(RATE_COUNTRIES_TABLE,"true",null);
    }

    public Cursor getRates()
    {
        SQLiteDatabase database = getWritableDatabase();

        // DISTINCT compares id and code together, and column 0 is id and column 1 is the code, as
        // FragmentRates reads them; the caller must close the cursor.
        return database.rawQuery("SELECT DISTINCT * FROM "+RATE_COUNTRIES_TABLE+" ",null);
    }
}
