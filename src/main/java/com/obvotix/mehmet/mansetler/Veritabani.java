/*
 * Opens a SQLite database named Gazetecisin at version 1 and defines one table with the same name,
 * since a single constant supplies both names. onCreate builds the table with an autoincrement _id
 * and the columns numara, resim, ad, mobil, web, gazete and favori that MainActivity queries by
 * name.
 */
package com.obvotix.mehmet.mansetler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Veritabani extends SQLiteOpenHelper {
    
    private static final String Veritabani_Adi= "Gazetecisin";
    /**
     * Raising this value makes the framework call onUpgrade on the next open.
     */
    private static final int Veritabani_Version=1;

    public Veritabani(Context context) {
        super(context, Veritabani_Adi, null, Veritabani_Version);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE " + Veritabani_Adi +  "(_id INTEGER primary key AUTOINCREMENT, " +
                "numara String ,"+
                "resim int," +
                "ad String," +
                "mobil String," +
                "web String," +
                "gazete String," +
                "favori String" +
                ");");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Any upgrade drops the table with all its rows, then onCreate rebuilds it empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Veritabani_Adi);
        onCreate(sqLiteDatabase);
    }
}
